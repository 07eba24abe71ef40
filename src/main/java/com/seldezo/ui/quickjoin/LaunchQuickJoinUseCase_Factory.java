/*
 * Makes a new LaunchQuickJoinUseCase on each get() from three stored providers. create() and the
 * constructor only keep the providers, and newInstance() lets callers pass ready-made values
 * instead of providers. The steps match LaunchQuickJoinUseCaseFactory.
 */
package com.seldezo.ui.quickjoin;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.UiManager;
import com.seldezo.plugins.PluginRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchQuickJoinUseCase_Factory implements Factory<LaunchQuickJoinUseCase> {

	public LaunchQuickJoinUseCase_Factory(Provider<Accounts> accountsProvider, Provider<UiManager> uiManagerProvider, Provider<PluginRegistry> pluginRegistryProvider) {
		this.accountsProvider = accountsProvider;
		this.uiManagerProvider = uiManagerProvider;
		this.pluginRegistryProvider = pluginRegistryProvider;
	}

	/**
	 * Accounts and UiManager are resolved now, once per call. The plugin registry goes in as a
	 * DoubleCheck.lazy wrapper, so its provider is not called until the use case first reads it,
	 * and that first value is cached for that one use case.
	 */
	@Override
	public LaunchQuickJoinUseCase get() {
		return newInstance(accountsProvider.get(), uiManagerProvider.get(), DoubleCheck.lazy(pluginRegistryProvider));
	}

	public static LaunchQuickJoinUseCase_Factory create(
			Provider<Accounts> accountsProvider, Provider<UiManager> uiManagerProvider, Provider<PluginRegistry> pluginRegistryProvider) {
		return new LaunchQuickJoinUseCase_Factory(accountsProvider, uiManagerProvider, pluginRegistryProvider);
	}

	public static LaunchQuickJoinUseCase newInstance(Accounts accounts, UiManager uiManager, Lazy<PluginRegistry> pluginRegistry) {
		return new LaunchQuickJoinUseCase(accounts, uiManager, pluginRegistry);
	}

	private final Provider<Accounts> accountsProvider;

	private final Provider<UiManager> uiManagerProvider;

	private final Provider<PluginRegistry> pluginRegistryProvider;
}
