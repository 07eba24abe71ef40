/*
 * Maps hardware keys and broadcast actions from a family of rugged handsets onto the app's
 * push-to-talk button ids, using key codes chosen by a model name that is worked out again from
 * the device description on every call. Key events go through handlesKey, isPttKey and
 * getSubtypeForKey. Broadcast intents go through handlesAction and getActionCode, which turns an
 * action into the same per-model key code, so both paths end in one mapping. On one model a
 * three-step contact-list mode cycle replaces the inherited key type, and reset must run before
 * release and bindContact can reach the display controller.
 */
package com.seldezo.platform.buttons

import android.content.Context
import android.content.Intent
import com.seldezo.client.core.ContactModeSelector
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.di.ForegroundScope
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ImageUtils
import com.seldezo.pttbuttons.ContactListType
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.ui.telo.LcdDisplayController
import com.seldezo.util.DeviceInfo
import com.seldezo.util.Runner
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class TeloButtons @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger,
    private val contactSelector: ContactSelector,
    private val languageManager: LanguageManager,
    @ForegroundScope private val uiRunner: Runner,
    private val displayNamesProvider: Lazy<DisplayNames>
) : DefaultHardwareKeyIdentifier() {

    companion object {

        private const val modelTelox320 = "telox_te320"

        private const val modelTe300 = "telo_te300"

        private const val modelTe390 = "telo_te390"

        private const val modelTe580 = "telo_te580"

        private const val modelTe590 = "telo_te590"

        private const val modelTe590p = "te590p"

        private const val modelM5 = "telo_m5"

        private const val modelM6 = "telo_m6"

        private const val packageNameExtra = "pkgname"

        private const val keyCodeMPrevious = 284

        private const val keyCodeMNext = 285

        private const val keyCodeMPtt = 283

        private const val keyCodeMExtra = 280

        private const val keyCodeTe580Next = 271

        private const val keyCodeTe590pNext = 270

        private const val keyCodeTePtt = 266

        private const val keyCodeTe590pPrevious = 271

        private const val keyCodeTe580Previous = 272

        private const val keyCodeTeloxPrevious = 166

        private const val keyCodeTeloxNext = 167

        private const val keyCodeTeloxPtt = 141

        private const val keyCodeTeloxSos = 140

        private const val keyCodeTeNext = 11286

        private const val keyCodeTePrevious = 11287

        private const val keyCodeSwitchMode = 11288

        private const val keyCodeM6ExtraLow = 270

        private const val keyCodeM6ExtraHigh = 271

        private const val keyCodeTe590pExtra = 142

        private const val keyCodeMSos = 281

        private const val keyCodeTeSos = 267

        /**
         * Only models in this list get the package-name check in passesPackageCheck.
         */
        private val pkgNameModels = listOf(modelTe390)

        /**
         * These are the broadcasts that carry a target-package extra on those models; any other
         * action skips the check.
         */
        private val pkgNameActions = listOf(
            "com.android.action.KEYCODE_FORWARD_NEW",
            "com.android.action.KEYCODE_BACKWARD",
            "com.android.action.KEYCODE_SURE")

        /**
         * Membership here decides isTeloDevice, while isSupported accepts only two of these
         * models.
         */
        private val supportedModels = listOf(
            modelM5,
            modelM6,
            modelTe300,
            modelTe390,
            modelTe580,
            modelTe590,
            modelTe590p,
            modelTelox320)

        /**
         * Needs no instance, because the model lookup reads only device info and no injected
         * state.
         */
        @JvmStatic
        fun isTeloDevice() = supportedModels.contains(getModel())

        // Maps the device description to a known model name; an unknown device yields the description itself.
        private fun getModel(): String {
            // Lowercased so the lowercase model constants match whatever the case of the
            // description; the order of the checks below decides which model wins when a
            // description contains more than one name.
            var deviceDesc = ImageUtils.toLowerCaseChars(DeviceInfo.getDeviceDescription())!!
            if(deviceDesc.contains(modelM5)) return modelM5
            if(deviceDesc.contains(modelM6)) return modelM6
            if(deviceDesc.contains(modelTe300)) return modelTe300
            if(deviceDesc.contains(modelTe390)) return modelTe390
            if(deviceDesc.contains(modelTe580)) return modelTe580
            if(deviceDesc.contains(modelTe590)) return modelTe590
            if(deviceDesc.contains(modelTe590p)) return modelTe590p
            if(deviceDesc.contains(modelTelox320)) return modelTelox320
            // Returning the raw description sends every per-model when below to its else branch,
            // so an unknown device gets -1 for every key code and false from handlesKey.
            return deviceDesc
        }
    }

    /**
     * Set by reset and stays null if construction fails; the ?. calls in release and bindContact
     * then do nothing.
     */
    private var sdkConnection: ContactModeSelector? = null

    /**
     * Sets the order of the cycle that release steps through.
     */
    private val buttonModes = arrayOf(
        ContactListType.RECENTS,
        ContactListType.CHANNELS,
        ContactListType.USERS)

    /**
     * Starts at RECENTS and changes only in release.
     */
    private var currentMode = buttonModes[0]

    /**
     * The switch-mode code is the same on every model, while previous and next are resolved for
     * the current model at call time.
     */
    override fun getSubtypeForKey(keyCode: Int) = when (keyCode) {
        keyCodeSwitchMode -> HardwareButtonId.ContactSwitchMode
        getPreviousKeyCode() -> HardwareButtonId.Previous
        getNextKeyCode() -> HardwareButtonId.Next
        else -> null
    }

    /**
     * The TE group accepts every TE-family previous variant and the TE590P extra code whichever TE
     * model is running, plus the current model's own previous and next codes; for example, a TE580
     * gets keyCodeTe580Next through getNextKeyCode.
     */
    override fun handlesKey(keyCode: Int) = when (getModel()) {
        modelTe300, modelTe390, modelTe580, modelTe590, modelTe590p, modelTelox320 ->
            keyCode == keyCodeTe580Previous || keyCode == keyCodeTe590pPrevious || keyCode == keyCodeTeNext || keyCode == keyCodeTePrevious || keyCode == keyCodeSwitchMode || keyCode == keyCodeTe590pExtra
                    || keyCode == getPreviousKeyCode() || keyCode == getNextKeyCode()
        // Both M models accept the M6 extra codes here, while isPttKey counts those codes only on
        // the M6.
        modelM5, modelM6 -> keyCode == keyCodeMPrevious || keyCode == keyCodeMNext || keyCode == keyCodeMExtra || keyCode == keyCodeM6ExtraHigh || keyCode == keyCodeM6ExtraLow
        else -> false
    }

    /**
     * Navigation and mode keys count as PTT keys too, but each extra key counts only on the model
     * paired with it; for example, keyCodeM6ExtraHigh is a PTT key on the M6 but not on the M5.
     */
    override fun isPttKey(keyCode: Int) =
        keyCode == getPttKeyCode()
                || keyCode == getSosKeyCode()
                || keyCode == getPreviousKeyCode()
                || keyCode == getNextKeyCode()
                || keyCode == keyCodeSwitchMode
                || getModel() == modelM5 && keyCode == keyCodeMExtra
                || getModel() == modelM6 && keyCode == keyCodeMExtra
                || getModel() == modelM6 && keyCode == keyCodeM6ExtraHigh
                || getModel() == modelM6 && keyCode == keyCodeM6ExtraLow
                || getModel() == modelTe590p && keyCode == keyCodeTe590pExtra

    /**
     * Only the down and press variants are claimed here, although getActionCode also maps the
     * matching up actions.
     */
    override fun handlesAction(action: String, intent: Intent) = when (action) {
        "android.intent.action.PTT.down",
        "android.intent.action.SOS.down",
        "com.android.action.KEYCODE_SURE",
        "com.android.action.KEYCODE_BACKWARD",
        "android.intent.action.FUNC_LONG_PRESS",
        "com.android.action.KEYCODE_FORWARD_NEW" -> true
        else -> false
    }

    /**
     * Only the TE390 uses the cycling mode; every other model keeps the inherited key type.
     */
    override val keyType: ContactListType
        get() = if (getModel() == modelTe390) currentMode
        else super.keyType

    /**
     * Narrower than isTeloDevice, since only the TE300 and TE390 report support.
     */
    override fun isSupported(): Boolean {
        val model = getModel()
        return (model == modelTe300) || (model == modelTe390)
    }

    /**
     * Only the current model's SOS code counts, and on an unknown model that code is -1.
     */
    override fun isAccessoryKey(keyCode: Int)
            = getSosKeyCode() == keyCode

    /**
     * Each call builds a new controller and replaces the previous one; if construction throws, the
     * error is logged and any earlier connection stays in place.
     */
    override fun reset() {
        try {
            sdkConnection = LcdDisplayController(context, uiRunner, contactSelector, logger, displayNamesProvider)
        } catch (error: Throwable) {
            logger.logError("(TELO) Failed to open the SDK connection", error)
        }
    }

    /**
     * Returns -1 for a broadcast that fails the package check, for an unknown action, and for any
     * key the current model has no code for.
     */
    override fun getActionCode(action: String, intent: Intent): Int {
        if (!passesPackageCheck(action, intent)) {
            return -1
        }
        // For example, on a TE580 KEYCODE_FORWARD_NEW yields keyCodeTe580Next (271), which
        // handlesKey accepts and getSubtypeForKey maps to Next.
        return when (action) {
            "com.android.action.KEYCODE_FORWARD_NEW" -> getNextKeyCode()
            "com.android.action.KEYCODE_BACKWARD" -> getPreviousKeyCode()
            "com.android.action.KEYCODE_SURE" -> keyCodeSwitchMode
            "android.intent.action.PTT.down", "android.intent.action.PTT.up" -> getPttKeyCode()
            "android.intent.action.SOS.down", "android.intent.action.SOS.up", "android.intent.action.FUNC_LONG_PRESS" -> getSosKeyCode()
            else -> -1
        }
    }

    override fun release() {
        // Moves through the cycle and wraps around: from USERS at index 2, adding 1 gives 3, and 3
        // % 3 returns to RECENTS. It advances on every model, even though only the TE390 reads
        // currentMode.
        currentMode = buttonModes[(buttonModes.indexOf(currentMode) + 1) % buttonModes.size]
        // The display controller receives the localized label of the new mode; without a
        // connection the mode still advances.
        sdkConnection?.selectMode(languageManager.getString(currentMode.localizationKey))
    }

    override fun bindContact(contact: Contact?) {
        // A null contact is passed to the controller unchanged.
        sdkConnection?.selectContact(contact)
    }

    /**
     * TE300, TE390 and TE590 share one pair of navigation codes, and -1 marks a model with no
     * previous key.
     */
    private fun getPreviousKeyCode() = when (getModel()) {
        modelTe300, modelTe390, modelTe590 -> keyCodeTePrevious
        modelTe580 -> keyCodeTe580Previous
        modelM5, modelM6 -> keyCodeMPrevious
        modelTe590p -> keyCodeTe590pPrevious
        modelTelox320 -> keyCodeTeloxPrevious
        else -> -1
    }

    private fun getNextKeyCode() = when (getModel()) {
        modelTe300, modelTe390, modelTe590 -> keyCodeTeNext
        modelTe580 -> keyCodeTe580Next
        modelM5, modelM6 -> keyCodeMNext
        modelTe590p -> keyCodeTe590pNext
        modelTelox320 -> keyCodeTeloxNext
        else -> -1
    }

    /**
     * All five TE models share one PTT code.
     */
    private fun getPttKeyCode() = when (getModel()) {
        modelTe300, modelTe390, modelTe580, modelTe590, modelTe590p -> keyCodeTePtt
        modelM5, modelM6 -> keyCodeMPtt
        modelTelox320 -> keyCodeTeloxPtt
        else -> -1
    }

    private fun getSosKeyCode() = when (getModel()) {
        modelTe300, modelTe390, modelTe580, modelTe590, modelTe590p -> keyCodeTeSos
        modelM5, modelM6 -> keyCodeMSos
        modelTelox320 -> keyCodeTeloxSos
        else -> -1
    }

    // On some models the navigation broadcasts carry the target package; ignore those meant for other apps.
    private fun passesPackageCheck(action: String, intent: Intent): Boolean {
        // Actions outside the list, and models outside pkgNameModels, pass without any look at the
        // extras.
        if (!pkgNameActions.contains(action)) {
            return true
        }
        if (!pkgNameModels.contains(getModel())) {
            return true
        }
        // A missing extras bundle, a missing extra or another app's package name all fall through
        // to false.
        intent.extras?.getString(packageNameExtra)?.let {
            if (it == context.packageName) {
                return true
            }
        }
        return false
    }
}
