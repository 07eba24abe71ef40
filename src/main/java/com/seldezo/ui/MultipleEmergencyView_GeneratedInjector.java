/*
 * Interface with one method that takes a MultipleEmergencyView to inject.
 */
package com.seldezo.ui;

public interface MultipleEmergencyView_GeneratedInjector {
  void injectMultipleEmergencyView(MultipleEmergencyView multipleEmergencyView);
}
