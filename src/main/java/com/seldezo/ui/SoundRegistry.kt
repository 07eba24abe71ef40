package com.seldezo.ui

import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys

/**
 * The app's sounds by id; each id is the key of the config entry that names the sound.
 */
class SoundRegistry(private val config: Config) {

    fun getSound(id: String): Sounds.SoundInfo? = config.getEntryByKey(id)?.let { Sounds.SoundInfo(it) }

    companion object {
        @JvmField
        val SND_MESSAGE_SENT: String = ConfigKeys.fileImage
    }
}
