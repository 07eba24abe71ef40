package com.seldezo.ui.theme.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.seldezo.R
import com.seldezo.ui.theme.neutralSoftColor

object ManageWorkspaceComposables {

    /**
     * Kept as a composable lambda value so callers can pass it as content; the colour is read from
     * MaterialTheme during composition, so it follows the active theme.
     */
    val workspaceCardContent: @Composable () -> Unit = {
        renderEmptyState(
            illustration = painterResource(R.mipmap.project_redirect_01_light),
            title = "Manage your workspace",
            description = "Add and remove users in bulk, create channels, and customize settings to keep your team organized.",
            backgroundColor = MaterialTheme.colors.neutralSoftColor(),
        )
    }

    /**
     * Same image, text and colour as workspaceCardContent, but a separate copy; editing one leaves
     * the other unchanged.
     */
    val workspaceCardContentAlt: @Composable () -> Unit = {
        renderEmptyState(
            illustration = painterResource(R.mipmap.project_redirect_01_light),
            title = "Manage your workspace",
            description = "Add and remove users in bulk, create channels, and customize settings to keep your team organized.",
            backgroundColor = MaterialTheme.colors.neutralSoftColor(),
        )
    }
}
