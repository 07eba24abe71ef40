/*
 * Creates ActivityNavigator instances for Dagger: get() reads a Context from the stored provider
 * on every call and hands it to newInstance, so each call builds a new navigator rather than
 * reusing one.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityNavigator_Factory implements Factory<ActivityNavigator> {
  private final Provider<Context> contextProvider;

  public ActivityNavigator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityNavigator get() {
    return newInstance(contextProvider.get());
  }

  public static ActivityNavigator_Factory create(Provider<Context> contextProvider) {
    return new ActivityNavigator_Factory(contextProvider);
  }

  public static ActivityNavigator newInstance(Context context) {
    return new ActivityNavigator(context);
  }
}
