/*
 * Creates IapSettingsItemImpl instances in the same way as IapSettingsItemImplFactory in this
 * package, holding providers for PttBus, Accounts, LanguageManager and Intent. Nothing is resolved
 * when the factory is created. Each get() call pulls one value from every provider and constructs
 * a fresh IapSettingsItemImpl, so no instance is kept here.
 */
package com.seldezo.ui.iap.settings;

import android.content.Intent;

import com.seldezo.accounts.Accounts;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapSettingsItemImpl_Factory implements Factory<IapSettingsItemImpl> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> localizationProvider;

  private final Provider<Intent> intentProvider;

  public IapSettingsItemImpl_Factory(Provider<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider, Provider<LanguageManager> localizationProvider,
      Provider<Intent> intentProvider) {
    this.pttBusProvider = pttBusProvider;
    this.accountsProvider = accountsProvider;
    this.localizationProvider = localizationProvider;
    this.intentProvider = intentProvider;
  }

  @Override
  public IapSettingsItemImpl get() {
    // Values are requested in the order pttBus, accounts, localization, intent; an exception from
    // one leaves the rest unrequested.
    return newInstance(pttBusProvider.get(), accountsProvider.get(), localizationProvider.get(), intentProvider.get());
  }

  public static IapSettingsItemImpl_Factory create(Provider<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider, Provider<LanguageManager> localizationProvider,
      Provider<Intent> intentProvider) {
    return new IapSettingsItemImpl_Factory(pttBusProvider, accountsProvider, localizationProvider, intentProvider);
  }

  public static IapSettingsItemImpl newInstance(PttBus pttBus, Accounts accounts,
      LanguageManager localization, Intent intent) {
    return new IapSettingsItemImpl(pttBus, accounts, localization, intent);
  }
}
