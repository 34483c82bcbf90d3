/*
 * Holds the "match" flag and "similarity" score of a face check as JSON fields. The setters return
 * this, so calls can be chained.
 */
package com.selrelix.didm_auth.face_auth.model;

import serialization.JsonField;

public class AuthenticationInfo 
{
	@JsonField("match") private boolean match;
	@JsonField("similarity") private double similarity;

	public double getSimilarity() {
		return similarity;
	}

	public boolean isMatch() {
		return match;
	}

	public AuthenticationInfo setMatch(boolean match) {
		this.match = match;
		return this;
	}

	public AuthenticationInfo setSimilarity(double similarity) {
		this.similarity = similarity;
		return this;
	}
}
