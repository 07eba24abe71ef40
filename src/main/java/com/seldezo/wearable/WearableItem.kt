package com.seldezo.wearable

import com.seldezo.util.Compare

/** Base class of wearable items. */
abstract class WearableItem {

	/**
	 * Starts the playback.
	 * @param events Event subscriber.
	 * @param samplerate The sampling rate (8000 Hz, etc.)
	 * @param channels Number of channels (1 or 2).
	 * @param samplesize Sample size.
	 * @param streamVolume Stream volume level.
	 * @param deviceVolume Device volume level.
	 * @return Playback identifier.
	 */
	fun startPlayback(events: WearablePlaybackEvents, samplerate: Int, channels: Int, samplesize: Int, streamVolume: Int, deviceVolume: Int): Long {
		return 0L
	}

	/**
	 * Sets playback volume.
	 * @param id Playback identifier.
	 * @param percent Volume (0-100)
	 */
	fun setVolume(id: Long, percent: Int) {
	}

	/**
	 * Sets muted state.
	 * @param id Playback identifier.
	 * @param mute Muted state (true - muted, false - not muted).
	 */
	fun setMuted(id: Long, mute: Boolean) {
	}

	/**
	 * Sets playback gain level. Not supported.
	 * @param id Playback identifier.
	 * @param percent Gain level (0-100)
	 */
	fun setGain(id: Long, percent: Int) {
	}

	/**
	 * Pauses playback. Not supported.
	 * @param id Playback identifier.
	 */
	fun pauseStream(id: Long) {
	}

	/**
	 * Resumes playback. Not supported.
	 * @param id Playback identifier.
	 */
	fun resumeStream(id: Long) {
	}

	/**
	 * Sends audio data for playback. Not supported.
	 * @param id Playback identifier.
	 * @param data Audio data.
	 */
	fun writeAudio(id: Long, data: ByteArray) {
	}

	/**
	 * Sends samples for playback.
	 * @param id Playback identifier.
	 * @param data Audio data.
	 */
	fun writeSamples(id: Long, data: ShortArray) {
	}

	/**
	 * Stops the playback.
	 * @param id Playback identifier.
	 */
	fun stopStream(id: Long) {
	}

	/**
	 * Starts the recording (microphone).
	 * @param events Event subscriber.
	 * @param samplerate The sampling rate (8000 Hz, etc.)
	 */
	fun startRecording(events: WearableRecordEvents, samplerate: Int) {
	}

	/** Starts a session. */
	fun startSession() {
	}

	/** Ends the session. */
	fun endSession() {
	}

	/** Reports whether the device is connected. */
	fun isConnected(): Boolean {
		return false
	}

	/** Reports whether the access point is ready to receive/transmit data. */
	fun isActive(): Boolean {
		return false
	}

	/** Gets a display title (name). */
	abstract fun getTitle(): String?

	/** Gets a display subtitle. */
	abstract fun getSubtitle(): String?

	/** Reports whether the item matches another. */
	fun matches(other: WearableItem): Boolean {
		// Two items match when their titles are equal ignoring case; a null title counts as "", so
		// two untitled items match.
		return defaultTitleComparator.compare(this, other) == 0
	}

	companion object {
		private var titleComparator: Compare? = null
			private set(value) {
				field = value
			}

		private var subtitleComparator: Compare? = null
			private set(value) {
				field = value
			}

		/** Gets the default title comparator, created on first use. */
		@JvmStatic
		val defaultTitleComparator: Compare
			get() {
				// Built on the first call and kept in titleComparator, so later calls return the
				// same instance.
				var result = titleComparator
				if (result == null) {
					// Each side may be a String or a WearableItem, so items can be compared
					// against a plain title string; any other type, or a null title, is treated as
					// "".
					result = Compare { lhs, rhs ->
						val titleLhs: String = if (lhs is String) lhs
							else if (lhs is WearableItem) lhs.getTitle() ?: ""
							else ""
						val titleRhs: String = if (rhs is String) rhs
							else if (rhs is WearableItem) rhs.getTitle() ?: ""
							else ""
						// Case is ignored, so "Watch" against "watch" gives 0.
						titleLhs.compareTo(titleRhs, true)
					}
					titleComparator = result
				}
				return result
			}

		/** Gets the default subtitle comparator, created on first use. */
		@JvmStatic
		val defaultSubtitleComparator: Compare
			get() {
				var result = subtitleComparator
				if (result == null) {
					// Same rules as the title comparator, but uses getSubtitle() and caches in
					// subtitleComparator.
					result = Compare { lhs, rhs ->
						val subtitleLhs: String = if (lhs is String) lhs
							else if (lhs is WearableItem) lhs.getSubtitle() ?: ""
							else ""
						val subtitleRhs: String = if (rhs is String) rhs
							else if (rhs is WearableItem) rhs.getSubtitle() ?: ""
							else ""
						subtitleLhs.compareTo(subtitleRhs, true)
					}
					subtitleComparator = result
				}
				return result
			}
	}
}
