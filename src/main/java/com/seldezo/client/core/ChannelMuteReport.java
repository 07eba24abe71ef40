/*
 * Builds the JSON payload for a "channel_report_mute" command, with the user, channel, mute flag
 * and user count, and passes it as bytes to CommandRequest.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;

import com.seldezo.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelMuteReport extends CommandRequest {

  public ChannelMuteReport(NetworkCoreEnvironment core, String contact, String channel, boolean muted, int usersCount) {
    super(core, buildPayload(contact, channel, muted, usersCount));
  }

  private static byte[] buildPayload(String contact, String channel, boolean muted, int usersCount) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("command", "channel_report_mute");
      obj.put("user", contact);
      obj.put("channel", channel);
      obj.put("muted", muted);
      obj.put("users_count", usersCount);
    } catch (JSONException e) {
      // Nothing to do here.
    }
    return StringHelper.getBytes(obj.toString());
  }
}
