/*
 * Gives each way of answering a notification its analytics string.
 */
package com.seldezo.conversationsplugin.analytics

enum class NotificationResponse(val analyticsName: String) {

    NOT_USED("not_used"),

    NOTIF_CELL_CLICK("notif_cell"),

    NOTIF_RESPOND_BTN("respond_btn"),
}
