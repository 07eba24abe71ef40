/*
 * Builds a Compose AnnotatedString from ClickifyData, turning each span between a pair of
 * separator characters into a link. Separator positions are paired first, then plain and link text
 * are appended in turn. Each link gets a string annotation whose tag and value are both its URL.
 * Without a given text style, the theme's body1 in the secondary text color is used.
 */
package com.seldezo.ui.contacts.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.withStyle
import com.seldezo.ui.theme.textSecondaryEnabled

@Composable
fun ClickifyData.generateAnnotatedString(
    linkColor: Color
): AnnotatedString {
    val text = this.text
    val separator = this.separator.toChar()

    // An odd separator count leaves a link unclosed, so an empty string is returned, as it is for
    // empty text.
    if (text.isEmpty() || text.count { it == separator } % 2 != 0) {
        return AnnotatedString("")
    }

    val style = textStyle
        ?: MaterialTheme.typography.body1.copy(
            color = MaterialTheme.colors.textSecondaryEnabled()
        )

    val builder = AnnotatedString.Builder()

    // Collect the positions of each separator pair
    val segments = mutableListOf<Pair<Int, Int>>()
    var start = -1
    for (i in text.indices) {
        if (text[i] == separator) {
            if (start == -1) {
                start = i
            } else {
                segments.add(Pair(start, i))
                start = -1
            }
        }
    }

    var lastIndex = 0
    for ((index, bounds) in segments.withIndex()) {
        val startIndex = bounds.first
        val endIndex = bounds.second

        // Append text before the link
        builder.withStyle(style.toSpanStyle()) {
            append(text.substring(lastIndex, startIndex))
        }

        // Annotate and style the link
        val url = urls[index]
        builder.pushStringAnnotation(tag = url, annotation = url)
        builder.withStyle(
            style
                .copy(color = linkColor)
                .toSpanStyle()
                .copy(textDecoration = linkTextDecoration)
        ) {
            append(text.substring(startIndex + 1, endIndex))
        }
        builder.pop()

        // For "a#b#c", the pair (1, 3) gives plain "a" and link "b"; lastIndex 4 then leaves "c"
        // for the tail.
        lastIndex = endIndex + 1
    }

    // Append remaining text
    builder.withStyle(style.toSpanStyle()) {
        append(text.substring(lastIndex))
    }

    return builder.toAnnotatedString()
}
