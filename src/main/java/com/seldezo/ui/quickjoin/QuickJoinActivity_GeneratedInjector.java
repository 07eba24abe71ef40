package com.seldezo.ui.quickjoin;

/**
 * Implemented by the DI component; fills the injected members of the given activity.
 */
public interface QuickJoinActivity_GeneratedInjector {
  void injectQuickJoinActivity(QuickJoinActivity quickJoinActivity);
}
