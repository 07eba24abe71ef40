/*
 * Builds ErrorTextProvider objects from an AiErrorRepository provider. create() stores the
 * provider, and each get() resolves it and passes the repository to newInstance, which constructs
 * a new ErrorTextProvider.
 */
package com.seldezo.ai;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiErrorStateUseCase_Factory implements Factory<ErrorTextProvider> {
  private final Provider<AiErrorRepository> repositoryProvider;

  public AiErrorStateUseCase_Factory(Provider<AiErrorRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository is requested on every call, so the lookup happens here and not when the factory
   * is built.
   */
  @Override
  public ErrorTextProvider get() {
    return newInstance(repositoryProvider.get());
  }

  public static AiErrorStateUseCase_Factory create(
      Provider<AiErrorRepository> repositoryProvider) {
    return new AiErrorStateUseCase_Factory(repositoryProvider);
  }

  public static ErrorTextProvider newInstance(AiErrorRepository repository) {
    return new ErrorTextProvider(repository);
  }
}
