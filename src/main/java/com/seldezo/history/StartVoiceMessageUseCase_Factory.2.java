/*
 * Creates StartVoiceMessageUseCase with an AiErrorHandler and a ContactSelector resolved during
 * get(), and the MessageManager passed on as a raw Provider. Unlike a Lazy, a Provider does no
 * caching for the receiver, so each time the use case asks it for a MessageManager, the provider's
 * own scoping decides whether the same object comes back.
 */
package com.seldezo.history;

import com.seldezo.ai.AiErrorHandler;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.messages.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartVoiceMessageUseCase_Factory implements Factory<StartVoiceMessageUseCase> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<AiErrorHandler> aiSetErrorUseCaseProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  public StartVoiceMessageUseCase_Factory(Provider<MessageManager> messageManagerProvider,
      Provider<AiErrorHandler> aiSetErrorUseCaseProvider,
      Provider<ContactSelector> contactSelectorProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.aiSetErrorUseCaseProvider = aiSetErrorUseCaseProvider;
    this.contactSelectorProvider = contactSelectorProvider;
  }

  @Override
  public StartVoiceMessageUseCase get() {
    // messageManagerProvider is forwarded unresolved, so no MessageManager is created while the
    // use case is being built.
    return newInstance(messageManagerProvider, aiSetErrorUseCaseProvider.get(), contactSelectorProvider.get());
  }

  public static StartVoiceMessageUseCase_Factory create(
      Provider<MessageManager> messageManagerProvider,
      Provider<AiErrorHandler> aiSetErrorUseCaseProvider,
      Provider<ContactSelector> contactSelectorProvider) {
    return new StartVoiceMessageUseCase_Factory(messageManagerProvider, aiSetErrorUseCaseProvider, contactSelectorProvider);
  }

  public static StartVoiceMessageUseCase newInstance(
      Provider<MessageManager> messageManagerProvider, AiErrorHandler aiSetErrorUseCase,
      ContactSelector contactSelector) {
    return new StartVoiceMessageUseCase(messageManagerProvider, aiSetErrorUseCase, contactSelector);
  }
}
