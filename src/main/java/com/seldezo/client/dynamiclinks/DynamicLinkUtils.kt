/*
 * Retrieves the pending Firebase Dynamic Link carried by an intent and sends it to one of two
 * outcomes. launchWithHandler hands each fetched link to a DynamicLinkHandler together with the
 * activity, while launch only fetches and logs it. Both go through fetchLink, which asks Firebase
 * for the link and attaches success and failure listeners bound to the activity.
 * LinkSuccessListener unwraps the result and invokes the callback only when a non-null link
 * exists, so the callbacks never receive null.
 */
package com.seldezo.client.dynamiclinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.dynamicLinks
import com.seldezo.core.ServiceLocator
import com.seldezo.core.links.DynamicLinkHandler

class DynamicLinkUtils : DynamicLinkLauncher {
    companion object {
        private const val LOG_TAG = "(DYNAMICLINKUTILS)"
    }

    override fun launchWithHandler(activity: Activity, intent: Intent, handler: DynamicLinkHandler) {
        ServiceLocator.logger.logInfo("$LOG_TAG Checking for dynamic links")

        fetchLink(
            activity,
            intent,
        ) { onLinkFetched(handler, activity, it) }
    }

    private fun onLinkFetched(
        handler: DynamicLinkHandler,
        activity: Activity,
        link: Uri
    ) {
        ServiceLocator.logger.logInfo("$LOG_TAG Fetched dynamic link " + link)
        // Runs only from the success path, after LinkSuccessListener has ruled out both null data
        // and a null link.
        handler.handleLink(link, activity, null)
    }

    override fun launch(activity: Activity, intent: Intent) {
        ServiceLocator.logger.logInfo("$LOG_TAG Clearing dynamic links")

        fetchLink(activity, intent, ::onLinkCleared)
    }

    private fun onLinkCleared(link: Uri) {
        ServiceLocator.logger.logInfo("$LOG_TAG Cleared dynamic link " + link)
    }

    private fun fetchLink(activity: Activity, intent: Intent, onLink: (Uri) -> Unit) {
        val fbApp = Firebase.dynamicLinks
        // Passing the activity to both listeners scopes them to that activity's lifecycle, as the
        // Tasks API defines for activity-bound listeners.
        fbApp.getDynamicLink(intent)
            .addOnSuccessListener(activity, LinkSuccessListener(onLink))
            .addOnFailureListener(activity, ::onFetchFailed)
    }

    private fun onFetchFailed(e: Exception) {
        ServiceLocator.logger.logError("$LOG_TAG Failed to fetch", e)
    }

    class LinkSuccessListener(
        private val onLink: (Uri) -> Unit
    ) : OnSuccessListener<PendingDynamicLinkData?> {

        /**
         * A missing result is logged as info and a result without a link as a warning; in both
         * cases onLink is skipped.
         */
        override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
            // Get deep link from result (may be null if no link is found)
            // Handle the deep link.
            if (pendingDynamicLinkData == null) {
                ServiceLocator.logger.logInfo("$LOG_TAG Firebase returned a null dynamic link data")
                return
            }

            val deepLink = pendingDynamicLinkData.link
            if (deepLink == null) {
                ServiceLocator.logger.logWarning("$LOG_TAG Firebase returned a null dynamic link")
                return
            }

            onLink(deepLink)
        }
    }
}
