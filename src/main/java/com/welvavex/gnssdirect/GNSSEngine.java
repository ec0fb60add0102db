package com.welvavex.gnssdirect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.welvavex.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChanged;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChangeset;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationChanging;
import com.welvavex.gnssdirect.dataobjects.ReceiverConfigurationDenied;
import com.welvavex.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.gnssdirect.dataobjects.ServiceError;
import com.welvavex.gnssdirect.dataobjects.TrackingState;
import com.welvavex.gnssdirect.dataobjects.WeekTime;
import com.welvavex.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.gnssdirect.enums.DisconnectedReason;
import com.welvavex.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.gnssdirect.enums.RTCSourceType;
import com.welvavex.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.gnssdirect.enums.ServiceErrorType;
import com.welvavex.gnssdirect.internal.ConnectRequest;
import com.welvavex.gnssdirect.internal.ConnectionManagement;
import com.welvavex.gnssdirect.internal.PacketTranslator;
import com.welvavex.gnssdirect.internal.ServiceConnection;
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
import com.welvavex.gnssdirect.listeners.ReceiverConfigurationDeniedListener;
import com.welvavex.gnssdirect.listeners.ReceiverOperationDeniedListener;
import com.welvavex.gnssdirect.listeners.ReceiverOperationOccurredListener;
import com.welvavex.gnssdirect.listeners.ReceiverOperationOccurringListener;
import com.welvavex.gnssdirect.listeners.ServiceErrorListener;
import com.welvavex.gnssdirect.listeners.TrackingStateListener;
import com.welvavex.gnssdirect.listeners.WeekTimeListener;

import java.io.Closeable;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
* GNSSEngine for GNSSDirect.
*/
public final class GNSSEngine {
	private static final String TAG = "GNSSENGINE";

	/** 
	* The connection state of the engine.
	*/
	private enum ConnectionState {
		/** The connection has been disconnected. */
		DISCONNECTED,
		/** The connection is in the process of connecting. */
		CONNECTING,
		/** The connection is established. */
		CONNECTED
	}

	private static final RealtimeSettings DEFAULT_REALTIME = new RealtimeSettings(
		new RTCSettings(RTCSourceType.NONE, RTCBackupSourceType.NONE),
		null,
		null,
		null,
		null);

  /**
  * The last configuration reported by the receiver.
  */
	private ReceiverConfiguration mCachedConfiguration;

	private Uri mConnectionDetails;
	private HardwareStatus mHardwareStatus;
	private PositionSolution mPositionSolution;
	private RTCStatusOmniSTAR mRTCOmniSTARStatus;
	private RTCStatusSBAS mRTCSBASStatus;
	private RTCStatus mRTCStatus;
	private RTCStatusITRFEpoch mRTCStatusITRFEpoch;
	private RTCStatusInternet mRTCStatusInternet;
	private boolean mReturnFromConnectMethod;
	private ServiceLocator mServiceLocator;
	private TrackingState mTrackingState;
	private WeekTime mWeekTime;
	private AuthorizationInfo mPendingAuthorizationInfo;
	private Context mContext;
	private final Object mConnectionLock;
	private final Set<ConnectedListener> mConnectedListeners;
	private final Set<ConnectFailedListener> mConnectFailedListeners;
	private final Set<ServiceErrorListener> mServiceErrorListeners;
	private final Set<DisconnectListener> mDisconnectListeners;
	private final Set<WeekTimeListener> mWeekTimeListeners;
	private final Set<PositionSolutionListener> mPositionSolutionListeners;
	private final Set<ReceiverConfigurationChangingListener> mConfigurationChangingListeners;
	private final Set<ReceiverConfigurationChangedListener> mConfigurationChangedListeners;
	private final Set<ReceiverConfigurationDeniedListener> mConfigurationDeniedListeners;
	private final Set<ReceiverOperationOccurringListener> mOperationOccurringListeners;
	private final Set<ReceiverOperationOccurredListener> mOperationOccurredListeners;
	private final Set<ReceiverOperationDeniedListener> mOperationDeniedListeners;
	private final Set<TrackingStateListener> mTrackingStateListeners;
	private final Set<HardwareStatusListener> mHardwareStatusListeners;
	private final Set<RTCStatusListener> mRTCStatusListeners;
	private final Set<RTCStatusInternetListener> mRTCStatusInternetListeners;
	private final Set<RTCStatusSBASListener> mRTCStatusSBASListeners;
	private final Set<RTCStatusITRFEpochListener> mRTCStatusITRFEpochListeners;
	private final Set<RTCStatusOmniSTARListener> mRTCStatusOmniSTARListeners;
	private final Set<RTXSubscriptionStatusListener> mRTXSubscriptionStatusListeners;
	private final ConcurrentMap<RTXSubscriptionType, RTXSubscription> mRTXSubscriptions;
	private ConnectionState mReceiverConnectionState;
	private ReceiverConfiguration mPendingConfiguration;
	private Handler mEngineHandler;
	private ServiceConnection mServiceConnection;
	private ConnectionManagement mConnectionManagement;
	private PacketTranslator mPacketTranslator;


  /**
  * Get the receiver configuration.
  * @return The receiver configuration.
  */
	public ReceiverConfiguration getReceiverConfiguration()
	{
		ReceiverConfiguration config = mCachedConfiguration;
		// Callers never get null. With nothing cached, or cached realtime settings that are null,
		// a new default configuration is returned.
		if(config == null || config.realtimeSettings() == null)
			return new ReceiverConfiguration();
		
		return config;
	}

