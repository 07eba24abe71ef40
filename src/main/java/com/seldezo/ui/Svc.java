/*
 * Runs as the app's long-lived Android service and reacts to every event from the PTT bus by
 * refreshing the status notification, home-screen widgets, the SDK helper, warnings and location
 * tracking. onCreate subscribes to the bus, sets the static created and startupPending flags and
 * enters the foreground. onStartCommand publishes the static instance, marks the service started
 * and tries a one-time sign-in. Once a core client exists and app init is done,
 * concludeInstanceCreation wires config observers, broadcast receivers, audio, Bluetooth and
 * emergency handling. updateServiceState uses isServiceNeeded and the bound flag to either stop
 * the service or keep it in the foreground, and onDestroy undoes this setup.
 */
package com.seldezo.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.pttbuttons.ConnectedPttButton;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.LocationListener2;
import com.seldezo.client.core.LocationTracker;
import com.seldezo.client.core.VoiceMessagePlayback;
import com.seldezo.client.core.PttEventSender;
import com.seldezo.client.core.analytics.VerificationUserPropertiesSupplier;
import com.seldezo.client.core.events.AccountEvent2;
import com.seldezo.client.core.events.AccountFlagsEvent;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.events.MessageActionEvent;
import com.seldezo.client.core.events.MessageInContextEvent;
import com.seldezo.client.core.events.NotificationsTypeEvent;
import com.seldezo.client.core.events.ContactMessageEvent;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.SignInMode;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.WorkflowType;
import com.seldezo.core.UiManager;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.analytics.SignInSource;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothConnectionState;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLinkType;
import com.seldezo.core.permissions.PermissionState;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.di.ForegroundScope;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.EmergencyReceivedEndEvent;
import com.seldezo.events.EmergencySenderModeChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.events.MessageEvent;
import com.seldezo.events.MessageOutStartAttemptEvent;
import com.seldezo.events.MessageSendFailedEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.events.SignInFailedEvent;
import com.seldezo.events.TextNoticeType;
import com.seldezo.IPtt;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.lifecycle.ForegroundMode;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.LocationConfig;
import com.seldezo.location.LocationFix;
import com.seldezo.location.LocationManager;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.messages.restrictions.IncomingMessageRestriction;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.EmergencyController;
import com.seldezo.platform.OverlayPermissionHelper;
import com.seldezo.platform.audio.AgcRegistry;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.PowerOffReceiver;
import com.seldezo.platform.buttons.SeuicKeyListener;
import com.seldezo.platform.input.PttButtonDispatcher;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.DefaultPttConnectionMonitor;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonAutoAddRemove;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.sdk.PermissionsActivity;
import com.seldezo.speech.VoiceCommands;
import com.seldezo.speech.VoiceCommandsEnabledUseCase;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;
import com.seldezo.ui.introflow.UserCategorizationFlow;
import com.seldezo.ui.notifications.NotificationHelper;
import com.seldezo.ui.notifications.NotificationItemImpl;
import com.seldezo.ui.notifications.StatusNotification;
import com.seldezo.util.BatteryOptimizationHelper;
import com.seldezo.util.BatteryStatus;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.LongHolder;

import dagger.Lazy;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * The foreground service that keeps the app alive when the UI is not in use.
 */
