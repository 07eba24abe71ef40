/*
 * Declares the single method a component calls to inject a ProfileActivity.
 */
package com.seldezo.ui;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
