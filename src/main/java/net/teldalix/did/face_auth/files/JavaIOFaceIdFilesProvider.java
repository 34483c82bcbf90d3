/*
 * Writes the given bytes to a single file, FR-M1.template, in the app's internal files directory
 * and appends that File to the caller's list. Failures are logged at IMPORTANT_AND_URGENT priority
 * rather than thrown.
 */
package net.teldalix.did.face_auth.files;

import android.content.Context;

import com.privelio.did.sdk.data.utils.LogMessagePriority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.teldalix.did.store.LogSink;

public class JavaIOFaceIdFilesProvider implements FaceIdFilesProvider {
	private final Context context;
	private final LogSink logger;


	public JavaIOFaceIdFilesProvider(Context context, LogSink logger) {
		this.context = context;
		this.logger = logger;
	}

	private String getFilesDirPath(){
		return context.getFilesDir().getPath();
	}

	/**
	 * Creates the files directory if it is missing; for example, index 1 gives
	 * <filesDir>/FR-M1.template.
	 */
	private String getTemplatePath(int index){
		String rootFolder = getFilesDirPath();
		File myDir = new File(rootFolder);
		if(!myDir.exists()) {
			myDir.mkdirs();
		}
		String fname = myDir.getAbsolutePath() + "/FR-M" + index + ".template";
		return fname;
	}


	@Override
	public void addFileToList(List<File> attachments, byte [] faceID){
		try {
			FileOutputStream fos;
			File faceFile = new File(getTemplatePath(1));
			// Opening the stream truncates the file, so each call overwrites the previous content
			// at the same path.
			fos = new FileOutputStream(getTemplatePath(1));
			try {
				fos.write(faceID);
			} finally {
				fos.close();
			}
			// Reached only when both the write and the close succeed, so on IOException the list
			// is left unchanged.
			attachments.add(faceFile);
		} catch (IOException e) {
			logger.logError(JavaIOFaceIdFilesProvider.class.getCanonicalName(), "getUploadUserFace", e.getMessage(), LogMessagePriority.IMPORTANT_AND_URGENT);
		}

	}
}
