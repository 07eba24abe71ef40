/*
 * Declares the one method that injects fields into an existing DiagnosticInfoActivity.
 */
package com.seldezo.ui;

public interface DiagnosticInfoActivity_GeneratedInjector {
  void injectDiagnosticInfoActivity(
      DiagnosticInfoActivity diagnosticInfoActivity);
}
