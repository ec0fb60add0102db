/*
 * Immutable holder for an option key, stored exactly as given, null included.
 */
package com.welvavex.gnssdirect.internal;

public class InstallOptionRequest {

    private final String mOptionKey;

    public InstallOptionRequest(String optionKey) {
        mOptionKey = optionKey;
    }

    public String optionKey() {
        return mOptionKey;
    }
}
