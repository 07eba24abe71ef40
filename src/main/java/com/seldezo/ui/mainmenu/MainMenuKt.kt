/*
 * Composables that draw a main menu screen: a profile header above a scrolling list of menu
 * entries separated by dividers. MenuList is the entry point. It places ProfileSection, which
 * picks one of three header layouts from account validity and screen orientation, and each layout
 * is built from BackButton, ProfileAvatar, ProfileTitles and EditButton. Data flows one way, from
 * MainMenuHeaderState and MainMenuItem values into the UI, and user actions leave only through the
 * onBackPressed, onEditClick and onOptionItemClick callbacks. The preview functions at the end
 * build sample states for the design tool.
 */
package com.seldezo.ui.mainmenu

import android.content.Intent
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.toBitmap
import com.seldezo.R
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.ui.TiledImageView
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.ThemeButtons

/**
 * Builds one modifier and hands it to whichever layout is chosen, so all three share full width,
 * the action bar background and the toolbar minimum height. The validity check comes before
 * orientation, so an invalid account in portrait still gets the plain TitleBar, with no avatar and
 * no edit button.
 */
@Composable
fun ProfileSection(
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    onEditClick: () -> Unit,
) {
    // Read from LocalConfiguration, so a rotation recomposes and can switch between ProfileContent
    // and ProfileHeader. Any orientation other than portrait, including undefined, falls through
    // to ProfileHeader.
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    val profileBgColor = AppTheme.actionBarColor(MaterialTheme.colors)
    val modifier = Modifier
        .fillMaxWidth()
        .background(profileBgColor)
        .defaultMinSize(minHeight = dimensionResource(id = R.dimen.default_toolbar_height))
    // Portrait stacks a large avatar above the titles, landscape keeps everything in one row
    when {
        !state.isValidAccount -> {
            TitleBar(modifier, state, onBackPressed)
        }
        isPortrait -> {
            ProfileContent(modifier, state, onBackPressed, onEditClick)
        }
        else -> {
            ProfileHeader(modifier, state, onBackPressed, onEditClick)
        }
    }
}

/**
 * Only ProfileSection calls this, and only when isValidAccount is false, so ProfileTitles takes
 * its mainTitle branch here. Because ProfileTitles is placed inside a Row, its title and any job
 * title line up side by side rather than stacked.
 */
@Composable
fun TitleBar(
    modifier: Modifier,
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BackButton(onBackPressed)
        ProfileTitles(
            state,
            AppTheme.subtitleBoldStyle(MaterialTheme.typography),
            MaterialTheme.typography.body1,
            null,
        )
    }
}

/**
 * Compact single-row landscape layout. The title column has weight(1f), so it takes all leftover
 * width and pushes the edit button to the end edge. Without the weight, the button would sit right
 * after the text.
 */
@Composable
fun ProfileHeader(
    modifier: Modifier,
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    onEditClick: () -> Unit,
) {
    val current = ThemeLocals.LocalDimensions.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BackButton(onBackPressed)
        // The picture may be null, in which case ProfileAvatar emits nothing. The following spacer
        // is still drawn, so the titles are always indented by spaceSmedium2.
        ProfileAvatar(state.picture, dimensionResource(id = R.dimen.main_menu_profile_small_size))
        Spacer(modifier = Modifier.size(current.spaceSmedium2))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ProfileTitles(
                state,
                AppTheme.overlineBoldStyle(MaterialTheme.typography),
                MaterialTheme.typography.body2,
                null,
            )
        }
        Spacer(modifier = Modifier.size(current.spaceSmall2))
        EditButton(
            text = state.editText,
            onClick = onEditClick,
        )
    }
}

/**
 * The inner row's end padding equals BackButton's grid12 size. This balances the back button on
 * the left, so the centred avatar and titles sit in the middle of the whole width rather than the
 * middle of the space after the button.
 */
