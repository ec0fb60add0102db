package com.welvavex.gnssdirect.internal;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.welvavex.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChanged;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChangeset;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChanging;
import com.welvavex.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.gnssdirect.dataobjects.TrackingState;
import com.welvavex.gnssdirect.dataobjects.WeekTime;
import com.welvavex.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.gnssdirect.enums.DisconnectedReason;
import com.welvavex.gnssdirect.internal.converters.PacketConverter;
import com.welvavex.gnssdirect.listeners.ConnectFailedListener;
import com.welvavex.gnssdirect.listeners.ConnectedListener;
import com.welvavex.gnssdirect.listeners.DisconnectListener;
import com.welvavex.gnssdirect.listeners.HardwareStatusListener;
import com.welvavex.gnssdirect.listeners.PositionSolutionListener;
import com.welvavex.gnssdirect.listeners.RTCStatusITRFEpochListener;
import com.welvavex.gnssdirect.listeners.RTCStatusInternetListener;
import com.welvavex.gnssdirect.listeners.RTCStatusListener;
import com.welvavex.gnssdirect.listeners.RTCStatusOmniSTARListener;
import com.welvavex.gnssdirect.listeners.RTCStatusSBASListener;
import com.welvavex.gnssdirect.listeners.RTXSubscriptionStatusListener;
import com.welvavex.gnssdirect.listeners.ReceiverConfigurationChangedListener;
import com.welvavex.gnssdirect.listeners.ReceiverConfigurationChangingListener;
import com.welvavex.gnssdirect.listeners.ReceiverOperationDeniedListener;
import com.welvavex.gnssdirect.listeners.ReceiverOperationOccurredListener;
import com.welvavex.gnssdirect.listeners.ReceiverOperationOccurringListener;
import com.welvavex.gnssdirect.listeners.TrackingStateListener;
import com.welvavex.gnssdirect.listeners.WeekTimeListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * Decodes packets from the service connection into typed data objects and routes each one to a
 * single Listener. It also keeps the last received configuration so configuration-change
 * notifications can carry a changeset.
 */
public class PacketTranslator implements ServiceConnection.Listener {
	
	/**
	 * One callback interface covering every event this translator can raise, so a caller supplies
	 * a single object.
	 */
	public interface Listener extends ConnectedListener, ConnectFailedListener, DisconnectListener, WeekTimeListener, PositionSolutionListener, TrackingStateListener, ReceiverConfigurationChangingListener, ReceiverConfigurationChangedListener, ReceiverOperationOccurringListener, ReceiverOperationOccurredListener, ReceiverOperationDeniedListener, HardwareStatusListener, RTCStatusInternetListener, RTCStatusListener, RTCStatusSBASListener, RTXSubscriptionStatusListener, RTCStatusITRFEpochListener, RTCStatusOmniSTARListener {}
	
	private final static String TAG = "GNSSDIRECT";
	
	private final PacketConverter mPacketConverter;
	private final ServiceConnection mConnection;
	
	private final Handler mLifecycle;
	private final Listener mListener;
	
	/**
	 * Configuration received from the hardware
	 */
	private ReceiverConfiguration mReceivedConfiguration;
	
	/**
	 * Changes to the configuration received from the hardware
	 */
	private ReceiverConfigurationChangeset mReceivedConfigurationChanges;

	/**
	 * 
	 * @param connection to send to register with
	 * @param lifecycle that the connection is bound to
	 * @param listener that is called back from the packet receiver
	 */
	public PacketTranslator(final ServiceConnection connection,
							final Handler lifecycle,
							final Listener listener) {
		
		this(connection, lifecycle, new PacketConverter(), listener);
	}
	
	/**
	 * The converter is injectable; the three-argument constructor uses a new PacketConverter.
	 */
	public PacketTranslator(final ServiceConnection connection,
							final Handler lifecycle,
							final PacketConverter converter,
							@NonNull final Listener listener) {
		
		mConnection = connection;
		mLifecycle = lifecycle;
		
		mPacketConverter = converter;
		
		// Registers with the lifecycle handler; the command methods below post to the same
		// handler.
		mConnection.addConnectionListener(this, mLifecycle);
		
		mListener = listener;
	}

