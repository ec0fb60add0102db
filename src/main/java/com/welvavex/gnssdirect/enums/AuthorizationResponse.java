/*
 * Authorization outcomes with no numeric ids; ordinals follow declaration order.
 */
package com.welvavex.gnssdirect.enums;

public enum AuthorizationResponse {
    NOT_AUTHORIZED,
    AUTHORIZED,
    CLIENT_TOO_OLD;
}
