/*
 * Decodes one satellite's details from a ByteBuffer: an SVID, then a map of per-band signal
 * details, then two double zenith bounds and four boolean flags. Each method sets the order it
 * needs and restores the caller's order when it returns, so the nested SVID decode does not leave
 * the buffer big-endian for the fields that follow. Fields are read one after another in the order
 * shown, so moving any read shifts every later field.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.SVBandDetails;
import com.welvavex.gnssdirect.dataobjects.SVID;
import com.welvavex.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.gnssdirect.enums.SVBandType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

class SatelliteDetailsConverter {

    public SatelliteDetails convert(ByteBuffer byteBuffer) throws FramingException {
        return toSatelliteDetails(byteBuffer);
    }

    private SatelliteDetails toSatelliteDetails(ByteBuffer byteBuffer) throws FramingException {
        ByteOrder previousOrder = byteBuffer.order();
        try {
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            //svid
            SVID svid = new SVIDConverter().convert(byteBuffer);
            //svbandwordstatusbitmap
            Map<SVBandType, SVBandDetails> bandTypes = toSVBandDetailsMap(byteBuffer);
            //ze_min
            double zeMin = FrameAccessor.getDouble(byteBuffer);
            //ze_max
            double zeMax = FrameAccessor.getDouble(byteBuffer);
            //svi
            boolean svi = FrameAccessor.getBoolean(byteBuffer);
            //ze_validity
            boolean zeValidity = FrameAccessor.getBoolean(byteBuffer);
            //in_sv_set
            boolean inSVSet= FrameAccessor.getBoolean(byteBuffer);
            //actively_tracked
            boolean activelyTracked  = FrameAccessor.getBoolean(byteBuffer);

            return new SatelliteDetails(svid, bandTypes, zeMin, zeMax, svi, zeValidity, inSVSet, activelyTracked);
        }
        finally {
            byteBuffer.order(previousOrder);
        }
    }

    public Map<SVBandType, SVBandDetails> toSVBandDetailsMap(ByteBuffer byteBuffer) throws FramingException {
        Map<SVBandType, SVBandDetails> data = new HashMap<>();
        ByteOrder previousOrder = byteBuffer.order();
        try {

            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            //entries
            int entries = FrameAccessor.getInt(byteBuffer);
            //SVBandTypeStatusPair[entries]
            for (int i = 0;i < entries; i++){
                //SVBandType
                byte svBandType = FrameAccessor.getByte(byteBuffer);
                SVBandDetails details = toSVBandDetails(byteBuffer);
                // A band type id that repeats overwrites the earlier entry, so the map can hold
                // fewer pairs than entries states. For example, entries 3 with two equal ids
                // leaves two keys.
                data.put(SVBandType.fromSVBandTypeId(svBandType), details);
            }
        }
        finally {
            byteBuffer.order(previousOrder);
        }
        return data;
    }

    /**
     * Reads the signal-to-noise double and then the two ionosphere flags, in that order, for one
     * entry of the band map.
     */
    public SVBandDetails toSVBandDetails(ByteBuffer byteBuffer) throws FramingException {
        ByteOrder previousOrder = byteBuffer.order();
        try {
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            //double sn;				///< Signal-to-noise ratio
            double sn = FrameAccessor.getDouble(byteBuffer);
            //bool ionoSpherePrsnt;
            boolean ionoSpherePrsnt = FrameAccessor.getBoolean(byteBuffer);
            //bool ionoSphereApplied;
            boolean ionoSphereApplied = FrameAccessor.getBoolean(byteBuffer);

            return new SVBandDetails(sn,ionoSpherePrsnt, ionoSphereApplied);
        }
        finally {
            byteBuffer.order(previousOrder);
        }
    };

}
