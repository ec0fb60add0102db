/*
 * Serializes RealtimeSettings as a 16-bit presence mask, the core RTCSettings block, then optional
 * Internet, OmniSTAR, SBAS and ITRF epoch sections in that fixed order. Each optional section
 * appears only when its mask bit is set. build derives the mask from the primary and backup source
 * types and from whether ITRF epoch settings exist, and checks that each needed section is
 * non-null. convert reads the mask and runs only the matching nested converters. Parsed sections
 * are kept in instance fields that convert resets at the start of each call, so concurrent convert
 * calls on one instance would share them.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.gnssdirect.dataobjects.RTCSettingsITRFEpoch;
import com.welvavex.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.gnssdirect.dataobjects.RTCSettingsOmniSTAR;
import com.welvavex.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts bytes to and from an {@link RealtimeSettings} object
 * 
 */
class RealtimeSettingsConverter implements PacketFramer.StreamBuilder<RealtimeSettings>{
	
	/**
	 * Presence bits for the leading mask. Example: an OMNISTAR_AND_INTERNET source with SBAS
	 * backup and ITRF settings gives 0x0002 | 0x0004 | 0x0008 | 0x0010 = 0x001E.
	 */
	private static final int PACKET_MASK_ITRFEPOCH_PRESENT = 0x0010;
	private static final int PACKET_MASK_SBAS_PRESENT = 0x0008;
	private static final int PACKET_MASK_OMNISTAR_PRESENT = 0x0004;
	private static final int PACKET_MASK_INTERNET_PRESENT = 0x0002;
	private static final int PACKET_MASK_NONE = 0x0000;
		
	/**
	 * Sections from the most recent convert call; mRTCSettings is overwritten on each call and the
	 * other four are cleared first.
	 */
	private RTCSettings mRTCSettings;
	private RTCSettingsInternet mInternetSettings;
	private RTCSettingsOmniSTAR mOmniSTARSettings;
	private RTCSettingsSBAS mSBASSettings;
	private RTCSettingsITRFEpoch mITRFEpochSettings;
	
	/**
	 * One nested converter per section, supplied through the constructor or created by the
	 * no-argument one.
	 */
	private RTCSettingsConverter mRTCSettingsConverter;
	private RTCSettingsInternetConverter mInternetConverter;
	private RTCSettingsOmniSTARConverter mOmniSTARConverter;
	private RTCSettingsSBASConverter mSBASConverter;
	private RTCSettingsITRFEpochConverter mITRFEpochConverter;
	
	RealtimeSettingsConverter(RTCSettingsConverter rtcConverter, RTCSettingsInternetConverter internetConverter, RTCSettingsOmniSTARConverter omniConverter, RTCSettingsSBASConverter sbasConverter, RTCSettingsITRFEpochConverter epochConverter) {
		mRTCSettingsConverter = rtcConverter;
		mInternetConverter = internetConverter;
		mOmniSTARConverter = omniConverter;
		mSBASConverter = sbasConverter;
		mITRFEpochConverter = epochConverter;
	}
	
	RealtimeSettingsConverter() {
		this(new RTCSettingsConverter(), new RTCSettingsInternetConverter(), new RTCSettingsOmniSTARConverter(), new RTCSettingsSBASConverter(), new RTCSettingsITRFEpochConverter());
	}

