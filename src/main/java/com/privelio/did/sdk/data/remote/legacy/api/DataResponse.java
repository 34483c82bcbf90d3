package com.privelio.did.sdk.data.remote.legacy.api;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

public class DataResponse {

    /**
     * Only this sentinel reports isEmpty() as true. A normal response built with code 0 and ""
     * still reports false.
     */
    public static final DataResponse EMPTY = new DataResponse(0, "") {
        @Override
        public boolean isEmpty() {
            return true;
        }
    };

    @a_2
    @c_2("code")
    private int code;

    @a_2
    @c_2("data")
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
