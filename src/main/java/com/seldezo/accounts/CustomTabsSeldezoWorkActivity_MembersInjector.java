/*
 * Holds one Provider per injected field and writes their values into an activity in a fixed order
 * when injectMembers is called. The constructor and create only store the 26 providers, so nothing
 * is resolved before injectMembers runs. Each base-class field receives one of three forms. It
 * gets a value taken from get() at injection time, the Provider itself, or a DoubleCheck.lazy
 * wrapper that calls the provider on first use. The three static inject methods at the end are the
 * setters for the activity's own fields.
 */
package com.seldezo.accounts;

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
import com.seldezo.customtabs.CustomTabs;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the fields of CustomTabsSeldezoWorkActivity. The fields declared on SeldezoActivityBase are
 * set first, through that class's injector, and the activity's own three fields last.
 */
public final class CustomTabsSeldezoWorkActivity_MembersInjector implements MembersInjector<CustomTabsSeldezoWorkActivity> {
  /**
   * Feeds the Logger field set through SeldezoActivityBase_MembersInjector. The activity's own
   * logger field comes from activityLoggerProvider instead, so the two fields may hold different
   * Logger objects.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed to the base class as the Provider itself, so injection calls no get() on it and
   * produces no InactivityTimer at that point.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in DoubleCheck.lazy during injection. The resulting Lazy calls this provider at most
   * once, on its first get(), and returns that same value afterwards.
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
   * Resolved eagerly with get() in injectMembers, like controllerProvider and
   * activityLoggerProvider.
   */
  private final Provider<CustomTabs> customTabsProvider;

  private final Provider<CustomTabsSeldezoWorkController> controllerProvider;

  /**
   * Has the same type as loggerProvider, so the two can be swapped in a constructor or create call
   * with no compile error. The swap would give each logger field the other's Logger.
   */
  private final Provider<Logger> activityLoggerProvider;

  /**
   * Only stores the references, in parameter order, and calls no provider.
   */
  public CustomTabsSeldezoWorkActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<CustomTabs> customTabsProvider,
      Provider<CustomTabsSeldezoWorkController> controllerProvider,
      Provider<Logger> activityLoggerProvider) {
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
    this.customTabsProvider = customTabsProvider;
    this.controllerProvider = controllerProvider;
    this.activityLoggerProvider = activityLoggerProvider;
  }

  /**
   * Static entry point that returns the injector typed as a MembersInjector. It forwards its
   * arguments to the constructor by position, so its parameter order must match the constructor's
   * exactly.
   */
  public static MembersInjector<CustomTabsSeldezoWorkActivity> create(
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider,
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
      Provider<CustomTabs> customTabsProvider,
      Provider<CustomTabsSeldezoWorkController> controllerProvider,
      Provider<Logger> activityLoggerProvider) {
    return new CustomTabsSeldezoWorkActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, customTabsProvider, controllerProvider, activityLoggerProvider);
  }

  /**
   * Resolves 14 values right away with get(): 11 for the base class and 3 for the activity. It
   * passes 3 providers on unchanged and wraps 9 in DoubleCheck.lazy. A provider that throws during
   * get() stops injection at that point, and every field after it is left unassigned by this call.
   */
  @Override
  public void injectMembers(CustomTabsSeldezoWorkActivity instance) {
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passes the Provider itself; the audio manager and key processor providers below are handed
    // over the same way.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // _activeAccountProvider and eight more providers below go through DoubleCheck.lazy. Their
    // values are created only when something first calls get() on the Lazy handed to the matching
    // setter.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // Back to eager reads: _svcWrapperProvider, _accessibilityManagerProvider and
    // _uiManagerProvider are each resolved at this point.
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
    // Each of the activity's own values is resolved with get() at the moment of its own call, in
    // the order CustomTabs, controller, logger.
    injectCustomTabs(instance, customTabsProvider.get());
    injectController(instance, controllerProvider.get());
    // This writes CustomTabsSeldezoWorkActivity.logger. The base class logger was set separately
    // above from loggerProvider.
    injectLogger(instance, activityLoggerProvider.get());
  }

  /**
   * Public static and a plain field assignment with no null check, so injectMembers and any other
   * caller set customTabs the same way; a null is stored as given.
   */
  public static void injectCustomTabs(CustomTabsSeldezoWorkActivity instance, CustomTabs customTabs) {
    instance.customTabs = customTabs;
  }

  /**
   * Overwrites controller on every call, so injecting twice replaces the first value.
   */
  public static void injectController(CustomTabsSeldezoWorkActivity instance,
      CustomTabsSeldezoWorkController controller) {
    instance.controller = controller;
  }

  /**
   * Shares its name with SeldezoActivityBase_MembersInjector.injectLogger but takes a
   * CustomTabsSeldezoWorkActivity. Because injectMembers calls it unqualified, that call resolves
   * to this method.
   */
  public static void injectLogger(CustomTabsSeldezoWorkActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
