/*
 * Drives the history settings screen from four config entries and the environment's history state,
 * publishing labels, option lists, selected indices and enabled or visible flags through LiveData.
 * updateState recomputes the state-dependent flags and binds each selector index to its entry, and
 * applyTexts builds the translated labels. applySettings runs both at construction, on resume and
 * on retention changes, and entry observers call updateState again. The select methods take an
 * index, store the matching value when allowed and return false otherwise, and the reset and apply
 * methods then drop or commit that pending index.
 */
package com.seldezo.ui.settings.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntryAnalyticsReporter
import com.seldezo.ui.settings.SettingsEvents
import com.seldezo.ui.settings.SettingsViewModel
import java.text.NumberFormat
import javax.inject.Inject

class SettingsHistoryViewModel @Inject constructor(environment: SettingsHistoryEnvironment) : SettingsViewModel<SettingsHistoryEnvironment>(environment, true) {
	/**
	 * voiceSizeEntry is bound to the historyVoiceSize setting (megabytes from SIZE_VALUES_MB), and
	 * imageCountEntry to historyImageSize (counts from IMAGE_COUNT_VALUES).
	 */
	private val keepHistoryEntry = environment.accounts.protectHistoryEntry
	/**
	 * An autoDeleteEntry value of 0 is what updateState treats as not configured, which hides the
	 * voice and image selectors and disables the history action.
	 */
	private val autoDeleteEntry = environment.accounts.historyRetentionEntry
	private val voiceSizeEntry = environment.accounts.historyVoiceSizeEntry
	private val imageCountEntry = environment.accounts.historyImageSizeEntry

	/**
	 * These are private writable backing fields, filled by updateState and applyTexts, mostly
	 * through setIfChanged.
	 */
	private val nameData = MutableLiveData<String>()
	private val stateData = MutableLiveData<HistoryState>()
	private val historyUnavailableData = MutableLiveData<Boolean>()
	private val errorTextData = MutableLiveData<String>()
	private val errorTextVisibleData = MutableLiveData<Boolean>()
	private val descriptionTextData = MutableLiveData<String>()
	private val descriptionVisibleData = MutableLiveData<Boolean>()
	private val linkTextData = MutableLiveData<String>()
	private val linkVisibleData = MutableLiveData<Boolean>()
	private val titleData = MutableLiveData<String>()
	private val explanationData = MutableLiveData<String>()
	private val autoDeleteOptionsData = MutableLiveData<List<String>>()
	/**
	 * Holds -1 when the stored value matches no policy, or a pending choice from selectAutoDelete
	 * that has not yet been stored.
	 */
	private val autoDeleteIndexData = MutableLiveData<Int>()
	private val autoDeleteOverriddenData = MutableLiveData<Boolean>()
	private val autoDeleteEnabledData = MutableLiveData<Boolean>()
	private val warningTitleData = MutableLiveData<String>()
	private val warningTextData = MutableLiveData<String>()
	private val voiceSizeLabelData = MutableLiveData<String>()
	private val voiceSizeOptionsData = MutableLiveData<List<String>>()
	/**
	 * Like autoDeleteIndexData, the voice and image index fields can run ahead of their entries
	 * after a refused selection, until reset or apply is called.
	 */
	private val voiceSizeIndexData = MutableLiveData<Int>()
	private val voiceSizeOverriddenData = MutableLiveData<Boolean>()
	private val voiceSizeVisibleData = MutableLiveData<Boolean>()
	private val imageCountSummaryData = MutableLiveData<String>()
	private val imageCountOptionsData = MutableLiveData<List<String>>()
	private val imageCountIndexData = MutableLiveData<Int>()
	private val imageCountOverriddenData = MutableLiveData<Boolean>()
	private val imageCountVisibleData = MutableLiveData<Boolean>()
	private val totalClearData = MutableLiveData<String>()
	private val historyActionEnabledData = MutableLiveData<Boolean>()
	private val keepHistoryOffData = MutableLiveData<Boolean>()

