/*
 * Hosts a Compose talk panel inside a view-based layout and routes its playback toggle,
 * push-to-talk press and release, and text sending to HistoryScreenViewModel. The view model's
 * toolbar state is forwarded to the presenter's header for as long as the activity lives. When the
 * loading state turns true, the activity finishes instead of drawing the panel. The options menu
 * is rebuilt on every prepare with localized titles, and both the home button and finishActivity
 * end in viewModel.exit().
 */
package com.seldezo.ui.history

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.UiUtils
import com.seldezo.ui.history.viewmodel.HistoryScreenViewModel
import com.seldezo.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HistoryActivity : Hilt_HistoryActivity() {
    @Inject
    lateinit var languageManager: LanguageManager

    val viewModel: HistoryScreenViewModel by viewModels()

    /**
     * The base finish runs first, and the view model is told to exit afterwards.
     */
    override fun finishActivity() {
        super.finishActivity()
        viewModel.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_history)
        // This collection runs in lifecycleScope, so it continues while the activity is stopped
        // and ends only on destroy; while presenter is null, each toolbar state is dropped.
        lifecycleScope.launch { viewModel.toolbarState.collect { presenter?.bindHeader(it) } }

        findViewById<ComposeView>(R.id.compose_view)?.setContent {
            // The flag is re-read on every recomposition, so a later switch to true still closes
            // the activity.
            val taskWasKilled = viewModel.loadingState.collectAsStateWithLifecycle().value
            if (taskWasKilled) {
                finish()
            } else {
                AppTheme {
                    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
                        val state = viewModel.uiState.collectAsStateWithLifecycle().value
                        TalkPanel(
                            state = state,
                            onTogglePlayback = viewModel::togglePlayback,
                            onPushToTalkPressed = viewModel::startVoiceMessage,
                            onPushToTalkReleased = viewModel::endVoiceMessage,
                            onSendText = viewModel::sendText
                        )
                    }
                }
            }
        }
    }

    /**
     * Returning true with an empty menu still lets the menu show, because its items are added each
     * time in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Only the up/home item is handled here; every other item falls through to handleOptionsItem.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                viewModel.exit()
                return true
            }
        }
        return handleOptionsItem(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated prepare calls from stacking duplicate items.
        menu.clear()
        try {
            menuInflater.inflate(R.menu.signin, menu)
        } catch (ignore: Throwable) {
            // The failure is logged and true is still returned, so whatever was inflated shows
            // without localized titles.
            logger.error("$TAG Can't inflate base options menu", ignore)
            return true
        }

        // Both items are forced visible in the overflow, and their titles are replaced by strings
        // looked up by key in LanguageManager.
        UiUtils.findMenuItem(menu, R.id.menu_options)?.let {
            it.isVisible = true
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            it.title = languageManager.getString("menu_options")
        }

        UiUtils.findMenuItem(menu, R.id.menu_exit)?.let {
            it.isVisible = true
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            it.title = languageManager.getString("menu_exit")
        }

        return true
    }

    companion object {
        private const val TAG = "HistoryActivity"
    }
}
