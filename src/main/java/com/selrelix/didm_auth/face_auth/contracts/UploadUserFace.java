package com.selrelix.didm_auth.face_auth.contracts;

import java.io.File;
import java.util.List;

import serialization.JsonField;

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
	 * The JSON key is "facefile", not the field name.
	 */
	@JsonField("facefile") private List<File> faceFiles;
	@JsonField("encryptContent") private String encryptContent;
	@JsonField("server") private String server;

	public String getEncryptContent()
	{
		return encryptContent;
	}

	public List<File> getFacefile()
	{
		return faceFiles;
	}

	public String getServer()
	{
		return server;
	}

	public boolean isEmpty()
	{
		return false;
	}

	public void setEncryptContent(final String encryptContent)
	{
		this.encryptContent = encryptContent;
	}

	public void setFacefile(final List<File> faceFiles)
	{
		this.faceFiles = faceFiles;
	}

	public void setServer(final String server)
	{
		this.server = server;
	}

}
