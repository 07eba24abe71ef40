/*
 * Provides the History value from the companion's provideHistoryList through one shared factory,
 * and the result is not null-checked.
 */
package com.seldezo.di;

import com.seldezo.history.History;

import dagger.internal.Factory;

public final class SingletonDependencies_Companion_ProvideHistoryListFactory implements Factory<History> {
  public static SingletonDependencies_Companion_ProvideHistoryListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static History provideHistoryList() {
    // A null return passes straight through to the caller.
    return SingletonDependencies.Companion.provideHistoryList();
  }

  @Override
  public History get() {
    return provideHistoryList();
  }

  public static final class InstanceHolder {
    /**
     * One instance, created lazily on first access.
     */
    private static final SingletonDependencies_Companion_ProvideHistoryListFactory INSTANCE = new SingletonDependencies_Companion_ProvideHistoryListFactory();

    private InstanceHolder() {}
  }
}
