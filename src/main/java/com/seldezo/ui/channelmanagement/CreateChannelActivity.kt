package com.seldezo.ui.channelmanagement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import com.seldezo.ui.channelmanagement.model.ChannelManagementStep
import com.seldezo.ui.theme.AppTheme
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Creates a channel in two steps: naming it, then choosing its users. MainActivity starts it for
 * request 50 and reads the result code and CHANNEL_CREATION_FAILURE_EXTRA.
 */
@AndroidEntryPoint
class CreateChannelActivity : Hilt_CreateChannelActivity() {
    companion object {
        const val CHANNEL_CREATION_FAILURE_EXTRA = "channelCreationFailure"
        const val USER_EXIT_RESULT = "userExit"
        const val ERROR_RESULT = "error"
    }

    private val viewModel: CreateChannelViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any failure while building the screen is logged, and the activity closes.
        try {
            setContentView(R.layout.activity_create_channel)
            findViewById<ComposeView>(R.id.activityCreateChannelComposeView)?.setContent {
                AppTheme(
                    hasLightTheme = ThemeUtils.hasLightTheme(this)
                ) {
                    CreateChannelScreen(
                        modifier = Modifier.fillMaxSize(),
                        createChannelViewModel = viewModel,
                    )
                }
            }
            observeResults()
            observeTitle()
            observeStep()
        } catch (e: Throwable) {
            logger.e("Can't start create channel activity", e)
            finish()
        }
    }

    /**
     * The naming step has its own Next button on the screen; the user selection step finishes
     * through Done in the app bar.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        if (viewModel.screenStateFlow.value is ChannelManagementStep.UserSelectionStep) {
            val item = menu.add(Menu.NONE, R.id.next, menu.size(), _locale.getString("button_done"))
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Back is routed through the view model: it steps back, or exits from the first step.
            android.R.id.home -> {
                viewModel.onBackPressed()
                return true
            }
            R.id.next -> {
                viewModel.onNextPressed()
                return true
            }
            else -> return false
        }
    }

    override fun finishActivity() {
        super.finishActivity()
        viewModel.onBackPressed()
    }

    /**
     * OK on success, or CANCELED with USER_EXIT_RESULT or ERROR_RESULT.
     */
    private fun observeResults() {
        lifecycleScope.launch {
            viewModel.eventsFlow.collect {
                when (it) {
                    is ChannelFlowResult.ExitFlow -> {
                        setResult(Activity.RESULT_CANCELED, Intent().apply {
                            putExtra(CHANNEL_CREATION_FAILURE_EXTRA, USER_EXIT_RESULT)
                        })
                        finish()
                    }
                    is ChannelFlowResult.FlowCompletedSuccessfully -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    ChannelFlowResult.FlowFailedWithErrors -> {
                        setResult(Activity.RESULT_CANCELED, Intent().apply {
                            putExtra(CHANNEL_CREATION_FAILURE_EXTRA, ERROR_RESULT)
                        })
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The view model names each step; the name is the activity's title.
     */
    private fun observeTitle() {
        lifecycleScope.launch {
            viewModel.buttonTextFlow.collect { title ->
                setTitle(title)
            }
        }
    }

    private fun observeStep() {
        lifecycleScope.launch {
            viewModel.screenStateFlow.collect {
                supportInvalidateOptionsMenu()
            }
        }
    }
}
