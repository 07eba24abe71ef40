/*
 * Dagger factory bound to IntentKeyButton with no dependencies; get() makes a new IntentKeyButton
 * on each call, and create() returns the one shared factory from InstanceHolder.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class UnidenKeyIdentifier_Factory implements Factory<IntentKeyButton> {
  @Override
  public IntentKeyButton get() {
    return newInstance();
  }

  public static UnidenKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IntentKeyButton newInstance() {
    return new IntentKeyButton();
  }

  public static final class InstanceHolder {
    private static final UnidenKeyIdentifier_Factory INSTANCE = new UnidenKeyIdentifier_Factory();

    private InstanceHolder() {
    }
  }
}
