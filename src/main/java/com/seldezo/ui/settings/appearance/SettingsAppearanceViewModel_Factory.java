/*
 * Builds a new SettingsAppearanceViewModel on each get(). It resolves the stored
 * SettingsAppearanceEnvironment provider and passes that environment to the constructor.
 * newInstance() accepts a ready environment instead.
 */
package com.seldezo.ui.settings.appearance;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsAppearanceViewModel_Factory implements Factory<SettingsAppearanceViewModel> {

	public SettingsAppearanceViewModel_Factory(Provider<SettingsAppearanceEnvironment> environmentProvider) {
		this.environmentProvider = environmentProvider;
	}

	@Override
	public SettingsAppearanceViewModel get() {
		return newInstance(environmentProvider.get());
	}

	public static SettingsAppearanceViewModel_Factory create(Provider<SettingsAppearanceEnvironment> environmentProvider) {
		return new SettingsAppearanceViewModel_Factory(environmentProvider);
	}

	public static SettingsAppearanceViewModel newInstance(SettingsAppearanceEnvironment environment) {
		return new SettingsAppearanceViewModel(environment);
	}

	private final Provider<SettingsAppearanceEnvironment> environmentProvider;
}
