/*
 * Declares the one call a component offers to fill HistoryActivity's fields.
 */
package com.seldezo.ui.history;

public interface HistoryActivity_GeneratedInjector {
  void injectHistoryActivity(HistoryActivity historyActivity);
}
