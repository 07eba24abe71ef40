/*
 * Hook the generated component implements to fill a DispatchCallHistoryActivity's fields.
 */
package com.seldezo.ui.dispatch;

public interface DispatchCallHistoryActivity_GeneratedInjector {
  void injectDispatchCallHistoryActivity(DispatchCallHistoryActivity activity);
}
