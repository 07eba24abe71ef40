/*
 * Builds the injector that fills a SendLocationActivity's dependency fields from thirty-eight
 * providers. The constructor and create only store the providers, and nothing is resolved until
 * injectMembers runs. injectMembers calls the static setters of
 * SeldezoActivityBase_MembersInjector, then SeldezoActivity_MembersInjector, then this class's own
 * three setters, all against the same activity. The injector keeps no state beyond its final
 * provider fields and writes nothing back into them, so one instance can serve repeated
 * injectMembers calls. The field list, constructor parameters and create parameters line up by
 * position, and several share a type. Adding or removing a dependency therefore means changing all
 * three lists in step.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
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
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.SendLocationHelper;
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
 * Fills every injectable field of a SendLocationActivity. This includes the fields declared on
 * SeldezoActivityBase and SeldezoActivity, each set through that class's own static inject methods, as
 * well as the fields SendLocationActivity declares itself.
 */
public final class SendLocationActivity_MembersInjector implements MembersInjector<SendLocationActivity> {
  /**
   * The fields from here through _requestInviteLinkUseCaseProvider feed SeldezoActivityBase's
   * fields. Each is assigned once in the constructor and only read in injectMembers.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Passed on as the raw Provider rather than a resolved timer, so the activity decides when, and
   * how often, to call get().
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in DoubleCheck.lazy during injection, so the account use case is not looked up until
   * the activity first calls get() on the wrapper.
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

  /**
   * This starts the providers that feed SeldezoActivity's fields. _overlaysProvider itself is
   * handed over raw, not resolved.
   */
  private final Provider<Overlays> _overlaysProvider;

  /**
   * Read through DoubleCheck.lazy, so a TokenIntervalDebugger is only built if the activity asks
   * for it.
   */
  private final Provider<TokenIntervalDebugger> _debugUtilsProvider;

  private final Provider<AccountRemover> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final Provider<EmergencyController> _emergencyHelperProvider;

  /**
   * First of the two same-typed providers, read for SeldezoActivity's field. Swapping it with
   * _alertButtonVisibilityUseCaseProvider2 in the constructor arguments still compiles but crosses
   * the two fields.
   */
  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * This starts the providers for SendLocationActivity's own fields. This one reaches the activity
   * wrapped in DoubleCheck.lazy.
   */
  private final Provider<PowerManager> _powerManagerProvider;

  /**
   * Handed to the activity unresolved, so each get() it makes asks the binding again. Whether that
   * yields a new SendLocationHelper each time depends on how the binding is scoped, which this
   * class does not decide.
   */
  private final Provider<SendLocationHelper> _sendLocationHelperFactoryProvider;

  /**
   * This is a second AlertButtonVisibilityUseCase provider, distinct from
   * _alertButtonVisibilityUseCaseProvider. The first fills the SeldezoActivity field and this one
   * fills SendLocationActivity's own field.
   */
  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider2;

