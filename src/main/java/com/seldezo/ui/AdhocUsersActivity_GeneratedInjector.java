/*
 * Declares one method that receives an AdhocUsersActivity so its injected fields can be set.
 */
package com.seldezo.ui;

public interface AdhocUsersActivity_GeneratedInjector {
  void injectAdhocUsersActivity(AdhocUsersActivity adhocUsersActivity);
}
