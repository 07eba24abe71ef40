/*
 * Shows phone-number verification on an activity and reports through the success or error
 * Runnable. It also checks whether an account is verified.
 */
package com.seldezo.profiles

import android.app.Activity
import com.seldezo.accounts.Account

interface AccountVerifier {
    fun showVerification(
        activity: Activity,
        phoneNumber: String,
        channelName: String,
        title: String,
        subtitle: CharSequence,
        onSuccess: Runnable,
        onError: Runnable
    )

    fun isVerified(account: Account): Boolean
}
