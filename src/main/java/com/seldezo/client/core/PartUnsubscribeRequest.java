/*
 * Builds a single part_unsubscribe command for one contact and hands it to SubscribeTask through
 * pendingPayloads and enqueueNext. Before building it, the contact's listener names are cleared
 * for types 1 and 4, and member users for type 4. Channels are named under "channels" and other
 * contacts under "users".
 */
package com.seldezo.client.core;

import com.seldezo.client.accounts.StringConcatUtils;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.contacts.Contact;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PartUnsubscribeRequest extends SubscribeTask {

    public PartUnsubscribeRequest(NetworkCoreEnvironment env, Contact contact) {
        super(env);

        this.pendingPayloads = new ArrayList<>();
        if (contact != null) {
            int type = contact.getType();
            // Type 4 contacts are cast both to ChannelContact2 and to AdhocContact, so both casts
            // must hold for that type.
            if ((type == 1) || (type == 4)) {
                ((ChannelContact2)contact).setListenerNames((List) null);
            }
            if (type == 4) {
                ((AdhocContact)contact).setMemberUsers((List) null);
            }

            byte[] packet = getUnsubscribeBytes(contact);
            if (packet != null) {
                this.pendingPayloads.add(packet);
            }
        }
        // Runs even when nothing was queued (null contact or empty name), leaving an empty payload
        // list.
        enqueueNext();
    }

    private static byte[] getUnsubscribeBytes(Contact contact) {
        return contact == null ? null : buildUnsubscribeRequest(contact.getName(), contact.isChannel());
    }

    /**
     * Example: name "bob" with isChannel false gives
     * {"command":"part_unsubscribe","users":["bob"]}. An empty name returns null so no payload is
     * queued.
     */
    private static byte[] buildUnsubscribeRequest(String name, boolean isChannel) {
        if (ImageUtils.isNullOrEmpty((CharSequence) name)) {
            return null;
        }

        StringBuilder request = StringConcatUtils.concat(isChannel ? "{\"command\":\"part_unsubscribe\",\"channels" : "{\"command\":\"part_unsubscribe\",\"users",
            "\":[");
        request.append(JSONObject.quote(name));
        return StringHelper.getBytes(request.append("]}").toString());
    }

    @Override
    public int getRetryDelay() {
        return 5000;
    }
}
