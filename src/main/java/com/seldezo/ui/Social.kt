/*
 * Declares sharing operations: send a message into a context, share a profile, and check whether a
 * message can be shared.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Context

public interface Social {
    public fun shareToContext(context: Context, source: String?, shareInfo: ShareMessage?)
    public fun shareProfile(activity: Activity, username: String, link: String, emails: String, phones: String? )
    public fun canShare(activity: Activity, shareInfo: ShareMessage): Boolean
}
