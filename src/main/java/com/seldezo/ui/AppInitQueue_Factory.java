/*
 * Builds AppInitQueue instances for dependency injection. The five providers are captured once,
 * and every get call creates a new queue. In that queue the main dispatcher is resolved at once,
 * while the UiManager, Diagnostics, PowerManager and PttBus are wrapped as lazies that resolve on
 * first use. create builds the factory, and newInstance builds a queue from arguments the caller
 * supplies.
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

public final class AppInitQueue_Factory implements Factory<AppInitQueue> {
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * The providers are only stored here; none is called until get.
   */
  public AppInitQueue_Factory(Provider<CoroutineDispatcher> mainDispatcherProvider,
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
    // DoubleCheck.lazy calls each wrapped provider at most once per Lazy and caches the result.
    // Because new Lazy wrappers are made on every get, two queues share those values only if the
    // providers themselves return shared instances.
    return newInstance(mainDispatcherProvider.get(), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(pttBusProvider));
  }

  /**
   * This static entry point is equivalent to calling the constructor with the same five providers.
   */
  public static AppInitQueue_Factory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<UiManager> uiManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<PowerManager> powerManagerProvider, Provider<PttBus> pttBusProvider) {
    return new AppInitQueue_Factory(mainDispatcherProvider, uiManagerProvider, diagnosticsProvider, powerManagerProvider, pttBusProvider);
  }

  /**
   * This path skips providers entirely: callers pass the dispatcher and the lazies directly, and
   * they reach the constructor in the same order.
   */
  public static AppInitQueue newInstance(CoroutineDispatcher mainDispatcher,
      Lazy<UiManager> uiManagerProvider, Lazy<Diagnostics> diagnostics,
      Lazy<PowerManager> powerManager, Lazy<PttBus> pttBus) {
    return new AppInitQueue(mainDispatcher, uiManagerProvider, diagnostics, powerManager, pttBus);
  }
}
