/*
 * Builds a new EnvironmentWrapper on each get() by resolving the stored SettingsEnvironment
 * provider and passing the result to the wrapper's constructor. newInstance() does the same from
 * an environment already in hand.
 */
package com.seldezo.ui.settings.appearance;

import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvironmentWrapper_Factory implements Factory<EnvironmentWrapper> {

	public EnvironmentWrapper_Factory(Provider<SettingsEnvironment> settingsEnvironmentProvider) {
		this.settingsEnvironmentProvider = settingsEnvironmentProvider;
	}

	@Override
	public EnvironmentWrapper get() {
		return newInstance(settingsEnvironmentProvider.get());
	}

	public static EnvironmentWrapper_Factory create(Provider<SettingsEnvironment> settingsEnvironmentProvider) {
		return new EnvironmentWrapper_Factory(settingsEnvironmentProvider);
	}

	public static EnvironmentWrapper newInstance(SettingsEnvironment settingsEnvironment) {
		return new EnvironmentWrapper(settingsEnvironment);
	}

	private final Provider<SettingsEnvironment> settingsEnvironmentProvider;
}
