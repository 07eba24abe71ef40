/*
 * Fills the dependency fields of an Svc instance from 38 providers given at construction. The
 * create method and the constructor only store the providers; nothing is resolved until
 * injectMembers runs, which calls one static inject_ setter per field in a fixed order. Each field
 * is filled in one of three ways: an object fetched at once through get(), the Provider itself so
 * Svc can ask for an instance at each use, or a Lazy built with DoubleCheck.lazy that resolves the
 * provider on first use and caches the result. The public static setters can also be called on
 * their own to set a single field.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.di.ForegroundScope;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.LocationManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.platform.input.PttButtonDispatcher;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtonAutoAddRemove;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.speech.VoiceCommands;
import com.seldezo.speech.VoiceCommandsEnabledUseCase;
import com.seldezo.ui.introflow.UserCategorizationFlow;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can fill any number of Svc instances. Each
 * injectMembers call resolves the eager values again and wraps fresh Lazy objects, so the caching
 * that DoubleCheck.lazy gives is per Svc instance, not shared between instances.
 */
public final class Svc_MembersInjector implements MembersInjector<Svc> {
  /**
   * Every provider field is final and set once in the constructor. The declaration order matches
   * the constructor parameters and the call order in injectMembers, which keeps the lists easy to
   * compare when a dependency is added or removed.
   */
  private final Provider<SeldezoStarter> _appInitProvider;

  private final Provider<Logger> _loggerProvider;

  private final Provider<LanguageManager> _languageManagerProvider;

  private final Provider<Runner> _uiRunnerProvider;

  private final Provider<Config> _configProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<Overlays> _overlaysProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<WidgetManager> _widgetsManagerProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<SdkHelper> _sdkHelperProvider;

  private final Provider<PttKeyProcessor> _pttKeyProcessorProvider;

  private final Provider<GetActiveAccountUseCase> _getActiveAccountProvider;

  private final Provider<PttButtons> _pttButtonsProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  private final Provider<AnalyticsController> _analyticsProvider;

  private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

  private final Provider<PluginRegistry> _pluginRegistryProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * _inactivityTimerProvider is handed to Svc unwrapped, while the locationManager provider
   * declared next is wrapped in a Lazy before it reaches Svc.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<LocationManager> _locationManagerProvider;

  private final Provider<MessageNotificationManager> _messageNotificationManagerProvider;

  private final Provider<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider;

  /**
   * Despite its name, this provider yields a PendingNotificationManager, and the matching Svc
   * field keeps the same contactInvitation name.
   */
  private final Provider<PendingNotificationManager> _contactInvitationNotificationManagerProvider;

  private final Provider<PttButtonDispatcher> _buttonCallbackProvider;

  private final Provider<EmergencyController> _emergencyHelperProvider;

  private final Provider<VoiceCommands> _voiceCommandsProvider;

  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final Provider<VoiceCommandsEnabledUseCase> _voiceCommandsEnabledUseCaseProvider;

  private final Provider<PersistingStorage> _persistingStorageProvider;

  private final Provider<Shifts> _shiftsProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<UserCategorizationFlow> _userCategorizationManagerProvider;

  private final Provider<PttButtonAutoAddRemove> _pttButtonAutoAddRemoveProvider;

  private final Provider<Emergency> _emergencyProvider;

