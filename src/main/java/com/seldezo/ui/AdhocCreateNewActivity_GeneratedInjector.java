/*
 * Declares one method that injects the fields of an AdhocCreateNewActivity.
 */
package com.seldezo.ui;

public interface AdhocCreateNewActivity_GeneratedInjector {
  void injectAdhocCreateNewActivity(AdhocCreateNewActivity adhocCreateNewActivity);
}
