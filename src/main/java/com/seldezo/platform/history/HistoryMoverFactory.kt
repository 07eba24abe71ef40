/*
 * Builds the legacy history mover only when it can run. It returns null when there is no store,
 * below Android O (java.nio.file is unavailable there), or when either store path is null.
 */
package com.seldezo.platform.history

import com.seldezo.client.history.HistoryStore
import com.seldezo.client.history.HistoryTask

/**
 * Creates an instance of HistoryTask responsible for moving legacy (private) history.
 */
class HistoryMoverFactory {

    fun createHistoryMover(historyImpl: HistoryStore?): HistoryTask? {
        if (historyImpl == null) {
            return null
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return null
        }
        // The store's accountDirectory is the source of the move and path2 is its target.
        val sourcePath = historyImpl.accountDirectory ?: return null
        val targetPath = historyImpl.path2 ?: return null
        return LegacyHistoryMover(sourcePath, targetPath)
    }

}
