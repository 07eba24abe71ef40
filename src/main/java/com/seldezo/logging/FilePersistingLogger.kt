package com.seldezo.logging

import com.seldezo.core.PersistingLogger
import com.seldezo.util.FileFolder
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.util.LinkedList
import java.util.concurrent.FutureTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A logger that persists entries to files.
 *
 * Entries are appended to the "log1" file. Once it holds $maxEntries entries, it is renamed to
 * "log0", replacing the previous one, and a new "log1" file is started.
 *
 * When the logger is prepared, the current files are renamed to "old0" and "old1", replacing
 * the previous old files, so that a dump can return both the old and the new log.
 */
class FilePersistingLogger(
    /**
     * A folder where logs are stored.
     */
    val folder: FileFolder,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PersistingLogger {
    companion object {
        /**
         * Default value for the maximum number of persisted log entries.
         */
        private const val DEFAULT_MAX_ENTRIES: Int = 10000

        /**
         * Default value for how long we'll keep log entries before writing them.
         */
        private const val DEFAULT_DELAY_MS = 500L

        /**
         * A prefix for current log files.
         */
        private const val LOG_PREFIX = "log"

        /**
         * A prefix for old log files.
         */
        private const val OLD_PREFIX = "old"

        /**
         * An arbitrary marker to separate old and new logs in the dump.
         */
        private const val OLD_LOG_MARKER = "----------- OLD LOG -----------"

        /**
         * An arbitrary marker to separate old and new logs in the dump.
         */
        private const val NEW_LOG_MARKER = "----------- NEW LOG -----------"
    }

    /**
     * A scope used to perform file operations in.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Prepared to use.
     */
    private var initialized = false

    /**
     * Disabled, either by the API or as a result of a write error.
     */
    private var disabled = false

    /**
     * An error handler.
     */
    private var errorHandler: ((String, Throwable?) -> Unit)? = null

    /**
     * The number of entries written to the currently opened file.
     */
    private var entriesWritten = 0

    /**
     * A running job that writes files.
     */
    private var writeJob: Job? = null

    /**
     * A file for writing log entries.
     */
    private var outputStream: FileOutputStream? = null

    /**
     * Formatted entries waiting to be written.
     */
    private val pendingEntries = LinkedList<String>()

    /**
     * Tasks waiting to run on the writing coroutine.
     */
    private val pendingTasks = LinkedList<Runnable>()

    private var maxEntries = DEFAULT_MAX_ENTRIES

    /**
     * Reports the rotation threshold set by setMaxEntries.
     */
    override val entryCount: Int get() = maxEntries

    /**
     * Max number of entries written to a file before it is rotated.
     */
    override fun setMaxEntries(count: Int) {
        maxEntries = count
    }

    private var delayMs = DEFAULT_DELAY_MS

    /**
     * Reports the write delay set by setRetentionMillis.
     */
    override val oldestTimestamp: Long get() = delayMs

    /**
     * Set the error handler for the logger.
     *
     * @param handler an error logging handler.
     */
    override fun setErrorHandler(handler: ((String, Throwable?) -> Unit)?) {
        errorHandler = handler
    }

    override fun setRetentionMillis(millis: Long) {
        delayMs = millis
    }

    override fun append(ts: Long, entry: String) {
        if (disabled) return
        // Each record is two lines: the timestamp, then the entry with newlines escaped. For
        // example, ts 42 and "a\nb" give "42\na\\nb\n".
        val record = "$ts\n${entry.replace("\n", "\\n").replace("\r", "\\r")}\n"
        synchronized(pendingEntries) {
            pendingEntries.add(record)
            if (writeJob == null) {
                val job = scope.launch {
                    processQueue(true)
                }
                // A dispatcher may run the coroutine to completion inside launch. It would then
                // have already cleared writeJob under this same reentrant lock, so a finished job
                // is never stored and the next call launches a fresh one.
                if (!job.isCompleted) {
                    writeJob = job
                }
            }
        }
    }

    override fun dump(entries: MutableList<String>, since: Long) =
        runTaskSynchronously(
            FutureTask {
                // With a since filter the per-group cap is lifted. Otherwise each group keeps its
                // last maxEntries. For example, with log0 at 10000, log1 at 300 and a cap of
                // 10000, 9700 come from log0 and all 300 from log1.
                val limit = if (since > 0L) Int.MAX_VALUE else maxEntries
                // Each group spans two files of up to entryCount entries each.
                val records = ArrayList<String>(entryCount * 2)
                readEntries(fileName(true, 0), since, records)
                val t1 = readEntries(fileName(true, 1), since, records)
                if (records.isNotEmpty()) {
                    entries.add(OLD_LOG_MARKER)
                }
                copyTail(records, entries, limit)
                records.clear()
                readEntries(fileName(false, 0), since, records)
                val t2 = readEntries(fileName(false, 1), since, records)
                if (records.isNotEmpty()) {
                    entries.add(NEW_LOG_MARKER)
                }
                copyTail(records, entries, limit)
                // Only the newest timestamps of the index-1 files are compared; the results for
                // index 0 are discarded.
                t1.coerceAtLeast(t2)
            },
            0L
        ) { error ->
            errorHandler?.invoke("Failed to dump persisting log entries", error)
        }

    override fun stop() {
        runTaskSynchronously(
            FutureTask {
                outputStream?.let {
                    runSafely(null) { it.flush() }
                    runSafely(null) { it.close() }
                }
                outputStream = null
                entriesWritten = 0
                // Re-enables a logger disabled by a write or open error. Entries still queued are
                // written on the next start.
                disabled = false
                initialized = false
            },
            Unit
        ) { error ->
            errorHandler?.invoke("Failed to stop persisting logger", error)
        }
    }

    /**
     * Prepare the given folder for use for persisting the logger data:
     *
     * - delete the old files
     * - rename the current files into old files
     *
     * On the next write, the output file will be opened.
     */
    private fun prepareFiles() {
        // Runs once per start. stop clears initialized, so the next write moves the current logs
        // to old0 and old1 again.
        if (initialized) return
        folder.reset()
        initialized = true

        val newCurrent = fileName(true, 0)
        val newBackup = fileName(true, 1)
        folder.deleteFile(newCurrent)
        folder.deleteFile(newBackup)
        folder.renameFile(fileName(false, 0), newCurrent)
        folder.renameFile(fileName(false, 1), newBackup)
    }

    /**
     * Rotate output files.
     *
     * The file being written is closed and renamed, replacing the previous one.
     */
    private fun rotateFiles() {
        // A no-op when no file is open.
        val os = outputStream ?: return
        runSafely(null) { os.flush() }
        runSafely(null) { os.close() }
        val newCurrent = fileName(false, 0)
        val newBackup = fileName(false, 1)
        // log0 is replaced by log1. The next entry opens a fresh log1.
        folder.deleteFile(newCurrent)
        folder.renameFile(newBackup, newCurrent)
        entriesWritten = 0
        outputStream = null
    }

    private suspend fun processQueue(wait: Boolean) {
        if (wait) {
            // The first append waits the retention delay before writing, so entries appended in
            // that window are written together. Tasks pass false and start at once.
            delay(oldestTimestamp)
        }
        prepareFiles()
        var dirty = false
        var stop = false
        while (!stop) {
            var e: String? = null
            var t: Runnable? = null
            synchronized(pendingEntries) {
                if (!disabled) {
                    if (pendingEntries.isNotEmpty()) {
                        e = pendingEntries.pop()
                    }
                }
                // Tasks run only after queued entries are drained, so a dump sees every entry
                // appended before it. While disabled, entries are not popped and stay queued.
                if (pendingTasks.isNotEmpty() && e == null) {
                    t = pendingTasks.pop()
                }
                if (t == null && e == null) {
                    writeJob = null
                    stop = true
                }
            }
            // Flush before running a task so a dump reads everything written so far. Also flush
            // once the queue drains.
            if (dirty && (stop || t != null)) {
                // New task, force write and then read
                runSafely(null) { outputStream?.flush() }
                dirty = false
            }
            t?.run()
            e?.let { entry ->
                if (entriesWritten >= entryCount) {
                    rotateFiles()
                }
                var os = outputStream
                if (os == null) {
                    prepareFiles()
                    // Entries always go to log1. openFile truncates it.
                    val file = fileName(false, 1)
                    os = openFile(file)
                    outputStream = os
                }
                os?.let { stream ->
                    runSafely(::onWriteError) { stream.write(entry.toByteArray(Charsets.UTF_8)) }
                    entriesWritten++
                    dirty = true
                }
            }
        }
    }

    private fun onWriteError(t: Throwable) {
        errorHandler?.invoke("Failed to write a persisting entry", t)
        disabled = true
    }

    private fun runSafely(onFail: ((t: Throwable) -> Unit)?, body: () -> Unit) {
        try {
            body()
        }
        catch (ex: Throwable) {
            onFail?.invoke(ex)
        }
    }

    /**
     * Queues the task on the writing coroutine and blocks the caller until it has run. If the task
     * throws, the error goes to errorHandler and result is returned.
     */
    private fun <T> runTaskSynchronously(task: FutureTask<T>, result: T, errorHandler: ((t: Throwable) -> Unit)?): T {
        synchronized(pendingEntries) {
            pendingTasks.add(task)
            if (writeJob == null) {
                val job = scope.launch {
                    processQueue(false)
                }
                if (!job.isCompleted) {
                    writeJob = job
                }
            }
        }
        try {
            return task.get()
        } catch (ex: Throwable) {
            errorHandler?.invoke(ex)
        }
        return result
    }

    /**
     * Open a log file for writing.
     *
     * If the file can not be opened, the logger is disabled.
     *
     * @param filename a file to open the writer for
     * @return an output stream, or null if the file can not be opened for writing
     */
    private fun openFile(filename: String): FileOutputStream? {
        folder.deleteFile(filename)
        return try {
            folder.reset()
            val file = File(folder.path, filename)
            FileOutputStream(file, false)
        } catch (ex: Throwable) {
            errorHandler?.invoke("Failed to open a file $filename", ex)
            // Later appends are dropped and queued entries stay unwritten until stop.
            disabled = true
            null
        }
    }

    /**
     * Builds a file name for the logger.
     *
     * @param old `true` if this is an "old" file, `false` if this is a "current" version of a file.
     * @param index an index of the file within its group
     * @return a filename, excluding path
     */
    private fun fileName(old: Boolean, index: Int): String {
        val prefix = if (old) OLD_PREFIX else LOG_PREFIX
        return "$prefix${String.format("%d", index)}"
    }

    /**
     * Read records from one file.
     *
     * @param filename a file to read records from
     * @param since `0` to read the entire file, timestamp to limit log entries by time
     * @param entries a list to append entries to
     * @return the most recent timestamp
     */
    private fun readEntries(filename: String, since: Long, entries: MutableList<String>): Long {
        val file = File(folder.path, filename)
        if (!file.exists()) return 0
        var maxTimestamp = 0L
        try {
            FileReader(file).buffered().use {
                var timestamp: Long? = null
                val sequence = it.lineSequence().iterator()
                while (sequence.hasNext()) {
                    val line1 = sequence.next()
                    // A trailing timestamp line with no entry line is ignored.
                    if (!sequence.hasNext()) {
                        break;
                    }
                    val line2 = sequence.next()
                    if (line2.isEmpty()) continue
                    timestamp = line1.toLongOrNull()
                    // Pairs with a non-numeric timestamp or one older than since are dropped. A
                    // since of 0 keeps all non-negative timestamps.
                    if (timestamp == null || timestamp < since) continue
                    // Reverses the newline escaping done in append.
                    entries.add(line2.replace("\\n", "\n").replace("\\r", "\r"))
                    if (timestamp > maxTimestamp) {
                        maxTimestamp = timestamp
                    }
                }
            }
        } catch (ex: Throwable) {
            // A read error keeps the entries read so far
        }
        return maxTimestamp
    }

    private fun copyTail(source: List<String>, target: MutableList<String>, limit: Int) {
        target.addAll(
            if (limit < source.size) source.subList(source.size - limit, source.size)
            else source
        )
    }
}