  /**
   * Stores each provider without calling it, so building the injector never constructs any
   * dependency and cannot fail because of one. No argument is checked for null here, so a null is
   * noticed only when something later uses it.
   */
  public Svc_MembersInjector(Provider<SeldezoStarter> _appInitProvider,
      Provider<Logger> _loggerProvider, Provider<LanguageManager> _languageManagerProvider,
      Provider<Runner> _uiRunnerProvider, Provider<Config> _configProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Overlays> _overlaysProvider,
      Provider<UiManager> _uiManagerProvider, Provider<WidgetManager> _widgetsManagerProvider,
      Provider<AudioManager> _audioManagerProvider, Provider<SdkHelper> _sdkHelperProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<GetActiveAccountUseCase> _getActiveAccountProvider,
      Provider<PttButtons> _pttButtonsProvider, Provider<SignInManager> _signInManagerProvider,
      Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider,
      Provider<MessageManager> _messageManagerProvider,
      Provider<AnalyticsController> _analyticsProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<PluginRegistry> _pluginRegistryProvider, Provider<PttBus> _pttBusProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<LocationManager> _locationManagerProvider,
      Provider<MessageNotificationManager> _messageNotificationManagerProvider,
      Provider<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider,
      Provider<PendingNotificationManager> _contactInvitationNotificationManagerProvider,
      Provider<PttButtonDispatcher> _buttonCallbackProvider,
      Provider<EmergencyController> _emergencyHelperProvider,
      Provider<VoiceCommands> _voiceCommandsProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<VoiceCommandsEnabledUseCase> _voiceCommandsEnabledUseCaseProvider,
      Provider<PersistingStorage> _persistingStorageProvider, Provider<Shifts> _shiftsProvider,
      Provider<DisplayNames> _displayNamesProvider,
      Provider<UserCategorizationFlow> _userCategorizationManagerProvider,
      Provider<PttButtonAutoAddRemove> _pttButtonAutoAddRemoveProvider,
      Provider<Emergency> _emergencyProvider) {
    // Plain field copies. The positional order of the 38 parameters must stay aligned with create,
    // which forwards them in the same sequence.
    this._appInitProvider = _appInitProvider;
    this._loggerProvider = _loggerProvider;
    this._languageManagerProvider = _languageManagerProvider;
    this._uiRunnerProvider = _uiRunnerProvider;
    this._configProvider = _configProvider;
    this._diagnosticsProvider = _diagnosticsProvider;
    this._overlaysProvider = _overlaysProvider;
    this._uiManagerProvider = _uiManagerProvider;
    this._widgetsManagerProvider = _widgetsManagerProvider;
    this._audioManagerProvider = _audioManagerProvider;
    this._sdkHelperProvider = _sdkHelperProvider;
    this._pttKeyProcessorProvider = _pttKeyProcessorProvider;
    this._getActiveAccountProvider = _getActiveAccountProvider;
    this._pttButtonsProvider = _pttButtonsProvider;
    this._signInManagerProvider = _signInManagerProvider;
    this._blueParrottSdkConnectionProvider = _blueParrottSdkConnectionProvider;
    this._messageManagerProvider = _messageManagerProvider;
    this._analyticsProvider = _analyticsProvider;
    this._networkEnvironmentProvider = _networkEnvironmentProvider;
    this._pluginRegistryProvider = _pluginRegistryProvider;
    this._pttBusProvider = _pttBusProvider;
    this._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
    this._inactivityTimerProvider = _inactivityTimerProvider;
    this._locationManagerProvider = _locationManagerProvider;
    this._messageNotificationManagerProvider = _messageNotificationManagerProvider;
    this._notificationStatusEnvironmentProvider = _notificationStatusEnvironmentProvider;
    this._contactInvitationNotificationManagerProvider = _contactInvitationNotificationManagerProvider;
    this._buttonCallbackProvider = _buttonCallbackProvider;
    this._emergencyHelperProvider = _emergencyHelperProvider;
    this._voiceCommandsProvider = _voiceCommandsProvider;
    this._bleClientProvider = _bleClientProvider;
    this._voiceCommandsEnabledUseCaseProvider = _voiceCommandsEnabledUseCaseProvider;
    this._persistingStorageProvider = _persistingStorageProvider;
    this._shiftsProvider = _shiftsProvider;
    this._displayNamesProvider = _displayNamesProvider;
    this._userCategorizationManagerProvider = _userCategorizationManagerProvider;
    this._pttButtonAutoAddRemoveProvider = _pttButtonAutoAddRemoveProvider;
    this._emergencyProvider = _emergencyProvider;
  }

