/*
 * Holds one channel's settings and membership as read from a JSON response. The companion parse
 * builds an immutable ChannelData from a JSONObject, turning integer flags into booleans and
 * filling in defaults for optional keys. The result is carried onward inside
 * ChannelState.ChannelsInformation.
 */
package com.seldezo.ui.channelmanagement.model

import org.json.JSONObject

/**
 * users stays null when the response has no users array, while tagsArray and editableTagsArray
 * fall back to empty lists. Callers can therefore tell a missing member list from an empty one,
 * but cannot do the same for tags.
 */
data class ChannelData(
    val name: String,
    val created: String,
    val count: Int,
    val isShared: Boolean,
    val isInvisible: Boolean,
    val isDispatch: Boolean,
    val isGhost: Boolean,
    val isLimited: Boolean,
    val isEmergency: Boolean,
    val crosslink: String?,
    val crosslinkChannel: String?,
    val crosslinkAlias: String?,
    val crosslinksCount: Int,
    val priorityTalk: Boolean,
    val fullDuplex: Boolean,
    val translationsEnabled: Boolean,
    val interruptTime: Int,
    val timeToDeliver: Int,
    val lastMessageDeliveryTime: Int,
    val dispatchQueueTtl: Int,
    val maxVoiceMessageDuration: Int,
    val tags: String,
    val users: List<String>? = null,
    val tagsArray: List<String>,
    val editableTagsArray: List<String>
) {
    companion object {
        /**
         * Required keys such as name, created, count, the six flags, crosslinks_count and tags use
         * get calls, which throw JSONException when a key is missing or has the wrong type, so one
         * bad field fails the whole parse. is_shared, is_invisible and is_dispatch are integers
         * where only 1 means true, so 2 gives false; is_ghost, is_limited and is_emergency are
         * read as booleans.
         */
        fun parse(channelResponse: JSONObject): ChannelData {
            // The four timing fields default to -1 when absent and max_voice_message_duration
            // defaults to 0, so -1 marks a missing timing value. Absent crosslink keys become
            // empty strings rather than null.
            return ChannelData(
                name = channelResponse.getString("name"),
                created = channelResponse.getString("created"),
                count = channelResponse.getInt("count"),
                isShared = channelResponse.getInt("is_shared") == 1,
                isInvisible = channelResponse.getInt("is_invisible") == 1,
                isDispatch = channelResponse.getInt("is_dispatch") == 1,
                isGhost = channelResponse.getBoolean("is_ghost"),
                isLimited = channelResponse.getBoolean("is_limited"),
                isEmergency = channelResponse.getBoolean("is_emergency"),
                crosslink = channelResponse.optString("crosslink", ""),
                crosslinkChannel = channelResponse.optString("crosslink_channel", ""),
                crosslinkAlias = channelResponse.optString("crosslink_alias", ""),
                crosslinksCount = channelResponse.getInt("crosslinks_count"),
                priorityTalk = channelResponse.optBoolean("priority_talk", false),
                fullDuplex = channelResponse.optBoolean("full_duplex", false),
                translationsEnabled = channelResponse.optBoolean("translations_enabled", false),
                interruptTime = channelResponse.optInt("interrupt_time", -1),
                timeToDeliver = channelResponse.optInt("time_to_deliver", -1),
                lastMessageDeliveryTime = channelResponse.optInt("last_message_delivery_time", -1),
                dispatchQueueTtl = channelResponse.optInt("dispatch_queue_ttl", -1),
                maxVoiceMessageDuration = channelResponse.optInt("max_voice_message_duration", 0),
                tags = channelResponse.getString("tags"),
                users = channelResponse.optJSONArray("users")?.let { usersArray ->
                    (0 until usersArray.length()).map { usersArray.getString(it) }
                },
                tagsArray = channelResponse.optJSONArray("tags_array")?.let { tagsArrayJson ->
                    (0 until tagsArrayJson.length()).map { tagsArrayJson.getString(it) }
                } ?: emptyList(),
                editableTagsArray = channelResponse.optJSONArray("editable_tags_array")?.let { editableTagsJson ->
                    (0 until editableTagsJson.length()).map { editableTagsJson.getString(it) }
                } ?: emptyList()
            )
        }
    }
}
