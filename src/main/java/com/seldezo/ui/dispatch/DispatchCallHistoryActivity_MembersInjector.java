/*
 * Copies dependencies into a DispatchCallHistoryActivity, drawing each from a javax.inject
 * Provider kept in a final field. A static create factory mirrors the constructor, and
 * injectMembers later walks the providers in a fixed order, handing each result to a static
 * setter: the superclass injectors for inherited fields and this class's own inject methods for
 * the activity's fields. Each field gets one of three shapes: an eager value from get(), the
 * Provider itself, or a DoubleCheck.lazy wrapper. The shape must match the type the receiving
 * setter declares. injectMembers keeps no per-call state, so the same injector can be applied to
 * several activity instances.
 */
package com.seldezo.ui.dispatch;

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
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.ViewStateTextResolver;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills every injected field of DispatchCallHistoryActivity, including those declared in
 * SeldezoActivityBase and SeldezoActivity. It holds one Provider per field and asks them for values
 * only when injectMembers runs, so creating this object builds no dependencies.
 */
public final class DispatchCallHistoryActivity_MembersInjector implements MembersInjector<DispatchCallHistoryActivity> {
  /**
   * Fields follow the constructor's parameter order. Those with a leading underscore, plus logger
   * and config, feed fields declared on SeldezoActivityBase or SeldezoActivity, as injectMembers
   * shows.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed to the activity as a bare Provider, so the activity, not this injector, decides when
   * and how often to call get(). The audio manager, key processor, overlays and account verifier
   * providers are treated the same way.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped with DoubleCheck.lazy in injectMembers, so no GetActiveAccountUseCase is built until
   * the activity first asks for it.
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
   * First provider for a field declared on DispatchCallHistoryActivity itself. This one and the
   * five after it are consumed by this class's own static inject methods.
   */
  private final Provider<DynamicLinkHandler> dynamicLinkHandlerProvider;

  /**
   * A second UiManager provider, separate from _uiManagerProvider. That one fills the
   * SeldezoActivityBase field and this one fills DispatchCallHistoryActivity.uiManager, each
   * through its own get().
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<ViewStateTextResolver> viewStateTextResolverProvider;

  private final Provider<Permissions> permissionsProvider;

  /**
   * Distinct from _accountsProvider: the base class receives a Lazy<Accounts>, while this provider
   * is resolved eagerly into the activity's own accounts field.
   */
  private final Provider<Accounts> accountsProvider;

  /**
   * The only provider for this class's own fields that gets wrapped in a Lazy, matching the
   * Lazy<HistoryRetentionController> parameter of injectHistoryRetentionIntegration.
   */
  private final Provider<HistoryRetentionController> historyRetentionIntegrationProvider;

