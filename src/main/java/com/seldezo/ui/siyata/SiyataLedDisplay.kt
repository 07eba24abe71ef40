package com.seldezo.ui.siyata

import org.json.JSONObject

/**
 * Interface for Siyata LED display functionality
 */
interface SiyataLedDisplay {
    /**
     * Calls are forwarded by a reflection proxy to the vendor method of the same name and
     * parameter types.
     */
    fun drawMsgText(textJson: JSONObject)
    fun setDeviceOptions(menuJson: JSONObject)
    fun setSettingsMenu(menuJson: JSONObject)
    fun exit(level: Int)
}
