/*
 * Injection entry point: implementations fill FindChannelActivity's @Inject fields, such as the
 * lazy login connector.
 */
package com.seldezo.ui;

public interface FindChannelActivity_GeneratedInjector {
  void injectFindChannelActivity(FindChannelActivity data);
}
