package com.seldezo.ui;

/**
 * Fills the injected fields of a SeldezoActivity that already exists.
 */
public interface SeldezoActivity_GeneratedInjector {
  void injectSeldezoActivity(SeldezoActivity seldezoActivity);
}
