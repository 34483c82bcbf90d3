/*
 * Has the same "match" and "similarity" JSON fields as AuthenticationInfo but no setters.
 * FaceGenericResponse carries it.
 */
package com.selrelix.didm_auth.face_auth.model;

import serialization.JsonField;

public class AuthenticationInfoGeneric 
{
	@JsonField("match") private boolean match;
	@JsonField("similarity") private double similarity;

	public double getSimilarity() {
		return similarity;
	}

	public boolean isMatch() {
		return match;
	}
}
