/*
 * Creates OfflineHistoryDownloader, which depends on fourteen collaborators covering networking,
 * configuration, time, the PttBus, diagnostics, background state, audio, analytics, contacts and
 * three history recorders. Each field holds one provider. get() resolves every one of them in
 * declaration order and passes the results to the constructor, so a single get() call makes
 * fourteen provider lookups and returns a new downloader. Nothing is deferred: no Lazy or raw
 * Provider is passed through, so every dependency already exists before the downloader's
 * constructor runs.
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

public final class OfflineHistoryDownloader_Factory implements Factory<OfflineHistoryDownloader> {
  private final Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider;

  /**
   * The downloader receives one resolved HistoryDownloader plus three resolved recorder objects,
   * each obtained once per downloader and kept as a separate binding.
   */
  private final Provider<HistoryDownloader> historyDownloaderProvider;

  private final Provider<Config> configProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<OfflineMessageAnalytics> analyticsProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * The recorder fields carry names that differ from their types: the text message processor is a
   * HistoryItemRecorder, the call alert processor a HistoryEntryRecorder and the audio processor a
   * HistoryRecorder.
   */
  private final Provider<HistoryItemRecorder> downloadedTextMessageProcessorProvider;

  private final Provider<HistoryEntryRecorder> downloadedCallAlertProcessorProvider;

  private final Provider<HistoryRecorder> downloadedAudioProcessorProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependencies. The fourteen parameters must be supplied in exactly this order, which create
   * repeats.
   */
  public OfflineHistoryDownloader_Factory(
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<HistoryDownloader> historyDownloaderProvider,
      Provider<Config> configProvider,
      Provider<Time> timeProvider,
      Provider<PttBus> pttBusProvider,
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

  @Override
  public OfflineHistoryDownloader get() {
    // Providers are called left to right; if one throws, the providers after it are never reached
    // and no downloader is built.
    return newInstance(networkCoreEnvironmentProvider.get(), historyDownloaderProvider.get(), configProvider.get(), timeProvider.get(), pttBusProvider.get(), diagnosticsProvider.get(), backgroundHelperProvider.get(), audioManagerProvider.get(), analyticsProvider.get(), contactSelectorProvider.get(), contactManagerProvider.get(), downloadedTextMessageProcessorProvider.get(), downloadedCallAlertProcessorProvider.get(), downloadedAudioProcessorProvider.get());
  }

  /**
   * Static counterpart of the constructor, with identical parameters and order; it adds no checks
   * or caching of its own.
   */
  public static OfflineHistoryDownloader_Factory create(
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
    return new OfflineHistoryDownloader_Factory(networkCoreEnvironmentProvider, historyDownloaderProvider, configProvider, timeProvider, pttBusProvider, diagnosticsProvider, backgroundHelperProvider, audioManagerProvider, analyticsProvider, contactSelectorProvider, contactManagerProvider, downloadedTextMessageProcessorProvider, downloadedCallAlertProcessorProvider, downloadedAudioProcessorProvider);
  }

  /**
   * Takes the fourteen resolved objects directly, so a downloader can be built outside the graph;
   * get() funnels through here, which keeps a single place where the constructor arguments are
   * ordered.
   */
  public static OfflineHistoryDownloader newInstance(
      NetworkCoreEnvironment networkCoreEnvironment, HistoryDownloader historyDownloader,
      Config config, Time time, PttBus pttBus, Diagnostics diagnostics,
      BackgroundHelper backgroundHelper, AudioManager audioManager,
      OfflineMessageAnalytics analytics, ContactSelector contactSelector,
      ContactManager contactManager, HistoryItemRecorder downloadedTextMessageProcessor,
      HistoryEntryRecorder downloadedCallAlertProcessor,
      HistoryRecorder downloadedAudioProcessor) {
    return new OfflineHistoryDownloader(networkCoreEnvironment, historyDownloader, config, time, pttBus, diagnostics, backgroundHelper, audioManager, analytics, contactSelector, contactManager, downloadedTextMessageProcessor, downloadedCallAlertProcessor, downloadedAudioProcessor);
  }
}
