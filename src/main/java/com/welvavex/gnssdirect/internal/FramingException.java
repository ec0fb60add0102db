/*
 * Checked exception thrown by FrameAccessor.getBoolean when a byte is neither 0 nor 1.
 */
package com.welvavex.gnssdirect.internal;

public class FramingException extends Exception {
}
