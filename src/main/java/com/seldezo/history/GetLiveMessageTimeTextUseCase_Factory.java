/*
 * Supplies GetLiveMessageTimeTextUseCase instances for dependency injection: create wraps a
 * MessageManager provider, and get() resolves it on each call and passes it to newInstance, which
 * constructs the use case directly.
 */
package com.seldezo.history;

import com.seldezo.messages.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLiveMessageTimeTextUseCase_Factory implements Factory<GetLiveMessageTimeTextUseCase> {
  private final Provider<MessageManager> messageManagerProvider;

  public GetLiveMessageTimeTextUseCase_Factory(
      Provider<MessageManager> messageManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public GetLiveMessageTimeTextUseCase get() {
    // Every call builds a new use case; whether the MessageManager is shared depends on how its
    // provider is bound.
    return newInstance(messageManagerProvider.get());
  }

  public static GetLiveMessageTimeTextUseCase_Factory create(
      Provider<MessageManager> messageManagerProvider) {
    return new GetLiveMessageTimeTextUseCase_Factory(messageManagerProvider);
  }

  public static GetLiveMessageTimeTextUseCase newInstance(MessageManager messageManager) {
    return new GetLiveMessageTimeTextUseCase(messageManager);
  }
}
