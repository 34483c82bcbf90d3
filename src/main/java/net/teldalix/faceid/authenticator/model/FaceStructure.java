/*
 * Result handed to onSuccess: a list of face templates serialized under the JSON name
 * faceTemplates, which parseFaceVector fills with one entry.
 */
package net.teldalix.faceid.authenticator.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FaceStructure {
    @SerializedName("faceTemplates")
    private List<FaceTemplate> faceTemplates;

    public List<FaceTemplate> getFaceTemplates() {
        return faceTemplates;
    }

    public void setFaceTemplates(List<FaceTemplate> faceTemplates) {
        this.faceTemplates = faceTemplates;
    }
}
