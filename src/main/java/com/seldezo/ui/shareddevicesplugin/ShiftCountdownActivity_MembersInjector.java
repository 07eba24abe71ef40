/*
 * Holds 24 providers, given to create in a fixed order, and turns them into field values for one
 * activity on each injectMembers call. Each provider reaches the activity in one of three forms:
 * resolved at once with get, passed on as the provider itself, or wrapped by DoubleCheck.lazy.
 * That form decides when, and how often, a dependency is requested. One injector can fill any
 * number of activities, and it calls get on the eagerly resolved providers again for each one.
 */
package com.seldezo.ui.shareddevicesplugin;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Localizer;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapper;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.util.Runner;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills ShiftCountdownActivity's fields. Most belong to SeldezoActivityBase and go through its
 * injector; only localizer is set by this class.
 */
public final class ShiftCountdownActivity_MembersInjector implements MembersInjector<ShiftCountdownActivity> {
    /**
     * One provider per value written in injectMembers, kept so that the same injector can serve
     * many activities.
     */
    private final Provider<Accounts> _accountsProvider;
    private final Provider<AccessibilityManager> _accessibilityManagerProvider;
    private final Provider<BackgroundHelper> _backgroundHelperProvider;
    private final Provider<BluetoothLeClientInterface> _bleClientProvider;
    private final Provider<ContactManager> _contactManagerProvider;
    private final Provider<Customizations> _customizationsProvider;
    private final Provider<GetActiveAccountUseCase> _activeAccountProvider;
    private final Provider<Diagnostics> _diagnosticsProvider;
    private final Provider<Emergency> _emergencyProvider;
    private final Provider<FirebaseConfig> _firebaseConfigProvider;
    private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;
    private final Provider<InactivityTimer> _inactivityTimerProvider;
    private final Provider<PttKeyProcessor> _keyProcessorProvider;
    private final Provider<LanguageManager> _localeProvider;
    private final Provider<PttBus> _pttBusProvider;
    private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;
    private final Provider<Runner> _uiRunnerProvider;
    private final Provider<Localizer> localizerProvider;

    private final Provider<AudioManager> _audioManagerProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<Config> configProvider;
    private final Provider<SvcWrapper> _svcWrapperProvider;
    private final Provider<SignInManager> _signInManagerProvider;
    private final Provider<UiManager> _uiManagerProvider;

    /**
     * Parameters map to fields by position. For example, the seventh, provider6, becomes
     * _localeProvider and later the activity's locale. Every parameter type differs, so a call
     * with arguments in the wrong order fails to compile.
     */
    public ShiftCountdownActivity_MembersInjector(Provider<Logger> loggerProvider, Provider<Config> provider, Provider<Runner> provider2, Provider<InactivityTimer> provider3, Provider<BackgroundHelper> provider4, Provider<ForegroundActivityTracker> provider5, Provider<LanguageManager> provider6, Provider<AudioManager> provider7, Provider<PttKeyProcessor> provider8, Provider<GetActiveAccountUseCase> provider9, Provider<Accounts> provider10, Provider<Customizations> provider11, Provider<SvcWrapper> provider12, Provider<AccessibilityManager> provider13, Provider<UiManager> provider14, Provider<PttBus> provider15, Provider<ContactManager> provider16, Provider<FirebaseConfig> provider17, Provider<BluetoothLeClientInterface> provider18, Provider<SignInManager> provider19, Provider<Diagnostics> provider20, Provider<Emergency> provider21, Provider<RequestInviteLinkUseCase> provider22, Provider<Localizer> localizerProvider) {
        this.loggerProvider = loggerProvider;
        this.configProvider = provider;
        _uiRunnerProvider = provider2;
        _inactivityTimerProvider = provider3;
        _backgroundHelperProvider = provider4;
        _foregroundActivityTrackerProvider = provider5;
        _localeProvider = provider6;
        _audioManagerProvider = provider7;
        _keyProcessorProvider = provider8;
        _activeAccountProvider = provider9;
        _accountsProvider = provider10;
        _customizationsProvider = provider11;
        _svcWrapperProvider = provider12;
        _accessibilityManagerProvider = provider13;
        _uiManagerProvider = provider14;
        _pttBusProvider = provider15;
        _contactManagerProvider = provider16;
        _firebaseConfigProvider = provider17;
        _bleClientProvider = provider18;
        _signInManagerProvider = provider19;
        _diagnosticsProvider = provider20;
        _emergencyProvider = provider21;
        _requestInviteLinkUseCaseProvider = provider22;
        this.localizerProvider = localizerProvider;
    }

