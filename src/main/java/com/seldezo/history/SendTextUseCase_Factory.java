/*
 * Builds SendTextUseCase objects for dependency injection from a MessageEnvironment, an
 * AiErrorHandler and a ContactSelector. The MessageEnvironment reaches the use case as a Lazy, so
 * it is resolved only when the use case first calls get on it. The other two are resolved when the
 * factory's get() runs.
 */
package com.seldezo.history;

import com.seldezo.ai.AiErrorHandler;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.messages.MessageEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendTextUseCase_Factory implements Factory<SendTextUseCase> {
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Holds an AiErrorHandler, although the field name does not match the type.
   */
  private final Provider<AiErrorHandler> aiSetErrorUseCaseProvider;

  private final Provider<ContactSelector> selectorProvider;

  public SendTextUseCase_Factory(Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<AiErrorHandler> aiSetErrorUseCaseProvider,
      Provider<ContactSelector> selectorProvider) {
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.aiSetErrorUseCaseProvider = aiSetErrorUseCaseProvider;
    this.selectorProvider = selectorProvider;
  }

  @Override
  public SendTextUseCase get() {
    // A new memoizing Lazy is made per call, so separate SendTextUseCase instances resolve the
    // MessageEnvironment independently.
    return newInstance(DoubleCheck.lazy(messageEnvironmentProvider), aiSetErrorUseCaseProvider.get(), selectorProvider.get());
  }

  public static SendTextUseCase_Factory create(
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<AiErrorHandler> aiSetErrorUseCaseProvider,
      Provider<ContactSelector> selectorProvider) {
    return new SendTextUseCase_Factory(messageEnvironmentProvider, aiSetErrorUseCaseProvider, selectorProvider);
  }

  public static SendTextUseCase newInstance(Lazy<MessageEnvironment> messageEnvironment,
      AiErrorHandler aiSetErrorUseCase, ContactSelector selector) {
    return new SendTextUseCase(messageEnvironment, aiSetErrorUseCase, selector);
  }
}