  /**
  * Set the receiver configuration.
  * @param configuration The receiver configuration.
  */
	public void setReceiverConfiguration(ReceiverConfiguration configuration)
	{
		// The configuration is kept as pending and sent when the next connection is set up in
		// connectInternal. It is sent at once only while CONNECTED.
		mPendingConfiguration = configuration;
		if(isConnected())
			mConnectionManagement.configure(configuration);
	}

	/**
	* True if the engine is connected.
  * @return True if the engine is connected.
	*/
	public boolean isConnected()
	{
		return mReceiverConnectionState == ConnectionState.CONNECTED;
	}

	/**
	* Gets the hardware status.
  * @return The hardware status.
	*/
	public HardwareStatus hardwareStatus() {
		return mHardwareStatus;
	}

	/**
	* Gets the week time.
  * @return The week time.
	*/
	public WeekTime weekTime() {
		return mWeekTime;
	}

	/**
	* Gets the tracking state.
  * @return The tracking state.
	*/
	public TrackingState trackingState() {
		return mTrackingState;
	}

	/**
	* Gets the position solution.
  * @return The position solution.
	*/
	public PositionSolution positionSolution() {
		return mPositionSolution;
	}

	/**
	* Gets the RTC status.
  * @return The RTC status.
	*/
	public RTCStatus rtcStatus() {
		return mRTCStatus;
	}

	/**
	* Gets the RTC status for OmniSTAR.
  * @return The RTC status.
	*/
	public RTCStatusOmniSTAR rtcStatusOmniSTAR() {
		return mRTCOmniSTARStatus;
	}

	/**
	* Gets the RTC status SBAS.
  * @return The RTC status.
	*/
	public RTCStatusSBAS rtcStatusSBAS() {
		return mRTCSBASStatus;
	}

	/**
	* Gets the RTC status Internet.
  * @return The RTC status.
	*/
	public RTCStatusInternet rtcStatusInternet() {
		return mRTCStatusInternet;
	}

	/**
	* Gets the RTC status ITRF Epoch.
  * @return The RTC status.
	*/
	public RTCStatusITRFEpoch rtcStatusITRFEpoch() {
		return mRTCStatusITRFEpoch;
	}

	/**
	* Gets the RTX subscription status.
  * @return The RTX subscription status.
	*/
	public RTXSubscriptionStatus rtxSubscriptionStatus() {
		// The values are copied so the returned status does not change as new subscription packets
		// arrive. An empty map gives null rather than an empty status.
		List<RTXSubscription> subscriptions = new ArrayList<RTXSubscription>(mRTXSubscriptions.values());
		if(subscriptions.isEmpty())
			return null;

		return new RTXSubscriptionStatus(subscriptions);
	}

  /**
  * Adds a service error listener.
  * @param listener The service error listener.
  */
	public void addServiceErrorListener(ServiceErrorListener listener)
	{
		mServiceErrorListeners.add(listener);
	}

  /**
  * Removes a service error listener.
  * @param listener The service error listener.
  */
	public void removeServiceErrorListener(ServiceErrorListener listener)
	{
		mServiceErrorListeners.remove(listener);
	}

  /**
  * Adds a connected listener.
  * @param listener The connected listener.
  */
	public void addConnectedListener(ConnectedListener listener)
	{
		mConnectedListeners.add(listener);
	}

  /**
  * Removes a connected listener.
  * @param listener The connected listener.
  */
	public void removeConnectedListener(ConnectedListener listener)
	{
		mConnectedListeners.remove(listener);
	}

  /**
  * Adds a connection failed listener.
  * @param listener The connection failed listener.
  */
	public void addConnectFailedListener(ConnectFailedListener listener)
	{
		mConnectFailedListeners.add(listener);
	}

  /**
  * Removes a connection failed listener.
  * @param listener The connection failed listener.
  */
	public void removeConnectFailedListener(ConnectFailedListener listener)
	{
		mConnectFailedListeners.remove(listener);
	}

  /**
  * Adds a disconnected listener.
  * @param listener The disconnected listener.
  */
	public void addDisconnectListener(DisconnectListener listener)
	{
		mDisconnectListeners.add(listener);
	}

  /**
  * Removes a disconnected listener.
  * @param listener The disconnected listener.
  */
	public void removeDisconnectListener(DisconnectListener listener)
	{
		mDisconnectListeners.remove(listener);
	}

  /**
  * Adds a hardware status listener.
  * @param listener The hardware status listener.
  */
	public void addHardwareStatusListener(HardwareStatusListener listener)
	{
		mHardwareStatusListeners.add(listener);
	}

  /**
  * Removes a hardware status listener.
  * @param listener The hardware status listener.
  */
	public void removeHardwareStatusListener(HardwareStatusListener listener)
	{
		mHardwareStatusListeners.remove(listener);
	}

  /**
  * Adds a week time listener.
  * @param listener The week time listener.
  */
	public void addWeekTimeListener(WeekTimeListener listener)
	{
		mWeekTimeListeners.add(listener);
	}

  /**
  * Removes a week time listener.
  * @param listener The week time listener.
  */
	public void removeWeekTimeListener(WeekTimeListener listener)
	{
		mWeekTimeListeners.remove(listener);
	}

