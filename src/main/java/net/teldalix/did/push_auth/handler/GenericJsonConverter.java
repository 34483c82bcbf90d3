/*
 * Adapts a supplied Gson instance to JsonConverter, turning string maps into JSON and JSON into
 * objects of a requested class.
 */
package net.teldalix.did.push_auth.handler;

import com.google.gson.Gson;

import java.util.Map;

public class GenericJsonConverter<T> implements JsonConverter<T> {

    private Gson converter;

    public GenericJsonConverter(Gson jsonMapper) {
        converter = jsonMapper;
    }

    @Override
    public T fromJson(String jsonData, Class classes) {
        // The unchecked cast does not check the type at runtime, so a class unrelated to T fails
        // only where the caller uses the result.
        return (T) converter.fromJson(jsonData, classes);
    }

    @Override
    public String toJson(Map<String, String> data) {
        return converter.toJson(data);
    }
}
