/*
 * Builds a SignupActivity's dependencies from 47 Providers that the constructor or the static
 * create factory stores, and each injectMembers call writes them onto the activity in a fixed
 * order. The first 35 providers go to static setters of SeldezoActivityBase_MembersInjector and
 * SeldezoActivity_MembersInjector. The next 4 go to PerformMeshSigninActivity_MembersInjector, and
 * the last 8 go to this class's own setters, which assign SignupActivity fields directly. Each
 * dependency takes one of three forms, chosen per field: an instance resolved at once with get(),
 * the raw Provider for the activity to query later, or a Dagger Lazy from DoubleCheck.lazy that
 * resolves on first use and caches the result.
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
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Its only state is the final provider fields, so one injector can fill any number of
 * SignupActivity instances. Each call asks the providers afresh, and whether that yields new or
 * shared objects is decided by the providers that were passed in.
 */
public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  /**
   * This field and the next 22, up to _requestInviteLinkUseCaseProvider, are passed to
   * SeldezoActivityBase_MembersInjector setters. The following 12, from _overlaysProvider to
   * _messageManagerProvider, go to SeldezoActivity_MembersInjector setters.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  /**
   * This is one of two Accounts providers: this one reaches the activity wrapped in a Lazy, while
   * accountsProvider further down is resolved eagerly for
   * PerformMeshSigninActivity_MembersInjector.injectAccounts.
   */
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

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyController> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * This field and the next three (signInManagerProvider, accountsProvider, permissionsProvider)
   * are all resolved with get() and handed to PerformMeshSigninActivity_MembersInjector.
   */
  private final Provider<Navigator> _navigatorProvider;

  /**
   * This is the second SignInManager provider. Unlike _signInManagerProvider, which is wrapped in
   * a Lazy, this one is resolved during injection, so building its SignInManager happens then
   * rather than on first use.
   */
  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * From here through timeProvider, the eight providers feed this class's own static setters,
   * which write fields on SignupActivity.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<PowerManager> powerManagerProvider;

  /**
   * It is wrapped in a Lazy before assignment, so the LoginServerConnector is not built until the
   * activity first calls get() on the stored Lazy.
   */
  private final Provider<LoginServerConnector> loginServerConnectorProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  private final Provider<Time> timeProvider;

  /**
   * Only stores each provider, without calling it or checking it for null, so a broken binding or
   * a null provider shows up no earlier than injectMembers.
   */
  public SignupActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<SignInManager> _signInManagerProvider, Provider<Diagnostics> _diagnosticsProvider,
      Provider<Emergency> _emergencyProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Navigator> _navigatorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Crypto> cryptoProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<Time> timeProvider) {
    // Assignments follow the parameter order, which keeps each stored provider tied to the setter
    // that injectMembers later calls with it.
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
    this._navigatorProvider = _navigatorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.accountsProvider = accountsProvider;
    this.permissionsProvider = permissionsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.customizationsProvider = customizationsProvider;
    this.analyticsProvider = analyticsProvider;
    this.cryptoProvider = cryptoProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.loginServerConnectorProvider = loginServerConnectorProvider;
    this.workDomainAnalyticsHelperProvider = workDomainAnalyticsHelperProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Order of arguments matters here. SignInManager, Accounts, UiManager and Customizations each
   * appear twice with identical Provider types, so swapping an underscore provider with its plain
   * twin still compiles but routes the objects to the wrong fields.
   */
  public static MembersInjector<SignupActivity> create(Provider<Logger> loggerProvider,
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
      Provider<SignInManager> _signInManagerProvider, Provider<Diagnostics> _diagnosticsProvider,
      Provider<Emergency> _emergencyProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Navigator> _navigatorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<UiManager> uiManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Crypto> cryptoProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<Time> timeProvider) {
    // Passes all 47 arguments positionally in the constructor's order with no other logic, so
    // create and the constructor are interchangeable.
    return new SignupActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, _navigatorProvider, signInManagerProvider, accountsProvider, permissionsProvider, uiManagerProvider, customizationsProvider, analyticsProvider, cryptoProvider, powerManagerProvider, loginServerConnectorProvider, workDomainAnalyticsHelperProvider, timeProvider);
  }

  /**
   * Writes fields via SeldezoActivityBase_MembersInjector first, then
   * SeldezoActivity_MembersInjector, PerformMeshSigninActivity_MembersInjector, and finally this
   * class. Every eager get() runs inside this call, so an exception from building any dependency
   * aborts the remaining assignments and leaves later fields unset.
   */
  @Override
  public void injectMembers(SignupActivity instance) {
    // Eager injection calls get() immediately, so the Logger must be buildable at the moment the
    // activity is injected.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passes the Provider itself rather than an instance, so the activity can ask for an
    // InactivityTimer whenever it needs one. The audio manager, key processor, overlays and
    // account verifier providers below are handed over the same way.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy wraps the provider in a Lazy that calls get() once, on first use, and
    // returns that cached GetActiveAccountUseCase afterwards. A fresh Lazy is created per injected
    // activity, so the cache does not span activity instances.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // This is eager again: SvcWrapper, and below it the accessibility manager, UiManager,
    // ContactManager and RequestInviteLinkUseCase, are built before injectMembers returns.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // From here the setters belong to SeldezoActivity_MembersInjector, and _overlaysProvider is
    // handed over unresolved.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // The navigator comes from the underscore provider, while the sign-in manager and accounts
    // below take the plain ones. This keeps them apart from the Lazy versions handed to
    // SeldezoActivityBase.
    PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, _navigatorProvider.get());
    // The plain signInManagerProvider and accountsProvider are resolved here with get(), whereas
    // their underscore twins were passed as Lazy wrappers at the SeldezoActivityBase step.
    PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, signInManagerProvider.get());
    PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    // The remaining eight calls use this class's own static setters, each assigning one
    // SignupActivity field.
    injectUiManager(instance, uiManagerProvider.get());
    injectCustomizations(instance, customizationsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectCrypto(instance, cryptoProvider.get());
    injectPowerManager(instance, powerManagerProvider.get());
    // This is the only deferred dependency among this class's own setters. The field receives a
    // Lazy despite its Provider-style name, so its first get() builds the connector and later
    // calls reuse it.
    injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(loginServerConnectorProvider));
    injectWorkDomainAnalyticsHelper(instance, workDomainAnalyticsHelperProvider.get());
    // Time is the last field written; injection ends here with no further checks.
    injectTime(instance, timeProvider.get());
  }

  /**
   * Each static setter is a bare field assignment with no null check. Being public and static, it
   * can set a single field without running injectMembers, just as the other injectors' setters are
   * called above.
   */
  public static void injectAnalytics(SignupActivity instance, AnalyticsController analytics) {
    instance.analytics = analytics;
  }

  public static void injectCrypto(SignupActivity instance, Crypto crypto) {
    instance.crypto = crypto;
  }

  public static void injectCustomizations(SignupActivity instance, Customizations customizations) {
    instance.customizations = customizations;
  }

  /**
   * Stores the Lazy exactly as given. Whether the connector is cached therefore depends on the
   * Lazy passed in; injectMembers always passes a DoubleCheck one.
   */
  public static void injectLoginServerConnectorProvider(SignupActivity instance,
      Lazy<LoginServerConnector> loginServerConnectorProvider) {
    instance.loginServerConnectorProvider = loginServerConnectorProvider;
  }

  public static void injectPowerManager(SignupActivity instance, PowerManager powerManager) {
    instance.powerManager = powerManager;
  }

  public static void injectTime(SignupActivity instance, Time time) {
    instance.time = time;
  }

  /**
   * Writes SignupActivity.uiManager, not the inherited field set through
   * SeldezoActivityBase_MembersInjector.
   */
  public static void injectUiManager(SignupActivity instance, UiManager uiManager) {
    // A plain assignment, so calling it again after injectMembers replaces the UiManager the
    // activity holds.
    instance.uiManager = uiManager;
  }

  /**
   * Resolved eagerly in injectMembers, so the WorkDomainAnalytics instance exists before the
   * activity uses it.
   */
  public static void injectWorkDomainAnalyticsHelper(SignupActivity instance,
      WorkDomainAnalytics workDomainAnalyticsHelper) {
    instance.workDomainAnalyticsHelper = workDomainAnalyticsHelper;
  }
}
