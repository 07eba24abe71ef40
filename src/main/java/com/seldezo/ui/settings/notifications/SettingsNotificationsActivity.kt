/*
 * A Hilt activity that lists notification settings in a RecyclerView. onCreate routes the view
 * model's onSelected to open the detail activity, then inflates the binding and builds the views.
 * The title LiveData drives the window title. Pause and resume are forwarded to the view model,
 * and each resume also reports the screen to analytics.
 */
package com.seldezo.ui.settings.notifications

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldezo.core.ServiceLocator
import com.seldezo.databinding.ActivitySettingsNotificationsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsNotificationsActivity : Hilt_SettingsNotificationsActivity() {
    /**
     * Renames the property's JVM getter so it does not clash with the private getViewModel()
     * function, which would otherwise share the same signature.
     */
    @get:JvmName("getViewModelValue")
    private val viewModel: SettingsNotificationsViewModel by viewModels()
    private var binding: ActivitySettingsNotificationsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the adapter exists, so row taps can reach it. Each selection starts the
        // detail screen with the option and its title key.
        getViewModel().onSelected = { option, titleKey ->
            startActivity(
                SettingsNotificationsDetailActivity.createIntent(
                    ServiceLocator.context,
                    option,
                    titleKey
                )
            )
        }
        val binding = ActivitySettingsNotificationsBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        setupViews()
    }

    override fun onPause() {
        super.onPause()
        getViewModel().onPause()
    }

    override fun onResume() {
        super.onResume()
        getViewModel().onResume()
        ServiceLocator.analytics.trackScreen("SettingsAudioAlerts")
    }

    /**
     * Up navigation just finishes this activity instead of building a parent stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun getViewModel(): SettingsNotificationsViewModel = viewModel

    private fun setupViews() {
        getViewModel().title.observe(
            this,
            Observer { title -> setTitle(title) })
        // binding stays null until onCreate assigns it, and the safe calls skip setup if it is
        // missing.
        binding?.recycler?.layoutManager = LinearLayoutManager(this)
        binding?.recycler?.adapter = NotificationsAdapter(this, viewModel)
    }
}
