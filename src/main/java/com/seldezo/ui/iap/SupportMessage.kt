/*
 * Support card subtitle, as either plain text or prestyled annotated text.
 */
package com.seldezo.ui.iap

import androidx.compose.ui.text.AnnotatedString

sealed class SupportMessage {
    data class Plain(val text: String) : SupportMessage()
    data class Annotated(val annotatedString: AnnotatedString) : SupportMessage()
}