public class Svc
			extends InjectableService
			implements LocationListener2, PowerManager.PowerManagerTimerCallback, SeldezoForegroundService, ForegroundBackgroundHandler {

	// Extras.
	public static final String EXTRA_DISABLE_AUTO_SIGN_IN = "disableAutoSignIn"; //$NON-NLS-1$
	/**
	 * Both extras are read as booleans that default to false. The disable flag makes signInOnStart
	 * end the startup phase without signing in, and the foreground-check flag feeds the microphone
	 * decision in enterForeground.
	 */
	public static final String EXTRA_REQUIRE_FOREGROUND_CHECK = "requireForegroundCheck"; //$NON-NLS-1$

	// Settings preferences keys
	private static final String STATUS_NOTIFICATION_ID_KEY = "status_notification_id";

	/**
	 * Status notification IDs rotate through this inclusive range of eleven values. Each new
	 * status notification takes the next ID, and the one before it is cancelled first.
	 */
	private static final int STATUS_NOTIFICATION_ID_MIN = 4112;
	private static final int STATUS_NOTIFICATION_ID_MAX = 4122;
	/**
	 * A value of -1 means the last used ID has not been read yet. The field is static, so it
	 * outlives a single service object within the process, and after the first
	 * nextStatusNotificationId call it mirrors the persisted value.
	 */
	private static int cachedStatusNotificationId = -1;

	/**
	 * The two warning notifications use fixed IDs below the status range, so they cannot collide
	 * with the rotating status notification ID.
	 */
	private static final int BATTERY_NOTIFICATION_ID = 4098;
	private static final int OVERLAYS_NOTIFICATION_ID = 4099;
	/**
	 * Minimum gap between two status notification refreshes driven by event 28. Requests that
	 * arrive closer together are folded into one timer-driven refresh.
	 */
	private static final long ONE_SECOND_MS = 1000;									// 1 second in milliseconds
	/**
	 * Compared against the timestamp of an outgoing MessageActionEvent; an outgoing message below
	 * this value does not count as the first sent message.
	 */
	private static final long MESSAGE_OUT_MIN_DURATION_MS = 3000;					// 3 seconds in milliseconds
	/**
	 * Only a connectivity broadcast arriving within this many milliseconds of the receiver's
	 * registration is reported to the starter as the initial network info.
	 */
	private static final int CONNECTIVITY_WINDOW_MS = 5000;

	/**
	 * Set in onStartCommand and cleared at the end of onDestroy. It stays null between onCreate
	 * and the first start command, so the power receiver and isStarted treat that window as not
	 * started.
	 */
	private static Svc instance;
	/**
	 * created is true from onCreate until onDestroy. startupPending is set in onCreate and cleared
	 * by signInOnStart; while it is set, isServiceNeeded reports true whenever auto-start is
	 * enabled.
	 */
	private static boolean created;
	private static boolean startupPending;

	private StatusNotification statusNotification;
	private NotificationHelper batteryNotification;
	private NotificationHelper overlaysNotification;
	private BroadcastReceiver connectivityReceiver;
	private BroadcastReceiver storageReceiver;
	private BroadcastReceiver ringerReceiver;
	private BroadcastReceiver powerReceiver;
	private boolean batteryWarningActive;
	private boolean overlaysWarningActive;
	private boolean sdCardMounted;
	private boolean started;
	private boolean bound;
	private IPtt.PttStub binder;
	/**
	 * Set by stayAwake and consumed by the stay-awake timer callback, which then returns after
	 * clearing it. concludeInstanceCreation also clears it.
	 */
	private boolean skipNextTimerCallback;
	/**
	 * Holds the running stay-awake timer ID, or -1 when there is none. The holder object also
	 * serves as the lock for every read and write of that ID.
	 */
	private final LongHolder stayAwakeTimerId = new LongHolder(-1);
	/**
	 * Holds the callback built lazily by getTimerCallback, so each stay-awake timer reuses the
	 * same callback object.
	 */
	private PowerManager.PowerManagerTimerCallback registerRingerReceiverUpdates;
	/**
	 * Elapsed-realtime value at which the connectivity receiver was registered. It is reset to 0
	 * after the first broadcast and on unregister, so later broadcasts report false.
	 */
	private long connectivityWindowStart;
	/**
	 * Non-null only while a location subscription is active. Reads and writes happen under
	 * stateLock.
	 */
	private LocationTracker locationListener;
	/**
	 * Limits signInOnStart to one real attempt per service object. onDestroy resets it.
	 */
	private boolean signInAttempted;
	/**
	 * Limits concludeInstanceCreation to a single run once a client exists, including the
	 * locked-out path.
	 */
	private boolean appInitComplete;
	private boolean disableAutoSignIn;
	/**
	 * Set by checkInstallDay when no install day is stored yet. concludeInstanceCreation reads it
	 * right afterwards to store the voice tracking start time.
	 */
	private boolean firstRun;
	private PowerOffReceiver powerOffReceiver;
	private ConfigEntry<Boolean> widgetsStatusEntry;
	private ConfigEntry<Boolean> alwaysShowNotificationEntry;
	/**
	 * When false, isServiceNeeded returns false before any other check, even during startup.
	 * setAutoStart changes it and then re-evaluates the service state.
	 */
	private boolean autoSignInEnabled = true;
	/**
	 * Guards locationListener and the power receiver registration. Location tracking can be
	 * changed both from the power receiver and from PTT events.
	 */
	private final Object stateLock = new Object();
	private ConfigEntry<Boolean> inactivityEntry;
	private ConfigEntry<Boolean> statusNotificationEntry;
	private UpdateListener serviceHelper;
	/**
	 * Becomes true only after startForeground succeeds in enterForeground, and false when
	 * setForegroundEnabled leaves the foreground. A failed attempt therefore leaves it false, so
	 * the next request tries again.
	 */
	private boolean foregroundActive;
	/**
	 * Elapsed time of the last event-28 refresh request. Used with pendingNotificationUpdate,
	 * which holds the throttle timer ID and is 0 when no timer is pending.
	 */
	private long lastNotificationUpdate;
	private long pendingNotificationUpdate;
	/**
	 * Main-thread scope for the unread and invitation count flows collected in
	 * concludeInstanceCreation. onDestroy cancels it.
	 */
	private CoroutineScope stateScope;
	@Inject protected Logger _logger;
	@Inject protected Config _config;
	@Inject protected Lazy<DisplayNames> _displayNamesProvider;
	@ForegroundScope
	@Inject protected Runner _uiRunner;
	@Inject protected Lazy<PttButtonDispatcher> _buttonCallbackProvider;
	/**
	 * Holds the bus subscription made in onCreate; cancelling this scope in onDestroy stops
	 * delivery to onPttEvent.
	 */
	private CoroutineScope pttBusScope;
	@Inject protected Provider<PttKeyProcessor> _pttKeyProcessorProvider;
	@Inject protected Provider<EmergencyController> _emergencyHelper;
	@Inject protected LanguageManager _languageManager;
	@Inject protected Provider<MessageManager> _messageManagerProvider;
	@Inject protected Provider<PttButtons> _pttButtonsProvider;
	@Inject protected Provider<InactivityTimer> _inactivityTimerProvider;
	@Inject protected Provider<AudioManager> _audioManagerProvider;
	@Inject protected Lazy<Emergency> _emergencyProvider;
	@Inject protected Lazy<VoiceCommands> _voiceCommands;
	@Inject protected Lazy<BluetoothLeClientInterface> _bleClient;
	@Inject protected Lazy<PttBus> _pttBusProvider;
	@Inject protected Provider<GetActiveAccountUseCase> _getActiveAccount;
	@Inject protected UiManager _uiManager;
	@Inject protected Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider;
	@Inject protected Overlays _overlays;
	@Inject protected Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;
	@Inject protected Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider;
	@Inject protected UserCategorizationFlow _userCategorizationManager;
	@Inject protected Lazy<PluginRegistry> _pluginRegistryProvider;
	@Inject protected Lazy<MessageNotificationManager> _messageNotificationManagerProvider;
	@Inject protected Provider<AnalyticsController> _analytics;
	@Inject protected WidgetManager _widgetsManager;
	@Inject protected Provider<SdkHelper> _sdkHelperProvider;
	@Inject protected Lazy<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider;
	@Inject protected Diagnostics _diagnostics;
	@Inject protected Shifts _shifts;
	@Inject protected Lazy<LocationManager> _locationManagerProvider;
	@Inject protected PersistingStorage _persistingStorage;
	@Inject protected Lazy<PendingNotificationManager> _contactInvitationNotificationManagerProvider;
	@Inject protected Lazy<PttButtonAutoAddRemove> _pttButtonAutoAddRemoveProvider;
	@Inject protected SeldezoStarter _appInit;
	@Inject protected Provider<SignInManager> _signInManagerProvider;
	@Inject protected VoiceCommandsEnabledUseCase _voiceCommandsEnabledUseCase;
	/**
	 * Scope for the voice-commands-enabled flow collected at the end of onCreate. onDestroy
	 * cancels it and sets it to null.
	 */
	private CoroutineScope voiceCommandsScope;

	/**
	 * Returns true when no core client exists. Otherwise it returns true only if the foreground
	 * activity tracker reports foreground or the client has a command running. isServiceNeeded and
	 * onDestroy both use it.
	 */
	private boolean canRunService() {
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return true;
		}
		return ServiceLocator.getForegroundActivityTracker().isForeground() || client.isCommandRunning();
	}

	/**
	 * Tracking counts as started once the start time entry exists. saveVoiceTrackingStart writes
	 * that entry, and only on the first run.
	 */
	private boolean isVoiceTrackingStarted() {
		return _config.hasEntryValue("startTrackVoiceMessagesTime"); //$NON-NLS-1$
	}

	/**
	 * Each refresh helper first updates the SDK helper when the provider returns one, then the
	 * widgets. The variants differ only in which SDK helper state they update.
	 */
	private void refreshWidgetsStatus() {
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.updateStatus();
		}
		_widgetsManager.refreshStatus();
	}

	private void refreshWidgetsOnline() {
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.updateOnlineState();
		}
		_widgetsManager.refreshStatus();
	}

	/**
	 * Besides the selected contact and unbound widgets, this also refreshes the status
	 * notification. Several events and the startup and shutdown sequences rely on that.
	 */
	private void refreshWidgetsAndHelper() {
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.updateSelectedContact();
		}
		_widgetsManager.updateUnboundWidgets();
		updateStatusNotification();
	}

	private void refreshWidgets() {
		_widgetsManager.refreshStatus();
	}

	/**
	 * Also calls serviceHelper.onUpdate. serviceHelper is created in onCreate, so this helper can
	 * only run after creation.
	 */
	private void refreshWidgetsAndStop() {
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.updateMessageState();
		}
		_widgetsManager.refreshStatus();
		serviceHelper.onUpdate();
	}

	/**
	 * The connection is started only when the UI manager is initialized. stopBlueParrott in
	 * onDestroy stops it whether or not it was started.
	 */
	private void startBlueParrottIfVisible() {
		if (!_uiManager.isInitialized()) {
			return;
		}
		BlueParrottSdkConnection blueParrottSdkConnection = _blueParrottSdkConnectionProvider.get();
		blueParrottSdkConnection.start();
	}

	/**
	 * Stores whole seconds since tracking started; the integer division truncates. For example, a
	 * start of 1,000,000 ms and a local time of 1,045,500 ms store 45. A stored start of 0 means
	 * there is nothing to measure, so the method returns.
	 */
	private void recordFirstMessageReceived() {
		long startTime = _config.getEntryLong("startTrackVoiceMessagesTime"); //$NON-NLS-1$
		if (startTime == 0) {
			return;
		}
		long timeToFirstIncomingMessage = (ServerClock.getLocalTime() - startTime) / 1000;
		_config.setLongValue("timeBeforeFirstReceivedMessage", timeToFirstIncomingMessage); //$NON-NLS-1$
		_logger.info("First message received"); //$NON-NLS-1$
		PttEventSender.postEvent(177, _networkEnvironmentProvider.get().getPttBus());
	}

	/**
	 * Mirrors recordFirstMessageReceived for the sent direction, storing its own entry and posting
	 * its own event code to the bus.
	 */
	private void recordFirstMessageSent() {
		long startTime = _config.getEntryLong("startTrackVoiceMessagesTime"); //$NON-NLS-1$
		if (startTime == 0) {
			return;
		}
		long timeToFirstOutgoingMessage = (ServerClock.getLocalTime() - startTime) / 1000;
		_config.setLongValue("timeBeforeFirstSentMessage", timeToFirstOutgoingMessage); //$NON-NLS-1$
		_logger.info("First message sent"); //$NON-NLS-1$
		PttEventSender.postEvent(176, _networkEnvironmentProvider.get().getPttBus());
	}

	/**
	 * Reached through event 175. It covers the case where the UI manager was not yet initialized
	 * when onCreate ran.
	 */
	private void onAppInitComplete() {
		_logger.info("(SVC) App init complete"); //$NON-NLS-1$
		concludeInstanceCreation();
	}

	private void refreshAllNotifications() {
		updateStatusNotification();
		updateBatteryOptimizationWarning();
		updateOverlaysWarning();
	}

	private void stopBlueParrott() {
		BlueParrottSdkConnection blueParrottSdkConnection = _blueParrottSdkConnectionProvider.get();
		blueParrottSdkConnection.stop();
	}

	/**
	 * Runs when an outgoing message is attempted (event 71). It proceeds only if config boolean
	 * setting 28 is on and an active account exists. The account must have status 3 or 4, or the
	 * login server connector must be connected. The sign-in manager then gets status 2 with false
	 * and is resumed.
	 */
	private void autoSignInIfNeeded() {
		if (!_config.getBooleanSetting28().getValue()) {
			return;
		}

		Account a = _getActiveAccount.get().invoke();
		if (a == null) {
			return;
		}

		int status = a.getStatus();
		boolean canSignIn =
				status == 4
				|| status == 3
				|| _networkEnvironmentProvider.get().getLoginServerConnector().isConnected();
		if (!canSignIn) {
			return;
		}

		SignInManager manager = _signInManagerProvider.get();
		manager.setStatus(2, false);
		manager.resume();
	}

	/**
	 * The order of checks sets the priority. A false autoSignInEnabled beats everything;
	 * startupPending beats creation, lockout and foreground state. For example, during onCreate
	 * before sign-in, created and startupPending are both true, so the service counts as needed
	 * even with no UI in the foreground.
	 */
	private boolean isServiceNeeded() {
		if (!autoSignInEnabled) {
			return false;
		}
		if (startupPending) {
			return true;
		}
		if (!created) {
			return false;
		}
		if (_pluginRegistryProvider.get().getActiveItems().getValue().contains(SignInMode.lockedOut)) {
			return false;
		}
		if (!canRunService()) {
			return false;
		}
		return true;
	}

	/**
	 * A null check makes registration happen only once. Example: registered at 10,000 ms elapsed
	 * and broadcast at 12,000 ms gives 2,000 ≤ 5,000, so true is passed. The window start is then
	 * reset to 0, so every later broadcast passes false.
	 */
	private void registerConnectivityReceiver() {
		if (this.connectivityReceiver != null) {
			return;
		}
		this.connectivityWindowStart = ServerClock.elapsedRealtime();
		this.connectivityReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				_appInit.handleInitialNetworkInfo(
						(connectivityWindowStart != 0) && ((ServerClock.elapsedRealtime() - connectivityWindowStart) <= CONNECTIVITY_WINDOW_MS));
				connectivityWindowStart = 0;
			}
		};
		IntentFilter f = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		PackageUtils.registerPrivateReceiver(this, this.connectivityReceiver, f);
	}

	/**
	 * Registered only while pinned location tracking runs. Each charger change is logged and
	 * location tracking is re-evaluated through the static instance, which is skipped when no
	 * instance is published.
	 */
	private void registerPowerReceiver() {
		if (this.powerReceiver != null)
			return;

		this.powerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
					_logger.info("Power connected"); //$NON-NLS-1$
				}
				else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
					_logger.info("Power disconnected"); //$NON-NLS-1$
				}

				Svc svc = instance;
				if (svc != null) {
					svc.updateLocationTracking();
				}
			}
		};
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_POWER_CONNECTED);
		f.addAction(Intent.ACTION_POWER_DISCONNECTED);
		PackageUtils.registerPrivateReceiver(this, this.powerReceiver, f);
	}

	/**
	 * One receiver serves four actions. A ringer mode change calls updateRingerMode with true and
	 * an interruption filter change calls it with false. Time and time zone changes reset the
	 * ServerClock formats.
	 */
	private void registerRingerReceiver() {
		if (this.ringerReceiver != null) {
			return;
		}
		this.ringerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (android.media.AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
					updateRingerMode(true);
					return;
				}
				if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
					ServerClock.resetFormats();
					return;
				}
				if (Intent.ACTION_TIME_CHANGED.equals(action)) {
					ServerClock.resetFormats();
					return;
				}
				if (NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED.equals(action)) {
					updateRingerMode(false);
					return;
				}
			}
		};
		IntentFilter f = new IntentFilter(android.media.AudioManager.RINGER_MODE_CHANGED_ACTION);
		f.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		f.addAction(Intent.ACTION_TIME_CHANGED);
		f.addAction(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED);
		PackageUtils.registerPrivateReceiver(this, this.ringerReceiver, f);
	}

	private void startSdkHelper() {
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.start();
		}
	}

	private void registerPowerOffReceiver() {
		if (this.powerOffReceiver != null) {
			return;
		}
		this.powerOffReceiver = new PowerOffReceiver();
		PackageUtils.registerPrivateReceiver(this, this.powerOffReceiver, PowerOffReceiver.createIntentFilter());
	}

	/**
	 * The current storage availability is recorded before registering. The receiver acts only when
	 * availability flips, so a burst of broadcasts for the same state, such as eject followed by
	 * unmount, reaches the client once.
	 */
	private void registerStorageReceiver() {
		if (this.storageReceiver != null) {
			return;
		}
		this.sdCardMounted = ImageUtils.isExternalStorageAvailable();
		this.storageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				boolean mounted = ImageUtils.isExternalStorageAvailable();
				if (mounted == sdCardMounted) {
					return;
				}
				sdCardMounted = mounted;
				if (mounted) {
					_logger.info("(SVC) SD card inserted"); //$NON-NLS-1$
				}
				else {
					_logger.info("(SVC) SD card removed"); //$NON-NLS-1$
				}
				CoreClient client = ClientHolder.getClient();
				if (client != null) {
					client.onStorageChanged();
				}
			}
		};
		IntentFilter f = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		try {
			f.addAction(Intent.ACTION_MEDIA_REMOVED);
			f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			f.addAction(Intent.ACTION_MEDIA_EJECT);
			f.addAction(Intent.ACTION_MEDIA_SHARED);
			f.addAction(Intent.ACTION_UMS_CONNECTED);
			f.addAction(Intent.ACTION_UMS_DISCONNECTED);
			// Media broadcasts carry a file: data URI, so without this scheme the filter would
			// match none of them. Any failure while building or registering the filter is logged
			// rather than thrown.
			f.addDataScheme(ContentResolver.SCHEME_FILE);
			PackageUtils.registerPrivateReceiver(this, this.storageReceiver, f);
		}
		catch (Throwable ignore) {
			_logger.error("Failed to configure SD storage receiver", ignore); //$NON-NLS-1$
		}
	}

	/**
	 * Creates the binder on first bind and returns the same object on every later bind.
	 */
	private IPtt.PttStub getBinder() {
		if (this.binder != null) {
			return this.binder;
		}
		this.binder = new SeldezoUiBase();
		return this.binder;
	}

	/**
	 * A null or empty task falls back to the client account's name. Without a client nothing is
	 * updated.
	 */
	private void updateMessageNotification(String task) {
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}

		MessageNotificationManager messageNotificationManager = _messageNotificationManagerProvider.get();
		messageNotificationManager.updateForContact(ImageUtils.isEmpty((CharSequence)task) ? client.getAccount().getName() : task);
	}

	/**
	 * Config observers only post work to the UI runner, so each refresh runs there and not inside
	 * the observer callback.
	 */
	private void onStatusConfigChanged(ConfigEntry<?> entry) {
		_uiRunner.post(this::updateStatusNotification);
	}

	private void onWidgetsConfigChanged(ConfigEntry<?> entry) {
		_uiRunner.post(_widgetsManager::refreshWidgetIds);
	}

	private void onWidgetsStatusConfigChanged(ConfigEntry<?> entry) {
		_uiRunner.post(this::refreshWidgetsStatus);
	}

	/**
	 * The pinned state comes from isAlwaysShowNotification, which is false unless the service
	 * exists, the notification is visible and a client exists.
	 */
	private void onAlwaysShowNotificationConfigChanged(ConfigEntry<?> entry) {
		_uiRunner.post(() -> {
			StatusNotification n = this.statusNotification;
			if (n == null) {
				return;
			}
			n.setPinned(isAlwaysShowNotification());
			this.statusNotification.update();
		});
	}

	private void stopSdkHelper() {
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.stop();
		}
	}

	/**
	 * Messages whose restriction level reaches SKIP_NOTIFICATION are dropped. Otherwise the item
	 * carries the given sender name and is posted under the sender's name.
	 */
	private void showIncomingMessageNotification(Message message, String from) {
		if (_networkEnvironmentProvider.get().getMessageEnvironment().checkIncomingRestriction(message).isAtLeast(IncomingMessageRestriction.IncomingRestrictionLevel.SKIP_NOTIFICATION)) {
			return;
		}

		MessageNotificationManager messageNotificationManager = _messageNotificationManagerProvider.get();
		NotificationItemImpl item = new NotificationItemImpl(message, _languageManager, from);
		messageNotificationManager.notifyItem(item, message.getSender().getName());
	}

	/**
	 * Each unregister method does nothing when its receiver is absent and nulls the field
	 * afterwards, so the matching register method can run again later.
	 */
	private void unregisterConnectivityReceiver() {
		if (this.connectivityReceiver == null)
			return;

		this.connectivityWindowStart = 0;
		PackageUtils.unregisterReceiverSafely(this, this.connectivityReceiver);
		this.connectivityReceiver = null;
	}

	private void unregisterPowerReceiver() {
		if (this.powerReceiver == null) {
			return;
		}
		PackageUtils.unregisterReceiverSafely(this, this.powerReceiver);
		this.powerReceiver = null;
	}

	private void unregisterRingerReceiver() {
		if (this.ringerReceiver == null)
			return;

		PackageUtils.unregisterReceiverSafely(this, this.ringerReceiver);
		this.ringerReceiver = null;
	}

	private void unregisterPowerOffReceiver() {
		if (this.powerOffReceiver == null) {
			return;
		}
		PackageUtils.unregisterReceiverSafely(this, this.powerOffReceiver);
		this.powerOffReceiver = null;
	}

	private void unregisterStorageReceiver() {
		if (this.storageReceiver == null)
			return;

		PackageUtils.unregisterReceiverSafely(this, this.storageReceiver);
		this.storageReceiver = null;
	}
	
	private void refreshWidgetsOnEvent() {
		refreshWidgetsAndStop();
	}
	
	/**
	 * Both getters return 0 until a first message has been recorded. Event 49 uses 0 as its "not
	 * yet recorded" test.
	 */
	private long getTimeBeforeFirstReceived() {
		return _config.getEntryLong("timeBeforeFirstReceivedMessage"); //$NON-NLS-1$
	}

	private long getTimeBeforeFirstSent() {
		return _config.getEntryLong("timeBeforeFirstSentMessage"); //$NON-NLS-1$
	}

	/**
	 * Runs at most once, and only when a client exists. The completion flag is set before the
	 * lockout check, so a locked-out start is not retried here; it only tries sign-in and
	 * re-evaluates the service state.
	 */
	private void concludeInstanceCreation() {
		if (this.appInitComplete) {
			return;
		}
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			_logger.warn("(SVC) Can't conclude instance creation"); //$NON-NLS-1$
			return;
		}
		this.appInitComplete = true;
		if (_pluginRegistryProvider.get().getActiveItems().getValue().contains(SignInMode.lockedOut)) {
			_logger.warn("(SVC) Can't conclude instance creation: app locked out"); //$NON-NLS-1$
			signInOnStart();
			updateServiceState();
			return;
		}

		// Each observed entry is kept in a field so onDestroy can reset its observers.
		widgetsStatusEntry = _config.getWidgetsStatusSetting();
		widgetsStatusEntry.addObserver(this::onWidgetsStatusConfigChanged);

		alwaysShowNotificationEntry = _config.getAlwaysShowNotificationSetting();
		alwaysShowNotificationEntry.addObserver(this::onAlwaysShowNotificationConfigChanged);

		inactivityEntry = _config.getWidgetsSetting();
		inactivityEntry.addObserver(this::onWidgetsConfigChanged);

		statusNotificationEntry = _config.getStatusNotificationSetting();
		statusNotificationEntry.addObserver(this::onStatusConfigChanged);

		// Clears any skip request left from before app init, so the next stay-awake timer firing
		// is handled normally.
		this.skipNextTimerCallback = false;
		registerConnectivityReceiver();
		registerStorageReceiver();
		// Audio, PTT button auto add/remove and Bluetooth permission setup run only when an audio
		// manager is provided; the same condition guards the SPP button connection further down.
		AudioManager audioManager = _audioManagerProvider.get();
		if (audioManager != null) {
			if (!_uiManager.isBluetoothConfigured()) {
				BluetoothPermissionHandler.INSTANCE.onPermissionsChanged(_bleClient.get());
			}
			_pttButtonAutoAddRemoveProvider.get().registerCallbacks(_appInit);
			audioManager.setConnectionMonitor(new DefaultPttConnectionMonitor());
		}
		_emergencyProvider.get().start();
		registerRingerReceiver();
		registerPowerOffReceiver();
		// checkInstallDay sets firstRun, so it must run before the first-run check just below.
		checkInstallDay();
		if (this.firstRun) {
			saveVoiceTrackingStart();
		}
		// The client is marked live and its commands started before the network state is pushed. A
		// disconnected monitor explicitly marks the network unavailable.
		client.setServiceDestroyed(false);
		client.startCommands();
		if (!client.getNetworkMonitor().isConnected()) {
			client.setNetworkAvailable(false);
		}
		if (audioManager != null) {
			audioManager.connectSppButtons();
		}
		BluetoothLeClientInterface blci = _bleClient.get();
		if (blci != null) {
			blci.setActive(true);
			blci.startScan();
		}
		refreshWidgetsStatus();
		refreshWidgetsOnline();
		refreshWidgetsAndStop();
		refreshWidgetsAndHelper();
		signInOnStart();

		// Every count emitted by either flow triggers a status notification refresh. The scope is
		// cancelled in onDestroy.
		this.stateScope = CoroutineScopes.supervisedMain();
		FlowLifecycleExtensionsKt.collectInScope(_contactInvitationNotificationManagerProvider.get().getCountFlow(), this.stateScope, integer -> {
			updateStatusNotification();
		});
		FlowLifecycleExtensionsKt.collectInScope(client.getContactsProvider().getUnreadCountFlow(), this.stateScope, integer -> {
			updateStatusNotification();
		});

		_logger.info("Start listening to background media keys on startup"); //$NON-NLS-1$
		PttKeyProcessor processor = _pttKeyProcessorProvider.get();
		if (processor != null) {
			processor.addPressCallback(_buttonCallbackProvider.get());
		}
		startBlueParrottIfVisible();
	}

	private void saveVoiceTrackingStart() {
		_config.setLongValue("startTrackVoiceMessagesTime", ServerClock.getLocalTime()); //$NON-NLS-1$
	}

	/**
	 * Called on event 118. A screen button cancels the outgoing message when it is no longer
	 * connected; a hardware button cancels it when its address is no longer found among the loaded
	 * buttons. Other button types are left alone.
	 */
	private void cancelOutgoingMessageIfButtonGone() {
		MessageManager manager = _messageManagerProvider.get();
		OutgoingVoiceMessage message = manager.getOutgoingMessage();
		if (message == null) {
			return;
		}
		PttButton button = message.getButton();
		if (button == null) {
			return;
		}
		switch (button.getType()) {
			case Screen:
				if (!button.isConnected()) {
					manager.onDisconnect();
				}
				break;
			case Hardware:
				if (_pttButtonsProvider.get().getButtonById(button.getAddress()) == null) {
					manager.onDisconnect();
				}
				break;
		}
	}

	/**
	 * Plays a sound through the alerter, which plays its entry's sound as it stands.
	 */
	public static void playSound(Sounds.SoundInfo sound, String contactName) {
		if (sound != null) {
			ServiceLocator.getAlerter().playSound(sound.getFile());
		}
	}

	private void retryMessageNotifications() {
		MessageNotificationManager messageNotificationManager = _messageNotificationManagerProvider.get();
		messageNotificationManager.retry();
	}

	/**
	 * Only stops the timer; onServiceForegroundChanged(true) starts it again.
	 */
	private void resetInactivityTimer() {
		InactivityTimer inactivityTimer = _inactivityTimerProvider.get();
		if (inactivityTimer != null) {
			inactivityTimer.stop();
		}
	}

	/**
	 * Events 111 and 110 call this with true and false. It starts or stops the inactivity timer
	 * when the provider supplies one.
	 */
	@Override
	public void onServiceForegroundChanged(boolean active) {
		InactivityTimer inactivityTimer = _inactivityTimerProvider.get();
		if (inactivityTimer != null) {
			if (active) {
				inactivityTimer.start();
			}
			else {
				inactivityTimer.stop();
			}
		}
	}

	/**
	 * The install day is stored once, in US short date style, so the stored string does not depend
	 * on the device locale. A stored value only gets logged.
	 */
	private void checkInstallDay() {
		String firstRunTime = _config.getEntryString("installDay"); //$NON-NLS-1$
		if (ImageUtils.isEmpty((CharSequence)firstRunTime)) {
			firstRun = true;
			String firstRunTime2 = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(new Date());
			_config.setStringValue("installDay", firstRunTime2); //$NON-NLS-1$
			_logger.info("(SVC) First run"); //$NON-NLS-1$
		}
		else {
			_logger.info("(SVC) Install date: " + firstRunTime); //$NON-NLS-1$
		}
	}

	/**
	 * Needs a client, no earlier attempt and a started service, so nothing happens before
	 * onStartCommand. startupPending and the attempt flag are set before the disable check, so a
	 * disabled start still ends the startup phase.
	 */
	private void signInOnStart() {
		CoreClient client = ClientHolder.getClient();
		if (this.signInAttempted || (client == null)) {
			return;
		}

		if (this.started == false) {
			return;
		}

		startupPending = false;
		this.signInAttempted = true;

		if (disableAutoSignIn) {
			return;
		}

		SignInManager signInManager = _signInManagerProvider.get();
		// The MDM config is fetched first (and watched from then on, so a later managed config is
		// applied too); the service signs in only when no MDM config is there to do it.
		ServiceLocator.getMdmConfigManager().fetchConfig(hasConfig -> {
			if (!hasConfig) {
				signInManager.setSignInPending(false);
				signIn(false, _getActiveAccount.get().invoke());
			}
			return Unit.INSTANCE;
		});
	}

	/**
	 * Needs both a client and an account, and signs in only when diagnostics has no username. With
	 * force false, the client must not be offline and no sign-in may already be in progress. The
	 * source is AUTO for an unauthorized account and MDM otherwise. Every path that does not start
	 * a sign-in re-evaluates the service state.
	 */
	private void signIn(boolean force, Account account) {
		CoreClient client = ClientHolder.getClient();
		if ((client != null) && (account != null)) {
			if (_diagnostics.getUsername() == null) {
				SignInManager manager = _signInManagerProvider.get();
				if (force || !client.isOfflineMode() && !manager.isSigningIn()) {
					manager.signInWithWorkflow(account,
							new SignInContext(!account.isAuthorized() ? SignInSource.AUTO : SignInSource.MDM),
							new WorkflowState(_getActiveAccount.get().invoke(), ServiceLocator.getCustomizations(), _shifts,
									new WorkflowType.AccountBoundType(account)));
					return;
				}
			}
			updateServiceState();
		}
	}

	/**
	 * Shows the warning only on a modern platform with a client, and only while the service is
	 * started, needed and still battery-optimized. The warning must also be active already or not
	 * yet dismissed. Because hideBatteryWarning clears the active flag, a dismissed warning stays
	 * away until checkBatteryOptimization clears the stored flag.
	 */
	public void updateBatteryOptimizationWarning() {
		if (!DeviceUtils.isModernPlatform()) {
			return;
		}

		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}

		// Do we need to show the warning?
		boolean batteryOptimizationWarning = (started != false) && isServiceNeeded() && !BatteryOptimizationHelper.isBatteryOptimizationIgnored(this) && (batteryWarningActive || (_config.getEntryBoolean("batteryOptimizationShown") == false)); //$NON-NLS-1$
		batteryWarningActive = batteryOptimizationWarning;

		// No, hide old notifications.
		if (!batteryOptimizationWarning) {
			hideBatteryWarning(false);
			return;
		}

		// Create the notification.
		if (batteryNotification == null) {
			// The notification object is built once and reused until it is hidden. Its pending
			// intent opens ProxyActivity with a marker extra, and NotificationIds supplies a fresh
			// request code for it.
			this.batteryNotification = NotificationHelper.create(this, BATTERY_NOTIFICATION_ID, _uiManager.getAppName());
			batteryNotification.setSmallIcon2(R.drawable.ic_warning).setOngoing2(false).setAutoCancel2(false);

			Intent i = new Intent(Intent.ACTION_MAIN, null);
			i.setClassName(getPackageName(), ProxyActivity.class.getName());
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("com.seldezo.fromBatteryOptimizations", true); //$NON-NLS-1$
			i.putExtra(ServiceLocator.getNotificationIntents().getExtraKey(), true);
			PendingIntent pi = PendingIntent.getActivity(this, com.seldezo.ui.notifications.NotificationIds.INSTANCE.nextId(), i, PendingIntent.FLAG_IMMUTABLE);
			batteryNotification.setContentIntent2(pi);
		}

		// Texts are looked up on every call, so a language change shows up at the next update.
		LanguageManager languageManager = _languageManager;
		String warningText = languageManager.getString("battery_optmization_warning_text"); //$NON-NLS-1$
		String info = languageManager.getString("battery_optmization_warning_info"); //$NON-NLS-1$

		batteryNotification.setContentTitle(warningText);
		batteryNotification.setContentText(info);
		batteryNotification.setUseInboxStyle(true);
		batteryNotification.show();
	}

	/**
	 * Runs only once optimization is ignored. It clears the dismissed flag so the warning can
	 * return if optimization comes back, and re-evaluates an active warning, which now hides it.
	 */
	public void checkBatteryOptimization() {
		if ((ClientHolder.getClient() != null) && DeviceUtils.isModernPlatform() && BatteryOptimizationHelper.isBatteryOptimizationIgnored(this)) {
			if (ClientHolder.getClient() != null) {
				_config.removeEntry("batteryOptimizationShown"); //$NON-NLS-1$
			}
			if (this.batteryWarningActive) {
				updateBatteryOptimizationWarning();
			}
		}
	}

	/**
	 * off is false only when an interruption filter is active and interruptions are not allowed.
	 * For example, an active filter that blocks interruptions gives off=false and logs "On".
	 */
	private void updateRingerMode(boolean once) {
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}
		boolean off = !(DeviceUtils.isInterruptionFilterActive(getApplicationContext()) && !DeviceUtils.isInterruptionAllowed(getApplicationContext()));
		client.setRingerState(off, once);
		_logger.info("(RINGER) " + (off ? "Off" : "On")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Uses the same show-or-hide pattern as the battery warning. It additionally requires Android
	 * Q or later, at least one PTT button, no overlay permission and an active emergency channel.
	 */
	public void updateOverlaysWarning() {
		if (!DeviceUtils.isQOrLater()) {
			return;
		}

		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}

		// Do we need to show the warning?
		boolean overlaysWarning = (started != false) &&
				isServiceNeeded() &&
				_pttButtonsProvider.get().hasButtons() &&
				!OverlayPermissionHelper.canDrawOverlays(this) &&
				(_emergencyProvider.get().getActiveChannel() != null) &&
				(overlaysWarningActive || (_config.getEntryBoolean("drawOverlaysShown") == false)); //$NON-NLS-1$
		overlaysWarningActive = overlaysWarning;

		// No, hide old notifications.
		if (!overlaysWarning) {
			hideOverlaysWarning(false);
			return;
		}

		// Create the notification.
		if (overlaysNotification == null) {
			this.overlaysNotification = NotificationHelper.create(this, OVERLAYS_NOTIFICATION_ID, _uiManager.getAppName());
			overlaysNotification.setSmallIcon2(R.drawable.ic_warning).setOngoing2(false).setAutoCancel2(false);

			Intent i = new Intent(Intent.ACTION_MAIN, null);
			i.setClassName(getPackageName(), ProxyActivity.class.getName());
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("com.seldezo.fromDrawOverlays", true); //$NON-NLS-1$
			i.putExtra(ServiceLocator.getNotificationIntents().getExtraKey(), true);
			PendingIntent pi = PendingIntent.getActivity(this, com.seldezo.ui.notifications.NotificationIds.INSTANCE.nextId(), i, PendingIntent.FLAG_IMMUTABLE);
			overlaysNotification.setContentIntent2(pi);
		}

		LanguageManager languageManager = _languageManager;
		String warningText = languageManager.getString("draw_overlays_for_emergency_warning_text"); //$NON-NLS-1$
		String info = languageManager.getString("draw_overlays_for_emergency_warning_info"); //$NON-NLS-1$

		overlaysNotification.setContentTitle(warningText);
		overlaysNotification.setContentText(info);
		overlaysNotification.setUseInboxStyle(true);
		overlaysNotification.show();
	}

	/**
	 * When overlays are now allowed, clears the dismissed flag and re-evaluates an active warning,
	 * which hides it.
	 */
	public void checkDrawOverlays() {
		if (DeviceUtils.isQOrLater()) {
			if (OverlayPermissionHelper.canDrawOverlays(this)) {
				if (ClientHolder.getClient() != null) {
					_config.removeEntry("drawOverlaysShown"); //$NON-NLS-1$
				}
				if (this.overlaysWarningActive) {
					updateOverlaysWarning();
				}
			}
		}
	}

	/**
	 * The dismissed flag is written only when a notification was actually shown. In
	 * hideBatteryWarning it is written whenever close is true and a client exists.
	 */
	public void hideOverlaysWarning(boolean close) {
		if (overlaysNotification != null) {
			overlaysNotification.hide();
			overlaysNotification = null;
			overlaysWarningActive = false;
			if (close && (ClientHolder.getClient() != null)) {
				_config.setBooleanValue("drawOverlaysShown", true); //$NON-NLS-1$
			}
		}
	}

	public void hideBatteryWarning(boolean close) {
		if (batteryNotification != null) {
			batteryNotification.hide();
			batteryNotification = null;
			batteryWarningActive = false;
		}
		if (close && (ClientHolder.getClient() != null)) {
			_config.setBooleanValue("batteryOptimizationShown", true); //$NON-NLS-1$
		}
	}

	/**
	 * Leaves the foreground and stops the service at once, needed or not.
	 */
	public void shutdown() {
		// Clearing started first keeps later state checks from treating the service as still
		// started while it stops.
		_logger.info("(SVC) Shutting down"); //$NON-NLS-1$
		this.started = false;
		setForegroundEnabled(false);
		stopSelf();
	}

	/**
	 * When the service is neither needed nor bound, it stops and re-runs both warnings, which hide
	 * because started is now false. Otherwise the foreground is kept while needed or started. For
	 * example, a bound service that is neither needed nor started leaves the foreground but keeps
	 * running.
	 */
	private void updateServiceState() {
		boolean needed = isServiceNeeded();
		if (!needed && !this.bound) {
			if (this.started) {
				_logger.info("(SVC) Stopping because no longer needed"); //$NON-NLS-1$
				this.started = false;
			}
			stopSelf();
			updateBatteryOptimizationWarning();
			updateOverlaysWarning();
			return;
		}
		setForegroundEnabled((needed || this.started));
	}

	/**
	 * Acts only on a real transition. The status notification is created once per foreground
	 * period, and the requested value is always published to the service foreground flow, even
	 * when nothing changed.
	 */
	@Override
	public void setForegroundEnabled(boolean foreground) {
		if (foreground && !this.foregroundActive) {
			if (statusNotification == null) {
				// Remove old notification if present.
				int oldId = getOldNotificationId();
				if (oldId >= 0) {
					_logger.info("(SVC) Hiding old service notification with ID " + oldId); //$NON-NLS-1$
					try {
						NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
						nm.cancel(oldId);
					}
					catch (Throwable ignore) {
						_logger.error("(SVC) Failed to hide old service notification with ID " + oldId, ignore); //$NON-NLS-1$
					}
				}

				// Add new notification.
				int newId = nextStatusNotificationId();
				_logger.info("(SVC) Posting service notification with ID " + newId); //$NON-NLS-1$
				this.statusNotification = StatusNotification.create(
						_notificationStatusEnvironmentProvider.get(),
						newId,
						_uiManager.getAppName());
				this.statusNotification.setPinned(isAlwaysShowNotification());
			}

			_logger.info("(SVC) Foreground mode is on");
			enterForeground();
			_overlays.start();
		}
		else if (!foreground && foregroundActive) {
			_logger.info("(SVC) Foreground mode is off");
			this.foregroundActive = false;

			try {
				// Passing true removes the foreground notification as well. The status
				// notification is then dismissed and dropped, so re-entering builds a fresh one
				// with a new ID.
				stopForeground(true);
			}
			catch (Throwable t) {
				_logger.error("(SVC) Failed to exit the foreground mode", t);
			}

			if (statusNotification != null) {
				_logger.info("(SVC) Hiding service notification with ID " + statusNotification.getId());
				statusNotification.dismiss();
				statusNotification = null;
			}
		}
		_uiManager.getServiceForegroundFlow().setValue(foreground);
	}

	private void updateStatusNotification() {
		if (statusNotification == null) {
			return;
		}
		statusNotification.update();
	}

	public void setAutoStart(boolean autoStart) {
		this.autoSignInEnabled = autoStart;
		updateServiceState();
	}

	public void setAlwaysShowNotification(boolean b) {
		_logger.info("(SVC) Set always show notification to " + b);
		updateServiceState();
	}

	/**
	 * On a SecurityException the microphone flag is cleared and the service is made foreground
	 * again with media playback only. The SDK helper is then told that the foreground service was
	 * not allowed. An exception from the fallback reaches enterForeground's catch.
	 */
	private void startForegroundWithType(Notification notification, int serviceType) {
		try {
			ServiceCompat.startForeground(this, statusNotification.getId(), notification, serviceType);
			_logger.info("(SVC) Successfully made service foreground with serviceType = " + serviceType);
		}
		catch (SecurityException ignore) {
			micServiceStarted = false;
			_logger.error("(SVC) Failed to make service foreground with serviceType = " + serviceType + ", falling back to MEDIA_PLAYBACK", ignore);
			ServiceCompat.startForeground(this, statusNotification.getId(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
			_logger.info("(SVC) Successfully made service foreground in fallback with serviceType = FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK");
			_sdkHelperProvider.get().onPermissionState(PermissionState.FOREGROUND_SERVICE_NOT_ALLOWED);
		}
	}

	/**
	 * Needs a status notification whose show() returns a Notification; otherwise it logs and
	 * returns. Any failure clears the microphone flag and leaves foregroundActive false.
	 */
	private void enterForeground() {
		StatusNotification notificationHolder = statusNotification;
		if (notificationHolder == null) {
			_logger.info("(SVC) No notification present, not attempting foreground service");
			return;
		}

		Notification notification = notificationHolder.show();
		if (notification == null) {
			_logger.warn("(SVC) Failed to make service foreground (null notification)");
			return;
		}

		try {
			// On Android 14 and later every start includes media playback, and location is added
			// when fine location is granted. Example: foreground check required, UI in background
			// and no earlier microphone start gives media playback only, or media playback plus
			// location.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				Permissions permissions = ServiceLocator.getPermissions();

				boolean appInForeground = _foregroundActivityTrackerProvider.get().isForeground();
				// Reads as: no check required, or UI in foreground, or (already foreground and
				// microphone already started). This last case keeps an existing microphone type
				// when the service re-enters while in the background.
				boolean needStartMediaServices = !requireForegroundCheck || appInForeground || foregroundActive && micServiceStarted;

				int serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;

				if (permissions.isAllowed() && needStartMediaServices) {
					_logger.info("(SVC) Starting microphone service. App UI in foreground? " + appInForeground + " Require foreground check? " + requireForegroundCheck + " Already have mic service? " + micServiceStarted);
					micServiceStarted = true;
					serviceType = serviceType | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
				} else {
					_logger.info("(SVC) Unable to start microphone service. App UI in foreground? " + appInForeground);
				}

				if (permissions.isFineLocationGranted()) {
					serviceType = serviceType | ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION;
				}

				startForegroundWithType(notification, serviceType);

			} else {
				startForeground(statusNotification.getId(), notification);
			}
			
			foregroundActive = true;
		} catch (Throwable t) {
			micServiceStarted = false;
			_logger.error("(SVC) Failed to make service foreground", t);
		}
	}

	/**
	 * Tracking stops when the client cannot track at the current battery status or cannot use
	 * contacts. Otherwise it starts or updates with the client's interval and accuracy. The pinned
	 * flag decides whether the power receiver stays registered.
	 */
	public void updateLocationTracking() {
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}

		boolean pinned = client.isLocationPinned();
		if (!client.canTrackLocation(BatteryStatus.readBatteryStatus(this)) || !client.canUseContacts()) {
			stopLocationTracking(pinned);
			return;
		}

		int interval = client.getLocationInterval();
		boolean highAccuracy = client.isHighAccuracyLocation();
		startLocationTracking(interval, highAccuracy, pinned);
	}

	/**
	 * Done under stateLock. With pinned true the power receiver stays registered, so charger
	 * changes can restart tracking.
	 */
	private void stopLocationTracking(boolean pinned) {
		synchronized(this.stateLock) {
			if (this.locationListener == null) {
				return;
			}
			LocationManager locationManager = _locationManagerProvider.get();
			locationManager.requestLocation(this.locationListener);
			this.locationListener.stop();
			this.locationListener = null;

			if (!pinned) {
				unregisterPowerReceiver();
			}
		}
	}

	/**
	 * The power receiver follows the pinned flag on every call. An existing subscription only gets
	 * the new interval; the accuracy setting applies only when a subscription is created.
	 */
	private void startLocationTracking(int interval, boolean highAccuracy, boolean pinned) {
		LocationManager locationManager = _locationManagerProvider.get();

		synchronized(this.stateLock) {
			if (pinned) {
				registerPowerReceiver();
			} else {
				unregisterPowerReceiver();
			}

			// Update the existing subscription.
			if (this.locationListener != null) {
				this.locationListener.setInterval(interval);
				locationManager.release();
				return;
			}

			// Create new subscription.
			this.locationListener = new LocationTracker(interval, this);
			locationManager.requestLocation(this.locationListener, new LocationConfig(highAccuracy));
		}
	}

	/**
	 * A one-shot location request ends tracking after its first fix. The pinned flag passed is
	 * false, so the power receiver is released too.
	 */
	@Override
	public void onLocationChanged(LocationFix fix) {
		CoreClient client = ClientHolder.getClient();
		if ((client != null) && client.isOneShotLocation()) {
			stopLocationTracking(false);
		}
	}

	public void notifyPermissionsGranted() {
		CoreClient client = ClientHolder.getClient();
		if ((client != null) && ServiceLocator.getPermissions().isAllowed()) {
			client.onPermissionsGranted();
		}
	}

	/**
	 * Buttons load only when the client can use contacts and is online, using the client's account
	 * and contacts provider.
	 */
	private void updatePttButtons() {
		CoreClient client = ClientHolder.getClient();
		if ((client != null) && client.canUseContacts() && !client.isOfflineMode()) {
			_pttButtonsProvider.get().load(client.getAccount(), client.getContactsProvider());
		}
	}

	/**
	 * Dispatches on the event's numeric type; types not listed are ignored, and nothing runs
	 * without a client. Each cast below relies on the bus delivering the matching event class for
	 * that type.
	 */
	private void onPttEvent(Event e) {
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}

		int type = e.getType();
		switch (type) {
			case 0:
			case 21:
			case 72:
				updateStatusNotification();
				refreshWidgetsStatus();
				resetInactivityTimer();
				break;
			case 1: {
				// The ringer state is refreshed unless the active account overrides it. A
				// categorization submission left pending for this account is retried at the end.
				Account account = _getActiveAccount.get().invoke();
				if ((account == null) || !account.isRingerOverridden()) {
					updateRingerMode(false);
				}
				_widgetsManager.refreshWidgetIds();
				updateStatusNotification();
				notifyPermissionsGranted();
				refreshWidgetsStatus();
				resetInactivityTimer();
				checkBatteryOptimization();
				checkDrawOverlays();
				updateOverlaysWarning();
				updateLocationTracking();
				if ((account != null) && _userCategorizationManager.hasPendingRetry(account)) {
					_userCategorizationManager.retryPendingSubmission(account);
				}
				break;
			}
			case 2: {
				SignInFailedEvent signInFailed = (SignInFailedEvent)e;
				int reply = signInFailed.getErrorCode();
				// Only these error codes turn off auto sign-in and reset the credentials; every
				// code refreshes the notification and widgets.
				if ((reply == 2) || (reply == 1) || (reply == 32) || (reply == 33) || (reply == 42) || (reply == 50)) {
					client.setAutoSignIn(false);
					client.resetCredentials();
				}
				updateStatusNotification();
				refreshWidgetsStatus();
				resetInactivityTimer();
				break;
			}
			case 6:
				refreshWidgets();
				updateLocationTracking();
				updatePttButtons();
				break;
			case 7: {
				// Widget contact list handling is skipped while reconnecting or switching
				// accounts. A change touching the selected contact refreshes widgets and the SDK
				// helper, which also refreshes the notification, and profile changes reload PTT
				// buttons.
				ContactListChangedEvent changed = (ContactListChangedEvent)e;
				refreshWidgets();
				if (!client.isReconnecting() && !client.isSwitchingAccounts())
					_widgetsManager.onContactListChanged(changed);
				if (changed.containsContact(ServiceLocator.getContactSelector().getSelectedContact().getContact()))
					refreshWidgetsAndHelper();
				else
					updateStatusNotification();
				if (changed.hasProfileChanges())
					updatePttButtons();
				break;
			}
			case 61:
			case 62:
				updateStatusNotification();
				break;
			case 68: {
				// Refreshes only when bit 1 or bit 4 is set. For example, value 2 sets neither and
				// is skipped, while value 5 sets both and refreshes.
				int value = ((NotificationsTypeEvent)e).getNotificationsType();
				if (((value & 1) == 0) && ((value & 4) == 0)) {
					break;
				}
				updateStatusNotification();
				break;
			}
			case 69:
				if (!client.isReconnecting()) {
					_widgetsManager.updateAllWidgets();
				}
				updateStatusNotification();
				break;
			case 71: {
				Contact contact = ((MessageOutStartAttemptEvent)e).getContact();
				_uiManager.onMessageOutStartAttempt(contact);
				autoSignInIfNeeded();
				break;
			}
			case 142:
				if (this.statusNotification != null) {
					statusNotification.update();
				}
				break;
			case 143:
				updateServiceState();
				break;
			case 51:
			case 120:
			case 147:
			case 148: {
				MessageEvent me = (MessageEvent)e;
				showIncomingMessageNotification(me.getMessage(), me.getMessage().getSender().getName());
				break;
			}
			case 155: {
				String name = _displayNamesProvider.get().getContactDisplayName(((EmergencyReceivedEndEvent)e).getContact(), null, true);
				boolean dark = _config.getNamedValueSetting().getValue().isDark();
				CharSequence message = UiHelper.replacePlaceholderSpan(this, _languageManager.getString("emergency_dismissed_receiver"), "%user%", StringUtils.nullToEmpty(name), dark ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link); //$NON-NLS-1$ //$NON-NLS-2$
				_uiManager.showToast(message, null);
				break;
			}
			case 156:
				_emergencyHelper.get().startEmergencyActivity(this);
				break;
			case 22: {
				updateStatusNotification();
				refreshWidgetsStatus();
				AccountFlagsEvent afe = (AccountFlagsEvent)e;
				if (!afe.isSilent()) {
					updateMessageNotification(afe.getAccount().getName());
				}
				AgcRegistry.clearAll();
				_widgetsManager.refreshWidgetIds();
				resetInactivityTimer();
				stopLocationTracking(false);
				_userCategorizationManager.reset();
				break;
			}
			case 23:
				updateStatusNotification();
				refreshWidgetsStatus();
				updateMessageNotification(((AccountEvent2)e).getAccount().getName());
				AgcRegistry.clearAll();
				resetInactivityTimer();
				stopLocationTracking(false);
				break;
			case 24:
				_widgetsManager.refreshWidgetIds();
				updateStatusNotification();
				refreshWidgetsStatus();
				break;
			case 25:
				refreshWidgetsOnEvent();
				updateStatusNotification();
				break;
			case 28: {
				// Throttles refreshes for priority 1 and 4. Example: a request at 10,000 ms
				// refreshes at once; one at 10,400 ms starts a one-second timer; one at 10,700 ms
				// only moves the timestamp. The timer then refreshes through onTimer.
				int nt = ((NotificationEvent)e).getPriority();
				if ((nt == 1) || (nt == 4)) {
					long t = ServerClock.elapsedRealtime();
					if ((t >= (lastNotificationUpdate + ONE_SECOND_MS)) && (pendingNotificationUpdate == 0)) {
						updateStatusNotification();
					}
					else if (pendingNotificationUpdate == 0) {
						pendingNotificationUpdate = ServiceLocator.getPowerManager().startTimer(ONE_SECOND_MS, this, "notification update"); //$NON-NLS-1$
					}
					lastNotificationUpdate = t;
				}
				break;
			}
			case 35:
			case 92:
			case 106:
			case 114:
				refreshWidgetsStatus();
				break;
			case 43:
			case 55:
			case 87:
			case 126:
				updateStatusNotification();
				break;
			case 45: {
				ContactMessageEvent notice = (ContactMessageEvent)e;
				TextNoticeType noticeType = notice.getNoticeType();
				String text = noticeType == TextNoticeType.TT_CUSTOM_TEXT ? notice.getCustomText()
						: _languageManager.formatNotice(noticeType, _displayNamesProvider.get().getContactDisplayName(notice.getContact()),
						notice.getSubject(), notice.getDetail(), notice.getExtra());
				_uiManager.showToast((CharSequence) text, (Drawable) null);
				break;
			}
			case 49: {
				// An outgoing message counts toward the first-sent time only when its timestamp is
				// at least 3000 and tracking has started. Each direction is recorded only while
				// its stored value is still 0.
				MessageActionEvent ma = (MessageActionEvent)e;
				if (ma.action == MessageActionEvent.ActionType.ACTION_MESSAGE_OUT) {
					if (ma.timestamp < MESSAGE_OUT_MIN_DURATION_MS)
						break;
					long timeBeforeFirst = this.getTimeBeforeFirstSent();
					if ((this.isVoiceTrackingStarted()) && (timeBeforeFirst == 0)) {
						recordFirstMessageSent();
					}
				} else if (ma.action == MessageActionEvent.ActionType.ACTION_MESSAGE_IN) {
					long timeBeforeFirst = this.getTimeBeforeFirstReceived();
					if ((this.isVoiceTrackingStarted()) && (timeBeforeFirst == 0)) {
						recordFirstMessageReceived();
					}
				}
				break;
			}
			case 82: {
				// When a failed send came from a notification and permissions are missing, the
				// microphone permission dialog is opened. The close-system-dialogs broadcast goes
				// out only up to Android 11, since later releases restrict it for apps.
				refreshWidgetsAndStop();
				MessageSendFailedEvent sfe = (MessageSendFailedEvent)e;
				updateMessageNotification(sfe.getContact() != null ? sfe.getContact().getName() : null);
				if ((sfe.getActivationSource() == ActivationSource.Notification) && !ServiceLocator.getPermissions().isAllowed()) {
					Intent startPermissionScreen = new Intent(this, PermissionsActivity.class);
					startPermissionScreen.putExtra("PERMISSION_DIALOG", true); //$NON-NLS-1$
					startPermissionScreen.putExtra("PERMISSION_MICROPHONE", true); //$NON-NLS-1$
					startPermissionScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startPermissionScreen);
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
						Intent close = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
						sendBroadcast(close);
					}
				}
				break;
			}
			case 100:
				resetInactivityTimer();
				updateStatusNotification();
				break;
			case 118:
				updateOverlaysWarning();
				cancelOutgoingMessageIfButtonGone();
				break;
			case 129:
				updateLocationTracking();
				break;
			case 150: {
				// Only voice messages of type 3 raise a notification here.
				VoiceMessagePlayback m = ((MessageInContextEvent)e).getMessageInContext();
				if (m.getVoiceMessage().getType() != 3) {
					break;
				}
				showIncomingMessageNotification(m.getVoiceMessage(), m.getVoiceMessage().getSender().getName());
				break;
			}
			case 152:
				if (!((EmergencySenderModeChangedEvent)e).isEmergencyActive() && client.canUseContacts()) {
					_uiManager.showToast((CharSequence) _languageManager.getString("emergency_dismissed_sender"), (Drawable) null); //$NON-NLS-1$
				}
				break;
			case 175:
				onAppInitComplete();
				break;
			case 179:
				refreshAllNotifications();
				break;
			case 181:
				refreshWidgetsAndHelper();
				break;
			case 183: {
				// The callback drops results whose session no longer matches the environment's
				// current session key, so a reply that arrives after a session change is not
				// tracked.
				NetworkCoreEnvironment environment = _networkEnvironmentProvider.get();
				new VerificationUserPropertiesSupplier(
						environment.getSessionKey(),
						p -> {
							if (p.getSession().equals(environment.getSessionKey())) {
								_analytics.get().trackUserProperties(p.getUserProperties());
							}
							return Unit.INSTANCE;
						}
				).refresh(environment, environment.getAccount().getUsername());
				break;
			}
			case 109:
				refreshWidgetsOnline();
				break;
			case 110:
				onServiceForegroundChanged(false);
				break;
			case 111:
				onServiceForegroundChanged(true);
				break;
		}
	}

    /**
     * The enabled state is set first; enabling then initializes voice commands and disabling stops
     * them.
     */
    private Unit onVoiceCommandsEnabledChanged(boolean enabled) {
		_voiceCommands.get().setEnabled(enabled);
		if (enabled) {
			_voiceCommands.get().initialize(false);
		} else {
			_voiceCommands.get().stop();
        }
        return Unit.INSTANCE;
    }

	/**
	 * Only on Android 12 and later, and only until the UI manager records the foreground service
	 * as started. The first switch to Foreground sets that flag and enters the foreground.
	 */
	@Override
    public void onModeChanged(ForegroundMode mode) {
		if (!_uiManager.isForegroundServiceStarted()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				if (mode == ForegroundMode.Foreground) {
					_uiManager.setForegroundServiceStarted(true);
					enterForeground();
				}
			}
		}
	}

	/**
	 * Cancels a running timer if one exists and always resets the ID to -1, under the holder's
	 * lock.
	 */
	private void cancelStayAwakeTimer() {
		synchronized(stayAwakeTimerId) {
			long tid = stayAwakeTimerId.getValue();
			if (tid > -1) {
				ServiceLocator.getPowerManager().cancelTimer(tid);
			}

			stayAwakeTimerId.setValue(-1);
		}
	}

	/**
	 * Power manager timers may fire off the UI thread, so the work is posted. Only the pending
	 * notification timer's ID matches, so any other timer ID is ignored here.
	 */
	@Override
	public void onTimer(long timerId) {
		_uiRunner.post(() -> {
			if (timerId != this.pendingNotificationUpdate) {
				return;
			}
			this.pendingNotificationUpdate = 0;
			updateStatusNotification();
		});
	}

	/**
	 * The skip flag is set even when no client exists. A new timer starts only when the stored ID
	 * is below 1, so a running timer is not replaced and its wait stays unchanged.
	 */
	public void stayAwake(long wait) {
		this.skipNextTimerCallback = true;
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}
		client.setSleepMode(true);
		synchronized(this.stayAwakeTimerId) {
			if (this.stayAwakeTimerId.getValue() < 1) {
				long id = ServiceLocator.getPowerManager().startTimer(wait, getTimerCallback(), "stay awake"); //$NON-NLS-1$
				stayAwakeTimerId.setValue(id);
			}
		}		
	}

	private PowerManager.PowerManagerTimerCallback getTimerCallback() {
		if (registerRingerReceiverUpdates == null) {
			// A firing with the skip flag set only clears the flag. Any other firing turns sleep
			// mode off and cancels and clears the timer ID.
			registerRingerReceiverUpdates = id -> {
                if (skipNextTimerCallback) {
                    skipNextTimerCallback = false;
                    return;
                }
                CoreClient client = ClientHolder.getClient();
                if (client != null) {
                    client.setSleepMode(false);
                }
                cancelStayAwakeTimer();
            };
		}
		return registerRingerReceiverUpdates;
	}

	public static boolean isCreated() {
		return created;
	}

	/**
	 * False until onStartCommand publishes the instance, and again after onDestroy.
	 */
	public static boolean isStarted() {
		Svc svc = instance;
		return (svc != null) && svc.started;
	}

	public static Svc getInstance() {
		return instance;
	}

	/**
	 * While bound, updateServiceState never stops the service, even when it is not needed.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		this.bound = true;
		updateServiceState();
		return getBinder();
	}

	@Override
	public void onRebind(Intent intent) {
		this.bound = true;
		updateServiceState();
	}

	/**
	 * Returning true makes the system call onRebind for later clients.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		this.bound = false;
		updateServiceState();
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.updateBinding();
		}
		return true;
	}

	/**
	 * The bus subscription comes before any state change, so events raised during startup reach
	 * onPttEvent. created and startupPending are set before updateServiceState, so the service
	 * counts as needed and enters the foreground.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		_logger.info("(SVC) Created"); //$NON-NLS-1$

		this.serviceHelper = LedControllers.create(this);
		ServiceLocator.getForegroundActivityTracker().addServiceListener((SeldezoForegroundService)this);

		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.updateBinding();
		}
		pttBusScope = CoroutineScopes.supervisedMain();
		_pttBusProvider.get().subscribeAll(pttBusScope, e -> {
			onPttEvent(e);
			return Unit.INSTANCE;
		});

		new SeuicKeyListener(_logger, _pttKeyProcessorProvider.get()).reset();

		created = true;

		startupPending = true;

		updateServiceState();
		enterForeground();
		// With the UI manager not initialized, creation is concluded later by event 175.
		if (_uiManager.isInitialized()) {
			concludeInstanceCreation();
		}

		startSdkHelper();
		_foregroundActivityTrackerProvider.get().addBackgroundHandler((ForegroundBackgroundHandler) this);

		this.voiceCommandsScope = CoroutineScopes.supervisedMain();
		FlowLifecycleExtensionsKt.collectInScope(_voiceCommandsEnabledUseCase.getValue(), this.voiceCommandsScope, this::onVoiceCommandsEnabledChanged);
	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		ServiceLocator.getForegroundActivityTracker().removeServiceListener((SeldezoForegroundService)this);
		created = false;
		this.started = false;
		this.signInAttempted = false;
		this.disableAutoSignIn = false;
		this.requireForegroundCheck = false;
		this.micServiceStarted = false;

		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.updateBinding();
		}

		if (this.voiceCommandsScope != null) {
            CoroutineScopes.cancel(this.voiceCommandsScope);
			this.voiceCommandsScope = null;
        }
		stopBlueParrott();

		// True when no client exists, when the foreground activity tracker reports foreground, or
		// when a client command is running. A client that exists is then told to exit.
		boolean brutallyKilled = canRunService();

		cancelStayAwakeTimer();

		CoreClient client = ClientHolder.getClient();
		if (client != null) {
			if (brutallyKilled) {
				_logger.warn("(SVC) Brutally killed"); //$NON-NLS-1$
				client.exit();
			}
			else {
				_logger.info("(SVC) Exiting"); //$NON-NLS-1$
			}
		}

		_overlays.stop();
		setForegroundEnabled(false);
		unregisterConnectivityReceiver();
		unregisterStorageReceiver();
		unregisterRingerReceiver();
		stopSdkHelper();
		unregisterPowerReceiver();
		unregisterPowerOffReceiver();
		_foregroundActivityTrackerProvider.get().removeBackgroundHandler((ForegroundBackgroundHandler) this);
		ServiceLocator.getMdmConfigManager().stop();

		AudioManager manager = _audioManagerProvider.get();
		if (manager != null) {
			manager.stop();
			_pttButtonAutoAddRemoveProvider.get().unregisterCallbacks(_appInit);
		}
		_emergencyProvider.get().stop();

		// Cancelling the bus scope here stops onPttEvent from reacting to events raised by the
		// teardown that follows.
		CoroutineScopes.cancel(pttBusScope);
		this.pttBusScope = null;
		retryMessageNotifications();
		hideBatteryWarning(false);
		hideOverlaysWarning(false);

		refreshWidgetsStatus();
		refreshWidgetsOnline();
		refreshWidgetsAndStop();
		refreshWidgetsAndHelper();

		if (client != null) {
			BluetoothLeClientInterface blci = _bleClient.get();
			if (blci != null) {
				blci.stopScan();
				blci.stopScan();
				blci.close();
				blci.setActive(false);
			}
			client.setServiceDestroyed(true);
			client.shutdown();
			client.cleanup();
		}

		// Resetting each observed entry undoes the observers added in concludeInstanceCreation;
		// the entries are null when that method never got past its early returns.
		if (this.widgetsStatusEntry != null) {
			this.widgetsStatusEntry.reset();
			this.widgetsStatusEntry = null;
		}
		if (this.alwaysShowNotificationEntry != null) {
			this.alwaysShowNotificationEntry.reset();
			this.alwaysShowNotificationEntry = null;
		}
		if (this.inactivityEntry != null) {
			this.inactivityEntry.reset();
			this.inactivityEntry = null;
		}
		if (this.statusNotificationEntry != null) {
			this.statusNotificationEntry.reset();
			this.statusNotificationEntry = null;
		}

		// Clearing the instance makes isStarted false and turns any later power broadcast into a
		// no-op.
		instance = null;

		if (this.stateScope != null) {
            CoroutineScopes.cancel(this.stateScope);
        }

		_logger.info("Stop listening to background media keys on exit"); //$NON-NLS-1$
		PttKeyProcessor processor = _pttKeyProcessorProvider.get();
		if (processor != null) {
			processor.stop();
		}
		_voiceCommands.get().stop();
	}

	/**
	 * START_STICKY lets the system recreate the service with a null intent, which the null checks
	 * turn into false for both extras. The instance and started flag are set before the warnings
	 * and sign-in, which both depend on started.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		instance = this;

		this.started = true;

		this.disableAutoSignIn = (intent != null) && intent.getBooleanExtra(EXTRA_DISABLE_AUTO_SIGN_IN, false);
		this.requireForegroundCheck = (intent != null) && intent.getBooleanExtra(EXTRA_REQUIRE_FOREGROUND_CHECK, false);

		updateBatteryOptimizationWarning();
		updateOverlaysWarning();
		updateServiceState();
		enterForeground();
		signInOnStart();

		return START_STICKY;
	}

	/**
	 * Removing a task rooted at ProxyActivity is ignored. Any other removal resets the activity
	 * tracker, posts event 163 and makes the client exit.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		if ((rootIntent.getComponent() != null) &&
				rootIntent.getComponent().getClassName().equals(ProxyActivity.class.getName())) {
			return;
		}

		ServiceLocator.getForegroundActivityTracker().reset();

		CoreClient client = ClientHolder.getClient();
		if (client != null) {
			BaseEvent e = new BaseEvent(163);
			client.post(e);
			client.exit();
		}
	}

	/**
	 * False whenever the service is not created, the status notification is absent or hidden, or
	 * no client exists. Only then does the config setting decide.
	 */
	private boolean isAlwaysShowNotification() {
		if (!created) {
			return false;
		}
		StatusNotification n = this.statusNotification;
		if ((n == null) || !n.isVisible()) {
			return false;
		}
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return false;
		}
		return _config.getAlwaysShowNotificationSetting().getValue();
	}

	/**
	 * Both startActivity overloads route through startActivityInternal, so launch failures are
	 * logged and shown as a toast instead of thrown.
	 */
	@Override
	public void startActivity(Intent intent, Bundle options) {
		startActivityInternal(intent, options);
	}

	@Override
	public void startActivity(Intent intent) {
		startActivityInternal(intent, null);
	}

	private boolean startActivityInternal(Intent intent, Bundle options) {
		try {
			super.startActivity(intent, options);
			BackgroundTracker.getInstance().start();
			return true;
		}
		catch (Throwable t) {
			_logger.error("(SVC) Failed to start an activity [" + intent.toString() + "]", t); //$NON-NLS-1$ //$NON-NLS-2$
			_uiManager.showToast(_languageManager.getString("error_unknown"), null); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Forwards the permission state to the SDK helper when one is provided.
	 */
	private void reportPermissionState(PermissionState state) {
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.onPermissionState(state);
		}
	}

	/**
	 * The event always goes to the SDK helper when one exists. The toast is skipped only when that
	 * helper reports its UI disabled, and a null device name is shown as an empty string.
	 */
	public void onBluetoothEvent(BluetoothConnectionState state, BluetoothLinkType linkType, ConnectedPttButton device) {
		SdkHelper sdk = _sdkHelperProvider.get();
		if (sdk != null) {
			sdk.onBluetoothEvent(state, linkType, device);
		}
		if ((sdk != null) && !sdk.isUiEnabled()) {
			return;
		}
		_uiManager.showBluetoothToast(StringUtils.nullToEmpty(device.getName()), linkType);
	}

	/**
	 * Prefers the cached ID, then the persisted one, and falls back to the range minimum when
	 * nothing is stored.
	 */
	private int getOldNotificationId() {
		return (cachedStatusNotificationId >= 0)
				? cachedStatusNotificationId
				: _persistingStorage.getInt(STATUS_NOTIFICATION_ID_KEY, STATUS_NOTIFICATION_ID_MIN);
	}

	/**
	 * Persists and caches the result before returning. For example, a stored 4115 yields 4116, and
	 * a stored 4122 wraps to 4112.
	 */
	private int nextStatusNotificationId() {
		int id = getOldNotificationId() + 1;
		if (id > STATUS_NOTIFICATION_ID_MAX) {
			id = STATUS_NOTIFICATION_ID_MIN;
		}
		_persistingStorage.putInt(STATUS_NOTIFICATION_ID_KEY, id);
		cachedStatusNotificationId = id;
		return id;
	}
	
	/**
	 * Set when the microphone type is requested in enterForeground. It is cleared on any
	 * foreground failure and in onDestroy, and together with foregroundActive it lets a background
	 * re-entry keep the microphone type.
	 */
	private boolean micServiceStarted = false;

	// Set from the start intent in onStartCommand()
	private boolean requireForegroundCheck;

}
