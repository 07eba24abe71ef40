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
 * Names a new channel, then picks its users. The caller reads the outcome as in the add-users
 * flow: OK on success, or CANCELED with CHANNEL_CREATION_FAILURE_EXTRA set to USER_EXIT_RESULT or
 * ERROR_RESULT.
 */
@AndroidEntryPoint
class CreateChannelActivity : Hilt_CreateChannelActivity() {
    companion object {
        const val CHANNEL_CREATION_FAILURE_EXTRA = "channelCreationFailure"
        const val USER_EXIT_RESULT = "userExit"
        const val ERROR_RESULT = "error"
    }

    private val viewModel: CreateChannelViewModel by viewModels()

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        // The naming step has its own Next button; Done is shown only while users are picked.
        if (viewModel.screenStateFlow.value is ChannelManagementStep.UserSelectionStep) {
            val item = menu.add(Menu.NONE, R.id.next, 0, _locale.getString("button_done"))
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            item.isEnabled = !viewModel.loadingFlow.value
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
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
        // Back goes through the view model: the user step returns to naming, and the naming step
        // emits the exit event that closes the activity.
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
            observeState()
        } catch (e: Throwable) {
            logger.e("Can't start create channel activity", e)
            finish()
        }
    }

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

    private fun observeState() {
        // buttonTextFlow holds the title of the current step.
        lifecycleScope.launch {
            viewModel.buttonTextFlow.collect { title -> setTitle(title) }
        }
        lifecycleScope.launch {
            viewModel.screenStateFlow.collect { supportInvalidateOptionsMenu() }
        }
        lifecycleScope.launch {
            viewModel.loadingFlow.collect { supportInvalidateOptionsMenu() }
        }
    }
}
