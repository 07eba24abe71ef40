/*
 * Turns icon requests into themed drawables and bitmaps and installs them on Android views. Every
 * public loader ends in loadResourceInternal, loadBytesInternal or a direct SvgImages bitmap call.
 * There, one ImageColorScheme is expanded into a main color (or a caller's nonzero filter color
 * instead), orange, green, blue, grey and red accent colors, and a shadow color and size, all read
 * from app resources at call time. Theme-following schemes consult isLightTheme() on each lookup,
 * so the result depends on the setting at the moment of the call. The view helpers build the icon,
 * pass the view to releaseView when needsRefresh reports an SvgDrawable with bitmap caching off
 * and the view is not one of the listed custom types, and only then install the drawable;
 * IconNames supplies the raw resource names the loaders look up.
 */
package com.seldezo.core.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.WrappedDrawable
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.seldezo.core.R
import com.seldezo.core.ServiceLocator
import com.seldezo.ui.ImageButtonEx
import com.seldezo.ui.ImageViewEx
import com.seldezo.ui.TextViewEx
import com.seldezo.ui.TiledImageView
import com.seldezo.ui.UiHelper

/**
 * Acts only as a namespace: it has no fields or constructor logic of its own, and everything
 * callers use lives in the nested ImageSpec, Theme, the IconLoader companion and IconNames.
 */
class ThemedImages {

    /**
     * Immutable pairing of a resource name and a color scheme; both may be null and nothing is
     * validated. It is a plain class without equals or hashCode overrides, so two specs built from
     * the same name and scheme are distinct objects that compare unequal, and it cannot act as a
     * value key in sets or maps.
     */
    class ImageSpec private constructor(
        val name: String?,
        val type: ImageColorScheme?
    ) {
        companion object {
            @JvmStatic
            fun of(name: String?, type: ImageColorScheme?): ImageSpec = ImageSpec(name, type)
        }
    }

    /**
     * Chooses which member of a hue family Theme.resolve returns: DEFAULT picks the base member,
     * whose colors follow isLightTheme(), while DARK and LIGHT pick the fixed _DARK and _LIGHT
     * members.
     */
    enum class Theme {
        DEFAULT,
        DARK,
        LIGHT;

        companion object {
            /**
             * Maps a scheme to the member of its hue family chosen by theme, ignoring which shade
             * was passed in. For example, resolve(BLUE_LIGHT, DARK) gives BLUE_DARK and
             * resolve(RED_DARK, DEFAULT) gives RED. Schemes outside the seven hue families
             * (orange, green, teal, blue, grey, red, yellow), such as WHITE, APPBAR or
             * DEFAULT_PRIMARY, come back unchanged whatever the theme, so resolve(WHITE, LIGHT) is
             * WHITE.
             */
            @JvmStatic
            fun resolve(type: ImageColorScheme?, theme: Theme?): ImageColorScheme? {
                // Either argument null yields null rather than a fallback scheme. Callers passing
                // that result on to the loaders get 0 from every color getter, because each of
                // them returns 0 for a null scheme.
                if (type == null || theme == null) {
                    return null
                }
                // Each family arm lists all three of its members, so the input's own shade never
                // affects the result. A new hue family needs its own arm here; otherwise it falls
                // into the final else and is returned as is.
                return when (type) {
                    ImageColorScheme.ORANGE,
                    ImageColorScheme.ORANGE_DARK,
                    ImageColorScheme.ORANGE_LIGHT -> when (theme) {
                        DEFAULT -> ImageColorScheme.ORANGE
                        DARK -> ImageColorScheme.ORANGE_DARK
                        LIGHT -> ImageColorScheme.ORANGE_LIGHT
                    }
                    ImageColorScheme.GREEN,
                    ImageColorScheme.GREEN_DARK,
                    ImageColorScheme.GREEN_LIGHT -> when (theme) {
                        DEFAULT -> ImageColorScheme.GREEN
                        DARK -> ImageColorScheme.GREEN_DARK
                        LIGHT -> ImageColorScheme.GREEN_LIGHT
                    }
                    ImageColorScheme.TEAL,
                    ImageColorScheme.TEAL_DARK,
                    ImageColorScheme.TEAL_LIGHT -> when (theme) {
                        DEFAULT -> ImageColorScheme.TEAL
                        DARK -> ImageColorScheme.TEAL_DARK
                        LIGHT -> ImageColorScheme.TEAL_LIGHT
                    }
                    ImageColorScheme.BLUE,
                    ImageColorScheme.BLUE_DARK,
                    ImageColorScheme.BLUE_LIGHT -> when (theme) {
                        DEFAULT -> ImageColorScheme.BLUE
                        DARK -> ImageColorScheme.BLUE_DARK
                        LIGHT -> ImageColorScheme.BLUE_LIGHT
                    }
                    ImageColorScheme.GREY,
                    ImageColorScheme.GREY_DARK,
                    ImageColorScheme.GREY_LIGHT -> when (theme) {
                        DEFAULT -> ImageColorScheme.GREY
                        DARK -> ImageColorScheme.GREY_DARK
                        LIGHT -> ImageColorScheme.GREY_LIGHT
                    }
                    ImageColorScheme.RED,
                    ImageColorScheme.RED_DARK,
                    ImageColorScheme.RED_LIGHT -> when (theme) {
                        DEFAULT -> ImageColorScheme.RED
                        DARK -> ImageColorScheme.RED_DARK
                        LIGHT -> ImageColorScheme.RED_LIGHT
                    }
                    ImageColorScheme.YELLOW,
                    ImageColorScheme.YELLOW_DARK,
                    ImageColorScheme.YELLOW_LIGHT -> when (theme) {
                        DEFAULT -> ImageColorScheme.YELLOW
                        DARK -> ImageColorScheme.YELLOW_DARK
                        LIGHT -> ImageColorScheme.YELLOW_LIGHT
                    }
                    else -> type
                }
            }
        }
    }

