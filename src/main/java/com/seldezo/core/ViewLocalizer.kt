/*
 * Sets view text from a LanguageManager, using each view's String tag as the lookup key. localize
 * walks the view tree depth-first, recursing into every ViewGroup child and changing only leaf
 * views. Both inflate overloads inflate a layout and pass the result through localize before
 * returning it.
 */
package com.seldezo.core

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.seldezo.localization.LanguageManager
import javax.inject.Inject

class ViewLocalizer @Inject constructor(
) : Localizer {
    /**
     * A null view or manager makes this a no-op. A ViewGroup's own tag is never read. A leaf
     * changes only when its String tag is non-empty and the lookup returns non-empty text, so a
     * missing translation keeps the layout's text.
     */
    override fun localize(view: View?, languageManager: LanguageManager?) {
        if (view == null || languageManager == null) {
            return
        }
        if (view is ViewGroup) {
            val totalItems = view.childCount
            var indx = 0
            while (indx < totalItems) {
                val child = view.getChildAt(indx)
                localize(child, languageManager);
                indx += 1

            }
        } else {

            val key = view.tag as? String
            if (key != null) {

                if (key.isNotEmpty()) {
                    val localizedString = languageManager.getString(key);
                    if (localizedString != null && localizedString.isNotEmpty()) {
                        if (view is TextView) {
                            view.text = localizedString
                        } else if (view is Button) {
                            view.text = localizedString
                        }
                    }
                }
            }
        }
    }


    override fun inflate(
        context: Context, languageManager: LanguageManager, layoutResId: Int,
        style: Int,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        // Inflating through a ContextThemeWrapper applies style as the theme for the inflated
        // views.
        val contextThemeWrapper = ContextThemeWrapper(context, style)
        val view = LayoutInflater.from(contextThemeWrapper).inflate(layoutResId, root, attachToRoot)
        // When root is given and attachToRoot is true, inflate returns root, so the whole root
        // tree is localized.
        localize(view, languageManager)
        return view
    }

    override fun inflate(context: Context, languageManager: LanguageManager, layoutResId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layoutResId, root, attachToRoot)
        localize(view, languageManager)
        return view
    }
}
