/*
 * Wraps a single operation type so it can be passed around in operation events; the type is fixed
 * at construction.
 */
package com.welvavex.gnssdirect.dataobjects;

import com.welvavex.gnssdirect.enums.ReceiverOperationType;

public final class ReceiverOperation {

    public ReceiverOperation(ReceiverOperationType type) {
        mType = type;
    }

    public ReceiverOperationType type() {
        return mType;
    }

    private final ReceiverOperationType mType;
}
