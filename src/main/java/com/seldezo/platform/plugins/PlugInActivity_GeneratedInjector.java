/*
 * Cast target for the component; fills a PlugInActivity's injected fields.
 */
package com.seldezo.platform.plugins;

public interface PlugInActivity_GeneratedInjector {
  void injectPlugInActivity(PlugInActivity activity);
}
