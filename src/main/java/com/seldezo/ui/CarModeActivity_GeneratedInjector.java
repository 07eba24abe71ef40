/*
 * Lets a component fill the injected fields of a CarModeActivity passed in.
 */
package com.seldezo.ui;

public interface CarModeActivity_GeneratedInjector {
  void injectCarModeActivity(CarModeActivity activity);
}
