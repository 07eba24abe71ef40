/*
 * Data case of StyledText holding a CharSequence with no style value.
 */
package com.seldezo.ui.viewmodel

data class PlainText(val text: CharSequence) : StyledText()
