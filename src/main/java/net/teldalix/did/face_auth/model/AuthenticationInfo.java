/*
 * Mutable result holder for a match flag and a similarity score; each setter returns this so calls
 * can be chained, and unset fields stay false and 0.0.
 */
package net.teldalix.did.face_auth.model;

public class AuthenticationInfo {

    private boolean match;
    private double similarity;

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
