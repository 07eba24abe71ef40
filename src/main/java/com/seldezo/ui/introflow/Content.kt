/*
 * Lays out the user categorization screen in Compose: a header with title and subtitle, two
 * selectable cards for work and friends-and-family use, and a full-width button for other use. The
 * stacked flag switches between cards in a vertical column with centred text and cards side by
 * side in a row with start-aligned text. Card icons come in light or dark variants, chosen from
 * the fragment's current theme. Every tap is forwarded to the fragment's categoryViewModel through
 * selectUseType; the class keeps no state beyond the flag and the fragment.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldezo.R
import com.seldezo.core.R as CoreR
import com.seldezo.ui.theme.components.ThemeButtons
import com.seldezo.util.ThemeUtils

/**
 * stacked is a private val fixed at construction, so switching layouts needs a new Content;
 * fragment supplies localized strings, the context for the theme check, the card renderer and the
 * view model.
 */
class Content(private val stacked: Boolean, private val fragment: UserCategorizationFragment) {

    /**
     * Must run in a composable scope; padding goes on the outer column, whose SpaceEvenly
     * arrangement spreads the header, cards and button with equal gaps over any spare height the
     * column gets.
     */
    @Composable
    fun compose(padding: PaddingValues) {
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Stacked mode centres the header and uses the wider grid16 inset; row mode aligns it
            // to the start with grid4, the same inset the cards and button use.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (stacked) Alignment.CenterHorizontally else Alignment.Start,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(CoreR.dimen.grid6),
                        bottom = dimensionResource(CoreR.dimen.grid4),
                    )
                    .padding(
                        horizontal = if (stacked) dimensionResource(
                            CoreR.dimen.grid16,
                        ) else dimensionResource(CoreR.dimen.grid4),
                    ),
            ) {
                // The title depends on fragment.isNewUser. The subtitle is the same for both
                // cases.
                Text(
                    text = fragment.locale.getString(
                        if (fragment.isNewUser) "user_categorization_new_user_title" else "user_categorization_existing_user_title",
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onPrimary,
                    textAlign = if (stacked) TextAlign.Center else TextAlign.Start,
                    style = MaterialTheme.typography.h6,
                )
                Text(
                    text = fragment.locale.getString(
                        "user_categorization_sub_title",
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onSecondary,
                    textAlign = if (stacked) TextAlign.Center else TextAlign.Start,
                    style = MaterialTheme.typography.body2,
                )
            }
            // Runs on every recomposition; the Boolean from hasLightTheme picks a pair of mipmap
            // ids, and destructuring hands the same two icons to both layouts. A light theme
            // yields work_light and friends_light.
            val (workIconRef, friendsAndFamilyIconRef) = ThemeUtils.hasLightTheme(fragment.requireContext()).let {
                if (it) {
                    R.mipmap.work_light to R.mipmap.friends_light
                } else {
                    R.mipmap.work_dark to R.mipmap.friends_dark
                }
            }
            // Stacked mode places both cards straight in the outer column; weight(1f, fill =
            // false) caps each at an equal share of the leftover height but lets a card stay
            // shorter if its content needs less.
            if (stacked) {
                fragment.renderCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(CoreR.dimen.grid4),
                        )
                        .padding(
                            bottom = dimensionResource(CoreR.dimen.grid4),
                        )
                        .weight(1f, fill = false),
                    titleText = fragment.locale.getString("user_categorization_work_tile_title"),
                    subTitleText = fragment.locale.getString("user_categorization_work_tile_sub_title"),
                    isPortrait = true,
                    index = workIconRef,
                    onClick = { selectWork(fragment) },
                )
                // Uses the same modifiers as the work card so both keep equal width and spacing;
                // its click handler is passed as the trailing lambda.
                fragment.renderCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(CoreR.dimen.grid4),
                        )
                        .padding(
                            bottom = dimensionResource(CoreR.dimen.grid4),
                        )
                        .weight(1f, fill = false),
                    titleText = fragment.locale.getString("user_categorization_friend_n_family_tile_title"),
                    subTitleText = fragment.locale.getString("user_categorization_friend_n_family_tile_sub_title"),
                    isPortrait = true,
                    index = friendsAndFamilyIconRef,
                ) {
                    selectFriendNFamilyStacked(fragment)
                }
            } else {
                // IntrinsicSize.Max makes the row as tall as the taller card, and fillMaxHeight on
                // each card then stretches the shorter one to match, so both tiles end up the same
                // height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = dimensionResource(CoreR.dimen.grid4),
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) on both cards splits the row width equally after the grid4 gap
                    // from spacedBy; only the outer side of each card gets a horizontal pad, start
                    // here and end on the other card.
                    fragment.renderCard(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(CoreR.dimen.grid4),
                            )
                            .padding(
                                bottom = dimensionResource(CoreR.dimen.grid4),
                            )
                            .weight(1f)
                            .fillMaxHeight(),
                        titleText = fragment.locale.getString("user_categorization_work_tile_title"),
                        subTitleText = fragment.locale.getString("user_categorization_work_tile_sub_title"),
                        isPortrait = false,
                        index = workIconRef,
                        onClick = { selectWorkRow(fragment) },
                    )
                    fragment.renderCard(
                        modifier = Modifier
                            .padding(
                                end = dimensionResource(CoreR.dimen.grid4),
                            )
                            .padding(
                                bottom = dimensionResource(CoreR.dimen.grid4),
                            )
                            .weight(1f)
                            .fillMaxHeight(),
                        titleText = fragment.locale.getString("user_categorization_friend_n_family_tile_title"),
                        subTitleText = fragment.locale.getString("user_categorization_friend_n_family_tile_sub_title"),
                        isPortrait = false,
                        index = friendsAndFamilyIconRef,
                    ) {
                        selectFriendNFamilyRow(fragment)
                    }
                }
            }
            // Shown in both layouts, always enabled, with a fixed 56 dp height; it is the only
            // route to UseType.Other.
            ThemeButtons.colorTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(CoreR.dimen.grid4),
                    )
                    .padding(
                        bottom = dimensionResource(CoreR.dimen.grid4),
                    ),
                height = 56.dp,
                style = MaterialTheme.typography.button,
                enabled = true,
                text = fragment.locale.getString("user_categorization_other"),
                onClick = { selectOther(fragment) },
                textColor = MaterialTheme.colors.onSurface,
            )
        }
    }

    /**
     * Each select helper forwards one UseType to selectUseType; the stacked and row variants pass
     * the same value, so either layout leads to the same selection.
     */
    private fun selectWork(fragment: UserCategorizationFragment) {
        fragment.categoryViewModel.selectUseType(UseType.Work)
    }

    private fun selectFriendNFamilyStacked(fragment: UserCategorizationFragment) {
        fragment.categoryViewModel.selectUseType(UseType.FriendNFamily)
    }

    private fun selectWorkRow(fragment: UserCategorizationFragment) {
        fragment.categoryViewModel.selectUseType(UseType.Work)
    }

    private fun selectFriendNFamilyRow(fragment: UserCategorizationFragment) {
        fragment.categoryViewModel.selectUseType(UseType.FriendNFamily)
    }

    private fun selectOther(fragment: UserCategorizationFragment) {
        fragment.categoryViewModel.selectUseType(UseType.Other)
    }
}
