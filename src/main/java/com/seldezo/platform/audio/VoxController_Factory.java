/*
 * Dagger factory for VoxController: each get() calls get() once on each of the six providers, in
 * constructor order, and builds a new VoxController, so nothing is cached here. create wraps the
 * providers in a factory, and newInstance builds a controller directly from already-resolved
 * dependencies.
 */
package com.seldezo.platform.audio;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.messages.MessageManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoxController_Factory implements Factory<VoxController> {
  /**
   * Providers are numbered by constructor position, from 0 for Logger through 5 for Config.
   */
  private final Provider<Logger> arg0Provider;

  private final Provider<Time> arg1Provider;

  private final Provider<MessageManager> arg2Provider;

  private final Provider<AudioManager> arg3Provider;

  private final Provider<Alerter> arg4Provider;

  private final Provider<Config> arg5Provider;

  public VoxController_Factory(Provider<Logger> arg0Provider, Provider<Time> arg1Provider,
      Provider<MessageManager> arg2Provider, Provider<AudioManager> arg3Provider,
      Provider<Alerter> arg4Provider, Provider<Config> arg5Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
    this.arg2Provider = arg2Provider;
    this.arg3Provider = arg3Provider;
    this.arg4Provider = arg4Provider;
    this.arg5Provider = arg5Provider;
  }

  @Override
  public VoxController get() {
    // A new VoxController is built on every call, with freshly fetched dependencies.
    return newInstance(arg0Provider.get(), arg1Provider.get(), arg2Provider.get(), arg3Provider.get(), arg4Provider.get(), arg5Provider.get());
  }

  public static VoxController_Factory create(Provider<Logger> arg0Provider,
      Provider<Time> arg1Provider, Provider<MessageManager> arg2Provider,
      Provider<AudioManager> arg3Provider, Provider<Alerter> arg4Provider,
      Provider<Config> arg5Provider) {
    return new VoxController_Factory(arg0Provider, arg1Provider, arg2Provider, arg3Provider, arg4Provider, arg5Provider);
  }

  /**
   * Builds a controller without going through providers.
   */
  public static VoxController newInstance(Logger arg0, Time arg1, MessageManager arg2,
      AudioManager arg3, Alerter arg4, Config arg5) {
    return new VoxController(arg0, arg1, arg2, arg3, arg4, arg5);
  }
}
