/*
 * Holds, as a string constant, the class name behind BindsModule's lazy class key for
 * ReportProblemViewModel.
 */
package com.seldezo.ui;

public final class ReportProblemViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.ReportProblemViewModel";

  private ReportProblemViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
