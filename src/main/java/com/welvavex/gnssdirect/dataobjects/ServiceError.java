/*
 * Holds a single ServiceErrorType, set by the constructor and returned unchanged by errorType.
 */
package com.welvavex.gnssdirect.dataobjects;

import com.welvavex.gnssdirect.enums.ServiceErrorType;

public final class ServiceError {
    private final ServiceErrorType mErrorType;

    public ServiceError(ServiceErrorType errorType) {
        mErrorType = errorType;
    }

    public ServiceErrorType errorType() {
        return mErrorType;
    }
}
