/*
 * Assigns every dependency a ProfileActivity needs, drawing each one from a Provider stored when
 * the injector is built. The constructor, or create, stores the forty-seven providers.
 * injectMembers then walks them once per activity instance. Each field receives one of three
 * things: a value resolved on the spot, the Provider itself, or a Lazy from DoubleCheck.lazy that
 * resolves on first use and keeps the result. The injector keeps no state besides these final
 * providers, so the same injector can fill any number of activities.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.DeleteAccountUseCase;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.NetworkProfileUpdater;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.navigation.Navigator;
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

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injected fields of a ProfileActivity in three groups, in this order: fields set
 * through SeldezoActivityBase_MembersInjector, then through SeldezoActivity_MembersInjector, then the
 * fields ProfileActivity declares itself. The setters at the bottom of this class handle the last
 * group.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * First of the providers whose values reach fields set through
   * SeldezoActivityBase_MembersInjector; this group runs through
   * _requestInviteLinkUseCaseProvider.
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

  /**
   * From _overlaysProvider through _messageManagerProvider, the providers feed the setters of
   * SeldezoActivity_MembersInjector.
   */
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

  /**
   * MessageManager provider for the superclass field; messageManagerProvider further down is a
   * separate field of the same type, so each must arrive in its own constructor slot.
   */
  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * From here on the providers feed ProfileActivity's own fields, even though this one and the
   * next still carry the leading underscore used by the superclass groups.
   */
  private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

  private final Provider<SessionEnvironment> _sessionEnvironmentProvider;

  private final Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider;

  private final Provider<DeleteAccountUseCase> deleteAccountProvider;

  private final Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider;

  /**
   * Second MessageManager provider, destined for ProfileActivity's messageManagerProvider field,
   * which receives it unresolved.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Second ContactSelector provider; its value is resolved into ProfileActivity's contactSelector
   * field, while _contactSelectorProvider becomes a Lazy for the superclass field.
   */
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<AppIntentManager> appIntentManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<NetworkProfileUpdater> networkProfileUpdaterProvider;

  /**
   * Parameters are matched by position only. MessageManager and ContactSelector each appear twice
   * with identical Provider types, so swapping either pair still compiles but sends each handle to
   * the other field; keep this order identical to create and to the call in injectMembers.
   */
  public ProfileActivity_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<Config> configProvider,
      Provider<Runner> _uiRunnerProvider,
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
      Provider<UiManager> _uiManagerProvider,
      Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<FirebaseConfig> _firebaseConfigProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider,
      Provider<Emergency> _emergencyProvider,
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
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<SessionEnvironment> _sessionEnvironmentProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<DeleteAccountUseCase> deleteAccountProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<AppIntentManager> appIntentManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<NetworkProfileUpdater> networkProfileUpdaterProvider) {
    // Only stores references; no provider is called here, so nothing is built until injectMembers
    // runs, and no argument is checked for null.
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
    this._networkEnvironmentProvider = _networkEnvironmentProvider;
    this._sessionEnvironmentProvider = _sessionEnvironmentProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.deleteAccountProvider = deleteAccountProvider;
    this.sendActiveAccountStatusUpdateProvider = sendActiveAccountStatusUpdateProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.appIntentManagerProvider = appIntentManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.networkProfileUpdaterProvider = networkProfileUpdaterProvider;
  }

  /**
   * Static entry point taking the same forty-seven providers in the same order; it only delegates
   * to the constructor and hands the result back through the MembersInjector interface.
   */
  public static MembersInjector<ProfileActivity> create(Provider<Logger> loggerProvider,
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
      Provider<MessageManager> _messageManagerProvider,
      Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
      Provider<SessionEnvironment> _sessionEnvironmentProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<DeleteAccountUseCase> deleteAccountProvider,
      Provider<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdateProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<AppIntentManager> appIntentManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<NetworkProfileUpdater> networkProfileUpdaterProvider) {
    // Arguments are forwarded one to one in constructor order, so any reordering here silently
    // misroutes the duplicated MessageManager and ContactSelector providers.
    return new ProfileActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, _networkEnvironmentProvider, _sessionEnvironmentProvider, contactInvitationNotificationManagerProvider, deleteAccountProvider, sendActiveAccountStatusUpdateProvider, messageManagerProvider, navigatorProvider, analyticsProvider, contactSelectorProvider, appIntentManagerProvider, messageEnvironmentProvider, networkProfileUpdaterProvider);
  }

  /**
   * Sets fields strictly in the order written, calling get() inline as it goes. If a provider
   * throws, the fields before it stay set and the rest stay unset. For example, a failure in
   * configProvider.get() leaves only the logger assigned and the other forty-five fields
   * untouched. A second call on the same activity reassigns every field, resolving the eager ones
   * again and creating new Lazy wrappers.
   */
  @Override
  public void injectMembers(ProfileActivity instance) {
    // Resolved now, so any cost or failure of building the Logger happens during injection rather
    // than when the activity first logs.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passed as the Provider itself, so the activity chooses when to call get(). Whether repeated
    // calls give one shared timer or new ones depends on the binding behind the provider, not on
    // this class.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy wraps the provider in a Lazy that calls it on the first get() and returns
    // the cached result afterwards. A new wrapper is made on every injectMembers call, so the
    // cache belongs to this one activity.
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
    // Last field of the SeldezoActivityBase group; it is resolved immediately, unlike the Lazy
    // fields just above it.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // Fields declared by SeldezoActivity follow; the overlays are passed as a Provider, not a
    // resolved value.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // Wrapped lazily, so the debug utility is only created if the activity actually calls get() on
    // it.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    // Handed over unresolved, like the inactivity timer, so the activity can obtain an
    // AccountVerifier whenever it asks the Provider.
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    // The superclass receives MessageManager as a Lazy built from _messageManagerProvider, while
    // injectMessageManagerProvider below gives the activity's own field the raw
    // messageManagerProvider. Nothing here ties the two handles to one instance.
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // From here the static setters of this class fill ProfileActivity's own fields; the network
    // environment is resolved right away.
    inject_networkEnvironment(instance, _networkEnvironmentProvider.get());
    inject_sessionEnvironmentProvider(instance, _sessionEnvironmentProvider);
    injectContactInvitationNotificationManager(instance, contactInvitationNotificationManagerProvider.get());
    // Stored as a Lazy, so the account deletion use case is only created if the activity calls
    // get(), and then at most once per injection.
    injectDeleteAccount(instance, DoubleCheck.lazy(deleteAccountProvider));
    injectSendActiveAccountStatusUpdate(instance, DoubleCheck.lazy(sendActiveAccountStatusUpdateProvider));
    injectMessageManagerProvider(instance, messageManagerProvider);
    injectNavigator(instance, navigatorProvider);
    injectAnalytics(instance, analyticsProvider.get());
    // Resolved to a concrete ContactSelector for ProfileActivity's own field, whereas the
    // superclass field set earlier holds a Lazy from a separate provider.
    injectContactSelector(instance, contactSelectorProvider.get());
    injectAppIntentManagerProvider(instance, appIntentManagerProvider);
    injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(messageEnvironmentProvider));
    // Last assignment; once it returns, all forty-seven fields have been set.
    injectNetworkProfileUpdater(instance, networkProfileUpdaterProvider.get());
  }

  /**
   * Public static setters like this one write straight into a field of ProfileActivity, so that
   * field must stay reachable from this package. Making it private or renaming it breaks this
   * assignment at compile time.
   */
  public static void inject_networkEnvironment(ProfileActivity instance,
      NetworkCoreEnvironment _networkEnvironment) {
    instance._networkEnvironment = _networkEnvironment;
  }

  /**
   * Stores the Provider unchanged; the activity resolves SessionEnvironment itself, each time it
   * calls get().
   */
  public static void inject_sessionEnvironmentProvider(ProfileActivity instance,
      Provider<SessionEnvironment> _sessionEnvironmentProvider) {
    instance._sessionEnvironmentProvider = _sessionEnvironmentProvider;
  }

  public static void injectContactInvitationNotificationManager(ProfileActivity instance,
      PendingNotificationManager contactInvitationNotificationManager) {
    instance.contactInvitationNotificationManager = contactInvitationNotificationManager;
  }

  /**
   * Receives a Lazy, not the use case, so building DeleteAccountUseCase is deferred until the
   * activity first calls get().
   */
  public static void injectDeleteAccount(ProfileActivity instance,
      Lazy<DeleteAccountUseCase> deleteAccount) {
    instance.deleteAccount = deleteAccount;
  }

  public static void injectSendActiveAccountStatusUpdate(ProfileActivity instance,
      Lazy<SendActiveAccountStatusUpdateUseCase> sendActiveAccountStatusUpdate) {
    instance.sendActiveAccountStatusUpdate = sendActiveAccountStatusUpdate;
  }

  public static void injectMessageManagerProvider(ProfileActivity instance,
      Provider<MessageManager> messageManagerProvider) {
    instance.messageManagerProvider = messageManagerProvider;
  }

  /**
   * Although the field is named navigator, it stores a Provider; code reading it must call get()
   * to obtain a Navigator.
   */
  public static void injectNavigator(ProfileActivity instance, Provider<Navigator> navigator) {
    instance.navigator = navigator;
  }

  public static void injectAnalytics(ProfileActivity instance, AnalyticsController analytics) {
    instance.analytics = analytics;
  }

  public static void injectContactSelector(ProfileActivity instance,
      ContactSelector contactSelector) {
    instance.contactSelector = contactSelector;
  }

  public static void injectAppIntentManagerProvider(ProfileActivity instance,
      Provider<AppIntentManager> appIntentManagerProvider) {
    instance.appIntentManagerProvider = appIntentManagerProvider;
  }

  /**
   * Despite its name, messageEnvironmentProvider receives the Lazy built in injectMembers, so its
   * get() returns the same cached MessageEnvironment on every call.
   */
  public static void injectMessageEnvironmentProvider(ProfileActivity instance,
      Lazy<MessageEnvironment> messageEnvironmentProvider) {
    instance.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  public static void injectNetworkProfileUpdater(ProfileActivity instance,
      NetworkProfileUpdater networkProfileUpdater) {
    // Plain assignment with no check; whatever value injectMembers passes is stored as is.
    instance.networkProfileUpdater = networkProfileUpdater;
  }
}
