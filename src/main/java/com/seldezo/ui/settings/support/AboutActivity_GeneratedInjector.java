/*
 * Interface whose one method fills an AboutActivity's fields; Hilt_AboutActivity casts its
 * component to this type.
 */
package com.seldezo.ui.settings.support;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
