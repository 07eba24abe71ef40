/*
 * Builds IapSettingsItemImpl for Dagger from four providers: a PttBus, Accounts, a LanguageManager
 * and an Intent. The providers are only stored when the factory is made, through create() or the
 * constructor. Each get() call resolves all four and passes them to newInstance, which gives a new
 * IapSettingsItemImpl every time. newInstance can also be called directly with objects that are
 * already resolved.
 */
package com.seldezo.ui.iap.settings;

import android.content.Intent;

import com.seldezo.accounts.Accounts;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapSettingsItemImplFactory implements Factory<IapSettingsItemImpl> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> localizationProvider;

  private final Provider<Intent> intentProvider;

  public IapSettingsItemImplFactory(Provider<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider, Provider<LanguageManager> localizationProvider,
      Provider<Intent> intentProvider) {
    this.pttBusProvider = pttBusProvider;
    this.accountsProvider = accountsProvider;
    this.localizationProvider = localizationProvider;
    this.intentProvider = intentProvider;
  }

  @Override
  public IapSettingsItemImpl get() {
    // The four get() calls run left to right, so a provider that throws stops the build before any
    // later provider is asked.
    return newInstance(pttBusProvider.get(), accountsProvider.get(), localizationProvider.get(), intentProvider.get());
  }

  public static IapSettingsItemImplFactory create(Provider<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider, Provider<LanguageManager> localizationProvider,
      Provider<Intent> intentProvider) {
    return new IapSettingsItemImplFactory(pttBusProvider, accountsProvider, localizationProvider, intentProvider);
  }

  public static IapSettingsItemImpl newInstance(PttBus pttBus, Accounts accounts,
      LanguageManager localization, Intent intent) {
    return new IapSettingsItemImpl(pttBus, accounts, localization, intent);
  }
}
