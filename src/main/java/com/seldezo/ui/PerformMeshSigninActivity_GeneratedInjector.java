/*
 * Declares the single method through which a component fills a PerformMeshSigninActivity's
 * injected fields.
 */
package com.seldezo.ui;

public interface PerformMeshSigninActivity_GeneratedInjector {
  void injectPerformMeshSigninActivity(PerformMeshSigninActivity performMeshSigninActivity);
}
