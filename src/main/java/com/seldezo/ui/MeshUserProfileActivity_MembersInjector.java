/*
 * Wires the dependencies of a MeshUserProfileActivity from Dagger providers held by one injector
 * object. The constructor, or create(), only stores the providers; injectMembers then works down
 * the class hierarchy, delegating to the SeldezoActivityBase and SeldezoActivity injectors before
 * assigning the activity's own fields through the static inject methods at the end of the class.
 * For each field, the code fixes whether it receives a resolved object, the Provider itself or a
 * DoubleCheck Lazy. The injector holds nothing but final provider references, so one instance can
 * fill any number of activities.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.NetworkProfileUpdater;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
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

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a MeshUserProfileActivity from 43 providers. Fields declared on
 * SeldezoActivityBase and SeldezoActivity are filled through those classes' injectors; only the last
 * eight belong to the activity itself.
 */
public final class MeshUserProfileActivity_MembersInjector implements MembersInjector<MeshUserProfileActivity> {
  /**
   * Like every provider field here, this one is final and set only by the constructor, so the
   * providers an injector uses never change after it is built.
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
   * First of the eight providers that back MeshUserProfileActivity's own fields; none of the
   * providers from here down is handed to a superclass injector.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  /**
   * Same type as _accountsProvider, but a separate constructor argument: the base-class field gets
   * a Lazy built from that one, and the activity's own field gets an object from this one. Whether
   * both end up with the same Accounts depends on how the two providers are bound.
   */
  private final Provider<Accounts> accountsProvider;

  /**
   * Pairs with _uiManagerProvider in the same way; both are resolved during injection, so each
   * injection asks two UiManager providers.
   */
  private final Provider<UiManager> uiManagerProvider;

  /**
   * Pairs with _signInManagerProvider; the base class gets a Lazy from that one, while this one is
   * resolved during injection, so a SignInManager is obtained even if the base-class Lazy is never
   * used.
   */
  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  /**
   * Kept as a Provider all the way to the activity, unlike the other seven own-field providers.
   */
  private final Provider<Shifts> shiftsProvider;

  private final Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider;

