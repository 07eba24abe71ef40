/*
 * Declares the method a component implements to inject PttButtonsActivity's fields.
 */
package com.seldezo.ui;

public interface PttButtonsActivity_GeneratedInjector {

  void injectPttButtonsActivity(PttButtonsActivity activity);
}
