/*
 * Sets the dependencies of an existing PttButtonReceiver as a Dagger MembersInjector built from
 * five providers. injectMembers resolves the logger and the delayed init action at once. It keeps
 * the key processor as a plain Provider. It wraps the plugin registry and diagnostics in
 * DoubleCheck.lazy, so each is fetched on first use and then reused. Each static inject_ method
 * writes one field directly, so these receiver fields must be reachable from this package.
 */
package com.seldezo.ui;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class PttButtonReceiver_MembersInjector implements MembersInjector<PttButtonReceiver> {
  private final Provider<Logger> _loggerProvider;

  private final Provider<PttKeyProcessor> _pttKeyProcessorProvider;

  private final Provider<PluginRegistry> _pluginRegistryProvider;

  private final Provider<Diagnostics> _diagnosticsProvider;

  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  /**
   * Only stores the providers; none of them is called until injectMembers runs.
   */
  public PttButtonReceiver_MembersInjector(Provider<Logger> _loggerProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<PluginRegistry> _pluginRegistryProvider, Provider<Diagnostics> _diagnosticsProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider) {
    this._loggerProvider = _loggerProvider;
    this._pttKeyProcessorProvider = _pttKeyProcessorProvider;
    this._pluginRegistryProvider = _pluginRegistryProvider;
    this._diagnosticsProvider = _diagnosticsProvider;
    this._appInitDelayedActionProvider = _appInitDelayedActionProvider;
  }

  public static MembersInjector<PttButtonReceiver> create(Provider<Logger> _loggerProvider,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider,
      Provider<PluginRegistry> _pluginRegistryProvider, Provider<Diagnostics> _diagnosticsProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider) {
    return new PttButtonReceiver_MembersInjector(_loggerProvider, _pttKeyProcessorProvider, _pluginRegistryProvider, _diagnosticsProvider, _appInitDelayedActionProvider);
  }

  /**
   * Only the logger and the delayed action are resolved during injection, so a failure building
   * either shows up here. Failures in the other three appear only when the receiver first uses
   * them.
   */
  @Override
  public void injectMembers(PttButtonReceiver instance) {
    inject_logger(instance, _loggerProvider.get());
    // Passed through unresolved, so the receiver decides when, and how often, to ask for a key
    // processor.
    inject_pttKeyProcessorProvider(instance, _pttKeyProcessorProvider);
    inject_pluginRegistryProvider(instance, DoubleCheck.lazy(_pluginRegistryProvider));
    inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
  }

  public static void inject_appInitDelayedAction(PttButtonReceiver instance,
      AppInitDelayedAction _appInitDelayedAction) {
    instance._appInitDelayedAction = _appInitDelayedAction;
  }

  public static void inject_diagnosticsProvider(PttButtonReceiver instance,
      Lazy<Diagnostics> _diagnosticsProvider) {
    instance._diagnosticsProvider = _diagnosticsProvider;
  }

  public static void inject_logger(PttButtonReceiver instance, Logger _logger) {
    instance._logger = _logger;
  }

  public static void inject_pluginRegistryProvider(PttButtonReceiver instance,
      Lazy<PluginRegistry> _pluginRegistryProvider) {
    instance._pluginRegistryProvider = _pluginRegistryProvider;
  }

  public static void inject_pttKeyProcessorProvider(PttButtonReceiver instance,
      Provider<PttKeyProcessor> _pttKeyProcessorProvider) {
    instance._pttKeyProcessorProvider = _pttKeyProcessorProvider;
  }
}
