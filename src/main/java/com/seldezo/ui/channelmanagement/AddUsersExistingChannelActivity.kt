/*
 * Hosts a Compose screen for adding users to an existing channel, named by a string extra; without
 * that name the activity finishes at once. onCreate sets the layout and gives the view model to
 * the screen. It then asks the view model to load users for the channel and starts collecting its
 * title and result events. Each result event becomes an activity result and ends the activity. The
 * app bar holds a single Next item that forwards to the view model's done action, while the home
 * button forwards to its back action.
 */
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
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.ui.AppBarItem
import com.seldezo.ui.channelmanagement.domain.AddUsersExistingChannelScreen
import com.seldezo.ui.theme.AppTheme
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddUsersExistingChannelActivity : Hilt_AddUsersExistingChannelActivity() {
    companion object {
        /**
         * Extra key set on RESULT_CANCELED results; its value is USER_EXIT_RESULT or ERROR_RESULT,
         * telling the caller whether the user left or the flow failed.
         */
        const val ADD_USERS_FAILURE_EXTRA = "addUsersExistingChannelFailure"
        const val USER_EXIT_RESULT = "userExit"
        const val ERROR_RESULT = "error"
        /**
         * Required input extra; if it is missing or empty, onCreate finishes before any UI is set
         * up.
         */
        const val EXTRA_EXISTING_CHANNEL_NAME = "existingChannelName"
    }

    private lateinit var channelName: String
    private val viewModel: AddUsersExistingChannelViewModel by viewModels()
    /**
     * Null until updateMenuButtons first builds it; onPrepareOptionsMenu turns this list into menu
     * items on every pass.
     */
    private var menuButtons: ArrayList<AppBarItem>? = null

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt from menuButtons each time it is prepared, so old items are cleared
        // first to avoid duplicates.
        menu.clear()
        if (menuButtons == null) {
            updateMenuButtons()
        }
        val buttons = menuButtons
        if (buttons != null) {
            for (button in buttons) {
                val id = button.id
                val title = button.text
                val showAsAction = button.mode
                val drawable = button.icon
                val events = button.buttonEvents
                val isEnabled = button.enabled
                // Passing menu.size() as the order keeps the items in the list's order.
                val item = menu.add(Menu.NONE, id, menu.size(), title)
                item.setShowAsAction(showAsAction)
                if (drawable != null) {
                    // For example, the Next item's mode is ALWAYS or WITH_TEXT, so this test is
                    // true; it has no icon, though, so it skips this block and shows as plain
                    // text.
                    val useLabels = showAsAction and MenuItem.SHOW_AS_ACTION_WITH_TEXT != 0
                    addActionBarButton(
                        item,
                        useLabels,
                        true,
                        drawable,
                        ImageColorScheme.APPBAR,
                        events
                    )
                }
                item.isEnabled = isEnabled
            }
        } else {
            updateMenuButtons()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                viewModel.onBackClick()
                return true
            }
            R.id.next -> {
                onNextClicked()
                return true
            }
            else -> return false
        }
    }

    override fun onPttStop() {
        // When push-to-talk stops, the view model retries and the menu is rebuilt and invalidated
        // so the Next item is drawn again.
        super.onPttStop()

        viewModel.onRetryClick()
        updateMenuButtons()
    }

    override fun finishActivity() {
        super.finishActivity()
        viewModel.onBackClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // orEmpty maps a missing extra to an empty string, so the check below covers both the
        // absent and the empty case.
        channelName = intent.getStringExtra(EXTRA_EXISTING_CHANNEL_NAME).orEmpty()
        if (channelName.isEmpty()) {
            finish()
            return
        }

        try {
            setContentView(R.layout.activity_add_users_existing_channel)
            findViewById<ComposeView>(R.id.activityAddUsersExistingChannelComposeView)?.setContent {
                AppTheme(
                    hasLightTheme = ThemeUtils.hasLightTheme(this)
                ) {
                    AddUsersExistingChannelScreen(
                        modifier = Modifier.fillMaxSize(),
                        addUsersExistingChannelViewModel = viewModel,
                    )
                }
            }
            addUsers(channelName)
            observeResults()
            observeTitle()
        } catch (e: Throwable) {
            logger.e("Can't start add users existing channel activity", e)
            finish()
        }
    }

    private fun observeResults() {
        // Launched in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.events.collect {
                // Every event kind ends the flow: only a successful completion returns RESULT_OK,
                // and the other two return RESULT_CANCELED with different failure extras.
                when (it) {
                    is ChannelFlowResult.ExitFlow -> {
                        setResult(Activity.RESULT_CANCELED, Intent().apply {
                            putExtra(ADD_USERS_FAILURE_EXTRA, USER_EXIT_RESULT)
                        })
                        finish()
                    }
                    is ChannelFlowResult.FlowCompletedSuccessfully -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    ChannelFlowResult.FlowFailedWithErrors -> {
                        setResult(Activity.RESULT_CANCELED, Intent().apply {
                            putExtra(ADD_USERS_FAILURE_EXTRA, ERROR_RESULT)
                        })
                        finish()
                    }
                }
            }
        }
    }

    private fun observeTitle() {
        lifecycleScope.launch {
            // Each emitted title replaces the activity title.
            viewModel.title.collect { title ->
                setTitle(title)
            }
        }
    }

    private fun onNextClicked() {
        viewModel.onDoneClick()
    }

    private fun updateMenuButtons() {
        // Replaces the whole list, then invalidates the menu so onPrepareOptionsMenu runs again
        // and builds items from the new list.
        menuButtons = arrayListOf(
            AppBarItem(
                id = R.id.next,
                text = _locale.getString("button_next"),
                mode = MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT,
                icon = null,
                buttonEvents = null,
                enabled = true
            )
        )
        supportInvalidateOptionsMenu()
    }

    private fun addUsers(channelName: String) {
        viewModel.loadUsers(channelName)
    }
}
