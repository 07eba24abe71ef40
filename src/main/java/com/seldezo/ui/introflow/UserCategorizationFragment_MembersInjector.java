/*
 * Sets three fields on a UserCategorizationFragment after the fragment exists, rather than through
 * its constructor. The providers are stored at creation and are read only when injectMembers runs.
 * That method fetches one value from each provider and writes it through the matching static
 * inject method, and each static method can also be called alone to set a single field.
 */
package com.seldezo.ui.introflow;

import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCategorizationFragment_MembersInjector implements MembersInjector<UserCategorizationFragment> {
  private final Provider<LanguageManager> localeProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UserCategorizationFlow> userCategorizationManagerProvider;

  public UserCategorizationFragment_MembersInjector(Provider<LanguageManager> localeProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<UserCategorizationFlow> userCategorizationManagerProvider) {
    this.localeProvider = localeProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.userCategorizationManagerProvider = userCategorizationManagerProvider;
  }

  public static MembersInjector<UserCategorizationFragment> create(
      Provider<LanguageManager> localeProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UserCategorizationFlow> userCategorizationManagerProvider) {
    return new UserCategorizationFragment_MembersInjector(localeProvider, signInManagerProvider, userCategorizationManagerProvider);
  }

  @Override
  public void injectMembers(UserCategorizationFragment instance) {
    // Fields are set in the order locale, signInManager, then userCategorizationManager. Each call
    // fetches the values again, so injecting the same fragment twice replaces all three. Nothing
    // here checks a provider's result for null.
    injectLocale(instance, localeProvider.get());
    injectSignInManager(instance, signInManagerProvider.get());
    injectUserCategorizationManager(instance, userCategorizationManagerProvider.get());
  }

  public static void injectLocale(UserCategorizationFragment instance, LanguageManager locale) {
    // The field is assigned directly, so locale in UserCategorizationFragment must stay visible to
    // this package and cannot be private.
    instance.locale = locale;
  }

  public static void injectSignInManager(UserCategorizationFragment instance,
      SignInManager signInManager) {
    instance.signInManager = signInManager;
  }

  public static void injectUserCategorizationManager(UserCategorizationFragment instance,
      UserCategorizationFlow userCategorizationManager) {
    instance.userCategorizationManager = userCategorizationManager;
  }
}
