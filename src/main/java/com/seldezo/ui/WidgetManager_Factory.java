/*
 * Builds WidgetManager objects for Dagger from twelve dependency providers. Five dependencies are
 * resolved when get() runs, six are wrapped as Lazy, and the ProfileImageHelper provider is passed
 * through as is. Each get() call creates a new WidgetManager with fresh Lazy wrappers.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Alerter;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetManager_Factory implements Factory<WidgetManager> {
    /**
     * One provider per WidgetManager constructor argument; the fields are only read in get().
     */
    private final Provider<Context> contextProvider;
    private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<ProfileImageHelper> profileImageHelperProvider;
    private final Provider<PttBus> pttBusProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<UiManager> uiManagerProvider;
    private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;
    private final Provider<SignInManager> signInManagerProvider;
    private final Provider<ContactSelector> contactSelectorProvider;
    private final Provider<Alerter> alerterProvider;
    private final Provider<DisplayNames> displayNamesProvider;

    /**
     * The parameter order differs from the field order but matches create and newInstance, so
     * callers must pass providers in this order.
     */
    public WidgetManager_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider, Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider, Provider<ProfileImageHelper> profileImageHelperProvider, Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider, Provider<ContactSelector> contactSelectorProvider, Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider, Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider, Provider<DisplayNames> displayNamesProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.uiManagerProvider = uiManagerProvider;
        this.pttBusProvider = pttBusProvider;
        this.profileImageHelperProvider = profileImageHelperProvider;
        this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
        this.contactSelectorProvider = contactSelectorProvider;
        this.signInManagerProvider = signInManagerProvider;
        this.alerterProvider = alerterProvider;
        this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
        this.displayNamesProvider = displayNamesProvider;
    }

    @Override
    public WidgetManager get() {
        // DoubleCheck.lazy returns a Lazy that calls its provider at most once and then caches the
        // result. These wrappers are made on every get() call, so the cache is per WidgetManager,
        // not shared between instances. Context, Logger, PowerManager, GetActiveAccountUseCase and
        // ImageButtonVisibilityUseCase are fetched right away, and a failing provider among them
        // stops the construction. ProfileImageHelper stays a Provider, so WidgetManager can ask
        // for an instance each time it needs one.
        return newInstance(this.contextProvider.get(), this.loggerProvider.get(), this.powerManagerProvider.get(), DoubleCheck.lazy(this.uiManagerProvider), DoubleCheck.lazy(this.pttBusProvider), this.profileImageHelperProvider, this.getActiveAccountUseCaseProvider.get(), DoubleCheck.lazy(this.contactSelectorProvider), DoubleCheck.lazy(this.signInManagerProvider), DoubleCheck.lazy(this.alerterProvider), this.imageButtonVisibilityUseCaseProvider.get(), DoubleCheck.lazy(this.displayNamesProvider));
    }

    /**
     * Static entry point that takes the same providers in the same order as the constructor and
     * only stores them.
     */
    public static WidgetManager_Factory create(Provider<Context> contextProvider, Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider, Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider, Provider<ProfileImageHelper> profileImageHelperProvider, Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider, Provider<ContactSelector> contactSelectorProvider, Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider, Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider, Provider<DisplayNames> displayNamesProvider) {
        return new WidgetManager_Factory(contextProvider, loggerProvider, powerManagerProvider, uiManagerProvider, pttBusProvider, profileImageHelperProvider, getActiveAccountUseCaseProvider, contactSelectorProvider, signInManagerProvider, alerterProvider, imageButtonVisibilityUseCaseProvider, displayNamesProvider);
    }

    /**
     * Builds a WidgetManager directly from already resolved or wrapped dependencies, with no
     * provider lookup, so it can also be called outside the factory.
     */
    public static WidgetManager newInstance(Context context, Logger logger, PowerManager powerManager, Lazy<UiManager> uiManager, Lazy<PttBus> pttBus, Provider<ProfileImageHelper> profileImageHelper, GetActiveAccountUseCase getActiveAccountUseCase, Lazy<ContactSelector> contactSelector, Lazy<SignInManager> signInManager, Lazy<Alerter> alerter, ImageButtonVisibilityUseCase imageButtonVisibilityUseCase, Lazy<DisplayNames> displayNames) {
        return new WidgetManager(context, logger, powerManager, uiManager, pttBus, profileImageHelper, getActiveAccountUseCase, contactSelector, signInManager, alerter, imageButtonVisibilityUseCase, displayNames);
    }
}
