/*
 * Dagger factory for WaveFileImpl. create always returns one shared factory held by
 * InstanceHolder, while get() and newInstance() build a new WaveFileImpl on every call.
 */
package com.seldezo.platform.audio;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class WaveFileImpl_Factory implements Factory<WaveFileImpl> {
  @Override
  public WaveFileImpl get() {
    return newInstance();
  }

  public static WaveFileImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WaveFileImpl newInstance() {
    return new WaveFileImpl();
  }

  /**
   * The holder class loads, and builds INSTANCE, only when create first touches it.
   */
  public static final class InstanceHolder {
    private static final WaveFileImpl_Factory INSTANCE = new WaveFileImpl_Factory();

    private InstanceHolder() {
    }
  }
}
