/*
 * Decodes satellite identifiers from a ByteBuffer. convert reads a PRN byte and then a system
 * byte, and convertList reads a count byte followed by that many PRN and system pairs.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.SVID;
import com.welvavex.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

class SVIDConverter {

    public SVID convert(ByteBuffer byteBuffer){
        // Restoring the previous order matters because SatelliteDetailsConverter calls this on a
        // buffer it has set to little-endian and keeps reading afterwards.
        ByteOrder previousOrder = byteBuffer.order();
        try {
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
            //PRN
            short prn = FrameAccessor.getUnsignedByte(byteBuffer);
            //System
            short system = FrameAccessor.getUnsignedByte(byteBuffer);

            return SVID.fromPRNAndSystem(prn, system);
        }
        finally {
            byteBuffer.order(previousOrder);
        }
    }

    public List<SVID> convertList(ByteBuffer byteBuffer){
        List<SVID> data = new ArrayList<>();
        ByteOrder previousOrder = byteBuffer.order();
        try {
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
            //svid_count
            byte svidCount = FrameAccessor.getByte(byteBuffer);
            //SVID[svid_count]
            for (byte i = 0; i < svidCount; i++) {
                data.add(convert(byteBuffer));
            }
        }
        finally {
            byteBuffer.order(previousOrder);
        }
        return data;
    }

}
