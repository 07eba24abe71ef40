/*
 * Builds an UnreadCountFunction that reaches the message environment only through a Lazy, so
 * creating the function does not resolve the environment.
 */
package com.seldezo.client.core.messages;

import com.seldezo.messages.MessageEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePlayGainUseCase_Factory implements Factory<UnreadCountFunction> {
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  public MessagePlayGainUseCase_Factory(
      Provider<MessageEnvironment> messageEnvironmentProvider) {
    this.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  /**
   * Each call wraps the provider anew, so every UnreadCountFunction resolves the environment at
   * most once, on its own first use.
   */
  @Override
  public UnreadCountFunction get() {
    return newInstance(DoubleCheck.lazy(messageEnvironmentProvider));
  }

  public static MessagePlayGainUseCase_Factory create(
      Provider<MessageEnvironment> messageEnvironmentProvider) {
    return new MessagePlayGainUseCase_Factory(messageEnvironmentProvider);
  }

  public static UnreadCountFunction newInstance(
      Lazy<MessageEnvironment> messageEnvironment) {
    return new UnreadCountFunction(messageEnvironment);
  }
}
