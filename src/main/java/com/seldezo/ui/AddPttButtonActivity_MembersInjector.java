/*
 * Holds one provider for each injected dependency of AddPttButtonActivity and writes them into a
 * given activity each time injectMembers runs. The constructor and the static create factory only
 * store the providers. injectMembers fills the fields inherited from SeldezoActivityBase first,
 * through the base class's static setters. It then fills the three Lazy fields declared on
 * AddPttButtonActivity through the static setters here. AudioManager has two separate providers:
 * one feeds the inherited field as a plain Provider, and the other feeds the activity's own Lazy
 * field.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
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
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.input.PttButtonDispatcher;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the fields of AddPttButtonActivity, including those it inherits from SeldezoActivityBase,
 * from one fixed set of providers. Each provider is either resolved once at injection time, passed
 * through as a Provider, or wrapped in a Lazy.
 */
public final class AddPttButtonActivity_MembersInjector implements MembersInjector<AddPttButtonActivity> {
  /**
   * Each provider field is assigned once in the constructor and never reassigned. Every
   * injectMembers call reads the same providers, so repeated injections draw from one fixed set of
   * sources.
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
  private final Provider<BlueParrottSdkConnection> _blueParrottSdkProvider;
  /**
   * A second AudioManager source, kept apart from _audioManagerProvider. The two share a type, so
   * only position and name tell them apart. This one reaches the activity only through
   * inject_audioManagerProvider below, wrapped in a Lazy.
   */
  private final Provider<AudioManager> _audioManagerProvider2;
  private final Provider<PttButtonDispatcher> _buttonCallbackProvider;

  /**
   * Stores each argument as given, with no null check. A null provider only fails later, when
   * injectMembers calls get() on it or wraps it.
   */
  public AddPttButtonActivity_MembersInjector(Provider<Logger> loggerProvider,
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
      Provider<BlueParrottSdkConnection> _blueParrottSdkProvider,
      Provider<AudioManager> _audioManagerProvider2,
      Provider<PttButtonDispatcher> _buttonCallbackProvider) {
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
    this._blueParrottSdkProvider = _blueParrottSdkProvider;
    this._audioManagerProvider2 = _audioManagerProvider2;
    this._buttonCallbackProvider = _buttonCallbackProvider;
  }

  /**
   * Forwards its arguments to the constructor in the same order. Several parameters share a type
   * (two AudioManager providers), so swapping two of them still compiles but sends each provider
   * to the other field.
   */
  public static MembersInjector<AddPttButtonActivity> create(Provider<Logger> loggerProvider,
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
      Provider<BlueParrottSdkConnection> _blueParrottSdkProvider,
      Provider<AudioManager> _audioManagerProvider2,
      Provider<PttButtonDispatcher> _buttonCallbackProvider) {
    return new AddPttButtonActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _blueParrottSdkProvider, _audioManagerProvider2, _buttonCallbackProvider);
  }

  /**
   * Writes the Lazy-typed field declared on AddPttButtonActivity. The inherited AudioManager field
   * is filled with a plain Provider through SeldezoActivityBase_MembersInjector.
   */
  public static void inject_audioManagerProvider(AddPttButtonActivity instance, Lazy<AudioManager> _audioManagerProvider) {
    instance._audioManagerProvider = _audioManagerProvider;
  }

  /**
   * Assigns the field on the instance directly. The field must therefore be reachable from this
   * package, and calling the setter again replaces the previous Lazy.
   */
  public static void inject_blueParrottSdkProvider(AddPttButtonActivity instance,
      Lazy<BlueParrottSdkConnection> _blueParrottSdkProvider) {
    instance._blueParrottSdkProvider = _blueParrottSdkProvider;
  }

  public static void inject_buttonCallbackProvider(AddPttButtonActivity instance,
      Lazy<PttButtonDispatcher> _buttonCallbackProvider) {
    instance._buttonCallbackProvider = _buttonCallbackProvider;
  }

  /**
   * Three delivery modes are mixed here. A call to get() resolves the dependency right now, during
   * injection. A bare Provider leaves resolution to each later get() in the activity.
   * DoubleCheck.lazy defers the first resolution and then caches that one result inside the Lazy.
   */
  @Override
  public void injectMembers(AddPttButtonActivity instance) {
    // Inherited fields are written first, so they are all set before the activity's own Lazy
    // fields at the end of the method.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    // Passed through unresolved. Whether each get() in the activity returns a new or a shared
    // timer depends on how the provider is bound.
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy makes a new Lazy on every injectMembers call. Each activity instance
    // therefore caches its own result, unless the underlying provider itself hands out one shared
    // instance.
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
    // Resolved at once, like the logger and the config, so a failure inside this provider surfaces
    // during injection rather than on first use.
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // The activity's own fields come last. These three are always Lazy, even where the base class
    // receives the same kind of dependency as a plain Provider.
    inject_blueParrottSdkProvider(instance, DoubleCheck.lazy(_blueParrottSdkProvider));
    // Uses the second AudioManager provider, not the one already handed to the base class two
    // steps earlier.
    inject_audioManagerProvider(instance, DoubleCheck.lazy(_audioManagerProvider2));
    inject_buttonCallbackProvider(instance, DoubleCheck.lazy(_buttonCallbackProvider));
  }
}
