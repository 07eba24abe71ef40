/*
 * Builds HistoryViewModelDispatch instances for Dagger from 35 Providers captured at construction.
 * Nothing is resolved until get() is called. get() then hands each dependency to newInstance in
 * one of three forms: a value resolved on the spot, the raw Provider for the view model to query
 * later, or a DoubleCheck Lazy that resolves on first use and keeps that value. create() and the
 * constructor only store the Providers, and newInstance is the one place that calls the view
 * model's constructor, so the argument order in create(), the constructor, get() and newInstance
 * must line up.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.dispatch.SelectedHistoryViewModel;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.ToggleTranslationsUseCase;
import com.seldezo.core.UiManager;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.history.HistoryRowProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Every field is final and set once by the constructor, so one factory can serve any number of
 * get() calls. The fields hold Providers, not values, and each get() pulls from them again.
 */
public final class HistoryViewModelDispatch_Factory implements Factory<HistoryViewModelDispatch> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Config> configProvider;

  /**
   * Never resolved here: get() passes this Provider itself, so the view model decides when and how
   * often to call get() on it. The same holds for messageManagerProvider, analyticsProvider,
   * historyProvider, listCellResolverProvider and historyPlayerProvider.
   */
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * get() wraps this in DoubleCheck.lazy, so no ContactManager is requested until the view model
   * first calls get() on the Lazy. Each get() makes a new Lazy, so the cached value belongs to one
   * view model and is not shared by this factory.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider;

  /**
   * Passed on as a Provider, while appClosedAnalytics is resolved eagerly and
   * transcriptionsAnalytics lazily, so the three analytics dependencies are each obtained at a
   * different time.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Lazy in get(), so the phone call state monitor is not created until the view model first reads
   * it.
   */
  private final Provider<PhoneCallStateMonitor> callStateMonitorProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  /**
   * Resolved once per get() call, so each view model keeps the dispatcher it was built with for
   * its whole life.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<History> historyProvider;

  /**
   * Typed HistoryRowProvider. The field name is kept as the parameter name through create() and
   * newInstance, so trace it by type rather than by name.
   */
  private final Provider<HistoryRowProvider> listCellResolverProvider;

  /**
   * Typed SelectedHistoryViewModel and resolved eagerly in get(), so this instance exists before
   * HistoryViewModelDispatch is constructed.
   */
  private final Provider<SelectedHistoryViewModel> historyLoaderProvider;

  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<Dispatch> dispatchProvider;

  private final Provider<DispatchApiConnection> dispatchApiProvider;

  private final Provider<HistoryPlayer> historyPlayerProvider;

  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider;

  private final Provider<ToggleTranslationsUseCase> toggleTranslationsProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Typed ContactMenuProvider. get() wraps it in a Lazy, so it is created only when the view model
   * first asks for it.
   */
  private final Provider<ContactMenuProvider> detailsDlgMenuActionsHelperProvider;

  private final Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  private final Provider<ChannelHistoryDownloadUseCase> downloadOfflineChannelMessagesProvider;

  /**
   * Last in every parameter list here. A new dependency must go at the same position in the
   * constructor, create(), get() and newInstance argument lists.
   */
  private final Provider<FirebaseConfig> firebaseConfigProvider;

  /**
   * Only stores the Providers and calls none of them, so creating the factory builds no
   * dependency. No argument is null-checked here.
   */
  public HistoryViewModelDispatch_Factory(Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<Config> configProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Recents> recentsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<History> historyProvider,
      Provider<HistoryRowProvider> listCellResolverProvider,
      Provider<SelectedHistoryViewModel> historyLoaderProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Dispatch> dispatchProvider,
      Provider<DispatchApiConnection> dispatchApiProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider,
      Provider<ToggleTranslationsUseCase> toggleTranslationsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactMenuProvider> detailsDlgMenuActionsHelperProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<ChannelHistoryDownloadUseCase> downloadOfflineChannelMessagesProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    // Each assignment matches its parameter by name. Because every field is final, leaving one out
    // fails compilation instead of leaving a null.
    this.accountsProvider = accountsProvider;
    this.permissionsProvider = permissionsProvider;
    this.configProvider = configProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.recentsProvider = recentsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.transcriptionsAnalyticsProvider = transcriptionsAnalyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.callStateMonitorProvider = callStateMonitorProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.historyProvider = historyProvider;
    this.listCellResolverProvider = listCellResolverProvider;
    this.historyLoaderProvider = historyLoaderProvider;
    this.profileImageHelperProvider = profileImageHelperProvider;
    this.dispatchProvider = dispatchProvider;
    this.dispatchApiProvider = dispatchApiProvider;
    this.historyPlayerProvider = historyPlayerProvider;
    this.transcriptionStateProvider = transcriptionStateProvider;
    this.toggleTranslationsProvider = toggleTranslationsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.detailsDlgMenuActionsHelperProvider = detailsDlgMenuActionsHelperProvider;
    this.canContactSpeakUseCaseProvider = canContactSpeakUseCaseProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this.downloadOfflineChannelMessagesProvider = downloadOfflineChannelMessagesProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
  }

  /**
   * Each call constructs a new HistoryViewModelDispatch through newInstance, because this factory
   * keeps no instance.
   */
  @Override
  public HistoryViewModelDispatch get() {
    // Argument forms, traced: 21 dependencies, such as accounts, permissions, config and recents,
    // are resolved now with .get(), so a failure building any of them surfaces here. Six pass as
    // Providers: audioManager, messageManager, analytics, history, listCellResolver and
    // historyPlayer. Eight become DoubleCheck Lazies that resolve on first get() and return the
    // cached value after: contactManager, uiManager, transcriptionsAnalytics, callStateMonitor,
    // transcriptionState, toggleTranslations, messageEnvironment and detailsDlgMenuActionsHelper.
    // 21 + 6 + 8 = 35, one per field. Changing a form here requires changing the matching
    // newInstance parameter type, or the call will not compile.
    return newInstance(accountsProvider.get(), permissionsProvider.get(), configProvider.get(),
        audioManagerProvider, recentsProvider.get(), languageManagerProvider.get(),
        contactSelectorProvider.get(), messageManagerProvider, DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(uiManagerProvider), pttBusProvider.get(), signInManagerProvider.get(), appClosedAnalyticsProvider.get(), DoubleCheck.lazy(transcriptionsAnalyticsProvider), analyticsProvider, activeAccountProvider.get(), displayNamesProvider.get(), DoubleCheck.lazy(callStateMonitorProvider), accessibilityManagerProvider.get(), ioDispatcherProvider.get(), historyProvider, listCellResolverProvider, historyLoaderProvider.get(), profileImageHelperProvider.get(), dispatchProvider.get(), dispatchApiProvider.get(), historyPlayerProvider, DoubleCheck.lazy(transcriptionStateProvider), DoubleCheck.lazy(toggleTranslationsProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(detailsDlgMenuActionsHelperProvider), canContactSpeakUseCaseProvider.get(), imageButtonVisibilityUseCaseProvider.get(), downloadOfflineChannelMessagesProvider.get(), firebaseConfigProvider.get());
  }

  /**
   * Static entry point that passes its 35 Providers straight to the constructor in the same order.
   * Like the constructor, it resolves nothing.
   */
  public static HistoryViewModelDispatch_Factory create(Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<Config> configProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Recents> recentsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<History> historyProvider,
      Provider<HistoryRowProvider> listCellResolverProvider,
      Provider<SelectedHistoryViewModel> historyLoaderProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Dispatch> dispatchProvider,
      Provider<DispatchApiConnection> dispatchApiProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider,
      Provider<ToggleTranslationsUseCase> toggleTranslationsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactMenuProvider> detailsDlgMenuActionsHelperProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<ChannelHistoryDownloadUseCase> downloadOfflineChannelMessagesProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    return new HistoryViewModelDispatch_Factory(accountsProvider, permissionsProvider, configProvider, audioManagerProvider, recentsProvider, languageManagerProvider, contactSelectorProvider, messageManagerProvider, contactManagerProvider, uiManagerProvider, pttBusProvider, signInManagerProvider, appClosedAnalyticsProvider, transcriptionsAnalyticsProvider, analyticsProvider, activeAccountProvider, displayNamesProvider, callStateMonitorProvider, accessibilityManagerProvider, ioDispatcherProvider, historyProvider, listCellResolverProvider, historyLoaderProvider, profileImageHelperProvider, dispatchProvider, dispatchApiProvider, historyPlayerProvider, transcriptionStateProvider, toggleTranslationsProvider, messageEnvironmentProvider, detailsDlgMenuActionsHelperProvider, canContactSpeakUseCaseProvider, imageButtonVisibilityUseCaseProvider, downloadOfflineChannelMessagesProvider, firebaseConfigProvider);
  }

  /**
   * Takes dependencies already in their final form (resolved values, Providers or Lazies) and only
   * calls the view model's constructor. get() is one caller; code that already holds these values
   * can call it directly without going through the Providers.
   */
  public static HistoryViewModelDispatch newInstance(Accounts accounts,
      Permissions permissions, Config config, Provider<AudioManager> audioManagerProvider,
      Recents recents, LanguageManager languageManager, ContactSelector contactSelector,
      Provider<MessageManager> messageManagerProvider, Lazy<ContactManager> contactManager,
      Lazy<UiManager> uiManager, PttBus pttBus, SignInManager signInManager,
      AppClosedAnalytics appClosedAnalytics,
      Lazy<TranscriptionsAnalytics> transcriptionsAnalytics,
      Provider<AnalyticsController> analyticsProvider, GetActiveAccountUseCase activeAccount,
      DisplayNames displayNames, Lazy<PhoneCallStateMonitor> callStateMonitor,
      AccessibilityManager accessibilityManager, CoroutineDispatcher ioDispatcher,
      Provider<History> historyProvider, Provider<HistoryRowProvider> listCellResolverProvider,
      SelectedHistoryViewModel historyLoader, ProfileImageHelper profileImageHelper,
      Dispatch dispatch, DispatchApiConnection dispatchApi,
      Provider<HistoryPlayer> historyPlayerProvider,
      Lazy<HistoryListItemTranscriptionStateUseCase> transcriptionState,
      Lazy<ToggleTranslationsUseCase> toggleTranslations,
      Lazy<MessageEnvironment> messageEnvironment,
      Lazy<ContactMenuProvider> detailsDlgMenuActionsHelper,
      CanCurrentUserSpeakInChannelUseCase canContactSpeakUseCase,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase,
      ChannelHistoryDownloadUseCase downloadOfflineChannelMessages,
      FirebaseConfig firebaseConfig) {
    // Arguments pass through unchanged and in the order received, so the view model's constructor
    // must declare the same 35 parameters in this order and with these types.
    return new HistoryViewModelDispatch(accounts, permissions, config, audioManagerProvider, recents, languageManager, contactSelector, messageManagerProvider, contactManager, uiManager, pttBus, signInManager, appClosedAnalytics, transcriptionsAnalytics, analyticsProvider, activeAccount, displayNames, callStateMonitor, accessibilityManager, ioDispatcher, historyProvider, listCellResolverProvider, historyLoader, profileImageHelper, dispatch, dispatchApi, historyPlayerProvider, transcriptionState, toggleTranslations, messageEnvironment, detailsDlgMenuActionsHelper, canContactSpeakUseCase, imageButtonVisibilityUseCase, downloadOfflineChannelMessages, firebaseConfig);
  }
}
