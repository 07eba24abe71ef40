/*
 * Sets the dependency fields of a SeldezoActivity as a Dagger MembersInjector, drawing on
 * thirty-five providers captured when the injector is built. The constructor and create only store
 * those providers, and nothing is resolved until injectMembers runs. Each dependency is handed
 * over in one of three forms: an instance taken by calling get() right then, the Provider itself
 * so the activity can ask again later, or a DoubleCheck.lazy wrapper that calls get() at most
 * once, on first use. The first twenty-three go through SeldezoActivityBase_MembersInjector, and
 * the last twelve go through this class's static setters, which write straight into non-private
 * fields.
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
 * Fills the fields of a SeldezoActivity from the providers given at construction. Fields declared on
 * the base activity are set through SeldezoActivityBase_MembersInjector; fields declared on
 * SeldezoActivity are set through the static helpers further down.
 */
public final class SeldezoActivity_MembersInjector implements MembersInjector<SeldezoActivity> {
   /**
    * There is one provider per injected field, kept for the injector's whole lifetime so that each
    * injectMembers call can draw values again. The injector holds no other state, so a single
    * injector can serve many activity instances.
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
    * Only stores the thirty-five providers, without calling any of them or checking for null. A
    * bad provider therefore shows up only when injectMembers calls get() on it, or later, when the
    * activity first reads a Provider or Lazy field.
    */
   public SeldezoActivity_MembersInjector(Provider<Logger> loggerProvider, Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider, Provider<BackgroundHelper> _backgroundHelperProvider, Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider, Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider, Provider<PttKeyProcessor> _keyProcessorProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider, Provider<Accounts> _accountsProvider, Provider<Customizations> _customizationsProvider, Provider<SvcWrapper> _svcWrapperProvider, Provider<AccessibilityManager> _accessibilityManagerProvider, Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider, Provider<ContactManager> _contactManagerProvider, Provider<FirebaseConfig> _firebaseConfigProvider, Provider<BluetoothLeClientInterface> _bleClientProvider, Provider<SignInManager> _signInManagerProvider, Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider, Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider, Provider<Overlays> _overlaysProvider, Provider<TokenIntervalDebugger> _debugUtilsProvider, Provider<AccountRemover> _updateAccountProvider, Provider<AppInitDelayedAction> _appInitDelayedActionProvider, Provider<AccountVerifier> _accountVerifierProvider, Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider, Provider<EmergencyController> _emergencyHelperProvider, Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider, Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider, Provider<DisplayNames> _displayNamesProvider, Provider<ContactSelector> _contactSelectorProvider, Provider<MessageManager> _messageManagerProvider) {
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
   }

