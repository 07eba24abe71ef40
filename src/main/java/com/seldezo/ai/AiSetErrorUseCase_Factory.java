/*
 * Builds AiErrorHandler objects from a repository provider and a JSON library provider, in the
 * same way as AiErrorHandler_Factory. The providers are stored at construction and resolved only
 * inside get().
 */
package com.seldezo.ai;

import com.seldezo.json.JsonLibrary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiSetErrorUseCase_Factory implements Factory<AiErrorHandler> {
  private final Provider<AiErrorRepository> repositoryProvider;

  private final Provider<JsonLibrary> jsonLibraryProvider;

  public AiSetErrorUseCase_Factory(Provider<AiErrorRepository> repositoryProvider,
      Provider<JsonLibrary> jsonLibraryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.jsonLibraryProvider = jsonLibraryProvider;
  }

  /**
   * Both providers are resolved on each call, and newInstance always uses new, so repeated calls
   * never return the same handler.
   */
  @Override
  public AiErrorHandler get() {
    return newInstance(repositoryProvider.get(), jsonLibraryProvider.get());
  }

  public static AiSetErrorUseCase_Factory create(
      Provider<AiErrorRepository> repositoryProvider,
      Provider<JsonLibrary> jsonLibraryProvider) {
    return new AiSetErrorUseCase_Factory(repositoryProvider, jsonLibraryProvider);
  }

  public static AiErrorHandler newInstance(AiErrorRepository repository,
      JsonLibrary jsonLibrary) {
    return new AiErrorHandler(repository, jsonLibrary);
  }
}
