package com.seldezo.ui

import android.graphics.drawable.Drawable
import com.seldezo.localization.LanguageManager

/**
 * List item with a title, a subtitle, an image/icon, and an optional action that appears at the right-hand end of the
 * item.
 */
open class ActionListItem(
    val id: Int,
    val textKey: String? = null,
    val textString: CharSequence? = null,
    val image: String?,
    val imageResourceId: Int? = null,
    val imageDrawable: Drawable? = null,
    val subtitleKey: String? = null,
    val subtitleString: CharSequence? = null,
    val actionEndId: Int? = null,
    val actionEndIcon: String? = null,
    val actionEndDrawable: Drawable? = null,
    val errorTextKey: String = "error_unknown",
    val enabled: Boolean = true,
    val warning: Boolean = false,
    val actionEndIconTint: Int? = null
) {
    /**
     * This item's title text.
     */
    var resolvedTitle: CharSequence? = null
        /**
         * Only resolveAll writes these properties, so they stay null until it runs.
         */
        private set

    /**
     * This item's subtitle text.
     */
    var resolvedSubtitle: CharSequence? = null
        private set

    /**
     * This item's error text.
     */
    var resolvedError: String? = null
        private set

    /**
     * Resolves this item's title, subtitle and error texts with the given language manager.
     */
    fun resolveAll(languageManager: LanguageManager) {
        // All three resolvers are open, so subclass overrides take effect here.
        resolvedTitle = resolveTitle(languageManager)
        resolvedSubtitle = resolveSubtitle(languageManager)
        resolvedError = resolveError(languageManager)
    }

    /**
     * Returns this item's error text.
     */
    open fun resolveError(languageManager: LanguageManager): String {
        // Always returns a string. When no key is given, it falls back to "error_unknown".
        return languageManager.getString(errorTextKey)
    }

    /**
     * Returns this item's subtitle text.
     */
    open fun resolveSubtitle(languageManager: LanguageManager): CharSequence? {
        // A blank literal subtitle is treated as absent and the key is used instead. With neither,
        // the result is null.
        if (this.subtitleString?.isNotBlank() == true) {
            return subtitleString
        }
        return subtitleKey?.let { languageManager.getString(it) }
    }

    /**
     * Returns this item's title text.
     */
    open fun resolveTitle(languageManager: LanguageManager): CharSequence? {
        // Literal text wins over the key unless it is blank or whitespace-only.
        if (this.textString?.isNotBlank() == true) {
            return this.textString
        }
        return this.textKey?.let {
            languageManager.getString(it)
        }
    }
}
