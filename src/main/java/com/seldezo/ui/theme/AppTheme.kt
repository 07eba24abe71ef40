/*
 * Builds the app's Compose Material theme: two fixed palettes, extra colour lookups keyed on light
 * or dark, a set of text styles, a ripple provider and a theme-attribute resolver, all gathered
 * again under the AppTheme object. ProvideAppTheme picks the light or dark palette and installs it
 * with MaterialTheme. Because the lightColors and darkColors builders set Colors.isLight, the
 * Colors extensions read under that theme follow the lightTheme argument rather than the device
 * setting. Most extensions read nothing from the receiver but isLight and return one of two colour
 * resources, or a fixed literal. The Typography extensions ignore their receiver and build a fresh
 * TextStyle on each call.
 */
package com.seldezo.ui.theme

import androidx.annotation.AttrRes
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import android.util.TypedValue
import com.seldezo.core.R
import com.seldezo.util.hasLightTheme

internal fun Colors.configureColors() {
}

/**
 * A single colour for light and dark alike; it is not the error slot of either palette below,
 * which hold 0xFFCF2B2B and 0xFFF03F32.
 */
internal val errorColor: Color = Color(0xFFFF6633)

@Composable
internal fun Colors.accentOverlayColor(): Color {
    // isLight comes from the receiver, so passing MaterialTheme.colors keeps the result in step
    // with ProvideAppTheme's choice; colorResource then resolves the id through the current
    // context's resources.
    return if (isLight) colorResource(id = R.color.K0a60) else colorResource(id = R.color.K100)
}

@Composable
internal fun Colors.overlayColor(): Color {
    // The same resource in both themes, as with greyColor60 and redColor55 below, so the receiver
    // is not read at all.
    return colorResource(id = R.color.O60)
}

@Composable
internal fun Colors.greyColor60(): Color {
    return colorResource(id = R.color.G60)
}

@Composable
internal fun Colors.redColor55(): Color {
    return colorResource(id = R.color.R55)
}

@Composable
internal fun Colors.redAccentColor(): Color {
    // Dark returns R55, the same resource that redColor55 returns in every theme.
    return if (isLight) colorResource(id = R.color.R50) else colorResource(id = R.color.R55)
}

@Composable
internal fun Colors.textPrimaryEnabled(): Color {
    return if (isLight) {
        // textPrimaryOnSurface returns this same resource pair, so editing one lookup leaves the
        // other unchanged.
        colorResource(id = R.color.text_primary_enabled_light)
    } else {
        colorResource(id = R.color.text_primary_enabled_dark)
    }
}

@Composable
internal fun Colors.textSecondaryEnabled(): Color {
    return if (isLight) {
        // textSecondaryOnSurface and textSecondaryOnBackground return this same pair
        // independently.
        colorResource(id = R.color.text_secondary_enabled_light)
    } else {
        colorResource(id = R.color.text_secondary_enabled_dark)
    }
}


@Composable
internal fun Colors.textTertiaryColor(): Color {
    return if (isLight) {
        colorResource(id = R.color.text_tertiary_light)
    } else {
        colorResource(id = R.color.text_tertiary_dark)
    }
}

@Composable
internal fun Colors.accentBlueColor(): Color {
    // B50 or B55 is also the pair behind primaryBlueColor and highlightBlueColor; blueMutedColor
    // differs from it only in dark, where it uses B60.
    return if (isLight) colorResource(id = R.color.B50) else colorResource(id = R.color.B55)
}

@Composable
internal fun Colors.tokenPrimaryColor(): Color {
    return if (isLight) {
        colorResource(id = R.color.token_color_primary_light)
    } else {
        colorResource(id = R.color.token_color_primary_dark)
    }
}

@Composable
internal fun Colors.neutralSurfaceColor(): Color {
    // K95 in light and K20 in dark, the same pair neutralContrastColor returns.
    return if (isLight) colorResource(id = R.color.K95) else colorResource(id = R.color.K20)
}

@Composable
internal fun Colors.neutralMediumColor(): Color {
    return if (isLight) colorResource(id = R.color.K60) else colorResource(id = R.color.K55)
}

@Composable
internal fun Colors.neutralStrongColor(): Color {
    // Identical to neutralEmphasisColor, K100 in light and K20 in dark.
    return if (isLight) colorResource(id = R.color.K100) else colorResource(id = R.color.K20)
}

