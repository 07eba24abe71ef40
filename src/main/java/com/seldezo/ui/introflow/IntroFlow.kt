package com.seldezo.ui.introflow

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.seldezo.ui.introflow.model.IntroStep
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersScreen

/**
 * Intro flow built with NavHost + NavController.
 *
 * - The step state flow of the ViewModel is collected here and applied via navController.navigate(),
 *   so the ViewModel remains the single source of truth.
 */
@Composable
fun IntroFlow(
  modifier: Modifier = Modifier,
  onFinished: () -> Unit,
  openPermissionsPrimingFlow: () -> Unit,
  openUserCategorization: () -> Unit,
  viewmodel: IntroActivityViewModel,
) {
  val navController = rememberNavController()

  val stepState = viewmodel.currentStepFlow.collectAsStateWithLifecycle()

  val isFinished = viewmodel.finishedFlow.collectAsStateWithLifecycle().value

  // Called during composition, so it runs again on every recomposition while finished stays true.
  if (isFinished) {
    onFinished()
  }

  // Apply VM state to NavController (VM remains the single source of truth).
  LaunchedEffect(stepState.value) {
    // A null step triggers no navigation; the host then stays on its start destination.
    stepState.value?.let { step ->
      navController.navigate(step.route) {
        // Keep one destination at top and avoid duplicates
        launchSingleTop = true
      }
    }
  }

  // Start destination is read from the step at first composition; later step changes arrive
  // through the effect above.
  NavHost(
    navController = navController,
    startDestination = stepState.value?.route ?: IntroStep.Initial.route,
    modifier = modifier,
    enterTransition = { slideInHorizontally(tween(400)) { it } + fadeIn() },
    exitTransition = { slideOutHorizontally(tween(400)) { -it } + fadeOut() },
  ) {
    composable(IntroStep.Initial.route, content = RouteContents.routeLambda)
    composable(IntroStep.AdminWelcome.route) {
      AdminWelcomeScreen(
        onAdminWelcomeButtonClick = viewmodel::onContinueClicked
      )
    }
    composable(IntroStep.LinkInvite.route) {
      LinkInviteCoworkersScreen(
        onDone = {viewmodel.onNextClicked()},
      )
    }
    composable(IntroStep.ConsoleLogin.route) {
      ConsoleDesktopAsoIntro(
        onContinueClicked = {viewmodel.onSkipClicked()}
      )
    }
    // Runs when this destination enters composition; returning to this route launches the priming
    // flow again.
    composable(IntroStep.PermissionsPriming.route) {
      // Start the priming flow as a side effect
      LaunchedEffect(Unit) { openPermissionsPrimingFlow() }
    }
    // Same as above: the categorization screen opens each time this route is composed.
    composable(IntroStep.UserCategorization.route) {
      LaunchedEffect(Unit) { openUserCategorization() }
    }
  }
}
