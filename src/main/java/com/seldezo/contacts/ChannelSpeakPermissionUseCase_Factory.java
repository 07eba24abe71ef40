/*
 * Dagger factory for ChannelSpeakPermissionUseCase: get() pulls an Emergency from the stored
 * provider and passes it to newInstance(), which calls the constructor.
 */
package com.seldezo.contacts;

import com.seldezo.emergency.Emergency;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelSpeakPermissionUseCase_Factory implements Factory<ChannelSpeakPermissionUseCase> {
  private final Provider<Emergency> emergencyProvider;

  public ChannelSpeakPermissionUseCase_Factory(Provider<Emergency> emergencyProvider) {
    this.emergencyProvider = emergencyProvider;
  }

  @Override
  public ChannelSpeakPermissionUseCase get() {
    return newInstance(emergencyProvider.get());
  }

  public static ChannelSpeakPermissionUseCase_Factory create(Provider<Emergency> emergencyProvider) {
    return new ChannelSpeakPermissionUseCase_Factory(emergencyProvider);
  }

  /**
   * The parameter is an Emergency that is already resolved, not a Provider, so callers outside
   * Dagger must supply the object itself.
   */
  public static ChannelSpeakPermissionUseCase newInstance(Emergency emergencyProvider) {
    return new ChannelSpeakPermissionUseCase(emergencyProvider);
  }
}
