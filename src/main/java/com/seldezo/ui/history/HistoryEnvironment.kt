/*
 * Bundles the services and current item that row providers read while building rows;
 * HistoryRowFactory hands it to HistoryListItem and takes the config, sign-in manager, language
 * manager and name supplier from it for call and pin rows.
 */
package com.seldezo.ui.history

import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager

/**
 * Dependencies and state available while building history rows.
 */
interface HistoryEnvironment {
    val firebaseConfig: FirebaseConfig
    val config: Config
    val displayNameSupplier: ItemDisplayNameProvider
    val signInManager : SignInManager
    val languageManager: LanguageManager
    val isActive: Boolean

    val historyItem: BaseHistoryItem

    val contactList: ContactList

    val contact: Contact
}
