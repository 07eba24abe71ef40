package com.selvolio.pulsealerts;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;
import com.seldezo.ui.settings.root.SettingsRootActivity;
import com.seldezo.ui.settings.root.SettingsRootActivity_MembersInjector;
import com.seldezo.ui.settings.support.AboutActivity;
import com.seldezo.ui.settings.support.AboutActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component. Bindings held per activity, such as accountRemoverProvider, live
   * here; everything else is read through singletonCImpl, so each activity shares those providers
   * with the whole application.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {

    /**
     * Every inject method reads its providers through this reference, so it must be set before any
     * of them runs.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Must be assigned before any inject method runs. DoubleCheck.lazy captures the provider
     * object passed at that moment, so reassigning this field later does not reach activities
     * already injected.
     */
    private Provider<AccountRemover> accountRemoverProvider;

    /**
     * Fills every injected member of a SettingsBehaviorActivity and returns the same instance.
     * Members declared on SeldezoActivityBase are set first, then those on SeldezoActivity, so a
     * supertype setter never sees subtype fields filled yet. The four inject methods repeat one
     * sequence; a member added to either base type must be added to all four in the same place.
     */
    private SettingsBehaviorActivity injectSettingsBehaviorActivity2(
        SettingsBehaviorActivity instance) {
      // A plain get() resolves the dependency now, during injection, so building it happens on
      // this call and any failure surfaces here rather than at first use.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The Provider itself is handed over, not a value. The activity may call get() as often as
      // it likes, and whether that yields one object or a new one each time is decided by the
      // provider's own scoping.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // The static factory is called afresh for every activity injected, instead of going through
      // a stored provider.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy defers the provider call until the activity first calls get(), then
      // returns that cached value on later calls, including from other threads. A new Lazy is
      // built per injection, so two activities each trigger their own first resolution.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // Built by a method of this component on each injection, not cached here, so each activity
      // receives its own result.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // SeldezoActivity members start here; they depend on the SeldezoActivityBase members above
      // having been set.
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // This is the only lazy member built from a provider held by this activity component rather
      // than by singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Each of these singletonCImpl methods runs once per injected activity. Its result is stored
      // on the activity as is, so any later change in the component does not reach an activity
      // already injected.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Returns the argument itself so callers can inject and use the instance in one expression.
      return instance;
    }

    /**
     * Same sequence as for SettingsBehaviorActivity: SeldezoActivityBase members, then SeldezoActivity
     * members. SettingsNotificationsActivity adds no members of its own here.
     */
    private SettingsNotificationsActivity injectSettingsNotificationsActivity2(
        SettingsNotificationsActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      return instance;
    }

    /**
     * Runs the shared SeldezoActivityBase and SeldezoActivity sequence, then the members declared on
     * SettingsRootActivity itself, which are set last.
     */
    private SettingsRootActivity injectSettingsRootActivity2(SettingsRootActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // A second get() on the same provider, this time for the field declared on
      // SettingsRootActivity. It matches the object injected into the base uiManager field only if
      // uiManagerProvider is scoped; otherwise the two fields can hold different instances.
      SettingsRootActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      return instance;
    }

    /**
     * Runs the shared sequence, then the two members declared on AboutActivity. Those are set
     * last, so they may rely on every inherited member already being present.
     */
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Like SettingsRootActivity, AboutActivity receives uiManager twice through separate get()
      // calls on the same provider. Whether both fields share one object follows the provider's
      // scoping.
      AboutActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Resolved now rather than lazily, so the analytics dependency is built, if it has not been
      // already, while the activity is being injected.
      AboutActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }
  }
}