    /**
     * Static entry point that takes the same 24 parameters in the same order as the constructor
     * and returns the result as the MembersInjector interface.
     */
    public static MembersInjector<ShiftCountdownActivity> create(Provider<Logger> loggerProvider, Provider<Config> provider, Provider<Runner> provider2, Provider<InactivityTimer> provider3, Provider<BackgroundHelper> provider4, Provider<ForegroundActivityTracker> provider5, Provider<LanguageManager> provider6, Provider<AudioManager> provider7, Provider<PttKeyProcessor> provider8, Provider<GetActiveAccountUseCase> provider9, Provider<Accounts> provider10, Provider<Customizations> provider11, Provider<SvcWrapper> provider12, Provider<AccessibilityManager> provider13, Provider<UiManager> provider14, Provider<PttBus> provider15, Provider<ContactManager> provider16, Provider<FirebaseConfig> provider17, Provider<BluetoothLeClientInterface> provider18, Provider<SignInManager> provider19, Provider<Diagnostics> provider20, Provider<Emergency> provider21, Provider<RequestInviteLinkUseCase> provider22, Provider<Localizer> provider23) {
        return new ShiftCountdownActivity_MembersInjector(loggerProvider, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23);
    }

    /**
     * Assigns the field directly, so localizer must stay visible to this package. Because the
     * method is static, it can set any Localizer without an injector instance.
     */
    public static void injectLocalizer(ShiftCountdownActivity instance, Localizer localizer) {
        instance.localizer = localizer;
    }

    /**
     * Writes each field once per call. Calling it again on the same activity overwrites the fields
     * with newly requested values and new Lazy wrappers.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(ShiftCountdownActivity instance) {
        // Logger and config are resolved now with get, so the activity holds whatever the
        // providers return at injection time. All base class fields are written before localizer.
        SeldezoActivityBase_MembersInjector.injectLogger(instance, this.loggerProvider.get());
        SeldezoActivityBase_MembersInjector.injectConfig(instance, this.configProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, this._uiRunnerProvider.get());
        // Here the Provider itself is stored rather than a value, so the activity can call get
        // whenever it needs an InactivityTimer. The audio manager and key processor providers
        // below are handed over the same way.
        SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, this._inactivityTimerProvider);
        SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, this._backgroundHelperProvider.get());
        SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, this._foregroundActivityTrackerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_locale(instance, this._localeProvider.get());
        SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, this._audioManagerProvider);
        SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, this._keyProcessorProvider);
        // DoubleCheck.lazy wraps the provider in a Lazy that calls it at most once, on the first
        // get, and caches the result. If the activity never reads the active account, the use case
        // is never requested; if it reads it twice, the provider still runs only once.
        SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(this._activeAccountProvider));
        SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(this._accountsProvider));
        SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(this._customizationsProvider));
        SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, this._svcWrapperProvider.get());
        SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, this._accessibilityManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiManager(instance, this._uiManagerProvider.get());
        // Another Lazy wrapper. The Firebase config, BLE client, sign-in manager, diagnostics and
        // emergency entries below follow the same at-most-once rule.
        SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(this._pttBusProvider));
        SeldezoActivityBase_MembersInjector.inject_contactManager(instance, this._contactManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(this._firebaseConfigProvider));
        SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(this._bleClientProvider));
        SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(this._signInManagerProvider));
        SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(this._diagnosticsProvider));
        SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(this._emergencyProvider));
        // Resolved eagerly like logger and config, so a RequestInviteLinkUseCase is requested from
        // its provider for every injected activity, whether or not the activity uses it.
        SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, this._requestInviteLinkUseCaseProvider.get());
        // Set last, after every base class field, through this class's own setter.
        injectLocalizer(instance, this.localizerProvider.get());
    }
}