  /**
  * Adds a position solution listener.
  * @param listener The position solution listener.
  */
	public void addPositionSolutionListener(PositionSolutionListener listener)
	{
		mPositionSolutionListeners.add(listener);
	}

  /**
  * Removes a position solution listener.
  * @param listener The position solution listener.
  */
	public void removePositionSolutionListener(PositionSolutionListener listener)
	{
		mPositionSolutionListeners.remove(listener);
	}

  /**
  * Adds a receiver configuration changing listener.
  * @param listener The receiver configuration changing listener.
  */
	public void addConfigurationChangingListener(ReceiverConfigurationChangingListener listener)
	{
		mConfigurationChangingListeners.add(listener);
	}

  /**
  * Removes a receiver configuration changing listener.
  * @param listener The receiver configuration changing listener.
  */
	public void removeConfigurationChangingListener(ReceiverConfigurationChangingListener listener)
	{
		mConfigurationChangingListeners.remove(listener);
	}

  /**
  * Adds a receiver configuration changed listener.
  * @param listener The receiver configuration changed listener.
  */
	public void addConfigurationChangedListener(ReceiverConfigurationChangedListener listener)
	{
		mConfigurationChangedListeners.add(listener);
	}

  /**
  * Removes a receiver configuration changed listener.
  * @param listener The receiver configuration changed listener.
  */
	public void removeConfigurationChangedListener(ReceiverConfigurationChangedListener listener)
	{
		mConfigurationChangedListeners.remove(listener);
	}

  /**
  * Adds a receiver configuration change denied listener.
  * @param listener The receiver configuration change denied listener.
  */
	public void addConfigurationChangeDeniedListener(ReceiverConfigurationDeniedListener listener)
	{
		mConfigurationDeniedListeners.add(listener);
	}

  /**
  * Removes a receiver configuration change denied listener.
  * @param listener The receiver configuration change denied listener.
  */
	public void removeConfigurationChangeDeniedListener(ReceiverConfigurationDeniedListener listener)
	{
		mConfigurationDeniedListeners.remove(listener);
	}

  /**
  * Adds a receiver operation occurring listener.
  * @param listener The receiver operation occurring listener.
  */
	public void addOperationOccurringListener(ReceiverOperationOccurringListener listener)
	{
		mOperationOccurringListeners.add(listener);
	}

  /**
  * Removes a receiver operation occurring listener.
  * @param listener The receiver operation occurring listener.
  */
	public void removeOperationOccurringListener(ReceiverOperationOccurringListener listener)
	{
		mOperationOccurringListeners.remove(listener);
	}

  /**
  * Adds a receiver operation occurred listener.
  * @param listener The receiver operation occurred listener.
  */
	public void addOperationOccurredListener(ReceiverOperationOccurredListener listener)
	{
		mOperationOccurredListeners.add(listener);
	}

  /**
  * Removes a receiver operation occurred listener.
  * @param listener The receiver operation occurred listener.
  */
	public void removeOperationOccurredListener(ReceiverOperationOccurredListener listener)
	{
		mOperationOccurredListeners.remove(listener);
	}

  /**
  * Adds a receiver operation denied listener.
  * @param listener The receiver operation denied listener.
  */
	public void addOperationDeniedListener(ReceiverOperationDeniedListener listener)
	{
		mOperationDeniedListeners.add(listener);
	}

  /**
  * Removes a receiver operation denied listener.
  * @param listener The receiver operation denied listener.
  */
	public void removeOperationDeniedListener(ReceiverOperationDeniedListener listener)
	{
		mOperationDeniedListeners.remove(listener);
	}

  /**
  * Adds a tracking state listener.
  * @param listener The tracking state listener.
  */
	public void addTrackingStateListener(TrackingStateListener listener)
	{
		mTrackingStateListeners.add(listener);
	}

  /**
  * Removes a tracking state listener.
  * @param listener The tracking state listener.
  */
	public void removeTrackingStateListener(TrackingStateListener listener)
	{
		mTrackingStateListeners.remove(listener);
	}

  /**
  * Adds a RTC status Internet listener.
  * @param listener The RTC status Internet listener.
  */
	public void addRTCStatusInternetListener(RTCStatusInternetListener listener)
	{
		mRTCStatusInternetListeners.add(listener);
	}

  /**
  * Removes a RTC status Internet listener.
  * @param listener The RTC status Internet listener.
  */
	public void removeRTCStatusInternetListener(RTCStatusInternetListener listener)
	{
		mRTCStatusInternetListeners.remove(listener);
	}

  /**
  * Adds a RTC status listener.
  * @param listener The RTC status listener.
  */
	public void addRTCStatusListener(RTCStatusListener listener)
	{
		mRTCStatusListeners.add(listener);
	}

  /**
  * Removes a RTC status listener.
  * @param listener The RTC status listener.
  */
	public void removeRTCStatusListener(RTCStatusListener listener)
	{
		mRTCStatusListeners.remove(listener);
	}

  /**
  * Adds a RTC status SBAS listener.
  * @param listener The RTC status SBAS listener.
  */
	public void addRTCStatusSBASListener(RTCStatusSBASListener listener)
	{
		mRTCStatusSBASListeners.add(listener);
	}

