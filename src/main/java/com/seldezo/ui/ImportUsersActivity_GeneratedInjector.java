/*
 * Declares the hook that injects dependencies into an ImportUsersActivity.
 */
package com.seldezo.ui;

public interface ImportUsersActivity_GeneratedInjector {
  void injectImportUsersActivity(ImportUsersActivity importUsersActivity);
}
