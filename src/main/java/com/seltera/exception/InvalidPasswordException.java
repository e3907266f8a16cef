/*
 * Unchecked exception that the error handler throws for HTTP 403 replies.
 */
package com.seltera.exception;

public class InvalidPasswordException extends RuntimeException {
    public InvalidPasswordException(String message) {
        super(message);
    }
}
