/*
 * Supplies CreateChannelEntryCheckImpl to Dagger, built on a ShouldShowCreateChannelUseCase that
 * get() takes from the stored provider.
 */
package com.seldezo.ui.channelmanagement.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowManageChannelUseCaseImpl_Factory implements Factory<CreateChannelEntryCheckImpl> {
  /**
   * Dependency on the create-channel use case, left unresolved until get().
   */
  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  public ShouldShowManageChannelUseCaseImpl_Factory(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
  }

  /**
   * Each call asks the provider once and returns a new CreateChannelEntryCheckImpl; nothing is
   * cached here.
   */
  @Override
  public CreateChannelEntryCheckImpl get() {
    return newInstance(shouldShowCreateChannelUseCaseProvider.get());
  }

  public static ShouldShowManageChannelUseCaseImpl_Factory create(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    return new ShouldShowManageChannelUseCaseImpl_Factory(shouldShowCreateChannelUseCaseProvider);
  }

  /**
   * Builds straight from a resolved use case, without going through the provider.
   */
  public static CreateChannelEntryCheckImpl newInstance(
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase) {
    return new CreateChannelEntryCheckImpl(shouldShowCreateChannelUseCase);
  }
}
