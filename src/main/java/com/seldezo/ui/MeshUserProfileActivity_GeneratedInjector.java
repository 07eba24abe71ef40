/*
 * Declares the method a component implements to inject a MeshUserProfileActivity.
 */
package com.seldezo.ui;

public interface MeshUserProfileActivity_GeneratedInjector {
  void injectMeshUserProfileActivity(MeshUserProfileActivity userProfileActivity);
}
