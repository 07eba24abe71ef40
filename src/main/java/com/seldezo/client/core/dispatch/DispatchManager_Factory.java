/*
 * Assembles a DispatchManager from twenty-three providers covering accounts, contacts, messaging,
 * audio, history and network. The constructor and create only store them. get() then picks one of
 * three forms for each argument. Fourteen dependencies are resolved at once. Five are wrapped by
 * DoubleCheck.lazy, so each is fetched on first use and then cached. Four are passed as bare
 * Providers that the manager can query again and again. newInstance forwards all twenty-three by
 * position to the DispatchManager constructor.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.contacts.ContactListProvider2;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.dispatch.DispatchChannelHandler;
import com.seldezo.dispatch.analytics.DispatchCallAnalytics;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryRecorder;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageJsonParser;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.plugins.dispatch.DispatchHistory;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.BackgroundHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchManager_Factory implements Factory<DispatchManager> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactListProvider2> getContactsProvider;

  private final Provider<MessageJsonParser<Message>> messageParserProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DispatchHistory> historyProvider;

  /**
   * Delivered as a Lazy, so the Alerter is first obtained when the manager needs it rather than
   * while the manager is being built.
   */
  private final Provider<Alerter> alerterProvider;

  /**
   * Passed through as a Provider with no caching, so each get() the manager makes on it goes back
   * to the binding.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<DispatchChannelHandler> dispatchChannelChangedProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DispatchApiConnection> apiProvider;

  /**
   * Like the message manager, passed unwrapped, so the manager receives the provider itself and
   * not a resolved network environment.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  /**
   * One of four dependencies passed as a bare Provider; the others are the message manager, the
   * network environment and the audio manager.
   */
  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<HistoryDownloader> historyDownloaderProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Resolved in get() and passed as the constructor's last argument, where the manager receives it
   * as downloadedAudioProcessor.
   */
  private final Provider<HistoryRecorder> downloadedAudioProcessorProvider;

  /**
   * Stores the providers without calling any of them, so creating the factory never triggers
   * construction of a dependency.
   */
  public DispatchManager_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<MessageJsonParser<Message>> messageParserProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DispatchHistory> historyProvider, Provider<Alerter> alerterProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<DispatchChannelHandler> dispatchChannelChangedProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<HistoryDownloader> historyDownloaderProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<HistoryRecorder> downloadedAudioProcessorProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.getContactsProvider = getContactsProvider;
    this.messageParserProvider = messageParserProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.historyProvider = historyProvider;
    this.alerterProvider = alerterProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.dispatchChannelChangedProvider = dispatchChannelChangedProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.apiProvider = apiProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.analyticsFactoryProvider = analyticsFactoryProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.messageImageLoaderProvider = messageImageLoaderProvider;
    this.historyDownloaderProvider = historyDownloaderProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.backgroundHelperProvider = backgroundHelperProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.downloadedAudioProcessorProvider = downloadedAudioProcessorProvider;
  }

  @Override
  public DispatchManager get() {
    // Arguments are evaluated left to right, so the fourteen eager get() calls happen in argument
    // order. An exception from, for example, historyProvider stops the build before later
    // providers are touched. Each call creates new Lazy wrappers, so the cached alerter, codec
    // factory, history downloader, message environment and contact manager belong to one manager
    // and are not shared with another manager from the same factory.
    return newInstance(activeAccountProvider.get(), getContactsProvider.get(), messageParserProvider.get(), powerManagerProvider.get(), loggerProvider.get(), languageManagerProvider.get(), historyProvider.get(), DoubleCheck.lazy(alerterProvider), messageManagerProvider, dispatchChannelChangedProvider.get(), uiManagerProvider.get(), apiProvider.get(), networkEnvironmentProvider, analyticsFactoryProvider.get(), DoubleCheck.lazy(codecFactoryProvider), messageImageLoaderProvider, DoubleCheck.lazy(historyDownloaderProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(contactManagerProvider), pttBusProvider.get(), backgroundHelperProvider.get(), audioManagerProvider, downloadedAudioProcessorProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. It adds no checks or caching, so
   * each call yields a separate factory.
   */
  public static DispatchManager_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<MessageJsonParser<Message>> messageParserProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DispatchHistory> historyProvider, Provider<Alerter> alerterProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<DispatchChannelHandler> dispatchChannelChangedProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<HistoryDownloader> historyDownloaderProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<HistoryRecorder> downloadedAudioProcessorProvider) {
    return new DispatchManager_Factory(activeAccountProvider, getContactsProvider, messageParserProvider, powerManagerProvider, loggerProvider, languageManagerProvider, historyProvider, alerterProvider, messageManagerProvider, dispatchChannelChangedProvider, uiManagerProvider, apiProvider, networkEnvironmentProvider, analyticsFactoryProvider, codecFactoryProvider, messageImageLoaderProvider, historyDownloaderProvider, messageEnvironmentProvider, contactManagerProvider, pttBusProvider, backgroundHelperProvider, audioManagerProvider, downloadedAudioProcessorProvider);
  }

  /**
   * The parameter list matches the DispatchManager constructor one to one. Adding or reordering a
   * dependency means changing the field, the constructor, create, get() and this method together,
   * keeping the same position in each. Parameters typed Lazy or Provider stay unresolved here, and
   * the manager resolves them itself.
   */
  public static DispatchManager newInstance(GetActiveAccountUseCase activeAccount,
      ContactListProvider2 getContacts, MessageJsonParser<Message> messageParser,
      PowerManager powerManager, Logger logger, LanguageManager languageManager,
      DispatchHistory history, Lazy<Alerter> alerter,
      Provider<MessageManager> messageManager,
      DispatchChannelHandler dispatchChannelChanged, UiManager uiManager,
      DispatchApiConnection api, Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      DispatchCallAnalytics.Factory2 analyticsFactory, Lazy<CodecFactory> codecFactoryProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Lazy<HistoryDownloader> historyDownloader, Lazy<MessageEnvironment> messageEnvironmentProvider,
      Lazy<ContactManager> contactManagerProvider, PttBus pttBus, BackgroundHelper backgroundHelper,
      Provider<AudioManager> audioManagerProvider,
      HistoryRecorder downloadedAudioProcessor) {
    // No dependency is checked or resolved here; each value goes straight into the constructor in
    // the order received.
    return new DispatchManager(activeAccount, getContacts, messageParser, powerManager, logger, languageManager, history, alerter, messageManager, dispatchChannelChanged, uiManager, api, networkEnvironmentProvider, analyticsFactory, codecFactoryProvider, messageImageLoaderProvider, historyDownloader, messageEnvironmentProvider, contactManagerProvider, pttBus, backgroundHelper, audioManagerProvider, downloadedAudioProcessor);
  }
}
