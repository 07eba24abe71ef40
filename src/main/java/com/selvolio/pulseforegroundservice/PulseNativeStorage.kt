/*
 * Persists the foreground service's connection settings and runtime diagnostics in one private
 * SharedPreferences file, and assembles them into a status map. configure and readConfig hold the
 * connection settings. The boot and start recorders track recovery. The assignment, device-action
 * and voice setters record each polling loop's progress. statusMap merges the stored values with
 * live flags from PulseForegroundService, so running, connection status and uptime reflect whether
 * the service is up now rather than what was last written. Every write uses its own editor and
 * apply(), so it takes effect in memory at once and reaches disk asynchronously.
 */
package com.selvolio.pulseforegroundservice

import android.content.Context
import android.content.SharedPreferences
import java.time.Instant

object PulseNativeStorage {
  /**
   * Every key below lives in this single file, and clear() removes all of them at once, including
   * the restart counter and the auto-start flag.
   */
  private const val PREFS_NAME = "pulse_foreground_service"
  private const val KEY_BASE_URL = "baseUrl"
  private const val KEY_DEVICE_ID = "deviceId"
  private const val KEY_DEVICE_SECRET = "deviceSecret"
  private const val KEY_SPEAKER_READY = "speakerReady"
  private const val KEY_SERVICE_STARTED_AT = "serviceStartedAt"
  private const val KEY_LAST_HEARTBEAT_AT = "lastHeartbeatAt"
  private const val KEY_LAST_HEARTBEAT_STATUS = "lastHeartbeatStatus"
  private const val KEY_LAST_ERROR = "lastError"
  private const val KEY_SERVICE_ENABLED = "serviceEnabled"
  private const val KEY_LAST_BOOT_ATTEMPT_AT = "lastBootAttemptAt"
  private const val KEY_LAST_BOOT_AT = "lastBootAt"
  private const val KEY_LAST_RECONNECT_AT = "lastReconnectAt"
  private const val KEY_RESTART_COUNT = "restartCount"
  private const val KEY_RECOVERY_REASON = "recoveryReason"
  private const val KEY_CONNECTION_STATUS = "connectionStatus"
  private const val KEY_LAST_BOOT_ERROR = "lastBootError"
  private const val KEY_ANDROID_BOOT_BLOCKED = "androidBootBlocked"
  private const val KEY_ASSIGNMENT_POLLING_RUNNING = "assignmentPollingRunning"
  private const val KEY_LAST_ASSIGNMENT_POLL_AT = "lastAssignmentPollAt"
  private const val KEY_ASSIGNMENT_POLLING_INTERVAL_MS = "assignmentPollingIntervalMs"
  private const val KEY_LAST_ASSIGNMENT_CHANGE_AT = "lastAssignmentChangeAt"
  private const val KEY_LAST_ASSIGNMENT_POLL_ERROR = "lastAssignmentPollError"
  private const val KEY_CURRENT_ASSIGNMENT_KEY = "currentAssignmentKey"
  private const val KEY_LATEST_ASSIGNMENT_RESPONSE_JSON = "latestAssignmentResponseJson"
  private const val KEY_DEVICE_ACTIONS_RUNNING = "deviceActionsRunning"
  private const val KEY_LAST_DEVICE_ACTION_POLL_AT = "lastDeviceActionPollAt"
  private const val KEY_DEVICE_ACTION_POLLING_INTERVAL_MS = "deviceActionPollingIntervalMs"
  private const val KEY_LAST_EXECUTED_ACTION_TYPE = "lastExecutedActionType"
  private const val KEY_LAST_EXECUTED_ACTION_AT = "lastExecutedActionAt"
  private const val KEY_LAST_DEVICE_ACTION_ERROR = "lastDeviceActionError"
  private const val KEY_VOICE_MESSAGES_RUNNING = "voiceMessagesRunning"
  private const val KEY_LAST_VOICE_POLL_AT = "lastVoicePollAt"
  private const val KEY_VOICE_POLLING_INTERVAL_MS = "voicePollingIntervalMs"
  private const val KEY_PENDING_VOICE_QUEUE_COUNT = "pendingVoiceQueueCount"
  private const val KEY_LAST_VOICE_RECIPIENT_ID = "lastVoiceRecipientId"
  private const val KEY_LAST_VOICE_PLAYBACK_AT = "lastVoicePlaybackAt"
  private const val KEY_LAST_VOICE_ERROR = "lastVoiceError"

