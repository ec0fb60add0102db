/*
 * Parses RTCStatusITRFEpoch from a little-endian buffer as three long fields (frame flag, epoch,
 * tectonic plate) followed by three doubles for the X, Y and Z velocity. It fills a new object
 * through its setters and restores the buffer's previous byte order before returning.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts bytes to and from an {@link RTCStatusITRFEpoch} object
 * 
 */
class RTCStatusITRFEpochConverter {

	RTCStatusITRFEpochConverter() {
	}

	public RTCStatusITRFEpoch convert(ByteBuffer buffer) throws FramingException {
		ByteOrder originalByteOrder = buffer.order();
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		RTCStatusITRFEpoch obj = new RTCStatusITRFEpoch();
		// The setters are called in the order the fields appear in the data, so this sequence
		// fixes the layout being read.
		obj.frameFlag(FrameAccessor.getLong(buffer));
		obj.epoch(FrameAccessor.getLong(buffer));
		obj.tectonicPlate(FrameAccessor.getLong(buffer));
		obj.velocityX(FrameAccessor.getDouble(buffer));
		obj.velocityY(FrameAccessor.getDouble(buffer));
		obj.velocityZ(FrameAccessor.getDouble(buffer));
		
		buffer.order(originalByteOrder);
		return obj;
	}

}
