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
    : AdvancedViewModelActivity() {

    private lateinit var binding: ActivitySettingsBehaviorBinding

    private val viewModel: SettingsBehaviorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before bindViewModel runs, because every setup call reads
        // its views and the lateinit property would throw if read first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_behavior)
        // The layout's binding expressions read the model, so it is attached before any views are
        // wired.
        binding.setModel(viewModel)
        bindViewModel()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onDeactivate()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onDestroy()
        // This runs on every resume, so returning to the screen is tracked again.
        ServiceLocator.analytics.trackScreen("SettingsBehavior")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation just closes this screen, and returning true marks the event handled.
        finish()
        return true
    }

    private fun bindViewModel() {
        // Observing with the activity as owner ties title updates to its lifecycle.
        viewModel.a0().observe(this) { onUpdateScreenTitle(it) }
        setupCheckBox(binding.autoStartSwitch, viewModel.D(), viewModel.F(), null, viewModel.E())
        setupSpinner(
            binding.activateContactSpinner,
            SettingsSpinnerAdapter(this),
            viewModel.r(),
            viewModel.q(),
            viewModel.s()
        )
        // The title receives the same s() value as the spinner above, so the two stay in step.
        setupTextView(binding.activateContactTitle, viewModel.t(), null, null, viewModel.s())
        setupCheckBox(binding.showOnIncomingSwitch, viewModel.T(), viewModel.V(), null, viewModel.U())
        setupCheckBox(
            binding.wakeOnIncomingSwitch,
            viewModel.e0(),
            viewModel.h0(),
            null,
            viewModel.g0(),
            viewModel.f0()
        )
        setupCheckBox(binding.autoBusyOnSilentSwitch, viewModel.A(), viewModel.C(), null, viewModel.B())
        setupCheckBox(binding.autoAvailableOnSendSwitch, viewModel.x(), viewModel.z(), null, viewModel.y())
        setupCheckBox(binding.saveCameraPhotosSwitch, viewModel.Q(), viewModel.S(), null, viewModel.R())
        setupCheckBox(binding.useSystemCameraSwitch, viewModel.b0(), viewModel.d0(), null, viewModel.c0())
        setupTextView(binding.pushNotificationsGroup.root, viewModel.N())
        setupCheckBox(binding.pushNotificationsSwitch, viewModel.M(), viewModel.P(), null, viewModel.O())
        setupCheckBox(
            binding.startOnIncomingAudioSwitch,
            viewModel.W(),
            viewModel.Z(),
            null,
            viewModel.Y(),
            viewModel.X()
        )
        bindBatteryAndOverlayViews()
        setupCheckBox(binding.alwaysOn, viewModel.u(), viewModel.w(), null, viewModel.v())
    }

    private fun bindBatteryAndOverlayViews() {
        // Update warning compound drawables.
        val warningIconSize = UiUtils.getDimensionPixelSize(R.dimen.warning_icon_size)
        val warningIcon: Drawable = ThemedImages.loader.loadIconWithSize("ic_alert", ImageColorScheme.ORANGE, warningIconSize, 0)
        TextViewCompat.setCompoundDrawablesRelative(binding.batteryOptimizationsWarning, warningIcon, null, null, null)
        TextViewCompat.setCompoundDrawablesRelative(binding.drawOverlaysWarning, warningIcon, null, null, null)

        // Update layout params for buttons.
        val buttonWidth = buttonWidth
        // Both buttons get one shared width so they line up across the two groups.
        UiUtils.setLayoutWidth(binding.batteryOptimizationsButton, buttonWidth)
        UiUtils.setLayoutWidth(binding.drawOverlaysButton, buttonWidth)

        // Set onClick handlers for buttons.
        binding.batteryOptimizationsButton.setOnClickListener(this::onBatteryOptimizationsClick)
        binding.drawOverlaysButton.setOnClickListener(this::onDrawOverlaysClick)

        setupTextView(binding.workingInBackgroundGroup.root, viewModel.i0())
        setupView(binding.batteryOptimizationsGroup, viewModel.G())
        setupTextView(binding.batteryOptimizationsWarning, viewModel.I())
        setupTextView(binding.batteryOptimizationsButton, viewModel.H())
        setupView(binding.drawOverlaysGroup, viewModel.J())
        setupTextView(binding.drawOverlaysWarning, viewModel.L())
        setupTextView(binding.drawOverlaysButton, viewModel.K())
    }

    private fun onUpdateScreenTitle(title: String) {
        setTitle(title)
    }

    private fun onBatteryOptimizationsClick(view: View) {
        // Clicks that arrive after the activity is no longer alive are dropped rather than
        // starting the system request from a closing screen.
        if (isAlive) UiUtils.requestIgnoreBatteryOptimizations(this)
    }

    private fun onDrawOverlaysClick(view: View) {
        // The same liveness check applies to the overlay settings request.
        if (isAlive) UiUtils.openOverlaySettings(this)
    }
}
