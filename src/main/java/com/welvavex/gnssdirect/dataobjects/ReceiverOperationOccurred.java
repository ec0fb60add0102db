/*
 * Pairs an operation with the isOriginator flag; both values are fixed at construction and neither
 * is checked for null.
 */
package com.welvavex.gnssdirect.dataobjects;

public final class ReceiverOperationOccurred {
    public ReceiverOperationOccurred(ReceiverOperation operation, boolean isOriginator) {
        mOperation = operation;
        mIsOriginator = isOriginator;
    }

    public ReceiverOperation operation() {
        return mOperation;
    }

    public boolean isOriginator() { return mIsOriginator; }

    private final ReceiverOperation mOperation;
    private final boolean mIsOriginator;
}