@Composable
fun ProfileContent(
    modifier: Modifier,
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    onEditClick: () -> Unit,
) {
    val current = ThemeLocals.LocalDimensions.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = current.grid1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = current.grid12),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            BackButton(onBackPressed)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // let returns the Unit from Spacer, which is non-null, so the elvis branch runs
                // only when picture is null. In that case a grid3 gap replaces the avatar and its
                // spacer.
                state.picture?.let { image ->
                    ProfileAvatar(image, dimensionResource(id = R.dimen.main_menu_profile_large_size))
                    Spacer(modifier = Modifier.height(current.spaceSmall2))
                } ?: Spacer(modifier = Modifier.height(current.grid3))
                ProfileTitles(
                    state,
                    MaterialTheme.typography.h6,
                    MaterialTheme.typography.body2,
                    titleSpacing = current.spaceXXSmall,
                )
            }
        }
        // Placed below the row, outside it, and centred by the outer column's horizontal
        // alignment.
        EditButton(
            text = state.editText,
            onClick = onEditClick,
        )
    }
}

/**
 * Hosts the view-based TiledImageView inside Compose. factory runs once when the view is created,
 * so setCircular is applied only then. update pushes the current image into the view after
 * creation and again on recomposition. A null image emits nothing and takes no space.
 */
@Composable
fun ProfileAvatar(
    image: AccountProfileImage?,
    size: Dp,
) {
    if (image != null) {
        AndroidView(
            factory = { context ->
                TiledImageView(context).apply {
                    setCircular(true)
                }
            },
            update = { it.setImage(image, null) },
            modifier = Modifier
                .size(size)
                .clip(CircleShape),
        )
    }
}

/**
 * Emits its texts and spacers straight into the caller's layout without a wrapper. They stack
 * vertically under a Column (ProfileHeader, ProfileContent) but run horizontally inside TitleBar's
 * Row.
 */
@Composable
fun ProfileTitles(
    state: MainMenuHeaderState,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle,
    titleSpacing: Dp?,
) {
    val current = ThemeLocals.LocalDimensions.current
    val textColor = AppTheme.textPrimaryEnabled(MaterialTheme.colors)
    // Used only for the username line. The display name and job title keep the full primary color.
    val textColorOpacity = textColor.copy(alpha = 0.6f)
    if (!state.isValidAccount) {
        // Invalid account
        Text(
            text = state.mainTitle,
            style = titleStyle,
            color = textColor,
        )
    } else {
        // Valid account. Show name and, optionally, a subtitle
        if (state.username.isNullOrBlank()) {
            // No subtitle: just display name
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Non-mesh accounts get a logo before the name. IntrinsicSize.Min makes the row as
                // tall as the text, and fillMaxHeight with aspectRatio(1f) turns the logo into a
                // square of that height less its vertical padding.
                if (!state.isMeshAccount) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo_small),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = current.spaceExtraSmall2)
                            .fillMaxHeight()
                            .aspectRatio(1f),
                    )
                    Spacer(modifier = Modifier.size(current.spaceExtraSmall2))
                }
                // A null display name becomes empty text, which still takes one line of height.
                Text(
                    text = state.displayName ?: "",
                    style = titleStyle,
                    color = textColor,
                )
            }
        } else {
            // Display a subtitle
            Text(
                text = state.displayName ?: "",
                style = titleStyle,
                color = textColor,
            )
            // Only ProfileContent passes a spacing. TitleBar and ProfileHeader pass null, so their
            // name and username lines touch.
            titleSpacing?.let {
                Spacer(modifier = Modifier.size(titleSpacing))
            }
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Same logo rule as the name-only branch, but with smaller vertical padding, and
                // here it prefixes the username instead of the display name.
                if (!state.isMeshAccount) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo_small),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = current.spaceXXSmall)
                            .fillMaxHeight()
                            .aspectRatio(1f),
                    )
                    Spacer(modifier = Modifier.size(current.spaceExtraSmall2))
                }
                Text(
                    text = state.username ?: "",
                    style = subtitleStyle,
                    color = textColorOpacity,
                )
            }
        }
    }
    // Checked apart from account validity, so a job title also appears after mainTitle for an
    // invalid account.
    if (!state.jobTitle.isNullOrBlank()) {
        Spacer(modifier = Modifier.size(current.spaceExtraSmall2))
        Text(
            text = state.jobTitle ?: "",
            style = subtitleStyle,
            color = textColor,
        )
    }
}

