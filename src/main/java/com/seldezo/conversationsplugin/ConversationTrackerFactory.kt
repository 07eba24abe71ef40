/*
 * Builds a ConversationTracker for a plug-in environment, using the given profile image helper.
 */
package com.seldezo.conversationsplugin

import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.plugins.PlugInEnvironment

interface ConversationTrackerFactory {
    fun createTracker(
        environment: PlugInEnvironment,
        profileImages: ProfileImageHelper
    ): ConversationTracker
}
