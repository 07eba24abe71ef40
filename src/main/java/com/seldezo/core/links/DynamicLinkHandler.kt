package com.seldezo.core.links

import android.app.Activity
import android.net.Uri
import com.seldezo.core.analytics.SignInContext
import kotlinx.coroutines.flow.Flow

/**
 * Interface for handling dynamic links.
 */
interface DynamicLinkHandler {
    /**
     * Handle the provided deeplink.
     *
     * @param uri The deeplink URL to handle
     */
    fun handleLink(uri: Uri, activity: Activity, analyticsContext: SignInContext?, onSignInSuccess: (() -> Unit)?): Flow<Boolean>?

    /**
     * Handle the provided deeplink.
     *
     * @param uri The deeplink URL to handle
     */
    fun handleLink(uri: Uri, activity: Activity?, onSignInSuccess: (() -> Unit)?): Flow<Boolean>?

    /**
     * @param url The deeplink URL to process and open
     * @param activity The activity to use for context
     */
    fun openLink(url: String, activity: Activity, analyticsContext: SignInContext)

    /**
     * @param url The deeplink URL to process and open
     */
    fun openLink(url: String, analyticsContext: SignInContext?)

    /**
     * @param url Any url (web or deeplink)
     */
    fun normalizeUrl(url: String): String?
}
