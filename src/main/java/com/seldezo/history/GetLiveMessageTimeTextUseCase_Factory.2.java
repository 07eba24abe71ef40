/*
 * Produces GetLiveMessageTimeTextUseCase for injection, resolving the MessageManager provider only
 * when get() is called and constructing a fresh use case every time.
 */
package com.seldezo.history;

import com.seldezo.messages.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLiveMessageTimeTextUseCase_Factory implements Factory<GetLiveMessageTimeTextUseCase> {
  private final Provider<MessageManager> messageManagerProvider;

  public GetLiveMessageTimeTextUseCase_Factory(Provider<MessageManager> messageManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public GetLiveMessageTimeTextUseCase get() {
    return newInstance(messageManagerProvider.get());
  }

  public static GetLiveMessageTimeTextUseCase_Factory create(
      Provider<MessageManager> messageManagerProvider) {
    return new GetLiveMessageTimeTextUseCase_Factory(messageManagerProvider);
  }

  /**
   * Bypasses the provider entirely: the caller supplies a ready MessageManager, which is also how
   * get() itself builds the instance.
   */
  public static GetLiveMessageTimeTextUseCase newInstance(MessageManager messageManager) {
    return new GetLiveMessageTimeTextUseCase(messageManager);
  }
}