  /**
   * Goes through the application context so any Context a caller passes resolves to the same file,
   * and MODE_PRIVATE keeps that file readable only by this app.
   */
  private fun prefs(context: Context): SharedPreferences {
    return context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
  }

  fun configure(
    context: Context,
    baseUrl: String,
    deviceId: String,
    deviceSecret: String,
    speakerReady: Boolean,
  ) {
    // The base URL is trimmed and stripped of every trailing slash before storing, e.g. "
    // host/api// " becomes "host/api", matching how readConfig normalizes it on the way out.
    prefs(context).edit()
      .putString(KEY_BASE_URL, baseUrl.trim().trimEnd('/'))
      .putString(KEY_DEVICE_ID, deviceId)
      .putString(KEY_DEVICE_SECRET, deviceSecret)
      .putBoolean(KEY_SPEAKER_READY, speakerReady)
      .apply()
  }

  /**
   * After this, readConfig returns null, isServiceEnabled returns false and restartCount counts
   * again from 0.
   */
  fun clear(context: Context) {
    prefs(context).edit().clear().apply()
  }

  /**
   * Returns null unless base URL, device id and secret are all present and non-blank, so a
   * whitespace-only id counts as missing. The URL is normalized again on read, and speakerReady
   * falls back to true when it was never stored.
   */
  fun readConfig(context: Context): PulseServiceConfig? {
    val sharedPreferences = prefs(context)
    val baseUrl = sharedPreferences.getString(KEY_BASE_URL, null)
    val deviceId = sharedPreferences.getString(KEY_DEVICE_ID, null)
    val deviceSecret = sharedPreferences.getString(KEY_DEVICE_SECRET, null)

    if (baseUrl.isNullOrBlank() || deviceId.isNullOrBlank() || deviceSecret.isNullOrBlank()) {
      return null
    }

    return PulseServiceConfig(
      baseUrl = baseUrl.trim().trimEnd('/'),
      deviceId = deviceId,
      deviceSecret = deviceSecret,
      speakerReady = sharedPreferences.getBoolean(KEY_SPEAKER_READY, true),
    )
  }

  fun setSpeakerReady(context: Context, speakerReady: Boolean) {
    prefs(context).edit().putBoolean(KEY_SPEAKER_READY, speakerReady).apply()
  }

  /**
   * Passing null removes the key, which statusMap then reports as null and treats as zero uptime.
   */
  fun setServiceStartedAt(context: Context, startedAt: String?) {
    prefs(context).edit().putString(KEY_SERVICE_STARTED_AT, startedAt).apply()
  }

  /**
   * isServiceEnabled defaults to false, so auto-start stays off until this is called with true.
   * statusMap reports boot recovery only when this flag is set and a config also exists.
   */
  fun setServiceEnabled(context: Context, enabled: Boolean) {
    prefs(context).edit().putBoolean(KEY_SERVICE_ENABLED, enabled).apply()
  }

  fun isServiceEnabled(context: Context): Boolean {
    return prefs(context).getBoolean(KEY_SERVICE_ENABLED, false)
  }

  /**
   * Records only that a boot was tried. lastBootAt, lastBootError and the blocked flag keep their
   * previous values, so the prior outcome stays visible until recordBoot or recordBootError
   * overwrites it.
   */
  fun recordBootAttempt(
    context: Context,
    attemptedAt: String,
    recoveryReason: String,
  ) {
    prefs(context).edit()
      .putString(KEY_LAST_BOOT_ATTEMPT_AT, attemptedAt)
      .putString(KEY_RECOVERY_REASON, recoveryReason)
      .apply()
  }

  /**
   * Marks a successful boot. The attempt and boot timestamps become equal, the earlier boot error
   * is removed by the null put, and the Android-blocked flag is reset to false.
   */
  fun recordBoot(
    context: Context,
    bootAt: String,
    recoveryReason: String,
  ) {
    prefs(context).edit()
      .putString(KEY_LAST_BOOT_ATTEMPT_AT, bootAt)
      .putString(KEY_LAST_BOOT_AT, bootAt)
      .putString(KEY_RECOVERY_REASON, recoveryReason)
      .putString(KEY_LAST_BOOT_ERROR, null)
      .putBoolean(KEY_ANDROID_BOOT_BLOCKED, false)
      .apply()
  }

