/*
 * Dagger factory that builds a ChannelSpeakPermissionUseCase from an Emergency dependency, which
 * it fetches from its Provider when get() runs rather than when the factory is created.
 */
package com.seldezo.contacts;

import com.seldezo.emergency.Emergency;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanCurrentUserSpeakInChannelUseCaseImpl_Factory implements Factory<ChannelSpeakPermissionUseCase> {
  private final Provider<Emergency> emergencyProvider;

  public CanCurrentUserSpeakInChannelUseCaseImpl_Factory(Provider<Emergency> emergencyProvider) {
    this.emergencyProvider = emergencyProvider;
  }

  @Override
  public ChannelSpeakPermissionUseCase get() {
    // Builds a new use case on every call, each with whatever Emergency the provider gives at that
    // moment.
    return newInstance(emergencyProvider.get());
  }

  public static CanCurrentUserSpeakInChannelUseCaseImpl_Factory create(
      Provider<Emergency> emergencyProvider) {
    return new CanCurrentUserSpeakInChannelUseCaseImpl_Factory(emergencyProvider);
  }

  public static ChannelSpeakPermissionUseCase newInstance(Emergency emergency) {
    return new ChannelSpeakPermissionUseCase(emergency);
  }
}
