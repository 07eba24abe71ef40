/*
 * Event carrying contact, adhoc and channel JSON plus feature flags, all mutable JvmField fields
 * for direct Java access.
 */
package com.seldezo.client.core.events

import org.json.JSONArray
import org.json.JSONObject

class ContactsSnapshotEvent(
    @JvmField var contacts: JSONObject?,
    @JvmField var adhocs: JSONObject?,
    @JvmField var myChannels: JSONArray?,
    @JvmField var regetting: Boolean,
    @JvmField var hasFeatures: Boolean,
    @JvmField var enabledFeatures: Long,
    @JvmField var disabledFeatures: Long
) : BaseEvent(6) {

    constructor() : this(null, null, null, false, false, 0L, 0L)

    /**
     * The two-argument form sets regetting to true and leaves channels null and every feature
     * value off.
     */
    constructor(contacts: JSONObject?, adhocs: JSONObject?) : this(contacts, adhocs, null, true, false, 0L, 0L)
}
