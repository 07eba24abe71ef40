/*
 * Dagger's member injector for GalleryActivity: create takes 43 providers, and injectMembers fills
 * one activity's fields in a single pass. It calls static setter methods to do so: its own for
 * GalleryActivity's fields, and those of SeldezoActivityBase_MembersInjector and
 * SeldezoActivity_MembersInjector for the rest. The providers are stored once and reused for every
 * activity this injector fills, while each DoubleCheck.lazy wrapper is made inside injectMembers
 * and belongs to one activity. Bindings read with get() are built during injection, so their
 * failures surface there. Ones passed as Provider or Lazy fail later, when the activity first
 * asks.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills every injected field of GalleryActivity, including those declared by SeldezoActivityBase and
 * SeldezoActivity. It holds one Provider per field. There are two ContactManager providers and two
 * ImageButtonVisibilityUseCase providers because a base class and GalleryActivity each declare
 * their own field of that type.
 */
public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  /**
   * The 43 providers fall into three runs that follow injectMembers. The first 23, through
   * _requestInviteLinkUseCaseProvider, fill SeldezoActivityBase fields. The next 12, from
   * _overlaysProvider through _messageManagerProvider, fill SeldezoActivity fields. The last 8
   * fill GalleryActivity's own.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Never resolved here: injectMembers hands this provider itself to the activity, as it does for
   * the audio manager, key processor, overlays, account verifier and history providers.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in DoubleCheck.lazy at injection, so the account use case is not built until the
   * activity first calls get() on its field.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<Accounts> _accountsProvider;

  private final Provider<Customizations> _customizationsProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<Emergency> _emergencyProvider;

  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  private final Provider<Overlays> _overlaysProvider;

  private final Provider<TokenIntervalDebugger> _debugUtilsProvider;

  private final Provider<AccountRemover> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  /**
   * This is parameter 29 of the constructor, and its twin of the same type is parameter 40.
   * Because the types match, swapping the two arguments still compiles but fills the wrong field.
   */
  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyController> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * Kept apart from _contactManagerProvider. This one feeds GalleryActivity's lazy field, while
   * the first is resolved eagerly for the SeldezoActivityBase field.
   */
  private final Provider<ContactManager> _contactManagerProvider2;

  /**
   * With _contactManagerProvider2 before them, these are GalleryActivity's own eight providers:
   * six become DoubleCheck.lazy wrappers, one is passed as a bare Provider and one is resolved to
   * an instance.
   */
  private final Provider<Recents> _recentsProvider;

  private final Provider<History> _historyProvider;

  private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

  /**
   * Feeds GalleryActivity's own _imageButtonVisibilityUseCase.
   * _imageButtonVisibilityUseCaseProvider feeds SeldezoActivity's field of the same type, and both
   * are resolved during injection.
   */
  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider2;

  private final Provider<MessageNotificationManager> _messageNotificationManagerProvider;

  private final Provider<AnalyticsController> _analyticsProvider;

  private final Provider<Permissions> _permissionsProvider;

  /**
   * Stores each provider without calling it, so constructing the injector builds no dependency.
   * Parameters are positional and must follow the order create uses. Nothing here checks for null,
   * so a null provider is stored and only fails once injectMembers or the activity uses it.
   */
  public GalleryActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider, Provider<Accounts> _accountsProvider,
      Provider<Customizations> _customizationsProvider, Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<FirebaseConfig> _firebaseConfigProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider,
      Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
      Provider<Overlays> _overlaysProvider,
      Provider<TokenIntervalDebugger> _debugUtilsProvider,
      Provider<AccountRemover> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyController> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider,
      Provider<DisplayNames> _displayNamesProvider,
      Provider<ContactSelector> _contactSelectorProvider,
      Provider<MessageManager> _messageManagerProvider,
      Provider<ContactManager> _contactManagerProvider2, Provider<Recents> _recentsProvider,
      Provider<History> _historyProvider, Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider2,
      Provider<MessageNotificationManager> _messageNotificationManagerProvider,
      Provider<AnalyticsController> _analyticsProvider,
      Provider<Permissions> _permissionsProvider) {
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this._uiRunnerProvider = _uiRunnerProvider;
    this._inactivityTimerProvider = _inactivityTimerProvider;
    this._backgroundHelperProvider = _backgroundHelperProvider;
    this._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
    this._localeProvider = _localeProvider;
    this._audioManagerProvider = _audioManagerProvider;
    this._keyProcessorProvider = _keyProcessorProvider;
    this._activeAccountProvider = _activeAccountProvider;
    this._accountsProvider = _accountsProvider;
    this._customizationsProvider = _customizationsProvider;
    this._svcWrapperProvider = _svcWrapperProvider;
    this._accessibilityManagerProvider = _accessibilityManagerProvider;
    this._uiManagerProvider = _uiManagerProvider;
    this._pttBusProvider = _pttBusProvider;
    // Parameter 17 goes to the base-class ContactManager field; parameter 36, assigned below to
    // _contactManagerProvider2, goes to GalleryActivity's lazy field.
    this._contactManagerProvider = _contactManagerProvider;
    this._firebaseConfigProvider = _firebaseConfigProvider;
    this._bleClientProvider = _bleClientProvider;
    this._signInManagerProvider = _signInManagerProvider;
    this._diagnosticsProvider = _diagnosticsProvider;
    this._emergencyProvider = _emergencyProvider;
    this._requestInviteLinkUseCaseProvider = _requestInviteLinkUseCaseProvider;
    this._overlaysProvider = _overlaysProvider;
    this._debugUtilsProvider = _debugUtilsProvider;
    this._updateAccountProvider = _updateAccountProvider;
    this._appInitDelayedActionProvider = _appInitDelayedActionProvider;
    this._accountVerifierProvider = _accountVerifierProvider;
    this._imageButtonVisibilityUseCaseProvider = _imageButtonVisibilityUseCaseProvider;
    this._emergencyHelperProvider = _emergencyHelperProvider;
    this._alertButtonVisibilityUseCaseProvider = _alertButtonVisibilityUseCaseProvider;
    this._getMainMenuDestinationUseCaseProvider = _getMainMenuDestinationUseCaseProvider;
    this._displayNamesProvider = _displayNamesProvider;
    this._contactSelectorProvider = _contactSelectorProvider;
    this._messageManagerProvider = _messageManagerProvider;
    this._contactManagerProvider2 = _contactManagerProvider2;
    this._recentsProvider = _recentsProvider;
    this._historyProvider = _historyProvider;
    this._networkEnvironmentProvider = _networkEnvironmentProvider;
    this._imageButtonVisibilityUseCaseProvider2 = _imageButtonVisibilityUseCaseProvider2;
    this._messageNotificationManagerProvider = _messageNotificationManagerProvider;
    this._analyticsProvider = _analyticsProvider;
    this._permissionsProvider = _permissionsProvider;
  }

  /**
   * Static factory with the same 43 parameters in the same order. Each call returns a new
   * injector, and injectors made from the same providers share nothing but those providers.
   */
  public static MembersInjector<GalleryActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider, Provider<Accounts> _accountsProvider,
      Provider<Customizations> _customizationsProvider, Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<FirebaseConfig> _firebaseConfigProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider,
      Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
      Provider<Overlays> _overlaysProvider,
      Provider<TokenIntervalDebugger> _debugUtilsProvider,
      Provider<AccountRemover> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyController> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider,
      Provider<DisplayNames> _displayNamesProvider,
      Provider<ContactSelector> _contactSelectorProvider,
      Provider<MessageManager> _messageManagerProvider,
      Provider<ContactManager> _contactManagerProvider2, Provider<Recents> _recentsProvider,
      Provider<History> _historyProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider2,
      Provider<MessageNotificationManager> _messageNotificationManagerProvider,
      Provider<AnalyticsController> _analyticsProvider,
      Provider<Permissions> _permissionsProvider) {
    // Passes every argument through in the same position. A new dependency must be added at the
    // same place in this call, the constructor and both parameter lists.
    return new GalleryActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, _contactManagerProvider2, _recentsProvider, _historyProvider, _networkEnvironmentProvider, _imageButtonVisibilityUseCaseProvider2, _messageNotificationManagerProvider, _analyticsProvider, _permissionsProvider);
  }

  /**
   * Injects the _analyticsProvider field.
   *
   * <p>A provider - will set its value to a lazy getter of the underlying binding.
   */
  public static void inject_analyticsProvider(GalleryActivity instance,
      Lazy<AnalyticsController> _analyticsProvider) {
    // Overwrites the field with the given Lazy, so a second call discards the first wrapper and
    // any value it had cached. The field is written directly from this class, which requires
    // GalleryActivity to declare it with at least package access.
    instance._analyticsProvider = _analyticsProvider;
  }

  /**
   * Injects the _contactManagerProvider field.
   *
   * <p>A provider - will set its value to a lazy getter of the underlying binding.
   */
  public static void inject_contactManagerProvider(GalleryActivity instance,
      Lazy<ContactManager> _contactManagerProvider) {
    // Receives the DoubleCheck wrapper around _contactManagerProvider2, not the base-class
    // ContactManager instance; the activity reaches this ContactManager only through the Lazy.
    instance._contactManagerProvider = _contactManagerProvider;
  }

  /**
   * Injects the _historyProvider field.
   */
  public static void inject_historyProvider(GalleryActivity instance,
      Provider<History> _historyProvider) {
    // Unlike its neighbours this takes a Provider, not a Lazy, so nothing is cached on the
    // activity side. Each get() the activity makes goes back to the binding, and whether that
    // yields a new History depends on the binding's scope.
    instance._historyProvider = _historyProvider;
  }

  /**
   * Injects the _imageButtonVisibilityUseCase field.
   *
   * <p>A instance - will set its value to the underlying binding.
   */
  public static void inject_imageButtonVisibilityUseCase(GalleryActivity instance,
      ImageButtonVisibilityUseCase _imageButtonVisibilityUseCase) {
    // Stores an already built object rather than a provider; a null argument is stored as null,
    // since nothing here checks it.
    instance._imageButtonVisibilityUseCase = _imageButtonVisibilityUseCase;
  }

  /**
   * Injects the _messageNotificationManagerProvider field.
   *
   * <p>A provider - will set its value to a lazy getter of the underlying binding.
   */
  public static void inject_messageNotificationManagerProvider(GalleryActivity instance,
      Lazy<MessageNotificationManager> _messageNotificationManagerProvider) {
    // Accepts any Lazy; the wrapper passed in decides whether the activity sees one cached manager
    // or something else on each get().
    instance._messageNotificationManagerProvider = _messageNotificationManagerProvider;
  }

  /**
   * Injects the _networkEnvironmentProvider field.
   *
   * <p>A provider - will set its value to a lazy getter of the underlying binding.
   */
  public static void inject_networkEnvironmentProvider(GalleryActivity instance,
      Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider) {
    instance._networkEnvironmentProvider = _networkEnvironmentProvider;
  }

  /**
   * Injects the _permissionsProvider field.
   *
   * <p>A provider - will set its value to a lazy getter of the underlying binding.
   */
  public static void inject_permissionsProvider(GalleryActivity instance,
      Lazy<Permissions> _permissionsProvider) {
    instance._permissionsProvider = _permissionsProvider;
  }

  /**
   * Injects the _recentsProvider field.
   *
   * <p>A provider - will set its value to a lazy getter of the underlying binding.
   */
  public static void inject_recentsProvider(GalleryActivity instance,
      Lazy<Recents> _recentsProvider) {
    instance._recentsProvider = _recentsProvider;
  }

  /**
   * Superclass fields are assigned first, SeldezoActivityBase and then SeldezoActivity, followed by
   * GalleryActivity's own, reusing each class's public static inject methods. Three forms appear.
   * get() resolves the dependency now. A bare Provider is resolved by the activity on each call.
   * DoubleCheck.lazy resolves on the first get() and returns the cached value afterwards, with
   * thread-safe initialisation.
   */
  @Override
  public void injectMembers(GalleryActivity instance) {
    // Calls run top to bottom, so eager get() calls build their bindings in this order. A binding
    // that throws stops injection and leaves the later fields unset. Calling injectMembers again
    // on the same activity replaces every field, including each Lazy, so values cached by the old
    // wrappers are lost.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The provider object itself is stored, so no InactivityTimer is built here; the activity
    // obtains one through it on each get().
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy makes a new wrapper on every injectMembers call. For example, two
    // activities injected by this injector hold two wrappers. Each calls
    // _activeAccountProvider.get() at most once, on its first get(), and returns that result
    // afterwards, so the two share one object only if the binding itself is scoped.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    // Eager: the ContactManager is built now and stored as an instance, unlike GalleryActivity's
    // own ContactManager field filled lazily further down.
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // This is the last SeldezoActivityBase field. From here on, the SeldezoActivity injector's
    // methods fill that class's fields.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // Eager, so the AppInitDelayedAction is built during injection even though the neighbouring
    // overlays and account-verifier fields are deferred.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    // SeldezoActivity's copy of the use case. GalleryActivity's own field is filled again below from
    // a separate provider.
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    // These three are built now with get(); the display-name, contact-selector and message-manager
    // fields after them are deferred through DoubleCheck.lazy.
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // This wrapper is independent of the instance given to the base field above. With an unscoped
    // binding its first get() builds a second ContactManager; with a scoped one it returns the
    // same object.
    GalleryActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(_contactManagerProvider2));
    GalleryActivity_MembersInjector.inject_recentsProvider(instance, DoubleCheck.lazy(_recentsProvider));
    // Passed as the raw provider, matching inject_historyProvider's Provider parameter; no wrapper
    // is created for it.
    GalleryActivity_MembersInjector.inject_historyProvider(instance, _historyProvider);
    GalleryActivity_MembersInjector.inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(_networkEnvironmentProvider));
    // A second, separate get() on the other ImageButtonVisibilityUseCase provider; as with
    // ContactManager, the two fields hold the same object only if the binding is scoped.
    GalleryActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider2.get());
    GalleryActivity_MembersInjector.inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(_messageNotificationManagerProvider));
    GalleryActivity_MembersInjector.inject_analyticsProvider(instance, DoubleCheck.lazy(_analyticsProvider));
    // Last assignment; once it returns, all 43 fields on the activity have been set.
    GalleryActivity_MembersInjector.inject_permissionsProvider(instance, DoubleCheck.lazy(_permissionsProvider));
  }
}
