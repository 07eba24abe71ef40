package com.seldezo.ui.viewmodel

/**
 * Data case of StyledText grouping a template, placeholder, replacement text and style value.
 */
data class PartiallyStyledText(
    val template: String,
    val placeholder: String,
    val replacementText: String,
    val style: Int
) : StyledText()
