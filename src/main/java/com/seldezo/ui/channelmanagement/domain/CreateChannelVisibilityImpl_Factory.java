/*
 * Supplies CreateChannelVisibilityImpl instances to Dagger by pulling a
 * ShouldShowCreateChannelUseCase from the stored provider on every get and passing it to the
 * constructor through newInstance.
 */
package com.seldezo.ui.channelmanagement.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateChannelVisibilityImpl_Factory implements Factory<CreateChannelVisibilityImpl> {
  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  public CreateChannelVisibilityImpl_Factory(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
  }

  @Override
  public CreateChannelVisibilityImpl get() {
    // Nothing is cached here: every call builds a new object, so any reuse must be arranged
    // outside this class.
    return newInstance(shouldShowCreateChannelUseCaseProvider.get());
  }

  public static CreateChannelVisibilityImpl_Factory create(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    return new CreateChannelVisibilityImpl_Factory(shouldShowCreateChannelUseCaseProvider);
  }

  public static CreateChannelVisibilityImpl newInstance(
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase) {
    return new CreateChannelVisibilityImpl(shouldShowCreateChannelUseCase);
  }
}
