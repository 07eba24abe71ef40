/*
 * Supplies display text by looking up localeEntry in a LanguageManager, which defaults to the
 * service locator's one.
 */
package com.seldezo.core

import com.seldezo.localization.LanguageManager

/**
 * Localizes the specified string ID.
 */
class LocalizedDisplayText @JvmOverloads constructor(
    private val localeEntry: String,
    private val languageManager: LanguageManager = ServiceLocator.languageManager
) : DisplayTextSupplier {

    override fun getTextSequence(): CharSequence? = languageManager.getString(localeEntry)
}
