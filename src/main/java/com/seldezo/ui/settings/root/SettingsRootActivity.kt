/*
 * Shows the settings root screen, a vertical list of SettingsRootItem rows fed by
 * SettingsRootViewModel, with the view model's subtitle as the window title. onCreate sets the
 * layout before wiring observers, so the RecyclerView lookup finds the inflated view. A non-null
 * status opens a dialog, and a null status dismisses it. Non-null results are shown as toasts
 * through the injected UiManager. Pause and resume are forwarded to the view model, and clicks go
 * to the view model before any item action is started.
 */
package com.seldezo.ui.settings.root

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.UiManager
import com.seldezo.ui.UiUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsRootActivity : Hilt_SettingsRootActivity() {

    @Inject
    lateinit var uiManager: UiManager

    private var itemAdapter: SettingsAdapter? = null

    private val viewModel: SettingsRootViewModel by viewModels()

    override fun usesThemeObserver(): Boolean = true

    override fun shouldTrackTouches(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_root)
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter, which holds the bound onItemClick reference back to this activity.
        itemAdapter = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        ServiceLocator.analytics.trackScreen("Settings")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun observeViewModel() {
        viewModel.subtitle.observe(this, Observer {subtitle -> title = subtitle})
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(UiUtils.getThemeDrawable(this, com.seldezo.core.R.attr.listViewDialogDivider))

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // If the layout has no recyclerView, the safe calls skip the setup, but the observers
        // below are still registered.
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
        }

        itemAdapter = SettingsAdapter(::onItemClick)

        recyclerView?.adapter = itemAdapter

        // A null list emission throws at items!!.
        viewModel.items.observe(this, Observer {items -> itemAdapter?.setItems(items!!)})
        viewModel.status.observe(this, Observer { status ->
            if (status != null) {
                showDialog(status)
            } else if (isDialogVisible()) {
                dismissCurrentDialogIfOwned()
            }
        })
        viewModel.result.observe(this, Observer {result -> if (result != null) { uiManager.showToast(result) }})
    }

    private fun onItemClick(item: SettingsRootItem) {
        // The view model is told of the click even when the item has no action to start.
        viewModel.onItemClicked(item)

        item.action?.run {
            try {
                // Any Throwable from startActivity is caught, including a missing target activity.
                startActivity(this)
            } catch (e: Throwable) {
                // A target that cannot be started is ignored
            }
        }
    }
}
