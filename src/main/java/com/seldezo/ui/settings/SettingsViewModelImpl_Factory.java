/*
 * Builds a new SettingsViewModelImpl on each get() from two stored providers, one for accounts and
 * one for custom sound files. create() only keeps the providers, and newInstance() takes values
 * that are already resolved.
 */
package com.seldezo.ui.settings;

import com.seldezo.accounts.Accounts;
import com.seldezo.ui.settings.notifications.CustomSoundFiles;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelImpl_Factory implements Factory<SettingsViewModelImpl> {

	public SettingsViewModelImpl_Factory(Provider<Accounts> accountsProvider, Provider<CustomSoundFiles> settingsNotificationsFileLoaderProvider) {
		this.accountsProvider = accountsProvider;
		this.settingsNotificationsFileLoaderProvider = settingsNotificationsFileLoaderProvider;
	}

	/**
	 * Accounts arrive as a DoubleCheck.lazy wrapper, fetched on first use and then cached. The
	 * sound file loader is resolved right away.
	 */
	@Override
	public SettingsViewModelImpl get() {
		return newInstance(DoubleCheck.lazy(accountsProvider), settingsNotificationsFileLoaderProvider.get());
	}

	public static SettingsViewModelImpl_Factory create(Provider<Accounts> accountsProvider, Provider<CustomSoundFiles> settingsNotificationsFileLoaderProvider) {
		return new SettingsViewModelImpl_Factory(accountsProvider, settingsNotificationsFileLoaderProvider);
	}

	public static SettingsViewModelImpl newInstance(Lazy<Accounts> accounts, CustomSoundFiles fileLoader) {
		return new SettingsViewModelImpl(accounts, fileLoader);
	}

	private final Provider<Accounts> accountsProvider;

	private final Provider<CustomSoundFiles> settingsNotificationsFileLoaderProvider;
}
