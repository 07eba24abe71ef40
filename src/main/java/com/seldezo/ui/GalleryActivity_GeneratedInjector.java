/*
 * Declares the hook that injects GalleryActivity's fields.
 */
package com.seldezo.ui;

public interface GalleryActivity_GeneratedInjector {
  void injectGalleryActivity(GalleryActivity GalleryActivity);
}
