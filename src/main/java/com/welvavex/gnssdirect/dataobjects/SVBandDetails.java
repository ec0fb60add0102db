/*
 * Immutable snapshot of one band's signal values: an SNR reading plus two tracking flags, one
 * local and one at the base, all fixed at construction.
 */
package com.welvavex.gnssdirect.dataobjects;

public final class SVBandDetails {

    public SVBandDetails(double snr, boolean tracking, boolean trackingAtBase) {
        mSNR           = snr;
        mIsTracking    = tracking;
        mIsTrackingAtBase = trackingAtBase;
    }

    public double snr() { return mSNR; }
    public boolean isTracking() { return mIsTracking; }
    public boolean isTrackingAtBase() { return  mIsTrackingAtBase; }

    private final double mSNR;
    private final boolean mIsTracking;
    private final boolean mIsTrackingAtBase;
}
