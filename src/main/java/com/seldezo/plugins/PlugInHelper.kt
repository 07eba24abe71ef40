package com.seldezo.plugins

import android.content.Intent

interface PlugInHelper {
    /**
     * Launch the specified activity in the main screen's navigation context.
     */
    fun launchActivity(activityRequest: PlugInActivityRequest)

    /**
     * Create an activity intent that can launch the specified activity in the
     * main screen's navigation context.
     */
    fun createActivityIntent(activityRequest: PlugInActivityRequest): Intent?
}
