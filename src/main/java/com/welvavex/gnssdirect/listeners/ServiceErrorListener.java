/*
 * Single-method callback that hands an implementer a ServiceError object.
 */
package com.welvavex.gnssdirect.listeners;

import com.welvavex.gnssdirect.dataobjects.ServiceError;

public interface ServiceErrorListener {
    void onServiceError(ServiceError serviceError);
}
