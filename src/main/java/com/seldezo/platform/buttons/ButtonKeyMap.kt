/*
 * Maps broadcast intent action strings to fixed numeric key codes from 5002 to 5007.
 * keyCodeForAction resolves an action, and isExtraCode and isPttButton classify codes against the
 * same private constants.
 */
package com.seldezo.platform.buttons

/**
 * Key codes assigned to PTT intent actions.
 */
object ButtonKeyMap {
    @JvmStatic
    val defaultCode: Int
        get() = CODE_DEFAULT
    private val CODE_DEFAULT = 5002
    private val CODE_EXTRA_1 = 5003
    private val CODE_EXTRA_2 = 5004
    private val CODE_EXTRA_3 = 5005
    private val CODE_EXTRA_4 = 5006
    private val CODE_PTT = 5007
    val pttCode: Int
        get() = CODE_PTT

    /**
     * True only when the button's key code is 5002 (defaultCode). A button carrying pttCode 5007
     * returns false.
     */
    @JvmStatic
    fun isPttButton(button: HardwarePttButton): Boolean {
        return button.keyCode == defaultCode
    }

    /**
     * The up and down forms of each action return the same code, so the result never shows
     * direction. Any action not listed returns -1.
     */
    @JvmStatic
    fun keyCodeForAction(action: String): Int {
        if (action == "com.seldezo.ptt.up") {
            return CODE_PTT
        } else if (action == "com.seldezo.intent.buttonExtra1.up") {
            return CODE_EXTRA_1
        } else if (action == "com.seldezo.intent.buttonExtra2.up") {
            return CODE_EXTRA_2
        } else if (action == "com.seldezo.intent.buttonExtra3.up") {
            return CODE_EXTRA_3
        } else if (action == "com.seldezo.intent.buttonExtra4.up") {
            return CODE_EXTRA_4
        } else if (action == "com.seldezo.ptt.down") {
            return CODE_PTT
        } else if (action == "com.seldezo.intent.buttonExtra1.down") {
            return CODE_EXTRA_1
        } else if (action == "com.seldezo.intent.buttonExtra2.down") {
            return CODE_EXTRA_2
        } else if (action == "com.seldezo.intent.buttonExtra3.down") {
            return CODE_EXTRA_3
        } else if (action == "com.seldezo.intent.buttonExtra4.down") {
            return CODE_EXTRA_4
        } else if (action == "com.elektrobit.pttbutton.PTTBUTTON_DOWN") {
            return CODE_PTT
        } else if (action == "com.elektrobit.pttbutton.PTTBUTTON_UP") {
            return CODE_PTT
        } else {
            return -1
        }
    }

    /**
     * Also true for -1, so an action that keyCodeForAction did not recognize counts as extra. A
     * null value is false.
     */
    fun isExtraCode(i: Int?): Boolean {
        return i == CODE_EXTRA_1 || i == CODE_EXTRA_2 || i == CODE_EXTRA_3 || i == CODE_EXTRA_4
                || i == -1
    }
}
