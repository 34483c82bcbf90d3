/*
 * Inbox query response: a ResponseCode, a page of PushRegistry entries and the Pagination
 * describing that page. All three are plain references and stay null until set.
 */
package com.selrelix.didm_auth.inbox.payload;

import com.selrelix.didm_auth.common.registration.payload.response.ResponseCode;

import java.util.List;

import json.JsonField;

public class PayloadResponse {

    @JsonField("response")
    private ResponseCode response;

    /**
     * getRegistries returns this list by reference, so changes to the list alter this response.
     */
    @JsonField("registries")
    private List<PushRegistry> registries;

    @JsonField("pagination")
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public List<PushRegistry> getRegistries() {
        return registries;
    }

    public ResponseCode getResponse() {
        return response;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setRegistries(List<PushRegistry> registries) {
        this.registries = registries;
    }

    public void setResponse(ResponseCode response) {
        this.response = response;
    }
}
