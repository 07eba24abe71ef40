/*
 * Declares the one method that fills a ChannelAdminUserListActivity's injected members.
 */
package com.seldezo.ui;

public interface ChannelAdminUserListActivity_GeneratedInjector {
  void injectChannelAdminUserListActivity(ChannelAdminUserListActivity channelAdminUserListActivity);
}
