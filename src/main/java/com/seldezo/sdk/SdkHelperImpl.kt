// Stand-in for the link to an app that embeds the client through its SDK: the protocol over which the update*/on*
// callbacks pass the service's state to the embedding app is nowhere in this tree, so they do nothing here.
// putContact fills an intent with the contact's name and type (the picked-contact result callers read back).
package com.seldezo.sdk

import android.content.Context
import android.content.Intent
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.audio.AudioManager
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.AppSection
import com.seldezo.core.Customizations
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.SdkHelper
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.bluetooth.BluetoothConnectionState
import com.seldezo.core.bluetooth.BluetoothLinkType
import com.seldezo.core.permissions.PermissionState
import com.seldezo.core.sdk.SdkKeys
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.AppInitDelayedAction

class SdkHelperImpl private constructor() : SdkHelper {

    override fun isSdkMode(): Boolean = false

    override fun isUiEnabled(): Boolean = true

    override fun start() {}

    override fun stop() {}

    override fun updateBinding() {}

    override fun updateStatus() {}

    override fun updateOnlineState() {}

    override fun updateSelectedContact() {}

    override fun updateMessageState() {}

    override fun onAccountChanged() {}

    override fun onPermissionState(state: PermissionState) {}

    override fun onBluetoothEvent(state: BluetoothConnectionState, linkType: BluetoothLinkType, device: ConnectedPttButton) {}

    override fun putContact(intent: Intent, contact: Contact, subchannel: String?, channelUser: ChannelUser?, source: AppSection?) {
        intent.putExtra(SdkKeys.CONTACT_NAME_EXTRA, contact.name)
        intent.putExtra(SdkKeys.CONTACT_TYPE_EXTRA, contact.type)
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(
            context: Context,
            logger: Logger,
            audioManager: dagger.Lazy<AudioManager>,
            languageManager: dagger.Lazy<LanguageManager>,
            contactSelector: dagger.Lazy<ContactSelector>,
            uiManager: dagger.Lazy<UiManager>,
            config: Config,
            customizations: dagger.Lazy<Customizations>,
            pttBus: dagger.Lazy<PttBus>,
            signInManager: dagger.Lazy<SignInManager>,
            onlineStatus: OnlineStatusUseCase,
            getActiveAccount: GetActiveAccountUseCase,
            accounts: Accounts,
            appInitDelayedAction: AppInitDelayedAction,
            messageEnvironment: javax.inject.Provider<MessageEnvironment>,
            messageManager: javax.inject.Provider<MessageManager>,
            contactManager: dagger.Lazy<ContactManager>,
            displayNames: dagger.Lazy<DisplayNames>,
        ): SdkHelper? = SdkHelperImpl()
    }
}
