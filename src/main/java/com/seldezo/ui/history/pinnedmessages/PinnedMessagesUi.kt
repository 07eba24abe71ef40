/*
 * Renders a bar of pinned messages at the top of a history view. pinnedMessageList wraps
 * everything in the app theme and a single clickable Surface. pinnedMessageBar finds the selected
 * position by matching uumid against the items, and that one index drives both the highlighted
 * indicator bar and the slide direction of the animated pager. Thumbnails come from a
 * caller-supplied loader that is run in a coroutine and written into remembered state, so the
 * image appears on a later recomposition. The preview functions pass fixed lists, click handlers
 * that do nothing and loaders that return null.
 */
package com.seldezo.ui.history.pinnedmessages

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.seldezo.R
import com.seldezo.history.HistoryItem
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.ThemeLocals
import kotlinx.coroutines.launch

@Composable
fun itemImage(
    item: HistoryItem,
    imageLoader: (HistoryItem) -> Bitmap?
) {
    // The thumbnail size, grid10 wide by grid8 high, is read from these theme dimensions.
    val slim = ThemeLocals.localDimensions().current
    /*
     * This must use mutableState to communicate with the lambda, to be used by the recompose to display the image.
     */
    val imageState = remember { mutableStateOf<Bitmap?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on item, so the loader runs again only when a different item is passed in, not on
    // every recomposition.
    LaunchedEffect(item) {
        /*
         * Load the image in the composition's coroutine scope and show it once it is available.
         */
        coroutineScope.launch {
            // The loader is called as a plain function inside the coroutine, so it runs on
            // whatever dispatcher that scope uses.
            val bitmap = imageLoader(item)
            // Writing the state triggers a recomposition that reads it below. A null result leaves
            // the slot empty.
            imageState.value = bitmap
        }
    }

    // An Image is emitted only for a non-null bitmap. With Crop, a bitmap of any aspect ratio
    // fills the fixed box.
    imageState.value.let { bitmap: Bitmap? ->
        if (bitmap != null) {
            Image(
                modifier = Modifier.size(slim.grid10, slim.grid8),
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
fun previewOneItem() {
    val items = listOf(
        PinnedMessageDisplayItem(
            uumid = "1",
            title = "Title 1",
            description = "Description 1",
            historyItem = TextHistoryItem(true)
        )
    )
    // uumid "1" matches the only item, giving index 0. With a single item the page indicator draws
    // no bars.
    pinnedMessageList(
        items = items,
        uumid = "1",
        visible = false,
        onItemClicked = ::onSingleItemClick,
        imageLoader = ::findItemBitmap,
    )
}

@Composable
fun previewThreeItems() {
    val items = listOf(
        PinnedMessageDisplayItem(
            uumid = "1",
            title = "Title 1",
            description = "Description 1",
            historyItem = TextHistoryItem(true)
        ),
        PinnedMessageDisplayItem(
            uumid = "2",
            title = "Title 2",
            description = "Description 2",
            historyItem = TextHistoryItem(true)
        ),
        PinnedMessageDisplayItem(
            uumid = "3",
            title = "Title 3",
            description = "Description 3",
            historyItem = TextHistoryItem(true)
        )
    )
    // uumid "2" resolves to index 1, so the middle of the three indicator bars is highlighted.
    pinnedMessageList(
        items = items,
        uumid = "2",
        visible = false,
        onItemClicked = ::onThreeItemsClick,
        imageLoader = ::loadThumbnail,
    )
}

@Composable
fun previewFourItems() {
    val items = listOf(
        PinnedMessageDisplayItem(
            uumid = "1",
            title = "Title 1",
            description = "Description 1",
            historyItem = TextHistoryItem(true)
        ),
        PinnedMessageDisplayItem(
            uumid = "2",
            title = "Title 2",
            description = "Description 2",
            historyItem = TextHistoryItem(true)
        ),
        PinnedMessageDisplayItem(
            uumid = "3",
            title = "Title 3",
            description = "Description 3 really long text goes here and it'll truncate",
            historyItem = TextHistoryItem(true)
        ),
        PinnedMessageDisplayItem(
            uumid = "4",
            title = "Title 4",
            description = "Description 4",
            historyItem = TextHistoryItem(true)
        ),
    )
    // uumid "3" resolves to index 2. The long third description is cut to one line with an
    // ellipsis.
    pinnedMessageList(
        items = items,
        uumid = "3",
        visible = true,
        onItemClicked = ::onFourItemsClick,
        imageLoader = ::loadPreviewImage,
    )
}

/**
 * The composable for displaying the topmost pinned messages bar.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun pinnedMessageList(
    items: List<PinnedMessageDisplayItem>,
    visible: Boolean,
    uumid: String? = null,
    onItemClicked: () -> Unit,
    imageLoader: (HistoryItem) -> Bitmap?
) {
    // The bar takes the full width and a fixed height of spaceXXLarge. The Row inside fills that
    // height.
    val slim = ThemeLocals.localDimensions().current
    // visible is passed only to ProvideAppTheme. The bar below is composed whether it is true or
    // false.
    ProvideAppTheme(visible) {
        // The whole bar is one click target, and onItemClicked receives no item, so the caller
        // must already know which pinned message is current.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(slim.spaceXXLarge),
            onClick = onItemClicked,
        ) {
            pinnedMessageBar(items, uumid, imageLoader)
        }
    }
}

@Composable
private fun pinnedMessageBar(
    items: List<PinnedMessageDisplayItem>,
    uumid: String?,
    imageLoader: (HistoryItem) -> Bitmap?
) {
    val slim = ThemeLocals.localDimensions().current
    // Returns -1 when uumid is null or matches no item. In that case no indicator bar is
    // highlighted and the pager shows nothing. With duplicate uumids, the first match wins; for
    // example, "2" in [1, 2, 3] gives 1.
    val currentIndex = items.indexOfFirst { it.uumid == uumid }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(AppTheme.neutralPaleColor(colors = MaterialTheme.colors))
            .padding(start = slim.spaceSmall2, end = slim.grid3),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left side page indicator
        pageIndicatorColumn(items = items, currentIndex = currentIndex)

        // Gap between the indicator and the pin icon.
        Spacer(modifier = Modifier.width(slim.spaceExtraSmall2))
        // Middle pin icon
        Icon(
            modifier = Modifier
                .size(slim.grid6)
                .align(Alignment.CenterVertically),
            painter = painterResource(id = R.drawable.ic_pin),
            contentDescription = null
        )
        // Gap between the pin icon and the pager content.
        Spacer(modifier = Modifier.width(slim.grid3))

        // Right side
        pinnedItemPager(items = items, currentIndex = currentIndex, imageLoader = imageLoader)
    }
}

@Composable
private fun pageIndicatorColumn(
    items: List<PinnedMessageDisplayItem>,
    currentIndex: Int
) {
    val slim = ThemeLocals.localDimensions().current
    // A narrow column of width spaceXXSmall whose vertical space is divided among the bars.
    Column(
        modifier = Modifier
            .width(slim.spaceXXSmall)
            .padding(vertical = slim.spaceSmall2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With zero or one item, no bars are drawn, but the column still takes its width.
        if (items.size > 1) {
            // Each bar has weight 1f, so all bars are the same height. Spacers go only between
            // bars; for example, four items give four bars and three spacers.
            items.forEachIndexed { pageIndex, _ ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .background(
                            color = if (pageIndex == currentIndex) {
                                // Only the bar whose position equals currentIndex gets the flip
                                // color.
                                AppTheme.neutralFlipColor(colors = MaterialTheme.colors)
                            } else {
                                AppTheme.neutralDimColor(colors = MaterialTheme.colors)
                            },
                            shape = RoundedCornerShape(slim.grid1),
                        )
                )
                if (pageIndex < items.size - 1) {
                    Spacer(modifier = Modifier.height(slim.spaceXXSmall))
                }
            }
        }
    }
}

@Composable
private fun pinnedItemPager(
    items: List<PinnedMessageDisplayItem>,
    currentIndex: Int,
    imageLoader: (HistoryItem) -> Bitmap?
) {
    // The target state is the index, so only a change of selected position animates. A new list
    // with the same index swaps content without a transition.
    AnimatedContent(
        targetState = currentIndex,
        transitionSpec = {
            pinnedItemTransition()
        },
        label = ""
    ) { index ->
        val item = items.getOrNull(index) ?: return@AnimatedContent
        // The title and description fill the remaining width, so the thumbnail, when present, sits
        // at the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null title emits nothing, and the description moves up.
                item.title?.let {
                    Text(
                        text = it,
                        style = AppTheme.overlineBoldStyle(typography = MaterialTheme.typography),
                    )
                }

                item.description?.let {
                    // When isLocation is set, the description keeps body2 but is drawn in
                    // the tertiary text color.
                    val style = if (item.isLocation) {
                        val textColor = AppTheme.textTertiaryColor(colors = MaterialTheme.colors)
                        MaterialTheme.typography.body2
                            .copy(color = textColor)
                    } else {
                        MaterialTheme.typography.body2
                    }
                    // Limited to one line with an ellipsis so the text stays within the fixed bar
                    // height.
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = style,
                    )
                }
            }

            // The thumbnail is shown only when isImage is set. The loader is never called
            // otherwise.
            if (item.isImage) {
                itemImage(item = item.historyItem, imageLoader = imageLoader)
            }
        }
    }
}

/**
 * The content slides in the direction of travel. Moving from index 1 to 2, the new item enters
 * from one full height below and the old one leaves upward; moving back reverses this. clip =
 * false keeps sliding content from being clipped to the animated size.
 */
private fun AnimatedContentTransitionScope<Int>.pinnedItemTransition(): ContentTransform {
    return if (targetState > initialState) {
        (slideInVertically { fullHeight -> fullHeight } togetherWith slideOutVertically { fullHeight -> -fullHeight })
    } else {
        (slideInVertically { fullHeight -> -fullHeight } togetherWith slideOutVertically { fullHeight -> fullHeight })
    }.using(SizeTransform(clip = false))
}

/**
 * Always returns null, so this preview never shows a thumbnail.
 */
private fun loadPreviewImage(item: HistoryItem): Bitmap? {
    return null
}

/**
 * Always returns null, so no image is drawn in the three-item preview.
 */
private fun loadThumbnail(item: HistoryItem): Bitmap? {
    return null
}

/**
 * Clicking the single-item preview does nothing.
 */
private fun onSingleItemClick() {

}

/**
 * Clicking the three-item preview does nothing.
 */
private fun onThreeItemsClick() {

}

/**
 * Clicking the four-item preview does nothing.
 */
private fun onFourItemsClick() {

}

/**
 * Always returns null, so the single-item preview has no thumbnail.
 */
private fun findItemBitmap(item: HistoryItem): Bitmap? {
    return null

}
