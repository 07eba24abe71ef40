/*
 * Creates ContactTierProvider objects from a SubscriptionTiersConfig provider. Storing the
 * provider rather than the config defers reading it until get(). get() resolves it once per call
 * and passes the result to newInstance for a new ContactTierProvider.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.config.SubscriptionTiersConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactTierProvider_Factory implements Factory<ContactTierProvider> {
    private final Provider<SubscriptionTiersConfig> subscriptionTiersConfigProvider;

    public ContactTierProvider_Factory(Provider<SubscriptionTiersConfig> subscriptionTiersConfigProvider) {
        this.subscriptionTiersConfigProvider = subscriptionTiersConfigProvider;
    }

    @Override
    public ContactTierProvider get() {
        return newInstance(subscriptionTiersConfigProvider.get());
    }

    /**
     * Static entry point that wraps the provider without resolving it.
     */
    public static ContactTierProvider_Factory create(
            Provider<SubscriptionTiersConfig> subscriptionTiersConfigProvider) {
        return new ContactTierProvider_Factory(subscriptionTiersConfigProvider);
    }

    public static ContactTierProvider newInstance(
            SubscriptionTiersConfig subscriptionTiersConfig) {
        return new ContactTierProvider(subscriptionTiersConfig);
    }
}
