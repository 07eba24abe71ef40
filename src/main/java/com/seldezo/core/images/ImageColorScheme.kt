/*
 * Enumerates image colour schemes: default variants, app bar, fixed white or black ones, dark and
 * light tones, and a base, dark and light entry for each of seven palette colours.
 */
package com.seldezo.core.images

enum class ImageColorScheme {
    DEFAULT,
    DEFAULT_INVERSE,
    DEFAULT_PRIMARY,
    DEFAULT_PRIMARY_INVERSE,
    DEFAULT_SECONDARY,
    DEFAULT_SECONDARY_INVERSE,
    DEFAULT_PASTEL,

    APPBAR,
    APPBAR_INVERSE,
    WHITE,
    BLACK,
    WHITE_WITH_SHADOW,
    BLACK_WITH_GLOW,

    DARK,
    LIGHT,
    DARK_SECONDARY,
    LIGHT_SECONDARY,

    ORANGE,
    ORANGE_DARK,
    ORANGE_LIGHT,
    GREEN,
    GREEN_DARK,
    GREEN_LIGHT,
    TEAL,
    TEAL_DARK,
    TEAL_LIGHT,
    BLUE,
    BLUE_DARK,
    BLUE_LIGHT,
    GREY,
    GREY_DARK,
    GREY_LIGHT,
    RED,
    RED_DARK,
    RED_LIGHT,
    YELLOW,
    YELLOW_DARK,
    YELLOW_LIGHT
}
