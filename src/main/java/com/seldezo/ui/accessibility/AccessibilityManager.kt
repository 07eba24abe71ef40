package com.seldezo.ui.accessibility

/**
 * An interface that provides wrappers for android system accessibility APIs.
 */
interface AccessibilityManager {
    /**
     * Service state info: see [android.view.accessibility.AccessibilityManager.isEnabled]
     * @return True if the accessibility service and touch exploration are enabled, false otherwise
     */
    fun isEnabled(): Boolean
}
