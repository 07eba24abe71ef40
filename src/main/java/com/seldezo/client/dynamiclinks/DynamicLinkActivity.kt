/*
 * Receives incoming dynamic link intents. onCreate logs the arrival, hands the intent and the
 * injected handler to DynamicLinkUtils, navigates home and then finishes.
 */
package com.seldezo.client.dynamiclinks

import android.os.Bundle
import com.seldezo.core.ServiceLocator
import com.seldezo.core.links.DynamicLinkHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DynamicLinkActivity : Hilt_DynamicLinkActivity() {

    /**
     * Hilt injects this inside super.onCreate, so it is ready only after that call.
     */
    @Inject
    lateinit var dynamicLinkHandler: DynamicLinkHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ServiceLocator.logger.log("(DYNAMICLINKS) Received a dynamic link")

        val launcher = DynamicLinkUtils()
        launcher.launchWithHandler(this, intent, dynamicLinkHandler)
        ServiceLocator.uiManager.navigateHome(false, false)

        finish()
    }
}
