/*
 * Legacy response made of an integer code and a data string, mapped by Gson under the keys "code"
 * and "data".
 */
package com.privelio.did.sdk.data.remote.legacy.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse {

    /**
     * EMPTY is the only instance whose isEmpty returns true. A response built elsewhere with code
     * 0 and "" still reports false, so check emptiness with isEmpty, not by comparing field
     * values.
     */
    public static final DataResponse EMPTY = new DataResponse(0, "") {
        @Override
        public boolean isEmpty() {
            return true;
        }
    };

    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("data")
    private String data;

    public DataResponse(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public boolean isEmpty() {
        return false;
    }

}