	@Override
	public void onPacketRead(int id, byte[] data) {
		
		// An id with no dedicated case reaches the default branch and is logged with its raw
		// numeric value.
		final PacketID packetId = PacketID.fromPacketId(id);
		
		// This returns before the payload is wrapped, so system packets never reach the converter.
		if(packetId != null && packetId.isSystemPacket()) {
			 
			//System packets are not translated here
			return;
		}
		
		final ByteBuffer bb = ByteBuffer.wrap(data);
		// The converter reads multi-byte fields in little-endian order; changing this would
		// misread every numeric field.
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		// Anything thrown by a listener callback or by a send is caught below and only logged, so
		// one bad packet or callback never stops later packets from being handled.
		try {
		
			switch(packetId == null ? PacketID.None : packetId) {
				
				case Connected:
					
					//Try to create the receiver details for the packet data
					ReceiverDetails details = null;
					
					// Each case converts inside its own try and returns on failure, so the
					// listener is never called with a null or UNKNOWN placeholder.
					try {
						details = mPacketConverter.toConnected(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to ReceiverDetails failed", e);
						return;
					}
					
					//Route the receiver details to the listener
					mListener.onConnected(details);
					break;
					
				case Disconnected:
					
					//Try to create the disconnected reason for the packet data
					DisconnectedReason disconnected = DisconnectedReason.UNKNOWN;
					
					try {
						disconnected = mPacketConverter.toDisconnect(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to DisconnectedReason failed", e);
						return;
					}
					
					//Route the disconnected reason to the listener
					mListener.onDisconnect(disconnected);
					break;
					
				case ConnectFailed:
					
					//Try to create the connect failed reason for the packet data
					ConnectFailedReason reason = ConnectFailedReason.UNKNOWN;
					
					try {
						reason = mPacketConverter.toConnectFailed(bb);
					}
					catch(Exception e) {
						
						Log.e(TAG, "Converting to ConnectFailedReason failed", e);
						return;
					}
					
					//Route the connect failed reason to the listener
					mListener.onConnectFailed(reason);
					break;
					
				case WeekTimeReceived:
					
					//Try to create the week time for the packet data
					WeekTime weekTime = null;
					try {
						weekTime = mPacketConverter.toWeekTime(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to WeekTime failed", e);
						return;
					}
					
					//Route the week time to the listener
					mListener.onWeekTimeReceived(weekTime);
					break;
					
				case PositionSolutionReceived:
					
					//Try to create the position solution for the packet data
					PositionSolution location = null;
					try {
						location = mPacketConverter.toPositionSolution(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to PositionSolution failed", e);
						return;
					}
					
					//Route the position solution to the listener
					mListener.onPositionSolutionReceived(location);
					break;
					
				case TrackingStateReceived:
					
					//Try to create the tracking state for the packet data
					TrackingState trackingState = null;
					try {
						trackingState = mPacketConverter.toTrackingState(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to TrackingState failed", e);
						return;
					}
					
					//Route the tracking state to the listener
					mListener.onTrackingStateReceived(trackingState);
					break;
					
				case HardwareStatusReceived:
					
					//Try to create the HardwareStatus with the packet data
					HardwareStatus hardwareStatus = null;
					try {
						hardwareStatus = mPacketConverter.toHardwareStatus(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to HardwareStatus failed", e);
						return;
					}
					
					//Route the HardwareStatus to the listener
					mListener.onHardwareStatusReceived(hardwareStatus);
					break;
					
				case ConfigurationChangeRequest:
					//Request packets are ignored
					break;
					
				// The old configuration is captured before the field is overwritten, so the
				// changeset compares previous with new. After connect() clears the cache, the
				// first changeset is computed against null.
				case ConfigurationChanging:
					
					//Cache the current configuration to track changes
					final ReceiverConfiguration previousConfiguration = mReceivedConfiguration;
					try {
						mReceivedConfiguration = mPacketConverter.toReceiverConfiguration(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to ReceiverConfiguration failed", e);
						// Clearing the cache on failure suppresses the next ConfigurationChanged.
						// Notifications resume only after a later ConfigurationChanging converts
						// successfully.
						mReceivedConfiguration = null;
						return;
					}
					
					//Compute the changes from the previous configuration
					mReceivedConfigurationChanges = new ReceiverConfigurationChangeset(previousConfiguration, mReceivedConfiguration);
					
					//Route the configuration changes to the listener
					mListener.onConfigurationChanging(new ReceiverConfigurationChanging(mReceivedConfiguration, mReceivedConfigurationChanges));
					
					//Acknowledge the configuration changing packet
					mConnection.send(mPacketConverter.toPacket(PacketID.ConfigurationChangingReceivedAck));
					 
					// The ack is sent only after the listener returns. If the listener throws, the
					// outer catch skips the ack.
					break;
					
				// This packet's payload is not read. It repeats the configuration and changeset
				// cached by the last ConfigurationChanging.
				case ConfigurationChanged:
					
					//Route the configuration changes to the listener
					if(mReceivedConfiguration != null) {
						// With nothing cached (no ConfigurationChanging since connect, or a failed
						// conversion), the packet is dropped without notification.
						mListener.onConfigurationChanged(new ReceiverConfigurationChanged(mReceivedConfiguration, mReceivedConfigurationChanges));
					}
					break;
					
				// As with ConfigurationChanging, the ack follows the listener call and is skipped
				// if conversion fails or the listener throws.
				case OperationOccurring:
					
					//Try to create the receiver operation for the received operation
					ReceiverOperationOccurring receiverOperation = null;
					try {
						receiverOperation = mPacketConverter.toReceiverOperationOccurring(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to OperationOccurring failed", e);
						return;
					}
					
					//Route the receiver operation to the listener
					mListener.onOperationOccurring(receiverOperation);
					
					//Acknowledge the operation occurring packet
					mConnection.send(mPacketConverter.toPacket(PacketID.OperationOccurringAck));
					
					break;
					
				case OperationOccurred:
					
					//Try to create the receiver operation for the received operation data
					ReceiverOperationOccurred receiverOperationOccurred = null;
					try {
						receiverOperationOccurred = mPacketConverter.toReceiverOperationOccurred(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to OperationOccurred failed", e);
						return;
					}
					
					mListener.onOperationOccurred(receiverOperationOccurred);
					break;
					
				// The payload is not read; the listener always receives a fresh
				// ReceiverOperationDenied with no details.
				case OperationRequestDenied:
					
					//Route the generic operation denied information to the listener
					mListener.onOperationDenied(new ReceiverOperationDenied());
					
					break;
				
				case RTCStatusReceived:
					RTCStatus rtcStatus = null;
					try {
						rtcStatus = mPacketConverter.toRTCStatus(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to RTCStatus failed", e);
						return;
					}
					
					//Route the RTC Status to the listener
					mListener.onRTCStatusReceived(rtcStatus);
					break;

				case SBASStatusReceived:
					RTCStatusSBAS rtcStatusSBAS = null;
					try {
						rtcStatusSBAS = mPacketConverter.toSBASStatus(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to RTCStatusSBAS failed", e);
						return;
					}

					//Route the SBAS status to the listener
					mListener.onSBASStatusReceived(rtcStatusSBAS);
					break;

				case OmniSTARStatusReceived:
					RTCStatusOmniSTAR rtcStatusOmniSTAR = null;
					try {
						rtcStatusOmniSTAR = mPacketConverter.toOmniSTARStatus(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to RTCStatusOmniSTAR failed", e);
						return;
					}

					//Route the OmniSTAR status to the listener
					mListener.onRTCStatusOmniSTARReceived(rtcStatusOmniSTAR);
					break;

				case ITRFEpochStatusReceived:
					RTCStatusITRFEpoch rtcStatusITRFEpoch = null;
					try {
						rtcStatusITRFEpoch = mPacketConverter.toITRFEpochStatus(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to RTCStatusITRFEpoch failed", e);
						return;
					}

					//Route the RTCStatusITRFEpoch status to the listener
					mListener.onITRFEpochStatusReceived(rtcStatusITRFEpoch);
					break;

				case RTXSubscriptionStatusReceived:
					RTXSubscriptionStatus rtxSubscriptionStatus = null;
					try {
						rtxSubscriptionStatus = mPacketConverter.toRTXSubscriptionStatus(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to RTXSubscriptionStatus failed", e);
						return;
					}

					//Route the RTXSubscriptionStatus status to the listener
					mListener.onRTXSubscriptionStatusReceived(rtxSubscriptionStatus);
					break;
					
				case InternetStatusReceived:
					RTCStatusInternet rtcStatusInternet = null;
					try {
						rtcStatusInternet = mPacketConverter.toInternetStatus(bb);
					}
					catch(Exception e) {
						Log.e(TAG, "Converting to RTCStatusInternet failed", e);
						return;
					}

					//Route the Internet status to the listener
					mListener.onInternetStatusReceived(rtcStatusInternet);
					break;

				// This covers packet ids that are neither system packets nor handled above.
				// Request packets sent from this side land here if echoed back.
				default:
					Log.w(TAG, String.format(Locale.US, "Unknown packet id %d", id));
					break;
			}
		}
		catch(Exception e) {
			// The packet id is logged by name; the raw id is only logged in the default branch.
			Log.e(TAG, String.format(Locale.US, "Failed to process packet %s", packetId), e);
		}
		
	}

	@Override
	public void onClosed(boolean error) {
		
		//Nothing to do here
	}
	
	/**
	 * Sends a connect request for a GNSS hardware device
	 * @param connectRequest containing information about the hardware to connect to
	 */
	public void connect(final ConnectRequest connectRequest) {
		
		// The work is posted rather than run directly, so the cache reset and the send happen on
		// the lifecycle handler. That keeps them ordered with other work posted there.
		mLifecycle.post(new Runnable() {

			@Override
			public void run() {
				
				// Clearing the cache before the request means configuration from a previous
				// receiver never becomes the baseline for the next changeset or feeds a
				// ConfigurationChanged.
				mReceivedConfiguration = null;
				mReceivedConfigurationChanges = null;
				
				mConnection.send(mPacketConverter.toPacket(connectRequest));
			}
		});
	}
	
	/**
	 * Sends a disconnect request for the GNSS hardware device
	 */
	public void disconnect() {
		
		// The request is only sent here; the Disconnected packet that comes back is what reaches
		// the listener.
		mLifecycle.post(new Runnable() {

			@Override
			public void run() {
				mConnection.send(mPacketConverter.toPacket(PacketID.DisconnectRequest));
			}
		});
	}	
	
	/**
	 * Resets the current connected gnss receiver
	 */
	public void resetReceiver() {
		
		mLifecycle.post(new Runnable() {
			
			@Override
			public void run() {
				
				mConnection.send(mPacketConverter.toPacket(PacketID.ResetRequest));
			}
		});
	}
	
	/**
	 * Powers down the current connected gnss receiver
	 */
	public void powerDownReceiver() {
		
		mLifecycle.post(new Runnable() {
			
			@Override
			public void run() {
				
				mConnection.send(mPacketConverter.toPacket(PacketID.PowerDownRequest));
			}
		});
	}

	/**
	 * Requests the connected receiver to install an option key
	 * @param optionKey the option key to install
	 */
	public void installOptionKey(final String optionKey) {
		
		// The key string is captured by the runnable and passed to InstallOptionRequest when the
		// handler runs, not when this method is called.
		mLifecycle.post(new Runnable() {
			
			@Override
			public void run() {
				
				mConnection.send(mPacketConverter.toPacket(new InstallOptionRequest(optionKey)));
			}
		});
	}
}
