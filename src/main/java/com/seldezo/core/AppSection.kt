/*
 * Lists app areas, each paired with a lowercase property name string; None stands for no section
 * and carries its own name.
 */
package com.seldezo.core

enum class AppSection(val propertyName: String) {
    MessageManager("message_received"),
    PushNotification("notifications"),
    History("history"),
    Recents("recents"),
    Channels("channels"),
    ChannelUserList("channel_user_list"),
    Contacts("contacts"),
    Profile("profile"),
    Emergency("emergency"),
    Widget("widget"),
    Link("link"),
    Accessory("accessory"),
    ChannelSelector("channel_selector"),
    CarMode("car_mode"),
    AdhocCreation("adhoc_creation"),
    Overlay("overlay"),
    None("none")
}
