/*
 * Lets a component fill in the injected fields of a HeadsetButtonReceiver.
 */
package com.seldezo.platform.buttons;

public interface HeadsetButtonReceiver_GeneratedInjector {
  void injectHeadsetButtonReceiver(HeadsetButtonReceiver headsetButtonReceiver);
}
