/*
 * Sets a menu item's title with a RelativeSizeSpan over the whole text, so the text is scaled by
 * the factor FontScale returns for the context.
 */
package com.seldezo.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.MenuItem
import com.seldezo.ui.util.FontScale

fun MenuItem.setScaledTitle(text: String, context: Context) {
    val fontScale = FontScale.getFontScale(context)
    val spannable = SpannableString(text)
    spannable.setSpan(RelativeSizeSpan(fontScale), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    title = spannable
}
