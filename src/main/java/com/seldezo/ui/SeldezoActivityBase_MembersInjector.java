/*
 * Fills an existing SeldezoActivityBase with its twenty-three dependencies in one pass. The
 * constructor and create only store the providers, and nothing is resolved until injectMembers
 * runs. That method then calls one static inject method per field, in a fixed order. Each
 * dependency reaches the activity in one of three forms: an instance taken at once with get(), the
 * Provider itself, or a Dagger Lazy built with DoubleCheck.lazy that resolves on first use. The
 * static inject methods can also be called on their own, and each one writes exactly one field.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.di.ForegroundScope;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Assigns dependencies straight into fields of an existing SeldezoActivityBase, so every target
 * field must stay visible from this package.
 */
public final class SeldezoActivityBase_MembersInjector implements MembersInjector<SeldezoActivityBase> {
  /**
   * Each of the twenty-three provider fields is final and set once in the constructor. The form in
   * which its value reaches the activity (instance, Provider or Lazy) is decided in injectMembers,
   * not by the field.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * The activity receives this Provider as it is, so it asks for an InactivityTimer itself.
   * Whether repeated get() calls return the same timer depends on how the binding is scoped, not
   * on this class.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Supplies a LanguageManager, which injectMembers resolves eagerly and stores in the activity's
   * _locale field.
   */
  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * First of the nine providers that injectMembers wraps in DoubleCheck.lazy. The use case is
   * therefore not built while the activity is being injected.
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
   * Only stores the providers and calls none of them, so building this injector cannot fail
   * because a dependency cannot be created. Such failures appear later, in injectMembers.
   */
  public SeldezoActivityBase_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider) {
    // Plain assignments in declaration order; no provider is checked for null here.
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
  }

  /**
   * Returns a new injector on every call and keeps no shared instance, so two calls yield two
   * injectors over the same providers.
   */
  public static MembersInjector<SeldezoActivityBase> create(Provider<Logger> loggerProvider,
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
      Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider) {
    return new SeldezoActivityBase_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider);
  }

  /**
   * Runs the assignments from top to bottom. The eleven fields filled through get() are resolved
   * right now, in this order. If one get() throws, the fields assigned before it stay set and the
   * rest keep their earlier values. A null instance fails with a NullPointerException inside
   * injectLogger, after loggerProvider.get() has already run.
   */
  @Override
  public void injectMembers(SeldezoActivityBase instance) {
    injectLogger(instance, loggerProvider.get());
    injectConfig(instance, configProvider.get());
    inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passes the Provider object unchanged instead of calling get(), as the audio manager and key
    // processor lines below also do; three fields in all receive raw providers.
    inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    inject_locale(instance, _localeProvider.get());
    inject_audioManagerProvider(instance, _audioManagerProvider);
    inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy wraps the provider so that the first get() on the Lazy calls the provider
    // once, and every later get() returns that same object, even across threads. Each call to
    // injectMembers makes new wrappers, so two activities injected by one injector keep separate
    // caches.
    inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // Eager again: the service wrapper, accessibility manager and UI manager are built before this
    // method returns.
    inject_svcWrapper(instance, _svcWrapperProvider.get());
    inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    inject_uiManager(instance, _uiManagerProvider.get());
    // The target field takes a Lazy<PttBus>, so it gets a caching wrapper here, not the raw
    // provider.
    inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    inject_contactManager(instance, _contactManagerProvider.get());
    inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // Last step, and eager: the invite-link use case is resolved only after all nine Lazy wrappers
    // are in place, and none of those wrappers has called its provider yet.
    inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
  }

  /**
   * Each static inject method writes one field directly, with no checks. A null argument is stored
   * as null, and calling the method again overwrites the earlier value.
   */
  public static void injectLogger(SeldezoActivityBase instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectConfig(SeldezoActivityBase instance, Config config) {
    instance.config = config;
  }

  /**
   * Unlike the other inject methods, this one carries the ForegroundScope annotation; it still
   * only assigns the field.
   */
  @ForegroundScope
  public static void inject_uiRunner(SeldezoActivityBase instance, Runner _uiRunner) {
    instance._uiRunner = _uiRunner;
  }

  /**
   * Stores the Provider itself, so each later get() on the activity side goes back to the binding
   * rather than to a value fixed at injection time.
   */
  public static void inject_inactivityTimerProvider(SeldezoActivityBase instance,
      Provider<InactivityTimer> _inactivityTimerProvider) {
    instance._inactivityTimerProvider = _inactivityTimerProvider;
  }

  public static void inject_backgroundHelper(SeldezoActivityBase instance,
      BackgroundHelper _backgroundHelper) {
    instance._backgroundHelper = _backgroundHelper;
  }

  public static void inject_foregroundActivityTracker(SeldezoActivityBase instance,
      ForegroundActivityTracker _foregroundActivityTracker) {
    instance._foregroundActivityTracker = _foregroundActivityTracker;
  }

  public static void inject_locale(SeldezoActivityBase instance, LanguageManager _locale) {
    instance._locale = _locale;
  }

  public static void inject_audioManagerProvider(SeldezoActivityBase instance,
      Provider<AudioManager> _audioManagerProvider) {
    instance._audioManagerProvider = _audioManagerProvider;
  }

  public static void inject_keyProcessorProvider(SeldezoActivityBase instance,
      Provider<PttKeyProcessor> _keyProcessorProvider) {
    instance._keyProcessorProvider = _keyProcessorProvider;
  }

  /**
   * Takes a Lazy rather than a Provider. The caller chooses whether to pass a DoubleCheck wrapper,
   * as injectMembers does, or any other Lazy.
   */
  public static void inject_activeAccount(SeldezoActivityBase instance,
      Lazy<GetActiveAccountUseCase> _activeAccount) {
    instance._activeAccount = _activeAccount;
  }

  public static void inject_accounts(SeldezoActivityBase instance, Lazy<Accounts> _accounts) {
    instance._accounts = _accounts;
  }

  public static void inject_customizations(SeldezoActivityBase instance,
      Lazy<Customizations> _customizations) {
    instance._customizations = _customizations;
  }

  public static void inject_svcWrapper(SeldezoActivityBase instance, SvcWrapper _svcWrapper) {
    instance._svcWrapper = _svcWrapper;
  }

  public static void inject_accessibilityManager(SeldezoActivityBase instance,
      AccessibilityManager _accessibilityManager) {
    instance._accessibilityManager = _accessibilityManager;
  }

  public static void inject_uiManager(SeldezoActivityBase instance, UiManager _uiManager) {
    instance._uiManager = _uiManager;
  }

  public static void inject_pttBusProvider(SeldezoActivityBase instance, Lazy<PttBus> _pttBusProvider) {
    instance._pttBusProvider = _pttBusProvider;
  }

  public static void inject_contactManager(SeldezoActivityBase instance,
      ContactManager _contactManager) {
    instance._contactManager = _contactManager;
  }

  public static void inject_firebaseConfigProvider(SeldezoActivityBase instance,
      Lazy<FirebaseConfig> _firebaseConfigProvider) {
    instance._firebaseConfigProvider = _firebaseConfigProvider;
  }

  public static void inject_bleClient(SeldezoActivityBase instance,
      Lazy<BluetoothLeClientInterface> _bleClient) {
    instance._bleClient = _bleClient;
  }

  public static void inject_signInManager(SeldezoActivityBase instance,
      Lazy<SignInManager> _signInManager) {
    instance._signInManager = _signInManager;
  }

  public static void inject_diagnosticsProvider(SeldezoActivityBase instance,
      Lazy<Diagnostics> _diagnosticsProvider) {
    instance._diagnosticsProvider = _diagnosticsProvider;
  }

  public static void inject_emergencyProvider(SeldezoActivityBase instance,
      Lazy<Emergency> _emergencyProvider) {
    instance._emergencyProvider = _emergencyProvider;
  }

  /**
   * Stores an already built use case; it is the only injected field assigned after all the Lazy
   * ones.
   */
  public static void inject_requestInviteLinkUseCase(SeldezoActivityBase instance,
      RequestInviteLinkUseCase _requestInviteLinkUseCase) {
    instance._requestInviteLinkUseCase = _requestInviteLinkUseCase;
  }
}
