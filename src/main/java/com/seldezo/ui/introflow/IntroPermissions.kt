/*
 * Holds intro-flow permission state in process-wide fields and turns permission state into bit
 * masks. computePermissionFlags asks ServiceLocator.permissions which requested permissions are
 * still missing and which location modes hold, then ORs PermissionFlag bits. computePromptFlags
 * ORs PermissionPromptFlag bits from the requested set and three booleans the caller passes in,
 * without reading the fields of the same names. The flags and sets stay shared by every caller
 * until reset() clears them. Both enums give their first six entries the same bit values and then
 * diverge.
 */
package com.seldezo.ui.introflow

import android.Manifest
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.DeviceUtils
import com.seldezo.util.BatteryOptimizationHelper

object IntroPermissions {
	@JvmStatic
	var permissionPriming = false
	@JvmStatic
	var locationPrimingDisplayed = false
	@JvmStatic
	var batteryOptimizationDisplayed = false
	@JvmStatic
	var settingsScreenDisplayed = false

	/**
	 * The setter replaces the whole set, and the getter hands out the live set, so changes made
	 * through it change this state.
	 */
	private var pendingPermissions = mutableSetOf<String>()
	private var deniedPermissions = mutableSetOf<String>()

	fun getPendingPermissions() = pendingPermissions
	fun setPendingPermissions(value: MutableSet<String>) { pendingPermissions = value }
	fun getDeniedPermissions() = deniedPermissions
	fun setDeniedPermissions(value: MutableSet<String>) { deniedPermissions = value }

	@JvmStatic
	fun reset() {
		permissionPriming = false
		locationPrimingDisplayed = false
		batteryOptimizationDisplayed = false
		settingsScreenDisplayed = false
		deniedPermissions.clear()
		pendingPermissions.clear()
	}

	// Sets a bit for every requested permission that is granted
	@JvmStatic
	fun computePermissionFlags(requestedPermissions: Set<String>): Long {
		val permissions = ServiceLocator.permissions
		// Requested minus whatever getMissingPermissions returns. An empty request sets no permission
		// bits, though location and battery bits can still appear.
		val granted = requestedPermissions.toMutableSet()
		granted.removeAll(permissions.getMissingPermissions(requestedPermissions))

		// Example: RECORD_AUDIO and CAMERA granted gives 1 or 4 = 5.
		var result = if (granted.contains(Manifest.permission.RECORD_AUDIO)) PermissionFlag.MIC.bit else 0L
		if (granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			result = result or PermissionFlag.STORAGE.bit
		}
		if (granted.contains(Manifest.permission.CAMERA)) {
			result = result or PermissionFlag.CAMERA.bit
		}
		if (granted.contains(Manifest.permission.POST_NOTIFICATIONS)) {
			result = result or PermissionFlag.NOTIFICATIONS.bit
		}

		// Either Bluetooth permission granted sets the single BLUETOOTH bit.
		if (granted.contains(Manifest.permission.BLUETOOTH_SCAN) || granted.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
			result = result or PermissionFlag.BLUETOOTH.bit
		}

		// Exactly one approximate bit is set when coarse location is granted: ALWAYS if background
		// location is enabled, else IN_USE.
		if (permissions.isCoarseLocationGranted()) {
			result = result or if (permissions.isBackgroundLocationEnabled()) {
				PermissionFlag.APPROXIMATE_LOCATION_ALWAYS.bit
			} else {
				PermissionFlag.APPROXIMATE_LOCATION_IN_USE.bit
			}
		}

		// Precise bits need both isPhoneEnabled and coarse location, so they come on top of an
		// approximate bit; for example, the in-use case gives 256 or 128 = 384.
		if (permissions.isPhoneEnabled() && permissions.isCoarseLocationGranted()) {
			result = result or if (permissions.isBackgroundLocationEnabled()) {
				PermissionFlag.PRECISE_LOCATION_ALWAYS.bit
			} else {
				PermissionFlag.PRECISE_LOCATION_IN_USE.bit
			}
		}

		// The battery bit is left out only on a modern platform whose optimization is not ignored;
		// on other platforms it is always added.
		if (DeviceUtils.isModernPlatform() && !BatteryOptimizationHelper.isBatteryOptimizationIgnored(ServiceLocator.context)) {
			return result
		}

		return PermissionFlag.BATTERY_OPTIMIZATION.bit or result
	}

