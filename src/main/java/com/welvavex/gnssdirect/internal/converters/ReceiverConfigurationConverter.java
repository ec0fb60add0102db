/*
 * Converts a ReceiverConfiguration to and from bytes as two length-prefixed sections, receiver
 * settings and then realtime settings, each preceded by a one-byte size. build encodes each
 * section into a temporary ByteArrayOutputStream to learn its size, then writes the size byte
 * followed by the bytes. A null section is skipped entirely, including its size byte. convert
 * reads the receiver settings, then uses the size byte to move past any bytes the nested converter
 * left unread before it reads the realtime section. A failure in either nested converter is logged
 * and rethrown as UnknownContentException.
 */
package com.welvavex.gnssdirect.internal.converters;

import android.util.Log;

import com.welvavex.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;
import com.welvavex.gnssdirect.internal.UnknownContentException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Class responsible for converting bytes to an from a {@link ReceiverConfiguration}
 * 
 */
class ReceiverConfigurationConverter implements PacketFramer.StreamBuilder<ReceiverConfiguration> {

	/**
	 * Nested converters for the two sections, supplied by the caller or created by the public
	 * no-argument constructor.
	 */
	private final RealtimeSettingsConverter mRealtimeSettingsConverter;
	private final ReceiverSettingsConverter mReceiverSettingsConverter;

	ReceiverConfigurationConverter(ReceiverSettingsConverter receiverSettings, RealtimeSettingsConverter realtimeSettings) {
		mRealtimeSettingsConverter = realtimeSettings;
		mReceiverSettingsConverter = receiverSettings;
	}

	public ReceiverConfigurationConverter() {
		this(new ReceiverSettingsConverter(), new RealtimeSettingsConverter());
	}
	
	/* (non-Javadoc)
	 * @see com.welvavex.gnssdirect.internal.PacketFramer.StreamBuilder#build(java.io.OutputStream, java.lang.Object)
	 */
	@Override
	public void build(OutputStream stream, ReceiverConfiguration obj) {
		try {
			if (obj.receiverSettings() != null) {
				// buffer into a ByteArrayOutputStream so the size of each section can be written before its data
				ByteArrayOutputStream bufferedReceiverSettings = new ByteArrayOutputStream();
				mReceiverSettingsConverter.build(bufferedReceiverSettings, obj.receiverSettings());
				// The size byte is written before the data, which is why the section is encoded
				// into memory first.
				StreamAccessor.putByte(stream, (byte)bufferedReceiverSettings.size());
				stream.write(bufferedReceiverSettings.toByteArray());
			}

			if (obj.realtimeSettings() != null) {
				ByteArrayOutputStream bufferedRealtimeSettings = new ByteArrayOutputStream();
				mRealtimeSettingsConverter.build(bufferedRealtimeSettings, obj.realtimeSettings());
				StreamAccessor.putByte(stream, (byte)bufferedRealtimeSettings.size());
				stream.write(bufferedRealtimeSettings.toByteArray());
			}
		} catch (IOException e) {
		}		
	}

	public ReceiverConfiguration convert(ByteBuffer buffer) throws UnknownContentException, CloneNotSupportedException {
		ReceiverConfiguration obj = null;
		ReceiverSettings receiverSettings;
		RealtimeSettings realtimeSettings;
		
		ByteOrder originalByteOrder = buffer.order();
		try{
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			int nestedDataPayloadSize;
			int nestedDataEndPosition;
			
			// Expects the buffer to start at position 0 with this size byte. Example: a size byte
			// of 20 means the receiver settings fill positions 1 to 20, so the end position is 21,
			// and that is where the realtime size byte is read.
			nestedDataPayloadSize = FrameAccessor.getByte(buffer);
			// end of the receiver settings data, counted from the start of the buffer past the size byte
			nestedDataEndPosition = nestedDataPayloadSize + 1;
			
			// Any exception from the nested converter, checked or not, is logged and wrapped so
			// that callers see a single exception type.
			try {
				receiverSettings = mReceiverSettingsConverter.convert(buffer);
			} catch (Exception e) {
				Log.e("ReceiverConfigConverter", e.getMessage(), e);
				throw new UnknownContentException("An error occurred converting data to ReceiverSettings", e);
			}
			
			
			// stay positioned at end of deserialized receiver settings data regardless of its length
			if (buffer.position() < nestedDataEndPosition) {
				((Buffer) buffer).position(nestedDataEndPosition);
			}
			
			// The realtime size is used only in the error message below; RealtimeSettingsConverter
			// finds its own extent from its mask.
			nestedDataPayloadSize = FrameAccessor.getByte(buffer);
			
			try {
				realtimeSettings = mRealtimeSettingsConverter.convert(buffer);
			} catch (Exception e) {
				Log.e("ReceiverConfigConverter", e.getMessage(), e);
				throw new UnknownContentException(String.format("An error occurred converting data to RealtimeSettings. Reported size: %d bytes", nestedDataPayloadSize), e);
			}
			
			// The configuration is assembled only after both sections have parsed, so a failure
			// above never yields a partial object.
			obj = new ReceiverConfiguration();
			obj.receiverSettings(receiverSettings);
			obj.realtimeSettings(realtimeSettings);
			
		}
		finally{
			// The caller's byte order is restored both on success and when a wrapped failure is
			// thrown.
			buffer.order(originalByteOrder);
		}
		return obj;
	}


}
