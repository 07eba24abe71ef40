/*
 * Copies 39 dependencies into an AdhocUsersActivity as a Dagger MembersInjector. The constructor,
 * or the static create factory, stores the providers and resolves nothing. injectMembers then
 * walks them in a fixed order. It hands each one to a static setter, either on the injectors for
 * SeldezoActivityBase and SeldezoActivity or on the four setters declared here. Each dependency is
 * passed as a resolved value, as the raw Provider, or wrapped in a Lazy. The static setters also
 * let a caller fill one field without building the whole injector.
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
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of an AdhocUsersActivity, including those declared on
 * SeldezoActivityBase and SeldezoActivity, from the providers held here. One instance can serve many
 * activities. injectMembers keeps no state between calls, so every Lazy it builds belongs to the
 * activity it was built for.
 */
public final class AdhocUsersActivity_MembersInjector implements MembersInjector<AdhocUsersActivity> {
  /**
   * The first 23 providers, from this one through _requestInviteLinkUseCaseProvider, feed the
   * SeldezoActivityBase group in injectMembers. The next 12, through _messageManagerProvider, feed
   * the SeldezoActivity group. The last four feed AdhocUsersActivity's own fields.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  /**
   * Resolved with get() during injection, so a Runner exists before any later field is set.
   */
  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Never resolved here. The activity receives this Provider itself and decides when, and how
   * often, to call get().
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in DoubleCheck.lazy in injectMembers. Injection does not touch
   * GetActiveAccountUseCase; it is fetched on the activity's first get() on the Lazy.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  /**
   * Same type as accountsProvider further down, but a separate provider. This one is wrapped
   * lazily for the base group, while accountsProvider is resolved eagerly for the activity's own
   * field.
   */
  private final Provider<Accounts> _accountsProvider;

  private final Provider<Customizations> _customizationsProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  /**
   * Same type as uiManagerProvider. Both are resolved with their own get() calls, so the activity
   * holds two UiManager references. Whether they are the same object depends on how each provider
   * is bound.
   */
  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<Emergency> _emergencyProvider;

  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  /**
   * Passed on unresolved, like _inactivityTimerProvider. It is the first of the SeldezoActivity
   * group.
   */
  private final Provider<Overlays> _overlaysProvider;

  private final Provider<TokenIntervalDebugger> _debugUtilsProvider;

  private final Provider<AccountRemover> _updateAccountProvider;

