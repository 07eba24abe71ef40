/*
 * Draws a history group's sticky section header, showing the group's header text inside a Box.
 */
package com.seldezo.ui.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.ui.history.state.HistoryItemGroupViewState
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.SectionHeader

class StickyHeaderContent(
    private val state: HistoryItemGroupViewState,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The top padding comes from the current theme dimensions read during composition, so it
        // follows the active theme.
        Box(
            modifier = Modifier.padding(
                top = ThemeLocals.getLocalDimensions().current.headerTopPadding
            )
        ) {
            SectionHeader(text = state.headerText)
        }
    }

}
