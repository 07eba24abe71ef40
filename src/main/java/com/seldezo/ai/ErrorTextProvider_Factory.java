/*
 * Builds ErrorTextProvider objects, matching AiErrorStateUseCase_Factory. create() stores a
 * repository provider, and get() resolves it and constructs a new ErrorTextProvider through
 * newInstance.
 */
package com.seldezo.ai;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorTextProvider_Factory implements Factory<ErrorTextProvider> {
  private final Provider<AiErrorRepository> repositoryProvider;

  public ErrorTextProvider_Factory(Provider<AiErrorRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ErrorTextProvider get() {
    return newInstance(repositoryProvider.get());
  }

  public static ErrorTextProvider_Factory create(Provider<AiErrorRepository> repositoryProvider) {
    return new ErrorTextProvider_Factory(repositoryProvider);
  }

  /**
   * Usable directly when a repository is already at hand, with no providers involved.
   */
  public static ErrorTextProvider newInstance(AiErrorRepository repository) {
    return new ErrorTextProvider(repository);
  }
}
