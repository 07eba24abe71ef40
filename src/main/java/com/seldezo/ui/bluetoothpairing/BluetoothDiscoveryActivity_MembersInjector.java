/*
 * Fills the injected fields of a BluetoothDiscoveryActivity from 36 providers. The constructor, or
 * create, only stores the providers; injectMembers then hands each one to a field in one of three
 * forms. A field gets either the value returned by get() at injection time, or the Provider itself
 * for the activity to call later, or a DoubleCheck.lazy wrapper that calls the provider on first
 * use and keeps that result. Inherited fields are set through the static helpers of
 * SeldezoActivityBase_MembersInjector and SeldezoActivity_MembersInjector, and the activity's own
 * permissions field through injectPermissions.
 */
package com.seldezo.ui.bluetoothpairing;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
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
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Sets every injected field of the activity from the providers held here, including fields
 * declared by SeldezoActivityBase and SeldezoActivity.
 */
public final class BluetoothDiscoveryActivity_MembersInjector implements MembersInjector<BluetoothDiscoveryActivity> {
  /**
   * Resolved with get() on every injectMembers call, and the result goes to a field declared by
   * SeldezoActivityBase, so the activity keeps that object, not the provider.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * Resolved eagerly right after the logger, so a failure in either provider stops injection
   * before any later field is set.
   */
  private final Provider<Config> configProvider;

  /**
   * Resolved eagerly; the activity keeps whichever Runner this provider returns at injection time.
   */
  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed over as the Provider itself, not as a value, so the activity decides when, and how
   * often, to call get().
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Resolved eagerly, and the LanguageManager it returns is stored through inject_locale.
   */
  private final Provider<LanguageManager> _localeProvider;

  /**
   * Like the inactivity timer provider, this is passed on unresolved.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  /**
   * Also passed on unresolved. Of the 36 providers, only this one and the inactivity timer, audio
   * manager, overlays and account verifier providers reach the activity as raw Providers; 14 are
   * wrapped in Lazy and 17 are resolved at once.
   */
  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in a DoubleCheck Lazy at injection, so nothing is requested until the activity first
   * calls get() on that Lazy; that first result is then reused.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<Accounts> _accountsProvider;

  private final Provider<Customizations> _customizationsProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  /**
   * inject_pttBusProvider receives a Lazy built from this provider, not the provider itself, so
   * the activity sees one cached PttBus per injection.
   */
  private final Provider<PttBus> _pttBusProvider;

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  /**
   * Wrapped lazily, so no Bluetooth LE client is requested unless the activity asks for one.
   */
  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<Emergency> _emergencyProvider;

  /**
   * Feeds the last SeldezoActivityBase field, and is resolved eagerly, unlike the lazily wrapped
   * providers just before it.
   */
  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  /**
   * Feeds the first of the fields set through SeldezoActivity_MembersInjector.
   */
  private final Provider<Overlays> _overlaysProvider;

  private final Provider<TokenIntervalDebugger> _debugUtilsProvider;

  /**
   * Delivered through inject_updateAccount as a Lazy of AccountRemover.
   */
  private final Provider<AccountRemover> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  /**
   * Passed on unresolved, like the overlays provider.
   */
  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  /**
   * Resolved eagerly and stored through inject_emergencyHelper.
   */
  private final Provider<EmergencyController> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * Resolved eagerly, and its MainMenuIntentProvider value is stored through
   * inject_getMainMenuDestinationUseCase.
   */
  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * The only provider for a field declared by BluetoothDiscoveryActivity itself; it is resolved
   * eagerly and stored via injectPermissions.
   */
  private final Provider<Permissions> permissionsProvider;

  /**
   * Stores the providers only: none is called and none is checked for null here, so a bad provider
   * only surfaces when injectMembers runs. Each parameter has a distinct type, so a misordered
   * argument in create fails to compile rather than wiring a provider into the wrong field.
   */
  public BluetoothDiscoveryActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<Emergency> _emergencyProvider, Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Permissions> permissionsProvider) {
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
    this.permissionsProvider = permissionsProvider;
  }

  /**
   * Static factory that forwards its arguments, in the same order, to the constructor and returns
   * a new injector on each call.
   */
  public static MembersInjector<BluetoothDiscoveryActivity> create(Provider<Logger> loggerProvider,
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
      Provider<Emergency> _emergencyProvider, Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Permissions> permissionsProvider) {
    return new BluetoothDiscoveryActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, permissionsProvider);
  }

  /**
   * Public and static so the permissions field can be set on its own, outside injectMembers; it
   * assigns the value directly, with no null check.
   */
  public static void injectPermissions(BluetoothDiscoveryActivity instance, Permissions permissions) {
    instance.permissions = permissions;
  }

  /**
   * Fields are set in a fixed order: SeldezoActivityBase's first, then SeldezoActivity's, then this
   * activity's own. Calling this again on the same instance overwrites every field with newly
   * obtained values and new Lazy wrappers.
   */
  @Override
  public void injectMembers(BluetoothDiscoveryActivity instance) {
    // The get() calls run in the listed order, so if a provider throws, fields from earlier lines
    // are already set and later ones stay untouched.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The Provider object is stored rather than a value, so later get() calls by the activity go
    // straight to it.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy builds a fresh Lazy on every injectMembers call, so two activities, or two
    // injections of one activity, never share its cached value.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    // Until something calls get() on this Lazy, no BluetoothLeClientInterface is requested from
    // the provider.
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // Unlike the SeldezoActivity fields around it, overlays is passed as a plain Provider, neither
    // resolved now nor cached in a Lazy.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // Resolved now, so the AppInitDelayedAction exists as soon as injection returns.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // The three remaining SeldezoActivity fields are all delivered as Lazy wrappers.
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // Set last, after every inherited field.
    injectPermissions(instance, permissionsProvider.get());
  }
}
