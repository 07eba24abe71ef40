/*
 * Builds UnreadCountFunction instances for Dagger from one stored MessageEnvironment provider.
 * Each get() hands a new lazy wrapper to newInstance.
 */
package com.seldezo.client.core.messages;

import com.seldezo.messages.MessageEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnreadCountFunction_Factory implements Factory<UnreadCountFunction> {
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  public UnreadCountFunction_Factory(Provider<MessageEnvironment> messageEnvironmentProvider) {
    this.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  @Override
  public UnreadCountFunction get() {
    // DoubleCheck.lazy defers resolving the message environment until the function first calls
    // get(), then caches the result for that instance.
    return newInstance(DoubleCheck.lazy(messageEnvironmentProvider));
  }

  public static UnreadCountFunction_Factory create(
      Provider<MessageEnvironment> messageEnvironmentProvider) {
    return new UnreadCountFunction_Factory(messageEnvironmentProvider);
  }

  public static UnreadCountFunction newInstance(Lazy<MessageEnvironment> messageEnvironmentProvider) {
    return new UnreadCountFunction(messageEnvironmentProvider);
  }
}
