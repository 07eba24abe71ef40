/*
 * Renders a welcome screen in three regions: an illustration on top, a centered column of three
 * headline texts, and a full-width button in the footer. The caller supplies every text and the
 * drawable, and the composable keeps no state of its own. A button press is only passed on through
 * the callback. A private preview draws the screen inside the app theme with placeholder values.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.LocalDimensions
import com.seldezo.ui.theme.buttonGreyNormalColor
import com.seldezo.ui.theme.components.ThreePartLayout
import com.seldezo.ui.theme.components.colorTextButton
import com.seldezo.ui.theme.textPrimaryEnabled

/**
 * The texts are shown in a different order from the parameter list: greeting first, then
 * workspacePrimer, then workspaceName. This lets the name read as the subject of the primer line
 * above it.
 */
@Composable
fun WelcomeScreen(
    modifier: Modifier = Modifier,
    illustration: Int,
    greeting: String,
    workspaceName: String,
    workspacePrimer: String,
    buttonLabel: String,
    onPrimaryActionButtonClicked: () -> Unit,
) {
    // Every gap on this screen comes from the Dimensions supplied by the enclosing theme, so
    // changing those values changes the spacing here.
    val dimens = LocalDimensions.current
    // The outer modifier gets grid4 horizontal padding, and the image adds another grid4 on each
    // side, so the illustration is inset twice as far as the texts and the button. The footer
    // button is always enabled, is 48dp tall, and draws white text on the theme's grey button
    // color.
    ThreePartLayout(
        modifier = modifier.padding(start = dimens.grid4, end = dimens.grid4),
        imageContent = {
            Image(
                painter = painterResource(illustration),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimens.grid4),
            )
        },
        middleContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.spaceLarge)
            ) {
                // Greeting line, centered in h5 style. It spans the full width so that
                // TextAlign.Center has room to act.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = greeting,
                    style = MaterialTheme.typography.h5,
                    color = MaterialTheme.colors.textPrimaryEnabled(),
                    textAlign = TextAlign.Center
                )

                // The grid8 top gap sets the primer apart from the greeting. The primer and the
                // workspace name below it are grouped more tightly.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimens.grid8),
                    text = workspacePrimer,
                    style = MaterialTheme.typography.h5,
                    color = MaterialTheme.colors.textPrimaryEnabled(),
                    textAlign = TextAlign.Center
                )

                // Only this line overrides the font weight, giving it Medium on top of the shared
                // h5 style. The grid4 gap keeps it close to the primer above.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimens.grid4),
                    text = workspaceName,
                    style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Medium),
                    color = MaterialTheme.colors.textPrimaryEnabled(),
                    textAlign = TextAlign.Center
                )
            }
        },
        footerContent = {
            colorTextButton(
                modifier = Modifier
                    .padding(vertical = dimens.grid4)
                    .fillMaxWidth(),
                height = 48.dp,
                enabled = true,
                text = buttonLabel,
                color = MaterialTheme.colors.buttonGreyNormalColor(),
                textColor = Color.White,
                onClick = onPrimaryActionButtonClicked
            )
        }
    )
}

@Composable
private fun WelcomeScreenPreview() {
    AppTheme(true) {
        // Uses a system info icon and fixed English strings, and the click callback does nothing,
        // so the preview needs no ViewModel or resources.
        WelcomeScreen(
            illustration = android.R.drawable.ic_dialog_info,
            greeting = "Welcome",
            workspaceName = "Workspace",
            workspacePrimer = "Your workspace is ready",
            buttonLabel = "Continue",
            onPrimaryActionButtonClicked = {},
        )
    }
}
