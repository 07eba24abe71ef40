/*
 * Moves the legacy history to the scoped location with a single Files.move. The move is skipped
 * when the two paths are equal as strings, when the source is absent, or when the target already
 * exists. Path resolution and the move are each wrapped in catch-all handlers, so every failure is
 * logged and run returns normally.
 */
package com.seldezo.platform.history

import com.seldezo.client.history.HistoryTask
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.SafeFile
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path

/**
 * Moves history from the legacy path to the scoped path.
 */
class LegacyHistoryMover(private val copyFrom: String, private val copyTo: String): HistoryTask {

    override fun run() {
        // A compareTo result of 0 means the strings are identical; paths that differ only in
        // spelling, such as a trailing slash, still go on.
        if (copyFrom.compareTo(copyTo) == 0) {
            ServiceLocator.logger.warn("(HISTORY) Moving skipped (legacy and scoped history are the same)")
            return
        }
        val sPath: Path?
        val tPath: Path?
        try {
            sPath = FileSystems.getDefault().getPath(copyFrom)
            if (sPath == null) {
                return
            }
            tPath = FileSystems.getDefault().getPath(copyTo)
            if (tPath == null) {
                return
            }
        } catch (ex: Throwable) {
            ServiceLocator.logger.logError("(HISTORY) Moving failed to initialize", ex)
            return
        }
        if (!Files.exists(sPath)) {
            ServiceLocator.logger.info("(HISTORY) Moving skipped (legacy history doesn't exist)")
            return
        }
        // Refusing to overwrite an existing target keeps history that was already moved and makes
        // a repeated run do nothing.
        if (Files.exists(tPath)) {
            ServiceLocator.logger.info("(HISTORY) Moving skipped (scoped history already exists)")
            return
        }
        ServiceLocator.logger.info("(HISTORY) Moving from [$copyFrom] to [$copyTo]")
        try {
            val parent = tPath.parent
            // The target's parent directories are created first, because Files.move does not
            // create missing parents.
            SafeFile.makeDirs(parent?.toAbsolutePath().toString())
            Files.move(sPath, tPath)
            ServiceLocator.logger.info("(HISTORY) Moving completed")
        } catch (ex: Throwable) {
            ServiceLocator.logger.logError("(HISTORY) Moving failed to complete", ex)
        }
    }

}