    companion object IconLoader {
        /**
         * Reads the setting through ServiceLocator on every call instead of caching it. Each
         * theme-following branch in the color getters below calls it separately, so one loader
         * call reads it several times and always sees the value current at that moment.
         */
        fun isLightTheme(): Boolean = ServiceLocator.config.namedValueSetting.value.isLight()

        /**
         * Only WHITE_WITH_SHADOW and BLACK_WITH_GLOW get a shadow color, and each is the opposite
         * of the main color getNeutralIconColor gives them: ic_black paired with ic_white, and
         * ic_white paired with ic_black. Every other scheme, and null, gives 0. getShadowSize
         * returns 0f for exactly the same cases, so the two values are either both set or both
         * zero.
         */
        fun getShadowColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                ImageColorScheme.WHITE_WITH_SHADOW -> ServiceLocator.context.resources.getColor(R.color.ic_black)
                ImageColorScheme.BLACK_WITH_GLOW -> ServiceLocator.context.resources.getColor(R.color.ic_white)
                else -> 0
            }
        }

        /**
         * The size comes from the icon_shadow_size dimension through UiHelper.getDimension, and
         * only for the two shadow schemes. All other schemes and null give 0f, matching the 0
         * color from getShadowColor.
         */
        fun getShadowSize(colorScheme: ImageColorScheme?): Float {
            if (colorScheme == null) {
                return 0f
            }

            return when (colorScheme) {
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.BLACK_WITH_GLOW -> UiHelper.getDimension(R.dimen.icon_shadow_size)
                else -> 0f
            }
        }

        /**
         * Green accent color, the third color every loader passes to SvgImages. The other accent
         * getters below use the same groups against their own resources, with DEFAULT_PASTEL split
         * into its own branch in some of them. The when has no else, so adding an ImageColorScheme
         * constant stops compilation until it is placed in a group in every getter. A null scheme
         * returns 0 without touching resources.
         */
        fun getGreenIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                // Theme-following schemes take the _light color when isLightTheme() is true and the
                // _dark color otherwise. DEFAULT_PASTEL belongs to this group here and has no
                // pastel color of its own.
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PASTEL,
                ImageColorScheme.DEFAULT_PRIMARY,
                ImageColorScheme.DEFAULT_SECONDARY,
                ImageColorScheme.APPBAR,
                ImageColorScheme.ORANGE,
                ImageColorScheme.GREEN,
                ImageColorScheme.TEAL,
                ImageColorScheme.BLUE,
                ImageColorScheme.GREY,
                ImageColorScheme.RED,
                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_green_light else R.color.ic_green_dark
                )

                // Inverse schemes flip the choice: in a light theme they take ic_green_dark and in
                // a dark theme ic_green_light, the reverse of the group above.
                ImageColorScheme.DEFAULT_INVERSE,
                ImageColorScheme.DEFAULT_PRIMARY_INVERSE,
                ImageColorScheme.DEFAULT_SECONDARY_INVERSE,
                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_green_dark else R.color.ic_green_light
                )

                // Fixed schemes ignore the theme. WHITE and WHITE_WITH_SHADOW share this group
                // with DARK, DARK_SECONDARY and the _DARK hues, so all of them always get
                // ic_green_dark.
                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.DARK,
                ImageColorScheme.DARK_SECONDARY,
                ImageColorScheme.ORANGE_DARK,
                ImageColorScheme.GREEN_DARK,
                ImageColorScheme.TEAL_DARK,
                ImageColorScheme.BLUE_DARK,
                ImageColorScheme.GREY_DARK,
                ImageColorScheme.RED_DARK,
                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_green_dark)

                // BLACK, BLACK_WITH_GLOW, LIGHT, LIGHT_SECONDARY and the _LIGHT hues always get
                // ic_green_light, mirroring the fixed group above.
                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW,
                ImageColorScheme.LIGHT,
                ImageColorScheme.LIGHT_SECONDARY,
                ImageColorScheme.ORANGE_LIGHT,
                ImageColorScheme.GREEN_LIGHT,
                ImageColorScheme.TEAL_LIGHT,
                ImageColorScheme.BLUE_LIGHT,
                ImageColorScheme.GREY_LIGHT,
                ImageColorScheme.RED_LIGHT,
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_green_light)
            }
        }

        /**
         * Grey accent, the fifth color handed to SvgImages. It has the same grouping as
         * getGreenIconColor, with DEFAULT_PASTEL inside the theme-following group, resolved
         * against the ic_grey_* resources. For example, GREY_DARK in a light theme still gives
         * ic_grey_dark, while GREY gives ic_grey_light.
         */
        fun getGreyIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PASTEL,
                ImageColorScheme.DEFAULT_PRIMARY,
                ImageColorScheme.DEFAULT_SECONDARY,
                ImageColorScheme.APPBAR,
                ImageColorScheme.ORANGE,
                ImageColorScheme.GREEN,
                ImageColorScheme.TEAL,
                ImageColorScheme.BLUE,
                ImageColorScheme.GREY,
                ImageColorScheme.RED,
                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_grey_light else R.color.ic_grey_dark
                )

                ImageColorScheme.DEFAULT_INVERSE,
                ImageColorScheme.DEFAULT_PRIMARY_INVERSE,
                ImageColorScheme.DEFAULT_SECONDARY_INVERSE,
                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_grey_dark else R.color.ic_grey_light
                )

                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.DARK,
                ImageColorScheme.DARK_SECONDARY,
                ImageColorScheme.ORANGE_DARK,
                ImageColorScheme.GREEN_DARK,
                ImageColorScheme.TEAL_DARK,
                ImageColorScheme.BLUE_DARK,
                ImageColorScheme.GREY_DARK,
                ImageColorScheme.RED_DARK,
                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_grey_dark)

                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW,
                ImageColorScheme.LIGHT,
                ImageColorScheme.LIGHT_SECONDARY,
                ImageColorScheme.ORANGE_LIGHT,
                ImageColorScheme.GREEN_LIGHT,
                ImageColorScheme.TEAL_LIGHT,
                ImageColorScheme.BLUE_LIGHT,
                ImageColorScheme.GREY_LIGHT,
                ImageColorScheme.RED_LIGHT,
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_grey_light)
            }
        }

        /**
         * Orange accent, the second color handed to SvgImages. Unlike green and grey,
         * DEFAULT_PASTEL is left out of the first group and handled by its own branch, so DEFAULT
         * and DEFAULT_PASTEL produce different orange colors.
         */
        fun getOrangeIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PRIMARY,
                ImageColorScheme.DEFAULT_SECONDARY,
                ImageColorScheme.APPBAR,
                ImageColorScheme.ORANGE,
                ImageColorScheme.GREEN,
                ImageColorScheme.TEAL,
                ImageColorScheme.BLUE,
                ImageColorScheme.GREY,
                ImageColorScheme.RED,
                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_orange_light else R.color.ic_orange_dark
                )

                // Pastel orange still follows the theme: ic_orange_pastel_light when
                // isLightTheme() is true, ic_orange_pastel_dark otherwise. No inverse or fixed
                // scheme reaches these two resources.
                ImageColorScheme.DEFAULT_PASTEL -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_orange_pastel_light else R.color.ic_orange_pastel_dark
                )

                // The inverse and fixed groups from here down work as in getGreenIconColor,
                // against the ic_orange_light and ic_orange_dark pair.
                ImageColorScheme.DEFAULT_INVERSE,
                ImageColorScheme.DEFAULT_PRIMARY_INVERSE,
                ImageColorScheme.DEFAULT_SECONDARY_INVERSE,
                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_orange_dark else R.color.ic_orange_light
                )

                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.DARK,
                ImageColorScheme.DARK_SECONDARY,
                ImageColorScheme.ORANGE_DARK,
                ImageColorScheme.GREEN_DARK,
                ImageColorScheme.TEAL_DARK,
                ImageColorScheme.BLUE_DARK,
                ImageColorScheme.GREY_DARK,
                ImageColorScheme.RED_DARK,
                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_orange_dark)

                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW,
                ImageColorScheme.LIGHT,
                ImageColorScheme.LIGHT_SECONDARY,
                ImageColorScheme.ORANGE_LIGHT,
                ImageColorScheme.GREEN_LIGHT,
                ImageColorScheme.TEAL_LIGHT,
                ImageColorScheme.BLUE_LIGHT,
                ImageColorScheme.GREY_LIGHT,
                ImageColorScheme.RED_LIGHT,
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_orange_light)
            }
        }

        /**
         * Main icon color and the first value handed to SvgImages. loadResourceInternal,
         * loadBytesInternal and createBitmapSized replace it with any nonzero filter color, while
         * the accents and shadow still come from the scheme. Unlike the accent getters, each
         * special scheme maps to its own resource pair here. Null gives 0.
         */
        fun getNeutralIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                // DEFAULT_PASTEL has no main color of its own. It shares DEFAULT's choice between
                // ic_light and ic_dark, and differs only in the accent getters that have pastel
                // resources.
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PASTEL -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_light else R.color.ic_dark
                )

                // Each _INVERSE scheme below takes the opposite resource of its plain counterpart;
                // for example, DEFAULT_PRIMARY_INVERSE in a light theme gives ic_primary_dark,
                // while DEFAULT_PRIMARY gives ic_primary_light.
                ImageColorScheme.DEFAULT_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_dark else R.color.ic_light
                )

                ImageColorScheme.DEFAULT_PRIMARY -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_primary_light else R.color.ic_primary_dark
                )

                ImageColorScheme.DEFAULT_PRIMARY_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_primary_dark else R.color.ic_primary_light
                )

                ImageColorScheme.DEFAULT_SECONDARY -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_secondary_light else R.color.ic_secondary_dark
                )

                ImageColorScheme.DEFAULT_SECONDARY_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_secondary_dark else R.color.ic_secondary_light
                )

                ImageColorScheme.APPBAR -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_appbar_light else R.color.ic_appbar_dark
                )

                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_appbar_dark else R.color.ic_appbar_light
                )

                // Both white schemes use ic_white as the main color; WHITE_WITH_SHADOW differs
                // from WHITE only through getShadowColor and getShadowSize.
                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW -> ServiceLocator.context.resources.getColor(R.color.ic_white)

                // Both black schemes use ic_black; BLACK_WITH_GLOW adds the ic_white shadow color
                // and the shadow size.
                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW -> ServiceLocator.context.resources.getColor(R.color.ic_black)

                // DARK and LIGHT are fixed and reuse the resources that DEFAULT chooses between,
                // so DEFAULT in a light theme yields the same main color as LIGHT.
                ImageColorScheme.DARK -> ServiceLocator.context.resources.getColor(R.color.ic_dark)
                ImageColorScheme.LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_light)

                // The fixed secondary schemes reuse DEFAULT_SECONDARY's pair: DARK_SECONDARY
                // always equals what DEFAULT_SECONDARY gives in a dark theme.
                ImageColorScheme.DARK_SECONDARY -> ServiceLocator.context.resources.getColor(R.color.ic_secondary_dark)
                ImageColorScheme.LIGHT_SECONDARY -> ServiceLocator.context.resources.getColor(R.color.ic_secondary_light)

                // Each hue family from here down follows one pattern: the base member follows the
                // theme and the _DARK and _LIGHT members are fixed. So ORANGE in a dark theme
                // gives ic_orange_dark, the same color as ORANGE_DARK in any theme. This matches
                // Theme.resolve, where resolve(ORANGE_LIGHT, DARK) is ORANGE_DARK, which maps to
                // ic_orange_dark here.
                ImageColorScheme.ORANGE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_orange_light else R.color.ic_orange_dark
                )

                ImageColorScheme.ORANGE_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_orange_dark)
                ImageColorScheme.ORANGE_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_orange_light)

                ImageColorScheme.GREEN -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_green_light else R.color.ic_green_dark
                )

                ImageColorScheme.GREEN_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_green_dark)
                ImageColorScheme.GREEN_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_green_light)

                ImageColorScheme.TEAL -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_teal_light else R.color.ic_teal_dark
                )

                ImageColorScheme.TEAL_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_teal_dark)
                ImageColorScheme.TEAL_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_teal_light)

                ImageColorScheme.BLUE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_blue_light else R.color.ic_blue_dark
                )

                ImageColorScheme.BLUE_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_blue_dark)
                ImageColorScheme.BLUE_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_blue_light)

                ImageColorScheme.GREY -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_grey_light else R.color.ic_grey_dark
                )

                ImageColorScheme.GREY_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_grey_dark)
                ImageColorScheme.GREY_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_grey_light)

                ImageColorScheme.RED -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_red_light else R.color.ic_red_dark
                )

                ImageColorScheme.RED_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_red_dark)
                ImageColorScheme.RED_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_red_light)

                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_yellow_light else R.color.ic_yellow_dark
                )

                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_yellow_dark)
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_yellow_light)
            }
        }

        /**
         * Purple accent, grouped like getOrangeIconColor but resolved against the ic_purple_light
         * and ic_purple_dark pair.
         */
        fun getPurpleIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PRIMARY,
                ImageColorScheme.DEFAULT_SECONDARY,
                ImageColorScheme.APPBAR,
                ImageColorScheme.ORANGE,
                ImageColorScheme.GREEN,
                ImageColorScheme.TEAL,
                ImageColorScheme.BLUE,
                ImageColorScheme.GREY,
                ImageColorScheme.RED,
                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_purple_light else R.color.ic_purple_dark
                )

                // DEFAULT_PASTEL has its own branch but the same resource pair as the DEFAULT
                // group, so it always gives the same purple as DEFAULT.
                ImageColorScheme.DEFAULT_PASTEL -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_purple_light else R.color.ic_purple_dark
                )

                ImageColorScheme.DEFAULT_INVERSE,
                ImageColorScheme.DEFAULT_PRIMARY_INVERSE,
                ImageColorScheme.DEFAULT_SECONDARY_INVERSE,
                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_purple_dark else R.color.ic_purple_light
                )

                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.DARK,
                ImageColorScheme.DARK_SECONDARY,
                ImageColorScheme.ORANGE_DARK,
                ImageColorScheme.GREEN_DARK,
                ImageColorScheme.TEAL_DARK,
                ImageColorScheme.BLUE_DARK,
                ImageColorScheme.GREY_DARK,
                ImageColorScheme.RED_DARK,
                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_purple_dark)

                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW,
                ImageColorScheme.LIGHT,
                ImageColorScheme.LIGHT_SECONDARY,
                ImageColorScheme.ORANGE_LIGHT,
                ImageColorScheme.GREEN_LIGHT,
                ImageColorScheme.TEAL_LIGHT,
                ImageColorScheme.BLUE_LIGHT,
                ImageColorScheme.GREY_LIGHT,
                ImageColorScheme.RED_LIGHT,
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_purple_light)
            }
        }

        /**
         * Red accent, the sixth color handed to SvgImages, grouped like getOrangeIconColor;
         * DEFAULT_PASTEL takes the ic_red_pastel_* pair.
         */
        fun getRedIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PRIMARY,
                ImageColorScheme.DEFAULT_SECONDARY,
                ImageColorScheme.APPBAR,
                ImageColorScheme.ORANGE,
                ImageColorScheme.GREEN,
                ImageColorScheme.TEAL,
                ImageColorScheme.BLUE,
                ImageColorScheme.GREY,
                ImageColorScheme.RED,
                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_red_light else R.color.ic_red_dark
                )

                // For example, in a dark theme DEFAULT gives ic_red_dark while DEFAULT_PASTEL
                // gives ic_red_pastel_dark.
                ImageColorScheme.DEFAULT_PASTEL -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_red_pastel_light else R.color.ic_red_pastel_dark
                )

                ImageColorScheme.DEFAULT_INVERSE,
                ImageColorScheme.DEFAULT_PRIMARY_INVERSE,
                ImageColorScheme.DEFAULT_SECONDARY_INVERSE,
                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_red_dark else R.color.ic_red_light
                )

                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.DARK,
                ImageColorScheme.DARK_SECONDARY,
                ImageColorScheme.ORANGE_DARK,
                ImageColorScheme.GREEN_DARK,
                ImageColorScheme.TEAL_DARK,
                ImageColorScheme.BLUE_DARK,
                ImageColorScheme.GREY_DARK,
                ImageColorScheme.RED_DARK,
                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_red_dark)

                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW,
                ImageColorScheme.LIGHT,
                ImageColorScheme.LIGHT_SECONDARY,
                ImageColorScheme.ORANGE_LIGHT,
                ImageColorScheme.GREEN_LIGHT,
                ImageColorScheme.TEAL_LIGHT,
                ImageColorScheme.BLUE_LIGHT,
                ImageColorScheme.GREY_LIGHT,
                ImageColorScheme.RED_LIGHT,
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_red_light)
            }
        }

        /**
         * Teal accent, grouped like getOrangeIconColor against the ic_teal_light and ic_teal_dark
         * pair.
         */
        fun getTealIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PRIMARY,
                ImageColorScheme.DEFAULT_SECONDARY,
                ImageColorScheme.APPBAR,
                ImageColorScheme.ORANGE,
                ImageColorScheme.GREEN,
                ImageColorScheme.TEAL,
                ImageColorScheme.BLUE,
                ImageColorScheme.GREY,
                ImageColorScheme.RED,
                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_teal_light else R.color.ic_teal_dark
                )

                // As in getPurpleIconColor, this separate DEFAULT_PASTEL branch resolves to the
                // same resources as the DEFAULT group.
                ImageColorScheme.DEFAULT_PASTEL -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_teal_light else R.color.ic_teal_dark
                )

                ImageColorScheme.DEFAULT_INVERSE,
                ImageColorScheme.DEFAULT_PRIMARY_INVERSE,
                ImageColorScheme.DEFAULT_SECONDARY_INVERSE,
                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_teal_dark else R.color.ic_teal_light
                )

                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.DARK,
                ImageColorScheme.DARK_SECONDARY,
                ImageColorScheme.ORANGE_DARK,
                ImageColorScheme.GREEN_DARK,
                ImageColorScheme.TEAL_DARK,
                ImageColorScheme.BLUE_DARK,
                ImageColorScheme.GREY_DARK,
                ImageColorScheme.RED_DARK,
                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_teal_dark)

                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW,
                ImageColorScheme.LIGHT,
                ImageColorScheme.LIGHT_SECONDARY,
                ImageColorScheme.ORANGE_LIGHT,
                ImageColorScheme.GREEN_LIGHT,
                ImageColorScheme.TEAL_LIGHT,
                ImageColorScheme.BLUE_LIGHT,
                ImageColorScheme.GREY_LIGHT,
                ImageColorScheme.RED_LIGHT,
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_teal_light)
            }
        }

        /**
         * Yellow accent, grouped like getOrangeIconColor against the ic_yellow_* resources.
         */
        fun getYellowIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PRIMARY,
                ImageColorScheme.DEFAULT_SECONDARY,
                ImageColorScheme.APPBAR,
                ImageColorScheme.ORANGE,
                ImageColorScheme.GREEN,
                ImageColorScheme.TEAL,
                ImageColorScheme.BLUE,
                ImageColorScheme.GREY,
                ImageColorScheme.RED,
                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_yellow_light else R.color.ic_yellow_dark
                )

                // DEFAULT_PASTEL takes the ic_yellow_pastel_* pair, chosen by isLightTheme() like
                // the other pastel branches.
                ImageColorScheme.DEFAULT_PASTEL -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_yellow_pastel_light else R.color.ic_yellow_pastel_dark
                )

                ImageColorScheme.DEFAULT_INVERSE,
                ImageColorScheme.DEFAULT_PRIMARY_INVERSE,
                ImageColorScheme.DEFAULT_SECONDARY_INVERSE,
                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_yellow_dark else R.color.ic_yellow_light
                )

                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.DARK,
                ImageColorScheme.DARK_SECONDARY,
                ImageColorScheme.ORANGE_DARK,
                ImageColorScheme.GREEN_DARK,
                ImageColorScheme.TEAL_DARK,
                ImageColorScheme.BLUE_DARK,
                ImageColorScheme.GREY_DARK,
                ImageColorScheme.RED_DARK,
                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_yellow_dark)

                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW,
                ImageColorScheme.LIGHT,
                ImageColorScheme.LIGHT_SECONDARY,
                ImageColorScheme.ORANGE_LIGHT,
                ImageColorScheme.GREEN_LIGHT,
                ImageColorScheme.TEAL_LIGHT,
                ImageColorScheme.BLUE_LIGHT,
                ImageColorScheme.GREY_LIGHT,
                ImageColorScheme.RED_LIGHT,
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_yellow_light)
            }
        }

        /**
         * Blue accent, the fourth color every loader passes to SvgImages, grouped like
         * getOrangeIconColor.
         */
        fun getBlueIconColor(colorScheme: ImageColorScheme?): Int {
            if (colorScheme == null) {
                return 0
            }

            return when (colorScheme) {
                ImageColorScheme.DEFAULT,
                ImageColorScheme.DEFAULT_PRIMARY,
                ImageColorScheme.DEFAULT_SECONDARY,
                ImageColorScheme.APPBAR,
                ImageColorScheme.ORANGE,
                ImageColorScheme.GREEN,
                ImageColorScheme.TEAL,
                ImageColorScheme.BLUE,
                ImageColorScheme.GREY,
                ImageColorScheme.RED,
                ImageColorScheme.YELLOW -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_blue_light else R.color.ic_blue_dark
                )

                // DEFAULT_PASTEL takes the ic_blue_pastel_* pair. For example, in a light theme
                // BLUE_DARK gives ic_blue_dark while DEFAULT_PASTEL gives ic_blue_pastel_light.
                ImageColorScheme.DEFAULT_PASTEL -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_blue_pastel_light else R.color.ic_blue_pastel_dark
                )

                ImageColorScheme.DEFAULT_INVERSE,
                ImageColorScheme.DEFAULT_PRIMARY_INVERSE,
                ImageColorScheme.DEFAULT_SECONDARY_INVERSE,
                ImageColorScheme.APPBAR_INVERSE -> ServiceLocator.context.resources.getColor(
                    if (isLightTheme()) R.color.ic_blue_dark else R.color.ic_blue_light
                )

                ImageColorScheme.WHITE,
                ImageColorScheme.WHITE_WITH_SHADOW,
                ImageColorScheme.DARK,
                ImageColorScheme.DARK_SECONDARY,
                ImageColorScheme.ORANGE_DARK,
                ImageColorScheme.GREEN_DARK,
                ImageColorScheme.TEAL_DARK,
                ImageColorScheme.BLUE_DARK,
                ImageColorScheme.GREY_DARK,
                ImageColorScheme.RED_DARK,
                ImageColorScheme.YELLOW_DARK -> ServiceLocator.context.resources.getColor(R.color.ic_blue_dark)

                ImageColorScheme.BLACK,
                ImageColorScheme.BLACK_WITH_GLOW,
                ImageColorScheme.LIGHT,
                ImageColorScheme.LIGHT_SECONDARY,
                ImageColorScheme.ORANGE_LIGHT,
                ImageColorScheme.GREEN_LIGHT,
                ImageColorScheme.TEAL_LIGHT,
                ImageColorScheme.BLUE_LIGHT,
                ImageColorScheme.GREY_LIGHT,
                ImageColorScheme.RED_LIGHT,
                ImageColorScheme.YELLOW_LIGHT -> ServiceLocator.context.resources.getColor(R.color.ic_blue_light)
            }
        }

        /**
         * Plain icon by raw resource name: DEFAULT scheme, width 0, no filter and flushBeforeReuse
         * false. A name that is null, empty or not found among the raw resources reaches SvgImages
         * as id 0.
         */
        @JvmStatic
        fun loadIcon(resourceName: String?): Drawable {
            return loadIconInternal(resourceName, ImageColorScheme.DEFAULT, 0, 0, false)
        }

        /**
         * Same path as loadIcon, but with the caller's scheme, width and filter color;
         * flushBeforeReuse stays false. A filterColor of 0 means no filter, so the scheme's main
         * color is used, and a color whose int value is 0 cannot be forced through this parameter.
         */
        @JvmStatic
        fun loadIconWithSize(
            resourceName: String?,
            colorScheme: ImageColorScheme?,
            width: Int,
            filterColor: Int
        ): Drawable {
            return loadIconInternal(resourceName, colorScheme, width, filterColor, false)
        }

        /**
         * Delegates wholly to SvgImages.clearCache; this class keeps no cache of its own.
         */
        @JvmStatic
        fun clearCache() {
            SvgImages.clearCache()
        }

        /**
         * Scheme-only variant: width 0, no filter, flushBeforeReuse false.
         */
        @JvmStatic
        fun loadIcon(resourceName: String?, colorScheme: ImageColorScheme?): Drawable {
            return loadIconInternal(resourceName, colorScheme, 0, 0, false)
        }

        /**
         * Differs from loadIcon(name, scheme) only by taking a width and passing flushBeforeReuse
         * true. setIconSized, setCompoundEndIconSized and setCompoundStartIconTinted load through
         * this method or loadOptimizedIconSized.
         */
        @JvmStatic
        fun loadOptimizedIcon(resourceName: String?, colorScheme: ImageColorScheme?, width: Int): Drawable {
            return loadIconInternal(resourceName, colorScheme, width, 0, true)
        }

        /**
         * Optimized load with a filter color. createStateIcon and createStateColorIcon build each
         * state's drawable through this method, so a list with five states costs five separate
         * loads.
         */
        @JvmStatic
        fun loadOptimizedIconSized(
            resourceName: String?,
            colorScheme: ImageColorScheme?,
            width: Int,
            filterColor: Int
        ): Drawable {
            return loadIconInternal(resourceName, colorScheme, width, filterColor, true)
        }

        /**
         * Sets the start compound icon with the DEFAULT scheme. The chain runs through
         * setCompoundStartIconTyped and setCompoundStartIconSized into setCompoundStartIconTinted
         * with a null filter, so every variant shares that method's null check and release logic.
         */
        @JvmStatic
        fun setCompoundStartIcon(textView: TextView?, resourceName: String?): Boolean {
            return setCompoundStartIconTyped(textView, resourceName, ImageColorScheme.DEFAULT)
        }

        /**
         * Width 0 step in the start-icon chain; the scheme is passed on unchanged, including null.
         */
        @JvmStatic
        fun setCompoundStartIconTyped(
            textView: TextView?,
            resourceName: String?,
            colorScheme: ImageColorScheme?
        ): Boolean {
            return setCompoundStartIconSized(textView, resourceName, colorScheme, 0)
        }

        /**
         * Passes null as the filter, which setCompoundStartIconTinted treats as no filter, so the
         * icon comes from loadOptimizedIcon.
         */
        @JvmStatic
        fun setCompoundStartIconSized(
            textView: TextView?,
            resourceName: String?,
            colorScheme: ImageColorScheme?,
            width: Int
        ): Boolean {
            return setCompoundStartIconTinted(textView, resourceName, colorScheme, width, null)
        }

        /**
         * Builds a drawable from image bytes instead of a resource id, with filter 0 and
         * flushBeforeReuse true. No empty-array check is made here; the bytes go to
         * SvgImages.createDataDrawable unchanged.
         */
        @JvmStatic
        fun loadBytesIcon(
            data: ByteArray,
            colorScheme: ImageColorScheme?,
            width: Int
        ): Drawable {
            return loadBytesInternal(data, colorScheme, width, 0, true)
        }

        /**
         * Builds a StateListDrawable whose entries are the same resource tinted with different
         * colors. Each state color replaces the main color, and the scheme is null, so every
         * accent, shadow color and shadow size getter returns 0 for these loads. A color of 0
         * omits that state, so passing 0 for all six yields a list with no entries.
         */
        @JvmStatic
        fun createStateColorIcon(
            resourceName: String?,
            normalColor: Int,
            stateSelectedColor: Int,
            statePressedColor: Int,
            stateFocusedColor: Int,
            stateCheckedColor: Int,
            stateInactiveColor: Int,
            resourceWidth: Int
        ): Drawable {
            // A new list is created on each call, so state lists are never shared between views
            // through this method.
            val stateIcon = StateListDrawable()

            // Entries are added in priority order because StateListDrawable uses the first entry
            // whose state spec matches: pressed, then selected, focused, checked, enabled, then
            // the catch-all. For example, an enabled view that is both pressed and selected shows
            // statePressedColor; if statePressedColor is 0, the pressed entry is missing and the
            // same view shows stateSelectedColor.
            if (statePressedColor != 0) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    loadOptimizedIconSized(resourceName, null, resourceWidth, statePressedColor)
                )
            }
            if (stateSelectedColor != 0) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_selected),
                    loadOptimizedIconSized(resourceName, null, resourceWidth, stateSelectedColor)
                )
            }
            if (stateFocusedColor != 0) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_focused),
                    loadOptimizedIconSized(resourceName, null, resourceWidth, stateFocusedColor)
                )
            }
            if (stateCheckedColor != 0) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_checked),
                    loadOptimizedIconSized(resourceName, null, resourceWidth, stateCheckedColor)
                )
            }
            // The normal color requires state_enabled, so it applies to an enabled view that
            // matched none of the earlier states; a disabled view skips it.
            if (normalColor != 0) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_enabled),
                    loadOptimizedIconSized(resourceName, null, resourceWidth, normalColor)
                )
            }
            // An empty state set matches every state, so this entry catches whatever no earlier
            // entry matched, such as a disabled view. It must stay last, or it would hide every
            // entry added after it.
            if (stateInactiveColor != 0) {
                stateIcon.addState(
                    intArrayOf(),
                    loadOptimizedIconSized(resourceName, null, resourceWidth, stateInactiveColor)
                )
            }

            // Sets bounds once from the list's intrinsic size as reported now; later state changes
            // do not change these bounds. Setters such as setCompoundDrawablesRelative use a
            // drawable's existing bounds rather than computing them.
            stateIcon.setBounds(0, 0, stateIcon.intrinsicWidth, stateIcon.intrinsicHeight)

            return stateIcon
        }

        /**
         * DEFAULT scheme with a caller width and flushBeforeReuse true; apart from the fixed
         * scheme it matches loadOptimizedIcon.
         */
        @JvmStatic
        fun loadFilledIconSized(resourceName: String?, width: Int): Drawable {
            return loadIconInternal(resourceName, ImageColorScheme.DEFAULT, width, 0, true)
        }

        /**
         * Scheme-based counterpart of createStateColorIcon: each state gets its own
         * ImageColorScheme, so the accents and shadow vary per state as well, and a null scheme
         * omits that state. State order and the empty catch-all entry follow the same first-match
         * rule, with filter 0 so every state uses its scheme's main color.
         */
        @JvmStatic
        fun createStateIcon(
            resourceName: String?,
            normal: ImageColorScheme?,
            stateSelected: ImageColorScheme?,
            statePressed: ImageColorScheme?,
            stateFocused: ImageColorScheme?,
            stateChecked: ImageColorScheme?,
            stateInactive: ImageColorScheme?,
            resourceWidth: Int
        ): Drawable {
            val stateIcon = StateListDrawable()

            if (statePressed != null) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    loadOptimizedIconSized(resourceName, statePressed, resourceWidth, 0)
                )
            }
            if (stateSelected != null) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_selected),
                    loadOptimizedIconSized(resourceName, stateSelected, resourceWidth, 0)
                )
            }
            if (stateFocused != null) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_focused),
                    loadOptimizedIconSized(resourceName, stateFocused, resourceWidth, 0)
                )
            }
            if (stateChecked != null) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_checked),
                    loadOptimizedIconSized(resourceName, stateChecked, resourceWidth, 0)
                )
            }
            if (normal != null) {
                stateIcon.addState(
                    intArrayOf(android.R.attr.state_enabled),
                    loadOptimizedIconSized(resourceName, normal, resourceWidth, 0)
                )
            }
            if (stateInactive != null) {
                stateIcon.addState(
                    intArrayOf(),
                    loadOptimizedIconSized(resourceName, stateInactive, resourceWidth, 0)
                )
            }

            return stateIcon
        }

        /**
         * Loads by resource id rather than by name, skipping getIdentifier; width 0, no filter,
         * flushBeforeReuse false.
         */
        @JvmStatic
        fun loadResourceIcon(resourceId: Int, colorScheme: ImageColorScheme?): Drawable {
            return loadResourceInternal(resourceId, colorScheme, 0, 0, false)
        }

        /**
         * By-id load with a width and flushBeforeReuse true; setIconByIdSized loads through it.
         */
        @JvmStatic
        fun loadResourceIconSized(resourceId: Int, colorScheme: ImageColorScheme?, width: Int): Drawable {
            return loadResourceInternal(resourceId, colorScheme, width, 0, true)
        }

        /**
         * Width 0 variant of loadBytesIcon, still with flushBeforeReuse true.
         */
        @JvmStatic
        fun loadBytesIconTyped(data: ByteArray, colorScheme: ImageColorScheme?): Drawable {
            return loadBytesIcon(data, colorScheme, 0)
        }

        /**
         * Produces a Bitmap instead of a Drawable, using the scheme's main color and no filter. It
         * calls SvgImages.loadBitmapFromResource directly, bypassing loadResourceInternal, so
         * there is no flushBeforeReuse argument and no transparent fallback: a null from SvgImages
         * reaches the caller, hence the nullable return.
         */
        @JvmStatic
        fun createBitmap(resourceName: String?, colorScheme: ImageColorScheme?, width: Int): Bitmap? {
            return SvgImages.loadBitmapFromResource(
                getNeutralIconColor(colorScheme),
                getOrangeIconColor(colorScheme),
                getGreenIconColor(colorScheme),
                getBlueIconColor(colorScheme),
                getGreyIconColor(colorScheme),
                getRedIconColor(colorScheme),
                getShadowColor(colorScheme),
                getShadowSize(colorScheme),
                width,
                ServiceLocator.context,
                getRawResourceId(resourceName)
            )
        }

        /**
         * Bitmap variant with the same filter rule as loadResourceInternal: a nonzero filterColor
         * replaces only the main color, and the five accents and the shadow still follow
         * colorScheme.
         */
        @JvmStatic
        fun createBitmapSized(
            resourceName: String?,
            colorScheme: ImageColorScheme?,
            width: Int,
            filterColor: Int
        ): Bitmap? {
            return SvgImages.loadBitmapFromResource(
                if (filterColor != 0) filterColor else getNeutralIconColor(colorScheme),
                getOrangeIconColor(colorScheme),
                getGreenIconColor(colorScheme),
                getBlueIconColor(colorScheme),
                getGreyIconColor(colorScheme),
                getRedIconColor(colorScheme),
                getShadowColor(colorScheme),
                getShadowSize(colorScheme),
                width,
                ServiceLocator.context,
                getRawResourceId(resourceName)
            )
        }

        /**
         * Bitmap built from bytes; like createBitmap, it has no filter and may return null.
         */
        @JvmStatic
        fun createBitmapFromBytes(data: ByteArray, colorScheme: ImageColorScheme?, width: Int): Bitmap? {
            return SvgImages.loadBitmapFromBytes(
                getNeutralIconColor(colorScheme),
                getOrangeIconColor(colorScheme),
                getGreenIconColor(colorScheme),
                getBlueIconColor(colorScheme),
                getGreyIconColor(colorScheme),
                getRedIconColor(colorScheme),
                getShadowColor(colorScheme),
                getShadowSize(colorScheme),
                width,
                ServiceLocator.context,
                data
            )
        }

        /**
         * DEFAULT scheme, width 0, flushBeforeReuse true.
         */
        @JvmStatic
        fun loadFilledIcon(resourceName: String?): Drawable {
            return loadIconInternal(resourceName, ImageColorScheme.DEFAULT, 0, 0, true)
        }

        /**
         * Behaves the same as loadOptimizedIcon with width 0.
         */
        @JvmStatic
        fun loadFilledIconTyped(resourceName: String?, colorScheme: ImageColorScheme?): Drawable {
            return loadIconInternal(resourceName, colorScheme, 0, 0, true)
        }

        /**
         * End-slot counterpart of setCompoundStartIcon, chaining through setCompoundEndIconTyped
         * into setCompoundEndIconSized.
         */
        @JvmStatic
        fun setCompoundEndIcon(textView: TextView?, resourceName: String?): Boolean {
            return setCompoundEndIconTyped(textView, resourceName, ImageColorScheme.DEFAULT)
        }

        /**
         * Width 0 step in the end-icon chain.
         */
        @JvmStatic
        fun setCompoundEndIconTyped(
            textView: TextView?,
            resourceName: String?,
            colorScheme: ImageColorScheme?
        ): Boolean {
            return setCompoundEndIconSized(textView, resourceName, colorScheme, 0)
        }

        /**
         * Replaces only the end compound drawable of textView; the start, top and bottom ones are
         * read first and put back unchanged. Returns false only for a null view. Otherwise it
         * installs whatever the loader returned, even for an unknown resource name, and reports
         * true.
         */
        @JvmStatic
        fun setCompoundEndIconSized(
            textView: TextView?,
            resourceName: String?,
            colorScheme: ImageColorScheme?,
            width: Int
        ): Boolean {
            if (textView == null) {
                return false
            }

            // The icon is loaded before anything on the view changes, so an exception while
            // loading leaves the view as it was.
            val icon = loadOptimizedIcon(resourceName, colorScheme, width)
            // getCompoundDrawablesRelative returns start, top, end and bottom in that order, so
            // index 2 is the end slot replaced below.
            val existingIcons = TextViewCompat.getCompoundDrawablesRelative(textView)

            // A TextViewEx is never released here. For other TextViews, releaseView runs only when
            // the new icon is an SvgDrawable, possibly wrapped, with bitmap caching off, and it
            // runs before the new drawable is installed.
            if (textView !is TextViewEx && needsRefresh(icon)) {
                releaseView(textView)
            }

            // The relative setter keeps start and end meaning under right-to-left layouts and uses
            // each drawable's current bounds instead of assigning intrinsic ones.
            TextViewCompat.setCompoundDrawablesRelative(
                textView,
                existingIcons[0],
                existingIcons[1],
                icon,
                existingIcons[3]
            )

            return true
        }

        @JvmStatic
        fun setCompoundStartIconTinted(
            textView: TextView?,
            resourceName: String?,
            colorScheme: ImageColorScheme?,
            width: Int,
            filterColor: Int?
        ): Boolean {
            if (textView == null) {
                return false
            }

            // A non-null filterColor, even 0, goes through loadOptimizedIconSized. Because 0 means
            // no filter downstream, passing 0 gives the same icon as passing null.
            val icon = if (filterColor != null) {
                loadOptimizedIconSized(resourceName, colorScheme, width, filterColor)
            } else {
                loadOptimizedIcon(resourceName, colorScheme, width)
            }
            // Index 0 of this start, top, end, bottom array is the slot replaced below; the other
            // three are kept as they are.
            val existingIcons = TextViewCompat.getCompoundDrawablesRelative(textView)

            // The release rule and its order match setCompoundEndIconSized: it is checked against
            // the newly loaded icon and applied before installation.
            if (textView !is TextViewEx && needsRefresh(icon)) {
                releaseView(textView)
            }

            TextViewCompat.setCompoundDrawablesRelative(
                textView,
                icon,
                existingIcons[1],
                existingIcons[2],
                existingIcons[3]
            )

            return true
        }

        /**
         * A null view is ignored; any other view goes to SvgImages.prepareView.
         */
        @JvmStatic
        fun releaseView(view: View?) {
            if (view == null) {
                return
            }
            SvgImages.prepareView(view)
        }

        /**
         * Sets an icon with the DEFAULT scheme and width 0, routed through setIconSized.
         */
        @JvmStatic
        fun setIcon4(view: View?, resourceName: String?): Boolean {
            return setIconSized(view, resourceName, ImageColorScheme.DEFAULT, 0)
        }

        /**
         * Scheme variant with width 0, routed through setIconSized.
         */
        @JvmStatic
        fun setIconTyped(
            view: View?,
            resourceName: String?,
            colorScheme: ImageColorScheme?
        ): Boolean {
            return setIconSized(view, resourceName, colorScheme, 0)
        }

        /**
         * Returns false for a null view before any loading work. Otherwise it loads through
         * loadOptimizedIcon and hands the drawable to applyDrawable, which decides how the view
         * displays it and returns true.
         */
        @JvmStatic
        fun setIconSized(
            view: View?,
            resourceName: String?,
            colorScheme: ImageColorScheme?,
            width: Int
        ): Boolean {
            if (view == null) {
                return false
            }

            val icon = loadOptimizedIcon(resourceName, colorScheme, width)
            return applyDrawable(view, icon)
        }

        /**
         * Byte-array counterpart of setIconTyped, with width 0.
         */
        @JvmStatic
        fun setIconFromBytes(
            view: View?,
            data: ByteArray,
            colorScheme: ImageColorScheme?
        ): Boolean {
            return setIconFromBytesSized(view, data, colorScheme, 0)
        }

        /**
         * Byte-array counterpart of setIconSized: loads with loadBytesIcon, so flushBeforeReuse is
         * true, then installs through applyDrawable.
         */
        @JvmStatic
        fun setIconFromBytesSized(
            view: View?,
            data: ByteArray,
            colorScheme: ImageColorScheme?,
            width: Int
        ): Boolean {
            if (view == null) {
                return false
            }

            val icon = loadBytesIcon(data, colorScheme, width)
            return applyDrawable(view, icon)
        }

        /**
         * Resource-id counterpart of setIconTyped, with width 0.
         */
        @JvmStatic
        fun setIconById(view: View?, resourceId: Int, colorScheme: ImageColorScheme?): Boolean {
            return setIconByIdSized(view, resourceId, colorScheme, 0)
        }

        /**
         * Resource-id counterpart of setIconSized, loading through loadResourceIconSized with
         * flushBeforeReuse true.
         */
        @JvmStatic
        fun setIconByIdSized(
            view: View?,
            resourceId: Int,
            colorScheme: ImageColorScheme?,
            width: Int
        ): Boolean {
            if (view == null) {
                return false
            }

            val icon = loadResourceIconSized(resourceId, colorScheme, width)
            return applyDrawable(view, icon)
        }

        /**
         * Reports whether installing drawable should be preceded by releaseView. Wrapper drawables
         * are unwrapped recursively until a non-wrapper is found, and only an SvgDrawable whose
         * allowBitmapCache is false answers true. Null, a wrapper holding null, and every other
         * drawable type answer false.
         */
        @JvmStatic
        fun needsRefresh(drawable: Drawable?): Boolean {
            if (drawable is WrappedDrawable) {
                // Recursion handles wrappers nested inside wrappers, such as a wrapper around
                // another wrapper around an SvgDrawable.
                return needsRefresh(drawable.getWrappedDrawable())
            }

            if (drawable is SvgDrawable) {
                return !drawable.allowBitmapCache
            }

            return false
        }

        /**
         * Turns a raw resource name into an id with Resources.getIdentifier, which returns 0 when
         * no raw resource of that name exists in the app package. Null or empty names return 0
         * without the lookup. For example, an IconNames constant whose file is missing from
         * res/raw resolves to 0, the same as null.
         */
        private fun getRawResourceId(rawFileName: String?): Int {
            if (rawFileName == null || rawFileName.isEmpty()) {
                return 0
            }

            return ServiceLocator.context.resources.getIdentifier(
                rawFileName,
                "raw",
                ServiceLocator.context.packageName
            )
        }

        /**
         * Name-based entry for every resource loader: it resolves the name to an id, then defers
         * wholly to loadResourceInternal.
         */
        private fun loadIconInternal(
            resourceName: String?,
            colorScheme: ImageColorScheme?,
            width: Int,
            filterColor: Int,
            flushBeforeReuse: Boolean
        ): Drawable {
            return loadResourceInternal(
                getRawResourceId(resourceName),
                colorScheme,
                width,
                filterColor,
                flushBeforeReuse
            )
        }

        /**
         * Expands colorScheme into the argument list SvgImages.createResourceDrawable expects: the
         * main color (filterColor when nonzero, else getNeutralIconColor), then the orange, green,
         * blue, grey and red accents, the shadow color and size, then width, context, id and
         * flushBeforeReuse. For example, BLUE_DARK with filter 0 sends ic_blue_dark as the main
         * color and the _dark accent of each hue; a nonzero filter changes only the first
         * argument.
         */
        private fun loadResourceInternal(
            resourceId: Int,
            colorScheme: ImageColorScheme?,
            width: Int,
            filterColor: Int,
            flushBeforeReuse: Boolean
        ): Drawable {
            // A null result is replaced by a transparent ColorDrawable, so every resource loader
            // returns a non-null drawable that callers can install directly.
            return SvgImages.createResourceDrawable(
                if (filterColor != 0) filterColor else getNeutralIconColor(colorScheme),
                getOrangeIconColor(colorScheme),
                getGreenIconColor(colorScheme),
                getBlueIconColor(colorScheme),
                getGreyIconColor(colorScheme),
                getRedIconColor(colorScheme),
                getShadowColor(colorScheme),
                getShadowSize(colorScheme),
                width,
                ServiceLocator.context,
                resourceId,
                flushBeforeReuse
            ) ?: android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT) // id 0: no icon
        }

        /**
         * Byte-array counterpart of loadResourceInternal, with the same argument order and filter
         * rule; the condition is written the other way round but selects the same color. There is
         * no transparent fallback on this path.
         */
        private fun loadBytesInternal(
            bytes: ByteArray,
            colorScheme: ImageColorScheme?,
            width: Int,
            filterColor: Int,
            flushBeforeReuse: Boolean
        ): Drawable {
            return SvgImages.createDataDrawable(
                if (filterColor == 0) getNeutralIconColor(colorScheme) else filterColor,
                getOrangeIconColor(colorScheme),
                getGreenIconColor(colorScheme),
                getBlueIconColor(colorScheme),
                getGreyIconColor(colorScheme),
                getRedIconColor(colorScheme),
                getShadowColor(colorScheme),
                getShadowSize(colorScheme),
                width,
                ServiceLocator.context,
                bytes,
                flushBeforeReuse
            )
        }

        /**
         * Installs drawable on view after the release check and returns true for any non-null
         * view.
         */
        private fun applyDrawable(view: View?, drawable: Drawable): Boolean {
            if (view == null) {
                return false
            }

            // Views of the four custom types ImageViewEx, ImageButtonEx, TextViewEx and
            // TiledImageView are never released here; any other view is released first when
            // needsRefresh(drawable) is true.
            if (view !is ImageViewEx
                && view !is ImageButtonEx
                && view !is TextViewEx
                && view !is TiledImageView
                && needsRefresh(drawable)
            ) {
                releaseView(view)
            }

            // ImageView subclasses get the drawable as their image and MaterialButton as its icon.
            // Every other view, including a plain TextView, gets it as its background, which
            // replaces any background it had.
            when (view) {
                is ImageView -> view.setImageDrawable(drawable)
                is MaterialButton -> view.icon = drawable
                else -> view.setBackgroundDrawable(drawable)
            }

            return true
        }
    }

    /**
     * Raw resource names for getRawResourceId and the loaders above. Only the string values take
     * part in the lookup, so a constant whose name differs from its value resolves by the value.
     */
    object IconNames {
        const val ICON_ADD = "ic_add"
        const val ICON_BACK = "ic_back"
        const val ICON_CANCEL = "ic_cancel"
        const val ICON_CLOCK = "ic_clock"
        const val ICON_COPY = "ic_copy"
        const val ICON_DELETE = "ic_delete"
        const val ICON_EDIT = "ic_edit"
        const val ICON_ERROR = "ic_error"
        const val ICON_HISTORY = "ic_history"
        const val ICON_HISTORY_NEW = "ic_history_new"
        const val ICON_INFO = "ic_info"
        const val ICON_MUSIC = "ic_music"
        const val ICON_SAVE = "ic_save"
        const val ICON_USERS = "ic_users"
        const val ICON_VIBRATE = "ic_vibrate"
        const val ICON_VIBRATE_OFF = "ic_vibrate_off"
        const val ICON_VOLUME = "ic_volume"
        const val ICON_VOLUME_OFF = "ic_volume_off"
        const val ICON_ALERT_MESSAGE = "ic_alert_message"
        const val CONTACT_NOTIFICATION = "contact_notification"
        const val ICON_SIGN_IN = "ic_sign_in"
        const val ICON_RENAME_ADHOC = "ic_rename_adhoc"

        const val ICON_PTT_RECENT_OVERLAY = "ic_ptt_recent_overlay"

        const val ICON_WARNING = "ic_warning"
        const val ICON_BLOCKED_USER = "ic_blocked_user"
        const val ICON_BLOCKED_USERS = "ic_blocked_users"
        const val ICON_LOCKED = "ic_locked"

        const val ICON_MUTE_CONTACT = "ic_mute_contact"

        const val ICON_ADDRESS_BOOK = "ic_address_book"
        const val ICON_POLL = "ic_poll"
        const val ICON_TRUST_USER = "ic_trust_user"
        const val ICON_UNTRUST_USER = "ic_untrust_user"
        const val ICON_UNTRUSTED = "ic_untrusted"
        const val ICON_NEXT_STEP = "ic_next_step"
        const val ICON_NAVIGATE_NEXT = "ic_navigate_next"
        const val ICON_NAVIGATE_PREVIOUS = "ic_navigate_previous"

        const val ICON_MESSAGE_UPLOADING = "ic_message_uploading"
        const val ICON_MESSAGE_SENT = "ic_message_sent"
        const val ICON_TRANSLATION = "ic_translation"
        const val ICON_READ_RECEIPT_TIMEOUT = "ic_read_receipt_timeout"
        /**
         * These four read-receipt constants hold the same string as ICON_READ_RECEIPT_TIMEOUT, so
         * all of them load the same raw resource.
         */
        const val ICON_MESSAGE_UPLOADING_READ_RECEIPT = "ic_read_receipt_timeout"
        const val ICON_MESSAGE_SENT_READ_RECEIPT = "ic_read_receipt_timeout"
        const val ICON_MESSAGE_UPLOADED_READ_RECEIPT = "ic_read_receipt_timeout"
        const val ICON_DOWNLOAD_MESSAGE_READ_RECEIPT = "ic_read_receipt_timeout"
        const val ICON_MESSAGE_OUTGOING = "ic_message_outgoing"
        const val ICON_MESSAGE_UPLOADED = "ic_message_uploaded"
        const val ICON_DOWNLOAD_MESSAGE = "ic_download_message"
        const val ICON_MESSAGE_DOWNLOADING = "ic_message_downloading"
        const val ICON_REPLAY = "ic_replay"

        const val PROFILE_ADHOC = "profile_adhoc"
        const val PROFILE_CHANNEL = "profile_channel"
        const val PROFILE_ECHO = "profile_echo"
        const val PROFILE_TOPIC = "profile_topic"
        const val PROFILE_USER = "profile_user"
        const val PROFILE_SELDEZO = "profile_seldezo"

        // Audio devices
        const val ICON_BLUETOOTH_AUDIO = "ic_bluetooth_audio"
        const val ICON_MICROPHONE = "ic_microphone"
        const val ICON_PHONE_AUDIO = "ic_phone_audio"
        const val ICON_SPEAKER_AUDIO = "ic_speaker_audio"

        // Ptt indicators
        const val ICON_PTT_BLUETOOTH = "ic_ptt_bluetooth"
        const val ICON_PTT_BLUETOOTH_ACTIVE = "ic_ptt_bluetooth_active"
        const val ICON_PTT_BLUETOOTH_INACTIVE = "ic_ptt_bluetooth_inactive"
        const val ICON_PTT_CODE = "ic_ptt_code"
        const val ICON_PTT_HARDWARE = "ic_ptt_hardware"
        const val ICON_PTT_MEDIA = "ic_ptt_media"
        const val ICON_PTT_SCREEN = "ic_ptt_screen"
        const val ICON_PTT_VOX = "ic_ptt_vox"
        const val ICON_PTT_HEADSET = "ic_ptt_headset"
        const val ICON_PTT_DELLKING = "ic_ptt_dellking"
        const val ICON_PTT_PLANTRONICS = "ic_ptt_plantronics"

        // Gateway
        const val ICON_STATUS_GATEWAY_ONLINE = "ic_status_gateway_online"
        // User
        const val ICON_STATUS_USER_AVAILABLE = "ic_status_available_or_connected"
        const val ICON_STATUS_USER_BUSY = "ic_status_user_busy"
        const val ICON_STATUS_USER_SOLO = "ic_status_user_solo"
        const val ICON_STATUS_USER_AWAY = "ic_status_user_away"
        const val ICON_STATUS_USER_HEADPHONES = "ic_status_user_headphones"
        const val ICON_STATUS_USER_STANDBY = "ic_status_user_standby"
        const val ICON_STATUS_USER_AWAITING_AUTHORIZATION = "ic_status_user_awaiting_authorization"
        // Channel
        const val ICON_STATUS_CHANNEL_ONLINE = "ic_status_channel_online"
        const val ICON_STATUS_CHANNEL_OFFLINE = "ic_status_channel_offline"
        const val ICON_STATUS_CHANNEL_ONLINE_PASSWORD = "ic_status_channel_online_password"
        const val ICON_STATUS_CHANNEL_OFFLINE_PASSWORD = "ic_status_channel_offline_password"
        // Group
        const val ICON_STATUS_GROUP_ONLINE = "ic_status_group_online"
        // AdHoc
        const val ICON_STATUS_ADHOC_ONLINE = "ic_status_adhoc_online"
        const val ICON_STATUS_USER_ONLINE = "ic_status_user_online"
        const val ICON_STATUS_ADHOC_OFFLINE = "ic_status_adhoc_offline"
        const val ICON_STATUS_USER_OFFLINE = "ic_status_user_offline"

        // Chips
        const val CHIP_EXPAND = "chip_expand"

        // Topic
        const val ICON_TOPIC = "ic_topic"

        // Tabs
        const val ICON_MANAGE_TAB = "ic_manage_tab"
        const val ICON_HISTORY_INDICATOR_UP = "ic_history_indicator_up"
        const val ICON_HISTORY_INDICATOR_DOWN = "ic_history_indicator_down"
        const val ICON_HISTORY_INDICATOR_CLOSE = "ic_history_indicator_close"
        const val ICON_RECENTS = "ic_recents"

        // Permissions
        const val PERMISSION_PRIMING_MIC = "permission_priming_mic"
        const val PERMISSION_PRIMING_BLUETOOTH = "permission_priming_bluetooth"
        const val PERMISSION_PRIMING_CONTACTS = "permission_priming_contacts"
        const val PERMISSION_PRIMING_NOTIFICATION = "permission_priming_notification"
        const val PERMISSION_PRIMING_LOCATION = "permission_priming_location"
        const val PERMISSION_PRIMING_CALL = "permission_priming_call"

        const val ICON_PERSON = "ic_person"
        const val LOGO = "logo"
        const val CHECKMARK_ICON = "checkmark_icon"
        const val CHECKED_16 = "checked_16"
        const val ICON_PIN_ADD = "ic_pin_add"
        const val ICON_PIN_REMOVE = "ic_pin_remove"
        const val ICON_CREATE_CHANNEL = "ic_create_channel"
        const val ICON_ACCEPT = "ic_accept"
        const val ICON_LOCATION = "ic_location"
        const val ICON_HELP = "ic_help"
        const val ICON_ACCEPT_CONTACT = "ic_accept_contact"
        const val ICON_DECLINE_CONTACT = "ic_decline_contact"
        const val ICON_USER_LIST_HISTORY = "ic_user_list_history"
        const val ICON_USER_LIST_LOCATION = "ic_user_list_location"
        const val ICON_LINK = "ic_link"
        const val ALERT_CIRCLE_FILLED = "alert_circle_filled"
        const val ICON_ALERT = "ic_alert"
        const val ICON_COLLAPSE = "ic_collapse"
        const val INFO_CIRCLE_FILLED = "info_circle_filled"
        const val SUCCESS = "success"
        const val ICON_IMAGE = "ic_image"
        const val ICON_RECORD = "ic_record"
        const val ICON_TOOLTIP_ARROW = "ic_tooltip_arrow"
        const val ICON_VOICE_COMMANDS = "ic_voice_commands"
        const val ICON_MODERATORS = "ic_moderators"
        const val ICON_MEDIA_PLAY = "ic_media_play"
        const val ICON_ADD_LG = "ic_add_lg"
        const val ICON_GAG_USER = "ic_gag_user"
        const val ICON_GAGGED_USER = "ic_gagged_user"
        const val ICON_GAGGED_USERS = "ic_gagged_users"
        const val ICON_UNGAG_USER = "ic_ungag_user"
        const val ICON_TRUSTED_USER = "ic_trusted_user"
        const val ICON_TRUSTED_USERS = "ic_trusted_users"
        const val ICON_MAGNIFY_PLUS_OUTLINE = "ic_magnify_plus_outline"
        const val ICON_PEOPLE = "ic_people"
        const val ICON_CONNECTING_CHANNEL = "ic_connecting_channel"
        const val ICON_EXPAND = "ic_expand"
        const val ICON_MEDIA_NEXT = "ic_media_next"
        const val ICON_MEDIA_PREVIOUS = "ic_media_previous"
        const val ICON_KEYBOARD = "ic_keyboard"
        const val ICON_REPUTATION = "ic_reputation"
        const val ICON_RATE_USER = "ic_rate_user"
        const val ICON_RATE_MESSAGE = "ic_rate_message"
        const val ICON_EXPAND_RIGHT = "ic_expand_right"
        const val ICON_MAIN_MENU_ACCOUNTS = "ic_main_menu_accounts"
        const val ICON_MAIN_MENU_CUSTOM = "ic_main_menu_custom"
        const val ICON_MAIN_MENU_EXIT = "ic_main_menu_exit"
        const val ICON_MAIN_MENU_SETTINGS = "ic_main_menu_settings"
        const val ICON_MAIN_MENU_SIGN_OUT = "ic_main_menu_sign_out"
        const val ICON_MAIN_MENU_SUPPORT = "ic_main_menu_support"
        const val ICON_MORE = "ic_more"
        const val ICON_MUTED_USERS = "ic_muted_users"
        const val ICON_NEW_ADHOC = "ic_new_adhoc"
        const val ICON_NEW_ADHOC_LG = "ic_new_adhoc_lg"
        const val ICON_NO_MIC = "ic_no_mic"
        const val ICON_CENTRALIZED_MANAGEMENT = "ic_centralized_management"
        const val ICON_PTT_EMERGENCY = "ic_ptt_emergency"
        const val ICON_REMOVE_ADMINISTRATOR = "ic_remove_administrator"
        const val ICON_REMOVE_MODERATOR = "ic_remove_moderator"
        const val ICON_ROTATE = "ic_rotate"
        const val ICON_SEND = "ic_send"
        const val ICON_SHARE = "ic_share"
        const val ICON_TUNE = "ic_tune"
        const val LOCATION_OUTLINED = "location_outlined"
        const val ICON_CLEAR_TEXT = "ic_clear_text"

        const val ICON_MAGNIFY_MINUS_OUTLINE = "ic_magnify_minus_outline"
        const val EMERGENCY_TIMER_1 = "emergency_timer_1"
        const val EMERGENCY_TIMER_2 = "emergency_timer_2"
        const val ICON_EXPLORE = "ic_explore"
        const val EMERGENCY_TIMER_3 = "emergency_timer_3"
        const val EMERGENCY_TIMER_4 = "emergency_timer_4"
        const val EMERGENCY_TIMER_5 = "emergency_timer_5"
        const val ICON_WEARABLE_WITH_SPEAKER_AND_MICROPHONE = "ic_wearable_with_speaker_and_microphone"
        const val ICON_WEARABLE_WITH_SPEAKER = "ic_wearable_with_speaker"
        const val ICON_WEARABLE_WITH_MICROPHONE = "ic_wearable_with_microphone"
        const val ICON_FLAG = "ic_flag"
        const val ICON_FAVORITE = "ic_favorite"
        const val ICON_MEDIA_PAUSE = "ic_media_pause"
        const val ICON_MEDIA_STOP = "ic_media_stop"
        const val ICON_UNFAVORITE = "ic_unfavorite"
        const val ICON_WORK_TRIAL_COUNTER = "ic_work_trial_counter"
        const val ICON_WEB = "ic_web"
        const val ICON_QRCODE_LG = "ic_qrcode_lg"
        const val ICON_QRCODE = "ic_qrcode"
        const val ICON_OPEN_IN_NEW = "ic_open_in_new"
        const val ICON_OPEN_IN_MAP = "ic_open_in_map"
        const val ICON_GALLERY = "ic_gallery"
        const val ICON_INCREASE_CROP_WIDTH = "ic_increase_crop_width"
        const val ICON_DECREASE_CROP_WIDTH = "ic_decrease_crop_width"
        const val ICON_INCREASE_CROP_HEIGHT = "ic_increase_crop_height"
        const val ICON_DECREASE_CROP_HEIGHT = "ic_decrease_crop_height"
        const val ICON_MOVE_CROP_LEFT = "ic_move_crop_left"
        const val ICON_MOVE_CROP_RIGHT = "ic_move_crop_right"
        const val ICON_MOVE_CROP_UP = "ic_move_crop_up"
        const val ICON_MOVE_CROP_DOWN = "ic_move_crop_down"
        const val ICON_LAUNCH_APP = "ic_launch_app"
        const val ICON_SPEED_1 = "ic_speed_1"
        const val ICON_SPEED_2 = "ic_speed_2"
        const val ICON_SPEED_3 = "ic_speed_3"
        const val ICON_SPEED_4 = "ic_speed_4"
        const val ICON_EMAIL = "ic_email"
        const val ICON_CROP_IMAGE = "ic_crop_image"
        const val ICON_SWITCH_CAMERA = "ic_switch_camera"
        const val ICON_SWITCH_TO_FRONT_CAMERA = "ic_switch_to_front_camera"
        const val ICON_SWITCH_TO_REAR_CAMERA = "ic_switch_to_rear_camera"
        const val ICON_CAMERA = "ic_camera"
        const val ICON_KICK_USER = "ic_kick_user"
        const val ICON_OWNER = "ic_owner"
        const val ICON_CAMERA_FLASH_AUTO = "ic_camera_flash_auto"
        const val ICON_CAMERA_FLASH_OFF = "ic_camera_flash_off"
        const val ICON_CAMERA_FLASH_ON = "ic_camera_flash_on"
        const val ICON_CAMERA_SHUTTER = "ic_camera_shutter"
        const val ICON_PHONE = "ic_phone"
        const val ICON_COMMENT_TEXT = "ic_comment_text"
        const val ICON_MESSAGE_INCOMING = "ic_message_incoming"
        const val ICON_ADD_MODERATOR = "ic_add_moderator"
        const val ICON_ADD_ADMINISTRATOR = "ic_add_administrator"
        const val ICON_TOPICS = "ic_topics"
        const val ICON_DEFAULT_REMOVE = "ic_default_remove"
        const val ICON_DEFAULT_SET = "ic_default_set"
        const val ICON_EMOTICON = "ic_emoticon"
        const val ICON_CONSOLE = "ic_console"
        const val ICON_DEVICES = "ic_devices"
        const val ICON_DELETE_ALL = "ic_delete_all"
        const val ICON_FORUM = "ic_forum"
        const val ICON_ADMINISTRATOR = "ic_administrator"
        const val ICON_CELLULAR_SIGNAL_0_BAR = "ic_cellular_signal_0_bar"
        const val ICON_CELLULAR_SIGNAL_1_BAR = "ic_cellular_signal_1_bar"
        const val ICON_CELLULAR_SIGNAL_2_BAR = "ic_cellular_signal_2_bar"
        const val ICON_CELLULAR_SIGNAL_3_BAR = "ic_cellular_signal_3_bar"
        const val ICON_CELLULAR_SIGNAL_4_BAR = "ic_cellular_signal_4_bar"
        const val ICON_CELLULAR_SIGNAL_NO_INTERNET = "ic_cellular_signal_no_internet"
        const val ICON_WIRELESS_SIGNAL_0_BAR = "ic_wireless_signal_0_bar"
        const val ICON_WIRELESS_SIGNAL_1_BAR = "ic_wireless_signal_1_bar"
        const val ICON_WIRELESS_SIGNAL_2_BAR = "ic_wireless_signal_2_bar"
        const val ICON_WIRELESS_SIGNAL_3_BAR = "ic_wireless_signal_3_bar"
        const val ICON_WIRELESS_SIGNAL_4_BAR = "ic_wireless_signal_4_bar"
        const val ICON_WIRELESS_SIGNAL_ERROR = "ic_wireless_signal_error"
        const val ICON_WIRELESS_SIGNAL_UNKNOWN = "ic_wireless_signal_unknown"
        const val ICON_CAR_MODE = "ic_car_mode"
        const val ICON_WORK = "ic_work"
        /**
         * Resolves by its value, ic_unlocked, not by the constant's name.
         */
        const val ICON_LOCK_OPEN = "ic_unlocked"
        const val ICON_CHANGE_PASSWORD = "ic_change_password"
        const val ICON_XOLO = "ic_xolo"
        const val EMERGENCY_ALERT_OUTLINED = "emergency_alert_outlined"
        const val MESSAGE_VAULT_OUTLINED = "message_vault_outlined"
        const val SETTINGS_OUTLINED = "settings_outlined"
        const val PENCIL_OUTLINED = "pencil_outlined"
        const val FLASH_OUTLINED = "flash_outlined"
        const val ROCKET_OUTLINED = "rocket_outlined"
        const val HEADSET_OUTLINED = "headset_outlined"
        const val USERS_CHANNEL_OUTLINED = "users_channel_outlined"
        const val ICON_ADD_CHANNEL = "ic_add_channel"
        const val CHEVRON_RIGHT = "chevron_right"
        const val ICON_ADD_CHANNEL_LG = "ic_add_channel_lg"
        const val ICON_ADD_USERS_LG = "ic_add_users_lg"
        const val ICON_ADD_USER = "ic_add_user"
        const val ICON_MODERATOR = "ic_moderator"
        const val ICON_CHANNEL_ALERT_SUBSCRIBER = "ic_channel_alert_subscriber"
        const val ICON_CHANNEL_ALERT_SUBSCRIBERS = "ic_channel_alert_subscribers"
        const val ICON_THUMB_UP = "ic_thumb_up"
        const val ICON_THUMB_DOWN = "ic_thumb_down"
        const val ICON_CONNECT_CHANNEL = "ic_connect_channel"
        const val ICON_ADMINISTRATORS = "ic_administrators"
        const val ICON_BLOCK_USER = "ic_block_user"
        const val ICON_CROSSLINK = "ic_crosslink"
        const val ICON_UNBLOCK_USER = "ic_unblock_user"
        const val ICON_SEARCH = "ic_search"

        // Advanced text-messaging
        @JvmStatic
        fun getPendingIcon(deliveryReceiptsEnabled: Boolean): String {
            // Returns a resource name, not a drawable: ICON_READ_RECEIPT_TIMEOUT when delivery
            // receipts are on, otherwise ICON_MESSAGE_UPLOADING; pass it to a loader such as
            // loadIcon.
            return if (deliveryReceiptsEnabled) ICON_READ_RECEIPT_TIMEOUT else ICON_MESSAGE_UPLOADING
        }

        @JvmStatic
        fun getMessageStatusIcon(deliveryReceiptsEnabled: Boolean, deliveryReceiptsCount: Int = 0): String {
            return if (deliveryReceiptsEnabled && deliveryReceiptsCount == 0) {
                ICON_MESSAGE_OUTGOING
            } else if (deliveryReceiptsEnabled) {
                ICON_READ_RECEIPT_TIMEOUT
            } else {
                ICON_MESSAGE_SENT
            }
        }

        @JvmStatic
        fun getUploadedIcon(deliveryReceiptsEnabled: Boolean): String {
            // Same shape as getPendingIcon, but returns ICON_MESSAGE_UPLOADED when receipts are
            // off.
            return if (deliveryReceiptsEnabled) ICON_READ_RECEIPT_TIMEOUT else ICON_MESSAGE_UPLOADED
        }
    }
}
