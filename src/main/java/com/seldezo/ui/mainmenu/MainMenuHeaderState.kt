/*
 * Holds the text and flags that ProfileSection draws; the picture, names and job title may be
 * null, while both titles and both flags must be given.
 */
package com.seldezo.ui.mainmenu

import com.seldezo.accounts.AccountProfileImage

data class MainMenuHeaderState(
    val picture: AccountProfileImage? = null,
    val displayName: String? = null,
    val username: String? = null,
    val jobTitle: String? = null,
    val mainTitle: String,
    val editText: String,
    val isMeshAccount: Boolean,
    val isValidAccount: Boolean
)
