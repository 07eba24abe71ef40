package com.seldezo.core.sdk

/**
 * A location to put key definitions used with the SDK.
 */
internal object SdkKeys {

    /**
     * Key name for indicating which tabs to show.
     */
    const val TABS_EXTRA = "TABS"

    /**
     * Key name for indicating a tab.
     */
    const val TAB_EXTRA = "TAB"

    /**
     * Key name for indicating theme to use (i.e. light or dark).
     */
    const val THEME_EXTRA = "THEME"

    /**
     * Key name for a contact's name.
     */
    const val CONTACT_NAME_EXTRA = "CONTACT_NAME"

    /**
     * Key name for a contact's type.
     */
    const val CONTACT_TYPE_EXTRA = "CONTACT_TYPE"

    /**
     * Key name for a list of users.
     */
    const val USERS_EXTRA = "USERS"

    /**
     * Key name for a list of channels.
     */
    const val CHANNELS_EXTRA = "CHANNELS"

    /**
     * Key name for a list of recents.
     */
    const val RECENTS_EXTRA = "RECENTS"

    /**
     * Key name for a callback.
     */
    const val CALLBACK_EXTRA = "CALLBACK"

    /**
     * Key name for indicating the light theme.
     */
    const val LIGHT_EXTRA = "LIGHT"

    /**
     * Key name for requesting vital permissions.
     */
    const val REQUEST_VITAL_PERMISSIONS_EXTRA = "REQUEST_VITAL_PERMISSIONS"

    /**
     * Key name indicating which permission dialog should be shown.
     */
    const val PERMISSION_DIALOG_EXTRA = "PERMISSION_DIALOG"

    /**
     * Key name for the microphone permission.
     */
    const val PERMISSION_MICROPHONE_EXTRA = "PERMISSION_MICROPHONE"

    /**
     * Key name for the location permission.
     */
    const val PERMISSION_LOCATION_EXTRA = "PERMISSION_LOCATION"
}
