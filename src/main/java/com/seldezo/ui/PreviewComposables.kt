/*
 * Holds preview composable lambdas. Two render TabRowScreen with a state flow of a normal and a
 * satellite map type plus an empty trailing lambda, and EmptyContent renders nothing.
 */
package com.seldezo.ui

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow

object PreviewComposables {
    val ModeSelectorContent: @Composable () -> Unit = {
        TabRowScreen(MutableStateFlow(listOf(
            MapType.NormalMapType("Normal"),
            MapType.SatelliteMapType("Satellite")))) {}
    }

    val ModeSelectorContentAlt: @Composable () -> Unit = {
        TabRowScreen(MutableStateFlow(listOf(
            MapType.NormalMapType("Normal"),
            MapType.SatelliteMapType("Satellite")))) {}
    }

    val EmptyContent: @Composable () -> Unit = {
    }
}
