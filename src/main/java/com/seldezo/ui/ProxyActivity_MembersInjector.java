/*
 * Injects ProxyActivity's dependencies into an existing instance. The constructor and create take
 * one provider per field in a fixed positional order and store them. injectMembers first fills the
 * inherited base-class fields through SeldezoActivityBase_MembersInjector, then fills
 * ProxyActivity's own fields through the static inject_ helpers. Each field receives one of three
 * forms, depending on its declared type: a value resolved now with get(), the raw Provider for
 * lookup on each use, or a DoubleCheck.lazy wrapper that resolves on first use and then caches.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.notifications.NotificationActionHandler;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger members injector for ProxyActivity. It holds one provider per injected field across
 * SeldezoActivityBase and ProxyActivity, and writes them into an already-constructed instance,
 * because Android creates activities itself and constructor injection is unavailable.
 */
public final class ProxyActivity_MembersInjector implements MembersInjector<ProxyActivity> {
  /**
   * The providers from loggerProvider through _requestInviteLinkUseCaseProvider, 23 in all, serve
   * fields declared in the base activity. The last seven serve ProxyActivity's own fields.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed on as a Provider rather than resolved, so the base class decides when to obtain an
   * inactivity timer.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  /**
   * Feeds the base class's key-processor field. _pttKeyProcessorProvider below is a separate
   * provider of the same type that feeds ProxyActivity's own field.
   */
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

  /**
   * The last of the base-class providers; injectMembers resolves it eagerly with get().
   */
  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  private final Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider;

  private final Provider<CustomTabsSeldezoWorkController> _customTabsSeldezoWorkControllerProvider;

  private final Provider<SsoCustomTabsController> _ssoCustomTabsControllerProvider;

  private final Provider<Crypto> _cryptoProvider;

  private final Provider<PttKeyProcessor> _pttKeyProcessorProvider;

  /**
   * ProxyActivity stores this as a Lazy, but the injector keeps the plain Provider and wraps it
   * only at injection time.
   */
  private final Provider<NotificationIntents> messageNotificationHelperProvider;

  private final Provider<NotificationActionHandler> _notificationHelperProvider;

