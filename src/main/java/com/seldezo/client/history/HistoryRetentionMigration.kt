package com.seldezo.client.history

import org.json.JSONObject

/**
 * Replaces the legacy "history" flag in the given configuration with a "historyRetention" value.
 */
class HistoryRetentionMigration(val json: JSONObject) {

    /**
     * Returns false only when there is no legacy key. Otherwise the key is removed and true is
     * returned.
     */
    fun migrate(): Boolean {
        if (!json.has("history")) {
            return false // no error but nothing to do
        }
        // If the stored value is not a boolean, this falls back to true, so it maps to
        // KEEP_FOREVER.
        val isHistoryEnabled = json.optBoolean("history", true)

        // Always remove the obsolete history setting.
        json.remove("history")

        // Keep the existing setting if the new one already exists.
        if (json.has("historyRetention")) {
            return true
        }

        val default = if (isHistoryEnabled) HistoryConstants.KEEP_FOREVER else HistoryConstants.DELETE_IMMEDIATELY
        json.put("historyRetention", default)

        return true
    }
}
