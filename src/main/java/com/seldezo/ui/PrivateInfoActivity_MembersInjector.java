/*
 * Wires a PrivateInfoActivity's dependencies after the activity exists. The constructor or create
 * captures 36 Providers, and each injectMembers call turns them into field values through the
 * static setters of the two superclass injectors and the class's own inject_networkEnvironment.
 * Each field gets one of three forms. Seventeen get an instance resolved at once with get(), five
 * get the Provider itself to call later, and fourteen get a DoubleCheck Lazy that resolves on
 * first use and then caches. The injector keeps no state besides its final provider references, so
 * one instance can inject many activities.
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
 * Fills the injectable fields of a PrivateInfoActivity that already exists, because Android
 * constructs activities itself. One Provider is kept per field. injectMembers sets the
 * SeldezoActivityBase fields first, then the SeldezoActivity fields, then the field
 * PrivateInfoActivity declares itself.
 */
public final class PrivateInfoActivity_MembersInjector implements MembersInjector<PrivateInfoActivity> {
  /**
   * Resolved with get() on each injectMembers call. It and the providers down to
   * _requestInviteLinkUseCaseProvider feed fields that SeldezoActivityBase_MembersInjector writes.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * This provider is never resolved here, because injectMembers hands the Provider itself to the
   * activity, which may call get() whenever it needs. Whether each call yields a new
   * InactivityTimer depends on the binding's scope, not on this class.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Holds a LanguageManager despite the locale name, and it is resolved once per injection and
   * stored through inject_locale.
   */
  private final Provider<LanguageManager> _localeProvider;

  /**
   * Like _inactivityTimerProvider, this is passed on unresolved, so injection builds no
   * AudioManager.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  /**
   * This is also passed on unresolved, so the activity obtains a PttKeyProcessor only when it
   * calls get().
   */
  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * DoubleCheck.lazy wraps this at injection, so no GetActiveAccountUseCase is built until the
   * activity first asks the Lazy for it.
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

  /**
   * Last provider of the SeldezoActivityBase group, and it is resolved eagerly.
   */
  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  /**
   * First of the providers that feed SeldezoActivity_MembersInjector, and it too is handed over as
   * a Provider, unresolved.
   */
  private final Provider<Overlays> _overlaysProvider;

  /**
   * Typed TokenIntervalDebugger, and its name matches the setter inject_debugUtilsProvider, which
   * receives a Lazy over it.
   */
  private final Provider<TokenIntervalDebugger> _debugUtilsProvider;

  /**
   * Supplies an AccountRemover to the setter inject_updateAccount, through a Lazy.
   */
  private final Provider<AccountRemover> _updateAccountProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  /**
   * Passed on unresolved, the same way as _overlaysProvider.
   */
  private final Provider<AccountVerifier> _accountVerifierProvider;

  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  /**
   * Supplies the EmergencyController that inject_emergencyHelper receives, resolved during
   * injection.
   */
  private final Provider<EmergencyController> _emergencyHelperProvider;

  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * MainMenuIntentProvider is a dependency type here, not a javax.inject.Provider, and its
   * instance is resolved once per injection.
   */
  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final Provider<DisplayNames> _displayNamesProvider;

  private final Provider<ContactSelector> _contactSelectorProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * The only provider whose target field PrivateInfoActivity declares itself, and it is written
   * through inject_networkEnvironment.
   */
  private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