/**
 * Colors are read inside the ThemedContent block, so they resolve against any theme it provides.
 * The button is always enabled and has at least the main_menu_profile_edit_height height.
 */
@Composable
fun EditButton(
    text: String,
    onClick: () -> Unit,
) {
    AppTheme.ThemedContent {
        val modifier = Modifier.defaultMinSize(
            minHeight = dimensionResource(id = R.dimen.main_menu_profile_edit_height),
        )
        val actionColor = AppTheme.actionBarColor(MaterialTheme.colors)
        val textColor = AppTheme.textTertiaryColor(MaterialTheme.colors)
        ThemeButtons.colorTextButton(
            modifier = modifier,
            enabled = true,
            text = text,
            color = actionColor,
            textColor = textColor,
            onClick = onClick,
        )
    }
}

/**
 * The header and first divider sit outside the LazyColumn, so they stay fixed while the entries
 * scroll. Entries are composed on demand as they come into view.
 */
@Composable
fun MenuList(
    menuItems: List<MainMenuItem>,
    state: MainMenuHeaderState,
    onBackPressed: () -> Unit,
    onEditClick: () -> Unit,
    onOptionItemClick: (MainMenuItem) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.neutralBrightColor(MaterialTheme.colors)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProfileSection(
            state = state,
            onBackPressed = onBackPressed,
            onEditClick = onEditClick,
        )
        HorizontalDivider(
            color = AppTheme.scrimColor(MaterialTheme.colors),
        )
        LazyColumn {
            itemsIndexed(menuItems) { index, item ->
                MenuItem(
                    item = item,
                    onClick = onOptionItemClick,
                )
                // Adds a divider after every entry but the last. For the seven preview entries,
                // lastIndex is 6, so indices 0 to 5 get six dividers. An empty list draws no
                // entries and no dividers.
                if (index < menuItems.lastIndex) {
                    HorizontalDivider(
                        color = AppTheme.scrimColor(MaterialTheme.colors),
                    )
                }
            }
        }
    }
}

/**
 * REGULAR maps to different colors for text (primary) and icon (secondary). BLUE and RED use the
 * same color for both, and NONE inherits LocalContentColor from the surrounding content. Both
 * whens are expressions that must cover every case, so a new color type needs both mappings
 * updated.
 */
@Composable
fun MenuItem(
    item: MainMenuItem,
    onClick: (MainMenuItem) -> Unit,
) {
    val current = ThemeLocals.LocalDimensions.current
    val imgSize = current.grid6
    val textColor = when (item.textColorType) {
        MainMenuItem.MainMenuItemColor.REGULAR -> AppTheme.textPrimaryEnabled(MaterialTheme.colors)
        MainMenuItem.MainMenuItemColor.BLUE -> AppTheme.textTertiaryColor(MaterialTheme.colors)
        MainMenuItem.MainMenuItemColor.RED -> AppTheme.redAccentColor(MaterialTheme.colors)
        MainMenuItem.MainMenuItemColor.NONE -> LocalContentColor.current
    }
    val iconColor = when (item.iconColorType) {
        MainMenuItem.MainMenuItemColor.REGULAR -> AppTheme.iconSecondaryColor(MaterialTheme.colors)
        MainMenuItem.MainMenuItemColor.BLUE -> AppTheme.textTertiaryColor(MaterialTheme.colors)
        MainMenuItem.MainMenuItemColor.RED -> AppTheme.redAccentColor(MaterialTheme.colors)
        MainMenuItem.MainMenuItemColor.NONE -> LocalContentColor.current
    }
    // A missing title still renders as an empty line. A missing subtitle drops its Text entirely,
    // while an empty-string subtitle still emits one.
    val itemTitle = item.resolvedTitle?.toString() ?: ""
    val itemSubtitle = item.resolvedSubtitle?.toString()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen.main_menu_item_height))
            .clickable(onClick = remember(item, onClick) { { onClick(item) } })
            .padding(horizontal = current.grid3),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The drawable and the resource icon are independent, so if both are set they appear side
        // by side. Only the resource icon is tinted with iconColor.
        item.imageDrawable?.toBitmap()?.asImageBitmap()?.let { bitmap ->
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier.size(imgSize),
            )
        }
        item.imageResourceId?.let { imgResId ->
            Icon(
                painter = painterResource(id = imgResId),
                contentDescription = null,
                modifier = Modifier.size(imgSize),
                tint = iconColor,
            )
        }
        // Drawn even when there is no image, so titles always start spaceMedium2 after any icon
        // space.
        Spacer(modifier = Modifier.width(current.spaceMedium2))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = itemTitle,
                style = AppTheme.titleStyle(MaterialTheme.typography),
                color = textColor,
            )
            if (itemSubtitle != null) {
                Text(
                    text = itemSubtitle,
                    style = MaterialTheme.typography.caption,
                    color = textColor.copy(alpha = 0.6f),
                )
            }
        }
    }
}

