/*
 * Builds MainActivityViewModel instances. get() calls the UpgradeTabViewModel provider on every
 * invocation and passes the result to newInstance, which only runs the constructor.
 */
package com.seldezo.ui;

import com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<UpgradeTabViewModel> iapModelProvider;

  public MainActivityViewModel_Factory(Provider<UpgradeTabViewModel> iapModelProvider) {
    this.iapModelProvider = iapModelProvider;
  }

  @Override
  public MainActivityViewModel get() {
    return newInstance(iapModelProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<UpgradeTabViewModel> iapModelProvider) {
    return new MainActivityViewModel_Factory(iapModelProvider);
  }

  /**
   * Static, so a caller that already holds an UpgradeTabViewModel can build the view model without
   * any provider.
   */
  public static MainActivityViewModel newInstance(UpgradeTabViewModel iapModel) {
    return new MainActivityViewModel(iapModel);
  }
}
