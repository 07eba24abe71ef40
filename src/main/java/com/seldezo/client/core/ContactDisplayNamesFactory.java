/*
 * Dagger factory for ContactDisplayNames. The active-account use case is fetched from its provider
 * on every get(), while the language and profile managers are passed on as providers, so
 * ContactDisplayNames decides when to resolve them.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactDisplayNamesFactory implements Factory<ContactDisplayNames> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ContactDisplayNamesFactory(Provider<GetActiveAccountUseCase> activeAccountProvider,
                                    Provider<LanguageManager> languageManagerProvider, Provider<ProfileManager> profileManagerProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ContactDisplayNames get() {
    // Every call builds a new ContactDisplayNames; nothing is cached between calls.
    return newInstance(activeAccountProvider.get(), languageManagerProvider, profileManagerProvider);
  }

  /**
   * Static entry point that only stores the three providers; nothing is resolved until get() is
   * called.
   */
  public static ContactDisplayNamesFactory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<ProfileManager> profileManagerProvider
  ) {
    return new ContactDisplayNamesFactory(activeAccountProvider, languageManagerProvider, profileManagerProvider);
  }

  /**
   * Builds an instance from an already fetched use case, without going through the factory's
   * providers.
   */
  public static ContactDisplayNames newInstance(GetActiveAccountUseCase activeAccountProvider,
                                                Provider<LanguageManager> languageManagerProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ContactDisplayNames(activeAccountProvider, languageManagerProvider, profileManagerProvider);
  }
}
