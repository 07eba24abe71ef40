/*
 * Holds 43 dependency providers and, on each injectMembers call, writes every one of them into a
 * field of a LocationActivity. Inherited fields are set through the two superclass injectors'
 * static setters, and the activity's own fields through the setters declared here. The providers
 * are kept in the injector rather than resolved once, so the same injector can fill many
 * activities: get() is called and a fresh Lazy is built on every injection. ContactManager,
 * Diagnostics and LanguageManager each arrive through two providers, because a superclass field
 * and a LocationActivity field both need that type, each in its own form. The field list, the
 * constructor and create all share one parameter order.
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
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injected fields of a LocationActivity: first those declared for SeldezoActivityBase,
 * then those for SeldezoActivity, then the activity's own. Each dependency arrives as a Provider and
 * is handed over in one of three forms, matching the field's declared type: a resolved instance,
 * the raw Provider, or a Lazy wrapper.
 */
public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  /**
   * Each field holds a provider, not a value, so building the injector creates no dependency;
   * resolution waits for injectMembers. Every field is set once by the constructor and only read
   * afterwards.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * This and _languageManagerProvider below both supply LanguageManager: this one fills the base
   * class's locale field, the other fills LocationActivity's _languageManager, and both are
   * resolved with get() during injection.
   */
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

  /**
   * This ContactManager provider is resolved to an instance for the base class, while
   * _contactManagerProvider2 reaches LocationActivity as a Lazy. Because the two share a type,
   * swapping them would still compile.
   */
  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  /**
   * This Diagnostics provider reaches the base class as a Lazy, whereas _diagnosticsProvider2 is
   * resolved immediately into LocationActivity's _diagnostics.
   */
  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<Emergency> _emergencyProvider;

  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  private final Provider<Overlays> _overlaysProvider;

  /**
   * The field name and the carried type differ here (TokenIntervalDebugger); injectMembers wraps
   * it in a Lazy for SeldezoActivity.
   */
  private final Provider<TokenIntervalDebugger> _debugUtilsProvider;

  /**
   * Carries AccountRemover despite the field name, and is handed to SeldezoActivity as a Lazy.
   */
  private final Provider<AccountRemover> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  /**
   * Holds an EmergencyController provider, resolved to an instance for SeldezoActivity.
   */
  private final Provider<EmergencyController> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  private final Provider<ContactManager> _contactManagerProvider2;

  /**
   * Stays a raw Provider all the way to the activity, so ProfileImageHelper is resolved each time
   * the activity asks for one.
   */
  private final Provider<ProfileImageHelper> _profileImageHelperFactoryProvider;

  private final Provider<Recents> _recentsProvider;

  private final Provider<History> _historyProvider;

  private final Provider<Diagnostics> _diagnosticsProvider2;

  private final Provider<LanguageManager> _languageManagerProvider;

  /**
   * Delivered to the activity as a Lazy, so the ContactMarkerRenderer is created only on the first
   * get().
   */
  private final Provider<ContactMarkerRenderer> _customMarkerFactoryProvider;

  private final Provider<OnlineStatusUseCase> _onlineStatusProvider;

  public LocationActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider, Provider<Customizations> _customizationsProvider,
      Provider<SvcWrapper> _svcWrapperProvider, Provider<AccessibilityManager> _accessibilityManagerProvider,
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
      Provider<ContactManager> _contactManagerProvider2,
      Provider<ProfileImageHelper> _profileImageHelperFactoryProvider,
      Provider<Recents> _recentsProvider, Provider<History> _historyProvider,
      Provider<Diagnostics> _diagnosticsProvider2, Provider<LanguageManager> _languageManagerProvider,
      Provider<ContactMarkerRenderer> _customMarkerFactoryProvider,
      Provider<OnlineStatusUseCase> _onlineStatusProvider) {
    // No argument is checked, so a null provider is not caught here and only shows up later, when
    // it is resolved, wrapped or used by the activity.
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
    this._contactManagerProvider2 = _contactManagerProvider2;
    this._profileImageHelperFactoryProvider = _profileImageHelperFactoryProvider;
    this._recentsProvider = _recentsProvider;
    this._historyProvider = _historyProvider;
    this._diagnosticsProvider2 = _diagnosticsProvider2;
    this._languageManagerProvider = _languageManagerProvider;
    this._customMarkerFactoryProvider = _customMarkerFactoryProvider;
    this._onlineStatusProvider = _onlineStatusProvider;
  }

  public static MembersInjector<LocationActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider, Provider<Customizations> _customizationsProvider,
      Provider<SvcWrapper> _svcWrapperProvider, Provider<AccessibilityManager> _accessibilityManagerProvider,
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
      Provider<ContactManager> _contactManagerProvider2,
      Provider<ProfileImageHelper> _profileImageHelperFactoryProvider,
      Provider<Recents> _recentsProvider, Provider<History> _historyProvider,
      Provider<Diagnostics> _diagnosticsProvider2, Provider<LanguageManager> _languageManagerProvider,
      Provider<ContactMarkerRenderer> _customMarkerFactoryProvider,
      Provider<OnlineStatusUseCase> _onlineStatusProvider) {
    // Passes the arguments straight through in constructor order. Several parameters share a type
    // (two ContactManager, two Diagnostics, three LanguageManager-related slots), so the compiler
    // cannot catch two swapped providers of the same type; the order must be kept exactly.
    return new LocationActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, _contactManagerProvider2, _profileImageHelperFactoryProvider, _recentsProvider, _historyProvider, _diagnosticsProvider2, _languageManagerProvider, _customMarkerFactoryProvider, _onlineStatusProvider);
  }

  public static void inject_contactManagerProvider(LocationActivity instance,
      Lazy<ContactManager> _contactManagerProvider) {
    // Public and static, so an injector can set this field on any LocationActivity without an
    // instance of this class; the field must therefore be visible from this package. It takes a
    // Lazy, so no ContactManager exists until the activity first calls get().
    instance._contactManagerProvider = _contactManagerProvider;
  }

  public static void inject_customMarkerFactoryProvider(LocationActivity instance,
      Lazy<ContactMarkerRenderer> _customMarkerFactoryProvider) {
    // Takes a Lazy: the ContactMarkerRenderer is built on the first get(), and later calls on the
    // same Lazy return that same object.
    instance._customMarkerFactoryProvider = _customMarkerFactoryProvider;
  }

  public static void inject_diagnostics(LocationActivity instance, Diagnostics _diagnostics) {
    // Takes a ready instance, so the caller has already resolved Diagnostics before the
    // assignment.
    instance._diagnostics = _diagnostics;
  }

  public static void inject_historyProvider(LocationActivity instance,
      Provider<History> _historyProvider) {
    // Takes the Provider itself, so every get() the activity makes goes back to the binding
    // instead of reusing one cached value.
    instance._historyProvider = _historyProvider;
  }

  public static void inject_languageManager(LocationActivity instance,
      LanguageManager _languageManager) {
    // Takes an already resolved LanguageManager, assigned as is.
    instance._languageManager = _languageManager;
  }

  public static void inject_onlineStatusProvider(LocationActivity instance,
      Lazy<OnlineStatusUseCase> _onlineStatusProvider) {
    // Takes a Lazy, so the OnlineStatusUseCase is resolved on the first get() and the result is
    // cached for later calls.
    instance._onlineStatusProvider = _onlineStatusProvider;
  }

  public static void inject_profileImageHelperFactory(LocationActivity instance,
      Provider<ProfileImageHelper> _profileImageHelperFactory) {
    // Stores the raw Provider<ProfileImageHelper>, so the activity can resolve it as often as it
    // calls get().
    instance._profileImageHelperFactory = _profileImageHelperFactory;
  }

  public static void inject_recentsProvider(LocationActivity instance,
      Lazy<Recents> _recentsProvider) {
    // Takes a Lazy, so Recents is resolved only when the activity first asks for it.
    instance._recentsProvider = _recentsProvider;
  }

  /**
   * Sets base-class fields first, then SeldezoActivity's, then LocationActivity's own. It must
   * complete before the activity touches any injected field.
   */
  @Override
  public void injectMembers(LocationActivity instance) {
    // Each get() below resolves its dependency immediately, in this order, on the calling thread.
    // If one of them throws, the exception leaves injectMembers and every later field stays unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Handed over unwrapped, so the base class can obtain an InactivityTimer whenever it needs one
    // instead of holding a single one fixed at injection.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy builds a new Lazy on every injection, so its cached value belongs to this
    // activity only. The underlying provider is not called until the first get().
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    // This is the first ContactManager provider, resolved now for the base-class field; the second
    // one is wrapped lazily near the end.
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    // This is the first Diagnostics provider, wrapped lazily here; the second is resolved eagerly
    // for LocationActivity's own field.
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // From here on the fields belong to SeldezoActivity; everything above belongs to
    // SeldezoActivityBase.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // Resolved now, unlike the Lazy fields around it, so an AppInitDelayedAction exists as soon as
    // injection returns.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // Passed as a raw Provider, the same way the overlays provider is passed just above.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // From here on, the setters belong to this class and write LocationActivity's own fields. They
    // run last, after every inherited field is already set.
    inject_contactManagerProvider(instance, DoubleCheck.lazy(_contactManagerProvider2));
    inject_profileImageHelperFactory(instance, _profileImageHelperFactoryProvider);
    inject_recentsProvider(instance, DoubleCheck.lazy(_recentsProvider));
    inject_historyProvider(instance, _historyProvider);
    // The second Diagnostics and LanguageManager providers are both resolved to instances here,
    // unlike the Lazy and raw forms around them.
    inject_diagnostics(instance, _diagnosticsProvider2.get());
    inject_languageManager(instance, _languageManagerProvider.get());
    inject_customMarkerFactoryProvider(instance, DoubleCheck.lazy(_customMarkerFactoryProvider));
    // This is the last assignment; once it returns, all 43 fields are set, each in its declared
    // form.
    inject_onlineStatusProvider(instance, DoubleCheck.lazy(_onlineStatusProvider));
  }
}
