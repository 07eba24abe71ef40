/*
 * Builds CreateChannelEntryCheckImpl objects for Dagger. create wraps a provider of
 * ShouldShowCreateChannelUseCase, and each get call asks that provider for a use case and passes
 * it to newInstance, which calls the constructor directly.
 */
package com.seldezo.ui.channelmanagement.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateChannelEntryCheckImpl_Factory implements Factory<CreateChannelEntryCheckImpl> {
  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  public CreateChannelEntryCheckImpl_Factory(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
  }

  @Override
  public CreateChannelEntryCheckImpl get() {
    // The dependency is resolved at call time, and newInstance always uses new, so each call
    // yields a separate CreateChannelEntryCheckImpl even when the provider repeats its instance.
    return newInstance(shouldShowCreateChannelUseCaseProvider.get());
  }

  public static CreateChannelEntryCheckImpl_Factory create(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    return new CreateChannelEntryCheckImpl_Factory(shouldShowCreateChannelUseCaseProvider);
  }

  public static CreateChannelEntryCheckImpl newInstance(
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase) {
    return new CreateChannelEntryCheckImpl(shouldShowCreateChannelUseCase);
  }
}
