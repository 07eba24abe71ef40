package com.seldezo.ui.channelmanagement;

/**
 * The activity's component implements this; inject casts to it to fill fields.
 */
public interface CreateChannelActivity_GeneratedInjector {
  void injectCreateChannelActivity(CreateChannelActivity createChannelActivity);
}
