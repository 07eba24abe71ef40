package com.seldezo.client.dynamiclinks

import android.app.Activity
import android.content.Intent
import com.seldezo.core.links.DynamicLinkHandler

/**
 * Interface for launching dynamic links.
 */
interface DynamicLinkLauncher {

    /**
     * Launches the dynamic link.
     */
    fun launch(activity: Activity, intent: Intent)

    /**
     * Launches the dynamic link with the given handler.
     */
    fun launchWithHandler(activity: Activity, intent: Intent, handler: DynamicLinkHandler)
}
