/*
 * Renders the channel naming step as a stateless composable whose caller owns the entered name,
 * the disabled flag and the error text, and gets edits and the button press back through
 * callbacks. A vertically scrolling column stacks a description, a single-line field, an optional
 * error line, a caption and a full-width button. One flag disables the field and the button
 * together.
 */
package com.seldezo.ui.channelmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.seldezo.R
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.ThemeButtons

/**
 * channelName is only what the caller passes in, so typing changes nothing on screen unless
 * onChannelNameChange feeds the new text back as the next channelName.
 */
@Composable
fun ChannelNamingContent(
    modifier: Modifier = Modifier,
    channelName: String,
    channelNamingDescription: String,
    channelNamingHint: String,
    channelNamingInputCaption: String,
    channelNamingButtonText: String,
    onChannelNameChange: (String) -> Unit,
    isDisabled: Boolean,
    errorText: String?,
    onNextButtonClicked: () -> Unit,
) {
    // Spacing comes from the theme's composition local, so every padding here follows the
    // dimensions that theme provides.
    val dimensions = ThemeLocals.dimens.current
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            channelNamingDescription,
            style = MaterialTheme.typography.body2,
            color = AppTheme.textSecondaryEnabled(MaterialTheme.colors),
        )
        // The first two positional arguments are the value and the change callback; singleLine
        // keeps the name on one line.
        TextField(
            channelName,
            onChannelNameChange,
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.grid4),
            enabled = !isDisabled,
            textStyle = MaterialTheme.typography.body2.copy(color = AppTheme.textPrimaryEnabled(MaterialTheme.colors)),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = AppTheme.neutralHalfColor(MaterialTheme.colors),
                cursorColor = AppTheme.highlightBlueColor(MaterialTheme.colors),
                focusedIndicatorColor = AppTheme.highlightBlueColor(MaterialTheme.colors),
                errorIndicatorColor = AppTheme.redAccentColor(MaterialTheme.colors),
                focusedLabelColor = AppTheme.highlightBlueColor(MaterialTheme.colors),
            ),
            label = {
                Text(channelNamingHint)
            },
            isError = errorText != null,
            trailingIcon = {
                errorText?.let {
                    // The icon is drawn only while errorText is non-null and reuses the message as
                    // its content description.
                    Icon(
                        painter = painterResource(R.drawable.ic_error_notif),
                        contentDescription = it,
                        tint = AppTheme.redAccentColor(MaterialTheme.colors)
                    )
                }
            })
        // For example, errorText = "Name taken" sets isError, shows the icon and prints this line,
        // while null hides all three.
        if (errorText != null) {
            Text(
                errorText,
                Modifier.padding(
                    start = dimensions.grid4,
                    top = dimensions.grid2,
                ),
                color = AppTheme.redAccentColor(MaterialTheme.colors),
                style = MaterialTheme.typography.overline,
            )
        }
        // The caption is shown in both states, so with an error the message sits between the field
        // and this caption.
        Text(
            channelNamingInputCaption,
            Modifier.padding(start = dimensions.grid4, top = dimensions.grid2),
            style = MaterialTheme.typography.caption,
            color = AppTheme.textSecondaryEnabled(MaterialTheme.colors),
        )
        Spacer(modifier = Modifier.weight(1f))

        // The click goes straight to onNextButtonClicked with no check of channelName here, so any
        // validation belongs to the caller.
        ThemeButtons.textButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.grid8),
            height = dimensions.grid12,
            enabled = !isDisabled,
            text = channelNamingButtonText,
            backgroundColor = AppTheme.primaryBlueColor(MaterialTheme.colors),
            textColor = Color.White,
            onClick = onNextButtonClicked,
        )
    }
}
