/*
 * Supplies CreateChannelVisibilityImpl to Dagger, built on a ShouldShowCreateChannelUseCase
 * obtained from a provider in get().
 */
package com.seldezo.ui.channelmanagement.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowChannelAddUsersUseCaseImpl_Factory implements Factory<CreateChannelVisibilityImpl> {
  /**
   * The only dependency; it is another use case rather than the repository.
   */
  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  public ShouldShowChannelAddUsersUseCaseImpl_Factory(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
  }

  /**
   * Resolves the ShouldShowCreateChannelUseCase on each call and wraps it in a new
   * CreateChannelVisibilityImpl; the factory caches neither.
   */
  @Override
  public CreateChannelVisibilityImpl get() {
    return newInstance(shouldShowCreateChannelUseCaseProvider.get());
  }

  public static ShouldShowChannelAddUsersUseCaseImpl_Factory create(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    return new ShouldShowChannelAddUsersUseCaseImpl_Factory(shouldShowCreateChannelUseCaseProvider);
  }

  /**
   * Builds directly from a resolved use case.
   */
  public static CreateChannelVisibilityImpl newInstance(
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase) {
    return new CreateChannelVisibilityImpl(shouldShowCreateChannelUseCase);
  }
}
