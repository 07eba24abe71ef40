package com.seldezo.pttbuttons

import com.seldezo.accounts.Account
import com.seldezo.contacts.ContactList
import org.json.JSONObject

interface PttButtons {
    val activeButtons: List<PttButton?>?
    val availableButtons: List<PttButton?>?
    val buttons: List<PttButton?>?
    val defaultButton: PttButton?
    val enabledButtons: List<PttButton?>?
    val primaryButton: PttButton?
    val selectedButton: PttButton?
    val unmappedButtons: List<PttButton?>?
    val mappedButtons: List<PttButton?>?
    val isUsbEnabled: Boolean


    val isLoaded: Boolean
    val isInitialized: Boolean

    val usbButtons: List<PttButton?>?
    val bluetoothButtons: List<PttButton?>?
    fun hasButtons(): Boolean
    fun hasUsbButton(): Boolean
    /**
     * True while any button is hidden.
     */
    fun hasChanges(): Boolean
    fun setUsbMode(usbEnabled: Boolean)
    /**
     * Adds or updates a button; checkBlacklist is passed explicitly, so each caller decides whether
     * blacklisting counts. True if the button has been added.
     */
    fun processButton(button: PttButton?, checkBlacklist: Boolean): Boolean
    /**
     * Adds or updates a button without checking the blacklist. True if the button has been added.
     */
    fun addButton(button: PttButton?): Boolean
    fun getButtonById(id: String?): PttButton?
    fun getButtonByName(name: String?): PttButton?
    fun getButtonByKeyCode(keyCode: Int): PttButton?
    fun getButtonByAddress(address: String?): PttButton?
    fun getButtonsExcluding(exclude: Array<ActivationSource?>? = null): List<PttButton?>?
    fun getUsbButton(usb: Boolean): PttButton?
    /**
     * findButtonByKeyCode and getButtonByKeyCode share a signature and both return a nullable
     * button.
     */
    fun findButtonByKeyCode(keyCode: Int): PttButton?
    fun findButtonByAddress(address: String?): PttButton?
    fun saveButton(button: PttButton?)
    /**
     * Removes a primary button and blacklists it. True if the button was found and removed.
     */
    fun removeButton(button: PttButton?): Boolean
    fun removeAll()
    fun connectButton(button: PttButton)
    fun hasType(type: ActivationSource?): Boolean
    fun save()
    fun isButtonSupported(button: PttButton?): Boolean
    fun reset()
    fun blacklistButton(button: PttButton?, blacklist: Boolean): Boolean
    fun load(currentAccount: Account?, currentContacts: ContactList?)
    /**
     * oldPTTKey is passed in together with the server config.
     */
    fun loadFromServerConfig(serverConfig: JSONObject?, oldPTTKey: Int)
    /**
     * The listener takes no arguments, so it must re-read the lists it needs.
     */
    fun addChangeListener(onButtonListChanged: (() -> Unit)?)
    /**
     * Same parameters as addButton, but the callback flag is named updated rather than added.
     */
    fun addButtonOrUpdate(
        address: String?,
        name: String?,
        checkBlacklist: Boolean,
        onButtonAdded: ((btn: PttButton, updated: Boolean) -> Unit)?
    )
    fun addButton(
        address: String?,
        name: String?,
        checkBlacklist: Boolean,
        onButtonAdded: ((btn: PttButton, added: Boolean) -> Unit)?
    )
}
