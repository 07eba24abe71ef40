/*
 * Hosts the problem report screen. It inflates a layout that holds a ComposeView and fills it with
 * a themed Compose text field driven by ReportProblemViewModel. The view state is mirrored into
 * the activity title, a progress dialog and finishing the activity. Text edits and submits go
 * through ComposeContent into the view model, and the composable reads its state back on each
 * recomposition.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.ui.extensions.collectInActivity
import com.seldezo.ui.theme.AppTheme
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector

@AndroidEntryPoint
internal class ReportProblemActivity : Hilt_ReportProblemActivity() {
    private val viewModel by viewModels<ReportProblemViewModel>()
    private lateinit var composeView: ComposeView

    @Inject
    lateinit var analytics: AnalyticsController

	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
		setDestroyed(false)

		// Any failure while building the content is logged, and the activity then closes.
		try {
            setContentView(R.layout.activity_report_problem)
            composeView = findViewById(R.id.compose_view)

            val content = ComposeContent(this)
            findViewById<ComposeView>(R.id.compose_view).setContent {
				val isLightTheme = ThemeUtils.hasLightTheme(this)
				AppTheme.ProvideAppTheme(isLightTheme) { content.composeContent() }
			}
        } catch (ex: Throwable) {
            logger.error("Can't start report problem activity", ex)
            finish()
        }
	}

	override fun onDestroy() {
		super.onDestroy()
		setDestroyed(true)
        // The check is needed because onCreate can fail before composeView is assigned.
        if (::composeView.isInitialized) composeView.setViewTreeLifecycleOwner(null)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
		}
		// Every item is reported as handled, but only the home item finishes the activity.
		return true
	}

	override fun onPause() {
		super.onPause()
		KeyboardHelper.hideActivityKeyboard(this)
	}

	override fun onResume() {
		super.onResume()
		this.analytics.trackScreen("Report")
	}

    /**
     * Sets the activity title from each emitted state; a null state sets a null title.
     */
    private class TitleCollector(private val activity: ReportProblemActivity) : FlowCollector<ReportProblemViewState?> {
        override suspend fun emit(value: ReportProblemViewState?) {
            activity.title = value?.activityTitle
        }
    }

    private class ComposeContent(private val activity: ReportProblemActivity) {
        companion object {
            /**
             * Cuts the input to maxLength characters before storing it. For example, a
             * 1030-character paste with maxLength 1024 keeps the first 1024 characters.
             */
            private fun onTextLimited(activity: ReportProblemActivity, maxLength: Int, text: String) {
                val viewModel = activity.viewModel
                viewModel.updateText(text.take(maxLength))
            }

            private fun onSubmit(activity: ReportProblemActivity, text: String) {
                val viewModel = activity.viewModel
                viewModel.submitProblem(text)
            }
        }

        @Composable
        fun composeContent() {
            val viewModel = activity.viewModel
            val state = viewModel.state.collectAsStateWithLifecycle().value
            TextInputField(modifier = Modifier, state = state, inputText = state.problemText, updateInputText = { onTextLimited(activity, 1024, it) }, onSubmitInputText = { onSubmit(activity, it) })

            // A non-null showProgress shows a dialog with that text; otherwise
            // dismissCurrentDialogIfOwned is called.
            if (state.showProgress != null) activity.showDialog(state.showProgress, null as Runnable?)
            else activity.dismissCurrentDialogIfOwned()

            // The finish flag is set after a successful send or an exception during submit, and it
            // closes the screen.
            if (state.finish) activity.finish()
            activity.collectInActivity(viewModel.state, TitleCollector(activity))
        }

    }
}
