/*
 * Declares the method through which an injecting component fills a RoundButton's fields.
 */
package com.seldezo.ui;

public interface RoundButton_GeneratedInjector {
  void injectRoundButton(RoundButton roundButton);
}
