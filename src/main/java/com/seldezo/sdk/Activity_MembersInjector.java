/*
 * Assigns an already-constructed activity's dependency fields from providers kept since
 * construction, and does all of that work in injectMembers. The setters are called in a fixed
 * order: SeldezoActivityBase_MembersInjector for the base class, then
 * SeldezoActivity_MembersInjector, then the five static setters declared here for Activity's own
 * fields. Each field gets one of three things: an instance resolved on the spot, the raw Provider,
 * or a DoubleCheck Lazy. The call used for that field in injectMembers fixes which one, not the
 * field's type here. The public static setters each assign one field and need no injector
 * instance, so they can be called on their own.
 */
package com.seldezo.sdk;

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
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.AlertButtonVisibilityUseCase;
import com.seldezo.ui.ImageButtonVisibilityUseCase;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.WidgetManager;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

/**
 * Fills an Activity's fields from forty providers, for the fields declared on SeldezoActivityBase,
 * then SeldezoActivity, then Activity itself. Building this object only stores the providers and
 * resolves nothing.
 */
public final class Activity_MembersInjector implements MembersInjector<Activity> {
  /**
   * Resolved with get() during injectMembers, so the activity keeps the one logger it received at
   * injection. Config, the UI runner, the background helper, the foreground tracker and the locale
   * are handled the same way.
   */
  private final javax.inject.Provider<Logger> loggerProvider;

  private final javax.inject.Provider<Config> configProvider;

  private final javax.inject.Provider<Runner> _uiRunnerProvider;

  /**
   * Never resolved here. The activity receives this Provider itself, and each get() it makes asks
   * the binding again, which yields a new object unless the binding is scoped.
   */
  private final javax.inject.Provider<InactivityTimer> _inactivityTimerProvider;

  private final javax.inject.Provider<BackgroundHelper> _backgroundHelperProvider;

  private final javax.inject.Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final javax.inject.Provider<LanguageManager> _localeProvider;

  /**
   * Passed through raw, like the inactivity timer, so the audio manager is looked up each time the
   * activity asks for it.
   */
  private final javax.inject.Provider<AudioManager> _audioManagerProvider;

  /**
   * Also handed over raw rather than resolved, so no key processor exists until the activity first
   * calls get().
   */
  private final javax.inject.Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in DoubleCheck.lazy at injection, so the use case is built on the activity's first
   * get() and that Lazy caches the value afterwards.
   */
  private final javax.inject.Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final javax.inject.Provider<Accounts> _accountsProvider;

  private final javax.inject.Provider<Customizations> _customizationsProvider;

  private final javax.inject.Provider<SvcWrapper> _svcWrapperProvider;

  private final javax.inject.Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final javax.inject.Provider<UiManager> _uiManagerProvider;

  /**
   * Lazily wrapped like the account providers, so the bus is not touched during injection and a
   * binding that fails to build surfaces only at the activity's first get().
   */
  private final javax.inject.Provider<PttBus> _pttBusProvider;

  private final javax.inject.Provider<ContactManager> _contactManagerProvider;

  private final javax.inject.Provider<FirebaseConfig> _firebaseConfigProvider;

  private final javax.inject.Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final javax.inject.Provider<SignInManager> _signInManagerProvider;

  private final javax.inject.Provider<Diagnostics> _diagnosticsProvider;

  private final javax.inject.Provider<Emergency> _emergencyProvider;

  private final javax.inject.Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  /**
   * Handed to the SeldezoActivity setter as a bare Provider, so overlays are resolved on demand on
   * each call.
   */
  private final javax.inject.Provider<Overlays> _overlaysProvider;

  private final javax.inject.Provider<TokenIntervalDebugger> _debugUtilsProvider;

  private final javax.inject.Provider<AccountRemover> _updateAccountProvider;

  private final javax.inject.Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  /**
   * Raw Provider as well, which lets the account verifier be obtained afresh each time the
   * activity needs one.
   */
  private final javax.inject.Provider<AccountVerifier> _accountVerifierProvider;