	@JvmStatic
	fun computePromptFlags(
		requested: Set<String>,
		batteryOptimizationDisplayed: Boolean,
		locationPrimingDisplayed: Boolean,
		settingsScreenDisplayed: Boolean,
	): Long {
		// Marks what was requested or shown, not what was granted, and GET_ACCOUNTS maps to
		// CONTACT_LIST here. Example: CAMERA and BLUETOOTH_SCAN with locationPrimingDisplayed
		// gives 4 or 64 or 128 = 196.
		var result = 0L
		if (requested.contains(Manifest.permission.RECORD_AUDIO)) {
			result = result or PermissionPromptFlag.MIC.bit
		}
		if (requested.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			result = result or PermissionPromptFlag.STORAGE.bit
		}
		if (requested.contains(Manifest.permission.CAMERA)) {
			result = result or PermissionPromptFlag.CAMERA.bit
		}
		if (requested.contains(Manifest.permission.GET_ACCOUNTS)) {
			result = result or PermissionPromptFlag.CONTACT_LIST.bit
		}
		if (requested.contains(Manifest.permission.POST_NOTIFICATIONS)) {
			result = result or PermissionPromptFlag.NOTIFICATIONS.bit
		}
		if (requested.contains(Manifest.permission.BLUETOOTH_SCAN) || requested.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
			result = result or PermissionPromptFlag.BLUETOOTH.bit
		}
		if (locationPrimingDisplayed) {
			result = result or PermissionPromptFlag.LOCATION_PROMPT.bit
		}
		if (settingsScreenDisplayed) {
			result = result or PermissionPromptFlag.LOCATION_SETTINGS_DISPLAYED.bit
		}
		if (batteryOptimizationDisplayed) {
			result = result or PermissionPromptFlag.BATTERY_OPTIMIZATION.bit
		}
		return result
	}

	/**
	 * Each bit is a distinct power of two, so ORed flags can be tested independently; 16 is not
	 * used.
	 */
	enum class PermissionFlag(val bit: Long) {
		MIC(1L), // Manifest.permission.RECORD_AUDIO
		STORAGE(2L), // Manifest.permission.WRITE_EXTERNAL_STORAGE
		CAMERA(4L), // Manifest.permission.CAMERA
		CONTACT_LIST(8L),
		NOTIFICATIONS(32L), // Manifest.permission.POST_NOTIFICATIONS
		BLUETOOTH(64L), // Manifest.permission.BLUETOOTH_CONNECT
		PRECISE_LOCATION_IN_USE(128L),
		APPROXIMATE_LOCATION_IN_USE(256L),
		PRECISE_LOCATION_ALWAYS(512L),
		APPROXIMATE_LOCATION_ALWAYS(1024L),
		BATTERY_OPTIMIZATION(2048L), // BatteryOptimizationHelper.isBatteryOptimizationIgnored
	}

	enum class PermissionPromptFlag(val bit: Long) {
		MIC(1L), // Manifest.permission.RECORD_AUDIO
		STORAGE(2L), // Manifest.permission.WRITE_EXTERNAL_STORAGE
		CAMERA(4L), // Manifest.permission.CAMERA
		CONTACT_LIST(8L), // Manifest.permission.GET_ACCOUNTS
		NOTIFICATIONS(32L), // Manifest.permission.POST_NOTIFICATIONS
		BLUETOOTH(64L), // Manifest.permission.BLUETOOTH_CONNECT
		LOCATION_PROMPT(128L), // Location dialog
		LOCATION_SETTINGS_DISPLAYED(256L),
		BATTERY_OPTIMIZATION(512L),
	}
}
