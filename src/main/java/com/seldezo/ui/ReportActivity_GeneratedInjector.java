/*
 * Declares the hook a component uses to inject ReportActivity's fields.
 */
package com.seldezo.ui;

public interface ReportActivity_GeneratedInjector {
  void injectReportActivity(ReportActivity reportActivity);
}
