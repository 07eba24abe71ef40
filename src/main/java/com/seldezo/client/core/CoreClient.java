package com.seldezo.client.core;

import android.graphics.drawable.Drawable;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.AccountsEvents;
import com.seldezo.accounts.AccountSyncState;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.ai.AiErrorHandler;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEvent;
import com.seldezo.analytics.AnalyticsEventImpl;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.analytics.AnalyticsEvents;
import com.seldezo.analytics.FlaggedAnalyticsEvent;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.accounts.ClientAccount;
import com.seldezo.client.addressbook.ClientAddressBookContact;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.ContactCrosslink;
import com.seldezo.client.contacts.ContactGroup;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.analytics.AccountReport;
import com.seldezo.client.core.analytics.UserIdUserPropertiesSupplier;
import com.seldezo.client.core.analytics.NetworkPropertySupplier;
import com.seldezo.client.core.analytics.ChannelAnalyticsTracker;
import com.seldezo.client.core.analytics.ContactCountPropertySupplier;
import com.seldezo.client.core.analytics.ExperimentsPropertySupplier;
import com.seldezo.client.core.analytics.CustomizationReport;
import com.seldezo.client.core.analytics.LoginContactsEvent;
import com.seldezo.client.core.analytics.MessageAnalyticsEvent;
import com.seldezo.client.core.analytics.UpsellTagsUserPropertiesSupplier;
import com.seldezo.client.core.dispatch.DispatchManager;
import com.seldezo.client.core.events.SubchannelTargetEvent;
import com.seldezo.client.core.events.ContactListEvent3;
import com.seldezo.client.core.events.AccountFlagsEvent;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.events.AccountEvent2;
import com.seldezo.client.core.events.AccountSignInErrorEvent;
import com.seldezo.client.core.events.AccountSignedInEvent;
import com.seldezo.client.core.events.ChannelEvent;
import com.seldezo.client.core.events.ContactEvent;
import com.seldezo.client.core.events.SignOutEvent;
import com.seldezo.core.WorkflowAvailability;
import com.seldezo.core.TimeDisplayMode;
import com.seldezo.client.core.events.ChannelActivityEvent;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.ChannelInfoEvent;
import com.seldezo.client.core.events.ChannelRemovedEvent;
import com.seldezo.client.core.events.ChannelSwitchEvent;
import com.seldezo.client.core.events.ContactChannelEvent;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.client.core.events.ContactListEvent;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.ContactMessageEvent;
import com.seldezo.client.core.events.ContactSelectionEvent;
import com.seldezo.client.core.events.ContactsSnapshotEvent;
import com.seldezo.client.core.events.EmptyEvent;
import com.seldezo.client.core.events.ErrorMessageEvent;
import com.seldezo.client.core.events.HistoryItemImageEvent;
import com.seldezo.client.core.events.HistoryItemsEvent;
import com.seldezo.client.core.events.HistoryListEvent;
import com.seldezo.client.core.events.MessageActionEvent;
import com.seldezo.client.core.events.NameFlagEvent;
import com.seldezo.client.core.events.NewChannelEvent;
import com.seldezo.client.core.events.NotificationsTypeEvent;
import com.seldezo.client.core.events.ProfilesListEvent;
import com.seldezo.client.core.events.RecentImageEvent;
import com.seldezo.events.SignInCompletedEvent;
import com.seldezo.client.core.events.SignInEvent;
import com.seldezo.events.SignInFailedEvent;
import com.seldezo.events.SignOutStartedEvent;
import com.seldezo.client.core.events.StartTextingEvent;
import com.seldezo.client.core.events.TextFlagEvent;
import com.seldezo.client.core.invitations.ChannelInfo;
import com.seldezo.client.core.invitations.InvitationManager;
import com.seldezo.client.core.messages.AlertMessageHandler;
import com.seldezo.client.core.messages.AlertTextMessage;
import com.seldezo.client.core.messages.CallAlertSender;
import com.seldezo.client.core.messages.ImageMessageSender;
import com.seldezo.client.core.messages.IncomingVoiceMessage2;
import com.seldezo.client.core.messages.LocationMessenger;
import com.seldezo.client.core.messages.PictureMessageHandler;
import com.seldezo.client.core.messages.TextMessageHandler;
import com.seldezo.client.core.messages.TextMessageSender;
import com.seldezo.client.core.messages.TranslatedTextMessage;
import com.seldezo.client.core.messages.WrappedPictureMessage;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.client.history.AudioHistoryItem2;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.ContactHistoryItem2;
import com.seldezo.client.history.AudioHistoryItem;
import com.seldezo.client.history.HistoryCleaner;
import com.seldezo.client.history.HistoryDisplayNameFactory;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.client.history.HistoryItemFactory;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.history.NoticeHistoryItem;
import com.seldezo.client.history.HistoryStore;
import com.seldezo.client.history.TextHistoryItem;
import com.seldezo.client.history.NoOpHistoryImageEvents;
import com.seldezo.client.history.TextHistoryItem2;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.ConfigValueHolder;
import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.config.LoginServersConfig;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactInviteCode;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.contacts.UpsellTagDebouncer;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.AccountOperation;
import com.seldezo.core.Alerter;
import com.seldezo.core.AppSection;
import com.seldezo.core.AuthState;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.ConnectMode;
import com.seldezo.core.Customization;
import com.seldezo.core.CustomizationCallback;
import com.seldezo.core.CustomizationCallback.CustomizationError;
import com.seldezo.core.CustomizationFetchCallback;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Endpoint;
import com.seldezo.core.EventBus;
import com.seldezo.core.EventBusListener;
import com.seldezo.core.ExitReason;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ResultCallback;
import com.seldezo.core.ScreenType;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.SignInMode;
import com.seldezo.core.StartReason;
import com.seldezo.core.UiManager;
import com.seldezo.core.WorkflowContext;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.WorkflowType;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.analytics.SignInSource;
import com.seldezo.client.core.login.LoginState;
import com.seldezo.core.login.TwoFactorState;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.EmergencySenderModeChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.events.NotificationEvent;
import com.seldezo.events.TextNoticeType;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.history.HistoryAudioEvents;
import com.seldezo.history.HistoryItem;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.lifecycle.ForegroundMode;
import com.seldezo.messages.AudioActivityState;
import com.seldezo.messages.IncomingVoiceMessage;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageInContext;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.messages.MessageTunnel;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.messages.PictureMessage;
import com.seldezo.messages.VoiceEndReason;
import com.seldezo.messages.VoiceMessage;
import com.seldezo.network.Connection;
import com.seldezo.network.FailureSource;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkException;
import com.seldezo.network.LookupStatus;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.Server;
import com.seldezo.network.ServerEvents;
import com.seldezo.network.ServerInfo;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.Supernodes;
import com.seldezo.network.UdpConnection;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.NetworkMonitor;
import com.seldezo.platform.OemConfig;
import com.seldezo.platform.SafeFile;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.ui.emergencyUpsell.domain.SetAccountCreationTimeUseCase;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.introflow.UserCategorizationFlow;
import com.seldezo.ui.notifications.NotificationItemImpl;
import com.seldezo.ui.profile.ProfileChangeEvent;
import com.seldezo.util.AppFolders;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.BatteryStatus;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.DirectoryFolder;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.TriggerQueue;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.Counter;
import com.seldezo.utils.CrashReporter;
import com.seldezo.client.accounts.HashUtils;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.ObjectList;
import com.seldezo.utils.StringHelper;
import com.seldezo.utils.SyncHolder;
import dagger.Lazy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;
import org.json.JSONArray;
import org.json.JSONObject;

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
	private List<Endpoint> endpoints;
	private boolean initialized;
	private boolean started;
	private boolean exiting;
	private boolean signedIn;
	private boolean sessionStarted;
	// History.
	/**
	 * Replaced only while holding this object's lock. A null value means no history is open.
	 */
	private History history;
	private final LongHolder sleepTimer = new LongHolder(0L);
	/**
	 * Zero means no reconnect timer is running.
	 */
	private final LongHolder reconnectTimer = new LongHolder(0L);
	private final ContactStatus statusTracker = new ContactStatus();
	/*----- Deferred jobs -----*/
	private final List<ContactRequestEntry> listeners = new ArrayList<>();
	private final List<EventBusListener> eventListeners = new ArrayList<>();
	/**
	 * pendingContacts is kept sorted by ContactListImpl.getComparator(). Its lock also guards
	 * deferredActions, so the two lists always change together.
	 */
	private final List<Contact> pendingContacts = new ArrayList<>();
	private final List<Runnable> pendingTasks = new ArrayList<>();
	/**
	 * Zero means no timer.
	 */
	private final LongHolder channelResubscribeTimer = new LongHolder(0L);
	private final LongHolder delayedTaskTimer = new LongHolder(0L);
	private final Config config;
	private final Alerter alerter;
	// Accounts.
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
	// General client component logger.
	private final Logger logger;
	private final Crypto crypto;
	private final Lazy<AnalyticsController> analyticsController;
	/**
	 * Lazy dependencies are resolved on the first get() call.
	 */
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
	private int networkRank;
	private final Recents recents;
	private final Adhocs adhocs;
	private final Emergency emergency;
	// Push notifications.
	private final PushNotifications pushNotifications;
	private final MessageManager messageManager;
	private final ChannelAutoDisconnect channelAutoDisconnect;
	private final CallAlertFilter callAlertFilter;
	private final InvitationManager invitationManager;

    private final TwoFactorState loginState = new TwoFactorState();

    private final LongHolder elapsedTimer = new LongHolder(0L);

    private boolean busy;

    private final ContactStatus busyState = new ContactStatus();

    private int retryCount;

    private String connectionId;

    private final List<Runnable> deferredActions = new ArrayList<>();
    // Lock guarding the default contact reselection timer.
    /**
     * Timer used to select the default contact.
     */
    private final LongHolder defaultContactTimerId = new LongHolder(0L);
    private int reconnectAttempts;
    private boolean sessionActive;
    private boolean active;
    private ChannelSessionState sessionState;
    private int failureCount;
    private long lastReconnectTime;
    private long lastSaveTime;
    /**
     * This cancel token is used when the user clicks the Cancel button during sign in.
     */
    private TriggerQueue cancelToken;
    private boolean accountReady;
    // Timer callback for reselecting the default contact.
    private PowerManager.PowerManagerTimerCallback contactReselectionTimer;
    private boolean isResumePending;
    private boolean foregroundDone;
    private boolean monitoring;
    /**
     * Delay for the repeating offline image check.
     */
    private static final long TIME_DEFAULT_FAKE_TIMEOUT_MS = 10000L;
    /**
     * Timeout after which a pending channel unblock is reverted.
     */
    private static final long TIME_DEFAULT_TIMEOUT_MS = 30000L;
    /**
     * Tick period of the default contact timer. The configured timeout is counted in these ticks.
     */
    private static final long TIME_DEFAULT_CONTACT_DELAY_MS = 1000L;

    // Notifications.
    private final PendingNotificationManager notifications;
    // Network connection state.
    private final OnlineStatusController connectionState;
    private final Lazy<FavoritesStore> favorites;

    private final ConfigEntry<Boolean> autoConnect;
    private final ConfigEntry<Boolean> channelSetting;
    private final ConfigEntry<Boolean> addressBookEnabled;
    private final ConfigEntry<Boolean> alertsEnabled;
    private final ConfigEntry<Integer> connectionTimeout;


    private final ServerEventListener serverEvents = new ServerEventListener();
  private long lastFrequentReconnectTime;
  // Bit 1: a kick is being processed; bit 2: a reconnect was requested meanwhile
  private int kickFlags;
  private List<Endpoint> alternateServers;
  private boolean isDestroyed;
  private boolean switchingAccounts;
  private final SelectedContactState channelPermissions = new SelectedContactState();
  private final ServerKick serverKick = new ServerKick();
  private final ShareManager shareManager = new ShareManager(this);
  private final ConfigEntry<Boolean> channelsEnabled;
  private final ConfigEntry<Boolean> adhocsEnabled;

    // Blocking and unblocking users and channels, channel administrators and moderators,
    // contact removal and server settings.
    private static final int MAX_RETRIES = 3;
    private boolean isConnectedOnce;
    private final ConfigEntry<Boolean> phoneCallSettingEnabled;
    private boolean statusFlag;
   
    /*
     * Singleton that handles commands from the server and supernodes. Delayed and background work
     * re-checks getNetworkId() before acting, since the network can change while it waits.
     */
    private final Lazy<ContactManager> contactManager2;
	private final HistoryRetentionController historyStore;
	private ConfigEntry<Integer> accountSettingsEntry;
	/*
	 * Singleton client core. Most public entry points only post work through runInBackground, so
	 * fields such as history and networkConnected are read and written from those posted tasks.
	 */
	private int loginRetries;

	private final PendingNotificationManager pendingNotificationManager;

	private final ConfigEntry<Boolean> autoBusyEntry;

	/*
	 * Singleton client core that receives recents, foreground/background and phone call state
	 * callbacks, and adds, subscribes to and connects channels for the last signed-in account.
	 */
	private final ConfigEntry<Boolean> analyticsConfig;

    /// Controls the client core functionality.
    private static final int[] RECONNECT_DELAYS = { 5, 10, 20, 30, 30, 60, 60, 60, 300 };

    private ConfigEntry<Integer> accountRevisionEntry;
    private boolean statusRequested;
    private long lastLoginTime;
    private int statusRetries;
    private String lastStatusText;
    private long lastSupernodeTime;
    private List<Endpoint> serverAddresses;
    private boolean newAccount;
    private boolean loginConfirmed;
    private boolean supernodeConnected;
    private final com.seldezo.core.login.LoginTracker loginTracker = new com.seldezo.core.login.LoginTracker();
    private final ContactStatus statusMessage = new ContactStatus();
    private boolean workMode;
    /*
     * Singleton. Asynchronous callbacks compare a network id captured at start with the current one,
     * so results from an earlier session are ignored.
     */
    private static final int DEFAULT_COUNT = 3;
    private final InvitationManager invitations;
    // InvitationManager holds its callback weakly: the client keeps the handler it hands over.
    private ClientInvitationHandler invitationHandler;

	private static final int DEFAULT_VALUE = 3;
	private ChannelSessionState subscribeCommand;
    /*
     * Singleton client core. Asynchronous callbacks in this class capture getNetworkId() and compare
     * it again on completion, so results from an earlier session are dropped.
     */
    private long savedTimestamp;
    private final AiErrorHandler aiEngine;

    // Excerpt of the CoreClient class. This part handles incoming message ends, tunnel cancels,
    // and the routing of chat, image and other message commands to their handlers.
    // Used here, declared in other parts:
    //   public Account getAccount()
    //   public ContactListImpl getContactsProvider()
    //   public Emergency getEmergency()
    //   public void post(Event event)
    //   private void queueMummifiedCommand(String type, BaseContact2 contact, boolean offline, Connection connection, ProtocolParser parser, JSONObject object)
    //   private void forwardEvent(String type, JSONObject object, BaseContact2 contact)
    //   private String processMessageStatus(ProtocolParser parser, JSONObject object, BaseContact2 sender)
    //   private String processTextMessage(JSONObject request, Contact contact, boolean inbound, ChannelUser channelUser)
    //   private void sendContactMessage(Contact contact, Connection connection, String uumid, String reply)
    //   private static String formatAuthorDescription(String username, String name, String channel)
    // earliest time of the next update after a command without a signature
    private static long lastPushUpdateTime = 0L;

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
		this.connectionState = onlineStatus;
		this.notifications = pendingNotifications;
		this.pendingNotificationManager = pendingNotifications;
		this.favorites = favoritesStore;
		this.contactManager2 = contactManager;
		this.historyStore = historyRetentionController;
		this.aiEngine = aiErrorHandler;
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
		this.userPictureCache = uiManager.getPictureCacheManager();
		this.channelPictureCache = uiManager.getSecondaryPictureCacheManager();
		this.crosslinkPictureCache = lazyCrosslinkPictureCache.get();
		this.profileManager = profileManager;
		this.profileCache = profileCache;
		this.userCategorizationFlow = userCategorizationFlow;
		networkEnvironment.get().setCallbacks(() -> {
			runInBackground(this::tryRelogin);
			return Unit.INSTANCE;
		}, this::onForeground, (urgent, contact) -> notifyContactUpdated(contact), channel -> {
			runInBackground(() -> requestChannelUsers(channel));
			return Unit.INSTANCE;
		}, contact -> {
			notifyContactListChanged();
			return Unit.INSTANCE;
		}, (profiles, accountProfiles, deleted, network) -> {
			runInBackground(() -> updateProfiles(profiles, accountProfiles, deleted, network));
			return Unit.INSTANCE;
		}, this::resolvePendingCommands);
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
		this.autoConnect = config.getAutoConnect();
		this.channelSetting = config.getChannelSetting();
		this.addressBookEnabled = config.getAddressBookEnabled();
		this.alertsEnabled = config.getAlertsEnabled();
		this.connectionTimeout = config.getConnectionTimeout();
		this.channelsEnabled = config.getBooleanSetting3();
		this.adhocsEnabled = config.getBooleanSetting115();
		this.phoneCallSettingEnabled = config.getBooleanSetting35();
		this.autoBusyEntry = config.getBooleanSetting16();
		this.analyticsConfig = config.getBooleanSetting62(); // channels may be added (restrictAddChannels off)
		ConfigEntry<Boolean> uxTimersEntry = this.uxTimers;
		this.commandRunner.setOnStart(this::onCommandRunnerStarted);
		foregroundActivityTracker.get().addBackgroundHandler(this);
		NetworkCoreEnvironment env = networkEnvironment.get();
		this.networkRank = NetworkMonitor.getInstance().getLevel();
		this.networkConnected = NetworkMonitor.getInstance().isActive();
		this.recents = recents.get();
		this.adhocs = adhocs.get();
		this.emergency = emergency.get();
		this.pushNotifications = pushNotifications.get();
		PushNotifications pn = this.pushNotifications;
		// Connection timeout is 10000 ms (10 s).
		env.getServer().setTimeout(10000L);
		this.messageManager = messageManager;
		this.channelAutoDisconnect = channelAutoDisconnect.get();
		StateFlow<String> activityFlow = uiManager.getActivityFlow();
		ConfigEntry<Boolean> sleepInBackgroundEntry = this.sleepInBackground;
		CoroutineScope scope = CoroutineScopes.defaultScope();
		ConfigEntry<Boolean> sleepWhenIdleEntry = this.sleepWhenIdle;
		// Any change of the current activity re-evaluates sleep.
		FlowLifecycleExtensionsKt.collectInScope(activityFlow, scope, value -> toggleSleep());
		FlowLifecycleExtensionsKt.collectInScope(uiManager.getForegroundFlow(), CoroutineScopes.defaultScope(), (Consumer<Boolean>) this::onForegroundChanged);
		accounts.getKeepSignedIn().addObserver(event -> {
			// This acts only while customizations are not loaded yet and keep-signed-in is on. The
			// current account is marked active, and customizations are loaded only when its auth
			// token is non-empty.
			if (!ServiceLocator.getCustomizations().isCustomized() && this.accounts.getKeepSignedIn().getValue()) {
				Account account = getAccount();
				account.setStatus(account.getStatus(), true);
				String authToken = account.getLoginToken();
				if (!StringUtils.isNullOrEmpty((CharSequence) authToken)) {
					ServiceLocator.getCustomizations().setServerConfig(authToken);
				}
			}
		});
		config.getSleepMode().addObserver(event -> toggleSleep());
		this.callAlertFilter = callAlertFilter.get();
		// The suffix is the device's numeric id modulo 10000. For example, 1234567 gives "4567".
		// Java keeps the sign of the remainder, so a negative id gives a negative suffix.
		env.setDeviceSuffix(Integer.toString(ServiceLocator.getDevice().getNumericId() % 10000));
		accounts.clearSavedAccounts();
		accounts.addListener(new AccountsEvents() {
			@Override
			public void onAccountsUpdated(Accounts accounts) {
				EventUtils.postEvent(66, CoreClient.this);
			}

			@Override
			public void onAccountUpdated(Accounts accounts, Account account) {
				CoreClient.this.channelAutoDisconnect.cancel();
				// The SDK helper is notified only for non-SDK accounts and only when one is
				// registered. The auto-disconnect state is reset for every account change.
				if (!account.isSdkAccount()) {
					SdkHelper sdkHelper = SingletonDependencies.getSdkHelper();
					if (sdkHelper != null) {
						sdkHelper.onAccountChanged();
					}
				}
				EventUtils.postEvent(65, CoreClient.this);
			}
		});
		this.invitationManager = new InvitationManager(new InvitationManager.Environment2() {
			@Override
			public PowerManager getPowerManager() {
				return CoreClient.this.powerManager.get();
			}

			@Override
			public HttpClient getHttpClient() {
				return new HttpClientImpl();
			}

			@Override
			public boolean isContactsDisabled() {
				// Contact and channel invitations follow their own block settings.
				return CoreClient.this.blockInvitations.getValue().booleanValue();
			}

			@Override
			public boolean isReady() {
				return CoreClient.this.canUseContacts();
			}

			@Override
			public boolean isChannelsDisabled() {
				return CoreClient.this.blockInvitationSharing.getValue().booleanValue();
			}

			@Override
			public boolean isRestricted() {
				return CoreClient.this.isEnterpriseMode();
			}
		});
		this.invitations = this.invitationManager;
		this.connectionSetting.addObserver(event -> reconnectWithCurrentSettings());
		this.ssoVerifyInterval.addObserver(event -> scheduleSsoVerify());
		config.getAlwaysShowContacts().addObserver(event -> notifyContactListChanged());
		this.connectionOptions.addObserver(event -> reconnectWithCurrentSettings());
		this.filterOptions.addObserver(event -> notifyContactListChanged());
		this.statusOptions.addObserver(event -> sendPresence());
		this.blockInvitationSharing.addObserver(event -> EventUtils.postEvent(62, this));
		this.blockInvitations.addObserver(event -> EventUtils.postEvent(61, this));
		this.managedOption.addObserver(event -> notifyContactListChanged());
		this.notificationOptions.addObserver(event -> updateConnection());
		config.getAutoSignIn().addObserver(event -> applyAutoSignIn());
		this.sleepDelay.addObserver(event -> onSleepSettingsChanged());
		sleepWhenIdleEntry.addObserver(event -> onSleepSettingsChanged());
		sleepInBackgroundEntry.addObserver(event -> onSleepSettingsChanged());
		uxTimersEntry.addObserver(event -> onSleepSettingsChanged());
		pn.addObserver(source -> onSleepSettingsChanged());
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
		return this.onlineStatus.createReconnectionData(this.crypto.getKeyId());
	}

	private Endpoint getEndpoint() {
		return this.networkEnvironment.get().getCurrentSupernode();
	}

	private String getNetworkId() {
		return this.networkEnvironment.get().getNetworkId();
	}

	private void applyAutoSignIn() {
		Account account = this.accounts.getLastAccount();
		account.setStatus(account.getStatus(), this.config.getAutoSignIn().getValue().booleanValue());
	}

	private void updatePushRegistration() {
		this.logger.info("SN asked to update the push registration");
		this.pushNotifications.unregister();
	}

	private void reportExitReason() {
		ExitReason exitReason = this.onlineStatus.getDisconnectReason();
		if (exitReason != null) {
			// The exit reason is cleared before tracking, so each reason is reported once even if
			// this runs again.
			this.onlineStatus.setDisconnectReason((ExitReason) null);
			for (AnalyticsEvent event : AnalyticsEventImpl.signOut(exitReason)) {
				this.analyticsController.get().trackEvent(event);
			}
		}
	}

	private boolean isAudioSessionActive() {
		return ServiceLocator.getAudioManager().hasActiveAudioRequests();
	}

	private void onCommandRunnerStarted() {
		// A new command runner starts with no sign-in, sign-out or reconnect pending, and with no
		// session started.
		this.onlineStatus.removeForegroundReason(AccountOperation.SigningIn);
		this.onlineStatus.setAppInForeground(false);
		this.onlineStatus.removeForegroundReason(AccountOperation.Reconnecting);
		this.sessionStarted = false;
		this.networkEnvironment.get().getLoginServerConnector().setDelegate(this::onLoginEvent);
		this.networkEnvironment.get().getPttBus().subscribeAll(null, event -> {
			CoreClient.this.post(event);
			return Unit.INSTANCE;
		});
		CrashReporter.setCustomKey("ZDID", this.networkEnvironment.get().getDeviceId());
		CrashReporter.setCustomKey("Language", getUserName());
		notifyContactListChanged();
	}

	private void clearPendingContacts() {
		// Both pending lists are cleared under the pendingContacts monitor.
		synchronized (this.pendingContacts) {
			this.pendingContacts.clear();
			this.pendingTasks.clear();
		}
	}

	private void applyCachedProfiles() {
		ContactListImpl list = getContactsProvider();
		// When the profile cache is disabled, contact profiles are left as they are.
		if (this.profileCache.isLoaded()) {
			list.forEachContact(contact -> {
				contact.setProfile(this.profileCache.loadProfile(contact.getName(), getAccount().getNetworkName(), contact.getType()));
				return Unit.INSTANCE;
			});
		}
	}

	private boolean isDelayedTaskScheduled() {
		// Timer holders use 0 for "no timer"; any positive value is a live timer id.
		return this.delayedTaskTimer.getValue() > 0L;
	}

	private void enterSleep() {
		// Sleep is entered only while connected, not disconnecting, with no active audio session
		// and not blocked. Otherwise nothing changes.
		if (this.onlineStatus.isExplicitForeground() && !this.onlineStatus.isAppInForeground() && !isAudioSessionActive() && !this.sleepBlocked) {
			this.logger.info("Sleep");
			this.sleeping = true;
			setSleepMode(true);
			releaseResources();
			NetworkCoreEnvironment env = this.networkEnvironment.get();
			SleepWakeRequest call = new SleepWakeRequest(env, true);
			call.start(this.commandRunner, () -> {
				if (call.isSuccessful()) {
					this.logger.info("Sleep succeeded");
				} else {
					this.logger.error("Sleep failed (" + call.getError() + ")");
				}
				// The sleep conditions are checked again after SleepWakeRequest finishes. Connection,
				// audio session or sleepBlocked may have changed while the call ran, and the
				// server connection must not be marked sleeping if they did.
				if (this.onlineStatus.isExplicitForeground() && !this.onlineStatus.isAppInForeground() && !isAudioSessionActive() && !this.sleepBlocked) {
					env.getServer().onWake(true);
				}
			});
		}
	}

	private void scheduleReconnect() {
		// Only one reconnect timer may run at a time. Returning early here keeps a second call
		// from advancing reconnectAttempt and skipping a step of the backoff.
		if (this.reconnectTimer.getValue() > 0L) {
			return;
		}
		int attempt = this.reconnectAttempt;
		int[] delays = RECONNECT_DELAYS_SEC;
		// Picks the delay for this attempt and clamps the index, so attempts past the end reuse
		// the last delay and a negative count does too. For example, attempt 0 waits 5 s, attempt
		// 3 waits 30 s, and attempts 8, 9 and 20 all wait 300 s.
		this.reconnectDelaySec = delays[attempt >= delays.length || attempt < 0 ? delays.length - 1 : attempt];
		this.reconnectTimerStart = ServerClock.elapsedRealtime();
		// The delay is in seconds and the timer takes milliseconds. 1000L makes the product a
		// long, so 300 s becomes 300000 ms without int overflow.
		this.reconnectTimer.setValue(this.powerManager.get().startTimer(this.reconnectDelaySec * 1000L, getReconnectTimerCallback(), "reconnect"));
		this.logger.info("Setting up reconnect timer to " + this.reconnectDelaySec + " sec");
		this.onlineStatus.addForegroundReason(AccountOperation.ReconnectTimerIsRunning);
		// The counter is raised only after the delay is chosen, so the first scheduled reconnect
		// uses the first delay (5 s). resetReconnectAttempts sets it back to 0.
		this.reconnectAttempt++;
		getReconnectionData().incrementReconnectAttempts();
		post(new BaseEvent(35));
	}

	private void resetReconnectAttempts() {
		this.reconnectAttempt = 0;
		// Resetting the attempts also replaces the reconnection data with one built on a new key.
		this.onlineStatus.createReconnectionData(this.crypto.getKeyId());
	}

	private void cancelSleepTimer() {
		// The timer is stopped only when one is running, then the holder is reset to 0 so later
		// checks see it as idle.
		if (this.sleepTimer.getValue() > 0L) {
			this.powerManager.get().cancelTimer(this.sleepTimer.getValue());
			this.sleepTimer.setValue(0L);
		}
	}

	private boolean isMessagingActive() {
		return this.messageEnvironment.get().isActive();
	}

	private void verifySsoToken() {
		Account account = this.accounts.getLastAccount();
		// Only SSO accounts with a non-empty SSO token are verified.
		if (account.getAccountType() == AccountType.Sso) {
			String token = account.getNickname();
			if (!StringUtils.isNullOrEmpty((CharSequence) token)) {
				// The interval is stored in seconds. Zero or a negative value gives an interval
				// below 1 ms, which turns SSO verification off.
				long interval = this.ssoVerifyInterval.getValue().intValue() * 1000L;
				if (interval < 1L) {
					return;
				}

				long now = ServiceLocator.getTime().currentMillis();
				NetworkCoreEnvironment env = this.networkEnvironment.get();
				long last = this.lastSsoVerifyTime;
				// The first verification (lastSsoVerifyTime still 0) always goes ahead. After that
				// it waits until both the clock and the server connection's last activity have
				// reached last + interval. For example, with last = 1,000,000 and a 3,600 s
				// interval, next is 4,600,000. It is skipped if either value is still below that.
				if (last > 0L) {
					long next = last + interval;
					if (next > now || next > env.getServer().getLastActivity()) {
						return;
					}
				}

				// The time is recorded before the call is made, so a failed verification is not
				// retried until the interval passes again.
				this.lastSsoVerifyTime = now;
				Supernodes supernodes = env.getSupernodes();
				VerifyAuthTokenCall call = new VerifyAuthTokenCall(env, supernodes, token);
				call.start(this.commandRunner, () -> {
					if (call.isSuccessful()) {
						CoreClient.this.logger.info("(SSO) Verified token");
						return;
					}
					CoreClient.this.logger.error("(SSO) Failed to verify token (" + call.getError() + ")");
				});
			}
		}
	}

	private boolean isMessagingEnabled() {
		return this.messageManager.isEnabled();
	}

	private void onSleepSettingsChanged() {
		// Sleep setting changes are ignored while the server connection is not running. The state
		// is then recomputed on the command queue.
		if (!this.networkEnvironment.get().getServer().isRunning()) {
			return;
		}
		runInBackground((Runnable) this::updateSleepState);
	}

	private void notifyPendingChannels() {
		// Channels are reported only while connected or connecting, and only when some are
		// pending.
		if (this.onlineStatus.isExplicitForeground() || this.onlineStatus.isUserActive()) {
			ContactListImpl list = this.getContactsProvider();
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
		Account account = this.accounts.getLastAccount();
		// Credentials are refreshed only for gateway accounts whose inspection says a refresh is
		// needed.
		if (account.isGatewayAccount() && account.getGatewayInspection().needsRefresh()) {
			postReconnect(true, false);
		}
	}

	private void scheduleChannelResubscribe() {
		synchronized (this.channelResubscribeTimer) {
			// A value below 1 means no resubscribe is pending, so repeated calls within the 5 s
			// window share one timer instead of starting more.
			if (this.channelResubscribeTimer.getValue() < 1L) {
				this.channelResubscribeTimer.setValue(this.powerManager.get().startTimer(5000L, (id) -> {
					this.runInBackground(() -> {
						boolean owns = false;
						synchronized (this.channelResubscribeTimer) {
							// The id is compared and cleared under the lock, so a timer cancelled
							// or replaced in the meantime does nothing. resubscribeChannels then
							// runs outside the lock.
							if (this.channelResubscribeTimer.getValue() == id) {
								this.channelResubscribeTimer.setValue(0L);
								owns = true;
							}
						}
						if (owns) {
							resubscribeContacts();
						}
					});
				}, "channels resubscribe"));
			}
		}
	}

	private void cancelChannelResubscribe() {
		synchronized (this.channelResubscribeTimer) {
			if (this.channelResubscribeTimer.getValue() > 0L) {
				this.powerManager.get().cancelTimer(this.channelResubscribeTimer.getValue());
				this.channelResubscribeTimer.setValue(0L);
			}

			return;
		}
	}

	private Customization getCustomization() {
		return ServiceLocator.getCustomizations().getLocalCustomization();
	}

	private boolean isContactManagerReady() {
		return this.contactManager.get().isConnected();
	}

	private void reportAnalyticsContext() {
		AnalyticsController controller = this.analyticsController.get();
		Account account = getAccount();
		Customization customization = account.getCustomization();
		controller.setAccountCustomization(account, customization);
		controller.trackEvent(new CustomizationReport(account.getAccountId(), customization).build());
		controller.trackUserProperties(new NetworkPropertySupplier(customization).getUserProperties());
		controller.trackEvent(new AccountReport(account.getAccountId(), account.getNetworkLabel(), account.getAccountType()).build());
		controller.trackUserProperties(FirebaseConfigImpl.getInstance().getIapTestGroup(account));
		controller.trackUserProperties(this.userCategorizationFlow.getCategoryMap());
	}

	private void reconnectWithCurrentSettings() {
		// Reconnects with the last target and options that were used, so a settings change does
		// not alter what is being connected to.
		runInBackground(() -> connectChannel(this.onlineStatus.getLastTarget(), this.onlineStatus.getLastOptions(), false, false));
	}

	/**
	 * A negative stored retention count is treated as 0.
	 */
	private int getRetentionCount() {
		int value = this.config.getRetentionCount().getValue();
		if (value >= 0) {
			return value;
		}
		return 0;
	}

	private void scheduleSsoVerify() {
		runInBackground(this::verifySsoToken);
	}

	private boolean isAutoRunEnabled() {
		return this.config.getBooleanSetting28().getValue();
	}

	private PowerManager.PowerManagerTimerCallback getSleepTimerCallback() {
		PowerManager.PowerManagerTimerCallback callback = this.sleepTimerCallback;
		if (callback != null) {
			return callback;
		}
		// The callback is created on first use and cached, so every sleep timer shares one
		// instance.
		return this.sleepTimerCallback = id -> runInBackground(() -> {
			// Stale sleep timer callbacks are dropped in the same way as reconnect ones. The id is
			// cleared only after enterSleep runs.
			if (this.sleepTimer.getValue() != id) {
				return;
			}
			enterSleep();
			this.sleepTimer.setValue(0L);
		});
	}

	private long getLastInteractionTime() {
		return this.uiManager.getLastInteractionTime();
	}

	private int getPingInterval() {
		// Negative ping interval and timeout settings are clamped to 0.
		return Math.max(this.config.getPingInterval().getValue().intValue(), 0);
	}

	private int getPingTimeout() {
		return Math.max(this.config.getPingTimeout().getValue().intValue(), 0);
	}

	private QualityOfService getQualityOfService() {
		return this.networkEnvironment.get().getQualityOfService();
	}

	private PowerManager.PowerManagerTimerCallback getReconnectTimerCallback() {
		PowerManager.PowerManagerTimerCallback callback = this.reconnectTimerCallback;
		if (callback != null) {
			return callback;
		}
		return this.reconnectTimerCallback = id -> runInBackground(() -> {
			// A callback whose id no longer matches the stored timer comes from a timer that was
			// stopped or replaced, and is ignored. Otherwise a stale callback could clear a newer
			// timer.
			if (this.reconnectTimer.getValue() != id) {
				return;
			}
			this.reconnectTimer.setValue(0L);
			// The sign-in runs only when no connection exists or is in progress. The
			// ReconnectTimerIsRunning flag below is removed in either case, so it never outlives
			// the timer.
			if (!this.onlineStatus.isUserActive() && !this.onlineStatus.isAppInForeground() && !this.onlineStatus.isExplicitForeground()) {
				this.logger.info("Reconnecting attempt #" + this.reconnectAttempt);
				signInAsync(this.accounts.getLastAccount(), null, ConnectMode.RECONNECT, null,
						new WorkflowState(this.accounts.getLastAccount(), ServiceLocator.getCustomizations(), this.shifts.get(), new WorkflowType.AccountBoundType(this.accounts.getLastAccount())),
						null, null);
			}
			this.onlineStatus.removeForegroundReason(AccountOperation.ReconnectTimerIsRunning);
		});
	}

	private void applyModeDefaults() {
		ConfigValueHolder filterValue = this.config.getDefaultValues().getDefault(this.filterOptions.getName());
		if (filterValue != null) {
			// Overrides are applied only to values present in the config. The filter and local
			// controls default to on outside enterprise mode. The item limit becomes 100 in
			// enterprise mode and 3 otherwise.
			filterValue.setValue(Boolean.valueOf(!isEnterpriseMode()));
		}
		ConfigValueHolder limitValue = this.config.getDefaultValues().getDefault(this.config.getItemLimit().getName());
		if (limitValue != null) {
			limitValue.setValue(Integer.valueOf(isEnterpriseMode() ? 100 : 3));
		}
		ConfigValueHolder localControlsValue = this.config.getDefaultValues().getDefault(this.config.getLocalControls().getName());
		if (localControlsValue != null) {
			localControlsValue.setValue(Boolean.valueOf(!isEnterpriseMode()));
		}
	}

	private void disconnectAndNotify() {
		EventUtils.postEvent(41, this);
		signOut(false, getAccount(), false, (Runnable) null, null);
	}

	public void exit() {
		trackAction("exit");
		// The signed-in flag is cleared only for an account that is not signed out and has
		// keep-signed-in on.
		if (getAccount().isSignedIn() && this.accounts.getKeepSignedIn().getValue()) {
			updateSignedInFlag(false);
		}
		// Pending operations are cancelled before the contact manager and the client shut down.
		// Selection and the contact list are cleared last.
		cancelAllOperations();
		this.upsellTagDebouncer.cancel();
		shutdown();
		selectContact((Contact) null);
		getContactsProvider().reset();
	}

	public Unit onForeground() {
		// Foreground events are ignored while exiting, so a lost connection is not handled during
		// shutdown.
		if (!this.exiting) {
			runInBackground(this::reconnect);
		}
		return Unit.INSTANCE;
	}

	public ContactStatus getStatusTracker() {
		return this.statusTracker;
	}

	public Unit onNetworkChanged() {
		runInBackground(() -> {
			// Quality-of-service data is reset before the connection state is refreshed, so the
			// refresh does not rely on figures from the previous network.
			getQualityOfService().requestReset();
			updateConnection();
		});
		return Unit.INSTANCE;
	}

	public PictureCacheManager getUserPictureCache() {
		return this.userPictureCache;
	}

	public void onConfigurationUpdated() {
		EventUtils.postEvent(129, this);
		// A configuration update may change the verify interval, so SSO verification is queued
		// again.
		scheduleSsoVerify();
	}

	public OnlineStatusController getOnlineStatus() {
		return this.onlineStatus;
	}

    public SelectedContactState getStateRegistry() {
        return channelPermissions;
    }

    public void requestSignOut() {
        runInBackground(this::onSignOut);
    }

    public void renameContact(String s, String s2) {
        runInBackground(() -> unblockUserInChannel(s, s2));
    }

    public String getNetworkUrl() {
        return networkEnvironment.get().getAccount().getPhone();
    }

    public void editContact(String s, String s2) {
        runInBackground(() -> unmuteUser(s, s2));
    }

    public void refreshAccount() {
        runInBackground(() -> {
            resetProfileCache();
            post(new ContactListEvent2(true, true, true, connectionState.isThrottled()));
        });
    }

    public void setContactNote(String s, String s2) {
        runInBackground(() -> removeModerator(s, s2));
    }

    public void syncAddressBookNames() {
        runInBackground(() -> {
            List<AddressBookContact> contacts = notifications.takeContacts();
            // No taken contacts or no extracted names means the stored list is left unchanged.
            if (contacts == null) {
                return;
            }
            List<String> names = ClientAddressBookContact.extractNames(contacts);
            AccountSettings settings = accounts.getLastAccount().getSettings();
            if (names == null) {
                return;
            }
            // Stored names are kept as one newline-joined string.
            List<String> knownNames = ImageUtils.splitToList(settings.getStringValue("addressBookKnownNames", ""), "\n");
            if (knownNames != null) {
                names.addAll(knownNames);
            }
            // Sorting ignoring case puts names that differ only in case next to each other.
            // Example: "bob", "Alice" plus stored "alice\nCarl" sort to Alice, alice, bob, Carl,
            // and the adjacent duplicate is then dropped, leaving three names.
            names.sort(StringHelper.getIgnoreCaseComparator());
            CollectionUtils.removeAdjacentDuplicates(StringHelper.getIgnoreCaseComparator(), names);
            settings.setStringValue("addressBookKnownNames", ImageUtils.join(names, "\n"));
        });
    }

    public void setContactStatus(String s, String s2) {
        runInBackground(() -> removeTrustedUser(s, s2));
    }

    public void removeContact(String s) {
        runInBackground(() -> removeContactInternal(s));
    }

    public void setInitialAccount() {
        // Runs on the background thread but blocks the caller until it finishes. A failure or
        // interruption is only logged.
        FutureTask<Void> futureTask = new FutureTask<>(this::loadAccountAndConnect, null);
        runInBackground(futureTask);
        try {
            futureTask.get();
        }
        catch (ExecutionException | InterruptedException err) {
            logger.logError("Failed to set initial account " + ImageUtils.stackTraceToString(err), err);
        }
    }

    public void startSignIn() {
        runInBackground(this::startSignInInternal);
    }

    /**
     * What every caller means by it (disconnect, a cancelled or failed sign-in, exit, auto sign-in turned off at
     * boot): a sign-in or reconnect still running is cancelled, a session still signed in is signed out, and
     * nothing signs in again until a sign-in is asked for.
     */
    private void startSignInInternal() {
        cancelConnection("disconnect");
        if (connectionState.isExplicitForeground() || connectionState.isUserActive()) {
            signOut(false, getAccount(), false, null, null);
        }
    }

    public void setMasterApp(String masterApp, String masterPackage) {
        // An empty or null app name removes both keys. A null package is stored as an empty
        // string.
        if (!StringUtils.isNullOrEmpty(masterApp)) {
            config.setStringValue("masterApp", masterApp);
            config.setStringValue("masterPackage", StringUtils.nullToEmpty(masterPackage));
        } else {
            config.removeEntry("masterApp");
            config.removeEntry("masterPackage");
        }
        EventUtils.postEvent(92, this);
    }

    public boolean isConnected() {
        return connectionState.hasSessionToken();
    }

    public boolean acceptPendingInvite() {
        if (notifications.resetContactsFlag()) {
            EventUtils.postEvent(87, this);
            return true;
        }
        return false;
    }

    public void restartConnection() {
        NetworkMonitor.getInstance().refresh();
        // The network id is captured before queuing, so a restart queued for one session is
        // dropped once a newer session exists.
        String currentSessionId = getNetworkId();
        runInBackground(() -> {
            if (currentSessionId.equals(getNetworkId())) {
                networkEnvironment.get().getServer().tryReconnect();
            }
        });
    }

    public boolean isForeground() {
        return accountReady;
    }

    public boolean isInCall() {
        return phoneCallMonitor.get().isInCall();
    }

    /** The silent flag that applyStatus stores with the current account's status. */
    public boolean isSilent() {
        return accounts.getLastAccount().isActive();
    }

    public void clearSession() {
        runInBackground(this::resetReconnectAttempts);
    }

    public boolean isSmartLockActive() {
        return (isAccountSignedIn() && config.getSmartLockEnabled().getValue());
    }

    public void requestPresenceUpdate() {
        runInBackground(this::sendPresence);
    }


    public void logConfig() {
        // The config dump is split into pieces of at most 1024. They go under keys Config1,
        // Config2 and so on, in order.
        List<String> chunks = DeviceUtils.splitIntoChunks(DeviceUtils.dumpConfig(config), 1024);
        for (int i = 0; i < chunks.size(); i++) {
            CrashReporter.setCustomKey("Config" + (i + 1), chunks.get(i));
        }
    }

    public boolean canSendMessages() {
        return connectionState.isBusyOnBackground();
    }

    /**
     * Returns Unit so Kotlin callers can use it as a function value. Nothing is sent unless a
     * session is started.
     */
    public Unit sendKeepAlive() {
        runInBackground(() -> {
            if (!connectionState.isExplicitForeground()) {
                return;
            }
            updateAccountStatusFromState(connectionState, busyState, null);
            NetworkCoreEnvironment networkEnvironment = this.networkEnvironment.get();
            networkEnvironment.getSupernodes().updateStatus(busyState.getStatus(), busyState.getText(), getUserName(), commandRunner, null, null, null);
        });
        return Unit.INSTANCE;
    }

    public Account getAccount() {
        return accounts.getLastAccount();
    }

    /**
     * A work account (names a network; Account.isWork, what StatusUpdateTask reads for the same rule): its readers
     * skip what a work network manages (contact requests and invitations, address book, block updates) and turn on
     * smart lock. Account.isSignedIn, which it read, is ClientAccount's key-pair refresher.
     */
    public boolean isAccountSignedIn() {
        return accounts.getLastAccount().isWork();
    }

    public Adhocs getAdhocs() {
        return adhocs;
    }

    public boolean isSessionActive() {
        return connectionState.isExplicitForeground();
    }

    public void shutdown() {
        // State is saved before timers and services are stopped.
        logger.info("Shutdown");
        saveState();
        stopReconnectTimer("shutdown");
        stopTimers();
        stopServices();
    }

    public Alerter getAlerter() {
        return alerter;
    }

    public boolean isReconnecting() {
        return connectionState.isReconnecting();
    }

    public void reloginCurrentAccount() {
        Account account = accounts.getLastAccount();
        signInWithDefaults(
            account,
            null,
            new WorkflowState(
                    accounts.getLastAccount(),
                    ServiceLocator.getCustomizations(),
                    shifts.get(),
                    new WorkflowType.AccountBoundType(account)
            )
        );
    }

    public boolean hasMessageManager() {
        return messageManager.getOutgoingMessage() != null;
    }

    public void clearPendingCall() {
        signOutAsync(null, AuthState.Pending.INSTANCE);
    }

    public boolean isSignInCanceled() {
        // The token is read into a local so the null check and the call use the same object.
        TriggerQueue queue = cancelToken;
        return queue != null && queue.isTriggered();
    }

    public void startCommands() {
        commandRunner.start();
    }

    public boolean alwaysShowContacts() {
        return config.getEntryBoolean("alwaysShowContacts");
    }

    public boolean canUseContacts() {
        return connectionState.isExplicitForeground();
    }

    public String getUserName() {
        return uiManager.getUserNameState().getValue();
    }

    public boolean isCrosslinked() {
        return connectionState.isUnlocked();
    }

    public String getNetworkName() {
        return connectionState.getSessionToken();
    }

    public boolean canUseProfiles() {
        return connectionState.isUserActive();
    }

    public void startDefaultContactTimer() {
        // Stopping first means every call begins a fresh count. If the contact is busy, no timer
        // is left running.
        stopDefaultContactTimer();
        if (isContactBusy()) {
            return;
        }
        synchronized (defaultContactTimerId) {
            // Checked again under the lock because another caller may have started a timer after
            // the stop above.
            if (isDefaultContactTimerRunning()) {
                return;
            }
            // The idle baseline is held in a holder so the tick can move it forward. A value of
            // zero or less means no activity time is known, and no timer is started.
            LongHolder lastActivityTime = new LongHolder(getLastInteractionTime());
            if (lastActivityTime.getValue() <= 0L) {
                logger.warn("(DEFAULT) Unexpected error occurred while trying starting the default contact timer");
                return;
            }
            String session = getNetworkId();
            Counter intervalCounter = new Counter(0);
            int totalIntervals = config.getIntSetting13().getValue() / 1000;
            // Ticks every second; the default contact is selected once the idle interval count is reached
            long timerId = powerManager.get().startRepeatingTimerWithOptions(TIME_DEFAULT_CONTACT_DELAY_MS, (timerId2) -> {
                synchronized (defaultContactTimerId) {
                    // A tick whose id no longer matches the stored id belongs to a timer that was
                    // stopped or replaced, so it does nothing.
                    if (defaultContactTimerId.getValue() != timerId2) {
                        return;
                    }
                }
                if (!isContactBusy()) {
                    long previousActivityTime;
                    synchronized (lastActivityTime) {
                        previousActivityTime = lastActivityTime.getValue();
                    }
                    // If the activity time or the network id moved since the last tick, the
                    // baseline is refreshed and counting starts over.
                    if (!hasChanged(previousActivityTime, session)) {
                        int intervals;
                        synchronized (intervalCounter) {
                            intervals = intervalCounter.getValue() + 1;
                            intervalCounter.setValue(intervals);
                        }
                        if (intervals == totalIntervals) {
                            // While the lock screen is shown with the screen on, the count is
                            // reset. Selection then waits another full timeout instead of firing.
                            if (DeviceInfo.isDeviceLocked() && DeviceInfo.isScreenInteractive()) {
                                logger.info("(DEFAULT) User is interacting with the lock screen, resetting the default contact timer");
                                synchronized (intervalCounter) {
                                    intervalCounter.setValue(0);
                                    return;
                                }
                            }
                            // The repeating timer is stopped before selecting, so the default
                            // contact is selected once per timer.
                            stopDefaultContactTimer();
                            selectDefaultContact(true);
                        }
                        return;
                    } else {
                        synchronized (lastActivityTime) {
                            lastActivityTime.setValue(getLastInteractionTime());
                        }
                        synchronized (intervalCounter) {
                            intervalCounter.setValue(0);
                        }
                    }
                } else {
                    // A busy contact ends the timer. A later call to startDefaultContactTimer is
                    // needed to count again.
                    stopDefaultContactTimer();
                }
            }, "reselect default contact", TimeDisplayMode.UI);
            // The id is stored while the lock is still held. A tick that checks the id under the
            // same lock can only compare against this timer's id.
            defaultContactTimerId.setValue(timerId);
        }
    }

    @Override
    public void onRecentsUpdated() {
        EventUtils.postEvent(55, this);
        runInBackground(recents::save);
    }

    public ContactListImpl getContactsProvider() {
        return (ContactListImpl) contactListProvider.get().getContactList(getAccount());
    }

    public boolean isSignedInToChannels() {
        return connectionState.isUserActive();
    }

    @Override
    public void onRecentsCleared() {
        EventUtils.postEvent(56, this);
    }

    public boolean canUseChannels() {
        return connectionState.isPendingAction();
    }

    private boolean isDefaultContactTimerRunning() {
        // Timer holders use 0 for "no timer"; any positive value is a live timer id.
        return defaultContactTimerId.getValue() > 0L;
    }

    public void stopDefaultContactTimer() {
        synchronized (defaultContactTimerId) {
            if (!isDefaultContactTimerRunning()) {
                return;
            }
            powerManager.get().cancelTimer(defaultContactTimerId.getValue());
            defaultContactTimerId.setValue(0L);
        }
    }

    public Contact getDefaultContact() {
        return ServiceLocator.getDefaultContactTracker().getDefaultContact();
    }

    public boolean isCommandRunning() {
        return commandRunner.isRunning();
    }

    public void stopHistory() {
        runInBackground(() -> {
            messageManager.setKeepMessages(false);
            History history;
            // The history is swapped out under the lock and stopped outside it. A second call
            // finds null and does nothing.
            synchronized (this) {
                history = this.history;
                setHistory(null);
            }
            if (history != null) {
                history.stop();
            }
        });
    }

    public boolean hasActiveHistory() {
        return busy;
    }

    public Emergency getEmergency() {
        return emergency;
    }

    public void sendKeepAliveIfNeeded() {
        // A keep alive is pushed only while a session is started and the user is not active.
        if (connectionState.isExplicitForeground() && !connectionState.isUserActive()) {
            logger.info("Sn pushed keep alive");
            runInBackground(() -> networkEnvironment.get().getServer().onPushedKeepAlive());
        }
    }

    public boolean isOfflineMode() {
        return config.getOfflineMode().getValue();
    }

    public void reconnectNow() {
        runInBackground(() -> startSession(false));
    }

    public boolean reselectContact() {
        SelectedContactState currentState = getStateRegistry();
        Contact selectedContact = currentState.getContact();
        Contact defaultContact;
        if (selectedContact != null) {
            int contactType = selectedContact.getType();
            // A selected contact of type 4 is dropped when there are no channels.
            if (!contactManager.get().hasChannels() && selectedContact.getType() == 4) {
                defaultContact = null;
            } else {
                ContactListImpl contacts = getContactsProvider();
                defaultContact = contacts.findContact(selectedContact);
                // Fallback order: first by exact contact, then by name as adhoc (type 1) or
                // channel (type 3) when signed in, then from recents.
                if (defaultContact == null && (
                        contactType == 1 ||
                                contactType == 3) && isAccountSignedIn()) {
                    if (contactType == 1) {
                        defaultContact = contacts.findContact(selectedContact.getName(), 4);
                    } else {
                        defaultContact = contacts.findChannel(selectedContact.getName());
                    }
                }
                if (defaultContact == null) {
                    Recent defaultRecent = recents.getRecent(selectedContact);
                    if (defaultRecent != null) {
                        defaultContact = defaultRecent.getContact();
                    }
                }
            }
        } else {
            defaultContact = null;
        }
        if (defaultContact == null) {
            selectContact((Contact) null);
        } else {
            selectContact(defaultContact, currentState.getSubchannel(), currentState.getChannelUser(), currentState.getSource(), null);
        }
        // True when there was a selection and it changed or was cleared.
        return (selectedContact != null && !selectedContact.equals(defaultContact));
    }

    public boolean hasSmartDefault() {
        return (isSmartLockActive() && (getPendingCount() > 0 || isMessagingActive()));
    }

    public boolean isSharedDevice() {
        return config.getBooleanSetting45().getValue();
    }

    public int getMaxRetries() {
        int result = config.getMaxRetries().getValue();
        // Zero or negative configured values fall back to 10.
        if (result > 0) {
            return result;
        } else {
            return 10;
        }
    }

    public History getHistory() {
        return history;
    }

    public PictureCacheManager getPictureCacheManager() {
        return channelPictureCache;
    }

    public PersistingProfileCache getProfileCache() {
        return profileCache;
    }

    public TwoFactorState getLoginManager() {
        return loginState;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public String getNetworkLabel() {
        return networkEnvironment.get().getAccount().getNetworkLabel();
    }

    public String getSessionKey() {
        return networkEnvironment.get().getSessionKey();
    }

    public void requestContactRefresh(String s) {
        runInBackground(() -> refreshContact(s));
    }

    public boolean isStartupOffline() {
        return config.getEntryBoolean("offline");
    }

    public Recents getRecents() {
        return recents;
    }

    public int getReconnectSecondsLeft() {
        // Example: a 30 s reconnect delay started 12.4 s ago gives 30 - 12 = 18. The division
        // truncates. Zero is returned once the time has passed or either value is unset.
        int duration = reconnectDelaySec;
        long time = reconnectTimerStart;
        if (duration > 0 && time > 0L) {
            int elapsed = (int) ((ServerClock.elapsedRealtime() - time) / 1000L);
            if (elapsed < duration) {
                return duration - elapsed;
            }
        }
        return 0;
    }

    public boolean isWebSocketOpen() {
        return connectionState.isWebSocketOpen();
    }

    private void loadAccountAndConnect() {
        // Only runs when the alwaysShowContacts flag is set. An account that is missing or not a
        // trial clears the flag instead.
        if (!alwaysShowContacts()) {
            return;
        }

        // Both values are trimmed and null becomes empty before the lookup.
        String username = StringUtils.nullToEmpty(config.getEntryString("username")).trim();
        String systemName = StringUtils.nullToEmpty(config.getEntryString("networkUrl")).trim();

        Account existing = accounts.findAccount(username, systemName);
        if (existing != null && existing.isTrial()) {
            setAccountInternal(existing);
            saveState();
            postLater(new ContactsSnapshotEvent());
            return;
        }
        setAlwaysShowContacts(false);
    }

    private void logRollbackIncoming(String contactId) {
        logger.info("(SMART) Rollback editing the list of incoming user invitations (" + contactId + ")");
    }

    private void logRollbackOutgoing(String contactId) {
        logger.info("(SMART) Rollback editing the list of outgoing user invitations (" + contactId + ")");
    }

    private void stopAndClear(String reason) {
        resetReconnectAttempts();
        stopReconnect(reason);
    }

    private void refreshContact(String contactId) {
        ContactListImpl contacts = getContactsProvider();
        ChannelContact2 channel = contacts.findChannel(contactId);
        if (channel != null) {
            ChannelAlertRequest request = new ChannelAlertRequest(networkEnvironment.get(), channel);
            String sessionKey = getNetworkId();
            request.start(commandRunner, () -> {
                // The reply is applied only if the session is active, the request succeeded and
                // the network id is unchanged. The channel is looked up again by id because the
                // list may have changed while waiting.
                if (isSessionActive() && request.isSuccessful() && sessionKey.equals(getNetworkId())) {
                    ChannelContact2 c2 = contacts.findChannel(contactId);
                    if (c2 != null) {
                        c2.setVolume(request.getLevel());
                        post(new ContactListEvent2(true, c2, false, connectionState.isThrottled()));
                    }
                }
            });
        }
    }

    private void removeIncomingInvite(String channelName) {
        if (!isSessionActive() || StringUtils.isNullOrEmpty(channelName)) {
            return;
        }

        ContactListImpl contacts = getContactsProvider();
        ChannelInvitationEvent result = contacts.removeChannelInvitation(channelName);
        if (result == null) {
            return;
        }
        // The invite is removed locally and the event is posted before the server request. A
        // failed request is only logged.
        post(new NotificationsTypeEvent(4));

        NetworkCoreEnvironment ownerClient = networkEnvironment.get();

        if (ownerClient.getLoginServerConnector().getProtocolVersion() > 1) {
            InvitationBatch request = InvitationBatch.invites(
                ownerClient, null, Collections.singletonList(result)
            );

            String sessionId = getNetworkId();
            logger.info("(SMART) Starting to remove an incoming invitation to channel " + channelName);

            request.start(() -> {
                if (!request.isSuccessful() && isSessionActive() && sessionId.equals(getNetworkId())) {
                    logger.warn("(SMART) Failed to remove an incoming channel invitation (" + request.getError() + ")");
                }
            });
        } else if (contacts.hasInvites()) {
            sendPresence();
        }
    }

    public void stopReconnect(String reason) {
        stopReconnectTimer(reason);
        // The event fires only when the count actually changes to zero.
        if (reconnectDelaySec != 0) {
            reconnectDelaySec = 0;
            EventUtils.postEvent(35, this);
        }
    }

    private void stopReconnectTimer(String reason) {
        // Zero or less means no reconnect timer is running, so nothing is canceled or logged.
        if (reconnectTimer.getValue() <= 0L) {
            return;
        }
        logger.info("Stopping reconnect timer (" + reason + ")");
        powerManager.get().cancelTimer(reconnectTimer.getValue());
        reconnectTimer.setValue(0L);
        // Clearing the foreground reason and the reconnecting flag goes together with cancelling
        // the timer, so neither stays set without a timer.
        connectionState.removeForegroundReason(AccountOperation.ReconnectTimerIsRunning);
    }

    private boolean isContactEditAction(String action) {
        // The action must not be null.
        return action.equals("add_contact") ||
                action.equals("remove_contact") ||
                action.equals("block_contact") ||
                action.equals("unblock_contact") ||
                action.equals("edit_buddy_list") ||
                action.equals("edit_muted_list") ||
                action.equals("edit_list");
    }

    public void updateContactStatus(String s, String s2) {
        runInBackground(() -> updateContactField(s, s2));
    }

    public void setLocale(String s) {
        notifications.removeContact(s);
    }

    public void setAccountUserName(String userName) {
        // A null name is ignored. A reconnect happens only when the name actually changes.
        if (userName == null) {
            return;
        }

        Account account = accounts.getLastAccount();
        String previousName = account.getUsername();
        account.setToken(userName);

        if (!previousName.equals(userName)) {
            reconnectNow();
        }
    }

    public void setContactDescription(String contactName, String description) {
        // Empty names and adhoc ids are ignored. Contacts are saved only when the channel is
        // found.
        if (StringUtils.isNullOrEmpty(contactName) || AdhocContact.isAdhocId(contactName)) {
            return;
        }

        runInBackground(() -> {
            if (!isSessionActive()) {
                return;
            }

            ContactListImpl contacts = getContactsProvider();
            ChannelContact2 channel = contacts.findChannel(contactName);
            if (channel != null) {
                channel.setDescription(description);
                contacts.save();
            }
        });
    }

    public void removeContactAsync(String contactName) {
        runInBackground(() -> removeContactInternal(contactName));
    }

    public void cancelSignIn() {
        // The token is read once into a local, since the field can be replaced. Only the first
        // cancel of a token posts the event and reports a user failure.
        TriggerQueue token = cancelToken;
        if (token == null || token.isTriggered()) {
            return;
        }

        logger.info("Canceling sign in: user clicked the Cancel button");
        token.trigger();

        post(new BaseEvent(72));
        handleSignInFailure(
                getReconnectionData().getReconnectionId(),
                FailureSource.USER
        );
    }

    private void handleSignInFailure(String reconnectionId, FailureSource source) {
        analyticsController.get().trackReconnectionFailed(reconnectionId, source.getAnalyticsName(),
                ServerClock.elapsedRealtime() - connectionState.getReconnectDelay());
    }

    /** True from a switch's start until the old account's sign-out is done. */
    public boolean isSwitchingAccounts() {
        return switchingAccounts;
    }

    public boolean switchAccount(Account newAccount) {
        // The new account is selected before sign-out. Signing into it happens in the sign-out
        // completion, after the session is cleared. The method always returns true.
        accounts.saveAccount(newAccount);
        selectContact((Contact) null);
        setAlwaysShowContacts(false);
        switchingAccounts = true;
        signOutAsync(
                () -> {
                    clearSession();
                    switchingAccounts = false;
                    signInAsync(
                            newAccount,
                            null,
                            ConnectMode.NEW_ACCOUNT,
                            null,
                            new WorkflowState(
                                    accounts.getLastAccount(),
                                    ServiceLocator.getCustomizations(),
                                    shifts.get(),
                                    new WorkflowType.ActiveAccountType(newAccount)
                            ),
                            null,
                            null
                    );
                },
                new AuthState.AccountSession(getAccount())
        );
        return true;
    }

    public void setPhoneCallMonitoring(boolean enabled) {
        monitoring = enabled;

        PhoneCallStateMonitor monitor = phoneCallMonitor.get();
        if (enabled) {
            monitor.stop();
            monitor.removeListener(this);
        } else {
            monitor.addListener(this);
            monitor.start();
        }
    }

    public void checkOfflineMessages() {
        ServiceLocator.getAppLogger().info("Supernode advised to check offline mesages");
        runInBackground(() -> {
            if (isSessionActive()) {
                handleKick(false);
            }
        });
    }

    public void acceptChannelInvite(String channelName) {
        if (!canUseContacts() && !canUseProfiles()) {
            return;
        }

        ChannelContact2 channel = getContactsProvider().findChannel(channelName);
        if (channel != null) {
            // The flag is set on the calling thread. The server update is queued on the background
            // thread.
            channel.setPendingMode(true);
            runInBackground(() -> connectChannel(channel));
        }
    }

    private void resetPictureCaches() {
        userPictureCache.flush();
        channelPictureCache.flush();
    }

    private void reconnectIfNeeded() {
        reconnect();
    }

    private void reloginIfRequired() {
        if (connectionState.isExplicitForeground() && !connectionState.isUserActive()) {
            logger.info("Relogin is required");
            resetReconnectAttempts();
            // The foreground reason is held across the whole sign-out and sign-in and removed
            // afterwards.
            connectionState.addForegroundReason(AccountOperation.ReloggingIn);

            // The account is cloned before sign-out, so the sign-in uses the state from before
            // sign-out changed it.
            Account preClone = accounts.getLastAccount().clone();
            signOut(true, preClone, true, null, null);
            signIn(
                    preClone,
                    null,
                    ConnectMode.RECONNECT,
                    true,
                    null,
                    null,
                    null,
                    null
            );

            connectionState.removeForegroundReason(AccountOperation.ReloggingIn);
            return;
        }
    }

    private void tryRelogin() {
        if (!connectionState.isUserActive()) {
            // With FLAG_ONE set, relogin is not done now. FLAG_FOUR is set on the attempts
            // instead.
            if ((reconnectAttempts & Flags.FLAG_ONE) == 0) {
                reloginIfRequired();
            } else {
                reconnectAttempts |= Flags.FLAG_FOUR;
            }
        }
    }

    private void flushLoginManager() {
        messageEnvironment.get().flushHistory();
    }

    private void flushPendingCalls() {
        synchronized (pendingContacts) {
            if (!pendingContacts.isEmpty()) {
                // The deferred actions are copied before both lists are cleared under the same
                // lock. They run after this batch completes, and anything added later goes into
                // the next batch.
                List<Runnable> actions = new ArrayList<>(deferredActions);
                NetworkCoreEnvironment networkEnvironment = this.networkEnvironment.get();
                NetworkDialogueBase batch = new ProfilesRequest(networkEnvironment, pendingContacts);
                pendingContacts.clear();
                deferredActions.clear();
                batch.start(commandRunner, () -> {
                    for (Runnable action : actions) {
                        action.run();
                    }
                });
            }
        }
    }


    private void resetProfileCache() {
        logger.info("Reset profile cache");

        profileCache.deleteFile(AppFolders.getProfilesFolder());
        profileManager.clear();

        getContactsProvider().forEachContact(contact -> {
            contact.resetProfile();
            return Unit.INSTANCE;
        });
    }

    private void unblockChannel(String channelName) {
        if (!canUseContacts()) {
            return;
        }

        ContactListImpl contacts = getContactsProvider();
        NetworkCoreEnvironment ownerClient = networkEnvironment.get();

        // Servers above version 1 get a batch request. Older servers fall back to the presence
        // update below, sent only while invites remain.
        if (ownerClient.getLoginServerConnector().getProtocolVersion() > 1) {
            ChannelContact blockedChannel = contacts.findBlockedChannel(channelName);
            if (blockedChannel != null) {
                InvitationBatch request = InvitationBatch
                        .blockedChannels(ownerClient, blockedChannel);

                String sessionId = getNetworkId();

                // Timeout guard. If the session is still the same after 30 s, the local unblock is
                // reverted. The warning is logged only when a revert is reported.
                powerManager.get().startRepeatingTimer(
                    TIME_DEFAULT_TIMEOUT_MS,
                    l -> runInBackground(() -> {
                        if (isSessionActive() && sessionId.equals(getNetworkId())) {
                            if (contacts.setChannelUnblocked(channelName, false, null)) {
                                logger.warn("(SMART) Failed to unblock channel " + channelName + " (timeout)");
                            }
                        }
                    }),
                    "check async channel unblock"
                );

                logger.info("(SMART) Starting to unblock channel " + channelName);
                // A failure only matters while the same session is active. A reply from an older
                // session leaves the list alone.
                request.start(commandRunner, () -> {
                    if (!request.isSuccessful() && isSessionActive() && sessionId.equals(getNetworkId())) {
                        if (contacts.setChannelUnblocked(channelName, false, null)) {
                            logger.warn("(SMART) Failed to unblock channel " + channelName + " (" + request.getError() + ")");
                            post(new BaseEvent(58));
                        }
                    }
                });

                // Posted right away so the list shows the local unblock before the server replies.
                // It is posted again if a failure reverts it.
                post(new BaseEvent(58));
            }
        } else {
            // Servers at version 1 or lower get no request. The channel is only removed from the
            // local blocked list.
            if (contacts.removeBlockedChannel(channelName)) {
                EventUtils.postEvent(58, this);
            }
        }
    }


    private void checkOfflineImageSupport() {
        String serverId = getNetworkId();
        powerManager
                .get()
                .startRepeatingTimer(
                        TIME_DEFAULT_FAKE_TIMEOUT_MS,
                        tick -> {
                            // Runs every 10 s while the network id is unchanged and the session is
                            // active. The fold stores the contact type of each user in state 0. It
                            // posts a list change only if one of those users has nonzero user
                            // flags.
                            if (
                                    serverId.equals(getNetworkId())
                                            && isSessionActive()
                                            && (getContactsProvider().fold(
                                            Boolean.FALSE,
                                            (contact, hasAnyImage) -> {
                                                if (contact instanceof UserContact) {
                                                    if (contact.getState() == 0) {
                                                        if (contact.getFlags() != 0) {
                                                            hasAnyImage = Boolean.TRUE;
                                                        }
                                                        String username = contact.getName();
                                                        if (!StringUtils.isNullOrEmpty(username)) {
                                                            accounts.getLastAccount().getSettings().setChannelType(
                                                                    username,
                                                                    contact.getType()
                                                            );
                                                        }
                                                    }
                                                }
                                                return hasAnyImage;
                                            }
                                    ))
                            ) {
                                post(new ContactListEvent2(
                                        true,
                                        true,
                                        false,
                                        connectionState.isThrottled()
                                ));
                            }
                        },
                        "offline image support"
                );
    }

    /*
     * The values are distinct bits and can be combined with bitwise or.
     */
    /*
     * The values are distinct powers of two, so they can be combined with | and tested with &.
     */
    /*
     * The values are distinct single bits, so they can be combined with | and tested with &.
     */
    /*
     * Bit flag values.
     */
    /*
     * Values are distinct powers of two, so they can be combined with bitwise OR, e.g. 1 | 4 = 5.
     */
    /**
     * Bit flags combined in reconnectAttempts.
     */
    public static class Flags {
        public static final int FLAG_ONE		= 1;
        public static final int FLAG_TWO	    = 2;
        public static final int FLAG_FOUR = 4;

        /**
         * The private constructor keeps this class from being created.
         */
        private Flags() {
        }
    }

  private void updateConnection() {
    // The sleep timer fires every 20000 ms. It is started only when explicit foreground is set
    // without app foreground, no resume is pending and the session is not paused. In every other
    // state it is cancelled and the client woken.
    if (this.connectionState.isExplicitForeground() && !this.connectionState.isAppInForeground() && !this.isResumePending && !isSessionPaused()) {
      // A value below 1 means no timer is running. This stops a second repeating timer from being
      // started.
      if (this.elapsedTimer.getValue() < 1L) {
        this.elapsedTimer.setValue(this.powerManager.get().startRepeatingTimer(20000L, getSleepTimerCallback(), "sleep"));
      }
    } else {
      cancelSleepTimer();
      wakeWithRetry(0);
    }
    refreshCacheState(false);
    updateRecentsState();
    sendPresence();
  }

  private void refreshPinnedMessages() {
    this.messageManager.setContact(this.signInManager.get().isSignedIn() ? this.channelPermissions.getContact() : null);
  }

  public void signIn(final String authToken, String sessionId) {
    runInBackground(() -> {
      signIn(accounts.getLastAccount(), authToken, ConnectMode.NORMAL, false, null, null, null, null);
    });
  }

  public void unsubscribeChannel(final String name) {
    runInBackground(() -> {
      unsubscribeChannelNow(name);
    });
  }

  public void setSuspended(boolean away) {
    this.connectionState.setAppKilledReason(away);
    updateConnection();
  }

  /**
   * When exiting, this records error 12 for the sign-in screen. Otherwise any error is cleared so
   * a re-sign-in starts clean.
   */
  private void handleKick(boolean exiting) {
    if (exiting) {
      this.loginState.set(12, null);
    } else {
      this.loginState.clear();
    }
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    env.getDialogueCore().cancelAll();
    this.messageManager.onStop();
    this.callAlertFilter.clear();
    // Session and contact state is torn down only if the client was in explicit foreground. The
    // steps below it run in every case.
    if (this.connectionState.isExplicitForeground()) {
      this.connectionState.setAppInForeground(false);
      getQualityOfService().requestReset();
      this.connectionState.setUserActive(false);
      this.foregroundDone = false;
      networkEnvironment.get().refreshSessionKey();
      this.notifications.setEnabled(false);

      disconnectAll();
      ContactListImpl contactsProvider = getContactsProvider();
      contactsProvider.resetContacts();
      contactsProvider.setVisibleAll(false);

      this.recents.removeAll();
      post(new ContactListEvent2(true, true, false, this.connectionState.isThrottled()));
    }

    this.connectionState.setBusyOnBackground(false);
    this.busyState.reset();
    // This clears both the kick-in-progress bit and any reconnect recorded while the kick ran.
    this.kickFlags = 0;
    this.messageManager.setKeepMessages(false);

    env.getBackgroundDialogueCore().cancelAll();
    env.getDialogueCore().cancelAll();

    env.getServer().stop();

    refreshHistory(true, (Runnable) null);

    if (exiting) {
      this.logger.info("Kick completed");
    }
    // active is cleared before updateConnection so updateRecentsState inside it sees the session
    // as inactive.
    this.active = false;
    updateConnection();
    Account account = this.accounts.getLastAccount();
    if (exiting) {
      // An SSO account is removed and its token emptied, so signing in again requires new
      // credentials.
      if (account.getAccountType() == AccountType.Sso) {
        removeSsoAccount(account, (Runnable) null);
        account.setDisplayName("");
      }
      post(new AccountEvent2(account));
      post(new ErrorMessageEvent(this.loginState.getMethod(), this.loginState.getCode(), "Kicked"));
      this.connectionState.setDisconnectReason(ExitReason.KICKED_SIGN_IN);
      updateConnection();
    } else {
      post(new AccountFlagsEvent(false, false, account.clone()));
    }
  }

  public void openChannel(final Channel channel) {
    runInBackground(() -> {
      // An existing channel with the same name is preferred over the passed instance, so the
      // connection uses the contact list's object.
      Channel c = getContactsProvider().findChannel(channel.getName());
      connectChannel((c != null) ? c : channel);
    });
  }

  private void unsubscribeChannelNow(String name) {
    // This is ignored without an active session or with an empty name. The contact is removed
    // locally before the decline is sent.
    if (!isSessionActive() || ImageUtils.isNullOrEmpty(name)) {
      return;
    }
    ContactListImpl contactsProvider = getContactsProvider();
    contactsProvider.remove(contactsProvider.findContact(name));
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    (new UnsubscribeCommand(env, name)).start((Runnable) null);
  }

  /**
   * Recents stay hidden unless all three hold: contacts are shown (explicit foreground or
   * alwaysShowContacts), the session is paused, and the client is not active.
   */
  private void updateRecentsState() {
    boolean hidden;
    if (!this.connectionState.isExplicitForeground() && !alwaysShowContacts() || !isSessionPaused() || this.active) {
      hidden = true;
    } else {
      hidden = false;
    }
    // The event is posted only when setHidden returns true and recents are now visible.
    if (this.recents.setBackground(hidden) && !hidden) {
      EventUtils.postEvent(55, this);
    }
  }

  public void setChannelFlag(final Channel channel, final boolean value) {
    runInBackground(() -> setChannelTextsFlag(channel, value));
  }

  /**
   * This check runs first on the caller thread and again on the background thread, because state
   * may change in between.
   */
  public void checkAddressBookContacts() {
    if (isAccountSignedIn())
      return;
    runInBackground(() -> {
          if (isAccountSignedIn() || !this.addressBookEnabled.getValue().booleanValue())
            return;
          Account account = this.accounts.getLastAccount();
          AccountSettings settings = account.getSettings();
          long now = ServerClock.getLocalTime();
          long last = settings.getLongValue("addressBookCheckTime", 0L);
          // The address book is checked at most once per 86400000 ms (24 h).
          if (last + 86400000L > now)
            return;
          final String networkId = getNetworkId();
          // The check time is stored before the lookup starts, so a failed or abandoned lookup
          // still waits a full day before retrying.
          settings.setLongValue("addressBookCheckTime", ServerClock.getLocalTime());
          final List<String> knownNames = ImageUtils.splitToList(settings.getStringValue("addressBookKnownNames", ""), "\n");
          this.logger.info("Looking for friends from the address book");
          this.powerManager.get().postNamed(new Runnable() {
                public void run() {
                  // Each hop re-checks the network id and drops the result if the account or
                  // network changed.
                  if (!networkId.equals(CoreClient.this.getNetworkId()))
                    return;
                  final List<AddressBookContact> contacts = new ArrayList<>();
                  ClientAddressBookContact.mergeAddressBook(contacts, knownNames);
                  CoreClient.this.runInBackground(new Runnable() {
                        public void run() {
                          if (!networkId.equals(CoreClient.this.getNetworkId()))
                            return;
                          // Unregistered contacts are removed in place. The index advances only
                          // when an entry is kept, so for [reg, unreg, reg] the result is [reg,
                          // reg].
                          int i = 0;
                          while (i < contacts.size()) {
                            if (!ImageUtils.isNullOrEmpty(contacts.get(i).getUsername())) {
                              i++;
                              continue;
                            }
                            contacts.remove(i);
                          }
                          if (!contacts.isEmpty())
                            CoreClient.this.notifications.setContacts(contacts);
                        }
                      });
                }
              }, "check address book contacts");
        });
  }

  private void sendNetworkSettings() {
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    env.getServer().onNetworkChanged();
    // The network is always refreshed. Push settings are sent only while in explicit foreground or
    // connecting, and only when the app is not in the foreground.
    if ((this.connectionState.isExplicitForeground() || this.connectionState.isUserActive()) &&
      !this.connectionState.isAppInForeground()) {
      ServiceLocator.getAppLogger().info("Sending network settings");
      PushSettingsRequest request = new PushSettingsRequest(env);
      request.start((Runnable) null);
    }
  }

  private void rejectChannelInvitations(List<String> names) {
    if (!isSessionActive() || names.isEmpty())
      return;
    // The event list is created only on the first invitation actually removed. Nothing is posted
    // or sent when none of the names had an invitation.
    List<ChannelInvitationEvent> events = null;
    ContactListImpl contactsProvider = getContactsProvider();
    for (String name : names) {
      ChannelInvitationEvent event = contactsProvider.removeChannelInvitation(name);
      if (event != null) {
        if (events == null) {
          events = new ArrayList<>();
          events.add(event);
          continue;
        }
        events.add(event);
      }
    }
    if (events == null || events.isEmpty())
      return;
    post(new NotificationsTypeEvent(4));
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    // Protocol version 2 and above sends one batch command, and a failure is only logged. Older
    // protocols update the notifications locally when the contact list reports invitation changes.
    if (env.getLoginServerConnector().getProtocolVersion() > 1) {
      InvitationBatch command = InvitationBatch.invites(env, (List) null, events);
      final String networkId = getNetworkId();
      command.start(() -> {
            if (command.isSuccessful() || !isSessionActive() || !networkId.equals(getNetworkId()))
              return;
            this.logger.warn("(SMART) Failed to remove incoming channel invitations (" + command.getError() + ")");
          });
      return;
    }
    if (contactsProvider.hasInvitationChanges())
      notifyPendingChannels();
  }

  /**
   * The server is restarted only in explicit foreground and only when its component is no longer
   * running.
   */
  private void checkServerComponent() {
    if (!this.connectionState.isExplicitForeground())
      return;
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    if (env.getServer().isRunning())
      return;
    this.logger.warn("Dead server component is detected");
    restartServer();
  }

  public void handleSessionAction(final String id) {
    if (!isSessionActive())
      return;
    if (ImageUtils.isNullOrEmpty(id))
      return;
    // The network id is captured on the caller thread, so an invite queued before an account
    // switch is not removed from the new account.
    final String networkId = getNetworkId();
    runInBackground(new Runnable() {
          public void run() {
            if (!networkId.equals(CoreClient.this.getNetworkId()))
              return;
            CoreClient.this.removeIncomingInvite(id);
          }
        });
  }

  private void clearErrorCode() {
    // An event is posted only when an error was actually cleared.
    if (this.loginState.isSet()) {
      this.loginState.clear();
      post(new ErrorMessageEvent(this.loginState.getMethod(), this.loginState.getCode(), "Resetting error code"));
    }
  }

  private void resubscribeContacts() {
    BooleanHolder unsubscribeChannels = new BooleanHolder(false);
    if (isSessionActive()) {
      checkServerComponent();
      unsubscribeChannels.setValue(false);
      // getContactsToResubscribe may set unsubscribeChannels. It is reset to false just before the
      // call, so only that call decides.
      List<Contact> contacts = getContactsProvider().getContactsToResubscribe(unsubscribeChannels);
      if (contacts != null) {
        NetworkCoreEnvironment env = this.networkEnvironment.get();
        // Protocol version 2 and above does not resend subscriptions. Contacts are marked with
        // subscription state 0 and a list-change event is posted instead.
        if (env.getLoginServerConnector().getProtocolVersion() > 1) {
          for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).setSubscribed(false);
          }
          post(new ContactListEvent2(false, contacts, false, this.connectionState.isThrottled()));
        } else {
          this.logger.info("Resubscribing to " + contacts);
          (new ChannelSessionState(env, contacts)).start((Runnable) null);
        }
      }
    }
    if (unsubscribeChannels.getValue()) {
      unsubscribeChannelNowSafe();
    }
  }

  /** The subscribed channels that are now disabled are unsubscribed (with an active session only). */
  private void unsubscribeChannelNowSafe() {
    ArrayList<Contact> subscribe = new ArrayList<>();
    ArrayList<Contact> unsubscribe = new ArrayList<>();
    getContactsProvider().getSubscriptionChanges(subscribe, unsubscribe);
    if (isSessionActive() && !unsubscribe.isEmpty()) {
      new UnsubscribeRequest(this.networkEnvironment.get(), unsubscribe).start((Runnable) null);
    }
  }

  private void removeTrustedUser(String name, final String user) {
    if (ImageUtils.isNullOrEmpty(name) || ImageUtils.isNullOrEmpty(user))
      return;
    ContactListImpl contactsProvider = getContactsProvider();
    final Channel channel = contactsProvider.findChannel(name);
    // Only a connected channel (status 2) may remove trusted users. Otherwise nothing is sent.
    if (channel == null || channel.getStatus() != 2)
      return;
    this.logger.info("Removing user " + user + " from trusted in " + channel);
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    final ChannelCommandRequest command = new ChannelCommandRequest(env, channel, 8, user);
    command.start(this.commandRunner, () -> {
          // Local channel and history state change only after the server confirms. A failure posts
          // ChannelInfoEvent and leaves local state as it was.
          if (command.isSuccessful()) {
            channel.removeUserRole(user, ContactRole.ROLE_TRUST);
            // history is read into a local so a concurrent reset cannot null it between the check
            // and the call.
            History h = this.history;
            if (h != null)
              h.addTrustChange(channel, user, false);
            onUserRoleChanged(channel, user, ContactRole.ROLE_TRUST);
            post(new NameFlagEvent(channel.getName(), false));
            post(new ChannelAdminUserListEvent(4, channel.getName(), user, getUserName()));
            ChannelLog.logChannelEvent("Removed user ", user, " from trusted in ", channel, this.logger);
          } else {
            post(new ChannelInfoEvent(channel, user, 8));
            this.logger.warn("Failed to remove user " + user + " from trusted in " + channel + " (" + command.getError() + ")");
          }
        });
  }

  public boolean addAccount(Account account) {
    return configureZwAccount(account, null, ConnectMode.ADD_ACCOUNT, null);
  }

  private void rejectContactInvitations(List<Contact> contacts) {
    ArrayList<String> names = new ArrayList<>();
    for (Contact contact : contacts) {
      names.add(contact.getName());
    }
    rejectChannelInvitations(names);
  }

  private void sendProblemReport() {
    String path = ServiceLocator.getPathsProvider().getFilePath("seldezo-problem-report.txt");
    // The file is deleted only when the resolved path ends in ".txt".
    if (path != null && path.endsWith(".txt")) {
      SafeFile.deleteFile(path);
    }
  }

  public void selectContact(final Contact contact) {
    runInBackground(() -> selectContact(contact, null, null, AppSection.None, null));
  }

  private void validateUsername(String username) {
    // A null username posts error 80 and skips validation.
    if (username == null) {
      post(new ErrorMessageEvent(80, 0, null, "invalid username"));
      return;
    }
    BooleanHolder errRespReceived = new BooleanHolder(false);
    Customization customization = ServiceLocator.getCustomizations().getLocalCustomization();
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    // An event is posted only when validation returns true. errRespReceived decides which event.
    if (env.getLoginServerConnector().isUsernameValid(username)) {
      if (errRespReceived.getValue()) {
        post(new BaseEvent(19));
      } else {
        post(new BaseEvent(20));
      }
    }
  }

  public void setSelectedChannel(final Channel channel, final boolean value) {
    runInBackground(() -> {
          setIgnoreUntrusted(channel, value);
        });
  }

  /**
   * Reconnects only when the app is not in the foreground, the explicit-foreground flag is set and
   * no reconnect is already running. isDestroyed is set below for the whole attempt and acts as
   * the in-flight guard.
   */
  private void reconnect() {
    if (this.connectionState.isAppInForeground())
      return;
    if (!this.connectionState.isExplicitForeground())
      return;
    if (this.isDestroyed)
      return;
    // This must be read before setPendingTask(null) clears sessionState. A connection lost mid
    // sign-in is handled by signing out and scheduling a reconnect, not by reconnecting.
    boolean isSigningIn = (this.sessionState != null);
    setPendingTask((ChannelSessionState) null);

    getQualityOfService().onDisconnected();
    if (isSigningIn) {
      this.connectionState.addForegroundReason(AccountOperation.DelayingReconnect);
      this.logger.info("Delaying reconnect (lost connection while still signing in)");
      signOut(false, this.accounts.getLastAccount(), true, null, null);
      this.loginState.set(39, null);
      scheduleReconnect();
      this.connectionState.removeForegroundReason(AccountOperation.DelayingReconnect);
      return;
    }
    // While a kick is being processed (bit 1), the reconnect is only recorded in bit 2 and not
    // started. handleKick resets both bits.
    if ((this.kickFlags & 0x1) != 0) {
      this.logger.info("Waiting for kick to finish");
      this.kickFlags |= 0x2;
      return;
    }
    long currentTime = ServerClock.elapsedRealtime();
    // A reconnect less than 15000 ms after the previous one counts as too frequent. For example,
    // one 10000 ms after the last gives quickRestart = 10000, raises failureCount and delays the
    // server by 10000 - 5000 = 5000 ms.
    long quickRestart = currentTime - this.lastReconnectTime;
    boolean isReconnectingTooFrequently = (quickRestart < 15000L);
    if (isReconnectingTooFrequently) {
      this.logger.warn("Reconnecting too frequently (" + quickRestart + " ms), " + (this.failureCount + 1) + "/3");
    } else if (this.lastReconnectTime != 0L) {
      this.logger.info("Reconnecting (" + quickRestart + " ms)");
    } else {
      this.logger.info("Reconnecting");
    }
    this.connectionState.addForegroundReason(AccountOperation.Reconnecting);

    // This blocks re-entry through the guard above until a callback path below clears it again.
    this.isDestroyed = true;
    final long start = ServerClock.elapsedRealtime();
    final String networkId = getNetworkId();

    final BooleanHolder changedName = new BooleanHolder();
    final BooleanHolder changedAddress = new BooleanHolder();
    final BooleanHolder changedChannelPermissions = new BooleanHolder();
    final BooleanHolder changedHidden = new BooleanHolder();
    final ContactListImpl contacts = getContactsProvider();
    contacts.checkChanges(changedName, changedAddress, changedChannelPermissions, changedHidden);
    if (changedChannelPermissions.getValue())
      EventUtils.postEvent(75, this);
    if (changedChannelPermissions.getValue())
      EventUtils.postEvent(58, this);
    // The dialogue is built before active is cleared so it carries the current connectionId.
    final NetworkCoreEnvironment env = this.networkEnvironment.get();
    final ReconnectDialogue reconnectDialogue = new ReconnectDialogue(env, env.getAccountId(),
        env.getAuthToken(), this.connectionId);
    this.active = false;
    cancelSleepTimer();
    lastReconnectTime = ServerClock.elapsedRealtime();
    // Three too-frequent reconnects in a row (failureCount 0 -> 3) stop reconnecting. The client
    // then signs out, schedules a later reconnect and resets the counters, so the next attempt
    // starts fresh.
    if (isReconnectingTooFrequently) {
      this.failureCount++;
      if (this.failureCount >= 3) {
        this.logger.info("Detected frequent reconnect");
        stopReconnect("frequent reconnect");
        signOut(false, this.accounts.getLastAccount(), true, null, null);
        scheduleReconnect();
        this.lastReconnectTime = 0L;
        this.failureCount = 0;
        this.loginState.set(39, null);
        post(new BaseEvent(72));
        // The backoff is reset only when the previous frequent-reconnect episode ended more than
        // 45000 ms ago. Episodes closer together keep the existing backoff.
        if (ServerClock.elapsedRealtime() - this.lastFrequentReconnectTime > 45000L) {
          resetReconnectAttempts();
        }
        this.lastFrequentReconnectTime = ServerClock.elapsedRealtime();
        this.isDestroyed = false;
        this.connectionState.removeForegroundReason(AccountOperation.Reconnecting);
        return;
      }
      env.getServer().setTimeout(quickRestart - 5000L);
    } else {
      // A normal-interval reconnect resets the streak, so only consecutive quick reconnects add up
      // to the limit of 3.
      this.lastReconnectTime = currentTime;
      this.failureCount = 0;
    }
    // Every exit from this callback and the nested one must call endOperation, to pair with
    // beginOperation(Reconnecting) above.
    reconnectDialogue.start(this.commandRunner, new Runnable() {
          public void run() {
            // Results are dropped when the network id changed while the dialogue ran, for example
            // after switching accounts.
            if (!networkId.equals(CoreClient.this.getNetworkId())) {
              CoreClient.this.isDestroyed = false;
              CoreClient.this.connectionState.removeForegroundReason(AccountOperation.Reconnecting);
              return;
            }
            Supernodes supernodes = env.getSupernodes();
            final SocketTcp socket = reconnectDialogue.getSocket();
            if (socket == null || reconnectDialogue.isFailed()) {
              CoreClient.this.isDestroyed = false;
              CoreClient.this.logger.warn("Failed to reconnect to supernode [" + supernodes.getConnectionId() + "] at " + supernodes.getActiveAddress() + " (" + reconnectDialogue
                  .getError() + ")");
              CoreClient.this.runInBackground(CoreClient.this::tryRelogin);
              CoreClient.this.connectionState.removeForegroundReason(AccountOperation.Reconnecting);
              return;
            }
            if (changedName.getValue())
              CoreClient.this.post(new ContactListEvent2(true, true, true, CoreClient.this
                    .connectionState.isThrottled()));
            // On protocol version 1 and below, no contact-list timestamp is read, so it stays -1
            // and force is false. Otherwise force is true only for a valid timestamp that differs
            // from the local one, for example 5 against 4.
            long timestamp = -1L;
            if (env.getLoginServerConnector().getProtocolVersion() > 1)
              timestamp = reconnectDialogue.getClientTime();
            final boolean force = (timestamp >= 0L && timestamp != contacts.getServerTime());
            timestamp = reconnectDialogue.getServerTime();
            final boolean normalization = (timestamp >= 0L && timestamp != contacts.getSettingsTimestamp());
            CoreClient.this.requestContacts(force, normalization);
            String node = supernodes.getConnectionId();
            // Elapsed time is narrowed to int milliseconds for logging and for server.attach.
            int ms = (int)(ServerClock.elapsedRealtime() - start);
            CoreClient.this.logger.info("Reconnected to the nearest supernode [" + node + "] at " + supernodes.getActiveAddress() + " in " + ms + " ms");
            final Server server = env.getServer();
            server.setTcpPipe(socket, ms);
            CoreClient.this.getQualityOfService().onConnected();
            final List<Endpoint> addresses = server.getAddresses();
            // New locations are sent only when the server's list differs from the last known one.
            // alternateServers is updated before the send, so an identical list on the next
            // reconnect skips this branch.
            if (!Endpoint.listsEqual(addresses, CoreClient.this.alternateServers)) {
              CoreClient.this.logger.info("Locations have changed");
              CoreClient.this.alternateServers = addresses;
              // Recent channels are captured now so the history download after the send uses the
              // list from the time of reconnect.
              final List recentChannels = CoreClient.this.accounts.getLastAccount().getSettings().getChannels();
              final LocationsDialogue sendLocations = new LocationsDialogue(env, CoreClient.this.getConnectionTimeout(),
                  CoreClient.this.getNetworkLabel(), addresses, false);

              sendLocations.send(CoreClient.this.commandRunner, new Runnable() {
                    public void run() {
                      if (!networkId.equals(CoreClient.this.getNetworkId())) {
                        CoreClient.this.isDestroyed = false;
                        CoreClient.this.connectionState.removeForegroundReason(AccountOperation.Reconnecting);
                        return;
                      }
                      CoreClient.this.isDestroyed = false;
                      if (sendLocations.isFailed()) {
                        CoreClient.this.logger.warn("Failed to send new locations (" + sendLocations.getError() + ")");
                        CoreClient.this.runInBackground(CoreClient.this::tryRelogin);
                      } else {
                        env.getNetworkSettings().update(sendLocations.getNetworkSettings());
                        List<Endpoint> locations = sendLocations.getLocations();
                        CoreClient.this.logger.info("Successfully sent new locations");
                        env.setSupernodeAddresses(locations);
                        env.getAccount().getSettings().setFeatures(sendLocations.getFeatures());
                        env.setServerInfo(sendLocations.getServerInfo());
                        // The ordering here matters: network config, locations, features and
                        // server info are applied before the client locations are pushed to the
                        // server and the session is restarted.
                        sendLocations.apply();
                        server.setRelayAddress(env.getCurrentSupernode());
                        CoreClient.this.logger.info("Client locations " + env.getSupernodeAddresses());
                        CoreClient.this.messageManager.flushQueue();
                        CoreClient.this.startSession(false);
                        CoreClient.this.updateConnection();
                        if (CoreClient.this.history != null)
                          CoreClient.this.history.reload();
                        CoreClient.this.channelHistoryDownload.get().invoke(recentChannels, Boolean.FALSE);
                        CoreClient.this.post(new BaseEvent(158));
                      }
                      CoreClient.this.connectionState.removeForegroundReason(AccountOperation.Reconnecting);
                    }
                  });
            } else {
              CoreClient.this.isDestroyed = false;
              CoreClient.this.logger.info("Locations haven't change");
              server.setRelayAddress(env.getCurrentSupernode());
              CoreClient.this.updateConnection();
              // When locations are unchanged, the session is restarted only when busy is set.
              if (CoreClient.this.busy)
                CoreClient.this.startSession(false);
              EventUtils.postEvent(158, CoreClient.this);
              CoreClient.this.connectionState.removeForegroundReason(AccountOperation.Reconnecting);
            }
          }
        });
  }

  private void unmuteUser(String name, final String user) {
    if (ImageUtils.isNullOrEmpty(name) || ImageUtils.isNullOrEmpty(user))
      return;
    ContactListImpl contactsProvider = getContactsProvider();
    final Channel channel = contactsProvider.findChannel(name);
    // This uses the same status-2 requirement as removing trusted users.
    if (channel == null || channel.getStatus() != 2)
      return;
    this.logger.info("Unmuting user " + user + " in " + channel);
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    final ChannelCommandRequest command = new ChannelCommandRequest(env, channel, 10, user);
    command.start(this.commandRunner, () -> {
          // Local state changes only after the server confirms. The mute end time is cleared to 0.
          if (command.isSuccessful()) {
            channel.unmuteUser(user);
            History h = this.history;
            if (h != null) {
              h.addMuteChange(channel, user, false, 0L);
            }
            onUserRoleChanged(channel, user, ContactRole.ROLE_MUTED);
            post(new NameFlagEvent(channel.getName(), false));
            post(new ChannelAdminUserListEvent(10, channel.getName(), user, getUserName()));
            ChannelLog.logChannelEvent("Unmuted user ", user, " in ", channel, this.logger);
          } else {
            post(new ChannelInfoEvent(channel, user, 10));
            this.logger.warn("Failed to unmute user " + user + " in " + channel + " (" + command.getError() + ")");
          }
        });
  }

  public void refreshContacts() {
    runInBackground(() -> {
          setBusy(this.connectionState.isBusyOnBackground(), false, false, false);
        });
  }

  private void connectToSupernode(String target, String method) {
    Runnable runner;
    // "quick" reconnects through onForeground and "full" through tryRelogin. "delayed" only
    // replaces the supernode list and waits for the next connect. Any other method changes
    // nothing.
    if ("quick".equals(method)) {
      runner = this::onForeground;
    } else if ("full".equals(method)) {
      runner = this::tryRelogin;
    } else if ("delayed".equals(method)) {
      runner = null;
    } else {
      this.logger.warn("Unknown reconnect method: " + method);
      return;
    }
    Endpoint endpoint = new Endpoint(target);
    // The target must parse as an endpoint with an explicit port. Otherwise the supernode list is
    // left untouched.
    if (!endpoint.isValid() || !endpoint.hasValidPort()) {
      this.logger.warn("Bad address: " + target);
      return;
    }
    ArrayList<Endpoint> list = new ArrayList<>();
    list.add(endpoint);
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    Supernodes supernodes = env.getSupernodes();
    // The list is replaced by the single given endpoint, which also becomes the current node.
    supernodes.setFallbackNodes(list);
    supernodes.setCurrentNode(endpoint);
    if (runner != null)
      runner.run();
  }

  private void applyChannelVisibility() {
    runInBackground(() -> {
          boolean enabled = this.adhocsEnabled.getValue().booleanValue();
          // With adhocs disabled, contacts of type 512 and adhoc recents are removed. History is
          // told the new setting either way.
          if (!enabled) {
            ContactListImpl contactsProvider = getContactsProvider();
            contactsProvider.removeByType(512);

            this.recents.removeAdhocs();
          }

          History h = this.history;
          if (h != null) {
            h.setAdhocsEnabled(enabled);
          }
        });
  }

  public void refreshContactList(final boolean allVisible) {
    runInBackground(() -> {
          setBusy(this.connectionState.isBusyOnBackground(), this.connectionState.isBusyOnPowerSave(), false, allVisible);
        });
  }

  private void blockUsers(List<String> names) {
    if (!isSessionActive() || names == null || names.isEmpty())
      return;
    final ContactListImpl contactsProvider = getContactsProvider();
    final NetworkCoreEnvironment env = this.networkEnvironment.get();
    // Protocol version 1 and below marks contacts blocked locally before the request, and a failed
    // request is only logged.
    if (env.getLoginServerConnector().getProtocolVersion() <= 1) {
      if (contactsProvider.blockContacts(names))
        EventUtils.postEvent(75, this);
      final SubscribeIgnoreListRequest command = new SubscribeIgnoreListRequest(env, names);
      command.start(this.commandRunner, new Runnable() {
            public void run() {
              if (command.isSuccessful()) {
                CoreClient.this.logger.info("Blocked " + names);
              } else {
                CoreClient.this.logger.warn("Failed to block " + names);
              }
            }
          });
      return;
    }
    // On newer protocols, startBlocking returns the names to block, or null when nothing is sent.
    List<String> m = contactsProvider.startBlocking(names);
    if (m == null)
      return;
    this.logger.info("(SMART) Starting to block " + m);
    post(new BaseEvent(75));
    final String networkId = getNetworkId();
    // After 30000 ms, any names whose block has not finished are reported as failed with a
    // timeout. A failed request reports the same way without waiting.
    this.powerManager.get().startRepeatingTimer(30000L, elapsedTime -> runInBackground(new Runnable() {
              public void run() {
                if (!isSessionActive() || !networkId.equals(CoreClient.this.getNetworkId()))
                  return;
                List<String> failed = new ArrayList<>();
                contactsProvider.finishBlocking(names, false, failed);
                if (!failed.isEmpty()) {
                  EventUtils.postEvent(96, CoreClient.this);
                  CoreClient.this.logger.warn("(SMART) Failed to block " + failed + " (timeout)");
                }
              }
            }), "check async user block");
    final BlockContactRequest blockCommand = new BlockContactRequest(env, m);
    blockCommand.start(this.commandRunner, new Runnable() {
          public void run() {
            if (blockCommand.isSuccessful() ||
              !isSessionActive() || !networkId.equals(CoreClient.this.getNetworkId()))
              return;
            List<String> failed = new ArrayList<>();
            contactsProvider.finishBlocking(names, false, failed);
            if (!failed.isEmpty()) {
              EventUtils.postEvent(96, CoreClient.this);
              CoreClient.this.logger.warn("(SMART) Failed to block " + failed + " (" + blockCommand
                  .getError() + ")");
            }
          }
        });
  }

  /**
   * Single-name blocking also requires canUseContacts and a non-empty name. blockUsers checks the
   * session itself.
   */
  private void blockUser(String name) {
    if (!canUseContacts() ||
      ImageUtils.isNullOrEmpty(name))
      return;
    blockUsers(Collections.singletonList(name));
  }

  private void applyHideInactiveContacts() {
    runInBackground(() -> {
          boolean enabled = this.channelsEnabled.getValue().booleanValue();
          // With channelsEnabled off, contacts of type 4096 are removed. The session is restarted
          // afterwards in either case.
          if (!enabled) {
            ContactListImpl contactsProvider = getContactsProvider();
            contactsProvider.removeByType(4096);
          }
          History h = this.history;
          if (h != null) {
            h.setChannelsEnabled(enabled);
          }
          startSession(false);
        });
  }

  public void setAlwaysShowContacts(final boolean value) {
    // old is read before the config is written, so the default contact is selected only on a false
    // -> true change.
    final boolean old = alwaysShowContacts();
    this.config.setBooleanValue("alwaysShowContacts", value);
    post(new BaseEvent(24));
    runInBackground(() -> {
          if (value)
            refreshHistory(false, (Runnable) null);
          updateRecentsState();
          // Alerts are refreshed only when contacts are no longer always shown.
          if (!value)
            this.callAlertFilter.reset();
          if (value && !old)
            selectDefaultContact(false);
        });
  }

    private void removeUsers(List<String> names) {
        if (!isSessionActive()) {
            return;
        }
        // A null or empty list does nothing.
        if (names != null && !names.isEmpty()) {
            ContactListImpl db = getContactsProvider();
            // Names are added to the ignored list before the decline is sent, so the change shows
            // locally even before the request ends.
            db.blockContacts(names);
            NetworkCoreEnvironment env = networkEnvironment.get();
            (new UnsubscribeCommand(env, names)).start((Runnable) null);
        }
    }

    private void sendPresence() {
        runInBackground(() -> {
                refreshCacheState(true);
            });
    }

    public void onChannelSelected(String channelName) {
        runInBackground(() -> {
            blockUser(channelName);
        });
    }

    public void updateUserRole(String name, String channel) {
        runInBackground(() -> {
            kickUser(name, channel);
        });
    }

    private void unblockUsers(List<String> names) {
        if (!isSessionActive()) {
            return;
        }
        if (names == null || names.isEmpty()) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        NetworkCoreEnvironment env = networkEnvironment.get();
        // A connector state above 1 takes the optimistic path: change locally, send, then confirm
        // or revert. Otherwise the list is changed and an unsubscribe command is sent with no
        // revert.
        if (env.getLoginServerConnector().getProtocolVersion() > 1) {
            List<String> commandNames = db.startUnblocking(names);
            // A null result means there is nothing to send, so no timer is armed and no event is
            // posted.
            if (commandNames == null) {
                return;
            }
            logger.info("(SMART) starting to unblock " + commandNames);
            post(new BaseEvent(96));
            String userId = getNetworkId();
            // The names are already removed from the local list before the server answers. This
            // 30000 ms timer reverts any entries still pending, but only while the session is
            // active and the network id matches the one captured above, so a later sign-in under
            // another id is never touched.
            powerManager.get().startRepeatingTimer(30000L, now -> {
                runInBackground(() -> {
                        if (isSessionActive() && userId.equals(getNetworkId())) {
                            ArrayList<String> d2 = new ArrayList<>();
                            db.finishUnblocking(names, false, d2);
                            if (!d2.isEmpty()) {
                                EventUtils.postEvent(75, this);
                                logger.warn("(SMART) Failed to unblock " + d2 + " (timeout)");
                            }
                        }
                    });
            }, "check async user unblock");
            UnblockContactRequest t = new UnblockContactRequest(env, commandNames);
            // The failure callback reverts only the entries the list reports as failed, using the
            // same session and id check. Event 75 and the warning appear only when at least one
            // name was reverted.
            t.start(commandRunner, () -> {
                    if (!t.isSuccessful()) {
                        if (isSessionActive() && userId.equals(getNetworkId())) {
                            ArrayList<String> d2 = new ArrayList<>();
                            db.finishUnblocking(names, false, d2);
                            if (!d2.isEmpty()) {
                                EventUtils.postEvent(75, this);
                                logger.warn("(SMART) Failed to unblock " + d2 + " (" + t.getError() + ")");
                            }
                        }
                    }
                });
            return;
        }
        // If the local list reports no change, no unsubscribe command is sent and event 96 is not
        // posted.
        if (!db.unblockContacts(names)) {
            return;
        }
        UnsubscribeCommand command = new UnsubscribeCommand(env, names);
        command.start(commandRunner, () -> {
                if (command.isSuccessful()) {
                    logger.info("Unblocked " + names);
                }
                else {
                    logger.warn("Failed to unblock " + names);
                }
            });
        post(new BaseEvent(96));
    }

    public void joinChannel(String channelName, String flags, ChannelType channelType, boolean allChannelMessagesRecipient, boolean enabled, String location, ChannelOperationEvents l) {
        runInBackground(() -> {
            addChannel(channelName, flags, channelType, allChannelMessagesRecipient, enabled, location, l);
        });
    }

    private void unblockUserInChannel(String channelName, String name) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(name)) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Channel c = db.findChannel(channelName);
        // Commands run only when the channel's status is 2 (connected); an empty name or unknown
        // channel returns early.
        if (c == null || c.getStatus() != 2) {
            return;
        }
        logger.info("Unblocking user " + name + " in " + c);
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelCommandRequest t = new ChannelCommandRequest(env, c, 2, name);
        t.start(commandRunner, () -> {
                if (t.isSuccessful()) {
                    // The history field is read once so the null check and the call use the same
                    // reference.
                    History currentHistory = history;
                    if (currentHistory != null) {
                        currentHistory.addBlockChange(c, name, false, 0L);
                    }
                    post(new NameFlagEvent(c.getName(), false));
                    post(new ChannelAdminUserListEvent(2, c.getName(), name, getNetworkUrl()));
                    ChannelLog.logChannelEvent("Unblocked user ", name, " in ", c, this.logger);
                }
                else {
                    // Local channel state changes only on success. On failure the command code is
                    // posted back with the channel and user.
                    post(new ChannelInfoEvent(c, name, 2));
                    logger.warn("Failed to unblock user " + name + " in " + c + " (" + t.getError() + ")");
                }
            });
    }

    private void blockChannel(String name) {
        if (!canUseContacts()) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        NetworkCoreEnvironment env = networkEnvironment.get();
        if (env.getLoginServerConnector().getProtocolVersion() > 1) {
            ArrayList<ChannelContact> excessContacts = new ArrayList<>();
            // Blocking can push other entries out of the blocked list; they are collected here and
            // unblocked by the same batch. They are passed to every revert so both changes undo
            // together.
            ChannelContact c = db.addBlockedNameAndCollect(name, excessContacts);
            if (c != null) {
                InvitationBatch b = InvitationBatch.ofBlockedChannels(env, c, excessContacts);
                final String userId = getNetworkId();
                // Same 30000 ms timeout and session/id guard as the user unblock. A revert that
                // reports no change logs nothing.
                powerManager.get().startRepeatingTimer(30000L, now -> {
                    runInBackground(() -> {
                            if (isSessionActive() && userId.equals(getNetworkId())) {
                                if (db.setChannelBlocked(name, false, null, excessContacts)) {
                                    logger.warn("(SMART) Failed to block channel " + name + " (timeout)");
                                }
                            }
                        });
                }, "check async channel block");
                logger.info("(SMART) Starting to block channel " + name);
                if (!excessContacts.isEmpty()) {
                    logger.info("(SMART) Starting to unblock excess " + excessContacts);
                }
                b.start(commandRunner, () -> {
                    if (!b.isSuccessful()) {
                        if (isSessionActive() && userId.equals(getNetworkId())) {
                            if (db.setChannelBlocked(name, false, null, excessContacts)) {
                                logger.warn("(SMART) Failed to block channel " + name + " (" + b.getError() + ")");
                                post(new BaseEvent(58));
                            }
                        }
                    }
                });
                post(new BaseEvent(58));
            }
        }
        else {
            if (db.addBlockedChannelByName(name)) {
                EventUtils.postEvent(58, this);
            }
        }
        // The channel contact is deleted in both branches, right after the block is sent and
        // before any server reply. A later revert of the block does not restore it.
        ChannelContact2 c = db.findChannel(name);
        if (c != null) {
            deleteContact(c);
        }
    }

    private void updateInCallState() {
        runInBackground(() -> {
            // An ongoing call counts only when the phone call setting is false. The audio
            // restriction follows the same value, so it is set and cleared together with the busy
            // state.
            boolean actuallyInPhoneCall = (!phoneCallSettingEnabled.getValue() && phoneCallMonitor.get().isInCall());
            setBusy(actuallyInPhoneCall, connectionState.isBusyOnPowerSave(), false, connectionState.isBusyOnLock());
            // Also update the message manager
            if (actuallyInPhoneCall) {
                messageManager.setRestriction(AudioActivityState.IN_CALL);
            }
            else {
                messageManager.removeRestriction(AudioActivityState.IN_CALL);
            }
        });
    }

    public void refreshUsers(List<String> usernames) {
        // usernames must not be null; an empty list or inactive session returns before any work is
        // queued.
        if (!isSessionActive() || usernames.isEmpty()) {
            return;
        }
        // The id is captured on the calling thread; if it changes before the background task runs,
        // the task does nothing.
        final String userId = getNetworkId();
        runInBackground(() -> {
            if (!userId.equals(getNetworkId())) {
                return;
            }
            rejectChannelInvitations(usernames);
        });
    }

    private void updateChannelKey(String channelName, String newKey) {
        ContactListImpl db = getContactsProvider();
        ChannelContact2 c = db.findChannel(channelName);
        if (c == null) {
            return;
        }
        // renameContact gets this lookup to find the channel under its new name.
        renameContact(channelName, newKey, EditBuddyList.channelFullName(networkEnvironment.get(), c, newKey), name -> {
            return db.findChannel(name);
        });
    }

    private boolean isContactBusy() {
        Contact c = getDefaultContact();
        // Any one of these conditions makes the contact count as busy; false is returned only when
        // every check passes.
        if ((c == null) || c.matchesName(channelPermissions.getContact()) || !alwaysShowContacts()) {
            return true;
        }

        if (isConnectedOnce) {
            return true;
        }

        if (emergency.isEmergencyVisible()) {
            return true;
        }

        if (messageManager.getOutgoingMessage() != null ||
            messageManager.getIncomingMessage() != null) {
            return true;
        }

        if (messageManager.isPaused()) {
            return true;
        }

        return false;
    }

    public void setOfflineMode(boolean value) {
        config.setBooleanValue("offline", value);
    }

    private void removeAdministratorInternal(String channelName, String userName) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(userName)) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Channel c = db.findChannel(channelName);
        if (c == null || c.getStatus() != 2) {
            return;
        }
        logger.info("Removing user " + userName + " from administrators in " + c);
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelCommandRequest t = new ChannelCommandRequest(env, c, 6, userName);
        t.start(commandRunner, () -> {
                if (t.isSuccessful()) {
                    c.removeUserRole(userName, ContactRole.ROLE_ADMIN);
                    History currentHistory = history;
                    if (currentHistory != null) {
                        currentHistory.addAdminChange(c, userName, false);
                    }
                    addUserToChannel(c, userName, ContactRole.ROLE_ADMIN);
                    post(new NameFlagEvent(c.getName(), false));
                    post(new ChannelAdminUserListEvent(8, c.getName(), userName, null));
                    ChannelLog.logChannelEvent("Removed user ", userName, " from administrators in ", c, this.logger);
                }
                else {
                    post(new ChannelInfoEvent(c, userName, 6));
                    logger.warn("Failed to remove user " + userName + " from administrators in " + c + " (" + t.getError() + ")");
                }
            });
    }

    /**
     * Stores [contact] as the default contact and reports the change to analytics.
     *
     * @param contact
     *            The contact we are changing to.
     */
    public void setDefaultContact(Contact contact) {
        // The deselect event is logged for the previous contact before the new id is stored.
        Contact currentContact = getDefaultContact();
        if (currentContact != null) {
            analyticsController.get().trackEvent(AnalyticsEventWrapper.newDefaultRemoved(currentContact.isChannel()));
        }

        // A null contact stores an empty id and logs no selection event.
        accounts.getDefaultContactEntry().setValue(contact != null ? contact.getId() : "");

        // Report the newly selected contact
        if (contact != null) {
            analyticsController.get().trackEvent(AnalyticsEventWrapper.newDefaultAdded(contact.isChannel()));
        }
    }

    public void onAccountChanged(Account account) {
        runInBackground(() -> {
            setAccountInternal(account);
        });
    }

    private void refreshSession() {
        runInBackground(() -> {
            refreshPinnedMessages();
        });
    }

    public void applySettings() {
        runInBackground((Runnable) () -> {
            applyTimeouts();
        });
    }

    private void applyServerConfig(JSONObject jo) {
        // Formatting can throw, and a null jo also ends up here. Logging errors are swallowed so
        // they never stop the config from being applied.
        try {
            logger.info("Set server config\n" + jo.toString(2));
        }
        catch (Throwable ignored) {
        }

        // These values are captured before applyJson and loadFromJson so the comparisons below can
        // detect what the new config changed.
        boolean lastTFA = signInManager.get().isTwoFactorRequired();
        boolean lastReadiness = isContactManagerReady();
        boolean lastDoNotDisturb = isAlertsEnabled();
        // The button mode is read before the config changes, so the buttons are loaded with the
        // previous mode.
        int pttButtonMode = config.getIntSetting18().getValue();

        config.applyJson(jo);
        accounts.loadFromJson(jo);

        if (jo != null) {
            ServiceLocator.getPttButtons().loadFromServerConfig(jo, pttButtonMode);
        }

        if (config.getBooleanSetting120().getValue() || !config.getBooleanSetting23().getValue() || !config.getBooleanSetting39().getValue()) {
            messageManager.onLogout();
        }

        if (lastDoNotDisturb != isAlertsEnabled()) {
            refreshCacheState(true);
        }

        // Apply the IP QoS setting
        boolean ipQoS = config.getBooleanSetting41().getValue();
        Server server = (networkEnvironment.get().getServer());
        server.setEnabled(ipQoS);
        logger.info("IP QoS set to " + ipQoS);

        if (lastTFA != signInManager.get().isTwoFactorRequired()) {
            // A change in the two-factor requirement restarts the session.
            startSession(false);
        }

        if (lastReadiness != isContactManagerReady()) {
            messageManager.onContactRemoved(null);
        }

        // The connection is updated before the timeouts are applied, and event 100 is posted only
        // after both.
        updateConnection();
        applyTimeouts();

        EventUtils.postEvent(100, this);
    }

    public void applyChannelValue(Channel c, int value, Function1<Boolean, Unit> callback) {
        runInBackground(() -> {
            setChannelValue(c, value, callback);
        });
    }

    public void ensureChannelMember(String channelName, String userName) {
        runInBackground(() -> {
            addTrustedUser(channelName, userName);
        });
    }

    public void setChannelFlag(String channelName, String userName, boolean flag) {
        runInBackground(() -> {
            setChannelUserMuted(channelName, userName, flag);
        });
    }

    public boolean addContact(Contact c) {
        return startTalkingAs(c, null, null, AppSection.None);
    }

    public void applyNetworkFlags(int dni, boolean offline, boolean refreshContact) {
        runInBackground(() -> {
            applyStatus(dni, offline, refreshContact);
        });
    }

    private void startPing(boolean external) {
        NetworkCoreEnvironment environment = networkEnvironment.get();
        new OfflineCheckRequest(environment, external).start(null);
    }

    private void setAudioLevel(int value) {
        connectionState.applyServerErrorCode(Integer.valueOf(value));
        flushAnalyticsEvents();
    }

    public void loginAccount(Account account, Function0<Unit> permissionGranted, Function0<Unit> permissionDenied) {
        runInBackground(() -> {
            removeAccount(account, permissionGranted, permissionDenied);
        });
    }

    private boolean removeAccountEntries(Account a) {
        boolean res = accounts.removeAccount(a, true);
        Account counterpart = accounts.findSsoCounterpart(a);
        if (counterpart != null) {
            // removeAccount is placed first so it always runs; with "res || ..." a true res would
            // skip removing the counterpart.
            res = accounts.removeAccount(counterpart, true) || res;
        }
        return res;
    }

    private void deleteContact(Contact contact) {
        NetworkCoreEnvironment env = networkEnvironment.get();
        if (!isSessionActive()) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Contact c = db.findContact(contact);
        // A contact already marked for removal returns early, so calling this twice sends no
        // second removal.
        if (c == null || c.isBeingRemoved()) {
            return;
        }
        clearSelectedContact(contact);
        messageManager.onContactChanged(contact);
        messageManager.hasMessagesFrom(contact);
        // With a connector state above 1 the contact is only marked and handed to the removal
        // flow. Otherwise it is removed locally, unsubscribed, and channels are also removed from
        // the login server.
        if (env.getLoginServerConnector().getProtocolVersion() > 1) {
            c.markForRemoval();
            removeSmartContact(c);
        }
        else {
            db.remove(contact);
            (new PartUnsubscribeRequest(env, contact)).start(null);
            if (contact instanceof ChannelContact2) {
                Account a = accounts.getLastAccount();
                if (!env.getLoginServerConnector().removeChannel(a, contact.getName())) {
                    logger.warn("Can't remove channel: " + contact.getName());
                }
            }
            upsellTagManager.get().onContactSelected(contact);
        }
        messageManager.clearIncoming();
        LoginServerConnector connector = env.getLoginServerConnector();
        // The state is read again after the removal work. A state below 2 binds recents here and
        // checks the login server at the end.
        if (connector.getProtocolVersion() < 2) {
            recents.bindContacts();
        }
        clearContact(contact);
        post(new ContactListEvent2(true, contact, true, connectionState.isThrottled()));
        messageEnvironment.get().notifyStatusChanged();
        if (connector.getProtocolVersion() < 2) {
            checkLoginServer();
        }
    }

    private void removeModerator(String channelName, String userName) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(userName)) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Channel c = db.findChannel(channelName);
        if (c == null || c.getStatus() != 2) {
            return;
        }
        logger.info("Removing user " + userName + " from moderators in " + c);
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelCommandRequest t = new ChannelCommandRequest(env, c, 4, userName);
        t.start(commandRunner, () -> {
                if (t.isSuccessful()) {
                    c.removeUserRole(userName, ContactRole.ROLE_MODER);
                    History currentHistory = history;
                    if (currentHistory != null) {
                        currentHistory.addModeratorChange(c, userName, false);
                    }
                    addUserToChannel(c, userName, ContactRole.ROLE_MODER);
                    post(new NameFlagEvent(c.getName(), false));
                    post(new ChannelAdminUserListEvent(6, c.getName(), userName, null));
                    ChannelLog.logChannelEvent("Removed user ", userName, " from moderators in ", c, this.logger);
                }
                else {
                    post(new ChannelInfoEvent(c, userName, 4));

                    logger.warn("Failed to remove user " + userName + " from moderators in " + c + " (" + t.getError() + ")");
                }
            });
    }

    private void refreshChannelAdmins(String channelName) {
        ContactListImpl db = getContactsProvider();
        ChannelContact2 c = db.findChannel(channelName);
        if (c == null) {
            // An unknown channel is reported with the flag set to true and no request is sent.
            post(new NameFlagEvent(channelName, true));
            return;
        }

        // Mark channel admin list as refreshing
        c.setAdminDetailsLoading(true);

        final String userId = getNetworkId();
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelAdminDetailsRequest t = new ChannelAdminDetailsRequest(env, c.getName());
        t.start(commandRunner, () -> {
                // Replies arriving after the network id changed are dropped entirely; no event is
                // posted for them.
                if (userId.equals(getNetworkId())) {
                    logger.info("Received admin details for channel " + channelName);
                    // The channel is looked up again because it may have been removed while the
                    // request was running.
                    ChannelContact2 c2 = db.findChannel(channelName);
                    if (c2 != null && t.isSuccessful()) {
                        String owner = ImageUtils.nullToEmpty(t.getOwner());
                        boolean adminChanged = false;
                        boolean ownerChanged = false;

                        // Owner
                        Account account = accounts.getLastAccount();
                        boolean isOwner = BaseContact2.namesEqual(owner, account.getDisplayLabel());
                        if (isOwner != c2.isOwner()) {
                            adminChanged = true;
                        }
                        c2.setOwnerRole(isOwner);
                        ownerChanged = owner.equals(c2.getOwner()) ? false : true;
                        c2.setOwner(owner);

                        // Moderators
                        c2.setModerators(t.getModerators());

                        // Administrators
                        c2.setAdmins(t.getAdmins());

                        // Roles of the current user in the selected channel are synced from the
                        // fresh lists, adding or removing each role as needed.
                        ChannelUser u = channelPermissions.getChannelUser();
                        if (c2.matchesName(channelPermissions.getContact()) && u != null) {
                            String me = ImageUtils.nullToEmpty(u.getName());
                            if (c2.isModerator(me)) {
                                channelPermissions.addToUser(me, ContactRole.ROLE_MODER);
                            }
                            else {
                                channelPermissions.removeFromUser(me, ContactRole.ROLE_MODER);
                            }
                            if (c2.isAdmin(me)) {
                                channelPermissions.addToUser(me, ContactRole.ROLE_ADMIN);
                            }
                            else {
                                channelPermissions.removeFromUser(me, ContactRole.ROLE_ADMIN);
                            }
                        }

                        // This is the state before this reply, so the first successful load always
                        // posts a list event even when nothing changed.
                        boolean enabled = c2.isAdminDetailsLoaded();
                        c2.setAdminDetailsLoaded(true);
                        c2.setAdminDetailsLoading(false);

                        if (adminChanged || ownerChanged || !enabled) {
                            post(new ContactListEvent2(false, c2, false, connectionState.isThrottled()));
                        }
                    }
                    // Posted whether or not the channel still exists; the flag is true on failure.
                    post(new NameFlagEvent(t.getChannelName(), !t.isSuccessful()));
                }
            });
    }

    private void connectChannel(Channel c) {
        // The connecting flag stays set only for the connect call; the channel is marked connected
        // without checking its result.
        c.setConnecting(true);
        Account a = accounts.getLastAccount();
        NetworkCoreEnvironment env = networkEnvironment.get();
        env.getLoginServerConnector().connect(a, c);
        c.setConnecting(false);
        c.setConnected(true);
        post(new ChannelActivityEvent(c));
    }

    private void setIgnoreUntrusted(Channel channel, boolean value) {
        if (isAccountSignedIn() || !isSessionActive()) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        ChannelContact2 c = db.findChannel(channel.getName());
        if (c == null) {
            return;
        }
        NetworkCoreEnvironment env = networkEnvironment.get();
        // At connector state 1 or below the flag is applied and saved directly, with no timer.
        if (env.getLoginServerConnector().getProtocolVersion() <= 1) {
            c.setIgnoreUntrusted(value);
            MessageManager messageManager = getMessageManager();
            messageManager.onContactChanged(c);
            post(new ContactListEvent2(true, c, false, connectionState.isThrottled()));
            db.save();
            checkLoginServer();
            return;
        }
        // A false result means no request is started and nothing is saved.
        if (!c.requestFlagU(value)) {
            return;
        }
        getMessageManager().onContactChanged(c);
        db.save();
        checkLoginServer();
        final EditBuddyList request = EditBuddyList.channelIgnoreUntrusted(env, c, value);
        final String userId = getNetworkId();
        // The change stays pending until confirmed. After 30000 ms, or on failure, an entry still
        // pending for the same session and id is rolled back (applySixAction(false)).
        powerManager.get().startRepeatingTimer(30000L, now -> {
            runInBackground(() -> {
                if (isSessionActive() && userId.equals(getNetworkId())) {
                    BaseContact2 c1 = db.findChannel(channel.getName());
                    if (c1 != null && c1.isPendingStateSix()) {
                        c1.applySixAction(false);
                        logger.warn("(SMART) Failed to set ignore untrusted flag for " + c1 + " (timeout)");
                    }
                }
            });
        }, "check async ignore untrusted");
        logger.info("(SMART) Starting to set ignore untrusted flag for " + c);
        request.start(commandRunner, () -> {
                if (isSessionActive() && !request.isSuccessful() && userId.equals(getNetworkId())) {
                    BaseContact2 c1 = db.findChannel(channel.getName());
                    if (c1 != null && c1.isPendingStateSix()) {
                        c1.applySixAction(false);
                        logger.warn("(SMART) Failed to set ignore untrusted flag for " + c1 + " (" + request.getError() + ")");
                    }
                }
            });
    }

    private void blockUserTimed(String channelName, String userName, long millis) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(userName)) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Channel c = db.findChannel(channelName);
        if (c == null || c.getStatus() != 2) {
            return;
        }
        if (millis > 0) {
            // The log shows whole seconds; 90000 ms logs as 90 s. A value of 0 or below is logged
            // with no duration.
            logger.info("Blocking user " + userName + " in " + c + " for " + (millis / 1000) + " s");
        }
        else {
            logger.info("Blocking user " + userName + " in " + c);
        }
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelCommandRequest t = new ChannelCommandRequest(env, c, 1, userName, millis);
        t.start(commandRunner, () -> {
                if (t.isSuccessful()) {
                    c.addBlockedUser(userName);
                    History currentHistory = history;
                    if (currentHistory != null) {
                        currentHistory.addBlockChange(c, userName, true, millis);
                    }
                    // If the blocked user is the one selected in this channel, addContact runs
                    // again with the selected contact.
                    Contact contact = channelPermissions.getContact();
                    if (contact != null && contact.matchesName(c) && channelPermissions.getChannelUser() != null && BaseContact2.namesEqual(userName, channelPermissions.getChannelUser().getName())) {
                        addContact(contact);
                    }
                    post(new NameFlagEvent(c.getName(), false));
                    post(new ChannelAdminUserListEvent(1, c.getName(), userName, getNetworkUrl()));
                    ChannelLog.logChannelEvent("Blocked user ", userName, " in ", c, this.logger);
                }
                else {
                    post(new ChannelInfoEvent(c, userName, 1));
                    logger.warn("Failed to block user " + userName + " in " + c + " (" + t.getError() + ")");
                }
            });
    }

    private void applyTimeouts() {
        // Set socket timeouts
        boolean urgent = networkEnvironment.get().isUrgent();
        // The current values are read before the setters below overwrite them; the change test
        // further down compares old against new.
        int ka1 = ClientConfig.getKeepAliveTimeout();
        int mt1 = ClientConfig.getMaxTimeoutValue();
        int st1 = ClientConfig.getSocketTimeout();
        int rlka1 = ClientConfig.getRetryDelay();
        // Config values are in seconds and ClientConfig takes milliseconds; 30 becomes 30000.
        int ka2 = config.getIntSetting32().getValue() * 1000;
        int mt2 = config.getIntSetting27().getValue() * 1000;
        int st2 = config.getIntSetting28().getValue() * 1000;
        int rlka2 = config.getIntSetting37().getValue() * 1000;

        // The TCP-only flag comes from a different setting depending on urgent mode.
        boolean onlyTcp = (urgent ? config.getBooleanSetting25() : config.getBooleanSetting119()).getValue();
        ClientConfig.setKeepAliveTimeout(ka2);
        ClientConfig.setMaxTimeout(mt2);
        ClientConfig.setSocketTimeout(st2);
        ClientConfig.setRetryDelay(rlka2);

        // Check "enable TLS" setting
        boolean tls = config.getBooleanSetting17().getValue();
        LoginServerConnector connector = networkEnvironment.get().getLoginServerConnector();
        // The TLS flag is applied only when it differs from both connector flags.
        if ((tls != connector.isConnected()) && (connector.isSignedIn() != tls)) {
            connector.setTls(tls);
            logger.info("Enable TLS changed to " + tls);

            // Relogin to apply the new TLS setting
            if ((connectionState.isExplicitForeground() || connectionState.isUserActive()) && !connectionState.isAppInForeground()) {
                logger.info("Relogin to apply new TLS setting");
                reloginIfRequired();
                return;
            }
        }

        // If we are in the right status
        if ((connectionState.isExplicitForeground() || connectionState.isUserActive()) && !connectionState.isAppInForeground()) {
            // Check timeouts
            boolean changed = (urgent ? (!(mt1 == mt2) || !(rlka1 == rlka2)) : (!(ka1 == ka2) || !(st1 == st2)));

            // Check server
            NetworkCoreEnvironment env = networkEnvironment.get();
            Server server = env.getServer();
            if (server.isTcpOnly() != onlyTcp) {
                // Something changed
                logger.info("TCP only set to " + onlyTcp);
                server.setTcpOnly(onlyTcp);

                if (onlyTcp) {
                    (new DisableUdpCommand(env)).start(null);
                }
                else {
                    // Addresses are reloaded before UDP is enabled again, since UDP was turned off
                    // while TCP-only was on.
                    server.setRelayAddress(env.getCurrentSupernode());

                    (new EnableUdpSetting(env)).start(null);
                }
            }

            // If timeouts changed, refresh the connection
            if (changed) {
                logger.info("Timeouts set to snka wifi: " + mt2 + "; snka mobile: " + ka2 + "; rlka wifi: " + rlka2 + "; rlka mobile: " + st2);
                refreshIfRunning();
            }
        }
    }
   
   public void postConnectChannel(final String channelName) {
      runInBackground(() -> stopAndClear(channelName));
   }
   
   public void postSetChannelUser(final String channelName, final String user) {
      runInBackground(() -> addChannelSync(channelName, false, user, false, false));
   }
   
   public void postSyncContacts(final List<String> contacts) {
      runInBackground(() -> removeUsers(contacts));
   }
   
   public void postApplyContact(final Contact contact, final boolean isExternal) {
      runInBackground(() -> setContactFlag(contact, isExternal));
   }
   
   public void postApplyChannel(final Channel channel, final boolean allowRecording) {
      runInBackground(() -> setChannelImages(channel, allowRecording));
   }
   
   public void postRefreshChannel(final Channel channel) {
      runInBackground(() -> refreshChannelAdmins(channel.getName()));
   }
   
   public void postReconnect(final boolean checkLoginServer, final boolean doNotConnectIfSuspended) {
      // The account is read when the task runs, not when it is posted.
      runInBackground(() -> updateAccountStatus(getAccount(), checkLoginServer, doNotConnectIfSuspended, false));
   }
   
   private void restartSession() {
      runInBackground(() -> {
         recents.save();
         // Read once, so resetState and history.setActive see the same setting.
         boolean autoConnectEnabled = autoConnect.getValue().booleanValue();
         if (!autoConnectEnabled) {
            getContactsProvider().removeByType(8);
         } 
         // The field can change on another thread, so one read is used for both the null check and
         // the call.
         History history = CoreClient.this.history;
         if (history != null) {
            history.setActive(autoConnectEnabled);
         } 
         startSession(false);
      });
   }
   
   private void startSession(final boolean checkCallState) {
      // Returns before touching busy when not signed in.
      if (!connectionState.isExplicitForeground())
         return; 
      this.busy = false;
      // With checkCallState, the selected contact is cleared only when we are available and not in
      // a call. Otherwise the message state becomes IN_CALL. The state is held as the IN_CALL
      // restriction, so being available again lifts it; available is the account's status
      // (isOnline asks whether a selected contact can talk, false before any is selected).
      if (checkCallState)
         if (this.onlineStatusUseCase.getAutoBusyStatus() == 2 && !this.onlineStatusUseCase.isAutoBusy()) {
            this.messageManager.setSelectedContact((SelectedContact) null);
            this.messageManager.removeRestriction(AudioActivityState.IN_CALL);
         } else {
            this.messageManager.setRestriction(AudioActivityState.IN_CALL);
         }  
      final String networkId = getNetworkId();
      updateAccountStatusFromState(this.connectionState, this.busyState, null);
      // The callback is ignored when the session changed while the status was being sent
      this.networkEnvironment.get().getSupernodes().updateStatus(this.busyState.getStatus(), this.busyState.getText(), getUserName(), this.commandRunner, null, () -> {
            if (!this.connectionState.isExplicitForeground() || networkId.compareTo(getNetworkId()) != 0)
              return; 
            this.busy = true;
            onForeground();
         }, null);
   }
   
   private void removeSmartContact(Contact contact) {
      this.logger.info((new StringBuilder()).append("(SMART) Starting to remove ").append(contact).toString());
      NetworkCoreEnvironment env = this.networkEnvironment.get();
      final RemoveContactTask removeContact = new RemoveContactTask(env, contact.getName(), contact instanceof ChannelContact2);
      // Captured once, so both the timer and the reply can tell that a later sign-in or network
      // switch has replaced this session.
      final String networkId = getNetworkId();
      final ContactListImpl contacts = getContactsProvider();
      // Only user contacts are removed and unlinked locally before the request is sent. Channels
      // stay in the manager until the server answers.
      if (contact instanceof UserContact) {
         ContactManager manager = env.getContactManager();
         manager.remove(contacts.findUser(contact.getName()));
         manager.unlink(contacts.getLinkedContact(contact.getName()));
      } 
      // Restores the contact if the server has not confirmed the removal within 30 seconds
      this.powerManager.get().startTimer(30000L, t -> runInBackground(() -> {
               // The timer is never cancelled. The session and network id check keeps a timer left
               // over from an earlier session from restoring a contact in the current list.
               if (!isSessionActive() || !networkId.equals(getNetworkId()))
                 return; 
               // The timeout path clears both the deleting and pending flags. The failed-reply
               // path at 204 clears only deleting.
               Contact c = contacts.findContact(contact);
               if (c != null && 
                 c.isDeleting()) {
                 c.setDeleting(false);
                 c.setPending(false);
                 post(new ContactListEvent2(true, c, true, connectionState.isThrottled()));
                 logger.error((new StringBuilder()).append("(SMART) Failed to remove ").append(c).append(" (timeout)").toString());
               } 
            }), "check async user delete");
      removeContact.start(this.commandRunner, () -> {
            // A successful removal returns here with nothing to do, but the 30 s timer still runs.
            // If the contact is still marked deleting when it fires, it is restored even though
            // the request succeeded.
            if (!isSessionActive() || removeContact.isSuccessful() || !networkId.equals(getNetworkId()))
              return; 
            Contact c = contacts.findContact(contact);
            if (c != null && 
              c.isDeleting()) {
              c.setDeleting(false);
              post(new ContactListEvent2(true, c, true, connectionState.isThrottled()));
              logger.error((new StringBuilder()).append("(SMART) Failed to remove ").append(contact).append(" (").append(removeContact.getError()).append(")").toString());
            } 
         });
   }
   
   private void muteUserInChannel(String channelName, final String userName, final long duration) {
      if (ImageUtils.isEmpty((CharSequence)channelName) || ImageUtils.isEmpty((CharSequence)userName))
         return; 
      final Channel channel = getContactsProvider().findChannel(channelName);
      // Channel commands are sent only for a known channel whose status is 2.
      if (channel == null || channel.getStatus() != 2)
         return; 
      if (duration > 0L) {
         // Integer division truncates, for example 1500 ms logs as 1 s.
         this.logger.info((new StringBuilder()).append("Muting user ").append(userName).append(" in ").append(channel).append(" for ").append(duration / 1000L).append(" s").toString());
      } else {
         this.logger.info((new StringBuilder()).append("Muting user ").append(userName).append(" in ").append(channel).toString());
      } 
      NetworkCoreEnvironment env = this.networkEnvironment.get();
      final ChannelCommandRequest cmd = new ChannelCommandRequest(env, channel, 9, userName, duration);
      cmd.start(this.commandRunner, () -> {
            // Local mute state, history and events change only after the server confirms. A
            // failure posts a ChannelInfoEvent instead.
            if (cmd.isSuccessful()) {
              channel.muteUser(userName);
              History history = this.history;
              if (history != null)
                history.addMuteChange(channel, userName, true, duration); 
              notifyChannelUpdated(channel, userName, ContactRole.ROLE_MUTED);
              post(new NameFlagEvent(channel.getName(), false));
              // Unlike the server-driven events in handleBlockUpdate, the actor here is our own
              // user name.
              post(new ChannelAdminUserListEvent(9, channel.getName(), userName, getUserName()));
              ChannelLog.logChannelEvent("Muted user ", userName, " in ", channel, this.logger);
            } else {
              post(new ChannelInfoEvent(channel, userName, 9));
              this.logger.error((new StringBuilder()).append("Failed to mute user ").append(userName).append(" in ").append(channel).append(" (").append(cmd.getError()).append(")").toString());
            } 
         });
   }
   
   private void unblockUser(String contact) {
      if (ImageUtils.isEmpty((CharSequence)contact))
         return; 
      // An empty name is ignored. Otherwise it goes through the list path as a single entry.
      unblockUsers(Collections.singletonList(contact));
   }
   
   private void updateContactField(String contact, String field) {
      ContactListImpl contacts = getContactsProvider();
      UserContact uc = contacts.findUser(contact);
      // Unknown users are ignored.
      if (uc == null)
         return; 
      EditBuddyList fn = EditBuddyList.userFullName(this.networkEnvironment.get(), uc, field);
      renameContact(contact, field, fn, c -> contacts.findUser(c));
   }
   
   public void postRefreshAll() {
      runInBackground(this::refreshContacts);
   }
   
   public void checkLoginServer() {
      Account account = this.accounts.getLastAccount();
      if (!account.isTrial())
         return; 
      // Proceeds only when contacts are usable or a sign-in is in progress.
      if (!canUseContacts() && !this.connectionState.isUserActive())
         return; 
      ContactListImpl contacts = getContactsProvider();
      LoginServerConnector lsc = this.networkEnvironment.get().getLoginServerConnector();
      // Pending contact changes are pushed only while not signed in. Pending blocked changes are
      // pushed in either case.
      if (!isAccountSignedIn() && contacts.hasPendingChanges())
         lsc.syncContacts(account, contacts); 
      if (contacts.hasPendingBlockedChanges())
         lsc.syncBlockedContacts(account, contacts); 
   }
   
   private void addModerator(String channelName, String moderator) {
      if (ImageUtils.isEmpty((CharSequence)channelName) || ImageUtils.isEmpty((CharSequence)moderator))
         return; 
      final Channel channel = getContactsProvider().findChannel(channelName);
      if (channel == null || channel.getStatus() != 2)
         return; 
      this.logger.info((new StringBuilder()).append("Adding user ").append(moderator).append(" to moderators in ").append(channel).toString());
      NetworkCoreEnvironment env = this.networkEnvironment.get();
      final ChannelCommandRequest cmd = new ChannelCommandRequest(env, channel, 3, moderator);
      cmd.start(this.commandRunner, () -> {
            // The moderator is added locally only on success. The list event passes no actor.
            if (cmd.isSuccessful()) {
              channel.addUserRole(moderator, ContactRole.ROLE_MODER);
              History history = this.history;
              if (history != null)
                history.addModeratorChange(channel, moderator, true); 
              notifyChannelUpdated(channel, moderator, ContactRole.ROLE_MODER);
              post(new NameFlagEvent(channel.getName(), false));
              post(new ChannelAdminUserListEvent(5, channel.getName(), moderator, null));
              ChannelLog.logChannelEvent("Added user ", moderator, " to moderators in ", channel, this.logger);
            } else {
              post(new ChannelInfoEvent(channel, moderator, 3));
              this.logger.error((new StringBuilder()).append("Failed to add user ").append(moderator).append(" to moderators in ").append(channel).append(" (").append(cmd.getError()).append(")").toString());
            } 
         });
   }
   
   private void disconnectAll() {
      // Under the list lock, every entry's timer is stopped and its connection, if any, is closed.
      // The list is then emptied.
      synchronized (this.listeners) {
         for (int i = 0; i < this.listeners.size(); i++) {
            ContactRequestEntry e = this.listeners.get(i);
            this.powerManager.get().cancelTimer(e.getTimestamp());
            Connection c = e.getConnection();
            if (c != null)
               c.closeConnection(); 
         } 
         this.listeners.clear();
      } 
   }
   
   private void handleBlockUpdate(boolean group, ProtocolParser parser, JSONObject ev) {
      MessageEnvironment env = this.messageEnvironment.get();
      BooleanHolder accepted = new BooleanHolder();
      Channel channel = env.resolveChannel(group, parser, ev, "block_update", accepted);
      // The event is dropped unless the parser accepted it and returned a channel of type 1.
      if (!accepted.getValue() || 
        channel == null || channel
        .getType() != 1)
        return; 
      String adminName = ev.optString("on_behalf");
      String blocked = ev.optString("blocked");
      String unblocked = ev.optString("unblocked");
      String addModer = ev.optString("add_moderator");
      String remModer = ev.optString("remove_moderator");
      String addAdmin = ev.optString("add_admin");
      String remAdmin = ev.optString("remove_admin");
      String addTrusted = ev.optString("add_trusted");
      String remTrusted = ev.optString("remove_trusted");
      String muted = ev.optString("muted");
      String unmuted = ev.optString("unmuted");
      String kicked = ev.optString("kicked");
      // Taken once, before this event changes any role, so every branch below tests the same
      // selection.
      boolean isSelected = channel.matchesName(this.channelPermissions.getContact());
      String currentUser = ImageUtils.normalize(getUserName());
      History history = this.history;
      ChannelUserImpl adminUser = ChannelUserImpl.createFromName(adminName);
      // An org.json optString gives "" for a missing key, and a literal "null" string is treated
      // as absent too. Blocks, unblocks and kicks that name the current user are ignored.
      if (!ImageUtils.isEmpty((CharSequence)blocked) && !"null".equals(blocked) && !BaseContact2.namesEqual(blocked, currentUser)) {
        channel.addBlockedUser(blocked);
        if (isSelected && this.channelPermissions.getChannelUser() != null && BaseContact2.namesEqual(blocked, this.channelPermissions.getChannelUser().getName()))
           addContact((Contact)channel); 
        // The server duration is in seconds and is stored in ms, for example 120 → 120000. A
        // missing key gives 0.
        long duration = ev.optInt("duration") * 1000L;
        if (history != null)
           history.addBlockEvent(channel, adminUser, blocked, true, duration); 
        // The text notice is posted only when nothing is selected or this channel is selected. The
        // admin list event below is posted in every case.
        if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
           post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_BLOCK_USER, channel, blocked, adminName, duration)); 
        post(new ChannelAdminUserListEvent(1, channel.getName(), blocked, adminName));
        // Removes the latest image sent by the blocked user
        runInBackground(() -> {
              if (channel.keepsImages())
                return; 
              String imgId = null;
              if (history != null) {
                HistoryItem item = history.getLatestItem(channel.getName(), blocked);
                if (item instanceof PictureHistoryItem) {
                  imgId = item.getId();
                  history.deleteItem(item);
                  ChannelLog.logChannelEvent("Deleting the latest history image from user ", blocked, " in ", channel, this.logger);
                } 
              } else {
                // Without history the recent entry itself stays in place. Only its image is
                // deleted.
                Recent recent = this.recents.getRecentByChannelAndAuthor(channel.getName(), blocked);
                if (recent != null) {
                  imgId = recent.getSummary();
                  ChannelLog.logChannelEvent("Deleting the latest recent image from ", blocked, " in ", channel, this.logger);
                } 
              } 
              if (imgId != null)
                this.recents.removeHistoryItem(channel, imgId); 
           });
        ChannelLog.logChannelEvent("Admin blocked user ", blocked, " in ", channel, this.logger);
      } 
      if (!ImageUtils.isEmpty((CharSequence)unblocked) && !"null".equals(unblocked) && !BaseContact2.namesEqual(unblocked, currentUser)) {
        if (history != null)
           history.addBlockEvent(channel, adminUser, unblocked, false, 0L); 
        if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
           post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_BLOCK_USER, channel, unblocked, adminName, 0L)); 
        post(new ChannelAdminUserListEvent(2, channel.getName(), unblocked, adminName));
        ChannelLog.logChannelEvent("Admin unblocked user ", unblocked, " in ", channel, this.logger);
      } 
      // A moderator grant is skipped when the same event also carries add_admin, so a user
      // promoted straight to admin is not also recorded as a moderator.
      if (!ImageUtils.isEmpty((CharSequence)addModer) && !"null".equals(addModer) && (ImageUtils.isEmpty((CharSequence)addAdmin) || "null".equals(addAdmin))) {
        channel.addUserRole(addModer, ContactRole.ROLE_MODER);
        if (history != null)
           history.addModeratorEvent(channel, adminUser, addModer, true); 
        // A change that names us sets our own flag on the channel. A change for anyone else
        // updates that user's role instead.
        if (BaseContact2.namesEqual(addModer, currentUser)) {
          channel.setModeratorRole(true);
          // New rights are refreshed from the server only while the channel is connected. The
          // refresh runs later in the background.
          if (channel.isConnected())
             postRefreshChannel(channel); 
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_MODER, channel, addModer, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Owner made us a moderator in ").append(channel).toString());
        } else {
          notifyChannelUpdated(channel, addModer, ContactRole.ROLE_MODER);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_MODER_USER, channel, addModer, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin made user ", addModer, " a moderator in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(5, channel.getName(), addModer, null));
      } 
      // Mirrors 379: a moderator removal is skipped when the same event also carries remove_admin.
      if (!ImageUtils.isEmpty((CharSequence)remModer) && !"null".equals(remModer) && (ImageUtils.isEmpty((CharSequence)remAdmin) || "null".equals(remAdmin))) {
        channel.removeUserRole(remModer, ContactRole.ROLE_MODER);
        if (history != null)
           history.addModeratorEvent(channel, adminUser, remModer, false); 
        if (BaseContact2.namesEqual(remModer, currentUser)) {
          channel.setModeratorRole(false);
          // After losing a role, the selected contact goes back through addContact only if this
          // channel is selected and we can no longer talk in it.
          if (isSelected && !channel.canTalk()) {
            addContact(this.channelPermissions.getContact());
          } 
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_MODER, channel, remModer, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Admin removed us from moderators in ").append(channel).toString());
        } else {
          // Removing a role from another user calls addUserToChannel with the lost role.
          addUserToChannel(channel, remModer, ContactRole.ROLE_MODER);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_MODER_USER, channel, remModer, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin removed user ", remModer, " from moderators in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(6, channel.getName(), remModer, null));
      } 
      if (!ImageUtils.isEmpty((CharSequence)addAdmin) && !"null".equals(addAdmin)) {
        channel.addUserRole(addAdmin, ContactRole.ROLE_ADMIN);
        if (history != null)
           history.addAdminEvent(channel, adminUser, addAdmin, true); 
        if (BaseContact2.namesEqual(addAdmin, currentUser)) {
          channel.setAdminRole(true);
          if (channel.isConnected())
             postRefreshChannel(channel); 
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_ADMIN, channel, addAdmin, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Owner made us a administrator in ").append(channel).toString());
        } else {
          notifyChannelUpdated(channel, addAdmin, ContactRole.ROLE_ADMIN);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_ADMIN_USER, channel, addAdmin, adminName, 0L)); 
          ChannelLog.logChannelEvent("Owner made user ", addAdmin, " an administrator in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(7, channel.getName(), addAdmin, null));
      } 
      if (!ImageUtils.isEmpty((CharSequence)remAdmin) && !"null".equals(remAdmin)) {
        channel.removeUserRole(remAdmin, ContactRole.ROLE_ADMIN);
        if (history != null)
           history.addAdminEvent(channel, adminUser, remAdmin, false); 
        if (BaseContact2.namesEqual(remAdmin, currentUser)) {
          channel.setAdminRole(false);
          if (isSelected && !channel.canTalk()) {
            addContact(this.channelPermissions.getContact());
          } 
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_ADMIN, channel, remAdmin, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Owner removed us from administrators in ").append(channel).toString());
        } else {
          addUserToChannel(channel, remAdmin, ContactRole.ROLE_ADMIN);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_ADMIN_USER, channel, remAdmin, adminName, 0L)); 
          ChannelLog.logChannelEvent("Owner removed user ", remAdmin, " from administrators in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(8, channel.getName(), remAdmin, null));
      } 
      if (!ImageUtils.isEmpty((CharSequence)addTrusted) && !"null".equals(addTrusted)) {
        channel.addUserRole(addTrusted, ContactRole.ROLE_TRUST);
        if (history != null)
           history.addTrustEvent(channel, adminUser, addTrusted, true); 
        if (BaseContact2.namesEqual(addTrusted, currentUser)) {
          channel.setTrustedRole(true);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_TRUST, channel, addTrusted, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Admin made us trusted in ").append(channel).toString());
        } else {
          notifyChannelUpdated(channel, addTrusted, ContactRole.ROLE_TRUST);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_TRUST_USER, channel, addTrusted, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin made user ", addTrusted, " trusted in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(3, channel.getName(), addTrusted, adminName));
      } 
      if (!ImageUtils.isEmpty((CharSequence)remTrusted) && !"null".equals(remTrusted)) {
        channel.removeUserRole(remTrusted, ContactRole.ROLE_TRUST);
        if (history != null)
           history.addTrustEvent(channel, adminUser, remTrusted, false); 
        if (BaseContact2.namesEqual(remTrusted, currentUser)) {
          channel.setTrustedRole(false);
          if (isSelected && !channel.canTalk()) {
            addContact(this.channelPermissions.getContact());
          } 
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_TRUST, channel, remTrusted, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Admin removed us from trusted in ").append(channel).toString());
        } else {
          addUserToChannel(channel, remTrusted, ContactRole.ROLE_TRUST);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_TRUST_USER, channel, remTrusted, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin removed user ", remTrusted, " from trusted in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(4, channel.getName(), remTrusted, adminName));
      } 
      if (!ImageUtils.isEmpty((CharSequence)muted) && !"null".equals(muted)) {
        channel.muteUser(muted);
        long duration = ev.optLong("duration") * 1000L;
        if (history != null)
           history.addMuteEvent(channel, adminUser, muted, true, duration); 
        if (BaseContact2.namesEqual(muted, currentUser)) {
          channel.setMutedRole(true);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_GAG, channel, muted, adminName, duration)); 
          // An absolute server-clock deadline, for example now 1000000 + 60000 ms → 1060000. A
          // zero or negative duration stores 0.
          channel.setTimeoutUntil((duration > 0L) ? (ServerClock.getLocalTime() + duration) : 0L);
          this.logger.info((new StringBuilder()).append("Admin muted us in ").append(channel).toString());
        } else {
          notifyChannelUpdated(channel, muted, ContactRole.ROLE_MUTED);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_GAG_USER, channel, muted, adminName, duration)); 
          ChannelLog.logChannelEvent("Admin muted user ", muted, " in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(9, channel.getName(), muted, adminName));
      } 
      if (!ImageUtils.isEmpty((CharSequence)unmuted) && !"null".equals(unmuted)) {
        channel.unmuteUser(unmuted);
        if (history != null)
           history.addMuteEvent(channel, adminUser, unmuted, false, 0L); 
        if (BaseContact2.namesEqual(unmuted, currentUser)) {
          channel.setMutedRole(false);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_GAG, channel, unmuted, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Admin unmuted us in ").append(channel).toString());
        } else {
          addUserToChannel(channel, unmuted, ContactRole.ROLE_MUTED);
          if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_GAG_USER, channel, unmuted, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin unmuted user ", unmuted, " in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(10, channel.getName(), unmuted, adminName));
      } 
      // A kick changes no channel state. It is only logged, recorded and announced, and a kick
      // naming us is ignored here.
      if (!ImageUtils.isEmpty((CharSequence)kicked) && !"null".equals(kicked) && !BaseContact2.namesEqual(kicked, currentUser)) {
        ChannelLog.logChannelEvent("Admin kicked user ", kicked, " in ", channel, this.logger);
        if (history != null)
           history.addKickEvent(channel, adminUser, kicked); 
        if (this.channelPermissions.getContact() == null || channel.matchesName(this.channelPermissions.getContact()))
           post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_KICK_USER, channel, kicked, adminName, 0L)); 
        post(new ChannelAdminUserListEvent(11, channel.getName(), kicked, adminName));
      } 
      // Posted once per event, even when none of the fields above was present.
      post(new NameFlagEvent(channel.getName(), false));
   }

    private void addAdministrator(String name, String admin) {
        if (ImageUtils.isNullOrEmpty(name) || ImageUtils.isNullOrEmpty(admin)) {
            return;
        }

        ContactListImpl contacts = getContactsProvider();
        Channel channel = contacts.findChannel(name);
        // The request goes out only for a known channel with status 2. Empty names return before
        // any lookup.
        if (channel == null || channel.getStatus() != 2) {
            return;
        }

        logger.info("Adding user " + admin + " to administrators in " + channel);
        NetworkCoreEnvironment e = networkEnvironment.get();
        ChannelCommandRequest r = new ChannelCommandRequest(e, channel, 5, admin);
        // The callback runs after the request finishes. Only success changes the channel's admins
        // and history.
        r.start(commandRunner, () -> {
            if (r.isSuccessful()) {
                channel.addUserRole(admin, ContactRole.ROLE_ADMIN);
                if (history != null) {
                    history.addAdminChange(channel, admin, true);
                }
                notifyChannelUpdated(channel, admin, ContactRole.ROLE_ADMIN);
                post(new NameFlagEvent(channel.getName(), false));
                post(new ChannelAdminUserListEvent(7, channel.getName(), admin, null));
                logger.info("Added user " + admin + " to administrators in " + channel);
            } else {
                // On failure a ChannelInfoEvent is posted with the same command code the request
                // used.
                post(new ChannelInfoEvent(channel, admin, 5));
                logger.warn("Failed to add user " + admin + " to administrators in " + channel + " (" + r.getError() + ")");
            }
        });
    }

    private void applyProfile(JSONObject message) {
        // When fromJson yields null, nothing is stored.
        BaseProfile profile = NetworkProfile.fromJson(message.optJSONObject("profile"));
        if (profile == null) {
            return;
        }
        // The profile is bound to the current account and added with that account's profile
        // timestamp.
        profile.setAccountId(getAccount().getAccountId());
        List<BaseProfile> list = new ArrayList<BaseProfile>();
        list.add(profile);
        addProfiles(list, null, false, getAccount().getPhone());
    }

    private void applyMuteUpdate(JSONObject cmd, long timestamp) {
        List<String> mute = JsonUtils.toStringList(cmd.opt("mute"), 1);
        List<String> unmute = JsonUtils.toStringList(cmd.opt("unmute"), 1);
        ContactListImpl contacts = getContactsProvider();
        if (mute != null) {
            BooleanHolder unsub = new BooleanHolder();
            for (int i = 0; i < mute.size(); i++) {
                // The holder is reset for each name because applyMute may set it. True means a
                // pending local mute was completed; false means the server muted the user.
                unsub.setValue(false);
                String name = mute.get(i);
                if (contacts.applyMute(name, true, unsub, null)) {
                    if (unsub.getValue()) {
                        logger.info("(SMART) Finished muting user " + name);
                    } else {
                        logger.info("(SMART) Server muted user " + name);
                    }
                }
            }
        }
        if (unmute != null) {
            BooleanHolder unsub = new BooleanHolder();
            for (int i = 0; i < unmute.size(); i++) {
                unsub.setValue(false);
                String name = unmute.get(i);
                if (contacts.applyUnmute(name, true, unsub)) {
                    if (unsub.getValue()) {
                        logger.info("(SMART) Finished unmuting user " + name);
                    } else {
                        logger.info("(SMART) Server unmuted user " + name);
                    }
                }
            }
        }
        // The timestamp changes only if at least one of the two lists was parsed. An outdated list
        // then triggers a login server check.
        if ((mute != null) || (unmute != null)) {
            contacts.setServerTime(timestamp);
            if (contacts.hasPendingChanges()) {
                checkLoginServer();
            }
        }
    }

    /**
     * Reverts the names in a mute command. The calls pass false and no holder, and only the names
     * they report as changed are logged.
     */
    private void rollbackMuteUpdate(JSONObject cmd, String details) {
        List<String> mute = JsonUtils.toStringList(cmd.opt("mute"), 1);
        List<String> unmute = JsonUtils.toStringList(cmd.opt("unmute"), 1);
        ContactListImpl contacts = getContactsProvider();
        if (mute != null) {
            for (int i = 0; i < mute.size(); i++) {
                String username = mute.get(i);
                if (contacts.applyMute(username, false, null, null)) {
                    logger.info("(SMART) Rollback mute user " + username + " (" + details + ")");
                }
            }
        }
        if (unmute != null) {
            for (int i = 0; i < unmute.size(); i++) {
                String username = unmute.get(i);
                if (contacts.applyUnmute(username, false, null)) {
                    logger.info("(SMART) Rollback unmute user " + username + " (" + details + ")");
                }
            }
        }
    }

    private void relayMessage(String sender, String recipient, boolean isUser, boolean isFromNetwork) {
        MessageEnvironment m = messageEnvironment.get();
        m.logText(sender, recipient, isUser, isFromNetwork);
    }

    private void kickUser(String channelName, String userName) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(userName)) {
            return;
        }

        ContactListImpl contacts = getContactsProvider();
        Channel channel = contacts.findChannel(channelName);
        if (channel == null || channel.getStatus() != 2) {
            return;
        }

        logger.info("Kicking user " + userName + " from " + channel);
        NetworkCoreEnvironment e = networkEnvironment.get();
        ChannelCommandRequest r = new ChannelCommandRequest(e, channel, 11, userName);
        r.start(commandRunner, () -> {
            // On success the user's items in this channel are removed from history before the
            // event is posted.
            if (r.isSuccessful()) {
                if (history != null) {
                    history.removeUserItems(channel, userName);
                }
                post(new ChannelAdminUserListEvent(11, channel.getName(), userName, getNetworkUrl()));
                logger.info("Kicked user " + userName + " from " + channel);
            } else {
                // On failure a ChannelInfoEvent is posted with the same command code the request
                // used.
                post(new ChannelInfoEvent(channel, userName, 11));
                logger.warn("Failed to kick user " + userName + " from " + channel + " (" + r.getError() + ")");
            }
        });
    }

    private void scheduleReconnect(Channel ch) {
        NetworkCoreEnvironment e = networkEnvironment.get();

        // Captured so the delayed task does nothing if the network changed during the 5000 ms
        // wait.
        final String ownerId = getNetworkId();

        logger.warn("Unexpected disconnect from " + ch + "; reconnecting in 5 seconds");
        commandRunner.postDelayed(() -> {
            if (ownerId.equals(getNetworkId())) {
                ContactListImpl contacts = getContactsProvider();
                // The channel is looked up again by name, since the list may have changed in the
                // meantime. It reconnects only if the channel is still at status 0 and a connect
                // was requested or auto reconnect is set.
                ChannelContact2 channel = contacts.findChannel(ch.getName());
                if ((channel != null) &&
                        (channel.getStatus() == 0) &&
                        (channel.isPendingConnect() || channel.isAutoReconnect())) {
                    // e is the environment read when the reconnect was scheduled, not when it
                    // runs.
                    SubscribeTask task = new SubscribeTask(e, channel, 0);
                    task.start(null);
                }
            }
        }, 5000);
    }

    private void applyHistoryChanges(List<HistoryItem> addedItems, List<HistoryItem> removedItems) {
        ContactListImpl contacts = getContactsProvider();

        if (addedItems != null) {
            // Added items
            for (HistoryItem item : addedItems) {
                // Only incoming contact items count here; outgoing and non-contact items are
                // skipped.
                if (item.isOutgoing() || !item.isTranscribed()) {
                    continue;
                }
                Contact contact = null;
                // Only these four item classes resolve a contact. Items of other classes leave it
                // null and are ignored.
                if (item instanceof TextHistoryItem2) {
                    contact = item.resolveContact(contacts);
                } else if (item instanceof PictureHistoryItem) {
                    contact = item.resolveContact(contacts);
                } else if (item instanceof LocationHistoryItem) {
                    contact = item.resolveContact(contacts);
                } else if (item instanceof TextHistoryItem) {
                    contact = item.resolveContact(contacts);
                }
                if (contact != null) {
                    contactManager2.get().canNotifyMessage(contact, item);
                }
            }
        }

        if ((removedItems != null) && (removedItems.size() > 0)) {
            // Removed items
            for (HistoryItem item : removedItems) {
                if (!item.isTranscribed()) {
                    continue;
                }
                if (item.isTranscribed()) {
                    Contact contact = null;
                    if (item instanceof TextHistoryItem2) {
                        contact = item.resolveContact(contacts);
                    } else if (item instanceof PictureHistoryItem) {
                        contact = item.resolveContact(contacts);
                    } else if (item instanceof LocationHistoryItem) {
                        contact = item.resolveContact(contacts);
                    } else if (item instanceof TextHistoryItem) {
                        contact = item.resolveContact(contacts);
                    }
                    if (contact != null) {
                        // Only unread incoming items are reported as missed.
                        if (!item.isOutgoing() && !item.isRead()) {
                            contactManager2.get().isMissedMessage(contact, item);
                        }
                    }
                }
            }
        }
    }

    private void handleVoiceMessage(boolean offline, Connection source, ProtocolParser parser, JSONObject message, boolean flushQueue) {
        // A cancelled token drops every message before any parsing or reply.
        if ((cancelToken != null) && cancelToken.isTriggered())
            return;

        String fromName = parser.getUserName();
        String sn = parser.getSignature();
        SyncHolder<String> rejectionReason = new SyncHolder<String>();
        BaseContact2 sender;

        // Check username
        if (ImageUtils.isNullOrEmpty(fromName)) {
            logger.warn("Skipping message (missing username)");
            return;
        }

        ContactListImpl contacts = getContactsProvider();

        // optString gives "" when on_behalf is absent, and the isNullOrEmpty checks treat that as
        // no origin.
        String originName = message.optString("on_behalf");
        boolean isChannel = message.optBoolean("channel");

        NetworkCoreEnvironment e = networkEnvironment.get();

        // See if the message is from the current user.
        boolean isMine = BaseContact2.namesEqual(fromName, e.getAccountId());

        if (isMine && offline) {
            // Own offline messages are checked against the supernode signature, not a contact key.
            // With on_behalf, the named contact becomes both the sender and fromName.
            if (!messageEnvironment.get().verifySender(true, parser)) {
                logger.warn("Skipping offline message from " + (isChannel ? "channel " : "user ") + fromName + " (invalid sn signature)");
                return;
            }
            if (!ImageUtils.isNullOrEmpty(originName)) {
                // The message is sent on behalf of another contact
                sender = isChannel ? contacts.findChannel(originName) : contacts.findUser(originName);
                fromName = originName;
            } else {
                sender = null;
            }
        } else {
            if (ImageUtils.isNullOrEmpty(sn)) {
                logger.warn("Skipping message from " + (isChannel ? "channel " : "user ") + ((isMine) ? originName : fromName) + " (missing signature)");
                return;
            }
            // An unknown sender skips key verification here. It is rejected below unless the
            // message is the user's own and has no on_behalf.
            sender = isChannel ? contacts.findChannel(fromName) : contacts.findUser(fromName);
            if (sender != null) {
                RsaKeyPublic key = sender.getPublicKey();
                if (key == null) {
                    // A true flushQueue marks a replay of queued commands. A sender that still has
                    // no key is then dropped instead of queued again, so a message cannot cycle
                    // through the queue.
                    if (flushQueue) {
                        logger.warn("Flushing mummified message from " + sender + " (no signature)");
                        return;
                    }
                    // With no public key yet, the whole message is kept for later. If it cannot be
                    // queued, the source connection is closed. No reply is sent either way.
                    if (!queueMummifiedCommand("message", sender, offline, source, parser.copy(), message)) {
                        if (source != null) {
                            source.closeConnection();
                        }
                    }
                    return;
                }
                if (!parser.verify(key)) {
                    logger.warn("Skipping message from " + sender + " (invalid signature)");
                    return;
                }
            }
        }

        // Senders of type 4 are ignored while the contact manager is not available
        if ((sender != null) && (sender.getType() == 4) && !contactManager2.get().hasChannels()) {
            sender = null;
        }

        final String errorCode;
        if (sender == null) {
            // Without a sender only the own message with no `on_behalf` is accepted
            if (isMine && ImageUtils.isNullOrEmpty(originName)) {
                // This path replies OK and starts a transport test; nothing is delivered to the
                // message manager.
                errorCode = ProtocolMessages.successResponse(); // OK
                LogHelper.logInfo("Sn testing connect (message begin)");
                e.getServer().beginSnTesting();
            } else {
                logger.warn("Skipping message from " + ((isChannel) ? "channel " : "user ") + (!isMine ? fromName : originName) + " (unknown sender)");
                return;
            }
        } else {
            MessageEnvironment messageEnv = e.getMessageEnvironment();
            BaseContact2 failedSender = sender;
            // Parse a message from JSON...
            IncomingVoiceMessage2.VoiceMessageParser p = new IncomingVoiceMessage2.VoiceMessageParser(
                contacts,
                logger,
                codecFactory,
                crypto,
                rejectionReason,
                () -> {
                    messageEnv.handleSendError(failedSender, "unsupported codec", message, false, null);
                    return Unit.INSTANCE;
                }
            );
            VoiceMessage session = p.parseMessage(
                message,
                sender,
                null,
                getAccount(),
                isMine);
            if (session == null) {
                // A null rejection reason drops the message with no reply. Any other reason is
                // sent back as the error code.
                errorCode = rejectionReason.get();
                if (errorCode == null) {
                    return;
                }
            } else {
                // ...and deliver it.
                if (messageEnv.isDuplicate(session)) {
                    // A repeated message is acknowledged with OK but is not added to the message
                    // manager again.
                    errorCode = ProtocolMessages.successResponse();
                } else {
                    int r = messageManager.addIncoming(session);
                    // The message is tracked whatever addIncoming returned, including conflicts
                    // and overload.
                    messageEnv.getMessageTracker().track((Message) session);
                    // 0 replies OK, 3 asks the sender to retry, 2 replies busy, and any other
                    // result replies unknown.
                    if (r == 0) {
                        errorCode = ProtocolMessages.successResponse();
                    } else if (r == 3) {
                        logger.warn("Skipping message from " + sender + " (id conflict)");
                        errorCode = ProtocolMessages.errorResponse("retry");
                    } else if (r == 2) {
                        logger.warn("Skipping message from " + sender + " (too many)");
                        errorCode = ProtocolMessages.errorResponse("busy");
                    } else {
                        logger.warn("Skipping message from " + sender + " (unknown error)");
                        errorCode = ProtocolMessages.errorResponse("unknown");
                    }
                    // This runs for every result of addIncoming, but never for the user's own
                    // messages.
                    if (!isMine) {
                        e.getServer().onRead();
                    }
                }
            }
        }

        // Send error or OK.
        // Without a source connection an own message is answered over a new UDP connection.
        if ((source == null) && isMine) {
            UdpConnection u = new UdpConnection(e.getServer());
            u.connectTo(null, parser.getRoute());
            u.refreshLocalHost();
            source = u;
        }
        // sender is null here when the own-message test path was taken.
        sendContactMessage(sender, source, parser.getRoute(), errorCode);
    }

    private void handleTunnelPause(Connection source, ProtocolParser parser, JSONObject message) {
        String sender = parser.getUserName();
        String sn = parser.getSignature();
        String errorCode = null;
        Contact contact = null;
        // This stays true unless the sender is known and its signature checks. While it is true,
        // no reply is sent at all.
        boolean abort = true;
        if (!ImageUtils.isNullOrEmpty(sender)) {
            contact = getContactsProvider().findContact(sender, 0);
            if (contact != null) {
                if (!ImageUtils.isNullOrEmpty(sn)) {
                    if (!parser.verify(contact.getPublicKey())) {
                        logger.warn("Skipping tunnel pause from " + contact + " (invalid signature)");
                    } else {
                        abort = false;
                    }
                } else {
                    logger.warn("Skipping tunnel pause from " + contact + " (missing signature)");
                }
                if (!abort) {
                    // optInt gives 0 when size is missing.
                    IncomingVoiceMessage session = messageManager.startIncomingByUid(contact, message.optString("uid"), message.optString("uumid"), message.optInt("size"));
                    if (session == null) {
                        errorCode = ProtocolMessages.errorResponse("unknown");
                    } else {
                        // A session with lost packets is still started, but the reply reports
                        // "lost packets" instead of OK.
                        errorCode = (session.hasLostPackets()) ? ProtocolMessages.errorResponse("lost packets") : ProtocolMessages.successResponse();
                        post(new MessageActionEvent(MessageActionEvent.ActionType.ACTION_MESSAGE_IN, session.getTotalSize()));
                    }
                }
            } else {
                logger.warn("Skipping tunnel pause from " + sender + "  (authorize)");
            }
        } else {
            logger.warn("Skipping tunnel pause (missing username)");
        }
        if (!abort) {
            sendContactMessage(contact, source, parser.getRoute(), errorCode);
        }
    }

    private void handleReconnectRequest(JSONObject message) {
        // Missing fields arrive as empty strings and are passed on as they are.
        String address = message.optString("address");
        String protocol = message.optString("method");
        logger.info("SN asked to reconnect (" + address + "; " + protocol + ")");
        connectToSupernode(address, protocol);
    }

    private void handleContactCommand(boolean offline, ProtocolParser parser, JSONObject message) {
        if (ImageUtils.isNullOrEmpty(parser.getUserName())) {
            return;
        }
        final JSONObject data = message.optJSONObject("data");
        if (data == null) {
            return;
        }
        String command = data.optString("command");
        // Only these commands are accepted. Anything else returns before any background work is
        // queued.
        if (!command.equalsIgnoreCase("add_contact") &&
                !command.equalsIgnoreCase("remove_contact") &&
                !command.equalsIgnoreCase("block_contact") &&
                !command.equalsIgnoreCase("unblock_contact") &&
                !command.equalsIgnoreCase("edit_list")) {
            return;
        }
        // Rollbacks apply only to offline commands that carry a valid supernode signature.
        if (!offline || !messageEnvironment.get().verifySender(true, parser)) {
            return;
        }
        final String ownerId = getNetworkId();

        runInBackground(() -> {
            // Skipped if the network changed or the session ended before the task ran.
            if (!ownerId.equalsIgnoreCase(getNetworkId()) || !isSessionActive()) {
                return;
            }
            final String details = message.optString("details");
            if (command.equalsIgnoreCase("add_contact")) {
                rollbackAddedContact(data, details);
            } else if (command.equalsIgnoreCase("remove_contact")) {
                rollbackRemoveContact(data, details);
            } else if (command.equalsIgnoreCase("block_contact") || command.equalsIgnoreCase("unblock_contact")) {
                rollbackContactBlock(data, details, command.equalsIgnoreCase("block_contact"));
            } else if (command.equalsIgnoreCase("edit_buddy_list")) {
                rollbackContactUpdate(data, details);
            } else if (command.equalsIgnoreCase("edit_muted_list")) {
                rollbackMuteUpdate(data, details);
            } else if (command.equalsIgnoreCase("edit_list")) {
                // edit_list is dispatched by the list name inside data. Unknown names are ignored.
                String what = data.optString("name");
                if (what.equalsIgnoreCase("blocked_channels_list")) {
                    rollbackChannelBlockList(data, details);
                } else if (what.equalsIgnoreCase("invite_list")) {
                    logRollbackInvitations(data, details);
                } else if (what.equalsIgnoreCase("outgoing_channel_invite_list")) {
                    rollbackOutgoingInvitations(data, details);
                } else if (what.equalsIgnoreCase("incoming_contact_invite_list")) {
                    logRollbackIncoming(details);
                } else if (what.equalsIgnoreCase("outgoing_contact_invite_list")) {
                    logRollbackOutgoing(details);
                }
            }
        });
    }

    private void applyServerUpdates(JSONObject data, long timestamp) {
        String objectName = data.optString("name");
        JSONObject updateData = data.optJSONObject("value");
        // With no name or no values, nothing is applied and the contact list timestamp is left
        // untouched.
        if ((updateData == null) || (updateData.length() <= 0) || objectName.isEmpty()) {
            return;
        }
        ContactListImpl contacts = getContactsProvider();
        Iterator<String> keys = updateData.keys();
        // Set only when a property that needs an event was applied
        BaseContact2 fireEventFor = null;
        String type = data.optString("item");
        if (type.equals("user")) {
            UserContact user = contacts.findUser(objectName);
            if (user != null) {
                while (keys.hasNext()) {
                    String property = keys.next();
                    if (property == null) {
                        continue;
                    }
                    if (property.equalsIgnoreCase("full_name")) {
                        // A true result means a local rename was pending and is now confirmed.
                        // Only otherwise is the server's value written.
                        if (user.applyThreeAction(true)) {
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished renaming ").append(user).append(" (")
                                    .append(timestamp), ")", logger);
                        } else {
                            // A JSON null clears the full name.
                            user.setConversationName(updateData.isNull(property) ? null : updateData.optString(property));
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Server set full name for ").append(user).append(" (")
                                    .append(timestamp), ")", logger);
                        }
                        contacts.notifyChanged();
                    } else if (property.equalsIgnoreCase("awaiting_auth")) {
                        boolean awaits = (updateData.isNull(property)) ? true : updateData.optBoolean(property) == false;
                        user.setAuthorized(awaits);
                        contacts.notifyChanged();
                        logger.info("(SMART) Server changed authorization for " + user + " (" + timestamp + ") [" + awaits + "; " + updateData.opt(property) + "]");
                    } else {
                        continue;
                    }
                    // Only properties that did not continue reach this line, so each applied one
                    // makes this user the event target.
                    fireEventFor = user;
                }
            }
        } else if (type.equals("channel")) {
            ChannelContact2 channel = contacts.findChannel(objectName);
            if (channel != null) {
                while (keys.hasNext()) {
                    String property = keys.next();
                    if (property == null) {
                        continue;
                    }
                    // Password, connected and full_name continue before fireEventFor is set, so on
                    // their own they post no ContactListEvent2.
                    if (property.equalsIgnoreCase("passwordonlyhash")) {
                        channel.setPasswordHash(updateData.isNull(property) ? null : updateData.optString(property, ""));
                        contacts.notifyChanged();
                        LogHelper2.appendAndLog(new StringBuilder("(SMART) Server changed password for ").append(channel).append(" (")
                                .append(timestamp), ")", logger);
                        continue;
                    } else if (property.equalsIgnoreCase("connected")) {
                        // A JSON null or a non-boolean value enables the channel.
                        channel.setEnabled((updateData.isNull(property) ? true : updateData.optBoolean(property, true)));
                        contacts.notifyChanged();
                        LogHelper2.appendAndLog(new StringBuilder("(SMART) Server changed connected state for ").append(channel)
                                .append(" (").append(timestamp), ")", logger);
                        continue;
                    } else if (property.equalsIgnoreCase("full_name")) {
                        if (channel.applyThreeAction(true)) {
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished renaming ").append(channel).append(" (")
                                    .append(timestamp), ")", logger);
                        } else {
                            channel.setFullName(updateData.isNull(property) ? null : updateData.optString(property));
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Server set full name for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        }
                        contacts.notifyChanged();
                        continue;
                    } else if (property.equalsIgnoreCase("allow_text_messages")) {
                        if (channel.applyFiveAction(true)) {
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished changing texts flag for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        } else {
                            // A JSON null allows texts, but a non-boolean value disallows them.
                            channel.setAllowTextMessages((updateData.isNull(property)) ? true : updateData.optBoolean(property, false));
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Server changed texts flag for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        }
                        contacts.notifyChanged();
                    } else if (property.equalsIgnoreCase("images")) {
                        if (channel.applyFourAction(true)) {
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished changing images flag for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        } else {
                            // Both a JSON null and a non-boolean value allow images.
                            channel.setImagesAllowed((updateData.isNull(property) ? true : updateData.optBoolean(property, true)));
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Server changed images flag for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        }
                        contacts.notifyChanged();
                    } else if (property.equalsIgnoreCase("ignore_untrusted")) {
                        if (channel.applySixAction(true)) {
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished changing ignore untrusted for ").append(channel)
                                    .append(" (").append(timestamp), ")", logger);
                        } else {
                            // There is no null check here: a JSON null makes optBoolean return the
                            // default false.
                            channel.setIgnoreUntrusted(updateData.optBoolean(property, false));
                            LogHelper2.appendAndLog(new StringBuilder("(SMART) Server changed ignore untrusted flag for ")
                                    .append(channel).append(" (").append(timestamp), ")", logger);
                        }
                        // The message manager is told about this change as well as the contact
                        // list.
                        getMessageManager().onContactChanged(channel);
                        contacts.notifyChanged();
                    } else {
                        continue;
                    }
                    fireEventFor = channel;
                }
            }
        }
        if (fireEventFor != null) {
            post(new ContactListEvent2(true, fireEventFor, false, connectionState.isThrottled()));
        }
        // The timestamp advances even when no contact matched or the item type was neither user
        // nor channel. An outdated list then triggers a login server check.
        contacts.setServerTime(timestamp);
        if (contacts.hasPendingChanges()) {
            checkLoginServer();
        }
    }

	/**
	 * Handles a status message: a signed one naming this account is checked as a kick, one naming
	 * the server user is applied only after its signature verifies, and anything else is logged
	 * and dropped.
	 */
	private void handleStatus(boolean isFromServer, ProtocolParser parser, JSONObject message)
	{
		// The field is read once so the null check and the cancellation check see the same token
		// even if the field is replaced meanwhile.
		TriggerQueue cancelToken = this.cancelToken;
		if ((cancelToken == null) || (!cancelToken.isTriggered()))
		{
			String targetUsername = parser.getUserName();
			if (targetUsername == null)
			{
				logger.logError("(STATUS) Skipping (no username)");
				return;
			}
			// The presence id is what decides the kick path; a status that maps to 0 never reaches
			// the payload check.
			int targetP = ProtocolMessages.getPresenceId(message.optString("status"));
			String signature = parser.getSignature();
			NetworkCoreEnvironment env = networkEnvironment.get();
			Supernodes sn = env.getSupernodes();
			final com.seldezo.accounts.Account account = accounts.getLastAccount();
			if ((BaseContact2.namesEqual(targetUsername, account.getUsername())) && (!ImageUtils.isNullOrEmpty((CharSequence)signature)))
			{
				// A signed status addressed to this account is treated as a kick once its signature checks out.
				if (targetP != 0)
				{
					final byte[] encryptedPassword = parser.getBodyBytes();
					if ((encryptedPassword != null) && (encryptedPassword.length >= 1))
					{
						// The network id is captured here so that results arriving after a network
						// switch are dropped instead of acting on the new session.
						final String currentNetworkId = getNetworkId();
						runInBackground(() -> {
							if (currentNetworkId.equals(getNetworkId()))
							{
								RsaKeyPair pair = account.getKeyPair();
								RsaKeyPublic key = (pair != null) ? pair.getPublicKey() : null;
								if (key == null)
								{
									logger.logError("Unexpected null rsa key pair");
									return;
								}
								// A payload that verifies against this account's own public key
								// ends processing here, before any key request.
								if (key.verifySignature(encryptedPassword, 0, encryptedPassword.length, signature))
									return;
								reconnectAttempts = 1;
								final PublicKeyRequest request = new PublicKeyRequest(env, targetUsername, false, true);
								// This runs after the sender's key is fetched; it checks the
								// network id again because the request may finish after a switch.
								request.start(() -> {
									if (!currentNetworkId.equals(getNetworkId()))
										return;
									RsaKeyPublic targetKey = request.getPublicKey();
									if (targetKey != null)
									{
										if (targetKey.verifySignature(encryptedPassword, 0, encryptedPassword.length, signature))
										{
											logger.logInfo("Kicked by " + targetUsername);
											reconnectAttempts = 0;
											checkOfflineImageSupport();
											return;
										}
										logger.logError("Skipping kick (invalid signature) from user " + targetUsername);
									}
									else
										logger.logError("Skipping kick (can't get contact key) from user " + targetUsername);
									// Reconnection is tried only while still signed in, and the
									// counter is reset on every path that gets this far.
									if (connectionState.isExplicitForeground())
									{
										if ((reconnectAttempts & 2) != 0)
											reconnect();
										else
											if ((reconnectAttempts & 4) != 0)
												reloginIfRequired();
									}
									reconnectAttempts = 0;
								});
							}
						});
					}
				}
			}
			else if ((isFromServer) && (BaseContact2.namesEqual(targetUsername, sn.getConnectionId())))
			{
				if (messageEnvironment.get().verifySender(true, parser))
				{
					runInBackground(StatusUpdateTask.obtain(env, message));
					// connectionId is updated only after the server signature verifies, so an
					// unsigned status cannot change it.
					connectionId = parser.getChannelId();
				}
				else
					logger.logError("(STATUS) Skipping (invalid sn signature)");
			}
			else
				logger.logError("(STATUS) Skipping (not from sn)");
		}
	}

	/**
	 * Incoming tunnel setup: the sender must be a known contact, the message must carry a
	 * signature that verifies with that contact's key, and this account needs an RSA pair. Failing
	 * any of these returns without sending a response.
	 */
	private void handleTunnelSetup(final Connection connection, final ProtocolParser parser, JSONObject message)
	{
		final String username = parser.getUserName();
		if (ImageUtils.isNullOrEmpty((CharSequence)username))
		{
			logger.logError("Skipping tunnel setup (missing username)");
			return;
		}
		Contact contact = getContactsProvider().findContact(username, 0);
		if (contact == null)
		{
			logger.logError("Skipping tunnel setup from " + username + " (authorize)");
			return;
		}
		String signature = parser.getSignature();
		if (ImageUtils.isNullOrEmpty((CharSequence)signature))
		{
			logger.logError("Skipping tunnel setup from " + contact + " (missing signature)");
			return;
		}
		if (!parser.verify(contact.getPublicKey()))
		{
			logger.logError("Skipping tunnel setup from " + contact + " (invalid signature)");
			return;
		}
		RsaKeyPair rsaPair = getAccount().getKeyPair();
		if (rsaPair == null)
		{
			logger.logError("Skipping tunnel setup from " + contact + " (null rsa key pair)");
			return;
		}
		String codecName = !message.isNull("codec") ? message.optString("codec") : "";
		String additionalInfo;
		byte[] b64_b = ServiceLocator.getCrypto().stringToBytes(message.optString("codec_header"));
		int duration = message.optInt("duration");
		int codec = ProtocolMessages.getCodecId(codecName);
		// The codec id is tested as a bit mask against the supported set, so a name that maps to 0
		// is always reported as unsupported.
		if ((codec & codecFactory.get().getDecoderCount()) != 0)
		{
			String password = message.optString("key");
			AesKey key = null;
			// An empty key means an unencrypted tunnel: key stays null and passes the validity
			// check below.
			if (!password.isEmpty())
			{
				byte[] encryptedKey = ServiceLocator.getCrypto().stringToBytes(password);
				key = ServiceLocator.getCrypto().createAesKey(rsaPair.getPrivateKey().decrypt(encryptedKey));
			}

			if ((key != null) && (!key.isValid()))
			{
				logger.logError("Skipping tunnel setup from " + contact + " (invalid key)");
				additionalInfo = ProtocolMessages.errorResponse("invalid key");
			}
			else
			{
				MessageTunnel tunnel = messageManager.createTunnel(contact, codec, b64_b, duration, key, message.optString("uid"), message.optString("uumid"), message.optBoolean("agc"));
				if (tunnel != null)
					additionalInfo = "{\"status\":\"success\",\"message_id\":" + tunnel.getStreamId() + "}";
				else
				{
					// For this old client variant the setup is dropped without a response, unlike
					// the generic failure below.
					if ((contact.getClientVersion() < 1) && ((contact.getClientFlags() & 65536) != 0))
					{
						logger.logError("Skipping tunnel setup from old windows client from " + contact);
						return;
					}
					logger.logError("Skipping tunnel setup from " + contact + " (unknown error)");
					additionalInfo = ProtocolMessages.errorResponse("unknown");
				}
			}
		}
		else
		{
			logger.logError("Skipping tunnel setup from " + contact + " (unsupported codec " + codecName + ")");
			additionalInfo = ProtocolMessages.errorResponse("unsupported codec");
			networkEnvironment.get().getMessageEnvironment().handleSendError(contact, "unsupported codec", message, false, null);
		}
		// Every path that reaches this point answers the request, with success or with an error
		// body.
		sendContactMessage(contact, connection, parser.getReceiverId(), additionalInfo);
	}

	private void handleTokenUpdate(JSONObject message)
	{
		String token = message.optString("token");
		// A blank token is ignored and the current token is kept.
		if (StringUtils.isNullOrBlank((CharSequence)token))
		{
			logger.logError("(SSO) Supernode sent an invalid token update");
			return;
		}
		accounts.getLastAccount().setDisplayName(token);
		logger.logInfo("(SSO) Supernode sent an updated token");
	}

	/**
	 * Applies a server-side contact removal and moves the contact list to the given sequence
	 * number; a missing name or unknown contact changes nothing.
	 */
	private void handleRemovedContact(JSONObject message, long sequenceNumber)
	{
		String contactName = message.optString("name");
		if (ImageUtils.isNullOrEmpty((CharSequence)contactName))
			return;
		BaseContact2 contact;
		ContactListImpl contactList = getContactsProvider();
		if (message.optBoolean("channel"))
			contact = contactList.findChannel(contactName);
		else
			contact = contactList.findUser(contactName);
		if (contact == null)
			return;
		if (contact.isRemovalPending(true))
			LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished removing ").append(contact).append(" (").append(sequenceNumber), ")", logger);
		else
			LogHelper2.appendAndLog(new StringBuilder("(SMART) Server removed ").append(contact).append(" (").append(sequenceNumber), ")", logger);
		// Stored records and links for a removed user are purged only while the account is not
		// signed in.
		if (!isAccountSignedIn())
		{
			if (contact instanceof User)
			{
				ContactManager contactManager = networkEnvironment.get().getContactManager();
				contactManager.removeRecords(contactList.getRecordsForUser(contact.getName()));
				contactManager.removeLinks(contactList.getLinksForUser(contact.getName()));
			}
		}
		contactList.remove(contact);
		messageManager.cancelContact(contact);
		messageManager.onContactRemoved(contact);
		messageManager.updateNotifications();
		post(new ContactListEvent2(true, contact, true, connectionState.isThrottled()));
		recents.refresh();
		// The sequence is recorded only after the removal is applied, then a sync is requested if
		// the list reports it is behind.
		contactList.setServerTime(sequenceNumber);
		if (contactList.hasPendingChanges())
			checkLoginServer();
		upsellTagManager.get().onContactSelected(contact);
	}

	/**
	 * Either list may be null and is then skipped; the sequence is advanced whether or not any
	 * names were present.
	 */
	private void handleInvitationUpdate(JSONObject message, long sequenceNumber)
	{
		List<String> addedDevelopersOptArr = ChannelInvitation.getChannelNames(message.optJSONArray("add"));
		List<String> removedDevelopersOptArray = ChannelInvitation.getChannelNames(message.optJSONArray("rem"));
		if (addedDevelopersOptArr != null)
		{
			if (addedDevelopersOptArr.size() == 1)
				LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished adding an outgoing invitation to channel "), addedDevelopersOptArr.get(0), logger);
			else
				logger.logInfo("(SMART) Finished adding outgoing invitations to channels " + addedDevelopersOptArr);
		}
		if (removedDevelopersOptArray != null)
		{
			if (removedDevelopersOptArray.size() == 1)
				LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished removing an outgoing invitation to channel "), removedDevelopersOptArray.get(0), logger);
			else
				logger.logInfo("(SMART) Finished removing outgoing invitations to channels " + removedDevelopersOptArray);
		}
		ContactListImpl contactList = getContactsProvider();
		contactList.setServerTime(sequenceNumber);
		if (contactList.hasPendingChanges())
			checkLoginServer();
	}

	/**
	 * Always returns true; the switch happens in the background and does nothing if the account is
	 * unknown or already current.
	 */
	public boolean setAccountAsync(final com.seldezo.accounts.Account account, boolean hardSwitch)
	{
		runInBackground(() -> {
			com.seldezo.accounts.Account a = accounts.getNextAccount(account);
			com.seldezo.accounts.Account current = accounts.getLastAccount();
			if ((a != null) && (!a.isSameNetwork(current)))
			{
				// When started offline there is no session to end, so only the current account's
				// history is deleted.
				if (!isStartupOffline())
					signOut(false, current, true, null, null);
				else
				{
					if (current.isTrial())
						historyStore.cleanupOnSignOut();
				}
				// A hard switch stores the target in config and reconnects through that, instead
				// of signing in with the found account directly.
				if (hardSwitch)
				{
					config.setStringValue("username", account.getDisplayLabel());
					config.setStringValue("networkUrl", account.getPhone());
					config.setBooleanValue("alwaysShowContacts", true);
					setAlwaysShowContacts(true);
					reconnectIfNeeded();
				}
				else
					signIn(a, null, ConnectMode.NORMAL, true, null, null, null, null);
			}
		});
		return true;
	}

	/**
	 * The operation is begun on the caller's thread so the state shows signing in before the
	 * background work starts. An invalid or null account calls onError synchronously and begins no
	 * operation.
	 */
	public void signInAsync(final Account account, final String password, final ConnectMode mode, final SignInContext context, final WorkflowState workflow, final Function0<Unit> onSuccess, final Function0<Unit> onError)
	{
		if ((account != null) && (account.isTrial()))
		{
			connectionState.addForegroundReason(AccountOperation.SigningIn);
			runInBackground(() -> {
				signIn(account, password, mode, true, context, workflow, onSuccess, onError);
				connectionState.removeForegroundReason(AccountOperation.SigningIn);
			});
		}
		else if (onError != null)
			onError.invoke();
	}

	/**
	 * Joins the non-empty parts with ", ". For example, ("", "u1", "u2") gives "author: u1,
	 * behalf: u2", and all empty inputs give "".
	 */
	private static String formatAuthorDescription(String desc, String username, String behalfUsername)
	{
		StringBuilder s = new StringBuilder();
		if (!ImageUtils.isNullOrEmpty((CharSequence)desc))
			s.append(desc);
		if (!ImageUtils.isNullOrEmpty((CharSequence)username))
		{
			if (s.length() > 0)
				s.append(", ");
			s.append("author: ").append(username);
		}
		if (!ImageUtils.isNullOrEmpty((CharSequence)behalfUsername))
		{
			if (s.length() > 0)
				s.append(", ");
			s.append("behalf: ").append(behalfUsername);
		}
		return s.toString();
	}

	private boolean selectContact(Contact contact, String subchannel, ChannelUser user, AppSection source, ScreenType screen)
	{
		boolean texting = false;
		// Only BaseContact2 instances or null can be selected.
		if ((contact != null) && !(contact instanceof BaseContact2))
			return false;
		// During an active emergency, switching to another contact is blocked unless an override applies.
		if (!connectionState.allowsEmergencyOverride() && !emergency.isEmergencyHandled() && !channelPermissions.matches(contact, subchannel, user)
				&& !emergency.isCountingDown() && (emergency.getEmergencyChannel() != null) && ((contact == null) || !contact.matchesName(emergency.getEmergencyChannel())))
		{
			post(new SubchannelTargetEvent(contact, subchannel, user, screen));
			return false;
		}
		// Events, timers and history fetching below run only when the selection actually changes.
		SelectedContact.ContactChange result = channelPermissions.selectContact(contact, subchannel, user, source);
		if (result.isChanged())
		{
			logger.logInfo("Selecting contact: " + contact);
			if (contact instanceof ChannelContact2)
			{
				if (user != null)
				{
					if (contactManager2.get().isUserBlocked(user.getName()))
						setChannelUserMuted(contact.getName(), user.getName(), false);
					messageManager.onContactSubchannel(contact, subchannel, user);
				}
				else
				{
					ChannelContact2 channel = (ChannelContact2)contact;
					// The history request uses the last message time as both bounds.
					if (channel.getHistoryCount() > 0)
					{
						AccountSyncState request = new AccountSyncState(contact.getName(), true, channel.getLastMessageTime(), channel.getLastMessageTime());
						channelHistoryDownload.get().invoke(Collections.singletonList(request), Boolean.FALSE);
					}
				}
			}
			Contact selected = getSelectedContact();
			// The default-contact timer starts when moving away from another selected contact,
			// except from the channel selector; in every other case it is stopped.
			if ((selected != null) && (!selected.matchesName(contact)) && (source != AppSection.ChannelSelector))
			{
				boolean timerRunning;
				// The running check is read under the same lock object that holds the timer id.
				synchronized (defaultContactTimerId)
				{
					timerRunning = isDefaultContactTimerRunning();
				}
				if (!timerRunning)
					startDefaultContactTimer();
			}
			else
				stopDefaultContactTimer();
			messageManager.setSelectedContact(channelPermissions);
			refreshPinnedMessages();
			if (contact instanceof Channel)
				post(new ChannelSwitchEvent((Channel) contact));
			post(new ContactSelectionEvent(contact));
		}
		// The texting event's flag is true for the texting screen; from the history screen it
		// carries the local texting value.
		if ((contact != null) && ((screen == ScreenType.HistoryScreen) || (screen == ScreenType.TextingScreen)))
			post(new StartTextingEvent((screen == ScreenType.TextingScreen) ? true : texting));
		return result.isChanged();
	}

	public void signOutAsync(final Runnable onComplete, AuthState reason)
	{
		// The request and account are taken from the current account before the background hop, so
		// a later switch does not change which account is signed out.
		final WorkflowAvailability request = new WorkflowAvailability(accounts.getLastAccount(), config, shifts.get(), reason);
		final Account account = accounts.getLastAccount();
		// Only a manual sign-out turns off auto sign-in, and it does so on the caller's thread.
		if (reason == AuthState.Unauthenticated.INSTANCE)
			setAutoSignInEnabled(false);
		runInBackground(() -> {
			cancelConnection("sign out");
			signOut(false, account, false, onComplete, request);
		});
	}

	public void signInWithDefaults(Account account, SignInContext context, WorkflowState workflow)
	{
		signInAsync(account, null, ConnectMode.NORMAL, context, workflow, null, null);
	}

	/**
	 * Always returns true; the result arrives through the callback, or a logging callback when
	 * none is given. The operation begun here is ended on every background path.
	 */
	public boolean configureZwAccount(final com.seldezo.accounts.Account zwAccount, final CustomizationCallback callback, final ConnectMode mode, final SignInContext context)
	{
		connectionState.addForegroundReason(AccountOperation.ConfiguringZwAccount);
		final String name = zwAccount.getDisplayLabel();
		final String networkUrl = zwAccount.getPhone();
		runInBackground(() -> {
			Customization customization = ServiceLocator.getCustomizations().getLocalCustomization();
			String configUrl = OemConfig.getConfigDownloadUrl(OemConfig.normalizeUrl(networkUrl));
			String network = ClientAccount.normalizeNetwork(networkUrl);
			String originalNetwork = customization.getNetworkName();
			CustomizationCallback cb = (callback == null) ? CustomizationCallback.createLoggingCallback() : callback;
			// PARAMETERS covers the missing url, username, credentials and network; UNKNOWN is
			// used when a config load is already in progress.
			CustomizationError error = CustomizationError.PARAMETERS;
			if (configUrl == null)
				logger.logError("Can't sign in (empty config url)");
			else if (!zwAccount.isReady())
				logger.logError("Can't sign in (empty username)");
			else if ((!zwAccount.isLocked()) && (!zwAccount.isSsoEnabled()))
				logger.logError("Can't sign in as " + ClientAccount.buildAccountId(name, network) + " (empty password and token)");
			else
			{
				boolean hasEncodedNetwork = customization.hasNetwork();
				String encodedNetworkAlt = network;
				// Proceeds when the customization has an encoded network or the normalized network
				// is non-empty.
				if (hasEncodedNetwork || !encodedNetworkAlt.isEmpty())
				{
					logger.logInfo("Sign in as " + ClientAccount.buildAccountId(name, network));
					if (!connectionState.isConfigLoading())
					{
						if (ImageUtils.isNullOrEmpty((CharSequence)originalNetwork))
							logger.logInfo("(OEM) Getting customization for network " + network + " (built-in customization is not bound to any network)");
						else
							logger.logInfo("(OEM) Getting customization for network " + network + " (built-in customization is bound to " + originalNetwork + ")");

						connectionState.setConfigNetwork(network);
						Account clientAccount = accounts.createAuthAccount(name, zwAccount.getLoginToken(), network, zwAccount.getNickname(), zwAccount.getProvider(), zwAccount.getAccountType());
						zwAccount.applyCustomization(ServiceLocator.getCustomizations().parseCustomization(null), "");
						clientAccount.setLocked(zwAccount.isRemote());
						clientAccount.setSsoUrl(zwAccount.getNetworkName());
						clientAccount.setDeviceId(zwAccount.getPasswordHash());
						clientAccount.setEmail(zwAccount.getNetworkLabel());
						fetchCustomization(zwAccount.getCustomization(), clientAccount, cb, configUrl, mode, context);
						connectionState.removeForegroundReason(AccountOperation.ConfiguringZwAccount);
						return;
					}
					error = CustomizationError.UNKNOWN;
				}
				else
				{
					logger.logError("Can't sign in as " + name + " (empty network)");
				}
			}
			cb.onError(error);
			connectionState.removeForegroundReason(AccountOperation.ConfiguringZwAccount);
		});
		return true;
	}

	/**
	 * The order of checks matters: during an active session only user contacts qualify, even if
	 * blocked; with checkInputStream the status and recents checks are skipped.
	 */
	public boolean canCallContact(Contact contact, boolean checkInputStream)
	{
		if (contact == null)
			return false;
		if (isSessionActive())
			return (contact instanceof UserContact);
		if (contact.isBlocked())
			return false;
		if (getHistory() == null)
			return false;
		if (checkInputStream)
			return true;
		return ((contact.getStatus() == 0) && (getMaxRecents() > 0));
	}

	public void addChannelMembers(final Channel channel, final List<String> users)
	{
		runInBackground(() -> inviteToChannel(channel, users));
	}

	public void dismissChannelInvite(final String channelName)
	{
		runInBackground(() -> blockChannel(channelName));
	}

	public void sendContactMessage(final UserContact contact, final ClientListener message)
	{
		runInBackground(() -> addUserIfAllowed(contact, new ResultCallback() {
			@Override
			public void onSuccess() {
				message.onFinished();
			}

			@Override
			public void onError(int error) {
				message.onProgress(error);
			}
		}));
	}

	public void removeChannels(final List<String> channelNames)
	{
		runInBackground(() -> blockUsers(channelNames));
	}

	public void removeFromChannel(final Channel channel, final Runnable onResult, final Runnable onError)
	{
		runInBackground(() -> {
			// Ad hoc channels and calls with no active session go straight to onError.
			if ((isSessionActive()) && (!(channel instanceof AdhocContact)))
			{
				NetworkCoreEnvironment env = networkEnvironment.get();
				final RemoveChannelRequest request = new RemoveChannelRequest(env, channel.getName());
				request.start(commandRunner, () -> {
					if (!request.isSuccessful())
					{
						if (onError != null)
							onError.run();
						return;
					}
					ContactListImpl contacts = getContactsProvider();
					Contact contact = contacts.findContact(channel);
					if (contact != null)
					{
						// Newer responses carry a sequence number, so the contact is removed
						// locally and the list moved to that sequence; older ones go through
						// deleteContact.
						if (request.getVersion() > 1)
						{
							contacts.setServerTime(request.getServerTime());
							contacts.remove(contact);
							if (contacts.hasPendingChanges())
								checkLoginServer();
							post(new ContactListEvent2(true, true, true, connectionState.isThrottled()));
						}
						else
							deleteContact(contact);
						upsellTagManager.get().onContactSelected(contact);
					}
					if (onResult != null)
						onResult.run();
					post(new ContactSelectionEvent(channel));
				});
				return;
			}
			if (onError != null)
				onError.run();
		});
	}

	public void acceptInvitation(final String channelName, final String invitation)
	{
		runInBackground(() -> addModerator(channelName, invitation));
	}

	public void handleSmartInvitation(final String channelName, final String username, final long expiry)
	{
		runInBackground(() -> muteUserInChannel(channelName, username, expiry));
	}

	/**
	 * Switching to the same account is silent: server state, old settings, the sign-in event and
	 * picture caches are left alone. A null account selects the default one.
	 */
	private void setAccountInternal(com.seldezo.accounts.Account account)
	{
		boolean switchSilent = accounts.getLastAccount().isSameNetwork(account);
		AccountSettings oldSettings = accounts.getLastAccount().getSettings();

		if (!switchSilent)
		{
			networkEnvironment.get().getNetworkSettings().update(null);
			oldSettings.reset();
		}

		accounts.saveAccount((account == null) ? accounts.getDefaultAccount() : account);
		Account newAccount = accounts.getLastAccount();
		if (!newAccount.isTrial())
			setAutoSignInEnabled(false);
		// Listeners on the previous settings entry are removed before the new entry gets one, so
		// each settings change triggers a single apply.
		if (accountSettingsEntry != null)
			accountSettingsEntry.reset();
		accountSettingsEntry = accounts.getSettingsEntry();
		accountSettingsEntry.addObserver(settings ->
				runInBackground(() -> applyAccountSettings((Runnable)null)));

		applyModeDefaults();

		if (!switchSilent)
		{
			post(new SignInEvent(ConnectMode.NORMAL));
			resetPictureCaches();
		}
		logger.logInfo("Set account to " + newAccount);
		reportAnalyticsContext();
		recents.loadAccount(newAccount);
		post(new EmptyEvent());
		post(new BaseEvent(72));
		refreshAccountCredentials();
	}

	/** The account settings changed: the mode defaults are applied again and the connection state refreshed. */
	private void applyAccountSettings(Runnable done)
	{
		applyModeDefaults();
		updateConnection();
		if (done != null)
			done.run();
	}

	/**
	 * On success, any current session is ended and session data cleared before signing in with a
	 * clone that carries the downloaded customization and its defaults.
	 */
	private void fetchCustomization(final Customization customizationProvider, final Account clientAccount, final CustomizationCallback callback, final String configUrl, final ConnectMode mode, final SignInContext context)
	{
		connectionState.addForegroundReason(AccountOperation.UpdatingZwConfig);
		post(new BaseEvent(144));
		customizationProvider.fetch(configUrl, networkEnvironment.get().getLoginServerConnector(), new CustomizationFetchCallback()
		{
			@Override
			public void onSuccess(String accountToken)
			{
				runInBackground(() -> {
					setAutoSignInEnabled(false);
					EventUtils.postEvent(72, CoreClient.this);
					if ((connectionState.isExplicitForeground()) || (connectionState.isUserActive()))
						signOut(true, accounts.getLastAccount(), true, null, null);
					else
					{
						com.seldezo.accounts.Account current = accounts.getLastAccount();
						if (current.isTrial())
							historyStore.cleanupOnSignOut();
					}
					networkEnvironment.get().refreshSessionKey();
					Account clientAccount1 = clientAccount.clone();
					clientAccount1.applyCustomization(customizationProvider, accountToken);
					clientAccount1.applyDefaults(customizationProvider.getDefaults());
					connectionState.setConfigNetwork((String)null);
					logger.logInfo("Downloaded config, completing sign in now");
					if (callback != null)
						callback.onFetched();
					EventUtils.postEvent(72, CoreClient.this);
					signIn(clientAccount1, null, mode, false, context, null, () -> {
						if (callback != null)
							callback.onFinished();
						return Unit.INSTANCE;
					}, () -> {
						if (callback != null)
							callback.onStarted();
						return Unit.INSTANCE;
					});
					connectionState.removeForegroundReason(AccountOperation.UpdatingZwConfig);
				});
			}

			@Override
			public void onFailure(CustomizationFetchCallback.FetchStatus error)
			{
				runInBackground(() -> {
					connectionState.setConfigNetwork((String)null);
					EventUtils.postEvent(72, CoreClient.this);
					// Without a callback the failure falls back to signing in with clientAccount
					// as given; with one, the caller only receives the error.
					if (callback == null)
						signIn(clientAccount, null, mode, false, context, null, null, null);
					// Validation failures map to PARAMETERS; every other fetch status maps to
					// NETWORK.
					CustomizationError customizationError = (error == CustomizationFetchCallback.FetchStatus.ERROR_VALIDATION) ?
							CustomizationError.PARAMETERS :
							CustomizationError.NETWORK;
					if (callback != null)
						callback.onError(customizationError);
					connectionState.removeForegroundReason(AccountOperation.UpdatingZwConfig);
				});
			}
		});
	}

	public void loadAccount(String name, String token, Function0<Unit> onSuccess, Function1<Integer, Unit> onError)
	{
		runInBackground(() -> loadAccountInternal(name, token, onSuccess, onError));
	}

	/**
	 * Returns false while smart lock is inactive. Otherwise it returns true with no battery info
	 * or while charging. On battery it returns true only when no-sleep is off and the level
	 * reaches the limit (0 means no limit). For example, a limit of 20 with a level of 15 returns
	 * false.
	 */
	public boolean canTrackLocation(BatteryStatus battery)
	{
		if (!isSmartLockActive())
		{
			return false;
		}
		int reconnectLimit = config.getIntSetting29().getValue();
		return battery == null || battery.isCharging()
			|| !config.getBooleanSetting34().getValue() && (reconnectLimit == 0 || battery.getLevel() >= reconnectLimit);
	}

	/** Location tracking keeps the power receiver while it requires power (geotrackingRequirePower). */
	public boolean isLocationPinned()
	{
		return config.getBooleanSetting34().getValue();
	}

	public int getLocationInterval()
	{
		return config.getIntSetting38().getValue();
	}

	public boolean isHighAccuracyLocation()
	{
		return !config.getBooleanSetting86().getValue();
	}

	/** With keep-alive-only tracking a single fix is taken. */
	public boolean isOneShotLocation()
	{
		return config.getBooleanSetting123().getValue();
	}

	/** Foreground events are ignored once the service is destroyed. */
	public void setServiceDestroyed(boolean destroyed)
	{
		exiting = destroyed;
		networkEnvironment.get().getAppState().setShuttingDown(destroyed);
	}

	/** After shutdown, when the service is destroyed: the picture caches are flushed, as on sleep. */
	public void cleanup()
	{
		releaseResources();
	}

	/** The SD card was mounted or removed: disk caches that are not running start again. */
	public void onStorageChanged()
	{
		runInBackground(() -> refreshCacheState(true));
	}

	/**
	 * Ringer / Do Not Disturb change. off is false when interruptions are blocked, which makes the
	 * client auto-busy (the silent-state busy that autoBusy governs); a ringer-mode change reports it.
	 */
	public void setRingerState(boolean off, boolean once)
	{
		runInBackground(() -> setBusy(connectionState.isBusyOnBackground(), !off, once, connectionState.isBusyOnLock()));
	}

	/** The microphone permission is granted: the session status is sent again. */
	public void onPermissionsGranted()
	{
		runInBackground(() -> startSession(false));
	}

	/** The connection quality popup asks for a fresh latency sample (a ping the QoS monitor measures). */
	public void startQualityChecks()
	{
		runInBackground(() -> startPing(false));
	}

	/** Renames a user (type 0) or a channel (type 1); the display name goes to the server's buddy list. */
	public void rename(String name, String newName, int type)
	{
		runInBackground(() -> {
			if (type == 0) {
				updateContactField(name, newName);
			} else {
				updateChannelKey(name, newName);
			}
		});
	}

	public ShareManager getShareManager()
	{
		return shareManager;
	}

	public void setShareActive(boolean active)
	{
		shareManager.setActive(active);
	}

	/** Whether the supernode does the kick on sign-in (SupernodeManager passes the kick on instead). */
	public ServerKick getServerKick()
	{
		return serverKick;
	}

	public NetworkMonitor getNetworkMonitor()
	{
		return NetworkMonitor.getInstance();
	}

	public void setNetworkAvailable(boolean available)
	{
		networkConnected = available;
	}

	/** Stores the auto sign-in flag with the current account's status, as applyAutoSignIn does. */
	public void setAutoSignIn(boolean enabled)
	{
		Account account = accounts.getLastAccount();
		account.setStatus(account.getStatus(), enabled);
	}

	/** Drops the stored password of the current account after a refused sign-in. */
	public void resetCredentials()
	{
		Account account = accounts.getLastAccount();
		account.clearPasswordHash();
		accounts.saveAccount(account);
	}

	@Override
	public void subscribe(EventBusListener listener)
	{
		// Shares a lock with unsubscribe. The contains check keeps a listener from being
		// registered twice.
		synchronized (eventListeners)
		{
			if (!eventListeners.contains(listener))
			{
				eventListeners.add(listener);
			}
		}
	}

	/**
	 * The callback may be null. Every early exit reports onFailed, with a null id when item is
	 * null. Only items in state 0 with a non-empty image id are sent.
	 */
	public void reviewChannelImage(PictureHistoryItem item, boolean approved, ImageReviewRequest.ImageReviewCallback callback)
	{
		if (isAccountSignedIn())
		{
			History currentHistory = history;
			if (currentHistory != null && item != null && item.getState() == 0)
			{
				String imageId = item.getImageId();
				if (!StringUtils.isNullOrEmpty((CharSequence)imageId))
				{
					// The history captured here is compared by reference later. If it was
					// replaced, the completion reports neither success nor failure.
					runInBackground(() ->
					{
						// Ignore the result if the history was replaced in the meantime
						if (currentHistory == history && isAccountSignedIn())
						{
							ChannelContact2 channel = getContactsProvider().findChannel(item.getContactName());
							if (channel != null && channel.canModerate())
							{
								ImageReviewRequest request =
									new ImageReviewRequest(networkEnvironment.get(), channel, imageId, approved);
								request.start(() ->
								{
									if (currentHistory == history && callback != null)
									{
										if (request.isSuccessful())
										{
											currentHistory.updateReview(item, request.getDecision(), request.getReviewedBy());
											callback.onDeclined(item.getId(), approved);
											return;
										}
										callback.onApproved(item.getId(), approved);
										logger.error("Failed to review a channel image (" + request.getError() + ")");
									}
								});
								// Skips the onFailed below, because the request's completion
								// reports the outcome.
								return;
							}
						}
						if (callback != null)
						{
							callback.onApproved(item.getId(), approved);
						}
					});
					return;
				}
			}
		}
		if (callback != null)
		{
			callback.onApproved(item != null ? item.getId() : null, approved);
		}
	}

	public void onNetworkStateChanged(boolean connected, int rank, String networkName, boolean silent)
	{
		runInBackground(() ->
		{
			// The reconnect time is recorded only after an earlier sign-in, and only on a
			// disconnected-to-connected transition.
			if (connectionState.getStateChangedAt() != 0L && connected && !networkConnected)
			{
				connectionState.setReconnectedTime(ServerClock.getServerTime());
			}
			// The rank is stored before any branch, so a sign-in started below already sees it.
			// The early returns skip the rank resend at the end.
			NetworkCoreEnvironment environment = networkEnvironment.get();
			int oldRank = networkRank;
			networkRank = rank;
			messageManager.onNetworkChanged();
			logger.info("Processing network state change");
			if (networkConnected != connected)
			{
				LogHelper2.appendAndLog(new StringBuilder("Network ").append(networkName).append(" connection state changed to "),
					connected ? "connected" : "disconnected", logger);
				networkConnected = connected;
				EventUtils.postEvent(128, this);
				if (!connected)
				{
					if (connectionState.isExplicitForeground() || shouldBeOnline())
					{
						alerter.playConnectionLostAlert();
					}
				}
				else if (accounts.getLastAccount().isActive() && isOffline() && shouldBeOnline())
				{
					alerter.playConnectionRestoredAlert();
					logger.info("Pause reconnect timer and sign in");
					pauseReconnectAndSignIn();
					return;
				}
			}
			else if (isOffline() && shouldBeOnline() && !silent)
			{
				logger.info("Pause reconnect timer and sign in");
				pauseReconnectAndSignIn();
				return;
			}
			if (oldRank != rank)
			{
				logger.info("Send new rank");
				startSession(false);
			}
		});
	}

	public boolean isNotificationNeeded(String name, boolean isChannel)
	{
		// An empty name never needs a notification.
		if (StringUtils.isNullOrEmpty((CharSequence)name))
		{
			return false;
		}
		ScreenType screen = uiManager.getCurrentScreen();
		if (connectionState.isAppInForeground() && screen != null)
		{
			Contact contact = channelPermissions.getContact();
			if (contact == null)
			{
				return true;
			}
			// The conversation is already on screen
			if (BaseContact2.namesEqual(contact.getName(), name) && contact instanceof ChannelContact2 == isChannel)
			{
				History currentHistory = getHistory();
				if (currentHistory != null && !currentHistory.isLoading() && canUseContacts() && screen == ScreenType.HistoryScreen)
				{
					return false;
				}
			}
		}
		return true;
	}

	public void runInBackground(Runnable command)
	{
		commandRunner.post(command);
	}

	private void onLoginEvent(Event event)
	{
		// Only type 6 is handled here, as a contacts snapshot. Any other type is passed straight
		// on.
		if (event.getType() == 6)
		{
			ContactsSnapshotEvent msg = (ContactsSnapshotEvent)event;
			Account account = accounts.getLastAccount();
			recents.loadAccount(account);
			recents.addEventListener(this);
			ContactListImpl contactList = getContactsProvider();
			if (msg.hasFeatures)
			{
				account.getSettings().hasFeatures(msg.enabledFeatures, msg.disabledFeatures);
			}
			JSONObject contacts = msg.contacts;
			boolean clearedCache = false;
			if (contacts != null)
			{
				NetworkCoreEnvironment environment = networkEnvironment.get();
				LoginServerConnector connector = environment.getLoginServerConnector();
				Supernodes supernodes = environment.getSupernodes();
				// The cache is cleared only for a re-get at login rank below 2 with supernodes
				// available. clearedCache later selects the incremental subscribe instead of the
				// full one.
				if (msg.regetting && connector.getProtocolVersion() < 2 && supernodes.isAvailable())
				{
					contactList.reset();
					clearedCache = true;
				}
				// Taken before load() replaces the list, so that contacts gone after the reload
				// can have their profiles dropped from the profile cache below.
				List<Contact> oldContacts = contactList.getContacts();
				ArrayList<Adhoc> newAdhocs = new ArrayList<>();
				// These lists are filled by load() and sent to the server later. They are only
				// collected on a rank above 1 when the account is not yet signed in; otherwise
				// null is passed.
				if (!isAccountSignedIn() && connector.getProtocolVersion() > 1)
				{
					List mutedContacts = new ArrayList<>();
					List invitedContacts = new ArrayList<>();
					List requestedContacts = new ArrayList<>();
					List invitedMembers = new ArrayList<>();
					List requestedMembers = new ArrayList<>();
					List invitedAdmins = new ArrayList<>();
					List blockedContacts = new ArrayList<>();
					contactList.load(msg.contacts, msg.adhocs, msg.myChannels, account, connector.getProtocolVersion(),
						mutedContacts, blockedContacts, invitedContacts, requestedContacts, invitedMembers,
						requestedMembers, invitedAdmins, newAdhocs);
					String networkId = getNetworkId();
					// An anonymous class rather than a lambda, because "this" must refer to the
					// runnable itself so it can re-post itself below.
					runInBackground(new Runnable()
					{
						@Override
						public void run()
						{
							// Does nothing if the network id changed since the contacts were
							// loaded.
							if (networkId.equals(CoreClient.this.getNetworkId()))
							{
								// Wait for pending commands to finish first
								if (CoreClient.this.connectionState.hasPendingCommands())
								{
									// Re-posts itself every 300 ms for as long as pending commands
									// remain, so the batched requests below go out only after the
									// earlier commands.
									CoreClient.this.commandRunner.postDelayed(this, 300);
									return;
								}
								// If the client is offline by the time this runs, the collected
								// lists are dropped and nothing is sent.
								if (CoreClient.this.connectionState.isExplicitForeground())
								{
									if (!mutedContacts.isEmpty())
									{
										new EditMutedListRequest(environment, (List)null, mutedContacts).start((Runnable)null);
									}
									if (!blockedContacts.isEmpty())
									{
										new UnblockContactRequest(environment, blockedContacts).start((Runnable)null);
									}
									if (!invitedContacts.isEmpty())
									{
										InvitationBatch.outgoingContactInvites(environment, null, invitedContacts)
											.start((Runnable)null);
									}
									if (!requestedContacts.isEmpty())
									{
										InvitationBatch.incomingContactInvites(environment, null, requestedContacts).start((Runnable)null);
									}
									if (!invitedMembers.isEmpty())
									{
										InvitationBatch.outgoingChannelInvites(environment, null, invitedMembers).start((Runnable)null);
									}
									if (!requestedMembers.isEmpty())
									{
										InvitationBatch.invites(environment, null, requestedMembers).start((Runnable)null);
									}
									if (!invitedAdmins.isEmpty())
									{
										InvitationBatch.ofBlockedChannels(environment, null, invitedAdmins).start((Runnable)null);
									}
									if (contactList.hasPendingChanges())
									{
										CoreClient.this.checkLoginServer();
									}
								}
							}
						}
					});
				}
				else
				{
					contactList.load(msg.contacts, msg.adhocs, msg.myChannels, account, connector.getProtocolVersion(),
						null, null, null, null, null, null, null, newAdhocs);
				}
				for (Contact contact : oldContacts)
				{
					Profile profile = contact.getProfile();
					if (profile != null && contactList.findContact(contact) == null)
					{
						profileCache.removeProfile(profile, getAccount().getNetworkName());
					}
				}
				adhocs.addToHistory(newAdhocs);
				notifyContactListChanged();
				upsellTagManager.get().onContactListChanged(contactList);
			}
			account.saveContactCount(contactList.size(), account.getSavedCount(), account.getSavedTime());
			reselectContact();
			if (!account.isWork())
			{
				analyticsController.get().trackUserProperties(new ContactCountPropertySupplier(contactList).getUserProperties());
			}
			messageManager.setContactList(contactList);
			messageManager.refresh();
			if (canUseContacts())
			{
				requestContacts(true, true);
			}
			ServiceLocator.getNotificationUpdater().update();
			AccountSettings settings = accounts.getLastAccount().getSettings();
			settings.setContacts(contactList);
			settings.updateContacts(contactList);
			settings.removeContacts(contactList);
			recents.save();
			messageManager.setContactList(contactList);
			// Read before the server settings and emergency settings are applied. Event 106 is
			// posted at the end only if that step flipped the value.
			boolean emergencyEnabled = config.getEmergencyEnabled().getValue();
			applyServerConfig(contactList.getServerConfig());
			settings.removeSubscriber(contactList.getDefaultChannel());
			boolean enterprise = accounts.getLastAccount().isWork();
			if (enterprise)
			{
				settings.applyContacts(contactList, config.getEmergencyEnabled().getValue(), emergency);
			}
			if (msg.regetting)
			{
				NetworkCoreEnvironment environment = networkEnvironment.get();
				// The incremental path sends only the subscribe and unsubscribe differences. It is
				// used only when the cache was cleared above; otherwise every contact is
				// subscribed again.
				if (environment.getLoginServerConnector().getProtocolVersion() < 2 && clearedCache)
				{
					logger.info("Performing advanced subscribe");
					ArrayList<Contact> subscribe = new ArrayList<>();
					ArrayList<Contact> unsubscribe = new ArrayList<>();
					contactList.getSubscriptionChanges(subscribe, unsubscribe);
					if (!subscribe.isEmpty())
					{
						ArrayList historyEntries = new ArrayList<>();
						if (isAccountSignedIn())
						{
							// Non-channels get no history entry. A channel reuses its saved
							// history entry when one matches by name, otherwise it gets a new
							// entry with both times set to 0.
							for (Contact contact : subscribe)
							{
								if (!contact.isChannel())
								{
									continue;
								}
								Optional<AccountSyncState> entry = accounts.getLastAccount().getSettings().getChannels().stream()
									.filter(historyEntry -> contact.hasName(historyEntry.getAccountName())).findFirst();
								if (entry.isPresent())
								{
									historyEntries.add(entry.get());
									continue;
								}
								historyEntries.add(new AccountSyncState(contact.getName(), true, 0L, 0L));
							}
							channelHistoryDownload.get().invoke(historyEntries, Boolean.FALSE);
						}
						new ChannelSessionState(environment, subscribe).start((Runnable)null);
					}
					if (!unsubscribe.isEmpty())
					{
						new UnsubscribeRequest(environment, unsubscribe).start((Runnable)null);
					}
				}
				else
				{
					logger.info("Performing full subscribe");
					ChannelSessionState command = new ChannelSessionState(environment, true);
					setPendingTask(command);
					command.start((Runnable)null);
				}
				// The reload may create new contact instances, so the selection is moved to the
				// updated instance of the same contact.
				Contact selected = channelPermissions.getContact();
				if (selected != null)
				{
					Contact updated = contactList.getCurrent(selected);
					if (updated != null && updated != selected)
					{
						channelPermissions.selectContact(updated, null, null, channelPermissions.getSource());
					}
				}
			}
			flushPendingCalls();
			analyticsController.get().trackEvent(new LoginContactsEvent(isAccountSignedIn(), contactList.size()).build());
			post(new ContactListEvent2(true, true, true, connectionState.isThrottled()));
			if (enterprise)
			{
				onEnterpriseLogin();
			}
			Customization customization = account.getCustomization();
			// The customization is reloaded only while it has not yet been applied and the account
			// carries overrides.
			if (!accounts.customizationApplied().getValue() && customization.hasOverrides())
			{
				ServiceLocator.getCustomizations().reload(null);
			}
			if (emergencyEnabled != config.getEmergencyEnabled().getValue())
			{
				EventUtils.postEvent(106, this);
			}
		}
		// Every event is dispatched, including type 6, and type 6 only after the contact list has
		// been fully processed.
		post(event);
	}

	/** A work account's contacts are loaded: its admin state (from the contact list) is reported. */
	private void onEnterpriseLogin()
	{
		analyticsController.get().trackUserProperties(new com.seldezo.client.core.analytics.AdminPropertySupplier(true,
			accounts.getLastAccount().getContactList().isAdmin()).getUserProperties());
	}

	/** Signs a new user up at the login server (network: the e-mail, method: the phone). */
	public void createAccount(String userName, String password, String network, String method,
		Function1<? super Account, Unit> onSuccess, Function2<? super Integer, ? super String, Unit> onError)
	{
		runInBackground(() -> signInInternal(userName, password, network, method, onSuccess, onError));
	}

	public void addChannel(String name, boolean isChannel, AnalyticsEventWrapper.EventSource source)
	{
		runInBackground(() -> addChannelImpl(name, isChannel, null, false, false, source));
	}

	public void addChannel(String name, boolean isChannel)
	{
		// Passes a null event source.
		addChannel(name, isChannel, null);
	}

	public void addChannel(String name, boolean isChannel, String password, boolean subscribe, boolean select)
	{
		runInBackground(() -> addChannelSync(name, isChannel, password, subscribe, select));
	}

	public void applyStatusChange(String channelName, String userName, int forceMode)
	{
		runInBackground(() ->
		{
			// forceMode 0 removes the user and 1 adds them. Any other value does nothing.
			if (forceMode == 0)
			{
				removeTrustedUser(channelName, userName);
				return;
			}
			if (forceMode == 1)
			{
				addTrustedUser(channelName, userName);
			}
		});
	}

	public void createChannel(String name, String password, ChannelType type, String description, ChannelOperationEvents events)
	{
		// A null name is ignored without any callback. Other names are trimmed before use.
		if (name != null)
		{
			runInBackground(() -> addChannel(name.trim(), password, type, description, events));
		}
	}

	public void addContact(String name, String message, boolean isChannel, AnalyticsEventWrapper.EventSource source)
	{
		addContact(name, message, isChannel, true, source);
	}

	public void addContact(String name, String message, boolean isChannel, boolean notify, AnalyticsEventWrapper.EventSource source)
	{
		runInBackground(() -> addContactInternal(name, message, isChannel, notify, source));
	}

	public void sendInvitations(ChannelInfo[] invitations, boolean manual, AnalyticsEventWrapper.EventSource source)
	{
		// Ignored without contacts or with a null or empty array.
		if (canUseContacts() && invitations != null && invitations.length >= 1)
		{
			runInBackground(() -> addInvitedContacts(invitations, manual, source));
		}
	}

	public void uploadAddressBook(List<AddressBookContact> items)
	{
		// A null list does nothing.
		if (items == null)
		{
			return;
		}
		runInBackground(() ->
		{
			pendingNotificationManager.removeContacts(items, null);
			ArrayList<String> added = new ArrayList<>();
			for (int i = 0; i < items.size(); i++)
			{
				added.add(items.get(i).getName());
			}
			addContacts(added, AnalyticsEventWrapper.EventSource.ADDRESS_BOOK);
			// Save the known contact names into the settings
			List knownNames = ClientAddressBookContact.extractNames(items);
			if (knownNames != null)
			{
				AccountSettings settings = accounts.getLastAccount().getSettings();
				// Names are stored newline-joined under "addressBookKnownNames". The saved names
				// are merged in and the whole list sorted case-insensitively before saving.
				List<String> savedNames = ImageUtils.splitToList(settings.getStringValue("addressBookKnownNames", ""), "\n");
				if (savedNames != null)
				{
					knownNames.addAll(savedNames);
					knownNames.sort(String.CASE_INSENSITIVE_ORDER);
					added.sort(String.CASE_INSENSITIVE_ORDER);
				}
				settings.setStringValue("addressBookKnownNames", ImageUtils.join(knownNames, "\n"));
			}
		});
	}

	public void connectChannel(String name, boolean connect, boolean manual)
	{
		runInBackground(() -> connectChannelByName(name, null, connect, manual));
	}

	public void connectChannel(Channel channel, boolean connect, boolean manual)
	{
		runInBackground(() -> connectChannelInternal(channel, connect, manual));
	}

	private void connectChannelInternal(Channel channel, boolean connect, boolean manual)
	{
		if (channel != null) {
			connectChannelByName(channel.getName(), null, connect, manual);
		}
	}

	/**
	 * A manual change is reported to analytics; a disconnect clears the channel's saved connected
	 * setting.
	 */
	private void connectChannelByName(String name, String password, boolean connect, boolean manual)
	{
		if (connect) {
			connectChannel(name, password, false, manual);
			return;
		}
		Channel channel = getContactsProvider().findChannel(name);
		if (channel != null) {
			if (manual) {
				logChannelAnalytics(false, channel);
			}
			disconnectChannel(channel, false, true);
		}
	}

	public void applyUserAction(String channelName, String userName, long time)
	{
		runInBackground(() -> blockUserTimed(channelName, userName, time));
	}

	public void removeAdministrator(String channelName, String userName)
	{
		runInBackground(() -> removeAdministratorInternal(channelName, userName));
	}

	@Override
	public void unsubscribe(EventBusListener listener)
	{
		synchronized (eventListeners)
		{
			eventListeners.remove(listener);
		}
	}

	public void setAutoBusy(boolean auto)
	{
		setBusy(connectionState.isBusyOnBackground(), auto, false, connectionState.isBusyOnLock());
	}

	private void setBusy(boolean manual, boolean auto, boolean report, boolean locked)
	{
		// The notice is dispatched before connectionState is updated, so isAutoBusy() still
		// returns the previous value and is compared with the new one.
		boolean changed = updateAccountStatus(manual, auto, locked, null, busyState);
		if (changed && connectionState.isExplicitForeground() && connectionState.isBusyOnPowerSave() != auto)
		{
			post(new ContactMessageEvent(auto ? TextNoticeType.TT_AUTO_BUSY_ON
				: TextNoticeType.TT_AUTO_BUSY_OFF, null, null, null, 0L));
		}
		connectionState.setBusyOnBackground(manual);
		connectionState.setBusyOnPowerSave(auto);
		connectionState.setBusyOnLock(locked);
		// The busy event and session restart happen only when the busy state actually changed.
		// Analytics is reported whenever report is set, even with no change.
		if (changed)
		{
			EventUtils.postEvent(24, this);
			startSession(true);
		}
		if (report)
		{
			AnalyticsEventImpl busyEvent = AnalyticsEventImpl.busyStatus(busyState.getStatus(), false);
			analyticsController.get().trackEvent(busyEvent);
		}
	}

	private void addTrustedUser(String channelName, String userToAdd)
	{
		if (!StringUtils.isNullOrEmpty((CharSequence)channelName) && !StringUtils.isNullOrEmpty((CharSequence)userToAdd))
		{
			Channel channel = getContactsProvider().findChannel(channelName);
			// Only a connected channel (status 2) accepts trusted users. Empty channel or user
			// names are ignored.
			if (channel != null && channel.getStatus() == 2)
			{
				logger.info("Adding user " + userToAdd + " to trusted in " + channel);
				NetworkCoreEnvironment environment = networkEnvironment.get();
				ChannelCommandRequest request = new ChannelCommandRequest(environment, channel, 7, userToAdd);
				request.start(commandRunner, () ->
				{
					if (request.isSuccessful())
					{
						channel.addUserRole(userToAdd, ContactRole.ROLE_TRUST);
						History currentHistory = history;
						if (currentHistory != null)
						{
							currentHistory.addTrustChange(channel, userToAdd, true);
						}
						notifyChannelUpdated(channel, userToAdd, ContactRole.ROLE_TRUST);
						post(new NameFlagEvent(channel.getName(), false));
						post(new ChannelAdminUserListEvent(3, channel.getName(), userToAdd, getUserName()));
						ChannelLog.logChannelEvent("Added user ", userToAdd, " to trusted in ", channel, logger);
						return;
					}
					// On failure the listeners get a ChannelInfoEvent carrying the same command
					// code, 7.
					post(new ChannelInfoEvent(channel, userToAdd, 7));
					logger.error("Failed to add user " + userToAdd + " to trusted in " + channel + " (" + request.getError() + ")");
				});
			}
		}
	}

	private void onInvitationsEdited(long timestamp)
	{
		logger.info("(SMART) Finished editing the list of outgoing user invitations");
		ContactListImpl contactList = getContactsProvider();
		contactList.setServerTime(timestamp);
		if (contactList.hasPendingChanges())
		{
			checkLoginServer();
		}
	}

	public Unit notifyChannelUpdated(Channel channel)
	{
		post(new ChannelRemovedEvent(channel));
		return Unit.INSTANCE;
	}

	private Unit notifyContactUpdated(Contact contact)
	{
		post(new ContactListEvent2(true, contact, false, connectionState.isThrottled()));
		notifyContactListChanged();
		return Unit.INSTANCE;
	}

	private void onFeaturesUpdated(JSONObject object)
	{
		Object[] args = new Object[2];
		// Missing keys read as 0. The log prints both masks as 8 hex digits, so 5 prints as
		// 00000005.
		int enabled = object.optInt("f");
		int disabled = object.optInt("foff");
		args[0] = enabled;
		args[1] = disabled;
		logger.info(String.format("SN updated client features (on: %08x; off: %08x)", args));
		// The session is restarted only when the settings report that the features changed.
		if (accounts.getLastAccount().getSettings().hasFeatures(enabled, disabled))
		{
			EventUtils.postEvent(124, this);
			startSession(false);
		}
	}

	public void setStatus(int status, boolean silent)
	{
		applyStatus(status, silent, false);
	}

	private void applyStatus(int status, boolean silent, boolean changed)
	{
		// Any status outside 2..5 becomes 2.
		if (status != 2 && status != 3 && status != 4 && status != 5)
		{
			status = 2; // Available is the default
		}
		Account account = accounts.getLastAccount();
		int oldStatus = account.getStatus();
		boolean oldSilent = account.isActive();
		// Silent is kept only with status 2, so status 3 with silent=true is stored as not silent.
		account.setStatus(status, silent && status == 2);
		if (oldStatus != account.getStatus() || oldSilent != account.isActive())
		{
			updateConnection();
			changed = true;
		}
		if (connectionState.isExplicitForeground())
		{
			// While online, a status change always clears the manual, auto and locked busy flags.
			if (connectionState.isAnyBusy())
			{
				connectionState.setBusyOnBackground(false);
				connectionState.setBusyOnPowerSave(false);
				connectionState.setBusyOnLock(false);
				changed = true;
			}
			if (changed)
			{
				EventUtils.postEvent(24, this);
				// The session is restarted only if the recomputed busy state changed.
				if (updateAccountStatusFromState(connectionState, null, busyState))
				{
					startSession(true);
				}
			}
		}
	}

	private void cleanupOnSignOut(boolean userInitiated, Account account, boolean keepHistory, AuthState reason)
	{
		// SkipCleanup bypasses history cleanup and the postpone log entirely.
		if (reason instanceof AuthState.AccountSession)
		{
			return;
		}
		if (historyStore.cleanupOnSignOut())
		{
			return;
		}
		logger.info("(HISTORY) Postponing retention cleanup on sign out for " + account);
	}

	private void signInInternal(String userName, String password, String network, String method,
		Function1<? super Account, Unit> onSuccess, Function2<? super Integer, ? super String, Unit> onError)
	{
		// An empty user name or password reports onError(0, null) without contacting the server.
		boolean noUserName = StringUtils.isNullOrEmpty((CharSequence)userName);
		boolean permissionReady = false;
		if (!noUserName && !StringUtils.isNullOrEmpty((CharSequence)password))
		{
			// A null network becomes an empty string. All three credentials are trimmed before
			// use.
			String trimmedNetwork = StringUtils.nullToEmpty(network).trim();
			String trimmedUserName = userName.trim();
			String trimmedPassword = password.trim();
			Customization customization = ServiceLocator.getCustomizations().getLocalCustomization();
			Permissions permissions = ServiceLocator.getPermissions();
			if (permissions.isAllowed())
			{
				permissionReady = true;
			}
			boolean hasPhoneState = permissions.isPhoneStateGranted();
			boolean hasContacts = permissions.isContactsGranted();
			NetworkCoreEnvironment environment = networkEnvironment.get();
			try
			{
				// The connector declares NetworkException through @Throws
				if (false)
				{
					throw (NetworkException)null;
				}
				// onSuccess runs only after the analytics events are tracked. Failures other than
				// NetworkException are not caught here.
				Account account = environment.getLoginServerConnector().signUp(trimmedUserName, trimmedPassword, trimmedNetwork,
					method, environment.getDeviceId(), java.util.Locale.getDefault().getLanguage(), customization);
				Map<String, String> properties = FirebaseConfigImpl.getInstance().assignIapExperimentGroup(account);
				AnalyticsController controller = analyticsController.get();
				controller.trackUserProperties(properties);
				controller.trackEvent(new CustomizationReport(account.getAccountId(), customization).build());
				controller.trackEvent(AnalyticsEventImpl.signUp(method, permissionReady, hasPhoneState, hasContacts));
				new SetAccountCreationTimeUseCase().invoke(account, ServerClock.getLocalTime());
				onSuccess.invoke(account);
				return;
			}
			catch (NetworkException e)
			{
				onError.invoke(e.getErrorCode(), e.getErrorText());
				return;
			}
		}
		onError.invoke(0, null);
	}

	private void loadAccountInternal(String name, String token, Function0<Unit> onSuccess, Function1<Integer, Unit> onError)
	{
		// When offline, this fails with code 5 and never contacts the server.
		if (!connectionState.isExplicitForeground())
		{
			onError.invoke(5);
			return;
		}
		Account account;
		try
		{
			// The connector declares NetworkException through @Throws
			if (false)
			{
				throw (NetworkException)null;
			}
			account = networkEnvironment.get().getLoginServerConnector().fetchAccount(name, token, getUserName(), DeviceInfo.getAppVersion());
		}
		catch (NetworkException e)
		{
			onError.invoke(e.getErrorCode());
			return;
		}
		// The account becomes current before AccountsChangedEvent is dispatched and before
		// onSuccess runs.
		accounts.saveAccount(account);
		post(new BaseEvent(12));
		onSuccess.invoke();
	}

	private ChannelContact2 addChannelSync(String name, boolean isChannel, String password, boolean subscribe, boolean select)
	{
		return addChannelImpl(name, isChannel, password, subscribe, select, null);
	}

	/**
	 * postReconnect's task, for the account current when it runs (none: nothing to do): the login
	 * server gets the pending list changes when asked, then the session status is sent again (its
	 * reply wakes the connection through onForeground; without a session startSession does
	 * nothing). A paused session is left alone when doNotConnectIfSuspended is set.
	 */
	private void updateAccountStatus(Account account, boolean checkLoginServer, boolean doNotConnectIfSuspended, boolean checkCallState) {
		if (account == null) {
			return;
		}
		if (checkLoginServer) {
			checkLoginServer();
		}
		if (doNotConnectIfSuspended && isSessionPaused()) {
			return;
		}
		startSession(checkCallState);
	}

	// Computes the session account status and reports whether it differs from the compared one.
	private boolean updateAccountStatus(boolean busy, boolean idle, boolean locked, ContactStatus sessionAccountStatus,
										ContactStatus compareAccountStatus) {
		Account account = accounts.getLastAccount();
		int status = account.getStatus();
		String displayName = account.getUsername();
		// A pending two-factor check overrides every other input, forcing status 2 and clearing
		// the display name.
		if (signInManager.get().isTwoFactorRequired()) {
			status = 2;
			displayName = null;
		} else if (status != 0 && status != 3 && (busy || locked || (idle && autoBusyEntry.getValue()))) {
			status = 3;
		}
		// The change is judged against the compared status before the session status is written,
		// so passing the same object for both still reports the change correctly.
		boolean changed = !ContactStatus.matches(compareAccountStatus, status, displayName);
		// A null session status makes this a comparison only.
		if (sessionAccountStatus != null) {
			sessionAccountStatus.set(status, displayName);
		}
		return changed;
	}

	private boolean updateAccountStatusFromState(OnlineStatusController state, ContactStatus sessionAccountStatus, ContactStatus currentSessionAccountStatus) {
		boolean screenOn = state.isBusyOnBackground();
		boolean notIdle = state.isBusyOnPowerSave();
		boolean notLocked = state.isBusyOnLock();

		// Arguments are positional, so these three values fill the busy, idle and locked
		// parameters in that order.
		return this.updateAccountStatus(screenOn, notIdle, notLocked, sessionAccountStatus, currentSessionAccountStatus);
	}

	// Adds a channel to the list and tries to connect and
	// start listening.
	// Reports the outcome to the specified ChannelOperationEvents.
	private void addChannel(final String channelName, final String channelPassword, final ChannelType channelType, final String channelDescription, final ChannelOperationEvents listener) {
		if (!isSessionActive()) {
			return;
		}
		if (ImageUtils.isNullOrEmpty(channelName)) {
			return;
		}
		// Starts at 0, so a value above 0 after the call means the login server returned a contact
		// list timestamp.
		SyncHolder<Long> contactListTimestamp = new SyncHolder<>(0L);
		Account account = accounts.getLastAccount();
		LoginServerConnector loginServer = networkEnvironment.get().getLoginServerConnector();

		int error = loginServer.addChannel(account, channelName, channelPassword, channelType, channelDescription, contactListTimestamp);
		ChannelContact2 channel = new ChannelContact2(channelName, true, true);
		// Only -1 counts as success; any other code is passed to the listener as is.
		if (error == -1) {
			ContactListImpl contactList = this.getContactsProvider();

			if (!ImageUtils.isNullOrEmpty(channelDescription)) {
				channel.setPasswordHash(StringUtils.nullToEmpty(channelDescription));
			}
			channel.setNetworkUrl(this.getNetworkUrl());

			// With the login server past state 1, a returned timestamp is stored; without one, the
			// channel is marked for a pending request and later goes through the adding path.
			if (loginServer.getProtocolVersion() > 1) {
				if (contactListTimestamp.get() > 0) {
					contactList.setServerTime(contactListTimestamp.get());
				} else {
					channel.markAddPending();
				}
			}

			if (contactList.add(channel)) {
				this.recents.bindContacts();

				if (loginServer.getProtocolVersion() > 1) {
					if (contactListTimestamp.get() > 0) {
						this.connectChannel(channelName, channel.getPasswordHash(), false, false);
					} else {
						this.startAddingContact(channel, null);
					}
				} else {
					this.connectChannel(channelName, channel.getPasswordHash(), false, false);
				}

				this.addContact(channel);

				this.post(new ContactListEvent2(true, channel, true, this.connectionState.isThrottled()));
				this.post(new NewChannelEvent(channel));

				if (listener != null) {
					listener.onChannelUpdated(channel);
				}
				// Also checked when a timestamp arrived, not only when the server is below state
				// 2.
				if (loginServer.getProtocolVersion() < 2 || contactListTimestamp.get() > 0) {
					this.checkLoginServer();
				}
			} else {
				if (listener != null) {
					// Code 15 is the same one subscribeContact reports when the channel is already
					// in the list.
					listener.onChannelStatusChanged(channel, 15);
				}
			}
		} else {
			if (listener != null) {
				listener.onChannelStatusChanged(channel, error);
			}
		}
	}

	// Adds a channel to the list and tries to connect and start listening.
	private ChannelContact2 subscribeContact(final String channelName, String channelPassword, boolean channelIsCallable, boolean channelIsAutoDispatchAllowed, final AnalyticsEventWrapper.EventSource source) {
		// Returns null when the session is inactive, adding channels is restricted, the name is
		// empty or the subscribe request fails, so callers must check for null.
		if (!isSessionActive() || !analyticsConfig.getValue()) {
			return null;
		}
		if (ImageUtils.isNullOrEmpty(channelName)) {
			return null;
		}
		ChannelContact2 channel = new ChannelContact2(channelName) {
			{
				this.dispatch = channelIsAutoDispatchAllowed;
			}

			private boolean dispatch;

			// Reports the flag once and then clears it.
			@Override
			public boolean isDispatch() {
				boolean d = this.dispatch;
				this.dispatch = false;
				return d;
			}

			@Override
			public void setActive(boolean value) {
				this.dispatch = false;
				super.setActive(value);
			}
		};
		if (!ImageUtils.isNullOrEmpty(channelPassword)) {
			channel.setPasswordHash(channelPassword);
		}

		Account account = accounts.getLastAccount();
		LoginServerConnector loginServer = networkEnvironment.get().getLoginServerConnector();

		loginServer.initChannel(account, channel);

		channel.setAnalyticsId(BaseContact2.buildAnalyticsId(getNetworkUrl(), channel.getId()));

		channel.setAllowAlerts(channelIsCallable);
		// Invitation sources mark the channel as not user-added and also suppress the duplicate
		// error and list events below.
		channel.setAddedByUser(source != AnalyticsEventWrapper.EventSource.INVITATION);

		if (loginServer.getProtocolVersion() > 1) {
			channel.markAddPending();
		}

		ContactListImpl contactList = this.getContactsProvider();
		if (!contactList.add(channel)) {
			if (source != AnalyticsEventWrapper.EventSource.INVITATION) {
				this.post(new ErrorMessageEvent(15, null, "Channel is already in the list"));
			}
			// On a duplicate this returns the newly built object, not the instance already in the
			// list.
			return channel;
		}

		this.removeIncomingInvite(channelName);
		if (loginServer.getProtocolVersion() > 1) {
			this.startAddingContact(channel, null);
		} else {
			// With the login server at state 1 or lower, a subscribe request must succeed before
			// the channel is connected.
			LookupStatus result = loginServer.sendSubscribeRequest(account, channelName);
			if (result != LookupStatus.Success) {
				this.selectContact(channel);
				this.logger.warn("Failed to send subscribe request to login server for " + channel);
				if (result == LookupStatus.ErrorDoesNotExist) {
					ServiceLocator.getUiManager().showToast((CharSequence) ServiceLocator.getLocalizer().getString("add_channel_error_does_not_exist"), (Drawable) null);
				} else {
					ServiceLocator.getUiManager().showToast((CharSequence) ServiceLocator.getLocalizer().getString("add_channel_error"), (Drawable) null);
				}
				return null;
			}
			this.connectChannel(channelName, channel.getPasswordHash(), false, false);
		}

		ChannelAnalyticsTracker stats = new ChannelAnalyticsTracker(source, analyticsController.get());
		// The tracker is set before queuing so the deferred profile load reports into the same
		// tracker.
		channel.addDetailsListener(stats);

		this.enqueueContactUpdate(channel, () -> profileCache.loadProfileAsync(channel.getName(), getAccount().getPhone(), 1, stats, null, null));

		if (source != AnalyticsEventWrapper.EventSource.INVITATION) {
			this.recents.bindContacts();
			this.post(new ContactListEvent2(true, channel, true, this.connectionState.isThrottled()));
			this.post(new ContactChannelEvent(channel));
			if (channelIsAutoDispatchAllowed) {
				addContact(channel);
			}
			if (loginServer.getProtocolVersion() < 2) {
				this.checkLoginServer();
			}
		}
		this.unblockChannel(channelName);
		return channel;
	}

	private void addInvitedContacts(final ChannelInfo[] infos, boolean selectNewChannels, final AnalyticsEventWrapper.EventSource source) {
		if (!isSessionActive() || !analyticsConfig.getValue()) {
			return;
		}
		final List<Contact> added = new ArrayList<>();
		// An alias of the same list, so the deferred update sees only channels that survived the
		// loop.
		final List<Contact> channels = added;
		List<ChannelContact2> exists = new ArrayList<>();
		ContactListImpl contactList = this.getContactsProvider();
		LoginServerConnector loginServer = networkEnvironment.get().getLoginServerConnector();
		for (ChannelInfo info : infos) {
			String channelName = info.getName();
			// An empty password hash becomes null before it is stored or used to connect.
			String channelDescription = ImageUtils.emptyToNull(info.getPasswordHash());
			if (!ImageUtils.isNullOrEmpty(channelName)) {
				ChannelContact2 channel = contactList.findChannel(channelName);
				if (channel == null) {
					Account account = accounts.getLastAccount();
					channel = new ChannelContact2(channelName);

					loginServer.initChannel(account, channel);

					channel.setAnalyticsId(BaseContact2.buildAnalyticsId(getNetworkUrl(), channel.getId()));
					channel.setPasswordHash(channelDescription);
					channel.setAllowAlerts(false);
					if (loginServer.getProtocolVersion() > 1) {
						channel.markAddPending();
					}

					if (contactList.add(channel)) {
						if (loginServer.getProtocolVersion() > 1) {
							this.startAddingContact(channel, null);
						} else {
							LookupStatus result = loginServer.sendSubscribeRequest(account, channelName);
							if (result != LookupStatus.Success) {
								this.logger.warn("Failed to send subscribe request to login server for " + channel);
								// A failed subscribe request removes the channel again and skips
								// it; the invite is dropped only when the server says the channel
								// does not exist.
								contactList.remove(channel);
								if (result == LookupStatus.ErrorDoesNotExist) {
									this.removeIncomingInvite(channelName);
								}
								this.upsellTagManager.get().onContactSelected(channel);
								continue;
							}
						}
						added.add(channel);
						unblockChannel(channel.getName());
					}
				} else {
					exists.add(channel);
					// An existing channel whose status is 0 is reconnected with the password hash
					// from the invitation.
					if (channel.getStatus() == 0) {
						this.connectChannel(channelName, channelDescription, false, false);
					}
				}
			}
		}

		if (!added.isEmpty()) {
			this.rejectContactInvitations(added);
			this.enqueueContactsUpdate(added, () -> {
				String phone = getAccount().getPhone();
				for (int i = 0; i < channels.size(); i++) {
					BaseContact2 c = (ChannelContact2) channels.get(i);
					ChannelAnalyticsTracker stats = new ChannelAnalyticsTracker(source, analyticsController.get());
					c.addDetailsListener(stats);
					profileCache.loadProfileAsync(c.getName(), phone, 1, stats, null, null);
				}
			});
			this.recents.bindContacts();
			this.post(new ContactListEvent2(true, true, true, this.connectionState.isThrottled()));
			// A single added channel gets its own event; two or more are posted together as one
			// list event.
			if (added.size() == 1) {
				this.post(new ContactChannelEvent(added.get(0)));
			} else {
				this.post(new ContactListEvent(added));
			}
			// Below state 2, every added channel still at status 0 is connected before the login
			// server is checked.
			if (loginServer.getProtocolVersion() < 2) {
				for (int i = 0; i < added.size(); i++) {
					ChannelContact2 channel = (ChannelContact2) added.get(i);
					if (channel.getStatus() == 0) {
						String channelName = channel.getName();
						if (!ImageUtils.isNullOrEmpty(channelName)) {
							this.connectChannel(channelName, channel.getPasswordHash(), false, false);
						}
					}
				}
				this.checkLoginServer();
			}
		} else {
			EventUtils.postEvent(145, this);
		}
		if (selectNewChannels) {
			int existsCount = exists.size();
			int addedCount = added.size();
			int totalCount = existsCount + addedCount;
			// Selection happens only when exactly one channel in total was added or found; with
			// none found, the one added is used.
			if (totalCount == 1) {
				// Exactly one channel was added or already present.
				this.addContact(exists.isEmpty() ? channels.get(0) : exists.get(0));
			}
		}
	}

	// Handles foreground/background changes in the background.
	@Override
	public void onModeChanged(final ForegroundMode mode) {
		// All mode handling runs off the calling thread.
		runInBackground(() -> {
			logger.info("In " + mode);
			updateConnection();
			if (mode == ForegroundMode.Foreground) {
				if ((history == null) && isMessagingActive()) {
					if (isMessagingEnabled()) {
						refreshHistory(false, null);
					}
				}
				// Stopping the timer and reselecting the default contact happen under the timer
				// lock so they cannot interleave with the timer callback.
				synchronized (defaultContactTimerId) {
					if (isDefaultContactTimerRunning()) {
						logger.info("(DEFAULT) Stopping default contact reselection timer");
						stopDefaultContactTimer();
						selectDefaultContact(false);
					}
				}
			}
		});
	}

	public void setSleepMode(final boolean sleepMode) {
		runInBackground(() -> {
			// Logs only when the value changes, but always updates the connection.
			if (isResumePending != sleepMode) {
				logger.info(sleepMode ? "Sleep disabled" : "Sleep enabled");
			}
			isResumePending = sleepMode;
			updateConnection();
		});
	}

	public void handleNotification(final NotificationEvent event) {
		notifications.removeEvent(event);
	}


	private void postAfterReselect(final Runnable action) {
		// The action runs after a history refresh that does not force a reload.
		refreshHistory(false, action);
	}

	private void setHistory(History history) {
		// The network environment gets the same history object so both stay in step.
		this.history = history;
		this.networkEnvironment.get().setHistory(history);
	}

    /**
     * Opens, reuses or closes the history for the last account, depending on client state. When
     * sync is true, the method waits until the history has finished loading. done runs once,
     * either here or through open, except on the early return below.
     */
    private void refreshHistory(boolean sync, Runnable done) {
        Account loginData = this.accounts.getLastAccount();
        String username = loginData.getDisplayLabel();
        String server = loginData.getAddress();

        boolean resumed = false;

        // The history field is read and replaced under this object's lock. The callbacks of the
        // anonymous store compare against it to ignore stores that are no longer current.
        synchronized (this) {
            HistoryCleaner cleaner = this.historyStore.getCurrentSession();
            if (cleaner != null) {
                History currentHistory = this.history;
                if (currentHistory != null
                        && currentHistory.isSyncing()
                        && currentHistory.getMessageCount() > 0
                        && !isMessagingEnabled()) {
                    cleaner.deleteOld(null, false, null);
                    // This path returns without running done, and the history is neither opened
                    // nor stopped.
                    return;
                }
            }
        }

        // A history is kept only while the client is in the foreground (or contacts are always
        // shown), messaging is active and enabled, and the account has a non-empty label. In
        // every other case the branch below closes it.
        if ((connectionState.isExplicitForeground() || this.alwaysShowContacts())
                && this.isMessagingActive()
                && this.isMessagingEnabled()
                && !username.isEmpty()) {
            History current;
            synchronized (this) {
                History h = this.history;
                // A history opened for another user or server is stopped and dropped before a new
                // one is created, and the message manager is logged out with it.
                if (h != null && !h.hasItem(username, server)) {
                    this.history.stop();
                    this.setHistory(null);
                    this.messageManager.onLogout();
                }

                if (this.history == null) {
                    ContactListImpl contactManager = this.getContactsProvider();
                    HistoryDisplayNameFactory f = new HistoryDisplayNameFactory(contactManager, ServiceLocator.getLocalizer(), loginData, this.displayNames.get());
                    // The store is bound to this account's label and server. All of its callbacks
                    // act only while it is CoreClient.this.history.
                    HistoryStore newHistory = new HistoryStore(this.logger, this.crypto, f, username, server, this.autoConnect.getValue(), this.channelsEnabled.getValue(), this.adhocsEnabled.getValue()) {
                        private static final int NO_TIMER = -1;
                        private static final int BATCH_SIZE = 50;
                        private static final int THROTTLE_MS = 100;
                        // The account label and server joined by "@", used in log lines. For
                        // example, "user" and "host" give "user@host", and an empty or null server
                        // gives just "user".
                        private final String label = StringUtils.nullToEmpty(username) + (ImageUtils.isNullOrEmpty((CharSequence) server) ? "" : "@" + server);
                        private final ArrayList<BaseHistoryItem> pendingItems = new ArrayList<>();
                        private final ArrayList<BaseHistoryItem> pendingRemovals = new ArrayList<>();
                        private final Object lock = new Object();
                        // The id of the pending throttle timer, or -1 when none is pending. It is
                        // read and written under lock, except in scheduleThrottle, which is always
                        // called with lock held.
                        private long throttleId = -1L;

                        private void scheduleThrottle(HistoryStore historyStore) {
                            this.throttleId = CoreClient.this.powerManager.get().startRepeatingTimer(100L, (id) -> {
                                // The store may have been replaced since the timer started. Only
                                // the current history's timer delivers anything.
                                if (historyStore == CoreClient.this.history) {
                                    ArrayList newPendingItems;
                                    ArrayList removals;
                                    synchronized(this.lock) {
                                        // A timer that was cancelled or replaced can still fire.
                                        // Checking the id under the lock stops an old tick from
                                        // draining a queue that now belongs to a newer timer.
                                        if (this.throttleId != id) {
                                            return;
                                        }

                                        // Resetting the id here also makes any later tick of this
                                        // repeating timer return at the check above.
                                        this.throttleId = -1L;
                                        newPendingItems = new ArrayList<>(this.pendingItems);
                                        removals = new ArrayList<>(this.pendingRemovals);
                                        this.clearPending();
                                    }

                                    // The queues are copied and cleared under the lock, but
                                    // delivery happens outside it, so new changes can be queued
                                    // while this batch is being processed.
                                    this.notifyItems(historyStore, newPendingItems, null, removals);
                                }
                            }, "history download throttle");
                        }

                        private void clearPending() {
                            this.pendingItems.clear();
                            this.pendingRemovals.clear();
                        }

                        private void cancelThrottle() {
                            if (this.throttleId >= 0L) {
                                CoreClient.this.powerManager.get().cancelTimer(this.throttleId);
                                this.throttleId = -1L;
                            }
                        }

                        @Override
                        public void onLoaded(HistoryStore historyStore) {
                            synchronized(CoreClient.this) {
                                // Only the current store may clear the history. A callback from a
                                // store that was already replaced does nothing.
                                if (CoreClient.this.history != historyStore) {
                                    return;
                                }

                                CoreClient.this.setHistory(null);
                            }

                            // Queued status updates and the pending timer are dropped, so nothing
                            // from the closed store is delivered afterwards.
                            synchronized(this.lock) {
                                this.clearPending();
                                this.cancelThrottle();
                            }

                            LogHelper2.appendAndLog(new StringBuilder("(HISTORY) Closed history of "), this.label, CoreClient.this.logger);
                            EventUtils.postEvent(42, CoreClient.this);
                            contactManager.resetSilence();
                            contactManager.resetMuteStates();
                        }

                        @Override
                        public void onStopped(HistoryStore What) {
                            if (CoreClient.this.history == What) {
                                LogHelper2.appendAndLog(new StringBuilder("(HISTORY) Finished loading history of "), this.label, CoreClient.this.logger);
                                EventUtils.postEvent(42, CoreClient.this);
                                // Runs flushLoginManager only if this store is still current when
                                // the background task runs.
                                CoreClient.this.runInBackground(() -> {
                                    if (What == CoreClient.this.history) {
                                        CoreClient.this.flushLoginManager();
                                    }

                                });
                            }
                        }

                        @Override
                        public void onLoading(HistoryStore historyStore) {
                            if (CoreClient.this.history == historyStore) {
                                // Updates queued for the previous content are discarded when the
                                // store resets.
                                synchronized(this.lock) {
                                    this.clearPending();
                                    this.cancelThrottle();
                                }

                                LogHelper2.appendAndLog(new StringBuilder("(HISTORY) Loading history of "), this.label, CoreClient.this.logger);
                                EventUtils.postEvent(42, CoreClient.this);
                            }
                        }

                        @Override
                        public Contact getContact(HistoryItem item) {
                            // A null item has no contact.
                            return item != null ? item.resolveContact(contactManager) : null;
                        }

                        @Override
                        public void onListChanged(HistoryStore historyStore, List<BaseHistoryItem> updated) {
                            if (CoreClient.this.history == historyStore) {
                                CoreClient.this.runInBackground(() -> {
                                    if (CoreClient.this.history == historyStore) {
                                        // Saved items are cleared on every contact first and then
                                        // rebuilt from the updated list. The event is posted only
                                        // if a clear or an add reported a change.
                                        boolean hasChanges = contactManager.fold(Boolean.FALSE, (v, value) -> {
                                            return v.clearSavedItems() | value;
                                        });

                                        for(int i = 0; i < updated.size(); ++i) {
                                            BaseHistoryItem item = updated.get(i);
                                            if (item.isSaved()) {
                                                BaseContact2 c2 = (BaseContact2)item.resolveContact(contactManager);
                                                if (c2 != null) {
                                                    hasChanges |= c2.addSavedItem(item);
                                                }
                                            }
                                        }

                                        if (hasChanges) {
                                            CoreClient.this.post(new ContactListEvent2(true, true, false, CoreClient.this.connectionState.isThrottled()));
                                        }

                                    }
                                });
                            }
                        }

                        private void notifyItems(HistoryStore historyStore, List<HistoryItem> items, List<HistoryItem> added, List<HistoryItem> removed) {
                            CoreClient.this.runInBackground(() -> {
                                // The store may have been replaced between scheduling and running
                                // on the background thread, so the check is repeated here.
                                if (historyStore == CoreClient.this.history) {
                                    if (added != null || removed != null) {
                                        // Contact state is updated from added and removed before
                                        // HistoryItemsEvent is posted, so listeners see the
                                        // applied changes.
                                        CoreClient.this.applyHistoryChanges(added, removed);
                                    }

                                    CoreClient.this.post(new HistoryItemsEvent(items, added, removed, false));
                                    ArrayList changedContacts = null;
                                    if (added != null) {
                                        MessageNotificationManager manager = CoreClient.this.messageNotifications.get();
                                        // Notifications are raised only when this value is
                                        // non-null. Saved-item handling below runs either way.
                                        String username = CoreClient.this.getAccount().getPasswordHash();

                                        for (BaseHistoryItem item : (List<BaseHistoryItem>) (List) added) {
                                            BaseContact2 c = (BaseContact2)item.resolveContact(contactManager);
                                            if (c == null) {
                                                continue;
                                            }
                                            c.addHistoryItem(item);
                                            if (username != null) {
                                                String text = item.getText();
                                                if (text != null) {
                                                    // Contacts of type 0 are notified through the
                                                    // channel path. All other types get an item
                                                    // notification.
                                                    if (c.getType() == 0) {
                                                        manager.notifyChannel(text, c.isChannel(), username);
                                                    } else {
                                                        manager.notifyItemForAccount(new NotificationItemImpl(item.getType(), item.getAuthor(), item.getTime(), text, ServiceLocator.getLocalizer(), item.getId()), text, username);
                                                    }
                                                }
                                            }

                                            if (!item.isSaved()) {
                                                continue;
                                            }
                                            c.addSavedItem(item);
                                            // The contact is added to the changed list only if it
                                            // actually holds the item as saved after
                                            // addSavedItem.
                                            if (!c.containsSavedItem(item)) {
                                                continue;
                                            }
                                            if (changedContacts == null) {
                                                changedContacts = new ArrayList<>();
                                            }

                                            // changedContacts is created only when needed and kept
                                            // in contact-list order, so a ContactListEvent2 is
                                            // posted only when at least one contact changed.
                                            CollectionUtils.addSorted(ContactListImpl.getComparator(), changedContacts, c);
                                        }
                                    }

                                    if (items != null) {
                                        for (BaseHistoryItem itemx : (List<BaseHistoryItem>) (List) items) {
                                            if (!itemx.isSaved()) {
                                                continue;
                                            }
                                            BaseContact2 c = (BaseContact2)itemx.resolveContact(contactManager);
                                            if (c == null || !c.addSavedItem(itemx)) {
                                                continue;
                                            }
                                            if (changedContacts == null) {
                                                changedContacts = new ArrayList<>();
                                            }

                                            CollectionUtils.addSorted(ContactListImpl.getComparator(), changedContacts, c);
                                        }
                                    }

                                    if (removed != null) {
                                        for (BaseHistoryItem itemx : (List<BaseHistoryItem>) (List) removed) {
                                            // Hidden items are skipped entirely, including
                                            // onHistoryItemRemoved.
                                            if (itemx.isHidden()) {
                                                continue;
                                            }
                                            BaseContact2 c = (BaseContact2)itemx.resolveContact(contactManager);
                                            if (c == null) {
                                                continue;
                                            }
                                            c.onHistoryItemRemoved(itemx);
                                            boolean needsSave = itemx.isSaved();
                                            // A contact counts as changed either when an item that
                                            // is no longer saved is still in its saved set, or
                                            // when a saved item is newly added to it.
                                            if (!needsSave && c.containsSavedItem(itemx) || needsSave && c.addSavedItem(itemx)) {
                                                if (changedContacts == null) {
                                                    changedContacts = new ArrayList<>();
                                                }

                                                CollectionUtils.addSorted(ContactListImpl.getComparator(), changedContacts, c);
                                            }
                                        }
                                    }

                                    if (changedContacts != null) {
                                        CoreClient.this.post(new ContactListEvent2(true, changedContacts, false, CoreClient.this.connectionState.isThrottled()));
                                    }

                                }
                            });
                        }

                        @Override
                        public void onItemRemoved(HistoryStore historyStore, HistoryItem item) {
                            if (CoreClient.this.history == historyStore) {
                                CoreClient.this.runInBackground(() -> {
                                    if (historyStore == CoreClient.this.history) {
                                        CoreClient.this.processHistoryItem(item);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onItemsRemoved(HistoryStore historyStore, List<BaseHistoryItem> items) {
                            if (CoreClient.this.history == historyStore) {
                                CoreClient.this.runInBackground(() -> {
                                    if (historyStore == CoreClient.this.history) {
                                        for(int i = 0; i < items.size(); ++i) {
                                            BaseHistoryItem item = items.get(i);
                                            Contact c2 = item.resolveContact(contactManager);
                                            if (c2 != null) {
                                                c2.onHistoryItemRemoved(item);
                                            }
                                        }
                                    }

                                });
                            }
                        }

                        // Status-only updates are batched and delivered after a short delay or once a batch fills up.
                        @Override
                        public void onItemsChanged(HistoryStore historyStore, List<HistoryItem> items, List<HistoryItem> added, List<HistoryItem> removed) {
                            if (historyStore == CoreClient.this.history) {
                                // Calls that add items skip batching and are delivered at once.
                                // Pending status updates stay queued.
                                if (added == null || added.isEmpty()) {
                                    boolean flush = false;
                                    boolean throttle = false;
                                    ArrayList batchItems = null;
                                    ArrayList batchRemovals = null;
                                    synchronized(this.lock) {
                                        int i;
                                        if (items != null) {
                                            for(i = 0; i < items.size(); ++i) {
                                                BaseHistoryItem item = (BaseHistoryItem)items.get(i);
                                                if (this.hasStatus(item)) {
                                                    this.pendingItems.add(item);
                                                }
                                            }
                                        }

                                        if (removed != null) {
                                            for(i = 0; i < removed.size(); ++i) {
                                                BaseHistoryItem item = (BaseHistoryItem)removed.get(i);
                                                if (this.hasStatus(item)) {
                                                    this.pendingRemovals.add(item);
                                                }
                                            }
                                        }

                                        // While anything is pending, only the queued status items
                                        // are delivered. This call's own lists are not passed on
                                        // as they are.
                                        if (!this.pendingItems.isEmpty() || !this.pendingRemovals.isEmpty()) {
                                            this.cancelThrottle();
                                            // Fifty is the batch limit: once either queue reaches
                                            // 50 items it is delivered at once instead of waiting
                                            // for the timer, so a long burst cannot hold updates
                                            // back indefinitely.
                                            if (this.pendingItems.size() >= 50 || this.pendingRemovals.size() >= 50) {
                                                flush = true;
                                                batchItems = new ArrayList<>(this.pendingItems);
                                                batchRemovals = new ArrayList<>(this.pendingRemovals);
                                                this.clearPending();
                                            } else {
                                                // Every call that queues something cancels the old
                                                // timer and starts a new 100 ms one. Delivery
                                                // therefore happens 100 ms after the last status
                                                // change, unless a batch fills first.
                                                this.scheduleThrottle(historyStore);
                                            }
                                        } else {
                                            // Nothing is queued, from this call or earlier, so the
                                            // call's own lists are delivered unchanged and
                                            // immediately.
                                            throttle = true;
                                        }
                                    }

                                    if (flush) {
                                        this.notifyItems(historyStore, batchItems, null, batchRemovals);
                                    } else if (throttle) {
                                        this.notifyItems(historyStore, items, added, removed);
                                    }
                                } else {
                                    this.notifyItems(historyStore, items, added, removed);
                                }
                            }

                        }

                        private boolean hasStatus(BaseHistoryItem item) {
                            // Status 0 means the item carries no status change, so it is not
                            // batched.
                            return item.getStatus() != 0;
                        }

                        @Override
                        public void onItemsReady(HistoryStore listener, List<HistoryItem> items) {
                            if (CoreClient.this.history == listener) {
                                CoreClient.this.post(new HistoryListEvent(items));
                            }

                        }

                        @Override
                        public void onAttachmentReady(HistoryStore listener, HistoryItem item, byte[] data, boolean success, String handlerData) {
                            if (listener == CoreClient.this.history) {
                                CoreClient.this.post(new HistoryItemImageEvent(item, data, success, handlerData));
                            }

                        }

                        @Override
                        public void onItemRestored(HistoryStore listener, HistoryItem item) {
                            // Restoring a hidden item changes no contact.
                            if (!item.isHidden() && CoreClient.this.history == listener) {
                                CoreClient.this.runInBackground(() -> {
                                    if (CoreClient.this.history == listener) {
                                        BaseContact2 contact = (BaseContact2)item.resolveContact(contactManager);
                                        if (contact != null) {
                                            boolean hasChanges = false;
                                            boolean needsSave = item.isSaved();
                                            // Same saved-state test as for removed items in
                                            // notifyItems.
                                            if (!needsSave && contact.containsSavedItem(item) || needsSave && contact.addSavedItem(item)) {
                                                hasChanges = true;
                                            }

                                            if (hasChanges) {
                                                CoreClient.this.post(new ContactListEvent2(true, contact, false, CoreClient.this.connectionState.isThrottled()));
                                            }

                                        }
                                    }
                                });
                            }

                        }
                    };
                    // open receives done, which is why resumed is set below: done is then not run
                    // again at the end of the method.
                    newHistory.open(this.accounts.getHistoryVoiceSizeEntry(), this.accounts.getHistoryImageSizeEntry(), this.accounts.getHistoryAlertSizeEntry(), this.accounts.getHistoryAdminSizeEntry(), this.accounts.getMaxEntry(), this.accounts.getHistoryTextMessageSizeEntry(), this.accounts.getHistoryEmergencySizeEntry(), done);
                    this.setHistory(newHistory);
                    resumed = true;
                } else {
                    // An existing history for the same account is kept, but the three current
                    // config values are applied to it again.
                    this.history.setAutoDelete(this.autoConnect.getValue());
                    this.history.setEnabled(this.channelsEnabled.getValue());
                    this.history.setSilent(this.adhocsEnabled.getValue());
                }
                current = this.history;
            }

            // Polling happens after the lock is released. Callbacks such as onLoaded synchronize
            // on this object, and holding the lock while waiting would block them.
            if (sync) {
                // Checks every 100 ms until loading ends. A null history exits at once.
                while (current != null && current.isLoading()) {
                    BackgroundTask.sleep(100L);
                }
            }

            if (!resumed && done != null) {
                done.run();
            }
        } else {
            // Clears the history under the lock. The logout and done run outside it.
            synchronized(this) {
                if (this.history != null) {
                    this.history.stop();
                    this.setHistory(null);
                }
            }

            this.messageManager.onLogout();
            if (done != null) {
                done.run();
            }

        }
    }

    private void handleInvitations(JSONObject event, long contactTimestamp) {
        // Either array may be absent from the event. getChannelNames can return null, in which
        // case nothing is logged for that list.
        List<String> inviteChannels = ChannelInvitation.getChannelNames(event.optJSONArray("add"));
        List<String> leaveChannels = ChannelInvitation.getChannelNames(event.optJSONArray("rem"));
        if (inviteChannels != null) {
            if (inviteChannels.size() == 1) {
                String channel = inviteChannels.get(0);
                LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished adding an incoming invitation to channel "), channel, this.logger);
            } else {
                this.logger.info("(SMART) Finished adding incoming invitations to channels " + inviteChannels);
            }
        }

        if (leaveChannels != null) {
            if (leaveChannels.size() == 1) {
                String channel = leaveChannels.get(0);
                LogHelper2.appendAndLog(new StringBuilder("(SMART) Finished removing an incoming invitation to channel "), channel, this.logger);
            } else {
                this.logger.info("(SMART) Finished removing incoming invitations to channels " + leaveChannels);
            }
        }

        ContactListImpl contactManager = this.getContactsProvider();
        // The timestamp is stored before isRefreshNeeded is checked, so the check takes the new
        // value into account.
        contactManager.setServerTime(contactTimestamp);
        if (contactManager.hasPendingChanges()) {
            this.checkLoginServer();
        }

    }

    /**
     * Runs one sign-in attempt. Early exits call onFailure. onSuccess runs once the login server
     * accepts, or when an unconfirmed saved account stops early, and never on the quick-login
     * path. A later supernode failure does not call onFailure. The rest of the outcome is
     * delivered through posted events and handleSignInError.
     */
    private void signIn(Account account, String loginToken, ConnectMode signInReason,
            boolean useNetworkConfig, SignInContext signInAnalytics,
            WorkflowState options, Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        // Checked before the null check, so a null account is logged as "null".
        if (((Set) pluginRegistry.get().getActiveItems().getValue()).contains(SignInMode.lockedOut)) {
            logger.warn("Not signing in as " + account + " (the app is locked out)");
            if (onFailure != null) {
                onFailure.invoke();
            }
            return;
        }
        // Only one sign-in runs at a time. A second request while signing in fails immediately.
        if (account == null || connectionState.isUserActive()) {
            if (onFailure != null) {
                onFailure.invoke();
            }
            return;
        }
        Account optionsAccount = options != null ? options.getAccount() : null;
        // False only when the options carry a previous account that has credentials and equals
        // this one. Used below to suppress the auto-busy announcement on such a re-sign-in.
        boolean newSession = !(optionsAccount != null && optionsAccount.hasCredentials() && account.equals(optionsAccount));
        // Null means NORMAL here. Several later checks compare the raw signInReason instead, where
        // null matches none of the named reasons.
        final ConnectMode reason = signInReason != null ? signInReason : ConnectMode.NORMAL;
        Account currentAccount = accounts.getLastAccount();
        boolean sameAccount = currentAccount.isSameNetwork(account);
        WorkflowAvailability switchCheck = null;
        if (!sameAccount) {
            // Built only when switching to a different account. The same account never needs
            // permission.
            switchCheck = new WorkflowAvailability(accounts.getLastAccount(), config,
                    shifts.get(), new AuthState.AccountSession(accounts.getLastAccount()));
        }
        // A refused switch leaves the current account inactive. The event carries the request so
        // the sign-in can be repeated later.
        if (switchCheck != null && !switchCheck.isRequiresShiftCheck()) {
            com.seldezo.core.WorkflowContext request = new com.seldezo.core.WorkflowContext(account, signInAnalytics, options);
            SignOutEvent event = new SignOutEvent(false, switchCheck, null, request);
            setAccountActive(false);
            post(event);
            if (onFailure != null) {
                onFailure.invoke();
            }
            return;
        }
        // Grouped as (useNetworkConfig and a network URL is set) or no login server is set. A
        // missing login server therefore always goes through the network configuration check.
        if (useNetworkConfig && !StringUtils.isNullOrEmpty(account.getPhone())
                || StringUtils.isNullOrEmpty(account.getServerUrl())) {
            Customization customization = account.isWork() ? account.getCustomization() : null;
            // A work account without a customization cannot sign in and fails with code 22.
            if (customization == null && account.isWork()) {
                handleSignInError(account, 22, null, reason, false);
                if (onFailure != null) {
                    onFailure.invoke();
                }
                return;
            }
            // The network configuration has to be downloaded before signing in
            if (customization != null && !customization.isValid()
                    && (!customization.isCached() || customization.isExpired())) {
                String configUrl = OemConfig.getConfigDownloadUrl(OemConfig.normalizeUrl(account.getPhone()));
                if (configUrl != null) {
                    fetchCustomization(customization, account, null, configUrl, reason, signInAnalytics);
                }
                if (onFailure != null) {
                    onFailure.invoke();
                }
                return;
            }
        }
        boolean reconnect = reason == ConnectMode.RECONNECT;
        // Each attempt gets its own token. The callbacks below capture this local token, not the
        // field.
        TriggerQueue cancellation = new TriggerQueue();
        cancelToken = cancellation;
        connectionState.setUserActive(false);
        Customization customization = account.getCustomization();
        if (customization.isValid() && customization.hasServerName()) {
            logger.info("Signing in as " + account + "@" + customization.getServerName());
        } else {
            logger.info("Signing in as " + account);
        }
        // A reconnect keeps the running reconnect schedule; any other sign-in stops it.
        if (!reconnect) {
            stopReconnect("signing in");
        }
        // Switching accounts drops the previous account's data, server key, contacts and
        // notifications before its session closes. History is closed only for a previous account
        // that had credentials.
        if (!sameAccount) {
            resetProfileCache();
            networkEnvironment.get().getSupernodes().stop();
            contactManager2.get().clearContacts();
            notifications.setEnabled(false);
            if (connectionState.isExplicitForeground()) {
                setAccountActive(false);
                signOut(false, accounts.getLastAccount(), false, null, null);
            } else {
                if (currentAccount.hasCredentials()) {
                    history.stop();
                }
                applyServerConfig((JSONObject) null);
            }
        } else if (connectionState.isExplicitForeground()) {
            signOut(true, accounts.getLastAccount(), true, null, null);
        }
        // Fails when the username is missing, or when neither a password nor a token is set. The
        // previous session has already been torn down by this point.
        if (!account.isReady() || !account.isLocked() && !account.isSsoEnabled()) {
            logger.warn("Not signing in as " + account + " (account is incomplete)");
            if (onFailure != null) {
                onFailure.invoke();
            }
            uiManager.signInAccount(account);
            return;
        }
        // Generates a new key pair unless the account's one is still fresh.
        account.isSignedIn();
        String userId;
        if (!StringUtils.isNullOrEmpty(account.getUsername())) {
            userId = "" + account.getUsername();
        } else {
            userId = "";
        }
        // A username u1 on network n is reported as "u1@n"; without a network URL it is just "u1".
        CrashReporter.setUserId(!StringUtils.isNullOrEmpty(account.getPhone())
                ? userId + "@" + account.getPhone() : userId);
        NetworkCoreEnvironment environment = networkEnvironment.get();
        if (!cancellation.isTriggered()) {
            environment.reset();
            loginRetries = 0;
            lastLoginTime = 0L;
            loginConfirmed = false;
            newAccount = !account.isWork() && reason == ConnectMode.NEW_ACCOUNT;
            statusMessage.reset();
            loginTracker.reset();
            statusRetries = 0;
            lastStatusText = null;
            statusRequested = false;
            Account previousAccount = accounts.getLastAccount();
            // The same account with a changed signature has its stored data cleared first.
            if (previousAccount.isSameNetwork(account) && !previousAccount.getName().equals(account.getName())) {
                previousAccount.clearData();
            }
            // Evaluated after any clearing above. The settings were taken from the previous
            // account and are reset only on a switch.
            boolean sameAsPrevious = previousAccount.isSameNetwork(account);
            AccountSettings settings = accounts.getLastAccount().getSettings();
            accounts.saveAccount(account);
            // Only the current account's revision is observed. Its updates are posted rather than
            // run inline.
            ConfigEntry<Integer> entry = accountRevisionEntry;
            if (entry != null) {
                entry.reset();
            }
            accountRevisionEntry = accounts.getRevisionEntry();
            accountRevisionEntry.addObserver(value -> runInBackground(() -> updateAccounts((Runnable) null)));
            AnalyticsController controller = analyticsController.get();
            controller.trackUserProperties(new com.seldezo.client.core.analytics.AdminPropertySupplier(isEnterpriseMode(), false).getUserProperties());
            reportAnalyticsContext();
            if (!sameAsPrevious) {
                settings.reset();
            }
            applyModeDefaults();
            int errorCode;
            String errorText;
            boolean loggedIn;
            String redirectUrl;
            // No network activity happens without credentials; the result is code 1.
            if (!account.hasCredentials()) {
                logger.info("Empty username or password");
                connectionState.setUserActive(false);
                errorCode = 1;
                errorText = null;
                loggedIn = false;
                redirectUrl = null;
            } else {
                connectionState.setUserActive(true);
                networkEnvironment.get().refreshSessionKey();
                boolean credentialsSaved = accounts.containsAccount(account) || accounts.getRememberAll().getValue();
                connectionState.setUserActive(true);
                // Session id, start time and cause are set only when no reconnect attempts are
                // counted. Reconnects therefore keep the session id of the first attempt.
                if (reconnectAttempts == 0) {
                    connectionState.createReconnectionData(crypto.getKeyId());
                    connectionState.setReconnectDelay(com.seldezo.util.ServerClock.elapsedRealtime());
                    // AUTO or MDM triggers count as launch, a RECONNECT reason as reconnect,
                    // anything else as other.
                    if (signInAnalytics != null && (signInAnalytics.getMethod() == SignInSource.AUTO
                            || signInAnalytics.getMethod() == SignInSource.MDM)) {
                        connectionState.setStartReason(StartReason.launch);
                    } else if (signInReason == ConnectMode.RECONNECT) {
                        connectionState.setStartReason(StartReason.reconnect);
                    } else {
                        connectionState.setStartReason(StartReason.other);
                    }
                }
                post(new com.seldezo.client.core.events.AccountEvent(reconnect, account));
                // With saved credentials the account is made active before the server answers.
                // Otherwise this happens only after a successful login.
                if (credentialsSaved) {
                    config.setStringValue("username", account.getDisplayLabel());
                    config.setStringValue("networkUrl", account.getPhone());
                    postLater(new com.seldezo.client.core.events.CredentialsSavedEvent());
                    setAccountActive(true);
                    if (!sameAsPrevious) {
                        post(new SignInEvent(reason));
                        resetPictureCaches();
                    }
                    // An unconfirmed sign-in stops before any network call. It posts status 72 and
                    // calls onSuccess, not onFailure. Confirmed is what the workflow's
                    // isUpdateRequired tells: a named account, or a shared (anonymous) one on shift.
                    if (options != null && !options.isUpdateRequired()) {
                        connectionState.setUserActive(false);
                        post(new BaseEvent(72));
                        if (sameAsPrevious) {
                            logger.info("Shared account detected, cancel signing in");
                            post(new SignInEvent(reason));
                        }
                        if (onSuccess != null) {
                            onSuccess.invoke();
                        }
                        EventUtils.postEvent(174, this);
                        return;
                    }
                }
                if (options != null && options.isNewAccount()) {
                    selectContact((Contact) null);
                }
                // The encryption setting comes from the work entry on a work network, otherwise
                // from the general one.
                boolean encryption = (environment.getAccount().isWork() ? config.getWorkEncryption() : config.getEncryption()).getValue();
                int connectTimeout = config.getConnectTimeout().getValue();
                boolean keepAlive = config.getKeepAlive().getValue();
                LoginServerConnector connector = environment.getLoginServerConnector();
                messageManager.onReset();
                Server server = environment.getServer();
                server.start(account.getName(), account.getNetworkName(), serverEvents, environment.getQualityOfService(),
                        connectTimeout, encryption, getSessionKey(), getCustomization().getServerName(), keepAlive);
                // Traffic stays disabled and the session key is cleared until the new session is
                // established.
                environment.getIncoming().setEnabled(false);
                environment.getOutgoing().setEnabled(false);
                // The field and the environment receive the same address list.
                environment.setSupernodeAddresses(serverAddresses = server.getAddresses());
                environment.getMessageEnvironment().setMessageKey((AesKey) null);
                errorCode = -1;
                errorText = null;
                loggedIn = false;
                redirectUrl = null;
                Account signInAccount = null;
                com.seldezo.network.LoginResult loginResult = null;
                try {
                    ContactListImpl contacts = getContactsProvider();
                    boolean cachedLogin = connector.hasCachedLogin();
                    boolean quickLogin = false;
                    // The login server can be skipped when the server key and the contact list are unchanged
                    if (cachedLogin && account.getAccountType() != AccountType.Sso) {
                        List<Endpoint> supernodeAddresses = account.getChannels();
                        if (supernodeAddresses != null && !supernodeAddresses.isEmpty()) {
                            RsaKeyPair pair = account.getKeyPair();
                            // The key check is created only when the contact list has data.
                            PublicKeyRequest keyCheck = null;
                            if (pair == null || !pair.isValid()) {
                                logger.warn("Invalid rsa key pair");
                            } else if (contacts.hasContacts()) {
                                keyCheck = new PublicKeyRequest(environment, account.getUsername(), true, true);
                            }
                            if (keyCheck != null) {
                                keyCheck.run();
                                RsaKeyPublic publicKey = keyCheck.getPublicKey();
                                if (publicKey != null && contacts.hasContacts()
                                        && pair.getPublicKey().getKeyString().equals(publicKey.getKeyString())) {
                                    long listVersion = keyCheck.getTimestamp();
                                    if (listVersion < 0L || listVersion == contacts.getServerTime()) {
                                        logger.info("Public key matches and list is not empty, simplify login");
                                        boolean available = connectionState.isThrottled();
                                        post(new ContactListEvent2(true, true, true, available));
                                        quickLogin = true;
                                    }
                                }
                            }
                        }
                    }
                    BooleanHolder listChanged = new BooleanHolder();
                    BooleanHolder listReset = new BooleanHolder();
                    BooleanHolder listOverflow = new BooleanHolder();
                    BooleanHolder listOutdated = new BooleanHolder();
                    // The flags are filled in by checkState. listChanged is read again if sending
                    // the status fails.
                    contacts.checkState(listChanged, listReset, listOverflow, listOutdated);
                    if (listOverflow.getValue()) {
                        post(new BaseEvent(75));
                    }
                    if (listOutdated.getValue()) {
                        post(new BaseEvent(58));
                    }
                    signInAccount = account;
                    if (!cancellation.isTriggered()) {
                        if (!quickLogin) {
                            // Stored network and account configs are cleared unless a local config
                            // exists.
                            if (!config.isLegacyModeEnabled()) {
                                config.applyJson((JSONObject) null);
                                accounts.loadFromJson((JSONObject) null);
                            }
                            // When adding an account, the network type follows the current
                            // customization. A clone is used so the passed account is not changed.
                            if (signInReason == ConnectMode.ADD_ACCOUNT) {
                                Customization currentCustomization = getCustomization();
                                if (account.isWork() != currentCustomization.isWork()) {
                                    signInAccount = account.clone();
                                    signInAccount.applyCustomization(currentCustomization, signInAccount.getServerUrl());
                                }
                            }
                            Account loginAccount;
                            // A missing install id is filled in on a clone, leaving the passed
                            // account unchanged.
                            if (StringUtils.isNullOrEmpty(signInAccount.getAccountId())) {
                                loginAccount = signInAccount.clone();
                                loginAccount.setDeviceId(accounts.getActiveUsername());
                            } else {
                                loginAccount = signInAccount;
                            }
                            signInAccount = loginAccount;
                            long loginStart = com.seldezo.util.ServerClock.systemTimeMillis();
                            com.seldezo.network.LoginResult response = connector.signIn(loginAccount, DeviceInfo.getDeviceDescription(),
                                    loginToken, networkEnvironment.get().getDeviceId(), cancellation, reason, customization, getLoginServersConfig(account));
                            long loginTime = com.seldezo.util.ServerClock.systemTimeMillis() - loginStart;
                            getReconnectionData().setReconnectionTimeLoginServer((int) loginTime);
                            loginResult = response;
                            loginTracker.setServerName(response.getAddress().getHost());
                            account.getContactList().setLoginResponse(response.getLoginResponse());
                            // Work accounts learn from the server whether they are new; other
                            // accounts from the NEW_ACCOUNT reason.
                            if (account.isWork() && loginResult != null) {
                                newAccount = loginResult.getLoginResponse() != null && loginResult.getLoginResponse().getFirstSignIn();
                            }
                            com.seldezo.core.login.LoginResponse trial = loginResult.getLoginResponse();
                            if (trial != null) {
                                account.setTrialNetwork(trial.getTrialNetwork(), trial.getTrialNetworkDaysLeft(), trial.getTimestampMs());
                            }
                            signInAccount = response.getAccount();
                            recents.loadAccount(previousAccount);
                            logger.info("Logged in successfully");
                            if (onSuccess != null) {
                                onSuccess.invoke();
                            }
                        } else {
                            // The cached contact list supplies the contacts, recents and login
                            // result in place of the server.
                            logger.info("Skipping signing into the login server");
                            connector.skip(account);
                            contacts.restore(reconnect);
                            recents.load();
                            loginResult = contacts.getLoginResult();
                            applyCachedProfiles();
                        }
                        AnalyticsController sessionController = analyticsController.get();
                        boolean admin = loginResult != null && loginResult.isAdmin();
                        sessionController.trackUserProperties(new com.seldezo.client.core.analytics.AdminPropertySupplier(account.isWork(), admin).getUserProperties());
                        loggedIn = true;
                        // Work accounts are marked shared when the zwShared flag is set.
                        if (signInAccount.isWork()) {
                            if (((Set) pluginRegistry.get().getActiveItems().getValue()).contains(SignInMode.zwShared)) {
                                signInAccount.getSettingEntry().setValue(true);
                            }
                        }
                        // The account returned by the login server, or a clone, becomes current
                        // and is saved, not the passed object.
                        accounts.saveAccount(signInAccount);
                        accounts.isRemovable(signInAccount);
                        if (loginResult != null) {
                            if (loginResult.isAdmin()) {
                                com.seldezo.admin.AdminAccounts.register(signInAccount);
                            }
                            accounts.getLastAccount().setPermissions(loginResult.isAdmin(), loginResult.getPermissions(),
                                    loginResult.getRestrictions());
                        }
                        reportAnalyticsContext();
                        connectionState.setUserActive(true);
                        boolean available = connectionState.isThrottled();
                        post(new ContactListEvent2(true, true, true, available));
                        // Without saved credentials the account becomes active only now, after a
                        // successful login.
                        if (!credentialsSaved) {
                            config.setStringValue("username", account.getDisplayLabel());
                            config.setStringValue("networkUrl", account.getPhone());
                            setAccountActive(true);
                            if (!sameAsPrevious) {
                                post(new SignInEvent(reason));
                                resetPictureCaches();
                            }
                        }
                        post(new BaseEvent(141));
                        // A caller-supplied onSignedIn ends the attempt here. The auto-busy
                        // announcement, account info request, shared-account check and supernode
                        // sign-in are skipped, and so are handleSignInError and the trailing reset
                        // after the try. The finally block still records analytics.
                        if (options != null && options.getOnUpdate() != null) {
                            options.getOnUpdate().invoke();
                            return;
                        }
                        // The announcement needs a new session, the auto-busy setting and the
                        // auto-busy state together.
                        if (newSession && (autoBusyEntry.getValue().booleanValue() && connectionState.isBusyOnPowerSave())) {
                            TextNoticeType type = TextNoticeType.TT_AUTO_BUSY_ON;
                            post(new com.seldezo.client.core.events.ContactMessageEvent(type, null, null, null, 0L));
                        }
                        if (!account.isWork()) {
                            AnalyticsController infoController = analyticsController.get();
                            String infoSessionId = getSessionKey();
                            // The result is posted to the dispatcher and dropped if the session id
                            // changed meanwhile.
                            Function1<com.seldezo.client.core.analytics.VerificationUserPropertiesSupplier, Unit> callback = request -> {
                                runInBackground(() -> {
                                    // Results of an earlier session are dropped
                                    if (request.getSession().equals(getSessionKey())) {
                                        infoController.trackUserProperties(request.getUserProperties());
                                    }
                                });
                                return Unit.INSTANCE;
                            };
                            new com.seldezo.client.core.analytics.VerificationUserPropertiesSupplier(infoSessionId, callback)
                                    .refresh(environment, account.getUsername());
                        }
                        boolean shared = signInAccount.getSettingEntry().getValue();
                        Shifts currentShifts = shifts.get();
                        boolean onShift = currentShifts != null && currentShifts.isOnShift();
                        boolean confirmShared;
                        if (signInReason != ConnectMode.ADD_ACCOUNT) {
                            confirmShared = options != null && options.isSharedCheckRequired();
                        } else {
                            confirmShared = true;
                        }
                        // A shared account not on shift is halted after the login succeeded. The
                        // token is cancelled so nothing later proceeds. ADD_ACCOUNT always
                        // requires this check; other reasons only when the options ask for it.
                        if (shared && !onShift && confirmShared) {
                            logger.info("Shared account detected, halt signing in");
                            cancellation.trigger();
                            connectionState.setUserActive(false);
                            post(new BaseEvent(174));
                            return;
                        }
                        Supernodes supernodes = environment.getSupernodes();
                        // If cancelled by now, the supernodes are told to disconnect instead of
                        // signing in.
                        if (cancellation.isTriggered()) {
                            supernodes.unsubscribe(getUserName(), environment.getAuthToken());
                        } else {
                            lastSupernodeTime = 0L;
                            supernodes.resetNodes(signInAccount.getChannels());
                            long supernodeStart = com.seldezo.util.ServerClock.systemTimeMillis();
                            // A quick login passes false here, since the login server was skipped.
                            com.seldezo.network.ConnectionResult result = supernodes.signIn(signInAccount, !quickLogin,
                                    getUserName(), environment.getAuthToken(), connector.isSecure(), customization.isEncrypted(),
                                    loginTracker.getServerName(), cancellation);
                            long supernodeTime = com.seldezo.util.ServerClock.systemTimeMillis() - supernodeStart;
                            String supernodeHost;
                            if (result instanceof com.seldezo.network.ConnectionResult.Success) {
                                supernodeHost = ((com.seldezo.network.ConnectionResult.Success) result).getSuccess().getAddress().getHost();
                            } else {
                                supernodeHost = "";
                            }
                            getReconnectionData().setReconnectionTimeSupernode((int) supernodeTime);
                            getReconnectionData().setSupernodePort(supernodes.getActiveAddress().getPort());
                            loginTracker.setSupernodeHost(supernodeHost);
                            logger.info("Signed in supernode successfully");
                            if (!cancellation.isTriggered()) {
                                environment.getServer().setRelayAddress(environment.getCurrentSupernode());
                                logger.info("Client locations " + environment.getSupernodeAddresses());
                                supernodeConnected = true;
                                logger.info("Sending status");
                                // The session id and a clone of the account are captured. The
                                // callbacks can then ignore results that arrive after another
                                // session or account has taken over.
                                Account statusAccount = account.clone();
                                String sessionId = getSessionKey();
                                updateAccountStatusFromState(connectionState, statusMessage, null);
                                if (!cancellation.isTriggered()) {
                                    prepareStatus();
                                    // A late result for a session that is still current but
                                    // cancelled closes that session instead of completing the
                                    // sign-in.
                                    Runnable onSent = () -> {
                                        logger.info("Sent status successfully");
                                        if (getSessionKey().equals(sessionId) && account.isSameNetwork(statusAccount)) {
                                            if (!cancellation.isTriggered()) {
                                                completeSignIn(statusAccount, reconnect, sessionId, cancellation, signInAnalytics,
                                                        signInReason);
                                                logger.info("Getting profiles");
                                                refreshProfiles(new ProfilesRequest(networkEnvironment.get(), statusAccount.getName(), 0, true));
                                                requestProfile(new UserContact(statusAccount.getDisplayLabel()));
                                                // Follow-up work runs 2000 units later through the
                                                // command runner.
                                                commandRunner.postDelayed(() -> afterSignIn(signInReason), 2000);
                                                return;
                                            }
                                            connectionState.setUserActive(false);
                                            signOut(false, statusAccount, false, null, null);
                                        }
                                    };
                                    // Acts only while the connection is still active and the
                                    // session and account match. Cancellation resets the
                                    // connection. Otherwise code 10 is reported with loggedIn
                                    // true.
                                    Runnable onFailed = () -> {
                                        if (connectionState.isUserActive() && getSessionKey().equals(sessionId)
                                                && account.isSameNetwork(statusAccount)) {
                                            if (cancellation.isTriggered()) {
                                                stopServices();
                                                return;
                                            }
                                            logger.warn("Failed to send status update");
                                            handleSignInError(statusAccount, 10, null, reason, true);
                                            if (listChanged.getValue()) {
                                                post(new ContactListEvent2(true, true, true,
                                                        connectionState.isThrottled()));
                                            }
                                        }
                                    };
                                    supernodes.updateStatus(statusMessage.getStatus(), statusMessage.getText(), networkEnvironment.get().getDeviceId(),
                                            commandRunner, onSent, onFailed, cancellation);
                                    // This path finishes through the onSent and onFailed
                                    // callbacks. The handleSignInError call after the try is not
                                    // reached, but the finally block still runs.
                                    return;
                                }
                            }
                        }
                    }
                } catch (com.seldezo.network.NetworkException e) {
                    if (onFailure != null) {
                        onFailure.invoke();
                    }
                    if (!cancellation.isTriggered()) {
                        getReconnectionData().incrementLoginFailures();
                        handleSignInFailure(getReconnectionData().getReconnectionId(), FailureSource.LOGIN_SERVER);
                        logger.error("Failed to sign in server", e);
                        errorCode = e.getErrorCode();
                        errorText = e.getErrorText();
                        redirectUrl = e.getConfigRedirectUrl();
                        // This error carries a network list. It is posted as an event and then
                        // reported as code 1 with no text.
                        if (errorCode == 36) {
                            List<String> networks = ((com.seldezo.client.core.events.NetworksException) e).getNetworks();
                            post(new com.seldezo.client.core.events.NetworkListEvent(networks));
                            errorCode = 1;
                            errorText = null;
                        } else if (errorCode == 47) {
                            String twoFactorToken = e.getTwoFactorToken();
                            post(new com.seldezo.core.twofa.SignInTwoFactorEvent(twoFactorToken, signInAnalytics, signInReason,
                                    account));
                        }
                        // Points the attempt counter at the last table index, 8, whose entry is
                        // 300.
                        if (errorCode == 16) {
                            reconnectAttempts = RECONNECT_DELAYS.length - 1;
                        } else if (errorCode == 50) {
                            Account existing = accounts.getNextAccount(account);
                            if (existing != null) {
                                if (existing.getAccountType() == AccountType.Sso) {
                                    setAccountActive(false);
                                    removeSsoAccount(existing, (Runnable) null);
                                    Account replacement = accounts.findSsoCounterpart(account);
                                    if (replacement != null) {
                                        uiManager.signInAccount(replacement);
                                    }
                                } else {
                                    accounts.isRemovable(existing.withAuthToken(existing.isPremium(), null));
                                }
                            }
                        }
                    } else {
                        errorText = null;
                        redirectUrl = null;
                    }
                } catch (com.seldezo.network.SupernodeException e) {
                    if (!cancellation.isTriggered()) {
                        getReconnectionData().incrementFailCount();
                        handleSignInFailure(getReconnectionData().getReconnectionId(), FailureSource.SUPERNODE);
                        getLoginServersConfig(account).setLoginServers(null);
                        logger.info("Reset alternate login servers: all supernodes failed");
                        errorCode = e.getCode();
                        if (9 == e.getCode()) {
                            logger.warn("Force full relogin");
                        }
                        post(new AccountSignInErrorEvent(errorCode, null, account));
                    }
                } finally {
                    // Runs on every exit from the try, including the returns for onSignedIn, a
                    // shared account and status sending. errorCode is still -1 when no failure was
                    // recorded.
                    boolean firstLogin = loginResult != null && loginResult.isFirstLogin();
                    List<AnalyticsEvent> events = AnalyticsEventImpl.signIn(signInAnalytics, signInAccount,
                            loginResult != null && loginResult.isAdmin(), newAccount, errorCode, firstLogin);
                    if (events != null) {
                        for (AnalyticsEvent event : events) {
                            analyticsController.get().trackEvent(event);
                        }
                    }
                    if (signInAnalytics != null) {
                        analyticsController.get().trackSignInMethod(signInAnalytics.getMethod());
                    }
                }
                // Credentials that were not saved up front are dropped when the sign in fails
                if (!cancellation.isTriggered() && !credentialsSaved) {
                    accounts.saveAccount(accounts.getPrimaryAccount());
                    ConfigEntry<Integer> revisionEntry = accountRevisionEntry;
                    if (revisionEntry != null) {
                        revisionEntry.reset();
                        accountRevisionEntry = null;
                    }
                }
            }
            // Reached only when the try did not return: on failures, or when cancellation stopped
            // the supernode steps. A redirect URL from the login server starts a config download
            // after the alternate servers are cleared.
            if (!cancellation.isTriggered()) {
                handleSignInError(account, errorCode, errorText, reason, loggedIn);
                if (!StringUtils.isNullOrEmpty(redirectUrl)) {
                    logger.info("(LOGIN) Login server redirected config download to " + redirectUrl);
                    getLoginServersConfig(account).setLoginServers(null);
                    fetchCustomization(getCustomization(), account, null, redirectUrl, reason, signInAnalytics);
                }
            }
        }
        // Any cancellation, from this method or elsewhere, ends with a connection reset.
        if (cancellation.isTriggered()) {
            stopServices();
        }
    }

    /**
     * The contact-list instance of the channel is preferred over the argument, so status changes
     * reach the stored contact.
     */
    public void disconnectChannel(Channel channel, boolean keepSettings, boolean notify) {
        if (channel == null) {
            return;
        }
        if (notify) {
            onContactChanged(false, channel);
        }
        ContactListImpl contacts = getContactsProvider();
        Contact contact = contacts.findContact(channel);
        Channel target;
        if (contact instanceof ChannelContact2) {
            target = (ChannelContact2) contact;
        } else {
            target = channel;
        }
        boolean pending = accounts.getLastAccount().isPending();
        NetworkCoreEnvironment environment = networkEnvironment.get();
        LoginServerConnector connector = environment.getLoginServerConnector();
        // Group conversations always take the server path. Other channels are handled locally when
        // the connector state is at most 1.
        if (!(target instanceof AdhocContact) && connector.getProtocolVersion() <= 1) {
            // For a pending account, a locked channel is left unchanged, but the change event is
            // still posted below.
            if (!pending || target.isUnlocked()) {
                target.setEnabled(false);
                target.setStatus(0);
                ChannelDisconnectRequest task = new ChannelDisconnectRequest(environment, target.getName());
                // A pending account records the disconnect in its settings unless keepSettings is
                // set. Otherwise the contact list is saved.
                if (pending) {
                    if (!keepSettings) {
                        accounts.getLastAccount().getSettings()
                                .setChannelConnected(StringUtils.nullToEmpty(target.getName()), false);
                    }
                } else {
                    contacts.save();
                }
                task.start((Runnable) null);
            }
        } else {
            // The status is cleared before the server answers. A failed disconnect is only logged
            // and does not restore the status.
            target.setStatus(0);
            // The network id is captured so the callback can recognise that its result belongs to
            // an older session.
            String networkId = getNetworkId();
            ChannelDisconnectRequest task = new ChannelDisconnectRequest(environment, target.getName());
            task.start(commandRunner, () -> {
                Channel current = channel;
                // Ignore results that belong to an older session
                if (isSessionActive() && networkId.equals(getNetworkId())) {
                    // The contact is looked up again because the list may have been replaced while
                    // the task ran.
                    Contact found = contacts.findContact(current);
                    if (found instanceof ChannelContact2) {
                        current = (ChannelContact2) found;
                    }
                    if (!task.isSuccessful()) {
                        logger.warn("Failed to disconnect from " + current + " (" + task.getError() + ")");
                        return;
                    }
                    current.setStatus(0);
                }
            });
        }
        post(new ContactListEvent2(true, target, false, connectionState.isThrottled()));
        messageManager.onContactOffline((Contact) target);
    }

    private void setChannelTextsFlag(Channel channel, boolean isEnable) {
        if (!this.exiting && isSessionActive()) {
            ContactListImpl contacts = this.getContactsProvider();
            ChannelContact2 subcontact = contacts.findChannel(channel.getName());
            if (subcontact != null) {
                NetworkCoreEnvironment env = this.networkEnvironment.get();
                // At connector state 1 or below, the flag is applied locally and saved, with no
                // server round trip.
                if (env.getLoginServerConnector().getProtocolVersion() <= 1) {
                    subcontact.setAllowTextMessages(isEnable);
                    this.post(new ContactListEvent2(true, subcontact, false, connectionState.isThrottled()));
                    contacts.save();
                    this.refreshContacts();
                    return;
                }
                // Nothing happens when the contact cannot change texts to the requested value, or
                // when it is missing from the list.
                if (subcontact.requestHoldFlag(isEnable)) {
                    EditBuddyList task = EditBuddyList.channelTexts(env, subcontact, isEnable);
                    String sessionNetworkId = getNetworkId();
                    // Roll the change back if the server does not answer in time
                    powerManager.get().startRepeatingTimer(30000L, elapsed -> this.runInBackground(() -> {
                        if (isSessionActive() && sessionNetworkId.equals(getNetworkId())) {
                            BaseContact2 channelContact = contacts.findChannel(channel.getName());
                            if (channelContact != null && channelContact.isPendingStateFive()) {
                                channelContact.applyFiveAction(false);
                                post(new ContactListEvent2(true, channelContact, false, connectionState.isThrottled()));
                                logger.warn("(SMART) Failed to change texts flag for " + channelContact + " (timeout)");
                            }
                        }
                    }), "check async enable texts");
                    logger.info("(SMART) Starting to change texts flag for " + subcontact);
                    task.start(this.commandRunner, () -> {
                        if (isSessionActive() && !task.isSuccessful() && sessionNetworkId.equals(getNetworkId())) {
                            BaseContact2 channelContact = contacts.findChannel(channel.getName());
                            if (channelContact != null && channelContact.isPendingStateFive()) {
                                channelContact.applyFiveAction(false);
                                post(new ContactListEvent2(true, channelContact, false, connectionState.isThrottled()));
                                logger.warn("(SMART) Failed to change texts flag for " + channelContact + " (" + task.getError() + ")");
                            }
                        }
                    });
                    return;
                }
            }
        }
    }

    private void requestChannelUsers(Channel channel) {
        if (channel == null) {
            return;
        }
        // With no session and no connection in progress, loading stops and a new request event is
        // posted for a later retry.
        if (!isSessionActive() && !onlineStatus.isUserActive()) {
            channel.setLoading(false);
            post(new ChannelEvent(channel));
            return;
        }
        String networkId = getNetworkId();
        GetChannelUsers task = new GetChannelUsers(networkEnvironment.get(), channel);
        channel.setLoading(true);
        task.start(commandRunner, () -> {
            // A result from another network session stops loading on the original channel and asks
            // again.
            if (networkId.equals(getNetworkId())) {
                ChannelContact2 subcontact = getContactsProvider().findChannel(channel.getName());
                // Results are applied only while the contact is still loading its users. Otherwise
                // they are dropped.
                if (subcontact != null && subcontact.isLoading()) {
                    if (task.isSuccessful()) {
                        List list = task.getUsers();
                        logger.info("Received list of " + (list != null ? list.size() : 0) + " users for " + channel);
                        setChannelUsers(subcontact, list);
                        if (subcontact.getQueuedCount() - subcontact.getOnlineCount() == 2) {
                            onContactChanged(true, (Contact) subcontact);
                        }
                        // Type 4 contacts are cast to AdhocContact here, which also receives
                        // the offline user list.
                        if (subcontact.getType() == 4) {
                            ((AdhocContact) subcontact).setMemberUsers(task.getOfflineUsers());
                            return;
                        }
                    } else {
                        subcontact.setLoading(false);
                        // An "invalid username" error retries only at access level 2, by
                        // reselecting the channel. Other errors post a retry request.
                        if (StringUtils.nullToEmpty(task.getError()).equals("invalid username")) {
                            if (subcontact.getAccessLevel() == 2) {
                                logger.warn("Reconnecting channel because it thinks we are not connected");
                                connectChannelInternal(subcontact, false, false);
                                connectChannel(subcontact.getName(), null, false, false);
                                return;
                            }
                        } else {
                            logger.info("Retrying to get channel user list later");
                            post(new ChannelEvent(subcontact));
                        }
                    }
                }
                return;
            }
            channel.setLoading(false);
            post(new ChannelEvent(channel));
        });
    }

    /**
     * The "channel" flag in the payload decides which list is searched. An empty name does
     * nothing.
     */
    private void rollbackRemoveContact(JSONObject data, String error) {
        String name = data.optString("name");
        if (!StringUtils.isNullOrEmpty((CharSequence) name)) {
            ContactListImpl c = this.getContactsProvider();
            BaseContact2 contact;
            if (data.optBoolean("channel")) {
                contact = c.findChannel(name);
            } else {
                contact = c.findUser(name);
            }

            // The log line is written only when markRemoved reports a change.
            if (contact != null && contact.markRemoved(true)) {
                logger.info("(SMART) Rollback remove " + contact + " (" + error + ")");
            }
        }
    }

    private void setChannelUsers(Channel c, List<? extends ChannelUser> users) {
        c.setUsers(users);
        this.notifyChannelUpdated(c);
    }

    private void sendContactMessage(String contactName, String text, boolean firstFlag, boolean secondFlag) {
        messageEnvironment.get().logImage(contactName, text, firstFlag, secondFlag);
    }

    /**
     * A pending account reads its servers from the last account's settings, not from the account
     * passed in. A null account uses the global config.
     */
    private LoginServersConfig getLoginServersConfig(Account account) {
        if (account != null && account.isPending()) {
            return this.accounts.getLastAccount().getSettings();
        }
        return this.config;
    }

    /**
     * The timestamp is stored every time, but the list is refreshed only when it is dirty.
     */
    private void finishIncomingInvitations(long timestamp) {
        logger.info("(SMART) Finished editing the list of incoming user invitations");
        ContactListImpl contacts = this.getContactsProvider();
        contacts.setServerTime(timestamp);
        if (contacts.hasPendingChanges()) {
            refreshContacts();
        }
    }

    /**
     * This rollback only logs. Each list is reported separately and skipped when absent.
     */
    private void rollbackOutgoingInvitations(JSONObject data, String error) {
        List<String> add = JsonUtils.toStringList(data.optJSONArray("add"), 0);
        List<String> rem = JsonUtils.toStringList(data.optJSONArray("rem"), 0);
        if(add!=null){
            if (add.size() == 1) {
                logger.info("(SMART) Rollback adding an outgoing invitation to channel " + add.get(0) + " (" + error + ")");
            } else {
                logger.info("(SMART) Rollback adding outgoing invitations to channels " + add + " (" + error + ")");
            }
        }
        if (rem != null) {
            if(rem.size() == 1) {
                logger.info("(SMART) Rollback removing an outgoing invitation to channel " + rem.get(0) + " (" + error + ")");
                return;
            }
            logger.info("(SMART) Rollback removing outgoing invitations to channels " + rem + " (" + error + ")");
        }
    }

    /**
     * Selects default contact. Does nothing if already selected.
     */
    public void selectDefaultContact(boolean notify) {
        if (!isContactBusy()) {
            Contact newc = getDefaultContact();
            // The alert plays only when the selection actually changed and notify is set. Nothing
            // happens while the contact is busy.
            if (!newc.matchesName(getSelectedContact())) {
                logger.info("(DEFAULT) Selecting default " + newc);
                selectContact(newc);
                if (notify) {
                    powerManager.get().postNamed(alerter::playContactSelectedAlert, "default contact selected alert");
                    return;
                }
            }
        }
    }

    /**
     * The paused time is zero if the connection never paused. For example, pausedAt 4000 and now
     * 9000 give 5000 ms.
     */
    private void reportConnectionEvent(String network, FailureSource server) {
        long now = ServerClock.elapsedRealtime();
        long pausedAt = connectionState.getPausedAtMillis();
        long paused = pausedAt != 0L ? now - pausedAt : 0L;
        analyticsController.get().reportConnection(network, server.getAnalyticsName(), paused);
    }

    private void reportAnalytics(long clientTime, long loginTime, long waitTime, StartReason reason, String sessionId,
            int attemptCount, int loginServerReconnectTime, int loginFailures, int supernodeReconnectTime,
            int supernodeFailures, int supernodePort, String connectionType) {
        AnalyticsController analytics = this.analyticsController.get();
        boolean paused = isSessionPaused();
        // reportSignIn takes the login time before the client time, the reverse of this method's
        // parameter order. It also receives the inverse of the paused state.
        analytics.reportSignIn(
                loginTime, clientTime, !paused, waitTime,
                reason, sessionId, attemptCount, loginServerReconnectTime,
                loginFailures, supernodeReconnectTime, supernodeFailures,
                supernodePort, connectionType
        );
        Account account = this.accounts.getLastAccount();
        // Account state and the upsell test event are reported only when their remote flags are
        // on.
        if (FirebaseConfigImpl.getInstance().isIapRestoreAvailable()) {
            analytics.reportAccountState(account.isPending(), account.getUserLevel(), account.getSiblingAccount() != null, account.isDeleted());
        }
        if (FirebaseConfigImpl.getInstance().isEmergencyUpsellEnabled()) {
            analytics.trackEvent(new FlaggedAnalyticsEvent("emergency_upsell_test")
            .withProperty("user_id", new UserIdUserPropertiesSupplier(account.getName(), ServiceLocator.getCustomizations().getLocalCustomization()).getUserProperties().get("user_id")));
        }
    }


    /**
     * Both early exits sign out instead of finishing. If the user-active flag was already cleared,
     * signOut cancelled this sign-in while it was running, so this completion performs that
     * sign-out itself. If the trigger has fired, the sign-in is abandoned in the same way.
     */
    /** The account's revision changed: its contact list and settings are requested again. */
    private void updateAccounts(Runnable done) {
        if (isSessionActive()) {
            requestContacts(true, true);
        }
        if (done != null) {
            done.run();
        }
    }

    /** The status about to be sent is recorded as the requested one. */
    private void prepareStatus() {
        statusRequested = true;
        statusRetries++;
        lastStatusText = statusMessage.getText();
    }

    /** Follow-up of a completed sign-in: the address book contacts are checked against the network. */
    private void afterSignIn(ConnectMode reason) {
        checkAddressBookContacts();
    }

    private void completeSignIn(Account newAccount, boolean clearHistory, String network, TriggerQueue state, SignInContext signInContext, ConnectMode operationKind) {
        if(!connectionState.isUserActive()){
            connectionState.setExplicitForeground(true);
            connectionState.setAppInForeground(false);
            connectionState.setPausedAtMillis(0L);
            signOut(false, accounts.getLastAccount(), false, null, null);
            return;
        }
        if(state.isTriggered()) {
            connectionState.setExplicitForeground(true);
            connectionState.setUserActive(false);
            connectionState.setPausedAtMillis(0L);
            signOut(false, accounts.getLastAccount(), false, null, null);
            return;
        }

        connectionState.setExplicitForeground(true);
        connectionState.setUserActive(false);
        // The session this sign-in set up: isConnected holds while it lasts.
        connectionState.setSessionToken(network);

        // All three timestamps must be read before they are reset below, or every duration would
        // come out as zero. The reconnect delay field holds the time the login started, which
        // completeSignOut stamps with elapsedRealtime.
        long now = ServerClock.elapsedRealtime();
        long pausedAt = connectionState.getPausedAtMillis();
        long loginInitiatedAt = connectionState.getReconnectDelay();
        long stateChangedAt = connectionState.getStateChangedAt();

        connectionState.setPausedAtMillis(0L);
        connectionState.setReconnectDelay(0L);
        connectionState.setStateChangedAt(now);

        // Any missing timestamp gives zero. For example, with stateChangedAt 9200,
        // loginInitiatedAt 10000 and now 12500, the login time is 2500 ms and the client time is
        // 800 ms. With pausedAt 11000, the wait time is 1500 ms.
        long logginTime = loginInitiatedAt == 0L ? 0L : (now - loginInitiatedAt);
        long clientTime = stateChangedAt != 0L && loginInitiatedAt != 0L ? (loginInitiatedAt - stateChangedAt) : 0L;
        long waitTime = pausedAt != 0L ? (now - pausedAt) : 0L;

        ContactListImpl contacts = getContactsProvider();
        if (!autoConnect.getValue().booleanValue()) {
            contacts.removeByType(8);
        }
        if (!adhocsEnabled.getValue().booleanValue()) {
            contacts.removeByType(512);
        }
        if (!channelsEnabled.getValue().booleanValue()) {
            contacts.removeByType(4096);
        }

        // The history is captured before refreshHistory so it can be compared afterwards. It is
        // cleared and flushed only when the refresh kept the same non-null instance.
        History time = history;
        refreshHistory(false, (Runnable) null);
        if(time==history && time!=null) {
            if (clearHistory) {
                time.deleteContactHistory((Contact) null);
            }
            flushLoginManager();
        }

        OnlineStatusController.ReconnectionData stats = getReconnectionData();
        reportAnalytics(clientTime, logginTime, waitTime, connectionState.getStartReason(), stats.getReconnectionId(), stats.getReconnectAttempts(), stats.getReconnectionTimeLoginServer(), stats.getCountFailsLoginServer(), stats.getReconnectionTimeSupernode(), stats.getCountFailsSupernode(), stats.getSupernodePort(), stats.getSupernodeConnectionType());

        post(new AccountSignedInEvent(newAccount, clearHistory, signInContext, operationKind));

        foregroundDone = false;

        // The first-run flags are rewritten only when the entry is overridden and the setting is
        // on.
        if (!this.exiting && channelSetting.getValue().booleanValue() && config.isEntryOverridden("firstRun")) {
            config.setBooleanValue("firstRun", false);
            config.setBooleanValue("autoRunNoteDisplayed", true);
        }

        refreshViews();

        invitations.flushPending(invitationHandler = new ClientInvitationHandler(this, signInManager.get(), accounts));

        refreshCacheState(true);
        NetworkCoreEnvironment environment = networkEnvironment.get();
        if (environment.getLoginServerConnector().getProtocolVersion() < 2) {
            // The server list is read here, at sign-in time, not when the task completes.
            List servers = accounts.getLastAccount().getSettings().getChannels();
            ChannelSessionState task = new ChannelSessionState(environment, true);
            setPendingTask(task);
            // The callback may run after another sign-in or a sign-out. Each condition is checked
            // again so that a stale result never starts ping or history download.
            task.start(this.commandRunner, () -> {
                // Continue only if this sign-in is still the current one
                if (!state.isTriggered() && !connectionState.isUserActive() && !connectionState.isAppInForeground()
                        && connectionState.isExplicitForeground() && getNetworkId().equals(network)
                        && accounts.getLastAccount().isSameNetwork(newAccount)) {
                    sessionState = null;
                    if (task.isSuccessful()) {
                        stopAndClear("initial status subscribe is done");
                        startPing(true);
                        checkOfflineImageSupport();
                        channelHistoryDownload.get().invoke(servers, Boolean.FALSE);
                    }
                }
            });
        } else if (!state.isTriggered()) {
            stopAndClear("signed in");
            startPing(true);
            checkOfflineImageSupport();
        }

        // The login server check runs only if no sign-out was triggered while this method ran.
        if (!state.isTriggered()) {
            logger.info("Sign in complete");
            checkLoginServer();
        }
    }

    private void updateSessionState(AuthState activityKind) {
        connectionState.applyActivityKind(activityKind);
        updateConnection();
    }

    /**
     * An ADD_ACCOUNT failure without clearHistory never reconnects, whatever the code.
     */
    private void handleSignInError(Account newAccount, int code, String message, ConnectMode operationKind, boolean clearHistory) {
        loginState.set(code, message);
        connectionState.setExplicitForeground(false);
        getQualityOfService().requestReset();
        foregroundDone = false;
        setAudioLevel(code);

        // Errors after which reconnecting is pointless
        if ((operationKind == ConnectMode.ADD_ACCOUNT && !clearHistory) || (code == 18
                || code == 19
                || code == 21
                || code == 20
                || code == 2
                || code == 1
                || code == 50
                || code == 47
                || code == 48
                || code == 13
                || code == 32
                || code == 33
                || code == 42
                || code == 22)) {
            logger.info("Reconnect is disabled (error: " + code + ")");
        } else {
            scheduleReconnect();
        }

        connectionState.setUserActive(false);

        NetworkCoreEnvironment environment = networkEnvironment.get();
        cancelSleepTimer();

        refreshHistory(true, (Runnable) null);

        // The event carries a clone of the account. It is posted before the contact list, crypto
        // key, supernodes and location tracking are cleared.
        post(new AccountSignInErrorEvent(code, message, newAccount.clone()));

        environment.getContactManager().clearContacts();
        environment.getMessageEnvironment().setMessageKey((AesKey) null);
        environment.getSupernodes().stop();
        environment.getLocationTracker().setEnabled(false);
        setSleepMode(false);

        sendPresence();
        updateRecentsState();
    }

    /**
     * The account is cloned before any state changes, and finishSignOut receives the clone.
     */
    private void signOut(boolean wipe, Account account, boolean abort, Runnable stageTwo, WorkflowAvailability credential) {
        cancelSleepTimer();

        Account account2 = account.clone();

        // The pending session task is dropped even when the sign-out only cancels a sign-in still
        // in progress.
        setPendingTask((ChannelSessionState) null);

        // A sign in that is still in progress is only cancelled
        if (connectionState.isUserActive()) {
            connectionState.setUserActive(false);
            return;
        }

        busyState.reset();
        reconnectAttempts = 0;

        AuthState activityKind;
        if (credential == null) {
            activityKind = null;
        } else {
            activityKind = credential.getWorkflowType();
        }

        clearPendingContacts();

        // An unconfirmed request only announces the sign-out and stops here. By then busy state,
        // reconnect attempts and pending contacts have already been reset, but the contact manager
        // has not been cleared.
        if(credential != null && !credential.isRequiresShiftCheck()) {
            post(new SignOutEvent(abort, credential, stageTwo, null));
            return;
        }

        contactManager.get().clearContacts();

        logger.info("Sign out started (" + (wipe ? "soft" : "hard") + ")");
        // Only this branch runs completeSignOut. The other branch prepares the sign-out and at
        // most deselects the account.
        if (connectionState.isExplicitForeground() && !connectionState.isAppInForeground()) {
            connectionState.setAppInForeground(true);
            callAlertFilter.reset();
            post(new SignOutEvent(abort, credential, stageTwo, null));
            cleanupOnSignOut(wipe, account, abort, activityKind);
            completeSignOut(wipe, account, abort, activityKind);
        } else {
            cleanupOnSignOut(wipe, account, abort, activityKind);
            if (!alwaysShowContacts()) {
                setAccountInternal((Account) null);
            }
        }
        finishSignOut(account2, abort, stageTwo, credential);
    }

    /**
     * signOut passes its wipe flag as reset and its abort flag as finishing.
     */
    private void completeSignOut(boolean reset, Account account, boolean finishing, AuthState activityKind) {
        messageManager.stopAll();

        if (sessionActive && !reset) {
            networkEnvironment.get().getBlueParrott().setEnabled(account.getName(), account.getAccountId());
        }

        connectionState.setSessionToken(null);
        connectionState.setExplicitForeground(false);
        connectionState.setPausedAtMillis(0L);
        // This timestamp becomes the login start time that completeSignIn measures against.
        connectionState.setReconnectDelay(ServerClock.elapsedRealtime());

        updateSessionState(activityKind);

        getQualityOfService().requestReset();

        foregroundDone = false;

        onSignOut();

        // The session's teardown: its timers and its server connection (the server signs the
        // user out when the pipe closes; the next sign-in starts the connection again).
        stopTimers();
        stopServices();

        ContactListImpl contacts = getContactsProvider();
        contacts.resetContactCount();
        contacts.setVisibleAll(finishing);
        recents.bindContacts();

        post(new ContactListEvent2(true, true, true, connectionState.isThrottled()));
        if (contacts.hasPendingChanges() && sessionActive) {
            refreshContacts();
        }
        accounts.getLastAccount().getSettings().save();

        messageManager.setKeepMessages(reset);

        NetworkCoreEnvironment environment = networkEnvironment.get();
        environment.getLocationTracker().setEnabled(false);
        setSleepMode(false);
        environment.getSupernodes().stop();

        if (!finishing) {
            refreshHistory(true, (Runnable) null);
            notifications.clearEvents(true);
        }

        connectionState.setAppInForeground(false);

        updateRecentsState();

        // History upload is disabled only when neither reset nor finishing is set.
        if (!reset && !finishing) {
            History time = history;
            if(time!=null)
                time.setUploadEnabled(false);
        }

        // The "signed out" state 17 and its status event are produced only when no session is
        // active.
        if (!sessionActive) {
            loginState.set(17, null);
        }

        if (!sessionActive) {
            post(new ErrorMessageEvent(loginState.getMethod(), loginState.getCode(), "Sign out completed"));
        }

        if (!alwaysShowContacts()
            || (accounts.getRemoveAccountOnExitEntry().getValue()
                && !isOffline()
                && !finishing)) {
            setAccountInternal((Account) null);
        }
        post(new AccountFlagsEvent(reset && sessionActive, finishing, accounts.getLastAccount().clone()));
        logger.info("Sign out completed");
    }

    /**
     * For SSO accounts, stageTwo is handed to removeSsoAccount instead of being run here. It runs
     * here only when no SSO sign-out was started.
     */
    private void finishSignOut(Account account, boolean finishing, Runnable stageTwo, WorkflowAvailability credential) {
        // An SSO account may have to finish signing out through the UI first
        boolean startingSSOSignIn = false;
        if (account.getAccountType() == AccountType.Sso) {
            // A missing request counts as active. With a request present, its activity kind
            // decides.
            boolean hasWAV = (credential == null || credential.getWorkflowType().isAuthenticated());
            if (!finishing && hasWAV) {
                removeSsoAccount(account, stageTwo);
                startingSSOSignIn = true;
            }
        }

        if (!alwaysShowContacts()) {
            recents.refresh();
            recents.addEventListener((RecentsEvents) null);
            config.applyJson((JSONObject) null);
            accounts.loadFromJson((JSONObject) null);
        }

        // active must be cleared before refreshViews so the views see the signed-out state.
        active = false;
        refreshViews();

        if (stageTwo != null && !startingSSOSignIn) {
            stageTwo.run();
        }

        notifications.clearEvents(true);
    }

    public void removeSsoAccount(Account account, Runnable stageTwo) {
        Account previousAccount = accounts.getNextAccount(account);

        account.setEnabled(config.getAccountEnabledEntry().getValue().booleanValue());

        String password = account.getSecondaryToken();
        // The SSO sign-out through the UI starts only when SSO is enabled and a secondary token
        // exists.
        if (account.isSsoEnabled() && password != null) {
            if (previousAccount != null) {
                previousAccount.setDisplayName("");
            }
            uiManager.startSsoSignOut(account, stageTwo);
        }
        if (previousAccount != null && !alwaysShowContacts()) {
            Account restored = previousAccount.withUsername("");
            restored.getProfile().reset();
            restored.setProvider("");
            accounts.removeAccount(previousAccount, false);
            accounts.isRemovable(restored);
        }
    }

    /**
     * The connector is asked even when both flags are false. The message manager is told only when
     * at least one is set.
     */
    private void requestContacts(boolean getUsers, boolean getAdhocs) {
        logger.info("Requesting contact list (contacts: " + getUsers + ", adhocs: " + getAdhocs + ")");
        Account lastAccount = accounts.getLastAccount();

        networkEnvironment.get().getLoginServerConnector().requestContacts(lastAccount, getUsers, getAdhocs);
        if (!getUsers && !getAdhocs) {
            return;
        }
        messageManager.onContactsRequested();
    }

    private void inviteToChannel(Channel channel, List<String> users) {
        if (channel != null && users != null && !users.isEmpty() && isSessionActive()) {
            ContactListImpl contacts = this.getContactsProvider();
            ArrayList<ChannelInvitationEvent> events = null;
            List<String> add = null;
            List<String> invites = null;

            // Empty usernames are skipped. Approved contacts with an access level other than 0 or
            // 1 are invited directly. Other existing contacts are only queued as invites, while
            // unknown names are both added as contacts and queued.
            for (int i = 0; i < users.size(); i++) {
                String username = users.get(i);
                if (!StringUtils.isNullOrEmpty((CharSequence) username)) {
                    UserContact contact = contacts.findUser(username);
                    if (contact != null) {
                        int normalAccessLevel = contact.getAccessLevel();
                        if (contact.isApproved() && normalAccessLevel != 0 && normalAccessLevel != 1) {
                            // Known contacts are invited directly
                            new ChannelInviteRequest(this.networkEnvironment.get(), contact, channel.getName(), null).start((Runnable) null);
                        } else {
                            if (invites == null) {
                                invites = new ArrayList<>();
                            }
                            invites.add(username);
                        }
                    } else {
                        if (add == null) {
                            add = new ArrayList<>();
                        }
                        add.add(username);

                        if (invites == null) {
                            invites = new ArrayList<>();
                        }
                        invites.add(username);
                    }
                }
            }
            if (add != null) {
                addContacts(add, AnalyticsEventWrapper.EventSource.CHANNEL);
            }
            if (invites != null) {
                NetworkCoreEnvironment environment = this.networkEnvironment.get();
                LoginServerConnector connector = environment.getLoginServerConnector();
                // The events list exists only when the connector state is above 1. Otherwise it is
                // passed as null and no server task is started.
                if (connector.getProtocolVersion() > 1) {
                    events = new ArrayList<>();
                }
                List<ChannelInvitationEvent> created = contacts.addOutgoingChannelInvites(channel, invites, events);
                if (created != null && connector.getProtocolVersion() > 1) {
                    InvitationBatch task = InvitationBatch.outgoingChannelInvites(environment, created, events);
                    String networkId = getNetworkId();
                    task.start(() -> {
                        // A failure is only logged, and only while the same session is active.
                        if (!task.isSuccessful() && isSessionActive() && networkId.equals(getNetworkId())) {
                            logger.warn("(SMART) Failed to add outgoing channel invitations (" + task.getError() + ")");
                        }
                    });
                }
            }
        }
    }

    /**
     * Each constant is a distinct single bit, so the values can be combined with OR. The private
     * constructor prevents instances.
     */
    public static class BitFlags {
        public static final int BIT0 = 1;
        public static final int BIT1 = 2;
        public static final int BIT2 = 4;

        private BitFlags() {}
    }

	private void removeAccount(Account oldAccount, Function0<kotlin.Unit> removed, Function0<kotlin.Unit> exists) {
		// Captured before the disconnect and session stop, and passed to signOut as the account
		// being signed out.
		final Account old = accounts.getLastAccount();
		boolean removingCurrent = oldAccount.isSameNetwork(getAccount());

		// Check if we're removing the current account
		boolean status = removingCurrent;
		if (removingCurrent) {
			// Every path that starts this operation ends it, either right away below or in the
			// deferred callback.
			connectionState.addForegroundReason(AccountOperation.RemovingAccount);

			// Disconnect from the current network.
			cancelConnection("delete account");

			stopServices();

			// Prepare a pending workflow for this.
			WorkflowAvailability workflow = new WorkflowAvailability(accounts.getLastAccount(), config,
					shifts.get(), new AuthState.AccountSession(getAccount()));

			// Check if we did not finish right away.
			if (!workflow.isRequiresShiftCheck()) {
				// No. Schedule removing the account as soon
				// as we can.
				signOutAsync(() -> {
					clearErrorCode();
					setAccountInternal((Account) null);
					connectionState.removeForegroundReason(AccountOperation.RemovingAccount);
					removeAccountEntries(oldAccount);
					if (removed != null) {
						removed.invoke();
					}
				}, workflow.getWorkflowType());
				// The deferred branch returns here, so removeAccountEntries and the "removed" callback
				// run inside the workflow callback instead of below, and "exists" is never called
				// on this path.
				return;
			}

			// Yes. Do this now.
			signOut(false, old, false, null,
					new WorkflowAvailability(accounts.getLastAccount(), config,
							shifts.get(), workflow.getWorkflowType()));
			clearErrorCode();
			setAccountInternal((Account) null);
			connectionState.removeForegroundReason(AccountOperation.RemovingAccount);
		}

		// If an account was removed, invoke the callback here.
		if (removeAccountEntries(oldAccount) | status /* don't flatten */) {
			// Callback.
			if (removed != null) {
				removed.invoke();
			}
		} else {
			// No removal at all, send a 'not found' callback.
			if (exists != null) {
				exists.invoke();
			}
		}
	}

	private void addUserIfAllowed(User user, ResultCallback callback) {
		// Error code 1 covers a missing user or name, a disabled address book and users that skip
		// authorization; code 3 below means no active session.
		if ((user == null) || ImageUtils.isEmpty(user.getName()) || !addressBookEnabled.getValue() || user.skipsAuthorization()) {
			if (callback != null) {
				callback.onError(1);
			}
			return;
		}

		if (isSessionActive()) {
			NetworkCoreEnvironment env = networkEnvironment.get();

			// Check server capabilities.
			if (env.getLoginServerConnector().getProtocolVersion() > 1) {
				AddContactRequest.createInvite(env, user.getName(), getContactsProvider()
						.getInvitationText(user.getName()))
						.start((Runnable)null);
				return;
			} else {
				SubscribeTask command = new SubscribeTask(env, user);
				command.start(callback == null ? null
						: () -> {
							if (command.isSuccessful()) {
								callback.onSuccess();
								return;
							}
							callback.onError(1);
						});
				return;
			}
		}

		if (callback != null) {
			callback.onError(3);
		}
	}

	private UserContact addContact(String username, boolean force,
								   String message, boolean chatMode, boolean isTrustedConnection, AnalyticsEventWrapper.EventSource pageSource) {
		// Returns null without sending anything when neither connected nor connecting, while
		// signing out, or when the address book is disabled.
		if (!connectionState.isExplicitForeground() && !connectionState.isUserActive()) {
			return null;
		}
		if (connectionState.isAppInForeground()) {
			return null;
		}

		if (!addressBookEnabled.getValue()) {
			return null;
		}

		UserContact contact = new UserContact(username);
		if (!contact.skipsAuthorization()) {
			contact.setAuthorized(force);
		}

		NetworkCoreEnvironment env = networkEnvironment.get();
		LoginServerConnector c = env.getLoginServerConnector();
		if (c.getProtocolVersion() > 1) {
			// On servers above version 1 the contact stays add-pending, and startAddingContact
			// uses that flag to remove it on timeout or failure.
			contact.markAddPending();
		}

		// Notify notification manager about new outgoing contact request.
		notifications.removeContact(username);

		ContactListImpl contacts = getContactsProvider();
		boolean added = contacts.add(contact);
		// A duplicate returns null; the alert is suppressed in chat mode.
		if (!added) {
			if (!chatMode) {
				post(new ErrorMessageEvent(4, null, "Contact is already in the list"));
			}
			return null;
		}

		// Set the profile.
		contact.setProfile(profileManager.getProfile(username, getAccount().getPhone(), 0));

		// Analytics count only non-forced adds that name a source.
		if (!force && pageSource != null) {
			// Set/update user 'add source' stats.
			analyticsController.get().trackEvent(AnalyticsEventWrapper.newContactRequest(pageSource));
		}

		onContactAdded((Contact) contact, (Runnable) null);

		if (c.getProtocolVersion() > 1) {
			startAddingContact(contact, message);
		} else {
			SubscribeTask newCommand = new SubscribeTask(env, contact);
			newCommand.start((Runnable)null);
		}

		// Notify listeners.
		if (!chatMode) {
			post(new ContactEvent(contact));
			recents.refresh();
		}

		setLocale(contact.getName());

		// Add invitations.
		if (!ImageUtils.isEmpty(message)) {
			UserContact contactEntry = contacts.findUser(username);
			// Invitations go only to a contact still unauthorized after the add, which excludes
			// forced adds of contacts that use authorization.
			if ((contactEntry != null) && !contactEntry.isApproved()) {
				// On newer servers the outgoing list collects what addInvitation produces and is
				// sent as one batch; older servers pass null and send nothing here.
				ArrayList<ContactInviteCode> outgoing = null;
				if (c.getProtocolVersion() > 1) {
					outgoing = new ArrayList<>();
				}
				ContactInviteCode invitation = contacts.addInvitation(message, username, outgoing);
				if ((invitation != null) && (c.getProtocolVersion() > 1)) {
					InvitationBatch.outgoingContactInvites(env, Collections.singletonList(invitation), outgoing)
							.start((Runnable)null);
				}
			}
		}

		if (!chatMode) {
			if (!isTrustedConnection) {
				selectContact(contact);
			}

			// Notify listeners.
			post(new ContactListEvent2(true, contact, true, connectionState.isThrottled()));

			// Only older servers get the explicit list-changed notification here.
			if (c.getProtocolVersion() < 2) {
				notifyContactListChanged();
			}
		}
		return contact;
	}

	private void addContactInternal(String name, String message, boolean isChannel, boolean notify, AnalyticsEventWrapper.EventSource source) {
		// A channel goes through the channel add; a user is added unforced, with notify=false
		// taking the quiet (chat mode) path.
		if (isChannel) {
			addChannelImpl(name, true, null, false, false, source);
			return;
		}
		addContact(name, false, message, !notify, false, source);
	}

	public void addContactAsync(Contact contact, Runnable callback) {
		// onContactAdded runs on the worker, and the callback is passed along to it.
		runInBackground(() -> {
			this.onContactAdded(contact, callback);
		});
	}

	private void startAddingContact(BaseContact2 contact, String message) {
		logger.info("(SMART) Starting to add " + contact);
		NetworkCoreEnvironment env = networkEnvironment.get();
		AddContactRequest newCommand;
		if (contact instanceof UserContact) {
			newCommand = AddContactRequest.createInvite(env, contact.getName(), message);
		} else {
			newCommand = AddContactRequest.createChannel(env, contact.getName(),
					((ChannelContact2)contact).getPasswordHash());
		}
		// The network id is captured so the timer and the completion callback ignore results that
		// arrive after a reconnect, when the id has changed.
		String connectionId = getNetworkId();

		// Check after 30 seconds whether we're still waiting on the user add.
		ContactListImpl contacts = getContactsProvider();
		// 30000 ms is the 30 second limit. The timer and the command callback both roll back a
		// contact that is still add-pending; whichever runs second finds it gone or no longer
		// pending and does nothing.
		powerManager.get().startTimer(30000L, lastTime ->
				runInBackground(() -> {
					if (!isSessionActive() || !connectionId.equals(getNetworkId())) {
						return;
					}
					Contact c = contacts.findContact(contact);
					if ((c != null) && c.isAddPending()) {
						// If we're still waiting after the
						// detection interval, log error and
						// remove from the list.
						contacts.remove(c);
						c.setAddConfirmed(false);

						// Notify listeners.
						post(new ContactListEvent2(true, c, true, connectionState.isThrottled()));

						logger.warn("(SMART) Failed to add " + c + " (timeout)");
						upsellTagManager.get().onContactSelected(c);
					}
				}
		), "check async user add");

		// Add command callback to handle completion.
		newCommand.start(commandRunner, () -> {
			// A successful command needs no action here; only a failed add that is still pending
			// is rolled back.
			if (!isSessionActive() || newCommand.isSuccessful() || !connectionId.equals(getNetworkId())) {
				return;
			}

			// If still in progress when callback is running
			// log error and remove from the list.
			Contact c = contacts.findContact(contact);
			if ((c != null) && c.isAddPending()) {
				contacts.remove(c);
				c.setAddConfirmed(false);

				// Notify listeners.
				post(new ContactListEvent2(true, c, true, connectionState.isThrottled()));

				logger.warn("(SMART) Failed to add " + c + " (" + newCommand.getError() + ")");
				upsellTagManager.get().onContactSelected(c);
			}
		});
	}

	private void addContacts(List<String> usernames, AnalyticsEventWrapper.EventSource pageSource) {
		if (!isSessionActive() || !addressBookEnabled.getValue() || (usernames == null))
			return;

		// Update notifications.
		notifications.removeContacts(null, usernames);
		List<Contact> added = new ArrayList<>();
		ContactListImpl contacts = getContactsProvider();
		NetworkCoreEnvironment env = networkEnvironment.get();
		for (int i = 0; i < usernames.size(); i++) {
			String username = usernames.get(i);
			if (ImageUtils.isEmpty(username)) {
				continue;
			}

			// Newer servers add each name through addSingleContact; older ones add locally and
			// send one ChannelSessionState for the whole batch below.
			if (env.getLoginServerConnector().getProtocolVersion() > 1) {
				UserContact contact = addContact(username,
						false, null, false, false, null);
				if (contact != null) {
					added.add(contact);
				}
				continue;
			}

			UserContact contact = new UserContact(username);
			if (!contact.skipsAuthorization()) {
				contact.setAuthorized(false);
			}
			if (contacts.add(contact)) {
				// Immediately set the profile.
				contact.setProfile(profileManager.getProfile(username, getAccount().getPhone(), 0));

				onContactAdded((Contact) contact, (Runnable) null);
				added.add(contact);
				setLocale(contact.getName());
			}
		}

		if (!added.isEmpty()) {
			post(new ContactListEvent3(added));
			// Analytics is tracked once per batch, not per contact.
			analyticsController.get().trackEvent(AnalyticsEventWrapper.newContactRequest(pageSource));
			recents.refresh();
			if (env.getLoginServerConnector().getProtocolVersion() < 2) {
				post(new ContactListEvent2(true, added, true, connectionState.isThrottled()));

				notifyContactListChanged();

				ChannelSessionState command = new ChannelSessionState(env, added);
				command.start((Runnable) null);
			}
		}
	}

	public void sendMessage(String binaryData, String text, boolean start, boolean end) {
		messageEnvironment.get().logVoice(binaryData, text, start, end);
	}

	/**
	 * Returns Unit so it can serve as a Kotlin callback; the changes are applied later on the
	 * worker.
	 */
	private Unit addProfiles(List<? extends Profile> added, List<? extends Profile> removed,
							 boolean needsSorting, String accountUsername) {
		runInBackground(() ->
				updateProfiles(added, removed, needsSorting, accountUsername)
		);
		return Unit.INSTANCE;
	}

	private void handleMessageEvent(boolean commandOrCallId, ProtocolParser parser,
									JSONObject jsonRequest, String key) {
		messageEnvironment.get().handleMessage(commandOrCallId, parser, jsonRequest, key);
	}

	private void updateMessage(String id, String text, boolean fire, boolean last) {
		messageEnvironment.get().logLocation(id, text, fire, last);
	}

	private void handleTunnelCancelAll(Connection connection, ProtocolParser parser) {
		String fromUser = parser.getUserName();
		String signature = parser.getSignature();
		boolean ok = !ImageUtils.isEmpty(fromUser);
		Contact contact = null;
		String result = null;
		if (!ok) {
			logger.warn("Skipping tunnel cancel all (missing username)");
		} else {
			contact = getContactsProvider()
					.findContact(fromUser, 0);
			ok = (contact != null);
			if (!ok) {
				logger.warn("Skipping tunnel cancel all from " + fromUser + " (authorize)");
			} else {
				// Checks run in order: sender present, sender is a known contact, signature
				// present and valid for that contact's public key. Any failure is only logged and
				// no tunnel response is sent.
				if (ImageUtils.isEmpty(signature)) {
					ok = false;
					logger.warn("Skipping tunnel cancel all from " + contact + " (missing signature)");
				} else if (!parser.verify(contact.getPublicKey())) {
					ok = false;
					logger.warn("Skipping tunnel cancel all from " + contact + " (invalid signature)");
				}
				if (ok) {
					messageManager.cancelContact(contact);
					result = ProtocolMessages.successResponse();
				}
			}
		}
		if (ok) {
			sendContactMessage(contact, connection, parser.getReceiverId(), result);
		}
	}

	private void handleTunnelKeepAlive(Connection connection, ProtocolParser parser,
									   JSONObject jsonRequest) {
		String fromUser = parser.getUserName();
		String signature = parser.getSignature();
		boolean ok = !ImageUtils.isEmpty(fromUser);
		Contact contact = null;
		String result = null;
		if (!ok) {
			logger.warn("Skipping tunnel ka (missing username)");
		} else {
			contact = getContactsProvider()
					.findContact(fromUser, 0);
			ok = (contact != null);
			if (!ok) {
				logger.warn("Skipping tunnel ka from " + fromUser + " (authorize)");
			} else {
				if (ImageUtils.isEmpty(signature)) {
					ok = false;
					logger.warn("Skipping tunnel ka from " + contact + " (missing signature)");
				} else if (!parser.verify(contact.getPublicKey())) {
					ok = false;
					logger.warn("Skipping tunnel ka from " + contact + " (invalid signature)");
				}
				if (ok) {
					// optInt gives 0 when "message_id" is missing or not a number.
					int callId = jsonRequest.optInt("message_id");
					if (messageManager.isMessageForContact(contact, callId)) {
						result = ProtocolMessages.successResponse();
					} else {
						// An unmatched keep-alive still gets a response, an error instead of
						// success.
						result = ProtocolMessages.errorResponse("unknown");
					}
				}
			}
		}
		if (ok) {
			sendContactMessage(contact, connection, parser.getReceiverId(), result);
		}
	}

	private void handleActionCommand(boolean commandOrCallId, ProtocolParser parser,
									 JSONObject jsonRequest) {
		String id = parser.getUserName();
		if (ImageUtils.isEmpty(id)) {
			return;
		}
		// Actions run only for a command whose sender verifies. A missing "action" gives an empty
		// string, which matches no case and is ignored like any unknown action.
		if (commandOrCallId && messageEnvironment.get()
				.verifySender(true, parser)) {
			String action = jsonRequest.optString("action");
            switch (action) {
                case "open": // OPEN COMMAND.
                    selectContact(jsonRequest);
                    break;
                case "reconnect": // RECONNECT COMMAND.
                    handleReconnectRequest(jsonRequest);
                    break;
                case "update_push_token": // NOTIFICATION TOKEN UPDATE COMMAND.
                    updatePushRegistration();
                    break;
                case "update_auth_token": // AUTH TOKEN UPDATE COMMAND.
                    handleTokenUpdate(jsonRequest);
                    break;
                case "update_profile": // PROFILE UPDATE COMMAND.
                    applyProfile(jsonRequest);
                    break;
                case "update_feature_flags": // FEATURE FLAGS UPDATE COMMAND.
                    onFeaturesUpdated(jsonRequest);
                    break;
				case "get_log": // Log upload command.
					submitDiagnosticLog(jsonRequest);
					break;
            }
		}
	}

	private void selectContact(JSONObject jsonRequest) {
		String target = jsonRequest.optString("target");
		// Only "talk" is handled; other targets are logged and ignored, and a name that finds no
		// contact does nothing.
		if ("talk".equals(target)) {
			String name = jsonRequest.optString("contact");
			boolean isChannel = jsonRequest.optBoolean("is_channel", false);
			ContactListImpl contacts = getContactsProvider();
			BaseContact2 contact = isChannel ? contacts.findChannel(name) : contacts.findUser(name);
			logger.info("SN asked to select " + (isChannel ? "channel " : "user ") + name);
			if (contact != null) {
				startTalkingAs(contact, null, null, AppSection.PushNotification);
				uiManager.navigateHome(true, false);
				alerter.playContactSelectedAlert();
			}
		} else {
			logger.warn("SN asked to select a contact using an unsupported method (" + target + ")");
		}
	}

	private void applySmartContact(JSONObject jsonContact, long updated) {
		String name = jsonContact.optString("name");
		if (ImageUtils.isEmpty(name)) {
			return;
		}

		boolean isChannel = jsonContact.optBoolean("channel");
		ContactListImpl contacts = getContactsProvider();

		Contact contact =
				isChannel ?
						contacts.findChannel(name) :
						contacts.findUser(name);
		if (contact != null) {
			// Make sure this is in sync. with the server.
			List<String> names = new ArrayList<>(1);
			names.add(name);
			contacts.markSynced(names);

			// Update contact.
			if (contact.setAddConfirmed(true)) {
				// Flush contacts to disk.
				contacts.save();
				this.logger.info("(SMART) Finished adding " + contact + " (" + updated + ")");
			} else {
				this.logger.info("(SMART) Server changed " + contact + " (" + updated + ")");
			}

			// Special properties.
			if (isChannel) {
				if (jsonContact.has("connected")) {
					// A present but null "connected" counts as connected, and a value that is not
					// a boolean falls back to true as well.
					boolean isConnected = true;
					if (!jsonContact.isNull("connected")) {
						isConnected = jsonContact.optBoolean("connected", true);
					}
					if (((ChannelContact2) contact).isEnabled() != isConnected) {
						((ChannelContact2) contact).setEnabled(isConnected);
						contacts.save();
					}
				}
				if (jsonContact.has("passwordonlyhash")) {
					String h = null;
					if (!jsonContact.isNull("passwordonlyhash")) {
						h = jsonContact.optString("passwordonlyhash", "");
					}
					// nonNull on both sides makes a null and an empty hash compare equal, so
					// switching between them does not trigger a save.
					if (!StringUtils.nullToEmpty(h).equals(StringUtils.nullToEmpty(((ChannelContact2) contact).getPasswordHash()))) {
						((ChannelContact2) contact).setPasswordHash(h);
						contacts.save();
					}
				}
			} else if (!contact.skipsAuthorization()) {
				if (jsonContact.has("awaiting_auth")) {
					// A null "awaiting_auth" means authorized, while a present value that is not a
					// boolean counts as awaiting.
					boolean isAwaitingAuth = false;
					if (!jsonContact.isNull("awaiting_auth")) {
						isAwaitingAuth = jsonContact.optBoolean("awaiting_auth", true);
					}
					// The stored flag is "authorized" and the server sends its inverse; the
					// contact is saved only when the two disagree.
					if (contact.isApproved() != !isAwaitingAuth) {
						contact.setAuthorized(!isAwaitingAuth);
						contacts.save();
					}
				}
			}
		} else {
			Contact c = null;
			if (isChannel) {
				ChannelContact2 channel = new ChannelContact2(name);
				if (jsonContact.has("connected")) {
					boolean state = true;
					if (!jsonContact.isNull("connected")) {
						state = jsonContact.optBoolean("connected", true);
					}
					channel.setEnabled(state);
				}
				if (jsonContact.has("passwordonlyhash")) {
					String hash = null;
					if (!jsonContact.isNull("passwordonlyhash")) {
						hash = jsonContact.optString("passwordonlyhash", "");
					}
					channel.setPasswordHash(hash);
				}
				if (contacts.add(channel)) {
					c = channel;
				}
			} else {
				UserContact user = new UserContact(name);
				if (!user.skipsAuthorization()) {
					boolean pending = false;
					if (jsonContact.has("awaiting_auth")) {
						if (!jsonContact.isNull("awaiting_auth")) {
							pending = jsonContact
									.optBoolean("awaiting_auth", true);
						}
					}
					user.setAuthorized(!pending);
				}
				if (contacts.add(user)) {
					c = user;
				}
			}
			if (c != null) {
				this.logger.info("(SMART) Server added " + c + " (" + updated + ")");
				List<String> names = new ArrayList<>(1);
				names.add(name);
				contacts.markSynced(names);
				c.setProfile(profileManager.getProfile(name, getAccount().getPhone(), isChannel ? 1 : 0));
				onContactAdded(c, (Runnable) null);
				recents.refresh();
				if (isChannel) {
					removeIncomingInvite(name);
				} else {
					setLocale(name);
				}

				post(new ContactListEvent2(true, c, true, connectionState.isThrottled()));
			}
		}

		// The update time is recorded whether the contact was found, newly added or rejected by
		// contacts.add; only an empty name skips it.
		contacts.setServerTime(updated);
		if (contacts.hasPendingChanges()) {
			notifyContactListChanged();
		}
	}

	private void rollbackContactUpdate(JSONObject jsonRequest, String requestId) {
		String name = jsonRequest.optString("name");
		JSONObject changes = jsonRequest.optJSONObject("value");
		// Nothing is rolled back without a name and at least one changed property.
		if ((changes == null) || (changes.length() < 1) || name.isEmpty()) {
			return;
		}

		Iterator<String> names = changes.keys();
		String itemKind = jsonRequest.optString("item");
		BaseContact2 contact = null;
		ContactListImpl contactsProvider = getContactsProvider();
		// Only "full_name" is rolled back for users, and only images, ignore_untrusted and
		// allow_text_messages for channels; other keys and item kinds are skipped.
		if (itemKind.equals("user")) {
			BaseContact2 user = contactsProvider.findUser(name);
			if (user != null) {
				while (names.hasNext()) {
					String prop = names.next();
					if ((prop != null)
							&& prop.equalsIgnoreCase("full_name")
							&& user.applyThreeAction(false)) {
						contact = user;
						logger.info("(SMART) Rollback renaming " + user + " (" + requestId + ")");
					}
				}
			}
		} else if (itemKind.equals("channel")) {
			BaseContact2 channel = contactsProvider.findChannel(name);
			if (channel != null) {
				while (names.hasNext()) {
					String prop = names.next();
					if (prop != null) {
						if (prop.equalsIgnoreCase("images")) {
							if (channel
									.applyFourAction(false)) {
								contact = channel;
								logger.info("(SMART) Rollback image flag for " + channel + " (" + requestId + ")");
							}
						} else if (prop.equalsIgnoreCase("ignore_untrusted")) {
							// Unlike the other rollbacks, ignore_untrusted is saved at once.
							if (channel.applySixAction(false)) {
								contact = channel;
								contactsProvider.save();
								logger.info("(SMART) Rollback ignore untrusted for " + channel + " (" + requestId + ")");
							}
						} else if (prop.equalsIgnoreCase("allow_text_messages")) {
							if (channel
									.applyFiveAction(false)) {
								contact = channel;
								logger.info("(SMART) Rollback texts flag for " + channel + " (" + requestId + ")");
							}
						}
					}
				}
			}
		}

		if (contact != null) {
			post(new ContactListEvent2(true, contact, false, connectionState.isThrottled()));
		}

		if (contactsProvider.hasPendingChanges()) {
			notifyContactListChanged();
		}
	}

	private void logRollbackInvitations(JSONObject jsonRequest, String requestId) {
		List added = ChannelInvitation.getChannelNames(jsonRequest.optJSONArray("add"));
		List removed = ChannelInvitation.getChannelNames(jsonRequest.optJSONArray("rem"));
		if (added != null) {
			// A one-element list logs the bare channel name; any other size, including zero, logs
			// the whole list.
			if (added.size() == 1) {
				logger.info("(SMART) Rollback adding an incoming invitation to channel "
									+ (String) added.get(0) + " (" + requestId + ")");
			} else {
				logger.info("(SMART) Rollback adding incoming invitations to channels "
									+ added + " (" + requestId + ")");
			}
		}
		if (removed != null) {
			if (removed.size() == 1) {
				logger.info("(SMART) Rollback removing an incoming invitation to channel "
									+ (String) removed.get(0) + " (" + requestId + ")");
			} else {
				logger.info("(SMART) Rollback removing incoming invitations to channels "
									+ removed + " (" + requestId + ")");
			}
		}
	}

	@Override
	public void onRecentsChanged() {
		runInBackground(() -> {
			recents.refresh();
		});
	}

	private Unit resolvePendingCommands(Contact contact, boolean mayDecline) {
		if (contact == null) {
			return kotlin.Unit.INSTANCE;
		}
		List<ContactRequestEntry> subscribers = null;
		// Find pending commands for this contact.
		synchronized (listeners) {
			// The list is kept in comparator order, so all entries for one contact sit together
			// from the first match. Removing at i shifts the next entry into place, which is why i
			// is never incremented, and the loop stops at the first entry for another name.
			int i = CollectionUtils.lowerBoundIndex(listeners, ContactRequestEntry.getComparator(), contact);
			if (i >= 0) {
				while (i < listeners.size()) {
					ContactRequestEntry entry = listeners.get(i);
					if (contact.matchesName(entry.getContact())) {
						listeners.remove(i);
						// Each entry's timer is stopped as it is taken out, so it cannot fire for
						// a command that is being resolved here.
						powerManager.get().cancelTimer(entry.getTimestamp());
						if (subscribers == null) {
							subscribers = new ArrayList<>();
						}
						subscribers.add(entry);
					} else {
						break;
					}
				}
			}
		}

		// Process them outside of the lock.
		if (subscribers != null) {
			for (ContactRequestEntry entry : subscribers) {
				JSONObject json = entry.getJson();
				Connection connection = entry.getConnection();
				String command = json.optString("command");
				if (mayDecline) {
					logger.info("Resurrecting " + command + " from " + contact);
					handleServerCommand(entry.isOutgoing(),
							connection, entry.getParser(), json, true);
				} else {
					logger.info("Cremating " + command + " from " + contact);
					if (connection != null) {
						connection.closeConnection();
					}
				}
			}
		}

		// Only for channels, when the commands were dropped.
		if (!mayDecline && (contact instanceof Channel)) {
			Channel channel = (Channel)contact;
			if (getAccount().getSettings().isAutoConnect() &&
					(channel.isEnabled() || channel.isPendingConnect())
					&& (networkEnvironment.get()
					.getLoginServerConnector().getProtocolVersion() < 2)) {
				connectChannel(channel);
			}
		}
		return kotlin.Unit.INSTANCE;
	}

    /**
     * Adds a channel through the login server. The listener always receives a non-null contact:
     * when the channel is not in the list, a fresh ChannelContact2 is built just for the failure
     * call. Nothing is sent unless the client is fully signed in and not signing in or out.
     */
    private void addChannel(String name, String channelId, ChannelType type, boolean isListed,
                            boolean isLocked, String password, ChannelOperationEvents listener) {
        ContactListImpl contactList = getContactsProvider();
        ChannelContact2 contact = contactList.findChannel(name);
        if (contact == null) {
            logger.logError("Channel " + name + " is not in the contacts");
            if (listener != null) {
                listener.onChannelStatusChanged(new ChannelContact2(name), 6);
            }
            return;
        }

        if (!connectionState.isExplicitForeground() || connectionState.isAppInForeground() || connectionState.isUserActive()) {
            if (listener != null) {
                listener.onChannelStatusChanged(contact, 5);
            }
            return;
        }

        boolean noPassword = ImageUtils.isNullOrEmpty((CharSequence) password);
        // A password hash is sent only for a listed, locked channel with a non-empty password. In
        // every other case null is sent.
        String hashedPassword = (noPassword || !isListed || !isLocked)
                ? null
                : HashUtils.hashPassword(password);
        Account account = accounts.getLastAccount();
        NetworkCoreEnvironment environment = networkEnvironment.get();
        LoginServerConnector loginServer = environment.getLoginServerConnector();
        int add = loginServer.addChannel(account, name, channelId, type, isListed, isLocked, hashedPassword);
        // -1 means the channel was added
        if (add == -1) {
            post(new BaseEvent(48));
            contact.setChannelId(channelId);
            if (isListed) {
                contact.setLocked(isLocked);
            }
            contact.setChannelType(type);
            post(new ContactListEvent2(true, contact, false, connectionState.isThrottled()));
            // Servers of version 2 and up get the password hash as a separate edit. With older
            // servers, the enabled, locked and password flags are applied locally and the list is
            // saved here.
            if (loginServer.getProtocolVersion() > 1) {
                if (!noPassword) {
                    EditBuddyList.channelPasswordHash(environment, contact, hashedPassword).start((Runnable) null);
                }
            } else {
                contact.setEnabled(true);
                if (isLocked) {
                    if (!noPassword) {
                        contact.setPasswordHash(hashedPassword);
                        contact.setPasswordRejected(false);
                    }
                } else {
                    contact.setPasswordHash(null);
                    contact.setPasswordRejected(false);
                }
                contactList.save();
                notifyContactListChanged();
            }
            if (listener != null) {
                listener.onChannelUpdated(contact);
            }
        } else if (listener != null) {
            listener.onChannelStatusChanged(contact, add);
        }
    }

    private void setContactFlag(Contact contact, boolean oftenUsed) {
        if (!isContactManagerReady() && (canUseContacts() || alwaysShowContacts())) {
            Contact c = getContactsProvider().findContact(contact);
            if (c != null) {
                String contactName = c.getName();
                if (!ImageUtils.isNullOrEmpty((CharSequence) contactName)) {
                    accounts.getLastAccount().getSettings().setOftenUsed(contactName, c.getType(), oftenUsed);
                }
                if (c.setOftenUsed(oftenUsed)) {
                    messageManager.onContactChanged(c);
                    post(new ContactListEvent2(true, c, false, connectionState.isThrottled()));
                }
            }
        }
    }

    private void logChannelAnalytics(boolean connect, Channel channel) {
        analyticsController.get().trackChannelConnection(connect, channel.getAnalyticsType(), channel.getSubscriberCount());
    }

    /**
     * Does nothing without an active session or with an empty id. Flags left over from an earlier
     * connect, such as rejected password, kick and error, are cleared first.
     */
    public void connectChannel(String id, String password, boolean silent, boolean log) {
        if (!isSessionActive() || ImageUtils.isNullOrEmpty((CharSequence) id)) {
            return;
        }
        ContactListImpl contactList = getContactsProvider();
        ChannelContact2 contact = contactList.findChannel(id);
        if (contact != null) {
            if (log) {
                logChannelAnalytics(true, contact);
            }
            contact.setPasswordRejected(false);
            contact.setSubscribed(true);
            contact.setTemporarilyDisconnected(false);
            contact.setKicked(false);
            contact.setError(0);
            NetworkCoreEnvironment environment = networkEnvironment.get();
            LoginServerConnector loginServer = environment.getLoginServerConnector();
            // Adhoc channels and servers of version 2 and up connect by request. Older servers use
            // a local SubscribeTask, followed by the history download and save below.
            if ((contact instanceof AdhocContact) || (loginServer.getProtocolVersion() > 1)) {
                contact.setStatus(6);
                notifyContactUpdated(contact);
                String s = getNetworkId();
                ChannelConnectRequest request = new ChannelConnectRequest(environment, contact.getName(), password, false);
                request.start(commandRunner, () -> {
                    if (isSessionActive() && s.equals(getNetworkId())) {
                        ChannelContact2 c = contactList.findChannel(id);
                        if (c != null && !request.isSuccessful()) {
                            logger.logError("Failed to connect to " + c + " (" + request.getError() + ")");
                        }
                    }
                    // The status goes back to 0 only if it is still 6. A status set while the
                    // request was running is kept. This check runs even when the session has
                    // changed.
                    if (contact.getStatus() == 6) {
                        contact.setStatus(0);
                        post(new ContactListEvent2(true, contact, false, connectionState.isThrottled()));
                    }
                });
                return;
            }
            // The value passed in is stored as the hash exactly as given; no hashing happens on
            // this path.
            if (password != null) {
                contact.setPasswordHash(password);
            }
            contact.setEnabled(true);
            new SubscribeTask(environment, contact, 0).start(() -> {
                if (contact.matchesName(emergency.getActiveChannel())) {
                    emergency.refresh();
                }
            });

            // History is downloaded only for non-silent connects. It uses the start and end of the
            // first stored entry whose name matches the channel.
            if (this.sessionActive && !silent) {
                accounts.getLastAccount().getSettings().setChannelConnected(id, true);
                Optional<AccountSyncState> first = accounts.getLastAccount().getSettings().getChannels().stream()
                        .filter(entry -> contact.hasName(entry.getAccountName()))
                        .findFirst();
                if (first.isPresent()) {
                    AccountSyncState p = new AccountSyncState(contact.getName(), true, first.get().getLastHistoryTimestamp(), first.get().getMissingHistoryTimestamp());
                    channelHistoryDownload.get().invoke(Collections.singletonList(p), false);
                }
            }

            contactList.save();
        }
    }

    /**
     * With servers of version 2 and up, requestRename marks the contact as pending. A 30000 ms timer
     * and the request's failure callback both clear that flag. Each checks isPendingStateThree first, so
     * only the first one to run posts the event and logs. Older servers rename locally and save at
     * once.
     */
    private void renameContact(String id, String newName, EditBuddyList subTask, Function1<String, BaseContact2> contactGetter) {
        if (this.sessionActive || !isSessionActive()) {
            return;
        }
        BaseContact2 contact = contactGetter.invoke(id);
        if (contact == null) {
            return;
        }
        if (networkEnvironment.get().getLoginServerConnector().getProtocolVersion() > 1) {
            if (contact.requestRename(newName)) {
                logger.logInfo("(SMART) Starting to rename " + contact);
                String netId = getNetworkId();
                powerManager.get().startTimer(30000L, evt -> runInBackground(() -> {
                    if (isSessionActive() && netId.equals(getNetworkId())) {
                        BaseContact2 c = contactGetter.invoke(id);
                        if (c != null && c.isPendingStateThree()) {
                            c.applyThreeAction(false);
                            post(new ContactListEvent2(true, c, false, connectionState.isThrottled()));
                            logger.logError("(SMART) Failed to rename " + c + " (timeout)");
                        }
                    }
                }), "check async user delete");
                subTask.start(commandRunner, () -> {
                    if (!isSessionActive() || subTask.isSuccessful() || !netId.equals(getNetworkId())) {
                        return;
                    }
                    BaseContact2 c = contactGetter.invoke(id);
                    if (c != null && c.isPendingStateThree()) {
                        c.applyThreeAction(false);
                        post(new ContactListEvent2(true, c, false, connectionState.isThrottled()));
                        logger.logError("(SMART) Failed to rename " + c + " (" + subTask.getError() + ")");
                    }
                });
            }
        } else {
            contact.setConversationName(newName);
            getContactsProvider().save();
        }
        // This event is posted on every path past the lookup, even when requestRename returned
        // false.
        post(new ContactListEvent2(true, contact, false, connectionState.isThrottled()));
        recents.refresh();
    }

    private void setChannelImages(Channel ch, boolean enable) {
        if (this.sessionActive || !isSessionActive()) {
            return;
        }
        ContactListImpl contactList = getContactsProvider();
        ChannelContact2 contact = contactList.findChannel(ch.getName());
        if (contact == null) {
            return;
        }
        Logger log = this.logger;
        NetworkCoreEnvironment env = networkEnvironment.get();
        if (env.getLoginServerConnector().getProtocolVersion() > 1) {
            // A false result means no request, timer or event is started.
            if (!contact.requestFlagV(enable)) {
                return;
            }
            EditBuddyList subTask = EditBuddyList.channelImages(env, contact, enable);
            String s = getNetworkId();
            powerManager.get().startTimer(30000L, evt ->
                    runInBackground(() -> {
                        if (isSessionActive() && s.equals(getNetworkId())) {
                            BaseContact2 c = contactList.findChannel(ch.getName());
                            if (c == null || !c.isPendingStateFour()) {
                                return;
                            }
                            c.applyFourAction(false);
                            post(new ContactListEvent2(true, c, false, connectionState.isThrottled()));
                            logger.logError("(SMART) Failed to change images flag for " + c + " (timeout)");
                        }
                    }
            ), "check async enable images");
            log.logInfo("(SMART) Starting to change images flag for " + contact);
            subTask.start(commandRunner, () -> {
                if (isSessionActive() && !subTask.isSuccessful() && s.equals(getNetworkId())) {
                    BaseContact2 c = contactList.findChannel(ch.getName());
                    if (c == null || !c.isPendingStateFour()) {
                        return;
                    }
                    c.applyFourAction(false);
                    post(new ContactListEvent2(true, c, false, connectionState.isThrottled()));
                    logger.logError("(SMART) Failed to change images flag for " + c + " (" + subTask.getError() + ")");
                }
            });
        } else {
            contact.setImagesAllowed(enable);
            post(new ContactListEvent2(true, contact, false, connectionState.isThrottled()));
            contactList.save();
            notifyContactListChanged();
        }
    }

    // The update may be async
    private void setChannelValue(Channel ch, int value, Function1<Boolean, Unit> callback) {
        ContactListImpl contactList = getContactsProvider();
        ChannelContact2 contact = contactList.findChannel(ch.getName());
        if (contact == null) {
            if (callback != null) {
                callback.invoke(false);
            }
            return;
        }
        NetworkCoreEnvironment env = networkEnvironment.get();
        SetChannelAlertRequest cmd = new SetChannelAlertRequest(env, contact, value);
        cmd.start(null, () -> {
            if (cmd.isSuccessful()) {
                ChannelContact2 c = contactList.findChannel(ch.getName());
                if (c != null) {
                    c.setAlertMode(value);
                    if (callback != null) {
                        callback.invoke(true);
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.invoke(false);
            }
        });
    }

    public boolean startTalking(Contact contact, AppSection initialSection) {
        return startTalkingAs(contact, null, null, initialSection);
    }

    /**
     * A null name and user fall back to the defaults used by selectContact.
     */
    public boolean startTalkingAs(Contact contact, String name, ChannelUser user, AppSection initialSection) {
        return startTalkingFrom(contact, name, user, initialSection, ScreenType.TalkScreen);
    }

    public boolean startTalkingFrom(Contact contact, String name, ChannelUser user, AppSection initialSection, ScreenType initialScreen) {
        return selectContact(contact, name, user, initialSection, initialScreen);
    }

    /**
     * Reports true when either the last activity time or the network id differs from the captured
     * values. Callers use this to tell whether a snapshot is stale.
     */
    private boolean hasChanged(long lastSeen, String netId) {
        return lastSeen != getLastInteractionTime() || !getNetworkId().equals(netId);
    }

    /**
     * Runs in the background. comments may be shorter than ids, and missing entries become null.
     * List events are posted once per batch, and only if at least one contact was subscribed.
     */
    public void addInvitations(List<String> ids, List<String> comments) {
        runInBackground(() -> {
            ArrayList<Contact> contacts = new ArrayList<Contact>();
            for (int i = 0; i < ids.size(); ++i) {
                String comment = (comments.size() > i) ? comments.get(i) : null;
                ChannelContact2 contact = subscribeContact(ids.get(i), comment, false, true, AnalyticsEventWrapper.EventSource.INVITATION);
                if (contact != null) {
                    contacts.add(contact);
                }
            }
            if (!contacts.isEmpty()) {
                post(new ContactListEvent(contacts));
                post(new ContactListEvent2(true, contacts, true, connectionState.isThrottled()));
                recents.refresh();
                // Only servers older than version 2 need the explicit contact list change
                // notification.
                if (networkEnvironment.get().getLoginServerConnector().getProtocolVersion() < 2) {
                    notifyContactListChanged();
                }
            }
        });
    }

    public void startInvitationWithAddresses(String errorMessage, String[] addresses) {
        invitations.addContactCode(errorMessage);
        invitations.addChannelHashes(addresses);
        invitations.flushPending(invitationHandler = new ClientInvitationHandler(this, signInManager.get(), accounts));
    }

    public void startInvitation(String inviteLink) {
        invitations.addChannelName(inviteLink);
        invitations.flushPending(invitationHandler = new ClientInvitationHandler(this, signInManager.get(), accounts));
    }

    // <Parse commands>

    private void handleCommands(boolean personal, Connection connection, ProtocolParser parser, JSONObject s, boolean hasKey) {
        JSONArray commands = s.optJSONArray("commands");
        if (commands == null) {
            return;
        }
        // Entries that are not JSON objects are skipped, and the rest are dispatched in array
        // order.
        for (int i = 0; i < commands.length(); i++) {
            JSONObject command = commands.optJSONObject(i);
            if (command != null) {
                handleServerCommand(personal, connection, parser, command, hasKey);
            }
        }
    }

    // </Parse commands>

    @Override
    public void onRecentChanged(Recent r, byte[] imageBytes, boolean offlineImage, String newName) {
        post(new RecentImageEvent(r, imageBytes, offlineImage, newName));
    }

    @Override
    public void onRecentRemoved(Recent r) {
        EventUtils.postEvent(55, this);
    }

    @Override
    public void onRecentSelected(Recent r) {
        if (r != null) {
            Contact contact = r.getContact();
            if (contact != null) {
                contactManager2.get().openContact(contact);
            }
        }
    }

    /**
     * Queues a command that cannot be handled yet because a key is missing. It returns false,
     * queuing nothing, when the sorted queue already holds an equal entry by
     * ContactRequestEntry.getComparator(), so duplicates never get a second timer. A queued entry
     * lives for at most 10000 ms; after that its connection is closed.
     */
    private boolean queueMummifiedCommand(String cmd, Contact contact, boolean personal, Connection connection, ProtocolParser parser, JSONObject command) {
        // Hold the command back until it is taken out of the queue or the timeout fires.
        ContactRequestEntry entry = new ContactRequestEntry(contact, personal, connection, parser, command);
        // The listeners list is always read and changed under its own lock, both here and in the
        // timer callback, because the timer runs on another thread.
        synchronized (listeners) {
            if (!CollectionUtils.addSorted(ContactRequestEntry.getComparator(), listeners, entry)) {
                // A similar entry is already in the queue.
                return false;
            }
        }
        logger.logInfo("Mummifying " + cmd + " for " + contact + " (missing key)");
        entry.setTimestamp(powerManager.get().startTimer(10000L, evt -> {
            synchronized (listeners) {
                // removeSorted returns null when the entry has already left the queue. In that
                // case the timer does nothing, so the connection is closed only for entries that
                // actually timed out.
                if (CollectionUtils.removeSorted(ContactRequestEntry.getComparator(), listeners, entry) == null) {
                    // The entry has already been taken out of the queue.
                    return;
                }
            }
            logger.logError("Removing mummified " + cmd + " for " + entry.getContact() + " (timeout)");
            Connection c = entry.getConnection();
            if (c != null) {
                c.closeConnection();
            }
        }, "mummified command " + cmd));
        return true;
    }

    private Unit handleAutoDisconnect(Boolean active) {
        // Only an explicit FALSE stops auto-disconnect. TRUE leaves it as it is.
        if (active.equals(Boolean.FALSE)) {
            channelAutoDisconnect.cancel();
        }
        return Unit.INSTANCE;
    }

    private void setChannelRole(Channel channel, String id, ContactRole role) {
        // The cached permissions are updated only when this channel is the selected one.
        if (channel.matchesName(channelPermissions.getContact())) {
            channelPermissions.addToUser(id, role);
        }
        messageManager.setContactRole(channel, id, role);
        channel.addUserRole(id, role);
    }

    private void enqueueContactUpdate(Contact contact, Runnable then) {
        boolean schedule;
        synchronized (pendingContacts) {
            // A run is scheduled only when the queue was empty before this insert. Later inserts
            // within the 100 ms window join the same batch instead of scheduling another
            // processPendingContacts.
            schedule = pendingContacts.isEmpty();
            boolean changed = CollectionUtils.addSorted(ContactListImpl.getComparator(), pendingContacts, contact);
            if (then != null) {
                deferredActions.add(then);
            }
            // Nothing is scheduled while signing out. The contact and any action still stay
            // queued.
            if (!connectionState.isAppInForeground() && schedule && changed) {
                commandRunner.postDelayed(this::flushPendingCalls, 100);
            }
        }
    }

    private void enqueueContactsUpdate(List<Contact> contacts, Runnable then) {
        // An empty list schedules nothing, and the follow-up action runs at once on the caller's
        // thread.
        if (contacts.isEmpty()) {
            if (then != null) {
                then.run();
            }
            return;
        }
        boolean schedule;
        synchronized (pendingContacts) {
            schedule = pendingContacts.isEmpty();
            boolean changed = false;
            for (Contact c : contacts) {
                changed |= CollectionUtils.addSorted(ContactListImpl.getComparator(), pendingContacts, c);
            }
            // In this batch form, the follow-up action is queued only if at least one contact was
            // newly inserted. The single-contact form queues it in every case.
            if (changed && then != null) {
                deferredActions.add(then);
            }
            if (!connectionState.isAppInForeground() && schedule && changed) {
                commandRunner.postDelayed(this::flushPendingCalls, 100);
            }
        }
    }

    /**
     * Sends delivery notifications for a new history item together with whatever other pending
     * items collectPending adds to the same list. Items that cannot be sent now are queued on
     * their contact instead. flushLoginManager runs either after the receipt request completes in
     * the same session, or at once when nothing was added to the request.
     */
    private void notifyHistoryItem(BaseHistoryItem item) {
        // The history object is captured so the receipt callback can ignore results that arrive
        // after this.history has been replaced.
        final History history = this.history;
        if (history == null || item == null) {
            return;
        }
        ArrayList<HistoryItem> items = new ArrayList<>();
        items.add(item);
        history.collectMatchingItems(300000L, 50, items, autoConnect.getValue(), true, true, true, true);
        final String netId = getNetworkId();
        final ContactListImpl contacts = getContactsProvider();
        ReceiptRequest req = new ReceiptRequest(networkEnvironment.get(), (receipt, contact, data, error) ->
                runInBackground(() -> {
                    if (data == null || history != this.history || !netId.equals(getNetworkId())) {
                        return;
                    }
                    int type = data.getType();
                    String text = data.getId();
                    // For type 8 items, the log shows the contact id rather than the message id.
                    // The loop below uses the same rule.
                    String from = (type == 8) ? data.getContactName() : text;
                    Contact found = contacts.findContact(contact);
                    if (found == null || !found.isValid()) {
                        logDeliveryStatus(data.getType(), from, "failed (contact not found)", true, true);
                        long ts = ServerClock.getLocalTime();
                        recents.updateStatus(contact, text, 1, ts);
                        history.tryUpdateStatus(data, 1, ts);
                        return;
                    }
                    if (receipt) {
                        logDeliveryStatus(data.getType(), from, "notified", true, false);
                        long ts = ServerClock.getLocalTime();
                        recents.updateStatus(found, text, 3, ts);
                        history.tryUpdateStatus(data, 3, ts);
                        return;
                    }
                    logDeliveryStatus(data.getType(), from, "failed to notify", true, true);
                    // An "inbox full" error does not mark the message as failed; the contact is
                    // told instead. While the session is active, such a message is queued again,
                    // as is any failure on a contact with queueing enabled.
                    boolean fullInbox = StringUtils.nullToEmpty(error).equals("inbox full");
                    if (!fullInbox) {
                        recents.updateRetryState(found, text, isSessionActive());
                        history.updateItemRetryDelayed(data, isSessionActive(), true);
                    } else {
                        found.onInboxFull();
                    }
                    if (isSessionActive() && (fullInbox || found.isQueueingEnabled())) {
                        // Keep the message queued on the contact
                        found.queueItem(data);
                    }
                })
        );
        for (int i = 0; i < items.size(); i++) {
            BaseHistoryItem o = (BaseHistoryItem) items.get(i);
            String fromId = o.getContactName();
            String text = o.getId();
            BaseContact2 contact = (BaseContact2) o.resolveContact(contacts);
            int type = o.getType();
            String displayText = (type == 8) ? fromId : text;
            if (contact == null || !contact.isValid()) {
                logDeliveryStatus(type, displayText, "failed (contact not found)", true, true);
                long ts = ServerClock.getLocalTime();
                recents.updateStatus(recents.findContactByHistoryItem(o), o.getId(), 1, ts);
                history.tryUpdateStatus(o, 1, ts);
                continue;
            }
            if (ImageUtils.isNullOrEmpty((CharSequence) fromId) || ImageUtils.isNullOrEmpty((CharSequence) text)) {
                logDeliveryStatus(type, displayText, "failed (missing an id)", true, true);
                long ts = ServerClock.getLocalTime();
                recents.updateStatus(contact, text, 1, ts);
                history.tryUpdateStatus(o, 1, ts);
            } else if (type == 1 && contact.isLocal() && !contact.isSynced()) {
                long ts = ServerClock.getLocalTime();
                recents.updateStatus(contact, text, 3, ts);
                history.tryUpdateStatus(o, 3, ts);
            } else if (contact.getStatus() == 1 && !contact.isAlwaysReachable()) {
                contact.queueItem(o);
            } else if (req.enqueueReceipt(o, contact, type, 1, fromId, ServerClock.getLocalTime(), true)) {
                logDeliveryStatus(type, displayText, "notifying", true, false);
            } else {
                contact.queueItem(o);
            }
        }
        // When the request is started, flushLoginManager runs only if neither the history nor the
        // network id changed while it was in flight.
        if (req.getCount() > 0) {
            req.start(commandRunner, () -> {
                if (history == this.history && netId.equals(getNetworkId())) {
                    flushLoginManager();
                }
            });
            return;
        }
        flushLoginManager();
    }

    /**
     * Routes one history item to the sender or the incoming handler for its type. Each path that
     * stops early either flushes so the next item is handled, or leaves the item to be retried.
     */
    private void processHistoryItem(final HistoryItem item) {
        // History is read once into a local so every callback below compares against the instance
        // that was current when processing began.
        final History activeHistory = history;
        if (activeHistory == null) {
            return;
        }
        final NetworkCoreEnvironment netEnv = networkEnvironment.get();
        MessageEnvironment messageEnv = netEnv.getMessageEnvironment();
        // With the session inactive the item is only marked unsent; no flush follows.
        if (!isSessionActive()) {
            activeHistory.updateItemRetryDelayed(item, false, true);
            return;
        }
        // Unread items are not processed here; the flush moves on to the next item.
        if (!item.isRead()) {
            flushLoginManager();
            return;
        }
        final ContactListImpl contacts = getContactsProvider();
        if (item instanceof PictureHistoryItem) {
            // Outgoing and incoming images are processed only while autoConnect is set; otherwise
            // the item is skipped.
            if (!autoConnect.getValue()) {
                flushLoginManager();
                return;
            }
            final PictureHistoryItem picture = (PictureHistoryItem) item;
            final BaseContact2 entry = (BaseContact2) (picture.resolveContact(contacts));
            final String reviewer = picture.getImageId();
            // A contact that is gone or no longer in the list ends the item with status 1 in both
            // recents and history.
            if (entry == null || !entry.isInList()) {
                sendContactMessage(reviewer, "failed (contact not found)", true, true);
                final long dateTime = ServerClock.getLocalTime();
                this.recents.updateStatus(this.recents.findContactByHistoryItem(picture), picture.getId(), 1, dateTime);
                activeHistory.tryUpdateStatus(picture, 1, dateTime);
                this.flushLoginManager();
                return;
            }
            if (!picture.isIncoming()) {
                final int uploadStage = picture.getUploadStage();
                // At upload stage 1 the image sender takes over the whole retry.
                if (uploadStage == 1) {
                    // A contact with status 1 that does not support images keeps the item queued
                    // until it can take it.
                    if (entry.getStatus() == 1 && !entry.supportsImages()) {
                        entry.queueItem(picture);
                        this.flushLoginManager();
                        return;
                    }
                    new ImageMessageSender(messageEnv).retryImage(entry, picture);
                    return;
                }
                final String[] addresses = picture.getServerAddresses();
                // The small image goes first unless it is already on the server
                boolean downloadSmall;
                // The large image is sent only when the item already has server addresses and is
                // at upload stage 2. Stage 2 with null or empty addresses still starts with the
                // small one.
                if (addresses != null && addresses.length != 0 && uploadStage == 2) {
                    downloadSmall = false;
                }
                else {
                    downloadSmall = true;
                }
                this.sendContactMessage(reviewer, downloadSmall ? "reading small from disk" : "reading large from disk", true, false);
                // The session key is captured so that callbacks arriving after a relogin can be
                // recognised and ignored.
                final String sessionKey = this.getSessionKey();
                final boolean smallFinal = downloadSmall;
                activeHistory.loadImage(picture, new NoOpHistoryImageEvents() {
                    @Override
                    public void onImageDataReceived(final String towner, final byte[] data, final boolean movieData, final String extension) {
                        // The history instance and the session key are captured when the load
                        // starts; if either has changed by the time data arrives, the result
                        // belongs to an earlier session and is dropped without touching recents or
                        // history.
                        if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                            return;
                        }
                        Contact newContact = contacts.findContact(entry);
                        if (newContact == null || !newContact.isInList()) {
                            sendContactMessage(reviewer, "failed (contact not found)", true, true);
                            long now2 = ServerClock.getLocalTime();
                            recents.updateStatus(recents.findContactByHistoryItem(picture), picture.getId(), 1, now2);
                            activeHistory.tryUpdateStatus(picture, 1, now2);
                            flushLoginManager();
                            return;
                        }
                        if (!isSessionActive()) {
                            recents.retrySend(entry, picture.getId(), false, -1);
                            activeHistory.tryUpdateItemRetry(picture, false, -1, true);
                            return;
                        }
                        sendContactMessage(reviewer, smallFinal ? "read small, uploading small" : "read large, uploading large", true, false);
                        // The small upload passes no addresses and uses the towner value from the
                        // callback; the large upload reuses the addresses and image id the small
                        // upload stored on the item.
                        final ImageUploadCommand uploadCommand = smallFinal ?
                                new ImageUploadCommand(netEnv, data, picture.getMimeType(), null, towner) :
                                new ImageUploadCommand(netEnv, data, picture.getMimeType(), addresses, picture.getImageId());
                        uploadCommand.start(commandRunner, new Runnable() {
                            @Override
                            public void run() {
                                // The upload finishes asynchronously, so the history and session
                                // checks are repeated here rather than relying on the ones made
                                // when the data arrived.
                                if (activeHistory != history) {
                                    return;
                                }
                                if (!sessionKey.equals(getSessionKey())) {
                                    return;
                                }
                                Contact newContact = contacts.findContact(entry);
                                if (newContact == null || !newContact.isInList()) {
                                    sendContactMessage(reviewer, "failed (contact not found)", true, true);
                                    final long now2 = ServerClock.getLocalTime();
                                    recents.updateStatus(recents.findContactByHistoryItem(picture), picture.getId(), 1, now2);
                                    activeHistory.tryUpdateStatus(picture, 1, now2);
                                    flushLoginManager();
                                    return;
                                }
                                if (uploadCommand.isSuccessful()) {
                                    sendContactMessage(reviewer, smallFinal ? "uploaded small" : "uploaded large", true, false);
                                    String[] newAddresses;
                                    if (smallFinal) {
                                        newAddresses = uploadCommand.getServerAddresses();
                                    }
                                    else {
                                        newAddresses = picture.getServerAddresses();
                                    }
                                    String xback;
                                    if (smallFinal) {
                                        xback = uploadCommand.getUploadUrl();
                                    }
                                    else {
                                        xback = picture.getImageId();
                                    }
                                    // The status written after a successful upload depends on
                                    // which part went up: 2 after the small image, 1 after the
                                    // large one.
                                    recents.addFileMessageWithStatus(entry, picture.getId(), newAddresses, xback, picture.getMimeType(), smallFinal ? 2 : 1, 0);
                                    activeHistory.updateServerAddressesStatus(picture, newAddresses, xback, picture.getMimeType(), smallFinal ? 2 : 1, 0);
                                    // Processing runs again on the same item, so the next step is
                                    // chosen from the addresses and status just written. Without
                                    // this call the second upload would wait for the next flush.
                                    processHistoryItem((HistoryItem) picture);
                                }
                                else {
                                    final String errorMessage = uploadCommand.getError();
                                    sendContactMessage(reviewer, smallFinal ? ("failed to upload small (" + errorMessage + ")") : ("failed to upload large (" + errorMessage + ")"), true, true);
                                    // "bad id" on the large upload resets the item's upload stage to 0
                                    // and keeps its existing status, so the retry below starts
                                    // from the stored addresses and id.
                                    if ("bad id".equals(errorMessage) && !smallFinal) {
                                        recents.addFileMessageWithStatus(entry, picture.getId(), picture.getServerAddresses(), picture.getImageId(), picture.getMimeType(), 0, picture.getStatus());
                                        activeHistory.updateServerAddressesStatus(picture, picture.getServerAddresses(), picture.getImageId(), picture.getMimeType(), 0, picture.getStatus());
                                    }
                                    recents.retrySend(entry, picture.getId(), isSessionActive(), -1);
                                    activeHistory.tryUpdateItemRetry(picture, isSessionActive(), -1, true);
                                    flushLoginManager();
                                }
                            }
                        });
                    }

                    @Override
                    public void onImageStateChanged(final String towner, final boolean error) {
                        if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                            return;
                        }
                        CoreClient.this.runInBackground(() -> {
                            // The state may change between posting and running, so the same checks
                            // are repeated inside the background task.
                            if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                                return;
                            }
                            sendContactMessage(reviewer, smallFinal ? "failed to read small from disk" : "failed to read large from disk", true, true);
                            final long dateTime = ServerClock.getLocalTime();
                            recents.updateStatus(entry, picture.getId(), 5, dateTime);
                            activeHistory.tryUpdateStatus(picture, 5, dateTime);
                            flushLoginManager();
                        });
                    }
                }, !smallFinal, false);
                return;
            }
            final String[] addresses = picture.getServerAddresses();
            // An incoming image with no image id or no server addresses cannot be fetched and ends
            // with status 1.
            if (StringUtils.isNullOrEmpty(reviewer) || addresses == null) {
                this.sendContactMessage(reviewer, "failed (missing an id)", true, true);
                final long dateTime2 = ServerClock.getLocalTime();
                this.recents.updateStatus(entry, picture.getId(), 1, dateTime2);
                activeHistory.tryUpdateStatus(picture, 1, dateTime2);
                this.flushLoginManager();
                return;
            }
            final int uploadStage = picture.getUploadStage();
            // Any stage other than 1 is loaded through the image loader, asking for the small
            // image unless the stage is 2.
            if (uploadStage != 1) {
                this.loadMessageImage(entry, picture, uploadStage != 2);
                return;
            }
            this.notifyHistoryItem(picture);
        }
        else if (item instanceof ContactHistoryItem2) {
            final ContactHistoryItem2 callAlert = (ContactHistoryItem2) item;
            if (!callAlert.isIncoming()) {
                final BaseContact2 entry2 = (BaseContact2) (callAlert.resolveContact(contacts));
                // Call alerts are resent only to users (channels take channel alerts); anything
                // else or a missing contact ends the item with status 1.
                if (!(entry2 instanceof UserContact) || !entry2.isInList()) {
                    this.sendMessage(callAlert.getId(), "failed (contact not found)", true, true);
                    final long dateTime3 = ServerClock.getLocalTime();
                    this.recents.updateStatus(this.recents.findContactByHistoryItem(callAlert), callAlert.getId(), 1, dateTime3);
                    activeHistory.tryUpdateStatus(callAlert, 1, dateTime3);
                    this.flushLoginManager();
                    return;
                }
                if (entry2.getStatus() == 1 && !entry2.supportsCallAlerts()) {
                    entry2.queueItem(callAlert);
                    this.flushLoginManager();
                    return;
                }
                final CallAlertSender handler = new CallAlertSender(messageEnv);
                handler.resendCallAlert((UserContact) entry2, callAlert, null, null, 0L, null, null);
                return;
            }
            else {
                this.notifyHistoryItem(callAlert);
            }
        }
        else if (item instanceof NoticeHistoryItem) {
            this.notifyHistoryItem((NoticeHistoryItem) item);
        }
        else if (item instanceof AudioHistoryItem) {
            final AudioHistoryItem audioItem = (AudioHistoryItem) item;
            final BaseContact2 audioContact = (BaseContact2) (audioItem.resolveContact(contacts));
            if (audioContact == null || !audioContact.isInList()) {
                this.relayMessage(item.getId(), "failed (contact not found)", true, true);
                final long dateTime4 = ServerClock.getLocalTime();
                this.recents.updateStatus(this.recents.findContactByHistoryItem(audioItem), audioItem.getId(), 1, dateTime4);
                activeHistory.tryUpdateStatus(audioItem, 1, dateTime4);
                this.flushLoginManager();
                return;
            }
            if (audioContact.getStatus() == 1 && !audioContact.supportsAudioMessages()) {
                audioContact.queueItem(audioItem);
                this.flushLoginManager();
                return;
            }
            this.sendAudioHistoryItem(audioContact, audioItem);
        }
        else if (item instanceof LocationHistoryItem) {
            // Locations are processed only while adhocsEnabled is set.
            if (!adhocsEnabled.getValue()) {
                this.flushLoginManager();
                return;
            }
            final LocationHistoryItem location = (LocationHistoryItem) item;
            if (!location.isIncoming()) {
                final BaseContact2 entry3 = (BaseContact2) (location.resolveContact(contacts));
                if (entry3 == null || !entry3.isInList()) {
                    this.sendMessage(location.getId(), "failed (contact not found)", true, true);
                    final long dateTime5 = ServerClock.getLocalTime();
                    this.recents.updateStatus(this.recents.findContactByHistoryItem(location), location.getId(), 1, dateTime5);
                    activeHistory.tryUpdateStatus(location, 1, dateTime5);
                    this.flushLoginManager();
                    return;
                }
                if (entry3.getStatus() == 1 && !entry3.supportsLocations()) {
                    entry3.queueItem(location);
                    this.flushLoginManager();
                    return;
                }
                new LocationMessenger(messageEnv, analyticsController.get()).resendLocation(entry3, location);
            }
            else {
                this.notifyHistoryItem(location);
            }
        }
        else if (item instanceof TextHistoryItem) {
            // Texts are processed only while channelsEnabled is set.
            if (!channelsEnabled.getValue()) {
                this.flushLoginManager();
                return;
            }
            final TextHistoryItem text = (TextHistoryItem) item;
            if (!text.isIncoming()) {
                final BaseContact2 entry4 = (BaseContact2) (text.resolveContact(contacts));
                // Texts are resent only to users; a channel or a missing contact ends the item
                // with status 1.
                if (!(entry4 instanceof User) || !entry4.isInList()) {
                    this.relayMessage(text.getId(), "failed (contact not found)", true, true);
                    final long dateTime6 = ServerClock.getLocalTime();
                    this.recents.updateStatus(this.recents.findContactByHistoryItem(text), text.getId(), 1, dateTime6);
                    activeHistory.tryUpdateStatus(text, 1, dateTime6);
                    this.flushLoginManager();
                    return;
                }
                final User user = (User) entry4;
                if (entry4.getStatus() == 1 && !entry4.supportsTexts()) {
                    entry4.queueItem(text);
                    this.flushLoginManager();
                    return;
                }
                new TextMessageSender(messageEnv).retryUserText(user, text);
            }
            else {
                this.notifyHistoryItem(text);
            }
        }
        else {
            // Item types with no handler are skipped so the flush can continue.
            this.flushLoginManager();
        }
    }

    /**
     * Reads the audio from disk and sends it to the contact. Every callback checks the captured
     * history and session, so a send from an earlier session never goes out.
     */
    private void sendAudioHistoryItem(final BaseContact2 contact, final AudioHistoryItem audioItem) {
        final History activeHistory = history;
        final String sessionKey = getSessionKey();
        final String uid = audioItem.getId();
        if (activeHistory == null) {
            return;
        }
        // A contact that cannot take audio keeps the item queued instead of loading it from disk.
        if (!contact.canSendAudio()) {
            contact.queueItem(audioItem);
            flushLoginManager();
            return;
        }
        relayMessage(uid, "reading from disk", true, false);
        activeHistory.setAudioListener(audioItem, new HistoryAudioEvents() {
            @Override
            public void onAudioPacket(final HistoryItem item, final byte[] data, final int duration, final List<byte[]> frames) {
                if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                    return;
                }
                CoreClient.this.runInBackground(() -> {
                    if (activeHistory != history || !sessionKey.equals(getSessionKey())) {
                        return;
                    }
                    Contact updatedContact = getContactsProvider().findContact(contact);
                    if (updatedContact == null || !updatedContact.isInList()) {
                        relayMessage(uid, "failed (contact not found)", true, true);
                        long now = ServerClock.getLocalTime();
                        recents.updateStatus(recents.findContactByHistoryItem(audioItem), uid, 1, now);
                        activeHistory.tryUpdateStatus(audioItem, 1, now);
                        flushLoginManager();
                        return;
                    }
                    // No frames from disk means nothing can be sent; the item is marked with
                    // status 5 instead of being retried.
                    if (frames == null || frames.isEmpty()) {
                        relayMessage(uid, "failed to read data from disk", true, true);
                        long now = ServerClock.getLocalTime();
                        recents.updateStatus(contact, uid, 5, now);
                        activeHistory.tryUpdateStatus(audioItem, 5, now);
                        flushLoginManager();
                        return;
                    }
                    // With the session inactive the item is marked for a delayed retry and no
                    // flush is done, because nothing can go out until the session is active again.
                    if (!isSessionActive()) {
                        recents.updateRetryState(contact, uid, false);
                        activeHistory.updateItemRetryDelayed(audioItem, false, true);
                        return;
                    }
                    if (!contact.canSendAudio()) {
                        contact.queueItem(audioItem);
                        flushLoginManager();
                        return;
                    }
                    relayMessage(uid, "read data from disk", true, false);
                    // A true result means the message manager now owns the send, and flushing
                    // happens in its callback. A false result falls through to schedule a retry.
                    if (messageManager.sendMessageData(updatedContact, audioItem, data, duration, frames, context -> {
                        // The completion callback may run after a logout or relogin, so the flush
                        // happens only if the same history and session are still current.
                        if (activeHistory == history && sessionKey.equals(getSessionKey())) {
                            flushLoginManager();
                        }
                        return Unit.INSTANCE;
                    })) {
                        return;
                    }
                    recents.updateRetryState(contact, uid, isSessionActive());
                    activeHistory.updateItemRetryDelayed(audioItem, isSessionActive(), true);
                    flushLoginManager();
                });
            }

            @Override
            public boolean isAudioAllowed(final HistoryItem item) {
                // Loading continues only while the history and session captured at the start are
                // unchanged.
                return activeHistory == history && sessionKey.equals(getSessionKey());
            }
        });
    }

    private void loadMessageImage(final BaseContact2 entry, final PictureHistoryItem picture, final boolean small) {
        final MessageImageLoader imageLoader = imageLoaderProvider.get();
        // With no image loader available the item is left as it is.
        if (imageLoader == null) {
            return;
        }
        imageLoader.loadImage(null, entry, picture, small, null, true);
    }

    private void logDeliveryStatus(final int type, final String id, final String text, final boolean show, final boolean sound) {
        messageEnvironment.get().logStatus(type, id, text, show, sound);
    }

    /**
     * Fetches the account's profile picture and saves it on a background task.
     */
    private void downloadAccountProfile(final Account account) {
        if (account == null || !account.hasProfile()) {
            return;
        }
        final Profile profile = account.getProfile();
        final long updated = profile.getPictureTimestamp();
        final String url = profile.getPictureUrl();
        // A picture timestamp of 1 or less, or a missing URL, means there is no picture to fetch.
        // Null data is saved with timestamp 2 instead.
        if (updated <= 1L || StringUtils.isNullOrEmpty(url)) {
            this.saveProfileImage(account, null, 2L);
            return;
        }
        final HttpClientImpl httpClient = new HttpClientImpl();
        httpClient.setListener(new NoOpHttpClientListener() {
            @Override
            public void onResponse(final HttpClient http, final byte[][] buffix) {
                CoreClient.this.runInBackground(() -> saveProfileImage(account, buffix, updated));
                // The listener is cleared after completion and after failure, so the client holds
                // no reference to this account. A failed download saves nothing.
                httpClient.setListener((HttpClientListener) null);
            }

            @Override
            public void onError(final HttpClient http, final int code, final String reason, final byte[][] buffix) {
                httpClient.setListener((HttpClientListener) null);
            }
        });
        httpClient.startGet(url, null, true, true, null);
    }

    /**
     * Stores picture data on the account.
     */
    private void saveProfileImage(final Account account, final byte[][] data, final long updated) {
        // Data is saved only when the accounts list returns a next account for this one.
        final Account nextAccount = accounts.getNextAccount(account);
        if (nextAccount == null) {
            return;
        }
        account.addPacket(data, updated);
    }

    /**
     * Posts a change event and, for channels, schedules the channel's auto-disconnect.
     */
    private Unit onContactChanged(final boolean listChanged, final Contact contact) {
        this.post(new ContactListEvent2(listChanged, contact, false, this.connectionState.isThrottled()));
        if (contact.isChannel()) {
            this.channelAutoDisconnect.schedule((Channel) contact);
        }
        return Unit.INSTANCE;
    }

    /**
     * Undoes a contact add that is still pending, using the "name" and "channel" fields of the
     * object.
     */
    private void rollbackAddedContact(final JSONObject obj, final String reason) {
        final String optString = obj.optString("name");
        if (StringUtils.isNullOrEmpty(optString)) {
            return;
        }
        final boolean optBoolean = obj.optBoolean("channel");
        final ContactListImpl contacts = this.getContactsProvider();
        final BaseContact2 entry = optBoolean ? contacts.findChannel(optString) : contacts.findUser(optString);
        // Only contacts still marked add-pending are rolled back; a missing name, an unknown
        // contact or one already confirmed leaves the list unchanged.
        if (entry == null || !entry.isAddPending()) {
            return;
        }
        // The contact is removed before the flag is cleared and the change event is posted, so
        // listeners see the list without it.
        contacts.remove(entry);
        entry.setAddConfirmed(false);
        this.post(new ContactListEvent2(true, entry, true, this.connectionState.isThrottled()));
        this.logger.info("(SMART) Rollback add " + entry + " (" + reason + ")");
        this.upsellTagManager.get().onContactSelected(entry);
    }

    /**
     * Collects the contacts whose profiles need fetching and queues them in one update.
     */
    private void refreshProfiles(final ProfilesRequest request) {
        final String sessionKey = getSessionKey();
        final boolean requested = request != null;
        final String version = DeviceInfo.getAppVersion();
        // The stored version is overwritten right after the comparison, so only the first call
        // after the stored value changes treats every contact as needing a refresh.
        final boolean versionChanged = StringHelper.compareVersions(config.getEntryString("lastProfilesGetVersion"), version) > 0;
        this.config.setStringValue("lastProfilesGetVersion", version);
        final boolean includeOnline = requested && this.isAccountSignedIn();
        final List<Contact> list = new ArrayList<>();
        final ContactListImpl contacts = this.getContactsProvider();
        contacts.forEachContact(contact -> {
            final int type = contact.getType();
            // Only contact types 0, 1 and 3 have profiles fetched; every other type is skipped.
            if (type != 0 && type != 1 && type != 3) {
                return Unit.INSTANCE;
            }
            // A loaded profile is skipped unless the version changed or it matches the online
            // refresh. Example: with a request present and the account signed in, a type 0 contact
            // with status 0 is fetched again even if its profile is loaded.
            if (!versionChanged && contact.isProfileLoaded() && (!includeOnline || type != 0 || contact.getStatus() != 0)) {
                return Unit.INSTANCE;
            }
            list.add(contact);
            return Unit.INSTANCE;
        });
        this.enqueueContactsUpdate(list, () -> {
            if (requested) {
                // The completion may arrive after the session changed; analytics are updated only
                // for the session that made the request.
                if (this.getSessionKey().equals(sessionKey)) {
                    logger.info("Profiles received");
                    AnalyticsController controller = analyticsController.get();
                    controller.trackUserProperties(new ExperimentsPropertySupplier(getNetworkUrl(), getAccount().getProfile(), contacts).getUserProperties());
                    // Upsell tag analytics are set through the debouncer with a zero delay.
                    upsellTagDebouncer.collectDebounced(0L, set -> {
                        controller.trackUserProperties(new UpsellTagsUserPropertiesSupplier(upsellTagManager.get()).getUserProperties());
                        return Unit.INSTANCE;
                    });
                }
            }
        });
    }

    /**
     * Clears the selection only when the given contact is the selected one, compared with
     * matchesName rather than by reference. Returns false for null.
     */
    public boolean clearSelectedContact(final Contact contact) {
        if (contact != null) {
            final Contact selected = this.channelPermissions.getContact();
            if (selected != null && selected.matchesName(contact)) {
                this.selectContact((Contact) null);
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the named contacts on a background task, then posts one added event and one change
     * event for all of them.
     */
    public void addContacts(final List<String> contactNames, final List<String> displayNames) {
        // Both lists are read when the background task runs, not at call time, so callers must not
        // change them afterwards.
        runInBackground(() -> {
            final ArrayList<Contact> contacts = new ArrayList<>();
            for (int i = 0; i < contactNames.size(); i++) {
                // displayNames may be shorter than contactNames. Example: three names and one
                // display name give null display names at indices 1 and 2.
                final String contactDisplayName = displayNames.size() > i ? displayNames.get(i) : null;
                final Contact contact = this.addContact(contactNames.get(i), false, contactDisplayName, true, true, null);
                if (contact != null) {
                    contacts.add(contact);
                }
            }
            // Events are posted only when at least one contact was added; names for which
            // addContact returned null are left out.
            if (!contacts.isEmpty()) {
                this.post(new ContactListEvent3(contacts));
                this.post(new ContactListEvent2(true, contacts, true, this.connectionState.isThrottled()));
                this.recents.bindContacts();
                final NetworkCoreEnvironment networkCoreEnvironment = this.networkEnvironment.get();
                // The login server is checked only for protocol versions below 2.
                if (networkCoreEnvironment.getLoginServerConnector().getProtocolVersion() < 2) {
                    this.checkLoginServer();
                }
                // A contact is selected automatically only when exactly one was added.
                if (contacts.size() == 1) {
                    this.selectContact(contacts.get(0));
                }
            }
        });
    }

    /**
     * Adds an outgoing invite while a session is active. On protocol versions above 1 the invite
     * is also sent to the server as a batch.
     */
    public void inviteUser(final String userName, final int userType) {
        this.runInBackground(() -> {
            if (!isSessionActive()) {
                return;
            }
            final NetworkCoreEnvironment network = networkEnvironment.get();
            LoginServerConnector loginServer = network.getLoginServerConnector();
            ArrayList<ContactInviteCode> arrayList = null;
            // The list is created only for protocol versions above 1. Older servers get null, and
            // no invitation batch is sent for them.
            if (loginServer.getProtocolVersion() > 1) {
                arrayList = new ArrayList<>();
            }
            final ContactInviteCode outgoingInvite = this.getContactsProvider().addOutgoingInvite(userName, userType, arrayList);
            if (outgoingInvite != null) {
                if (loginServer.getProtocolVersion() > 1) {
                    final InvitationBatch invitationBatch = InvitationBatch.outgoingContactInvites(network, Collections.singletonList(outgoingInvite), arrayList);
                    final String sessionKey = this.getSessionKey();
                    invitationBatch.start(() -> {
                        // A warning is logged only if the batch failed while the session is still
                        // active and is the same session that started it.
                        if (!invitationBatch.isSuccessful() && isSessionActive()) {
                            if (sessionKey.equals(this.getSessionKey())) {
                                this.logger.warn("(SMART) Failed to save out user invitation (" + invitationBatch.getError() + ")");
                            }
                        }
                    });
                }
            }
        });
    }

	/**
	 * Routes a command received from a connection or the pipe to its handler.
	 *
	 * @return true if the command was handled
	 */
	private boolean handleServerCommand(boolean fromPipe, Connection connection, ProtocolParser parser, JSONObject command,
			boolean recursive) {
		// A null parser or command skips all routing and is logged as an unknown packet. Checks
		// are first-match, so the order below decides which handler wins for a name.
		if (parser != null && command != null) {
			String commandName = command.optString("command");
			if (commandName.equals("status_update")) {
				handleStatus(fromPipe, parser, command);
				return true;
			}
			if (commandName.equals("bulk_command")) {
				handleCommands(fromPipe, connection, parser, command, recursive);
				return true;
			}
			if (commandName.equals("message")) {
				handleVoiceMessage(fromPipe, connection, parser, command, recursive);
				return true;
			}
			if (commandName.equals("end_message")) {
				handleMessageEnd(fromPipe, connection, parser, command);
				return true;
			}
			if (commandName.equals("connection_unreliable")) {
				maybeStartRelay(fromPipe, parser);
				return true;
			}
			// With an account signed in, block_update is not caught here. It falls through to the
			// chain below and ends in messageEnvironment or the unknown-command log.
			if (commandName.equals("block_update") && !isAccountSignedIn()) {
				handleBlockUpdate(fromPipe, parser, command);
				return true;
			}
			// Names in this list bypass the chain below and all go to onContentCommand. Any new
			// content command must be added here, or it will be treated as a non-content command.
			if (!DispatchManager.isCallEvent(commandName) && !commandName.equals("alert")
					&& !commandName.equals("channel_alert") && !commandName.equals("image")
					&& !commandName.equals("receipt") && !commandName.equals("send_location")
					&& !commandName.equals("conversation_invite") && !commandName.equals("text_message")
					&& !commandName.equals("channel_text_message") && !commandName.equals("emergency_start")
					&& !commandName.equals("emergency_end") && !commandName.equals("pin_message")
					&& !commandName.equals("unpin_message")) {
				if (commandName.equals("channel_invite") && !isAccountSignedIn()) {
					handleChannelInvite(connection, parser, command);
					return true;
				}
				if (commandName.equals("message_setup")) {
					handleTunnelSetup(connection, parser, command);
					return true;
				}
				if (commandName.equals("message_pause")) {
					handleTunnelPause(connection, parser, command);
					return true;
				}
				if (commandName.equals("message_cancel")) {
					handleTunnelCancel(connection, parser);
					return true;
				}
				if (commandName.equals("message_cancel_all")) {
					handleTunnelCancelAll(connection, parser);
					return true;
				}
				if (commandName.equals("message_ka")) {
					handleTunnelKeepAlive(connection, parser, command);
					return true;
				}
				if (commandName.equals("push")) {
					handleActionCommand(fromPipe, parser, command);
					return true;
				}
				if (commandName.equals("rollback")) {
					handleContactCommand(fromPipe, parser, command);
					return true;
				}
				if (isContactEditAction(commandName)) {
					handleContactListEdit(fromPipe, parser, command, commandName);
					return true;
				}
				if (commandName.equals("conversation_update")) {
					adhocs.onConversationUpdate(fromPipe, parser, command);
					return true;
				}
				if (commandName.equals("delivery_update")) {
					reportDeliveryAnalytics(parser, command);
					return true;
				}
				// These three names match case-insensitively, unlike the exact matches above.
				if (commandName.equalsIgnoreCase("transcription")) {
					handleEnvironmentCommand(fromPipe, parser, command, commandName);
					return true;
				}
				if (commandName.equalsIgnoreCase("transcription_error")) {
					handleMessageEvent(fromPipe, parser, command, commandName);
					return true;
				}
				if (commandName.equalsIgnoreCase("ai_message_error")) {
					aiEngine.handleError(command);
					return true;
				}
				// This is the last handler tried. If it declines, the command is logged and false
				// is returned.
				if (messageEnvironment.get().isCommandBlockedJson(commandName, command)) {
					return true;
				}
				logger.warn("Unknown " + (recursive ? "recursive " : "") + "command from " + parser.getUserName()
						+ " " + (fromPipe ? "pipe" : connection));
				logger.warn(command.toString());
				return false;
			}
			handleMessage(fromPipe, connection, parser, command, commandName);
			return true;
		}
		// Reached only when parser or command is null.
		logger.warn("Unknown " + (recursive ? "recursive " : "") + "packet from "
				+ (parser != null ? parser.getUserName() : "unknown") + " " + (fromPipe ? "sn" : connection));
		if (command != null) {
			logger.warn(command.toString());
		}
		return false;
	}

	private void resetSelectionIfSelf(Contact contact) {
		// A null contact is ignored. The selection is cleared only when the name matches the last
		// account's own name.
		if (contact != null && contact.hasName(accounts.getLastAccount().getDisplayLabel())) {
			selectContact((Contact) null);
		}
	}

	/**
	 * The ConfiguringMdm foreground reason is held for the whole background task. It is removed on
	 * both exits, the early return and after signIn, so any new exit must remove it too.
	 */
	public void configureMdm(Account mdmAccount, Function0<Unit> beforePayloadLogin) {
		connectionState.addForegroundReason(AccountOperation.ConfiguringMdm);
		runInBackground(() -> {
			String ssoUrl = StringUtils.nullIfEmpty(mdmAccount.getSsoUrl());
			// The SSO lookup is a fallback only when no account matches by user name and network
			// URL, the user name is empty, and the SSO URL is non-empty. nullIfEmpty turns "" into
			// null.
			Account sameAccount = accounts.findAccount(mdmAccount.getDisplayLabel(), mdmAccount.getPhone());
			if (
					(sameAccount == null)
					&& StringUtils.isNullOrEmpty(mdmAccount.getDisplayLabel())
					&& (ssoUrl != null)
			) {
				sameAccount = accounts.findSsoCounterpart(mdmAccount);
			}
			boolean isZwSharedPluginAvailable =
					((Set<?>) pluginRegistry.get().getActiveItems().getValue()).contains(SignInMode.zwShared);

			// An existing account is updated in place: type Sso if an SSO URL is set, else Seldezo,
			// and marked silent. The zwShared sign-in mode, when offered, forces shared to true
			// over the MDM value.
			if (sameAccount != null) {
				sameAccount.setDisplayName(mdmAccount.getNickname());
				sameAccount.getSettingEntry().setValue(mdmAccount.getSettingEntry().getValue());
				sameAccount.setAccountType(ssoUrl != null ? AccountType.Sso : AccountType.Seldezo);
				sameAccount.setSilent(true);
				if (isZwSharedPluginAvailable) {
					sameAccount.getSettingEntry().setValue(true);
				}
			}
			// A pending account other than the one chosen here is removed before sign-in.
			Account tempAccount = accounts.getFirstAccount();
			if ((tempAccount != null) && (tempAccount != sameAccount)) {
				removeAccount(tempAccount, null, null);
			}

			if (sameAccount != null) {
				// When it is already the current account and contacts are usable, only the
				// callback runs and no sign-in happens.
				if (sameAccount.isSameAccount(accounts.getLastAccount()) && canUseContacts()) {
					// Already the current account: no new sign-in.
					if (beforePayloadLogin != null) {
						beforePayloadLogin.invoke();
					}
					connectionState.removeForegroundReason(AccountOperation.ConfiguringMdm);
					return;
				}
			} else {
				// A new account takes shared only from zwShared availability and ignores
				// mdmAccount.isShared().
				mdmAccount.getSettingEntry().setValue(isZwSharedPluginAvailable);
				mdmAccount.setSilent(true);
				accounts.isRemovable(mdmAccount);
				sameAccount = mdmAccount;
			}

			// The callback always runs before signIn, on both the existing-account and the
			// new-account path.
			if (beforePayloadLogin != null) {
				beforePayloadLogin.invoke();
			}

			signIn(
					sameAccount,
					null,
					ConnectMode.NORMAL,
					true,
					new SignInContext(SignInSource.MDM),
					new WorkflowState(
							accounts.getLastAccount(),
							ServiceLocator.getCustomizations(),
							shifts.get(),
							new WorkflowType.AccountBoundType(sameAccount)
					),
					null,
					null
			);
			connectionState.removeForegroundReason(AccountOperation.ConfiguringMdm);
		});
	}

    /**
     * The previous task is cancelled before it is replaced. Passing null cancels it and leaves
     * none.
     */
    private void setPendingTask(ChannelSessionState s) {
		if (sessionState != null) {
			sessionState.cancel();
		}
		sessionState = s;
    }

	@Override
	public void onCallStateChanged(PhoneCallStateMonitor phoneCallStateMonitor, boolean hasCall) {
		if (phoneCallSettingEnabled.getValue()) {
			logger.info("(PHONE) Call state change is ignored");
		}
		updateInCallState();
	}

	/**
	 * The previous ready and profile-mode values are read before setMuted and setRecording, so
	 * event 69 reflects a real change. With started false, caches are neither started nor stopped,
	 * but the flags and events are still updated.
	 */
	private void refreshCacheState(boolean started) {
		boolean foreground = isAccountSignedIn();
		boolean prevLoading = uiManager.isReady();
		boolean prevRecording = uiManager.isProfileMode();
		boolean cacheRunning = userPictureCache.isRunning();
		boolean cacheRunning2 = channelPictureCache.isRunning();
		boolean profileCache = profileManager.isReady();
		boolean profileCacheLoaded = this.profileCache.isLoaded();
		boolean isActive = connectionState.isExplicitForeground() && !active;

		// The memory profile cache is wanted when the session is paused, or when profileManager is
		// ready and the app is explicitly foreground but not active, the user is active, or the
		// app is in the foreground.
		boolean newProfileCache = isSessionPaused() || (isActive && profileCache)
				|| (profileCache && (connectionState.isUserActive() || connectionState.isAppInForeground()));
		boolean muted = isAlertsEnabled();
		uiManager.setMuted(muted);
		boolean alarm = muted && this.notificationOptions.getValue().booleanValue();
		uiManager.setRecording(alarm);
		boolean started2 = false;

		if (started) {
			if (!cacheRunning) {
				logger.info("Starting disk small image cache");
				userPictureCache.prepareFolder(
						new DirectoryFolder(AppFolders.getThumbnailsFolder(), true),
						500, 20, 4, false, uiManager.getUnreadCount());
				started2 = true;
			}
			if (!cacheRunning2) {
				logger.info("Starting disk large image cache");
				channelPictureCache.prepareFolder(
						new DirectoryFolder(AppFolders.getPicturesFolder(), true),
						50, 4, 1, true, uiManager.getUnreadCount());
			}
			Account account = accounts.getLastAccount();
			// A crosslink cache not keyed to the current user and network is closed, so the check
			// below can start it again for this account.
			if (!crosslinkPictureCache.isCached(account.getDisplayLabel(), account.getPhone())) {
				crosslinkPictureCache.close();
			}
			// The crosslink cache follows isAccountSignedIn(), held in the variable named
			// foreground.
			if (crosslinkPictureCache.isRunning() != foreground) {
				if (foreground) {
					logger.info("Starting crosslink image cache");
					crosslinkPictureCache.storePicture(account.getDisplayLabel(), account.getPhone());
				} else {
					logger.info("Stopping crosslink image cache");
					crosslinkPictureCache.close();
				}
			}

			// Memory cache: start / stop
			if (newProfileCache != profileCache) {
				if (newProfileCache) {
					logger.info("Starting memory profile cache");
					profileManager.clearCaches();
				} else {
					logger.info("Stopping memory profile cache");
					profileManager.close();
				}
			}

			// Disk cache startup
			if (!profileCacheLoaded) {
				logger.info("Starting disk profile cache");
				this.profileCache.loadFromDirectory(new DirectoryFolder(AppFolders.getProfilesFolder(), true), commandRunner,
						() -> {
							applyCachedProfiles();
							post(new ContactListEvent2(true, true, false, connectionState.isThrottled()));
					}
				);
			}
		}

		// Event 69 fires when the muted or recording state changed, or the small image cache was
		// just started.
		boolean t5 = ((prevLoading != muted) || (prevRecording != alarm) || started2);
		if (t5) {
			EventUtils.postEvent(69, CoreClient.this);
		}

		// The contact list event is skipped only when nothing changed and the disk profile cache
		// was already loaded.
		if (newProfileCache == profileCache && profileCacheLoaded && muted == prevLoading
				&& prevRecording == alarm) {
			return;
		}
		post(new ContactListEvent2(true, true, false, connectionState.isThrottled()));
	}

	/**
	 * Mutes or unmutes a user in a channel, on the server when it supports it and locally otherwise.
	 */
	private void setChannelUserMuted(String channelName, String userName, boolean muted) {
		// Empty channel or user names, or a missing explicit foreground, make this a no-op.
		if (StringUtils.isNullOrEmpty(channelName) || StringUtils.isNullOrEmpty(userName)) {
			return;
		}

		if (!connectionState.isExplicitForeground()) {
			return;
		}

		if (ImageUtils.isNullOrEmpty(userName)) {
			return;
		}

		NetworkCoreEnvironment environment = networkEnvironment.get();
		ContactListImpl contactsProvider = getContactsProvider();

		// This report is sent only when not signed in and the channel is known, with no completion
		// callback.
		if (!isAccountSignedIn()) {
			Channel apiChannel = contactsProvider.findChannel(channelName);
			if (apiChannel != null) {
				ChannelMuteReport userAction = new ChannelMuteReport(environment, userName, channelName, muted, apiChannel.getUsersCount());
				userAction.start((Runnable) null);
			}
		}

		LoginServerConnector loginServerConnector = environment.getLoginServerConnector();
		// The server path is used only when isAccountSignedIn() is false and the connector state
		// is above 1. Otherwise the mute is stored locally: in the account settings when signed
		// in, else in the contacts provider.
		boolean supportsServerMutes = !isAccountSignedIn() && (loginServerConnector.getProtocolVersion() > 1);
		if (!supportsServerMutes) {
			if (!muted) {
				logger.info("Unmuting channel user " + userName);
				if (isAccountSignedIn()) {
					accounts.getLastAccount().getSettings().removeValue(userName);
				} else {
					contactsProvider.unmuteUser(userName);
				}
			} else {
				logger.info("Muting channel user " + userName);
				if (isAccountSignedIn()) {
					accounts.getLastAccount().getSettings().isChannelMuted(userName);
				} else {
					contactsProvider.muteUser(userName);
				}
			}
		} else if (muted) {
			ArrayList<String> clearedSerializedUnmutes = new ArrayList<String>();
			// startUserMute fills the list with users whose unmutes are cleared. The same list
			// goes with the request and to revertUserMute.
			if (contactsProvider.startUserMute(userName, clearedSerializedUnmutes)) {
				EditMutedListRequest apiMute = new EditMutedListRequest(environment, Collections.singletonList(userName), clearedSerializedUnmutes);
				// The network id is captured so that the timeout and the failure callback revert
				// only if the session is still active on the same network. After a reconnect, both
				// do nothing.
				String debugSessionId = getNetworkId();
				// The 30000 ms timeout and the failure callback below both go through
				// revertUserMute, and a TextFlagEvent is posted only when that call returns true.
				powerManager.get().startRepeatingTimer(30000L, ticksCount -> runInBackground(() -> {
					if (isSessionActive() && debugSessionId.equals(getNetworkId())
							&& contactsProvider.applyMute(userName, false, null, clearedSerializedUnmutes)) {
						logger.warn("(SMART) Failed to mute " + userName + " (timeout)");
						post(new TextFlagEvent(userName, false));
					}
				}), "check async user mute");
				logger.info("(SMART) Starting to mute " + userName);
				if (!clearedSerializedUnmutes.isEmpty()) {
					logger.info("(SMART) Starting to unmute excess " + clearedSerializedUnmutes);
				}
				apiMute.start(commandRunner, () -> {
					if (!apiMute.isSuccessful() && isSessionActive() && debugSessionId.equals(getNetworkId())
						&& contactsProvider.applyMute(userName, false, null, clearedSerializedUnmutes)) {
						logger.warn("(SMART) Failed to mute " + userName + " (" + apiMute.getError() + ")");
						post(new TextFlagEvent(userName, true));
					}
				});
			}
		} else {
			if (contactsProvider.removeMutedChannel(userName)) {
				EditMutedListRequest apiUnmute = new EditMutedListRequest(environment, null, Collections.singletonList(userName));
				String debugSessionId = getNetworkId();
				powerManager.get().startRepeatingTimer(30000L, ticksCount -> runInBackground(() -> {
					if (isSessionActive() && debugSessionId.equals(getNetworkId())
							&& contactsProvider.applyUnmute(userName, false, null)) {
						logger.warn("(SMART) Failed to unmute " + userName + " (timeout)");
						post(new TextFlagEvent(userName, true));
					}
				}), "check async user unmute");
				logger.info("(SMART) Starting to unmute " + userName);
				apiUnmute.start(commandRunner, () -> {
					if (!apiUnmute.isSuccessful() && isSessionActive() && debugSessionId.equals(getNetworkId())
							&& contactsProvider.applyUnmute(userName, false, null)) {
						logger.warn("(SMART) Failed to unmute " + userName + " (" + apiUnmute.getError() + ")");
						post(new TextFlagEvent(userName, true));
					}
				});
			}
		}
		// The requested state is posted at once, before any server reply. A revert posts a later
		// TextFlagEvent.
		post(new TextFlagEvent(userName, muted));
		MessageInContext message = messageManager.getIncomingContext();
		if (message != null) {
			if (message.getContact() instanceof ChannelContact2) {
				if (message.getUser() == null) {
					if (message.getAuthor() != null && !ImageUtils.isNullOrEmpty(message.getAuthor().getName())) {
						boolean no_image = isContactManagerReady() || !contactManager2.get().isUserMuted(message.getAuthor().getName());
						if (no_image) {
							message.setPlayed(false);
						} else {
							message.setPlayed(true);
						}
					}
				}
			}
		}
	}

	/**
	 * The first attempt passes 0, and only it refreshes the caches and recents. Retries pass 1 and
	 * up. Any call is a no-op without an explicit foreground or while the app is in the
	 * foreground.
	 */
	private void wakeWithRetry(int retryCount) {
		if (!connectionState.isExplicitForeground()) {
			return;
		}
		if (connectionState.isAppInForeground() || (!active && (retryCount <= 0))) {
			return;
		}
		// Clearing the flag makes a second first attempt (0) return early. Retries pass the check
		// through retryCount > 0.
		active = false;
		final int n2 = Math.max( retryCount, 0 );
		if (n2 == 0) {
			logger.info("Wake");
			refreshCacheState(true);
			updateRecentsState();
		} else {
			logger.info("Wake retry #" + n2);
		}
		connectionState.setStatusThrottle(true);
		final NetworkCoreEnvironment environment = networkEnvironment.get();
		final SleepWakeRequest ref = new SleepWakeRequest(environment, false);
		ref.start(commandRunner, () -> {
			// The foreground state may have changed while the request ran, so it is checked again
			// before acting on the result.
			if (!connectionState.isExplicitForeground()) {
					return;
			}
			if (connectionState.isAppInForeground()) {
					return;
			}
			if (ref.isSuccessful()) {
				logger.info("Wake succeeded");
				environment.getServer().onWake(false);
			} else if ( n2 < MAX_RETRIES) {
				logger.warn("Wake failed " + (n2 + 1) + "/" + MAX_RETRIES + " (" + ref.getError() + "), wait 5 sec");
				powerManager.get().startRepeatingTimer(5000L, n -> runInBackground(() -> wakeWithRetry( n2 + 1 )), "retry wake");
			} else {
				logger.warn("Wake failed " + MAX_RETRIES + "/" + MAX_RETRIES + " (" + ref.getError() + "), re-logging in");
				reloginIfRequired();
			}
		} );
	}

	/**
	 * Applies profile updates to contacts, recents, picture caches and profile caches.
	 *
	 * @param profiles Profile updates of users and channels; may be null.
	 * @param accountProfiles Optional picture overrides; may be null.
	 */
	private void updateProfiles(List<? extends Profile> profiles, List<? extends Profile> accountProfiles, boolean deleted, String password) {
		// Nothing is applied unless contacts, profiles or always-shown contacts are enabled.
		if (!canUseContacts() && !canUseProfiles() && !alwaysShowContacts()) {
			return;
		}

		PictureCacheManager cache = getUserPictureCache();
		PictureCacheManager highResCache = getPictureCacheManager();
		ContactListImpl cp = this.getContactsProvider();
		ContactListEvent2 e2 = null;
		// Users and channels whose local profile is newer than the received one; requested again below.
		ArrayList<String> users = null;
		ArrayList<String> groups = null;

		if (profiles != null) {
			for (int i = 0; i < profiles.size(); i++) {
				final Profile newProfile = profiles.get(i);
				String name = newProfile.getName();
				// Empty names are skipped here. The account-profile loop below skips only null
				// names.
				if ((name == null) || name.isEmpty()) {
					continue;
				}
				int isChannel = newProfile.isChannel() ? 1 : 0;
				BaseContact2 contact = (isChannel != 0) ? cp.findChannel(name) : cp.findUser(name);

				// Both image caches get the new picture timestamp when the profile has a picture
				// that is not removed. Otherwise the cached images are dropped.
				boolean deleting = newProfile.hasPicture() && !newProfile.isPictureRemoved();
				if (deleting) {
					cache.updateImageTimestamp(name, password, isChannel, newProfile.getPictureTimestamp());
					highResCache.updateImageTimestamp(name, password, isChannel, newProfile.getPictureTimestamp());
				} else {
					cache.removeImage(name, password, isChannel);
					highResCache.removeImage(name, password, isChannel);
				}

				if (contact != null) {
					// When deleted is set and the local version is newer, the received profile is
					// not applied, and the name is queued to be requested again at the end.
					if (deleted && contact.getProfileVersion() > newProfile.getVersion()) {
						ArrayList<String> names;
						if (isChannel == 0) {
							if (users == null) {
								users = new ArrayList<>();
							}
							names = users;
						} else {
							if (groups == null) {
								groups = new ArrayList<>();
							}
							names = groups;
						}
						names.add(name);
					} else {
						BaseProfile currentProfile = contact.getProfile();
						// The old profile is cloned before applyProfile changes the contact, so
						// the event carries the before state.
						ProfileChangeEvent profileChange = new ProfileChangeEvent(contact, (currentProfile != null) ? currentProfile.clone() : null, newProfile);
						if (contact.applyProfile(newProfile)) {
							post(profileChange);
							if (e2 == null) {
								e2 = new ContactListEvent2(!connectionState.isUserActive(), contact, false, connectionState.isThrottled());
							} else {
								e2.addContact(contact);
							}

							// Applies only when not signed in, to a non-restricted channel that is
							// the selected contact and has admin permission. The channel is
							// re-added and an outgoing message addressed to it as admin is
							// stopped.
							if (!isAccountSignedIn() && (isChannel != 0) && !((ChannelContact2)contact).isRestricted()
									&& contact.matchesName(channelPermissions.getContact())
									&& channelPermissions.isSubchannel("admin")) {
								addContact(contact);
								OutgoingVoiceMessage message = messageManager.getOutgoingMessage();
								if (message != null) {
									if (message.isTargeting(contact, "admin")) {
										messageManager.onDisconnect();
									}
								}
							}
						}
					}
					upsellTagManager.get().dismissUpsell(contact);
				} else {
					if (!isAccountSignedIn() && addressBookEnabled.getValue()) {
						if (e2 == null) {
							if (isChannel == 0) {
								if (notifications.findContactRequest(name) != null) {
									e2 = new ContactListEvent2(!connectionState.isUserActive(), false, false, connectionState.isThrottled());
								}
							} else {
								if (cp.findChannelInvite(name) != null) {
									e2 = new ContactListEvent2(!connectionState.isUserActive(), false, false, connectionState.isThrottled());
								}
							}
						}
					}

					String analyticsId = ServiceLocator.getContactManager().getContactIdUseCase().invoke(name, isChannel);
					Recent cachedRecent = recents.getRecentById(analyticsId);
					if (cachedRecent != null) {
						Contact cachedRecentContact = cachedRecent.getContact();
						if (cachedRecentContact != null) {
							boolean cachedChanged = cachedRecentContact.applyProfile(newProfile);
							if (cachedChanged) {
								if (e2 == null) {
									e2 = new ContactListEvent2(!connectionState.isUserActive(), false, false, connectionState.isThrottled());
								}
							}
						} else {
							if (e2 == null) {
								e2 = new ContactListEvent2(!connectionState.isUserActive(), false, false, connectionState.isThrottled());
							}
						}
					}
				}
				// Profiles of users and channels not in the contact list are still saved to
				// profileManager.
				if (contact == null) {
					profileManager.saveProfile(newProfile, password);
				}

				// Profile of the signed in user.
				if (isChannel == 0 && BaseContact2.namesEqual(accounts.getLastAccount().getDisplayLabel(), name)) {
					boolean accountProfileUpdated = accounts.containsProfile(newProfile);
					if (accountProfileUpdated) {
						post(new ProfileChangeEvent(new UserContact(name), null, newProfile, true));
					}
					if (accountProfileUpdated || accounts.isExpired(newProfile.getPictureTimestamp())) {
						logger.info("Newer account profile detected, updating profile picture");
						downloadAccountProfile(accounts.getLastAccount());
					}
				}
			} // for each profile
		}

		if (accountProfiles != null) {
			for (int i = 0; i < accountProfiles.size(); i++) {
				final Profile accountProfile = accountProfiles.get(i);
				String name = accountProfile.getName();
				if ((name == null)) {
					continue;
				}
				int isChannel = accountProfile.isChannel() ? 1 : 0;
				accountProfile.refresh();
				if (isChannel == 0 && BaseContact2.namesEqual(getNetworkUrl(), name)) {
					if (accounts.containsProfile(accountProfile)) {
						logger.info("Newer account profile detected, updating account picture");
					}
				}

				Contact contact = cp.findContact(name, isChannel);
				cache.removeImage(name, password, isChannel);
				highResCache.removeImage(name, password, isChannel);
				profileManager.saveProfile(accountProfile, password);

				if (contact != null) {
					contact.applyProfile(accountProfile);
					contact.setProfileVersion(1L);
					if (e2 == null) {
						e2 = new ContactListEvent2(false, contact, false, connectionState.isThrottled());
					} else {
						e2.addContact(contact);
					}
					upsellTagManager.get().onContactSelected(contact);
				}
			} // for each profile
		}

		if (accountProfiles != null) {
			profileCache.storeProfiles(accountProfiles, password);
		}
		if (profiles != null) {
			profileCache.storeProfiles(profiles, password);
		}

		// One contact list event covers every changed contact and is posted after both loops.
		if (e2 != null) {
			recents.bindContacts();
			post(e2);
		}

		// Always posted, with an empty list when profiles is null.
		post(new ProfilesListEvent(profiles != null ? profiles : new ArrayList<Profile>()));

		// Request the profiles that are newer locally.
		if ((users != null) || (groups != null)) {
			final NetworkCoreEnvironment environment = networkEnvironment.get();
			final ProfilesRequest rr = new ProfilesRequest(environment, users, groups);
			rr.start((Runnable) null);
		}
	}

	@Override
	public void post(Event event) {
		// Listeners are read by index under the lock, but onEvent runs with no lock held, so a
		// listener may post or change the list during dispatch. A removal at a lower index shifts
		// the list, so the next listener can be skipped or an earlier one called again.
		for (int i = 0; ; i++) {
			EventBusListener e;
			synchronized (eventListeners) {
				if (i >= eventListeners.size()) {
					break;
				}
				e = eventListeners.get(i);
			}
			if (e != null) {
				e.onEvent(event);
			}
		}

		// These actions run after every listener has seen the event.
		switch (event.getType()) {
			case 25:
			case 126:
				startDefaultContactTimer();
				break;
			case 152:
				// The end time is set only when the emergency ends, but auto-disconnect is
				// scheduled on both start and end.
				EmergencySenderModeChangedEvent emergencySenderModeChangedEvent = (EmergencySenderModeChangedEvent) event;
				if (!emergencySenderModeChangedEvent.isEmergencyActive()) {
					Channel channel = getAccount().getContactList().findChannel(emergencySenderModeChangedEvent.getChannel().getName());
					if (channel != null) {
						channel.setEmergencyEndTime(ServiceLocator.getTime().currentMillis());
					}
				}
				channelAutoDisconnect.schedule(emergencySenderModeChangedEvent.getChannel());
				break;
		}
	}

	private void notifyChannelUpdated(Channel channel, String name, ContactRole role) {
		// The counterpart of addUserToChannel: the role the user gained reaches the selected
		// channel's permissions and the message manager.
		if (channel.matchesName(channelPermissions.getContact())) {
			channelPermissions.addToUser(name, role);
		}
		messageManager.setContactRole(channel, name, role);
	}

	private void addUserToChannel(Channel channel, String name, ContactRole role) {
		// Selected-channel permissions are adjusted only when this channel is the selected
		// contact, and before the roles change.
		if (channel.matchesName(channelPermissions.getContact())) {
			channelPermissions.removeFromUser(name, role);
		}
		messageManager.clearContactRole(channel, name, role);
		channel.removeUserRole(name, role);
	}

	private void onMessageEvent(String messageStatus, String messageId, boolean messageTimedOut, boolean startOfCallMessage) {
		messageEnvironment.get().logAlert(messageStatus, messageId, messageTimedOut, startOfCallMessage);
	}

	private void handleEnvironmentCommand(boolean responderPipe, ProtocolParser provider, JSONObject command,
												String channelId) {
		messageEnvironment.get().handleTranscription(responderPipe, provider, command, channelId);
	}

    /**
     * Handles the end of an incoming voice message, or a receiver's request to stop our outgoing
     * one. At most one of contact1 and outgoing is set. Every early return sends nothing back.
     */
    private void handleMessageEnd(final boolean overTcp, final Connection server, ProtocolParser parser, JSONObject command) {
        final String from = parser.getUserName();
        String signature = parser.getSignature();
        if (ImageUtils.isNullOrEmpty(from)) {
            logger.warn("Skipping message end (missing username)");
            return;
        }

        boolean isChannel = command.optBoolean("channel");
        NetworkCoreEnvironment env = networkEnvironment.get();
        boolean fromSupernode = BaseContact2.namesEqual(from, env.getSupernodes().getConnectionId());
        String onBehalf = command.optString("on_behalf");
        int mid = -1;
        // message_id "17" gives 17. A missing, non-numeric or too large value ("3000000000")
        // throws and leaves -1, and a negative value is rejected the same way.
        try {
            mid = Integer.parseInt(command.optString("message_id"));
        } catch (Throwable ignored) {
        }
        if (mid < 0) {
            logger.warn("Skipping message end from " + from + " (invalid mid)");
            return;
        }

        // find the contact
        ContactListImpl list = getContactsProvider();
        final BaseContact2 contact1;
        final String target;
        final OutgoingVoiceMessage outgoing;
        if (fromSupernode && overTcp) {
            MessageEnvironment messageEnv = messageEnvironment.get();
            if (!messageEnv.verifySender(true, parser)) {
                logger.warn("Skipping offline message end from " + (isChannel ? "channel" : "user") + from + " (invalid sn signature)");
                return;
            }
            // With no on_behalf there is neither a contact nor an outgoing message, so this end
            // reaches the unknown-sender skip below.
            if (ImageUtils.isNullOrEmpty(onBehalf)) {
                outgoing = null;
                contact1 = null;
                target = from;
            } else {
                // a matching outgoing message means that its receiver responds
                if (!isChannel) {
                    // A user end matches our outgoing message only if its sequence equals mid, its
                    // recipient is not a channel, and on_behalf is one of that recipient's
                    // senders. A match means the receiver asks us to stop.
                    OutgoingVoiceMessage msg = messageManager.getOutgoingMessage();
                    if (msg != null) {
                        Contact toContact = msg.getContact();
                        if (msg.getSequence() == mid && toContact != null && !(toContact instanceof ChannelContact2) && toContact.hasSender(onBehalf)) {
                            outgoing = msg;
                        } else {
                            outgoing = null;
                        }
                    } else {
                        outgoing = null;
                    }
                } else {
                    outgoing = null;
                }
                if (outgoing != null) {
                    // receiver response: there is no sender contact
                    contact1 = null;
                    target = onBehalf;
                } else {
                    // contact1 message: contact1 and target are set to onBehalf
                    contact1 = isChannel ? list.findChannel(onBehalf) : list.findUser(onBehalf);
                    target = onBehalf;
                }
            }
        } else {
            if (ImageUtils.isNullOrEmpty(signature)) {
                logger.warn("Skipping message end from " + (isChannel ? "channel " : "user ") + from + " (missing signature)");
                return;
            }
            // Names with a network prefix are offline ends relayed by a supernode. They are
            // checked with that supernode's public key, not a contact key.
            if (!BaseContact2.hasNetworkPrefix(from)) {
                contact1 = isChannel ? list.findChannel(from) : list.findUser(from);
                if (contact1 != null) {
                    // verify signature
                    RsaKeyPublic key = contact1.getPublicKey();
                    // A contact without a public key cannot be verified, so its end is dropped
                    // instead of being accepted unsigned.
                    if (key != null) {
                        if (parser.verify(key)) {
                            target = from;
                            // For a channel, a verified end from the channel itself carrying our
                            // current sequence stops our outgoing message to that channel. User
                            // ends on this path never match an outgoing message.
                            if (contact1 instanceof ChannelContact2) {
                                OutgoingVoiceMessage msg = messageManager.getOutgoingMessage();
                                if (msg != null) {
                                    Contact toContact = msg.getContact();
                                    if (msg.getSequence() == mid && toContact instanceof ChannelContact2 && toContact.matchesName(contact1)) {
                                        outgoing = msg;
                                    } else {
                                        outgoing = null;
                                    }
                                } else {
                                    outgoing = null;
                                }
                            } else {
                                outgoing = null;
                            }
                        } else {
                            logger.warn("Skipping message end from " + (isChannel ? "channel " : "user ") + from + " (invalid signature)");
                            return;
                        }
                    } else {
                        logger.warn("Skipping message end from " + (isChannel ? "channel " : "user ") + from + " (missing contact key)");
                        return;
                    }
                } else {
                    // An unknown direct sender leaves both contact1 and outgoing null, which leads
                    // to the unknown-sender skip below.
                    outgoing = null;
                    target = from;
                }
            } else {
                // offline message
                if (ImageUtils.isNullOrEmpty(onBehalf)) {
                    logger.warn("Skipping offline message end from sn " + from + " (missing sender)");
                    return;
                }
                // A missing supernode key and a failed check are both rejected.
                RsaKeyPublic snKey = env.getSupernodes().getPublicKey();
                if (!(snKey != null && parser.verify(snKey))) {
                    logger.warn("Skipping offline message end from sn " + from + " (invalid signature)");
                    return;
                }
                if (!isChannel) {
                    OutgoingVoiceMessage outgoingMessage = messageManager.getOutgoingMessage();
                    if (outgoingMessage != null) {
                        Contact toContact = outgoingMessage.getContact();
                        if (outgoingMessage.getSequence() == mid && toContact != null && !(toContact instanceof ChannelContact2) && toContact.hasSender(onBehalf)) {
                            outgoing = outgoingMessage;
                        } else {
                            outgoing = null;
                        }
                    } else {
                        outgoing = null;
                    }
                } else {
                    outgoing = null;
                }
                if (outgoing != null) {
                    // receiver response: there is no sender contact
                    contact1 = null;
                    target = onBehalf;
                } else {
                    // contact1 message: target is set to onBehalf
                    contact1 = isChannel ? list.findChannel(onBehalf) : list.findUser(onBehalf);
                    target = onBehalf;
                }
            }
        }

        // check missing contact
        String response = null;
        if (outgoing != null) {
            // receiver response
            MessageManager messages = messageManager;
            // The outgoing message may have ended or been replaced since it was matched above. In
            // that case response stays null and the peer gets no success.
            if (messages.getOutgoingMessage() == outgoing) {
                // The end reason is set before onDisconnect so it is already in place when the
                // message closes.
                outgoing.setEndReason(VoiceEndReason.CONTACT_INTERRUPT);
                messages.onDisconnect();
                logger.info("Stopping outgoing message (receiving party request)");
                response = ProtocolMessages.successResponse();
            } // else too late, send nothing back, message is closed
        } else if (contact1 != null) {
            // contact1 message

            if (contact1.getStatus() != 0 && contact1.getState() == 0) {
                logger.warn("Skipping message end from " + contact1 + " (contact is offline)");
                response = ProtocolMessages.errorResponse("unknown");
            } else {
                // create message, post history
                IncomingVoiceMessage incoming = messageManager.startIncomingById(contact1, mid, true, command.optInt("size"));
                if (incoming != null) {
                    if (incoming.isEncrypted()) {
                        logger.warn("Notifying " + contact1 + " about lost packets");
                        response = ProtocolMessages.errorResponse("lost packets");
                    } else {
                        response = ProtocolMessages.successResponse();
                    }
                    post(new MessageActionEvent(MessageActionEvent.ActionType.ACTION_MESSAGE_IN, incoming.getTotalSize()));
                    for (AnalyticsEvent e: MessageAnalyticsEvent.voiceReceived(incoming, ServiceLocator.getAudioManager(), accounts.getLastAccount().isWork())) {
                        ServiceLocator.getAnalytics().trackEvent(e);
                    }
                } // else rejected
            }
        } else {
            logger.warn("Skipping message end from " + (isChannel ? "channel " : "user ") + (fromSupernode ? onBehalf : target) + " (unknown sender)");
            return;
        }

        // check if it's UDP connection over sn
        Connection connection = server;
        // With no server connection and a supernode sender, the reply goes out on a new
        // UdpConnection to the environment's server, addressed by the packet's return route.
        if (connection == null && fromSupernode) {
            // send the response over UDP connection
            UdpConnection sn = new UdpConnection(env.getServer());
            sn.connectTo(null, parser.getRoute());
            sn.refreshLocalHost();
            connection = sn;
        }

        // final results
        sendContactMessage(contact1, connection, parser.getRoute(), response);
    }

    /**
     * Replies only when the sender is a contact found with type 0 and its signature verifies. The
     * reply is success if we hold messages from it, otherwise "unknown". Any failure sends
     * nothing.
     */
    private void handleTunnelCancel(Connection server, ProtocolParser parser) {
        String username = parser.getUserName();
        String signature = parser.getSignature();
        boolean error = false;
        String response = null;
        Contact contact = null;
        if (!ImageUtils.isNullOrEmpty(username)) {
            contact = getContactsProvider().findContact(username, 0);
            if (contact != null) {
                if (!ImageUtils.isNullOrEmpty(signature)) {
                    if (!parser.verify(contact.getPublicKey())) {
                        error = true;
                        logger.warn("Skipping tunnel cancel from " + contact + " (invalid signature)");
                    }
                } else {
                    error = true;
                    logger.warn("Skipping tunnel cancel from " + contact + " (missing signature)");
                }
                if (!error) {
                    response = messageManager.hasMessagesFrom(contact)
                            ? ProtocolMessages.successResponse()
                            : ProtocolMessages.errorResponse("unknown");
                }
            } else {
                error = true;
                logger.warn("Skipping tunnel cancel from " + username + " (authorize)");
            }
        } else {
            error = true;
            logger.warn("Skipping tunnel cancel (missing username)");
        }

        if (!error) {
            sendContactMessage(contact, server, parser.getRoute(), response);
        }
    }

    /**
     * Routes signed alert, image, receipt, location, invite, text, emergency, pin and call-event
     * commands. The sender is either the status supernode over TCP relaying for channel, or the
     * contact named by from, checked against its key.
     */
    private void handleMessage(
            final boolean overTcp,
            final Connection server,
            final ProtocolParser parser,
            final JSONObject command,
            final String type) {
        String from = parser.getUserName();
        String signature = parser.getSignature();
        if (ImageUtils.isNullOrEmpty(from)) {
            logger.warn("Skipping " + type + " (missing username)");
            return;
        }

        // Call events and pin or unpin commands count as channel commands. They are the only
        // channel types allowed without an author.
        boolean hasEvent = DispatchManager.isCallEvent(type);
        boolean hasEnd = type.equalsIgnoreCase("pin_message") || type.equalsIgnoreCase("unpin_message");
        boolean isChannel = hasEvent || type.equalsIgnoreCase("channel_alert") || command.optBoolean("channel") ||
                type.equalsIgnoreCase("channel_text_message") ||
                type.equalsIgnoreCase("pin_message") || type.equalsIgnoreCase("unpin_message");
        final String author = isChannel ? command.optString("author") : null;
        // For a user message this holds on_behalf, which names the real sender when a supernode
        // relays it.
        final String channel = isChannel ? command.optString("channel") : command.optString("on_behalf");
        ContactListImpl list = getContactsProvider();
        final ChannelUserImpl authorUser;
        // author of a channel message
        if (isChannel && !ImageUtils.isNullOrEmpty(author)) {
            if (!ImageUtils.isNullOrEmpty(author)) {
                String scName = command.optString("crosslink");
                Crosslink crosslink = null;
                // A crosslink name not found in the list is built from the command's company name
                // and logo.
                if (!ImageUtils.isNullOrEmpty(scName)) {
                    crosslink = list.findCrosslinkByName(scName);
                    if (crosslink == null) {
                        crosslink = ContactCrosslink.create(scName, command.optString("company_name"), command.optString("company_logo"));
                    }
                }
                authorUser = ChannelUserImpl.createWithCrosslink(
                        author,
                        command.optString("author_full_name"),
                        0,
                        0,
                        crosslink,
                        command.optString("original_sender"));
            } else {
                authorUser = null;
            }
        } else {
            authorUser = null;
        }
        if (isChannel && authorUser == null && !hasEvent && !hasEnd) {
            logger.warn("Skipping " + type + " (missing author) from channel " + formatAuthorDescription(from, null, channel));
            return;
        }

        // find the sender
        final BaseContact2 contact1;
        final boolean fromSupernode;
        Supernodes sn = networkEnvironment.get().getSupernodes();
        // Only a command from the status supernode over TCP counts as relayed. The same name over
        // UDP must carry its own signature and a known contact.
        if (overTcp && BaseContact2.namesEqual(from, sn.getConnectionId())) {
            fromSupernode = true;
            if (ImageUtils.isNullOrEmpty(channel)) {
                logger.warn("Skipping offline " + type + " (missing sender) from sn " + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel));
                return;
            }
            MessageEnvironment messageEnv = messageEnvironment.get();
            if (!messageEnv.verifySender(true, parser)) {
                logger.warn("Skipping offline " + type + " (invalid sn signature) from sn " + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel));
                return;
            }
            contact1 = isChannel ? list.findChannel(channel) : list.findUser(channel);
        } else {
            // Commands without a signature are dropped. lastPushUpdateTime moves 300000 ahead of
            // the current elapsed time only once that time has been reached. At 1,000,000 it
            // becomes 1,300,000, and later unsigned commands before 1,300,000 leave it as it is.
            if (ImageUtils.isNullOrEmpty(signature)) {
                logger.warn("Skipping " + type + " (missing signature) from user [" + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel) + "] received via " + (server.isReliable() ? "TCP\n" : "UDP\n") + parser.getHeaderString());
                if (lastPushUpdateTime <= ServerClock.elapsedRealtime()) {
                    lastPushUpdateTime = ServerClock.elapsedRealtime() + 300000L;
                }
                return;
            }
            fromSupernode = false;
            contact1 = isChannel ? list.findChannel(from) : list.findUser(from);
            if (contact1 != null) {
                RsaKeyPublic key = contact1.getPublicKey();
                // Without the contact's key the command cannot be checked yet. It is queued with
                // the inner parser rather than dropped.
                if (key == null) {
                    // the key is missing, queue the command
                    queueMummifiedCommand(type, contact1, overTcp, server, parser.copy(), command);
                    return;
                }

                // check signature
                if (!parser.verify(key)) {
                    logger.warn("Skipping " + type + " (invalid signature) from user " + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel));
                    return;
                }
            }
        }
        // A contact with status 4 is treated as not found while the contact manager reports no
        // channels.
        BaseContact2 safeContact = contact1 != null && contact1.getStatus() == 4 && !contactManager2.get().hasChannels()
                ? null
                : contact1;

        // handle message
        String response;
        // A relayed command for a contact that is not found gets no handler but is still answered,
        // with success further down. A direct command from an unknown sender gets nothing.
        if (safeContact == null) {
            if (!fromSupernode) {
                // no contact1
                logger.warn("Skipping " + type + " (unknown sender) from " + (isChannel ? "channel " : "user ") + formatAuthorDescription(from, authorUser != null ? authorUser.getName() : null, channel));
                return;
            }
            response = null;
        } else {
            NetworkCoreEnvironment env = networkEnvironment.get();
            // Call events are checked first. Alert and text types are handled only for the
            // matching contact kind, and any other combination gets no handler and a null
            // response.
            if (hasEvent) {
                env.getDispatch().onCommand(type, command, safeContact);
                response = null;
            } else if (type.equalsIgnoreCase("alert") && safeContact instanceof UserContact) {
                response = handleChatMessage(command, safeContact, fromSupernode, null);
            } else if (type.equalsIgnoreCase("channel_alert") && safeContact instanceof ChannelContact2) {
                response = handleChatMessage(command, safeContact, fromSupernode, authorUser);
            } else if (type.equalsIgnoreCase("image")) {
                response = handleImageMessage(parser, command, safeContact, authorUser, fromSupernode);
            } else if (type.equalsIgnoreCase("receipt")) {
                response = processMessageStatus(parser, command, safeContact);
            } else if (type.equalsIgnoreCase("send_location")) {
                // The author is passed only for channel senders.
                response = env.getMessageEnvironment().formatEmergencyMessage(command, safeContact, safeContact instanceof ChannelContact2 ? authorUser : null, fromSupernode, getEmergency());
            } else if (type.equalsIgnoreCase("conversation_invite")) {
                // The invitation is accepted from the command alone. The sender contact is used
                // only for the reply.
                response = adhocs.acceptInvitation(command);
            } else if (type.equalsIgnoreCase("text_message") && safeContact instanceof UserContact) {
                response = processTextMessage(command, (Contact) safeContact, fromSupernode, (ChannelUser) null);
            } else if (type.equalsIgnoreCase("channel_text_message") && safeContact instanceof ChannelContact2) {
                response = processTextMessage(command, (Contact) safeContact, fromSupernode, (ChannelUser) authorUser);
            } else if (type.equalsIgnoreCase("emergency_end") && safeContact instanceof ChannelContact2) {
                response = emergency.formatStartMessage(command, (Channel)safeContact, authorUser);
            } else if (type.equalsIgnoreCase("emergency_start") && safeContact instanceof ChannelContact2) {
                response = emergency.formatEndMessage(command, (Channel)safeContact, authorUser);
            } else if (hasEnd) {
                forwardEvent(type, command, safeContact);
                response = null;
            } else {
                response = null;
            }
        }

        // Direct commands with a null response get no reply. Relayed ones are always answered.
        if (response == null && !fromSupernode) {
            // no response
            return;
        }

        // check if it's UDP connection over sn
        Connection connection = server;
        if (connection == null && fromSupernode) {
            // send the response over UDP connection
            UdpConnection sn2 = new UdpConnection(networkEnvironment.get().getServer());
            sn2.connectTo(null, parser.getRoute());
            sn2.refreshLocalHost();
            connection = sn2;
        }

        // send the results
        if (response == null) {
            // Reached only for relayed commands, which are acknowledged even when no handler
            // produced a response.
            response = ProtocolMessages.successResponse();
        }
        sendContactMessage(safeContact, connection, parser.getRoute(), response);
    }

    /**
     * Parses an alert and passes it to the alert handler.
     */
    private String handleChatMessage(JSONObject command, BaseContact2 contact, boolean store, ChannelUserImpl author) {
        // An alert with an emergency_id for a channel with presence 2 is acknowledged without
        // being parsed or handled.
        if (!ImageUtils.isNullOrEmpty(command.optString("emergency_id"))) {
            if (contact instanceof ChannelContact2 && contact.getState() == 2) {
                return ProtocolMessages.successResponse();
            }
        }

        AlertTextMessage.AlertMessageParser parser = new AlertTextMessage.AlertMessageParser();
        AlertTextMessage message = parser.parseMessage(command, contact, author, getAccount(), store);
        AlertMessageHandler handler = new AlertMessageHandler(networkEnvironment.get().getMessageEnvironment());
        handler.handleMessage(message, networkEnvironment.get().getMessageEnvironment());
        return ProtocolMessages.successResponse();
    }

    /**
     * On success, returns a success response whose "d" field tells whether the handler recorded
     * the image. The same text is stored in callAlertFilter under the contact name and request id.
     * With no loader the parser never runs, so error keeps its initial value.
     */
    private String handleImageMessage(ProtocolParser p, JSONObject command, BaseContact2 contact, ChannelUserImpl author, boolean store) {
        String messageId = p.getReceiverId();
        BooleanHolder recorded = new BooleanHolder(false);
        MessageEnvironment env = messageEnvironment.get();
        MessageImageLoader loader = imageLoaderProvider.get();
        SyncHolder<String> error = new SyncHolder<>();
        PictureMessage message;
        if (loader != null) {
            WrappedPictureMessage.PictureMessageParser parser = new WrappedPictureMessage.PictureMessageParser(error, env, messageId);
            message = parser.parseMessage(command, contact, author, getAccount(), store);
            if (message != null) {
                PictureMessageHandler handler = new PictureMessageHandler(env, loader, contactManager2.get(), recorded, messageId, HistoryItemFactory.DefaultHistoryItemFactory.INSTANCE);
                handler.handleMessage(message, env);
                // For example, recorded true gives {"status":"success","d":true}.
                String res = "{\"status\":\"success\",\"d\":" + recorded.getValue() + "}";
                callAlertFilter.recordCommandResponse(contact.getName(), messageId, res);
                return res;
            }
        }
        return error.get();
    }

	/**
	 * Handles a delivery status update for a message sent earlier.
	 */
	private String processMessageStatus(
			final ProtocolParser parser,
			final JSONObject obj,
			BaseContact2 basic) {
		// Without a usable contact list the status cannot be matched to any contact, so the
		// request is refused before anything is recorded.
		if (!canUseContacts()) {
			return ProtocolMessages.errorResponse("unknown");
		}

		final String forType = obj.optString("for");
		final String id = obj.optString("id");
		final String status = obj.optString("status");
		// Both id and status must be non-empty, and the target type must be one of the six names
		// listed; anything else is refused and nothing is recorded for the request.
		if ((id.isEmpty()) || (status.isEmpty()) ||
		!((forType.equals("image") || forType.equals("alert") || forType.equals("audio") || forType.equals("location") || forType.equals("text_message") || forType.equals("channel_text_message")))) {
			return ProtocolMessages.errorResponse("invalid request");
		}

		// A repeated request gets the response recorded for the first one
		String requestId = parser.getReceiverId();
		String response = callAlertFilter.getCommandResponse(basic.getId(), requestId);
		if (response != null) {
			return response;
		}

		// A missing "ts" reads as 0, which makes the local clock win in the max step below.
		final long timestamp = obj.optLong("ts");

		// The network id is captured now so that the background task drops the update if the
		// network changed in the meantime.
		final String networkId = getNetworkId();
		// The work runs in the background and its outcome never changes the reply: the success
		// response below is returned and recorded even when no item matches.
		runInBackground(() -> {
			if ((canUseContacts() || alwaysShowContacts()) && networkId.equals(getNetworkId())) {
				final Contact contact = getContactsProvider().findContact(basic);
				if (contact != null) {
					final History currentHistory = history;
					switch (forType) {
						case "text_message": {
							// Only contacts of type 0 are handled here; for other types, break
							// leaves the switch and the task ends without an update.
							if (contact.getType() != 0) break;
							HistoryItem item = null;
							TextHistoryItem historyTextItem = null;
							if (currentHistory != null) {
								final String md5 = contact.getName();
								item = historyTextItem = (TextHistoryItem)currentHistory.findRemoteItem(md5, id, false);
							}

							final Recent recent = recents.findRecentByHistoryId(contact, id);
							// The status can land in history, in recents, or in both; with neither
							// present there is nothing to update.
							if ((item == null) && (recent == null)) return;

							// The status time is the later of local time and the server's "ts", so
							// it never precedes the server's value; for example, local 1000 with
							// ts 1500 gives 1500.
							long ts = ServerClock.getLocalTime();
							if (ts <= timestamp) ts = timestamp;
							boolean res = false;
							boolean f1 = status.equalsIgnoreCase("received");
							if (f1 || status.equalsIgnoreCase("viewed")) {
								if (item != null) {
									// "received" is stored as status 3 and "viewed" as status 4.
									res = currentHistory.tryUpdateStatus(item, (f1) ? 3 : 4, ts);
								}
								if (recent != null) {
									// The |= means the follow-up call runs when either store
									// actually changed.
									res |= recents.updateStatus(contact, recent.getSummary(), (f1) ? 3 : 4, ts);
								}
								if (res) {
									// The history item's sid wins; when the item is null, the
									// earlier return guarantees that recent is not null.
									String currentSid = (item != null) ? historyTextItem.getSid() : recent.getSummary();
									relayMessage(currentSid, (f1) ? "delivered" : "viewed", false, false);
								}
							}
							return;
						}
						case "image": {
							// Images are looked up by sid alone, without the contact type check
							// the other cases use.
							HistoryItem item2 = (currentHistory != null) ? currentHistory.getItemBySid(id, false) : null;
							Recent recent2 = recents.getRecentByServerId(contact, id);
							if ((item2 == null) && (recent2 == null)) return;

							long ts2 = ServerClock.getLocalTime();
							if (ts2 <= timestamp) ts2 = timestamp;
							boolean res2 = false;
							if (status.equalsIgnoreCase("received")) {
								if (item2 != null) {
									res2 = currentHistory.tryUpdateStatus(item2, 3, ts2);
								}
								if (recent2 != null) {
									res2 |= recents.updateStatus(contact, recent2.getSummary(), 3, ts2);
								}
								if (res2) {
									// On delivery the image is removed from the server, using the
									// history item's addresses or, failing that, the recent's
									// tags; the result is reported from the command's completion
									// callback.
									sendContactMessage(id, "delivered, removing from server", false, false);
									RemoveImageRequest cmd = new RemoveImageRequest(
										networkEnvironment.get(), (item2 != null) ? item2.getServerAddresses() : recent2.getTags(), id);
									cmd.start(commandRunner, () -> {
										if (cmd.isSuccessful()) {
											sendContactMessage(id, "removed from server", false, false);
										} else {
											sendContactMessage(id, "failed to remove from server", false, true);
										}
									});
								}
							} else if (status.equalsIgnoreCase("viewed")) {
								if (item2 != null) {
									res2 = currentHistory.tryUpdateStatus(item2, 4, ts2);
								}
								if (recent2 != null) {
									res2 |= recents.updateStatus(contact, recent2.getSummary(), 4, ts2);
								}
								if (res2) {
									sendContactMessage(id, "viewed", false, false);
								}
							} else if (status.equalsIgnoreCase("error_resend")) {
								if (item2 != null) {
									// With "error_resend", the item is marked for another upload
									// rather than given a new status.
									res2 = currentHistory.tryUpdateItemRetry(item2, false, 0, true);
								}

								if (recent2 != null) {
									res2 |= recents.retrySend(contact, recent2.getSummary(), false, 0);
								}
								if (res2) {
									sendContactMessage(id, "needs to be reuploaded", false, false);
								}
							} else if (status.equalsIgnoreCase("error_fatal")) {
								if (item2 != null) {
									// With "error_fatal", the status is set to 1. Any status other
									// than the four handled here changes nothing.
									res2 = currentHistory.tryUpdateStatus(item2, 1, ts2);
								}
								if (recent2 != null) {
									res2 |= recents.updateStatus(contact, recent2.getSummary(), 1, ts2);
								}
								if (res2) {
									sendContactMessage(id, "error on recipient side", false, false);
								}
							}
							return;
						}
						case "alert": {
							if (contact.getType() != 0) break;
							HistoryItem item3 = null;
							ContactHistoryItem2 item4 = null;
							if (currentHistory != null) {
								final String md2 = contact.getName();
								item3 = item4 = (ContactHistoryItem2)currentHistory.findContactItem(md2, id, false);
							}

							final Recent recent3 = recents.findRecentByHistoryId(contact, id);
							if ((item3 == null) && (recent3 == null)) return;

							long ts3 = ServerClock.getLocalTime();
							if (ts3 <= timestamp) ts3 = timestamp;
							boolean res3 = false;
							boolean f2 = status.equalsIgnoreCase("received");
							if (f2 || status.equalsIgnoreCase("viewed")) {
								if (item3 != null) {
									res3 = currentHistory.tryUpdateStatus(item3, (f2) ? 3 : 4, ts3);
								}
								if (recent3 != null) {
									res3 |= recents.updateStatus(contact, recent3.getSummary(), (f2) ? 3 : 4, ts3);
								}
								if (res3) {
									String currentSid2 = (item3 != null) ? item4.getSid() : recent3.getSummary();
									onMessageEvent(currentSid2, (f2) ? "delivered" : "viewed", false, false);
								}
							}
							return;
						}
						case "audio": {
							if (contact.getType() != 0) break;
							HistoryItem item5 = null;
							AudioHistoryItem2 item6 = null;
							if (currentHistory != null) {
								final String md3 = contact.getName();
								item5 = item6 = (AudioHistoryItem2)currentHistory.addUserItem(md3, id, false);
							}

							final Recent recent4 = recents.findRecentByHistoryId(contact, id);
							if ((item5 == null) && (recent4 == null)) return;

							long ts4 = ServerClock.getLocalTime();
							if (ts4 <= timestamp) ts4 = timestamp;
							boolean res4 = false;
							boolean f3 = status.equalsIgnoreCase("received");
							if (f3 || status.equalsIgnoreCase("viewed")) {
								if (item5 != null) {
									res4 = currentHistory.tryUpdateStatus(item5, (f3) ? 3 : 4, ts4);
								}
								if (recent4 != null) {
									res4 |= recents.updateStatus(contact, recent4.getSummary(), (f3) ? 3 : 4, ts4);
								}
								if (res4) {
									String currentSid3 = (item5 != null) ? item6.getSid() : recent4.getSummary();
									sendMessage(currentSid3, (f3) ? "delivered" : "viewed", false, false);
								}
							}
							return;
						}
						case "location": {
							if (contact.getType() != 0) break;
							HistoryItem item7 = null;
							LocationHistoryItem item8 = null;
							if (currentHistory != null) {
								final String md4 = contact.getName();
								item7 = item8 = (LocationHistoryItem)currentHistory.findUserItemBySid(md4, id, false);
							}

							final Recent recent5 = recents.findRecentByHistoryId(contact, id);
							if ((item7 == null) && (recent5 == null)) return;

							long ts5 = ServerClock.getLocalTime();
							if (ts5 <= timestamp) ts5 = timestamp;
							boolean res5 = false;
							boolean f4 = status.equalsIgnoreCase("received");
							if (f4 || status.equalsIgnoreCase("viewed")) {
								if (item7 != null) {
									res5 = currentHistory.tryUpdateStatus(item7, (f4) ? 3 : 4, ts5);
								}
								if (recent5 != null) {
									res5 |= recents.updateStatus(contact, recent5.getSummary(), (f4) ? 3 : 4, ts5);
								}
								if (res5) {
									String currentSid4 = (item7 != null) ? item8.getSid() : recent5.getSummary();
									updateMessage(currentSid4, (f4) ? "delivered" : "viewed", false, false);
								}
							}
							return;
						}
						default:
							break;
					}
				}
			}
		});

		// The response is recorded so that a repeated request with the same request id gets this
		// same reply.
		response = ProtocolMessages.successResponse();
		callAlertFilter.recordCommandResponse(basic.getId(), requestId, response);
		return response;
	}

	/**
	 * Handles an incoming text message.
	 */
	private String processTextMessage(JSONObject request, Contact contact, boolean inbound,
	ChannelUser channelUser) {
		if (!channelsEnabled.getValue()) {
			return ProtocolMessages.errorResponse("disabled");
		}

		// While signed out, a channel text message is taken only when the channel allows text
		// messages.
		if ((!isAccountSignedIn()) && (contact instanceof ChannelContact2) &&
		!((ChannelContact2)contact).getAllowTextMessages()) {
			return ProtocolMessages.errorResponse("disabled");
		}

		// Creating object through parser
		final var textMessage = new TranslatedTextMessage.TranslatedTextMessageParser().parseMessage(request,
			contact, channelUser, getAccount(), inbound);

		final var textMessageHandler = new TextMessageHandler(messageEnvironment.get(), contactManager2.get());
		textMessageHandler.matches(textMessage);

		return ProtocolMessages.successResponse();
	}

	/**
	 * Forwards the event to the PIN processor.
	 */
	private void forwardEvent(String cmd, JSONObject evt, Contact contact) {
		// The event is forwarded only when history is loaded and the setting is on.
		if ((history != null) && config.getBooleanSetting56().getValue()) {
			pinMessageProcessor.sendCommand(networkEnvironment.get(), cmd, evt.toString(), contact);
		}
	}

	private void submitDiagnosticLog(JSONObject obj) {
		logger.i("SN asked to send diagnostic log");
		String payload = obj.optString("title");
		// "logonly" defaults to false and "since" defaults to 0.
		boolean isWebConsole = obj.optBoolean("logonly", false);
		long startTime = obj.optLong("since", 0L);
		String notes = "Submitted using web-console push.";
		// A title of "X" gives the notes "Submitted using web-console push.\nX.".
		if (!ImageUtils.isNullOrEmpty(payload)) {
			notes += "\n" + payload + ".";
		}

		diagnostics.get().submitReport(notes, null, null, isWebConsole, startTime);
	}

	private void handleContactListEdit(
		final boolean selfMessage,
		final ProtocolParser parser,
		final JSONObject obj,
		final String command) {
		// Ignore requests without a sender
		if (ImageUtils.isNullOrEmpty(parser.getUserName())) {
			return;
		}

		if (!selfMessage) {
			// We do not accept updates from any sources other than our own account
			return;
		}

		// Check recipient
		if (!messageEnvironment.get().verifySender(true, parser)) {
			return;
		}

		// Fields
		final long clts = obj.optInt("clts");

		if (clts <= 0) {
			return;
		}

		// The network id is captured so the task is skipped if the network changed before it runs.
		final String id = getNetworkId();
		runInBackground(() -> {
			if (!id.equals(getNetworkId())) {
				return;
			}

			// The task goes ahead when either profiles can be used or a session is active.
			if (!canUseProfiles() && !isSessionActive()) {
				return;
			}

			// Commands are matched without regard to case; unknown commands, and unknown
			// "edit_list" names, are ignored.
			if (command.equalsIgnoreCase("add_contact")) {
				applySmartContact(obj, clts);
			} else if (command.equalsIgnoreCase("remove_contact")) {
				handleRemovedContact(obj, clts);
			} else if (command.equalsIgnoreCase("block_contact") || command.equalsIgnoreCase("unblock_contact")) {
				applyContactBlock(obj, clts, command.equalsIgnoreCase("block_contact"));
			} else if (command.equalsIgnoreCase("edit_buddy_list")) {
				applyServerUpdates(obj, clts);
			} else if (command.equalsIgnoreCase("edit_muted_list")) {
				applyMuteUpdate(obj, clts);
			} else if (command.equalsIgnoreCase("edit_list")) {
				String name = obj.optString("name");
				if (name.equalsIgnoreCase("blocked_channels_list")) {
					applyChannelBlockList(obj, clts);
				} else if (name.equalsIgnoreCase("invite_list")) {
					handleInvitations(obj, clts);
				} else if (name.equalsIgnoreCase("outgoing_channel_invite_list")) {
					handleInvitationUpdate(obj, clts);
				} else if (name.equalsIgnoreCase("incoming_contact_invite_list")) {
					finishIncomingInvitations(clts);
				} else if (name.equalsIgnoreCase("outgoing_contact_invite_list")) {
					onInvitationsEdited(clts);
				}
			}
		});
	}

	private void reportDeliveryAnalytics(ProtocolParser parser, JSONObject obj) {
		JSONObject payload = obj.optJSONObject("delivery");
		// An empty "uumid" counts as missing.
		String uuid = StringUtils.nullIfEmpty(obj.optString("uumid"));
		if ((payload == null) || StringUtils.isNullOrEmpty(uuid)) {
			return;
		}

		// The channel is taken from the sender of the message; events are tracked only for a known
		// channel.
		ChannelContact2 channel = getContactsProvider().findChannel(parser.getUserName());
		if (channel == null) {
			return;
		}

		for (AnalyticsEvent event : com.seldezo.client.core.analytics.MessageAnalyticsEvent.messageDelivered(channel, 1,
			uuid, payload.optInt("time_to_redeliver_sec"), payload.optInt("recipients"),
			payload.optInt("finished"), payload.optInt("accepted"), -1)) {
			analyticsController.get().trackEvent(event);
		}
	}

	/**
	 * Applies block and unblock commands received from the server.
	 */
	private void applyContactBlock(
		final JSONObject obj,
		final long clts,
		final boolean blockCommand) {
		// "name" may be one string or an array of strings; any other type is ignored.
		Object nameObj = obj.opt("name");
		if (nameObj == null) {
			// Invalid request
			return;
		}

		// pending stays null unless at least one non-empty name is found, and a null list ends the
		// call.
		List<String> pending = null;
		if (nameObj instanceof String) {
			String name = (String)nameObj;
			if (!ImageUtils.isNullOrEmpty(name)) {
				pending = new ArrayList<>();
				pending.add(name);
			}
		} else if (nameObj instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray)nameObj).length(); i++) {
				String name = ((JSONArray)nameObj).optString(i, null);
				if (!ImageUtils.isNullOrEmpty(name)) {
					if (pending == null) {
						pending = new ArrayList<>();
					}

					pending.add(name);
				}
			}
		}

		if (pending == null) {
			return;
		}

		List<String> finished = new ArrayList<>();
		ContactListImpl contacts = getContactsProvider();
		// The second argument is true here, while the rollback path passes false; names whose
		// pending change completed are collected in finished.
		List<String> changed = blockCommand ? contacts.finishBlocking(pending, true, finished) :
				contacts.finishUnblocking(pending, true, finished);

		if (!finished.isEmpty()) {
			logger.i("(SMART) Finished " + (blockCommand ? "blocking " : "unblocking ") + finished + " (" + clts + ")");
		}

		if (changed != null) {
			logger.i("(SMART) Server " + (blockCommand ? "blocked " : "unblocked ") + changed + " (" + clts + ")");
		}

		// The contact list timestamp advances and the event is posted only when something changed;
		// the event is 75 for block and 96 for unblock.
		if (changed != null) {
			contacts.setServerTime(clts);
			checkLoginServer();
			post(new BaseEvent(blockCommand ? 75 : 96));
		}
	}

	/**
	 * Applies an update to the channel block list received from the server.
	 */
	private void applyChannelBlockList(
		final JSONObject obj,
		final long clts) {
		final List<String> add = ChannelContact.parseNames(obj.optJSONArray("add"));
		final List<String> rem = ChannelContact.parseNames(obj.optJSONArray("rem"));

		ContactListImpl contacts = getContactsProvider();

		if (add != null) {
			BooleanHolder finished = new BooleanHolder();
			for (int i = 0; i < add.size(); i++) {
				// The holder is shared across iterations, so it is reset for each channel to keep
				// one result from carrying into the next.
				finished.setValue(false);
				String md5 = add.get(i);
				if (contacts.setChannelBlocked(md5, true, finished, null)) {
					if (finished.getValue()) {
						logger.i("(SMART) Finished blocking channel " + md5);
					} else {
						logger.i("(SMART) Server blocked channel " + md5);
					}
				}
			}
		}

		if (rem != null) {
			BooleanHolder finished = new BooleanHolder();
			for (int i = 0; i < rem.size(); i++) {
				finished.setValue(false);
				String md5 = rem.get(i);
				if (contacts.setChannelUnblocked(md5, true, finished)) {
					if (finished.getValue()) {
						logger.i("(SMART) Finished unblocking channel " + md5);
					} else {
						logger.i("(SMART) Server unblocked channel " + md5);
					}
				}
			}
		}

		// The timestamp is set whenever either list is present, even if no channel actually
		// changed; the login server is checked only when the network is enabled.
		if ((add != null) || (rem != null)) {
			contacts.setServerTime(clts);
			if (contacts.hasNetwork()) {
				checkLoginServer();
			}
		}
	}

	/**
	 * Rolls back a block or unblock command that was applied optimistically.
	 */
	private void rollbackContactBlock(final JSONObject obj, final String diag, final boolean blockCommand) {
		Object nameObj = obj.opt("name");
		if (nameObj == null) {
			return;
		}

		List<String> pending = null;
		if (nameObj instanceof String) {
			String name = (String)nameObj;
			if (!ImageUtils.isNullOrEmpty(name)) {
				pending = new ArrayList<>();
				pending.add(name);
			}
		} else if (nameObj instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray)nameObj).length(); i++) {
				String name = ((JSONArray)nameObj).optString(i, null);
				if (!ImageUtils.isNullOrEmpty(name)) {
					if (pending == null) {
						pending = new ArrayList<>();
					}

					pending.add(name);
				}
			}
		}

		if (pending == null) {
			return;
		}

		List<String> finished = new ArrayList<>();
		ContactListImpl contacts = getContactsProvider();
		// This path passes false where the apply path passes true, and the contact list timestamp
		// is left untouched.
		if (blockCommand) {
			contacts.finishBlocking(pending, false, finished);
		} else {
			contacts.finishUnblocking(pending, false, finished);
		}

		// The event is posted only when at least one name was rolled back, and it is 75 for both
		// block and unblock.
		if (!finished.isEmpty()) {
			logger.i("(SMART) Rollback " + (blockCommand ? "block " : "unblock ") + finished + " (" + diag + ")");
			post(new BaseEvent(75));
		}
	}

	/**
	 * Rolls back an optimistic update of the channel block list.
	 */
	private void rollbackChannelBlockList(final JSONObject obj, final String diag) {
		final List<String> add = ChannelContact.parseNames(obj.optJSONArray("add"));
		final List<String> rem = ChannelContact.parseNames(obj.optJSONArray("rem"));

		ContactListImpl contacts = getContactsProvider();

		// Channel rollbacks only log; they update no timestamp and post no event.
		if (add != null) {
			for (int i = 0; i < add.size(); i++) {
				String md5 = add.get(i);
				if (contacts.setChannelBlocked(md5, false, null, null)) {
					logger.i("(SMART) Rollback block channel " + md5 + " (" + diag + ")");
				}
			}
		}

		if (rem != null) {
			for (int i = 0; i < rem.size(); i++) {
				String md5 = rem.get(i);
				if (contacts.setChannelUnblocked(md5, false, null)) {
					logger.i("(SMART) Rollback unblock channel " + md5 + " (" + diag + ")");
				}
			}
		}
	}

	/**
	 * Replies only when the invite is accepted or names no channel. Missing name or signature, a
	 * bad or unverifiable signature, or an unknown or unauthorized sender drop it silently. A
	 * sender missing from the contacts skips signature checking but is still dropped as unknown.
	 */
	private void handleChannelInvite(Connection c, ProtocolParser parser, JSONObject data)
	{
		boolean ignore = false;
		String commandId = null;
		String name;
		name = parser.getUserName();
		String signature = parser.getSignature();
		UserContact user = null;
		if (ImageUtils.isEmpty((CharSequence) name))
		{
			ignore = true;
			this.logger.warn("Skipping channel invite (missing username)");
		}
		else
		{
			ContactListImpl contacts = this.getContactsProvider();
			if (ImageUtils.isEmpty((CharSequence) signature))
			{
				this.logger.warn("Skipping channel invite (missing signature) from user [" +
						name + "] Received via "
						+ (c.isReliable() ? "TCP\n" : "UDP\n") + parser.getHeaderString());
				ignore = true;
			}
			else
			{
				user = contacts.findUser(name);
				if (user != null)
				{
					RsaKeyPublic key = user.getPublicKey();
					if (key != null)
					{
						if (!parser.verify(key)) {
							this.logger.warn("Skipping channel invite (invalid signature) from user " + name);
							ignore = true;
						}
					}
					else
					{
						this.logger.warn("Skipping channel invite (missing contact key) from user " + name);
						ignore = true;
					}
				}
			}
			if (!ignore)
			{
				if (user == null || !user.isApproved())
				{
					ignore = true;
					this.logger.warn("Skipping channel invite (unknown sender) from user " + name);
				}
				else
				{
					String channel = data.optString("name");
					if (ImageUtils.isEmpty((CharSequence) channel))
					{
						this.logger.warn("Skipping channel invite (missing channel) from user " + name);
						// A missing channel name is not ignored: the sender gets an "invalid"
						// error reply.
						commandId = ProtocolMessages.errorResponse("invalid");
					}
					else
					{
						// Success is replied at once; the background work below may still drop the
						// invite without telling the sender.
						commandId = ProtocolMessages.successResponse();
						String networkId = this.getNetworkId();
						String phone = data.optString("ph");
						final String channelName = channel;
						final String userName = name;

						// Runs later, so every check is repeated against current state. A changed
						// network id, an ended session, an existing channel entry or a sender no
						// longer authorized all abandon the invite.
						runInBackground(() ->
						{
							// The session, the sender and the channel may have changed meanwhile
							if (!this.isSessionActive() || !networkId.equalsIgnoreCase(getNetworkId()) ||
									contacts.findChannel(channelName) != null)
							{
								return;
							}
							UserContact latestSender = contacts.findUser(userName);
							if (latestSender == null)
							{
								return;
							}
							if (!latestSender.isApproved())
							{
								return;
							}
							NetworkCoreEnvironment environment = this.networkEnvironment.get();
							LoginServerConnector server = environment.getLoginServerConnector();
							// Only protocol versions above 1 collect a batch; older servers get
							// null and no InvitationBatch is sent.
							ArrayList<ChannelInvitationEvent> batch =
									(server.getProtocolVersion() > 1) ?
											new ArrayList<>() : null;
							ChannelInvitationEvent evt = contacts.addChannelInvitation(channelName, userName, phone, batch);

							if (evt != null)
							{
								this.logger.info("Incoming channel invite to " + channelName + " from user " + userName);
								if (server.getProtocolVersion() > 1)
								{
									InvitationBatch invitationBatch = InvitationBatch.invites(environment, Collections.singletonList(evt), batch);
									// Captured now so a failure reported after a sign-out or
									// network switch is not logged against the new session.
									final String expectedNetworkId = getNetworkId();
									invitationBatch.start(() ->
									{
										if (invitationBatch.isSuccessful()) return;
										if (!this.isSessionActive() ||
												!expectedNetworkId.equals(getNetworkId())) return;
										this.logger.warn("(SMART) Failed to add incoming channel invitation (" +
												invitationBatch.getError() + ")");
									});
								}
								// Posted whether or not the batch later succeeds.
								post((Event) evt);
							}
						});
					}
				}
			}
		}
		if (!ignore)
		{
			this.sendContactMessage(user, c, parser.getRoute(), commandId);
		}
	}


	/**
	 * With no connection, falls back to a one-shot UDP send to the contact's own endpoint. Nothing
	 * is sent if there is no connection and no endpoint, user or return address. The connection is
	 * always closed afterwards, including one passed in by the caller.
	 */
	private void sendContactMessage(Contact user, Connection c, String to, String s)
	{
		if (c == null && user != null && !ImageUtils.isEmpty((CharSequence) to))
		{
			Endpoint endpoint = user.getEffectivePrimary();
			if (endpoint != null)
			{
				UdpConnection udp = new UdpConnection(this.networkEnvironment.get().getServer());
				c = udp;
				udp.connectTo(new Endpoint[] { endpoint }, to);
				udp.refreshLocalHost();
				udp.setPort(1);
			}
		}
		if (c != null)
		{
			if (s == null)
			{
				// A null reply becomes an "unknown" error, so the peer always receives an answer.
				s = ProtocolMessages.errorResponse("unknown");
			}
			NetworkCoreEnvironment environment = networkEnvironment.get();
			// The UDP message format is used only for a fresh UdpConnection (no attempts yet) on a
			// secure login; every other case uses the plain message format.
			c.send((c instanceof UdpConnection) && (((UdpConnection) c).getAttemptCount() == 0) && environment.getSupernodes().isTlsEnabled()
					? ProtocolMessages.buildPacket(
							false, 
							StringUtils.toUtf8Bytes(s), getUserName(), 
							c.getAddress(), 
							c.getLocalHost(), 
							getNetworkId(), 
							(user != null ? user.getEffectivePrimary() : null), 
							null, null, null, null, false, environment.getKeyPair())
							: ProtocolMessages.buildMessage(
									false, StringUtils.toUtf8Bytes(s),
									this.getUserName(),
									c.getAddress(),
									c.getLocalHost(),
									getNetworkId(),
									(user != null ? user.getEffectivePrimary() : null),
									null, null, null, null, false, this.networkEnvironment.get().getKeyPair()));
			c.closeConnection();
		}
	}

	/**
	 * Acts only while signed in and not signing out, and only when UDP is not already disabled.
	 */
	private void maybeStartRelay(boolean start, ProtocolParser parser)
	{
		if (this.connectionState.isExplicitForeground() && !this.connectionState.isAppInForeground())
		{
			NetworkCoreEnvironment environment = this.networkEnvironment.get();
			if (!environment.getServer().isTcpOnly())
			{
				if (start && this.messageEnvironment.get().verifySender(true, parser))
				{
					// The flag is set before the command runs, so a repeated call fails the check
					// above and sends no second disable command.
					environment.getServer().setTcpOnly(true);
					new DisableUdpCommand(environment).start(null);
				}
			}
		}
	}

	/**
	 * Forwards server callbacks into the enclosing client; the private constructor leaves
	 * CoreClient as the only creator.
	 */
	public class ServerEventListener implements ServerEvents
	{
		private ServerEventListener() {}

		@Override
		public void onDisconnected()
		{
			CoreClient.this.onForeground();
		}


		@Override
		public Endpoint getRelayAddress()
		{
			NetworkCoreEnvironment environment = networkEnvironment.get();
			return environment.getCurrentSupernode();
		}


		@Override
		public boolean isSigningOut()
		{
			return connectionState.isAppInForeground();
		}


		@Override
		public void disableUdpRelay()
		{
			runInBackground(() ->
			{
				// Re-checked on the background thread because the state may have changed since the
				// event was raised.
				if (!connectionState.isExplicitForeground() || connectionState.isAppInForeground() || connectionState.isReconnecting())
				{
					return;
				}
				NetworkCoreEnvironment environment = networkEnvironment.get();
				if (!(getNetworkId().equals(environment.getNetworkId())))
				{
					return;
				}
				logger.info("Disabling udp relay");
				new DisableUdpCommand(environment).start(null);
			});
		}


		@Override
		public boolean isOwnName(String name)
		{
			NetworkCoreEnvironment environment = networkEnvironment.get();
			return BaseContact2.namesEqual(environment.getAccountId(), name);
		}


		@Override
		public RsaKeyPair getKeyPair()
		{
			return CoreClient.this.getAccount()
				.getKeyPair();
		}


		@Override
		public void onCheckServerComponent()
		{
			runInBackground(() ->
			{
				checkServerComponent();
			});
		}


		@Override
		public void onRequestContacts()
		{
			runInBackground(() ->
			{
				requestContacts(true, false);
			});
		}


		/**
		 * A null parser is never known. The own name and names with a network prefix are accepted
		 * without a lookup. Otherwise the command decides whether to look up a channel or a user.
		 */
		@Override
		public boolean handleCommand(ProtocolParser parser, JSONObject data)
		{
			if (parser == null)
			{
				return false;
			}

			// The own name is always accepted
			String to = parser.getUserName();
			if (BaseContact2.namesEqual(to, CoreClient.this.getUserName()))
			{
				return true;
			}

			if (BaseContact2.hasNetworkPrefix(to))
			{
				return true;
			}

			// get command or flag
			boolean channel = false;
			if (data == null)
			{
				channel = parser.isConfirmed();
			}
			else
			{
				String cmd = data.optString("command");
				if (cmd.equals("channel_alert") ||
						cmd.equals("block_update") ||
						cmd.equals("conversation_invite") ||
						cmd.equals("channel_text_message")) {
					channel = true;
				}
				else if (cmd.equals("rollback"))
				{
					JSONObject rollbackData = data.optJSONObject("data");
					// A rollback with missing or empty data falls back to a user lookup.
					if (rollbackData != null && rollbackData.length() > 0)
					{
						String rollbackCommand = rollbackData.optString("command");
						channel = rollbackCommand.equals("channel_block") ||
								rollbackCommand.equals("channel_unblock") ||
								rollbackCommand.equals("add_moderator") ||
								rollbackCommand.equals("remove_moderator") ||
								rollbackCommand.equals("add_admin") ||
								rollbackCommand.equals("remove_admin") ||
								rollbackCommand.equals("add_trusted") ||
								rollbackCommand.equals("remove_trusted") ||
								rollbackCommand.equals("channel_mute") ||
								rollbackCommand.equals("channel_unmute") ||
								rollbackCommand.equals("channel_kick");
					}
				}
				else if (cmd.equals("conversation_update"))
				{
					channel = true;
				}
				else
				{
					// Commands not listed above rely on the "channel" flag, false when absent.
					channel = data.optBoolean("channel");
				}
			}

			// return true if user or channel exists
			ContactListImpl contacts = CoreClient.this.getContactsProvider();
			BaseContact2 contact = channel ? contacts.findChannel(to) : contacts.findUser(to);

			return contact != null;
		}


		@Override
		public boolean isActive()
		{
			return active;
		}


		/**
		 * Unlike handleCommand, only the "channel" flag picks channel or user. Null is returned
		 * for null input or an unknown contact.
		 */
		@Override
		public Endpoint parseEndpoint(ProtocolParser parser, JSONObject data)
		{
			if (parser == null || data == null)
			{
				return null;
			}

			String to = parser.getUserName();
			boolean isChannel = data.optBoolean("channel");

			ContactListImpl contacts = CoreClient.this.getContactsProvider();
			BaseContact2 contact = isChannel ? contacts.findChannel(to) : contacts.findUser(to);
			if (contact == null)
			{
				return null;
			}

			return contact.getEffectivePrimary();
		}


		@Override
		public void onPacket(int sessionId, int contentType, byte[] data)
		{
			messageManager.onPacketReceived(sessionId, contentType, data);
		}


		@Override
		public boolean handleConnectionCommand(boolean outgoing, Connection c, ProtocolParser parser, JSONObject data)
		{
			return handleServerCommand(outgoing, c, parser, data, false);
		}


		@Override
		public void onSsoRefresh()
		{
			CoreClient.this.runInBackground(CoreClient.this::verifySsoToken);
		}


		@Override
		public void onNetworkReady()
		{
			CoreClient.this.runInBackground(CoreClient.this::tryRelogin);
		}


		@Override
		public void onReset()
		{
		}
	}

	private void notifyContactListChanged() {
		post(new ContactListEvent2(true, true, true, false));
	}

	private Contact getSelectedContact() {
		return this.channelPermissions.getContact();
	}

	public boolean isEnterpriseMode() {
		return getAccount().isWork();
	}

	private boolean isSessionPaused() {
		return this.connectionState.getPausedAtMillis() > 0L;
	}

	private boolean isOffline() {
		return !this.onlineStatus.isExplicitForeground() && !this.onlineStatus.isUserActive();
	}

	private boolean shouldBeOnline() {
		return !isOfflineMode();
	}

	private boolean isAlertsEnabled() {
		return this.alertsEnabled.getValue().booleanValue();
	}

	private void setAccountActive(boolean active) {
		getAccount().setStatus(getAccount().getStatus(), active);
	}

	private void toggleSleep() {
		runInBackground((Runnable) this::updateSleepState);
	}

	private void updateSleepState() {
		boolean allowed = this.sleepWhenIdle.getValue().booleanValue()
				|| (this.sleepInBackground.getValue().booleanValue() && !this.connectionState.isAppInForeground());
		if (allowed && !this.sleeping) {
			if (this.sleepTimer.getValue() < 1L) {
				this.sleepTimer.setValue(this.powerManager.get().startTimer(Math.max(this.sleepDelay.getValue().intValue(), 0) * 1000L, getSleepTimerCallback(), "sleep"));
			}
		} else if (!allowed) {
			cancelSleepTimer();
			if (this.sleeping) {
				this.sleeping = false;
				wakeWithRetry(0);
			}
		}
	}

	private void cancelConnection(String reason) {
		TriggerQueue token = this.cancelToken;
		if (token != null && !token.isTriggered()) {
			token.trigger();
		}
		stopReconnect(reason);
	}

	private void removeContactInternal(String contactName) {
		Contact contact = getContactsProvider().findContact(contactName);
		if (contact != null) {
			deleteContact(contact);
		}
	}

	private void onUserRoleChanged(Channel channel, String name, ContactRole role) {
		if (channel.matchesName(channelPermissions.getContact())) {
			channelPermissions.removeFromUser(name, role);
		}
		messageManager.clearContactRole(channel, name, role);
	}

	private void refreshViews() {
		post(new ContactListEvent2(true, true, true, true));
	}

	private void releaseResources() {
		resetPictureCaches();
	}

	private void trackAction(String action) {
		this.analyticsController.get().trackEvent(new FlaggedAnalyticsEvent(action));
	}

	private void pauseReconnectAndSignIn() {
		stopReconnectTimer("network available");
		startSession(false);
	}

	private ChannelContact2 addChannelImpl(String name, boolean isChannel, String password, boolean subscribe, boolean select, AnalyticsEventWrapper.EventSource source) {
		if (!isChannel) {
			addContact(name, null, false, source);
			return null;
		}
		ChannelContact2 channel = subscribeContact(name, password, false, false, source);
		if (channel != null && select) {
			selectContact(channel);
		}
		return channel;
	}

	private void updateSignedInFlag(boolean signedIn) {
		getAccount().setSignedIn(signedIn);
	}

	private void cancelAllOperations() {
		cancelConnection("exit");
		disconnectAll();
	}

	private void stopTimers() {
		cancelSleepTimer();
		stopDefaultContactTimer();
		cancelChannelResubscribe();
	}

	private void onSignOut() {
		pluginRegistry.get().reset();
	}

	private void stopServices() {
		this.networkEnvironment.get().getServer().stop();
	}

	private int getPendingCount() {
		synchronized (this.pendingContacts) {
			return this.pendingContacts.size();
		}
	}

	private void postLater(Event event) {
		runInBackground(() -> post(event));
	}

	private void restartServer() {
		stopServices();
		restartConnection();
	}

	private int getConnectionTimeout() {
		return this.connectionTimeout.getValue().intValue();
	}

	private void flushAnalyticsEvents() {
		this.analyticsController.get().flush();
	}

	private void clearContact(Contact contact) {
		History h = this.history;
		if (h != null) {
			h.deleteContactHistory(contact);
		}
	}

	private void refreshIfRunning() {
		if (this.networkEnvironment.get().getServer().isRunning()) {
			restartConnection();
		}
	}

	private int getMaxRecents() {
		return this.config.getItemLimit().getValue().intValue();
	}

	private void onForegroundChanged(Boolean foreground) {
		runInBackground(this::updateConnection);
	}

	private void onContactAdded(Contact contact, Runnable callback) {
		messageManager.onContactChanged(contact);
		notifyContactListChanged();
		if (callback != null) {
			callback.run();
		}
	}

	private void saveState() {
		getContactsProvider().save();
	}

	private void setAutoSignInEnabled(boolean enabled) {
		Account account = this.accounts.getLastAccount();
		account.setStatus(account.getStatus(), enabled);
	}

	/** Queues the contact for the next batched profile request. */
	public void requestProfile(Contact contact) {
		enqueueContactUpdate(contact, null);
	}

	public void addAdministratorAsync(String channelName, String userName) {
		runInBackground(() -> addAdministrator(channelName, userName));
	}

	public void unblockUserAsync(String name) {
		runInBackground(() -> unblockUser(name));
	}
}
