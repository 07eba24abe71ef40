/*
 * Wires RequestInviteLinkUseCase into the injection graph: the two providers given to create are
 * stored, and each get resolves the repository and language manager and calls newInstance,
 * yielding a new use case per call.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.linkinvitecoworkers.data.InviteCoworkersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestInviteLinkUseCase_Factory implements Factory<RequestInviteLinkUseCase> {
  private final Provider<InviteCoworkersRepository> repositoryProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public RequestInviteLinkUseCase_Factory(Provider<InviteCoworkersRepository> repositoryProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  /**
   * Resolution happens on every call, so whatever a provider returns at that moment is what the
   * next use case receives.
   */
  @Override
  public RequestInviteLinkUseCase get() {
    return newInstance(repositoryProvider.get(), languageManagerProvider.get());
  }

  public static RequestInviteLinkUseCase_Factory create(
      Provider<InviteCoworkersRepository> repositoryProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new RequestInviteLinkUseCase_Factory(repositoryProvider, languageManagerProvider);
  }

  /**
   * Builds the use case for callers that already hold both dependencies, skipping providers.
   */
  public static RequestInviteLinkUseCase newInstance(InviteCoworkersRepository repository,
      LanguageManager languageManager) {
    return new RequestInviteLinkUseCase(repository, languageManager);
  }
}