  /**
   * Stores the providers as given, without null checks and without calling get(). A null provider
   * is not rejected here. It fails when it is first used, either in injectMembers or, for
   * providers passed through unchanged, later inside the activity.
   */
  public DispatchCallHistoryActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider,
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
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider, Provider<UiManager> uiManagerProvider,
      Provider<ViewStateTextResolver> viewStateTextResolverProvider,
      Provider<Permissions> permissionsProvider, Provider<Accounts> accountsProvider,
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider) {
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
    this.dynamicLinkHandlerProvider = dynamicLinkHandlerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.viewStateTextResolverProvider = viewStateTextResolverProvider;
    this.permissionsProvider = permissionsProvider;
    this.accountsProvider = accountsProvider;
    this.historyRetentionIntegrationProvider = historyRetentionIntegrationProvider;
  }

  /**
   * Static factory equivalent to the constructor. Several parameters share a type: there are two
   * Provider<UiManager> and two Provider<Accounts>. Swapping them in a call still compiles, yet
   * sends each value to the other field, so callers must keep the exact positional order.
   */
  public static MembersInjector<DispatchCallHistoryActivity> create(Provider<Logger> loggerProvider,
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
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider,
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
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider, Provider<UiManager> uiManagerProvider,
      Provider<ViewStateTextResolver> viewStateTextResolverProvider,
      Provider<Permissions> permissionsProvider, Provider<Accounts> accountsProvider,
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider) {
    return new DispatchCallHistoryActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, dynamicLinkHandlerProvider, uiManagerProvider, viewStateTextResolverProvider, permissionsProvider, accountsProvider, historyRetentionIntegrationProvider);
  }

  /**
   * Each static inject method below writes one field of DispatchCallHistoryActivity directly. That
   * field must therefore stay non-private and visible from this package, or this class stops
   * compiling. No null check is made, so a null argument leaves the field null.
   */
  public static void injectAccounts(DispatchCallHistoryActivity instance, Accounts accounts) {
    instance.accounts = accounts;
  }

  /**
   * A plain field write. The field must accept a resolved DynamicLinkHandler, not a Lazy or
   * Provider, because injectMembers passes the result of get().
   */
  public static void injectDynamicLinkHandler(DispatchCallHistoryActivity instance,
      DynamicLinkHandler dynamicLinkHandler) {
    instance.dynamicLinkHandler = dynamicLinkHandler;
  }

  /**
   * Takes a Lazy rather than the value, so the HistoryRetentionController is created on the
   * activity's first get(), not during injection.
   */
  public static void injectHistoryRetentionIntegration(DispatchCallHistoryActivity instance,
      Lazy<HistoryRetentionController> historyRetentionIntegration) {
    instance.historyRetentionIntegration = historyRetentionIntegration;
  }

  public static void injectPermissions(DispatchCallHistoryActivity instance,
      Permissions permissions) {
    instance.permissions = permissions;
  }

  /**
   * Targets the activity's own uiManager field, not the inherited one that inject_uiManager fills.
   */
  public static void injectUiManager(DispatchCallHistoryActivity instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  public static void injectViewStateTextResolver(DispatchCallHistoryActivity instance,
      ViewStateTextResolver viewStateTextResolver) {
    instance.viewStateTextResolver = viewStateTextResolver;
  }

  /**
   * Resolves or wraps each provider and assigns the result, 41 assignments in all. Eager get()
   * calls run in source order, so dependencies they construct are constructed in that order. If a
   * get() throws, the fields after it stay unset and the exception leaves this method. A second
   * call would overwrite every field with freshly resolved values;
   * Hilt_DispatchCallHistoryActivity prevents that with its injected flag.
   */
  @Override
  public void injectMembers(DispatchCallHistoryActivity instance) {
    // Fields are set in superclass-first order: SeldezoActivityBase, then SeldezoActivity, then
    // DispatchCallHistoryActivity. Inherited state is therefore filled before this class's own
    // fields.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passes the Provider object itself rather than a value, so no timer is created here.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get() and then returns
    // that same instance on every later get(). This holds even if the provider itself would hand
    // out a new object each time.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // Resolved immediately, so the SvcWrapper and anything it depends on are constructed during
    // injection.
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    // Fills the inherited uiManager from _uiManagerProvider. The activity's own uiManager is
    // filled later from the second UiManager provider. Whether both end up as the same object
    // depends on how UiManager is bound.
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    // A fresh Lazy wrapper is made on every injectMembers call. Two activities filled by this
    // injector therefore each cache their own PttBus, unless the underlying binding is itself
    // scoped.
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // Start of the fields declared on SeldezoActivity. These must be filled after the
    // SeldezoActivityBase ones to keep superclass-first order.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // The SeldezoActivity block uses the same three shapes as the base block: Lazy here and for
    // the account remover and the display-name, contact-selector and message-manager entries,
    // eager values for AppInitDelayedAction, the emergency controller, the main menu intent
    // provider and the visibility use cases, and bare providers for overlays and the account
    // verifier.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // Fields declared on DispatchCallHistoryActivity come last and are set through this class's
    // static methods. Five are resolved eagerly, and the history retention controller is deferred.
    injectDynamicLinkHandler(instance, dynamicLinkHandlerProvider.get());
    // A second eager UiManager resolution within the same call. For an unscoped binding this
    // yields an instance separate from the inherited one.
    injectUiManager(instance, uiManagerProvider.get());
    injectViewStateTextResolver(instance, viewStateTextResolverProvider.get());
    injectPermissions(instance, permissionsProvider.get());
    // Fills the activity's own Accounts field with a resolved value. The inherited field already
    // holds a separate Lazy<Accounts> from inject_accounts above.
    injectAccounts(instance, accountsProvider.get());
    // The wrapper is created even if the activity never uses history retention, but the controller
    // itself is built only on the first get().
    injectHistoryRetentionIntegration(instance, DoubleCheck.lazy(historyRetentionIntegrationProvider));
  }
}
