package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.AccountsEvents;
import com.seldezo.ai.AiErrorHandler;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEvent;
import com.seldezo.analytics.AnalyticsEventImpl;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.analytics.AccountReport;
import com.seldezo.client.core.analytics.BrandingReport;
import com.seldezo.client.core.analytics.CustomizationReport;
import com.seldezo.client.core.events.NotificationsTypeEvent;
import com.seldezo.client.core.events.StateEvent;
import com.seldezo.client.core.invitations.InvitationManager;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.ConfigValue;
import com.seldezo.config.RemoteConfig;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.UpsellTagDebouncer;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.ClientStateFlag;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.CompletionMode;
import com.seldezo.core.ConnectReason;
import com.seldezo.core.Customization;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Endpoint;
import com.seldezo.core.EventBus;
import com.seldezo.core.EventBusListener;
import com.seldezo.core.ExitReason;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.WorkflowType;
import com.seldezo.core.UiManager;
import com.seldezo.core.login.LoginSession;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.Crypto;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.Event;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.ConnectionSettings;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.Supernodes;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.NetworkMonitor;
import com.seldezo.platform.PlatformServicesImpl;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.ui.extensions.FlowExtensions;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.introflow.UserCategorizationFlow;
import com.seldezo.util.Stopwatch;
import com.seldezo.util.StringUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.CrashReporter;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.PlatformServices;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Core app controller: connection state, sleep mode, reconnects and account handling.
 */
