/*
 * Holds a ready-made composable for the manage tab: an empty state whose icon and English texts
 * are fixed rather than looked up through the language manager.
 */
package com.seldezo.ui.contacts

import androidx.compose.runtime.Composable
import com.seldezo.R

object ContactsComposables {
    val contactsManageTabContent: @Composable () -> Unit = {
        EmptyState(
            iconRes = R.mipmap.project_redirect_01_light,
            title = "Sign-in to your management console",
            subtitle = "We’ll email you a link to sign-in.",
            ctaText = "Send me a link",
            ctaAction = {
            }
        )
    }
}
