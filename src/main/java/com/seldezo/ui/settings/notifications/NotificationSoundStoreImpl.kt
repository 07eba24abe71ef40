/*
 * Keeps the custom notification sounds in the "sounds" directory given by pathsProvider: lists and
 * validates them, imports new ones from a Uri, deletes them, and once moves legacy alert files
 * there. Imports and deletes are posted to powerManager.runner, and afterwards the
 * FilesChangedListeners are called through uiRunner. A file passes validation only if it is at
 * most 1048576 bytes and WaveFileImpl can open it.
 */
package com.seldezo.ui.settings.notifications

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.core.PathsProvider
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.di.ForegroundScope
import com.seldezo.ui.settings.notifications.CustomSoundFiles.FileError
import com.seldezo.ui.settings.notifications.CustomSoundFiles.FilesChangedListener
import com.seldezo.platform.ImageUtils
import com.seldezo.platform.SafeFile
import com.seldezo.platform.audio.WaveFileImpl
import com.seldezo.util.Runner
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class NotificationSoundStoreImpl @Inject constructor(
    @ForegroundScope private val uiRunner: Runner,
    @ApplicationContext private val appContext: Context,
    private val pathsProvider: PathsProvider,
    private val powerManager: PowerManager,
    private val persistingStorage: PersistingStorage,
    private val config: Config
) : CustomSoundFiles {

    /**
     * Read once at construction and returned by getSoundName; the other methods query
     * pathsProvider on each call.
     */
    private val soundsPath = pathsProvider.getFilePath("sounds") ?: ""
    /**
     * A set, so a listener added twice is stored once; listeners must not add or remove listeners
     * inside onFilesChanged, since the set is iterated directly.
     */
    private val listeners = mutableSetOf<FilesChangedListener>()

    /**
     * Size is checked first, so WaveFileImpl never opens a file over the limit; a null error means
     * both checks passed.
     */
    private fun describeFile(file: File): CustomSoundFiles.Info {
        val error = when {
            file.length() > 1048576L -> FileError.TOO_LARGE
            !WaveFileImpl().openFile(file.absolutePath) -> FileError.INVALID
            else -> null
        }
        return CustomSoundFiles.Info(file.name, error, file.absolutePath)
    }

    /**
     * Lists every directory entry with no extension filter; a missing directory (listFiles returns
     * null) or any throw gives an empty list rather than a partial one.
     */
    override fun getFiles(): List<CustomSoundFiles.Info> {
        fun getWaveNames(sounds: String): List<CustomSoundFiles.Info> {
            val files = File(sounds).listFiles() ?: return emptyList()
            return files.map { describeFile(it) }
        }
        val sounds = pathsProvider.getFilePath("sounds") ?: return emptyList()

        return try {
            getWaveNames(sounds)
        } catch (ex: Throwable) {
            emptyList()
        }
    }

    /**
     * One-time migration guarded by migrationKey. Early returns for a missing files dir or sounds
     * path leave the flag unset, so the next call retries, but after the loop the flag is set even
     * if some renames failed.
     */
    override fun clear() {
        if (persistingStorage.getInt(migrationKey, 0) == 1) return

        val applicationContext = ServiceLocator.context
        val filesDir = applicationContext.filesDir
        if (!filesDir.isDirectory || !filesDir.exists()) {
            ServiceLocator.logger.logError("(SETTINGS) Unable to find files dir to migrate user notification settings")
            return
        }

        val files = listOf(
            config.stringSetting16,
            config.stringSetting2,
            config.stringSetting14,
            config.stringSetting38,
            config.stringSetting9,
            config.stringSetting35,
            config.stringSetting4,
            config.stringSetting18,
            config.stringSetting36,
            config.stringSetting29,
            config.stringSetting5
        )

        val sounds = pathsProvider.getFilePath("sounds")
        if (sounds == null) {
            ServiceLocator.logger.logError("(SETTINGS) Unable to access sounds directory")
            return
        }

        val soundsDir = File(sounds)

        for (item in files) {
            // Skipped when buildAlertPath returns null.
            val file = item.alertFile() ?: continue
            if (file.exists()) {
                refresh()
                migrateSoundFile(file, soundsDir, item)
            }
        }

        persistingStorage.putInt(migrationKey, 1)
    }

    override fun getSoundName(): String = soundsPath

    override fun refresh() {
        val sounds = pathsProvider.getFilePath("sounds") ?: return
        try {
            if (!File(sounds).exists()) {
                SafeFile.makeDirs(sounds)
            }
        } catch (ignore: SecurityException) {
            // Does not have sufficient access to create path
            // No cure here; silence it.
        }
    }

    /**
     * The config value changes only when renameTo succeeds, so a failed move keeps the entry
     * pointing at the old file.
     */
    private fun migrateSoundFile(source: File, targetDir: File, fileEntry: ConfigEntry<String?>) {
        val target = File(targetDir, fileEntry.name + ".wav")
        if (source.renameTo(target)) {
            fileEntry.value = target.absolutePath
        }
    }

    private fun deleteFileAndNotify(file: String) {
        try {
            File(file).delete()
            // Listeners are notified whether or not delete succeeded.
            uiRunner.post {
                notifyListeners()
            }
        } catch (ignore: IOException) {
        }
    }

    override fun addFilesChangedListener(filesChanged: FilesChangedListener) {
        listeners.add(filesChanged)
    }

    override fun importFile(file: Uri, forSoundName: String) {
        if (file == null) {
            return
        }

        powerManager.runner.post {
            copySoundFromUri(file, forSoundName)
        }
    }

    private fun notifyFilesChangedAsync() {
        for (listener in listeners) {
            listener.onFilesChanged()
        }
    }

    /**
     * Content Uris take their name from the display name, others from the last path segment; if
     * that fails or nothing usable remains after baseFileName, the name falls back to forSoundName
     * plus .wav, e.g. chime gives chime.wav.
     */
    private fun copySoundFromUri(uri: Uri, forSoundName: String) {
        val path = pathsProvider.getFilePath("sounds")
        var stream: InputStream? = null
        var fileName: String? = null
        var file: SafeFile? = null
        try {
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                fileName = getDisplayName(uri)
            } else {
                fileName = uri.lastPathSegment
            }
        } catch (t: Throwable) {
        }
        fileName = baseFileName(fileName)
        if (fileName.isNullOrEmpty()) {
            fileName = "$forSoundName.wav"
        }
        if (path == null) return

        try {
            val soundPath = File(path, fileName).absolutePath
            refresh()
            var ok = true
            var failed = false
            stream = ImageUtils.openUriStream(appContext, uri)
            file = SafeFile(soundPath, 1)
            var total = 0
            val buffer = ByteArray(1024)
            var read = stream!!.read(buffer)
            // Copies 1024-byte chunks until end of stream, a short write, or the running total
            // passing 1048576 bytes. If every read fills the buffer, chunk 1025 brings the total
            // to 1049600, so copying stops and describeFile later reports the file as TOO_LARGE.
            while (ok && !failed && read > 0) {
                total += read
                if (file.write(buffer, 0, read) != read) {
                    ok = false
                } else if (total > 1048576L) {
                    failed = true
                }
                read = stream.read(buffer)
            }
            file.close()
        } catch (t: Throwable) {
            stream?.close()
            runCatching { file?.close() }
            uiRunner.post {
                notifyFilesChangedAsync()
            }
            return
        }

        stream?.close()
        uiRunner.post {
            notifyFilesChangedAsync()
        }
    }

    /**
     * Keeps only the last path component, so ../x.wav becomes x.wav; . and .. return null and
     * trigger the default name.
     */
    private fun baseFileName(name: String?): String? {
        val base = name?.let { File(it).name } ?: return null
        return if (base == "." || base == "..") null else base
    }

    /**
     * A null cursor throws IllegalStateException, which copySoundFromUri catches and replaces with
     * the default name.
     */
    private fun getDisplayName(uri: Uri): String? {
        var result: String?
        val applicationContext = ServiceLocator.context
        applicationContext.contentResolver.query(uri, null, null, null, null).use { cursor ->
            val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                ?: throw IllegalStateException("cursor")
            cursor.moveToFirst()
            result = cursor.getString(nameIndex)
        }
        return result
    }

    /**
     * Builds filesDir + separator + alert- + the name after ImageUtils.toLowerCase + .wav, adding
     * the separator only when filesDir lacks one, so /data/files and /data/files/ give the same
     * path. Null when filesDir is empty or the server value is not loaded.
     */
    private fun ConfigEntry<String?>.buildAlertPath(): String? {
        val path = appContext.filesDir.path
        if (ImageUtils.isEmpty(path) || !isServerValueLoaded) return null
        var prefix = File.separator
        return buildString {
            append(path)
            if (!path.endsWith(prefix)) {
                append(prefix)
            }
            append(alertPrefix)
            append(ImageUtils.toLowerCase(name))
            append(".wav")
        }
    }

    private fun ConfigEntry<String?>.alertFile(): File? {
        return File(buildAlertPath() ?: return null)
    }

    override fun deleteFile(path: String) {
        powerManager.runner.post {
            deleteFileAndNotify(path)
        }
    }

    override fun removeFilesChangedListener(filesChanged: FilesChangedListener) {
        listeners.remove(filesChanged)
    }

    private fun notifyListeners() {
        for (listener in listeners) {
            listener.onFilesChanged()
        }
    }

    companion object {
        private const val alertPrefix = "alert-"
        /**
         * persistingStorage key whose value 1 means clear() has finished its migration.
         */
        private const val migrationKey = "migration_performed"
    }
}