   /**
    * Static entry point that forwards its arguments to the constructor in the same order. Every
    * provider here has a distinct type argument, so passing two in swapped positions fails to
    * compile rather than wiring the wrong object into a field.
    */
   public static MembersInjector<SeldezoActivity> create(Provider<Logger> loggerProvider, Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider, Provider<InactivityTimer> _inactivityTimerProvider, Provider<BackgroundHelper> _backgroundHelperProvider, Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider, Provider<LanguageManager> _localeProvider, Provider<AudioManager> _audioManagerProvider, Provider<PttKeyProcessor> _keyProcessorProvider, Provider<GetActiveAccountUseCase> _activeAccountProvider, Provider<Accounts> _accountsProvider, Provider<Customizations> _customizationsProvider, Provider<SvcWrapper> _svcWrapperProvider, Provider<AccessibilityManager> _accessibilityManagerProvider, Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider, Provider<ContactManager> _contactManagerProvider, Provider<FirebaseConfig> _firebaseConfigProvider, Provider<BluetoothLeClientInterface> _bleClientProvider, Provider<SignInManager> _signInManagerProvider, Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider, Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider, Provider<Overlays> _overlaysProvider, Provider<TokenIntervalDebugger> _debugUtilsProvider, Provider<AccountRemover> _updateAccountProvider, Provider<AppInitDelayedAction> _appInitDelayedActionProvider, Provider<AccountVerifier> _accountVerifierProvider, Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider, Provider<EmergencyController> _emergencyHelperProvider, Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider, Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider, Provider<DisplayNames> _displayNamesProvider, Provider<ContactSelector> _contactSelectorProvider, Provider<MessageManager> _messageManagerProvider) {
      return new SeldezoActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider);
   }

   /**
    * May be called once for each new activity instance. Every call builds new DoubleCheck
    * wrappers, so a Lazy's cached value belongs to that one activity, though a scoped binding can
    * still hand every Lazy the same underlying object.
    */
   @Override
   public void injectMembers(SeldezoActivity instance) {
      // Base-class fields are set before SeldezoActivity's own. The instance is only fully injected
      // after the last line, and eager get() calls run in exactly this order.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, this.loggerProvider.get());
      // Config is resolved eagerly. If its provider throws, the exception leaves injectMembers
      // with only the logger set and every later field still unset.
      SeldezoActivityBase_MembersInjector.injectConfig(instance, this.configProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, this._uiRunnerProvider.get());
      // The Provider itself is passed rather than an instance, so no InactivityTimer is created
      // during injection. Each get() the activity makes later goes back to the binding, which
      // decides whether the object is new or shared.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, this._inactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, this._backgroundHelperProvider.get());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, this._foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, this._localeProvider.get());
      // Like the inactivity timer, the audio manager here and the key processor on the next line
      // are passed as Providers, so building them is left to the activity's own get() calls.
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, this._audioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, this._keyProcessorProvider);
      // DoubleCheck.lazy wraps the provider so that the first Lazy.get() calls it once under a
      // lock, and later calls return the cached result. Until that first call, nothing for the
      // active account is built.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(this._activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(this._accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(this._customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, this._svcWrapperProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, this._accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, this._uiManagerProvider.get());
      // Although its name ends in Provider, this field receives a Lazy, so reading it twice yields
      // the same PttBus. The firebaseConfig, diagnostics and emergency fields below work the same
      // way.
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(this._pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, this._contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(this._firebaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(this._bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(this._signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(this._diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(this._emergencyProvider));
      // This is the last base-class field and is resolved eagerly; from the next line on, the
      // setters are this class's own statics.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, this._requestInviteLinkUseCaseProvider.get());
      // Overlays is handed over as a raw Provider, so repeated get() calls from the activity are
      // not cached by anything created here.
      inject_overlays(instance, this._overlaysProvider);
      inject_debugUtilsProvider(instance, DoubleCheck.lazy(this._debugUtilsProvider));
      inject_updateAccount(instance, DoubleCheck.lazy(this._updateAccountProvider));
      inject_appInitDelayedAction(instance, this._appInitDelayedActionProvider.get());
      // AccountVerifier is likewise kept as a Provider, so the activity obtains it on demand
      // rather than during injection.
      inject_accountVerifierProvider(instance, this._accountVerifierProvider);
      // This eager run covers the image button, emergency controller, alert button and main-menu
      // dependencies, which are resolved in this order. That happens before the Lazy wrappers for
      // display names, contact selector and messages are set, and those wrappers resolve nothing
      // yet.
      inject_imageButtonVisibilityUseCase(instance, this._imageButtonVisibilityUseCaseProvider.get());
      inject_emergencyHelper(instance, this._emergencyHelperProvider.get());
      inject_alertButtonVisibilityUseCase(instance, this._alertButtonVisibilityUseCaseProvider.get());
      inject_getMainMenuDestinationUseCase(instance, this._getMainMenuDestinationUseCaseProvider.get());
      inject_displayNamesProvider(instance, DoubleCheck.lazy(this._displayNamesProvider));
      inject_contactSelectorProvider(instance, DoubleCheck.lazy(this._contactSelectorProvider));
      inject_messageManagerProvider(instance, DoubleCheck.lazy(this._messageManagerProvider));
   }

   /**
    * Public and static, so other code can set this one field without a whole injector. It writes
    * the argument straight into the field, null included, with no check.
    */
   public static void inject_accountVerifierProvider(SeldezoActivity instance, Provider<AccountVerifier> _accountVerifierProvider) {
      instance._accountVerifierProvider = _accountVerifierProvider;
   }

   public static void inject_alertButtonVisibilityUseCase(SeldezoActivity instance, AlertButtonVisibilityUseCase _alertButtonVisibilityUseCase) {
      instance._alertButtonVisibilityUseCase = _alertButtonVisibilityUseCase;
   }

   public static void inject_appInitDelayedAction(SeldezoActivity instance, AppInitDelayedAction _appInitDelayedAction) {
      instance._appInitDelayedAction = _appInitDelayedAction;
   }

   /**
    * Takes a Lazy, so the caller decides whether the same ContactSelector is reused; injectMembers
    * passes a fresh DoubleCheck wrapper for each activity.
    */
   public static void inject_contactSelectorProvider(SeldezoActivity instance, Lazy<ContactSelector> _contactSelectorProvider) {
      instance._contactSelectorProvider = _contactSelectorProvider;
   }

   /**
    * Stores the given Lazy as is; from injectMembers it is a DoubleCheck wrapper, so
    * TokenIntervalDebugger is built only if the activity calls get() on it.
    */
   public static void inject_debugUtilsProvider(SeldezoActivity instance, Lazy<TokenIntervalDebugger> _debugUtilsProvider) {
      instance._debugUtilsProvider = _debugUtilsProvider;
   }

   public static void inject_displayNamesProvider(SeldezoActivity instance, Lazy<DisplayNames> _displayNamesProvider) {
      instance._displayNamesProvider = _displayNamesProvider;
   }

   public static void inject_emergencyHelper(SeldezoActivity instance, EmergencyController _emergencyHelper) {
      instance._emergencyHelper = _emergencyHelper;
   }

   public static void inject_getMainMenuDestinationUseCase(SeldezoActivity instance, MainMenuIntentProvider _getMainMenuDestinationUseCase) {
      instance._getMainMenuDestinationUseCase = _getMainMenuDestinationUseCase;
   }

   public static void inject_imageButtonVisibilityUseCase(SeldezoActivity instance, ImageButtonVisibilityUseCase _imageButtonVisibilityUseCase) {
      instance._imageButtonVisibilityUseCase = _imageButtonVisibilityUseCase;
   }

   public static void inject_messageManagerProvider(SeldezoActivity instance, Lazy<MessageManager> _messageManagerProvider) {
      instance._messageManagerProvider = _messageManagerProvider;
   }

   /**
    * Accepts a Provider rather than a Lazy, which matches the _overlays field; injectMembers fills
    * that field without calling get().
    */
   public static void inject_overlays(SeldezoActivity instance, Provider<Overlays> _overlays) {
      instance._overlays = _overlays;
   }

   /**
    * Stores the given Lazy as is. Whether AccountRemover is built once depends on that wrapper,
    * and from injectMembers it is a DoubleCheck that calls its provider only on the first get().
    */
   public static void inject_updateAccount(SeldezoActivity instance, Lazy<AccountRemover> _updateAccount) {
      instance._updateAccount = _updateAccount;
   }
}
