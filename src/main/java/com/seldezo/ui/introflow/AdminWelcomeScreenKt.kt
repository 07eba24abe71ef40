/*
 * Shows the admin welcome screen from view-model state. On entry it passes the device theme to the
 * view model, starts view timing and loads data. Once state arrives, the illustration follows the
 * theme flag. A button click records view time before calling the caller's handler.
 */
package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.seldezo.R
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.util.ThemeUtils

@Composable
fun AdminWelcomeScreen(
    onAdminWelcomeButtonClick: () -> Unit,
) {
    val context = LocalContext.current
    val viewModel: SeldezoWorkAdminWelcomeViewModel = hiltViewModel()
    val uiState = viewModel.getUiState().collectAsState()
    val isLightTheme = viewModel.getIsLightThemeFlow().collectAsState()

    // Keyed on Unit, so this runs once while the screen stays in composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.setLightTheme(ThemeUtils.hasLightTheme(context))
        viewModel.markViewStart()
        viewModel.load()
    }

    ProvideAppTheme {
        // Nothing is drawn while the state is null, and a non-null value is treated as a Success
        // result.
        uiState.value?.let { data ->
            val state = data as IntroFlowResult.Success
            WelcomeScreen(
                illustration = if (isLightTheme.value) {
                    R.mipmap.admin_welcome_light
                } else {
                    R.mipmap.admin_welcome_dark
                },
                greeting = state.greeting,
                workspaceName = state.workspaceName,
                workspacePrimer = state.firstLabelText,
                buttonLabel = state.buttonLabel,
                onPrimaryActionButtonClicked = {
                    viewModel.trackViewTime()
                    onAdminWelcomeButtonClick()
                },
            )
        }
    }
}
