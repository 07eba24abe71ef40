/*
 * Renders a titled picker for choosing one UseIndustry from a map of industry options, either as a
 * single-column lazy list or as a two-column grid depending on useList. The header text is a
 * translated title picked from the fragment's isNewUser flag and the useType. Options are reached
 * through a list of the map's keys, so display order follows the map's own iteration order.
 * Selection is not stored here: the caller supplies selectedKey and receives taps through
 * onOptionSelected, and the highlight only moves once the caller composes this again with the new
 * key.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.seldezo.core.R

/**
 * Holds no Compose state and every field is a val, so showing a different selection means building
 * a new instance with a changed selectedKey.
 */
class OptionsContent(
    private val useList: Boolean,
    private val options: Map<UseIndustry, UserCategorizationFragment.UseIndustryContainer>,
    private val fragment: UserCategorizationFragment,
    private val useType: UseType,
    private val selectedKey: UseIndustry?,
    private val onOptionSelected: (UseIndustry?) -> Unit,
) {
    /**
     * paddingValues goes on the outer column, so the caller's insets pad both the header and the
     * options beneath it.
     */
    @Composable
    fun content(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.Companion.padding(paddingValues),
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            val verticalPadding = dimensionResource(id = R.dimen.grid6)
            val headerVerticalPadding = dimensionResource(id = R.dimen.grid4)
            // List mode uses the wider grid16 side padding with a centred header, while grid mode
            // uses grid4 with start alignment, matching the title's textAlign chosen below.
            val horizontalPadding = if (useList) {
                dimensionResource(id = R.dimen.grid16)
            } else {
                dimensionResource(id = R.dimen.grid4)
            }
            val headerHorizontalAlignment = if (useList) {
                Alignment.Companion.CenterHorizontally
            } else {
                Alignment.Start
            }

            Column(
                modifier = Modifier.Companion
                    .padding(top = verticalPadding, bottom = headerVerticalPadding)
                    .padding(horizontal = horizontalPadding),
                horizontalAlignment = headerHorizontalAlignment
            ) {
                // A new Work user gets the picker title, a new FriendNFamily user the new-user fnf
                // title, and an existing Work user the existing-user title; every other
                // combination, including an existing FriendNFamily user, falls through to the
                // existing-user fnf key.
                Text(
                    text = fragment.locale.translate(
                        if (fragment.isNewUser && useType == UseType.Work) {
                            "user_categorization_industry_picker_title"
                        } else if (fragment.isNewUser && useType == UseType.FriendNFamily) {
                            "user_categorization_industry_picker_new_user_title_fnf"
                        } else if (!fragment.isNewUser && useType == UseType.Work) {
                            "user_categorization_industry_picker_existing_user_title"
                        } else {
                            "user_categorization_industry_picker_existing_user_title_fnf"
                        }
                    ),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    color = MaterialTheme.colors.onPrimary,
                    textAlign = if (useList) {
                        TextAlign.Center
                    } else {
                        TextAlign.Start
                    },
                    style = MaterialTheme.typography.h6,
                )
            }

            // The keys are copied into a list so both layouts can turn a lazy item index into a
            // key; index 0 is the first key in the map's iteration order.
            val optionsList = options.keys.toList()
            if (useList) {
                // In list mode each row is drawn by OptionItemContent, which receives the whole
                // key list, the map, the current selection and the callback, plus the index to
                // draw.
                LazyColumn {
                    items(optionsList.size) { index ->
                        with(OptionItemContent(
                            keys = optionsList,
                            containers = options,
                            selected = selectedKey,
                            onOptionSelected = onOptionSelected
                        )) {
                            Content(index)
                        }
                    }
                }
            } else {
                // Fixed(2) fills rows two cells at a time from left to right, so with five options
                // the last row holds only index 4.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.grid4)),
                ) {
                    items(options.size) { index ->
                        val selected = optionsList[index]
                        // If the map has no container for this key, the cell is left empty instead
                        // of failing.
                        val optionContainer: UserCategorizationFragment.UseIndustryContainer =
                            options[selected] ?: return@items
                        // When selectedKey is null no cell matches, so every radio button shows as
                        // unselected.
                        val doesMatch = selected == selectedKey
                        // Keyed on the callback and the key, so the same lambda is kept across
                        // recompositions until either changes, and it always passes this cell's
                        // key.
                        val onClick = remember(onOptionSelected, selected) {
                            { onOptionSelected(selected) }
                        }
                        // selectable makes the whole padded row a tap target with selected
                        // semantics, so tapping the label selects the option just as tapping the
                        // radio button does.
                        Row(
                            modifier = Modifier.Companion
                                .fillMaxWidth()
                                .selectable(
                                    selected = doesMatch,
                                    onClick = onClick
                                )
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.grid4),
                                    vertical = dimensionResource(id = R.dimen.grid4)
                                ),
                            verticalAlignment = Alignment.Companion.CenterVertically
                        ) {
                            // The radio button keeps its own remembered handler calling the same
                            // callback, so a tap on it reports the same key as a tap elsewhere on
                            // the row.
                            RadioButton(
                                selected = doesMatch,
                                onClick = remember(onOptionSelected, selected) {
                                    { onOptionSelected(selected) }
                                },
                                modifier = Modifier.Companion.size(dimensionResource(id = R.dimen.grid5)),
                            )

                            Column {
                                Text(
                                    text = optionContainer.primary,
                                    modifier = Modifier.Companion.padding(
                                        start = dimensionResource(id = R.dimen.grid5),
                                        end = dimensionResource(id = R.dimen.grid4)
                                    ),
                                    fontWeight = FontWeight.Companion.Bold
                                )

                                // The secondary line is drawn only when present, sitting beneath
                                // the bold primary text with a grid1 top gap and the theme's
                                // onSecondary colour.
                                optionContainer.secondary?.let { secondaryValue ->
                                    Text(
                                        text = secondaryValue,
                                        modifier = Modifier.Companion.padding(
                                            start = dimensionResource(id = R.dimen.grid5),
                                            top = dimensionResource(id = R.dimen.grid1),
                                            end = dimensionResource(id = R.dimen.grid4)
                                        ),
                                        color = MaterialTheme.colors.onSecondary,
                                        fontWeight = FontWeight.Companion.Normal,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
