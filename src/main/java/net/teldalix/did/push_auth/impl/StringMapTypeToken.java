/*
 * Gson type token for Map<String, String>, so Gson deserializes JSON into a string-to-string map.
 */
package net.teldalix.did.push_auth.impl;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {

    final PushRequestServiceImpl handler;

    StringMapTypeToken(PushRequestServiceImpl handler) {
        this.handler = handler;
    }
}
