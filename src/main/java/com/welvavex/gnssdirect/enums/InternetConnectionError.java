/*
 * Internet connection error states with ids 0 to 8. fromInternetConnectionErrorId returns the
 * constant whose id matches, found by a linear scan, or null if none does.
 * internetConnectionErrorId gives the id back.
 */
package com.welvavex.gnssdirect.enums;

public enum  InternetConnectionError {
   NONE(0),
   NOT_AUTHORISED(1),
   INVALID_SETTINGS(2),
   CANNOT_OPEN_CONNECTION(3),
   SERVER_NOT_RESPONDING(4),
   NO_NETWORK_AVAILABLE(5),
   CONNECTION_DROPPED(6),
   WAITING_FOR_POSITION(7),
   UNKNOWN(8);

   private final int mErrorId;

    private InternetConnectionError(int value) {
        mErrorId = value;
    }

    public static InternetConnectionError fromInternetConnectionErrorId(int code) {
        for(InternetConnectionError type : InternetConnectionError.values()) {
            if(type.mErrorId == code) { return type; }
        }

        return null;
    }

    public int internetConnectionErrorId() {
        return mErrorId;
    }
}