@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {
	private static final int DEFAULT_RETRY_LIMIT = 3;
	// Delays between consecutive reconnect attempts, in seconds; the last one repeats
	private static final int[] RECONNECT_DELAYS_SEC = {5, 10, 20, 30, 30, 60, 60, 60, 300};
	private static long startTimestamp = 0L;
	private ConfigEntry<Integer> customIntSetting;
	private boolean sleeping;
	private boolean sleepBlocked;
	private PowerManager.PowerManagerTimerCallback sleepTimerCallback;
	private long lastEventTime;
	private int eventCount;
	private long lastCheckTime;
	private long reconnectTimerStart;
	private PowerManager.PowerManagerTimerCallback reconnectTimerCallback;
	private int pendingStatus;
	private int reconnectAttempt;
	private String pendingText;
	private int reconnectDelaySec;
	private long lastSsoVerifyTime;
	private SessionHelper sessionHelper;
	private List<Endpoint> endpoints;
	private boolean initialized;
	private boolean started;
	private boolean exiting;
	private boolean signedIn;
	private Stopwatch stopwatch;
	private boolean sessionStarted;
	private History history;
	private final LoginSession loginSession = new LoginSession();
	private final LongHolder sleepTimer = new LongHolder(0L);
	private final LongHolder reconnectTimer = new LongHolder(0L);
	private final StatusTracker statusTracker = new StatusTracker();
	private final PendingOperations pendingOperations = new PendingOperations();
	private final List<CoreListener> listeners = new ArrayList<>();
	private final List<Contact> pendingContacts = new ArrayList<>();
	private final List<Runnable> pendingTasks = new ArrayList<>();
	private final LongHolder channelResubscribeTimer = new LongHolder(0L);
	private final LongHolder delayedTaskTimer = new LongHolder(0L);
	private final Config config;
	private final Alerter alerter;
	private final Accounts accounts;
	private final PendingNotificationManager pendingNotifications;
	private final Lazy<PhoneCallStateMonitor> phoneCallMonitor;
	private final UiManager uiManager;
	private final Lazy<ContactManager> contactManager;
	private final OnlineStatusController onlineStatus;
	private final Lazy<NetworkCoreEnvironment> networkEnvironment;
	private final Lazy<PluginRegistry> pluginRegistry;
	private final Provider<MessageImageLoader> imageLoaderProvider;
	private final Lazy<UpsellTagManager> upsellTagManager;
	private final CommandRunner commandRunner;
	private final UpsellTagDebouncer upsellTagDebouncer;
	private final Lazy<MessageEnvironment> messageEnvironment;
	private final Logger logger;
	private final Crypto crypto;
	private final Lazy<AnalyticsController> analyticsController;
	private final Lazy<PowerManager> powerManager;
	private final Lazy<CodecFactory> codecFactory;
	private final Lazy<MessageNotificationManager> messageNotifications;
	private final Lazy<ContactListProvider> contactListProvider;
	private final PinMessageProcessor pinMessageProcessor;
	private final Lazy<FavoritesStore> favoritesStore;
	private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;
	private final Lazy<Shifts> shifts;
	private final HistoryRetentionController historyRetentionController;
	private final Lazy<DisplayNames> displayNames;
	private final Lazy<SignInManager> signInManager;
	private final Lazy<Diagnostics> diagnostics;
	private final OnlineStatusUseCase onlineStatusUseCase;
	private final AiErrorHandler aiErrorHandler;
	private final PictureCacheManager userPictureCache;
	private final PictureCacheManager channelPictureCache;
	private final CrosslinkPictureCacheManager crosslinkPictureCache;
	private final ProfileManager profileManager;
	private final PersistingProfileCache profileCache;
	private final UserCategorizationFlow userCategorizationFlow;
	private final ConfigEntry<Boolean> connectionSetting;
	private final ConfigEntry<Integer> ssoVerifyInterval;
	private final ConfigEntry<Boolean> connectionOptions;
	private final ConfigEntry<Boolean> filterOptions;
	private final ConfigEntry<Boolean> statusOptions;
	private final ConfigEntry<Boolean> secondaryOption;
	private final ConfigEntry<Boolean> primaryOption;
	private final ConfigEntry<Boolean> blockInvitationSharing;
	private final ConfigEntry<Boolean> blockInvitations;
	private final ConfigEntry<Boolean> managedOption;
	private final ConfigEntry<Boolean> notificationOptions;
	private final ConfigEntry<Integer> sleepDelay;
	private final ConfigEntry<Boolean> sleepWhenIdle;
	private final ConfigEntry<Boolean> sleepInBackground;
	private final ConfigEntry<Boolean> uxTimers;
	private boolean networkConnected;
	private final PlatformServices platformServices;
	private final Recents recents;
	private final Adhocs adhocs;
	private final Emergency emergency;
	private final PushNotifications pushNotifications;
	private final MessageManager messageManager;
	private final ChannelAutoDisconnect channelAutoDisconnect;
	private final CallAlertFilter callAlertFilter;
	private final CoreExtras extras;
	private final InvitationManager invitationManager;

	@Inject
	public CoreClient(Config config, Alerter alerter, Accounts accounts, PendingNotificationManager pendingNotifications,
			Lazy<PhoneCallStateMonitor> phoneCallMonitor, UiManager uiManager, Lazy<ContactManager> contactManager, OnlineStatusController onlineStatus,
			Lazy<NetworkCoreEnvironment> networkEnvironment, Lazy<MessageEnvironment> messageEnvironment, Lazy<PluginRegistry> pluginRegistry,
			ProfileManager profileManager, PersistingProfileCache profileCache, Lazy<CommandRunner> commandRunner,
			Lazy<CrosslinkPictureCacheManager> lazyCrosslinkPictureCache, Provider<MessageImageLoader> imageLoaderProvider, Lazy<UpsellTagManager> upsellTagManager,
			Logger logger, Crypto crypto, Lazy<Recents> recents, Lazy<Emergency> emergency, Lazy<AnalyticsController> analyticsController,
			Lazy<PowerManager> powerManager, Lazy<ForegroundActivityTracker> foregroundActivityTracker, Lazy<CodecFactory> codecFactory,
			Lazy<MessageNotificationManager> messageNotifications, Lazy<CallAlertFilter> callAlertFilter, Lazy<ChannelAutoDisconnect> channelAutoDisconnect,
			Lazy<ContactListProvider> contactListProvider, Lazy<FavoritesStore> favoritesStore, MessageManager messageManager,
			Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload, PinMessageProcessor pinMessageProcessor, Lazy<Shifts> shifts,
			HistoryRetentionController historyRetentionController, Lazy<DisplayNames> displayNames,
			Lazy<Adhocs> adhocs, Lazy<PushNotifications> pushNotifications, Lazy<SignInManager> signInManager, Lazy<Diagnostics> diagnostics,
			OnlineStatusUseCase onlineStatusUseCase, UserCategorizationFlow userCategorizationFlow, AiErrorHandler aiErrorHandler) {
		this.config = config;
		this.alerter = alerter;
		this.accounts = accounts;
		this.pendingNotifications = pendingNotifications;
		this.phoneCallMonitor = phoneCallMonitor;
		this.uiManager = uiManager;
		this.contactManager = contactManager;
		this.onlineStatus = onlineStatus;
		this.networkEnvironment = networkEnvironment;
		this.pluginRegistry = pluginRegistry;
		this.imageLoaderProvider = imageLoaderProvider;
		this.upsellTagManager = upsellTagManager;
		this.commandRunner = commandRunner.get();
		this.upsellTagDebouncer = new UpsellTagDebouncer(upsellTagManager.get());
		this.messageEnvironment = messageEnvironment;
		this.logger = logger;
		this.crypto = crypto;
		this.analyticsController = analyticsController;
		this.powerManager = powerManager;
		this.codecFactory = codecFactory;
		this.messageNotifications = messageNotifications;
		this.contactListProvider = contactListProvider;
		this.pinMessageProcessor = pinMessageProcessor;
		this.favoritesStore = favoritesStore;
		this.channelHistoryDownload = channelHistoryDownload;
		this.shifts = shifts;
		this.historyRetentionController = historyRetentionController;
		this.displayNames = displayNames;
		this.signInManager = signInManager;
		this.diagnostics = diagnostics;
		this.onlineStatusUseCase = onlineStatusUseCase;
		this.aiErrorHandler = aiErrorHandler;
		this.userPictureCache = uiManager.getUserPictureCache();
		this.channelPictureCache = uiManager.getChannelPictureCache();
		this.crosslinkPictureCache = lazyCrosslinkPictureCache.get();
		this.profileManager = profileManager;
		this.profileCache = profileCache;
		this.userCategorizationFlow = userCategorizationFlow;
		networkEnvironment.get().setCallbacks(this::onNetworkChanged, this::onForeground, this::onNetworkReady, this::onSignOut, this::onSignOut, this::onServerEvent, this::onSsoRefresh);
		this.connectionSetting = config.getConnectionSetting();
		this.ssoVerifyInterval = config.getSsoVerifyInterval();
		this.connectionOptions = config.getConnectionOptions();
		this.filterOptions = config.getFilterOptions();
		this.statusOptions = config.getStatusOptions();
		this.secondaryOption = config.getSecondaryOption();
		this.primaryOption = config.getPrimaryOption();
		this.blockInvitationSharing = config.getBlockInvitationSharing();
		this.blockInvitations = config.getBlockInvitations();
		this.managedOption = config.getManagedOption();
		this.notificationOptions = config.getNotificationOptions();
		this.sleepDelay = config.getSleepDelay();
		this.sleepWhenIdle = config.getSleepWhenIdle();
		this.sleepInBackground = config.getSleepInBackground();
		this.uxTimers = config.getUxTimers();
		ConfigEntry<Boolean> uxTimersEntry = this.uxTimers;
		this.commandRunner.setOnStart(this::onCommandRunnerStarted);
		foregroundActivityTracker.get().addHandler(this);
		NetworkCoreEnvironment env = networkEnvironment.get();
		env.setNetworkState(NetworkMonitor.getInstance().getNetworkState());
		this.networkConnected = NetworkMonitor.getInstance().isConnected();
		this.platformServices = new PlatformServicesImpl();
		this.recents = recents.get();
		this.adhocs = adhocs.get();
		this.emergency = emergency.get();
		this.pushNotifications = pushNotifications.get();
		PushNotifications pn = this.pushNotifications;
		// Connection timeout is 10000 ms (10 s).
		ConnectionSettings.setTimeoutMs(10000);
		this.messageManager = messageManager;
		this.channelAutoDisconnect = channelAutoDisconnect.get();
		StateFlow<String> activityFlow = uiManager.getActivityFlow();
		ConfigEntry<Boolean> sleepInBackgroundEntry = this.sleepInBackground;
		CoroutineScope scope = CoroutineScopes.getDefault();
		ConfigEntry<Boolean> sleepWhenIdleEntry = this.sleepWhenIdle;
		// Any change of the current activity re-evaluates sleep.
		FlowExtensions.collectIn(activityFlow, scope, value -> toggleSleep());
		FlowExtensions.collectIn(uiManager.getForegroundFlow(), CoroutineScopes.getDefault(), (Consumer<Boolean>) this::onForegroundChanged);
		accounts.getKeepSignedIn().addListener(event -> {
			// This acts only while customizations are not loaded yet and keep-signed-in is on. The
			// current account is marked active, and customizations are loaded only when its auth
			// token is non-empty.
			if (!ServiceLocator.getCustomizations().isLoaded() && (Boolean) this.accounts.getKeepSignedIn().getValue()) {
				Account account = getAccount();
				account.setActive(true);
				String authToken = account.getAuthToken();
				if (!StringUtils.isNullOrEmpty((CharSequence) authToken)) {
					ServiceLocator.getCustomizations().load(authToken);
				}
			}
		});
		config.getSleepMode().addListener(event -> toggleSleep());
		this.callAlertFilter = callAlertFilter.get();
		this.extras = new CoreExtras();
		// The suffix is the device's numeric id modulo 10000. For example, 1234567 gives "4567".
		// Java keeps the sign of the remainder, so a negative id gives a negative suffix.
		env.setDeviceSuffix(Integer.toString(ServiceLocator.getDevice().getNumericId() % 10000));
		accounts.load();
		accounts.addListener(new AccountsEvents() {
			@Override
			public void onAccountsLoaded(Accounts accounts) {
				EventUtils.dispatch(66, CoreClient.this);
			}

			@Override
			public void onAccountChanged(Accounts accounts, Account account) {
				CoreClient.this.channelAutoDisconnect.reset();
				// The SDK helper is notified only for non-SDK accounts and only when one is
				// registered. The auto-disconnect state is reset for every account change.
				if (!account.isSdkAccount()) {
					SdkHelper sdkHelper = SingletonDependencies.getSdkHelper();
					if (sdkHelper != null) {
						sdkHelper.onAccountChanged();
					}
				}
				EventUtils.dispatch(65, CoreClient.this);
			}
		});
		this.invitationManager = new InvitationManager(new InvitationManager.Environment() {
			@Override
			public PowerManager getPowerManager() {
				return CoreClient.this.powerManager.get();
			}

			@Override
			public HttpClient createHttpClient() {
				return new HttpClientImpl();
			}

			@Override
			public boolean isInvitingAllowed() {
				// Inviting is allowed unless the block setting is on; sharing below follows the
				// same rule.
				return !CoreClient.this.blockInvitations.getValue().booleanValue();
			}

			@Override
			public boolean isFeatureAvailable() {
				return CoreClient.this.isInvitationFeatureAvailable();
			}

			@Override
			public boolean isSharingAllowed() {
				return !CoreClient.this.blockInvitationSharing.getValue().booleanValue();
			}

			@Override
			public boolean isEnterpriseMode() {
				return CoreClient.this.isEnterpriseMode();
			}
		});
		this.connectionSetting.addListener(event -> reconnectWithCurrentSettings());
		this.ssoVerifyInterval.addListener(event -> scheduleSsoVerify());
		config.getAlwaysShowContacts().addListener(event -> refreshContactListOptions());
		this.connectionOptions.addListener(event -> updateConnectionOptions());
		this.filterOptions.addListener(event -> updateFilterOptions());
		this.statusOptions.addListener(event -> updateStatusOptions());
		this.blockInvitationSharing.addListener(event -> EventUtils.dispatch(62, this));
		this.blockInvitations.addListener(event -> EventUtils.dispatch(61, this));
		this.managedOption.addListener(event -> refreshContactListOptions());
		this.notificationOptions.addListener(event -> updateNotificationOptions());
		config.getAutoSignIn().addListener(event -> applyAutoSignIn());
		this.sleepDelay.addListener(event -> onSleepSettingsChanged());
		sleepWhenIdleEntry.addListener(event -> onSleepSettingsChanged());
		sleepInBackgroundEntry.addListener(event -> onSleepSettingsChanged());
		uxTimersEntry.addListener(event -> onSleepSettingsChanged());
		pn.addListener(source -> onSleepSettingsChanged());
		// The favorites store is started only once every listener above has been registered.
		favoritesStore.get().start();
	}

	private OnlineStatusController.ReconnectionData getReconnectionData() {
		OnlineStatusController.ReconnectionData reconnectionData = this.onlineStatus.getReconnectionData();
		if (reconnectionData != null) {
			return reconnectionData;
		}
		// When no reconnection data exists, a new one is created with a fresh key, so callers
		// never get null.
		return this.onlineStatus.createReconnectionData(this.crypto.createKey());
	}

	private Endpoint getEndpoint() {
		return this.networkEnvironment.get().getEndpoint();
	}

	private String getNetworkId() {
		return this.networkEnvironment.get().getNetworkId();
	}

	private void applyAutoSignIn() {
		this.accounts.getCurrent().setAutoSignIn(((Boolean) this.config.getAutoSignIn().getValue()).booleanValue());
	}

	private void updatePushRegistration() {
		this.logger.info("SN asked to update the push registration");
		this.pushNotifications.updateRegistration();
	}

	private void reportExitReason() {
		ExitReason exitReason = this.onlineStatus.getExitReason();
		if (exitReason != null) {
			// The exit reason is cleared before tracking, so each reason is reported once even if
			// this runs again.
			this.onlineStatus.setExitReason((ExitReason) null);
			for (AnalyticsEvent event : AnalyticsEventImpl.fromExitReason(exitReason)) {
				this.analyticsController.get().track(event);
			}
		}
	}

	private boolean isAudioSessionActive() {
		return ServiceLocator.getAudioSession().isActive();
	}

	private void onCommandRunnerStarted() {
		// A new command runner starts with no sign-in, sign-out or reconnect pending, and with no
		// session started.
		this.onlineStatus.setSignInPending(false);
		this.onlineStatus.setSignOutPending(false);
		this.onlineStatus.setReconnectPending(false);
		this.sessionStarted = false;
		this.networkEnvironment.get().getEventSource().subscribe(new EventBusListener() {
			@Override
			public void onEvent(Event event) {
				CoreClient.this.onNetworkEvent(event);
			}
		});
		CrashReporter.setCustomKey("ZDID", this.networkEnvironment.get().getDeviceId());
		CrashReporter.setCustomKey("Language", getUserName());
		applyDisplayNames();
	}

	private void clearPendingContacts() {
		// Both pending lists are cleared under the pendingContacts monitor.
		synchronized (this.pendingContacts) {
			this.pendingContacts.clear();
			this.pendingTasks.clear();
		}
	}

	private void applyCachedProfiles() {
		ContactList list = getContactList();
		// When the profile cache is disabled, contact profiles are left as they are.
		if (this.profileCache.isEnabled()) {
			list.forEach(contact -> {
				contact.setProfile(this.profileCache.get(contact.getName(), getAccount().getNetworkName(), contact.getHash()));
				return Unit.INSTANCE;
			});
		}
	}

	private boolean isDelayedTaskScheduled() {
		// Timer holders use 0 for "no timer"; any positive value is a live timer id.
		return this.delayedTaskTimer.get() > 0L;
	}

	private void enterSleep() {
		// Sleep is entered only while connected, not disconnecting, with no active audio session
		// and not blocked. Otherwise nothing changes.
		if (this.onlineStatus.isConnected() && !this.onlineStatus.isDisconnecting() && !isAudioSessionActive() && !this.sleepBlocked) {
			this.logger.info("Sleep");
			this.sleeping = true;
			setSleepMode(true);
			releaseResources();
			NetworkCoreEnvironment env = this.networkEnvironment.get();
			SleepCall call = new SleepCall(env, true);
			call.execute(this.commandRunner, () -> {
				if (call.isSucceeded()) {
					this.logger.info("Sleep succeeded");
				} else {
					this.logger.error("Sleep failed (" + call.getError() + ")");
				}
				// The sleep conditions are checked again after SleepCall finishes. Connection,
				// audio session or sleepBlocked may have changed while the call ran, and the
				// server connection must not be marked sleeping if they did.
				if (this.onlineStatus.isConnected() && !this.onlineStatus.isDisconnecting() && !isAudioSessionActive() && !this.sleepBlocked) {
					env.getServerConnection().setSleeping(true);
				}
			});
		}
	}

	private void scheduleReconnect() {
		// Only one reconnect timer may run at a time. Returning early here keeps a second call
		// from advancing reconnectAttempt and skipping a step of the backoff.
		if (this.reconnectTimer.get() > 0L) {
			return;
		}
		int attempt = this.reconnectAttempt;
		int[] delays = RECONNECT_DELAYS_SEC;
		// Picks the delay for this attempt and clamps the index, so attempts past the end reuse
		// the last delay and a negative count does too. For example, attempt 0 waits 5 s, attempt
		// 3 waits 30 s, and attempts 8, 9 and 20 all wait 300 s.
		this.reconnectDelaySec = delays[attempt >= delays.length || attempt < 0 ? delays.length - 1 : attempt];
		this.reconnectTimerStart = ServerClock.elapsedRealtime();
		this.onlineStatus.setReconnectScheduled(true);
		// The delay is in seconds and the timer takes milliseconds. 1000L makes the product a
		// long, so 300 s becomes 300000 ms without int overflow.
		this.reconnectTimer.set(this.powerManager.get().startTimer(this.reconnectDelaySec * 1000L, getReconnectTimerCallback(), "reconnect"));
		this.logger.info("Setting up reconnect timer to " + this.reconnectDelaySec + " sec");
		this.onlineStatus.addFlag(ClientStateFlag.ReconnectTimerIsRunning);
		// The counter is raised only after the delay is chosen, so the first scheduled reconnect
		// uses the first delay (5 s). resetReconnectAttempts sets it back to 0.
		this.reconnectAttempt++;
		getReconnectionData().markAttempt();
		post(new StateEvent(35));
	}

	private void resetReconnectAttempts() {
		this.reconnectAttempt = 0;
		// Resetting the attempts also replaces the reconnection data with one built on a new key.
		this.onlineStatus.createReconnectionData(this.crypto.createKey());
	}

	private void cancelSleepTimer() {
		// The timer is stopped only when one is running, then the holder is reset to 0 so later
		// checks see it as idle.
		if (this.sleepTimer.get() > 0L) {
			this.powerManager.get().stopTimer(this.sleepTimer.get());
			this.sleepTimer.set(0L);
		}
	}

	private boolean isMessagingActive() {
		return this.messageEnvironment.get().isActive();
	}

	private void verifySsoToken() {
		Account account = this.accounts.getCurrent();
		// Only SSO accounts with a non-empty SSO token are verified.
		if (account.getType() == AccountType.Sso) {
			String token = account.getSsoToken();
			if (!StringUtils.isNullOrEmpty((CharSequence) token)) {
				// The interval is stored in seconds. Zero or a negative value gives an interval
				// below 1 ms, which turns SSO verification off.
				long interval = this.ssoVerifyInterval.getStoredValue().intValue() * 1000L;
				if (interval < 1L) {
					return;
				}

				long now = ServiceLocator.getClock().now();
				NetworkCoreEnvironment env = this.networkEnvironment.get();
				long last = this.lastSsoVerifyTime;
				// The first verification (lastSsoVerifyTime still 0) always goes ahead. After that
				// it waits until both the clock and the server connection's last activity have
				// reached last + interval. For example, with last = 1,000,000 and a 3,600 s
				// interval, next is 4,600,000. It is skipped if either value is still below that.
				if (last > 0L) {
					long next = last + interval;
					if (next > now || next > env.getServerConnection().getLastActivityTime()) {
						return;
					}
				}

				// The time is recorded before the call is made, so a failed verification is not
				// retried until the interval passes again.
				this.lastSsoVerifyTime = now;
				Supernodes supernodes = env.getSupernodes();
				VerifyAuthTokenCall call = new VerifyAuthTokenCall(env, supernodes, token);
				call.execute(this.commandRunner, () -> {
					if (call.isSucceeded()) {
						CoreClient.this.logger.info("(SSO) Verified token");
						return;
					}
					CoreClient.this.logger.error("(SSO) Failed to verify token (" + call.getErrorText() + ")");
				});
			}
		}
	}

	private boolean isMessagingEnabled() {
		return this.messageEnvironment.get().isEnabled();
	}

	private void onSleepSettingsChanged() {
		// Sleep setting changes are ignored while the server connection is not running. The state
		// is then recomputed on the command queue.
		if (!this.networkEnvironment.get().getServerConnection().isRunning()) {
			return;
		}
		enqueue((Runnable) this::updateSleepState);
	}

	private void notifyPendingChannels() {
		// Channels are reported only while connected or connecting, and only when some are
		// pending.
		if (this.onlineStatus.isConnected() || this.onlineStatus.isConnecting()) {
			ContactList list = this.getContactList();
			if (!list.getPendingChannels().isEmpty()) {
				post(new NotificationsTypeEvent(4));
			}

		}
	}

	private boolean isPrimaryOptionEnabled() {
		// In enterprise mode both the primary and secondary checks read managedOption instead of
		// their own setting.
		return (isEnterpriseMode() ? this.managedOption : this.primaryOption).getValue().booleanValue();
	}

	private boolean isSecondaryOptionEnabled() {
		return (isEnterpriseMode() ? this.managedOption : this.secondaryOption).getValue().booleanValue();
	}

	private void refreshAccountCredentials() {
		Account account = this.accounts.getCurrent();
		// Credentials are refreshed only for gateway accounts whose inspection says a refresh is
		// needed.
		if (account.isGatewayAccount() && account.getGatewayInspection().needsRefresh()) {
			ServiceLocator.getGatewayRefresher().refresh();
		}
	}

	private void scheduleChannelResubscribe() {
		synchronized (this.channelResubscribeTimer) {
			// A value below 1 means no resubscribe is pending, so repeated calls within the 5 s
			// window share one timer instead of starting more.
			if (this.channelResubscribeTimer.get() < 1L) {
				this.channelResubscribeTimer.set(this.powerManager.get().startTimer(5000L, (id) -> {
					this.enqueue(() -> {
						boolean owns = false;
						synchronized (this.channelResubscribeTimer) {
							// The id is compared and cleared under the lock, so a timer cancelled
							// or replaced in the meantime does nothing. resubscribeChannels then
							// runs outside the lock.
							if (this.channelResubscribeTimer.get() == id) {
								this.channelResubscribeTimer.set(0L);
								owns = true;
							}
						}
						if (owns) {
							resubscribeChannels();
						}
					});
				}, "channels resubscribe"));
			}
		}
	}

	private void cancelChannelResubscribe() {
		synchronized (this.channelResubscribeTimer) {
			if (this.channelResubscribeTimer.get() > 0L) {
				this.powerManager.get().stopTimer(this.channelResubscribeTimer.get());
				this.channelResubscribeTimer.set(0L);
			}

			return;
		}
	}

	private Customization getCustomization() {
		return ServiceLocator.getCustomizations().getLocalCustomization();
	}

	private boolean isContactManagerReady() {
		return this.contactManager.get().isReady();
	}

	private void reportAnalyticsContext() {
		AnalyticsController controller = this.analyticsController.get();
		Account account = getAccount();
		Customization customization = account.getCustomization();
		controller.setContext(account, customization);
		controller.track(new CustomizationReport(account.getId(), customization).build());
		controller.track(new BrandingReport(customization).build());
		controller.track(new AccountReport(account.getId(), account.getNetworkLabel(), account.getSignInMethod()).build());
		controller.track(RemoteConfig.getInstance().createReport(account));
		controller.track(this.userCategorizationFlow.createReport());
	}

	private void reconnectWithCurrentSettings() {
		// Reconnects with the last target and options that were used, so a settings change does
		// not alter what is being connected to.
		enqueue(() -> connect(this.onlineStatus.getLastTarget(), this.onlineStatus.getLastOptions(), false, false));
	}

	/**
	 * A negative stored retention count is treated as 0.
	 */
	private int getRetentionCount() {
		int value = (Integer) this.config.getRetentionCount().getValue();
		if (value >= 0) {
			return value;
		}
		return 0;
	}

	private void scheduleSsoVerify() {
		enqueue(this::verifySsoToken);
	}

	private boolean isAutoRunEnabled() {
		return (Boolean) this.config.getAutoRun().getValue();
	}

	private PowerManager.PowerManagerTimerCallback getSleepTimerCallback() {
		PowerManager.PowerManagerTimerCallback callback = this.sleepTimerCallback;
		if (callback != null) {
			return callback;
		}
		// The callback is created on first use and cached, so every sleep timer shares one
		// instance.
		return this.sleepTimerCallback = id -> enqueue(() -> {
			// Stale sleep timer callbacks are dropped in the same way as reconnect ones. The id is
			// cleared only after enterSleep runs.
			if (this.sleepTimer.get() != id) {
				return;
			}
			enterSleep();
			this.sleepTimer.set(0L);
		});
	}

	private long getLastInteractionTime() {
		return this.uiManager.getLastInteractionTime();
	}

	private int getPingInterval() {
		// Negative ping interval and timeout settings are clamped to 0.
		return Math.max(((Integer) this.config.getPingInterval().getValue()).intValue(), 0);
	}

	private int getPingTimeout() {
		return Math.max(((Integer) this.config.getPingTimeout().getValue()).intValue(), 0);
	}

	private QualityOfService getQualityOfService() {
		return this.networkEnvironment.get().getQualityOfService();
	}

	private PowerManager.PowerManagerTimerCallback getReconnectTimerCallback() {
		PowerManager.PowerManagerTimerCallback callback = this.reconnectTimerCallback;
		if (callback != null) {
			return callback;
		}
		return this.reconnectTimerCallback = id -> enqueue(() -> {
			// A callback whose id no longer matches the stored timer comes from a timer that was
			// stopped or replaced, and is ignored. Otherwise a stale callback could clear a newer
			// timer.
			if (this.reconnectTimer.get() != id) {
				return;
			}
			this.onlineStatus.setReconnectScheduled(false);
			this.reconnectTimer.set(0L);
			// The sign-in runs only when no connection exists or is in progress. The
			// ReconnectTimerIsRunning flag below is removed in either case, so it never outlives
			// the timer.
			if (!this.onlineStatus.isConnecting() && !this.onlineStatus.isDisconnecting() && !this.onlineStatus.isConnected()) {
				this.logger.info("Reconnecting attempt #" + this.reconnectAttempt);
				signIn(this.accounts.getCurrent(), null, ConnectReason.RECONNECT, null,
						new WorkflowState(this.accounts.getCurrent(), ServiceLocator.getCustomizations(), this.shifts.get(), new WorkflowType.AccountBoundType(this.accounts.getCurrent())),
						null, null);
			}
			this.onlineStatus.removeFlag(ClientStateFlag.ReconnectTimerIsRunning);
		});
	}

	private void applyModeDefaults() {
		ConfigValue filterValue = this.config.getValues().find(this.filterOptions.getName());
		if (filterValue != null) {
			// Overrides are applied only to values present in the config. The filter and local
			// controls default to on outside enterprise mode. The item limit becomes 100 in
			// enterprise mode and 3 otherwise.
			filterValue.setOverride(Boolean.valueOf(!isEnterpriseMode()));
		}
		ConfigValue limitValue = this.config.getValues().find(this.config.getItemLimit().getName());
		if (limitValue != null) {
			limitValue.setOverride(Integer.valueOf(isEnterpriseMode() ? 100 : 3));
		}
		ConfigValue localControlsValue = this.config.getValues().find(this.config.getLocalControls().getName());
		if (localControlsValue != null) {
			localControlsValue.setOverride(Boolean.valueOf(!isEnterpriseMode()));
		}
	}

	private void disconnectAndNotify() {
		EventUtils.dispatch(41, this);
		disconnect(false, (Runnable) null);
	}

	public void exit() {
		trackAction("exit");
		// The signed-in flag is cleared only for an account that is not signed out and has
		// keep-signed-in on.
		if (!getAccount().isSignedOut() && (Boolean) this.accounts.getKeepSignedIn().getValue()) {
			updateSignedInFlag(false);
		}
		// Pending operations are cancelled before the contact manager and the client shut down.
		// Selection and the contact list are cleared last.
		cancelAllOperations();
		this.contactManager.get().shutdown();
		shutdown(null, CompletionMode.Defaults.NONE);
		selectContact((Contact) null);
		getContactList().reset();
	}

	public Unit onForeground() {
		// Foreground events are ignored while exiting, so a lost connection is not handled during
		// shutdown.
		if (!this.exiting) {
			enqueue(this::handleConnectionLost);
		}
		return Unit.INSTANCE;
	}

	public StatusTracker getStatusTracker() {
		return this.statusTracker;
	}

	public Unit onNetworkChanged() {
		enqueue(() -> {
			// Quality-of-service data is reset before the connection state is refreshed, so the
			// refresh does not rely on figures from the previous network.
			getQualityOfService().reset();
			refreshConnectionState();
		});
		return Unit.INSTANCE;
	}

	public PictureCacheManager getUserPictureCache() {
		return this.userPictureCache;
	}

	public void onConfigurationUpdated() {
		EventUtils.dispatch(129, this);
		// A configuration update may change the verify interval, so SSO verification is queued
		// again.
		scheduleSsoVerify();
	}

	public OnlineStatusController getOnlineStatus() {
		return this.onlineStatus;
	}
}
