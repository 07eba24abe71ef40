/*
 * Holds the texts and flags a report-problem screen renders; by default the problem text is empty,
 * with no progress, popup, finish or invalidate.
 */
package com.seldezo.ui

data class ReportProblemViewState(
    val activityTitle: String,
    val captionText: String,
    val buttonText: String,
    val buttonDescText: String,
    val problemText: String = "",
    val showProgress: String? = null,
    val showActivityPopup: String? = null,
    val finish: Boolean = false,
    val invalidate: Boolean = false
)
