/*
 * Builds the alerts settings screen as one flat list of child setting view models, published
 * through items, and passes screen lifecycle events on to every child. Each sound row wraps a
 * NotificationSoundOption that ties an enable entry, an optional vibrate entry and a
 * selected-sound entry to a test lambda that plays through environment.alerter. Every sound row
 * gets the same forwarder, so a row's two-string callback lands in whatever onSelected holds when
 * it fires. The conversation plug-in group is added only when a registry is given and its plug-in
 * reports enabled. onCleared removes child observers and resets two of the held entries.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.conversationsplugin.ConversationPlugIn
import com.seldezo.core.Alerter
import com.seldezo.plugins.PluginRegistry
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel
import javax.inject.Inject

/**
 * plugInRegistry may be null, in which case the plug-in group is left out; every other row is
 * built unconditionally in init.
 */
internal class SettingsNotificationsViewModel @Inject constructor(
    environment: SettingsEnvironment,
    plugInRegistry: PluginRegistry?
) : SettingsViewModel<SettingsEnvironment>(environment, true) {

    /**
     * Each field holds one config entry object that is handed to its row below, so the row and
     * this class share that instance; visualAlertsEnabled and systemNotificationSetting are also
     * kept for reset in releaseItems.
     */
    private val ctsEnabled = environment.config.booleanSetting31
    private val ctsOption = environment.config.booleanSetting12
    private val pttUpEnabled = environment.config.booleanSetting69
    private val pttUpOfflineEnabled = environment.config.booleanSetting107
    private val incomingEnabled = environment.config.booleanSetting124
    private val incomingSetting = environment.config.booleanSetting91
    private val incomingOverEnabled = environment.config.booleanSetting105
    private val chatMessageEnabled = environment.config.booleanSetting11
    private val alertMessageEnabled = environment.config.booleanSetting126
    private val chatMessageOption = environment.config.booleanSetting37
    private val defaultContactEnabled = environment.config.booleanSetting102
    private val errorEnabled = environment.config.booleanSetting6
    private val connectionLostEnabled = environment.config.booleanSetting26
    private val connectionRestoredEnabled = environment.config.booleanSetting66
    private val newConversationsEnabled = environment.config.booleanSetting99
    private val visualAlertsEnabled = environment.config.booleanSetting14
    /**
     * The only string-valued entry among these fields; the spinner matches its stored value
     * against the first element of each pair in systemNotificationOptions.
     */
    private val systemNotificationSetting = environment.config.stringSetting15
    private val bluetoothDisconnectEnabled = environment.config.booleanSetting74

    /**
     * Written only by applyTexts and exposed read-only as title.
     */
    private val titleData = MutableLiveData<String>()
    val title: LiveData<String> = titleData

    /**
     * Assigned once, at the end of init, with the full row list; onPause, onResume and
     * releaseItems all iterate its current value.
     */
    val items = MutableLiveData<List<SettingsViewModel<SettingsEnvironment>>>()

    /**
     * May be set after construction; rows still reach it because they hold forwarder, not this
     * property's value at build time.
     */
    var onSelected: ((String, String) -> Unit)? = null
    /**
     * Reads onSelected on every call; passing onSelected itself to the rows in init would capture
     * the null it holds at that point.
     */
    private val forwarder: (String, String) -> Unit = { c, e -> onSelected?.invoke(c, e) }

    /**
     * Rows are appended in this order: volume, the PTT group, the chat group, the other-alerts
     * group, the bluetooth switch, the optional plug-in group and the visual-alerts group.
     */
    init {
        val items = ArrayList<SettingsViewModel<SettingsEnvironment>>()
        // The alert volume row comes first and has no header above it.
        val alertVolume = SettingsAlertVolumeViewModel(environment)
        items.add(alertVolume)

        items.add(
            SettingsNotificationsHeaderViewModel(
                environment,
                headerTextKey = "options_ptt_alerts_title"))

        // Among the sound rows, only this one, the incoming row and the chat message row pass a
        // vibrate entry; the rest pass null.
        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_cts",
                    soundSetting = ctsEnabled,
                    vibrateSetting = ctsOption,
                    selectedSound = environment.config.stringSetting16,
                    test = { environment.alerter?.playCtsSound() }),
                forwarder))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_pttup",
                    soundSetting = pttUpEnabled,
                    vibrateSetting = null,
                    selectedSound = environment.config.stringSetting2,
                    test = { environment.alerter?.playPttUpSound() }),
                forwarder))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_incoming",
                    soundSetting = incomingEnabled,
                    vibrateSetting = incomingSetting,
                    selectedSound = environment.config.stringSetting14,
                    test = { environment.alerter?.playIncomingSound() }),
                forwarder))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_incoming_over",
                    soundSetting = incomingOverEnabled,
                    vibrateSetting = null,
                    selectedSound = environment.config.stringSetting38,
                    test = { environment.alerter?.playIncomingOverSound() }),
                forwarder))

        // lastItem = true marks the final sound row of each of the three headed groups built here;
        // the plug-in group's sound row does not set it.
        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_pttup_offline",
                    soundSetting = pttUpOfflineEnabled,
                    vibrateSetting = null,
                    selectedSound = environment.config.stringSetting9,
                    test = { environment.alerter?.playPttUpOfflineSound() }),
                forwarder,
                lastItem = true))

        items.add(
            SettingsNotificationsHeaderViewModel(
                environment,
                headerTextKey = "options_chat_alerts_title"))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "options_chat_message",
                    soundSetting = chatMessageEnabled,
                    vibrateSetting = chatMessageOption,
                    selectedSound = environment.config.stringSetting35,
                    test = { environment.alerter?.playTextMessageSound() }),
                forwarder))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "options_alert_message",
                    soundSetting = alertMessageEnabled,
                    vibrateSetting = null,
                    selectedSound = environment.config.stringSetting4,
                    test = { environment.alerter?.playCallAlertSound() }),
                forwarder,
                lastItem = true))

        items.add(
            SettingsNotificationsHeaderViewModel(
                environment,
                headerTextKey = "options_other_alerts_title"))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_default_contact",
                    soundSetting = defaultContactEnabled,
                    vibrateSetting = null,
                    selectedSound = environment.config.stringSetting18,
                    test = { environment.alerter?.onShutdown() }),
                forwarder))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_error",
                    soundSetting = errorEnabled,
                    vibrateSetting = null,
                    selectedSound = environment.config.stringSetting36,
                    test = { environment.alerter?.playErrorSound() }),
                forwarder))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_connection_lost",
                    soundSetting = connectionLostEnabled,
                    vibrateSetting = null,
                    selectedSound = environment.config.stringSetting29,
                    test = { environment.alerter?.playConnectionLostSound() }),
                forwarder))

        items.add(
            SettingsNotificationsItemViewModel(
                environment,
                NotificationSoundOption(
                    localizationKey = "alert_connection_restored",
                    soundSetting = connectionRestoredEnabled,
                    vibrateSetting = null,
                    selectedSound = environment.config.stringSetting5,
                    test = { environment.alerter?.playConnectionRestoredSound() }),
                forwarder,
                lastItem = true))

        // The bluetooth switch follows the other-alerts group without a header of its own.
        items.add(SettingsSwitchViewModel(environment, bluetoothDisconnectEnabled, "bluetooth_disconnect_vibration"))

        // Add plug-in alerts.
        if (plugInRegistry != null) {
            // A missing plug-in yields null, and the == true check below treats null the same as a
            // disabled plug-in.
            val plugin = plugInRegistry.getPlugin(ConversationPlugIn::class.java)
            if (plugin?.isEnabled == true) {
                // Four rows: a header, the switch that edits booleanSetting8, and a sound row and
                // a vibration spinner that are both bound to that same entry through bindPrimary.
                // The sound row's test reads stringSetting37 only when it runs, so it plays the
                // sound chosen at that moment.
                items.addAll(listOf(
                    SettingsNotificationsHeaderViewModel(
                        environment,
                        headerTextKey = "new_conversations_alerts_title"),
                    SettingsSwitchViewModel(
                        environment,
                        configEntry = environment.config.booleanSetting8,
                        localizationKey = "new_conversations_enable_setting"),
                    SettingsNotificationsItemViewModel(
                        environment,
                        NotificationSoundOption(
                            localizationKey = "alert_new_conversations",
                            soundSetting = newConversationsEnabled,
                            vibrateSetting = null,
                            selectedSound = environment.config.stringSetting37,
                            test = {
                                environment.alerter?.playSound(
                                    environment.config.stringSetting37)
                            }),
                        forwarder)
                        .bindPrimary(environment.config.booleanSetting8),
                    SettingsSpinnerViewModel(
                        environment,
                        options = vibrationOptions,
                        setting = environment.config.intSetting30,
                        titleLocalization = "new_conversations_vibration",
                        onSelected = { environment.alerter?.vibrate(Alerter.AlertPattern.fromCode(it)) })
                        .bindPrimary(environment.config.booleanSetting8)))
            }
        }

        // The visual-alerts group is always appended, after the plug-in group when that one is
        // present.
        items.addAll(listOf(
            SettingsNotificationsHeaderViewModel(
                environment,
                headerTextKey = "visual_alerts_title"),
            SettingsSwitchViewModel(
                environment,
                visualAlertsEnabled,
                localizationKey="visual_alerts_in_background"),
            SettingsSpinnerViewModel(
                environment,
                systemNotificationOptions,
                systemNotificationSetting,
                "system_notifications_title")))

        // Published only after the whole list is built, so observers of items receive it in a
        // single update.
        this.items.value = items

        // This fills title, since applySettings here only delegates to applyTexts.
        applySettings()
    }

    /**
     * Called from onCleared. Children get removeObservers, not onCleared. Of the entries held as fields,
     * only visualAlertsEnabled and systemNotificationSetting are reset.
     */
    private fun releaseItems() {
        items.value?.forEach { it.removeObservers() }
        visualAlertsEnabled.reset()
        systemNotificationSetting.reset()
    }

    /**
     * At this level, applying settings only refreshes the title; each child applies its own
     * settings in onResume.
     */
    override fun applySettings() {
        applyTexts()
    }

    override fun applyTexts() {
        titleData.value = translate("options_alerts")
    }

    override fun onCleared() {
        super.onCleared()
        releaseItems()
    }

    override fun onPause() {
        super.onPause()
        // Each child is paused in list order after the base pause.
        items.value?.forEach { it.onPause() }
    }

    /**
     * Each child's onResume runs first, then applySettings runs on it again.
     */
    override fun onResume() {
        super.onResume()
        items.value?.forEach {
            it.onResume()
            it.applySettings()
        }
    }

    companion object {
        /**
         * Each pair is a stored value for systemNotificationSetting and the localization key of
         * its label; list position is the spinner index, so "users" is index 1.
         */
        val systemNotificationOptions: Array<Pair<String, String>> = arrayOf(
            Pair("all", "system_notifications_all"),
            Pair("users", "system_notifications_users"),
            Pair("none", "system_notifications_none"))

        /**
         * Each pair is a code stored in intSetting30 and a label key; when the picked index
         * differs from the current one, the spinner stores the code and the alerter vibrates with
         * Alerter.AlertPattern.fromCode of it. Picking the last entry stores -1.
         */
        val vibrationOptions: Array<Pair<Int, String>> = arrayOf(
            Pair(1, "new_conversations_vibration_short"),
            Pair(2, "new_conversations_vibration_rapid"),
            Pair(3, "new_conversations_vibration_staccato"),
            Pair(-1, "new_conversations_vibration_none"))
    }
}
