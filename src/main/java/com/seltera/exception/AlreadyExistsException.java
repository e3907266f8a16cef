/*
 * Unchecked exception that the error handler throws for HTTP 409 replies.
 */
package com.seltera.exception;

public class AlreadyExistsException extends RuntimeException {
    public AlreadyExistsException(String message) {
        super(message);
    }
}
