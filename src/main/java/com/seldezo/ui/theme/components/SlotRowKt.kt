/*
 * Lays out a full-width row with an optional back button at the start and an optional close button
 * at the end, each shown only when its click handler is given. SpaceBetween pushes the two slots
 * to the row's edges, and both slots are centered vertically.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.seldezo.core.R
import com.seldezo.ui.theme.Dimens
import com.seldezo.ui.theme.PreviewTheme
import com.seldezo.ui.theme.ThemeLocals

@Composable
fun SlotRow(
    modifier: Modifier = Modifier,
    start: (() -> Unit)? = null,
    end: (() -> Unit)? = null
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty slot keeps its width so the other button stays in place
        when {
            // Horizontal padding of grid6 on each side gives the placeholder a width of twice
            // grid6 and no height.
            start == null -> Spacer(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.grid6)))
            else -> backButton(Modifier, onClick = start)
        }
        when {
            end == null -> Spacer(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.grid6)))
            else -> closeButton(Modifier, onClick = end)
        }
    }
}

@ThemePreviews
@Composable
private fun SlotRowPreview() {
    val dimens: Dimens = ThemeLocals.dimens.current
    PreviewTheme {
        // With no handlers passed, the preview shows the row with both slots as spacers.
        SlotRow(modifier = Modifier.padding(dimens.spaceMedium2))
    }
}
