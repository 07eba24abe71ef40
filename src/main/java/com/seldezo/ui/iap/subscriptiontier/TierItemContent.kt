/*
 * Lays out one subscription tier card as a column of two rows: a header row with the tier label
 * and secondary text on the start side and a user-count dropdown on the end side, then a footer
 * row with two texts pushed to opposite ends. The composable keeps no state of its own. The
 * selected option, the option list, the label and both callbacks are handed unchanged to
 * UserCountDropdown, so the values shown always come from the caller.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seldezo.ui.theme.Dimens
import com.seldezo.ui.theme.textSecondaryOnSurface
import com.seldezo.ui.theme.tokenPrimaryColor

@Composable
private fun TierItemContent(
    dimens: Dimens,
    selectedOption: Int,
    userOptions: List<Int>,
    label: String,
    onUserCountChanged: (Int) -> Unit,
    onExpandedChanged: (Boolean) -> Unit,
    secondaryText: String,
    footerStart: String,
    footerEnd: String,
) {
        // The outer column pads all four sides by grid4 and only wraps its content height, so the
        // card grows with its text.
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(dimens.grid4),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width the dropdown leaves, and the
                // grid2 end padding keeps long text from touching the dropdown.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = dimens.grid2),

                    verticalArrangement = Arrangement.Top
                ) {
                    // The same label string is also passed to UserCountDropdown below.
                    Text(
                        text = label,
                        style = MaterialTheme.typography.body2,
                        color = MaterialTheme.colors.tokenPrimaryColor()
                    )
                    Text(
                        text = secondaryText,
                        style = MaterialTheme.typography.body2,
                        color = MaterialTheme.colors.textSecondaryOnSurface()
                    )
                }
                // The arguments are positional, so their order must match UserCountDropdown's
                // parameters: selected option, options, label, then the count and expanded
                // callbacks.
                UserCountDropdown(
                    selectedOption,
                    userOptions,
                    label,
                    onUserCountChanged,
                    onExpandedChanged
                )
            }
            // The grid4 top padding separates the footer from the header row, and SpaceBetween
            // puts footerStart at the start edge and footerEnd at the end edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = dimens.grid4),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = footerStart,
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.tokenPrimaryColor()
                )
                Text(
                    text = footerEnd,
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.tokenPrimaryColor()
                )
            }
        }
}
