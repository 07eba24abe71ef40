/*
 * Holds thirty-three providers and applies them to one CarModeActivity per injectMembers call; the
 * constructor and create only store them, so nothing is resolved before injection. Each field
 * arrives in one of three forms. It can be a value fetched with get() during injection, or a Lazy
 * from DoubleCheck.lazy that resolves once on first use and then keeps its value for that
 * activity. It can also be the provider itself, which the activity can query again later.
 * UiManager and ContactManager each come through two separate providers.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the SeldezoActivityBase fields first and then the CarModeActivity fields. Inherited fields
 * are set through the base class's injector so the activity itself does not repeat them.
 */
public final class CarModeActivity_MembersInjector implements MembersInjector<CarModeActivity> {
  /**
   * Providers from here through _requestInviteLinkUseCaseProvider feed the twenty-three base-class
   * setters in injectMembers, in the same order. logger and config lack the underscore but still
   * go to the base class.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed over as a provider and not resolved, so the activity decides when and how often to
   * fetch an inactivity timer. The audio manager and key processor providers below are treated the
   * same way.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in a Lazy during injection, as are accounts, customizations, PTT bus, Firebase config,
   * BLE client, sign-in manager, diagnostics and emergency. None of these is created before the
   * activity first asks for it.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<Accounts> _accountsProvider;

  private final Provider<Customizations> _customizationsProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  /**
   * Feeds the base-class UiManager field; uiManagerProvider further down fills a separate field of
   * this class from a different provider.
   */
  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  /**
   * Feeds the base-class ContactManager. contactManagerProvider below is a separate binding for
   * this class's own field, so the two fields may or may not hold the same object depending on how
   * each is bound.
   */
  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<Emergency> _emergencyProvider;

  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  /**
   * First of the ten providers used only for this class's own fields, which are filled after every
   * base-class field is set.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * Stored on the activity as a provider, like analyticsProvider, so every later get() there goes
   * back to the binding.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

  /**
   * Only stores the providers. Arguments are positional and two types repeat, UiManager and
   * ContactManager. Swapping the base and activity provider of either compiles without error and
   * silently feeds the wrong binding to each field.
   */
  public CarModeActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<UiManager> uiManagerProvider, Provider<Alerter> alerterProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider) {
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
    this.uiManagerProvider = uiManagerProvider;
    this.alerterProvider = alerterProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.onlineStatusProvider = onlineStatusProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.pttAnalyticsProvider = pttAnalyticsProvider;
  }

  /**
   * Same argument order as the constructor, with the same risk for the repeated UiManager and
   * ContactManager types.
   */
  public static MembersInjector<CarModeActivity> create(Provider<Logger> loggerProvider,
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
      Provider<UiManager> uiManagerProvider, Provider<Alerter> alerterProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider) {
    return new CarModeActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, uiManagerProvider, alerterProvider, displayNamesProvider, onlineStatusProvider, contactSelectorProvider, contactManagerProvider, messageManagerProvider, analyticsProvider, phoneCallStateMonitorProvider, pttAnalyticsProvider);
  }

  /**
   * Each call resolves the eager values anew. A provider that throws ends injection there, leaving
   * that field and every later one unset. Base-class fields are set before any activity field is
   * touched, so a failure among them leaves all ten activity fields empty.
   */
  @Override
  public void injectMembers(CarModeActivity instance) {
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passes the provider object; no inactivity timer is created here.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy makes a new Lazy for this activity, so two activities injected by the same
    // injector do not share a cached value unless the binding itself is shared.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // Resolved now: the SvcWrapper is fetched during injection, unlike in BootCompletedHelper,
    // which defers it.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Although the setter is named for a provider, this field receives a Lazy, not the provider.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // Last base-class setter; after this every inherited field is set.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // Separate from the base-class call above: this fills CarModeActivity's own uiManager field
    // from uiManagerProvider, with its own get().
    injectUiManager(instance, uiManagerProvider.get());
    injectAlerter(instance, alerterProvider.get());
    injectDisplayNames(instance, displayNamesProvider.get());
    injectOnlineStatus(instance, onlineStatusProvider.get());
    injectContactSelector(instance, contactSelectorProvider.get());
    // Same split as UiManager: the activity's own contactManager field, independent of the
    // base-class one.
    injectContactManager(instance, contactManagerProvider.get());
    // These two hand over the providers themselves; the other eight activity fields get resolved
    // values.
    injectMessageManagerProvider(instance, messageManagerProvider);
    injectAnalyticsProvider(instance, analyticsProvider);
    injectPhoneCallStateMonitor(instance, phoneCallStateMonitorProvider.get());
    injectPttAnalytics(instance, pttAnalyticsProvider.get());
  }

  /**
   * Each static setter assigns one field directly, which requires that field to be reachable from
   * this package. They can be called without an injector instance.
   */
  public static void injectAlerter(CarModeActivity instance, Alerter alerter) {
    instance.alerter = alerter;
  }

  /**
   * Stores the provider, not a controller. Each get() the activity makes later goes back to the
   * binding, which may return a new or a shared instance.
   */
  public static void injectAnalyticsProvider(CarModeActivity instance,
      Provider<AnalyticsController> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  /**
   * Writes this class's field only; the inherited ContactManager is set by inject_contactManager
   * on the base injector.
   */
  public static void injectContactManager(CarModeActivity instance, ContactManager contactManager) {
    instance.contactManager = contactManager;
  }

  public static void injectContactSelector(CarModeActivity instance,
      ContactSelector contactSelector) {
    instance.contactSelector = contactSelector;
  }

  public static void injectDisplayNames(CarModeActivity instance, DisplayNames displayNames) {
    instance.displayNames = displayNames;
  }

  /**
   * Same pattern as analyticsProvider: the activity resolves a MessageManager itself whenever it
   * needs one.
   */
  public static void injectMessageManagerProvider(CarModeActivity instance,
      Provider<MessageManager> messageManagerProvider) {
    instance.messageManagerProvider = messageManagerProvider;
  }

  public static void injectOnlineStatus(CarModeActivity instance, OnlineStatusUseCase onlineStatus) {
    instance.onlineStatus = onlineStatus;
  }

  public static void injectPhoneCallStateMonitor(CarModeActivity instance,
      PhoneCallStateMonitor phoneCallStateMonitor) {
    instance.phoneCallStateMonitor = phoneCallStateMonitor;
  }

  public static void injectPttAnalytics(CarModeActivity instance, PttErrorAnalytics pttAnalytics) {
    instance.pttAnalytics = pttAnalytics;
  }

  /**
   * Writes this class's uiManager field only; the inherited UiManager field is set through the
   * base-class injector.
   */
  public static void injectUiManager(CarModeActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }
}
