package com.seldezo.ui.messages

import android.content.Context
import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.messages.restrictions.ClientRestrictionEnvironment
import com.seldezo.client.core.messages.restrictions.UserInteractionsRestriction
import com.seldezo.core.UiManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.platform.DeviceUtils
import com.seldezo.platform.messages.OutgoingMessageRestrictionWrapper

/**
 * Set up methods for message restrictions.
 */
object MessageRestrictionSetup {

    /**
     * Installs all handlers for incoming restrictions.
     *
     * On API level 26 and later, also registers a [MessageRestrictionReceiver]
     * for restriction [android.content.Intent]s.
     */
    fun install(
        context: Context,
        client: CoreClient,
        messageEnvironment: MessageEnvironment,
        uiManager: UiManager,
    ) {
        // The user-interaction restriction is wrapped together with the UI manager before it is
        // added.
        val restriction = OutgoingMessageRestrictionWrapper(
            restriction = UserInteractionsRestriction(
                environment = ClientRestrictionEnvironment(client),
            ),
            uiManager = uiManager,
        )
        // The restriction is added before the SDK check, so it applies on every API level, even
        // where no receiver is registered.
        messageEnvironment.addOutgoingRestriction(restriction)

        // Below API level 26, setup ends here and restriction broadcasts are never received.
        if (DeviceUtils.getSdkVersion() < 26) {
            return
        }

        /*
         * The receiver is registered dynamically and only gets broadcasts
         * for the actions it listens to.
         */
        val receiver = MessageRestrictionReceiver()
        receiver.register(context)
    }
}
