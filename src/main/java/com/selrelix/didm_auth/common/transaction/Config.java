/*
 * Holds a single URL string under the key "url", null until set.
 */
package com.selrelix.didm_auth.common.transaction;

import t9.b_2;

public class Config {
   @b_2("url")
   private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