  /**
   * Resolved eagerly in the SeldezoActivity group. Any work its provider does happens during
   * injection, after the whole base group has been set.
   */
  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyController> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * Feeds AdhocUsersActivity's own uiManager field through injectUiManager. It is kept apart from
   * _uiManagerProvider, so the two can be bound differently.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * The only provider for this class's own fields that is wrapped in a Lazy rather than resolved.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  public AdhocUsersActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider,
      Provider<Customizations> _customizationsProvider, Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<FirebaseConfig> _firebaseConfigProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider,
      Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
      Provider<Overlays> _overlaysProvider, Provider<TokenIntervalDebugger> _debugUtilsProvider,
      Provider<AccountRemover> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyController> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider,
      Provider<DisplayNames> _displayNamesProvider,
      Provider<ContactSelector> _contactSelectorProvider,
      Provider<MessageManager> _messageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<Accounts> accountsProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider) {
    // Stores the references only and calls no get(). Building an injector therefore has no side
    // effects, and a broken binding only surfaces when injectMembers runs.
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
    this.uiManagerProvider = uiManagerProvider;
    this.accountsProvider = accountsProvider;
    this.analyticsProvider = analyticsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  /**
   * Parameters are positional and must match the constructor's order. Swapping two of the same
   * type, such as the two UiManager or two Accounts providers, still compiles but sends each
   * dependency to the wrong field.
   */
  public static MembersInjector<AdhocUsersActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider,
      Provider<Customizations> _customizationsProvider, Provider<SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<FirebaseConfig> _firebaseConfigProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider,
      Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
      Provider<Overlays> _overlaysProvider, Provider<TokenIntervalDebugger> _debugUtilsProvider,
      Provider<AccountRemover> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyController> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider,
      Provider<DisplayNames> _displayNamesProvider,
      Provider<ContactSelector> _contactSelectorProvider,
      Provider<MessageManager> _messageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<Accounts> accountsProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider) {
    // Forwards every provider unchanged and in declaration order. It returns the interface type,
    // so callers depend only on injectMembers.
    return new AdhocUsersActivity_MembersInjector(loggerProvider, configProvider,
        _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, uiManagerProvider, accountsProvider, analyticsProvider, messageEnvironmentProvider);
  }

  /**
   * Plain field assignment with no check. Passing null leaves the activity's accounts field null,
   * and a second call overwrites the first value.
   */
  public static void injectAccounts(AdhocUsersActivity instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  /**
   * Same direct assignment as injectAccounts. It writes AdhocUsersActivity's analytics field,
   * which is reachable here because this injector is in the same package.
   */
  public static void injectAnalytics(AdhocUsersActivity instance, AnalyticsController analytics) {
    instance.analytics = analytics;
  }

  /**
   * Takes a Lazy, not a MessageEnvironment. The field holds the wrapper, and the activity resolves
   * it on its first get().
   */
  public static void injectMessageEnvironment(AdhocUsersActivity instance,
      Lazy<MessageEnvironment> messageEnvironment) {
    instance.messageEnvironment = messageEnvironment;
  }

  /**
   * Assigns AdhocUsersActivity's own uiManager field. injectMembers calls it with
   * uiManagerProvider, not _uiManagerProvider.
   */
  public static void injectUiManager(AdhocUsersActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  /**
   * Order matters. SeldezoActivityBase fields come first, then SeldezoActivity fields, then this
   * class's own. Within a group, the order decides when eager get() calls run, so a provider with
   * side effects runs at that point. Each dependency arrives in one of three forms. A plain get()
   * resolves it now. A raw Provider lets the activity fetch on demand, and each call may return a
   * new instance. DoubleCheck.lazy resolves once on first use and caches the result for this
   * activity only.
   */
  @Override
  public void injectMembers(AdhocUsersActivity instance) {
    // Logger and Config are the first eager resolutions. Everything resolved later in this method
    // runs after both exist.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Hands over the provider itself. Each later get() by the activity may return a new
    // InactivityTimer, unless the binding is scoped.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // AudioManager and PttKeyProcessor are both passed as raw providers, so neither is created
    // during injection.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // Each call builds a fresh wrapper. Injecting two activities with the same injector gives two
    // Lazy objects, and each calls _activeAccountProvider.get() at most once.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // From here the group switches back to eager get() calls. If one of them throws, injectMembers
    // stops there, and every field set after it in this method stays unset.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Whatever the field name suggests, a Lazy is stored, not the raw Provider. PttBus is resolved
    // once per activity and then cached.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // The last base-group field, resolved eagerly, so RequestInviteLinkUseCase exists before any
    // SeldezoActivity field is set.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // The SeldezoActivity group starts here. It must follow the SeldezoActivityBase group and come
    // before this class's own fields.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // TokenIntervalDebugger and AccountRemover are deferred, so an activity that never calls get()
    // on them never resolves them.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // The first eager resolution in the SeldezoActivity group. Any provider work happens after the
    // base group and before the remaining SeldezoActivity fields.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // Raw provider again, so the activity can fetch an AccountVerifier on demand.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    // EmergencyController is resolved now. The base group's Emergency field, by contrast, is a
    // Lazy.
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // The last three SeldezoActivity fields are all Lazy. Nothing in that tail runs any provider
    // during injection.
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // The activity's own fields come last, so they are set only after every parent-class field,
    // including the base group's UiManager.
    injectUiManager(instance, uiManagerProvider.get());
    // Eager get() here, while the base group stored a Lazy built from _accountsProvider. Accounts
    // can therefore be resolved through two providers for one activity.
    injectAccounts(instance, accountsProvider.get());
    // AnalyticsController is resolved eagerly and is the last dependency created during injection.
    injectAnalytics(instance, analyticsProvider.get());
    // The final step. After it returns, every one of the 39 fields has been assigned, provided no
    // earlier get() threw.
    injectMessageEnvironment(instance, DoubleCheck.lazy(messageEnvironmentProvider));
  }
}