  private final Provider<NetworkProfileUpdater> networkProfileUpdaterProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector creates no
   * dependency. Parameters are positional and three pairs share a type (Accounts, UiManager,
   * SignInManager), so swapping the arguments of one pair still compiles but fills the base-class
   * field and the activity's field from each other's provider.
   */
  public MeshUserProfileActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider, Provider<Accounts> accountsProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Shifts> shiftsProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider,
      Provider<NetworkProfileUpdater> networkProfileUpdaterProvider) {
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
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.accountsProvider = accountsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.shiftsProvider = shiftsProvider;
    this.sendActiveAccountStatusUpdateProvider = sendActiveAccountStatusUpdateProvider;
    this.networkProfileUpdaterProvider = networkProfileUpdaterProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged, in the same order, to the constructor
   * and returns the injector typed as MembersInjector. No argument is checked here; a null
   * provider whose get() injectMembers calls throws NullPointerException only at injection time.
   */
  public static MembersInjector<MeshUserProfileActivity> create(Provider<Logger> loggerProvider,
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
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider, Provider<Accounts> accountsProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider, Provider<Shifts> shiftsProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider,
      Provider<NetworkProfileUpdater> networkProfileUpdaterProvider) {
    return new MeshUserProfileActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, networkEnvironmentProvider, accountsProvider, uiManagerProvider, signInManagerProvider, analyticsControllerProvider, shiftsProvider, sendActiveAccountStatusUpdateProvider, networkProfileUpdaterProvider);
  }

  /**
   * Superclass fields are filled first (SeldezoActivityBase, then SeldezoActivity), then the
   * activity's own fields. Each statement only assigns a field, so the order matters only for
   * which provider is asked first. Any provider whose get() throws aborts injection part-way,
   * leaving later fields unset.
   */
  @Override
  public void injectMembers(MeshUserProfileActivity instance) {
    // Three hand-off forms follow: provider.get() gives the field an object now; passing the
    // Provider itself lets the holder fetch on demand, asking the provider again on each get();
    // DoubleCheck.lazy builds a Lazy that calls get() at most once, on first use, and returns that
    // same object afterwards.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The Provider itself is stored, so no InactivityTimer is requested during injection; the
    // audio-manager and key-processor providers below are handed over the same way.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // From here through the emergency provider, most base-class fields receive Lazy wrappers, so
    // their objects are created only when the activity first uses them; the service wrapper,
    // accessibility manager, UI manager and contact manager in between are resolved now.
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
    // Resolved immediately, so an exception while creating the invite-link use case surfaces
    // during injection, before any SeldezoActivity or activity field is set.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // From here the targets are fields declared on SeldezoActivity, the next class down the
    // hierarchy.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // TokenIntervalDebugger and AccountRemover reach SeldezoActivity as Lazy wrappers, while the
    // Overlays provider just above is passed through unresolved.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // AppInitDelayedAction is resolved now, as are the four objects after the account verifier;
    // that verifier is handed over as its Provider.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // The last three SeldezoActivity fields get Lazy wrappers, so DisplayNames, ContactSelector
    // and MessageManager are not requested until first use.
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // The activity's own fields start here and are filled through this class's static methods
    // rather than another injector.
    injectNetworkEnvironment(instance, networkEnvironmentProvider.get());
    // Accounts, UiManager and SignInManager are requested again, from providers separate from
    // those used above for the superclass fields.
    injectAccounts(instance, accountsProvider.get());
    injectUiManager(instance, uiManagerProvider.get());
    injectSignInManager(instance, signInManagerProvider.get());
    injectAnalyticsController(instance, analyticsControllerProvider.get());
    // The only own field that receives the Provider itself rather than a resolved object.
    injectShiftsProvider(instance, shiftsProvider);
    injectSendActiveAccountStatusUpdate(instance, sendActiveAccountStatusUpdateProvider.get());
    injectNetworkProfileUpdater(instance, networkProfileUpdaterProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument leaves the field null. Being
   * public and static, it can be called without an injector instance, the way injectMembers calls
   * the superclass injectors' methods.
   */
  public static void injectNetworkEnvironment(MeshUserProfileActivity instance,
      NetworkCoreEnvironment networkEnvironment) {
    instance.networkEnvironment = networkEnvironment;
  }

  /**
   * Sets only the activity's own accounts field; the Lazy passed to SeldezoActivityBase's
   * inject_accounts is stored by that injector, not here.
   */
  public static void injectAccounts(MeshUserProfileActivity instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  /**
   * Sets the activity's uiManager; the superclass's UI manager is set separately by
   * inject_uiManager of SeldezoActivityBase's injector.
   */
  public static void injectUiManager(MeshUserProfileActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  /**
   * Sets the activity's signInManager with a resolved object, independent of the Lazy the
   * superclass receives.
   */
  public static void injectSignInManager(MeshUserProfileActivity instance,
      SignInManager signInManager) {
    instance.signInManager = signInManager;
  }

  /**
   * Plain assignment; calling it again on the same activity replaces the earlier controller.
   */
  public static void injectAnalyticsController(MeshUserProfileActivity instance,
      AnalyticsController analyticsController) {
    instance.analyticsController = analyticsController;
  }

  /**
   * Stores the Provider, so the activity decides when to call get(); whether repeated calls return
   * one Shifts or several depends on the provider's binding.
   */
  public static void injectShiftsProvider(MeshUserProfileActivity instance,
      Provider<Shifts> shiftsProvider) {
    instance.shiftsProvider = shiftsProvider;
  }

  /**
   * Plain assignment of the status-update use case, with no null check.
   */
  public static void injectSendActiveAccountStatusUpdate(MeshUserProfileActivity instance,
      SendActiveAccountStatusUpdateUseCase sendActiveAccountStatusUpdate) {
    instance.sendActiveAccountStatusUpdate = sendActiveAccountStatusUpdate;
  }

  /**
   * Plain assignment; nothing in this class reads the field back.
   */
  public static void injectNetworkProfileUpdater(MeshUserProfileActivity instance,
      NetworkProfileUpdater networkProfileUpdater) {
    instance.networkProfileUpdater = networkProfileUpdater;
  }
}
