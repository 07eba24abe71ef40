/*
 * Draws one row of a lazy list of industry options: the index picks a key from keys, and that
 * key's container supplies a bold primary line and an optional secondary line beside a radio
 * button. The radio shows checked when the key equals selected. Both the row and the radio report
 * the key through onOptionSelected. Nothing here stores the choice, so the check moves only when a
 * new instance is built with a new selected value.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import com.seldezo.core.R

internal class OptionItemContent(
    private val keys: List<UseIndustry>,
    private val containers: Map<UseIndustry, UserCategorizationFragment.UseIndustryContainer>,
    private val selected: UseIndustry?,
    private val onOptionSelected: (UseIndustry) -> Unit
    ) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie in 0 until keys.size; any other index makes the list access throw
        // IndexOutOfBoundsException.
        val key = keys[index]
        // A key with no entry in containers emits nothing, so that list slot is left empty rather
        // than drawn as a blank row.
        val value = containers[key] ?: return
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = key == selected,
                    onClick = {
                        onRowClick(key)
                    }
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.grid4),
                    vertical = dimensionResource(R.dimen.grid4)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio has its own click handler, so a tap on the circle selects the key just as
            // a tap anywhere else on the row does.
            RadioButton(
                selected = key == selected,
                modifier = Modifier.size(dimensionResource(id = R.dimen.grid5)),
                onClick = {
                    onRadioClick(key)
                }
            )
            Column (
                verticalArrangement = Arrangement.Top
            ) {
                val primary = value.primary
                val secondary = value.secondary
                Text(
                    primary,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.grid5),
                        end = dimensionResource(R.dimen.grid4)
                    ),
                    color = MaterialTheme.colors.onSecondary, fontWeight = FontWeight.Bold
                )
                // Without a secondary text the column holds only the primary line, so the row is
                // shorter.
                if (secondary != null) {
                    Text(
                        secondary,
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.grid5),
                            top = dimensionResource(R.dimen.grid1),
                            end = dimensionResource(R.dimen.grid4)
                        ),
                        color = MaterialTheme.colors.onSecondary, fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }

    /**
     * The row and the radio handlers both forward straight to onOptionSelected.
     */
    private fun onRowClick(key: UseIndustry) {
        onOptionSelected(key)
    }

    private fun onRadioClick(key: UseIndustry) {
        onOptionSelected(key)
    }
}
