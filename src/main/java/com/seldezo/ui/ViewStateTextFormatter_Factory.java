/*
 * Creates ViewStateTextFormatter objects: get resolves the Context provider and passes the result
 * to newInstance, which calls the constructor, so each get builds a new formatter.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewStateTextFormatter_Factory implements Factory<ViewStateTextFormatter> {
  private final Provider<Context> contextProvider;

  public ViewStateTextFormatter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewStateTextFormatter get() {
    // The Context is looked up on every call rather than stored.
    return newInstance(contextProvider.get());
  }

  public static ViewStateTextFormatter_Factory create(Provider<Context> contextProvider) {
    return new ViewStateTextFormatter_Factory(contextProvider);
  }

  public static ViewStateTextFormatter newInstance(Context context) {
    return new ViewStateTextFormatter(context);
  }
}
