/*
 * Checked exception carrying a message and the exception that caused it.
 */
package com.welvavex.gnssdirect.internal;

public class UnknownContentException extends Exception {
    public UnknownContentException(String s, Exception e) {
        super(s, e);
    }
}
