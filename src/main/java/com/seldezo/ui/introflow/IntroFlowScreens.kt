/*
 * Onboarding intro screens in Jetpack Compose that all share one layout: a scrollable body with a
 * centered illustration, a title and a subtitle, and a footer with a filled primary button above a
 * transparent secondary button. introScreen and introScreenWithState both hand their state to
 * introContent, which takes every text, the illustration and both click actions from
 * OnboardingAsoEmailViewState. emailSentContent and signInPromptContent build the same layout with
 * fixed English strings and fixed mipmap images instead of a state object. All spacing comes from
 * the grid values in ThemeLocals.localDimens.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.seldezo.R
import com.seldezo.ui.introflow.model.OnboardingAsoEmailViewState
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.ThemeButtons
import com.seldezo.ui.theme.components.scaffold.scrollableScaffold

/** Renders the intro screen for the given view state. */
@Composable
internal fun introScreen(
    viewState: OnboardingAsoEmailViewState,
) {
    // Passes the state straight through with no remember or derived state, so the screen
    // recomposes whenever the caller supplies a new viewState.
    introContent(viewState = viewState)
}

/** Renders the intro screen for the given view state; same content as [introScreen]. */
@Composable
internal fun introScreenWithState(
    viewState: OnboardingAsoEmailViewState,
) {
    // Same delegation as introScreen, so a change to introContent affects both entry points.
    introContent(viewState = viewState)
}

/**
 * Only introContent reads from the view state; the two static frames below copy its layout, so a
 * layout change here has to be repeated there by hand.
 */
@Composable
private fun introContent(
    viewState: OnboardingAsoEmailViewState,
) {
    // Reading a composition local needs a composable scope, and dimens is captured by the slot
    // lambdas below.
    val dimens = ThemeLocals.localDimens.current
    // The scaffold's outer grid4 horizontal padding adds to the body Column's own grid4 padding,
    // giving the body a grid8 side inset. The footer Column pads only its top, so the buttons sit
    // grid4 in from each edge; for example, if grid4 were 16.dp, the text would be 32.dp from the
    // edge and the buttons 16.dp.
    scrollableScaffold(
        modifier = Modifier
            .padding(horizontal = dimens.grid4)
            .fillMaxSize(),
        alignment = Alignment.Center,
        scrollableContent = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimens.grid4),
                verticalArrangement = Arrangement.aligned(Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The illustration goes through AppTheme.resolveThemeAttr before painterResource,
                // so viewState.illustration is a theme attribute and not a drawable id; the static
                // frames pass mipmap ids directly. A null contentDescription makes the image
                // decorative to accessibility services.
                Image(
                    painter = painterResource(id = AppTheme.resolveThemeAttr(viewState.illustration)),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = dimens.grid4),
                )
                // The grid2 bottom padding keeps the title closer to the subtitle than the grid4
                // gaps elsewhere.
                Text(
                    text = viewState.title,
                    modifier = Modifier.padding(bottom = dimens.grid2),
                    color = AppTheme.textPrimaryEnabled(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5,
                )
                // The subtitle's grid4 bottom padding sets the space left before the end of the
                // scrollable body.
                Text(
                    text = viewState.subtitle,
                    modifier = Modifier.padding(bottom = dimens.grid4),
                    color = AppTheme.textSecondaryEnabled(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }
        },
        footerContent = {
            Column(
                modifier = Modifier.padding(top = dimens.grid4),
                verticalArrangement = Arrangement.spacedBy(dimens.grid4),
                horizontalAlignment = Alignment.Start,
            ) {
                // The gap between the two buttons is this grid4 bottom padding plus the Column's
                // spacedBy(grid4), so grid8 in total. The click lambda looks up
                // primaryButtonAction when it is clicked, so the action of the viewState current
                // at that point runs.
                ThemeButtons.colorTextButton(
                    modifier = Modifier
                        .padding(bottom = dimens.grid4)
                        .fillMaxWidth(),
                    height = dimens.grid12,
                    enabled = true,
                    color = AppTheme.primaryBlueColor(MaterialTheme.colors),
                    text = viewState.primaryButtonText,
                    textColor = Color.White,
                    onClick = { viewState.primaryButtonAction() },
                )
                // A transparent background with highlight-blue text makes this the text-style
                // secondary action; it also sets button typography, which the primary button
                // leaves to colorTextButton's default.
                ThemeButtons.colorTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    height = dimens.grid12,
                    enabled = true,
                    color = Color.Transparent,
                    text = viewState.secondaryButtonText,
                    textColor = AppTheme.highlightBlueColor(MaterialTheme.colors),
                    style = MaterialTheme.typography.button,
                    onClick = { viewState.secondaryButtonAction() },
                )
            }
        },
    )
}

