/*
 * Declares the single hook that injects a ReportProblemActivity's fields.
 */
package com.seldezo.ui;

public interface ReportProblemActivity_GeneratedInjector {
  void injectReportProblemActivity(ReportProblemActivity reportProblemActivity);
}
