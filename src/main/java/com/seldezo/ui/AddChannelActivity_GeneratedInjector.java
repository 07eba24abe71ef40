/*
 * Declares the injection method that the component implements for AddChannelActivity.
 */
package com.seldezo.ui;

public interface AddChannelActivity_GeneratedInjector {
  void injectAddChannelActivity(AddChannelActivity addChannelActivity);
}
