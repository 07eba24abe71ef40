/*
 * Builds a Terms of Service consent screen in Jetpack Compose from caller-supplied strings,
 * drawable ids and callbacks, and holds no state of its own. TosConsentScreen fills the body with
 * a banner, a heading, icon rows drawn by ListItemRow, and consent text that reports link taps
 * through onToSLinkClick. The action button and an optional footer line go in a separate footer
 * slot. Spacing comes from LocalDimens grid values, and colours come from theme extensions on
 * MaterialTheme.colors.
 */
package com.seldezo.ui.workDomainFlow.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.seldezo.R
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.LocalDimens
import com.seldezo.ui.theme.buttonBackground
import com.seldezo.ui.theme.neutralMediumColor
import com.seldezo.ui.theme.overlineBoldStyle
import com.seldezo.ui.theme.textPrimaryEnabled
import com.seldezo.ui.theme.textSecondaryOnSurface
import com.seldezo.ui.theme.components.textButton
import com.seldezo.ui.theme.components.scaffold.scrollableScaffold

/**
 * Renders the screen in the dark theme without footerText, so the footer line is hidden. The
 * consent AnnotatedString has no annotations, so tapping it never calls onToSLinkClick.
 */
@Preview
@Composable
fun Preview() {
    AppTheme(
        hasLightTheme = false
    ) {
        TosConsentScreen(
            iconRes = R.drawable.activation_banner,
            titleText = "Welcome to the app",
            subtitleText = "You are a member of these networks",
            listItems = listOf(
                R.drawable.vic_user_check to "No sign in is required",
                R.drawable.vic_rife_network to "You can only communicate with users of your organization",
                R.drawable.vic_quit to "You can sign out from Account Settings",

                ) ,
            tosConsentText = AnnotatedString(text = "By using the app you consent to our Terms of Use and Privacy Policy."),
            onToSLinkClick = {},
            actionButtonText = "Continue",
            actionButtonClick = {}
        )
    }
}

/**
 * [ListItemRow] displays a row with an icon followed by text.
 */
@Composable
private fun ListItemRow(modifier: Modifier = Modifier, @DrawableRes icon: Int, text: String) {
    // Reads the dimension set provided through the composition, so grid4 follows whatever AppTheme
    // supplies.
    val layout = LocalDimens.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null content description because the text beside it carries the meaning.
        // It is tinted with the theme's neutral colour rather than drawn in the drawable's own
        // colours.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = MaterialTheme.colors.neutralMediumColor
        )
        // The grid4 start padding is the only gap between icon and text, because the Row sets no
        // arrangement spacing.
        Text(
            text = text,
            modifier = Modifier.padding(start = layout.grid4),
            style = TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp,
                letterSpacing = 0.5.sp,
                lineHeight = 19.sp
            ),
            color = MaterialTheme.colors.textPrimaryEnabled,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * [TosConsentScreen] displays the Terms of Service consent screen: a banner image,
 * a title and subtitle, a list of icon rows, the clickable consent text and
 * an action button with an optional footer text below it.
 */
@Composable
fun TosConsentScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    titleText: String,
    subtitleText: String,
    listItems: List<Pair<Int, String>>,
    tosConsentText: AnnotatedString,
    onToSLinkClick: (String) -> Unit,
    actionButtonText: String,
    footerText: String = "",
    actionButtonClick: () -> Unit
) {
    val layout = LocalDimens.current
    // The scrolling body and the footer are handed to scrollableScaffold as two separate lambdas.
    // The action button and footer text therefore sit in footerContent, not inside the scrolling
    // column.
    scrollableScaffold(
        modifier = modifier,
        scrollableContent = {
            Column (modifier = Modifier.fillMaxWidth()) {
                // FillWidth scales the banner to the full width while keeping its aspect ratio.
                // The image sits outside the padded column below, so it runs edge to edge.
                Image(
                    painter = painterResource(iconRes),
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null
                )

                // Horizontal grid4 padding insets everything under the banner from the screen
                // edges.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = layout.grid4),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The title and subtitle get an extra grid8 start indent on top of the outer
                    // grid4. The consent text uses the same grid8 indent, so the two line up while
                    // the icon rows stay further left.
                    Column(modifier = Modifier.padding(start = layout.grid8)) {
                        Text(
                            text = titleText,
                            style = MaterialTheme.typography.h6.copy(
                                fontWeight = FontWeight.Medium,
                                lineHeight = 24.sp,
                                letterSpacing = 0.15.sp
                            ),
                            color = MaterialTheme.colors.textPrimaryEnabled,
                        )

                        Text(
                            text = subtitleText,
                            style = MaterialTheme.typography.overlineBoldStyle(),
                            color = MaterialTheme.colors.textSecondaryOnSurface,
                        )
                    }
                    // The spacedBy(grid4) setting puts a gap only between rows. The vertical
                    // padding separates the list from the heading above and the consent text
                    // below. An empty listItems still leaves this padding.
                    Column (
                        modifier = Modifier.padding(vertical = layout.grid4),
                        verticalArrangement = Arrangement.spacedBy(layout.grid4)
                    ) {
                        // Each Pair is destructured as drawable id first and description second,
                        // and rows are drawn in list order.
                        listItems.forEach { (icon, description) ->
                            ListItemRow(
                                modifier = Modifier.fillMaxWidth(),
                                icon = icon,
                                text = description
                            )
                        }
                    }

                    // ClickableText reports the character offset of a tap, not a link, so link
                    // handling depends entirely on annotations in tosConsentText.
                    ClickableText(
                        text = tosConsentText,
                        modifier = Modifier
                            .padding(
                                start = layout.grid8,
                                top = layout.grid2
                            )
                            .fillMaxWidth(),
                        onClick = { offset ->
                            // Passes the tag of the first annotation at the clicked position, if any
                            tosConsentText.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                // Only the annotation's tag is forwarded, not its item value.
                                // Callers must therefore tag each link range so the tag itself
                                // tells the links apart. Taps outside any annotated range do
                                // nothing.
                                onToSLinkClick(it.tag)
                            }
                        }
                    )
                }
            }
        },
        footerContent = {
            Column(
                modifier = Modifier.padding(
                    horizontal = layout.grid4,
                    vertical = layout.grid4
                ),
                verticalArrangement = Arrangement.spacedBy(layout.grid4),
                horizontalAlignment = Alignment.Start
            ) {
                // The button is always enabled, and its click just forwards to actionButtonClick
                // with no check that the terms were accepted.
                textButton(
                    text = actionButtonText,
                    modifier = Modifier
                        .fillMaxWidth(),
                    height = layout.buttonHeight,
                    enabled = true,
                    backgroundColor = MaterialTheme.colors.buttonBackground,
                    textColor = Color.White,
                    onClick = { actionButtonClick() }
                )

                // footerText defaults to an empty string, so leaving it out drops the footer line.
                // A string of only spaces is not empty and still renders.
                if (footerText.isNotEmpty()) {
                    Text(
                        text = footerText,
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            letterSpacing = 0.4.sp,
                            lineHeight = 14.sp
                        ),
                        color = MaterialTheme.colors.textPrimaryEnabled,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}
