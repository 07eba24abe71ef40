/*
 * Injection entry point for ConsumerUpsellActivity, given the activity instance to fill.
 */
package com.seldezo.ui;

public interface ConsumerUpsellActivity_GeneratedInjector {
  void injectConsumerUpsellActivity(ConsumerUpsellActivity consumerUpsellActivity);
}
