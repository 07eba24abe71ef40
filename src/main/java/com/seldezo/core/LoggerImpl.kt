/*
 * Formats log lines and routes them to a file-backed persisting logger, the crash reporter and,
 * when enabled, the platform log. Lines written before configure are held in pendingEntries;
 * configure creates the file logger, replays that buffer into it and registers the ADB output
 * setting. getSnapshot merges recorded error lines with the file dump, or with the pending buffer
 * if configure has not run. Every access to either buffer synchronizes on that buffer itself.
 */
package com.seldezo.core

import com.seldezo.externalconfig.Logger as ExLogger
import com.seldezo.logging.FilePersistingLogger
import com.seldezo.util.AppFolders
import com.seldezo.util.DirectoryFolder
import com.seldezo.utils.CrashReporter
import com.seldezo.utils.StringHelper
import com.seldezo.zac.ConfigCategory
import com.seldezo.zac.ConfigValue
import com.seldezo.zac.ExternalConfig
import com.seldezo.zac.ExternalConfigSetup
import com.seldezo.platform.SeldezoLog
import com.seldezo.util.ServerClock
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class LoggerImpl @Inject constructor() : Logger {
    /**
     * Changing the level only writes an info line; assigning the same value again logs nothing.
     */
    override var level: Int = 0
        set(value) {
            if (field != value) {
                field = value
                info("Debug level is set to $value (ignored)")
            }
        }

    private val logPrefix = "(LOG)"
    private val debugTag = "d"
    private val infoTag = "i"
    private val errorTag = "e"

    private var persistingLogger: PersistingLogger? = null
    private val pendingEntries = ArrayDeque<LogEntry>()
    private val debugEnabled by lazy { false }
    private val adbLogEnabled by lazy { "".equals("true", ignoreCase = true) }
    private val errorEntries = ArrayDeque<LogEntry>()

    init {
        try {
            // initialize external config logging
            ExLogger.write = { entry ->
                info(entry)
                Unit
            }

            ExLogger.writeError = { entry, error ->
                logError(entry, error)
                Unit
            }
        } catch (ignore: NoClassDefFoundError) {
            // external config logger is not supported
        }
    }

    override fun log(entry: String) {
        if (!debugEnabled) {
            return
        }

        // Debug lines skip the crash reporter and persistent storage.
        writeLine(debugTag, "   ***   $entry", persistToLog = false)
    }

    override fun info(entry: String) {
        writeLine(infoTag, entry)
    }

    override fun warn(entry: String) {
        writeLine(errorTag, entry)
    }

    override fun logError(entry: String, lastError: Throwable?) {
        writeLine(errorTag, formatWithError(entry, lastError))
    }

    override fun getSnapshot(after: Long): LogSnapshot =
        getLogs(after)

    override fun configure(
        externalConfigSetup: ExternalConfigSetup?,
    ) {
        val p = createPersistingLogger()
        persistingLogger = p
        // File-logger failures are recorded as error lines but not persisted, so a failing file
        // logger cannot feed back into itself.
        p.setErrorHandler { entry, lastError ->
            writeLine(errorTag, formatWithError("$logPrefix $entry", lastError), error = true, persistToLog = false)
        }

        synchronized(pendingEntries) {
            pendingEntries.forEach {
                p.append(it.date, it.line)
            }
        }

        // withConfig returns true when the setting was registered. If ADB output is on and the
        // lines were not already echoed by the debug flags, buffered lines go to the platform log
        // before the buffer is cleared. Without a setup the buffer is simply cleared.
        if (externalConfigSetup?.withConfig(::registerWriteToAdbSetting) == true) {
            if (writeToAdbSetting.get() && !debugEnabled && !adbLogEnabled) {
                // write all the logs collected after app creation
                synchronized(pendingEntries) {
                    pendingEntries.forEach {
                        SeldezoLog.logInfo(it.line)
                    }
                    pendingEntries.clear()
                }
            }
        } else {
            synchronized(pendingEntries) {
                pendingEntries.clear()
            }
        }
    }

    private fun getLogs(after: Long): LogSnapshot {
        val allLines = ArrayList<String>()

        // get all the error messages
        collectLinesSince(errorEntries, after, allLines)

        // get the lasts logs
        val currentTime = persistingLogger?.dump(allLines, after)
            ?: collectLinesSince(pendingEntries, after, allLines)

        return LogSnapshot(currentTime, allLines)
    }

    /**
     * Adds lines dated at or after after, flattening newlines to spaces. It returns the date of
     * the buffer's last entry whatever the filter, or 0 when empty; for example, entries at 100
     * and 200 with after 150 add one line and return 200.
     */
    private fun collectLinesSince(buffer: ArrayDeque<LogEntry>, after: Long, allLines: ArrayList<String>): Long {
        var lastTime = 0L
        synchronized(buffer) {
            buffer.forEach {
                if (it.date >= after) {
                    allLines.add(it.line.replace('\n', ' '))
                }
            }

            buffer.lastOrNull()?.let {
                lastTime = it.date
            }
        }
        return lastTime
    }

    private fun createPersistingLogger(): PersistingLogger {
        return FilePersistingLogger(DirectoryFolder(AppFolders.getLogsFolder(), true))
    }

    private fun formatWithError(entry: String, error: Throwable?): String {
        if (error != null) {
            return "$entry (${error.javaClass.name}; ${error.message})"
        } else {
            return entry
        }
    }

    private fun writeLine(prefix: String, entry: String, error: Boolean = false, persistToLog: Boolean = true) {
        val line = formatLine(prefix, entry)
        val currentTime = ServerClock.getLocalTime()

        if (persistToLog) {
            CrashReporter.log(entry)

            // let returns Unit, so the buffer branch runs only when no persisting logger exists.
            persistingLogger?.let { persistingLogger ->
                persistingLogger.append(currentTime, line)
            } ?: synchronized(pendingEntries) {
                pendingEntries.add(LogEntry(currentTime, line))
            }
        }

        // Only lines from the file logger's error handler reach errorEntries, which getLogs reads
        // first.
        if (error) {
            synchronized(errorEntries) {
                errorEntries.add(LogEntry(currentTime, line))
            }
        }

        if (debugEnabled || adbLogEnabled || writeToAdbSetting.get()) {
            SeldezoLog.logInfo(line)
        }
    }

    private fun formatLine(prefix: String, entry: String): String {
        val calendar = try { Calendar.getInstance() } catch (ignore: Throwable) { null }
        val year = calendar?.get(Calendar.YEAR) ?: 0
        val month = calendar?.get(Calendar.MONTH) ?: 0
        val day = calendar?.get(Calendar.DATE) ?: 0
        val hours = calendar?.get(Calendar.HOUR_OF_DAY) ?: 0
        val minutes = calendar?.get(Calendar.MINUTE) ?: 0
        val seconds = calendar?.get(Calendar.SECOND) ?: 0
        val milliseconds = calendar?.get(Calendar.MILLISECOND) ?: 0

        // Calendar months start at 0, hence month + 1; if Calendar fails, every field prints as
        // zero.
        val timeStr = String.format(
            Locale.ROOT,
            "%04d/%02d/%02d %02d:%02d:%02d.%03d",
            year, month + 1, day, hours, minutes, seconds, milliseconds
        )

        // Double newlines in the entry collapse to single ones.
        return "[$prefix] $timeStr ${StringHelper.replaceAll(entry, "\n\n", "\n")}"
    }

    data class LogEntry(val date: Long, val line: String)

    companion object {
        /**
         * Registered with the external config in configure and read on every writeLine to decide
         * on platform log output.
         */
        private  val writeToAdbSetting = ConfigValue(
            "write_log_to_adb",
            "Output Log to ADB",
            true,
            ConfigCategory.DEBUG,
        ) { false }

        fun getWriteToAdbSetting() = writeToAdbSetting

        private fun registerWriteToAdbSetting(externalConfig: ExternalConfig) {
            externalConfig.register(writeToAdbSetting)
        }
    }
}