  /**
  * Removes a RTC status SBAS listener.
  * @param listener The RTC status SBAS listener.
  */
	public void removeRTCStatusSBASListener(RTCStatusSBASListener listener)
	{
		mRTCStatusSBASListeners.remove(listener);
	}

  /**
  * Adds a RTC status ITRF Epoch listener.
  * @param listener The RTC status ITRF Epoch listener.
  */
	public void addRTCStatusITRFEpochListener(RTCStatusITRFEpochListener listener)
	{
		mRTCStatusITRFEpochListeners.add(listener);
	}

  /**
  * Removes a RTC status ITRF Epoch listener.
  * @param listener The RTC status ITRF Epoch listener.
  */
	public void removeRTCStatusITRFEpochListener(RTCStatusITRFEpochListener listener)
	{
		mRTCStatusITRFEpochListeners.remove(listener);
	}

  /**
  * Adds a RTC status OmniSTAR listener.
  * @param listener The RTC status OmniSTAR listener.
  */
	public void addRTCStatusOmniSTARListener(RTCStatusOmniSTARListener listener)
	{
		mRTCStatusOmniSTARListeners.add(listener);
	}

  /**
  * Removes a RTC status OmniSTAR listener.
  * @param listener The RTC status OmniSTAR listener.
  */
	public void removeRTCStatusOmniSTARListener(RTCStatusOmniSTARListener listener)
	{
		mRTCStatusOmniSTARListeners.remove(listener);
	}

  /**
  * Adds a RTX subscription status listener.
  * @param listener The RTX subscription status listener.
  */
	public void addRTXSubscriptionStatusListener(RTXSubscriptionStatusListener listener)
	{
		mRTXSubscriptionStatusListeners.add(listener);
	}

  /**
  * Removes a RTX subscription status listener.
  * @param listener The RTX subscription status listener.
  */
	public void removeRTXSubscriptionStatusListener(RTXSubscriptionStatusListener listener)
	{
		mRTXSubscriptionStatusListeners.remove(listener);
	}

	/**
	* Constructs the GNSSEngine.
	* @param authorizationInfo Authorization information for the service.
	* @param context Context for use when interacting with Android.
	*/
	public GNSSEngine(AuthorizationInfo authorizationInfo, Context context)
	{
		// Both arguments are required up front. The authorization info is sent on every connect
		// and the context is used to bind the locator service.
		if(authorizationInfo == null)
			throw new IllegalArgumentException("Authorization Information cannot be null.");
	
		if(context == null)
			throw new IllegalArgumentException("Context cannot be null.");

		mPendingAuthorizationInfo = authorizationInfo;
		mContext = context;
		
		mConnectionLock = new Object();

		// Copy-on-write sets let listeners be added or removed while a publish loop is iterating.
		// Adding the same listener twice has no effect.
		mConnectedListeners = new CopyOnWriteArraySet<ConnectedListener>();
		mConnectFailedListeners = new CopyOnWriteArraySet<ConnectFailedListener>();
		mServiceErrorListeners = new CopyOnWriteArraySet<ServiceErrorListener>();
		mDisconnectListeners = new CopyOnWriteArraySet<DisconnectListener>();
		mWeekTimeListeners = new CopyOnWriteArraySet<WeekTimeListener>();
		mPositionSolutionListeners = new CopyOnWriteArraySet<PositionSolutionListener>();
		mConfigurationChangingListeners = new CopyOnWriteArraySet<ReceiverConfigurationChangingListener>();
		mConfigurationChangedListeners = new CopyOnWriteArraySet<ReceiverConfigurationChangedListener>();
		mConfigurationDeniedListeners = new CopyOnWriteArraySet<ReceiverConfigurationDeniedListener>();
		mOperationOccurringListeners = new CopyOnWriteArraySet<ReceiverOperationOccurringListener>();
		mOperationOccurredListeners = new CopyOnWriteArraySet<ReceiverOperationOccurredListener>();
		mOperationDeniedListeners = new CopyOnWriteArraySet<ReceiverOperationDeniedListener>();
		mTrackingStateListeners = new CopyOnWriteArraySet<TrackingStateListener>();
		mHardwareStatusListeners = new CopyOnWriteArraySet<HardwareStatusListener>();
		mRTCStatusListeners = new CopyOnWriteArraySet<RTCStatusListener>();
		mRTCStatusInternetListeners = new CopyOnWriteArraySet<RTCStatusInternetListener>();
		mRTCStatusSBASListeners = new CopyOnWriteArraySet<RTCStatusSBASListener>();
		mRTCStatusITRFEpochListeners = new CopyOnWriteArraySet<RTCStatusITRFEpochListener>();
		mRTCStatusOmniSTARListeners = new CopyOnWriteArraySet<RTCStatusOmniSTARListener>();
		mRTXSubscriptionStatusListeners = new CopyOnWriteArraySet<RTXSubscriptionStatusListener>();
		// Concurrent because the engine thread writes subscriptions while callers of
		// rtxSubscriptionStatus may read them.
		mRTXSubscriptions = new ConcurrentHashMap<RTXSubscriptionType, RTXSubscription>();

		mReceiverConnectionState = ConnectionState.DISCONNECTED;
		mPendingConfiguration = null;

		mEngineHandler = null;
		mServiceConnection = null;
		mConnectionManagement = null;
		mPacketTranslator = null;
	}

