/*
 * Builds ConsoleAsoSettingsBannerImpl instances for Dagger from four providers: a PttBus, a
 * LanguageManager, a SignInBannerVisibility and an Intent. create stores the providers. get
 * resolves all four and hands them to newInstance, which calls the constructor directly.
 * newInstance can also be called with ready-made arguments, with no providers involved.
 */
package com.seldezo.ui.adminconsolebanner;

import android.content.Intent;

import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.adminconsolebanner.domain.SignInBannerVisibility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsoleAsoSettingsBannerImpl_Factory implements Factory<ConsoleAsoSettingsBannerImpl> {
    private final Provider<PttBus> pttBusProvider;

    private final Provider<LanguageManager> localizationProvider;

    private final Provider<SignInBannerVisibility> shouldShowConsoleAsoSettingsItemUseCaseProvider;

    private final Provider<Intent> intentProvider;

    /**
     * Stores the providers only; none is asked for a value until get() runs.
     */
    public ConsoleAsoSettingsBannerImpl_Factory(Provider<PttBus> pttBusProvider,
            Provider<LanguageManager> localizationProvider,
            Provider<SignInBannerVisibility> shouldShowConsoleAsoSettingsItemUseCaseProvider,
            Provider<Intent> intentProvider) {
        this.pttBusProvider = pttBusProvider;
        this.localizationProvider = localizationProvider;
        this.shouldShowConsoleAsoSettingsItemUseCaseProvider = shouldShowConsoleAsoSettingsItemUseCaseProvider;
        this.intentProvider = intentProvider;
    }

    /**
     * Every call asks each provider again and then calls new. The factory caches nothing, so each
     * get() yields a distinct banner object; any reuse has to come from a wrapper around this
     * factory.
     */
    @Override
    public ConsoleAsoSettingsBannerImpl get() {
        return newInstance(pttBusProvider.get(), localizationProvider.get(), shouldShowConsoleAsoSettingsItemUseCaseProvider.get(), intentProvider.get());
    }

    public static ConsoleAsoSettingsBannerImpl_Factory create(Provider<PttBus> pttBusProvider,
            Provider<LanguageManager> localizationProvider,
            Provider<SignInBannerVisibility> shouldShowConsoleAsoSettingsItemUseCaseProvider,
            Provider<Intent> intentProvider) {
        return new ConsoleAsoSettingsBannerImpl_Factory(pttBusProvider, localizationProvider, shouldShowConsoleAsoSettingsItemUseCaseProvider, intentProvider);
    }

    /**
     * Arguments map positionally onto the constructor: bus, localization, visibility use case,
     * then the Intent.
     */
    public static ConsoleAsoSettingsBannerImpl newInstance(PttBus pttBus,
            LanguageManager localization, SignInBannerVisibility shouldShowConsoleAsoSettingsItemUseCase,
            Intent intent) {
        return new ConsoleAsoSettingsBannerImpl(pttBus, localization, shouldShowConsoleAsoSettingsItemUseCase, intent);
    }
}