  /**
   * Marks a failed boot, copies the error into lastError as well, and forces the stored connection
   * status to "stopped". androidBlocked defaults to false, so a caller must pass true to flag that
   * the system prevented the start.
   */
  fun recordBootError(
    context: Context,
    bootAt: String,
    recoveryReason: String,
    error: String,
    androidBlocked: Boolean = false,
  ) {
    prefs(context).edit()
      .putString(KEY_LAST_BOOT_ATTEMPT_AT, bootAt)
      .putString(KEY_LAST_BOOT_AT, bootAt)
      .putString(KEY_RECOVERY_REASON, recoveryReason)
      .putString(KEY_LAST_BOOT_ERROR, error)
      .putBoolean(KEY_ANDROID_BOOT_BLOCKED, androidBlocked)
      .putString(KEY_LAST_ERROR, error)
      .putString(KEY_CONNECTION_STATUS, "stopped")
      .apply()
  }

  /**
   * Increments the persisted restart counter by reading it and then writing it back. An absent
   * value reads as 0, so the first start stores 1 and the next stores 2. The start time doubles as
   * the reconnect time, and the status stays "reconnecting" until setHeartbeatStatus reports
   * "sent".
   */
  fun recordServiceStart(context: Context, startedAt: String, recoveryReason: String) {
    val sharedPreferences = prefs(context)
    val restartCount = sharedPreferences.getInt(KEY_RESTART_COUNT, 0) + 1

    sharedPreferences.edit()
      .putString(KEY_SERVICE_STARTED_AT, startedAt)
      .putString(KEY_LAST_RECONNECT_AT, startedAt)
      .putInt(KEY_RESTART_COUNT, restartCount)
      .putString(KEY_RECOVERY_REASON, recoveryReason)
      .putString(KEY_CONNECTION_STATUS, "reconnecting")
      .apply()
  }

  fun setLastReconnectAt(context: Context, reconnectAt: String) {
    prefs(context).edit().putString(KEY_LAST_RECONNECT_AT, reconnectAt).apply()
  }

  fun setConnectionStatus(context: Context, connectionStatus: String) {
    prefs(context).edit().putString(KEY_CONNECTION_STATUS, connectionStatus).apply()
  }

  /**
   * Only the exact status "sent" yields "online"; any other status yields "reconnecting". The
   * error argument overwrites lastError on every call, so a heartbeat with no error removes an
   * earlier one.
   */
  fun setHeartbeatStatus(context: Context, heartbeatAt: String, status: String, error: String? = null) {
    prefs(context).edit()
      .putString(KEY_LAST_HEARTBEAT_AT, heartbeatAt)
      .putString(KEY_LAST_HEARTBEAT_STATUS, status)
      .putString(KEY_LAST_ERROR, error)
      .putString(KEY_CONNECTION_STATUS, if (status == "sent") "online" else "reconnecting")
      .apply()
  }

  fun setAssignmentPollingRunning(context: Context, running: Boolean) {
    prefs(context).edit().putBoolean(KEY_ASSIGNMENT_POLLING_RUNNING, running).apply()
  }

  fun setAssignmentPollingInterval(context: Context, intervalMs: Long) {
    prefs(context).edit().putLong(KEY_ASSIGNMENT_POLLING_INTERVAL_MS, intervalMs).apply()
  }

  fun setAssignmentPollStarted(context: Context, pollStartedAt: String) {
    prefs(context).edit().putString(KEY_LAST_ASSIGNMENT_POLL_AT, pollStartedAt).apply()
  }

  /**
   * Null removes the stored error, so a later call with null clears a previous poll failure.
   */
  fun setAssignmentPollError(context: Context, error: String?) {
    prefs(context).edit().putString(KEY_LAST_ASSIGNMENT_POLL_ERROR, error).apply()
  }

  fun setAssignmentChangedAt(context: Context, changedAt: String) {
    prefs(context).edit().putString(KEY_LAST_ASSIGNMENT_CHANGE_AT, changedAt).apply()
  }

  /**
   * Never returns null: when no key has been stored, the result is an empty string.
   */
  fun currentAssignmentKey(context: Context): String {
    return prefs(context).getString(KEY_CURRENT_ASSIGNMENT_KEY, null).orEmpty()
  }