	@Override
	public void build(OutputStream stream, RealtimeSettings obj) {
		// A null argument is treated as a default-constructed RealtimeSettings.
		if (obj == null) {
			obj = new RealtimeSettings();
		}
		
		try {
			int mask = PACKET_MASK_NONE;
			
			// The primary source decides which of the Internet, OmniSTAR and SBAS bits are set. A
			// missing section for the chosen source throws NullPointerException before anything is
			// written, and an unlisted source throws IllegalArgumentException; neither is an
			// IOException, so both reach the caller.
			switch (obj.rtcSettings().source()) {
				case NONE:
					// mask remains 0
					break;
					
				case INTERNET:
					if (obj.internetSettings() == null) {
						throw new NullPointerException("rtcSettings().source() == RTCSourceType.INTERNET but internetSettings() is null.");
					}
					
					mask |= PACKET_MASK_INTERNET_PRESENT;
					break;
					
				case OMNISTAR:
					if (obj.omniSTARSettings() == null) {
						throw new NullPointerException("rtcSettings().source() == RTCSourceType.OMNISTAR but omniSTARSettings() is null.");
					}
					
					mask |= PACKET_MASK_OMNISTAR_PRESENT;
					break;
					
				case OMNISTAR_AND_INTERNET:
					if (obj.internetSettings() == null) {
						throw new NullPointerException("rtcSettings().source() == RTCSourceType.OMNISTAR_AND_INTERNET but internetSettings() is null.");
					} else if (obj.omniSTARSettings() == null) {
						throw new NullPointerException("rtcSettings().source() == RTCSourceType.OMNISTAR_AND_INTERNET but omniSTARSettings() is null.");
					}
					
					mask |= PACKET_MASK_INTERNET_PRESENT | PACKET_MASK_OMNISTAR_PRESENT;
					
					break;
					
					
				case SBAS:
					if (obj.sbasSettings() == null) {
						throw new NullPointerException("rtcSettings().source() == RTCSourceType.SBAS but sbasSettings() is null.");
					}
					
					mask |= PACKET_MASK_SBAS_PRESENT;
					break;
					
				default:
					throw new IllegalArgumentException("Invalid rtcSettings().source() selected.");
				
			}
			
			// The backup source can add the SBAS bit as well; because the bit is OR-ed in, SBAS as
			// both primary and backup still yields a single SBAS section.
			switch (obj.rtcSettings().backupSource()) {
				default:
					break;
					
				case SBAS:
					if (obj.sbasSettings() == null) {
						throw new NullPointerException("rtcSettings().backupSource() == RTCBackupSourceType.SBAS but sbasSettings() is null.");
					}
					
					mask |= PACKET_MASK_SBAS_PRESENT;
					break;
					
			}
			
			// The ITRF epoch section does not depend on the source types and is included whenever
			// it is present.
			if (obj.itrfEpochSettings() != null) {
				mask |= PACKET_MASK_ITRFEPOCH_PRESENT;
			}
			
			// The mask is written first so the reader knows which sections follow.
			StreamAccessor.putUnsignedShort(stream, mask);
			
			mRTCSettingsConverter.build(stream, obj.rtcSettings());
			
			// Sections are written in the order Internet, OmniSTAR, SBAS, ITRF epoch, and convert
			// reads them in the same order, so neither side's order can change alone.
			if ((mask & PACKET_MASK_INTERNET_PRESENT) == PACKET_MASK_INTERNET_PRESENT) {
				mInternetConverter.build(stream, obj.internetSettings());
			}
			
			if ((mask & PACKET_MASK_OMNISTAR_PRESENT) == PACKET_MASK_OMNISTAR_PRESENT) {
				mOmniSTARConverter.build(stream, obj.omniSTARSettings());
			}
			
			if ((mask & PACKET_MASK_SBAS_PRESENT) == PACKET_MASK_SBAS_PRESENT) {
				mSBASConverter.build(stream, obj.sbasSettings());
			}
			
			if ((mask & PACKET_MASK_ITRFEPOCH_PRESENT) == PACKET_MASK_ITRFEPOCH_PRESENT) {
				mITRFEpochConverter.build(stream, obj.itrfEpochSettings());
			}
			
			
		} catch (IOException e) {
		}
		
	}

	public RealtimeSettings convert(ByteBuffer buffer) {
		RealtimeSettings obj = null;
		ByteOrder originalByteOrder = buffer.order();
		try{
			buffer.order(ByteOrder.LITTLE_ENDIAN);

			// drop sections left over from a previous packet
			mInternetSettings = null;
			mOmniSTARSettings = null;
			mSBASSettings = null;
			mITRFEpochSettings = null;

			// Read as unsigned 16-bit to match the mask that build writes.
			int bitmask = FrameAccessor.getUnsignedShort(buffer);
			
			// The core settings always follow the mask, whatever its bits.
			mRTCSettings = mRTCSettingsConverter.convert(buffer);
			
			if ((bitmask & PACKET_MASK_INTERNET_PRESENT) == PACKET_MASK_INTERNET_PRESENT) {
				mInternetSettings = mInternetConverter.convert(buffer);
			}
			
			if ((bitmask & PACKET_MASK_OMNISTAR_PRESENT) == PACKET_MASK_OMNISTAR_PRESENT) {
				mOmniSTARSettings = mOmniSTARConverter.convert(buffer);
			}
			
			if ((bitmask & PACKET_MASK_SBAS_PRESENT) == PACKET_MASK_SBAS_PRESENT) {
				mSBASSettings = mSBASConverter.convert(buffer);
			}
			
			if ((bitmask & PACKET_MASK_ITRFEPOCH_PRESENT) == PACKET_MASK_ITRFEPOCH_PRESENT) {
				mITRFEpochSettings = mITRFEpochConverter.convert(buffer);
			}
			
			obj = new RealtimeSettings();
			switch (mRTCSettings.source()){
			default:
				break;
			case INTERNET:
				if (mInternetSettings != null) {
					obj.internetSettings(mInternetSettings);	
				}			
				break;
								
			case OMNISTAR:
				if (mOmniSTARSettings != null) {
					obj.omniSTARSettings(mOmniSTARSettings);	
				}			
				break;

			case OMNISTAR_AND_INTERNET:
				if (mInternetSettings != null) {
					obj.internetSettings(mInternetSettings);	
				}	
				if (mOmniSTARSettings != null) {
					obj.omniSTARSettings(mOmniSTARSettings);	
				}			
				break;
					
			case SBAS:
				if (mSBASSettings != null) {
					obj.sbasSettings(mSBASSettings);	
				}			
				break;
			}
			
			switch (mRTCSettings.backupSource()){
			default:
				break;
								
			case SBAS:
				if (mSBASSettings != null) {
					obj.sbasSettings(mSBASSettings);	
				}			
				break;
			}
			// The result carries every section the mask announced, whichever source each belongs
			// to.
			obj = new RealtimeSettings(mRTCSettings, mInternetSettings, mOmniSTARSettings, mSBASSettings, mITRFEpochSettings);

		}
		finally{
			// Restores the caller's byte order even when a nested converter throws.
			buffer.order(originalByteOrder);
		}
		return obj;
	}


}
