/*
 * Supplies new SignInNavigatorImpl objects through one shared factory instance; get and
 * newInstance both construct a fresh navigator on every call, while create always returns the same
 * factory.
 */
package com.seldezo.ui.signin;

import dagger.internal.Factory;

public final class SignInNavigatorOldImpl_Factory implements Factory<SignInNavigatorImpl> {
  @Override
  public SignInNavigatorImpl get() {
    return newInstance();
  }

  public static SignInNavigatorOldImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignInNavigatorImpl newInstance() {
    return new SignInNavigatorImpl();
  }

  public static final class InstanceHolder {
    private static final SignInNavigatorOldImpl_Factory INSTANCE = new SignInNavigatorOldImpl_Factory();

    /**
     * The private constructor keeps the holder itself from being instantiated.
     */
    private InstanceHolder() {}
  }
}
