/*
 * Composable UI for a contacts "manage" tab. ManageTabScreen fills a scrollable scaffold with a
 * localized header and an auto-advancing carousel of five illustrated cards, and pins a
 * call-to-action button in the footer that invokes the caller's callback. EmptyState is a separate
 * two-column layout: an image on the left, and a title, subtitle and button on the right.
 * ManageTabPreview renders EmptyState in the dark theme. Spacing values such as grid2, grid4 and
 * grid12 are read from the ThemeLocals.current receiver opened by each `with` block.
 */
package com.seldezo.ui.contacts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.seldezo.core.R
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.AutoCarousel
import com.seldezo.ui.theme.components.renderEmptyState
import com.seldezo.ui.theme.components.ThemeButtons
import com.seldezo.ui.theme.components.scaffold.scrollableScaffold

/**
 * Every visible string is looked up in languageManager by key, so renaming a key here requires the
 * same key in the localization data. ctaAction is reached only through the footer button.
 */
@Composable
fun ManageTabScreen(
    languageManager: LanguageManager,
    ctaAction: () -> Unit
) = with(ThemeLocals.current) {
    // The header and carousel are passed as scrollableContent and the button as footerContent, so
    // the scaffold decides how the two regions are laid out relative to each other. The outer
    // grid4 padding applies around both regions.
    scrollableScaffold(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.viewBackgroundColor(MaterialTheme.colors))
            .padding(grid4),
        alignment = Alignment.TopCenter,
        scrollableContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(AppTheme.viewBackgroundColor(MaterialTheme.colors)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The title gets an extra horizontal grid4 inset on top of the scaffold padding,
                // while the subtitle below does not, so the subtitle can wrap at a wider width
                // than the title.
                Text(
                    modifier = Modifier.padding(horizontal = grid4),
                    text = languageManager.getString("manage_tab_title"),
                    color = AppTheme.textPrimaryEnabled(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = languageManager.getString("manage_tab_subtitle"),
                    color = AppTheme.textSecondaryEnabled(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )

                Spacer(modifier = Modifier.height(grid4))

                // delayMillis is 4000, i.e. four seconds. content is a list of five composable
                // lambdas, one per card, handed to the carousel in list order.
                AutoCarousel.carousel(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    delayMillis = 4000L,
                    content = listOf(
                        {
                            // The theme attribute is resolved through AppTheme and the resulting
                            // id is passed to painterResource, so which drawable appears depends
                            // on the active theme's value for that attribute.
                            @Suppress("NAME_SHADOWING") val illustrationLight = painterResource(id = AppTheme.resolveAttribute(R.attr.consoleAsoCarouselIllustration01))

                            // The string keys follow the pattern
                            // manage_tab_carousel_card_<n>_title and _subtitle. Adding a card
                            // therefore needs a new lambda, a new illustration attribute and two
                            // new keys.
                            renderEmptyState(
                                illustration = illustrationLight,
                                title = languageManager.getString("manage_tab_carousel_card_one_title"),
                                description = languageManager.getString("manage_tab_carousel_card_one_subtitle"),
                                backgroundColor = AppTheme.neutralSoftColor(MaterialTheme.colors),
                            )
                        },
                        {
                            @Suppress("NAME_SHADOWING") val illustrationLight = painterResource(id = AppTheme.resolveAttribute(R.attr.consoleAsoCarouselIllustration02))

                            renderEmptyState(
                                illustration = illustrationLight,
                                title = languageManager.getString("manage_tab_carousel_card_two_title"),
                                description = languageManager.getString("manage_tab_carousel_card_two_subtitle"),
                                backgroundColor = AppTheme.neutralSoftColor(MaterialTheme.colors),
                            )
                        },
                        {
                            @Suppress("NAME_SHADOWING") val illustrationLight = painterResource(id = AppTheme.resolveAttribute(R.attr.consoleAsoCarouselIllustration03))

                            renderEmptyState(
                                illustration = illustrationLight,
                                title = languageManager.getString("manage_tab_carousel_card_three_title"),
                                description = languageManager.getString("manage_tab_carousel_card_three_subtitle"),
                                backgroundColor = AppTheme.neutralSoftColor(MaterialTheme.colors),
                            )
                        },
                        {
                            @Suppress("NAME_SHADOWING") val illustrationLight = painterResource(id = AppTheme.resolveAttribute(R.attr.consoleAsoCarouselIllustration04))

                            renderEmptyState(
                                illustration = illustrationLight,
                                title = languageManager.getString("manage_tab_carousel_card_four_title"),
                                description = languageManager.getString("manage_tab_carousel_card_four_subtitle"),
                                backgroundColor = AppTheme.neutralSoftColor(MaterialTheme.colors),
                            )
                        },
                        {
                            // This is the fifth and last card. All five cards share the same
                            // neutralSoftColor background, so they differ only in illustration and
                            // text.
                            @Suppress("NAME_SHADOWING") val illustrationLight = painterResource(id = AppTheme.resolveAttribute(R.attr.consoleAsoCarouselIllustration05))

                            renderEmptyState(
                                illustration = illustrationLight,
                                title = languageManager.getString("manage_tab_carousel_card_five_title"),
                                description = languageManager.getString("manage_tab_carousel_card_five_subtitle"),
                                backgroundColor = AppTheme.neutralSoftColor(MaterialTheme.colors),
                            )
                        }
                    )
                )
            }
        },
        footerContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.viewBackgroundColor(MaterialTheme.colors))
                    .padding(top = grid4),
                contentAlignment = Alignment.Center
            ) {
                // The button is always enabled and fills the footer width at a height of grid12.
                // The onClick lambda calls ctaAction on each tap.
                ThemeButtons.textButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    height = grid12,
                    enabled = true,
                    text = languageManager.getString("manage_tab_action_button"),
                    backgroundColor = AppTheme.primaryBlueColor(MaterialTheme.colors),
                    textColor = Color.White,
                    onClick = { ctaAction() }
                )
            }
        }
    )
}

