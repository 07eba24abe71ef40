/*
 * Opens a URL in a browser custom tab by finding a package that supports custom tabs, binding its
 * service, creating a session and launching the tab through it, then turning the session's
 * navigation callbacks into CustomTabsEvents calls. Every request shares one set of mutable
 * fields: navigation state, URL, weak activity reference, listener, bound package, connection and
 * session. An open on the already bound package reuses the session, while any other package means
 * cancel, a fresh bind, and a launch from onCustomTabsServiceConnected. finish is the common
 * teardown and reports an error only for a request that was not Idle.
 */
package com.seldezo.customtabs

import android.app.Activity
import com.seldezo.customtabs.CustomTabs.Companion.TAG
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import com.seldezo.core.Logger
import com.seldezo.util.StringUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Cancel -> bind -> new session -> run directly.
 */
class CustomTabsImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger
) : CustomTabsCallback(), CustomTabs {
    /**
     * Idle means no request, Pending means waiting for a session before launching, and Navigating
     * means the tab is up and the next NAVIGATION_FINISHED or NAVIGATION_FAILED gets reported.
     */
    enum class NavigationState {
        Idle, Pending, Navigating
    }

    override fun getUrl(): String? = url
    fun setUrl(value: String?) {
        this.url = value
    }

    private var state: NavigationState = NavigationState.Idle
    private var url: String? = null
    /**
     * Held weakly so a waiting request does not keep the Activity alive; if it is gone when the
     * service connects, the request ends as LoadCancelled.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var events: CustomTabsEvents? = null
    /**
     * Only the rebind branch of open assigns this and finish never clears it, so with
     * serviceConnection it decides whether the binding can be reused.
     */
    private var servicePackage: String? = null
    private var serviceConnection: CustomTabsServiceConnection? = null
    private var session: CustomTabsSession? = null

    override fun open(url: String, activity: Activity, events: CustomTabsEvents?) {
        // The lookup without a candidate list comes first, and KNOWN_BROWSER_PACKAGES is tried
        // only when that gives nothing usable.
        var packageName: String? =
            StringUtils.nullIfEmpty(CustomTabsClient.getPackageName(context, null))
        if (packageName == null) {
            packageName = StringUtils.nullIfEmpty(CustomTabsClient.getPackageName(context, KNOWN_BROWSER_PACKAGES))
        }
        // finish ends and unbinds any earlier request, notifying that request's listener; the new
        // listener was never stored, so it is told Unavailable directly.
        if (packageName == null) {
            logger.warn("${TAG} Custom tabs are not supported")
            finish(CustomTabsError.Unavailable, true)
            events?.onError(url, CustomTabsError.Unavailable)
            return
        }
        // Passing false keeps the binding and session while ending the previous request as
        // LoadCancelled, and it must come first because finish clears url, activity and listener.
        if (servicePackage == packageName && serviceConnection != null) {
            // already bound to supported service
            finish(CustomTabsError.LoadCancelled, false)
            activityRef = WeakReference(activity)
            setUrl(url)
            this.events = events
            // A null session means the connection callback has not run yet, so staying Pending
            // lets it launch with the values just stored.
            session?.let {
                state = NavigationState.Navigating
                launch(activity, url, it)
            } ?: run {
                state = NavigationState.Pending
            }
        } else {
            // not bound, connect, new session, then launch the url and
            // cancel listening for any one existing session.
            servicePackage = packageName
            // Runs before the new fields are assigned because finish clears them; servicePackage
            // survives since finish leaves it alone.
            cancel()
            state = NavigationState.Pending
            activityRef = WeakReference(activity)
            setUrl(url)
            this.events = events
            val connection = object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(
                    name: ComponentName,
                    client: CustomTabsClient
                ) {
                    // Passing this object as the callback routes the tab's events to
                    // onNavigationEvent; a null session ends the request as Unavailable and
                    // unbinds.
                    session = client.newSession(this@CustomTabsImpl)
                    session?.let { session ->
                        if (state == NavigationState.Pending) {
                            getUrl()?.let { url ->
                                activityRef?.get()?.let { activity ->
                                    state = NavigationState.Navigating
                                    launch(activity, url, session)
                                } ?: finish(CustomTabsError.LoadCancelled, false)
                            }
                        }
                    } ?: run {
                        logger.warn("${TAG} Failed to create a session")
                        finish(CustomTabsError.Unavailable, true)
                    }
                }

                // finish clears serviceConnection, so the next open takes the rebind branch.
                override fun onServiceDisconnected(componentName: ComponentName) {
                    logger.warn("${TAG} Service disconnected")
                    finish(CustomTabsError.Unavailable, true)
                }
            }
            // The stored connection is what the same-package check and finish's unbind rely on.
            CustomTabsClient.bindCustomTabsService(context, packageName, connection)
            serviceConnection = connection
        }
    }

    /**
     * Reports LoadCancelled only for a Pending or Navigating request, and unbinds any connection.
     */
    override fun cancel() {
        finish(CustomTabsError.LoadCancelled, true)
    }

    /**
     * Codes are the constants inherited from CustomTabsCallback; any other code, such as
     * NAVIGATION_STARTED, is ignored.
     */
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        when (navigationEvent) {
            NAVIGATION_ABORTED -> onAborted()
            NAVIGATION_FAILED -> notifyFinished(CustomTabsError.LoadFailed)
            NAVIGATION_FINISHED -> notifyFinished(null)
            TAB_HIDDEN -> onClosed()
        }
    }

    /**
     * Only logs and leaves the state as it was.
     */
    private fun onAborted() {
        logger.warn("${TAG} Aborted")
    }

    /**
     * State, url and listener stay, so closing the tab does not end the request.
     */
    private fun onClosed() {
        logger.info("${TAG} Closed")
        events?.onClosed(url = getUrl().orEmpty())
    }

    /**
     * Resets to Idle and reports only from Navigating, so repeats are dropped: Navigating plus
     * LoadFailed calls onError(url, LoadFailed) and returns, and a following NAVIGATION_FINISHED
     * finds Idle and reports nothing.
     */
    private fun notifyFinished(error: CustomTabsError?) {
        val oldState = state
        state = NavigationState.Idle
        if (oldState == NavigationState.Navigating) {
            if (error != null) {
                logger.warn("$TAG Error occurred (${error.message})")
                events?.let {
                    it.onError(getUrl() ?: "", error)
                    return
                }
            }
            events?.onLoaded(getUrl() ?: "")
        }
    }

    /**
     * Snapshots listener, state and url, then clears the request fields and optionally unbinds
     * before calling back, so an open made from inside onError starts clean; for example, Pending
     * with disconnectService false gives onError(oldUrl, error) while the session stays for reuse.
     */
    private fun finish(error: CustomTabsError, disconnectService: Boolean) {
        val cachedEvents = events
        val oldState = state
        val oldUrl = getUrl()
        events = null
        state = NavigationState.Idle
        setUrl(null)
        activityRef = null
        if (disconnectService) {
            serviceConnection?.let {
                context.unbindService(it)
            }
            serviceConnection = null
            session = null
        }
        if (oldState != NavigationState.Idle) {
            cachedEvents?.onError(oldUrl ?: "", error)
        }
    }

    /**
     * Launches the url in a custom tab, reports an invalid url if that fails.
     */
    private fun launch(context: Context, url: String, session: CustomTabsSession) {
        // The context parameter is the launching Activity and shadows the injected application
        // context; a Throwable ends the request through finish and unbinds.
        try {
            val tabsIntent = CustomTabsIntent.Builder(session)
                .setStartAnimations(context, 0, 0)
                .setExitAnimations(context, 0, 0)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .build()
            tabsIntent.launchUrl(context, Uri.parse(url))
        } catch (t: Throwable) {
            logger.logError("${TAG} Custom tabs unable to launch activity", t)
            finish(CustomTabsError.InvalidUrl, true)
            events?.onError(url, CustomTabsError.InvalidUrl)
        }
    }

    companion object {
        /**
         * Candidates for the fallback lookup in this order; the const vals below are compile-time
         * constants, so listing them before their declarations still yields their strings.
         */
        private val KNOWN_BROWSER_PACKAGES: List<String> = listOf(
            CHROME_PACKAGE,
            CHROMIUM_PACKAGE,
            CHROME_CANARY_PACKAGE,
            CHROME_DEV_PACKAGE,
            CHROME_BETA_PACKAGE,
            SYSTEM_CHROME_PACKAGE
        )

        private const val CHROME_PACKAGE = "com.google.android.apps.chrome"
        private const val CHROMIUM_PACKAGE = "org.chromium.chrome"
        private const val CHROME_CANARY_PACKAGE = "com.chrome.canary"
        private const val CHROME_DEV_PACKAGE = "com.chrome.dev"
        private const val SYSTEM_CHROME_PACKAGE = "com.android.chrome"
        private const val CHROME_BETA_PACKAGE = "com.chrome.beta"
    }
}
