package com.selrelix.didm_selfid_sdk.authenticator.model;

import java.util.List;

import json.JsonKey;

/**
 * Result passed to onSuccess; parseFaceVector always fills it with a single template.
 */
public class FaceStructure {
    @JsonKey("faceTemplates")
    private List<FaceTemplate> faceTemplates;

    public List<FaceTemplate> getFaceTemplates() {
        return faceTemplates;
    }

    public void setFaceTemplates(List<FaceTemplate> faceTemplates) {
        this.faceTemplates = faceTemplates;
    }
}
