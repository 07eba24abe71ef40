/*
 * Creates RequestInviteLinkUseCase objects from a repository provider and a language manager
 * provider. get resolves both, repository first, and passes them to newInstance, so every call
 * produces a separate use case; create merely stores the two providers.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.linkinvitecoworkers.data.InviteCoworkersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestInviteLinkUseCaseFactory implements Factory<RequestInviteLinkUseCase> {
    /**
     * Typed on the InviteCoworkersRepository abstraction, so whichever implementation is bound to
     * it is what the use case receives.
     */
    private final Provider<InviteCoworkersRepository> repositoryProvider;
    private final Provider<LanguageManager> languageManagerProvider;

    public RequestInviteLinkUseCaseFactory(Provider<InviteCoworkersRepository> repositoryProvider,
                                           Provider<LanguageManager> languageManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.languageManagerProvider = languageManagerProvider;
    }

    @Override
    public RequestInviteLinkUseCase get() {
        return newInstance(repositoryProvider.get(), languageManagerProvider.get());
    }

    public static RequestInviteLinkUseCaseFactory create(Provider<InviteCoworkersRepository> repositoryProvider,
                                                         Provider<LanguageManager> languageManagerProvider) {
        return new RequestInviteLinkUseCaseFactory(repositoryProvider, languageManagerProvider);
    }

    /**
     * Direct construction without providers; arguments must be the repository, then the language
     * manager.
     */
    public static RequestInviteLinkUseCase newInstance(InviteCoworkersRepository repository,
                                                       LanguageManager languageManager) {
        return new RequestInviteLinkUseCase(repository, languageManager);
    }
}
