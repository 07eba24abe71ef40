/*
 * Maps each ViewAction from a contacts screen to its navigation target: a contact, a profile, an
 * invitation, notifications, the address book import, or a user invite through a plugin. Without
 * an activity the call returns early, so even ViewContact, which needs no activity, does nothing.
 */
package com.seldezo.ui

import com.seldezo.core.ServiceLocator
import com.seldezo.plugins.PlugInInviteCoworkers

fun ContactsScreen.handleNavigationEvent(navigationEvent: ViewAction) {
    val activity = activityCore ?: return

    when (navigationEvent) {
        is ViewAction.ViewContact -> ServiceLocator.uiManager.openContact(navigationEvent.contact)

        is ViewAction.ViewItem -> MainActivity.openContactProfile(
            activity, navigationEvent.name, navigationEvent.type
        )

        is ViewAction.ViewNotification -> MainActivity.openInvitation(activity, navigationEvent.event)

        is ViewAction.ViewEvent -> MainActivity.openNotifications(activity, navigationEvent.eventType)

        is ViewAction.ViewImportAddressbook -> activity.startActivityForResult(
            ImportUsersActivity.createIntent(activity, showRecentlyJoined = true), 11
        )

        is ViewAction.ViewUserProfile -> pluginRegistry.get().getPlugin(PlugInInviteCoworkers::class.java)?.inviteUser(
            navigationEvent.analyticsSource, navigationEvent.userName
        )
    }
}
