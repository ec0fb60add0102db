/*
 * Parses RTCStatusInternet from a little-endian buffer: a server type id byte, a connected flag, a
 * connection error id byte, then bytes received and bytes sent as long counters. The two ids are
 * mapped to their enums only after every field has been read, so the reads advance through the
 * buffer strictly in layout order.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.gnssdirect.enums.InternetConnectionError;
import com.welvavex.gnssdirect.enums.InternetServerType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts bytes to and from an {@link RTCStatusInternet} object
 * 
 */
class RTCStatusInternetConverter {

	RTCStatusInternetConverter() {
	}

	public RTCStatusInternet convert(ByteBuffer buffer) throws FramingException {
		// The buffer is left in little-endian order after returning; its previous order is not
		// saved.
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		byte serverTypeId = FrameAccessor.getByte(buffer);
		boolean connected = FrameAccessor.getBoolean(buffer);
		byte connectionErrorId = FrameAccessor.getByte(buffer);
		
		// Transaction data
		long bytesReceived = FrameAccessor.getLong(buffer);
		// Sent follows received in the data, matching the constructor's argument order.
		long bytesSent = FrameAccessor.getLong(buffer);

		return new RTCStatusInternet(InternetServerType.fromInternetServerTypeId(serverTypeId), connected, InternetConnectionError.fromInternetConnectionErrorId(connectionErrorId), bytesReceived, bytesSent);
	}

}
