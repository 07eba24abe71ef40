/*
 * Dialogue fetching a channel's emergencies; the result array may be null.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue
import org.json.JSONArray

interface NetworkGetEmergencies : NetworkDialogue
{
	val emergencies: JSONArray?
}
