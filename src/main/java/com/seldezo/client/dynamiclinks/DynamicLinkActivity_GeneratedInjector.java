/*
 * Declares the hook a component uses to fill DynamicLinkActivity's fields.
 */
package com.seldezo.client.dynamiclinks;

public interface DynamicLinkActivity_GeneratedInjector {
  void injectDynamicLinkActivity(DynamicLinkActivity dynamicLinkActivity);
}
