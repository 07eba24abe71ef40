/*
 * Shows the audio settings screen by inflating a view binding and wiring each widget to LiveData
 * sources of SettingsAudioViewModel through the base class's setup helpers. onCreate must inflate
 * the binding before bindViewModel runs, because every binding step reads it. Pause and resume are
 * forwarded to the view model, and each resume also reports the screen to analytics.
 */
package com.seldezo.ui.settings.audio

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.ActivitySettingsAudioBinding
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.settings.SettingsSpinnerAdapter

class SettingsAudioActivity : AdvancedViewModelActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same instance is kept across configuration
     * changes.
     */
    private val viewModel: SettingsAudioViewModel by viewModels()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingsAudioBinding

    /**
     * Playback and recording each follow the same pattern: title, gain label, AGC switch and gain
     * seek bar. The Bluetooth controls, auto volume and noise suppression come after them.
     */
    private fun bindViewModel() {
        // observe(this) is lifecycle-aware, so the title is only updated while the activity is
        // started.
        viewModel.audioTitleData.observe(this) { applyTitle(it) }
        setupTextView(
            binding.playbackTitle,
            name = viewModel.playbackAmplifierTitleData,
            show = viewModel.playbackAmplifierVisibleData)
        setupTextView(
            binding.playbackGainLabel,
            name = viewModel.playbackGainTextData,
            enable = viewModel.playbackSeekVisibleData)
        setupCheckBox(
            binding.playbackAgcSwitch,
            value = viewModel.playbackAgcChecked,
            name = viewModel.playbackAgcTitleData,
            override = viewModel.playbackAgcVisibleData)
        // The switch's visibility is also bound to the gain-visible source, separately from the
        // override source given to setupCheckBox above.
        setupView(binding.playbackAgcSwitch, show = viewModel.playbackGainVisibleData)
        setupSeekBar(
            binding.playbackGainSeekBar,
            value = viewModel.playbackGainSeekValue,
            previewValue = viewModel.playbackGainOutput,
            maxValue = viewModel.playbackMaxGain,
            enable = viewModel.playbackSeekVisibleData)
        setupTextView(
            binding.recordingTitle,
            name = viewModel.recordAmplifierTitleData,
            show = viewModel.recordAmplifierEnabledData)
        setupTextView(
            binding.recordingGainLabel,
            name = viewModel.recordGainTextData,
            enable = viewModel.recordSeekEnabledData)
        setupCheckBox(
            binding.recordingAgcSwitch,
            value = viewModel.recordAgcChecked,
            name = viewModel.recordingAgcTitleData,
            override = viewModel.recordAgcVisibleData)
        // As with playback, the recording AGC switch's visibility is tied to the recording
        // gain-visible source.
        setupView(binding.recordingAgcSwitch, show = viewModel.recordGainVisibleData)
        setupSeekBar(
            binding.recordingGainSeekBar,
            value = viewModel.recordGainSeekValue,
            previewValue = viewModel.recordGainOutput,
            maxValue = viewModel.recordMaxGain,
            enable = viewModel.recordSeekEnabledData)
        setupCheckBox(
            binding.smartBluetoothSwitch,
            value = viewModel.smartChecked,
            name = viewModel.smartTitleData,
            info = viewModel.smartInfoData,
            override = viewModel.smartOverriddenData)
        // A new adapter is created on each bind; the entries come from audioModesData and the
        // selection from bluetoothGainValue.
        setupSpinner(
            binding.legacyBluetoothSpinner,
            adapter = SettingsSpinnerAdapter(this),
            value = viewModel.bluetoothGainValue,
            values = viewModel.audioModesData)
        // The spinner and its title share one visibility source, so they always appear together.
        setupView(binding.legacyBluetoothSpinner, show = viewModel.legacyBluetoothEnabledData)
        setupTextView(
            binding.legacyBluetoothTitle,
            name = viewModel.legacyBluetoothTitleData,
            show = viewModel.legacyBluetoothEnabledData)
        bindAutoVolume()
        bindNoiseSuppression()
    }

    /**
     * The switch, the seek bar and both icons share sensitivityOverridden, and the seek bar's
     * enable source is playbackAgcEnabled, the same source as the switch value.
     */
    private fun bindAutoVolume() {
        setupView(
            binding.autoVolumeSection,
            show = viewModel.autoVolumeEnabled)
        setupCheckBox(
            binding.autoVolumeSwitch,
            value = viewModel.playbackAgcEnabled,
            name = viewModel.autoVolumeTitleData,
            info = viewModel.autoVolumeDescriptionData,
            override = viewModel.sensitivityOverridden)
        // The maximum comes from playbackDefaultGain rather than playbackMaxGain, and the preview
        // comes from playbackGainTarget.
        setupSeekBar(
            binding.autoVolumeSeekBar,
            value = viewModel.playbackGainValue,
            previewValue = viewModel.playbackGainTarget,
            maxValue = viewModel.playbackDefaultGain,
            override = viewModel.sensitivityOverridden,
            enable = viewModel.playbackAgcEnabled)
        // Resolved once in pixels and used for both icons, so they stay the same size.
        val iconSize = resources.getDimensionPixelSize(R.dimen.options_screen_icon_size)
        binding.autoVolumeLeft.setImageDrawable(
            ThemedImages.loadOptimizedIcon("ic_volume_off", ImageColorScheme.WHITE, iconSize))
        binding.autoVolumeRight.setImageDrawable(
            ThemedImages.loadOptimizedIcon("ic_volume", ImageColorScheme.WHITE, iconSize))
        // The icons are driven by the same two sources as the auto-volume seek bar above.
        setupView(binding.autoVolumeLeft, null, viewModel.playbackAgcEnabled, viewModel.sensitivityOverridden)
        setupView(binding.autoVolumeRight, null, viewModel.playbackAgcEnabled, viewModel.sensitivityOverridden)
    }

    private fun bindNoiseSuppression() {
        // Visibility is decided once, at bind time, from isAutoVolumeAvailable. The switch is
        // shown only when auto volume is not available.
        binding.noiseSuppressionSwitch.visibility = if (!viewModel.isAutoVolumeAvailable) View.VISIBLE else View.GONE
        setupCheckBox(
            binding.noiseSuppressionSwitch,
            value = viewModel.noiseSuppressionChecked,
            name = viewModel.noiseSuppressionTitleData,
            info = viewModel.noiseSuppressionInfoData,
            override = viewModel.noiseSuppressionOverriddenData)
    }

    /**
     * Sets the activity's title, which is shown in the action bar when one is present.
     */
    private fun applyTitle(value: String?) {
        title = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs only after setContentView, so all binding views exist before any observer is
        // attached.
        bindViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Forwarded after the superclass call, so the view model sees each pause and resume.
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Runs on every resume, so returning to this screen reports it again.
        ServiceLocator.analytics.trackScreen("SettingsAudio")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes this activity instead of navigating to a parent; returning true marks the event
        // as handled.
        finish()
        return true
    }
}
