package com.seldezo.util

import android.app.Activity
import android.os.Build

object ActivityBackGuard {
    // Before API 30 going back is only safe when the activity is the task root.
    fun runIfBackSafe(activity: Activity, backSafe: () -> Unit) {
        if (Build.VERSION.SDK_INT >= 30) {
            backSafe.invoke()
        } else {
            // Below API 30, a non-root activity gets no callback at all.
            if (activity.isTaskRoot)
                backSafe.invoke()
        }
    }
}
