/*
 * Declares the single method that injects an AdminConsoleBenefitsActivity.
 */
package com.seldezo.ui.adminconsolebanner;

public interface AdminConsoleBenefitsActivity_GeneratedInjector {
  void injectAdminConsoleBenefitsActivity(AdminConsoleBenefitsActivity adminConsoleBenefitsActivity);
}
