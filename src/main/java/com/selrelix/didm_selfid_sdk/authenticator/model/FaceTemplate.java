package com.selrelix.didm_selfid_sdk.authenticator.model;

import json.JsonKey;

/**
 * One face vector with its labels; parseFaceVector sets angle "FRONT" and mock "ANGLE". JsonKey
 * values set the JSON field names.
 */
public class FaceTemplate {
    @JsonKey("angle")
    private String angle;
    @JsonKey("faceVector")
    private double[] faceVector;

    @JsonKey("mock")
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
