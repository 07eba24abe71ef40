/*
 * Fills an already-created PickMapActivity with its dependencies using Dagger members injection.
 * The providers handed to the constructor or to create are stored once, and each injectMembers
 * call pushes values into the given instance. Base-class fields go through the static setters of
 * SeldezoActivityBase_MembersInjector, and the three fields PickMapActivity declares go through
 * this class's own static setters. For each field, injectMembers uses one of three forms: an
 * instance resolved now with get(), the raw Provider so that each later get() asks the graph
 * again, or DoubleCheck.lazy, a Lazy that resolves on its first get() and then returns that same
 * object.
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
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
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
 * Injects the fields PickMapActivity inherits from SeldezoActivityBase and its own three fields,
 * with one provider per field.
 */
public final class PickMapActivity_MembersInjector implements MembersInjector<PickMapActivity> {
  /**
   * Logger, config and UI runner are resolved with get() in injectMembers, so the base-class
   * fields hold instances rather than providers.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed over as the Provider itself, not resolved, so each get() by the base class goes back to
   * the Dagger graph.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  private final Provider<LanguageManager> _localeProvider;

  private final Provider<AudioManager> _audioManagerProvider;

  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped with DoubleCheck.lazy in injectMembers, so the use case is resolved on the first
   * _activeAccount.get() and reused by every later resolveContact and loadHistoryItem call.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  private final Provider<Accounts> _accountsProvider;

  private final Provider<Customizations> _customizationsProvider;

  private final Provider<SvcWrapper> _svcWrapperProvider;

  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  private final Provider<UiManager> _uiManagerProvider;

  private final Provider<PttBus> _pttBusProvider;

  /**
   * Feeds the base-class contact manager field, resolved eagerly; despite the name, this is not
   * PickMapActivity's own _contactManagerProvider field.
   */
  private final Provider<ContactManager> _contactManagerProvider;

  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  private final Provider<SignInManager> _signInManagerProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<Emergency> _emergencyProvider;

  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  /**
   * Second ContactManager provider, which feeds PickMapActivity's own Lazy field; the two
   * providers of the same type are told apart only by their position in the parameter list.
   */
  private final Provider<ContactManager> _contactManagerProvider2;

  /**
   * Passed through unwrapped to match PickMapActivity's Provider<History> field, so every
   * _historyProvider.get() in loadHistoryItem reaches the graph again.
   */
  private final Provider<History> _historyProvider;

  /**
   * Wrapped with DoubleCheck.lazy to fit the Lazy<DisplayNames> field that buildChooser reads.
   */
  private final Provider<DisplayNames> _displayNamesProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public PickMapActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider,
      Provider<AudioManager> _audioManagerProvider, Provider<PttKeyProcessor> _keyProcessorProvider,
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
      Provider<ContactManager> _contactManagerProvider2, Provider<History> _historyProvider,
      Provider<DisplayNames> _displayNamesProvider) {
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
    this._contactManagerProvider2 = _contactManagerProvider2;
    this._historyProvider = _historyProvider;
    this._displayNamesProvider = _displayNamesProvider;
  }

  /**
   * Static factory that forwards every argument to the constructor in the same order; swapping two
   * providers of the same type, such as the two ContactManager ones, would still compile but wire
   * the wrong field.
   */
  public static MembersInjector<PickMapActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider,
      Provider<AudioManager> _audioManagerProvider, Provider<PttKeyProcessor> _keyProcessorProvider,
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
      Provider<ContactManager> _contactManagerProvider2, Provider<History> _historyProvider,
      Provider<DisplayNames> _displayNamesProvider) {
    return new PickMapActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _contactManagerProvider2, _historyProvider, _displayNamesProvider);
  }

  /**
   * Writes the field directly, which works because PickMapActivity declares it protected and this
   * class shares its package; it expects a Lazy, so a caller holding a Provider must wrap it, as
   * injectMembers does with DoubleCheck.lazy.
   */
  public static void inject_contactManagerProvider(PickMapActivity instance,
      Lazy<ContactManager> _contactManagerProvider) {
    instance._contactManagerProvider = _contactManagerProvider;
  }

  /**
   * Same direct write for the Lazy that buildChooser uses to look up contact display names.
   */
  public static void inject_displayNamesProvider(PickMapActivity instance,
      Lazy<DisplayNames> _displayNamesProvider) {
    instance._displayNamesProvider = _displayNamesProvider;
  }

  /**
   * Stores the Provider as it is; unlike the two setters above, no Lazy is involved, so no value
   * is cached.
   */
  public static void inject_historyProvider(PickMapActivity instance,
      Provider<History> _historyProvider) {
    instance._historyProvider = _historyProvider;
  }

  /**
   * Base-class fields are set first, then the three PickMapActivity fields; the fields stay null
   * until this runs, so the activity's onCreate depends on it having run beforehand.
   */
  @Override
  public void injectMembers(PickMapActivity instance) {
    // Calling get() here resolves the dependency at injection time, so any failure to build it
    // shows up now rather than at first use.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy makes a new Lazy for each injected instance; that Lazy calls the provider
    // once, on its first get(), and returns that object from then on, even across threads.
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
    // _contactManagerProvider2, not _contactManagerProvider, fills the subclass field; the first
    // one went to the base class earlier in this method.
    inject_contactManagerProvider(instance, DoubleCheck.lazy(_contactManagerProvider2));
    inject_historyProvider(instance, _historyProvider);
    inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
  }
}
