/*
 * Builds the JSON objects that describe Siyata settings menus. createMenu wraps one priority item
 * from createItem inside a choice item titled MENU_TITLE.
 */
package com.seldezo.ui.siyata

import org.json.JSONArray
import org.json.JSONObject

class SiyataMenuBuilder {

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_CHOICE = 1
        const val TYPE_TOGGLE = 2
        const val TYPE_INPUT = 3

        private const val MENU_TITLE = "PTT App Options"
    }

    fun createChoiceItem(name: String, values: JSONArray): JSONObject {
        return JSONObject().apply {
            put("name", name)
            put("type", TYPE_CHOICE)
            put("values", values)
        }
    }

    /**
     * For example, createMenu("a", "Sign in") yields name "PTT App Options" and type 1, with
     * values holding one item: name "Sign in", id "a", type 1, priority true.
     */
    fun createMenu(id: String, label: String): JSONObject {
        val values = JSONArray().apply {
            put(createItem(id, label, priority = true))
        }
        return createChoiceItem(MENU_TITLE, values)
    }

    fun createItem(
        id: String,
        label: String,
        type: Int = TYPE_CHOICE,
        priority: Boolean = false,
        value: Any? = null
    ): JSONObject {
        return JSONObject().apply {
            put("name", label)
            put("id", id)
            put("type", type)
            put("priority", priority)
            // The value key is written only when a value is given, so items without one have no
            // value field.
            value?.let { put("value", it) }
        }
    }
}
