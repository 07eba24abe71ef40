package com.seldezo.ui.channelmanagement;

/**
 * The activity's component implements this; injectActivity2 casts to it to fill fields.
 */
public interface AddUsersExistingChannelActivity_GeneratedInjector {
  void injectAddUsersExistingChannelActivity(AddUsersExistingChannelActivity addUsersExistingChannelActivity);
}
