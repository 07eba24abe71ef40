package com.seldezo.ui.signin

import com.seldezo.accounts.Account
import com.seldezo.ui.SeldezoActivityBase

/**
 * The sign in activity navigator.
 */
interface SignInNavigator {
    /**
     * A [SeldezoActivityBase] reference.
     */
    var activity: SeldezoActivityBase?

    /**
     * The selected account, if any.
     */
    val account: Account

    /**
     * Resets the state of the navigator.
     */
    fun reset()

    /**
     * Shows the start page.
     */
    fun showStart(animate: Boolean)

    /**
     * Shows the login view.
     */
    fun showLogin(animate: Boolean)

    /**
     * Shows the account view for the given [account].
     */
    fun showAccount(animate: Boolean, account: Account)

    /**
     * Applies the activity's transition animation.
     */
    fun finishActivity()

    /**
     * True if the start page is currently shown.
     */
    fun isStartShown(): Boolean

    /**
     * True if the login view is currently shown.
     */
    fun isLoginShown(): Boolean

    /**
     * True if the account view is currently shown.
     */
    fun isAccountShown(): Boolean

    /**
     * A sign-in error is shown: the progress dialog the activity owns is closed.
     */
    fun onErrorShown()
}
