/*
 * Creates ContactTierProvider objects from a SubscriptionTiersConfig provider. The config is not
 * read when the factory is made. get() resolves the provider per call and passes the config to
 * newInstance, which always constructs a new ContactTierProvider.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.config.SubscriptionTiersConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionPlanOrderUseCase_Factory implements Factory<ContactTierProvider> {
  private final Provider<SubscriptionTiersConfig> subscriptionTiersConfigProvider;

  public SubscriptionPlanOrderUseCase_Factory(
      Provider<SubscriptionTiersConfig> subscriptionTiersConfigProvider) {
    this.subscriptionTiersConfigProvider = subscriptionTiersConfigProvider;
  }

  @Override
  public ContactTierProvider get() {
    return newInstance(subscriptionTiersConfigProvider.get());
  }

  public static SubscriptionPlanOrderUseCase_Factory create(
      Provider<SubscriptionTiersConfig> subscriptionTiersConfigProvider) {
    return new SubscriptionPlanOrderUseCase_Factory(subscriptionTiersConfigProvider);
  }

  /**
   * Lets callers with a config in hand build the object directly, bypassing the provider.
   */
  public static ContactTierProvider newInstance(
      SubscriptionTiersConfig subscriptionTiersConfig) {
    return new ContactTierProvider(subscriptionTiersConfig);
  }
}
