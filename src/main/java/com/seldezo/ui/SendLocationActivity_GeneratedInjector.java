/*
 * Declares the single method a component uses to inject SendLocationActivity's fields.
 */
package com.seldezo.ui;

public interface SendLocationActivity_GeneratedInjector {
  void injectSendLocationActivity(SendLocationActivity sendLocationActivity);
}
