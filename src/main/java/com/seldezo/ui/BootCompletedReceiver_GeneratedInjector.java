/*
 * Lets a component fill the injected fields of a BootCompletedReceiver passed in.
 */
package com.seldezo.ui;

public interface BootCompletedReceiver_GeneratedInjector {
  void injectBootCompletedReceiver(BootCompletedReceiver receiver);
}
