/*
 * Creates PlugInRegistry objects for Dagger. The plugin environment is handed over as a
 * DoubleCheck.lazy wrapper, so it is resolved on first use and reused after that, and the main
 * coroutine dispatcher is resolved at once.
 */
package com.seldezo.platform.plugins;

import com.seldezo.plugins.PlugInEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PlugInRegistryImpl_Factory implements Factory<PlugInRegistry> {
  private final Provider<PlugInEnvironment> plugInEnvironmentProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public PlugInRegistryImpl_Factory(Provider<PlugInEnvironment> plugInEnvironmentProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.plugInEnvironmentProvider = plugInEnvironmentProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public PlugInRegistry get() {
    // Every call yields a new registry and a new Lazy wrapper. Only the dispatcher provider is
    // called during construction, so only its errors can escape here.
    return newInstance(DoubleCheck.lazy(plugInEnvironmentProvider), mainDispatcherProvider.get());
  }

  public static PlugInRegistryImpl_Factory create(
      Provider<PlugInEnvironment> plugInEnvironmentProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new PlugInRegistryImpl_Factory(plugInEnvironmentProvider, mainDispatcherProvider);
  }

  public static PlugInRegistry newInstance(Lazy<PlugInEnvironment> plugInEnvironment,
      CoroutineDispatcher mainDispatcher) {
    return new PlugInRegistry(plugInEnvironment, mainDispatcher);
  }
}