  private final javax.inject.Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  private final javax.inject.Provider<EmergencyController> _emergencyHelperProvider;

  private final javax.inject.Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  private final javax.inject.Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  private final javax.inject.Provider<DisplayNames> _displayNamesProvider;

  /**
   * Feeds the SeldezoActivity field of this name, while contactSelectorProvider below feeds
   * Activity's own field. Each is wrapped in its own Lazy, so each caches separately, and whether
   * both yield one object depends on the binding's scope.
   */
  private final javax.inject.Provider<ContactSelector> _contactSelectorProvider;

  private final javax.inject.Provider<MessageManager> _messageManagerProvider;

  /**
   * Given to Activity as a Provider through this class's own setter, so every get() the activity
   * makes goes back to the binding.
   */
  private final javax.inject.Provider<SdkHelper> _sdkHelperProvider;

  /**
   * Unlike the name suggests, the Activity field it feeds holds an instance, not a provider,
   * because injectMembers calls get() before passing it to inject_transcriptionStateUseCase.
   */
  private final javax.inject.Provider<HistoryListItemTranscriptionStateUseCase> _transcriptionStateUseCaseProvider;

  /**
   * Wrapped in its own Lazy for Activity's widgetsManagerProvider field, so the widget manager is
   * built only on the first get().
   */
  private final javax.inject.Provider<WidgetManager> widgetsManagerProvider;

  private final javax.inject.Provider<ContactSelector> contactSelectorProvider;

  /**
   * Wrapped lazily for Activity's recentsProvider field, so recents are resolved on first use and
   * cached in that Lazy.
   */
  private final javax.inject.Provider<Recents> recentsProvider;

  /**
   * Stores each argument in the field of the same name with no null check, so a null argument
   * shows up only when injectMembers or the activity uses that provider. Two parameters share the
   * type Provider<ContactSelector>, so swapping them still compiles and feeds the wrong field.
   */
  public Activity_MembersInjector(javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<Config> configProvider, javax.inject.Provider<Runner> _uiRunnerProvider,
      javax.inject.Provider<InactivityTimer> _inactivityTimerProvider,
      javax.inject.Provider<BackgroundHelper> _backgroundHelperProvider,
      javax.inject.Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      javax.inject.Provider<LanguageManager> _localeProvider, javax.inject.Provider<AudioManager> _audioManagerProvider,
      javax.inject.Provider<PttKeyProcessor> _keyProcessorProvider,
      javax.inject.Provider<GetActiveAccountUseCase> _activeAccountProvider, javax.inject.Provider<Accounts> _accountsProvider,
      javax.inject.Provider<Customizations> _customizationsProvider, javax.inject.Provider<SvcWrapper> _svcWrapperProvider,
      javax.inject.Provider<AccessibilityManager> _accessibilityManagerProvider,
      javax.inject.Provider<UiManager> _uiManagerProvider, javax.inject.Provider<PttBus> _pttBusProvider,
      javax.inject.Provider<ContactManager> _contactManagerProvider,
      javax.inject.Provider<FirebaseConfig> _firebaseConfigProvider,
      javax.inject.Provider<BluetoothLeClientInterface> _bleClientProvider,
      javax.inject.Provider<SignInManager> _signInManagerProvider,
      javax.inject.Provider<Diagnostics> _diagnosticsProvider, javax.inject.Provider<Emergency> _emergencyProvider,
      javax.inject.Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
      javax.inject.Provider<Overlays> _overlaysProvider,
      javax.inject.Provider<TokenIntervalDebugger> _debugUtilsProvider,
      javax.inject.Provider<AccountRemover> _updateAccountProvider,
      javax.inject.Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      javax.inject.Provider<AccountVerifier> _accountVerifierProvider,
      javax.inject.Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      javax.inject.Provider<EmergencyController> _emergencyHelperProvider,
      javax.inject.Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      javax.inject.Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider,
      javax.inject.Provider<DisplayNames> _displayNamesProvider,
      javax.inject.Provider<ContactSelector> _contactSelectorProvider,
      javax.inject.Provider<MessageManager> _messageManagerProvider, javax.inject.Provider<SdkHelper> _sdkHelperProvider,
      javax.inject.Provider<HistoryListItemTranscriptionStateUseCase> _transcriptionStateUseCaseProvider,
      javax.inject.Provider<WidgetManager> widgetsManagerProvider,
      javax.inject.Provider<ContactSelector> contactSelectorProvider, javax.inject.Provider<Recents> recentsProvider) {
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
    this._sdkHelperProvider = _sdkHelperProvider;
    this._transcriptionStateUseCaseProvider = _transcriptionStateUseCaseProvider;
    this.widgetsManagerProvider = widgetsManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.recentsProvider = recentsProvider;
  }