  /**
   * Arguments are matched only by position. The two Provider<PttKeyProcessor> parameters share a
   * type, so passing them swapped would still compile and would cross the base-class and subclass
   * fields.
   */
  public ProxyActivity_MembersInjector(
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
      Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider,
      Provider<CustomTabsSeldezoWorkController> _customTabsSeldezoWorkControllerProvider,
      Provider<SsoCustomTabsController> _ssoCustomTabsControllerProvider,
      Provider<Crypto> _cryptoProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<NotificationIntents> messageNotificationHelperProvider,
      Provider<NotificationActionHandler> _notificationHelperProvider) {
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
    this._dynamicLinkHandlerProvider = _dynamicLinkHandlerProvider;
    this._customTabsSeldezoWorkControllerProvider = _customTabsSeldezoWorkControllerProvider;
    this._ssoCustomTabsControllerProvider = _ssoCustomTabsControllerProvider;
    this._cryptoProvider = _cryptoProvider;
    this._pttKeyProcessorProvider = _pttKeyProcessorProvider;
    this.messageNotificationHelperProvider = messageNotificationHelperProvider;
    this._notificationHelperProvider = _notificationHelperProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; all it adds is the call to
   * the constructor.
   */
  public static MembersInjector<ProxyActivity> create(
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
      Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider,
      Provider<CustomTabsSeldezoWorkController> _customTabsSeldezoWorkControllerProvider,
      Provider<SsoCustomTabsController> _ssoCustomTabsControllerProvider,
      Provider<Crypto> _cryptoProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<NotificationIntents> messageNotificationHelperProvider,
      Provider<NotificationActionHandler> _notificationHelperProvider) {
    return new ProxyActivity_MembersInjector(
        loggerProvider,
        configProvider,
        _uiRunnerProvider,
        _inactivityTimerProvider,
        _backgroundHelperProvider,
        _foregroundActivityTrackerProvider,
        _localeProvider,
        _audioManagerProvider,
        _keyProcessorProvider,
        _activeAccountProvider,
        _accountsProvider,
        _customizationsProvider,
        _svcWrapperProvider,
        _accessibilityManagerProvider,
        _uiManagerProvider,
        _pttBusProvider,
        _contactManagerProvider,
        _firebaseConfigProvider,
        _bleClientProvider,
        _signInManagerProvider,
        _diagnosticsProvider,
        _emergencyProvider,
        _requestInviteLinkUseCaseProvider,
        _dynamicLinkHandlerProvider,
        _customTabsSeldezoWorkControllerProvider,
        _ssoCustomTabsControllerProvider,
        _cryptoProvider,
        _pttKeyProcessorProvider,
        messageNotificationHelperProvider,
        _notificationHelperProvider);
  }

  /**
   * Writes base-class fields first and ProxyActivity's fields second, in one pass. Each call
   * assigns every field again, so a second call replaces earlier values.
   */
  @Override
  public void injectMembers(ProxyActivity instance) {
    // For fields with a plain type, get() runs here, so any construction those dependencies need
    // happens during injection.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passing the Provider itself leaves the base class to call get() whenever it needs an
    // instance. Whether that returns the same object each time depends on the binding's scope.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy delays get() until first use and then caches the result, so each Lazy field
    // resolves at most once per injected instance even when its binding is unscoped.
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
    // ProxyActivity's own fields follow, set through the static helpers below, which assign its
    // package-visible fields directly.
    inject_dynamicLinkHandler(instance, _dynamicLinkHandlerProvider.get());
    inject_customTabsSeldezoWorkController(instance, _customTabsSeldezoWorkControllerProvider.get());
    inject_ssoCustomTabsController(instance, _ssoCustomTabsControllerProvider.get());
    inject_crypto(instance, _cryptoProvider.get());
    // Kept as a Provider, so handleMediaKeySearch obtains its processor on each call instead of
    // once here.
    inject_pttKeyProcessorProvider(instance, _pttKeyProcessorProvider);
    // Both notification handlers are wrapped as Lazy, so they are created only when onCreate
    // reaches its notification check, and only if an earlier handler has not already consumed the
    // intent.
    injectMessageNotificationHelperProvider(
        instance, DoubleCheck.lazy(messageNotificationHelperProvider));
    inject_notificationHelperProvider(
        instance, DoubleCheck.lazy(_notificationHelperProvider));
  }

  /**
   * Each static helper is a single assignment to a package-visible field, with no null check and
   * no effect on any other field.
   */
  public static void inject_crypto(ProxyActivity instance, Crypto _crypto) {
    instance._crypto = _crypto;
  }

  public static void inject_pttKeyProcessorProvider(ProxyActivity instance, Provider<PttKeyProcessor> _pttKeyProcessorProvider) {
    instance._pttKeyProcessorProvider = _pttKeyProcessorProvider;
  }

  public static void injectMessageNotificationHelperProvider(ProxyActivity instance, Lazy<NotificationIntents> messageNotificationHelperProvider) {
    instance.messageNotificationHelperProvider = messageNotificationHelperProvider;
  }

  public static void inject_notificationHelperProvider(ProxyActivity instance, Lazy<NotificationActionHandler> _notificationHelperProvider) {
    instance._notificationHelperProvider = _notificationHelperProvider;
  }

  public static void inject_dynamicLinkHandler(ProxyActivity instance, DynamicLinkHandler _dynamicLinkHandler) {
    instance._dynamicLinkHandler = _dynamicLinkHandler;
  }

  public static void inject_customTabsSeldezoWorkController(ProxyActivity instance, CustomTabsSeldezoWorkController _customTabsSeldezoWorkController) {
    instance._customTabsSeldezoWorkController = _customTabsSeldezoWorkController;
  }

  public static void inject_ssoCustomTabsController(ProxyActivity instance, SsoCustomTabsController _ssoCustomTabsController) {
    instance._ssoCustomTabsController = _ssoCustomTabsController;
  }
}
