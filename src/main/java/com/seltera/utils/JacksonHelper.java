/*
 * Wraps one shared Jackson ObjectMapper and turns its checked IOException into an unchecked
 * IllegalArgumentException, so callers need no try block.
 */
package com.seltera.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Turns the stored user and settings into JSON and back.
 */
public class JacksonHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJSON(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJSON(String json, Class<T> type) {
        try {
            // A malformed string, or one that does not fit type, fails with
            // IllegalArgumentException rather than returning null.
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
