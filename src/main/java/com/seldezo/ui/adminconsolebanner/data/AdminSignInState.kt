package com.seldezo.ui.adminconsolebanner.data

/**
 * Declaration order sets each constant's ordinal, so reordering changes ordinal() and compareTo
 * results.
 */
enum class AdminSignInState {

    NONE,
    // The user has never been signed into the admin console.
    NEVER_SIGNED_IN,
    // The user has been signed into the admin console.
    ALREADY_SIGNED_IN
}
