/*
 * Carries a list of files and two strings, each public field tagged with a Gson serialized name
 * equal to its own name; the shared EMPTY subclass is told apart from real instances through
 * isEmpty.
 */
package net.teldalix.did.face_auth.contracts;

import java.io.File;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UploadUserFace
{
	/**
	 * Shared instance for which isEmpty returns true. Calling its setters would change it for
	 * every caller.
	 */
	public static final UploadUserFace EMPTY = new UploadUserFace() {
		@Override
		public boolean isEmpty()
		{
			return true;
		}
	};

	/**
	 * Fields are public, so Gson or any caller can set them directly without the setters.
	 */
	@SerializedName("facefile") public List<File> facefile;
	@SerializedName("encryptContent") public String encryptContent;
	@SerializedName("server") public String server;

	public String getEncryptContent()
	{
		return encryptContent;
	}

	public List<File> getFacefile()
	{
		return facefile;
	}

	public String getServer()
	{
		return server;
	}

	/**
	 * Returns false for every ordinary instance; only the EMPTY subclass overrides it.
	 */
	public boolean isEmpty()
	{
		return false;
	}

	public void setEncryptContent(final String encryptContent)
	{
		this.encryptContent = encryptContent;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * getFacefile.
	 */
	public void setFacefile(final List<File> faceFiles)
	{
		this.facefile = faceFiles;
	}

	public void setServer(final String server)
	{
		this.server = server;
	}

}
