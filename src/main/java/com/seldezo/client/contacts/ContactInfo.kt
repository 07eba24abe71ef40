package com.seldezo.client.contacts

import com.seldezo.contacts.UserInfo
import org.json.JSONObject

/**
 * An implementation of [UserInfo].
 *
 * @constructor
 * @param name the user name.
 * @param fullName the user full name.
 * @param jobTitle the user job title.
 */
internal class ContactInfo(
    override val name: String,
    val fullName: String?,
    val jobTitle: String?
) : UserInfo {
    override val email: String? get() = fullName

    override val phone: String? get() = jobTitle

    companion object {
        private const val KEY_NAME = "name"

        private const val KEY_FULL_NAME = "full_name"

        private const val KEY_JOB_TITLE = "job_title"

        /**
         * Deserializes [ContactInfo].
         *
         * @param json the serialized object.
         */
        @JvmStatic
        fun fromJson(json: JSONObject?): ContactInfo? {
            // Null input, or a missing or empty name, yields null rather than a contact.
            if (json == null) {
                return null
            }

            val name = json.optString(KEY_NAME)
            if (name.isNullOrEmpty()) {
                return null
            }

            // optString returns an empty string for an absent key, so a missing full name or job
            // title is empty, not null.
            val fullName = json.optString(KEY_FULL_NAME)
            val jobTitle = json.optString(KEY_JOB_TITLE)
            return ContactInfo(name, fullName, jobTitle)
        }
    }
}
