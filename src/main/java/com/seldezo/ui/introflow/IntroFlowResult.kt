/*
 * Sealed result type whose only case here, Success, holds four display strings.
 */
package com.seldezo.ui.introflow

sealed interface IntroFlowResult {
    data class Success(
        val greeting: String,
        val firstLabelText: String,
        val workspaceName: String,
        val buttonLabel: String,
    ) : IntroFlowResult
}