@Composable
internal fun Colors.neutralInverseColor(): Color {
    return if (isLight) colorResource(id = R.color.K95) else colorResource(id = R.color.K0)
}

@Composable
internal fun Colors.defaultTintColor(): Color {
    return if (isLight) {
        // These are fixed literals, not resources, so resource qualifiers never change them;
        // Color(0, 0, 0) takes Int channels with alpha left at full, giving opaque black.
        Color(0xFFF8F9FA)
    } else {
        Color(0, 0, 0)
    }
}

@Composable
internal fun Colors.viewBackgroundColor(): Color {
    return if (isLight) {
        colorResource(id = R.color.view_background_light)
    } else {
        colorResource(id = R.color.view_background_dark)
    }
}

@Composable
internal fun Colors.primaryBlueColor(): Color {
    return if (isLight) colorResource(id = R.color.B50) else colorResource(id = R.color.B55)
}

@Composable
internal fun Colors.buttonGreyNormalColor(): Color {
    return if (isLight) {
        colorResource(id = R.color.button_solid_grey_normal_light)
    } else {
        colorResource(id = R.color.button_solid_grey_normal_dark)
    }
}

@Composable
internal fun Colors.neutralSoftColor(): Color {
    return if (isLight) colorResource(id = R.color.K85) else colorResource(id = R.color.K30)
}

@Composable
internal fun Colors.neutralContrastColor(): Color {
    return if (isLight) colorResource(id = R.color.K95) else colorResource(id = R.color.K20)
}

@Composable
internal fun Colors.neutralMutedColor(): Color {
    return if (isLight) colorResource(id = R.color.K40) else colorResource(id = R.color.K85)
}

@Composable
internal fun Colors.neutralHalfColor(): Color {
    return if (isLight) colorResource(id = R.color.K80) else colorResource(id = R.color.K30)
}

@Composable
internal fun Colors.neutralPaleColor(): Color {
    return if (isLight) colorResource(id = R.color.K95) else colorResource(id = R.color.K25)
}

@Composable
internal fun Colors.textPrimaryDisabled(): Color {
    return if (isLight) {
        colorResource(id = R.color.text_primary_disabled_light)
    } else {
        colorResource(id = R.color.text_primary_disabled_dark)
    }
}

@Composable
internal fun Colors.iconSecondaryColor(): Color {
    return if (isLight) {
        colorResource(id = R.color.ic_secondary_light)
    } else {
        colorResource(id = R.color.ic_secondary_dark)
    }
}

@Composable
internal fun Colors.highlightBlueColor(): Color {
    return if (isLight) colorResource(id = R.color.B50) else colorResource(id = R.color.B55)
}

@Composable
internal fun Colors.neutralDimColor(): Color {
    return if (isLight) colorResource(id = R.color.K70) else colorResource(id = R.color.K40)
}

@Composable
internal fun Colors.neutralFlipColor(): Color {
    return if (isLight) colorResource(id = R.color.K0) else colorResource(id = R.color.K100)
}

@Composable
internal fun Colors.scrimColor(): Color {
    // ARGB literals with a partial alpha byte, so whatever is drawn beneath stays visible through
    // the scrim.
    return if (isLight) Color(0x80DDDDDD) else Color(0x80333333)
}

@Composable
internal fun Colors.listSectionColor(): Color {
    return if (isLight) {
        colorResource(id = R.color.list_section_light)
    } else {
        colorResource(id = R.color.list_section_dark)
    }
}

@Composable
internal fun Colors.neutralEmphasisColor(): Color {
    return if (isLight) colorResource(id = R.color.K100) else colorResource(id = R.color.K20)
}

@Composable
internal fun Colors.iconOrangePastelColor(): Color {
    return if (isLight) colorResource(id = R.color.ic_orange_pastel_light) else colorResource(id = R.color.ic_orange_pastel_dark)
}

@Composable
internal fun Colors.blueDeepColor(): Color {
    return if (isLight) colorResource(id = R.color.B90) else colorResource(id = R.color.B25)
}

@Composable
internal fun Colors.blueMutedColor(): Color {
    return if (isLight) colorResource(id = R.color.B50) else colorResource(id = R.color.B60)
}

@Composable
internal fun Colors.neutralBrightColor(): Color {
    return if (isLight) colorResource(id = R.color.K100) else colorResource(id = R.color.K05)
}