  /**
   * Only stores references, and no get() runs here, so building the injector creates none of the
   * 36 dependencies and cannot fail on their construction. Arguments are kept exactly as given,
   * with no null checks.
   */
  public PrivateInfoActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> uiRunnerProvider,
      Provider<InactivityTimer> inactivityTimerProvider, Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider, Provider<LanguageManager> localeProvider,
      Provider<AudioManager> audioManagerProvider, Provider<PttKeyProcessor> keyProcessorProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider, Provider<SvcWrapper> svcWrapperProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<ContactManager> contactManagerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<Emergency> emergencyProvider, Provider<RequestInviteLinkUseCase> requestInviteLinkUseCaseProvider,
      Provider<Overlays> overlaysProvider, Provider<TokenIntervalDebugger> debugUtilsProvider,
      Provider<AccountRemover> updateAccountProvider, Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<AccountVerifier> accountVerifierProvider, Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyController> emergencyHelperProvider, Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<MainMenuIntentProvider> getMainMenuDestinationUseCaseProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<MessageManager> messageManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this._uiRunnerProvider = uiRunnerProvider;
    this._inactivityTimerProvider = inactivityTimerProvider;
    this._backgroundHelperProvider = backgroundHelperProvider;
    this._foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this._localeProvider = localeProvider;
    this._audioManagerProvider = audioManagerProvider;
    this._keyProcessorProvider = keyProcessorProvider;
    this._activeAccountProvider = activeAccountProvider;
    this._accountsProvider = accountsProvider;
    this._customizationsProvider = customizationsProvider;
    this._svcWrapperProvider = svcWrapperProvider;
    this._accessibilityManagerProvider = accessibilityManagerProvider;
    this._uiManagerProvider = uiManagerProvider;
    this._pttBusProvider = pttBusProvider;
    this._contactManagerProvider = contactManagerProvider;
    this._firebaseConfigProvider = firebaseConfigProvider;
    this._bleClientProvider = bleClientProvider;
    this._signInManagerProvider = signInManagerProvider;
    this._diagnosticsProvider = diagnosticsProvider;
    this._emergencyProvider = emergencyProvider;
    this._requestInviteLinkUseCaseProvider = requestInviteLinkUseCaseProvider;
    this._overlaysProvider = overlaysProvider;
    this._debugUtilsProvider = debugUtilsProvider;
    this._updateAccountProvider = updateAccountProvider;
    this._appInitDelayedActionProvider = appInitDelayedActionProvider;
    this._accountVerifierProvider = accountVerifierProvider;
    this._imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this._emergencyHelperProvider = emergencyHelperProvider;
    this._alertButtonVisibilityUseCaseProvider = alertButtonVisibilityUseCaseProvider;
    this._getMainMenuDestinationUseCaseProvider = getMainMenuDestinationUseCaseProvider;
    this._displayNamesProvider = displayNamesProvider;
    this._contactSelectorProvider = contactSelectorProvider;
    this._messageManagerProvider = messageManagerProvider;
    this._networkEnvironmentProvider = networkEnvironmentProvider;
  }

  /**
   * Forwards all 36 providers to the constructor in the same positional order. Each parameter has
   * a distinct Provider type, so swapping two of them fails to compile instead of wiring the wrong
   * dependency.
   */
  public static MembersInjector<PrivateInfoActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> uiRunnerProvider,
      Provider<InactivityTimer> inactivityTimerProvider, Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider, Provider<LanguageManager> localeProvider,
      Provider<AudioManager> audioManagerProvider, Provider<PttKeyProcessor> keyProcessorProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider, Provider<SvcWrapper> svcWrapperProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<ContactManager> contactManagerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<Emergency> emergencyProvider, Provider<RequestInviteLinkUseCase> requestInviteLinkUseCaseProvider,
      Provider<Overlays> overlaysProvider, Provider<TokenIntervalDebugger> debugUtilsProvider,
      Provider<AccountRemover> updateAccountProvider, Provider<AppInitDelayedAction> appInitDelayedActionProvider,
      Provider<AccountVerifier> accountVerifierProvider, Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyController> emergencyHelperProvider, Provider<AlertButtonVisibilityUseCase> alertButtonVisibilityUseCaseProvider,
      Provider<MainMenuIntentProvider> getMainMenuDestinationUseCaseProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<MessageManager> messageManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    return new PrivateInfoActivity_MembersInjector(loggerProvider, configProvider, uiRunnerProvider, inactivityTimerProvider, backgroundHelperProvider, foregroundActivityTrackerProvider, localeProvider, audioManagerProvider, keyProcessorProvider, activeAccountProvider, accountsProvider, customizationsProvider, svcWrapperProvider, accessibilityManagerProvider, uiManagerProvider, pttBusProvider, contactManagerProvider, firebaseConfigProvider, bleClientProvider, signInManagerProvider, diagnosticsProvider, emergencyProvider, requestInviteLinkUseCaseProvider, overlaysProvider, debugUtilsProvider, updateAccountProvider, appInitDelayedActionProvider, accountVerifierProvider, imageButtonVisibilityUseCaseProvider, emergencyHelperProvider, alertButtonVisibilityUseCaseProvider, getMainMenuDestinationUseCaseProvider, displayNamesProvider, contactSelectorProvider, messageManagerProvider, networkEnvironmentProvider);
  }

  /**
   * Static, in the same form as the SeldezoActivityBase_MembersInjector and
   * SeldezoActivity_MembersInjector helpers used in injectMembers, so the field can be set without
   * an injector instance. It writes the field directly, so _networkEnvironment must stay visible
   * within this package or this line stops compiling.
   */
  public static void inject_networkEnvironment(PrivateInfoActivity instance,
      NetworkCoreEnvironment _networkEnvironment) {
    // Overwrites any value the field already holds, and a null argument is stored as is.
    instance._networkEnvironment = _networkEnvironment;
  }

  /**
   * Each eager get() runs at its own step, so if one throws, fields set by earlier steps stay set
   * and later ones are left untouched. Calling this twice on one activity reassigns every field
   * and builds new Lazy wrappers wherever the provider is not already a Lazy.
   */
  @Override
  public void injectMembers(PrivateInfoActivity instance) {
    // This is eager, since get() runs before the setter, so the Logger exists when the first field
    // is written.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passes the Provider object, not an instance, and is one of five fields filled this way,
    // which leaves the activity to decide when to call get().
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy returns a Lazy that calls the provider's get() on its first get(), caches
    // that value under double-checked locking and returns it on later calls. If the provider
    // already is a Lazy, it is returned unchanged.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // The setter is named for a provider but receives a Lazy, so the activity gets one cached
    // PttBus rather than a new one per call.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // Last SeldezoActivityBase setter, and every later step writes fields through
    // SeldezoActivity_MembersInjector.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // Handed over as a Provider, so the activity decides when an Overlays instance is obtained.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // Resolved now, so AppInitDelayedAction is built or fetched during injection rather than on
    // first use.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // Here too the setter name ends in Provider, but the value is a Lazy over DisplayNames.
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // Assigned last, after every member from SeldezoActivityBase and SeldezoActivity is already in
    // place.
    inject_networkEnvironment(instance, _networkEnvironmentProvider.get());
  }
}
