/*
 * Builds SendTextUseCase from a MessageEnvironment, an AiErrorHandler and a ContactSelector. The
 * error handler and selector are resolved on each get(). MessageEnvironment is wrapped in a Lazy,
 * so the use case can be created before any MessageEnvironment is obtained and fetches one only on
 * first use.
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
    // The Lazy made by DoubleCheck.lazy caches the first value it obtains, so a single use case
    // keeps one MessageEnvironment even if the underlying provider would return a new one on each
    // call.
    return newInstance(DoubleCheck.lazy(messageEnvironmentProvider), aiSetErrorUseCaseProvider.get(), selectorProvider.get());
  }

  public static SendTextUseCase_Factory create(
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<AiErrorHandler> aiSetErrorUseCaseProvider,
      Provider<ContactSelector> selectorProvider) {
    return new SendTextUseCase_Factory(messageEnvironmentProvider, aiSetErrorUseCaseProvider, selectorProvider);
  }

  public static SendTextUseCase newInstance(
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      AiErrorHandler aiSetErrorUseCase, ContactSelector selector) {
    return new SendTextUseCase(messageEnvironmentProvider, aiSetErrorUseCase, selector);
  }
}
