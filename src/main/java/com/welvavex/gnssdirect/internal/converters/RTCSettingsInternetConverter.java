/*
 * Serializes an RTCSettingsInternet to a byte stream and parses one back from a ByteBuffer. The
 * layout is a server type id byte and a source base id byte, then a body whose shape depends on
 * the server type. NTRIP bodies carry a URI string followed by the NTRIP block handled by the
 * shared SettingsNTRIPConverter. DIRECT bodies carry only the URI, RTX bodies carry only a
 * source-details string, and NONE or unlisted types carry nothing. build and convert must keep the
 * same field order, because each reads exactly what the other writes.
 */
package com.welvavex.gnssdirect.internal.converters;

import android.net.Uri;

import com.welvavex.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.gnssdirect.enums.InternetServerType;
import com.welvavex.gnssdirect.enums.SourceBaseType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Converts bytes to and from an {@link RTCSettingsInternet} object
 * 
 */
class RTCSettingsInternetConverter implements PacketFramer.StreamBuilder<RTCSettingsInternet>{
	
	/**
	 * Both build and convert delegate the NTRIP block to this converter, so that layout is defined
	 * in one place.
	 */
	private final SettingsNTRIPConverter mSettingsNTRIPConverter;

	/**
	 * Lets the caller supply the NTRIP converter; the public no-argument constructor creates a
	 * default one.
	 */
	RTCSettingsInternetConverter(SettingsNTRIPConverter settingsNTRIPConverter) {
		mSettingsNTRIPConverter = settingsNTRIPConverter;
	}

	public RTCSettingsInternetConverter() {
		this(new SettingsNTRIPConverter());
	}	
	

	/* (non-Javadoc)
	 * @see com.welvavex.gnssdirect.internal.PacketFramer.StreamBuilder#build(java.io.OutputStream, java.lang.Object)
	 */
	@Override
	public void build(OutputStream stream, RTCSettingsInternet obj) {
		try {
			StreamAccessor.putByte(stream, (byte)obj.serverType().internetServerTypeId());
			StreamAccessor.putByte(stream, (byte)obj.sourceBaseType().sourceBaseId());

			// Unlisted server types fall through to NONE, so only the two header bytes are written
			// for them.
			switch (obj.serverType()){
			default:
			case NONE:
				// no data to write			
				break;
			case NTRIP:
				StreamAccessor.putString(stream, obj.uri().toString());
				mSettingsNTRIPConverter.build(stream, obj.ntripSettings());
				break;

			case DIRECT:
				StreamAccessor.putString(stream, obj.uri().toString());
				break;
				
			case RTX:
				// With no NTRIP settings an empty string is still written, so the reader finds a
				// string field where it expects one.
				if (obj.ntripSettings() != null) {
					StreamAccessor.putString(stream, obj.ntripSettings().sourceDetails());
				} else {
					StreamAccessor.putString(stream, "");
				}
				break;
			}		
			
		} catch (IOException e) {
		}		
	}

	public RTCSettingsInternet convert(ByteBuffer buffer) {
		InternetServerType serverType;
		serverType = InternetServerType.fromInternetServerTypeId(FrameAccessor.getByte(buffer));		
		SourceBaseType sourceBase;
		sourceBase = SourceBaseType.fromSourceBaseTypeId(FrameAccessor.getByte(buffer));
		String uriString;
		Uri uri = null;
		SettingsNTRIP ntripSettings = null;
		// Mirrors build: the URI and NTRIP block are read only for the types that wrote them.
		switch (serverType){
		default:
		case NONE:
			break;
					
		case NTRIP:
			uriString = FrameAccessor.getString(buffer);
			uri = Uri.parse(uriString);
			ntripSettings = mSettingsNTRIPConverter.convert(buffer);
			return new RTCSettingsInternet(sourceBase, uri, ntripSettings);

		case DIRECT:
			uriString = FrameAccessor.getString(buffer);
			uri = Uri.parse(uriString);
			return new RTCSettingsInternet(serverType, sourceBase, uri);
		case RTX:			
			String sourceDetails = FrameAccessor.getString(buffer);						
			return new RTCSettingsInternet(sourceDetails);
		}
		
		
		// Reached for NONE and unlisted types, where only the header was present; the source base
		// read above is not passed on here.
		return new RTCSettingsInternet(serverType);
	}

}
