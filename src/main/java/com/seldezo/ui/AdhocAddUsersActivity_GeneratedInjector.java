/*
 * Declares one method that receives an AdhocAddUsersActivity for member injection.
 */
package com.seldezo.ui;

public interface AdhocAddUsersActivity_GeneratedInjector {
  void injectAdhocAddUsersActivity(AdhocAddUsersActivity adhocAddUsersActivity);
}