	/**
	 * Read-only views of the fields above; errorDescriptionLive and errorLinkLive publish
	 * descriptionTextData and linkTextData.
	 */
	val nameLive: LiveData<String> = nameData
	val stateLive: LiveData<HistoryState> = stateData
	val historyUnavailableLive: LiveData<Boolean> = historyUnavailableData
	val errorDescriptionLive: LiveData<String> = descriptionTextData
	val errorLinkLive: LiveData<String> = linkTextData
	val titleLive: LiveData<String> = titleData
	/**
	 * descriptionLive publishes the auto-delete explanation from explanationData, not the error
	 * description.
	 */
	val descriptionLive: LiveData<String> = explanationData
	val autoDeleteOptionsLive: LiveData<List<String>> = autoDeleteOptionsData
	val autoDeleteIndexLive: LiveData<Int> = autoDeleteIndexData
	val autoDeleteOverriddenLive: LiveData<Boolean> = autoDeleteOverriddenData
	val autoDeleteEnabledLive: LiveData<Boolean> = autoDeleteEnabledData
	val warningTextLive: LiveData<String> = warningTextData
	val warningTitleLive: LiveData<String> = warningTitleData
	val voiceSizeLabelLive: LiveData<String> = voiceSizeLabelData
	val voiceSizeOptionsLive: LiveData<List<String>> = voiceSizeOptionsData
	val voiceSizeIndexLive: LiveData<Int> = voiceSizeIndexData
	val voiceSizeOverriddenLive: LiveData<Boolean> = voiceSizeOverriddenData
	val voiceSizeVisibleLive: LiveData<Boolean> = voiceSizeVisibleData
	val historyActionEnabledLive: LiveData<Boolean> = historyActionEnabledData
	val imageCountSummaryLive: LiveData<String> = imageCountSummaryData
	val imageCountOptionsLive: LiveData<List<String>> = imageCountOptionsData
	val imageCountIndexLive: LiveData<Int> = imageCountIndexData
	val imageCountOverriddenLive: LiveData<Boolean> = imageCountOverriddenData
	val imageCountVisibleLive: LiveData<Boolean> = imageCountVisibleData
	val keepHistoryOffLive: LiveData<Boolean> = keepHistoryOffData
	val totalClearLive: LiveData<String> = totalClearData
	val errorTextLive: LiveData<String> = errorTextData

	/**
	 * Events and the retention listener are registered first, then applySettings fills every
	 * field, then the entry observers and the index observer are attached.
	 */
	init {
		environment.bindEvents(object : SettingsEvents {
			override fun onSettingsChanged() {
				updateState()
			}

			override fun onSettingsReset() {
				updateState()
			}
		})
		// The listener ignores the policy it receives and re-reads everything through
		// applySettings.
		environment.addRetentionListener {
			applySettings()
		}
		applySettings()
		addConfigListeners()
		// Attached last; the initial explanation text is already set by applyTexts.
		observeAutoDeleteIndex()
	}

	override fun onResume() {
		super.onResume()
		// Re-reads environment.state and all entries on every resume, so a changed state shows
		// without a settings event.
		applySettings()
	}

	override fun applySettings() {
		// updateState must run first: it binds autoDeleteIndexData, which applyTexts reads
		// for the explanation text.
		updateState()
		applyTexts()
	}

	override fun applyTexts() {
		nameData.setIfChanged(translate("options_history"))
		titleData.setIfChanged(translate("history_automatically_delete"))
		autoDeleteOptionsData.setIfChanged(AUTO_DELETE_POLICIES.map { policyLabel(it) })
		updateAutoDeleteExplanation()
		voiceSizeLabelData.setIfChanged(translate("options_history_voice_size_max"))
		voiceSizeOptionsData.setIfChanged(SIZE_VALUES_MB.map { formatSizeItem(it) })
		imageCountSummaryData.setIfChanged(translate("options_history_image_count_max"))
		imageCountOptionsData.setIfChanged(IMAGE_COUNT_VALUES.map { formatImageCountItem(it) })
		totalClearData.setIfChanged(translate("options_history_total_clear"))
	}

	override fun onCleared() {
		super.onCleared()
		environment.stop()
		removeConfigListeners()
	}

	/**
	 * Drops a pending choice by re-deriving the index from the stored entry; a stored value that
	 * is not in AUTO_DELETE_POLICIES gives -1.
	 */
	fun resetAutoDeleteSelection() {
		autoDeleteIndexData.value = indexOfAutoDeleteRetention(autoDeleteEntry.value)
	}

	fun resetVoiceSizeSelection() {
		// Writes voiceSizeIndexData from voiceSizeEntry, the voice size limit.
		voiceSizeIndexData.value = indexOfVoiceSize(voiceSizeEntry.value)
	}

	fun resetImageCountSelection() {
		imageCountIndexData.value = indexOfImageCount(imageCountEntry.value)
	}

	/**
	 * Commits the pending index; with no index it falls back to resetting from the entry. Example:
	 * index 2 stores the value of AfterDaysOption(30).
	 */
	fun applyAutoDeleteSelection() {
		val index = autoDeleteIndexData.value
		if (index == null) {
			resetAutoDeleteSelection()
			return
		}
		// An out-of-range index stores autoDeleteEntry.defaultValue.
		autoDeleteEntry.value = valueOfAutoDelete(index)
	}

