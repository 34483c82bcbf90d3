package net.teldalix.did.push_auth.handler;

import d.a.c.e_2;

import java.util.Map;

/**
 * Delegates JSON work to the given mapper.
 */
public class GenericJsonConverter<T> implements JsonConverter<T> {

    private e_2 converter;

    public GenericJsonConverter(e_2 jsonMapper) {
        converter = jsonMapper;
    }

    @Override
    public T fromJson(String jsonData, Class classes) {
        // This is an unchecked cast, so a mismatched class only fails where the result is used.
        return (T) converter.a(jsonData, classes);
    }

    @Override
    public String toJson(Map<String, String> data) {
        return converter.a(data);
    }
}
