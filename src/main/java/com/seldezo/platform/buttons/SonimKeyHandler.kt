/*
 * Maps this handset family's hardware keys and vendor broadcast intents to PTT and SOS roles, and
 * drives the three on-screen soft keys while a button dialog is shown. The per-model getters pick
 * key codes from deviceBrand. The isPttKey, handlesKey, isPttKeyBroadcast and handlesKeyBroadcast
 * checks then split incoming codes between the soft-key path and the PTT path. showButtonDialog
 * stores a label and an action per soft key, broadcasts the labels and attaches hooks: key-up runs
 * the stored action, dismiss clears everything, and resume re-broadcasts the labels. isPressAction
 * can move the stored PTT button that uses key code -1 onto the key code carried by an intent, and
 * records that switch in a config flag.
 */
package com.seldezo.platform.buttons

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import com.seldezo.client.core.PttButtonBase
import com.seldezo.client.core.ResettableState
import com.seldezo.config.Config
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.HardwareSoftButton
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.sonimtech.SonimDeviceController
import com.seldezo.util.IntentExtras
import com.seldezo.util.ServerClock
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SonimKeyHandler @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val logger: Logger,
    private val storage: PersistingStorage,
    private val config: Config,
    private val pttButtonsProvider: Lazy<PttButtons>,
    private val pttBusProvider: Lazy<PttBus>,
    private val diagnosticsProvider: Lazy<Diagnostics>,
) : DefaultHardwareKeyIdentifier() {
    /**
     * Only isSonimDevice is reachable from outside, and it inspects deviceModel rather than
     * deviceBrand.
     */
    companion object {
        // Sonim hardware key codes
        private const val XP3800_PTT_KEYCODE = 286
        private const val XP3900_PTT_KEYCODE = 289 // also used in xp5900
        private const val XP5900_PTT_KEYCODE = 289
        private const val XP8800_PTT_KEYCODE = 228
        private const val XP9900_PTT_KEYCODE = 228

        private const val XP9900_SIDE_KEYCODE = 291

        private const val DEFAULT_SOS_KEYCODE = 284

        private const val XP5800_SOS_KEYCODE = 285
        private const val XP3900_SOS_KEYCODE = 291
        private const val XP5900_SOS_KEYCODE = 291

        private const val MENU_KEYCODE = KeyEvent.KEYCODE_MENU
        private const val XP3900_SIDE_KEYCODE = 294
        private const val XP3900_SIDE_KEYCODE_2 = 295

        private const val SLEEP_KEYCODE = KeyEvent.KEYCODE_SLEEP
        private const val XP5900_SIDE_KEYCODE = 302

        /**
         * Minimum interval between two accepted presses of the same key.
         */
        private const val HOLD_TIMEOUT_MS = 500L

        private const val NAV_BAR_ACTION = "android.intent.action.CHANGE_NAV_BAR"

        private const val LOG_PREFIX = "(SONIM)"

        private const val MODEL_XP3800 = "xp3800"

        private const val MODEL_XP3900 = "xp3900"

        private const val MODEL_XP5800 = "xp5800"

        private const val MODEL_XP5900 = "xp5900"

        private const val MODEL_XP8800 = "xp8800"

        private const val MODEL_XP9900 = "xp9900"

        private const val DEFAULT_KEYCODE = KeyEvent.KEYCODE_SLEEP

        @JvmStatic
        fun isSonimDevice(): Boolean {
            return deviceModel.contains("qualcomm") ||
                deviceModel.contains("sonimtech")
        }
    }

    /** The key code of the primary PTT button. */
    private val pttKeyCode: Int
        get() = when (deviceBrand) {
            // Any model not listed here, including XP5800, falls back to DEFAULT_KEYCODE, which is
            // KEYCODE_SLEEP.
            MODEL_XP8800 -> {
                XP8800_PTT_KEYCODE
            }

            MODEL_XP9900 -> {
                XP9900_PTT_KEYCODE
            }

            MODEL_XP3800 -> {
                XP3800_PTT_KEYCODE
            }

            MODEL_XP3900 -> {
                XP3900_PTT_KEYCODE
            }

            MODEL_XP5900 -> {
                XP5900_PTT_KEYCODE
            }

            else -> {
                DEFAULT_KEYCODE
            }
        }

    /**
     * Yields the side key only on XP9900. The -1 it returns elsewhere cannot equal a KeyEvent
     * code, so isPttKey's comparison against it simply fails.
     */
    private val xp9900KeyCode: Int
        get() =
            if (deviceBrand == MODEL_XP9900) {
                XP9900_SIDE_KEYCODE
            } else {
                -1
            }

    /** The key code of the SOS button. */
    private val sosKeyCode: Int
        get() = when (deviceBrand) {
            // Models other than XP5800, XP3900 and XP5900 use DEFAULT_SOS_KEYCODE.
            MODEL_XP5800 -> {
                XP5800_SOS_KEYCODE
            }

            MODEL_XP3900 -> {
                XP3900_SOS_KEYCODE
            }

            MODEL_XP5900 -> {
                XP5900_SOS_KEYCODE
            }

            else -> {
                DEFAULT_SOS_KEYCODE
            }
        }

    /**
     * Holds the current SDK controller so reset can clear it before replacing it. It stays null
     * when construction fails.
     */
    private var sdkConnection: ResettableState? = null
    /**
     * Elapsed-realtime time of the last accepted or rejected broadcast per key code, used for the
     * HOLD_TIMEOUT_MS debounce. isPttKeyBroadcast drops entries from it.
     */
    private val lastPressTimes = HashMap<Int, Long>()

    /** Running actions associated with soft buttons. */
    private val buttonActions: HashMap<SoftKeyButton, (() -> Unit)?> = HashMap()

    /** Labels associated with soft buttons. */
    private val buttonLabels: HashMap<SoftKeyButton, String?> = HashMap()

    /**
     * OS key listener for soft function buttons.
     */
    private val keyListener by lazy {
        // On key-up, the listener runs the soft key's action. For every other event it only
        // consumes keys that map to a soft key, so the dialog never sees their down events and
        // unrelated keys pass through.
        DialogInterface.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                handleKeyCode(keyCode)
            } else {
                findButtonByKeyCode(keyCode) != null
            }
        }
    }

    /**
     * Lazy, so every dialog receives the same listener instance.
     */
    private val dismissListener by lazy {
        DialogInterface.OnDismissListener {
            resetState()
        }
    }

    /**
     * A single lambda instance that re-broadcasts the stored labels when the dialog resumes.
     */
    private val resetAction by lazy {
        {
            runReapplyLabels()
        }
    }

    enum class SoftKey(codeName: String) {
        LEFT("KEYCODE_LSK"),
        CENTER("KEYCODE_CSK"),
        RIGHT("KEYCODE_RSK");

        /**
         * If the platform does not know codeName, keyCodeFromString yields KEYCODE_UNKNOWN.
         * findButtonByKeyCode would then return the first matching entry.
         */
        val keyCode: Int = KeyEvent.keyCodeFromString(codeName)
    }

    /**
     * Soft function buttons on the Sonim device screen bottom area.
     *
     * @param identifier Identifier for the broadcast.
     * @param buttonType Type of the button on the dialog that they should be bound to.
     * @param softKey Soft key associated with this button.
     */
    enum class SoftKeyButton(
        val identifier: String,
        val buttonType: HardwareSoftButton.SoftButtonPosition,
        val softKey: SoftKey,
    ) {
        LEFT(
            "left",
            HardwareSoftButton.SoftButtonPosition.LEFT,
            SoftKey.LEFT,
        ),
        CENTER(
            "center",
            HardwareSoftButton.SoftButtonPosition.CENTER,
            SoftKey.CENTER,
        ),
        RIGHT(
            "right",
            HardwareSoftButton.SoftButtonPosition.RIGHT,
            SoftKey.RIGHT,
        )
    }

    /**
     * Codes taken by the soft-key path (handlesKey) also count as PTT keys. Otherwise a code
     * matches when it equals the model's PTT, side or SOS code.
     */
    override fun isPttKey(code: Int): Boolean =
        if (handlesKey(code)) {
            true
        } else {
            code == pttKeyCode || code == xp9900KeyCode || code == sosKeyCode
        }

    override fun isAccessoryKey(code: Int): Boolean =
        code == sosKeyCode

    /**
     * Only XP3900 and XP5900 report support, and isActive uses the same test.
     */
    override fun isSupported(): Boolean = deviceBrand == MODEL_XP3900 || deviceBrand == MODEL_XP5900

    override fun isActive(): Boolean = deviceBrand == MODEL_XP3900 || deviceBrand == MODEL_XP5900

    /**
     * Return the matching [SoftKeyButton] for the given [HardwareSoftButton.SoftButtonPosition].
     */
    private fun HardwareSoftButton.SoftButtonPosition.toSoftKey(): SoftKeyButton? =
        SoftKeyButton.entries.firstOrNull { it.buttonType == this }

    /**
     * Replaces the SDK controller. Any Throwable from building or resetting the new one is logged,
     * and sdkConnection becomes null.
     */
    override fun reset() {
        // The previous controller is cleared first, so its listener and bus handler stop.
        sdkConnection?.clear()
        val connection = try {
            SonimDeviceController(
                appContext,
                logger,
                storage,
                pttBusProvider.get(),
            ).apply {
                reset()
            }
        } catch (e: Throwable) {
            logger.logError("$LOG_PREFIX Failed to open the SDK connection", e)
            null
        }
        sdkConnection = connection
    }

    override fun isPressAction(action: String, intent: Intent): Boolean =
        when (action) {
            "com.sonim.intent.action.PTT_KEY_UP",
            "com.sonim.intent.action.PTT_KEY_DOWN" -> {
                // On models other than XP3900, once the ignore flag is overridden, these PTT
                // intents are not treated as presses.
                if (deviceBrand != MODEL_XP3900 && config.isEntryOverridden("ignoreSonimPttButton")) {
                    logger.info("$LOG_PREFIX Skip ptt intent")
                    false
                } else {
                    true
                }
            }

            "com.kyocera.android.intent.action.PTT_BUTTON",
            "com.kodiak.intent.action.PTT_BUTTON" -> {
                val pttIntent =
                    IntentExtras.getParcelableExtraAs(
                        intent, Intent.EXTRA_KEY_EVENT,
                        KeyEvent::class.java
                    )
                // The migration runs only when the intent carries a KeyEvent, the model is not
                // XP3900 and isEntryOverridden still reports false. The triggering intent itself
                // returns false.
                if (pttIntent != null && deviceBrand != MODEL_XP3900 && !config.isEntryOverridden("ignoreSonimPttButton")) {
                    config.setBooleanValue("ignoreSonimPttButton", true)
                    logger.info("$LOG_PREFIX Switched to kodiak ptt intents")
                    val buttonsStorage = pttButtonsProvider.get()
                    // The existing PTT button is looked up by key code -1. When none exists, only
                    // the flag is set.
                    val existingSonimButton = buttonsStorage.findButtonByKeyCode(-1)
                    if (existingSonimButton != null) {
                        buttonsStorage.removeButton(existingSonimButton)
                        // Removes any button already bound to the new key code, so storage does
                        // not end up with two buttons for the same code.
                        val existingKodiakButton = buttonsStorage.findButtonByKeyCode(pttIntent.keyCode)
                        if (existingKodiakButton != null) {
                            buttonsStorage.removeButton(existingKodiakButton)
                        }
                        // The new button keeps the old address, config, blacklist state and
                        // mappings; only the key code changes.
                        val newButton: PttButtonBase = HardwarePttButton(
                            existingSonimButton.address,
                            pttIntent.keyCode.toString(),
                            existingSonimButton.config,
                            existingSonimButton.isBlacklisted,
                            diagnosticsProvider,
                        )
                        newButton.setMappings(existingSonimButton.mappings)
                        buttonsStorage.addButton(newButton)
                        logger.info("$LOG_PREFIX Replaced sonim ptt button with a kodiak button")
                    }
                    false
                } else {
                    true
                }
            }

            else -> true
        }

    /**
     * SOS actions resolve to sosKeyCode. PTT actions resolve to the extra KeyEvent's code, falling
     * back to pttKeyCode when the extra is missing. Anything else yields -1.
     */
    override fun getActionCode(action: String, intent: Intent): Int =
        if (action == "com.sonim.intent.action.SOS_KEY_DOWN" ||
            action == "com.sonim.intent.action.SOS_KEY_UP" ||
            action == "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" ||
            action == "android.intent.action.SOS.down" ||
            action == "android.intent.action.SOS.up"
        ) {
            sosKeyCode
        } else if (action == "com.sonim.intent.action.PTT_KEY_DOWN" ||
            action == "com.sonim.intent.action.PTT_KEY_UP" ||
            action == "com.kyocera.android.intent.action.PTT_BUTTON" ||
            action == "com.kodiak.intent.action.PTT_BUTTON" ||
            action == "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY"
        ) {
            val pttIntent =
                IntentExtras.getParcelableExtraAs(
                    intent,
                    Intent.EXTRA_KEY_EVENT,
                    KeyEvent::class.java
                )
            pttIntent?.keyCode ?: pttKeyCode
        } else {
            -1
        }

    override fun handlesAction(action: String, intent: Intent): Boolean =
        when {
            // These action names already denote a press-down, so they need no extra.
            action == "com.sonim.intent.action.SOS_KEY_DOWN" ||
                action == "com.sonim.intent.action.PTT_KEY_DOWN" ||
                action == "android.intent.action.SOS.down" -> true

            action == "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" ||
                action == "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY" ||
                action == "com.kyocera.android.intent.action.PTT_BUTTON" ||
                action == "com.kodiak.intent.action.PTT_BUTTON" -> {
                // A missing extra gives a null action, which is not ACTION_DOWN, so the result is
                // false.
                val pttIntent =
                    IntentExtras.getParcelableExtraAs(
                        intent,
                        Intent.EXTRA_KEY_EVENT,
                        KeyEvent::class.java
                    )
                pttIntent?.action == KeyEvent.ACTION_DOWN
            }

            else -> false
        }

    /**
     * Returns true for codes outside the soft-key path, and forgets their last press time so the
     * next handlesKeyBroadcast for that code is accepted.
     */
    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean =
        if (handlesKey(code)) {
            false
        } else {
            lastPressTimes.remove(code)
            true
        }

    override fun handlesKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean =
        if (handlesKey(code)) {
            false
        } else {
            // Debounce example: an accepted press at 1000 ms, then another at 1300 ms, gives 1500
            // > 1300, so it is rejected. The stored time still moves to 1300, so a press at 1700
            // is rejected as well (1800 > 1700). Repeats must pause for 500 ms to be accepted.
            val now = ServerClock.elapsedRealtime()
            val prev = lastPressTimes[code] ?: 0L
            lastPressTimes[code] = now
            prev == 0L || (prev + HOLD_TIMEOUT_MS) <= now
        }

    override fun handlesKey(code: Int): Boolean =
        if (deviceBrand == MODEL_XP3900) {
            code == KeyEvent.KEYCODE_MENU ||
                code == XP3900_SIDE_KEYCODE ||
                code == XP3900_SIDE_KEYCODE_2
        } else if (deviceBrand == MODEL_XP5900) {
            code == SLEEP_KEYCODE || code == XP5900_SIDE_KEYCODE
        } else {
            false
        }

    /**
     * Reset all properties when the handler becomes inactive.
     */
    private fun resetState() {
        // The maps are cleared first, so a resume arriving afterwards has nothing to re-broadcast.
        buttonLabels.clear()
        buttonActions.clear()
        clearButtonLabels()
    }

    /**
     * Clear all labels for buttons on the bottom of the Sonim device screen.
     */
    private fun clearButtonLabels() {
        setButtonLabel(SoftKeyButton.LEFT, null)
        setButtonLabel(SoftKeyButton.CENTER, null)
        setButtonLabel(SoftKeyButton.RIGHT, null)
    }

    private fun setButtonLabel(button: SoftKeyButton, buttonText: String?) {
        val intent = Intent(NAV_BAR_ACTION)
        // A null label is sent as an empty string rather than left out, so the extra for this key
        // is always present.
        intent.putExtra(button.identifier, buttonText ?: "")
        appContext.sendBroadcast(intent)
    }

    /**
     * Update labels for buttons on the bottom of the Sonim device screen.
     */
    @Suppress("UNUSED_EXPRESSION")
    private fun reapplyButtonLabels() {
        // Re-broadcasts only the soft keys that showButtonDialog stored labels for. Keys never
        // labeled are left alone.
        buttonLabels.entries.map { (button, text) ->
            setButtonLabel(button, text)
        }
    }

    override fun showButtonDialog(
        popupDialog: AlertDialogHelper,
        buttons: ArrayList<HardwareSoftButton>,
    ) {
        // Buttons whose position maps to no soft key are skipped. A later button with the same
        // position overwrites the earlier label and action.
        buttons.map { hardwareButton ->
            hardwareButton.buttonType.toSoftKey()?.let { softKeyButton ->
                setButtonLabel(
                    softKeyButton,
                    hardwareButton.buttonText,
                )
                buttonLabels[softKeyButton] = hardwareButton.buttonText
                buttonActions[softKeyButton] = hardwareButton.clickListener
            }
        }

        // Labels and actions are stored and broadcast even without a dialog, but the hooks are
        // attached only when one exists.
        if (popupDialog.dialog != null) {
            popupDialog.addKeyListener(keyListener)
            popupDialog.addDismissListener(dismissListener)
            popupDialog.addResumeAction(resetAction)
        }
    }

    override fun getSubtypeForKey(keyCode: Int): HardwareButtonId? = null

    private fun handleKeyCode(keyCode: Int): Boolean {
        // Returns true for any soft key, even one with no stored action, so the key is always
        // consumed.
        val button = findButtonByKeyCode(keyCode) ?: return false
        // Perform an action associated with the key if there is one.
        buttonActions[button]?.invoke()
        return true
    }

    private fun findButtonByKeyCode(keyCode: Int): SoftKeyButton? =
        SoftKeyButton.entries.firstOrNull { it.softKey.keyCode == keyCode }

    private fun runReapplyLabels() {
        reapplyButtonLabels()
    }
}
