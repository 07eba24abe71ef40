package com.selvolio.pulsealerts;

import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.ui.ActivityNavigator;
import com.seldezo.ui.ProfileActivity;
import com.seldezo.ui.ProfileActivity_MembersInjector;
import com.seldezo.ui.ProxyActivity;
import com.seldezo.ui.ProxyActivity_MembersInjector;
import com.seldezo.ui.PttButtonConfigureActivity;
import com.seldezo.ui.PttButtonConfigureActivity_MembersInjector;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the component implementations for the application. Activity components reach shared
 * bindings through their singleton component rather than owning them.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component. Every member injector below is fed from here, so a binding changed
   * on the singleton side affects all three activity types at once.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    /**
     * Source of all app-wide providers used below. It must be set before any inject method runs,
     * or every lookup fails.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Kept at activity level instead of being taken from singletonCImpl. Both SeldezoActivity-based
     * activities below wrap this field, not a singleton provider.
     */
    private Provider<AccountRemover> accountRemoverProvider;

    /**
     * Passed to ProfileActivity as a provider rather than an instance, so the navigator is only
     * resolved when the activity asks for it.
     */
    private Provider<ActivityNavigator> activityNavigatorProvider;

    // Wires the base, Seldezo activity and profile-specific dependencies into a ProfileActivity.
    private ProfileActivity injectProfileActivity2(ProfileActivity instance) {
      // Base-activity members are injected first, then SeldezoActivity members, then ProfileActivity
      // members. Each .get() here resolves its binding during injection, in this order.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is handed over, not a resolved value. Resolution is deferred to each
      // get() the activity makes.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This calls the factory method directly on every injection instead of going through a held
      // provider.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy resolves on the first get() and caches the result. A new Lazy is made per
      // injection, so that cache belongs to this activity instance.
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
      // Uses this component's own accountRemoverProvider, not a singleton binding.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      // The same messageManagerProvider is also injected unwrapped into a ProfileActivity member
      // further down. One field sees a cached Lazy, the other a plain Provider.
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      ProfileActivity_MembersInjector.inject_networkEnvironment(instance, singletonCImpl.networkEnvironmentProvider.get());
      ProfileActivity_MembersInjector.inject_sessionEnvironmentProvider(instance, singletonCImpl.sessionEnvironmentProvider);
      ProfileActivity_MembersInjector.injectContactInvitationNotificationManager(instance, singletonCImpl.contactInvitationNotificationManagerProvider.get());
      ProfileActivity_MembersInjector.injectDeleteAccount(instance, DoubleCheck.lazy(singletonCImpl.deleteAccountProvider));
      ProfileActivity_MembersInjector.injectSendActiveAccountStatusUpdate(instance, DoubleCheck.lazy(singletonCImpl.sendActiveAccountStatusUpdateProvider));
      // Raw provider of the same binding that SeldezoActivity receives as a Lazy above. Each get()
      // here goes straight to the underlying provider.
      ProfileActivity_MembersInjector.injectMessageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      // Raw cast: the injector expects a provider of the navigator interface type.
      ProfileActivity_MembersInjector.injectNavigator(instance, (javax.inject.Provider) activityNavigatorProvider);
      ProfileActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      // Resolved eagerly here, while the SeldezoActivity member gets the same binding lazily.
      // Injecting a ProfileActivity therefore always constructs the contact selector.
      ProfileActivity_MembersInjector.injectContactSelector(instance, singletonCImpl.contactSelectorProvider.get());
      ProfileActivity_MembersInjector.injectAppIntentManagerProvider(instance, singletonCImpl.provideAppIntentManagerProvider);
      ProfileActivity_MembersInjector.injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      ProfileActivity_MembersInjector.injectNetworkProfileUpdater(instance, singletonCImpl.createProfileController());
      // Returns the same instance that was passed in, now with every member set.
      return instance;
    }

    // Wires the base activity and proxy-specific dependencies into a ProxyActivity.
    private ProxyActivity injectProxyActivity2(ProxyActivity instance) {
      // Only base-activity and ProxyActivity members are set. None of the SeldezoActivity injections
      // used by the other two methods appear here.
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
      // Obtained through a singletonCImpl create method rather than a held provider.
      ProxyActivity_MembersInjector.inject_dynamicLinkHandler(instance, singletonCImpl.createDynamicLinksHandler());
      ProxyActivity_MembersInjector.inject_customTabsSeldezoWorkController(instance, singletonCImpl.customTabsSeldezoWorkControllerProvider.get());
      ProxyActivity_MembersInjector.inject_ssoCustomTabsController(instance, singletonCImpl.ssoCustomTabsControllerProvider.get());
      ProxyActivity_MembersInjector.inject_crypto(instance, singletonCImpl.cryptoProvider.get());
      // Same keyProcessorProvider already passed to the base-activity member. Both fields share
      // one binding.
      ProxyActivity_MembersInjector.inject_pttKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      ProxyActivity_MembersInjector.injectMessageNotificationHelperProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationHelperProvider));
      ProxyActivity_MembersInjector.inject_notificationHelperProvider(instance, DoubleCheck.lazy(singletonCImpl.notificationHelperProvider));
      return instance;
    }

    // Wires the base, Seldezo activity and PTT button settings dependencies into a PttButtonConfigureActivity.
    private PttButtonConfigureActivity injectPttButtonConfigureActivity2(
        PttButtonConfigureActivity instance) {
      // Same base and SeldezoActivity sequence as ProfileActivity, followed by the PTT button
      // members. Keep the shared parts in step when a base-class member is added.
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
      // Here analytics is injected as a provider, while ProfileActivity receives a resolved
      // instance. The two injectors take different types for this member.
      PttButtonConfigureActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider);
      PttButtonConfigureActivity_MembersInjector.inject_recents(instance, singletonCImpl.recentsProvider.get());
      PttButtonConfigureActivity_MembersInjector.inject_pttButtonAddRemoveAnalytics(instance, singletonCImpl.pttAddRemoveAnalyticsProvider.get());
      PttButtonConfigureActivity_MembersInjector.inject_buttons(instance, singletonCImpl.pttButtonsProvider.get());
      // Resolved eagerly, although the base-activity member received the same emergencyProvider
      // lazily. Injection of this activity therefore constructs the emergency binding immediately.
      PttButtonConfigureActivity_MembersInjector.inject_emergency(instance, singletonCImpl.emergencyProvider.get());
      PttButtonConfigureActivity_MembersInjector.inject_permissions(instance, singletonCImpl.permissionsProvider.get());
      // Returns the injected instance unchanged so the caller can use it directly.
      return instance;
    }
  }
}
