package com.seldezo.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/*
 * Colours that screens read by their role. Each is one of the app palette's colours above, so it
 * follows the light or dark choice of the theme.
 */

/** Background of a raised panel. */
val Colors.panelBackground: Color
    @Composable get() = neutralSurfaceColor()

/** Background of a card, set apart from the panel it sits on. */
val Colors.cardBackground: Color
    @Composable get() = viewBackgroundColor()

/** Background of a whole screen. */
val Colors.screenBackground: Color
    @Composable get() = viewBackgroundColor()

/** The accent for highlighted text and the main call to action. */
val Colors.accent: Color
    @Composable get() = primaryBlueColor()

/** Background of a filled button. */
val Colors.buttonBackground: Color
    @Composable get() = primaryBlueColor()

/** Text of secondary importance. */
val Colors.textSecondary: Color
    @Composable get() = textSecondaryEnabled()

val Colors.dropdownText: Color
    @Composable get() = textPrimaryEnabled()

val Colors.dropdownIcon: Color
    @Composable get() = textSecondaryEnabled()

val Colors.dropdownBackground: Color
    @Composable get() = neutralSurfaceColor()

val Colors.dropdownIndicator: Color
    @Composable get() = textTertiaryColor()

/** The message of an empty list or screen. */
@Composable
fun Typography.emptyStateStyle(): TextStyle = bodyTextStyle()

/* The palette colours above, read as properties where screens name them so. */
internal val Colors.textPrimaryEnabled: Color
    @Composable get() = textPrimaryEnabled()

internal val Colors.textSecondaryEnabled: Color
    @Composable get() = textSecondaryEnabled()

internal val Colors.tokenPrimaryColor: Color
    @Composable get() = tokenPrimaryColor()

internal val Colors.neutralMediumColor: Color
    @Composable get() = neutralMediumColor()

internal val Colors.neutralStrongColor: Color
    @Composable get() = neutralStrongColor()

internal val Colors.highlightBlueColor: Color
    @Composable get() = highlightBlueColor()

internal val Colors.iconOrangePastelColor: Color
    @Composable get() = iconOrangePastelColor()

internal val Colors.textPrimaryOnSurface: Color
    @Composable get() = textPrimaryOnSurface()

internal val Colors.textSecondaryOnSurface: Color
    @Composable get() = textSecondaryOnSurface()

internal val Colors.textSecondaryOnBackground: Color
    @Composable get() = textSecondaryOnBackground()

internal val Colors.actionBarColor: Color
    @Composable get() = actionBarColor()
