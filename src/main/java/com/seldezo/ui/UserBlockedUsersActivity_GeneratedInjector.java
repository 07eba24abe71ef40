/*
 * Declares the method that injects dependencies into UserBlockedUsersActivity.
 */
package com.seldezo.ui;

public interface UserBlockedUsersActivity_GeneratedInjector {
  void injectUserBlockedUsersActivity(UserBlockedUsersActivity userBlockedUsersActivity);
}
