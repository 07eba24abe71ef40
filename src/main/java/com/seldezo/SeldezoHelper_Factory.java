/*
 * Lets Dagger build a SeldezoContactMapper from a DisplayNames and a GetActiveAccountUseCase.
 * create wraps the two providers, and get reads them and passes the values to newInstance, the
 * only place that calls the constructor.
 */
package com.seldezo;

import app.seldezo.bridge.SeldezoContactMapper;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.DisplayNames;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new SeldezoContactMapper. Both providers are asked for their values at that
 * call, not when the factory is created.
 */
public final class SeldezoHelper_Factory implements Factory<SeldezoContactMapper> {
  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  public SeldezoHelper_Factory(Provider<DisplayNames> displayNamesProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    this.displayNamesProvider = displayNamesProvider;
    this.activeAccountProvider = activeAccountProvider;
  }

  @Override
  public SeldezoContactMapper get() {
    // Java evaluates arguments left to right, so displayNamesProvider is asked first; if it
    // throws, activeAccountProvider is never called.
    return newInstance(displayNamesProvider.get(), activeAccountProvider.get());
  }

  public static SeldezoHelper_Factory create(Provider<DisplayNames> displayNamesProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new SeldezoHelper_Factory(displayNamesProvider, activeAccountProvider);
  }

  /**
   * Static, so code that already holds both values can build a mapper without any providers.
   */
  public static SeldezoContactMapper newInstance(DisplayNames displayNames,
      GetActiveAccountUseCase activeAccount) {
    return new SeldezoContactMapper(displayNames, activeAccount);
  }
}
