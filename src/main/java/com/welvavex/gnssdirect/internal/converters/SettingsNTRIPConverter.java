/*
 * Writes and reads NTRIP settings as three strings in a fixed order: source details, username,
 * password. convert must read them in the same order that build writes them, or the fields swap.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class SettingsNTRIPConverter implements PacketFramer.StreamBuilder<SettingsNTRIP> {

    @Override
    public void build(OutputStream outputStream, SettingsNTRIP settingsNTRIP) {
        try {
            StreamAccessor.putString(outputStream, settingsNTRIP.sourceDetails());
            StreamAccessor.putString(outputStream, settingsNTRIP.username());
            StreamAccessor.putString(outputStream, settingsNTRIP.password());
        }
        catch (IOException ignored) {}
    }

    /**
     * No byte order is set here, so the strings are read with whatever order the buffer already
     * has.
     */
    public SettingsNTRIP convert(ByteBuffer byteBuffer){
        String sourceDetails = FrameAccessor.getString(byteBuffer);
        String username = FrameAccessor.getString(byteBuffer);
        String password = FrameAccessor.getString(byteBuffer);

        return new SettingsNTRIP(sourceDetails, username, password);
    }
}
