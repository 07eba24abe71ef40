/*
 * Hosts the location-permission screen. After inflating its binding, it wires the view model's
 * LiveData to the window title and the layout's texts, and sends the button click to the view
 * model. Pause and resume are forwarded so the view model can recheck permissions. When
 * finishRequested turns true, the activity closes, always through the overridden finish.
 */
package com.seldezo.ui.locationtracking

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.seldezo.core.ServiceLocator
import com.seldezo.databinding.ActivityLocationTrackingBinding
import com.seldezo.ui.AdvancedViewModelActivity

class LocationTrackingActivity : AdvancedViewModelActivity() {
    private val viewModel: LocationTrackingViewModel by viewModels()
    private var binding: ActivityLocationTrackingBinding? = null

    companion object {
        /**
         * Only true closes the screen; false, which the view model posts while permissions are
         * still incomplete, leaves it open.
         */
        private fun onFinishRequested(activity: LocationTrackingActivity, value: Boolean) {
            if (value) {
                activity.finish()
            }
        }

        /**
         * One value feeds both the window title and the title view in the layout.
         */
        private fun onTitleChanged(activity: LocationTrackingActivity, value: String) {
            activity.title = value
            activity.binding?.title?.text = value
        }

        private fun onMessageChanged(activity: LocationTrackingActivity, value: String) {
            activity.binding?.message?.text = value
        }

        private fun onDescriptionChanged(activity: LocationTrackingActivity, value: String) {
            activity.binding?.description?.text = value
        }

        private fun onButtonTextChanged(activity: LocationTrackingActivity, value: String) {
            activity.binding?.button?.text = value
        }

        /**
         * The clicked view is ignored; every click asks the view model to request location
         * permission.
         */
        private fun onButtonClicked(activity: LocationTrackingActivity, v: View) {
            activity.viewModel.onContinueClicked()
        }
    }

    /**
     * Every exit goes through here, including up navigation and the view model's finish request,
     * so the caller always receives RESULT_FIRST_USER.
     */
    override fun finish() {
        setResult(RESULT_FIRST_USER)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLocationTrackingBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Must come after inflation, because the click listener is attached through binding and
        // would be skipped while it is still null.
        bindObservers()
    }

    override fun usesThemeObserver(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        // Lets the view model record foreground permission before the user leaves for the system
        // prompt or app settings.
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        ServiceLocator.analyticsController.trackScreen("LocationTrackingPermission")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun bindObservers() {
        viewModel.finishRequested.observe(this) { onFinishRequested(this, it) }
        viewModel.title.observe(this) { onTitleChanged(this, it) }
        viewModel.message.observe(this) { onMessageChanged(this, it) }
        viewModel.description.observe(this) { onDescriptionChanged(this, it) }
        viewModel.buttonText.observe(this) { onButtonTextChanged(this, it) }
        binding?.button?.setOnClickListener { activity -> onButtonClicked(this, activity) }
    }
}
