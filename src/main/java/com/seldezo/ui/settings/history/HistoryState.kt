/*
 * Availability states of the history; only AVAILABLE enables the settings controls.
 */
package com.seldezo.ui.settings.history

enum class HistoryState {
	AVAILABLE,
	UNKNOWN_ERROR,
	NO_STORAGE_PERMISSION,
	NO_STORAGE_PERMISSION_SILENT
}
