package com.seldezo.ui.contacts

import androidx.compose.runtime.Composable
import com.seldezo.R

object ContactsComposables {
    /**
     * Manage-tab content built with fixed text rather than strings from the language manager.
     */
    val contactsManageTabContent: @Composable () -> Unit = {
        EmptyState(
            illustration = R.mipmap.project_redirect_01_light,
            titleText = "Sign-in to your management console",
            subtitleText = "We’ll email you a link to sign-in.",
            actionButtonText = "Send me a link",
            actionButtonClick = {
            }
        )
    }
}