/**
 * The grid12 size matches the end padding in ProfileContent, which keeps that layout's centre
 * balanced. The icon content comes from MainMenuComposables.navigationIcon.
 */
@Composable
fun BackButton(onBackPressed: () -> Unit) {
    val current = ThemeLocals.LocalDimensions.current
    IconButton(
        onClick = onBackPressed,
        modifier = Modifier.size(current.grid12),
        content = MainMenuComposables.run { navigationIcon },
    )
}

/**
 * Dark theme with a blank username, no picture and a mesh account, so the header shows only the
 * display name, with no logo or avatar.
 */
@Preview
@Composable
fun PreviewOptionsMenu() {
    val newMenuItems = listOf(
        MainMenuItem.MainMenuAccounts,
        MainMenuItem.MainMenuSettings,
        MainMenuItem.MainMenuSupport,
        MainMenuItem.MainMenuCustom("Custom option", "Subtitle", Intent()),
        MainMenuItem.MainMenuSignOut,
        MainMenuItem.MainMenuEndShift,
        MainMenuItem.MainMenuExit,
    )
    val headerPreview = MainMenuHeaderState(
        picture = null,
        displayName = "Display name",
        username = "",
        mainTitle = "Options",
        editText = "Edit profile",
        isMeshAccount = true,
        isValidAccount = true,
    )
    AppTheme.ProvideAppTheme(lightTheme = false) {
        MenuList(
            menuItems = newMenuItems,
            state = headerPreview,
            onBackPressed = {},
            onEditClick = {},
            onOptionItemClick = {},
        )
    }
}

/**
 * Light theme with a non-blank username, so the header shows the display name above the username
 * line.
 */
@Preview
@Composable
fun PreviewOptionsMenuWithUser() {
    val newMenuItems = listOf(
        MainMenuItem.MainMenuAccounts,
        MainMenuItem.MainMenuSettings,
        MainMenuItem.MainMenuSupport,
        MainMenuItem.MainMenuCustom("Custom option", "Subtitle", Intent()),
        MainMenuItem.MainMenuSignOut,
        MainMenuItem.MainMenuEndShift,
        MainMenuItem.MainMenuExit,
    )
    val headerPreviewAlt = MainMenuHeaderState(
        picture = null,
        displayName = "Display name",
        username = "username",
        mainTitle = "Options",
        editText = "Edit profile",
        isMeshAccount = true,
        isValidAccount = true,
    )
    AppTheme.ProvideAppTheme(lightTheme = true) {
        MenuList(
            menuItems = newMenuItems,
            state = headerPreviewAlt,
            onBackPressed = {},
            onEditClick = {},
            onOptionItemClick = {},
        )
    }
}

/**
 * This and the next two previews pass a prepared state from MainMenuComposables as the second
 * argument to AppTheme.ProvideAppTheme instead of building a MenuList here.
 */
@Preview
@Composable
fun PreviewEmptyMenu() {
    AppTheme.ProvideAppTheme(lightTheme = true, MainMenuComposables.headerPreview)
}

@Preview
@Composable
fun PreviewMenuAlt() {
    AppTheme.ProvideAppTheme(lightTheme = true, MainMenuComposables.headerPreviewInvalid)
}

@Preview
@Composable
fun PreviewHeaderAlt() {
    AppTheme.ProvideAppTheme(lightTheme = true, MainMenuComposables.headerPreviewAlt)
}
