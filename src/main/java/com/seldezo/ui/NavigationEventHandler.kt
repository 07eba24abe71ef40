package com.seldezo.ui

import com.seldezo.core.ScreenType
import com.seldezo.plugins.PlugInInviteCoworkers

fun ContactsScreen.handleNavigationEvent(navigationEvent: NavigationEvent) {
    // With no activity attached, the event is dropped without navigating.
    val activity = getActivity() ?: return

    when (navigationEvent) {
        is NavigationEvent.ViewContact -> activity.openContact(
            navigationEvent.contact, null, null, ScreenType.TalkScreen, navigationEvent.source
        )

        is NavigationEvent.ViewItem -> MainActivity.openContactProfile(
            activity, navigationEvent.name, navigationEvent.type
        )

        is NavigationEvent.ViewNotification -> MainActivity.openNotificationDetails(activity, navigationEvent.event)

        is NavigationEvent.ViewEvent -> MainActivity.openNotifications(activity, navigationEvent.eventType)

        is NavigationEvent.ViewImportAddressbook -> activity.startActivityForResult(
            ImportUsersActivity.createIntent(activity, importAddressBook = true), 11
        )

        is NavigationEvent.ViewUserProfile -> pluginRegistry.get().getPlugin(PlugInInviteCoworkers::class.java)?.inviteUser(
            navigationEvent.analyticsSource, navigationEvent.userName
        )
    }
}
