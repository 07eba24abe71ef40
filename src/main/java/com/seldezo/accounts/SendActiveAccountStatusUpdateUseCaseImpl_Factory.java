/*
 * Supplies ActiveAccountStatusSender objects, which take no constructor arguments, from one shared
 * factory.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

public final class SendActiveAccountStatusUpdateUseCaseImpl_Factory implements Factory<ActiveAccountStatusSender> {
  @Override
  public ActiveAccountStatusSender get() {
    return newInstance();
  }

  public static SendActiveAccountStatusUpdateUseCaseImpl_Factory create() {
    // INSTANCE is built when InstanceHolder first loads, which happens on the first call here.
    return InstanceHolder.INSTANCE;
  }

  public static ActiveAccountStatusSender newInstance() {
    return new ActiveAccountStatusSender();
  }

  public static final class InstanceHolder {
    private static final SendActiveAccountStatusUpdateUseCaseImpl_Factory INSTANCE = new SendActiveAccountStatusUpdateUseCaseImpl_Factory();

    /**
     * Blocks instantiation of the holder class.
     */
    private InstanceHolder() {}
  }
}
