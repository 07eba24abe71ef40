package com.seldezo.ui.theme.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * A horizontal pager over the given cards that moves on to the next card every delayMillis and
 * wraps from the last card to the first. The user can still swipe between cards.
 */
object AutoCarousel {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun carousel(
        modifier: Modifier = Modifier,
        delayMillis: Long,
        content: List<@Composable () -> Unit>
    ) {
        val pagerState = rememberPagerState(pageCount = { content.size })
        val adapter = remember(content) { PagerPageAdapter(content) }
        // Restarts with a fresh interval when the cards or the delay change, and stops when the
        // carousel leaves the composition.
        LaunchedEffect(pagerState, delayMillis, content) {
            PagerAutoScroller(delayMillis, pagerState, content).run()
        }
        HorizontalPager(state = pagerState, modifier = modifier) { page ->
            adapter.renderPage(this, page)
        }
    }
}