  /**
   * Forwards all forty providers unchanged to the constructor and returns the result typed as
   * MembersInjector. The argument order in the call below must stay in step with the constructor's
   * parameter list, which the compiler cannot check for the two ContactSelector providers.
   */
  public static MembersInjector<Activity> create(javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<Config> configProvider, javax.inject.Provider<Runner> _uiRunnerProvider,
      javax.inject.Provider<InactivityTimer> _inactivityTimerProvider,
      javax.inject.Provider<BackgroundHelper> _backgroundHelperProvider,
      javax.inject.Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      javax.inject.Provider<LanguageManager> _localeProvider, javax.inject.Provider<AudioManager> _audioManagerProvider,
      javax.inject.Provider<PttKeyProcessor> _keyProcessorProvider,
      javax.inject.Provider<GetActiveAccountUseCase> _activeAccountProvider, javax.inject.Provider<Accounts> _accountsProvider,
      javax.inject.Provider<Customizations> _customizationsProvider, javax.inject.Provider<SvcWrapper> _svcWrapperProvider,
      javax.inject.Provider<AccessibilityManager> _accessibilityManagerProvider,
      javax.inject.Provider<UiManager> _uiManagerProvider, javax.inject.Provider<PttBus> _pttBusProvider,
      javax.inject.Provider<ContactManager> _contactManagerProvider,
      javax.inject.Provider<FirebaseConfig> _firebaseConfigProvider,
      javax.inject.Provider<BluetoothLeClientInterface> _bleClientProvider,
      javax.inject.Provider<SignInManager> _signInManagerProvider,
      javax.inject.Provider<Diagnostics> _diagnosticsProvider, javax.inject.Provider<Emergency> _emergencyProvider,
      javax.inject.Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
      javax.inject.Provider<Overlays> _overlaysProvider,
      javax.inject.Provider<TokenIntervalDebugger> _debugUtilsProvider,
      javax.inject.Provider<AccountRemover> _updateAccountProvider,
      javax.inject.Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      javax.inject.Provider<AccountVerifier> _accountVerifierProvider,
      javax.inject.Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      javax.inject.Provider<EmergencyController> _emergencyHelperProvider,
      javax.inject.Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      javax.inject.Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider,
      javax.inject.Provider<DisplayNames> _displayNamesProvider,
      javax.inject.Provider<ContactSelector> _contactSelectorProvider,
      javax.inject.Provider<MessageManager> _messageManagerProvider, javax.inject.Provider<SdkHelper> _sdkHelperProvider,
      javax.inject.Provider<HistoryListItemTranscriptionStateUseCase> _transcriptionStateUseCaseProvider,
      javax.inject.Provider<WidgetManager> widgetsManagerProvider,
      javax.inject.Provider<ContactSelector> contactSelectorProvider, javax.inject.Provider<Recents> recentsProvider) {
    return new Activity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, _sdkHelperProvider, _transcriptionStateUseCaseProvider, widgetsManagerProvider, contactSelectorProvider, recentsProvider);
  }

  /**
   * Stores the Lazy exactly as given, without wrapping it. Caching therefore depends on what the
   * caller passes; injectMembers passes a DoubleCheck Lazy, which caches.
   */
  public static void injectContactSelectorProvider(Activity instance,
      Lazy<ContactSelector> contactSelectorProvider) {
    instance.contactSelectorProvider = contactSelectorProvider;
  }

  /**
   * Assigns the recents Lazy as given, with the same caching rule as the ContactSelector setter
   * above.
   */
  public static void injectRecentsProvider(Activity instance, Lazy<Recents> recentsProvider) {
    instance.recentsProvider = recentsProvider;
  }

  /**
   * Assigns the widget manager Lazy directly; injectMembers supplies a DoubleCheck wrapper, so the
   * first get() builds and caches it.
   */
  public static void injectWidgetsManagerProvider(Activity instance,
      Lazy<WidgetManager> widgetsManagerProvider) {
    instance.widgetsManagerProvider = widgetsManagerProvider;
  }

  /**
   * Hands over a Provider rather than an instance, so each get() on the activity's field resolves
   * the binding again.
   */
  public static void inject_sdkHelperProvider(Activity instance,
      javax.inject.Provider<SdkHelper> _sdkHelperProvider) {
    instance._sdkHelperProvider = _sdkHelperProvider;
  }

  /**
   * Takes an already-built instance, so the caller must resolve the provider first, and the field
   * then holds that single object for the activity's lifetime.
   */
  public static void inject_transcriptionStateUseCase(Activity instance,
      HistoryListItemTranscriptionStateUseCase _transcriptionStateUseCase) {
    instance._transcriptionStateUseCase = _transcriptionStateUseCase;
  }

  /**
   * Superclass fields are filled first, then SeldezoActivity's, then Activity's. There are three
   * hand-over modes. A get() here resolves now, a bare Provider resolves on each call the activity
   * makes, and DoubleCheck.lazy resolves on first get() and caches that value. A binding that
   * fails to build throws from this method only in the get() case.
   */
  @Override
  public void injectMembers(Activity instance) {
    // get() runs here, so the logger is built during injection. If this or any later get() throws,
    // injectMembers stops, and the fields assigned before it stay set while the rest stay unset.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // The first raw hand-over: the timer Provider itself is stored, and nothing is created until
    // the activity calls get().
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // The first Lazy: DoubleCheck makes the first get() build the value once under a lock, even if
    // two threads ask at the same time, and later calls return that cached value.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    // Resolved now, like the accessibility manager and UI manager below it, so these three exist
    // before any later field is assigned.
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
    // The last base-class field, resolved now. Every SeldezoActivityBase field is set before any
    // SeldezoActivity field, so a base-class failure leaves the subclass fields untouched.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // SeldezoActivity's fields start here and use the same three modes as above.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    // Resolved immediately, as are the two visibility use cases, the emergency controller and the
    // main menu provider that follow.
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    // Uses the underscored ContactSelector provider, which is not the one Activity's own field
    // receives further down.
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // Activity's own fields start here and use this class's static setters rather than another
    // injector's.
    inject_sdkHelperProvider(instance, _sdkHelperProvider);
    // get() is required here because inject_transcriptionStateUseCase takes an instance, not a
    // provider.
    inject_transcriptionStateUseCase(instance, _transcriptionStateUseCaseProvider.get());
    injectWidgetsManagerProvider(instance, DoubleCheck.lazy(widgetsManagerProvider));
    // A second, separate Lazy over ContactSelector, distinct from the one given to the
    // SeldezoActivity field.
    injectContactSelectorProvider(instance, DoubleCheck.lazy(contactSelectorProvider));
    // The last assignment. Anything the activity does with these fields has to run after
    // injectMembers returns, because nothing is called back once they are set.
    injectRecentsProvider(instance, DoubleCheck.lazy(recentsProvider));
  }
}
