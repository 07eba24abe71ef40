/*
 * Dagger factory for ProfileImageLoader. get() resolves the active-account use case on each call
 * but passes the Adhocs Provider itself, so the loader resolves Adhocs later.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.Adhocs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileImageLoader_Factory implements Factory<ProfileImageLoader> {
  private final Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider;

  private final Provider<Adhocs> adhocsProvider;

  public ProfileImageLoader_Factory(Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider,
      Provider<Adhocs> adhocsProvider) {
    this.activeAccountUseCaseProvider = activeAccountUseCaseProvider;
    this.adhocsProvider = adhocsProvider;
  }

  @Override
  public ProfileImageLoader get() {
    // Builds a new loader per call; the Adhocs provider is not invoked here.
    return newInstance(activeAccountUseCaseProvider.get(), adhocsProvider);
  }

  public static ProfileImageLoader_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountUseCaseProvider,
      Provider<Adhocs> adhocsProvider) {
    return new ProfileImageLoader_Factory(activeAccountUseCaseProvider, adhocsProvider);
  }

  public static ProfileImageLoader newInstance(GetActiveAccountUseCase activeAccountUseCase,
      Provider<Adhocs> adhocs) {
    // Direct construction path for callers that already hold a resolved use case.
    return new ProfileImageLoader(activeAccountUseCase, adhocs);
  }
}
