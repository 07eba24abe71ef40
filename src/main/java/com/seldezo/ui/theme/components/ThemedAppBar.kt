/*
 * Wraps the Material TopAppBar with a bold single-line title, one navigation slot and two action
 * slots, each fed by an optional icon, description and click callback. Before anything reaches
 * iconButton, null descriptions become empty strings and null callbacks become clicks that do
 * nothing.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.actionBarColor

/**
 * Defaults give a back arrow for navigation and no action icons, and the background comes from the
 * theme's actionBarColor. Every slot calls iconButton even when its icon is null.
 */
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    navigationIcon: ImageVector? = Icons.AutoMirrored.Rounded.ArrowBack,
    onNavigationClick: (() -> Unit)? = null,
    navigationDescription: String? = "",
    action1Icon: ImageVector? = null,
    onAction1Click: (() -> Unit)? = null,
    action1Description: String? = "",
    action2Icon: ImageVector? = null,
    onAction2Click: (() -> Unit)? = null,
    backgroundColor: Color = MaterialTheme.colors.actionBarColor(),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    action2Description: String? = ""
) {
    // This resolves to the Material overload, not back to this function, because title,
    // navigationIcon and actions are passed as composable lambdas, which this function's String
    // and ImageVector parameters cannot accept. The title's negative offset is direction-aware, so
    // it pulls the text 18dp toward the start edge.
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.offset(x = (-18).dp),
                color = MaterialTheme.colors.onPrimary,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        },
        backgroundColor = backgroundColor,
        elevation = elevation,
        modifier = modifier
            .fillMaxWidth(),
        navigationIcon = {
            iconButton(
                navigationIcon,
                description = navigationDescription ?: "",
                onClick = {
                    onNavigationClick?.invoke()
                },
            )
        },
        actions = {
            iconButton(
                action1Icon,
                description = action1Description ?: "",
                onClick = {
                    onAction1Click?.invoke()
                },
            )
            iconButton(
                action2Icon,
                description = action2Description ?: "",
                onClick = {
                    onAction2Click?.invoke()
                },
            )
        },
    )
}
