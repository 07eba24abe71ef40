/*
 * Yields EmailFormatValidator objects with no dependencies; create always returns the same
 * factory, while get() constructs a new validator per call.
 */
package com.seldezo.ui.workDomainFlow.domain;

import dagger.internal.Factory;

public final class ValidateEmailUseCase_Factory implements Factory<EmailFormatValidator> {
  @Override
  public EmailFormatValidator get() {
    return newInstance();
  }

  public static ValidateEmailUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmailFormatValidator newInstance() {
    return new EmailFormatValidator();
  }

  public static final class InstanceHolder {
    private static final ValidateEmailUseCase_Factory INSTANCE = new ValidateEmailUseCase_Factory();

    /**
     * Blocks instantiation of the public holder class, which exists only to hold INSTANCE.
     */
    private InstanceHolder() {}
  }
}