/**
 * The preview shows EmptyState, not ManageTabScreen, using fixed literal strings and a no-op
 * action, so no LanguageManager is needed.
 */
@Composable
@Suppress("NAME_SHADOWING")
@Preview(showBackground = true)
fun ManageTabPreview() {
    // Passing lightTheme = false makes the preview render the dark variant of the theme.
    com.seldezo.ui.theme.AppTheme.ProvideAppTheme(
        lightTheme = false,
    ) {
        EmptyState(
            iconRes = AppTheme.resolveAttribute(R.attr.consoleAsoCarouselIllustration01),
            title = "Test Title",
            subtitle = "M T Gg Qq Pp",
            ctaText = "Test CTA Text",
            ctaAction = { /* no-op */ }
        )
    }
}

/**
 * Unlike ManageTabScreen, this takes ready-made strings rather than localization keys. iconRes
 * must be a drawable resource id, because it goes straight to painterResource.
 */
@Composable
fun EmptyState(
    iconRes: Int,
    title: String,
    subtitle: String,
    ctaText: String,
    ctaAction: () -> Unit
) = with(ThemeLocals.current) {
    // statePadding is used for the outer padding, for the gap under the image and for the gap
    // between subtitle and button. contentSpacing sets only the gap between title and subtitle.
    val statePadding = grid4
    val contentSpacing = grid2
    val ctaButtonHeight = grid12
    val ctaTextColor = Color.White

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(com.seldezo.ui.theme.AppTheme.viewBackgroundColor(MaterialTheme.colors))
            .padding(statePadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // In a Row, weight(1f) sets the child's width share. Both the image and the column carry
        // weight 1, so each receives half of the inner width. For example, a 300dp inner width
        // gives 150dp to each side. contentDescription is null, so the image carries no
        // accessibility label.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = statePadding)
                .weight(1f)
        )

        // Inside the right half, the title, subtitle and button are centred vertically as a group,
        // and each text is centre-aligned horizontally.
        Column(
            modifier = Modifier
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier.padding(bottom = contentSpacing),
                text = title,
                color = com.seldezo.ui.theme.AppTheme.textPrimaryEnabled(MaterialTheme.colors),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )

            // The bottom padding here is statePadding rather than contentSpacing, so the gap above
            // the button is controlled separately from the gap between title and subtitle.
            Text(
                text = subtitle,
                modifier = Modifier.padding(bottom = statePadding),
                color = com.seldezo.ui.theme.AppTheme.textSecondaryEnabled(MaterialTheme.colors),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )

            // The button background is read from the theme's primary blue. The text colour is
            // always white whichever theme is active.
            val ctaBgColor = AppTheme.primaryBlueColor(MaterialTheme.colors)

            // fillMaxWidth spans only the column, so the button is as wide as the right half of
            // the row, not the whole screen.
            ThemeButtons.textButton(
                modifier = Modifier
                    .fillMaxWidth(),
                height = ctaButtonHeight,
                enabled = true,
                text = ctaText,
                backgroundColor = ctaBgColor,
                textColor = ctaTextColor,
                onClick = { ctaAction() }
            )
        }
    }
}
