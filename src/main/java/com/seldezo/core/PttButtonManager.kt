/*
 * Declares parsing PTT buttons from JSON, looking them up by activation source and account, and
 * saving or removing them with a Boolean result.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButton
import org.json.JSONObject

/**
 * A place to parse, find and store PTT buttons.
 */
interface PttButtonManager {
    fun parseButton(json: JSONObject): PttButton?

    fun getButtonsByType(types: Array<out ActivationSource?>?): Array<PttButton>
    /**
     * Both filter arrays and their elements may be null, but the result array is non-null.
     */
    fun getButtonsByTypeAndAccount(types: Array<out ActivationSource?>?, accounts: Array<out Account?>?): Array<PttButton>

    fun saveButton(button: PttButton): Boolean
    fun removeButton(button: PttButton): Boolean
}
