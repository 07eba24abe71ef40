/*
 * Injects every dependency of a PttButtonsActivity from a set of Providers. The Providers are
 * handed in once through create or the constructor, and then read again on each injectMembers
 * call. injectMembers works through the fields in three groups: SeldezoActivityBase, then
 * SeldezoActivity, then the five fields of PttButtonsActivity itself. The first two groups are
 * written through the static helpers of their own injectors, and the last group through the static
 * inject methods here. The only state kept is the forty Providers, and these are final, so one
 * injector can fill many activity instances one after another.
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
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injectable fields of PttButtonsActivity from one Provider per field, including the
 * fields declared in SeldezoActivityBase and SeldezoActivity. The Providers are kept for the life of
 * this injector and queried again on every injectMembers call, so one injector can serve many
 * activity instances.
 */
public final class PttButtonsActivity_MembersInjector implements MembersInjector<PttButtonsActivity> {
  /**
   * The forty Provider fields are declared in the same order as the constructor parameters and the
   * calls in injectMembers, which makes it easy to check a field against its call by position.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * This Provider is passed to the activity as it is, with no get() or Lazy wrapper. The activity
   * therefore holds the Provider itself and resolves an InactivityTimer whenever it needs one.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Despite the name, this supplies a LanguageManager, and injectMembers resolves it eagerly into
   * the locale field of SeldezoActivityBase.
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

  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  /**
   * This is one of two Provider<Emergency> fields. This one feeds the SeldezoActivityBase field,
   * and emergencyProvider feeds the PttButtonsActivity field.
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
   * This feeds PttButtonsActivity's own Lazy<Emergency> field. It is separate from
   * _emergencyProvider, so the two activity fields get separate Lazy wrappers, each with its own
   * cache.
   */
  private final Provider<Emergency> emergencyProvider;

