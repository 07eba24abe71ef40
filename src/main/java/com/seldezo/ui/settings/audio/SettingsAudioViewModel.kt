/*
 * Presents the audio settings (playback and recording gain with AGC, noise suppression, smart
 * audio, a Bluetooth mode and a sensitivity-driven playback gain) as LiveData for a settings
 * screen, and writes user edits back to the matching config entries. Data flows both ways. Entry
 * changes reach the on*Changed handlers registered in observeConfigs, which recompute titles,
 * visibility, text and seek values. UI-side holders are linked back to the entries in
 * bindLiveData, which converts seek positions, spinner indices or the combined gain on the way.
 * The init block depends on its order, and onCleared resets the same eight entries that
 * observeConfigs observes.
 */
package com.seldezo.ui.settings.audio

import com.seldezo.core.ServiceLocator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.seldezo.config.ConfigEntry
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.bluetooth.BluetoothMode
import com.seldezo.ui.settings.SettingsViewModel
import java.text.NumberFormat
import javax.inject.Inject

/**
 * The environment supplies the config entries read into the fields below, plus the default,
 * current and no-value numbers used for the playback gain fields.
 */
class SettingsAudioViewModel @Inject constructor(
    environment: AudioSettings,
    private val firebaseConfig: FirebaseConfig

) : SettingsViewModel<AudioSettings>(environment, true) {

    /**
     * This is a getter, so the remote config flag is re-read on each access rather than captured
     * at construction.
     */
    val isAutoVolumeAvailable: Boolean
        get() = firebaseConfig.isAutoVolumeEnabled

    /**
     * Each entry field is read by the update and bind methods, observed in observeConfigs and
     * reset in releaseSources.
     */
    private val playbackGain: ConfigEntry<Int>
            = environment.config.intSetting24

    private val playbackAgc: ConfigEntry<Boolean>
            = environment.config.booleanSetting19

    private val recordGain: ConfigEntry<Int>
            = environment.config.intSetting43

    private val recordAgc: ConfigEntry<Boolean>
            = environment.config.booleanSetting2

    private val noiseSuppression: ConfigEntry<Boolean>
            = environment.config.booleanSetting1

    private val smart: ConfigEntry<Boolean>
            = environment.config.smartAudio

    private val bluetoothGain: ConfigEntry<Int>
            = environment.config.intSetting42

    /**
     * This entry feeds playbackGainValue and playbackAgcEnabled through bindPlaybackSeek, and it
     * receives effectiveGain back through bindLiveData.
     */
    private val sensitivity: ConfigEntry<Int>
            = environment.config.sensitivity

    /**
     * Each private holder is exposed read-only through a matching *Data property below, so only
     * this class writes the titles, info texts and visibility flags.
     */
    private val audioTitle: MutableLiveData<String> = MutableLiveData()
    private val playbackAmplifierTitle: MutableLiveData<String> = MutableLiveData()
    private val playbackAmplifierVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val playbackGainText: MutableLiveData<String> = MutableLiveData()
    private val playbackSeekVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val playbackAgcTitle: MutableLiveData<String> = MutableLiveData()
    private val playbackAgcVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val playbackGainVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val recordAmplifierTitle: MutableLiveData<String> = MutableLiveData()
    private val recordAmplifierEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val recordGainText: MutableLiveData<String> = MutableLiveData()
    private val recordSeekEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val recordingAgcTitle: MutableLiveData<String> = MutableLiveData()
    private val recordAgcVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val recordGainVisible: MutableLiveData<Boolean> = MutableLiveData()
    private val noiseSuppressionTitle: MutableLiveData<String> = MutableLiveData()
    private val noiseSuppressionInfo: MutableLiveData<String> = MutableLiveData()
    private val noiseSuppressionOverridden: MutableLiveData<Boolean> = MutableLiveData()
    private val smartTitle: MutableLiveData<String> = MutableLiveData()
    private val smartInfo: MutableLiveData<String> = MutableLiveData()
    private val smartOverridden: MutableLiveData<Boolean> = MutableLiveData()
    private val legacyBluetoothTitle: MutableLiveData<String> = MutableLiveData()
    private val audioModes: MutableLiveData<List<String>> = MutableLiveData()
    private val legacyBluetoothEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val autoVolumeTitle: MutableLiveData<String> = MutableLiveData()
    private val autoVolumeDescription: MutableLiveData<String> = MutableLiveData()
    val autoVolumeEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * This is filled from sensitivity by bindPlaybackSeek, and each value is copied into
     * playbackGainTarget in bindLiveData.
     */
    val playbackGainValue = MutableLiveData<Int>()
    val playbackGainTarget = MutableLiveData<Int>()
    val playbackAgcEnabled = MutableLiveData<Boolean>()

    /**
     * These three values are read by combineGain's observers when a source emits, not when
     * effectiveGain is built, so assigning playbackDefaultGain later changes later emissions.
     */
    var playbackDefaultGain: Int = environment.defaultValue
    private var minimumGain: Int = environment.currentValue
    private var disabledGain: Int = environment.noValue

    /**
     * This must stay below playbackAgcEnabled and playbackGainValue, because property initializers
     * run top to bottom and moving it up would pass uninitialized sources to combineGain.
     */
    private var effectiveGain: MediatorLiveData<Int> = combineGain(playbackAgcEnabled, playbackGainValue)
    val audioTitleData: LiveData<String> = audioTitle
    val playbackAmplifierTitleData: LiveData<String> = playbackAmplifierTitle
    val playbackAmplifierVisibleData: LiveData<Boolean> = playbackAmplifierVisible
    val playbackGainTextData: LiveData<String> = playbackGainText
    /**
     * This holds a seek position, not a gain: position equals gain plus gainOffset. It is filled
     * from playbackGain in updatePlaybackControls and written back as a gain in bindLiveData.
     */
    val playbackGainSeekValue = MutableLiveData<Int>()
    val playbackGainOutput = MutableLiveData<Int>()

    /**
     * Both bars share this constant. With gainOffset 20, position 40 stands for gain 20 and
     * position 0 for gain -20.
     */
    val playbackMaxGain = maxGain
    val playbackSeekVisibleData: LiveData<Boolean> = playbackSeekVisible
    val playbackAgcTitleData: LiveData<String> = playbackAgcTitle
    val playbackAgcChecked = MutableLiveData<Boolean>()
    val playbackAgcVisibleData: LiveData<Boolean> = playbackAgcVisible
    val playbackGainVisibleData: LiveData<Boolean> = playbackGainVisible
    val recordAmplifierTitleData: LiveData<String> = recordAmplifierTitle
    val recordAmplifierEnabledData: LiveData<Boolean> = recordAmplifierEnabled
    val recordGainTextData: LiveData<String> = recordGainText

    val recordGainSeekValue = MutableLiveData<Int>()
    val recordGainOutput = MutableLiveData<Int>()


    /**
     * This emits whenever effectiveGain emits, but it ignores the value and reads
     * sensitivity.isOverridden instead.
     */
    val sensitivityOverridden: LiveData<Boolean> = effectiveGain.map { isSensitivityOverridden(it) }
    val recordMaxGain = maxGain
    val recordSeekEnabledData: LiveData<Boolean> = recordSeekEnabled
    val recordingAgcTitleData: LiveData<String> = recordingAgcTitle
    val recordAgcChecked = MutableLiveData<Boolean>()
    val recordAgcVisibleData: LiveData<Boolean> = recordAgcVisible
    val recordGainVisibleData: LiveData<Boolean> = recordGainVisible
    val noiseSuppressionTitleData: LiveData<String> = noiseSuppressionTitle
    val noiseSuppressionInfoData: LiveData<String> = noiseSuppressionInfo
    val noiseSuppressionChecked = MutableLiveData<Boolean>()
    val noiseSuppressionOverriddenData: LiveData<Boolean> = noiseSuppressionOverridden
    val smartTitleData: LiveData<String> = smartTitle
    val smartInfoData: LiveData<String> = smartInfo
    val smartChecked = MutableLiveData<Boolean>()
    val smartOverriddenData: LiveData<Boolean> = smartOverridden
    val legacyBluetoothTitleData: LiveData<String> = legacyBluetoothTitle
    val audioModesData: LiveData<List<String>> = audioModes
    val legacyBluetoothEnabledData: LiveData<Boolean> = legacyBluetoothEnabled
    val autoVolumeTitleData: LiveData<String> = autoVolumeTitle
    val autoVolumeDescriptionData: LiveData<String> = autoVolumeDescription
    /**
     * This holds a spinner index into audioModePairs, not a config value. toAudioModeIndex and
     * toAudioModeValue convert in each direction.
     */
    val bluetoothGainValue = MutableLiveData<Int>()

    /**
     * applyTexts fills the translated titles and the mode list before the control state is
     * bound.
     */
    override fun applySettings() {
        applyTexts()

        updatePlaybackControls()
        updateRecordControls()
        bindNoiseSuppression()
        bindSmart()
        bindBluetoothGain()
        bindPlaybackSeek()
    }

    override fun applyTexts() {
        val audioTitle = translate("options_audio")
        setIfChanged(this.audioTitle, audioTitle)

        val playbackAmplifierTitle = translate("advanced_audio_playback_amplifier")
        setIfChanged(this.playbackAmplifierTitle, playbackAmplifierTitle)

        val playbackAgcTitle = translate("options_playback_agc")
        setIfChanged(this.playbackAgcTitle, playbackAgcTitle)

        val recordAmplifierTitle = translate("advanced_audio_record_amplifier")
        setIfChanged(this.recordAmplifierTitle, recordAmplifierTitle)

        val recordAgcTitle = translate("options_recording_agc")
        setIfChanged(recordingAgcTitle, recordAgcTitle)

        val noiseSuppressionTitle = translate("options_audio_noise_suppression")
        setIfChanged(this.noiseSuppressionTitle, noiseSuppressionTitle)

        val noiseSuppressionInfo = translate("options_audio_noise_suppression_info")
        setIfChanged(this.noiseSuppressionInfo, noiseSuppressionInfo)

        val smartTitle = translate("options_audio_smart")
        setIfChanged(this.smartTitle, smartTitle)

        val smartInfo = translate("options_audio_smart_info")
        setIfChanged(this.smartInfo, smartInfo)

        val bluetoothTitle = translate("options_audio_legacy_bt")
        setIfChanged(legacyBluetoothTitle, bluetoothTitle)

        // The list is built in audioModePairs order, so a list index equals the pair index used by
        // indexOfAudioMode and audioModeAt.
        val modes = ArrayList<String>(audioModePairs.size)

        for (pair in audioModePairs) {
            modes.add(translate(pair.second))
        }

        setIfChanged(audioModes, modes)
        setIfChanged(autoVolumeTitle, translate("options_audio_autovolume_title"))
        setIfChanged(autoVolumeDescription, translate("options_audio_autovolume_description"))
    }

    override fun onCleared() {
        super.onCleared()
        // This resets the entries after the base class cleanup has run.
        releaseSources()
    }

    /**
     * Both holders derive from the single sensitivity entry, with no second target. Example: with
     * minimumGain 5, sensitivity 8 gives gain 8 and AGC on, while -1 gives
     * environment.defaultValue and AGC off.
     */
    private fun bindPlaybackSeek() {
        bindMutableWith(playbackGainValue, null, sensitivity, ::toBluetoothGainOrDefault)
        bindMutableWith(playbackAgcEnabled, null, sensitivity, ::isAboveMinimumGain)
    }

    private fun bindBluetoothGain() {
        // legacyBluetoothEnabled fills the slot that the noise and smart bindings use for an
        // overridden flag.
        bindMutableWith(bluetoothGainValue, legacyBluetoothEnabled, bluetoothGain, ::toAudioModeIndex)
    }

    private fun bindNoiseSuppression() {
        bindMutable(noiseSuppressionChecked, noiseSuppressionOverridden, noiseSuppression)
    }

    private fun bindSmart() {
        bindMutable(smartChecked, smartOverridden, smart)
    }

    /**
     * Example: gain overridden and AGC not overridden gives a visible amplifier; the seek bar, AGC
     * switch and gain row are hidden, the text shows the gain in decibels, and the AGC check is
     * false.
     */
    private fun updatePlaybackControls() {
        // && binds tighter than ||, so this reads as: gain overridden, or AGC both overridden and
        // on.
        val amplifierVisible = playbackGain.isOverridden || playbackAgc.isOverridden && playbackAgc.value
        setIfChanged(playbackAmplifierVisible, amplifierVisible)

        bindMutableWith(playbackGainSeekValue, null, playbackGain, ::toPlaybackSeekPosition)

        // This checks playbackAgc.value, not whether AGC is overridden.
        val seekVisible = !playbackGain.isOverridden && !playbackAgc.value
        setIfChanged(playbackSeekVisible, seekVisible)

        val agcVisible = !playbackGain.isOverridden && playbackAgc.isOverridden && !playbackAgc.value
        setIfChanged(playbackAgcVisible, agcVisible)

        val gainVisible = !playbackGain.isOverridden && !playbackAgc.isOverridden
        setIfChanged(playbackGainVisible, gainVisible)

        // When either entry is overridden, the AGC flag comes from serverValue, with null counting
        // as false; otherwise it comes from the local value. A true flag blanks the text.
        val gainText = if (playbackGain.isOverridden || playbackAgc.isOverridden) {
            formatGainText(playbackGain.value, playbackAgc.isOverridden && playbackAgc.serverValue == true)
        } else {
            formatGainText(playbackGain.value, playbackAgc.value)
        }

        setIfChanged(playbackGainText, gainText)

        val gainChecked = playbackAgc.isOverridden && playbackAgc.serverValue == true

        // The switch shows the local AGC value only when neither entry is overridden; otherwise it
        // mirrors the server flag.
        if (!playbackGain.isOverridden && !playbackAgc.isOverridden) {
            setIfChanged(playbackAgcChecked, playbackAgc.value)
        } else {
            setIfChanged(playbackAgcChecked, gainChecked)
        }
    }

    /**
     * This follows the same rules as updatePlaybackControls for the recording entries, but the
     * amplifier and seek results go into the *Enabled holders.
     */
    private fun updateRecordControls() {
        val amplifierVisible = recordGain.isOverridden || recordAgc.isOverridden && recordAgc.value
        setIfChanged(recordAmplifierEnabled, amplifierVisible)

        bindMutableWith(recordGainSeekValue, null, recordGain, ::toRecordSeekPosition)

        val seekVisible = !recordGain.isOverridden && !recordAgc.value
        setIfChanged(recordSeekEnabled, seekVisible)

        val agcVisible = !recordGain.isOverridden && recordAgc.isOverridden && !recordAgc.value
        setIfChanged(recordAgcVisible, agcVisible)

        val gainVisible = !recordGain.isOverridden && !recordAgc.isOverridden
        setIfChanged(recordGainVisible, gainVisible)

        val gainText = if (recordGain.isOverridden || recordAgc.isOverridden) {
            formatGainText(recordGain.value, recordAgc.isOverridden && recordAgc.serverValue == true)
        } else {
            formatGainText(recordGain.value, recordAgc.value)
        }
        setIfChanged(recordGainText, gainText)

        val gainChecked = recordAgc.isOverridden && recordAgc.serverValue == true

        if (!recordGain.isOverridden && !recordAgc.isOverridden) {
            setIfChanged(recordAgcChecked, recordAgc.value)
        } else {
            setIfChanged(recordAgcChecked, gainChecked)
        }
    }

    /**
     * These are the same eight entries that observeConfigs registers observers on.
     */
    private fun releaseSources() {
        playbackGain.reset()
        playbackAgc.reset()
        recordGain.reset()
        recordAgc.reset()
        noiseSuppression.reset()
        smart.reset()
        bluetoothGain.reset()
        sensitivity.reset()
    }

    /**
     * Each entry change routes to a handler that reruns the matching update or bind step, so the
     * derived LiveData follow changes made after construction.
     */
    private fun observeConfigs() {
        playbackGain.addObserver(createObserver(::onPlaybackGainChanged))
        playbackAgc.addObserver(createObserver(::onPlaybackAgcChanged))
        recordGain.addObserver(createObserver(::onRecordGainChanged))
        recordAgc.addObserver(createObserver(::onRecordAgcChanged))
        noiseSuppression.addObserver(createObserver(::onNoiseSuppressionChanged))
        smart.addObserver(createObserver(::onSmartChanged))
        bluetoothGain.addObserver(createObserver(::onBluetoothGainChanged))
        sensitivity.addObserver(createObserver(::onPlaybackSeekChanged))
    }

    /**
     * This is the UI-to-config direction, using conversions that invert the ones applied in the
     * update and bind methods.
     */
    private fun bindLiveData() {
        bindLiveDataWith(playbackGainSeekValue, playbackGain, ::toPlaybackGainFromSeek)
        // Seek changes are copied into playbackGainOutput, whose observer re-renders the decibel
        // text, so the text follows each seek change.
        playbackGainSeekValue.observe(::updatePlaybackGainOutput)
        playbackGainOutput.observe(::updatePlaybackGainText)
        bindLiveData(playbackAgcChecked, playbackAgc)

        bindLiveDataWith(recordGainSeekValue, recordGain, ::toRecordGainFromSeek)
        recordGainSeekValue.observe(::updateRecordGainOutput)
        recordGainOutput.observe(::updateRecordGainText)
        bindLiveData(recordAgcChecked, recordAgc)

        bindLiveData(noiseSuppressionChecked, noiseSuppression)

        bindLiveData(smartChecked, smart)

        bindLiveDataWith(bluetoothGainValue, bluetoothGain, ::toAudioModeValue)

        // This closes a loop: sensitivity feeds playbackGainValue and playbackAgcEnabled, they
        // feed effectiveGain, and effectiveGain is bound back to sensitivity.
        bindLiveData(effectiveGain, sensitivity)

        // Each playbackGainValue emission is mirrored into playbackGainTarget.
        playbackGainValue.observe(lifecycleOwner) { value ->
            playbackGainTarget.value = value
        }

    }

    private fun onBluetoothGainChanged() {
        bindBluetoothGain()
    }

    private fun onPlaybackSeekChanged() {
        bindPlaybackSeek()
    }

    private fun onPlaybackGainChanged() {
        updatePlaybackControls()
    }

    private fun onPlaybackAgcChanged() {
        updatePlaybackControls()
    }

    private fun onRecordGainChanged() {
        updateRecordControls()
    }

    private fun onRecordAgcChanged() {
        updateRecordControls()
    }

    private fun onNoiseSuppressionChanged() {
        bindNoiseSuppression()
    }

    private fun onSmartChanged() {
        bindSmart()
    }

    init {
        // The init block is placed after every property, so all holders exist here. applySettings
        // fills them from the entries, observeConfigs then reacts to later entry changes, and
        // bindLiveData links the already-filled holders back.
        applySettings()
        observeConfigs()
        bindLiveData()
        // This sets the initial state, while isAutoVolumeAvailable separately gates the feature
        // through remote config.
        autoVolumeEnabled.value = environment.isDeviceSupported
        // Re-read the auto volume state whenever event 142 is raised
        ServiceLocator.pttBus.subscribeScopedCodes(viewModelScope, intArrayOf(142)) { autoVolumeEnabled.value = environment.isDeviceSupported }
    }

    /**
     * The parameter only satisfies map's signature; the result is read from the entry on each
     * emission.
     */
    private fun isSensitivityOverridden(value: Int): Boolean = sensitivity.isOverridden

    /**
     * This converts a seek position back to a gain before it is stored. Example: position 30
     * becomes gain 10.
     */
    private fun toPlaybackGainFromSeek(value: Int): Int {
        return seekPositionToGain(value)
    }

    private fun updatePlaybackGainOutput(value: Int) {
        playbackGainOutput.value = value
    }

    /**
     * The value is a seek position taken from playbackGainOutput. Example: position 25 gives gain
     * 5, rendered in decibels, or an empty string when playbackAgc.value is true.
     */
    private fun updatePlaybackGainText(value: Int) {
        val gain = seekPositionToGain(value)

        playbackGainText.value = formatGainText(gain, playbackAgc.value)
    }

    private fun toRecordGainFromSeek(value: Int): Int {
        return seekPositionToGain(value)
    }

    private fun updateRecordGainOutput(value: Int) {
        recordGainOutput.value = value
    }

    /**
     * This mirrors updatePlaybackGainText, using recordAgc to decide whether the text is blanked.
     */
    private fun updateRecordGainText(value: Int) {
        val gain = seekPositionToGain(value)

        recordGainText.value = formatGainText(gain, recordAgc.value)
    }

    /**
     * Example: index 1 yields BluetoothMode.ON's value, and an index of -1 or 3 falls back in
     * audioModeAt.
     */
    private fun toAudioModeValue(value: Int): Int {
        return audioModeAt(value)
    }

    private fun toRecordSeekPosition(entry: ConfigEntry<Int>): Int {
        return gainToSeekPosition(entry.value)
    }

    private fun toPlaybackSeekPosition(entry: ConfigEntry<Int>): Int {
        return gainToSeekPosition(entry.value)
    }

    /**
     * The threshold is minimumGain, initialised from environment.currentValue, and an equal value
     * counts as above it.
     */
    private fun isAboveMinimumGain(entry: ConfigEntry<Int>): Boolean {
        return entry.value >= minimumGain
    }

    private fun toAudioModeIndex(entry: ConfigEntry<Int>): Int {
        return indexOfAudioMode(entry.value)
    }

    /**
     * Any negative sensitivity falls back to environment.defaultValue, while zero passes through
     * unchanged.
     */
    private fun toBluetoothGainOrDefault(entry: ConfigEntry<Int>): Int {
        return if (entry.value < 0) environment.defaultValue else entry.value
    }

    /**
     * This merges an AGC flag and a gain into one value. A false flag gives disabledGain. A true
     * flag gives the gain, falling back to playbackDefaultGain when the flag emits and to
     * minimumGain when the gain emits, if the gain is unset. An unset flag counts as on. Example:
     * a true flag with gain 12 gives 12. Like any MediatorLiveData, it only observes its sources
     * while it has active observers.
     */
    private fun combineGain(check: LiveData<Boolean>, seek: LiveData<Int>): MediatorLiveData<Int> {
        val data = MediatorLiveData<Int>()

        val checkObserver: (Boolean) -> Unit = { checked ->
            data.value = if (checked) (seek.value ?: playbackDefaultGain) else disabledGain
        }

        val seekObserver: (Int) -> Unit = { _ ->
            data.value = if (check.value ?: true) (seek.value ?: minimumGain) else disabledGain
        }

        data.addSource(check, checkObserver)
        data.addSource(seek, seekObserver)
        return data
    }

    /**
     * This is the inverse of gainToSeekPosition. Example: position 0 gives gain -20, and position
     * 20 gives gain 0.
     */
    private fun seekPositionToGain(gain: Int): Int {
        return gain - gainOffset
    }

    /**
     * Example: gain -20 gives position 0, and gain 20 gives position 40.
     */
    private fun gainToSeekPosition(value: Int): Int {
        return value + gainOffset
    }

    /**
     * This runs a linear search over each mode's config value and returns -1 when the stored value
     * matches none.
     */
    private fun indexOfAudioMode(value: Int): Int {
        for (index in audioModePairs.indices) {
            if (BluetoothMode.toValue(audioModePairs[index].first) == value) {
                return index
            }
        }

        return -1
    }

    /**
     * Out-of-range indices, including -1 from indexOfAudioMode, fall back to the entry's
     * defaultValue, or to its current value when defaultValue is null.
     */
    private fun audioModeAt(index: Int): Int {
        if (index < 0 || index >= audioModePairs.size) {
            return bluetoothGain.defaultValue ?: bluetoothGain.value
        }

        return BluetoothMode.toValue(audioModePairs[index].first)
    }

    /**
     * With AGC on there is no fixed gain to show, so the text is empty.
     */
    private fun formatGainText(gain: Int, agc: Boolean): String {
        if (agc) {
            return ""
        }

        return formatDecibels(gain)
    }

    /**
     * The number is formatted with the default locale's NumberFormat. If the translated pattern
     * lacks %value%, it is returned without the number.
     */
    private fun formatDecibels(db: Int): String {
        val pattern = translate("advanced_audio_db")
        return pattern.replace("%value%", NumberFormat.getInstance().format(db))
    }

    companion object {
        private const val maxGain = 40

        // Seek bar positions are gains shifted up by this offset
        private const val gainOffset = 20

        /**
         * The array order defines the spinner indices, and the second element of each pair is the
         * translation key for that mode's label.
         */
        private val audioModePairs = arrayOf(
            Pair(BluetoothMode.AUTO, "auto"),
            Pair(BluetoothMode.ON, "button_on"),
            Pair(BluetoothMode.OFF, "button_off"))
    }
}
