package com.selvolio.pulsealerts;
import android.app.Service;

import androidx.fragment.app.Fragment;
import com.beltator.client.ui.Svc;
import com.beltator.client.ui.Svc_MembersInjector;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.ui.FirebaseCloudMessagingService;
import com.seldezo.ui.FirebaseCloudMessagingService_MembersInjector;
import com.seldezo.ui.SignupFragment;
import com.seldezo.ui.SignupFragment_MembersInjector;
import com.seldezo.ui.iap.view.IapManageCancelFragment;
import com.seldezo.ui.iap.view.IapManageCancelFragment_MembersInjector;
import com.seldezo.ui.iap.view.IapManageChangeFragment;
import com.seldezo.ui.iap.view.IapManageChangeFragment_MembersInjector;
import com.seldezo.ui.introflow.PermissionsPrimingFragment;
import com.seldezo.ui.introflow.PermissionsPrimingFragment_MembersInjector;
import com.seldezo.ui.introflow.UserCategorizationFragment;
import com.seldezo.ui.introflow.UserCategorizationFragment_MembersInjector;
import com.seldezo.ui.overlay.OverlayService;
import com.seldezo.ui.overlay.OverlayService_MembersInjector;
import com.seldezo.ui.signin.view.SignInFragmentBase_MembersInjector;
import com.seldezo.ui.signin.view.SignInFragmentSso;
import com.seldezo.ui.signin.view.SignInFragmentSso_MembersInjector;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds the component implementations for the singleton, fragment and service scopes. Each child
 * keeps references to its parents and reads shared bindings from them instead of owning copies.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * Application-wide component. The fragment and service components read its provider fields
   * directly.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /**
     * One provider class serves many bindings, chosen by id, so each binding does not need a class
     * of its own.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Set once at construction; it decides which binding every get() call yields.
       */
      private final int id;

      @Override
      public T get() {
        // Providers are split into batches of 100 ids each
        int group = id / 100;
        // Ids 0 to 99 go to get0 and 100 to 199 go to get1, so id 137 gives group 1. Java division
        // truncates toward zero, so -1 to -99 also give group 0. Ids of 200 and up, or -100 and
        // below, throw an AssertionError carrying the id.
        if (group != 0) {
          if (group != 1) {
            throw new AssertionError(id);
          }
          return get1();
        }
        return get0();
      }
    }
  }

  /**
   * Per-fragment component. It holds the singleton, activity-retained and activity components so
   * injected members can come from any of those scopes.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * This self reference is handed to child builders so view components can reach this fragment
     * scope.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Each public inject method forwards to a private helper, which fills the members and returns
     * the same instance.
     */
    @Override
    public void injectSignupFragment(SignupFragment signupFragment) {
      injectSignupFragment2(signupFragment);
    }

    @Override
    public void injectIapManageCancelFragment(IapManageCancelFragment iapManageCancelFragment) {
      injectIapManageCancelFragment2(iapManageCancelFragment);
    }

    @Override
    public void injectIapManageChangeFragment(IapManageChangeFragment iapManageChangeFragment) {
      injectIapManageChangeFragment2(iapManageChangeFragment);
    }

    @Override
    public void injectPermissionsPrimingFragment(
        PermissionsPrimingFragment permissionsPrimingFragment) {
      injectPermissionsPrimingFragment2(permissionsPrimingFragment);
    }

    @Override
    public void injectUserCategorizationFragment(
        UserCategorizationFragment userCategorizationFragment) {
      injectUserCategorizationFragment2(userCategorizationFragment);
    }

    @Override
    public void injectSignInFragmentSso(SignInFragmentSso signInFragmentSso) {
      injectSignInFragmentSso2(signInFragmentSso);
    }

    @Override
    public void injectSignupSurveyFragment(SignupSurveyFragment signupSurveyFragment) {
      injectSignupSurveyFragment2(signupSurveyFragment);
    }

    @Override
    public void injectWorkDomainEmailFragment(WorkDomainEmailFragment workDomainEmailFragment) {
      injectWorkDomainEmailFragment2(workDomainEmailFragment);
    }

    @Override
    public void injectWorkDomainSignupCompanyFragment(
        WorkDomainSignupCompanyFragment workDomainSignupCompanyFragment) {
      injectWorkDomainSignupCompanyFragment2(workDomainSignupCompanyFragment);
    }

    @Override
    public void injectWorkDomainSignupNetworkFragment(
        WorkDomainSignupNetworkFragment workDomainSignupNetworkFragment) {
      injectWorkDomainSignupNetworkFragment2(workDomainSignupNetworkFragment);
    }

    @Override
    public void injectWorkDomainUpsellFragment(WorkDomainUpsellFragment workDomainUpsellFragment) {
      injectWorkDomainUpsellFragment2(workDomainUpsellFragment);
    }

    /**
     * Fragments reuse the activity's view-model factory instead of building one per fragment.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call creates a new builder. It carries all four enclosing components so the view
      // scope can resolve from any of them.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Members taken with get() are resolved now, while the fragment is injected. The login server
     * connector is wrapped lazily, so it is first obtained when the fragment calls get on it, and
     * that same value is returned afterwards.
     */
    private SignupFragment injectSignupFragment2(SignupFragment instance) {
      SignupFragment_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      SignupFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SignupFragment_MembersInjector.injectCustomizations(instance, singletonCImpl.customizationsProvider.get());
      SignupFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      SignupFragment_MembersInjector.injectCrypto(instance, singletonCImpl.cryptoProvider.get());
      SignupFragment_MembersInjector.injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider));
      // This comes from a method call on the activity component at each injection, not from a
      // provider field.
      SignupFragment_MembersInjector.injectWorkDomainAnalyticsHelper(instance, activityCImpl.workDomainAnalyticsHelper());
      SignupFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      SignupFragment_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      SignupFragment_MembersInjector.injectPttBus(instance, singletonCImpl.pttBusProvider.get());
      SignupFragment_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      SignupFragment_MembersInjector.injectUiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      return instance;
    }

    private IapManageCancelFragment injectIapManageCancelFragment2(IapManageCancelFragment instance) {
      IapManageCancelFragment_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      return instance;
    }

    private IapManageChangeFragment injectIapManageChangeFragment2(IapManageChangeFragment instance) {
      IapManageChangeFragment_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      IapManageChangeFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    private PermissionsPrimingFragment injectPermissionsPrimingFragment2(PermissionsPrimingFragment instance) {
      PermissionsPrimingFragment_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // This is a static factory call, so each injection gets whatever that call returns at that
      // moment; nothing here caches it.
      PermissionsPrimingFragment_MembersInjector.injectPrimingScreenConfig(instance, SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig());
      return instance;
    }

    private UserCategorizationFragment injectUserCategorizationFragment2(
        UserCategorizationFragment instance) {
      UserCategorizationFragment_MembersInjector.injectLocale(instance, singletonCImpl.languageManagerProvider.get());
      UserCategorizationFragment_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      UserCategorizationFragment_MembersInjector.injectUserCategorizationManager(instance, singletonCImpl.userCategorizationManagerProvider.get());
      return instance;
    }

    private SignInFragmentSso injectSignInFragmentSso2(SignInFragmentSso instance) {
      // The navigator comes from the activity-retained scope, which in Hilt outlives activity
      // recreation on configuration changes, unlike the activity component.
      SignInFragmentBase_MembersInjector.injectNavigator(instance, activityRetainedCImpl.signInNavigatorProvider.get());
      SignInFragmentSso_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    private SignupSurveyFragment injectSignupSurveyFragment2(SignupSurveyFragment instance) {
      // The tracker is made by a call at each injection, not fetched from a provider field.
      SignupSurveyFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      SignupSurveyFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    private WorkDomainEmailFragment injectWorkDomainEmailFragment2(WorkDomainEmailFragment instance) {
      WorkDomainEmailFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      WorkDomainEmailFragment_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      WorkDomainEmailFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      WorkDomainEmailFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    private WorkDomainSignupCompanyFragment injectWorkDomainSignupCompanyFragment2(
        WorkDomainSignupCompanyFragment instance) {
      WorkDomainSignupCompanyFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      WorkDomainSignupCompanyFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    private WorkDomainSignupNetworkFragment injectWorkDomainSignupNetworkFragment2(
        WorkDomainSignupNetworkFragment instance) {
      WorkDomainSignupNetworkFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      WorkDomainSignupNetworkFragment_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.createDynamicLinksHandler());
      WorkDomainSignupNetworkFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      WorkDomainSignupNetworkFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }
  }

  /**
   * Collects the Service before building. build() refuses to run until service() has been called.
   */
  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Throws NullPointerException on null, so a null service fails here and not later inside
      // build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Per-service component. Every binding is read from the singleton component.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * These are two overloads for two different classes named Svc, and the parameter type selects
     * which helper runs. The other one is written fully qualified because the import binds the
     * simple name Svc to this one.
     */
    @Override
    public void injectSvc(Svc svc) {
      injectSvc2(svc);
    }

    @Override
    public void injectSvc(com.seldezo.ui.Svc svc) {
      injectSvc3(svc);
    }

    @Override
    public void injectFirebaseCloudMessagingService(
        FirebaseCloudMessagingService firebaseCloudMessagingService) {
      injectFirebaseCloudMessagingService2(firebaseCloudMessagingService);
    }

    @Override
    public void injectOverlayService(OverlayService overlayService) {
      injectOverlayService2(overlayService);
    }

    private Svc injectSvc2(Svc instance) {
      // Only the provider is passed, so no wrapper is built during injection. Each get() by the
      // service goes back to the singleton provider.
      Svc_MembersInjector.injectSvcWrapperProvider(instance, (javax.inject.Provider) singletonCImpl.svcWrapperImplProvider);
      return instance;
    }

    private com.seldezo.ui.Svc injectSvc3(com.seldezo.ui.Svc instance) {
      // Three ways of passing dependencies appear below, and switching one to another changes when
      // objects are created. get() resolves during injection. A bare provider resolves on each
      // get() by the service. DoubleCheck.lazy resolves on first use and then returns that same
      // value.
      com.seldezo.ui.Svc_MembersInjector.inject_appInit(instance, singletonCImpl.starterProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_logger(instance, singletonCImpl.loggerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_languageManager(instance, singletonCImpl.languageManagerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_config(instance, singletonCImpl.provideConfigProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_diagnostics(instance, singletonCImpl.diagnosticsProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_widgetsManager(instance, singletonCImpl.widgetsManagerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_sdkHelperProvider(instance, singletonCImpl.provideSdkHelperProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_pttKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_getActiveAccount(instance, (javax.inject.Provider) singletonCImpl.activeAccountProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_pttButtonsProvider(instance, singletonCImpl.pttButtonsProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_signInManagerProvider(instance, singletonCImpl.signInManagerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_blueParrottSdkConnectionProvider(instance, singletonCImpl.blueParrottSdkConnectionProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_messageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_analytics(instance, singletonCImpl.provideAnalyticsProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_pluginRegistryProvider(instance, DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_foregroundActivityTrackerProvider(instance, singletonCImpl.foregroundActivityTrackerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_locationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.locationManagerProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_notificationStatusEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.notificationStatusEnvironmentProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_contactInvitationNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactInvitationNotificationManagerProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_buttonCallbackProvider(instance, DoubleCheck.lazy(singletonCImpl.buttonCallbackProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_voiceCommands(instance, DoubleCheck.lazy(singletonCImpl.voiceCommandsProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      // Built by a call during injection instead of taken from a provider.
      com.seldezo.ui.Svc_MembersInjector.inject_voiceCommandsEnabledUseCase(instance, singletonCImpl.createSpeechController());
      com.seldezo.ui.Svc_MembersInjector.inject_persistingStorage(instance, singletonCImpl.persistingStorageProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_shifts(instance, singletonCImpl.shiftsProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_userCategorizationManager(instance, singletonCImpl.userCategorizationManagerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_pttButtonAutoAddRemoveProvider(instance, DoubleCheck.lazy(singletonCImpl.pttAutoAddRemoveProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      return instance;
    }

    /**
     * Apart from the logger, every member is wrapped lazily, so creating this service resolves
     * only the logger. The rest are obtained the first time the service uses them.
     */
    private FirebaseCloudMessagingService injectFirebaseCloudMessagingService2(
        FirebaseCloudMessagingService instance) {
      FirebaseCloudMessagingService_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      FirebaseCloudMessagingService_MembersInjector.injectPushNotificationProcessorProvider(instance, DoubleCheck.lazy(singletonCImpl.pushNotificationProcessorProvider));
      FirebaseCloudMessagingService_MembersInjector.injectUiManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
      FirebaseCloudMessagingService_MembersInjector.injectPttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      FirebaseCloudMessagingService_MembersInjector.injectPushNotifications(instance, DoubleCheck.lazy(singletonCImpl.providePushNotificationsProvider));
      return instance;
    }

    /**
     * Every member here except the lazily wrapped and provider-passed ones is resolved while the
     * service is injected.
     */
    private OverlayService injectOverlayService2(OverlayService instance) {
      OverlayService_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      OverlayService_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      OverlayService_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      OverlayService_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      OverlayService_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      OverlayService_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider);
      OverlayService_MembersInjector.injectOverlayManager(instance, singletonCImpl.overlaysProvider.get());
      OverlayService_MembersInjector.injectPttBus(instance, singletonCImpl.pttBusProvider.get());
      OverlayService_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      OverlayService_MembersInjector.injectDisplayNames(instance, singletonCImpl.displayNamesProvider.get());
      OverlayService_MembersInjector.injectMessageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      OverlayService_MembersInjector.injectKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      OverlayService_MembersInjector.injectVibratorProvider(instance, DoubleCheck.lazy(singletonCImpl.vibratorProvider));
      OverlayService_MembersInjector.injectRecentContactProvider(instance, (javax.inject.Provider) singletonCImpl.recentContactProvider);
      OverlayService_MembersInjector.injectSignInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      OverlayService_MembersInjector.injectDiagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      // The main coroutine dispatcher comes from a static factory call made at each injection.
      OverlayService_MembersInjector.injectMainDispatcher(instance, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
      return instance;
    }
  }
}
