/*
 * Fills every injectable field of PttButtonConfigureActivity under Dagger's MembersInjector
 * contract. The constructor, or the static create factory, stores one javax.inject Provider per
 * field, and none is resolved until injectMembers runs. injectMembers then walks the class chain
 * from the top: SeldezoActivityBase fields first, then SeldezoActivity fields, then the activity's
 * own six fields through the static setters declared here. Each field gets one of three forms,
 * depending on what its receiving method accepts: an instance fetched at that moment with get(),
 * the Provider itself, or a Lazy built by DoubleCheck.lazy.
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
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of PttButtonConfigureActivity, including those it inherits from
 * SeldezoActivityBase and SeldezoActivity, from the providers passed in. Base-class fields are set
 * through those classes' own static inject methods, so this class never touches the inherited
 * fields directly.
 */
public final class PttButtonConfigureActivity_MembersInjector implements MembersInjector<PttButtonConfigureActivity> {
  /**
   * Every field below is a Provider saved exactly as passed in, and none is called until
   * injectMembers, so building this injector creates no dependencies. The fields are final, so one
   * injector reuses the same providers for every activity it injects.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed to the activity as the Provider itself rather than as an instance, so the activity
   * decides when and how often to call get(). Whether each call returns a new InactivityTimer
   * depends on how that binding is scoped.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped with DoubleCheck.lazy inside injectMembers, so the active-account use case is obtained
   * only when the activity first asks for it and is then kept for later calls on that same Lazy.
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

  /**
   * Feeds the Lazy<Emergency> set on the base class; the activity's own _emergency field is filled
   * from the separate _emergencyProvider2 below.
   */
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
   * Passed on unresolved, because injectAnalytics takes a Provider, so no AnalyticsController is
   * obtained during injection.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Recents> _recentsProvider;

  private final Provider<PttButtonAddRemoveAnalytics> _pttButtonAddRemoveAnalyticsProvider;

  private final Provider<PttButtons> _buttonsProvider;

  /**
   * This is the second Provider<Emergency>, resolved eagerly with get() for the activity's own
   * _emergency field. Both Emergency providers share one type, so the compiler cannot catch them
   * being swapped in the constructor or create arguments; only their position tells them apart.
   */
  private final Provider<Emergency> _emergencyProvider2;

  private final Provider<Permissions> _permissionsProvider;

