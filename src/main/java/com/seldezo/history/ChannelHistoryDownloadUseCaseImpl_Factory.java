/*
 * Dagger factory for OfflineHistoryDownloader, which takes fourteen dependencies. They are a
 * network environment, history downloader, config, time source, event bus, diagnostics, background
 * helper, audio manager, analytics, contact selector and contact manager, and three recorders
 * (HistoryItemRecorder, HistoryEntryRecorder, HistoryRecorder). The constructor or create only
 * stores one provider per dependency. get resolves all of them and passes the results to
 * newInstance, which calls the OfflineHistoryDownloader constructor in the same order. No instance
 * is cached here, so each get builds a new downloader.
 */
package com.seldezo.history;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Diagnostics;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.BackgroundHelper;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Bound as Factory<OfflineHistoryDownloader>. The three recorder types it injects are the ones
 * built by the DownloadedTextMessageProcessor, DownloadedCallAlertProcessor and
 * DownloadedAudioProcessor factories in this package.
 */
public final class ChannelHistoryDownloadUseCaseImpl_Factory implements Factory<OfflineHistoryDownloader> {
  private final Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider;

  private final Provider<HistoryDownloader> historyDownloaderProvider;

  private final Provider<Config> configProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * The ninth constructor argument, of the type that ChannelHistoryDownloadAnalytics_Factory
   * builds.
   */
  private final Provider<OfflineMessageAnalytics> analyticsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * Supplies the twelfth constructor argument, a HistoryItemRecorder.
   */
  private final Provider<HistoryItemRecorder> downloadedTextMessageProcessorProvider;

  /**
   * Supplies the thirteenth argument, a HistoryEntryRecorder.
   */
  private final Provider<HistoryEntryRecorder> downloadedCallAlertProcessorProvider;

  /**
   * Supplies the fourteenth and last argument, a HistoryRecorder.
   */
  private final Provider<HistoryRecorder> downloadedAudioProcessorProvider;

  /**
   * No provider is called here, so creating the factory triggers no dependency construction.
   */
  public ChannelHistoryDownloadUseCaseImpl_Factory(
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<HistoryDownloader> historyDownloaderProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<PttBus> pttBusProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<OfflineMessageAnalytics> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<HistoryItemRecorder> downloadedTextMessageProcessorProvider,
      Provider<HistoryEntryRecorder> downloadedCallAlertProcessorProvider,
      Provider<HistoryRecorder> downloadedAudioProcessorProvider) {
    this.networkCoreEnvironmentProvider = networkCoreEnvironmentProvider;
    this.historyDownloaderProvider = historyDownloaderProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
    this.pttBusProvider = pttBusProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.backgroundHelperProvider = backgroundHelperProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.downloadedTextMessageProcessorProvider = downloadedTextMessageProcessorProvider;
    this.downloadedCallAlertProcessorProvider = downloadedCallAlertProcessorProvider;
    this.downloadedAudioProcessorProvider = downloadedAudioProcessorProvider;
  }

  /**
   * Resolves all fourteen providers eagerly, in field order, on every call. If one throws, the
   * exception propagates and no downloader is built, though the earlier providers have already
   * run.
   */
  @Override
  public OfflineHistoryDownloader get() {
    return newInstance(networkCoreEnvironmentProvider.get(), historyDownloaderProvider.get(), configProvider.get(), timeProvider.get(), pttBusProvider.get(), diagnosticsProvider.get(), backgroundHelperProvider.get(), audioManagerProvider.get(), analyticsProvider.get(), contactSelectorProvider.get(), contactManagerProvider.get(), downloadedTextMessageProcessorProvider.get(), downloadedCallAlertProcessorProvider.get(), downloadedAudioProcessorProvider.get());
  }

  /**
   * Static equivalent of the constructor, with identical parameter order.
   */
  public static ChannelHistoryDownloadUseCaseImpl_Factory create(
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<HistoryDownloader> historyDownloaderProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<PttBus> pttBusProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<OfflineMessageAnalytics> analyticsProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<HistoryItemRecorder> downloadedTextMessageProcessorProvider,
      Provider<HistoryEntryRecorder> downloadedCallAlertProcessorProvider,
      Provider<HistoryRecorder> downloadedAudioProcessorProvider) {
    return new ChannelHistoryDownloadUseCaseImpl_Factory(networkCoreEnvironmentProvider, historyDownloaderProvider, configProvider, timeProvider, pttBusProvider, diagnosticsProvider, backgroundHelperProvider, audioManagerProvider, analyticsProvider, contactSelectorProvider, contactManagerProvider, downloadedTextMessageProcessorProvider, downloadedCallAlertProcessorProvider, downloadedAudioProcessorProvider);
  }

  /**
   * Every parameter is a resolved instance, none a Provider, so callers must have all fourteen
   * dependencies ready before calling.
   */
  public static OfflineHistoryDownloader newInstance(NetworkCoreEnvironment networkCoreEnvironment,
      HistoryDownloader historyDownloader, Config config, Time time, PttBus pttBus,
      Diagnostics diagnostics, BackgroundHelper backgroundHelper, AudioManager audioManager,
      OfflineMessageAnalytics analytics, ContactSelector contactSelector,
      ContactManager contactManager, HistoryItemRecorder downloadedTextMessageProcessor,
      HistoryEntryRecorder downloadedCallAlertProcessor,
      HistoryRecorder downloadedAudioProcessor) {
    return new OfflineHistoryDownloader(networkCoreEnvironment, historyDownloader, config, time, pttBus, diagnostics, backgroundHelper, audioManager, analytics, contactSelector, contactManager, downloadedTextMessageProcessor, downloadedCallAlertProcessor, downloadedAudioProcessor);
  }
}
