/*
 * Pairs an operation with the isOriginator flag, shaped like ReceiverOperationOccurred; both
 * values are fixed at construction and unchecked.
 */
package com.welvavex.gnssdirect.dataobjects;

public final class ReceiverOperationOccurring {
    public ReceiverOperationOccurring(ReceiverOperation operation, boolean isOriginator) {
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
