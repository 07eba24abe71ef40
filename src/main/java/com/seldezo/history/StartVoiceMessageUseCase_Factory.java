/*
 * Builds StartVoiceMessageUseCase objects for dependency injection from a MessageManager, an
 * AiErrorHandler and a ContactSelector. Unlike its other arguments, the MessageManager is passed
 * on as the raw Provider, so the use case chooses when to resolve it.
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
    // messageManagerProvider is handed over unwrapped rather than through DoubleCheck.lazy, so
    // nothing here caches the result. Every get() the use case makes on it goes back to the
    // injector's binding, which may or may not return the same MessageManager.
    return newInstance(messageManagerProvider, aiSetErrorUseCaseProvider.get(), contactSelectorProvider.get());
  }

  public static StartVoiceMessageUseCase_Factory create(
      Provider<MessageManager> messageManagerProvider,
      Provider<AiErrorHandler> aiSetErrorUseCaseProvider,
      Provider<ContactSelector> contactSelectorProvider) {
    return new StartVoiceMessageUseCase_Factory(messageManagerProvider, aiSetErrorUseCaseProvider, contactSelectorProvider);
  }

  public static StartVoiceMessageUseCase newInstance(Provider<MessageManager> messageManager,
      AiErrorHandler aiSetErrorUseCase, ContactSelector contactSelector) {
    return new StartVoiceMessageUseCase(messageManager, aiSetErrorUseCase, contactSelector);
  }
}
