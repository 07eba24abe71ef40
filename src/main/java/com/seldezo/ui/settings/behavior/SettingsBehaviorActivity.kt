/*
 * Runs the behavior settings screen. It inflates a data-bound layout, gives the layout the view
 * model, then ties each switch, spinner and text view to the view model's live data through setup
 * helpers. Pause and resume are passed on to the view model, and every resume reports the screen
 * to analytics. A second pass styles the battery-optimization and overlay warnings, gives their
 * two buttons one shared width and sends their clicks to system settings screens.
 */
package com.seldezo.ui.settings.behavior

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.ActivitySettingsBehaviorBinding
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.UiUtils
import com.seldezo.ui.settings.SettingsSpinnerAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * A screen that allows users to adjust general app behavior.
 */

@AndroidEntryPoint
class SettingsBehaviorActivity()
    : Hilt_SettingsBehaviorActivity() {

    private lateinit var binding: ActivitySettingsBehaviorBinding

    private val viewModel: SettingsBehaviorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before bindViewModel runs, because every setup call and the
        // buttonWidth getter read views from this lateinit property and would throw if it were
        // still unset.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_behavior)
        binding.setModel(viewModel)
        bindViewModel()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // This runs on every resume, not only the first, so coming back from a system settings
        // screen opened by the buttons below reports the screen again.
        ServiceLocator.analytics.trackScreen("SettingsBehavior")
    }

    /**
     * Up navigation only finishes this activity instead of building a parent stack, and returning
     * true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun bindViewModel() {
        viewModel.title.observe(this) { onUpdateScreenTitle(it) }
        setupCheckBox(binding.autoStartSwitch, viewModel.runOnStartupEnabled, viewModel.runOnStartupTitle, null, viewModel.runOnStartupValue)
        setupSpinner(
            binding.activateContactSpinner,
            SettingsSpinnerAdapter(this),
            viewModel.activateIndex,
            viewModel.activateOptionsTitles,
            viewModel.activateValue
        )
        setupTextView(binding.activateContactTitle, viewModel.activateTitle, null, null, viewModel.activateValue)
        setupCheckBox(binding.showOnIncomingSwitch, viewModel.showOnIncomingEnabled, viewModel.showOnIncomingTitle, null, viewModel.showOnIncomingValue)
        // This switch takes its enabled state from the push flag c2dmEnabled rather than a flag of
        // its own. It also gets a sixth argument, as the push audio switch below does.
        setupCheckBox(
            binding.wakeOnIncomingSwitch,
            viewModel.c2dmEnabled,
            viewModel.showOnIncomingDisplayOnTitle,
            null,
            viewModel.c2dmValue,
            viewModel.showOnIncomingDisplayOnValue
        )
        setupCheckBox(binding.autoBusyOnSilentSwitch, viewModel.autoBusyEnabled, viewModel.autoBusyTitle, null, viewModel.autoBusyValue)
        setupCheckBox(binding.autoAvailableOnSendSwitch, viewModel.autoAvailableEnabled, viewModel.autoAvailableTitle, null, viewModel.autoAvailableValue)
        setupCheckBox(binding.saveCameraPhotosSwitch, viewModel.savePhotosEnabled, viewModel.savePhotosTitle, null, viewModel.savePhotosValue)
        setupCheckBox(binding.useSystemCameraSwitch, viewModel.useSystemCameraEnabled, viewModel.useSystemCameraTitle, null, viewModel.useSystemCameraValue)
        setupTextView(binding.pushNotificationsGroup!!.root, viewModel.c2dmTitle)
        setupCheckBox(binding.pushNotificationsSwitch, viewModel.pushEnabled, viewModel.pushTitle, null, viewModel.pushValue)
        setupCheckBox(
            binding.startOnIncomingAudioSwitch,
            viewModel.pushAudioEnabled,
            viewModel.pushAudioTitle,
            null,
            viewModel.pushAudioValue,
            viewModel.pushAudioAvailable
        )
        bindBatteryAndOverlayViews()
        setupCheckBox(binding.alwaysOn, viewModel.alwaysOnEnabled, viewModel.alwaysOnTitle, null, viewModel.alwaysOnValue)
    }

    private fun bindBatteryAndOverlayViews() {
        // Update warning compound drawables.
        val warningIconSize = UiUtils.getDimensionPixelSize(R.dimen.warning_icon_size)
        // One drawable instance is set on both warning labels, so the two icons have the same
        // orange tint and size.
        val warningIcon: Drawable = ThemedImages.loadIconWithSize("ic_alert", ImageColorScheme.ORANGE, warningIconSize, 0)
        TextViewCompat.setCompoundDrawablesRelative(binding.batteryOptimizationsWarning, warningIcon, null, null, null)
        TextViewCompat.setCompoundDrawablesRelative(binding.drawOverlaysWarning, warningIcon, null, null, null)

        // Update layout params for buttons.
        val buttonWidth = buttonWidth
        // The width is computed once, before either button is resized, and applied to both so they
        // line up. For example, labels measuring 180 and 240 px, each with 16 px of total
        // horizontal padding, give max(196, 256) = 256 for both. A label whose value is still null
        // counts as empty text, which leaves only its padding.
        UiUtils.setLayoutWidth(binding.batteryOptimizationsButton, buttonWidth)
        UiUtils.setLayoutWidth(binding.drawOverlaysButton, buttonWidth)

        // Set onClick handlers for buttons.
        binding.batteryOptimizationsButton.setOnClickListener(this::onBatteryOptimizationsClick)
        // Method references keep the click handling in the guarded methods below rather than in
        // inline lambdas.
        binding.drawOverlaysButton.setOnClickListener(this::onDrawOverlaysClick)

        setupTextView(binding.workingInBackgroundGroup!!.root, viewModel.backgroundTitle)
        // Each warning group is driven by its own value, while its label and button text come from
        // separate title and subtitle sources.
        setupView(binding.batteryOptimizationsGroup, viewModel.batteryOptimizationValue)
        setupTextView(binding.batteryOptimizationsWarning, viewModel.batteryOptimizationTitle)
        setupTextView(binding.batteryOptimizationsButton, viewModel.batteryOptimizationSubtitle)
        setupView(binding.drawOverlaysGroup, viewModel.overlaysOffValue)
        setupTextView(binding.drawOverlaysWarning, viewModel.overlaysOffTitle)
        setupTextView(binding.drawOverlaysButton, viewModel.overlaysOffSubtitle)
    }

    /**
     * The width of the wider of the two button labels, with the buttons' padding.
     */
    private val buttonWidth: Int
        get() = listOf(binding.batteryOptimizationsButton to viewModel.batteryOptimizationSubtitle, binding.drawOverlaysButton to viewModel.overlaysOffSubtitle)
            .maxOf { (button, label) -> button.paint.measureText(label.value.orEmpty()).toInt() + button.totalPaddingLeft + button.totalPaddingRight }

    /**
     * The view model supplies the window title through its title live data, so the activity's
     * title follows later changes too.
     */
    private fun onUpdateScreenTitle(title: String) {
        setTitle(title)
    }

    private fun onBatteryOptimizationsClick(view: View) {
        // The isAlive check drops clicks that arrive once the activity is no longer alive, so no
        // system screen is launched from a dying activity.
        if (isAlive) UiUtils.requestIgnoreBatteryOptimizations(this)
    }

    private fun onDrawOverlaysClick(view: View) {
        if (isAlive) UiUtils.openOverlaySettings(this)
    }
}
