/*
 * Renders a list of contacts with Jetpack Compose, or a centered message when the list is empty.
 * contactList walks the ListItem list. It draws each AccountItem through contactRow and each
 * AccountGroupItem as a SectionHeader, and reports taps by the item's position in that list.
 * contactRow mixes Compose layout with Android views hosted in AndroidView: a ProfilePictureView
 * for the image and an ImageViewEx for an optional lock icon. Whether a row shows a divider is
 * decided by the list, because it depends on the row's neighbour.
 */
package com.seldezo.ui

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.viewinterop.AndroidView
import com.seldezo.R
import com.seldezo.ui.theme.LocalDimensions
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.scrimColor
import com.seldezo.ui.theme.textSecondaryOnSurface
import com.seldezo.ui.theme.components.SectionHeader
import com.seldezo.util.ThemeUtils

/**
 * The indices passed to onClickIndex and onLongClickIndex count section headers too, so the caller
 * must map them back against the same state list it passed in.
 */
@Composable
fun contactList(
    state: List<ListItem>,
    title: String?,
    onClickIndex: (index: Int) -> Unit,
    onLongClickIndex: (index: Int) -> Unit,
) {
    ProvideAppTheme {
        if (state.isNotEmpty()) {
            LazyColumn(
                contentPadding = PaddingValues(bottom = LocalDimensions.current.listBottomPadding),
            ) {
                // The list is iterated by index rather than by item, so the index is available for
                // the callbacks and for looking at the next entry. No keys are supplied, so items
                // are identified by position.
                items(state.size) { index ->
                    val listItem = state[index]
                    // A row gets a divider only when the next entry is also an account. For
                    // [group, account, account, group, account], index 1 gets one, index 2 does
                    // not because a header follows, and index 4 does not because it is last.
                    when (listItem) {
                        is AccountItem -> contactRow(
                            state = listItem,
                            onClick = { onClickIndex(index) },
                            onLongClick = { onLongClickIndex(index) },
                            showDivider = index < state.lastIndex &&
                                state[index + 1] is AccountItem
                        )
                        is AccountGroupItem -> SectionHeader(text = listItem.getLabel())
                    }
                }
            }
        } else {
            // With an empty state, title is the placeholder message, centered in the whole
            // available area. A null title draws no text.
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = title ?: "",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colors.textSecondaryOnSurface(),
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * The whole row is a single combinedClickable target, so taps on the picture, text, lock or radio
 * button all reach onClick or onLongClick. The row's intrinsic minimum height bounds the weighted
 * inner Row, which keeps the divider at the bottom.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun contactRow(
    state: AccountItem,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    showDivider: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val size = LocalDimensions.current.iconSize
        // factory runs only when the view is created, while update runs again when the state it
        // reads changes. The image is therefore set in update, so a recomposed row never keeps an
        // earlier contact's picture.
        AndroidView(
            modifier = Modifier
                .padding(
                    horizontal = LocalDimensions.current.iconHorizontalPadding,
                    vertical = LocalDimensions.current.iconVerticalPadding,
                )
                .size(size)
                .align(Alignment.CenterVertically),
            factory = { context ->
                ProfilePictureView(context).apply {
                    this.setCircular(true)
                }
            },
            update = {
                it.setImage(state.profileImage, null)
            }
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this row all the height the divider does not use, pushing the
            // divider to the bottom edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Taking the remaining width here keeps the lock icon and radio button at the end
                // of the row, however long the name is.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = state.displayName,
                        color = MaterialTheme.colors.onPrimary,
                        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold),
                    )
                    // The second line of text is drawn only when secondaryInfo is non-null.
                    state.secondaryInfo?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.colors.textSecondaryOnSurface(),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
                if (state.showLock) {
                    // The lock icon is drawn at the size of the body text
                    val mediumTextSizeInPixels = with(LocalDensity.current) {
                        MaterialTheme.typography.body2.fontSize.toPx()
                    }
                    val configuration = LocalContext.current
                    // The lock tint follows the theme detected from the context:
                    // text_secondary_light for a light theme, otherwise text_secondary_dark.
                    val lockColorStates: ColorStateList = if (ThemeUtils.hasLightTheme(configuration)) {
                        configuration.getColorStateList(R.color.text_secondary_light)
                    } else {
                        configuration.getColorStateList(R.color.text_secondary_dark)
                    }
                    // The view's box is fixed by a dimension resource, while the drawable is sized
                    // to the text. With scaleType CENTER, the icon is drawn unscaled in the middle
                    // of that box.
                    AndroidView(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(
                                dimensionResource(
                                id = com.seldezo.core.R.dimen.contact_button_size_portrait_medium
                            )),
                        factory = { context ->
                            ImageViewEx(context).apply {
                                scaleType = ImageView.ScaleType.CENTER
                            }
                        },
                        update = {
                            it.setImageDrawable(
                                LockedTextHelper.getLockIconForSize(mediumTextSizeInPixels.toInt(), lockColorStates)
                            )
                        }
                    )
                }
                if (state.showRadioButton) {
                    // The button is always selected and has a null onClick, so it adds no click
                    // handling of its own and only marks the row.
                    RadioButton(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(LocalDimensions.current.iconSize),
                        selected = true,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.secondaryVariant
                        )
                    )
                }
            }
            // The divider spans the text column only, not the picture.
            if (showDivider) {
                HorizontalDivider(color = MaterialTheme.colors.scrimColor())
            }
        }
    }
}

/**
 * The preview passes an empty list and a null title, so only the empty-state branch appears in the
 * light, dark and screen-size previews.
 */
@PreviewLightDark
@PreviewScreenSizes
@Composable
fun ContactListPreview() {
    ProvideAppTheme(false) {
        contactList(
            state = emptyList(),
            title = null,
            onClickIndex = {},
            onLongClickIndex = {}
        )
    }
}
