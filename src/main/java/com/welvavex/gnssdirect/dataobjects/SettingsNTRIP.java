/*
 * Immutable NTRIP settings: a source description plus a username and password, checked on
 * construction and compared by value. The constructor rejects null fields and an empty source, so
 * every instance holds non-null strings. This lets equals and hashCode call methods on them
 * without further checks. clone builds a fresh instance from the same three strings.
 */
package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

public final class SettingsNTRIP implements  Cloneable {

    @NonNull
    private final String mSourceDetails;
    @NonNull
    private final String mUsername;
    @NonNull
    private final String mPassword;

    public SettingsNTRIP(@NonNull String sourceDetails, @NonNull String username, @NonNull String password) {
        // The source must be non-empty, but an empty username or password is accepted; only null
        // is rejected for those two.
        if (sourceDetails == null || sourceDetails.isEmpty()) {
            throw new IllegalArgumentException("SourceDetails cannot be empty or null");
        }

        if (username == null) {
            throw new IllegalArgumentException("Username cannot be null");
        }

        if (password == null) {
            throw new IllegalArgumentException("Password cannot be null");
        }

        mSourceDetails = sourceDetails;
        mUsername = username;
        mPassword = password;
    }

    public String sourceDetails() {
        return mSourceDetails;
    }

    public String username() {
        return mUsername;
    }

    public String password() {
        return mPassword;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Builds the copy through the constructor rather than super.clone, so it passes the same
        // validation and never throws CloneNotSupportedException.
        return  new SettingsNTRIP(mSourceDetails, mUsername, mPassword);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!getClass().equals(object.getClass())){
            return false;
        }

        if (this == object) {
            return true;
        }

        // Equal only when all three strings match exactly, case included; the class check above
        // already rules out subclasses.
        SettingsNTRIP settings = (SettingsNTRIP) object;
        return sourceDetails().equals(settings.sourceDetails()) &&
                username().equals(settings.username()) &&
                password().equals(settings.password());

    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + sourceDetails().hashCode();
        hash = hash * 31 + username().hashCode();
        hash = hash * 31 + password().hashCode();
        return hash;
    }
}
