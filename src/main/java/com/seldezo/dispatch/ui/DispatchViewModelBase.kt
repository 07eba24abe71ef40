/*
 * Gives dispatch view models a user label: the localized dispatcher string for dispatcher channel
 * users, and null for anyone else.
 */
package com.seldezo.dispatch.ui

import androidx.lifecycle.ViewModel
import com.seldezo.contacts.ChannelUser
import com.seldezo.localization.LanguageManager

abstract class DispatchViewModelBase(private val languageManager: LanguageManager) : ViewModel(), DispatchViewModel {
    override fun getUserLabel(channelUser: ChannelUser): String? {
        return if (channelUser.isDispatcher) languageManager.getString("dispatch_label_dispatcher") else null
    }
}
