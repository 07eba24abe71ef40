package com.seldezo.ui;

/**
 * Fills the injected fields of a SeldezoActivityBase that already exists.
 */
public interface SeldezoActivityBase_GeneratedInjector {
  void injectSeldezoActivityBase(SeldezoActivityBase seldezoActivityBase);
}
