/*
 * Builds the JSON body of a leave-conversation request from a conversation id.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class LeaveConversationCommand extends JsonRequest2 {
  private final String conversationId;

  public LeaveConversationCommand(NetworkCoreEnvironment network, String id) {
    super(network);
    conversationId = id;
  }

  @Override
  public byte[] buildPayload() {
    // A null id yields no payload; otherwise quote() escapes it, giving
    // {"command":"leave_conversation","id":"abc"} for abc.
    if (conversationId == null)
      return null;
    StringBuilder s = new StringBuilder();
    s.append("{\"command\":\"leave_conversation\",\"id\":");
    s.append(JSONObject.quote(conversationId));
    s.append("}");
    return StringHelper.getBytes(s.toString());
  }
}
