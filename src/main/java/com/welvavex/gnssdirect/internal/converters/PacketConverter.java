/*
 * Translates between the receiver link's binary frames and the library's data objects, in both
 * directions. Outgoing requests go through the toPacket overloads, each handing the shared
 * PacketFramer a packet ID plus a StreamBuilder that writes the payload. Incoming payloads arrive
 * as a ByteBuffer, and a to... method reads fields in a fixed sequence, advancing the buffer's
 * position as it goes. Larger readers are built from smaller ones on the same buffer:
 * toPositionSolution calls toWeekTime, toPosition3D and others, and toRTXSubscriptionStatus loops
 * over toRTXSubscription, which calls toDate. Most readers note the buffer's byte order on entry
 * and put it back in a finally block.
 */
package com.welvavex.gnssdirect.internal.converters;

import android.net.Uri;

import com.welvavex.gnssdirect.dataobjects.Augmentation;
import com.welvavex.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.gnssdirect.dataobjects.Axis2D;
import com.welvavex.gnssdirect.dataobjects.Axis3D;
import com.welvavex.gnssdirect.dataobjects.DOPInfo;
import com.welvavex.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.gnssdirect.dataobjects.Heading;
import com.welvavex.gnssdirect.dataobjects.Position3D;
import com.welvavex.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.gnssdirect.dataobjects.ReceiverCapabilities;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.gnssdirect.dataobjects.ReceiverInfo;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.gnssdirect.dataobjects.SVID;
import com.welvavex.gnssdirect.dataobjects.TrackingState;
import com.welvavex.gnssdirect.dataobjects.VersionInfo;
import com.welvavex.gnssdirect.dataobjects.WeekTime;
import com.welvavex.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.gnssdirect.enums.DisconnectedReason;
import com.welvavex.gnssdirect.enums.RTXExemptionType;
import com.welvavex.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.gnssdirect.internal.ConnectRequest;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;
import com.welvavex.gnssdirect.internal.InstallOptionRequest;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.PacketID;
import com.welvavex.gnssdirect.internal.StreamAccessor;
import com.welvavex.gnssdirect.internal.UnknownContentException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class PacketConverter {

	private final String TAG = "GNSSDIRECT";

	/**
	 * Single framer shared by every toPacket overload; each call passes it the numeric packet ID,
	 * a payload writer and that writer's input.
	 */
	private PacketFramer mFramer = new PacketFramer();
	/**
	 * Payload writers and readers for the more complex objects; each field is assigned exactly
	 * once in the constructor, so none is null after construction and every call reuses the same
	 * instances.
	 */
	private final AuthorizationInfoConverter mAuthorizationInfoConverter;
	private final SVIDConverter mSVIDConverter;
	private final ReceiverConfigurationConverter mReceiverConfigurationConverter;
	private final HardwareStatusConverter mHardwareStatusConverter;
	private final RTCStatusConverter mRTCStatusConverter;
	private final RTCStatusInternetConverter mInternetStatusConverter;
	private final RTCStatusSBASConverter mSBASStatusConverter;
	private final RTCStatusITRFEpochConverter mITRFEpochStatusConverter;
	private final RTCStatusOmniSTARConverter mOmniSTARStatusConverter;
	private final OperationOccurringConverter mReceiverOperationOccurringConverter;
	private final OperationOccurredConverter mReceiverOperationOccurredConverter;

	public PacketConverter() {

		mAuthorizationInfoConverter = new AuthorizationInfoConverter();
		mSVIDConverter = new SVIDConverter();
		mReceiverConfigurationConverter = new ReceiverConfigurationConverter();
		mHardwareStatusConverter = new HardwareStatusConverter();
		mRTCStatusConverter = new RTCStatusConverter();
		mInternetStatusConverter = new RTCStatusInternetConverter();
		mSBASStatusConverter = new RTCStatusSBASConverter();
		mITRFEpochStatusConverter = new RTCStatusITRFEpochConverter();
		mOmniSTARStatusConverter = new RTCStatusOmniSTARConverter();
		mReceiverOperationOccurringConverter = new OperationOccurringConverter();
		mReceiverOperationOccurredConverter = new OperationOccurredConverter();
	}

	/**
	 * Should only be used for packets that don't require a content builder.
	 */
	public byte[] toPacket(PacketID packetId) {
		// The builder writes nothing and receives null, so the packet has an empty payload.
		return mFramer.buildPacket(packetId.packetId(),
				new PacketFramer.StreamBuilder<Object>() {
					@Override
					public void build(OutputStream os, Object input) {
					}
				}, null);
	}

	public byte[] toPacket(AuthorizationInfo authorizationInfo) {

		// Rejected up front so the converter's build method is never handed null.
		if (authorizationInfo == null)
			throw new IllegalArgumentException(
					"Authorization info cannot be null.");

		// Framed under the RequestAuthorization ID, with AuthorizationInfoConverter writing the
		// payload.
		return mFramer.buildPacket(PacketID.RequestAuthorization.packetId(),
				mAuthorizationInfoConverter, authorizationInfo);
	}

	public AuthorizationResponse toAuthorizationResponse(ByteBuffer payload) {

		// Reads one signed byte and advances the position by one; only 1 and 2 have their own
		// results, while 0 and any other value, such as 7 or -1, fall to NOT_AUTHORIZED.
		switch (payload.get()) {
		case 1:
			return AuthorizationResponse.AUTHORIZED;
		case 2:
			return AuthorizationResponse.CLIENT_TOO_OLD;
		case 0:
		default:
			return AuthorizationResponse.NOT_AUTHORIZED;
		}
	}

	public byte[] toPacket(final ConnectRequest connectionRequest) {

		if (connectionRequest == null)
			throw new IllegalArgumentException(
					"connectionRequest cannot be null.");

		// The builder's input is the URI taken from the request, so the anonymous builder never
		// touches the request object itself.
		return mFramer.buildPacket(PacketID.ConnectRequest.packetId(),
				new PacketFramer.StreamBuilder<Uri>() {
					@Override
					public void build(OutputStream os, Uri connectionUri) {
						try {
							// The payload is just the URI's string form; the IOException is caught
							// inside build, which declares no checked exception.
							StreamAccessor.putString(os,
									connectionUri.toString());
						} catch (IOException ex) {
						}
					}
				}, connectionRequest.getConnectionUri());
	}

	public byte[] toPacket(ReceiverConfiguration receiverConfiguration) {

		if (receiverConfiguration == null)
			throw new IllegalArgumentException(
					"Receiver configuration cannot be null.");

		// Uses the same ReceiverConfigurationConverter instance that toReceiverConfiguration reads
		// with, so the payload layout for both directions sits in one class.
		return mFramer.buildPacket(
				PacketID.ConfigurationChangeRequest.packetId(),
				mReceiverConfigurationConverter, receiverConfiguration);
	}

	public byte[] toPacket(InstallOptionRequest installOptionRequest) {

		if (installOptionRequest == null)
			throw new IllegalArgumentException(
					"Install option request cannot be null.");

		return mFramer.buildPacket(PacketID.InstallOptionRequest.packetId(),
				new PacketFramer.StreamBuilder<InstallOptionRequest>() {
					@Override
					public void build(OutputStream os,
							InstallOptionRequest input) {
						try {
							// The payload is only the option key string.
							StreamAccessor.putString(os, input.optionKey());
						} catch (IOException ex) {
						}
					}
				}, installOptionRequest);
	}

	public ConnectFailedReason toConnectFailed(ByteBuffer payload) {
		// One signed byte; 1 through 5 map to specific reasons, and 0 or any other value gives
		// UNKNOWN.
		switch (payload.get()) {
		case 1:
			return ConnectFailedReason.FAILED_TO_OPEN;
		case 2:
			return ConnectFailedReason.FAILED_TO_CONNECT;
		case 3:
			return ConnectFailedReason.TIMEOUT_OCCURRED;
		case 4:
			return ConnectFailedReason.BAD_URI;
		case 5:
			return ConnectFailedReason.SERVICE_ERROR;
		case 0:
		default:
			return ConnectFailedReason.UNKNOWN;
		}
	}

	public ReceiverDetails toConnected(ByteBuffer payload) throws FramingException, ParseException {

		// Receiver Details
		String deviceName = FrameAccessor.getString(payload);
		// Fields are read strictly in sequence: device name string, unsigned 16-bit serial number,
		// vendor string, receiver version string, modem version string, then ten one-byte
		// booleans; moving any read shifts every later field.
		int serialNumber = FrameAccessor.getUnsignedShort(payload);
		String vendor = FrameAccessor.getString(payload);
		VersionInfo receiverVersion = new VersionInfo(
				FrameAccessor.getString(payload));
		String rawModemVersion = FrameAccessor.getString(payload);
		// An empty modem version string means no modem: modemPresent becomes false and
		// modemVersion null, so no VersionInfo is built for it.
		boolean modemPresent = !rawModemVersion.isEmpty();
		VersionInfo modemVersion = modemPresent ? new VersionInfo(rawModemVersion) : null;

		ReceiverInfo receiverInfo = new ReceiverInfo(deviceName, serialNumber,
				vendor, receiverVersion, modemPresent, modemVersion);

		// Capabilities
		boolean accurateClock = FrameAccessor.getBoolean(payload);
		boolean externalButtonPresent = FrameAccessor.getBoolean(payload);
		boolean externalIndicatorPresent = FrameAccessor.getBoolean(payload);
		boolean v82Supported = FrameAccessor.getBoolean(payload);
		boolean RTCPreferred = FrameAccessor.getBoolean(payload);
		boolean cycleSlipsPresent = FrameAccessor.getBoolean(payload);
		boolean codeBiasCorrectionSupported = FrameAccessor.getBoolean(payload);
		boolean gloClockCorrectionPresent = FrameAccessor.getBoolean(payload);
		boolean gloONAGLONASSPresent = FrameAccessor.getBoolean(payload);
		boolean galileoONAGalileoPresent = FrameAccessor.getBoolean(payload);

		ReceiverCapabilities receiverCapabilities = new ReceiverCapabilities(
				accurateClock, externalButtonPresent, v82Supported, externalIndicatorPresent, RTCPreferred, cycleSlipsPresent,
				codeBiasCorrectionSupported, gloClockCorrectionPresent, gloONAGLONASSPresent, galileoONAGalileoPresent);

		return new ReceiverDetails(receiverInfo, receiverCapabilities);
	}

	public DisconnectedReason toDisconnect(ByteBuffer payload) {
		// Same pattern as the connect failure codes: 1 through 5 are named reasons, any other byte
		// gives UNKNOWN.
		switch (payload.get()) {
		case 1:
			return DisconnectedReason.NORMAL;
		case 2:
			return DisconnectedReason.TIMEOUT_OCCURRED;
		case 3:
			return DisconnectedReason.RECEIVER_RESET;
		case 4:
			return DisconnectedReason.RECEIVER_POWER_DOWN;
		case 5:
			return DisconnectedReason.SERVICE_ERROR;
		case 0:
		default:
			return DisconnectedReason.UNKNOWN;
		}
	}

	public WeekTime toWeekTime(ByteBuffer payload) {
		// Byte order is captured on entry and set back in finally, so the caller's buffer keeps
		// its order whether the reads return or throw.
		ByteOrder oldOrder = payload.order();
        try {
        	// Layout is a 16-bit week, a 32-bit millisecond count and a 16-bit microsecond count,
        	// all unsigned, 8 bytes in total; the long holds the unsigned 32-bit value without it
        	// turning negative.
        	int week = FrameAccessor.getUnsignedShort(payload);
        	long milliseconds = FrameAccessor.getUnsignedInt(payload);
        	int microseconds = FrameAccessor.getUnsignedShort(payload);
            return new WeekTime(week, milliseconds, microseconds);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public RTXSubscriptionType toRTXSubscriptionType(ByteBuffer payload) {
		ByteOrder oldOrder = payload.order();
        try {
        	// A single type ID byte, mapped through RTXSubscriptionType.
        	byte value = FrameAccessor.getByte(payload);
        	return RTXSubscriptionType.fromRTXSubscriptionTypeId(value);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public Axis2D toAxis2D(ByteBuffer payload) {
		ByteOrder oldOrder = payload.order();
        try {
        	// Two 8-byte doubles, 16 bytes; toPositionSolution uses this reader for both the 2D
        	// velocity and the CEA section.
        	double horizontal = FrameAccessor.getDouble(payload);
        	double vertical = FrameAccessor.getDouble(payload);
            return new Axis2D(horizontal, vertical);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public Axis3D toAxis3D(ByteBuffer payload) {
		ByteOrder oldOrder = payload.order();
        try {
        	// Three doubles in north, east, vertical order, 24 bytes.
        	double north = FrameAccessor.getDouble(payload);
        	double east = FrameAccessor.getDouble(payload);
        	double vertical = FrameAccessor.getDouble(payload);
            return new Axis3D(north, east, vertical);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public Augmentation toAugmentation(ByteBuffer payload) {
		ByteOrder oldOrder = payload.order();
        try {
        	// All seven one-byte IDs are read before any mapping; the frequency ID maps to an
        	// EnumSet, so one byte can name several frequency types at once.
        	byte solutionTypeId = FrameAccessor.getByte(payload);
        	byte engineTypeId = FrameAccessor.getByte(payload);
        	byte sourceTypeId = FrameAccessor.getByte(payload);
        	byte occupationTypeId = FrameAccessor.getByte(payload);
        	byte frequencyTypeId = FrameAccessor.getByte(payload);
        	byte networkTypeId = FrameAccessor.getByte(payload);
        	byte rtxTypeId = FrameAccessor.getByte(payload);
        	Augmentation.SolutionType solutionType = Augmentation.SolutionType.fromSolutionTypeId(solutionTypeId);
        	Augmentation.EngineType engineType = Augmentation.EngineType.fromEngineTypeId(engineTypeId);
        	Augmentation.SourceType sourceType = Augmentation.SourceType.fromSourceTypeId(sourceTypeId);
        	Augmentation.OccupationType occupationType = Augmentation.OccupationType.fromOccupationTypeId(occupationTypeId);
        	EnumSet<Augmentation.FrequencyType> frequencyType = Augmentation.FrequencyType.fromFrequencyTypeId(frequencyTypeId);
        	Augmentation.NetworkType networkType = Augmentation.NetworkType.fromNetworkTypeId(networkTypeId);
        	Augmentation.RTXType rtxType = Augmentation.RTXType.fromRTXTypeId(rtxTypeId);
            return new Augmentation (solutionType, engineType, sourceType, occupationType, frequencyType, networkType, rtxType);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public DOPInfo toDOPInfo(ByteBuffer payload) {
		ByteOrder oldOrder = payload.order();
        try {
        	// Four doubles, 32 bytes, in horizontal, vertical, PDOP, GDOP order.
        	double horizontal = FrameAccessor.getDouble(payload);
        	double vertical = FrameAccessor.getDouble(payload);
        	double pdop = FrameAccessor.getDouble(payload);
        	double gdop = FrameAccessor.getDouble(payload);
            return new DOPInfo(horizontal, vertical, pdop, gdop);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public Heading toHeading(ByteBuffer payload) {
		ByteOrder oldOrder = payload.order();
        try {
        	// Two doubles, 16 bytes: heading in degrees, then its accuracy.
        	double degrees = FrameAccessor.getDouble(payload);
        	double accuracy = FrameAccessor.getDouble(payload);
            return new Heading(degrees, accuracy);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public Position3D toPosition3D(ByteBuffer payload) throws FramingException {
		ByteOrder oldOrder = payload.order();
        try {
        	// Three doubles followed by a one-byte boolean, 25 bytes.
        	double latitude = FrameAccessor.getDouble(payload);
        	double longitude = FrameAccessor.getDouble(payload);
        	double altitude = FrameAccessor.getDouble(payload);
        	boolean isOrthometric = FrameAccessor.getBoolean(payload);
            return new Position3D(latitude, longitude, altitude, isOrthometric);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public PositionSolution toPositionSolution(ByteBuffer payload) throws FramingException {
		ByteOrder oldOrder = payload.order();
        try {
        	// Fixed head first: 8-byte week time, one mode byte and a 16-bit flag word; every
        	// section after it is present only when its flag bit is set.
        	WeekTime weekTime = toWeekTime(payload);
        	PositionSolution.ModeType modeType = PositionSolution.ModeType.fromModeTypeId(FrameAccessor.getByte(payload));
        	EnumSet<PositionSolutionFlags> flags = PositionSolutionFlags.fromPositionSolutionFlagsId(FrameAccessor.getUnsignedShort(payload));

        	// Sections are read in the order of these lines, not in bit order, so DOP info (bit 5)
        	// comes before CEA (bit 4). Example: flags 0x0021 read a 25-byte position and then 32
        	// bytes of DOP, leaving the other sections null.
        	Position3D position3D = (flags.contains(PositionSolutionFlags.POSITIONVALID)) ? toPosition3D(payload) : null ;
        	Axis2D velocity2D = (flags.contains(PositionSolutionFlags.VELOCITY2DVALID)) ? toAxis2D(payload) : null ;
        	Axis3D velocity3D = (flags.contains(PositionSolutionFlags.VELOCITY3DVALID)) ? toAxis3D(payload) : null ;
        	Heading heading = (flags.contains(PositionSolutionFlags.HEADINGVALID)) ? toHeading(payload) : null ;
        	DOPInfo dopInfo = (flags.contains(PositionSolutionFlags.DOPINFOVALID)) ? toDOPInfo(payload) : null ;
        	Axis2D ceaInfo = (flags.contains(PositionSolutionFlags.CEAVALID)) ? toAxis2D(payload) : null ;
        	Augmentation augmentation = (flags.contains(PositionSolutionFlags.AUGMENTATIONVALID)) ? toAugmentation(payload) : null ;
        	List<SVID> satellites = (flags.contains(PositionSolutionFlags.SATELLITESVALID)) ? mSVIDConverter.convertList(payload) : null ;

        	// ceaInfo is passed ahead of dopInfo here, the reverse of the order in which they were
        	// read.
        	return new PositionSolution(weekTime, modeType, position3D, velocity2D, velocity3D, heading, ceaInfo, dopInfo, augmentation, satellites);
        } finally {
        	payload.order(oldOrder);
        }
	}

	public HardwareStatus toHardwareStatus(ByteBuffer payload) throws FramingException {
		return mHardwareStatusConverter.convert(payload);
	}

	public ReceiverOperationOccurring toReceiverOperationOccurring(ByteBuffer payload) throws FramingException {
		return mReceiverOperationOccurringConverter.convert(payload);
	}

	public ReceiverOperationOccurred toReceiverOperationOccurred(ByteBuffer payload) throws FramingException {
		return mReceiverOperationOccurredConverter.convert(payload);
	}

	public TrackingState toTrackingState(ByteBuffer payload) throws FramingException {
		ByteOrder oldOrder = payload.order();
        try {
        	// A fresh SatelliteDetailsConverter is made on each call instead of being held as a
        	// field.
        	SatelliteDetailsConverter satelliteDetailsConverter = new SatelliteDetailsConverter();
        	TrackingState trackingState = new TrackingState();
        	// The count is a signed byte, so the loop runs for counts 0 through 127; each pass
        	// reads one satellite record and hands it to setDetails.
        	byte numberOfSatellites = FrameAccessor.getByte(payload);
        	for (byte i = 0; i < numberOfSatellites; ++i) {
        		trackingState.setDetails(satelliteDetailsConverter.convert(payload));
        	}
        	return trackingState;
        } finally {
        	payload.order(oldOrder);
        }
    }

	public ReceiverConfiguration toReceiverConfiguration(ByteBuffer payload) throws FramingException, UnknownContentException, CloneNotSupportedException {
		// The null test can only fail if the field were null, which the constructor rules out, so
		// this and the RTC status readers below always delegate.
		return (mReceiverConfigurationConverter != null) ? mReceiverConfigurationConverter.convert(payload) : null;
	}

	public RTCStatus toRTCStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
		return (mRTCStatusConverter != null) ? mRTCStatusConverter.convert(payload) : null;
	}

	public RTCStatusInternet toInternetStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
		return (mInternetStatusConverter != null) ? mInternetStatusConverter.convert(payload) : null;
	}

	public RTCStatusSBAS toSBASStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
		return (mSBASStatusConverter != null) ? mSBASStatusConverter.convert(payload) : null;
	}

	public RTCStatusITRFEpoch toITRFEpochStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
		return (mITRFEpochStatusConverter != null) ? mITRFEpochStatusConverter.convert(payload) : null;
	}

	public RTCStatusOmniSTAR toOmniSTARStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
		return (mOmniSTARStatusConverter != null) ? mOmniSTARStatusConverter.convert(payload) : null;
	}

	/**
	 * Bits of the 16-bit flag word in a position solution, one bit per optional section.
	 */
	private enum PositionSolutionFlags
	{
		/**
		 * NONE has value 0, so the mask test in fromPositionSolutionFlagsId never adds it to a
		 * set.
		 */
		NONE(0),
		POSITIONVALID(1 << 0),
		VELOCITY2DVALID(1 << 1),
		VELOCITY3DVALID(1 << 2),
		HEADINGVALID(1 << 3),
		CEAVALID(1 << 4),
		DOPINFOVALID(1 << 5),
		AUGMENTATIONVALID(1 << 6),
		SATELLITESVALID(1 << 7)
		;

		private final int mTypeId;
		private PositionSolutionFlags(int typeId)
		{
			mTypeId = typeId;
		}
		public int typeId()
		{
			return mTypeId;
		}

		public static EnumSet<PositionSolutionFlags> fromPositionSolutionFlagsId(int typeId) {
			EnumSet<PositionSolutionFlags> toReturn = EnumSet.noneOf(PositionSolutionFlags.class);
			for (PositionSolutionFlags flag : PositionSolutionFlags.values()) {
				// A flag is added when its bit is set in typeId; bits above bit 7 match no flag
				// and are ignored. Example: 0x0081 gives POSITIONVALID and SATELLITESVALID.
				if ((typeId & flag.typeId()) > 0)
					toReturn.add(flag);
			}
			return toReturn;
		}
	}

	/**
	 * Build RTXSubscription from a ByteBuffer
	 * @param payload
	 * @return RTXSubscription
	 */
	public RTXSubscription toRTXSubscription(ByteBuffer payload) {
		// Layout is a type byte, an 8-byte activation date, an 8-byte expiry date and an exemption
		// byte, 18 bytes; each helper called here restores the byte order itself.
		RTXSubscriptionType rtxSubscriptionType = toRTXSubscriptionType(payload);
		Date activationDate = toDate(payload);
		Date expireDate = toDate(payload);

		RTXExemptionType rtxExemptionType = RTXExemptionType.fromRTXExemption(FrameAccessor.getByte(payload));
		return new RTXSubscription(rtxSubscriptionType, activationDate, expireDate, rtxExemptionType);
	}

	/**
	 * Build Date from a ByteBuffer
	 * @param payload
	 * @return Date
	 */
	public Date toDate(ByteBuffer payload)
	{
		ByteOrder oldOrder = payload.order();
        try {
        	long currentDate = FrameAccessor.getLong(payload);
        	// A raw zero means no date and yields null before any offset arithmetic.
        	if (currentDate == 0) {
        		return null;
        	} else {
        		// 100 ns ticks since 0001-01-01, converted to milliseconds since 1970-01-01
        		long CSLDateBase = 621355968000000000L;
        		// Example: a raw 621355968000010000 is 10000 ticks past the base, which is 1 ms
        		// after the Unix epoch; the division truncates toward zero, so sub-millisecond
        		// ticks are dropped.
        		long ticksAfterBase = currentDate - CSLDateBase;
        		long ticksInMillis = ticksAfterBase / 10000;
        		return new Date(ticksInMillis);
        	}
        }
        finally {
        	payload.order(oldOrder);
        }
	}

	/**
	 * Build RTXSubscriptionStatus from a ByteBuffer
	 * @param payload
	 * @return RTXSubscriptionStatus
	 */
	public RTXSubscriptionStatus toRTXSubscriptionStatus(ByteBuffer payload)
	{
		ByteOrder oldOrder = payload.order();
        try {
        	// The subscription count is a signed byte that also sizes the list up front; each pass
        	// reads one 18-byte subscription.
        	byte numOfSubscription = FrameAccessor.getByte(payload);
        	List<RTXSubscription> rtxSubscriptions = new ArrayList<RTXSubscription>(numOfSubscription);
        	for (byte i = 0; i < numOfSubscription; ++i) {
        		rtxSubscriptions.add(toRTXSubscription(payload));
        	}
        	return new RTXSubscriptionStatus(rtxSubscriptions);
        }
        finally {
        	payload.order(oldOrder);
        }
	}
}
