package com.selvolio.pulsealerts;

import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.analytics.PttErrorTracker;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.WaveAlertPlayer;
import com.seldezo.client.core.AdhocManager;
import com.seldezo.client.core.ChannelAutoDisconnectManager;
import com.seldezo.client.core.CommandLoop;
import com.seldezo.client.core.ContactDisplayNames;
import com.seldezo.client.core.MessageManagerImpl;
import com.seldezo.client.core.SignInManagerImpl;
import com.seldezo.client.core.emergencies.EmergencyManager;
import com.seldezo.client.core.network.PrimaryNetworkCore;
import com.seldezo.client.core.network.SecondaryNetworkCore;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.client.core.session.SessionEnvironmentImpl;
import com.seldezo.client.core.session.SignInWorkflowFactoryImpl;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.SelectedContactNavigator;
import com.seldezo.core.Alerter;
import com.seldezo.core.AndroidPermissions;
import com.seldezo.core.BusyStatusUseCase;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.Permissions;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.dispatch.analytics.DispatchCallAnalytics;
import com.seldezo.dispatch.notifications.DispatchNotificationManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.ForegroundActivityTrackerImpl;
import com.seldezo.location.LocationManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpFileDownloader;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorImpl;
import com.seldezo.platform.BluetoothLeClient;
import com.seldezo.platform.EmergencyController;
import com.seldezo.platform.SendLocationController;
import com.seldezo.platform.audio.CodecFactoryImpl;
import com.seldezo.platform.audio.VoxController;
import com.seldezo.platform.audio.WaveFileImpl;
import com.seldezo.platform.location.LocationManagerImpl;
import com.seldezo.platform.plugins.PlugInEnvironmentImpl;
import com.seldezo.platform.plugins.PlugInRegistry;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PlugInNotificationManagerImpl;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.pttbuttons.PttButtonManager2;
import com.seldezo.pttbuttons.PttButtonManager3;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.speech.Transcriber;
import com.seldezo.speech.VoiceCommandHandler;
import com.seldezo.speech.VoiceCommands;
import com.seldezo.speech.WhisperTranscriber;
import com.seldezo.tts.AndroidTts;
import com.seldezo.ui.AlertController;
import com.seldezo.ui.SystemVibrator;
import com.seldezo.ui.blueparrott.BlueParrottSdkManager;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingInProgressUseCase;
import com.seldezo.ui.introflow.domain.IntroFlowUseCase;
import com.seldezo.ui.introflow.model.IntroFlowRepository;
import com.seldezo.ui.shareddevices.ShiftManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Holds the application-wide singleton component. All of its bindings are wired together in the
 * initialize methods below.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Every provider field here is assigned exactly once, inside the initialize methods. Those
   * methods must run in ascending order, because later ones call setDelegate on placeholders
   * created by earlier ones and read providers that earlier ones assigned.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    private Provider<LocationManagerImpl> locationManagerImplProvider;

    private Provider<CodecFactoryImpl> codecFactoryImplProvider;

    private Provider<ForegroundActivityTrackerImpl> foregroundActivityTrackerImplProvider;

    private Provider<ChannelAutoDisconnectManager> channelAutoDisconnectManagerProvider;

    private Provider<PhoneCallStateMonitorImpl> phoneCallStateMonitorImplProvider;

    private Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

    private Provider<AudioManager> provideAudioManagerProvider;

    private Provider<SystemVibrator> systemVibratorProvider;

    private Provider<MessageManagerImpl> messageManagerImplProvider;

    private Provider<MessageManager> messageManagerProvider;

    private Provider<AndroidTts> androidTtsProvider;

    private Provider<AlertController> alertControllerProvider;

    private Provider<Alerter> provideAlerterProvider;

    private Provider<CommandLoop> commandLoopProvider;

    private Provider<CommandRunner> commandRunnerProvider;

    private Provider<EmergencyManager> emergencyManagerProvider;

    private Provider<Emergency> emergencyProvider;

    private Provider<CodecFactory> codecFactoryProvider;

    private Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

    private Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

    private Provider<UiManager> uiManagerProvider;

    private Provider<OnlineStatusController> onlineStatusControllerProvider;

    private Provider<SelectedContactNavigator> selectedContactNavigatorProvider;

    private Provider<BusyStatusUseCase> busyStatusUseCaseProvider;

    private Provider<PttErrorTracker> pttErrorTrackerProvider;

    private Provider<PttErrorAnalytics> pttAnalyticsProvider;

    private Provider<MessageEnvironment> messageEnvironmentProvider;

    private Provider<VoxController> voxControllerProvider;

    private Provider<WaveFileImpl> waveFileImplProvider;

    private Provider<WaveAlertPlayer> waveAlertPlayerProvider;

    private Provider<SendLocationController> sendLocationControllerProvider;

    private Provider<LocationManager> locationManagerProvider;

    private Provider<AndroidPermissions> androidPermissionsProvider;

    private Provider<Permissions> permissionsProvider;

    private Provider<EmergencyController> emergencyControllerProvider;

    private Provider<SignInWorkflowFactoryImpl> signInWorkflowFactoryImplProvider;

    private Provider<DispatchCallAnalytics.Factory2> dispatchCallAnalyticsFactoryProvider;

    private Provider<AdhocManager> adhocManagerProvider;

    private Provider<History> provideHistoryListProvider;

    private Provider<ContactListProvider> contactListProvider;

    private Provider<ShiftManager> shiftManagerProvider;

    private Provider<Shifts> shiftsProvider;

    private Provider<SignInManagerImpl> signInManagerImplProvider;

    private Provider<SignInManager> signInManagerProvider;

    private Provider<IntroFlowRepository> introFlowRepositoryProvider;

    private Provider<IntroFlowUseCase> introFlowUseCaseProvider;

    private Provider<IsChatbotOnboardingInProgressUseCase> isChatbotOnboardingInProgressUseCaseProvider;

    private Provider<SessionEnvironmentImpl> sessionEnvironmentImplProvider;

    private Provider<SessionEnvironment> sessionEnvironmentProvider;

    private Provider<PlugInRegistry> plugInRegistryProvider;

    private Provider<PluginRegistry> PluginRegistryProvider;

    private Provider<PlugInNotificationManagerImpl> plugInNotificationManagerImplProvider;

    private Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

    private Provider<BluetoothLeClientInterface> bleClientProvider;

    private Provider<PttButtonManager2> pttButtonManager2Provider;

    private Provider<PttButtons> pttButtonsProvider;

    private Provider<SdkHelper> provideSdkHelperProvider;

    private Provider<VoiceCommands> voiceCommandsProvider;

    private Provider<VoiceCommandHandler> voiceCommandHandlerProvider;

    private Provider<PttButtonManager3> pttButtonManager3Provider;

    private Provider<PttKeyProcessor> keyProcessorProvider;

    private Provider<BlueParrottSdkManager> blueParrottSdkManagerProvider;

    private Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

    private Provider<HttpFileDownloader> httpFileDownloaderProvider;

    private Provider<HttpClient> provideHttpClientProvider;

    private Provider<WhisperTranscriber> whisperTranscriberProvider;

    private Provider<Transcriber> transcriberProvider;

    private Provider<PendingNotificationManager> pendingNotificationManagerProvider;

    private Provider<DispatchNotificationManager> dispatchNotificationManagerProvider;

    private Provider<BluetoothLeClient> bluetoothLeClientProvider;

    private Provider<ContactDisplayNames> contactDisplayNamesProvider;

    private Provider<DisplayNames> displayNamesProvider;

    private Provider<Adhocs> adhocsProvider;

    private Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

    private Provider<CallAlertFilter> callAlertFilterProvider;

    private Provider<PrimaryNetworkCore> primaryNetworkCoreImplProvider;

    private Provider<SecondaryNetworkCore> secondaryNetworkCoreImplProvider;

    private Provider<Dispatch> dispatchProvider;

    private Provider<PlugInEnvironmentImpl> plugInEnvironmentImplProvider;

    /**
     * Each SwitchingProvider gets this component so it can reach the other provider fields when
     * get() is first called, not when it is constructed. That is why a provider may be built
     * before the providers it depends on have been assigned.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Creates the providers in this slice of the graph. Nothing is instantiated here; objects are
     * built only when get() is called.
     */
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // SingleCheck.provider rejects a null delegate, so contactDisplayNamesProvider must already
      // be assigned when this runs. SingleCheck caches the first result but does not lock, so
      // concurrent first calls may each build an instance.
      this.displayNamesProvider = SingleCheck.provider((Provider) contactDisplayNamesProvider);
      // The number picks which binding the SwitchingProvider builds. Each number must map to
      // exactly one binding, and reusing one would silently hand out the wrong type.
      this.phoneCallStateMonitorImplProvider = new SwitchingProvider<>(singletonCImpl, 46);
      // The raw cast lets a Provider of the concrete class serve as a Provider of the interface,
      // since Java generics are invariant. DoubleCheck builds the object once under a lock and
      // caches it, so every PhoneCallStateMonitor consumer shares one instance.
      this.phoneCallStateMonitorProvider = DoubleCheck.provider((Provider) phoneCallStateMonitorImplProvider);
      // This is a placeholder for a binding that takes part in a dependency cycle. Its delegate is
      // set in initialize8, and calling get() before then throws IllegalStateException.
      this.provideAudioManagerProvider = new DelegateFactory<>();
      this.systemVibratorProvider = new SwitchingProvider<>(singletonCImpl, 47);
      // The delegate for this placeholder is set in initialize6.
      this.messageEnvironmentProvider = new DelegateFactory<>();
      // The delegate for this placeholder is set in initialize5.
      this.sessionEnvironmentProvider = new DelegateFactory<>();
      this.androidTtsProvider = new SwitchingProvider<>(singletonCImpl, 49);
      // The delegate for this placeholder is set in initialize4, and get() must not be called
      // before that.
      this.provideAlerterProvider = new DelegateFactory<>();
      this.commandLoopProvider = new SwitchingProvider<>(singletonCImpl, 50);
      this.commandRunnerProvider = DoubleCheck.provider((Provider) commandLoopProvider);
      // The delegate is set in initialize4 to the cached EmergencyManager.
      this.emergencyProvider = new DelegateFactory<>();
      this.codecFactoryImplProvider = new SwitchingProvider<>(singletonCImpl, 51);
      this.codecFactoryProvider = DoubleCheck.provider((Provider) codecFactoryImplProvider);
      this.foregroundActivityTrackerImplProvider = new SwitchingProvider<>(singletonCImpl, 52);
      this.foregroundActivityTrackerProvider = DoubleCheck.provider((Provider) foregroundActivityTrackerImplProvider);
      this.channelAutoDisconnectManagerProvider = new SwitchingProvider<>(singletonCImpl, 53);
      this.channelAutoDisconnectProvider = DoubleCheck.provider((Provider) channelAutoDisconnectManagerProvider);
      // The delegate is set in initialize9, the last of these methods. Until initialize9 has run,
      // any get() on uiManagerProvider throws.
      this.uiManagerProvider = new DelegateFactory<>();
      // The delegate is set in initialize5.
      this.onlineStatusControllerProvider = new DelegateFactory<>();
      // The delegate is set in initialize4.
      this.selectedContactNavigatorProvider = new DelegateFactory<>();
      this.busyStatusUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 54);
      this.pttErrorTrackerProvider = new SwitchingProvider<>(singletonCImpl, 55);
      this.pttAnalyticsProvider = DoubleCheck.provider((Provider) pttErrorTrackerProvider);
      // The delegate is set at the start of initialize4, so initialize3 must run before
      // initialize4.
      this.messageManagerProvider = new DelegateFactory<>();
    }

    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.voxControllerProvider = new SwitchingProvider<>(singletonCImpl, 56);
      // Binding 48 is created here rather than next to 47 and 49, because it is needed right away
      // to fill the messageManagerProvider placeholder. Ids do not follow line order.
      this.messageManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 48);
      // setDelegate throws if the placeholder already has a delegate, so each DelegateFactory may
      // be filled only once.
      DelegateFactory.setDelegate(messageManagerProvider, DoubleCheck.provider((Provider) messageManagerImplProvider));
      this.waveFileImplProvider = new SwitchingProvider<>(singletonCImpl, 58);
      this.waveAlertPlayerProvider = new SwitchingProvider<>(singletonCImpl, 57);
      this.alertControllerProvider = new SwitchingProvider<>(singletonCImpl, 41);
      // Alerter consumers receive the single AlertController cached by DoubleCheck.
      DelegateFactory.setDelegate(provideAlerterProvider, DoubleCheck.provider((Provider) alertControllerProvider));
      // This delegate is a bare SwitchingProvider with no DoubleCheck, so no caching is added at
      // this point.
      DelegateFactory.setDelegate(selectedContactNavigatorProvider, new SwitchingProvider<SelectedContactNavigator>(singletonCImpl, 40));
      // This placeholder is created and filled within initialize4. Providers built in between may
      // still capture it before it holds a delegate.
      this.shiftsProvider = new DelegateFactory<>();
      this.locationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 60);
      this.locationManagerProvider = DoubleCheck.provider((Provider) locationManagerImplProvider);
      this.sendLocationControllerProvider = new SwitchingProvider<>(singletonCImpl, 59);
      this.androidPermissionsProvider = new SwitchingProvider<>(singletonCImpl, 62);
      this.permissionsProvider = DoubleCheck.provider((Provider) androidPermissionsProvider);
      this.emergencyControllerProvider = new SwitchingProvider<>(singletonCImpl, 61);
      this.emergencyManagerProvider = new SwitchingProvider<>(singletonCImpl, 39);
      // Emergency consumers share the one EmergencyManager instance cached by this DoubleCheck.
      DelegateFactory.setDelegate(emergencyProvider, DoubleCheck.provider((Provider) emergencyManagerProvider));
      this.signInWorkflowFactoryImplProvider = new SwitchingProvider<>(singletonCImpl, 63);
      this.adhocManagerProvider = new SwitchingProvider<>(singletonCImpl, 64);
      // Adhocs consumers share the AdhocManager instance cached by this wrapper.
      this.adhocsProvider = DoubleCheck.provider((Provider) adhocManagerProvider);
      this.provideHistoryListProvider = new SwitchingProvider<>(singletonCImpl, 65);
      // The delegate is set in initialize7.
      this.contactListProvider = new DelegateFactory<>();
      this.shiftManagerProvider = new SwitchingProvider<>(singletonCImpl, 38);
      DelegateFactory.setDelegate(shiftsProvider, DoubleCheck.provider((Provider) shiftManagerProvider));
      // This provider is consumed at the start of initialize5, so the field must be assigned
      // before that method runs.
      this.signInManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 36);
    }

    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
      // signInManagerProvider must already hold an unfilled DelegateFactory; setDelegate on
      // anything else throws.
      DelegateFactory.setDelegate(signInManagerProvider, DoubleCheck.provider((Provider) signInManagerImplProvider));
      // There is no separate field for the unwrapped provider, so the cached instance is the only
      // IntroFlowRepository reachable through this component.
      this.introFlowRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IntroFlowRepository>(singletonCImpl, 67));
      this.introFlowUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 66);
      this.isChatbotOnboardingInProgressUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 35);
      // Only the cached wrapper is stored, so every OnlineStatusController consumer gets the same
      // object.
      DelegateFactory.setDelegate(onlineStatusControllerProvider, DoubleCheck.provider(new SwitchingProvider<OnlineStatusController>(singletonCImpl, 34)));
      this.sessionEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 33);
      DelegateFactory.setDelegate(sessionEnvironmentProvider, DoubleCheck.provider((Provider) sessionEnvironmentImplProvider));
      // The delegate is set in initialize6, after plugInRegistryProvider exists.
      this.PluginRegistryProvider = new DelegateFactory<>();
      this.plugInNotificationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 70);
      this.plugInNotificationManagerProvider = DoubleCheck.provider((Provider) plugInNotificationManagerImplProvider);
      // The delegate is set at the start of initialize6 from bluetoothLeClientProvider, which is
      // assigned at the end of this method.
      this.bleClientProvider = new DelegateFactory<>();
      this.pttButtonManager2Provider = new SwitchingProvider<>(singletonCImpl, 72);
      this.pttButtonsProvider = DoubleCheck.provider((Provider) pttButtonManager2Provider);
      this.provideSdkHelperProvider = new SwitchingProvider<>(singletonCImpl, 74);
      this.provideHttpClientProvider = new SwitchingProvider<>(singletonCImpl, 78);
      this.httpFileDownloaderProvider = new SwitchingProvider<>(singletonCImpl, 77);
      this.whisperTranscriberProvider = new SwitchingProvider<>(singletonCImpl, 76);
      // Transcriber consumers share the cached WhisperTranscriber.
      this.transcriberProvider = DoubleCheck.provider((Provider) whisperTranscriberProvider);
      this.voiceCommandHandlerProvider = new SwitchingProvider<>(singletonCImpl, 75);
      this.voiceCommandsProvider = DoubleCheck.provider((Provider) voiceCommandHandlerProvider);
      this.pttButtonManager3Provider = new SwitchingProvider<>(singletonCImpl, 73);
      this.keyProcessorProvider = DoubleCheck.provider((Provider) pttButtonManager3Provider);
      this.blueParrottSdkManagerProvider = new SwitchingProvider<>(singletonCImpl, 79);
      this.blueParrottSdkConnectionProvider = DoubleCheck.provider((Provider) blueParrottSdkManagerProvider);
      // This is read by the first line of initialize6, so initialize5 must have finished before
      // it.
      this.bluetoothLeClientProvider = new SwitchingProvider<>(singletonCImpl, 71);
    }

    private void initialize6(final ApplicationContextModule applicationContextModuleParam) {
      // BluetoothLeClientInterface consumers share one BluetoothLeClient through this DoubleCheck.
      DelegateFactory.setDelegate(bleClientProvider, DoubleCheck.provider((Provider) bluetoothLeClientProvider));
      this.plugInEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 69);
      this.plugInEnvironmentProvider = DoubleCheck.provider((Provider) plugInEnvironmentImplProvider);
      this.plugInRegistryProvider = new SwitchingProvider<>(singletonCImpl, 68);
      // PluginRegistry resolves to the cached PlugInRegistry built by binding 68.
      DelegateFactory.setDelegate(PluginRegistryProvider, DoubleCheck.provider((Provider) plugInRegistryProvider));
      this.appClosedAnalyticsImplProvider = new SwitchingProvider<>(singletonCImpl, 80);
      this.appClosedAnalyticsProvider = DoubleCheck.provider((Provider) appClosedAnalyticsImplProvider);
      this.callAlertFilterImplProvider = new SwitchingProvider<>(singletonCImpl, 81);
      this.callAlertFilterProvider = DoubleCheck.provider((Provider) callAlertFilterImplProvider);
      this.messageEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 31);
      // This fills the messageEnvironmentProvider placeholder created in initialize3.
      DelegateFactory.setDelegate(messageEnvironmentProvider, DoubleCheck.provider((Provider) messageEnvironmentImplProvider));
      this.supernodesImplProvider = new SwitchingProvider<>(singletonCImpl, 82);
      this.supernodesProvider = DoubleCheck.provider((Provider) supernodesImplProvider);
      // The cache wraps the SwitchingProvider directly, so no uncached PendingNotificationManager
      // provider is kept in a field.
      this.pendingNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<PendingNotificationManager>(singletonCImpl, 83));
      this.primaryNetworkCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 84);
      this.primaryNetworkCoreProvider = DoubleCheck.provider((Provider) primaryNetworkCoreImplProvider);
      this.secondaryNetworkCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 85);
      this.secondaryNetworkCoreProvider = DoubleCheck.provider((Provider) secondaryNetworkCoreImplProvider);
      this.serverCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 86);
      this.serverCoreProvider = DoubleCheck.provider((Provider) serverCoreImplProvider);
      this.dispatchNotificationDependencyProvider = new SwitchingProvider<>(singletonCImpl, 89);
      this.dispatchNotificationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 88);
      this.dispatchNotificationManagerProvider = DoubleCheck.provider((Provider) dispatchNotificationManagerImplProvider);
      // The delegate is set in initialize7 to the cached dispatch implementation.
      this.dispatchProvider = new DelegateFactory<>();
      // SingleCheck caches this factory without locking, so racing first callers may each get a
      // different Factory2.
      this.dispatchCallAnalyticsFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchCallAnalytics.Factory2>(singletonCImpl, 91));
    }

    private void initialize7(final ApplicationContextModule applicationContextModuleParam) {
      this.dispatchApiConnectionImplProvider = new SwitchingProvider<>(singletonCImpl, 90);
      this.dispatchApiConnectionProvider = DoubleCheck.provider((Provider) dispatchApiConnectionImplProvider);
      this.messageImageLoaderImplProvider = new SwitchingProvider<>(singletonCImpl, 92);
      this.provideMessageImageLoaderProvider = DoubleCheck.provider((Provider) messageImageLoaderImplProvider);
      this.historyDownloaderImplProvider = new SwitchingProvider<>(singletonCImpl, 93);
      this.historyDownloaderProvider = DoubleCheck.provider((Provider) historyDownloaderImplProvider);
      this.dispatchImplProvider = new SwitchingProvider<>(singletonCImpl, 87);
      // This completes the dispatchProvider placeholder from initialize6. Any get() on it before
      // this line throws.
      DelegateFactory.setDelegate(dispatchProvider, DoubleCheck.provider((Provider) dispatchImplProvider));
      // Untyped SwitchingProvider: the raw type skips generic checks, so the binding's type is
      // fixed only by what id 94 builds.
      this.providePushNotificationsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 94));
      this.networkEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 23);
      DelegateFactory.setDelegate(networkEnvironmentProvider, DoubleCheck.provider((Provider) networkEnvironmentImplProvider));
      this.contactManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 22);
      // contactManagerProvider must already hold an unfilled DelegateFactory at this point.
      DelegateFactory.setDelegate(contactManagerProvider, DoubleCheck.provider((Provider) contactManagerImplProvider));
      this.contactListImplProvider = new SwitchingProvider<>(singletonCImpl, 19);
      // This fills the contactListProvider placeholder created in initialize4.
      DelegateFactory.setDelegate(contactListProvider, DoubleCheck.provider((Provider) contactListImplProvider));
      this.accountSettingsImplProvider = new SwitchingProvider<>(singletonCImpl, 95);
      this.accountSettingsProvider = DoubleCheck.provider((Provider) accountSettingsImplProvider);
      this.recentsDependencyProvider = new SwitchingProvider<>(singletonCImpl, 96);
      this.recentsImplProvider = new SwitchingProvider<>(singletonCImpl, 18);
      // recentsProvider must already hold an unfilled DelegateFactory at this point.
      DelegateFactory.setDelegate(recentsProvider, DoubleCheck.provider((Provider) recentsImplProvider));
      this.crosslinkPictureCacheManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 97);
      this.crosslinkPictureCacheManagerProvider = DoubleCheck.provider((Provider) crosslinkPictureCacheManagerImplProvider);
      this.upsellTagManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 98);
      this.upsellTagManagerProvider = DoubleCheck.provider((Provider) upsellTagManagerImplProvider);
      // This provider is consumed at the start of initialize8.
      this.accountsImplProvider = new SwitchingProvider<>(singletonCImpl, 17);
    }

    private void initialize8(final ApplicationContextModule applicationContextModuleParam) {
      DelegateFactory.setDelegate(accountsProvider, DoubleCheck.provider((Provider) accountsImplProvider));
      this.customizationsImplProvider = new SwitchingProvider<>(singletonCImpl, 16);
      DelegateFactory.setDelegate(customizationsProvider, DoubleCheck.provider((Provider) customizationsImplProvider));
      this.diagnosticsImplProvider = new SwitchingProvider<>(singletonCImpl, 15);
      DelegateFactory.setDelegate(diagnosticsProvider, DoubleCheck.provider((Provider) diagnosticsImplProvider));
      this.powerManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 14);
      DelegateFactory.setDelegate(powerManagerProvider, DoubleCheck.provider((Provider) powerManagerImplProvider));
      this.usbDependencyProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 99));
      this.provideUsbManagerProvider = new SwitchingProvider<>(singletonCImpl, 101);
      this.usbDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 100);
      this.usbDataSourceProvider = DoubleCheck.provider((Provider) usbDataSourceImplProvider);
      this.audioManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 12);
      // This completes provideAudioManagerProvider from initialize3. AudioManager consumers share
      // one cached instance.
      DelegateFactory.setDelegate(provideAudioManagerProvider, DoubleCheck.provider((Provider) audioManagerImplProvider));
      // This placeholder is created and filled within this method, three lines apart.
      this.messageNotificationManagerProvider = new DelegateFactory<>();
      this.messageNotificationDependencyProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 103));
      this.messageNotificationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 102);
      DelegateFactory.setDelegate(messageNotificationManagerProvider, DoubleCheck.provider((Provider) messageNotificationManagerImplProvider));
      this.profilePictureManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 104);
      // Both profile picture bindings wrap the same provider in separate DoubleCheck instances.
      // Each wrapper caches its own result, so the small and large managers are separate objects
      // unless binding 104 itself returns a shared one.
      this.smallProfilePictureManagerProvider = DoubleCheck.provider((Provider) profilePictureManagerImplProvider);
      this.largeProfilePictureManagerProvider = DoubleCheck.provider((Provider) profilePictureManagerImplProvider);
      this.ssoCustomTabsControllerImplProvider = new SwitchingProvider<>(singletonCImpl, 105);
      this.ssoCustomTabsControllerProvider = DoubleCheck.provider((Provider) ssoCustomTabsControllerImplProvider);
      this.customTabsSeldezoWorkControllerImplProvider = new SwitchingProvider<>(singletonCImpl, 106);
      this.customTabsSeldezoWorkControllerProvider = DoubleCheck.provider((Provider) customTabsSeldezoWorkControllerImplProvider);
      // This provider is consumed at the start of initialize9.
      this.uiManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 10);
    }

    private void initialize9(final ApplicationContextModule applicationContextModuleParam) {
      // This fills the uiManagerProvider placeholder from initialize3. UiManager becomes usable
      // only after this line.
      DelegateFactory.setDelegate(uiManagerProvider, DoubleCheck.provider((Provider) uiManagerImplProvider));
      this.languageManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 9);
      // languageManagerProvider must already hold an unfilled DelegateFactory at this point.
      DelegateFactory.setDelegate(languageManagerProvider, DoubleCheck.provider((Provider) languageManagerImplProvider));
      this.mdmConfigManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 107);
      this.mdmConfigManagerProvider = DoubleCheck.provider((Provider) mdmConfigManagerImplProvider);
      this.defaultContactTrackerImplProvider = new SwitchingProvider<>(singletonCImpl, 108);
      this.defaultContactTrackerProvider = DoubleCheck.provider((Provider) defaultContactTrackerImplProvider);
      this.iapClientImplProvider = new SwitchingProvider<>(singletonCImpl, 109);
      this.iapClientProvider = DoubleCheck.provider((Provider) iapClientImplProvider);
      this.iapSeldezoWorkClientImplProvider = new SwitchingProvider<>(singletonCImpl, 110);
      this.iapSeldezoWorkClientProvider = DoubleCheck.provider((Provider) iapSeldezoWorkClientImplProvider);
      this.sppClientImplProvider = new SwitchingProvider<>(singletonCImpl, 111);
      this.sppClientProvider = DoubleCheck.provider((Provider) sppClientImplProvider);
      // The cached instance is the only way the component exposes this binding.
      this.pttScene2Provider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 5));
      this.pinMessageProcessorImplProvider = new SwitchingProvider<>(singletonCImpl, 114);
      this.pinMessageProcessorProvider = DoubleCheck.provider((Provider) pinMessageProcessorImplProvider);
      this.pinMessageDependencyProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 115));
      this.activityTaskProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 116));
      this.activityTaskPlayChimeProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 113));
      this.activityTaskTtsSpeakProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 112));
      this.activityTaskContactsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 117));
      // There is no DoubleCheck here, so this field adds no caching, and audioFocusProvider below
      // is built by a separate id (120), not from this provider.
      this.audioFocusAndroidProvider = new SwitchingProvider<>(singletonCImpl, 118);
      this.audioFocusProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 120));
      // Both receiver providers are stored without a cache, so any sharing of receiver instances
      // depends on what ids 119 and 121 build.
      this.bluetoothDiscoveryReceiverProvider = new SwitchingProvider<>(singletonCImpl, 119);
      this.bluetoothConnectionStateReceiverProvider = new SwitchingProvider<>(singletonCImpl, 121);
    }
  }
}