  /**
   * Static factory that forwards its 38 arguments to the constructor by position. Every parameter
   * has a distinct Provider type, so swapping two arguments fails to compile instead of wiring a
   * dependency into the wrong field.
   */
  public static MembersInjector<Svc> create(
      Provider<SeldezoStarter> _appInitProvider, Provider<Logger> _loggerProvider,
      Provider<LanguageManager> _languageManagerProvider, Provider<Runner> _uiRunnerProvider,
      Provider<Config> _configProvider, Provider<Diagnostics> _diagnosticsProvider,
      Provider<Overlays> _overlaysProvider, Provider<UiManager> _uiManagerProvider,
      Provider<WidgetManager> _widgetsManagerProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<SdkHelper> _sdkHelperProvider, Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<GetActiveAccountUseCase> _getActiveAccountProvider,
      Provider<PttButtons> _pttButtonsProvider, Provider<SignInManager> _signInManagerProvider,
      Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider,
      Provider<MessageManager> _messageManagerProvider,
      Provider<AnalyticsController> _analyticsProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<PluginRegistry> _pluginRegistryProvider, Provider<PttBus> _pttBusProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<LocationManager> _locationManagerProvider,
      Provider<MessageNotificationManager> _messageNotificationManagerProvider,
      Provider<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider,
      Provider<PendingNotificationManager> _contactInvitationNotificationManagerProvider,
      Provider<PttButtonDispatcher> _buttonCallbackProvider,
      Provider<EmergencyController> _emergencyHelperProvider,
      Provider<VoiceCommands> _voiceCommandsProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<VoiceCommandsEnabledUseCase> _voiceCommandsEnabledUseCaseProvider,
      Provider<PersistingStorage> _persistingStorageProvider, Provider<Shifts> _shiftsProvider,
      Provider<DisplayNames> _displayNamesProvider,
      Provider<UserCategorizationFlow> _userCategorizationManagerProvider,
      Provider<PttButtonAutoAddRemove> _pttButtonAutoAddRemoveProvider,
      Provider<Emergency> _emergencyProvider) {
    // Each call builds a separate injector; none is cached here.
    return new Svc_MembersInjector(_appInitProvider, _loggerProvider, _languageManagerProvider, _uiRunnerProvider, _configProvider, _diagnosticsProvider, _overlaysProvider, _uiManagerProvider, _widgetsManagerProvider, _audioManagerProvider, _sdkHelperProvider, _pttKeyProcessorProvider, _getActiveAccountProvider, _pttButtonsProvider, _signInManagerProvider, _blueParrottSdkConnectionProvider, _messageManagerProvider, _analyticsProvider, _networkEnvironmentProvider, _pluginRegistryProvider, _pttBusProvider, _foregroundActivityTrackerProvider, _inactivityTimerProvider, _locationManagerProvider, _messageNotificationManagerProvider, _notificationStatusEnvironmentProvider, _contactInvitationNotificationManagerProvider, _buttonCallbackProvider, _emergencyHelperProvider, _voiceCommandsProvider, _bleClientProvider, _voiceCommandsEnabledUseCaseProvider, _persistingStorageProvider, _shiftsProvider, _displayNamesProvider, _userCategorizationManagerProvider, _pttButtonAutoAddRemoveProvider, _emergencyProvider);
  }

