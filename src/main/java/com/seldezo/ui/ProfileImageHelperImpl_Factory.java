/*
 * Builds a ProfileImageLoader on demand. get() resolves the active-account use case immediately
 * but forwards the Adhocs Provider unresolved, so the loader decides when to fetch Adhocs. create
 * wraps the two providers in a factory, and newInstance constructs a loader from dependencies
 * already in hand.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.Adhocs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileImageHelperImpl_Factory implements Factory<ProfileImageLoader> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<Adhocs> adhocsProvider;

  public ProfileImageHelperImpl_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<Adhocs> adhocsProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.adhocsProvider = adhocsProvider;
  }

  @Override
  public ProfileImageLoader get() {
    // No caching here: every get() call constructs a new ProfileImageLoader.
    return newInstance(activeAccountProvider.get(), adhocsProvider);
  }

  public static ProfileImageHelperImpl_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<Adhocs> adhocsProvider) {
    return new ProfileImageHelperImpl_Factory(activeAccountProvider, adhocsProvider);
  }

  public static ProfileImageLoader newInstance(GetActiveAccountUseCase activeAccount,
      Provider<Adhocs> adhocs) {
    return new ProfileImageLoader(activeAccount, adhocs);
  }
}
