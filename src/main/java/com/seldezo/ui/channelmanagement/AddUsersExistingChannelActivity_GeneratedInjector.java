package com.seldezo.ui.channelmanagement;

/**
 * The activity's component implements this; inject casts to it to fill fields.
 */
public interface AddUsersExistingChannelActivity_GeneratedInjector {
  void injectAddUsersExistingChannelActivity(AddUsersExistingChannelActivity addUsersExistingChannelActivity);
}
