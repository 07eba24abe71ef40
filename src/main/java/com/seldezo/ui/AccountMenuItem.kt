/*
 * Defines the fixed account menu entries as singleton objects built on ActionListItem, where the
 * error text key becomes the item's subtitle key. The private constructor means new entries can
 * only be declared inside this class.
 */
package com.seldezo.ui

import com.seldezo.R

abstract class AccountMenuItem private constructor(
    id: Int,
    textKey: String,
    image: String,
    errorTextKey: String? = "error_unknown",
    enabled: Boolean = true,
    warning: Boolean = false
) : ActionListItem(
    id = id,
    textKey = textKey,
    subtitleKey = errorTextKey,
    image = image,
    enabled = enabled,
    warning = warning
) {

    object SignInMenuItem : AccountMenuItem(
        id = R.id.menu_accounts_signin,
        textKey = "menu_accounts_signin",
        image = "ic_sign_in",
    )

    /**
     * This entry, like the sign-in entry, keeps the default error key, so its subtitle key is
     * "error_unknown".
     */
    object RemoveAccountMenuItem : AccountMenuItem(
        id = R.id.menu_accounts_remove,
        textKey = "menu_accounts_remove",
        image = "ic_delete",
        warning = true
    )

}
