package com.seldezo.ui.mainmenu

import android.content.Intent
import android.graphics.drawable.Drawable
import com.seldezo.R
import com.seldezo.ui.ActionListItem

/**
 * Describes a menu item.
 * See [ActionListItem] for the full list of properties.
 */
sealed class MainMenuItem(
    itemId: Int,
    iconDrawable: Drawable? = null,
    iconResId: Int? = null,
    titleKey: String? = null,
    titleString: String? = null,
    subtitleKey: String? = null,
    subtitleString: String? = null,
    val textColorType: MainMenuItemColor = MainMenuItemColor.REGULAR,
    val iconColorType: MainMenuItemColor = MainMenuItemColor.REGULAR,
) : ActionListItem(
    id = itemId,
    textKey = titleKey,
    textString = titleString,
    image = null,
    imageResourceId = iconResId,
    imageDrawable = iconDrawable,
    subtitleKey = subtitleKey,
    subtitleString = subtitleString,
) {
    /**
     * Describes the main "status" menu item. Can be customized.
     */
    data class MainMenuStatus(
        /**
         * A custom icon.
         */
        val icon: Drawable?,
        /**
         * Corresponds to a key in the translation dictionary.
         */
        val subtitleKeyName: String,
    ) : MainMenuItem(
        itemId = R.id.main_menu_status,
        iconDrawable = icon,
        titleKey = "menu_change_status",
        subtitleKey = subtitleKeyName,
        textColorType = MainMenuItemColor.REGULAR,
        iconColorType = MainMenuItemColor.NONE,
    )

    /**
     * An optional custom menu item. A title or subtitle can be specified directly.
     */
    data class MainMenuCustom(
        val itemTitle: String,
        val itemSubtitle: String?,
        val intent: Intent,
    ) : MainMenuItem(
        itemId = R.id.main_menu_custom,
        iconResId = R.drawable.ic_main_menu_custom,
        titleString = itemTitle,
        subtitleString = itemSubtitle,
    )

    /**
     * Accounts menu item.
     *
     * "options_accounts" translation key.
     */
    data object MainMenuAccounts : MainMenuItem(
        itemId = R.id.main_menu_accounts,
        iconResId = R.drawable.ic_main_menu_accounts,
        titleKey = "options_accounts",
    )

    /**
     * Settings menu item.
     *
     * "options_settings" translation key.
     */
    data object MainMenuSettings : MainMenuItem(
        itemId = R.id.main_menu_settings,
        iconResId = R.drawable.ic_main_menu_settings,
        titleKey = "options_settings",
    )

    /**
     * Support & support actions menu item.
     *
     * "options_about" translation key.
     */
    data object MainMenuSupport : MainMenuItem(
        itemId = R.id.main_menu_support,
        iconResId = R.drawable.ic_main_menu_support,
        titleKey = "options_about",
    )

    /**
     * End shift menu item.
     *
     * "start_shift_end_shift" translation key.
     */
    data object MainMenuEndShift : MainMenuItem(
        itemId = R.id.main_menu_end_shift,
        iconResId = R.drawable.ic_main_menu_sign_out,
        titleKey = "start_shift_end_shift",
        textColorType = MainMenuItemColor.RED,
        iconColorType = MainMenuItemColor.RED,
    )

    /**
     * Sign out menu item.
     *
     * "menu_sign_out" translation key.
     */
    data object MainMenuSignOut : MainMenuItem(
        itemId = R.id.main_menu_sign_out,
        iconResId = R.drawable.ic_main_menu_sign_out,
        titleKey = "menu_sign_out",
        textColorType = MainMenuItemColor.BLUE,
        iconColorType = MainMenuItemColor.BLUE,
    )

    /**
     * Exit menu item.
     *
     * "menu_exit" translation key.
     */
    data object MainMenuExit : MainMenuItem(
        itemId = R.id.main_menu_exit,
        iconResId = R.drawable.ic_main_menu_exit,
        titleKey = "menu_exit",
        textColorType = MainMenuItemColor.BLUE,
        iconColorType = MainMenuItemColor.BLUE,
    )

    /**
     * Describes the color schemes available for main menu items.
     */
    enum class MainMenuItemColor {
        /**
         * A regular theme-based color.
         */
        REGULAR,

        /**
         * A "blue" color from the palette.
         */
        BLUE,

        /**
         * A "red" color from the palette.
         */
        RED,

        /**
         * No color.
         */
        NONE,
    }
}
