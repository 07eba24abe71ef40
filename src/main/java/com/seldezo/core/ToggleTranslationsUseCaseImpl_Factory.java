/*
 * Dagger factory that builds a TranslationToggler from Config, History and Recents. Config is
 * resolved once per get(). History and Recents are passed as raw Providers, so each get() the
 * toggler makes on them goes back to the binding.
 */
package com.seldezo.core;

import com.seldezo.config.Config;
import com.seldezo.history.History;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToggleTranslationsUseCaseImpl_Factory implements Factory<TranslationToggler> {
  private final Provider<Config> configProvider;

  private final Provider<History> historyProvider;

  private final Provider<Recents> recentsProvider;

  public ToggleTranslationsUseCaseImpl_Factory(Provider<Config> configProvider,
      Provider<History> historyProvider, Provider<Recents> recentsProvider) {
    this.configProvider = configProvider;
    this.historyProvider = historyProvider;
    this.recentsProvider = recentsProvider;
  }

  @Override
  public TranslationToggler get() {
    // Unlike DoubleCheck.lazy, a bare Provider does not memoize. If History is unscoped, two reads
    // inside the toggler can see two different History objects.
    return newInstance(configProvider.get(), historyProvider, recentsProvider);
  }

  public static ToggleTranslationsUseCaseImpl_Factory create(Provider<Config> configProvider,
      Provider<History> historyProvider, Provider<Recents> recentsProvider) {
    return new ToggleTranslationsUseCaseImpl_Factory(configProvider, historyProvider, recentsProvider);
  }

  public static TranslationToggler newInstance(Config config, Provider<History> history,
      Provider<Recents> recents) {
    return new TranslationToggler(config, history, recents);
  }
}
