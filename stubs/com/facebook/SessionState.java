/*
 * Stand-in for the Facebook SDK 3's SessionState, which no registry serves.
 */
package com.facebook;

public enum SessionState {
    CREATED,
    OPENED,
    CLOSED
}
