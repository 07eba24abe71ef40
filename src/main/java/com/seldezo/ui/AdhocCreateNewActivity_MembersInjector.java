/*
 * Fills the dependency fields of an AdhocCreateNewActivity instance after it has been created. It
 * holds one Provider per field and hands each value to the static setter of whichever class in the
 * activity's hierarchy declares that field. A caller gets an injector through create, which passes
 * forty providers by position into the constructor, and then calls injectMembers once for each
 * activity instance. Each dependency is handed over in one of three forms: resolved at once with
 * get(), passed as the raw Provider so the activity can ask again later, or wrapped in
 * DoubleCheck.lazy so it is resolved on first use and then cached. The injector holds nothing that
 * belongs to a single activity, so one injector can fill many of them.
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
 * The suppressions silence unchecked, raw-type and Kotlin-internal warnings for the whole class
 * and have no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdhocCreateNewActivity_MembersInjector implements MembersInjector<AdhocCreateNewActivity> {
  // Each provider field is final and set once in the constructor. Field order matches the
  // parameter order of both the constructor and create, and that order is the only thing that
  // matches each positional argument to its field.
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

  // This is a second UiManager provider, separate from _uiManagerProvider, and it feeds the
  // AdhocUsersActivity field rather than the SeldezoActivityBase one. The two fields come from
  // separate get() calls, so whether they hold the same object depends on how each provider is
  // bound.
  private final Provider<UiManager> uiManagerProvider;

  // This is a second Accounts provider. The base class receives _accountsProvider wrapped in a
  // Lazy, while AdhocUsersActivity receives accountsProvider resolved eagerly during injection.
  private final Provider<Accounts> accountsProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  // Supplies the one field declared on AdhocCreateNewActivity itself. It is never resolved here,
  // only wrapped in a Lazy.
  private final Provider<Adhocs> _adhocsProvider;

  // Only stores the forty providers and calls none of them, so building an injector creates no
  // dependency instances. Nothing is validated here either; a problem with a provider shows up
  // only when injectMembers reaches it.
  public AdhocCreateNewActivity_MembersInjector(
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
      Provider<MessageManager> _messageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<Accounts> accountsProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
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
    // The unprefixed names from here on feed AdhocUsersActivity. Keep them apart from the
    // underscore-prefixed providers of the same type when editing, because both sets are stored
    // side by side.
    this.uiManagerProvider = uiManagerProvider;
    this.accountsProvider = accountsProvider;
    this.analyticsProvider = analyticsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this._adhocsProvider = _adhocsProvider;
  }

  // Static factory that takes the same forty providers in the same order as the constructor.
  // UiManager and Accounts each appear twice with identical types, so swapping either pair of
  // arguments still compiles but sends each provider to the other class's field.
  public static MembersInjector<AdhocCreateNewActivity> create(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<Accounts> accountsProvider, Provider<AnalyticsController> analyticsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<Adhocs> _adhocsProvider) {
    // Returns a new injector on every call; nothing is cached between calls to create.
    return new AdhocCreateNewActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, uiManagerProvider, accountsProvider, analyticsProvider, messageEnvironmentProvider, _adhocsProvider);
  }

  // Static so it can be called without an injector object, the same way injectMembers calls the
  // superclass setters below. It writes the field directly, so _adhocsProvider must be visible
  // from package com.seldezo.ui, and despite its name the field holds a Lazy, not a Provider.
  public static void inject_adhocsProvider(AdhocCreateNewActivity instance,
      Lazy<Adhocs> _adhocsProvider) {
    // A null instance throws NullPointerException here, and any value already in the field is
    // overwritten.
    instance._adhocsProvider = _adhocsProvider;
  }

  // Fields are set from the most general class down: SeldezoActivityBase, then SeldezoActivity, then
  // AdhocUsersActivity, then this class's own field. The same instance is passed to each of those
  // injectors, so AdhocCreateNewActivity must stay assignable to all of them.
  @Override
  public void injectMembers(AdhocCreateNewActivity instance) {
    // Resolved immediately: each get() in this method runs while injectMembers executes. If a
    // provider throws, the exception propagates and every later field, including those of
    // AdhocUsersActivity and this class, stays unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passed as the raw Provider rather than its value, so no inactivity timer is created during
    // injection and the activity calls get() itself when it needs one. The audio manager, key
    // processor, overlays and account verifier below are handed over the same way.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once, on its first get(),
    // and returns that cached result afterwards from any thread. A new Lazy is built on each
    // injectMembers call, so two activities never share one Lazy.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    // The base-class Accounts field is lazy, unlike the AdhocUsersActivity Accounts field further
    // down, which is filled eagerly from a different provider.
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    // This UiManager is resolved from _uiManagerProvider for SeldezoActivityBase; the
    // AdhocUsersActivity copy comes later from uiManagerProvider.
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // Last SeldezoActivityBase dependency, resolved eagerly, so its get() runs before any
    // SeldezoActivity field is set.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // Overlays goes in raw like the inactivity timer, so each get() made by the activity goes back
    // to the provider instead of to a cached Lazy.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // Resolved eagerly, so whatever construction AppInitDelayedAction needs happens inside
    // injectMembers, before the remaining SeldezoActivity fields are set.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // The last three SeldezoActivity dependencies are all lazy, so display names, contact
    // selection and message management cost nothing until the activity first calls get() on them.
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // Gets its own UiManager from uiManagerProvider, not the one already given to the base class
    // from _uiManagerProvider.
    AdhocUsersActivity_MembersInjector.injectUiManager(instance, uiManagerProvider.get());
    // Resolves Accounts eagerly with get(), while the base-class field set earlier holds a Lazy
    // over a different provider, _accountsProvider.
    AdhocUsersActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    AdhocUsersActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    // MessageEnvironment is the only AdhocUsersActivity dependency wrapped lazily; the other three
    // are resolved before this line runs.
    AdhocUsersActivity_MembersInjector.injectMessageEnvironment(instance, DoubleCheck.lazy(messageEnvironmentProvider));
    // Runs last, after every superclass field is set, and calls this class's own static setter
    // with a new Lazy over _adhocsProvider. DoubleCheck.lazy does not call the provider, so no
    // Adhocs is created during injection.
    inject_adhocsProvider(instance, DoubleCheck.lazy(_adhocsProvider));
  }
}
