/*
 * Unchecked exception carrying a message; callers need not declare it.
 */
package com.seltera.exception;

public class EasyLevelException extends RuntimeException {
    public EasyLevelException(String message) {
        super(message);
    }
}