  /**
   * Only copies each argument into the field of the same name, with no checks and no get() calls.
   * The parameter order here is the contract that create and every other caller must follow.
   */
  public PttButtonConfigureActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider,
      Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider,
      Provider<Customizations> _customizationsProvider,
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
      Provider<AnalyticsController> analyticsProvider, Provider<Recents> _recentsProvider,
      Provider<PttButtonAddRemoveAnalytics> _pttButtonAddRemoveAnalyticsProvider,
      Provider<PttButtons> _buttonsProvider, Provider<Emergency> _emergencyProvider2,
      Provider<Permissions> _permissionsProvider) {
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
    this.analyticsProvider = analyticsProvider;
    this._recentsProvider = _recentsProvider;
    this._pttButtonAddRemoveAnalyticsProvider = _pttButtonAddRemoveAnalyticsProvider;
    this._buttonsProvider = _buttonsProvider;
    this._emergencyProvider2 = _emergencyProvider2;
    this._permissionsProvider = _permissionsProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the result as the
   * MembersInjector interface, so callers need not name this class.
   */
  public static MembersInjector<PttButtonConfigureActivity> create(
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider,
      Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider,
      Provider<Customizations> _customizationsProvider,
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
      Provider<AnalyticsController> analyticsProvider, Provider<Recents> _recentsProvider,
      Provider<PttButtonAddRemoveAnalytics> _pttButtonAddRemoveAnalyticsProvider,
      Provider<PttButtons> _buttonsProvider, Provider<Emergency> _emergencyProvider2,
      Provider<Permissions> _permissionsProvider) {
    // All 41 providers are forwarded positionally. When a field is added or removed, keeping this
    // list aligned with the constructor is the main thing to check, above all for the two
    // Emergency providers.
    return new PttButtonConfigureActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, analyticsProvider, _recentsProvider, _pttButtonAddRemoveAnalyticsProvider, _buttonsProvider, _emergencyProvider2, _permissionsProvider);
  }

  /**
   * Unlike the other static setters here, this one stores a Provider on the activity, so each use
   * of analytics calls get() at that moment rather than using a value fixed during injection.
   */
  public static void injectAnalytics(PttButtonConfigureActivity instance,
      Provider<AnalyticsController> analytics) {
    instance.analytics = analytics;
  }

  /**
   * A plain field assignment with no check, so a null argument would simply be stored. Like the
   * other static setters below, it touches only the given instance and can be called without
   * building an injector.
   */
  public static void inject_buttons(PttButtonConfigureActivity instance, PttButtons _buttons) {
    instance._buttons = _buttons;
  }

  /**
   * Sets the activity's own _emergency field, which is distinct from the Lazy<Emergency> that the
   * base-class injector stores.
   */
  public static void inject_emergency(PttButtonConfigureActivity instance, Emergency _emergency) {
    instance._emergency = _emergency;
  }

  /**
   * Receives an instance that injectMembers has already fetched with get().
   */
  public static void inject_permissions(PttButtonConfigureActivity instance, Permissions _permissions) {
    instance._permissions = _permissions;
  }

  public static void inject_pttButtonAddRemoveAnalytics(PttButtonConfigureActivity instance,
      PttButtonAddRemoveAnalytics _pttButtonAddRemoveAnalytics) {
    instance._pttButtonAddRemoveAnalytics = _pttButtonAddRemoveAnalytics;
  }

  /**
   * Receives an instance fetched eagerly in injectMembers, like the buttons, emergency and
   * permissions setters.
   */
  public static void inject_recents(PttButtonConfigureActivity instance, Recents _recents) {
    instance._recents = _recents;
  }

  /**
   * Sets fields in class order, starting with the base class. Every get() call runs inside this
   * method, so a dependency that fails to build throws here and leaves the later fields unset. The
   * Provider and Lazy values defer that cost, and any failure, to their first use.
   */
  @Override
  public void injectMembers(PttButtonConfigureActivity instance) {
    // Logger, config and UI runner are fetched now and stored on SeldezoActivityBase as ready
    // objects.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passes the Provider rather than an instance, so no InactivityTimer is created during
    // injection.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // The audio manager and key processor are likewise passed as Providers, so neither is created
    // here.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy wraps the provider in a Lazy that calls get() at most once and returns that
    // same value on every later call, even across threads. A fresh Lazy is built on each
    // injectMembers call, so that caching lasts per activity instance, not across activities.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // The service wrapper, accessibility manager and UI manager below are eager, so they exist as
    // soon as these lines run.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    // Builds the base-class Lazy<Emergency> from the first Emergency provider; the activity's own
    // copy is set later from _emergencyProvider2.
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // Resolved eagerly, so the invite-link use case is already in place before any SeldezoActivity
    // field is set.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // From here on the SeldezoActivity injector sets the fields declared between SeldezoActivityBase
    // and this activity.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // SeldezoActivity fields use the same three forms. The debugger, account remover, display
    // names, contact selector and message manager get a Lazy. The delayed init action, both
    // visibility use cases, the emergency controller and the main-menu intent provider are fetched
    // eagerly. Overlays and the account verifier get raw Providers.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // The account verifier is passed as a Provider, so none is built during injection.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // The activity's own fields come last, after every inherited field is already in place,
    // through this class's static setters.
    injectAnalytics(instance, analyticsProvider);
    // The remaining five own fields are all fetched now with get().
    inject_recents(instance, _recentsProvider.get());
    inject_pttButtonAddRemoveAnalytics(instance, _pttButtonAddRemoveAnalyticsProvider.get());
    inject_buttons(instance, _buttonsProvider.get());
    // Uses _emergencyProvider2, not _emergencyProvider. Whether this returns the same object as
    // the base class's Lazy value depends on how the Emergency binding is scoped.
    inject_emergency(instance, _emergencyProvider2.get());
    // Last assignment, so a failure in any earlier get() leaves _permissions unset.
    inject_permissions(instance, _permissionsProvider.get());
  }
}
