/*
 * Builds AiErrorHandler objects for Dagger's Factory interface. create() wraps a repository
 * provider and a JSON library provider, and each get() resolves both and hands them to
 * newInstance, which constructs a fresh handler.
 */
package com.seldezo.ai;

import com.seldezo.json.JsonLibrary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiErrorHandler_Factory implements Factory<AiErrorHandler> {
  private final Provider<AiErrorRepository> repositoryProvider;

  private final Provider<JsonLibrary> jsonLibraryProvider;

  public AiErrorHandler_Factory(Provider<AiErrorRepository> repositoryProvider, Provider<JsonLibrary> jsonLibraryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.jsonLibraryProvider = jsonLibraryProvider;
  }

  @Override
  public AiErrorHandler get() {
    return newInstance(repositoryProvider.get(), jsonLibraryProvider.get());
  }

  public static AiErrorHandler_Factory create(Provider<AiErrorRepository> repositoryProvider,
      Provider<JsonLibrary> jsonLibraryProvider) {
    return new AiErrorHandler_Factory(repositoryProvider, jsonLibraryProvider);
  }

  /**
   * Static, so a caller that already holds concrete dependencies can build a handler without a
   * factory or providers.
   */
  public static AiErrorHandler newInstance(AiErrorRepository repository, JsonLibrary jsonLibrary) {
    return new AiErrorHandler(repository, jsonLibrary);
  }
}