  fun setCurrentAssignmentKey(context: Context, assignmentKey: String) {
    prefs(context).edit().putString(KEY_CURRENT_ASSIGNMENT_KEY, assignmentKey).apply()
  }

  /**
   * The response text is stored unparsed, and statusMap returns it unchanged under
   * latestAssignmentResponseJson.
   */
  fun setLatestAssignmentResponseJson(context: Context, responseJson: String) {
    prefs(context).edit().putString(KEY_LATEST_ASSIGNMENT_RESPONSE_JSON, responseJson).apply()
  }

  fun setDeviceActionsRunning(context: Context, running: Boolean) {
    prefs(context).edit().putBoolean(KEY_DEVICE_ACTIONS_RUNNING, running).apply()
  }

  fun setDeviceActionPollingInterval(context: Context, intervalMs: Long) {
    prefs(context).edit().putLong(KEY_DEVICE_ACTION_POLLING_INTERVAL_MS, intervalMs).apply()
  }

  fun setDeviceActionPollStarted(context: Context, pollStartedAt: String) {
    prefs(context).edit().putString(KEY_LAST_DEVICE_ACTION_POLL_AT, pollStartedAt).apply()
  }

  fun setDeviceActionError(context: Context, error: String?) {
    prefs(context).edit().putString(KEY_LAST_DEVICE_ACTION_ERROR, error).apply()
  }

  /**
   * Type and time are written in one editor, so they are applied together rather than as two
   * separate commits.
   */
  fun setLastExecutedAction(context: Context, actionType: String, executedAt: String) {
    prefs(context).edit()
      .putString(KEY_LAST_EXECUTED_ACTION_TYPE, actionType)
      .putString(KEY_LAST_EXECUTED_ACTION_AT, executedAt)
      .apply()
  }

  fun setVoiceMessagesRunning(context: Context, running: Boolean) {
    prefs(context).edit().putBoolean(KEY_VOICE_MESSAGES_RUNNING, running).apply()
  }

  fun setVoicePollingInterval(context: Context, intervalMs: Long) {
    prefs(context).edit().putLong(KEY_VOICE_POLLING_INTERVAL_MS, intervalMs).apply()
  }

  fun setVoicePollStarted(context: Context, pollStartedAt: String) {
    prefs(context).edit().putString(KEY_LAST_VOICE_POLL_AT, pollStartedAt).apply()
  }

  /**
   * Stores a snapshot count; statusMap reports 0 when none was ever written.
   */
  fun setPendingVoiceQueueCount(context: Context, queueCount: Int) {
    prefs(context).edit().putInt(KEY_PENDING_VOICE_QUEUE_COUNT, queueCount).apply()
  }

  fun setLastVoicePlayback(context: Context, recipientId: String, playedAt: String) {
    prefs(context).edit()
      .putString(KEY_LAST_VOICE_RECIPIENT_ID, recipientId)
      .putString(KEY_LAST_VOICE_PLAYBACK_AT, playedAt)
      .apply()
  }

  fun setVoiceError(context: Context, error: String?) {
    prefs(context).edit().putString(KEY_LAST_VOICE_ERROR, error).apply()
  }

