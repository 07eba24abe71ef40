package com.seldezo.ui

import com.seldezo.config.ConfigEntry

object Sounds {
    /**
     * A sound the app plays: the config entry that names its asset or file.
     */
    class SoundInfo(val file: ConfigEntry<String?>)
}
