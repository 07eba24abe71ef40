package com.seldezo.quickjoin

/**
 * analyticsName is null for NONE, CONTACTS and CHANNELS, which pass no value, so code reporting a
 * surface must handle one with no analytics name.
 */
enum class QuickJoinSurface(val analyticsName: String? = null) {

    /**
     * UI for quick join is not shown.
     */
    NONE,

    /**
     * UI for quick join is shown on the empty state of the Recents screen.
     */
    RECENTS_EMPTY_STATE("recents_empty_state"),

    /**
     * UI for quick join is shown in the Contacts screen.
     */
    CONTACTS,

    /**
     * UI for quick join is shown in the Channels screen.
     */
    CHANNELS,

    /**
     * UI for quick join is shown in the Recents screen, in the invite team entry.
     */
    RECENTS_INVITE_TEAM("recents_invite_cell"),

    /**
     * UI for quick join is shown in the Contacts screen, in the invite team entry.
     */
    CONTACTS_INVITE_TEAM("contacts_invite_cell"),

    /**
     * UI for quick join is shown in the onboarding screen.
     */
    ONBOARDING("onboarding"),

    /**
     * UI for quick join is shown in the Contacts menu.
     */
    CONTACTS_MENU("contacts_menu"),

    ;
}
