/*
 * Builds the app's themed Compose buttons: two icon buttons (close and back) and two flat text
 * buttons, plus a preview and an object that forwards to them. The close and back buttons look up
 * a localized description through ServiceLocator.languageManager and pass it with a fixed icon to
 * iconButton. Both text buttons draw a Material Button with zero elevation and zero content
 * padding, and put an uppercase bold label in a Row padded horizontally by the grid2 dimension.
 * colorTextButton also watches its own press state, so that without an explicit color its
 * background switches between two theme greys.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.seldezo.core.R
import com.seldezo.core.ServiceLocator
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.backgroundGreyColor
import com.seldezo.ui.theme.surfaceGreyColor

// Close button.

@Composable
fun closeButton(modifier: Modifier, color: Color = MaterialTheme.colors.onPrimary, onClick: () -> Unit) {

    // The description is fetched on every recomposition under the "button_close" key and serves as
    // the accessibility label of the icon.
    iconButton(description = ServiceLocator.languageManager.getString("button_close"), modifier = modifier, color = color, vector = Icons.Rounded.Close, onClick = onClick)
}

// Back button.

@Composable
fun backButton(modifier: Modifier, color: Color = MaterialTheme.colors.onPrimary, onClick: () -> Unit) {

    // The AutoMirrored arrow flips in right-to-left layouts, so the back icon points the right way
    // in either direction.
    iconButton(description = ServiceLocator.languageManager.getString("button_back"), modifier = modifier, color = color, vector = Icons.AutoMirrored.Rounded.ArrowBack, onClick = onClick)
}

// Icon button.

@Composable
fun iconButton(vector: ImageVector?, modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.onPrimary, description: String, onClick: () -> Unit) {

    // The caller's modifier goes to the inner Icon, not to IconButton, so padding passed in here
    // applies inside the button's touch target.
    IconButton(onClick = { onClick() }, content = {
        if (vector != null) {
            // With a null vector the button draws nothing but still reacts to clicks.
            Icon(imageVector = vector, contentDescription = description, modifier = modifier, tint = color)
        }
    })
}

// Button with an optional background color; without one the background follows the pressed state.

@Composable
fun colorTextButton(modifier: Modifier, height: Dp? = null, style: TextStyle = MaterialTheme.typography.button.copy(letterSpacing = TextUnit.Unspecified), enabled: Boolean, text: String, color: Color? = null, textColor: Color = MaterialTheme.colors.primaryVariant, onClick: () -> Unit) {

    // The source is remembered so the same instance survives recomposition and keeps tracking the
    // press currently in progress.
    val interactionSource = remember { MutableInteractionSource() }
    // Delegated state causes a recomposition whenever a press starts or ends, which swaps the
    // background below.
    val isPressed by interactionSource.collectIsPressedAsState()
    // This is computed on every recomposition, but it is only used when color is null.
    val stateBackground = if (isPressed) {
        MaterialTheme.colors.backgroundGreyColor()
    } else {
        MaterialTheme.colors.surfaceGreyColor()
    }
    // requiredHeight is added after the caller's modifier and ignores incoming constraints; with
    // null height the caller's own sizing stands.
    val initialHeight = if (height != null) {
        modifier.requiredHeight(height)
    } else {
        modifier
    }
    // An explicit color wins regardless of pressed state: for example, color = Color.Red stays red
    // while pressed, and null gives surface grey at rest and background grey while pressed.
    val background = color ?: stateBackground
    // The same interactionSource must be passed to Button, otherwise nothing would emit press
    // interactions and isPressed would stay false. The explicit textColor on Text overrides the
    // primaryVariant contentColor for the label.
    Button(modifier = initialHeight, onClick = onClick, enabled = enabled, elevation = ButtonDefaults.elevation(0.dp, 0.dp), colors = ButtonDefaults.buttonColors(backgroundColor = background, contentColor = MaterialTheme.colors.primaryVariant), contentPadding = PaddingValues(0.dp),
        interactionSource = interactionSource,
        content = {
            Row(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.grid2)), verticalAlignment = Alignment.CenterVertically, content = {
                Text(text = text.uppercase(), color = textColor, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = style)
            })
        })
}

// Button with background and text colors.

@Composable
fun textButton(modifier: Modifier, height: Dp? = null, style: TextStyle = MaterialTheme.typography.button.copy(letterSpacing = TextUnit.Unspecified), enabled: Boolean, text: String, backgroundColor: Color = MaterialTheme.colors.secondaryVariant, textColor: Color = MaterialTheme.colors.primaryVariant, onClick: () -> Unit) {

    // This follows the same height rule as colorTextButton: a non-null height forces
    // requiredHeight, and null keeps the caller's modifier unchanged.
    val initialHeight = if (height != null) {
        modifier.requiredHeight(height)
    } else {
        modifier
    }
    // The background is fixed and ignores press state; when disabled, buttonColors falls back to
    // its default disabled background, while the label keeps textColor.
    Button(modifier = initialHeight, onClick = onClick, enabled = enabled, elevation = ButtonDefaults.elevation(0.dp, 0.dp), colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = MaterialTheme.colors.primaryVariant), contentPadding = PaddingValues(0.dp), content = {
        Row(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.grid2)), verticalAlignment = Alignment.CenterVertically, content = {
            Text(text = text.uppercase(), color = textColor, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = style)
        })
    })
}

// Preview.

@Preview(widthDp = 480, heightDp = 96, locale = "en")
@Composable
fun buttonPreview() {

    // ProvideAppTheme must wrap the content so that the MaterialTheme colors, the theme greys and
    // the grid dimension resolve as they do in the app.
    ProvideAppTheme(content = {
        val grid = dimensionResource(id = R.dimen.grid2)
        Row(modifier = Modifier.fillMaxWidth().padding(grid), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically, content = {
            textButton(enabled = true, text = "Text Button", modifier = Modifier.padding(grid).width(144.dp).requiredHeight(48.dp), onClick = {})
            textButton(enabled = false, text = "Text Button", modifier = Modifier.padding(grid).width(144.dp).requiredHeight(48.dp), onClick = {})
            colorTextButton(enabled = true, text = "Text Button", modifier = Modifier.padding(grid).width(144.dp).requiredHeight(48.dp), onClick = {})
            colorTextButton(enabled = false, text = "Text Button", modifier = Modifier.padding(grid).width(144.dp).requiredHeight(48.dp), onClick = {})
            closeButton(modifier = Modifier.padding(grid), onClick = {})
            backButton(modifier = Modifier.padding(grid), onClick = {})
        })
    })
}

/**
 * The theme's buttons under one name, with the same parameters as the functions above.
 */
