/*
 * Holds one composable lambda per sample, and each lambda calls its sample object's render when
 * invoked. The Surface samples read the column and icon lambdas from this object, so both the bare
 * and the Surface-wrapped variants are reached through it.
 */
package com.seldezo.ui.theme.components

import androidx.compose.runtime.Composable

object ComponentSamples {
    val lightIconTitleSubtitle = @Composable { LightIconTitleSubtitleSample.render() }

    val surfaceColumnLight = @Composable { SurfaceColumnLightSample.render() }

    /**
     * SurfaceColumnDarkSample also passes this lambda as Surface content, so the bare and Surface
     * variants compose the same column.
     */
    val columnDarkCtas = @Composable { ColumnDarkCtasSample.render() }

    val surfaceColumnDark = @Composable { SurfaceColumnDarkSample.render() }

    val surfaceLightIcon = @Composable { SurfaceLightIconSample.render() }

    val darkIconTitleSubtitle = @Composable { DarkIconTitleSubtitleSample.render() }

    val surfaceDarkIcon = @Composable { SurfaceDarkIconSample.render() }

    val lightIconTitleOnly = @Composable { LightIconTitleOnlySample.render() }

    val surfaceLightIconTitleOnly = @Composable { SurfaceLightIconTitleOnlySample.render() }

    val darkIconTitleOnly = @Composable { DarkIconTitleOnlySample.render() }

    val surfaceDarkIconTitleOnly = @Composable { SurfaceDarkIconTitleOnlySample.render() }

    val columnLightCtas = @Composable { ColumnLightCtasSample.render() }

}