  private final Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * The constructor only stores the forty references and checks none of them. A null Provider goes
   * unnoticed until injectMembers uses it, and a Provider that is passed on raw is not even
   * touched then.
   */
  public PttButtonsActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Emergency> emergencyProvider,
      Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Permissions> permissionsProvider) {
    // Each assignment copies the reference only, so the injector shares the Provider objects with
    // whoever passed them in.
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
    this.emergencyProvider = emergencyProvider;
    this.pttAddRemoveAnalyticsProvider = pttAddRemoveAnalyticsProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.permissionsProvider = permissionsProvider;
  }

  /**
   * This is a static factory with the same parameter list as the constructor. Arguments are
   * matched by position, and several parameters share a type, such as the two Provider<Emergency>
   * parameters. Swapping two of those still compiles, but it fills the wrong fields.
   */
  public static MembersInjector<PttButtonsActivity> create(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider, Provider<Emergency> emergencyProvider,
      Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Permissions> permissionsProvider) {
    // This forwards all forty arguments unchanged and in the same order. Any new dependency must
    // be added at the same position in both the factory and the constructor.
    return new PttButtonsActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, emergencyProvider, pttAddRemoveAnalyticsProvider, analyticsControllerProvider, pttButtonsProvider, permissionsProvider);
  }

  /**
   * This writes the Lazy straight into the activity's emergencyProvider field, so that field must
   * not be private. Calling it again replaces the earlier Lazy, along with any value it had
   * cached.
   */
  public static void injectEmergencyProvider(PttButtonsActivity instance,
      Lazy<Emergency> emergencyProvider) {
    instance.emergencyProvider = emergencyProvider;
  }

  /**
   * Like injectEmergencyProvider, this assigns directly and replaces any Lazy set before it,
   * without resolving it.
   */
  public static void injectPttAddRemoveAnalyticsProvider(PttButtonsActivity instance,
      Lazy<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider) {
    instance.pttAddRemoveAnalyticsProvider = pttAddRemoveAnalyticsProvider;
  }

  /**
   * This stores the Lazy without calling get(), so no AnalyticsController is resolved until the
   * activity asks for one.
   */
  public static void injectAnalyticsControllerProvider(PttButtonsActivity instance,
      Lazy<AnalyticsController> analyticsControllerProvider) {
    instance.analyticsControllerProvider = analyticsControllerProvider;
  }

  /**
   * This is a direct field write. The Lazy passed in from injectMembers is a new DoubleCheck for
   * each activity instance.
   */
  public static void injectPttButtonsProvider(PttButtonsActivity instance,
      Lazy<PttButtons> pttButtonsProvider) {
    instance.pttButtonsProvider = pttButtonsProvider;
  }

  /**
   * This is the last of the five setters for PttButtonsActivity's own fields. Each one accepts
   * only a Lazy, which matches its field type.
   */
  public static void injectPermissionsProvider(PttButtonsActivity instance,
      Lazy<Permissions> permissionsProvider) {
    instance.permissionsProvider = permissionsProvider;
  }

  /**
   * Fields are filled in a fixed order: SeldezoActivityBase first, then SeldezoActivity, then this
   * class's own fields. Three delivery styles are used, and each must match the declared type of
   * its field. get() resolves the dependency now. Passing the raw Provider defers resolution and
   * may return a new object on every get(), depending on the binding's scope. DoubleCheck.lazy
   * defers resolution to the first get() and then keeps returning that one value.
   */
  @Override
  public void injectMembers(PttButtonsActivity instance) {
    // get() resolves the Logger right away. If resolving any eager dependency throws, the
    // exception leaves injectMembers and the fields after it stay unset, so the activity can end
    // up partly injected.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The raw Provider is stored here rather than an instance, which matches a field declared as
    // Provider<InactivityTimer>.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    // The Provider is passed raw, just as at the next line for the key processor. Both fields are
    // resolved by the activity on demand and never during injection.
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy builds a new Lazy on every injectMembers call. Two activity instances
    // injected by the same injector therefore cache GetActiveAccountUseCase values separately,
    // unless the binding itself always returns one object.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // Eager resolution means constructing a SvcWrapper happens inside injectMembers. Any cost or
    // failure in building it falls at injection time.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // Even though the target field is named pttBusProvider, it receives a Lazy<PttBus> rather than
    // a Provider. The first get() on it fixes the value for this activity.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    // This is the base-class Emergency field, fed from _emergencyProvider. The field for
    // PttButtonsActivity is filled separately near the end, from emergencyProvider.
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    // This is the last eager value for SeldezoActivityBase. After it, every base-class field has
    // been written.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // From here on, the fields belong to SeldezoActivity rather than SeldezoActivityBase.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // The TokenIntervalDebugger is wrapped in a Lazy, so none is built unless the activity calls
    // get().
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // The AppInitDelayedAction is resolved at once, so it exists before any of the remaining
    // fields are set.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // This Provider is passed raw, which suits a field of type Provider<AccountVerifier>, and each
    // get() on it asks the binding again.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    // Despite its field name, the resolved object is a MainMenuIntentProvider, fetched eagerly
    // through get().
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    // The display names, contact selector and message manager are each wrapped in their own
    // DoubleCheck.lazy. That keeps their creation out of injection and caches each one after its
    // first get().
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    // This is the last SeldezoActivity field, so the subclass's own fields come only after both
    // parent groups are filled.
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // This calls the static setter of this class with a new Lazy over emergencyProvider. It is
    // independent of the Lazy given to the base-class Emergency field at the earlier call.
    injectEmergencyProvider(instance, DoubleCheck.lazy(emergencyProvider));
    injectPttAddRemoveAnalyticsProvider(instance, DoubleCheck.lazy(pttAddRemoveAnalyticsProvider));
    injectAnalyticsControllerProvider(instance, DoubleCheck.lazy(analyticsControllerProvider));
    injectPttButtonsProvider(instance, DoubleCheck.lazy(pttButtonsProvider));
    // All five of this class's own fields are Lazy, so none of their dependencies is constructed
    // while injectMembers runs.
    injectPermissionsProvider(instance, DoubleCheck.lazy(permissionsProvider));
  }
}