	/**
	 * Example: index 5 stores 100; a null index restores the selection from imageCountEntry.
	 */
	fun applyImageCountSelection() {
		val index = imageCountIndexData.value
		if (index == null) {
			resetImageCountSelection()
			return
		}
		imageCountEntry.value = valueOfImageCount(index)
	}

	// Returns false when the choice needs a confirmation; the warning texts are prepared for it.
	fun selectAutoDelete(index: Int): Boolean {
		// The index is published before any check, so the selector shows the choice even when
		// false is returned and nothing is stored.
		autoDeleteIndexData.value = index
		// An out-of-range index is treated like NeverRetentionOption, the same class as index 0.
		val retention = if (index in AUTO_DELETE_POLICIES.indices) AUTO_DELETE_POLICIES[index] else NeverRetentionOption()
		// Re-selecting the stored value is accepted with nothing else changed.
		if (retention.value == autoDeleteEntry.value) {
			return true
		}
		// The values -2 and -1 are stored at once, with no warning.
		if ((retention.value == -2) || (retention.value == -1)) {
			autoDeleteEntry.value = retention.value
			return true
		}
		// Any other non-zero value is stored directly unless the environment's retention policy
		// reports isOlderThan for it; value 0, or a value the policy is older than, falls through
		// to the warning.
		if (retention.value != 0) {
			val environmentRetention = environment.retentionPolicy
			if ((environmentRetention == null) || !environmentRetention.isOlderThan(retention.value)) {
				autoDeleteEntry.value = retention.value
				return true
			}
		}
		// The entry is left unchanged, so applyAutoDeleteSelection commits the pending index and
		// resetAutoDeleteSelection drops it; the warning texts are empty without a
		// languageManager.
		warningTitleData.value = environment.languageManager?.let { retention.getWarningTitle(it) } ?: ""
		warningTextData.value = environment.languageManager?.let { retention.getWarningText(it) } ?: ""
		return false
	}

	fun selectVoiceSize(index: Int): Boolean {
		// An out-of-range index yields voiceSizeEntry.defaultValue, or 0 when that is null.
		val value = valueOfVoiceSize(index)
		voiceSizeIndexData.value = index
		val history = environment.history
		// The limit is compared in bytes using Long arithmetic: index 2 is 256 MB, which is
		// 268,435,456 bytes, so it is refused when getAudioSize() exceeds that. With no history
		// the choice is always stored.
		if ((history != null) && ((value * 1024L * 1024L) < history.getAudioSize())) {
			// On refusal the index keeps the new choice while voiceSizeEntry keeps the old value.
			return false
		}
		voiceSizeEntry.value = value
		return true
	}

	fun selectImageCount(index: Int): Boolean {
		// Example: choosing index 4, which is 500, while the history holds 750 items returns
		// false.
		val value = valueOfImageCount(index)
		imageCountIndexData.value = index
		val history = environment.history
		// Choosing fewer than history.itemCount is refused and imageCountEntry is left unchanged.
		if ((history != null) && (value < history.getItemCount())) {
			return false
		}
		imageCountEntry.value = value
		return true
	}

	/**
	 * Delegates to the environment with onComplete passed through unchanged; no LiveData is
	 * updated here.
	 */
	fun requestClear(onComplete: () -> Unit) {
		environment.clearHistory(onComplete)
	}

