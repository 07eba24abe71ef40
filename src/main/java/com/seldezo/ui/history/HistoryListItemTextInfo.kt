/*
 * Holds a history row's text, its detected links and an optional action button's label, state,
 * destination and URL.
 */
package com.seldezo.ui.history

import com.seldezo.core.links.DetectedLink

data class HistoryListItemTextInfo(
    val text: CharSequence?,
    val links: List<DetectedLink>?,
    val buttonText: String?,
    val buttonEnabled: Boolean,
    val buttonType: HistoryDestination?,
    val buttonUrl: String?
)
