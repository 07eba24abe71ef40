/*
 * Maps each SubscriptionOwnerState to the look of one tier option: its border, its color, a Dp
 * size, and the composable that marks it as chosen. Each function is a @Composable extension that
 * reads sizes from ThemeLocals.LocalDimens and colors from AppTheme with MaterialTheme.colors, so
 * it must run during composition. The functions sort the states into two groups, the two non-owner
 * states and the five owner states. Only borderStroke and radioButtonContent take selected into
 * account. They share no state beyond these composition locals.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.Dimens
import com.seldezo.ui.theme.ThemeLocals

// Styled properties for the subscription tier radio button group.

private val currentTheme: Dimens
    @Composable
    get() = ThemeLocals.LocalDimens.current

/**
 * Non-owners get a grey border whether or not they are selected. Owners get an orange border only
 * when selected, so OwnerActiveState with selected = false returns null and the caller draws no
 * border.
 */
@Composable
fun SubscriptionOwnerState.borderStroke(
    selected: Boolean,
): BorderStroke? =
    when (this) {
        SubscriptionOwnerState.NonOwnerActiveState,
        SubscriptionOwnerState.NonOwnerExpiredState ->
            BorderStroke(
                width = currentTheme.spaceXXSmall,
                color = AppTheme.buttonGreyNormalColor(MaterialTheme.colors),
            )

        SubscriptionOwnerState.OwnerActiveState,
        SubscriptionOwnerState.OwnerActiveExceedsUserCountState,
        SubscriptionOwnerState.OwnerExpiredExceedsUserCountState,
        SubscriptionOwnerState.OwnerExpiredState,
        SubscriptionOwnerState.OwnerActiveUpgradeState ->
            if (selected)
                BorderStroke(
                    width = currentTheme.spaceXXSmall,
                    color = AppTheme.iconOrangePastelColor(MaterialTheme.colors),
                )
            else
                null
    }

/**
 * The color does not depend on selection. The two non-owner states resolve to the inverse neutral
 * color, and every owner state resolves to the strong neutral color.
 */
@Composable
fun SubscriptionOwnerState.tierColor(): Color =
    when (this) {
        SubscriptionOwnerState.NonOwnerActiveState,
        SubscriptionOwnerState.NonOwnerExpiredState ->
            AppTheme.neutralInverseColor(MaterialTheme.colors)

        SubscriptionOwnerState.OwnerExpiredState,
        SubscriptionOwnerState.OwnerActiveExceedsUserCountState,
        SubscriptionOwnerState.OwnerActiveState,
        SubscriptionOwnerState.OwnerExpiredExceedsUserCountState,
        SubscriptionOwnerState.OwnerActiveUpgradeState ->
            AppTheme.neutralStrongColor(MaterialTheme.colors)
    }

/**
 * Non-owners get no elevation (zeroGridSize) and owners get spaceXXSmall. Each when here lists every state
 * without else, so a new state fails to compile until it is mapped.
 */
@Composable
fun SubscriptionOwnerState.contentAlpha(): Dp =
    when (this) {
        SubscriptionOwnerState.NonOwnerActiveState,
        SubscriptionOwnerState.NonOwnerExpiredState ->
            currentTheme.zeroGridSize

        SubscriptionOwnerState.OwnerActiveState,
        SubscriptionOwnerState.OwnerActiveExceedsUserCountState,
        SubscriptionOwnerState.OwnerExpiredExceedsUserCountState,
        SubscriptionOwnerState.OwnerExpiredState,
        SubscriptionOwnerState.OwnerActiveUpgradeState ->
            currentTheme.spaceXXSmall
    }

/**
 * Returns a lambda instead of drawing the UI here, so the caller must invoke the result inside
 * composition. In the owner branch, selected and onClick are captured when this function runs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionOwnerState.radioButtonContent(
    selected: Boolean,
    onClick: () -> Unit,
): @Composable () -> Unit =
    when (this) {
        // Non-owners get no RadioButton and their onClick is never used. The marker is picked once
        // from selected, as WorkComposables.checkIconContent or
        // WorkComposables.placeholderContent.
        SubscriptionOwnerState.NonOwnerActiveState,
        SubscriptionOwnerState.NonOwnerExpiredState ->
        {
            if (selected) {
                WorkComposables.checkIconContent
            } else {
                WorkComposables.placeholderContent
            }
        }

        SubscriptionOwnerState.OwnerActiveState,
        SubscriptionOwnerState.OwnerActiveExceedsUserCountState,
        SubscriptionOwnerState.OwnerExpiredState,
        SubscriptionOwnerState.OwnerExpiredExceedsUserCountState,
        SubscriptionOwnerState.OwnerActiveUpgradeState ->
        {
            {
                // Turning the enforcement off lets the RadioButton skip Material's minimum
                // touch-target padding, so it takes only its own size.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // The colors are resolved inside the lambda, so they follow the theme that is
                    // in effect wherever the lambda is invoked.
                    val radioButtonColors =
                        RadioButtonDefaults.colors(
                            selectedColor =
                                AppTheme.iconOrangePastelColor(MaterialTheme.colors),
                            unselectedColor = AppTheme.textSecondaryOnSurface(MaterialTheme.colors),
                            disabledColor = AppTheme.textSecondaryOnSurface(MaterialTheme.colors),
                        )
                    RadioButton(
                        selected = selected,
                        onClick = onClick,
                        enabled = true,
                        colors = radioButtonColors,
                    )
                }
            }
        }
    }
