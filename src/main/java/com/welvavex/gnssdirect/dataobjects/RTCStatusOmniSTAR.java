package com.welvavex.gnssdirect.dataobjects;

import com.welvavex.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.gnssdirect.enums.OmniSTARStatusType;

/**
 * Provide the data structure of OmniSTAR status
 */
public final class RTCStatusOmniSTAR {

    /**
     * No setters exist, so values change only through one of the two constructors.
     */
    private OmniSTARServiceType mService;
    private OmniSTARStatusType mStatus;
    private OmniSTARSatelliteType mSVID;
    private long mFrequencyHz;
    private int mDataRate;
    private double mSNR;
    /** OmniSTAR service */
    public OmniSTARServiceType service(){ return mService;}
    /** Broadcast service status */
    public OmniSTARStatusType status(){ return mStatus;}
     /** Satellite type to assign service */
    public OmniSTARSatelliteType svid(){ return mSVID;}
    /** The OmniSTAR satellite frequency in Hz */
    public long frequencyHz(){ return mFrequencyHz;}
    /** OmniSTAR satellite data rate */
    public int dataRate(){ return mDataRate;}
    /** Average SNR of the subscribed frequency */
    public double snr(){ return mSNR;}

    /**
     * Initializes an instance of {@link RTCStatusOmniSTAR}
     */
    public RTCStatusOmniSTAR() {
        // Default state: service OFF, status NONE, AUTOSELECT satellite, and zero frequency, data
        // rate and SNR.
        mService = OmniSTARServiceType.OFF;
        mStatus = OmniSTARStatusType.NONE;
        mSVID = OmniSTARSatelliteType.AUTOSELECT;
        mFrequencyHz = 0L;
        mDataRate = 0;
        mSNR = 0d;
    }

    /**
     * Initializes an instance of {@link RTCStatusOmniSTAR}
     *
     * @param service     OmniSTAR service.
     * @param status      Broadcast service status
     * @param svid        Satellite type to assign service
     * @param frequencyHz The OmniSTAR satellite frequency in Hz
     * @param dataRate    OmniSTAR satellite data rate
     * @param snr         Average SNR of the subscribed frequency
     */
    public RTCStatusOmniSTAR(OmniSTARServiceType service, OmniSTARStatusType status, OmniSTARSatelliteType svid, long frequencyHz, int dataRate, double snr) {
        // Stored unchecked. Enums may be null, and numbers are not range-checked, unlike
        // RTCSettingsOmniSTAR.
        mService = service;
        mStatus = status;
        mSVID = svid;
        mFrequencyHz = frequencyHz;
        mDataRate = dataRate;
        mSNR = snr;
    }

}
