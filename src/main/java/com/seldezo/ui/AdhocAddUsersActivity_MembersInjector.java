/*
 * Fills the injectable fields of an already constructed AdhocAddUsersActivity from providers
 * captured when the injector is built. The constructor and create only store providers, and
 * nothing is obtained from them until injectMembers runs. injectMembers calls the static setters
 * of the superclass injectors and then this class's own two setters. Each dependency reaches its
 * field in one of three forms, fixed per field: the value from get() obtained right away, the
 * Provider itself for the activity to call later, or a DoubleCheck.lazy wrapper that calls the
 * provider on first use and keeps that result. The parameter order of create, the constructor call
 * inside create and the constructor must stay aligned, since arguments are matched only by
 * position.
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
import com.seldezo.contacts.Adhocs;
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
import com.seldezo.network.NetworkCoreEnvironment;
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
 * Dagger members injector for AdhocAddUsersActivity. It sets fields from the top of the class
 * chain down: SeldezoActivityBase first, then SeldezoActivity, then AdhocUsersActivity, and finally
 * the two fields of AdhocAddUsersActivity itself. One injector holds only providers and can serve
 * any number of activity instances.
 */
public final class AdhocAddUsersActivity_MembersInjector implements MembersInjector<AdhocAddUsersActivity> {
  /**
   * Each provider field matches a constructor parameter of the same name and is read only inside
   * injectMembers; the constructor copies them one to one.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  /**
   * _uiRunnerProvider.get() runs during injection, so the activity holds one Runner value rather
   * than the provider.
   */
  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed over as the Provider itself, so the activity decides when and how often to call get();
   * _audioManagerProvider, _keyProcessorProvider, _overlaysProvider and _accountVerifierProvider
   * are passed the same way.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in DoubleCheck.lazy at injection, so no GetActiveAccountUseCase is requested until the
   * activity first calls get() on its Lazy.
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

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyController> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * This second UiManager provider feeds the AdhocUsersActivity field, while _uiManagerProvider
   * feeds the SeldezoActivityBase field. Both have the same type, so swapping them in a call still
   * compiles. Only the argument position decides which field gets which.
   */
  private final Provider<UiManager> uiManagerProvider;

  /**
   * Same pairing as the UiManager providers: accountsProvider feeds AdhocUsersActivity and
   * _accountsProvider feeds SeldezoActivityBase.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Of the four AdhocUsersActivity dependencies only this one is passed lazily; UiManager,
   * Accounts and AnalyticsController are resolved with get() during injection.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * This provider and _adhocsProvider feed the activity's own fields, and injectMembers always
   * wraps both in DoubleCheck.lazy before setting them.
   */
  private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

  private final Provider<Adhocs> _adhocsProvider;

  /**
   * Only stores references and calls no provider, so building the injector never creates a
   * dependency; all resolution is deferred to injectMembers.
   */
  public AdhocAddUsersActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider, Provider<Customizations> _customizationsProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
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
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<Adhocs> _adhocsProvider) {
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
    this._networkEnvironmentProvider = _networkEnvironmentProvider;
    this._adhocsProvider = _adhocsProvider;
  }

  /**
   * Static factory that returns the MembersInjector interface, so callers depend only on
   * injectMembers. Every argument is forwarded unchanged by position, so any change to the
   * parameter list must be mirrored in the constructor call below and in the constructor itself.
   */
  public static MembersInjector<AdhocAddUsersActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider, Provider<Customizations> _customizationsProvider,
      Provider<SvcWrapper> _svcWrapperProvider,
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
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<Adhocs> _adhocsProvider) {
    return new AdhocAddUsersActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, uiManagerProvider, accountsProvider, analyticsProvider, messageEnvironmentProvider, _networkEnvironmentProvider, _adhocsProvider);
  }

  /**
   * Assigns the field directly, which compiles because this class is in the same package,
   * com.seldezo.ui, as AdhocAddUsersActivity. Being static, it needs no injector instance and
   * stores whatever Lazy it is given, not only the DoubleCheck wrapper that injectMembers passes.
   */
  public static void inject_adhocsProvider(AdhocAddUsersActivity instance,
      Lazy<Adhocs> _adhocsProvider) {
    instance._adhocsProvider = _adhocsProvider;
  }

  /**
   * The parameter is a Lazy despite its name and is stored as passed in the field
   * _networkEnvironment, the same way inject_adhocsProvider stores its argument.
   */
  public static void inject_networkEnvironment(AdhocAddUsersActivity instance,
      Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider) {
    instance._networkEnvironment = _networkEnvironmentProvider;
  }

  /**
   * Runs the setters superclass first. Every get() here happens synchronously during this call, so
   * if a provider throws, injection stops partway: fields set by earlier lines stay set and later
   * ones stay unset. Calling this twice on one instance overwrites every field, and each lazy
   * field gets a fresh DoubleCheck wrapper, dropping any value cached by the earlier one.
   */
  @Override
  public void injectMembers(AdhocAddUsersActivity instance) {
    // get() obtains the value now, at injection time, unlike the fields below that receive a Lazy
    // or the raw provider.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The raw provider goes in, so each get() the activity makes later goes straight to the
    // binding with no caching added here.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy builds a new wrapper for this instance. Its first get() calls
    // _activeAccountProvider and later calls return that same object, so two activities injected
    // by this injector each hold their own wrapper and their own cached value.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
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
    // SeldezoActivity fields follow, once all SeldezoActivityBase fields are set.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // In the SeldezoActivity group, AppInitDelayedAction, ImageButtonVisibilityUseCase,
    // EmergencyController, AlertButtonVisibilityUseCase and MainMenuIntentProvider are resolved
    // with get() here. The other fields of that group get either a Lazy or the raw provider.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // AdhocUsersActivity's four fields come after both SeldezoActivity levels, using
    // uiManagerProvider and accountsProvider, the second providers of those types in the field
    // list.
    AdhocUsersActivity_MembersInjector.injectUiManager(instance, uiManagerProvider.get());
    AdhocUsersActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    AdhocUsersActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    AdhocUsersActivity_MembersInjector.injectMessageEnvironment(instance, DoubleCheck.lazy(messageEnvironmentProvider));
    // The activity's own fields are set last, through this class's static setters rather than a
    // superclass injector; both are lazy, so neither NetworkCoreEnvironment nor Adhocs is
    // requested during injection.
    inject_networkEnvironment(instance, DoubleCheck.lazy(_networkEnvironmentProvider));
    inject_adhocsProvider(instance, DoubleCheck.lazy(_adhocsProvider));
  }
}
