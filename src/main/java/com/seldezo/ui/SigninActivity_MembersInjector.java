/*
 * Holds one Dagger Provider for each dependency of SigninActivity and, when injectMembers runs,
 * writes each into a field of the activity by calling the static injectors of each class in its
 * hierarchy and then its own. Each dependency is handed over in one of three forms. It is either
 * an instance taken right away with get(), or the Provider itself for the activity to call later,
 * or a DoubleCheck.lazy wrapper that calls the Provider on first use and keeps the result. create
 * and the constructor take the providers in one fixed order, the same order as the fields.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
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
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.ui.signin.SignInNavigator;
import com.seldezo.ui.singin.CreateCustomSsoAccountsUseCase;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills SigninActivity's injected fields through Dagger. Each field holds one provider, taken in
 * the same position as its constructor parameter. injectMembers sets fields from the most basic
 * class down: SeldezoActivityBase, then SeldezoActivity, then PerformMeshSigninActivity, then
 * SigninActivity itself.
 */
public final class SigninActivity_MembersInjector implements MembersInjector<SigninActivity> {
  /**
   * Resolved with get() first of all, so the Logger exists before any other field is written.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * Resolved during injection and written to SeldezoActivityBase's config field.
   */
  private final Provider<Config> configProvider;

  /**
   * Resolved during injection; the resulting Runner is stored in the base class's _uiRunner field.
   */
  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed over unresolved: the activity keeps this Provider and decides itself when to call
   * get().
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  /**
   * Resolved during injection, so a BackgroundHelper is obtained for every injected activity.
   */
  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  /**
   * Resolved during injection and stored directly in the base class.
   */
  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Resolved during injection; the LanguageManager lands in the base class's _locale field.
   */
  private final Provider<LanguageManager> _localeProvider;

  /**
   * Handed over as the Provider itself, so no AudioManager is requested while injecting.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  /**
   * Handed over as the Provider itself, like the audio manager provider.
   */
  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in DoubleCheck.lazy, so this provider is called on the first Lazy.get() and the same
   * value is returned after that.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  /**
   * Goes to SeldezoActivityBase wrapped in a Lazy; accountsProvider is the one resolved right
   * away.
   */
  private final Provider<Accounts> _accountsProvider;

  /**
   * Wrapped in a Lazy, so Customizations is fetched only when the activity first asks for it.
   */
  private final Provider<Customizations> _customizationsProvider;

  /**
   * Resolved during injection.
   */
  private final Provider<SvcWrapper> _svcWrapperProvider;

  /**
   * Resolved during injection and stored directly.
   */
  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  /**
   * Resolved during injection; unlike many neighbours it is not deferred.
   */
  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Wrapped in a Lazy before being passed to the base class.
   */
  private final Provider<PttBus> _pttBusProvider;

  /**
   * Resolved during injection.
   */
  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * Wrapped in a Lazy, so Firebase configuration is not requested while injecting.
   */
  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  /**
   * Wrapped in a Lazy; the Bluetooth LE client is obtained only on first use.
   */
  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  /**
   * Feeds SeldezoActivityBase as a Lazy, separate from signInManagerProvider below.
   */
  private final Provider<SignInManager> _signInManagerProvider;

  /**
   * Wrapped in a Lazy before being passed to the base class.
   */
  private final Provider<Diagnostics> _diagnosticsProvider;

  /**
   * Wrapped in a Lazy before being passed to the base class.
   */
  private final Provider<Emergency> _emergencyProvider;

  /**
   * Resolved during injection, the last base-class field to be set.
   */
  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  /**
   * Handed over as the Provider itself to SeldezoActivity.
   */
  private final Provider<Overlays> _overlaysProvider;

  /**
   * Wrapped in a Lazy for SeldezoActivity's debug utilities field.
   */
  private final Provider<TokenIntervalDebugger> _debugUtilsProvider;

  /**
   * Wrapped in a Lazy for SeldezoActivity's updateAccount field.
   */
  private final Provider<AccountRemover> _updateAccountProvider;

  /**
   * Resolved during injection.
   */
  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  /**
   * Handed over as the Provider itself, so verification objects are requested by the activity when
   * needed.
   */
  private final Provider<AccountVerifier> _accountVerifierProvider;

  /**
   * Resolved during injection.
   */
  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  /**
   * Resolved during injection; stored in SeldezoActivity's emergencyHelper field.
   */
  private final Provider<EmergencyController> _emergencyHelperProvider;

  /**
   * Resolved during injection.
   */
  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * Resolved during injection; stored in SeldezoActivity's getMainMenuDestinationUseCase field.
   */
  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  /**
   * Wrapped in a Lazy for SeldezoActivity.
   */
  private final Provider<DisplayNames> _displayNamesProvider;

  /**
   * Wrapped in a Lazy for SeldezoActivity.
   */
  private final Provider<ContactSelector> _contactSelectorProvider;

  /**
   * Wrapped in a Lazy for SeldezoActivity.
   */
  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * Resolved during injection for PerformMeshSigninActivity, the first of that class's fields.
   */
  private final Provider<Navigator> _navigatorProvider;

  /**
   * This is separate from _signInManagerProvider. This one feeds PerformMeshSigninActivity's field
   * right away, while the underscore one feeds SeldezoActivityBase as a Lazy.
   */
  private final Provider<SignInManager> signInManagerProvider;

  /**
   * This is separate from _accountsProvider. This one is resolved right away for
   * PerformMeshSigninActivity, while _accountsProvider goes to SeldezoActivityBase wrapped in a
   * Lazy.
   */
  private final Provider<Accounts> accountsProvider;

