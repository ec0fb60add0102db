/*
 * Writes and reads RTC settings as a 4-byte payload: source type ID byte, backup source type ID
 * byte, then an unsigned 16-bit antenna type, in the same order both ways.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.gnssdirect.enums.RTCSourceType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class RTCSettingsConverter implements PacketFramer.StreamBuilder<RTCSettings> {

	@Override
	public void build(OutputStream os, RTCSettings object) {

		RTCSettings innerObject = object;
		// A null input is written as NONE, NONE and antenna type 0, so the payload keeps its
		// 4-byte layout.
		if (innerObject == null) {
			innerObject = new RTCSettings(RTCSourceType.NONE, RTCBackupSourceType.NONE, 0);
		}
		
		try {
			StreamAccessor.putByte(os, (byte)innerObject.source().sourceTypeId());
			StreamAccessor.putByte(os, (byte)innerObject.backupSource().backupSourceTypeId());
			StreamAccessor.putUnsignedShort(os, innerObject.antennaType());
		} catch (IOException ex) {
		}
	}
	
	public RTCSettings convert(ByteBuffer payload) {
		byte source = FrameAccessor.getByte(payload);
		byte backupSource = FrameAccessor.getByte(payload);
		int antennaType = FrameAccessor.getUnsignedShort(payload);
		
		// Raw IDs are mapped back through enum lookups; the backup source goes through
		// RTCBackupSourceType.fromRTCSourceTypeId.
		return new RTCSettings(RTCSourceType.fromRTCSourceTypeId(source), RTCBackupSourceType.fromRTCSourceTypeId(backupSource), antennaType);
	}
}
