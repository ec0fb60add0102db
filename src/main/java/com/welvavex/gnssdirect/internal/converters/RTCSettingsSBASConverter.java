/*
 * Converts RTCSettingsSBAS, which holds a single allow-test-mode flag, to and from bytes: build
 * writes one boolean and convert reads it back. On read, a FramingException is logged and the flag
 * defaults to false instead of propagating, so the caller still gets settings back.
 */
package com.welvavex.gnssdirect.internal.converters;

import android.util.Log;

import com.welvavex.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts bytes to and from an {@link RTCSettingsSBAS} object
 * 
 */
class RTCSettingsSBASConverter implements PacketFramer.StreamBuilder<RTCSettingsSBAS> {
	
	/**
	 * Android log tag used when the flag cannot be read.
	 */
	private static final String TAG = "GNSSDIRECT";

	RTCSettingsSBASConverter() {
	}

	/* (non-Javadoc)
	 * @see com.welvavex.gnssdirect.internal.PacketFramer.StreamBuilder#build(java.io.OutputStream, java.lang.Object)
	 */
	@Override
	public void build(OutputStream stream, RTCSettingsSBAS obj) {
		try
		{
			StreamAccessor.putBoolean(stream, obj.allowTestMode());
		} catch (IOException e) {}
	}

	public RTCSettingsSBAS convert(ByteBuffer buffer) {
		ByteOrder originalByteOrder = buffer.order();
		// The caller's byte order is saved here and restored right after the read.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	
		boolean allowTestMode = getBooleanFromPayloadSafely(buffer);
		buffer.order(originalByteOrder);
		return new RTCSettingsSBAS(allowTestMode);

	}

	/**
	 * Catches only FramingException, returning false; any other exception from the read still
	 * propagates to convert's caller.
	 */
	private boolean getBooleanFromPayloadSafely(ByteBuffer buffer) {
		boolean allowTestMode = false;
		try {
			allowTestMode = FrameAccessor.getBoolean(buffer);
		} catch (FramingException e) {
			Log.e(TAG, "Framing Exception occurred reading AllowTestMode from SBASSettings. Defaulting to false;");
			allowTestMode = false;
		}
		return allowTestMode;
	}

}
