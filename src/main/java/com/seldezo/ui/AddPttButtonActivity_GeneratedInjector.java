/*
 * Injection entry point through which AddPttButtonActivity receives its injected fields.
 */
package com.seldezo.ui;

public interface AddPttButtonActivity_GeneratedInjector {
  void injectAddPttButtonActivity(AddPttButtonActivity addPttButtonActivity);
}
