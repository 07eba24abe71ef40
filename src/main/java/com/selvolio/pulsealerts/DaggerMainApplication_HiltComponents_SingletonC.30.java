package com.selvolio.pulsealerts;

import android.app.Activity;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.core.ViewLocalizer;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.dispatch.ui.DispatchActiveCallViewModel;
import com.seldezo.dispatch.ui.DispatchBannerViewModel;
import com.seldezo.dispatch.ui.DispatchCallQueueViewModel;
import com.seldezo.dispatch.ui.DispatchCallViewModel;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.ui.ActivityNavigator;
import com.seldezo.ui.PerformMeshSigninActivity_MembersInjector;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity;
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Per-activity component. It resolves activity-level bindings and delegates everything else to
   * the shared singleton component it was built with.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The provider instances created below are handed this reference, so they read this
     * component's fields (the activity, the dispatch call factory) lazily, at get() time rather
     * than at construction.
     */
    private final ActivityCImpl activityCImpl = this;

    private final Activity activity;

    private Provider<AccountRemover> accountRemoverProvider;

    private Provider<ActivityNavigator> activityNavigatorProvider;

    private Provider<DispatchCallViewModel.DispatchCallViewModelFactory> dispatchCallViewModelFactoryProvider;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
      // The providers have to be assigned here before any injection runs; both inject methods and
      // the SwitchingProvider cases read these fields.
      initialize(activityParam);
    }

    private void initialize(final Activity activityParam) {
      // DoubleCheck memoizes, so each activity component gets exactly one AccountRemover and one
      // ActivityNavigator, created on first use.
      this.accountRemoverProvider = DoubleCheck.provider(new SwitchingProvider<AccountRemover>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      this.activityNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<ActivityNavigator>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      // Not memoized: every get() returns a new factory object. Case 2 reads this field, so it
      // must be set before any id-2 provider is asked for a value.
      this.dispatchCallViewModelFactoryProvider = new SwitchingProvider<DispatchCallViewModel.DispatchCallViewModelFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3);
    }

    @Override
    public void injectShiftCountdownActivity(ShiftCountdownActivity shiftCountdownActivity) {
      // The returned instance is ignored; injection mutates the activity in place.
      injectShiftCountdownActivity2(shiftCountdownActivity);
    }

    @Override
    public void injectWorkDomainFlowActivity(WorkDomainFlowActivity workDomainFlowActivity) {
      injectWorkDomainFlowActivity2(workDomainFlowActivity);
    }

    /**
     * Fields are set base class first (SeldezoActivityBase), then the subclass's own. Values taken
     * with get() are resolved now. Those passed as a Provider are resolved by the activity on
     * demand. DoubleCheck.lazy resolves once on first use and then caches for that activity.
     */
    private ShiftCountdownActivity injectShiftCountdownActivity2(ShiftCountdownActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This static factory is called on every injection, so each activity receives whatever it
      // returns, with no caching here.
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
      // A fresh use case is built per injection rather than shared.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, createRequestInviteLinkUseCase());
      // A new ViewLocalizer per activity instance.
      ShiftCountdownActivity_MembersInjector.injectLocalizer(instance, new ViewLocalizer());
      return instance;
    }

    /**
     * Same base-class sequence as above, followed by the SeldezoActivity, PerformMeshSigninActivity
     * and WorkDomainFlowActivity fields in that order.
     */
    private WorkDomainFlowActivity injectWorkDomainFlowActivity2(WorkDomainFlowActivity instance) {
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
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, createRequestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // Lazy over the activity-scoped remover, so the remover is built only if the activity
      // actually touches it. Once built, it is shared with anything else in this component.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.createChatScreen());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.createOnboardingController());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, createMainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The navigator wraps the activity given to the builder, not necessarily the instance being
      // injected.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, activityNavigatorProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      WorkDomainFlowActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      return instance;
    }

    /**
     * One class serves several bindings. The id picks which object get() builds, which keeps the
     * number of provider classes down.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.seldezo.client.accounts.AccountRemover
          return (T) new AccountRemover(singletonCImpl.accountsProvider.get());

          case 1: // com.seldezo.ui.ActivityNavigator
          return (T) new ActivityNavigator(activityCImpl.activity);

          case 2: // com.seldezo.dispatch.ui.DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory
          // The factory captures the components, not resolved values. Each create() pulls fresh
          // dependencies and builds a new view model.
          return (T) new DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory() {
            @Override
            public DispatchCallQueueViewModel create() {
              // Calls get() on the unmemoized call-factory provider, so each queue view model
              // receives its own DispatchCallViewModelFactory.
              return new DispatchCallQueueViewModel(singletonCImpl.activeAccountProvider.get(), activityCImpl.dispatchCallViewModelFactoryProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.contactSelectorProvider.get(), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.loggerProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.dispatchCallQueueHelperProvider.get(), singletonCImpl.uiManagerProvider.get());
            }
          };

          case 3: // com.seldezo.dispatch.ui.DispatchCallViewModel.DispatchCallViewModelFactory
          // Channel and call arrive per create() call and are passed through as the last two
          // constructor arguments. All other arguments come from the singleton component.
          return (T) new DispatchCallViewModel.DispatchCallViewModelFactory() {
            @Override
            public DispatchCallViewModel create(DispatchChannel channel, DispatchCall call) {
              // The message manager is passed as a provider rather than a resolved value, so the
              // view model decides when to obtain it.
              return new DispatchCallViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.messageManagerProvider, singletonCImpl.powerManagerProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.dispatchUiHelperProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.createContactFilter(), channel, call);
            }
          };

          case 4: // com.seldezo.dispatch.ui.DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory
          return (T) new DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory() {
            @Override
            public DispatchActiveCallViewModel create() {
              return new DispatchActiveCallViewModel(singletonCImpl.contactSelectorProvider.get(), singletonCImpl.createContactFilter(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.dispatchUiHelperProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get());
            }
          };

          case 5: // com.seldezo.dispatch.ui.DispatchBannerViewModel.DispatchBannerViewModelFactory
          return (T) new DispatchBannerViewModel.DispatchBannerViewModelFactory() {
            @Override
            public DispatchBannerViewModel create() {
              return new DispatchBannerViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.dispatchUiHelperProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.createContactFilter(), singletonCImpl.dispatchApiConnectionProvider.get());
            }
          };

          // Any id without a case is a wiring error and fails loudly instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the one required input, the Activity, before an ActivityC can be created.
   */
  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null immediately with a NullPointerException, so a missing activity is caught at
      // the call site.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was never called. It is the only required
      // input.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
}
