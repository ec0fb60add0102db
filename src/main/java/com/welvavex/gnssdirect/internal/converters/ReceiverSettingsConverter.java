/*
 * Encodes and decodes ReceiverSettings as a single position-frequency id byte. The byte that build
 * writes is the byte that convert reads back, so both methods must keep that one field in the same
 * place.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReceiverSettingsConverter implements PacketFramer.StreamBuilder<ReceiverSettings> {

    @Override
    public void build(OutputStream outputStream, ReceiverSettings receiverSettings){
        try {
            // A null argument is replaced with OneHz settings, so a byte is still written for the
            // frequency field.
            if (receiverSettings == null) {
                receiverSettings = new ReceiverSettings(PositionFrequencyType.OneHz);
            }
            StreamAccessor.putByte(outputStream, (byte) receiverSettings.positionFrequencyType().positionFrequencyTypeId());

        }
        catch (IOException ignored) {}
    }

    public ReceiverSettings convert(ByteBuffer byteBuffer){
        // The caller's byte order is saved here and restored in the finally block, so decoding
        // leaves the shared buffer in the order it was given.
        ByteOrder previousOrder = byteBuffer.order();
        try{
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            //PositionFrequencyType
            PositionFrequencyType type = PositionFrequencyType.fromPositionFrequencyTypeId(FrameAccessor.getByte(byteBuffer));

            return new ReceiverSettings(type);
        }
        finally {
            byteBuffer.order(previousOrder);
        }
    }

}
