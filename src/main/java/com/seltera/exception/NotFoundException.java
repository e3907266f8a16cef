/*
 * Unchecked exception that the error handler throws for HTTP 404 replies.
 */
package com.seltera.exception;

public class NotFoundException extends RuntimeException {
    public NotFoundException(String message) {
        super(message);
    }
}