@Composable
internal fun Colors.surfaceGreyColor(): Color {
    // These decimal channels equal the palettes' primary slots: 232, 234, 237 is 0xE8, 0xEA, 0xED,
    // matching light 0xFFE8EAED, and 34, 36, 38 is 0x22, 0x24, 0x26, matching dark 0xFF222426.
    return if (isLight) Color(232, 234, 237) else Color(34, 36, 38)
}

@Composable
internal fun Colors.backgroundGreyColor(): Color {
    return if (isLight) Color(236, 236, 236) else Color(46, 46, 46)
}

@Composable
internal fun Colors.accentColor(): Color {
    // The light value equals the light primary and surfaceGreyColor; the dark value 0xFF2E3033
    // matches neither the dark primary nor surfaceGreyColor.
    return if (isLight) Color(0xFFE8EAED) else Color(0xFF2E3033)
}

@Composable
internal fun Colors.textPrimaryOnSurface(): Color {
    return if (isLight) {
        colorResource(id = R.color.text_primary_enabled_light)
    } else {
        colorResource(id = R.color.text_primary_enabled_dark)
    }
}

@Composable
internal fun Colors.textSecondaryOnSurface(): Color {
    return if (isLight) {
        colorResource(id = R.color.text_secondary_enabled_light)
    } else {
        colorResource(id = R.color.text_secondary_enabled_dark)
    }
}

@Composable
internal fun Colors.textSecondaryOnBackground(): Color {
    return if (isLight) {
        colorResource(id = R.color.text_secondary_enabled_light)
    } else {
        colorResource(id = R.color.text_secondary_enabled_dark)
    }
}

@Composable
internal fun Colors.actionBarColor(): Color {
    return if (isLight) colorResource(id = R.color.action_bar_light) else colorResource(id = R.color.action_bar_dark)
}

/**
 * Slots not named here, such as background, surface and onError, keep the lightColors defaults,
 * and the builder sets isLight to true; the palette is built once and shared by every
 * ProvideAppTheme call.
 */
private val lightColors = lightColors(
    primary = Color(0xFFE8EAED),
    primaryVariant = Color(0xFFFFFFFF),
    secondary = Color(0x33000000),
    secondaryVariant = Color(0xFF3674D3),
    error = Color(0xFFCF2B2B),
    onPrimary = Color(0xFF171819),
    onSecondary = Color(0xFF000000)
)

/**
 * The builder sets isLight to false, the flag every Colors extension above branches on;
 * primaryVariant is the same white as in the light palette.
 */
private val darkColors = darkColors(
    primary = Color(0xFF222426),
    primaryVariant = Color(0xFFFFFFFF),
    secondary = Color(0x4DFFFFFF),
    secondaryVariant = Color(0xFF3D94F5),
    error = Color(0xFFF03F32),
    onPrimary = Color(0xFFE8EAED),
    onSecondary = Color(0xB3FFFFFF)
)

@Composable
internal fun ProvideAppTheme(
    lightTheme: Boolean = LocalContext.current.hasLightTheme(),
    content: @Composable () -> Unit
) {
    // lightTheme defaults to the context's hasLightTheme() result, but an explicit argument wins,
    // and since the chosen palette carries isLight, every nested reader of MaterialTheme.colors
    // sees this choice.
    val colors = if (lightTheme) {
        lightColors
    } else {
        darkColors
    }
    // Only colors and typography are set, so shapes keep MaterialTheme's defaults.
    MaterialTheme(
        colors = colors,
        typography = AppShapes.typography(),
        content = content
    )
}

internal fun Typography.configureCaptionTypography() {
}

internal fun Typography.configureButtonTypography() {
}

internal fun Typography.configureBodyTypography() {
}

@Composable
internal fun Typography.bodyStyle(): TextStyle {
    // Delegates to bodyTextStyle, so both names return equal styles.
    return bodyTextStyle()
}

@Composable
internal fun Typography.subtitleBoldStyle(): TextStyle {
    // Fields not passed stay unspecified, so when Text merges this onto LocalTextStyle the colour,
    // font family and letter spacing come from that outer style.
    return TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 19.sp
    )
}

@Suppress("unused")
@Composable
internal fun Typography.headlineStyle(): TextStyle {
    // FontWeight(500) is the Medium weight, and the line height equals the 24 sp font size, so
    // wrapped headline lines are set tight.
    return TextStyle(
        fontWeight = FontWeight(500),
        fontSize = 24.sp,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp
    )
}

