/*
 * Builds MessageFlushTask without resolving anything: the MessageManager provider itself is handed
 * over, so get() never creates a MessageManager.
 */
package com.seldezo.history;

import com.seldezo.messages.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageFlushTask_Factory implements Factory<MessageFlushTask> {
  private final Provider<MessageManager> messageManagerProvider;

  public MessageFlushTask_Factory(Provider<MessageManager> messageManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public MessageFlushTask get() {
    // There is no .get() here because the task's constructor expects Provider<MessageManager>; the
    // task decides when the manager is obtained.
    return newInstance(messageManagerProvider);
  }

  public static MessageFlushTask_Factory create(Provider<MessageManager> messageManagerProvider) {
    return new MessageFlushTask_Factory(messageManagerProvider);
  }

  public static MessageFlushTask newInstance(Provider<MessageManager> messageManagerProvider) {
    return new MessageFlushTask(messageManagerProvider);
  }
}
