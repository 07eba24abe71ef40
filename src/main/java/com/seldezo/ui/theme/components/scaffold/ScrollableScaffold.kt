package com.seldezo.ui.theme.components.scaffold

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A scaffold that wraps a scrollable container and footer content outside the
 * scrollable area.
 *
 * Useful when you want content to scroll but keep a footer visible (e.g. buttons).
 *
 * @param modifier Modifier applied to the outer [Column]
 * @param alignment Content alignment inside the scrollable area
 * @param scrollableContent The scrollable portion of the screen
 * @param footerContent Content placed after [scrollableContent], outside the scroll area
 */
@Composable
fun scrollableScaffold(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    scrollableContent: @Composable () -> Unit,
    footerContent: @Composable () -> Unit,
) {
    // The Column fills the available size so that the weighted Box below takes whatever height the
    // footer leaves. The footer is measured first and stays visible however long the content
    // grows.
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // Scrollable area
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            contentAlignment = alignment
        ) {
            // Content here is measured with unbounded height, so it may be taller than the Box and
            // scroll. fillMaxHeight cannot stretch it to the Box's height.
            scrollableContent()
        }

        // Footer outside the scrollable area
        footerContent()
    }
}