  /**
   * Resolved during injection for PerformMeshSigninActivity.
   */
  private final Provider<Permissions> permissionsProvider;

  /**
   * Resolved during injection; the first field set that belongs to SigninActivity itself.
   */
  private final Provider<SignInNavigator> _signInNavigatorProvider;

  /**
   * Kept as a Provider in SigninActivity, so each ConsumerUpsellManager is requested by the
   * activity.
   */
  private final Provider<ConsumerUpsellManager> _upsellManagerProvider;

  /**
   * Resolved during injection and stored in SigninActivity's _shifts field.
   */
  private final Provider<Shifts> _shiftsProvider;

  /**
   * Resolved during injection; the last field written.
   */
  private final Provider<CreateCustomSsoAccountsUseCase> _createCustomSsoAccountsUseCaseProvider;

  /**
   * Only stores the providers; none is called here, so building the injector requests no
   * dependency.
   */
  public SigninActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Navigator> _navigatorProvider,
      Provider<SignInManager> signInManagerProvider1, Provider<Accounts> accountsProvider1,
      Provider<Permissions> permissionsProvider,
      Provider<SignInNavigator> _signInNavigatorProvider,
      Provider<ConsumerUpsellManager> _upsellManagerProvider, Provider<Shifts> _shiftsProvider,
      Provider<CreateCustomSsoAccountsUseCase> _createCustomSsoAccountsUseCaseProvider) {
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
    this._navigatorProvider = _navigatorProvider;
    // The suffixed parameters come right after _navigatorProvider and fill the unsuffixed fields;
    // passing them in place of the underscore pair would swap which SignInManager and Accounts
    // bindings arrive as a Lazy.
    this.signInManagerProvider = signInManagerProvider1;
    this.accountsProvider = accountsProvider1;
    this.permissionsProvider = permissionsProvider;
    this._signInNavigatorProvider = _signInNavigatorProvider;
    this._upsellManagerProvider = _upsellManagerProvider;
    this._shiftsProvider = _shiftsProvider;
    this._createCustomSsoAccountsUseCaseProvider = _createCustomSsoAccountsUseCaseProvider;
  }

  /**
   * Static factory with the constructor's parameter order; it passes every argument through
   * unchanged and checks none of them.
   */
  public static MembersInjector<SigninActivity> create(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Navigator> _navigatorProvider,
      Provider<SignInManager> signInManagerProvider1, Provider<Accounts> accountsProvider1,
      Provider<Permissions> permissionsProvider,
      Provider<SignInNavigator> _signInNavigatorProvider,
      Provider<ConsumerUpsellManager> _upsellManagerProvider, Provider<Shifts> _shiftsProvider,
      Provider<CreateCustomSsoAccountsUseCase> _createCustomSsoAccountsUseCaseProvider) {
    return new SigninActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, _navigatorProvider, signInManagerProvider1, accountsProvider1, permissionsProvider, _signInNavigatorProvider, _upsellManagerProvider, _shiftsProvider, _createCustomSsoAccountsUseCaseProvider);
  }

  /**
   * Every get() runs on the calling thread in the order written; if a provider throws, the
   * exception propagates and fields after that call stay unset while earlier ones keep their
   * values.
   */
  @Override
  public void injectMembers(SigninActivity instance) {
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The Provider is passed as is, not resolved, matching a field that holds a Provider.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // A fresh Lazy is made for each injected instance, so its cached value is shared only within
    // that activity.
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
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // SeldezoActivity's fields. _overlaysProvider is passed unresolved, so Overlays is not created
    // here.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // From here the SeldezoActivity fields mix Lazy wrappers, raw providers and resolved
    // instances.
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    com.seldezo.ui.SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // PerformMeshSigninActivity's four fields are all resolved right away, none deferred.
    com.seldezo.ui.PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, _navigatorProvider.get());
    // A second SignInManager is taken directly here, independent of the Lazy given to the base
    // class.
    com.seldezo.ui.PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, signInManagerProvider.get());
    com.seldezo.ui.PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, accountsProvider.get());
    com.seldezo.ui.PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, permissionsProvider.get());
    // The four calls that follow fill SigninActivity's own fields through the static methods
    // below.
    inject_signInNavigator(instance, _signInNavigatorProvider.get());
    inject_upsellManagerProvider(instance, _upsellManagerProvider);
    inject_shifts(instance, _shiftsProvider.get());
    inject_createCustomSsoAccountsUseCase(instance, _createCustomSsoAccountsUseCaseProvider.get());
  }

  /**
   * Only assigns the field; the use case must already be resolved by the caller.
   */
  public static void inject_createCustomSsoAccountsUseCase(SigninActivity instance,
      CreateCustomSsoAccountsUseCase _createCustomSsoAccountsUseCase) {
    instance._createCustomSsoAccountsUseCase = _createCustomSsoAccountsUseCase;
  }

  /**
   * Only assigns the field; null is stored as given.
   */
  public static void inject_shifts(SigninActivity instance, Shifts _shifts) {
    instance._shifts = _shifts;
  }

  /**
   * Only assigns the field, with no check on the value.
   */
  public static void inject_signInNavigator(SigninActivity instance,
      SignInNavigator _signInNavigator) {
    instance._signInNavigator = _signInNavigator;
  }

  /**
   * Stores the Provider itself, so each later get() on it is resolved by that binding when the
   * activity calls it.
   */
  public static void inject_upsellManagerProvider(SigninActivity instance,
      Provider<ConsumerUpsellManager> _upsellManagerProvider) {
    instance._upsellManagerProvider = _upsellManagerProvider;
  }
}
