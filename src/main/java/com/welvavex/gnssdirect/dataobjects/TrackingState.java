/*
 * Mutable collection of satellite details keyed by each entry's SVID, filled by setDetails and
 * read by lookup or iteration. Storing again under an existing SVID replaces the earlier entry, so
 * count reports distinct satellites.
 */
package com.welvavex.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TrackingState implements Iterable<SatelliteDetails> {
    private Map<SVID, SatelliteDetails> mSatelliteDetails = new HashMap<SVID, SatelliteDetails>();

    public int count() {
        return mSatelliteDetails.size();
    }

    public void setDetails(@NonNull SatelliteDetails details) {
        if (details == null) {
            throw new IllegalArgumentException();
        }

        mSatelliteDetails.put(details.id(), details);
    }

    public boolean containsKey( @NonNull SVID svid) {
        if (svid == null) {
            throw new IllegalArgumentException();
        }
        return mSatelliteDetails.containsKey(svid);
    }

    public SatelliteDetails getDetails(SVID svid) {
        if (mSatelliteDetails == null) {
            throw new IllegalStateException();
        }

        if (svid == null) {
            throw new IllegalArgumentException();
        }

        // Returns null when no entry exists for the SVID; callers can check containsKey first.
        return mSatelliteDetails.get(svid);
    }


    @Override
    public Iterator<SatelliteDetails> iterator() {
        // Iterates the map's values, so the order follows the HashMap, not insertion order.
        return mSatelliteDetails.values().iterator();
    }
}
