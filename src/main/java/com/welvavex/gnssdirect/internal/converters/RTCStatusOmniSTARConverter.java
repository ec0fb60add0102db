/*
 * Parses RTCStatusOmniSTAR from a little-endian buffer. It reads service type, status and
 * satellite type id bytes, frequency as an unsigned 32-bit value, bandwidth as an unsigned 16-bit
 * value and signal strength as a double. The reads run inside try/finally, so the buffer's
 * previous byte order is restored whether parsing returns or throws.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.gnssdirect.enums.OmniSTARStatusType;
import com.welvavex.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts bytes to and from an {@link RTCStatusOmniSTAR} object
 * 
 */
class RTCStatusOmniSTARConverter {

	RTCStatusOmniSTARConverter() {
	}

	public RTCStatusOmniSTAR convert(ByteBuffer buffer) {
		// Saved before the try so the finally block can restore it.
		ByteOrder originalByteOrder = buffer.order();
		
		try {
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			byte serviceTypeId = FrameAccessor.getByte(buffer);
			byte statusByte = FrameAccessor.getByte(buffer);
			byte satelliteTypeId = FrameAccessor.getByte(buffer);
			// Held in a long because unsigned 32-bit values can exceed Integer.MAX_VALUE.
			long frequency = FrameAccessor.getUnsignedInt(buffer);
			int bandwidth = FrameAccessor.getUnsignedShort(buffer);
			double signalStrength = FrameAccessor.getDouble(buffer);

			// Raw ids are mapped to enums here, after all six fields have been read.
			return new RTCStatusOmniSTAR(OmniSTARServiceType.fromOmniSTARServiceTypeId(serviceTypeId), OmniSTARStatusType.fromOmniSTARStatusTypeId(statusByte), OmniSTARSatelliteType.fromOmniSTARSatelliteTypeId(satelliteTypeId), frequency, bandwidth, signalStrength);
		} 
		finally {
			buffer.order(originalByteOrder);
		}
	}
}
