/*
 * Produces PowerSettingsController objects from three stored providers: power manager, permissions
 * and settings environment. Each get() gives a new controller, create() only wraps the providers,
 * and newInstance() builds a controller from values already resolved. The steps match
 * PowerSettingsController_Factory.
 */
package com.seldezo.ui.settings;

import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsSetupUseCase_Factory implements Factory<PowerSettingsController> {

	public SettingsSetupUseCase_Factory(Provider<PowerManager> powerManagerProvider, Provider<Permissions> permissionsProvider, Provider<SettingsEnvironment> settingsEnvironmentProvider) {
		this.powerManagerProvider = powerManagerProvider;
		this.permissionsProvider = permissionsProvider;
		this.settingsEnvironmentProvider = settingsEnvironmentProvider;
	}

	/**
	 * Every provider is called on each get(), in the order power manager, permissions,
	 * environment, and nothing is deferred. A failure in any provider stops the controller from
	 * being built.
	 */
	@Override
	public PowerSettingsController get() {
		return newInstance(powerManagerProvider.get(), permissionsProvider.get(), settingsEnvironmentProvider.get());
	}

	public static SettingsSetupUseCase_Factory create(Provider<PowerManager> powerManagerProvider, Provider<Permissions> permissionsProvider, Provider<SettingsEnvironment> settingsEnvironmentProvider) {
		return new SettingsSetupUseCase_Factory(powerManagerProvider, permissionsProvider, settingsEnvironmentProvider);
	}

	public static PowerSettingsController newInstance(PowerManager powerManager, Permissions permissions, SettingsEnvironment environment) {
		return new PowerSettingsController(powerManager, permissions, environment);
	}

	private final Provider<PowerManager> powerManagerProvider;

	private final Provider<Permissions> permissionsProvider;

	private final Provider<SettingsEnvironment> settingsEnvironmentProvider;
}