  /**
  * Connect to the receiver.
  * @param connectionDetails The connection details.
  * @throws IllegalArgumentException If connectionDetails is null.
  */
	public void connect(@NonNull final Uri connectionDetails) throws IllegalStateException, IllegalArgumentException, InterruptedException
	{
		// connect only stores the details and binds the locator service, then returns. The result
		// comes later through the connected, connect-failed or service-error listeners.
		if (connectionDetails == null)
			throw new IllegalArgumentException("connectionDetails must not be null");
		
		mConnectionDetails = connectionDetails;

		if(mServiceLocator != null)
			mServiceLocator.close();
		mServiceLocator = new ServiceLocator(mContext); 
		mServiceLocator.locate();
	}

  /**
  * Powers down the receiver.
  */
	public void powerDown()
	{
		if(validateConnectionState())
			mPacketTranslator.powerDownReceiver();
	}

  /**
  * Resets the receiver.
  */
	public void reset()
	{
		if(validateConnectionState())
			mPacketTranslator.resetReceiver();
	}

  /**
  * Install an option on the receiver.
  * @param optionKey The option key.
  */
	public void installOption(String optionKey)
	{
		if(validateConnectionState())
			mPacketTranslator.installOptionKey(optionKey);
	}

  /**
  * Disconnect from the receiver.
  */
	public void disconnect()
	{
		// mPacketTranslator is only set from connectInternal until destroy(); with none there is
		// nothing to disconnect.
		PacketTranslator packetTranslator = mPacketTranslator;
		if(packetTranslator != null)
			packetTranslator.disconnect();
	}

	private void onLocated(final Uri connectionUri) throws IllegalStateException, IllegalArgumentException, InterruptedException {
		// A null location gives the same result as onNotLocated: connect-failed with
		// SERVICE_NOT_LOCATED, then teardown.
		if (connectionUri == null) {
			mConnectionDetails = null;
			publishConnectFailed(ConnectFailedReason.SERVICE_NOT_LOCATED);
			destroy();
			return;
		}

		// The saved connection details go on to connectInternal, which blocks until authorization
		// finishes or an error occurs.
		connectInternal(connectionUri, mConnectionDetails);
	}

	private void onNotLocated() {
		mConnectionDetails = null;
		publishConnectFailed(ConnectFailedReason.SERVICE_NOT_LOCATED);
		destroy();
	}

	private void onServiceError(ServiceErrorType errorType)
	{
		publishServiceError(new ServiceError(errorType));
		// Errors after onConnected are reported as a disconnect. Errors before that count as a
		// failed connect and also wake a connect call blocked in connectInternal. The service
		// error itself is always published first.
		if(mReceiverConnectionState == ConnectionState.CONNECTED)
			publishDisconnect(DisconnectedReason.SERVICE_ERROR);
		else
		{
			publishConnectFailed(ConnectFailedReason.SERVICE_ERROR);

			synchronized(mConnectionLock)
			{
				mReturnFromConnectMethod = true;
				mConnectionLock.notify();
			}
		}
		destroy();
	}

	private void connectInternal(@NonNull final Uri connectionLocationUri, @NonNull final Uri connectionDetails) throws IllegalStateException, IllegalArgumentException
	{
		if (connectionDetails == null)
		{
			destroy();
			throw new IllegalArgumentException("connectionDetails must not be null");
		}

		if (connectionLocationUri == null)
		{
			destroy();
			throw new IllegalArgumentException("Service Location Uri must not be null");
		}

		synchronized (mConnectionLock)
		{
			// A connect while CONNECTING or CONNECTED tears down the current connection before
			// throwing, so the engine ends up DISCONNECTED either way.
			if (mReceiverConnectionState != ConnectionState.DISCONNECTED)
			{
				destroy();
				throw new IllegalStateException("Can't call connect() as gnss engine is already connected to a receiver");
			}

			try
			{
				// Each connection gets its own handler thread. destroy() quits its looper, so a
				// later connect makes a new one.
				HandlerThread handlerThread = new HandlerThread("GNSSDirect GNSSEngine");
				handlerThread.start();
				Handler engineHandler = new Handler(handlerThread.getLooper());				
				ServiceConnection serviceConnection = new ServiceConnection();
				ConnectionManagement connectionManagement = new ConnectionManagement(serviceConnection, engineHandler);
				PacketTranslator packetTranslator = new PacketTranslator(serviceConnection, engineHandler, new ReceiverListener());

				serviceConnection.addConnectionListener(new ConnectionListener(), engineHandler);
				connectionManagement.setListener(new ManagementListener());

				// A configuration set while disconnected is queued here, before the service
				// starts, so it goes out on the new connection.
				if(mPendingConfiguration != null)
					connectionManagement.configure(mPendingConfiguration);

				// The new objects are stored in the fields before the socket opens so that
				// destroy(), called from the catch blocks or from a service error, can find and
				// tear them down.
				mEngineHandler = engineHandler;
				mServiceConnection = serviceConnection;
				mConnectionManagement = connectionManagement;
				mPacketTranslator = packetTranslator;

				// java.net.URI.getPort() returns -1 when the location has no port.
				// InetSocketAddress rejects that with IllegalArgumentException, which lands in the
				// catch below, reports a failed connect and destroys the new connection.
				URI connectionURI = new URI(connectionLocationUri.toString());
				String host = connectionURI.getHost();
				int port = connectionURI.getPort();
				InetSocketAddress socketAddress = new InetSocketAddress(host, port);
				// The flag and the CONNECTING state are set before open() and start() because
				// replies to start() look for CONNECTING. The flag is re-checked under the lock
				// before waiting, so a reply that comes before wait() is not lost.
				mReturnFromConnectMethod = false;
				mReceiverConnectionState = ConnectionState.CONNECTING;
				mServiceConnection.open(socketAddress);
				// This clears the cached receiver values listed in resetDataForConnection, so
				// getters return null until fresh packets arrive on the new connection.
				resetDataForConnection();
				mConnectionManagement.start(mPendingAuthorizationInfo);

				// Wait until authorization completes or a service error occurs.
				while(!mReturnFromConnectMethod)
				{
					// The wait releases mConnectionLock, which lets the AUTHORIZED branch of
					// onAuthorizationResponse or onServiceError enter their synchronized blocks,
					// set mReturnFromConnectMethod and notify. Those callbacks must therefore run
					// on a thread other than the one calling connectInternal, or this wait never
					// returns. The loop re-checks the flag, so a spurious wakeup keeps waiting.
					mConnectionLock.wait();
				}
			}
			catch(URISyntaxException ex)
			{			
				publishConnectFailed(ConnectFailedReason.BAD_URI);
				destroy();
			}
			catch(Exception ex)
			{
				publishConnectFailed(ConnectFailedReason.FAILED_TO_OPEN);
				destroy();
			}
		}
	}

