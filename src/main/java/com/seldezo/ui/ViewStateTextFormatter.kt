/*
 * Converts StyledText values into displayable CharSequences using the injected Context: plain text
 * passes through as is, a template's placeholder is replaced with styled text, or one style covers
 * the whole text.
 */
package com.seldezo.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import com.seldezo.ui.viewmodel.FullyStyledText
import com.seldezo.ui.viewmodel.PartiallyStyledText
import com.seldezo.ui.viewmodel.PlainText
import com.seldezo.ui.viewmodel.StyledText
import javax.inject.Inject

class ViewStateTextFormatter @Inject constructor(val context: Context) : ViewStateTextResolver {

    override fun invoke(text: StyledText?): CharSequence? {
        return when (text) {
            is PlainText -> text.text
            is PartiallyStyledText -> UiHelper.replacePlaceholderSpan(
                context, text.template, text.placeholder, text.replacementText, text.style
            )
            is FullyStyledText -> SpannableStringBuilder(text.text).apply {
                // The span runs from 0 to the full length; text inserted at the start takes the
                // style, while text appended at the end does not.
                setSpan(TextAppearanceSpan(context, text.style), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            null -> null
        }
    }
}
