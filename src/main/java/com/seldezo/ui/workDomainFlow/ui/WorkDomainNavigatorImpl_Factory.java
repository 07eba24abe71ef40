/*
 * Dagger factory that builds a WorkDomainNavigator around a NavController. Each get call asks the
 * provider for a controller again and builds a new navigator, so nothing is cached between calls.
 * create only wraps the provider, and newInstance builds a navigator directly without one.
 */
package com.seldezo.ui.workDomainFlow.ui;

import androidx.navigation.NavController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainNavigatorImpl_Factory implements Factory<WorkDomainNavigator> {
  private final Provider<NavController> navControllerProvider;

  public WorkDomainNavigatorImpl_Factory(Provider<NavController> navControllerProvider) {
    this.navControllerProvider = navControllerProvider;
  }

  @Override
  public WorkDomainNavigator get() {
    return newInstance(navControllerProvider.get());
  }

  public static WorkDomainNavigatorImpl_Factory create(
      Provider<NavController> navControllerProvider) {
    return new WorkDomainNavigatorImpl_Factory(navControllerProvider);
  }

  public static WorkDomainNavigator newInstance(NavController navController) {
    return new WorkDomainNavigator(navController);
  }
}
