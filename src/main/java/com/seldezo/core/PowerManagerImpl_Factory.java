/*
 * Dagger factory whose get() returns a new DiagnosticsReporter holding Diagnostics behind a
 * DoubleCheck lazy. Diagnostics is resolved only when the reporter first uses it, and the Lazy
 * then keeps it for that reporter.
 */
package com.seldezo.core;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PowerManagerImpl_Factory implements Factory<DiagnosticsReporter> {
  private final Provider<Diagnostics> diagnosticsProvider;

  public PowerManagerImpl_Factory(Provider<Diagnostics> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public DiagnosticsReporter get() {
    return newInstance(DoubleCheck.lazy(diagnosticsProvider));
  }

  public static PowerManagerImpl_Factory create(Provider<Diagnostics> diagnosticsProvider) {
    return new PowerManagerImpl_Factory(diagnosticsProvider);
  }

  public static DiagnosticsReporter newInstance(Lazy<Diagnostics> diagnostics) {
    return new DiagnosticsReporter(diagnostics);
  }
}
