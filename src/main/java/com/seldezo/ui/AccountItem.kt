/*
 * Holds what one account row shows: image, name, optional second line, and lock and radio-button
 * flags.
 */
package com.seldezo.ui

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountProfileImage

data class AccountItem(
    val account: Account? = null,
    val profileImage: AccountProfileImage?,
    val displayName: String,
    val secondaryInfo: String?,
    val showLock: Boolean,
    val showRadioButton: Boolean,
) : ListItem