	/**
	 * Recomputes every state-dependent field from keepHistoryEntry, autoDeleteEntry and
	 * environment.state. isEnabled is the keep-history value; when true, it disables auto-delete,
	 * hides both selectors and disables the history action.
	 */
	private fun updateState() {
		val isEnabled = keepHistoryEntry.value
		val state = environment.state
		val isAvailable = state == HistoryState.AVAILABLE
		// Example: AVAILABLE with auto-delete value 0 hides the voice and image selectors, but
		// auto-delete stays enabled if it is not overridden and keep-history is off.
		val isConfigured = autoDeleteEntry.value != 0
		stateData.setIfChanged(state)
		historyUnavailableData.setIfChanged(!isAvailable)
		errorTextData.setIfChanged(errorTextFor(state))
		// Each visibility flag is read from its text field, so an empty text means hidden;
		// AVAILABLE gives empty texts for all three.
		errorTextVisibleData.setIfChanged(!errorTextData.value.isNullOrEmpty())
		descriptionTextData.setIfChanged(descriptionFor(state))
		descriptionVisibleData.setIfChanged(!descriptionTextData.value.isNullOrEmpty())
		linkTextData.setIfChanged(linkTextFor(state))
		linkVisibleData.setIfChanged(!linkTextData.value.isNullOrEmpty())
		// The lambda maps the entry's value to a policy index, giving -1 when unmatched; here the
		// value is cast to a non-null Int, while the two size bindings below accept null.
		autoDeleteIndexData.bindMutableWith(autoDeleteOverriddenData, autoDeleteEntry) { proxy ->
			indexOfAutoDeleteRetention(proxy.value as Int)
		}
		// The auto-delete controls need an available history, a non-overridden auto-delete entry
		// and keepHistory off.
		autoDeleteEnabledData.setIfChanged(isAvailable && (!autoDeleteEntry.isOverridden) && (!isEnabled))
		voiceSizeIndexData.bindMutableWith(voiceSizeOverriddenData, voiceSizeEntry) { proxy ->
			indexOfVoiceSize(proxy.value as Int?)
		}
		voiceSizeVisibleData.setIfChanged(isAvailable && isConfigured && (!voiceSizeEntry.isOverridden) && (!isEnabled))
		imageCountIndexData.bindMutableWith(imageCountOverriddenData, imageCountEntry) { proxy ->
			indexOfImageCount(proxy.value as Int?)
		}
		imageCountVisibleData.setIfChanged(isAvailable && isConfigured && (!imageCountEntry.isOverridden) && (!isEnabled))
		// The history action also needs environment.isHistoryEnabled(), but it does not check
		// whether any entry is overridden.
		historyActionEnabledData.setIfChanged(isAvailable && isConfigured && environment.isHistoryEnabled() && (!isEnabled))
		keepHistoryOffData.setIfChanged(!isEnabled)
	}

	/**
	 * UNKNOWN_ERROR falls to else and shows the general unavailable text; both permission states
	 * share one error text.
	 */
	private fun errorTextFor(state: HistoryState): String {
		return when (state) {
			HistoryState.AVAILABLE -> ""
			HistoryState.NO_STORAGE_PERMISSION,
			HistoryState.NO_STORAGE_PERMISSION_SILENT -> translate("details_history_error")
			else -> translate("details_history_unavailable")
		}
	}

	private fun descriptionFor(state: HistoryState): String {
		return when (state) {
			HistoryState.NO_STORAGE_PERMISSION,
			HistoryState.NO_STORAGE_PERMISSION_SILENT -> translate("details_history_unavailable_permission_description")
			else -> ""
		}
	}

	/**
	 * Only NO_STORAGE_PERMISSION gets the grant link; UNKNOWN_ERROR reuses the unavailable text as
	 * its link, matching errorTextFor.
	 */
	private fun linkTextFor(state: HistoryState): String {
		return when (state) {
			HistoryState.AVAILABLE -> ""
			HistoryState.NO_STORAGE_PERMISSION -> translate("details_history_grant_permission_link")
			HistoryState.NO_STORAGE_PERMISSION_SILENT -> translate("details_history_unavailable_permission_link")
			else -> translate("details_history_unavailable")
		}
	}

	/**
	 * Calls reset on all four entries read at construction; onCleared is its only caller here.
	 */
	private fun removeConfigListeners() {
		keepHistoryEntry.reset()
		autoDeleteEntry.reset()
		voiceSizeEntry.reset()
		imageCountEntry.reset()
	}

	/**
	 * Each entry except keepHistoryEntry gets a ConfigEntryAnalyticsReporter added before its
	 * updateState observer; keepHistoryEntry only refreshes the state.
	 */
	private fun addConfigListeners() {
		keepHistoryEntry.addObserver(createObserver { updateState() })
		autoDeleteEntry.addObserver(ConfigEntryAnalyticsReporter(environment.analytics, autoDeleteEntry))
		autoDeleteEntry.addObserver(createObserver { updateState() })
		voiceSizeEntry.addObserver(ConfigEntryAnalyticsReporter(environment.analytics, voiceSizeEntry))
		voiceSizeEntry.addObserver(createObserver { updateState() })
		imageCountEntry.addObserver(ConfigEntryAnalyticsReporter(environment.analytics, imageCountEntry))
		imageCountEntry.addObserver(createObserver { updateState() })
	}

	/**
	 * Keeps descriptionLive in step with the selected index, including pending choices from
	 * selectAutoDelete and indices written by the binding in updateState.
	 */
	private fun observeAutoDeleteIndex() {
		autoDeleteIndexData.observe {
			updateAutoDeleteExplanation()
		}
	}

