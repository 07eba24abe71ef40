package com.selvolio.pulsealerts;

import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory;
import com.seldezo.ui.ActivityNavigator;
import com.seldezo.ui.PerformMeshSigninActivity_MembersInjector;
import com.seldezo.ui.SignupActivity;
import com.seldezo.ui.SignupActivity_MembersInjector;
import com.seldezo.ui.UserBlockedUsersActivity;
import com.seldezo.ui.WelcomeActivity;
import com.seldezo.ui.WelcomeActivity_MembersInjector;
import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the activity-level injection steps; each activity type gets one method that fills its
 * fields from the shared component and returns the same instance.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component. Providers it owns, such as accountRemoverProvider and
   * activityNavigatorProvider, are reached directly; everything else goes through singletonCImpl.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    /**
     * Every activity this component injects reads from this one component, so all of them see the
     * same provider objects.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Must be assigned before any inject method runs. The lazy wrappers below only call get()
     * later, so a null here would fail at first use instead of at injection.
     */
    private Provider<AccountRemover> accountRemoverProvider;

    /**
     * Dereferenced with get() during SignupActivity injection, so it must be non-null by then or a
     * NullPointerException is thrown.
     */
    private Provider<ActivityNavigator> activityNavigatorProvider;

    /**
     * The steps follow the class chain: SeldezoActivityBase members first, then SeldezoActivity, then
     * PerformMeshSigninActivity, then SignupActivity's own members. Passing the instance to each
     * injector requires SignupActivity to be assignable to each of those types.
     */
    private SignupActivity injectSignupActivity2(SignupActivity instance) {
      // A plain get() resolves the dependency now, while injection runs, so any construction cost
      // or failure happens here.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The Provider itself is passed instead of its value, so the activity decides when, and how
      // often, to call get().
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Comes from a static factory call, not a cached provider, so the call runs again on every
      // injection.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy wraps the provider in a new Lazy on each call. The first get() resolves
      // and caches the value for this activity only, so the lookup is delayed until needed.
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
      // The argument is built by calling createButtonsController() on this component once per
      // injection. It does not come from a field of singletonCImpl.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, createButtonsController());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // Uses this component's own accountRemoverProvider, not one from singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Built by a factory method on singletonCImpl, called once per injection like the other
      // create* calls.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, createDispatchRouter());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Calling get() here dereferences an activity-level provider, so that provider must already
      // be set up when this method is called.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, activityNavigatorProvider.get());
      // Resolved eagerly here, so the Lazy passed in the base-class step does not delay creating
      // the sign-in manager for this activity type.
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      // Same value as the Lazy accounts handle above, but taken at once; the same applies to
      // uiManager and customizations below.
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // uiManager is injected a second time into a SignupActivity-level field, with a fresh get()
      // call.
      SignupActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      SignupActivity_MembersInjector.injectCustomizations(instance, singletonCImpl.customizationsProvider.get());
      SignupActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      SignupActivity_MembersInjector.injectCrypto(instance, singletonCImpl.cryptoProvider.get());
      SignupActivity_MembersInjector.injectPowerManager(instance, singletonCImpl.powerManagerProvider.get());
      SignupActivity_MembersInjector.injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider));
      // Comes from the component's createLinkInviteCoworkersUseCase() call; WelcomeActivity is
      // injected with the same call.
      SignupActivity_MembersInjector.injectWorkDomainAnalyticsHelper(instance, createLinkInviteCoworkersUseCase());
      SignupActivity_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      // Returns the argument so callers can inject and use the instance in one expression.
      return instance;
    }

    /**
     * Only the SeldezoActivityBase and SeldezoActivity members are set; this activity type adds no
     * injected fields of its own.
     */
    private UserBlockedUsersActivity injectUserBlockedUsersActivity2(UserBlockedUsersActivity instance) {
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
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, createButtonsController());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, createDispatchRouter());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      return instance;
    }

    /**
     * Same base and SeldezoActivity steps as the other activities, followed by WelcomeActivity's own
     * members.
     */
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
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
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, createButtonsController());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, createDispatchRouter());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Built per injection by singletonCImpl.createAnalyticsTracker(), not taken from a provider.
      WelcomeActivity_MembersInjector.injectOnboardingAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      // Static factory call, evaluated again on each injection.
      WelcomeActivity_MembersInjector.injectWorkDomainFlowConfig(instance, SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());
      WelcomeActivity_MembersInjector.injectWorkDomainAnalyticsHelper(instance, createLinkInviteCoworkersUseCase());
      WelcomeActivity_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      WelcomeActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      WelcomeActivity_MembersInjector.injectAnalyticsController(instance, singletonCImpl.provideAnalyticsProvider.get());
      // Taken eagerly here, even though the base step already passed a Lazy for the same accounts
      // provider.
      WelcomeActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      // Passed as a Provider, so the upsell manager is only resolved when the activity calls
      // get().
      WelcomeActivity_MembersInjector.injectUpsellManagerProvider(instance, singletonCImpl.provideConsumerUpsellManagerProvider);
      return instance;
    }

    /**
     * Covers activities that need only the SeldezoActivityBase members. Field order matches the
     * first block of each method above, so a new base member must be added in all four methods.
     */
    private SeldezoActivityBase injectSeldezoActivityBase2(SeldezoActivityBase instance) {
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
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, createButtonsController());
      return instance;
    }
  }
}
