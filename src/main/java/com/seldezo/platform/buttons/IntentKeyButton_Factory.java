/*
 * Dagger factory for IntentKeyButton with no dependencies; create() returns one shared factory
 * instance, while get() builds a new button each time.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class IntentKeyButton_Factory implements Factory<IntentKeyButton> {
  @Override
  public IntentKeyButton get() {
    return newInstance();
  }

  public static IntentKeyButton_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IntentKeyButton newInstance() {
    return new IntentKeyButton();
  }

  private static final class InstanceHolder {
    private static final IntentKeyButton_Factory INSTANCE = new IntentKeyButton_Factory();
  }
}
