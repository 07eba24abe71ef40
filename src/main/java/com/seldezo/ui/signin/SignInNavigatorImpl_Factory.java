/*
 * Supplies SignInNavigatorImpl objects through one shared factory; each get call builds a fresh
 * navigator with no dependencies.
 */
package com.seldezo.ui.signin;

import dagger.internal.Factory;

public final class SignInNavigatorImpl_Factory implements Factory<SignInNavigatorImpl> {
  @Override
  public SignInNavigatorImpl get() {
    return newInstance();
  }

  public static SignInNavigatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignInNavigatorImpl newInstance() {
    return new SignInNavigatorImpl();
  }

  /**
   * The holder delays building the shared factory until create first reads it, and class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final SignInNavigatorImpl_Factory INSTANCE = new SignInNavigatorImpl_Factory();
  }
}
