/*
 * Builds HistoryListItemTranscriptionStateUseCaseImpl with both dependencies deferred: UiManager
 * and Config are each wrapped in a Dagger Lazy instead of being resolved. No provider is called
 * during get(), so constructing the use case never triggers creation of either dependency.
 */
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
    // DoubleCheck.lazy gives a Lazy that calls the underlying provider on its first get() and
    // returns that cached value afterwards; a new Lazy is made on each call here, so the caching
    // is per use case instance.
    return newInstance(DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(configProvider));
  }

  public static HistoryListItemTranscriptionStateUseCaseImpl_Factory create(
      Provider<UiManager> uiManagerProvider, Provider<Config> configProvider) {
    return new HistoryListItemTranscriptionStateUseCaseImpl_Factory(uiManagerProvider, configProvider);
  }

  public static HistoryListItemTranscriptionStateUseCaseImpl newInstance(
      Lazy<UiManager> uiManagerProvider, Lazy<Config> configProvider) {
    return new HistoryListItemTranscriptionStateUseCaseImpl(uiManagerProvider, configProvider);
  }
}
