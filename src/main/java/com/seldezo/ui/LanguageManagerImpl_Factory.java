/*
 * Builds a LanguageManagerImpl on each get() call from three providers stored at construction. The
 * context is fetched immediately. The UI manager and the sign-in manager are wrapped with
 * DoubleCheck.lazy, so each is resolved only when the language manager first uses it and is then
 * cached by that wrapper.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageManagerImpl_Factory implements Factory<LanguageManagerImpl> {
  private final Provider<Context> appcontextProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  public LanguageManagerImpl_Factory(Provider<Context> appcontextProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider) {
    this.appcontextProvider = appcontextProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  @Override
  public LanguageManagerImpl get() {
    // Every call creates fresh Lazy wrappers, so separate LanguageManagerImpl instances never
    // share a wrapper. Building the object does not call the UI or sign-in providers.
    return newInstance(appcontextProvider.get(), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(signInManagerProvider));
  }

  public static LanguageManagerImpl_Factory create(Provider<Context> appcontextProvider,
      Provider<UiManager> uiManagerProvider, Provider<SignInManager> signInManagerProvider) {
    return new LanguageManagerImpl_Factory(appcontextProvider, uiManagerProvider, signInManagerProvider);
  }

  public static LanguageManagerImpl newInstance(Context context, Lazy<UiManager> uiManager,
      Lazy<SignInManager> signInManager) {
    return new LanguageManagerImpl(context, uiManager, signInManager);
  }
}
