/*
 * Dagger factory that builds AppInitQueue objects. The main coroutine dispatcher is resolved at
 * once. The UI manager, diagnostics, power manager and PTT bus are wrapped in DoubleCheck.lazy, so
 * none of them is built until the queue first calls get on that wrapper. Each get call creates a
 * new queue with its own Lazy wrappers.
 */
package com.seldezo.ui;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppInitDelayedActionImpl_Factory implements Factory<AppInitQueue> {
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  public AppInitDelayedActionImpl_Factory(Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<UiManager> uiManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<PowerManager> powerManagerProvider, Provider<PttBus> pttBusProvider) {
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public AppInitQueue get() {
    // Only the dispatcher provider is called here. The other four providers run later, at most
    // once per Lazy.
    return newInstance(mainDispatcherProvider.get(), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(pttBusProvider));
  }

  public static AppInitDelayedActionImpl_Factory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<UiManager> uiManagerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PowerManager> powerManagerProvider,
      Provider<PttBus> pttBusProvider) {
    return new AppInitDelayedActionImpl_Factory(mainDispatcherProvider, uiManagerProvider, diagnosticsProvider, powerManagerProvider, pttBusProvider);
  }

  /**
   * The argument order must match the AppInitQueue constructor.
   */
  public static AppInitQueue newInstance(CoroutineDispatcher mainDispatcher, Lazy<UiManager> uiManager,
      Lazy<Diagnostics> diagnostics, Lazy<PowerManager> powerManager, Lazy<PttBus> pttBus) {
    return new AppInitQueue(mainDispatcher, uiManager, diagnostics, powerManager, pttBus);
  }
}
