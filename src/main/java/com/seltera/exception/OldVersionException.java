/*
 * Unchecked exception that the error handler throws for HTTP 417 replies.
 */
package com.seltera.exception;

public class OldVersionException extends RuntimeException {
    public OldVersionException(String message) {
        super(message);
    }
}
