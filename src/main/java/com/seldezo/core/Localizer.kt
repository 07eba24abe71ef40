package com.seldezo.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.seldezo.localization.LanguageManager

/**
 * Handle loading views and layouts, and localize them to a specific language
 * where required.
 */
interface Localizer {

    fun localize(v: View, languageManager: LanguageManager)

    /**
     * style is the one parameter inflate3 lacks; both may return null instead of a view.
     */
    fun inflate2(context: Context, languageManager: LanguageManager, @LayoutRes resource: Int, style: Int, root: ViewGroup?, attachToRoot: Boolean): View?

    fun inflate3(context: Context, languageManager: LanguageManager, @LayoutRes resource: Int, root: ViewGroup?, attachToRoot: Boolean): View?
}
