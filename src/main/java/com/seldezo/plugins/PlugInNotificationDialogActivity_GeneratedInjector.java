/*
 * One method through which a component fills a PlugInNotificationDialogActivity's members.
 */
package com.seldezo.plugins;

public interface PlugInNotificationDialogActivity_GeneratedInjector {
  void injectPlugInNotificationDialogActivity(
      PlugInNotificationDialogActivity plugInNotificationDialogActivity);
}
