/*
 * Declares the single method through which a component injects the fields of a
 * WorkDomainFlowActivity.
 */
package com.seldezo.ui.workDomainFlow;

public interface WorkDomainFlowActivity_GeneratedInjector {
  void injectWorkDomainFlowActivity(WorkDomainFlowActivity workDomainFlowActivity);
}