  /**
   * Stored values supply the history, while the running, assignment, device-action and voice
   * booleans come live from PulseForegroundService. Missing strings map to null, and missing
   * intervals and counts map to 0. configured is true only when readConfig succeeds.
   */
  fun statusMap(context: Context): Map<String, Any?> {
    val sharedPreferences = prefs(context)
    val config = readConfig(context)
    val serviceStartedAt = sharedPreferences.getString(KEY_SERVICE_STARTED_AT, null)
    // The stored status counts only while the service is running. Otherwise "stopped" is reported
    // whatever was last written, and a running service with nothing stored reports "reconnecting".
    val connectionStatus =
      if (PulseForegroundService.isRunning()) {
        sharedPreferences.getString(KEY_CONNECTION_STATUS, null) ?: "reconnecting"
      } else {
        "stopped"
      }

    return mapOf(
      "configured" to (config != null),
      "running" to PulseForegroundService.isRunning(),
      "autoStartEnabled" to isServiceEnabled(context),
      "bootRecoveryEnabled" to (config != null && isServiceEnabled(context)),
      "serviceStartedAt" to serviceStartedAt,
      "serviceUptimeMs" to serviceUptimeMs(serviceStartedAt),
      "lastBootAttemptAt" to sharedPreferences.getString(KEY_LAST_BOOT_ATTEMPT_AT, null),
      "lastBootAt" to sharedPreferences.getString(KEY_LAST_BOOT_AT, null),
      "lastBootError" to sharedPreferences.getString(KEY_LAST_BOOT_ERROR, null),
      "androidBootBlocked" to sharedPreferences.getBoolean(KEY_ANDROID_BOOT_BLOCKED, false),
      "lastReconnectAt" to sharedPreferences.getString(KEY_LAST_RECONNECT_AT, null),
      "restartCount" to sharedPreferences.getInt(KEY_RESTART_COUNT, 0),
      "recoveryReason" to sharedPreferences.getString(KEY_RECOVERY_REASON, null),
      "connectionStatus" to connectionStatus,
      "lastHeartbeatAt" to sharedPreferences.getString(KEY_LAST_HEARTBEAT_AT, null),
      "lastHeartbeatStatus" to sharedPreferences.getString(KEY_LAST_HEARTBEAT_STATUS, null),
      "lastError" to sharedPreferences.getString(KEY_LAST_ERROR, null),
      "assignmentPollingRunning" to PulseForegroundService.isAssignmentPollingRunning(),
      "lastAssignmentPollAt" to sharedPreferences.getString(KEY_LAST_ASSIGNMENT_POLL_AT, null),
      "assignmentPollingIntervalMs" to sharedPreferences.getLong(KEY_ASSIGNMENT_POLLING_INTERVAL_MS, 0L),
      "lastAssignmentChangeAt" to sharedPreferences.getString(KEY_LAST_ASSIGNMENT_CHANGE_AT, null),
      "lastAssignmentPollError" to sharedPreferences.getString(KEY_LAST_ASSIGNMENT_POLL_ERROR, null),
      "latestAssignmentResponseJson" to sharedPreferences.getString(KEY_LATEST_ASSIGNMENT_RESPONSE_JSON, null),
      "deviceActionsRunning" to PulseForegroundService.isDeviceActionsRunning(),
      "lastDeviceActionPollAt" to sharedPreferences.getString(KEY_LAST_DEVICE_ACTION_POLL_AT, null),
      "deviceActionPollingIntervalMs" to sharedPreferences.getLong(KEY_DEVICE_ACTION_POLLING_INTERVAL_MS, 0L),
      "lastExecutedActionType" to sharedPreferences.getString(KEY_LAST_EXECUTED_ACTION_TYPE, null),
      "lastExecutedActionAt" to sharedPreferences.getString(KEY_LAST_EXECUTED_ACTION_AT, null),
      "lastDeviceActionError" to sharedPreferences.getString(KEY_LAST_DEVICE_ACTION_ERROR, null),
      "voiceMessagesRunning" to PulseForegroundService.isVoiceMessagesRunning(),
      "lastVoicePollAt" to sharedPreferences.getString(KEY_LAST_VOICE_POLL_AT, null),
      "voicePollingIntervalMs" to sharedPreferences.getLong(KEY_VOICE_POLLING_INTERVAL_MS, 0L),
      "pendingVoiceQueueCount" to sharedPreferences.getInt(KEY_PENDING_VOICE_QUEUE_COUNT, 0),
      "lastVoiceRecipientId" to sharedPreferences.getString(KEY_LAST_VOICE_RECIPIENT_ID, null),
      "lastVoicePlaybackAt" to sharedPreferences.getString(KEY_LAST_VOICE_PLAYBACK_AT, null),
      "lastVoiceError" to sharedPreferences.getString(KEY_LAST_VOICE_ERROR, null),
    )
  }

  /**
   * Returns elapsed milliseconds since the stored start, e.g. a start 90000 ms ago yields 90000.
   * Returns 0 when no start is stored, when the service is not running, or when the text is not an
   * ISO-8601 instant that Instant.parse accepts.
   */
  private fun serviceUptimeMs(serviceStartedAt: String?): Long {
    if (serviceStartedAt.isNullOrBlank() || !PulseForegroundService.isRunning()) {
      return 0L
    }

    return try {
      Instant.now().toEpochMilli() - Instant.parse(serviceStartedAt).toEpochMilli()
    } catch (_: Exception) {
      0L
    }
  }
}
