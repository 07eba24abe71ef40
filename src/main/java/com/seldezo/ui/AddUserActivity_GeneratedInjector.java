/*
 * Declares the method that injects fields into an AddUserActivity.
 */
package com.seldezo.ui;

public interface AddUserActivity_GeneratedInjector {
  void injectAddUserActivity(AddUserActivity addUserActivity);
}
