/*
 * Subclassing TypeToken captures the generic type ArrayList<String>, so getType can return it at
 * runtime.
 */
package com.selrelix.selrelix_sdk.data.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {}
}