object ThemeButtons {
    /**
     * Each wrapper declares its own defaults and passes every argument on explicitly, so the
     * top-level defaults never apply on this path; change both sets of defaults together.
     */
    @Composable
    fun closeButton(modifier: Modifier, color: Color = MaterialTheme.colors.onPrimary, onClick: () -> Unit) =
        com.seldezo.ui.theme.components.closeButton(modifier, color, onClick)

    /**
     * Passes modifier, color and onClick through by position, in the same order as the top-level
     * backButton.
     */
    @Composable
    fun backButton(modifier: Modifier, color: Color = MaterialTheme.colors.onPrimary, onClick: () -> Unit) =
        com.seldezo.ui.theme.components.backButton(modifier, color, onClick)

    /**
     * The positional order must match the top-level parameter list exactly, because color and
     * textColor share a type and a swap would still compile.
     */
    @Composable
    fun colorTextButton(modifier: Modifier, height: Dp? = null, style: TextStyle = MaterialTheme.typography.button.copy(letterSpacing = TextUnit.Unspecified), enabled: Boolean, text: String, color: Color? = null, textColor: Color = MaterialTheme.colors.primaryVariant, onClick: () -> Unit) =
        com.seldezo.ui.theme.components.colorTextButton(modifier, height, style, enabled, text, color, textColor, onClick)

    /**
     * backgroundColor and textColor are both Color and are passed by position, so reordering
     * either signature would silently swap them.
     */
    @Composable
    fun textButton(modifier: Modifier, height: Dp? = null, style: TextStyle = MaterialTheme.typography.button.copy(letterSpacing = TextUnit.Unspecified), enabled: Boolean, text: String, backgroundColor: Color = MaterialTheme.colors.secondaryVariant, textColor: Color = MaterialTheme.colors.primaryVariant, onClick: () -> Unit) =
        com.seldezo.ui.theme.components.textButton(modifier, height, style, enabled, text, backgroundColor, textColor, onClick)
}
