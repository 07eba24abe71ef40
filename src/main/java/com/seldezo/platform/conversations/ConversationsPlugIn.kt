/*
 * Builds the conversation tracker for the plug-in system by wiring a notifier and a
 * ConversationManager together from the plug-in environment and ServiceLocator. Each call to
 * createTracker returns a new notifier and manager.
 */
package com.seldezo.platform.conversations

import com.seldezo.client.contacts.ContactListImpl
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.conversationsplugin.ConversationManager
import com.seldezo.conversationsplugin.ConversationNotifier
import com.seldezo.conversationsplugin.ConversationTracker
import com.seldezo.conversationsplugin.ConversationTrackerFactory
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.ui.ActivityNavigator
import com.seldezo.ui.notifications.DefaultNotificationDisplayNameFactory

class ConversationsPlugIn(private val channelsDisabledInFirebase: Boolean) : ConversationTrackerFactory {

    override fun createTracker(environment: PlugInEnvironment, profileImages: ProfileImageHelper): ConversationTracker {
        val notifier = ConversationNotifier(
            environment.notificationManager,
            ActivityNavigator(environment.context),
            environment.languageManager,
            environment.messageManager)
        // Supplies displayNames and config from ServiceLocator.
        with(ServiceLocator) {
            // The last argument is true when the constructor flag disables channels or when the
            // environment reports an active session.
            return ConversationManager(
                notifier,
                profileImages,
                DefaultNotificationDisplayNameFactory(
                    { ClientHolder.client?.account },
                    {
                        // This lambda and the account lambda read ClientHolder each time they run;
                        // if there is no client or no contacts provider, a new ContactListImpl is
                        // built from the locator's logger and contact-id use case.
                        ClientHolder.client?.contactsProvider ?:
                            with(ServiceLocator) {
                                ContactListImpl(logger, contactManager.contactIdUseCase, null)
                            }
                    },
                    displayNames,
                    config),
                environment.config.intSetting6,
                environment.contactSelector,
                environment.contactList,
                environment.logger,
                environment.analytics,
                environment.pttBus,
                environment.uiManager,
                channelsDisabledInFirebase || environment.isSessionActive)
        }
    }
}
