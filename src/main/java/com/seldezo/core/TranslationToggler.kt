/*
 * Stores the translation flag in a config setting, then reloads history when one is provided and
 * clears recents.
 */
package com.seldezo.core

import com.seldezo.config.Config
import com.seldezo.history.History
import com.seldezo.recents.Recents
import javax.inject.Inject
import javax.inject.Provider

/**
 * A use-case that toggles translations.
 */
class TranslationToggler @Inject constructor(
    private val config: Config,
    private val historyProvider: Provider<History?>,
    private val recentsProvider: Provider<Recents>
) : ToggleTranslationsUseCase {

    override fun invoke(enable: Boolean) {
        // This is written first, so the reload and the clear both run after the new value is in
        // place.
        config.booleanSetting61.value = enable
        historyProvider.get()?.reload()
        recentsProvider.get().clear()
    }
}
