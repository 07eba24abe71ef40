/*
 * Scrolls a pager forward one page after each fixed delay, looping until its coroutine is
 * cancelled.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.delay

internal class PagerAutoScroller(
    private val delayMillis: Long,
    private val pagerState: PagerState,
    private val pages: List<@Composable () -> Unit>
) {
    suspend fun run() {
        while (true) {
            delay(delayMillis)
            // The modulo wraps the last page back to the first, so page 2 of 3 goes to 0.
            val nexItem = (pagerState.currentPage + 1) % pages.size
            pagerState.animateScrollToPage(nexItem)
        }
    }
}
