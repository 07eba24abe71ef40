package com.selvolio.pulsealerts;

import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.ui.GalleryActivity;
import com.seldezo.ui.GalleryActivity_MembersInjector;
import com.seldezo.ui.ImportUsersActivity;
import com.seldezo.ui.LocationActivity;
import com.seldezo.ui.LocationActivity_MembersInjector;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the app-wide providers and the nested activity component that fills activity fields from
 * them.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component. It reaches app-wide bindings through singletonCImpl and keeps its
   * own providers, such as accountRemoverProvider, for bindings that belong to this level.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;
    /**
     * Must be assigned before any inject method runs. DoubleCheck.lazy rejects a null provider, so
     * injection would throw on the updateAccount field.
     */
    private Provider<AccountRemover> accountRemoverProvider;
    /**
     * Fills a GalleryActivity in three layers: SeldezoActivityBase fields, then SeldezoActivity
     * fields, then GalleryActivity's own. The first two layers match the other inject methods
     * here, so a field added to a base class has to be added to every method.
     */
    private GalleryActivity injectGalleryActivity2(GalleryActivity instance) {
      // A plain get() resolves the dependency now, so building it, or failing to, happens inside
      // this call rather than on first use.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider is passed itself, without get(), so the activity decides when and how often
      // to resolve it.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This is a direct factory call rather than a stored provider, so every injected activity
      // makes its own call.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy returns a Lazy that calls get() on first use only and then returns the
      // cached result to this activity, even across threads.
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
      // This is built by a method of this component, so each injected activity triggers a fresh
      // call.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // This comes from the activity component's own provider, not from singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Each inject method calls createChatScreen() again. No result is shared between fields
      // through this code.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Here contact manager is wrapped lazily, while the base-class field above already received
      // an instance from get(). The lazy handle calls get() on that provider again on first use.
      GalleryActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      GalleryActivity_MembersInjector.inject_recentsProvider(instance, DoubleCheck.lazy(singletonCImpl.recentsProvider));
      GalleryActivity_MembersInjector.inject_historyProvider(instance, singletonCImpl.provideHistoryListProvider);
      GalleryActivity_MembersInjector.inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      // This is a second createChatScreen() call, separate from the one used for the SeldezoActivity
      // field of the same name. Both fields receive whatever each call returns.
      GalleryActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      GalleryActivity_MembersInjector.inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider));
      GalleryActivity_MembersInjector.inject_analyticsProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
      GalleryActivity_MembersInjector.inject_permissionsProvider(instance, DoubleCheck.lazy(singletonCImpl.permissionsProvider));
      return instance;
    }

    /**
     * ImportUsersActivity gets only the SeldezoActivityBase and SeldezoActivity layers. No injector of
     * its own is called, so any field it declares stays unset by this method.
     */
    private ImportUsersActivity injectImportUsersActivity2(ImportUsersActivity instance) {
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
     * Fills a LocationActivity with the same two base layers as the other activities, plus its own
     * fields.
     */
    private LocationActivity injectLocationActivity2(LocationActivity instance) {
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
      LocationActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      // The raw cast hands the dagger.internal.Provider to an injector that takes
      // javax.inject.Provider. Being unchecked, it does not verify the provided type at compile
      // time.
      LocationActivity_MembersInjector.inject_profileImageHelperFactory(instance, (javax.inject.Provider) singletonCImpl.profileImageHelperFactoryProvider);
      LocationActivity_MembersInjector.inject_recentsProvider(instance, DoubleCheck.lazy(singletonCImpl.recentsProvider));
      LocationActivity_MembersInjector.inject_historyProvider(instance, singletonCImpl.provideHistoryListProvider);
      // Diagnostics is resolved eagerly here, although the base-class field got a lazy handle from
      // the same provider. Building it therefore happens during injection for this activity.
      LocationActivity_MembersInjector.inject_diagnostics(instance, singletonCImpl.diagnosticsProvider.get());
      // This provider was already resolved for the base-class locale field in this call. The value
      // here comes from a second get().
      LocationActivity_MembersInjector.inject_languageManager(instance, singletonCImpl.languageManagerProvider.get());
      LocationActivity_MembersInjector.inject_customMarkerFactoryProvider(instance, DoubleCheck.lazy(singletonCImpl.customMarkerFactoryProvider));
      LocationActivity_MembersInjector.inject_onlineStatusProvider(instance, DoubleCheck.lazy(singletonCImpl.onlineStatusProvider));
      return instance;
    }

  }
}
