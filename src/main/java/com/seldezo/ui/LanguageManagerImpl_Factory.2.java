/*
 * Builds LanguageManagerImpl instances for Dagger from three providers. Each get takes a Context
 * from its provider straight away, but wraps the UiManager and SignInManager providers with
 * DoubleCheck.lazy, so those two are resolved only when the new instance first asks for them and
 * then reused. The static create wraps the providers in a factory, while newInstance builds an
 * instance directly from already prepared arguments.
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

    private final Provider<Context> contextProvider;

    private final Provider<UiManager> uiManagerProvider;

    private final Provider<SignInManager> signInManagerProvider;

    public LanguageManagerImpl_Factory(Provider<Context> contextProvider,
                                        Provider<UiManager> uiManagerProvider,
                                        Provider<SignInManager> signInManagerProvider) {
        this.contextProvider = contextProvider;
        this.uiManagerProvider = uiManagerProvider;
        this.signInManagerProvider = signInManagerProvider;
    }

    @Override
    public LanguageManagerImpl get() {
        // Only the Context provider is called here; the other two providers are not touched until
        // the returned lazies are first read.
        return newInstance(contextProvider.get(), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(signInManagerProvider));
    }

    public static LanguageManagerImpl_Factory create(Provider<Context> contextProvider,
                                                      Provider<UiManager> uiManagerProvider,
                                                      Provider<SignInManager> signInManagerProvider) {
        return new LanguageManagerImpl_Factory(contextProvider, uiManagerProvider, signInManagerProvider);
    }

    /**
     * Does no wrapping of its own, so callers must pass lazies they have already prepared.
     */
    public static LanguageManagerImpl newInstance(Context context, Lazy<UiManager> uiManagerLazy,
                                                   Lazy<SignInManager> signInManagerLazy) {
        return new LanguageManagerImpl(context, uiManagerLazy, signInManagerLazy);
    }
}
