/*
 * Supplies SelectedHistoryViewModel instances, which need no dependencies. create() hands out one
 * shared factory, while each get() still constructs a new view model.
 */
package com.seldezo.client.core.dispatch;

import dagger.internal.Factory;

public final class SelectedHistoryViewModel_Factory implements Factory<SelectedHistoryViewModel> {
  @Override
  public SelectedHistoryViewModel get() {
    return newInstance();
  }

  public static SelectedHistoryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedHistoryViewModel newInstance() {
    return new SelectedHistoryViewModel();
  }

  /**
   * The JVM initializes this holder once, when create() first reads INSTANCE, so every caller gets
   * the same factory.
   */
  private static final class InstanceHolder {
    private static final SelectedHistoryViewModel_Factory INSTANCE = new SelectedHistoryViewModel_Factory();
  }
}