/** Static frame for the "sign-in link sent" state, with fixed texts and no-op actions. */
@Composable
private fun emailSentContent() {
    // Unlike introContent, the scaffold here paints viewBackgroundColor and adds no horizontal
    // padding, and the footer Column below pads all four sides by grid4.
    val dimens = ThemeLocals.localDimens.current
    scrollableScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.viewBackgroundColor(MaterialTheme.colors)),
        alignment = Alignment.Center,
        scrollableContent = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimens.grid4),
                verticalArrangement = Arrangement.aligned(Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A fixed mipmap id skips theme resolution, so this image does not change with the
                // theme attribute used by introContent.
                Image(
                    painter = painterResource(id = R.mipmap.projredirect_onboarding_rocket_light),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = dimens.grid4),
                )
                Text(
                    text = "We\u2019ve emailed you a sign-in link. Open it on your computer.",
                    modifier = Modifier.padding(bottom = dimens.grid2),
                    color = AppTheme.textPrimaryEnabled(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5,
                )
                Text(
                    text = "Sent to %email%",
                    modifier = Modifier.padding(bottom = dimens.grid4),
                    color = AppTheme.textSecondaryEnabled(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }
        },
        footerContent = {
            Column(
                modifier = Modifier.padding(dimens.grid4),
                verticalArrangement = Arrangement.spacedBy(dimens.grid4),
                horizontalAlignment = Alignment.Start,
            ) {
                // Apart from its fixed label, this button matches the primary button in
                // introContent, including the combined grid8 gap to the button below.
                ThemeButtons.colorTextButton(
                    modifier = Modifier
                        .padding(bottom = dimens.grid4)
                        .fillMaxWidth(),
                    height = dimens.grid12,
                    enabled = true,
                    color = AppTheme.primaryBlueColor(MaterialTheme.colors),
                    text = "Continue",
                    textColor = Color.White,
                    onClick = { },
                )
                // With no textColor passed, the label uses colorTextButton's default color, not
                // the highlight blue set in introContent.
                ThemeButtons.colorTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    height = dimens.grid12,
                    enabled = true,
                    color = Color.Transparent,
                    text = "Resend link",
                    style = MaterialTheme.typography.button,
                    onClick = { },
                )
            }
        },
    )
}

/** Static frame for the "sign-in to manage" prompt, with fixed texts and no-op actions. */
@Composable
private fun signInPromptContent() {
    // Layout and modifiers are the same as in emailSentContent; only the image and the four
    // strings differ.
    val dimens = ThemeLocals.localDimens.current
    scrollableScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.viewBackgroundColor(MaterialTheme.colors)),
        alignment = Alignment.Center,
        scrollableContent = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimens.grid4),
                verticalArrangement = Arrangement.aligned(Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image is again a fixed mipmap id and is not resolved through the theme.
                Image(
                    painter = painterResource(id = R.mipmap.projredirect_onboarding_manage_light),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = dimens.grid4),
                )
                // Headline text in h5 with grid2 below it, the same title styling as the other
                // screens.
                Text(
                    text = "Sign-in on a computer to access your management features.",
                    modifier = Modifier.padding(bottom = dimens.grid2),
                    color = AppTheme.textPrimaryEnabled(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5,
                )
                Text(
                    text = "We'll email you a link to sign-in.",
                    modifier = Modifier.padding(bottom = dimens.grid4),
                    color = AppTheme.textSecondaryEnabled(MaterialTheme.colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }
        },
        footerContent = {
            Column(
                modifier = Modifier.padding(dimens.grid4),
                verticalArrangement = Arrangement.spacedBy(dimens.grid4),
                horizontalAlignment = Alignment.Start,
            ) {
                // The filled primary blue button with white text follows the same style as the
                // other two screens.
                ThemeButtons.colorTextButton(
                    modifier = Modifier
                        .padding(bottom = dimens.grid4)
                        .fillMaxWidth(),
                    height = dimens.grid12,
                    enabled = true,
                    color = AppTheme.primaryBlueColor(MaterialTheme.colors),
                    text = "Send link",
                    textColor = Color.White,
                    onClick = { },
                )
                // As in emailSentContent, no textColor is given, so the label falls back to
                // colorTextButton's default color.
                ThemeButtons.colorTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    height = dimens.grid12,
                    enabled = true,
                    color = Color.Transparent,
                    text = "Skip",
                    style = MaterialTheme.typography.button,
                    onClick = { },
                )
            }
        },
    )
}
