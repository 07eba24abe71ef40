/*
 * Declares the component method that injects fields into an existing ProxyActivity.
 */
package com.seldezo.ui;

public interface ProxyActivity_GeneratedInjector {
  void injectProxyActivity(ProxyActivity proxyActivity);
}
