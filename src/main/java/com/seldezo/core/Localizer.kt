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

    fun localize(view: View?, languageManager: LanguageManager?)

    /**
     * The form with a style inflates through a theme wrapper of that style.
     */
    fun inflate(context: Context, languageManager: LanguageManager, @LayoutRes layoutResId: Int, style: Int, root: ViewGroup?, attachToRoot: Boolean): View

    fun inflate(context: Context, languageManager: LanguageManager, @LayoutRes layoutResId: Int, root: ViewGroup?, attachToRoot: Boolean): View
}
