/*
 * Writes and reads RTCSettingsOmniSTAR as a fixed record: a service type id byte and a satellite
 * type id byte, then the frequency in Hz as an unsigned 32-bit value and the data rate as an
 * unsigned 16-bit value, eight bytes in all. convert reads in little-endian order and puts back
 * the buffer's previous byte order before returning, so the caller's later reads are not affected.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCSettingsOmniSTAR;
import com.welvavex.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts bytes to and from an {@link RTCSettingsOmniSTAR} object
 * 
 */
class RTCSettingsOmniSTARConverter
				implements PacketFramer.StreamBuilder<RTCSettingsOmniSTAR> {

	RTCSettingsOmniSTARConverter() {
	}

	/* (non-Javadoc)
	 * @see com.welvavex.gnssdirect.internal.PacketFramer.StreamBuilder#build(java.io.OutputStream, java.lang.Object)
	 */
	@Override
	public void build(OutputStream stream, RTCSettingsOmniSTAR obj) {
		try {
			StreamAccessor.putByte(stream, (byte)obj.serviceType().omniSTARSeriviceTypeId());
			StreamAccessor.putByte(stream, (byte)obj.satelliteType().omniSTARSatelliteTypeId());
			// Field order here must match the order of the reads in convert.
			StreamAccessor.putUnsignedInt(stream, obj.frequencyHz());
			StreamAccessor.putUnsignedShort(stream, obj.dataRate());		
		} catch (IOException e) {
		}
		
	}

	public RTCSettingsOmniSTAR convert(ByteBuffer buffer) {

		ByteOrder originalByteOrder = buffer.order();
		// The original order is saved first so it can be restored once the multi-byte fields have
		// been read little-endian.
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		OmniSTARServiceType serviceType;
		serviceType = OmniSTARServiceType.fromOmniSTARServiceTypeId(FrameAccessor.getByte(buffer));			
		OmniSTARSatelliteType satType;
		satType = OmniSTARSatelliteType.fromOmniSTARSatelliteTypeId(FrameAccessor.getByte(buffer));
		long freq;
		// Kept as a long because an unsigned 32-bit value above 2,147,483,647 does not fit in an
		// int.
		freq = FrameAccessor.getUnsignedInt(buffer);
		int dataRate;
		dataRate = FrameAccessor.getUnsignedShort(buffer);
		buffer.order(originalByteOrder);
		return new RTCSettingsOmniSTAR(serviceType, satType, freq, dataRate);
	}

}
