/*
 * Copies dependencies from thirty-nine providers into an EmergencyUpsellActivity, one field at a
 * time. The constructor and create store the providers in a fixed positional order. injectMembers
 * then walks them, handing each to a static setter of SeldezoActivityBase_MembersInjector, of
 * SeldezoActivity_MembersInjector, or of this class. Each provider reaches its field in one of
 * three forms: an object fetched now with get, the provider itself for later fetches, or a
 * DoubleCheck.lazy wrapper that fetches once on first use. The four static setters at the end
 * write the activity's own fields directly and can be called on their own.
 */
package com.seldezo.ui.emergencyUpsell;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.client.core.analytics.UpsellEvents;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.config.WorkDomainFlowConfig;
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
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the fields of SeldezoActivityBase first, then those of SeldezoActivity, then the four fields
 * of EmergencyUpsellActivity. This runs on every injectMembers call; nothing here stops a second
 * call from overwriting fields already set.
 */
public final class EmergencyUpsellActivity_MembersInjector implements MembersInjector<EmergencyUpsellActivity> {
  /**
   * The providers from loggerProvider through _requestInviteLinkUseCaseProvider feed the
   * SeldezoActivityBase setters. Each field is final and set once in the constructor, so one
   * injector keeps the same providers for every activity it fills.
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
   * The providers from _overlaysProvider through _messageManagerProvider feed the SeldezoActivity
   * setters, which run after the base ones.
   */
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
   * Feeds EmergencyUpsellActivity.accounts and is kept apart from _accountsProvider, which feeds
   * the base class through a lazy wrapper. Both have type Provider<Accounts>, so whether the two
   * fields end up holding the same object depends on the bindings behind them, not on this class.
   */
  private final Provider<Accounts> accountsProvider;

  /**
   * Same split as accountsProvider: this one feeds EmergencyUpsellActivity.uiManager, while
   * _uiManagerProvider feeds the base-class field.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<UpsellEvents> emergencyUpsellAnalyticsProvider;

  private final Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs. Parameters are matched
   * by position, and two pairs share a type (Accounts and UiManager), so swapping one pair still
   * compiles but crosses which field gets which provider.
   */
  public EmergencyUpsellActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Accounts> accountsProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<UpsellEvents> emergencyUpsellAnalyticsProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider) {
    // Assignments follow the parameter order one to one. A null provider stored here fails only
    // later, with a NullPointerException when injectMembers uses it.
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
    this.accountsProvider = accountsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.emergencyUpsellAnalyticsProvider = emergencyUpsellAnalyticsProvider;
    this.workDomainFlowConfigProvider = workDomainFlowConfigProvider;
  }

  /**
   * Static entry point that only forwards to the constructor and returns the MembersInjector
   * interface, so callers depend on that type alone.
   */
  public static MembersInjector<EmergencyUpsellActivity> create(
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Accounts> accountsProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<UpsellEvents> emergencyUpsellAnalyticsProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider) {
    // The argument order here must mirror the constructor parameter list exactly, because the
    // compiler checks only the types.
    return new EmergencyUpsellActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, accountsProvider, uiManagerProvider, emergencyUpsellAnalyticsProvider, workDomainFlowConfigProvider);
  }

  /**
   * Sets the base-class fields first, then the SeldezoActivity fields, then this activity's four.
   * The get calls run in the order written, so any object a provider builds is built during this
   * call and in this order. If one get throws, fields already set keep their new values and the
   * rest stay as they were.
   */
  @Override
  public void injectMembers(EmergencyUpsellActivity instance) {
    // Logger and Config are fetched eagerly, so the base class holds them as soon as injection
    // ends.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The provider itself is stored rather than an object, so the base class fetches an
    // InactivityTimer each time it calls get. Whether that returns a new or a shared instance is
    // up to the binding. The same holds for the audio manager, key processor, overlays and account
    // verifier providers below.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy wraps the provider in a Dagger Lazy. Nothing is built now; the first get on
    // the wrapper calls the provider once under a lock, and every later get returns that cached
    // object. Each injectMembers call makes a fresh wrapper, so two activities filled by this
    // injector do not share a cache.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // Eager fetch: the SvcWrapper exists before injection returns, so a failing provider shows up
    // here rather than on first use.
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
    // The SeldezoActivity fields come next. Those helpers are called with the fully qualified name
    // because this class is in another package.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // The app-init action, the two visibility use cases, the emergency helper and the main-menu
    // provider are each fetched once per injection and stored as plain objects.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // These lazy wrappers for display names, contact selector and message manager defer building
    // until the activity first calls get on them.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // This activity's own fields are set last, so by the time they are written every inherited
    // field is already filled. Unlike the base accounts field, these four hold plain objects
    // fetched right now.
    injectAccounts(instance, accountsProvider.get());
    injectUiManager(instance, uiManagerProvider.get());
    injectEmergencyUpsellAnalytics(instance, emergencyUpsellAnalyticsProvider.get());
    // After this step the activity holds all thirty-nine dependencies in one of the three forms.
    injectWorkDomainFlowConfig(instance, workDomainFlowConfigProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves accounts null. The
   * field must be visible from this package for the assignment to compile.
   */
  public static void injectAccounts(EmergencyUpsellActivity instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  /**
   * A direct write like injectAccounts; it sets only this class's uiManager field, not the
   * base-class one.
   */
  public static void injectUiManager(EmergencyUpsellActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  /**
   * Stores the UpsellEvents object in the emergencyUpsellAnalytics field. Calling it again after
   * injectMembers replaces the object set there.
   */
  public static void injectEmergencyUpsellAnalytics(EmergencyUpsellActivity instance,
      UpsellEvents emergencyUpsellAnalytics) {
    instance.emergencyUpsellAnalytics = emergencyUpsellAnalytics;
  }

  /**
   * A direct field write with no checks, the last of the four setters injectMembers calls.
   */
  public static void injectWorkDomainFlowConfig(EmergencyUpsellActivity instance,
      WorkDomainFlowConfig workDomainFlowConfig) {
    instance.workDomainFlowConfig = workDomainFlowConfig;
  }
}
