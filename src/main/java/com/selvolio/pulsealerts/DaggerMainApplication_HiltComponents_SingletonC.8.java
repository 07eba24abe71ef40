package com.selvolio.pulsealerts;

import app.AppSupport;
import com.google.common.collect.ImmutableSet;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.ImportAccountsUseCase;
import com.seldezo.accounts.RemoveAllAccountsUseCase;
import com.seldezo.analytics.QuickJoinAnalytics;
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactProvider;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.PowerOffReceiver;
import com.seldezo.platform.PowerOffReceiver_MembersInjector;
import com.seldezo.platform.buttons.HeadsetButtonReceiver;
import com.seldezo.platform.buttons.HeadsetButtonReceiver_MembersInjector;
import com.seldezo.platform.buttons.IntentKeyButton;
import com.seldezo.platform.buttons.ZebraKeyIdentifier;
import com.seldezo.platform.buttons.SonimKeyHandler;
import com.seldezo.platform.buttons.SpectralinkButtonIdentifier;
import com.seldezo.platform.buttons.TeloButtons;
import com.seldezo.platform.input.ButtonEventHandler;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics;
import com.seldezo.sdk.Seldezo;
import com.seldezo.ui.AppConfigReceiver;
import com.seldezo.ui.AppConfigReceiver_MembersInjector;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.AppIntentManager;
import com.seldezo.ui.BootCompletedHelper;
import com.seldezo.ui.BootCompletedReceiver;
import com.seldezo.ui.BootCompletedReceiver_MembersInjector;
import com.seldezo.ui.PttButtonReceiver;
import com.seldezo.ui.PttButtonReceiver_MembersInjector;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.WidgetProvider;
import com.seldezo.ui.WidgetProvider_MembersInjector;
import com.seldezo.ui.SeldezoStarter;
import com.seldezo.ui.AppLifecycleManager;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.notifications.NotificationIconReceiver;
import com.seldezo.ui.notifications.NotificationIconReceiver_MembersInjector;
import com.seldezo.ui.UserVolumeFormatter;
import com.seldezo.ui.ContactMarkerRenderer;
import com.seldezo.ui.settings.notifications.NotificationSoundStoreImpl;
import com.seldezo.ui.WidgetManager;
import com.seldezo.usb.ReadUsbUseCase;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Set;

