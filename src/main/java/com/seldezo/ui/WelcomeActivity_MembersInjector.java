/*
 * Fills the injected members of a WelcomeActivity from the 43 providers it stores at construction.
 * The constructor and create only store the providers. injectMembers then walks them in
 * class-hierarchy order. It hands the inherited members to the SeldezoActivityBase and
 * SeldezoActivity injectors and sets WelcomeActivity's own eight fields through the static inject
 * methods at the bottom. Each member gets one of three forms: an instance fetched right away with
 * get(), a Lazy from DoubleCheck.lazy that resolves on first use and then keeps returning that
 * value, or the Provider itself for the activity to query whenever it likes.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.config.WorkDomainFlowConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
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
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds no state besides the final provider fields, so one injector can fill any number of
 * activities. Every injectMembers call asks the eager providers again, and whether that yields a
 * fresh or a shared instance is decided by each provider's binding, not here.
 */
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  /**
   * The provider fields in this block each back one inherited member. They are declared in the
   * order the constructor takes them and injectMembers uses them.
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
   * One of two Provider<Accounts>. This one feeds the inherited member as a Lazy, while
   * accountsProvider below feeds WelcomeActivity's own field eagerly. The two are resolved
   * independently.
   */
  private final Provider<Accounts> _accountsProvider;

  private final Provider<Customizations> _customizationsProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  /**
   * One of two Provider<UiManager>. This one feeds the inherited uiManager member, and
   * uiManagerProvider feeds WelcomeActivity's own field. Both are resolved eagerly during
   * injection.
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
   * From here on the providers serve fields declared on WelcomeActivity itself. The ones above
   * serve members inherited from SeldezoActivityBase and SeldezoActivity.
   */
  private final Provider<OnboardingAnalytics> onboardingAnalyticsProvider;

  private final Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  private final Provider<Time> timeProvider;

  /**
   * Same type as _uiManagerProvider. Only position in the constructor tells the two apart.
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Passed to the activity unresolved, so no ConsumerUpsellManager is created during injection.
   */
  private final Provider<ConsumerUpsellManager> upsellManagerProvider;

  /**
   * Stores the providers purely by position. UiManager and Accounts each appear twice, so a caller
   * that swaps the pair still compiles but routes each provider to the other member. The argument
   * order must therefore match the field order exactly.
   */
  public WelcomeActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider,
      Provider<OnboardingAnalytics> onboardingAnalyticsProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider, Provider<Time> timeProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Accounts> accountsProvider,
      Provider<ConsumerUpsellManager> upsellManagerProvider) {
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
    this.onboardingAnalyticsProvider = onboardingAnalyticsProvider;
    this.workDomainFlowConfigProvider = workDomainFlowConfigProvider;
    this.workDomainAnalyticsHelperProvider = workDomainAnalyticsHelperProvider;
    this.timeProvider = timeProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.accountsProvider = accountsProvider;
    this.upsellManagerProvider = upsellManagerProvider;
  }

  /**
   * Static factory that forwards all 43 arguments unchanged, in the same order, to the constructor
   * and adds no checks of its own.
   */
  public static MembersInjector<WelcomeActivity> create(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider,
      Provider<OnboardingAnalytics> onboardingAnalyticsProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider, Provider<Time> timeProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Accounts> accountsProvider,
      Provider<ConsumerUpsellManager> upsellManagerProvider) {
    return new WelcomeActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, onboardingAnalyticsProvider, workDomainFlowConfigProvider, workDomainAnalyticsHelperProvider, timeProvider, uiManagerProvider, analyticsControllerProvider, accountsProvider, upsellManagerProvider);
  }

  /**
   * Order follows the class hierarchy: SeldezoActivityBase members first, then SeldezoActivity, then
   * WelcomeActivity. If any provider throws, injection stops at that point and every later field
   * stays unset.
   */
  @Override
  public void injectMembers(WelcomeActivity instance) {
    // Eager calls like this one fetch the dependency now, so its construction cost and any
    // exception it throws land inside injectMembers, before the activity uses it.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Handed over unresolved. The base class decides when, and how often, to call get() on it. The
    // same holds for the audio manager and key processor providers below.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy gives the member a Lazy whose first get() resolves _activeAccountProvider
    // once under synchronization and caches the result. Later get() calls return that same object,
    // and nothing is created at this point.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    // The inherited accounts member receives a Lazy, while WelcomeActivity's own accounts field is
    // set eagerly further down from the separate accountsProvider.
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    // Resolved eagerly from _uiManagerProvider. WelcomeActivity's own uiManager field is filled
    // later from a different provider.
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // This is the last base-class member. Every SeldezoActivityBase member is set before any
    // SeldezoActivity member is touched.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // SeldezoActivity's members come after all SeldezoActivityBase ones. _overlaysProvider goes in as
    // a raw Provider and is not resolved here.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // An eager get(), unlike the lazily wrapped debug and account-remover members just above it.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // The raw Provider is stored, so each get() the activity later makes goes straight back to the
    // binding with no caching from this injector.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // These three inherited members end the SeldezoActivity part, and each receives its own Lazy.
    // Because injectMembers builds a new Lazy per call, cached values are per activity instance,
    // not shared across activities.
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // From here the static methods of this class set WelcomeActivity's own fields, after every
    // inherited member has been assigned.
    injectOnboardingAnalytics(instance, onboardingAnalyticsProvider.get());
    injectWorkDomainFlowConfig(instance, workDomainFlowConfigProvider.get());
    injectWorkDomainAnalyticsHelper(instance, workDomainAnalyticsHelperProvider.get());
    injectTime(instance, timeProvider.get());
    // Comes from uiManagerProvider, not _uiManagerProvider. With an unscoped binding the activity
    // would hold two distinct UiManager objects, one in this field and one in the inherited
    // member.
    injectUiManager(instance, uiManagerProvider.get());
    injectAnalyticsController(instance, analyticsControllerProvider.get());
    // Eager counterpart of the Lazy that the inherited accounts member received at the start of
    // injection.
    injectAccounts(instance, accountsProvider.get());
    // The last step, and the only one among WelcomeActivity's own members that passes a Provider
    // instead of an instance.
    injectUpsellManagerProvider(instance, upsellManagerProvider);
  }

  /**
   * Each static inject method writes straight to the field with no null check. The field must
   * therefore be visible from package com.seldezo.ui. These methods can also be called alone to
   * set a single field without running the full injection.
   */
  public static void injectOnboardingAnalytics(WelcomeActivity instance,
      OnboardingAnalytics onboardingAnalytics) {
    instance.onboardingAnalytics = onboardingAnalytics;
  }

  public static void injectWorkDomainFlowConfig(WelcomeActivity instance,
      WorkDomainFlowConfig workDomainFlowConfig) {
    instance.workDomainFlowConfig = workDomainFlowConfig;
  }

  public static void injectWorkDomainAnalyticsHelper(WelcomeActivity instance,
      WorkDomainAnalytics workDomainAnalyticsHelper) {
    instance.workDomainAnalyticsHelper = workDomainAnalyticsHelper;
  }

  public static void injectTime(WelcomeActivity instance, Time time) {
    instance.time = time;
  }

  public static void injectUiManager(WelcomeActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  public static void injectAnalyticsController(WelcomeActivity instance,
      AnalyticsController analyticsController) {
    instance.analyticsController = analyticsController;
  }

  public static void injectAccounts(WelcomeActivity instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  /**
   * Stores the Provider itself, so every upsellManagerProvider.get() in the activity goes back to
   * the binding rather than to a value cached here.
   */
  public static void injectUpsellManagerProvider(WelcomeActivity instance,
      Provider<ConsumerUpsellManager> upsellManagerProvider) {
    instance.upsellManagerProvider = upsellManagerProvider;
  }
}
