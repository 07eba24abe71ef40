/*
 * Produces EnvironmentWrapper objects, not a type named after this factory. Each get() resolves
 * the stored SettingsEnvironment provider once and wraps the result in a new EnvironmentWrapper.
 * create() only keeps the provider.
 */
package com.seldezo.ui.settings.appearance;

import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsAppearanceEnvironmentImpl_Factory implements Factory<EnvironmentWrapper> {

	public SettingsAppearanceEnvironmentImpl_Factory(Provider<SettingsEnvironment> settingsEnvironmentProvider) {
		this.settingsEnvironmentProvider = settingsEnvironmentProvider;
	}

	@Override
	public EnvironmentWrapper get() {
		return newInstance(settingsEnvironmentProvider.get());
	}

	public static SettingsAppearanceEnvironmentImpl_Factory create(Provider<SettingsEnvironment> settingsEnvironmentProvider) {
		return new SettingsAppearanceEnvironmentImpl_Factory(settingsEnvironmentProvider);
	}

	public static EnvironmentWrapper newInstance(SettingsEnvironment settingsEnvironment) {
		return new EnvironmentWrapper(settingsEnvironment);
	}

	private final Provider<SettingsEnvironment> settingsEnvironmentProvider;
}
