/*
 * Parses an RTCStatus from a little-endian buffer: a 32-bit status flag, an unsigned 16-bit count
 * of total bytes received, and a one-byte server error id mapped to RTXErrorType, seven bytes in
 * all.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.gnssdirect.enums.RTXErrorType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts bytes to and from an {@link RTCStatus} object
 * 
 */
class RTCStatusConverter{

	RTCStatusConverter() {
	}

	public RTCStatus convert(ByteBuffer buffer) throws FramingException {
		// The buffer is left in little-endian order after returning; its previous order is not
		// saved.
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		int statusFlag = FrameAccessor.getInt(buffer);
		int totalBytesReceived = FrameAccessor.getUnsignedShort(buffer);
		RTXErrorType serverError = RTXErrorType.fromRTXError(FrameAccessor.getByte(buffer));
		
		return new RTCStatus(statusFlag, totalBytesReceived, serverError);
	}

}
