/*
 * Builds ContactDisplayNames instances. Each get() resolves the GetActiveAccountUseCase, while the
 * LanguageManager and ProfileManager providers are passed through unwrapped. Unlike a DoubleCheck
 * lazy, a raw provider is not memoized. ContactDisplayNames may therefore receive a different
 * instance on each of its own get() calls unless that binding is scoped.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayNamesImpl_Factory implements Factory<ContactDisplayNames> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ProfileManager> profileCacheProvider;

  public DisplayNamesImpl_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ProfileManager> profileCacheProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.profileCacheProvider = profileCacheProvider;
  }

  public static DisplayNamesImpl_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ProfileManager> profileCacheProvider) {
    return new DisplayNamesImpl_Factory(activeAccountProvider, languageManagerProvider, profileCacheProvider);
  }

  public static ContactDisplayNames newInstance(GetActiveAccountUseCase activeAccount,
      Provider<LanguageManager> languageManager, Provider<ProfileManager> profileCache) {
    return new ContactDisplayNames(activeAccount, languageManager, profileCache);
  }

  @Override
  public ContactDisplayNames get() {
    // Only activeAccountProvider.get() runs here; the two other providers reach the new object
    // unchanged.
    return newInstance(activeAccountProvider.get(), languageManagerProvider, profileCacheProvider);
  }
}
