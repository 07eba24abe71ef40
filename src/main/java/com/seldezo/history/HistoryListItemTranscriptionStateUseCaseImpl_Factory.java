package com.seldezo.history;

import com.seldezo.config.Config;
import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryListItemTranscriptionStateUseCaseImpl_Factory implements Factory<HistoryListItemTranscriptionStateUseCaseImpl> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Config> configProvider;

  public HistoryListItemTranscriptionStateUseCaseImpl_Factory(
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public HistoryListItemTranscriptionStateUseCaseImpl get() {
    // Both dependencies are wrapped in DoubleCheck.lazy. Building the use case creates neither
    // UiManager nor Config; each is resolved on its first get() and then cached for that instance.
    return newInstance(DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(configProvider));
  }

  public static HistoryListItemTranscriptionStateUseCaseImpl_Factory create(
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider) {
    return new HistoryListItemTranscriptionStateUseCaseImpl_Factory(uiManagerProvider, configProvider);
  }

  /**
   * A direct caller must pass Lazy wrappers, not plain instances.
   */
  public static HistoryListItemTranscriptionStateUseCaseImpl newInstance(Lazy<UiManager> uiManager,
      Lazy<Config> config) {
    return new HistoryListItemTranscriptionStateUseCaseImpl(uiManager, config);
  }
}
