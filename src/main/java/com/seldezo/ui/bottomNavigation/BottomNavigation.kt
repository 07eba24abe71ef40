/*
 * Draws the contact-list tabs into a ComposeView as a bottom navigation bar. setBottomNavigation
 * wraps the content in the app theme, with light or dark chosen from the context, and passes the
 * shared selected-tab State and the click callback to BottomNavigationUpdate. That composable
 * gives each binder one grid cell holding a tinted icon with an optional count badge, above a
 * one-line caption. Reading selectedTab.value during composition makes the tints follow the
 * selection, while a click reports the binder's mode back to the caller.
 */
package com.seldezo.ui.bottomNavigation

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.core.R
import com.seldezo.ui.ContactsListBinder
import com.seldezo.ui.ContactsListBinder.ContactsTab
import com.seldezo.ui.theme.AppTheme
import com.seldezo.util.ThemeUtils

//  Sets the bottom navigation content of the view
fun setBottomNavigation(composeView: ComposeView,
                        context: Context,
                        screens: List<ContactsListBinder>,
                        selected: State<ContactsTab>,
                        onTabSelected: ((tab: ContactsTab) -> Unit)?) {
    // The light or dark choice comes from ThemeUtils for this context, and the whole bar is
    // composed inside that theme.
    composeView.setContent { AppTheme.ProvideAppTheme(ThemeUtils.hasLightTheme(context)) {
                          // A null onTabSelected is wrapped in a non-null lambda, so clicks still
                          // run but do nothing.
                          BottomNavigationUpdate(selected, screens, onTabSelected = { onTabSelected?.invoke(it) })
                      }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BottomNavigationUpdate(selectedTab: State<ContactsTab>,
                                   values: List<ContactsListBinder>,
                                   onTabSelected: ((tab: ContactsTab) -> Unit)? = null,
                                   onTabLongPress: ((tab: ContactsTab) -> Unit)? = null) {
    // Despite its name, this count sets the number of columns, one per binder, so every tab sits
    // in a single row; with 3 binders each cell takes a third of the width.
    val rowCount = values.count()
    LazyVerticalGrid(columns = GridCells.Fixed(rowCount),
                     reverseLayout = false,
                     horizontalArrangement = Arrangement.SpaceEvenly,
                     modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()) {
        items(rowCount) { row ->
            val item = values[row]
            // The binder's flow is collected only while the lifecycle is active; a binder without
            // a flow gives null state, and the badge count then falls back to 0.
            val state = item.stateFlow?.collectAsStateWithLifecycle()?.value
            AppTheme.ProvideRippleTheme {
                Column(Modifier
                    .fillMaxWidth()
                    .background(AppTheme.actionBarColor(MaterialTheme.colors))
                    .defaultMinSize(minHeight = dimensionResource(id = R.dimen.grid9))
                    .combinedClickable(
                        onClick = { onTabSelected?.invoke(item.mode) },
                        onLongClick = { onTabLongPress?.invoke(item.mode) }
                    )
                    .padding(horizontal = dimensionResource(id = R.dimen.grid1),
                             vertical = dimensionResource(id = R.dimen.contact_list_nav_vertical_padding)
                    ),
                     verticalArrangement = Arrangement.Center,
                     horizontalAlignment = Alignment.CenterHorizontally) {
                    var bitmap: ImageBitmap? = null
                    try {
                        // If the icon is missing or the bitmap conversion throws, bitmap stays
                        // null and the tab shows only its caption.
                        bitmap = item.defaultIcon?.toBitmap()?.asImageBitmap()
                    } catch (ex: Exception) {
                        bitmap = null
                    }
                    BadgedBox(badge = {
                        val count = state?.badgeCount ?: 0
                        if (count > 0) {
                            // The badge appears only for a positive count: a count of 5 shows "5",
                            // while 0 or missing state shows no badge.
                            Badge {
                                Text(text = count.toString(),
                                     color = MaterialTheme.colors.primaryVariant,
                                     fontWeight = FontWeight.Bold)
                            }
                        }}, modifier = Modifier.wrapContentSize(),
                        content = {
                           if (bitmap != null) {
                                // The icon of the tab whose mode equals the current selection is
                                // tinted with the primary text color, and every other icon gets
                                // the secondary color.
                                val color = if (item.mode == selectedTab.value) {
                                    AppTheme.textPrimaryEnabled(MaterialTheme.colors)
                                } else {
                                    AppTheme.textSecondaryEnabled(MaterialTheme.colors)
                                }
                                Image(painter = BitmapPainter(bitmap),
                                    contentDescription = "",
                                    modifier = Modifier.wrapContentSize(),
                                    colorFilter = ColorFilter.tint(color))
                           }
                        }
                    )
                    // The caption uses the same rule as the icon tint, so both parts of a tab
                    // switch color together when the selection changes.
                    val color = if (item.mode == selectedTab.value) {
                        AppTheme.textPrimaryEnabled(MaterialTheme.colors)
                    } else {
                        AppTheme.textSecondaryEnabled(MaterialTheme.colors)
                    }
                    // The header text is capped at one line and ends in an ellipsis, so long
                    // labels cannot make one cell taller than the others.
                    Text(text = item.headerText,
                         color = color,
                         overflow = TextOverflow.Ellipsis,
                         maxLines = 1,
                         style = MaterialTheme.typography.caption)
                }
            }
        }
    }
}
