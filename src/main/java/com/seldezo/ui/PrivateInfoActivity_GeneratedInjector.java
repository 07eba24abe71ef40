package com.seldezo.ui;

/**
 * Generated entry point to inject dependencies into activity
 */
public interface PrivateInfoActivity_GeneratedInjector {
  void injectPrivateInfoActivity(PrivateInfoActivity activity);
}
