/*
 * Builds LaunchQuickJoinUseCase objects from three providers that the constructor and create()
 * only store, without calling them. Each get() call builds a new use case. newInstance() builds
 * one from values the caller already has and skips the providers.
 */
package com.seldezo.ui.quickjoin;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.UiManager;
import com.seldezo.plugins.PluginRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchQuickJoinUseCaseFactory implements Factory<LaunchQuickJoinUseCase> {

	public LaunchQuickJoinUseCaseFactory(Provider<Accounts> accountsProvider, Provider<UiManager> uiManagerProvider, Provider<PluginRegistry> pluginRegistryProvider) {
		this.accountsProvider = accountsProvider;
		this.uiManagerProvider = uiManagerProvider;
		this.pluginRegistryProvider = pluginRegistryProvider;
	}

	/**
	 * Accounts and UiManager are fetched from their providers on every call. The plugin registry
	 * is wrapped by DoubleCheck.lazy instead, so its provider runs only when the use case first
	 * asks for it, and that value is reused for this use case.
	 */
	@Override
	public LaunchQuickJoinUseCase get() {
		return newInstance(accountsProvider.get(), uiManagerProvider.get(), DoubleCheck.lazy(pluginRegistryProvider));
	}

	public static LaunchQuickJoinUseCaseFactory create(Provider<Accounts> accountsProvider, Provider<UiManager> uiManagerProvider, Provider<PluginRegistry> pluginRegistryProvider) {
		return new LaunchQuickJoinUseCaseFactory(accountsProvider, uiManagerProvider, pluginRegistryProvider);
	}

	public static LaunchQuickJoinUseCase newInstance(Accounts accounts, UiManager uiManager, Lazy<PluginRegistry> pluginRegistry) {
		return new LaunchQuickJoinUseCase(accounts, uiManager, pluginRegistry);
	}

	private final Provider<Accounts> accountsProvider;

	private final Provider<UiManager> uiManagerProvider;

	private final Provider<PluginRegistry> pluginRegistryProvider;
}
