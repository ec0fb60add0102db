/*
 * Holds the Uri a connection should target; the constructor rejects null with
 * IllegalArgumentException, so getConnectionUri never returns null.
 */
package com.welvavex.gnssdirect.internal;

import android.net.Uri;

public class ConnectRequest {

    public final Uri getConnectionUri() {
        return mConnectionUri;
    }

    private final Uri mConnectionUri;

    public ConnectRequest(Uri connectionUri){
        if(connectionUri == null) {
            throw new IllegalArgumentException("Connection Details cannot be null");
        }
        mConnectionUri = connectionUri;
    }
}
