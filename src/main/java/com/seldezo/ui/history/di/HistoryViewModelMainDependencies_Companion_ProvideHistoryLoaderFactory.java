/*
 * Provides HistoryQueryProvider from HistoryViewModelMainDependencies.Companion with no inputs, so
 * one shared factory instance serves every caller.
 */
package com.seldezo.ui.history.di;

import com.seldezo.client.history.HistoryQueryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory implements Factory<HistoryQueryProvider> {
  @Override
  public HistoryQueryProvider get() {
    return provideHistoryLoader();
  }

  public static HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryQueryProvider provideHistoryLoader() {
    // Throws NullPointerException if the companion returns null; whether each get yields a new
    // object depends on the companion method.
    return Preconditions.checkNotNullFromProvides(HistoryViewModelMainDependencies.Companion.provideHistoryLoader());
  }

  /**
   * The holder class holds off on creating INSTANCE until create first touches it.
   */
  public static final class InstanceHolder {
    private static final HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory INSTANCE = new HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory();

    private InstanceHolder() {
    }
  }
}