	private void destroy()
	{
		// The state is set to DISCONNECTED first, even when there is nothing to close. Each part
		// is cleared as it is closed and a second call finds nothing left, so the connection,
		// handler thread and locator are torn down at most once per connection. The locator is
		// closed even when no connection was made.
		mReceiverConnectionState = ConnectionState.DISCONNECTED;

		ServiceConnection serviceConnection = mServiceConnection;
		mServiceConnection = null;

		if(serviceConnection != null)
		{
			try
			{
				serviceConnection.close();
			}
			catch(Exception ex) { }
		}

		if(mEngineHandler != null) try
		{
			// On API 18 and later, quitSafely lets messages already due on the engine thread
			// finish. quit() on older versions drops every pending message.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				Log.d(TAG, "Using quitSafely as SDK Version >= 18 (JellyBean MR2)");
				mEngineHandler.getLooper().quitSafely();
			}
			else
			{
				Log.d(TAG, "Using quit as SDK Version < 18 (JellyBean MR2)");
				mEngineHandler.getLooper().quit();
			}
		}
		catch(Exception ex) { }

		mEngineHandler = null;
		mServiceConnection = null;
		mConnectionManagement = null;
		mPacketTranslator = null;

		ServiceLocator serviceLocator = mServiceLocator;
		mServiceLocator = null;
		if(serviceLocator != null)
		{
			try
			{
				serviceLocator.close();
			}
			catch(Exception ex) { }
		}
	}

	private void resetDataForConnection()
	{
		mRTCStatus = null;
		mRTCOmniSTARStatus = null;
		mHardwareStatus = null;
		mWeekTime = null;
		mTrackingState = null;
		mPositionSolution = null;
		mRTCStatusInternet = null;
		mRTCSBASStatus = null;
		mRTCStatusITRFEpoch = null;
		mRTXSubscriptions.clear();
	}

	private boolean validateConnectionState()
	{
		boolean isNotAuthorized = false;
		synchronized(mConnectionLock)
		{
			// mConnectionDetails is cleared once authorization succeeds, so CONNECTING with null
			// details means authorized but still waiting for onConnected. That case throws, while
			// any other state that is not CONNECTED reports NOT_AUTHORIZED and returns false.
			if(mReceiverConnectionState == ConnectionState.CONNECTING && mConnectionDetails == null)
				throw new IllegalStateException("Not connected to a receiver");
				
			if(mReceiverConnectionState != ConnectionState.CONNECTED)
				isNotAuthorized = true;
		}

		// The service error is published outside the lock, so listener code never runs while
		// holding mConnectionLock.
		if(isNotAuthorized)
			publishServiceError(new ServiceError(ServiceErrorType.NOT_AUTHORIZED));

		return !isNotAuthorized;
	}

	private void publishServiceError(ServiceError error)
	{
		for(ServiceErrorListener listener : mServiceErrorListeners)
		{
			listener.onServiceError(error);
		}
	}

	private void publishConnectFailed(ConnectFailedReason reason)
	{
		for(ConnectFailedListener listener : mConnectFailedListeners)
		{
			listener.onConnectFailed(reason);
		}
	}

	private void publishDisconnect(DisconnectedReason reason)
	{
		for(DisconnectListener listener : mDisconnectListeners)
		{
			listener.onDisconnect(reason);
		}
	}


	private class ConnectionListener implements ServiceConnection.Listener
	{
		@Override
		public void onPacketRead(int packetID, byte[] packetBuffer) { }

		@Override
		public void onClosed(boolean abnormal)
		{
			// Only abnormal closes count as errors. A normal close, including the one destroy()
			// makes, is ignored, so teardown does not re-enter onServiceError and destroy.
			if(abnormal)
				GNSSEngine.this.onServiceError(ServiceErrorType.TIMEOUT);
		}
	}


	private class ManagementListener implements ConnectionManagement.Listener
	{
		@Override
		public void onPingTimeout()
		{
			GNSSEngine.this.onServiceError(ServiceErrorType.TIMEOUT);
		}

		@Override
		public void onAuthorizationResponse(AuthorizationResponse response)
		{
			Log.i(TAG, String.format("Authorization response: %s", response.name()));
			switch(response) {
				case AUTHORIZED:
					synchronized(mConnectionLock)
					{
						// The request is only acted on while CONNECTING, so a late or repeated
						// AUTHORIZED after a teardown is ignored. Clearing mConnectionDetails
						// marks the authorized stage that validateConnectionState checks.
						if(mReceiverConnectionState == ConnectionState.CONNECTING)
						{
							mPacketTranslator.connect(new ConnectRequest(mConnectionDetails)); 
							mConnectionDetails = null;
							mReturnFromConnectMethod = true;
							mConnectionLock.notify();
						}
					}
					break;
				case NOT_AUTHORIZED:
					GNSSEngine.this.onServiceError(ServiceErrorType.NOT_AUTHORIZED);
					break;
				case CLIENT_TOO_OLD:
					GNSSEngine.this.onServiceError(ServiceErrorType.CLIENT_NOT_SUPPORTED);
					break;
				default:
					break;
			}
		}
	
		@Override
		public void onRequestClientClose() { }
	
		@Override
		public void onUnauthorizedAccess()
		{
			GNSSEngine.this.onServiceError(ServiceErrorType.NOT_AUTHORIZED);
		}

		@Override
		public void onConfigurationDenied(ReceiverConfiguration configuration)
		{
			// Each listener gets a changeset from the last configuration the receiver reported to
			// the one it refused. The cache may be null before any configuration has been
			// reported.
			for(ReceiverConfigurationDeniedListener listener : mConfigurationDeniedListeners)
			{
				listener.onReceiverConfigurationDenied(
					new ReceiverConfigurationDenied(
						configuration,
						new ReceiverConfigurationChangeset(
							mCachedConfiguration, 
							configuration)));
			}
		}
	}


	private class ReceiverListener implements PacketTranslator.Listener
	{
		@Override
		public void onConnected(ReceiverDetails details)
		{
			// This is the only place the state becomes CONNECTED, so the commands behind
			// validateConnectionState are accepted only after the receiver confirms the connect
			// request.
			mReceiverConnectionState = ConnectionState.CONNECTED;

			for(ConnectedListener listener : mConnectedListeners)
			{
				listener.onConnected(details);
			}
		}

		@Override
		public void onDisconnect(DisconnectedReason reason) 
		{ 
			// Listeners are told before teardown. After destroy() the state is DISCONNECTED and
			// connect can be called again.
			publishDisconnect(reason);
			destroy();
		}

		@Override
		public void onConnectFailed(ConnectFailedReason reason)
		{
			publishConnectFailed(reason);
			destroy();
		}

		@Override
		public void onHardwareStatusReceived(HardwareStatus hardwareStatus)
		{
			mHardwareStatus = hardwareStatus;

			for(HardwareStatusListener listener : mHardwareStatusListeners)
			{
				listener.onHardwareStatusReceived(hardwareStatus);
			}
		}

		@Override
		public void onWeekTimeReceived(WeekTime weekTime)
		{
			mWeekTime = weekTime;

			for(WeekTimeListener listener : mWeekTimeListeners)
			{
				listener.onWeekTimeReceived(weekTime);
			}
		}

		@Override
		public void onTrackingStateReceived(TrackingState trackingState)
		{
			mTrackingState = trackingState;

			for(TrackingStateListener listener : mTrackingStateListeners)
			{
				listener.onTrackingStateReceived(trackingState);
			}
		}

		@Override
		public void onPositionSolutionReceived(PositionSolution positionSolution)
		{
			mPositionSolution = positionSolution;

			for(PositionSolutionListener listener : mPositionSolutionListeners)
			{
				listener.onPositionSolutionReceived(positionSolution);
			}
		}

		@Override
		public void onRTCStatusReceived(RTCStatus rtcStatus)
		{
			mRTCStatus = rtcStatus;

			for(RTCStatusListener listener : mRTCStatusListeners)
			{
				listener.onRTCStatusReceived(rtcStatus);
			}
		}

		@Override
		public void onInternetStatusReceived(RTCStatusInternet internetStatus)
		{
			mRTCStatusInternet = internetStatus;

			for(RTCStatusInternetListener listener : mRTCStatusInternetListeners)
			{
				listener.onInternetStatusReceived(internetStatus);
			}
		}

		@Override
		public void onSBASStatusReceived(RTCStatusSBAS sbasStatus)
		{
			mRTCSBASStatus = sbasStatus;

			for(RTCStatusSBASListener listener : mRTCStatusSBASListeners)
			{
				listener.onSBASStatusReceived(sbasStatus);
			}
		}

		@Override
		public void onITRFEpochStatusReceived(RTCStatusITRFEpoch epochStatus)
		{
			mRTCStatusITRFEpoch = epochStatus;

			for(RTCStatusITRFEpochListener listener : mRTCStatusITRFEpochListeners)
			{
				listener.onITRFEpochStatusReceived(epochStatus);
			}
		}

		@Override
		public void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR rtcStatusOmniSTAR)
		{
			mRTCOmniSTARStatus = rtcStatusOmniSTAR;

			for(RTCStatusOmniSTARListener listener : mRTCStatusOmniSTARListeners)
			{
				listener.onRTCStatusOmniSTARReceived(rtcStatusOmniSTAR);
			}
		}

		@Override
		public void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus rtxSubscriptionStatus)
		{
			// Subscriptions are keyed by type, so a newer entry replaces the older one of the same
			// type. Types left out of a later status keep their last value until
			// resetDataForConnection clears the map.
			for(RTXSubscription subscription : rtxSubscriptionStatus.subscriptions())
				mRTXSubscriptions.put(subscription.type(), subscription);

			for(RTXSubscriptionStatusListener listener : mRTXSubscriptionStatusListeners)
			{
				listener.onRTXSubscriptionStatusReceived(rtxSubscriptionStatus);
			}
		}

		@Override
		public void onConfigurationChanging(ReceiverConfigurationChanging configurationChanging)
		{
			// Same rule as onConfigurationChanged: a null attempted realtime setting is replaced
			// by a default configuration before listeners see it.
			if(configurationChanging.attempted().realtimeSettings() == null)
			{
				configurationChanging = new ReceiverConfigurationChanging(
					new ReceiverConfiguration(),
					configurationChanging.attemptedChanges());
			}

			for(ReceiverConfigurationChangingListener listener : mConfigurationChangingListeners)
			{
				listener.onConfigurationChanging(configurationChanging);
			}
		}

		@Override
		public void onConfigurationChanged(ReceiverConfigurationChanged configurationChanged)
		{
			// The receiver's reported configuration also becomes the pending one, so the next
			// connectInternal re-applies it instead of an older value from
			// setReceiverConfiguration.
			mPendingConfiguration = mCachedConfiguration = configurationChanged.current();
			
			// Listeners never see a configuration with null realtime settings; a default
			// ReceiverConfiguration replaces it. mCachedConfiguration still keeps the raw value,
			// and getReceiverConfiguration does its own substitution.
			if(configurationChanged.current().realtimeSettings() == null)
			{
				configurationChanged = new ReceiverConfigurationChanged(
					new ReceiverConfiguration(),
					configurationChanged.currentChanges());
			}

			for(ReceiverConfigurationChangedListener listener : mConfigurationChangedListeners)
			{
				listener.onConfigurationChanged(configurationChanged);
			}
		}

		@Override
		public void onOperationOccurring(ReceiverOperationOccurring ro)
		{
			for(ReceiverOperationOccurringListener listener : mOperationOccurringListeners)
			{
				listener.onOperationOccurring(ro);
			}
		}

		@Override
		public void onOperationOccurred(ReceiverOperationOccurred ro)
		{
			for(ReceiverOperationOccurredListener listener : mOperationOccurredListeners)
			{
				listener.onOperationOccurred(ro);
			}
		}

		@Override
		public void onOperationDenied(ReceiverOperationDenied rod)
		{
			for(ReceiverOperationDeniedListener listener : mOperationDeniedListeners)
			{
				listener.onOperationDenied(rod);
			}
		}
	}
	
	// This creates an instance of the IGNSSDirectService and binds to it. 
	// Once connected will get the service location data from it.
	public final class ServiceLocator implements Closeable, android.content.ServiceConnection
	{
		private static final String TAG = "GNSSDirectServiceLocator";
	
		private Context mContext = null;
		private IGNSSDirectService mServiceLocator = null;
		private boolean mIsBound = false;
		
		public ServiceLocator(Context context) {
			mContext = context;			
		}
		
		public void locate() {
			bindService();
		}
		
		@Override
		public void close()
		{
			unbindService();
		}

		private void bindService() {
			// Unbinding first means a second locate() does not leave an older binding behind.
			if(mIsBound)
				unbindService();
			
			// The flag is set before bindService so close() unbinds even if onServiceConnected
			// never arrives.
			mIsBound = true;
			Intent intent = new Intent("com.welvavex.gnssdirect.GNSSServiceIntent");
			intent.setComponent(new ComponentName("com.welvavex.gnssdirect", "com.welvavex.gnssdirect.GNSSService"));
			mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);			
		}
		
		private void unbindService() {
			if(!mIsBound)
				return;
			
			mIsBound = false;
			mContext.unbindService(this);
		}		
		
		// function is called once the connection to the service is established 
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mServiceLocator = IGNSSDirectService.Stub.asInterface(binder);
			Uri serviceUri = null;
			boolean success = false;	
			
			try {
				// The V6 address is preferred. The other address is only tried when the V6 one is
				// null or empty, and neither being usable counts as not located.
				String serverAddress = mServiceLocator.getServiceUriV6();
				
				if (serverAddress == null || serverAddress.isEmpty())
					serverAddress = mServiceLocator.getServiceUri();
				if (serverAddress != null && !serverAddress.isEmpty()) {
					serviceUri = Uri.parse(serverAddress);
					success = true;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			if(success) {
				// onLocated blocks in connectInternal until authorization finishes or an error
				// occurs, so this callback does not return until then.
				// A connect while connected makes connectInternal throw after its teardown; it is
				// caught here so that it does not escape this callback on the main thread.
				try { GNSSEngine.this.onLocated(serviceUri); } 
				catch(final Exception e) { }
			} else {
				try { GNSSEngine.this.onNotLocated(); } 
				catch(Exception e) { }
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the flag makes a later close() skip unbindService.
			mIsBound = false;
			mServiceLocator = null;
		}
	}
	
}
