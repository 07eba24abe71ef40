/*
 * Supplies ConsoleAsoSettingsBannerImpl objects to Dagger, the same type that
 * ConsoleAsoSettingsBannerImpl_Factory produces, built from the same four dependency kinds. The
 * constructor and create keep the providers. Each get() pulls fresh values from them and passes
 * those to newInstance, which constructs the object without further logic.
 */
package com.seldezo.ui.adminconsolebanner;

import android.content.Intent;

import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.adminconsolebanner.domain.SignInBannerVisibility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsoleAsoSettingsItemImpl_Factory implements Factory<ConsoleAsoSettingsBannerImpl> {
    private final Provider<PttBus> pttBusProvider;

    private final Provider<LanguageManager> localizationProvider;

    private final Provider<SignInBannerVisibility> shouldShowConsoleAsoSettingsItemUseCaseProvider;

    private final Provider<Intent> intentProvider;

    /**
     * No provider is called here, so constructing the factory has no side effects on the bindings.
     */
    public ConsoleAsoSettingsItemImpl_Factory(Provider<PttBus> pttBusProvider,
            Provider<LanguageManager> localizationProvider,
            Provider<SignInBannerVisibility> shouldShowConsoleAsoSettingsItemUseCaseProvider,
            Provider<Intent> intentProvider) {
        this.pttBusProvider = pttBusProvider;
        this.localizationProvider = localizationProvider;
        this.shouldShowConsoleAsoSettingsItemUseCaseProvider = shouldShowConsoleAsoSettingsItemUseCaseProvider;
        this.intentProvider = intentProvider;
    }

    /**
     * The four provider lookups happen on every call, in the constructor's argument order, and a
     * new ConsoleAsoSettingsBannerImpl is returned each time.
     */
    @Override
    public ConsoleAsoSettingsBannerImpl get() {
        return newInstance(pttBusProvider.get(), localizationProvider.get(), shouldShowConsoleAsoSettingsItemUseCaseProvider.get(), intentProvider.get());
    }

    public static ConsoleAsoSettingsItemImpl_Factory create(Provider<PttBus> pttBusProvider,
            Provider<LanguageManager> localizationProvider,
            Provider<SignInBannerVisibility> shouldShowConsoleAsoSettingsItemUseCaseProvider,
            Provider<Intent> intentProvider) {
        return new ConsoleAsoSettingsItemImpl_Factory(pttBusProvider, localizationProvider, shouldShowConsoleAsoSettingsItemUseCaseProvider, intentProvider);
    }

    /**
     * Static path that skips the providers entirely; callers must pass the arguments in the
     * constructor's order.
     */
    public static ConsoleAsoSettingsBannerImpl newInstance(PttBus pttBus,
            LanguageManager localization, SignInBannerVisibility shouldShowConsoleAsoSettingsItemUseCase,
            Intent intent) {
        return new ConsoleAsoSettingsBannerImpl(pttBus, localization, shouldShowConsoleAsoSettingsItemUseCase, intent);
    }
}
