/*
 * Declares one operation that takes a byte array and adds a corresponding File to a caller's
 * attachment list.
 */
package net.teldalix.did.face_auth.files;

import java.io.File;
import java.util.List;

public interface FaceIdFilesProvider {
	void addFileToList(List<File> attachments, byte[] faceID);
}
