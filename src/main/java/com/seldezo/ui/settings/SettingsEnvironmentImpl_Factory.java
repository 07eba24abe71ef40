/*
 * Produces SettingsViewModelImpl objects, not a type named after this factory. The account store
 * and the custom sound file loader come from two stored providers, and newInstance() builds one
 * from values already in hand.
 */
package com.seldezo.ui.settings;

import com.seldezo.accounts.Accounts;
import com.seldezo.ui.settings.notifications.CustomSoundFiles;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsEnvironmentImpl_Factory implements Factory<SettingsViewModelImpl> {

	public SettingsEnvironmentImpl_Factory(Provider<Accounts> accountsProvider, Provider<CustomSoundFiles> settingsNotificationsFileLoaderProvider) {
		this.accountsProvider = accountsProvider;
		this.settingsNotificationsFileLoaderProvider = settingsNotificationsFileLoaderProvider;
	}

	/**
	 * The accounts provider is wrapped with DoubleCheck.lazy and is only called when the view
	 * model first uses it. The sound file loader is fetched at once on each call.
	 */
	@Override
	public SettingsViewModelImpl get() {
		return newInstance(DoubleCheck.lazy(accountsProvider), settingsNotificationsFileLoaderProvider.get());
	}

	public static SettingsEnvironmentImpl_Factory create(Provider<Accounts> accountsProvider, Provider<CustomSoundFiles> settingsNotificationsFileLoaderProvider) {
		return new SettingsEnvironmentImpl_Factory(accountsProvider, settingsNotificationsFileLoaderProvider);
	}

	public static SettingsViewModelImpl newInstance(Lazy<Accounts> accounts, CustomSoundFiles fileLoader) {
		return new SettingsViewModelImpl(accounts, fileLoader);
	}

	private final Provider<Accounts> accountsProvider;

	private final Provider<CustomSoundFiles> settingsNotificationsFileLoaderProvider;
}
