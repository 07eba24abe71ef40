/*
 * Declares the single method that injects dependencies into a PttButtonReceiver.
 */
package com.seldezo.ui;

public interface PttButtonReceiver_GeneratedInjector {
  void injectPttButtonReceiver(PttButtonReceiver pttButtonReceiver);
}
