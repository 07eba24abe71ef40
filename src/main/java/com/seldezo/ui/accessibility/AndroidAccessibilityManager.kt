/*
 * Implements the accessibility check by looking up the platform accessibility service once at
 * construction and requiring both its enabled and touch-exploration flags.
 */
package com.seldezo.ui.accessibility

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AndroidAccessibilityManager @Inject constructor(
    @ApplicationContext context: Context
) : AccessibilityManager {

    private var systemAccessibilityManager: android.view.accessibility.AccessibilityManager? = null

    init {
        try {
            // If the lookup throws or returns another type, the field stays null and isEnabled
            // then returns false.
            systemAccessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                        as? android.view.accessibility.AccessibilityManager
        } catch (_: Throwable) { }
    }

    override fun isEnabled(): Boolean = systemAccessibilityManager?.isEnabled == true &&
            systemAccessibilityManager?.isTouchExplorationEnabled == true
}
