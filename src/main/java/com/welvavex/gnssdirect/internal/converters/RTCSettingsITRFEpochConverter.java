/*
 * Writes and reads ITRF epoch RTC settings as a 6-byte payload: frame flag byte, signed 16-bit
 * epoch, tectonic plate byte and unsigned 16-bit apply flag, in the same order both ways.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCSettingsITRFEpoch;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCSettingsITRFEpochConverter implements PacketFramer.StreamBuilder<RTCSettingsITRFEpoch> {

	@Override
	public void build(OutputStream os, RTCSettingsITRFEpoch object) {

		try {
			// The casts keep only the low 8 bits of the frame flag and tectonic plate and the low
			// 16 bits of the epoch.
			StreamAccessor.putByte(os, (byte) object.frameFlag());
			StreamAccessor.putShort(os, (short) object.epoch());
			StreamAccessor.putByte(os, (byte) object.tectonicPlate());
			StreamAccessor.putUnsignedShort(os, object.applyFlag());
		} catch (IOException ex) {
		}
	}
	
	/**
	 * Build RTCSettingsITRFEpoch from a ByteBuffer
	 * @param payload
	 * @return RTCSettingsITRFEpoch
	 */
	public RTCSettingsITRFEpoch convert(ByteBuffer payload) {
		ByteOrder oldOrder = payload.order();
		// Reads use little-endian order, set here and switched back to the caller's order once all
		// four fields are read.
		payload.order(ByteOrder.LITTLE_ENDIAN);
        byte frameFlag = FrameAccessor.getByte(payload);
        short	epoch = FrameAccessor.getShort(payload);
        byte tectonicPlate = FrameAccessor.getByte(payload);
        int applyFlag = FrameAccessor.getUnsignedShort(payload);
        payload.order(oldOrder);
        	
        return new RTCSettingsITRFEpoch(frameFlag, epoch, tectonicPlate, applyFlag);
	}
}