/**
 * Wires the application-wide dependency graph. Every binding held here lives as long as the
 * application and is shared by all child components built from it.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * Holds one provider field per binding. A field's type can be an interface while the provider
   * behind it builds the implementation.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private Provider<AppLifecycleManager> appLifecycleManagerProvider;

    private Provider<com.seldezo.core.usb.ReadUsbUseCaseImpl> readUsbUseCaseImplProvider;

    private Provider<com.seldezo.ui.iap.notificiation.TrialEngagementPushNotificationAnalyticsImpl> trialNotificationAnalyticsImplProvider;

    private Provider<com.seldezo.ui.accessibility.AccessibilityManagerImpl> accessibilityManagerImplProvider;

    private Provider<com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingManager> chatbotOnboardingManagerProvider;

    private Provider<AppSupport> appSupportProvider;

    private Provider<AccessibilityManager> accessibilityManagerProvider;

    private Provider<IntentKeyButton> intentKeyButtonProvider;

    private Provider<com.seldezo.notifications.NotificationStatusEnvironmentImpl> notificationStatusEnvironmentImplProvider;

    private Provider<com.seldezo.client.core.status.StatusManager> statusManagerProvider;

    private Provider<BootCompletedHelper> bootCompletedHelperProvider;

    private Provider<HardwareKeyIdentifier> catHardwareIdentifierProvider;

    private Provider<com.seldezo.platform.input.InputManager> inputManagerProvider;

    private Provider<com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepository> adminConsoleBannerRepositoryProvider;

    private Provider<com.seldezo.client.core.ClientController> clientControllerProvider;

    private Provider<ButtonEventHandler> duplicateBehaviourProvider;

    private Provider<com.seldezo.platform.buttons.IsafeKeyIdentifier> isafeKeyIdentifierProvider;

    private Provider<ZebraKeyIdentifier> zebraKeyIdentifierProvider;

    private Provider<com.seldezo.accounts.AccountStore> accountStoreProvider;

    private Provider<com.seldezo.ui.settings.SettingsRepository> settingsRepositoryProvider;

    private Provider<com.seldezo.ui.overlay.OverlaysImpl> overlaysImplProvider;

    private Provider<HardwareKeyIdentifier> gen2WaveHardwareIdentifierProvider;

    private Provider<com.seldezo.platform.buttons.InricoKeyIdentifier> inricoKeyIdentifierProvider;

    private Provider<com.seldezo.client.core.dispatch.DispatchManager> dispatchManagerProvider;

    private Provider<com.seldezo.platform.input.ButtonEventHandlerImpl> buttonEventHandlerImplProvider;

    private Provider<HardwareKeyIdentifier> iSafeHardwareIdentifierProvider;

    private Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider;

    private Provider<NotificationSoundStoreImpl> notificationSoundStoreImplProvider;

    private Provider<com.seldezo.accounts.AccountsRepository> accountsRepositoryProvider;

    private Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider;

    private Provider<UserVolumeFormatter> userVolumeFormatterProvider;

    private Provider<Overlays> overlaysProvider;

    private Provider<com.seldezo.platform.buttons.RuggearKeyIdentifier> ruggearKeyIdentifierProvider;

    private Provider<com.seldezo.client.history.HistoryManager> historyManagerProvider;

    private Provider<ContactMarkerRenderer> contactMarkerRendererProvider;

    private Provider<com.seldezo.ui.notifications.NotificationIconHelper> notificationIconHelperProvider;

    private Provider<AccountVerifier> provideAccountVerifierProvider;

    private Provider<AppIntentManager> provideAppIntentManagerProvider;

    private Provider<ConsumerUpsellManager> provideConsumerUpsellManagerProvider;

    private Provider<ContactProvider> provideFocusedContactProvider;

    private Provider<SeldezoForegroundService> provideForegroundServiceProvider;

    private Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider;

    private Provider<PushNotificationProcessor> pushNotificationProcessorProvider;

    private Provider<com.seldezo.ui.notifications.PushNotificationProcessorImpl> pushNotificationProcessorImplProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonAddRemoveAnalyticsImpl> pttButtonAddRemoveAnalyticsImplProvider;

    private Provider<QuickJoinAnalytics> quickJoinAnalyticsProvider;

    private Provider<ReadUsbUseCase> readUsbUseCaseProvider;

    private Provider<HardwareKeyIdentifier> ruggearHardwareIdentifierProvider;

    private Provider<com.seldezo.platform.buttons.SeuicKeyIdentifier> seuicKeyIdentifierProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothManager> bluetoothManagerProvider;

    private Provider<com.seldezo.platform.buttons.CatKeyIdentifier> catKeyIdentifierProvider;

    private Provider<com.seldezo.ui.settings.notifications.SettingsNotificationsFileLoader> settingsNotificationsFileLoaderProvider;

    private Provider<HardwareKeyIdentifier> seuicHardwareIdentifierProvider;

    private Provider<HardwareKeyIdentifier> siyataHardwareIdentifierProvider;

    private Provider<HardwareKeyIdentifier> sonimHardwareIdentifierProvider;

    private Provider<HardwareKeyIdentifier> spectralLinkHardwareIdentifierProvider;

    private Provider<SeldezoStarter> starterProvider;

    private Provider<SvcWrapperImpl> svcWrapperImplProvider;

    private Provider<HardwareKeyIdentifier> teloHardwareIdentifierProvider;

    private Provider<TrialEngagementPushNotificationAnalytics> trialNotificationAnalyticsProvider;

    private Provider<com.seldezo.platform.buttons.SiyataKeyIdentifier> siyataKeyIdentifierProvider;

    private Provider<HardwareKeyIdentifier> unidenHardwareIdentifierProvider;

    private Provider<UsbReceiver> usbReceiverProvider;

    private Provider<SonimKeyHandler> sonimKeyHandlerProvider;

    private Provider<SpectralinkButtonIdentifier> spectralinkButtonIdentifierProvider;

    private Provider<WidgetManager> widgetManagerProvider;

    private Provider<com.seldezo.platform.buttons.Gen2WaveKeyIdentifier> gen2WaveKeyIdentifierProvider;

    private Provider<TeloButtons> teloButtonsProvider;

    private Provider<HardwareKeyIdentifier> zebraHardwareIdentifierProvider;

    private Provider<Seldezo> seldezoProvider;

    /**
     * Passed to every provider and child builder so that each resolves its own dependencies back
     * through this same component.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Only assigns provider fields. Nothing is built here, because each provider constructs its
     * value on the first get(). So the order of statements matters only where a value is needed
     * during setup, like the delegate binding further down.
     */
    private void initialize10(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck caches the first value it gets, so every caller shares one WidgetManager.
      // Providers that are not wrapped make no such promise at this level.
      widgetManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 122));
      provideConsumerUpsellManagerProvider = new SwitchingProvider<>(singletonCImpl, 123);
      // The interface field and the implementation field share one underlying provider, but only
      // the interface field is wrapped. Code that needs the single shared instance must go through
      // readUsbUseCaseProvider, because the cache lives only in the wrapper.
      readUsbUseCaseProvider = DoubleCheck.provider(readUsbUseCaseImplProvider = new SwitchingProvider(singletonCImpl, 124));
      dispatchManagerProvider = new SwitchingProvider<>(singletonCImpl, 125);
      bluetoothManagerProvider = new SwitchingProvider<>(singletonCImpl, 126);
      usbReceiverProvider = new SwitchingProvider<>(singletonCImpl, 127);
      // Each vendor key identifier sits behind a cached HardwareKeyIdentifier field. For example,
      // id 128 serves both the iSafe identifier and its HardwareKeyIdentifier view, and only the
      // latter is cached.
      iSafeHardwareIdentifierProvider = DoubleCheck.provider(isafeKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          128));
      catHardwareIdentifierProvider = DoubleCheck.provider(catKeyIdentifierProvider = new SwitchingProvider(singletonCImpl, 129));
      inricoHardwareIdentifierProvider = DoubleCheck.provider(inricoKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          130));
      ruggearHardwareIdentifierProvider = DoubleCheck.provider(ruggearKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          131));
      siyataHardwareIdentifierProvider = DoubleCheck.provider(siyataKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          132));
      seuicHardwareIdentifierProvider = DoubleCheck.provider(seuicKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          133));
      sonimHardwareIdentifierProvider = DoubleCheck.provider(sonimKeyHandlerProvider = new SwitchingProvider(singletonCImpl,
          134));
      // The Uniden identifier is backed by the IntentKeyButton binding rather than a class of its
      // own.
      unidenHardwareIdentifierProvider = DoubleCheck.provider(intentKeyButtonProvider = new SwitchingProvider(singletonCImpl,
          135));
      spectralLinkHardwareIdentifierProvider = DoubleCheck.provider(spectralinkButtonIdentifierProvider = new SwitchingProvider(singletonCImpl,
          136));
    }

    private void initialize11(final ApplicationContextModule applicationContextModuleParam) {
      zebraHardwareIdentifierProvider = DoubleCheck.provider(zebraKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          137));
      teloHardwareIdentifierProvider = DoubleCheck.provider(teloButtonsProvider = new SwitchingProvider(singletonCImpl,
          138));
      gen2WaveHardwareIdentifierProvider = DoubleCheck.provider(gen2WaveKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          139));
      svcWrapperImplProvider = new SwitchingProvider<>(singletonCImpl, 140);
      clientControllerProvider = new SwitchingProvider<>(singletonCImpl, 141);
      // Ids are lookup keys, not an order of creation. Here 143 is assigned before 142, and two
      // fields share 143. An id must not be reused for a different binding, or both fields would
      // yield the same type.
      settingsNotificationsFileLoaderProvider = DoubleCheck.provider(notificationSoundStoreImplProvider = new SwitchingProvider(singletonCImpl,
          143));
      settingsRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 142);
      // The starter provider was created as a delegate earlier; it is bound to its implementation here.
      SwitchingProvider provider = (SwitchingProvider) (appLifecycleManagerProvider = new SwitchingProvider<>(singletonCImpl, 1));
      // DelegateFactory allows the delegate to be set only once; a second call throws
      // IllegalStateException. Until this line runs, get() on starterProvider also throws. So
      // setup must finish before anything resolves SeldezoStarter.
      DelegateFactory.setDelegate(starterProvider, DoubleCheck.provider(provider));
      historyManagerProvider = new SwitchingProvider<>(singletonCImpl, 144);
      provideForegroundServiceProvider = new SwitchingProvider<>(singletonCImpl, 145);
      trialNotificationAnalyticsProvider = DoubleCheck.provider(trialNotificationAnalyticsImplProvider = new SwitchingProvider(singletonCImpl,
          147));
      notificationIconHelperProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 148));
      pushNotificationProcessorProvider = DoubleCheck.provider(pushNotificationProcessorImplProvider = new SwitchingProvider(singletonCImpl,
          146));
      notificationStatusEnvironmentProvider = DoubleCheck.provider(notificationStatusEnvironmentImplProvider = new SwitchingProvider(singletonCImpl,
          149));
      appSupportProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 150));
      // Id 0 is the Seldezo binding that MainApplication receives. It is cached so the application
      // and any other caller share one instance.
      seldezoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 0));
      bootCompletedHelperProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 151));
    }

    /**
     * Continues the assignments. The ids here run 152 to 171 but are not in order, for example 158
     * before 157. Only the id-to-binding pairing matters.
     */
    private void initialize12(final ApplicationContextModule applicationContextModuleParam) {
      accessibilityManagerProvider = DoubleCheck.provider(accessibilityManagerImplProvider = new SwitchingProvider(singletonCImpl, 152));
      overlaysProvider = DoubleCheck.provider(overlaysImplProvider = new SwitchingProvider(singletonCImpl, 153));
      overlayManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 154));
      provideAccountVerifierProvider = new SwitchingProvider<>(singletonCImpl, 155);
      accountValidationProvider = new SwitchingProvider<>(singletonCImpl, 156);
      // The ButtonEventHandler interface is served by ButtonEventHandlerImpl through a cached
      // wrapper. As elsewhere, the implementation field itself is unwrapped.
      duplicateBehaviourProvider = DoubleCheck.provider(buttonEventHandlerImplProvider = new SwitchingProvider(singletonCImpl, 158));
      provideFocusedContactProvider = new SwitchingProvider<>(singletonCImpl, 159);
      pttAddRemoveAnalyticsProvider = DoubleCheck.provider(pttButtonAddRemoveAnalyticsImplProvider = new SwitchingProvider(singletonCImpl, 160));
      inputManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 157));
      contactMarkerRendererProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 161));
      contactListHelperProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 162));
      userVolumeFormatterProvider = new SwitchingProvider<>(singletonCImpl, 163);
      uiStateManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 164));
      statusManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 165));
      chatbotOnboardingManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 166));
      accountsRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 167);
      accountStoreProvider = new SwitchingProvider<>(singletonCImpl, 168);
      provideAppIntentManagerProvider = new SwitchingProvider<>(singletonCImpl, 169);
      adminConsoleBannerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 170));
      quickJoinAnalyticsProvider = DoubleCheck.provider(quickJoinAnalyticsImplProvider = new SwitchingProvider(singletonCImpl, 171));
    }

    /**
     * Last assignment batch, ids 172 to 179. quickJoinManagerProvider and pttButtonsConfigProvider
     * are unwrapped, so this component does not share their values between callers.
     */
    private void initialize13(final ApplicationContextModule applicationContextModuleParam) {
      quickJoinManagerProvider = new SwitchingProvider<>(singletonCImpl, 172);
      subscriptionManagementAnalyticsProvider = DoubleCheck.provider(subscriptionManagementAnalyticsImplProvider = new SwitchingProvider(singletonCImpl,
          173));
      contactPickerProvider = DoubleCheck.provider(contactPickerImplProvider = new SwitchingProvider(singletonCImpl, 174));
      pinnedMessagesAnalyticsProvider = DoubleCheck.provider(pinnedMessagesAnalyticsImplProvider = new SwitchingProvider(singletonCImpl,
          175));
      userCategorizationAnalyticsProvider = DoubleCheck.provider(userCategorizationAnalyticsImplProvider = new SwitchingProvider(singletonCImpl,
          176));
      workDomainFlowRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 177));
      pttAutoAddRemoveProvider = DoubleCheck.provider(pttAutoAddRemoveImplProvider = new SwitchingProvider(singletonCImpl, 178));
      pttButtonsConfigProvider = new SwitchingProvider<>(singletonCImpl, 179);
    }

    /**
     * The application object is created by the platform, not by this graph. Its fields are
     * therefore filled here after construction.
     */
    @Override
    public void injectMainApplication(MainApplication mainApplication) {
      injectMainApplication2(mainApplication);
    }

    @Override
    public void injectPowerOffReceiver(PowerOffReceiver powerOffReceiver) {
      injectPowerOffReceiver2(powerOffReceiver);
    }

    @Override
    public void injectHeadsetButtonReceiver(HeadsetButtonReceiver headsetButtonReceiver) {
      injectHeadsetButtonReceiver2(headsetButtonReceiver);
    }

    /**
     * Hands out the same AppInitDelayedAction that the config and PTT receivers get injected,
     * assuming appInitQueueProvider caches its value.
     */
    @Override
    public AppInitDelayedAction delayedAction() {
      return appInitQueueProvider.get();
    }

    @Override
    public GetActiveAccountUseCase getActiveAccount() {
      return getActiveAccountUseCaseImplProvider.get();
    }

    @Override
    public ImportAccountsUseCase importAccounts() {
      return importAccountsUseCase();
    }

    @Override
    public Logger logger() {
      return loggerProvider.get();
    }

    @Override
    public PluginRegistry pluginRegistry() {
      return PluginRegistryProvider.get();
    }

    @Override
    public RemoveAllAccountsUseCase removeAllAccounts() {
      return removeAllAccountsUseCase();
    }

    @Override
    public DisplayNames createDisplayNames() {
      return displayNamesProvider.get();
    }

    @Override
    public PttBus createPttBus() {
      return pttBusProvider.get();
    }

    @Override
    public void injectAppConfigReceiver(AppConfigReceiver appConfigReceiver) {
      injectAppConfigReceiver2(appConfigReceiver);
    }

    @Override
    public void injectBootCompletedReceiver(BootCompletedReceiver bootCompletedReceiver) {
      injectBootCompletedReceiver2(bootCompletedReceiver);
    }

    @Override
    public void injectPttButtonReceiver(PttButtonReceiver pttButtonReceiver) {
      injectPttButtonReceiver2(pttButtonReceiver);
    }

    @Override
    public void injectWidgetProvider(WidgetProvider widgetProvider) {
      injectWidgetProvider2(widgetProvider);
    }

    @Override
    public CanCurrentUserSpeakInChannelUseCase createUseCase() {
      return canCurrentUserSpeakInChannelUseCase();
    }

    @Override
    public void injectNotificationIconReceiver(NotificationIconReceiver notificationIconReceiver) {
      injectNotificationIconReceiver2(notificationIconReceiver);
    }

    /**
     * Returning an empty set means this graph contributes no value for that flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call returns a new builder. Every child component it builds shares this singleton
     * component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    private MainApplication injectMainApplication2(MainApplication instance) {
      MainApplication_MembersInjector.injectSeldezo(instance, seldezoProvider.get());
      return instance;
    }

    /**
     * Receivers are instantiated by the platform, so dependencies are pushed into their fields.
     * This must run before the receiver uses them.
     */
    private PowerOffReceiver injectPowerOffReceiver2(PowerOffReceiver instance) {
      PowerOffReceiver_MembersInjector.injectEmergency(instance, emergencyProvider.get());
      PowerOffReceiver_MembersInjector.injectBleClient(instance, bleClientProvider.get());
      PowerOffReceiver_MembersInjector.injectAccounts(instance, accountsProvider.get());
      return instance;
    }

    private HeadsetButtonReceiver injectHeadsetButtonReceiver2(HeadsetButtonReceiver instance) {
      HeadsetButtonReceiver_MembersInjector.injectLogger(instance, loggerProvider.get());
      HeadsetButtonReceiver_MembersInjector.injectCrypto(instance, cryptoProvider.get());
      HeadsetButtonReceiver_MembersInjector.injectPlantronicsIntentProcessorUseCase(instance, plantronicsIntentProcessorUseCase());
      HeadsetButtonReceiver_MembersInjector.injectCustomVendorSpecificIntentProcessorUseCase(instance, customVendorSpecificIntentProcessorUseCase());
      HeadsetButtonReceiver_MembersInjector.injectCodaWheelIntentProcessorUseCase(instance, codaWheelIntentProcessorUseCase());
      HeadsetButtonReceiver_MembersInjector.injectBlackListInricoB01UseCase(instance, blackListInricoB01UseCase());
      return instance;
    }

    private AppConfigReceiver injectAppConfigReceiver2(AppConfigReceiver instance) {
      AppConfigReceiver_MembersInjector.injectLogger(instance, loggerProvider.get());
      AppConfigReceiver_MembersInjector.injectMdmConfigManager(instance, mdmConfigManagerProvider.get());
      AppConfigReceiver_MembersInjector.injectAppInitDelayedAction(instance, appInitQueueProvider.get());
      return instance;
    }

    private BootCompletedReceiver injectBootCompletedReceiver2(BootCompletedReceiver instance) {
      BootCompletedReceiver_MembersInjector.injectHelper(instance, bootCompletedHelperProvider.get());
      return instance;
    }

    private PttButtonReceiver injectPttButtonReceiver2(PttButtonReceiver instance) {
      PttButtonReceiver_MembersInjector.inject_logger(instance, loggerProvider.get());
      // The provider itself is injected, not a value. The receiver can then obtain a key processor
      // on each use instead of holding one from injection time.
      PttButtonReceiver_MembersInjector.inject_pttKeyProcessorProvider(instance, keyProcessorProvider);
      // DoubleCheck.lazy defers building PluginRegistry until the receiver first calls get().
      // After that it returns the same value, so a receiver that never needs the registry never
      // triggers its construction.
      PttButtonReceiver_MembersInjector.inject_pluginRegistryProvider(instance,
          DoubleCheck.lazy(PluginRegistryProvider));
      // Diagnostics are deferred the same way, built only when first asked for and then kept.
      PttButtonReceiver_MembersInjector.inject_diagnosticsProvider(instance,
          DoubleCheck.lazy(diagnosticsProvider));
      PttButtonReceiver_MembersInjector.inject_appInitDelayedAction(instance, appInitQueueProvider.get());
      return instance;
    }

    private WidgetProvider injectWidgetProvider2(WidgetProvider instance) {
      WidgetProvider_MembersInjector.injectLogger(instance, loggerProvider.get());
      // Deferred access keeps WidgetManager from being built during injection. Because
      // widgetManagerProvider is cached, the Lazy yields the shared instance.
      WidgetProvider_MembersInjector.injectWidgetsManagerProvider(instance, DoubleCheck.lazy(widgetManagerProvider));
      return instance;
    }

    private NotificationIconReceiver injectNotificationIconReceiver2(NotificationIconReceiver instance) {
      // Both notification helpers are deferred. A receiver handling an unrelated action never
      // builds them.
      NotificationIconReceiver_MembersInjector.inject_messageNotificationHelperProvider(instance,
          DoubleCheck.lazy(messageNotificationHelperProvider));
      NotificationIconReceiver_MembersInjector.inject_helperProvider(instance, DoubleCheck.lazy(notificationIconHelperProvider));
      return instance;
    }

    /**
     * One provider class serves many bindings, and the integer id selects which binding an
     * instance produces. This replaces a separate provider class per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction. Two providers with the same id produce the same binding, but each
       * keeps no cache unless wrapped in DoubleCheck.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }
    }
  }
}
