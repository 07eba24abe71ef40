/*
 * Supplies a navigation route body that draws nothing for any back-stack entry.
 */
package com.seldezo.ui.introflow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object EmptyRouteContent {
    @Composable
    fun AnimatedContentScope.Render(entry: NavBackStackEntry) {
        // No content
    }
}