@Composable
internal fun Typography.titleStyle(): TextStyle {
    // The same 16 sp size as subtitleBoldStyle and bodyTextStyle, but at weight 500 with a taller
    // 20 sp line.
    return TextStyle(
        fontWeight = FontWeight(500),
        fontSize = 16.sp,
        lineHeight = 20.sp
    )
}

@Suppress("unused")
@Composable
internal fun Typography.overlineBoldStyle(): TextStyle {
    // FontWeight(700) is the same weight as FontWeight.Bold used in subtitleBoldStyle and
    // smallBoldStyle.
    return TextStyle(
        fontWeight = FontWeight(700),
        fontSize = 14.sp,
        letterSpacing = 0.22.sp,
        lineHeight = 16.sp
    )
}

@Suppress("unused")
@Composable
internal fun Typography.bodyTextStyle(): TextStyle {
    // The only style here that names a font family; the rest leave it unspecified and inherit it
    // on merge.
    return TextStyle(
        fontWeight = FontWeight(400),
        fontSize = 16.sp,
        letterSpacing = 0.5.sp,
        lineHeight = 19.sp,
        fontFamily = FontFamily.Default
    )
}

@Suppress("unused")
@Composable
internal fun Typography.smallBoldStyle(): TextStyle {
    // No line height or letter spacing is set, so both come from whatever style this is merged
    // onto.
    return TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ProvideRippleTheme(content: @Composable () -> Unit) {
    // Light or dark is read from the context, not from MaterialTheme.colors.isLight, so inside
    // ProvideAppTheme(lightTheme = false) under a light context the ripple still uses the light
    // colour.
    val color = if (LocalContext.current.hasLightTheme()) {
        colorResource(id = R.color.selector_background_pressed_light)
    } else {
        colorResource(id = R.color.selector_background_pressed_dark)
    }
    // The configuration applies only to content; composables outside this block keep the enclosing
    // ripple configuration.
    CompositionLocalProvider(LocalRippleConfiguration provides ColorRippleTheme(color).configuration) {
        content()
    }
}

/**
 * Resolves a theme attribute of the current context to its resource id, remembered across recompositions.
 */
@Composable
internal fun resolveThemeAttr(@AttrRes attrRes: Int): Int {
    // The context is read during composition and captured by the remember block below.
    val context = LocalContext.current
    // remember has no keys, so a call site keeps the first resolved id even if attrRes or the
    // context later changes.
    return remember {
        val typedValue = TypedValue()
        // resolveRefs is true so references are followed to the final value; the Boolean result is
        // not checked.
        context.theme.resolveAttribute(attrRes, typedValue, true)
        // A fresh TypedValue starts with resourceId 0, and that is what the caller sees unless
        // resolveAttribute fills it in.
        typedValue.resourceId
    }
}

/**
 * The app theme's entry points under one name: the composition wrappers, and each colour and text
 * style of AppTheme.kt taking the palette or typography it reads.
 */
object AppTheme {
    /**
     * A getter rather than a stored copy, so it always returns the top-level errorColor.
     */
    val errorColor: Color get() = com.seldezo.ui.theme.errorColor

    /**
     * Forwards to the top-level ProvideAppTheme, the same call the object's operator invoke makes,
     * which also lets callers write AppTheme { ... }.
     */
    @Composable
    fun ProvideAppTheme(
        lightTheme: Boolean = LocalContext.current.hasLightTheme(),
        content: @Composable () -> Unit
    ) = com.seldezo.ui.theme.ProvideAppTheme(lightTheme, content)

    /** The app theme as the context's theme selects it, light or dark. */
    @Composable
    fun ThemedContent(content: @Composable () -> Unit) = com.seldezo.ui.theme.ProvideAppTheme(content = content)

    /** The app theme, light or dark as the caller asks. */
    @Composable
    operator fun invoke(
        hasLightTheme: Boolean = LocalContext.current.hasLightTheme(),
        content: @Composable () -> Unit
    ) = com.seldezo.ui.theme.ProvideAppTheme(hasLightTheme, content)

    /**
     * Forwards unchanged, so the ripple still follows the context's theme rather than any
     * lightTheme argument passed to ProvideAppTheme.
     */
    @Composable
    fun ProvideRippleTheme(content: @Composable () -> Unit) = com.seldezo.ui.theme.ProvideRippleTheme(content)

    /**
     * resolveThemeAttr and resolveAttribute below are two names for one call, sharing its
     * remember-once behaviour.
     */
    @Composable
    fun resolveThemeAttr(@AttrRes attrRes: Int): Int = com.seldezo.ui.theme.resolveThemeAttr(attrRes)

    @Composable
    fun resolveAttribute(@AttrRes attrRes: Int): Int = com.seldezo.ui.theme.resolveThemeAttr(attrRes)

    /**
     * Each colour wrapper calls the matching extension on the palette passed in; only that
     * palette's isLight matters, so passing a palette other than MaterialTheme.colors can yield
     * the other theme's colour.
     */
    @Composable
    fun redAccentColor(colors: Colors): Color = colors.redAccentColor()

    @Composable
    fun textPrimaryEnabled(colors: Colors): Color = colors.textPrimaryEnabled()

    @Composable
    fun textSecondaryEnabled(colors: Colors): Color = colors.textSecondaryEnabled()

    @Composable
    fun textTertiaryColor(colors: Colors): Color = colors.textTertiaryColor()

    @Composable
    fun tokenPrimaryColor(colors: Colors): Color = colors.tokenPrimaryColor()

    @Composable
    fun neutralSurfaceColor(colors: Colors): Color = colors.neutralSurfaceColor()

    @Composable
    fun neutralMediumColor(colors: Colors): Color = colors.neutralMediumColor()

    @Composable
    fun neutralStrongColor(colors: Colors): Color = colors.neutralStrongColor()

    @Composable
    fun neutralInverseColor(colors: Colors): Color = colors.neutralInverseColor()

    @Composable
    fun viewBackgroundColor(colors: Colors): Color = colors.viewBackgroundColor()

    @Composable
    fun primaryBlueColor(colors: Colors): Color = colors.primaryBlueColor()

    @Composable
    fun buttonGreyNormalColor(colors: Colors): Color = colors.buttonGreyNormalColor()

    @Composable
    fun neutralSoftColor(colors: Colors): Color = colors.neutralSoftColor()

    @Composable
    fun neutralHalfColor(colors: Colors): Color = colors.neutralHalfColor()

    @Composable
    fun neutralPaleColor(colors: Colors): Color = colors.neutralPaleColor()

    @Composable
    fun iconSecondaryColor(colors: Colors): Color = colors.iconSecondaryColor()

    @Composable
    fun highlightBlueColor(colors: Colors): Color = colors.highlightBlueColor()

    @Composable
    fun neutralDimColor(colors: Colors): Color = colors.neutralDimColor()

    @Composable
    fun neutralFlipColor(colors: Colors): Color = colors.neutralFlipColor()

    @Composable
    fun scrimColor(colors: Colors): Color = colors.scrimColor()

    @Composable
    fun neutralEmphasisColor(colors: Colors): Color = colors.neutralEmphasisColor()

    @Composable
    fun iconOrangePastelColor(colors: Colors): Color = colors.iconOrangePastelColor()

    @Composable
    fun blueDeepColor(colors: Colors): Color = colors.blueDeepColor()

    @Composable
    fun blueMutedColor(colors: Colors): Color = colors.blueMutedColor()

    @Composable
    fun neutralBrightColor(colors: Colors): Color = colors.neutralBrightColor()

    @Composable
    fun accentColor(colors: Colors): Color = colors.accentColor()

    @Composable
    fun textSecondaryOnSurface(colors: Colors): Color = colors.textSecondaryOnSurface()

    @Composable
    fun actionBarColor(colors: Colors): Color = colors.actionBarColor()

    /**
     * The typography wrappers ignore the Typography passed in, so every Typography returns the
     * same style.
     */
    @Composable
    fun subtitleBoldStyle(typography: Typography): TextStyle = typography.subtitleBoldStyle()

    @Composable
    fun headlineStyle(typography: Typography): TextStyle = typography.headlineStyle()

    @Composable
    fun overlineBoldStyle(typography: Typography): TextStyle = typography.overlineBoldStyle()

    @Composable
    fun bodyStyle(typography: Typography): TextStyle = typography.bodyStyle()

    @Composable
    fun titleStyle(typography: Typography): TextStyle = typography.titleStyle()
}
