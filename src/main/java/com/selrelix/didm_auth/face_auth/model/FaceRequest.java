/*
 * Holds the parts of an outgoing face request: a target url, a header map, body text, a list of
 * face files and a file name. Each field is tagged with a Gson SerializedName key equal to its own
 * name. Unlike the other model classes here, its setters return nothing, so calls can't be
 * chained.
 */
package com.selrelix.didm_auth.face_auth.model;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class FaceRequest {

    @SerializedName("url")
    private String url;
    @SerializedName("headers")
    private Map<String, String> headers;
    @SerializedName("bodyRequest")
    private String bodyRequest;
    @SerializedName("faceData")
    private List<File> faceData;
    @SerializedName("fileName")
    private String fileName;

    public FaceRequest(){}

    /**
     * Headers are not taken here and stay null until setHeaders is called; the list is stored as
     * the same reference that was passed in.
     */
    public FaceRequest(String url, String bodyRequest, List<File> faceData, String fileName) {
        this.url = url;
        this.bodyRequest = bodyRequest;
        this.faceData = faceData;
        this.fileName = fileName;
    }

    public String getBodyRequest() {
        return bodyRequest;
    }

    public List<File> getFaceData() {
        return faceData;
    }

    public String getFileName() {
        return fileName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setBodyRequest(String bodyRequest) {
        this.bodyRequest = bodyRequest;
    }

    public void setFaceData(List<File> faceData) {
        this.faceData = faceData;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
