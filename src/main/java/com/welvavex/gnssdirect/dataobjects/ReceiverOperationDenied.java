/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.welvavex.gnssdirect.dataobjects;

public class ReceiverOperationDenied {
}
