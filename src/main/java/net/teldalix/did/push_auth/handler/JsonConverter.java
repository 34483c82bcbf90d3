/*
 * Contract for turning a string map into JSON and JSON into an object of a given class.
 */
package net.teldalix.did.push_auth.handler;

import java.util.Map;

public interface JsonConverter<T> {

    T fromJson(String jsonData, Class classes);

    String toJson(Map<String, String> data);
}
