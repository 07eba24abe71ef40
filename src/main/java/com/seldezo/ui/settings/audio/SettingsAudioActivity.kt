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

/**
 * Settings screen whose widgets are driven by SettingsAudioViewModel live values, bound once in
 * onCreate.
 */
class SettingsAudioActivity : AdvancedViewModelActivity() {

    /**
     * Scoped to this activity, so the view model outlives configuration changes while bindings are
     * redone on each onCreate.
     */
    private val viewModel: SettingsAudioViewModel by viewModels()
    private lateinit var binding: ActivitySettingsAudioBinding

    /**
     * Each widget gets the view-model values it reflects, observed with this activity as lifecycle
     * owner.
     */
    private fun bindViewModel() {
        viewModel.audioTitleData.observe(this) { applyTitle(it) }
        binding.playbackTitle.setupTextView(
            titleData = viewModel.playbackAmplifierTitleData,
            visibleData = viewModel.playbackAmplifierVisibleData)
        binding.playbackGainLabel.setupTextView(
            titleData = viewModel.playbackGainTextData,
            enabledData = viewModel.playbackSeekVisibleData)
        binding.playbackAgcSwitch.setupCheckBox(
            checkedData = viewModel.playbackAgcChecked,
            titleData = viewModel.playbackAgcTitleData,
            enabledData = viewModel.playbackAgcVisibleData,
            visibleData = viewModel.playbackGainVisibleData)
        binding.playbackGainSeekBar.setupSeekBar(
            progressData = viewModel.playbackGainSeekValue,
            labelData = viewModel.playbackGainOutput,
            maxGainData = viewModel.playbackMaxGain,
            enabledData = viewModel.playbackSeekVisibleData)
        binding.recordingTitle.setupTextView(
            titleData = viewModel.recordAmplifierTitleData,
            visibleData = viewModel.recordAmplifierEnabledData)
        binding.recordingGainLabel.setupTextView(
            titleData = viewModel.recordGainTextData,
            enabledData = viewModel.recordSeekEnabledData)
        binding.recordingAgcSwitch.setupCheckBox(
            checkedData = viewModel.recordAgcChecked,
            titleData = viewModel.recordingAgcTitleData,
            enabledData = viewModel.recordAgcVisibleData,
            visibleData = viewModel.recordGainVisibleData)
        binding.recordingGainSeekBar.setupSeekBar(
            progressData = viewModel.recordGainSeekValue,
            labelData = viewModel.recordGainOutput,
            maxGainData = viewModel.recordMaxGain,
            enabledData = viewModel.recordSeekEnabledData)
        binding.smartBluetoothSwitch.setupCheckBox(
            checkedData = viewModel.smartChecked,
            titleData = viewModel.smartTitleData,
            infoData = viewModel.smartInfoData,
            enabledData = viewModel.smartEnabledData)
        // The spinner and its title share one visibility value, so they always appear and
        // disappear together.
        binding.legacyBluetoothSpinner.setupSpinner(
            adapter = SettingsSpinnerAdapter(this),
            valueData = viewModel.bluetoothGainValue,
            itemListData = viewModel.audioModesData,
            visibleData = viewModel.legacyBluetoothEnabledData)
        binding.legacyBluetoothTitle.setupTextView(
            titleData = viewModel.legacyBluetoothTitleData,
            visibleData = viewModel.legacyBluetoothEnabledData)
        bindAutoVolume()
        bindNoiseSuppression()
    }

    /**
     * The icons flanking the auto-volume seek bar follow the same two values as the seek bar, so
     * they match its state.
     */
    private fun bindAutoVolume() {
        binding.autoVolumeSection.setupView(visibleData = viewModel.autoVolumeEnabled)
        binding.autoVolumeSwitch.setupCheckBox(
            checkedData = viewModel.playbackAgcEnabled,
            titleData = viewModel.autoVolumeTitleData,
            infoData = viewModel.autoVolumeDescriptionData,
            enabledData = viewModel.playbackSeekEnabled)
        binding.autoVolumeSeekBar.setupSeekBar(
            progressData = viewModel.playbackGainValue,
            labelData = viewModel.playbackGainTarget,
            maxGainData = viewModel.playbackDefaultGain,
            visibleData = viewModel.playbackSeekEnabled,
            enabledData = viewModel.playbackAgcEnabled)
        // Icons are loaded once at bind time in white, sized by the options-screen icon dimension.
        val iconSize = resources.getDimensionPixelSize(R.dimen.options_screen_icon_size)
        binding.autoVolumeLeft.setImageDrawable(
            ThemedImages.loadOptimizedIcon("ic_volume_off", ImageColorScheme.WHITE, iconSize))
        binding.autoVolumeRight.setImageDrawable(
            ThemedImages.loadOptimizedIcon("ic_volume", ImageColorScheme.WHITE, iconSize))
        binding.autoVolumeLeft.setupView(
            null,
            viewModel.playbackAgcEnabled,
            viewModel.playbackSeekEnabled)
        binding.autoVolumeRight.setupView(
            null,
            viewModel.playbackAgcEnabled,
            viewModel.playbackSeekEnabled)
    }

    /**
     * Noise suppression is shown only when auto volume is unavailable; the two are alternatives on
     * this screen.
     */
    private fun bindNoiseSuppression() {
        // Visibility is read once from isAutoVolumeAvailable when bound, not observed.
        binding.noiseSuppressionSwitch.visibility = if (!viewModel.isAutoVolumeAvailable) View.VISIBLE else View.GONE
        binding.noiseSuppressionSwitch.setupCheckBox(
            checkedData = viewModel.noiseSuppressionChecked,
            titleData = viewModel.noiseSuppressionTitleData,
            infoData = viewModel.noiseSuppressionInfoData,
            enabledData = viewModel.noiseSuppressionEnabledData)
    }

    private fun applyTitle(value: String?) {
        title = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before bindViewModel, which reads the lateinit field.
        binding = ActivitySettingsAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViewModel()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onCreate()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onDestroy()
        // Runs on every resume, so returning to this screen is tracked again.
        ServiceLocator.analytics.trackScreen("SettingsAudio")
    }

    /**
     * Finishes rather than navigating to a parent, returning to whatever opened the screen; true
     * marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
