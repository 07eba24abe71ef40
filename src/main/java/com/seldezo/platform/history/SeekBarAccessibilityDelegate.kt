package com.seldezo.platform.history

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar

/**
 * Tells accessibility services a seek bar's position as the text describer makes of its progress,
 * instead of a bare number.
 */
class SeekBarAccessibilityDelegate(private val describer: (Int) -> String) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val progress = (host as? SeekBar)?.progress ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            info.stateDescription = describer(progress)
        } else {
            info.text = describer(progress)
        }
    }
}
