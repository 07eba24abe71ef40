/*
 * Keeps key-value settings in one SharedPreferences file and raw files under the app's files
 * directory. isReady opens the preferences lazily, once clear() reports the user unlocked. It then
 * caches them in prefs and sets unlockedState to true for collectors of getChangesFlow. Until then
 * every key-based method returns its default or false and writes nothing. The file methods resolve
 * names against filesDir. Writes go through writeFileAtomically, which stages data in a temporary
 * file and then renames it over the target.
 */
package com.seldezo.core

import android.content.Context
import android.content.SharedPreferences
import android.os.UserManager
import com.seldezo.util.FileUtil
import com.seldezo.utils.CollectionUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.RandomAccessFile
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A [PersistingStorage] that uses the standard Android's [Context.getFilesDir] and [SharedPreferences].
 */
class PrefsFileStorage @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger
) : PersistingStorage {

    companion object {
        private const val PREFS_NAME = "preferences"

        /**
         * A null or empty prefix accepts every name, but the entry must still be a regular file,
         * and an exception while checking counts as no match.
         */
        private fun fileNameMatches(nameBeginsWith: String?, dir: File, name: String): Boolean {
            return (
                nameBeginsWith.isNullOrEmpty() ||
                name.startsWith(nameBeginsWith)
            ) && kotlin.runCatching {
                File(dir, name).isFile()
            }.getOrDefault(false)
        }
    }

    /**
     * Stays null until isReady succeeds, and every preference method falls back to its default
     * while it is null.
     */
    private var prefs: SharedPreferences? = null

    private val unlockedState = MutableStateFlow(false)

    override fun isReady(): Boolean {
        if (prefs == null) {
            // clear() returns UserManager.isUserUnlocked, so isReady keeps returning false, and
            // can be called again, until the user is unlocked.
            if (!clear()) {
                // Wait until the file-based encrypted storage gets unlocked.
                return false
            }

            val sharedPreferences = try {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).also {
                    unlockedState.value = true
                }
            } catch (ex: Throwable) {
                // On failure prefs stays null, so the next isReady call retries the whole
                // sequence.
                logger.logError("Failed to get preferences", ex)
                return false
            }
            prefs = sharedPreferences
        }
        return true
    }

    override fun getChangesFlow(): MutableStateFlow<Boolean> = unlockedState

    override fun clear(): Boolean {
        return (context.getSystemService(Context.USER_SERVICE) as UserManager).let {
            try {
                it.isUserUnlocked
            } catch (ex: Throwable) {
                logger.logError("Failed to check user unlock status", ex)
                // A failed unlock query is logged and treated as unlocked, so isReady goes on to
                // open the preferences.
                true
            }
        }
    }

    /**
     * Returns the name joined to the absolute files-directory path without reading anything. A
     * null or empty name, or a missing files directory, gives the empty fallback.
     */
    override fun readText(name: String?): String {
        return (
            name?.takeIf { it.isNotEmpty() } ?.let { n ->
                context.filesDir?.let {
                    FileUtil.joinPath(it.getAbsolutePath(), n)
                }
            }
        ) ?: ""
    }

    /**
     * Both names must be non-empty. The result is File.renameTo's, and any exception gives false.
     */
    override fun rename(name: String?, newName: String?): Boolean {
        return (
            name
                ?.takeIf { it.isNotEmpty() && !newName.isNullOrEmpty() }
                ?.let { context.filesDir }
                ?.let { dir ->
                    kotlin.runCatching {
                        File(dir, name).renameTo(File(dir, newName))
                    }.getOrDefault(false)
                }
        ) ?: false
    }

    override fun remove(key: String?) {
        val p = ((key?.takeIf { it.isNotEmpty() }) ?.let { prefs })
        if (p != null) {
            try {
                p
                    .edit()
                    .apply {
                        // Inside this block the receiver is the editor, so these calls are
                        // Editor.remove and Editor.apply, not this class's remove.
                        remove(key)
                        apply()
                    }
            } catch (ex: Throwable) {
                logger.logError("Failed to remove a key $key", ex)
            }
        }
    }

    override fun getInt(key: String?, defaultValue: Int): Int {
        return (key?.takeIf { it.isNotEmpty() }) ?.let {
            prefs
        } ?.runCatching {
            // A value stored under another type makes SharedPreferences throw, and runCatching
            // turns that into defaultValue.
            getInt(key, defaultValue)
        } ?.getOrNull() ?: defaultValue
    }

    override fun putInt(key: String?, data: Int): Boolean {
        return (key?.takeIf { it.isNotEmpty() }) ?.let {
            prefs
        } ?.runCatching {
            edit().apply {
                putInt(key, data)
                apply()
            }
            // True only means the edit was handed to apply(), which commits in the background.
            true
        } ?.getOrElse {
            logger.logError("Failed to put a value of $key", it)
            false
        } ?: false
    }

    override fun delete2(name: String?): Boolean {
        return name?.let {
            kotlin.runCatching {
                context.filesDir
                    ?.let { File(it, name) }
                    ?.delete()
            }.getOrNull()
        } ?: false
    }

    override fun writeBytes(name: String?, data: ByteArray?): Boolean {
        return writeFileAtomically(name, data, null)
    }

    override fun writeChunks(name: String?, data: Array<ByteArray>?): Boolean {
        return writeFileAtomically(name, null, data)
    }

    /**
     * Null, empty, "." and ".." give 0 without touching the disk. For other names, File.length
     * also gives 0 when the file does not exist.
     */
    override fun getFileSize(name: String?): Long {
        return if (name.isNullOrEmpty() ||
            name == "." ||
            name == ".."
        ) {
            0
        } else {
            context.filesDir
                ?.runCatching {
                    File(this, name).length()
                }
                ?.getOrNull() ?: 0
        }
    }

    /**
     * Returns null if filesDir is null or listing throws.
     */
    override fun listFiles(nameBeginsWith: String?): Array<String>? {
        return runCatching {
            context.filesDir?.list { dir, name ->
                fileNameMatches(nameBeginsWith, dir, name)
            }
        }.getOrNull()
    }

    /**
     * Writes a file. Same as [writeBytes] or [writeChunks], but instead of writing straight to the file,
     * it writes every piece of data to a temporary file and then renames it to the actual file.
     */
    private fun writeFileAtomically(name: String?, data1: ByteArray?, data2: Array<out ByteArray>?): Boolean {
        return (
            name
                ?.takeIf { it.isNotEmpty() }
                ?.let { context.filesDir }
                ?.runCatching {
                    // Every write stages through this same fixed file name in the files directory.
                    val tmp = File(this, "tmp")
                    var written = false
                    kotlin.runCatching {
                        RandomAccessFile(tmp, "rw").use {
                            // Truncates anything left over from an earlier staged write.
                            it.setLength(0)
                            // data1 wins when both are given. If both are null, an empty file is
                            // still renamed over the target. Example: chunks of 2, 0 and 1 bytes
                            // write 3 bytes, and the empty chunk is skipped.
                            if (data1 != null) {
                                if (data1.isNotEmpty()) {
                                    it.write(data1)
                                }
                            } else if (data2 != null) {
                                data2.forEach { buffer ->
                                    if (buffer.isNotEmpty()) {
                                        it.write(buffer)
                                    }
                                }
                            }
                            // Reached only after every write succeeded, because the inner
                            // runCatching swallows any I/O exception before this line.
                            written = true
                        }
                    }
                    // The result is renameTo's. A failed write deletes the staged file and returns
                    // false, and the target is left as it was.
                    if (written) {
                        tmp.renameTo(File(this, name))
                    } else {
                        tmp.delete()
                        false
                    }
                }
                ?.getOrDefault(false)
        ) ?: false
    }

    override fun exists2(name: String?): Boolean {
        return name?.let {
            kotlin.runCatching {
                context.filesDir?.let {
                    File(it, name).exists()
                }
            }.getOrNull()
        } ?: false
    }

    /**
     * False until the preferences are loaded, even if the key exists on disk.
     */
    override fun contains(key: String?): Boolean {
        return (key?.takeIf { it.isNotEmpty() })?.let {
            prefs?.contains(key)
        } ?: false
    }

    override fun getString(key: String?): String {
        return (key?.takeIf { it.isNotEmpty() }) ?.let {
            prefs
        } ?.runCatching {
            // A missing key, a wrong stored type, unloaded preferences and an empty key all give
            // the same result, so callers cannot tell them apart.
            getString(key, "")
        }
            ?.getOrNull() ?: ""
    }

    override fun putString(key: String?, data: String?): Boolean {
        return (key?.takeIf { it.isNotEmpty() })?.let {
            prefs
        }?.runCatching {
            edit().apply {
                // A null value is stored rather than removing the key, so contains returns true
                // afterwards.
                putString(key, data ?: "")
                apply()
            }
            true
        }?.getOrElse {
            logger.logError("Failed to put a value of $key", it)
            false
        } ?: false
    }

    /**
     * Reads the whole file with a single read call. A null name, a missing file, zero length or a
     * short read all give null.
     */
    override fun readBytes(name: String?): ByteArray? {
        return name?.let {
            kotlin.runCatching {
                context.filesDir?.run {
                    val f = File(this, name)
                    RandomAccessFile(f, "r").use { raf ->
                        val length = raf.length().toInt()
                        if (length > 0) {
                            val buffer = CollectionUtils.newByteArray(length)
                            if (length == raf.read(buffer, 0, length)) {
                                return@use buffer
                            }
                        }
                        null
                    }
                }
            }.getOrNull()
        }
    }
}
