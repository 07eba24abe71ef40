/*
 * Streams toolbar header states for the selected contact, built from its display name, a subtitle
 * and a profile image. Invoking it subscribes to the profile image helper and seeds the image
 * flow. Listed bus events trigger rebuilds, and types 181 and 67 also recreate the image. A change
 * in the image flow re-emits through combine, and completion releases the helper. Every invocation
 * writes the same shared image flow.
 */
package com.seldezo.history

import com.seldezo.accounts.AccountProfileImage
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.User
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.core.DisplayNames
import com.seldezo.core.R
import com.seldezo.core.images.ReferencedImage
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.ToolbarHeaderState
import com.seldezo.ui.UiHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ToolbarStateUseCase @Inject constructor(
    private val pttBus: PttBus,
    private val contactSelector: ContactSelector,
    private val displayNames: DisplayNames,
    private val profileImageHelper: ProfileImageHelper,
    private val languageManager: LanguageManager
) : () -> Flow<ToolbarHeaderState>
{

    /**
     * The helper callback, the bus handler and the combined stream all share this flow, and any
     * new value in it produces a rebuilt header state.
     */
    private val profileImageFlow = MutableStateFlow<AccountProfileImage?>(null)

    private val profileImageEvents = object : ProfileImageHelperEvents {
        override fun onImageReady(
            image: ReferencedImage,
            contact: Contact
        ) {
            // Only images for the currently selected contact replace the stored image. Images that
            // arrive for other contacts are ignored.
            if (contact?.matchesName(contactSelector.selectedContact.contact) == true) {
                val previousImage = profileImageFlow.value
                image?.reference
                previousImage?.fallback
                // A ReferencedImage that is not an AccountProfileImage sets the flow to null.
                profileImageFlow.value = image as? AccountProfileImage
            }
        }
    }

    override fun invoke(): Flow<ToolbarHeaderState> {
        with (profileImageHelper) {
            // The subscription uses the grid12 dimension in pixels and is set up before the first
            // image is created.
            subscribeWithSize(profileImageEvents, UiHelper.getDimensionPixelSize(R.dimen.grid12))
            profileImageFlow.value = contactSelector.selectedContact.contact
                ?.let { createImage(it, true, true, 0f, 0f) }
                ?.also { it.reference }
        }

        return pttBus.getEvents(24, 21, 164, 67, 7, 6, 181, 142)
            .onEach {
                when (it.getType()) {
                    181, 67 -> {
                        profileImageFlow.value?.fallback
                        profileImageFlow.value = contactSelector.selectedContact.contact?.let {
                            profileImageHelper.createImage(it, true, true, 0f, 0f)
                        }
                        profileImageFlow.value?.reference
                    }
                }
            }
            .combine(profileImageFlow) { _, image ->
                buildState(image)
            }
            .onStart {
                // This emits at once because combine produces nothing until the bus delivers its
                // first matching event.
                emit(buildState(profileImageFlow.value))
            }
            .onCompletion {
                profileImageFlow.value?.fallback
                profileImageHelper.release()
            }
    }

    private fun buildState(
        profileImage: AccountProfileImage?
    ): ToolbarHeaderState = ToolbarHeaderState(
        title = displayNames.getChannelUserDisplayName(
            contactSelector.selectedContact.contact?.name.orEmpty()
        ),
        subtitle = (contactSelector.selectedContact.contact as? User)?.let { user ->
            if (user.isAiOnboarding()) {
                // The job title is looked up by key on each build, so the subtitle follows the
                // language manager's current strings.
                languageManager.getString("ai_assistant_job_title")
            } else {
                user.title
            }
        },
        profileImage = profileImage,
    )
}
