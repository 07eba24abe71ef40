package com.seldezo.accounts;

/**
 * Entry point that fills the injected fields of a CustomTabsSeldezoWorkActivity instance.
 */
public interface CustomTabsSeldezoWorkActivity_GeneratedInjector {
  void injectCustomTabsSeldezoWorkActivity(CustomTabsSeldezoWorkActivity activity);
}
