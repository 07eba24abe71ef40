/*
 * Holds text whose separator-character pairs mark links, the URLs for those links in order, and
 * the styling for plain and link text.
 */
package com.seldezo.ui.contacts.model

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

data class ClickifyData(
    val text: String,
    val urls: List<String>,
    val separator: Int,
    val textStyle: TextStyle? = null,
    val linkTextDecoration: TextDecoration = TextDecoration.Underline
)
