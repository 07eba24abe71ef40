/*
 * Declares the single method through which a PickMapActivity receives injection.
 */
package com.seldezo.ui;

public interface PickMapActivity_GeneratedInjector {
  void injectPickMapActivity(PickMapActivity pickMapActivity);
}
