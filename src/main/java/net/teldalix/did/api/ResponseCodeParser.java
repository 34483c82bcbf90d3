/*
 * Contract mapping a response JSON string to an integer code.
 */
package net.teldalix.did.api;

public interface ResponseCodeParser {

    int parseResponseCode(String responseJson);
}
