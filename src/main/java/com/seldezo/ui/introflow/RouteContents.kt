/*
 * Exposes the empty route body as a lambda with the navigation content signature, delegating to
 * EmptyRouteContent.
 */
package com.seldezo.ui.introflow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object RouteContents {
    val routeLambda: @Composable AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit = { entry: NavBackStackEntry ->
        with(EmptyRouteContent) { Render(entry) }
    }

}
