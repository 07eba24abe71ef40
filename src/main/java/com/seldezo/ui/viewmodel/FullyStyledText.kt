/*
 * Data case of StyledText pairing a text string with one integer style value.
 */
package com.seldezo.ui.viewmodel

data class FullyStyledText(val text: String, val style: Int) : StyledText()
