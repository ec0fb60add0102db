/*
 * Decodes a hardware status record from a byte buffer by reading, in order, a USB flag, three
 * doubles (battery voltage, system voltage, battery percent), then the charging and Ethernet
 * flags.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class HardwareStatusConverter {

	public HardwareStatus convert(final ByteBuffer source) throws FramingException {
		// The caller's order is saved so the finally block can restore it even when a read throws
		// FramingException.
		final ByteOrder order = source.order();

		// Fields are read little-endian; the caller's byte order is restored afterwards.
		try {
			source.order(ByteOrder.LITTLE_ENDIAN);

			// Each read advances the buffer position, so these six reads must stay in this order
			// to match the record layout.
			final boolean usbConnected = FrameAccessor.getBoolean(source);
			final double batteryVoltage = FrameAccessor.getDouble(source);
			final double systemVoltage = FrameAccessor.getDouble(source);
			final double batteryPercent = FrameAccessor.getDouble(source);
			final boolean charging  = FrameAccessor.getBoolean(source);
			final boolean ethernetConnected  = FrameAccessor.getBoolean(source);

			return new HardwareStatus(usbConnected, batteryVoltage, systemVoltage, batteryPercent, charging, ethernetConnected);
		} finally {
			source.order(order);
		}
	}



}