  /**
   * Runs the 38 setters from top to bottom. The 13 values fetched with get() are resolved now, in
   * this order, so their construction cost and any exception they throw land in this call. If one
   * throws, the setters after it never run, and those Svc fields keep whatever they held before.
   * The other 25 fields receive a Provider or a Lazy and resolve nothing yet.
   */
  @Override
  public void injectMembers(Svc instance) {
    // appInit through widgetsManager are fetched immediately, so Svc can use these fields as soon
    // as injection returns, with no further lookup.
    Svc_MembersInjector.inject_appInit(instance, _appInitProvider.get());
    Svc_MembersInjector.inject_logger(instance, _loggerProvider.get());
    Svc_MembersInjector.inject_languageManager(instance, _languageManagerProvider.get());
    Svc_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    Svc_MembersInjector.inject_config(instance, _configProvider.get());
    Svc_MembersInjector.inject_diagnostics(instance, _diagnosticsProvider.get());
    Svc_MembersInjector.inject_overlays(instance, _overlaysProvider.get());
    Svc_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    Svc_MembersInjector.inject_widgetsManager(instance, _widgetsManagerProvider.get());
    // From here on the Provider itself is stored. Svc makes a fresh get() call each time it asks,
    // so whether it sees one shared object or a new one per call depends on how that type is
    // bound, not on this class.
    Svc_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    Svc_MembersInjector.inject_sdkHelperProvider(instance, _sdkHelperProvider);
    Svc_MembersInjector.inject_pttKeyProcessorProvider(instance, _pttKeyProcessorProvider);
    Svc_MembersInjector.inject_getActiveAccount(instance, _getActiveAccountProvider);
    Svc_MembersInjector.inject_pttButtonsProvider(instance, _pttButtonsProvider);
    Svc_MembersInjector.inject_signInManagerProvider(instance, _signInManagerProvider);
    Svc_MembersInjector.inject_blueParrottSdkConnectionProvider(instance, _blueParrottSdkConnectionProvider);
    Svc_MembersInjector.inject_messageManagerProvider(instance, _messageManagerProvider);
    Svc_MembersInjector.inject_analytics(instance, _analyticsProvider);
    // DoubleCheck.lazy wraps the provider so the first Lazy.get() calls it once and later calls
    // return the cached object. It uses locking, so concurrent first calls still resolve it only
    // once. Moving a dependency between Provider and Lazy changes this caching and needs a
    // matching change to the Svc field type.
    Svc_MembersInjector.inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(_networkEnvironmentProvider));
    Svc_MembersInjector.inject_pluginRegistryProvider(instance, DoubleCheck.lazy(_pluginRegistryProvider));
    Svc_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    // Plain providers for the tracker and the timer sit between Lazy ones. The order here follows
    // the field declarations, not the kind of wrapping.
    Svc_MembersInjector.inject_foregroundActivityTrackerProvider(instance, _foregroundActivityTrackerProvider);
    Svc_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    Svc_MembersInjector.inject_locationManagerProvider(instance, DoubleCheck.lazy(_locationManagerProvider));
    Svc_MembersInjector.inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(_messageNotificationManagerProvider));
    Svc_MembersInjector.inject_notificationStatusEnvironmentProvider(instance, DoubleCheck.lazy(_notificationStatusEnvironmentProvider));
    Svc_MembersInjector.inject_contactInvitationNotificationManagerProvider(instance, DoubleCheck.lazy(_contactInvitationNotificationManagerProvider));
    Svc_MembersInjector.inject_buttonCallbackProvider(instance, DoubleCheck.lazy(_buttonCallbackProvider));
    Svc_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider);
    Svc_MembersInjector.inject_voiceCommands(instance, DoubleCheck.lazy(_voiceCommandsProvider));
    Svc_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    // voiceCommandsEnabledUseCase, persistingStorage, shifts and, two lines down,
    // userCategorizationManager are fetched eagerly even though they come after lazy ones, so they
    // are built during injection like the first group.
    Svc_MembersInjector.inject_voiceCommandsEnabledUseCase(instance, _voiceCommandsEnabledUseCaseProvider.get());
    Svc_MembersInjector.inject_persistingStorage(instance, _persistingStorageProvider.get());
    Svc_MembersInjector.inject_shifts(instance, _shiftsProvider.get());
    Svc_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    Svc_MembersInjector.inject_userCategorizationManager(instance, _userCategorizationManagerProvider.get());
    Svc_MembersInjector.inject_pttButtonAutoAddRemoveProvider(instance, DoubleCheck.lazy(_pttButtonAutoAddRemoveProvider));
    // Last setter. Once it returns, all 38 Svc fields are set, provided no earlier get() threw.
    Svc_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
  }

  /**
   * Each static setter writes one Svc field directly, so that field must be visible from this
   * package and cannot be private. The setter does no null check and stores whatever it is given.
   */
  public static void inject_appInit(Svc instance, SeldezoStarter appInit) {
    instance._appInit = appInit;
  }

  public static void inject_logger(Svc instance, Logger logger) {
    instance._logger = logger;
  }

  public static void inject_languageManager(Svc instance, LanguageManager languageManager) {
    instance._languageManager = languageManager;
  }

  @ForegroundScope
  public static void inject_uiRunner(Svc instance, Runner uiRunner) {
    instance._uiRunner = uiRunner;
  }

  public static void inject_config(Svc instance, Config config) {
    instance._config = config;
  }

  public static void inject_diagnostics(Svc instance, Diagnostics diagnostics) {
    instance._diagnostics = diagnostics;
  }

  public static void inject_overlays(Svc instance, Overlays overlays) {
    instance._overlays = overlays;
  }

  public static void inject_uiManager(Svc instance, UiManager uiManager) {
    instance._uiManager = uiManager;
  }

  public static void inject_widgetsManager(Svc instance, WidgetManager widgetsManager) {
    instance._widgetsManager = widgetsManager;
  }

  /**
   * The Svc field receives the provider object, not an instance, so Svc code has to call get() at
   * each use.
   */
  public static void inject_audioManagerProvider(Svc instance,
      Provider<AudioManager> _audioManagerProvider) {
    instance._audioManagerProvider = _audioManagerProvider;
  }

  public static void inject_sdkHelperProvider(Svc instance,
      Provider<SdkHelper> _sdkHelperProvider) {
    instance._sdkHelperProvider = _sdkHelperProvider;
  }

  public static void inject_pttKeyProcessorProvider(Svc instance,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider) {
    instance._pttKeyProcessorProvider = _pttKeyProcessorProvider;
  }

  /**
   * Writes to _getActiveAccount, a field whose name drops the Provider suffix even though it holds
   * a Provider. Search for that name when following its use in Svc.
   */
  public static void inject_getActiveAccount(Svc instance,
      Provider<GetActiveAccountUseCase> _getActiveAccountProvider) {
    instance._getActiveAccount = _getActiveAccountProvider;
  }

  public static void inject_pttButtonsProvider(Svc instance,
      Provider<PttButtons> _pttButtonsProvider) {
    instance._pttButtonsProvider = _pttButtonsProvider;
  }

  public static void inject_signInManagerProvider(Svc instance,
      Provider<SignInManager> _signInManagerProvider) {
    instance._signInManagerProvider = _signInManagerProvider;
  }

  public static void inject_blueParrottSdkConnectionProvider(Svc instance,
      Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider) {
    instance._blueParrottSdkConnectionProvider = _blueParrottSdkConnectionProvider;
  }

  public static void inject_messageManagerProvider(Svc instance,
      Provider<MessageManager> _messageManagerProvider) {
    instance._messageManagerProvider = _messageManagerProvider;
  }

  /**
   * Same naming pattern: the Svc field _analytics holds a Provider, not an AnalyticsController.
   */
  public static void inject_analytics(Svc instance,
      Provider<AnalyticsController> _analyticsProvider) {
    instance._analytics = _analyticsProvider;
  }

  /**
   * When the Lazy comes from injectMembers it is already a caching wrapper, so repeated get()
   * calls on it return the same object.
   */
  public static void inject_networkEnvironmentProvider(Svc instance,
      Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider) {
    instance._networkEnvironmentProvider = _networkEnvironmentProvider;
  }

  public static void inject_pluginRegistryProvider(Svc instance,
      Lazy<PluginRegistry> _pluginRegistryProvider) {
    instance._pluginRegistryProvider = _pluginRegistryProvider;
  }

  public static void inject_pttBusProvider(Svc instance,
      Lazy<PttBus> _pttBusProvider) {
    instance._pttBusProvider = _pttBusProvider;
  }

  public static void inject_foregroundActivityTrackerProvider(Svc instance,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider) {
    instance._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
  }

  public static void inject_inactivityTimerProvider(Svc instance,
      Provider<InactivityTimer> _inactivityTimerProvider) {
    instance._inactivityTimerProvider = _inactivityTimerProvider;
  }

  public static void inject_locationManagerProvider(Svc instance,
      Lazy<LocationManager> _locationManagerProvider) {
    instance._locationManagerProvider = _locationManagerProvider;
  }

  public static void inject_messageNotificationManagerProvider(Svc instance,
      Lazy<MessageNotificationManager> _messageNotificationManagerProvider) {
    instance._messageNotificationManagerProvider = _messageNotificationManagerProvider;
  }

  public static void inject_notificationStatusEnvironmentProvider(Svc instance,
      Lazy<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider) {
    instance._notificationStatusEnvironmentProvider = _notificationStatusEnvironmentProvider;
  }

  public static void inject_contactInvitationNotificationManagerProvider(Svc instance,
      Lazy<PendingNotificationManager> _contactInvitationNotificationManagerProvider) {
    instance._contactInvitationNotificationManagerProvider = _contactInvitationNotificationManagerProvider;
  }

  public static void inject_buttonCallbackProvider(Svc instance,
      Lazy<PttButtonDispatcher> _buttonCallbackProvider) {
    instance._buttonCallbackProvider = _buttonCallbackProvider;
  }

  /**
   * _emergencyHelper holds a Provider of EmergencyController. The separate _emergencyProvider
   * field holds a Lazy of Emergency, so the two are different types despite the similar names.
   */
  public static void inject_emergencyHelper(Svc instance,
      Provider<EmergencyController> _emergencyHelperProvider) {
    instance._emergencyHelper = _emergencyHelperProvider;
  }

  /**
   * _voiceCommands and, just below, _bleClient hold Lazy wrappers, though their names carry no
   * Lazy or Provider hint.
   */
  public static void inject_voiceCommands(Svc instance,
      Lazy<VoiceCommands> _voiceCommandsProvider) {
    instance._voiceCommands = _voiceCommandsProvider;
  }

  public static void inject_bleClient(Svc instance,
      Lazy<BluetoothLeClientInterface> _bleClientProvider) {
    instance._bleClient = _bleClientProvider;
  }

  /**
   * This setter stores a plain value again: the instance that injectMembers fetched is stored as
   * is.
   */
  public static void inject_voiceCommandsEnabledUseCase(Svc instance,
      VoiceCommandsEnabledUseCase voiceCommandsEnabledUseCase) {
    instance._voiceCommandsEnabledUseCase = voiceCommandsEnabledUseCase;
  }

  public static void inject_persistingStorage(Svc instance,
      PersistingStorage persistingStorage) {
    instance._persistingStorage = persistingStorage;
  }

  public static void inject_shifts(Svc instance, Shifts shifts) {
    instance._shifts = shifts;
  }

  public static void inject_displayNamesProvider(Svc instance,
      Lazy<DisplayNames> _displayNamesProvider) {
    instance._displayNamesProvider = _displayNamesProvider;
  }

  /**
   * Receives a UserCategorizationFlow object, which injectMembers resolves eagerly.
   */
  public static void inject_userCategorizationManager(Svc instance,
      UserCategorizationFlow userCategorizationManager) {
    instance._userCategorizationManager = userCategorizationManager;
  }

  public static void inject_pttButtonAutoAddRemoveProvider(Svc instance,
      Lazy<PttButtonAutoAddRemove> _pttButtonAutoAddRemoveProvider) {
    instance._pttButtonAutoAddRemoveProvider = _pttButtonAutoAddRemoveProvider;
  }

  /**
   * Last setter in the sequence. Adding a dependency needs a field, a constructor parameter and a
   * create parameter, a call in injectMembers and a setter like this one, all kept in the same
   * order.
   */
  public static void inject_emergencyProvider(Svc instance,
      Lazy<Emergency> _emergencyProvider) {
    instance._emergencyProvider = _emergencyProvider;
  }
}
