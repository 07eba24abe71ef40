/*
 * Injection entry point that fills LocationActivity's @Inject fields.
 */
package com.seldezo.ui;

public interface LocationActivity_GeneratedInjector {
  void injectLocationActivity(LocationActivity locationActivity);
}
