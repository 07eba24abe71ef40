package com.seldezo.ui.theme.components.model

import androidx.compose.ui.text.AnnotatedString

/**
 * Data for an illustration shown with a title and an optional subtitle.
 *
 * @param illustration Resource ID of the illustration drawable
 * @param title Main title text
 * @param subtitle Optional subtitle text
 */
data class MainIllustrationWithTextData(
    val illustration: Int,
    val title: AnnotatedString,
    val subtitle: AnnotatedString? = null
) {
    /**
     * Wraps plain strings without styling. A null subtitle stays null rather than becoming an
     * empty AnnotatedString, so absence stays distinct from empty text.
     */
    constructor(illustration: Int, title: String, subtitle: String? = null) : this(
        illustration,
        AnnotatedString(title),
        subtitle?.let { AnnotatedString(it) },
    )
}
