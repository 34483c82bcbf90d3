package net.teldalix.faceid.authenticator.model;

import com.google.gson.annotations.SerializedName;

/**
 * One face vector with its labels; parseFaceVector sets angle "FRONT" and mock "ANGLE". SerializedName
 * values set the JSON field names.
 */
public class FaceTemplate {
    @SerializedName("angle")
    private String angle;
    @SerializedName("faceVector")
    private double[] faceVector;

    @SerializedName("mock")
    private String mock;

    public FaceTemplate() { }

    public String getAngle() {
        return this.angle;
    }

    public double[] getFaceVector() {
        return this.faceVector;
    }

    public String getMock() {
        return this.mock;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public void setFaceVector(double[] faceVector) {
        this.faceVector = faceVector;
    }

    public void setMock(String mock) {
        this.mock = mock;
    }

}
