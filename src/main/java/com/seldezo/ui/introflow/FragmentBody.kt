/*
 * Composes the fragment's content by passing its own categoryViewModel to renderContent.
 */
package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable

class FragmentBody(
    private val fragment: UserCategorizationFragment
) {
    @Composable
    fun content() {
        fragment.renderContent(fragment.categoryViewModel)
    }
}