	private fun updateAutoDeleteExplanation() {
		explanationData.setIfChanged(explanationForAutoDelete(autoDeleteIndexData.value))
	}

	/**
	 * Returns an empty string without a languageManager or for an index outside
	 * AUTO_DELETE_POLICIES, such as -1 from an unmatched stored value.
	 */
	private fun explanationForAutoDelete(index: Int?): String {
		val manager = environment.languageManager
		return if ((manager == null) || (index == null) || (index < 0) || (index >= AUTO_DELETE_POLICIES.size)) {
			""
		} else {
			AUTO_DELETE_POLICIES[index].getExplanation(manager)
		}
	}

	private fun policyLabel(policy: RetentionOption): String {
		return environment.languageManager?.let { policy.getOptionLabel(it) } ?: ""
	}

	/**
	 * The first matching policy wins; -1 means no policy has this value.
	 */
	private fun indexOfAutoDeleteRetention(value: Int): Int {
		for ((index, proxy) in AUTO_DELETE_POLICIES.withIndex()) {
			if (proxy.value == value) {
				return index
			}
		}
		return -1
	}

	/**
	 * Example: index 9 gives the value of ImmediateRetentionOption, while index 10 or -1 gives the
	 * entry default, or 0 if there is none.
	 */
	private fun valueOfAutoDelete(index: Int): Int {
		return if ((index < 0) || (index >= AUTO_DELETE_POLICIES.size)) {
			autoDeleteEntry.defaultValue ?: 0
		} else {
			AUTO_DELETE_POLICIES[index].value
		}
	}

	/**
	 * Null never matches. Example: 128 gives index 3, and 100 gives -1.
	 */
	private fun indexOfVoiceSize(value: Int?): Int {
		for ((index, proxy) in SIZE_VALUES_MB.withIndex()) {
			if ((value != null) && (proxy == value)) {
				return index
			}
		}
		return -1
	}

	private fun valueOfVoiceSize(index: Int): Int {
		return if ((index < 0) || (index >= SIZE_VALUES_MB.size)) {
			voiceSizeEntry.defaultValue ?: 0
		} else {
			SIZE_VALUES_MB[index]
		}
	}

	/**
	 * Replaces %size% with the formatted byte count; for example, 16 MB passes 16,777,216 bytes.
	 * Without a languageManager, the placeholder becomes an empty string.
	 */
	private fun formatSizeItem(sizeMb: Int): String {
		return translate("options_history_voice_size_item").replace("%size%", environment.languageManager?.formatFileSize(sizeMb * 1024L * 1024L, 0) ?: "")
	}

	/**
	 * Example: 2000 gives index 2; any count outside IMAGE_COUNT_VALUES, or null, gives -1.
	 */
	private fun indexOfImageCount(value: Int?): Int {
		for ((index, proxy) in IMAGE_COUNT_VALUES.withIndex()) {
			if ((value != null) && (proxy == value)) {
				return index
			}
		}
		return -1
	}

	private fun valueOfImageCount(index: Int): Int {
		return if ((index < 0) || (index >= IMAGE_COUNT_VALUES.size)) {
			imageCountEntry.defaultValue ?: 0
		} else {
			IMAGE_COUNT_VALUES[index]
		}
	}

	/**
	 * Uses the default locale's integer format, so 10000 may appear with grouping, such as 10,000.
	 */
	private fun formatImageCountItem(size: Int): String {
		return translate("options_history_image_count_item").replace("%count%", NumberFormat.getIntegerInstance().format(size))
	}

	companion object {
		/**
		 * The list order is the selector order: indices from the UI and from
		 * indexOfAutoDeleteRetention both refer to positions in this list.
		 */
		private val AUTO_DELETE_POLICIES =
			listOf(
				NeverRetentionOption(),
				SignOutRetentionOption(),
				AfterDaysOption(30),
				AfterDaysOption(21),
				AfterDaysOption(14),
				AfterDaysOption(7),
				AfterDaysOption(1),
				AfterHoursOption(8),
				AfterHoursOption(4),
				ImmediateRetentionOption()
			)

		/**
		 * Megabyte limits in descending order; positions here are the voice size indices.
		 */
		private val SIZE_VALUES_MB = arrayOf(1024, 512, 256, 128, 64, 32, 16)
		/**
		 * Image count limits, largest first: index 0 is 10000 and index 5 is 100.
		 */
		private val IMAGE_COUNT_VALUES = arrayOf(
			10000,
			5000,
			2000,
			1000,
			500,
			100
		)
	}
}
