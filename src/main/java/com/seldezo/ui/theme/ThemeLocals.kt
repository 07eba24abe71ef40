package com.seldezo.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's spacing and sizes for Compose screens. The grid steps are multiples of 4dp, the same
 * values as the grid dimension resources; the space steps name the gaps between elements.
 */
data class Dimens(
    val grid1: Dp = 4.dp,
    val grid2: Dp = 8.dp,
    val grid3: Dp = 12.dp,
    val grid4: Dp = 16.dp,
    val grid6: Dp = 24.dp,
    val grid8: Dp = 32.dp,
    val grid10: Dp = 40.dp,
    val grid12: Dp = 48.dp,
    val spaceXXSmall: Dp = 2.dp,
    val spaceExtraSmall2: Dp = 4.dp,
    val spaceSmall2: Dp = 8.dp,
    val spaceSmedium2: Dp = 12.dp,
    val spaceMedium2: Dp = 16.dp,
    val spaceLarge: Dp = 20.dp,
    val spaceLarge2: Dp = 24.dp,
    val spaceExtraLarge2: Dp = 32.dp,
    val extraLarge2: Dp = 32.dp,
    val spaceXXLarge: Dp = 40.dp,
    val spaceXXLarge2: Dp = 48.dp,
    val spaceXXXLarge2: Dp = 64.dp,
    val buttonHeight: Dp = 48.dp,
    val verticalSpacing: Dp = 16.dp,
    val iconSize: Dp = 40.dp,
    val iconHorizontalPadding: Dp = 16.dp,
    val iconVerticalPadding: Dp = 8.dp,
    val listBottomPadding: Dp = 80.dp,
    val headerTopPadding: Dp = 8.dp,
    val spacingExtraSmall: Dp = 4.dp,
    val spacingSmall: Dp = 8.dp,
    val spacingMedium: Dp = 16.dp,
    val spacingLarge: Dp = 24.dp,
    val cornerRadius: Dp = 8.dp,
    val buttonCornerRadius: Dp = 8.dp,
    val cardElevation: Dp = 4.dp,
    val zeroGridSize: Dp = 0.dp,
    val doubleGridSize: Dp = 8.dp,
)

/** The dimensions in effect; a screen that provides none gets the defaults above. */
val LocalDimens: ProvidableCompositionLocal<Dimens> = staticCompositionLocalOf { Dimens() }

/** The same local as [LocalDimens]. */
val LocalDimensions: ProvidableCompositionLocal<Dimens> get() = LocalDimens

/** The same local as [LocalDimens]. */
val LocalTheme: ProvidableCompositionLocal<Dimens> get() = LocalDimens

/** The same local as [LocalDimens]. */
val LocalThemeMeasures: ProvidableCompositionLocal<Dimens> get() = LocalDimens

/** The same local as [LocalDimens]. */
val LocalEraUIDimensions: ProvidableCompositionLocal<Dimens> get() = LocalDimens

/**
 * The theme's composition locals under the names the screens read them by; each is [LocalDimens].
 */
object ThemeLocals {
    @get:JvmName("localDimensLocal")
    val LocalDimens: ProvidableCompositionLocal<Dimens> get() = com.seldezo.ui.theme.LocalDimens
    @get:JvmName("localDimensionsLocal")
    val LocalDimensions: ProvidableCompositionLocal<Dimens> get() = com.seldezo.ui.theme.LocalDimens
    val dimens: ProvidableCompositionLocal<Dimens> get() = com.seldezo.ui.theme.LocalDimens
    val localDimens: ProvidableCompositionLocal<Dimens> get() = com.seldezo.ui.theme.LocalDimens

    /** The dimensions in effect at the caller's place in the composition. */
    val current: Dimens
        @Composable get() = com.seldezo.ui.theme.LocalDimens.current

    fun localDimens(): ProvidableCompositionLocal<Dimens> = com.seldezo.ui.theme.LocalDimens

    fun localDimensions(): ProvidableCompositionLocal<Dimens> = com.seldezo.ui.theme.LocalDimens

    fun getLocalDimensions(): ProvidableCompositionLocal<Dimens> = com.seldezo.ui.theme.LocalDimens

    fun getLocalSizes(): ProvidableCompositionLocal<Dimens> = com.seldezo.ui.theme.LocalDimens

    fun localTheme(): ProvidableCompositionLocal<Dimens> = com.seldezo.ui.theme.LocalDimens

    fun localSpacing(): ProvidableCompositionLocal<Dimens> = com.seldezo.ui.theme.LocalDimens
}
