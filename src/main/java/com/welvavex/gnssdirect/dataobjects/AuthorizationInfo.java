package com.welvavex.gnssdirect.dataobjects;

import android.os.ParcelUuid;
import android.support.annotation.NonNull;

/**
 * Object containing information about an authorization.
 * <p>
 * The class contains the appId, app name, and authorization key for an authorized application.
 */
@SuppressWarnings("unused")
public final class AuthorizationInfo {
    /**
     * The Id of the authorized application.
     */
    private final ParcelUuid mAppId;
    /**
     * The app name of the authorized application.
     */
    private final String mAppName;
    /**
     * The authorization key granted to the authorized application.
     */
    private final String mAppKey;

    /**
     * Creates an authorization information object.
     *
     * @param appId   The Id of the authorized application.
     * @param appName The app name of the authorized application.
     * @param appKey  The authorization key granted to the authorized application.
     */
    public AuthorizationInfo(@NonNull ParcelUuid appId, @NonNull String appName, @NonNull String appKey) {
        // Both the ParcelUuid and the UUID it wraps are checked, so appId().getUuid() is non-null
        // for every constructed object. Empty strings are still accepted.
        if (appId == null || appId.getUuid() == null || appName == null || appKey == null) {
            throw new IllegalArgumentException("All parameters are required");
        }

        mAppId = appId;
        mAppName = appName;
        mAppKey = appKey;
    }

    /**
     * Gets the app id of the authorized application.
     *
     * @return The app id of the authorized application.
     */
    public ParcelUuid appId() {
        return mAppId;
    }

    /**
     * Gets the app name of the authorized application.
     *
     * @return The app name of the authorized application.
     */
    public String appName() {
        return mAppName;
    }

    /**
     * Gets the authorization key granted to the authorized application.
     *
     * @return The authorization key granted to the authorized application.
     */
    public String authorizationKey() {
        return mAppKey;
    }
}
