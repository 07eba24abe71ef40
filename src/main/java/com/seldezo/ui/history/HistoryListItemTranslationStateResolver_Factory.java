/*
 * Builds HistoryListItemTranslationStateResolver instances and hands each one a lazy handle to
 * UiManager rather than a resolved instance, so UiManager is only obtained when the resolver first
 * asks for it.
 */
package com.seldezo.ui.history;

import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryListItemTranslationStateResolver_Factory implements Factory<HistoryListItemTranslationStateResolver> {
  private final Provider<UiManager> uiManagerProvider;

  public HistoryListItemTranslationStateResolver_Factory(Provider<UiManager> uiManagerProvider) {
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public HistoryListItemTranslationStateResolver get() {
    // Each call wraps the provider in a new lazy handle, which calls the provider at most once and
    // returns that same result on later reads.
    return newInstance(DoubleCheck.lazy(uiManagerProvider));
  }

  public static HistoryListItemTranslationStateResolver_Factory create(
      Provider<UiManager> uiManagerProvider) {
    return new HistoryListItemTranslationStateResolver_Factory(uiManagerProvider);
  }

  public static HistoryListItemTranslationStateResolver newInstance(
      Lazy<UiManager> uiManager) {
    return new HistoryListItemTranslationStateResolver(uiManager);
  }
}
