/*
 * Declares one entry point that fills a PowerOffReceiver's injected fields.
 */
package com.seldezo.platform;

public interface PowerOffReceiver_GeneratedInjector {
  void injectPowerOffReceiver(PowerOffReceiver powerOffReceiver);
}
