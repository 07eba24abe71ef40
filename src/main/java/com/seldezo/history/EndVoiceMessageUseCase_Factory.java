/*
 * Dagger factory that creates a new MessageFlushTask on each get. It hands the task the
 * MessageManager provider rather than a resolved MessageManager, so the task obtains the manager
 * itself when it needs one.
 */
package com.seldezo.history;

import com.seldezo.messages.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndVoiceMessageUseCase_Factory implements Factory<MessageFlushTask> {
  private final Provider<MessageManager> messageManagerProvider;

  public EndVoiceMessageUseCase_Factory(Provider<MessageManager> messageManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public MessageFlushTask get() {
    return newInstance(messageManagerProvider);
  }

  public static EndVoiceMessageUseCase_Factory create(
      Provider<MessageManager> messageManagerProvider) {
    return new EndVoiceMessageUseCase_Factory(messageManagerProvider);
  }

  /**
   * Takes the provider, not an instance, matching the MessageFlushTask constructor.
   */
  public static MessageFlushTask newInstance(Provider<MessageManager> messageManager) {
    return new MessageFlushTask(messageManager);
  }
}
