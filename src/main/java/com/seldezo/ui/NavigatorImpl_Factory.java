/*
 * Creates an ActivityNavigator from a Context supplied by a provider. Each get() asks the provider
 * again and returns a new navigator, while newInstance builds one directly from a given Context.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigatorImpl_Factory implements Factory<ActivityNavigator> {
  private final Provider<Context> contextProvider;

  public NavigatorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityNavigator get() {
    return newInstance(contextProvider.get());
  }

  public static NavigatorImpl_Factory create(Provider<Context> contextProvider) {
    return new NavigatorImpl_Factory(contextProvider);
  }

  public static ActivityNavigator newInstance(Context context) {
    return new ActivityNavigator(context);
  }
}
