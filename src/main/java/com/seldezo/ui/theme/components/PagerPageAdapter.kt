/*
 * Maps a pager page index to the composable at that position in the list and calls it.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalFoundationApi::class)
internal class PagerPageAdapter(
    private val pages: List<@Composable () -> Unit>
) {
    @Composable
    fun renderPage(scope: PagerScope, page: Int) {
        // The index must lie within the pages list, or this throws.
        pages[page]()
    }
}
