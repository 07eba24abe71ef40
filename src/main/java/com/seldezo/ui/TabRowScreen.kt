/*
 * Puts a row of map-type tabs into a ComposeView and reports taps back to the caller.
 * setTabRowContent wraps TabRowScreen in AppTheme, and TabRowScreen reads the options from the
 * flow and draws one tab per entry. The selected index is remembered local state starting at 0,
 * and it is updated before onClick fires.
 */
package com.seldezo.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.actionBarColor
import com.seldezo.ui.theme.iconOrangePastelColor
import com.seldezo.ui.theme.smallBoldStyle
import com.seldezo.ui.theme.textPrimaryOnSurface
import com.seldezo.ui.theme.textSecondaryOnBackground
import kotlinx.coroutines.flow.MutableStateFlow

fun ComposeView.setTabRowContent(
    stateFlow: MutableStateFlow<List<MapType>>,
    onClick: (MapType) -> Unit,
) {
    // Each setContent call replaces what this view was showing, so calling again swaps the whole
    // tab row.
    this.setContent {
        AppTheme {
            TabRowScreen(stateFlow, onClick)
        }
    }
}

@Composable
internal fun TabRowScreen(stateFlow: MutableStateFlow<List<MapType>>, onClick: (MapType) -> Unit) {
    // Not keyed on the options, so a shorter new list can leave it past the last tab; for example,
    // index 3 with two tabs draws no indicator.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // Recomposes on each new list, collecting only while the lifecycle is at least STARTED.
    val options = stateFlow.collectAsStateWithLifecycle().value
    TabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = MaterialTheme.colors.actionBarColor,
        indicator = { tabPositions ->
            // Skip the indicator while the selected index is past the available tabs
            if (selectedTabIndex < tabPositions.size) {
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    color = MaterialTheme.colors.iconOrangePastelColor
                )
            }
        },
        divider = {}
    ) {
        // Tab order follows list order, so each tab's index is what selectedTabIndex is compared
        // against; a click sets the selection first, then passes the MapType itself to the caller.
        options.forEachIndexed { index, tab ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = {
                    selectedTabIndex = index
                    onClick(tab)
                },
                text = {
                    Text(
                        text = tab.localizedName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.smallBoldStyle()
                    )
                },
                selectedContentColor = MaterialTheme.colors.textPrimaryOnSurface,
                unselectedContentColor = MaterialTheme.colors.textSecondaryOnBackground
            )
        }
    }
}

/**
 * Shows one unselected tab with fixed text inside AppTheme(false).
 */
@Composable
private fun PreviewTabUnselected() {
    AppTheme(false) {
        Tab(selected = false, onClick = {}, text = { Text(text = "Tab") })
    }
}

/**
 * The same tab, selected, inside AppTheme(true).
 */
@Composable
private fun PreviewTabSelected() {
    AppTheme(true) {
        Tab(selected = true, onClick = {}, text = { Text(text = "Tab") })
    }
}
