/*
 * Service failure kinds carried by ServiceError, with no numeric ids.
 */
package com.welvavex.gnssdirect.enums;

public enum ServiceErrorType {

    UNKNOWN,
    TIMEOUT,
    NOT_AUTHORIZED,
    CLIENT_NOT_SUPPORTED;

}
