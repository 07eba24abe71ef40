/*
 * Turns repository link-invite results into InviteData, tagging links with their origin and
 * wrapping the invite link in localized share text.
 */
package com.seldezo.ui.linkinvitecoworkers.domain

import com.seldezo.localization.LanguageManager
import com.seldezo.ui.linkinvitecoworkers.data.InviteCoworkersRepository
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteResult
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class RequestInviteLinkUseCase @Inject constructor(
    private val repository: InviteCoworkersRepository,
    private val languageManager: LanguageManager
) : (String?) -> Flow<Pair<LinkInviteResult, InviteData?>> {
    private val linkSourceParam = "&link_source="
    private val qrCodeSuffix = "_qr_code"

    /**
     * Emits only the built data; non-Success results become null.
     */
    fun observeInvite(origin: String?): Flow<InviteData?> {
        return repository.observeState()
            .mapLatest { result ->
                buildInviteData(result, origin)
            }
    }

    /**
     * Same mapping as observeInvite, but pairs each raw result with its built data.
     */
    override fun invoke(origin: String?): Flow<Pair<LinkInviteResult, InviteData?>> {
        return repository.observeState()
            .mapLatest { result ->
                result to buildInviteData(result, origin)
            }
    }

    private fun buildInviteData(result: LinkInviteResult, origin: String?): InviteData? {
        return when (result) {
            is LinkInviteResult.Success -> {
                // Example: link L with origin menu gives invite link L&link_source=menu and QR
                // link L&link_source=menu_qr_code; a null origin leaves both as L.
                val (inviteLink, qrCodeLink) = if (origin != null) {
                    val plainLink = result.link + linkSourceParam + origin
                    plainLink to plainLink + qrCodeSuffix
                } else {
                    result.link to result.link
                }
                // Only the invite link is placed into the localized text at %link%; the QR link
                // stays a bare URL.
                InviteData(
                    inviteLink = languageManager.getString("invite_coworkers_link_share_text").replace("%link%", inviteLink),
                    qrCodeLink = qrCodeLink
                )
            }

            else -> null
        }
    }
}