  /**
   * Only stores the providers. No get() is called here, so constructing the injector builds no
   * dependency and checks no argument for null.
   */
  public SendLocationActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider,
      Provider<PowerManager> _powerManagerProvider,
      Provider<SendLocationHelper> _sendLocationHelperFactoryProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider2) {
    // Each assignment copies a reference only. A provider passed under two different parameters
    // would be stored twice and used for both fields.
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
    this._powerManagerProvider = _powerManagerProvider;
    this._sendLocationHelperFactoryProvider = _sendLocationHelperFactoryProvider;
    this._alertButtonVisibilityUseCaseProvider2 = _alertButtonVisibilityUseCaseProvider2;
  }

  /**
   * Static entry point that passes its arguments straight to the constructor. It adds no checks or
   * caching, so each call yields a new injector.
   */
  public static MembersInjector<SendLocationActivity> create(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider,
      Provider<PowerManager> _powerManagerProvider,
      Provider<SendLocationHelper> _sendLocationHelperFactoryProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider2) {
    // Forwards all thirty-eight providers unchanged, and the two AlertButtonVisibilityUseCase
    // providers keep their relative order here.
    return new SendLocationActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, _powerManagerProvider, _sendLocationHelperFactoryProvider, _alertButtonVisibilityUseCaseProvider2);
  }

  /**
   * Injection runs from the base class outward: SeldezoActivityBase fields first, then
   * SeldezoActivity, then SendLocationActivity. Each dependency is handed over in one of three
   * forms. A value fetched with get() is resolved now, so any failure to build it surfaces during
   * injection. A raw Provider lets the activity fetch on each use. A DoubleCheck.lazy wrapper
   * defers the first lookup and then returns that same result on every later get().
   */
  @Override
  public void injectMembers(SendLocationActivity instance) {
    // Any get() that throws stops injection at that point, leaving earlier fields set and later
    // ones untouched. Logger and config go first, so a failure in either leaves nothing set.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The timer, audio manager and key processor providers are handed over unresolved, so no
    // instance of those types is created during injection.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy caches the first get() result inside the wrapper, not in the provider.
    // Unless the binding itself is scoped, an activity injected later may end up with a separately
    // built instance.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // Resolved now, so the service wrapper, accessibility manager and UI manager must be buildable
    // at injection time.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // The PTT bus, Firebase config, BLE client, sign-in manager, diagnostics and emergency
    // dependencies are all deferred. None of them is built by injection itself; each is built, at
    // the earliest, when the activity first calls get() on its wrapper.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // Resolved eagerly and closes the base-class group. A failure in any later step leaves every
    // base-class field already set.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // From here on, fields declared on SeldezoActivity are set, still on the same instance.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // The delayed action, image-button and alert-button use cases, emergency controller and
    // main-menu provider are resolved here. Among them only the account verifier is passed as a
    // raw Provider.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // Passed raw, so the activity can fetch an AccountVerifier on each use rather than holding one
    // from injection time.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    // Reads the first AlertButtonVisibilityUseCase provider. The value built here and the one
    // built at the end of this method come from separate get() calls on separate providers, so
    // they are the same object only if the bindings make them so.
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // Display names, contact selector and message manager close the SeldezoActivity group, all
    // deferred behind DoubleCheck.lazy.
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // The own-class setters need no class prefix because they are static members of this injector.
    // These three run last, after every inherited field is in place.
    inject_powerManagerProvider(instance, DoubleCheck.lazy(_powerManagerProvider));
    inject_sendLocationHelperFactory(instance, _sendLocationHelperFactoryProvider);
    // Uses the second provider for SendLocationActivity's own field, and this is the last get() of
    // the method.
    inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider2.get());
  }

  /**
   * Setters are public static so that any other injector can set these fields without an instance
   * of this class. This injector calls the SeldezoActivityBase and SeldezoActivity setters the same
   * way. The target fields must stay reachable from this package.
   */
  public static void inject_powerManagerProvider(SendLocationActivity instance,
      Lazy<PowerManager> _powerManagerProvider) {
    // Stores the Lazy itself, so the PowerManager is still not built when this setter returns.
    instance._powerManagerProvider = _powerManagerProvider;
  }

  /**
   * Stores the raw Provider, and the activity calls get() itself whenever it needs a
   * SendLocationHelper.
   */
  public static void inject_sendLocationHelperFactory(SendLocationActivity instance,
      Provider<SendLocationHelper> _sendLocationHelperFactory) {
    instance._sendLocationHelperFactory = _sendLocationHelperFactory;
  }

  /**
   * Sets SendLocationActivity's own field. SeldezoActivity's field of the same type is set
   * separately, by SeldezoActivity_MembersInjector.
   */
  public static void inject_alertButtonVisibilityUseCase(SendLocationActivity instance,
      AlertButtonVisibilityUseCase _alertButtonVisibilityUseCase) {
    // Overwrites whatever the field held, and the setter does not check for null.
    instance._alertButtonVisibilityUseCase = _alertButtonVisibilityUseCase;
  }
}
