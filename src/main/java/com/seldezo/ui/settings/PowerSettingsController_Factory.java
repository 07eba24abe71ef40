/*
 * Builds a new PowerSettingsController on each get() from three stored providers: power manager,
 * permissions and settings environment. create() and the constructor only keep the providers.
 * newInstance() builds a controller straight from supplied values, so code that already holds the
 * dependencies can skip the providers.
 */
package com.seldezo.ui.settings;

import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PowerSettingsController_Factory implements Factory<PowerSettingsController> {

	public PowerSettingsController_Factory(Provider<PowerManager> powerManagerProvider, Provider<Permissions> permissionsProvider, Provider<SettingsEnvironment> settingsEnvironmentProvider) {
		this.powerManagerProvider = powerManagerProvider;
		this.permissionsProvider = permissionsProvider;
		this.settingsEnvironmentProvider = settingsEnvironmentProvider;
	}

	/**
	 * All three providers are called on every get(), with none wrapped lazily. Each controller
	 * therefore gets whatever the providers return at that moment, whether shared or new.
	 */
	@Override
	public PowerSettingsController get() {
		return newInstance(powerManagerProvider.get(), permissionsProvider.get(), settingsEnvironmentProvider.get());
	}

	public static PowerSettingsController_Factory create(Provider<PowerManager> powerManagerProvider, Provider<Permissions> permissionsProvider, Provider<SettingsEnvironment> settingsEnvironmentProvider) {
		return new PowerSettingsController_Factory(powerManagerProvider, permissionsProvider, settingsEnvironmentProvider);
	}

	public static PowerSettingsController newInstance(PowerManager powerManager, Permissions permissions, SettingsEnvironment environment) {
		return new PowerSettingsController(powerManager, permissions, environment);
	}

	private final Provider<PowerManager> powerManagerProvider;

	private final Provider<Permissions> permissionsProvider;

	private final Provider<SettingsEnvironment> settingsEnvironmentProvider;
}
