/*
 * Parses RTCStatusSBAS as a one-byte satellite count followed by that many satellite records.
 * SatelliteDetailsConverter reads each record in turn from the same buffer. No byte order is set
 * here; the buffer's current order is used as given.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Converts bytes to and from an {@link RTCStatusSBAS} object
 * 
 */
class RTCStatusSBASConverter {

	RTCStatusSBASConverter() {
	}

	public RTCStatusSBAS convert(ByteBuffer buffer) throws FramingException {
		SatelliteDetailsConverter satConverter = new SatelliteDetailsConverter();
		
		ArrayList<SatelliteDetails> satellites = new ArrayList<SatelliteDetails>();
		// With a count of zero the loop does not run and the status holds an empty list.
		byte satCount = FrameAccessor.getByte(buffer);
		for (byte i = 0; i < satCount; i++ ) {
			// Each convert call advances the buffer past one satellite record, so the records must
			// be read one after another.
			satellites.add(i, satConverter.convert(buffer));
		}
		
		return new RTCStatusSBAS(satellites);
	}

}
