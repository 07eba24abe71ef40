/*
 * Builds a HistoryListItemTranslationStateResolver that holds a Lazy UiManager. get() creates both
 * a new resolver and a new Lazy on every call, so no UiManager is resolved here.
 */
package com.seldezo.ui.history;

import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryListItemTranslationStateUseCaseImpl_Factory implements Factory<HistoryListItemTranslationStateResolver> {
  private final Provider<UiManager> uiManagerProvider;

  public HistoryListItemTranslationStateUseCaseImpl_Factory(Provider<UiManager> uiManagerProvider) {
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public HistoryListItemTranslationStateResolver get() {
    // Each resolver caches the UiManager separately on first use, and a failing UiManager binding
    // surfaces then, not when the resolver is built.
    return newInstance(DoubleCheck.lazy(uiManagerProvider));
  }

  public static HistoryListItemTranslationStateUseCaseImpl_Factory create(
      Provider<UiManager> uiManagerProvider) {
    return new HistoryListItemTranslationStateUseCaseImpl_Factory(uiManagerProvider);
  }

  public static HistoryListItemTranslationStateResolver newInstance(Lazy<UiManager> uiManagerLazy) {
    return new HistoryListItemTranslationStateResolver(uiManagerLazy);
  }
}
