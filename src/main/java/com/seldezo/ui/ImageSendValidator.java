/*
 * Decides whether the image-send button is shown for a contact, and through optional holders
 * reports whether it is enabled, a user-facing reason, and whether that state is permanent. The
 * onboarding gate is checked first and hides and disables the button outright. For signed-out
 * users a canSend flag is derived from the connection and canSendToContact, and later branches may
 * copy it into the enabled result. The rest branches by contact kind: user contacts, channels, and
 * anything else, which is hidden. Most messages are written only while the holder is still empty,
 * so the first reason found wins.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.SignInManager;
import com.seldezo.events.TextNoticeType;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.StringHolder;

import javax.inject.Inject;
import javax.inject.Provider;

public class ImageSendValidator implements ImageButtonVisibilityUseCase {
    private final CanCurrentUserSpeakInChannelUseCase speakPermissionUseCase;
    private final DisplayNames displayNames;
    private final GetActiveAccountUseCase activeAccountUseCase;
    private final Provider<History> history;
    private final IsChatbotOnboardingContact onboardingGate;
    private final LanguageManager languageManager;
    private final MessageEnvironment messageEnvironment;
    private final SignInManager signInManager;

    @Inject
    public ImageSendValidator(
        CanCurrentUserSpeakInChannelUseCase speakPermissionUseCase,
        SignInManager signInManager,
        MessageEnvironment messageEnvironment,
        LanguageManager languageManager,
        Provider<History> history,
        DisplayNames displayNames,
        IsChatbotOnboardingContact onboardingGate,
        GetActiveAccountUseCase activeAccountUseCase
    ) {
        this.speakPermissionUseCase = speakPermissionUseCase;
        this.signInManager = signInManager;
        this.history = history;
        this.messageEnvironment = messageEnvironment;
        this.languageManager = languageManager;
        this.displayNames = displayNames;
        this.onboardingGate = onboardingGate;
        this.activeAccountUseCase = activeAccountUseCase;
    }

    /**
     * When signed out, sending needs a History instance, no history still loading while
     * disconnected, and a positive recipient limit for the contact's kind. When signed in,
     * channels must be available and every other contact passes.
     */
    private boolean canSendToContact(Contact contact) {
        if (!signInManager.isSignedIn()) {
            if (history.get() == null) {
                return false;
            }
            if (history.get().isLoading() && !messageEnvironment.isConnected()) {
                return false;
            }
            return (messageEnvironment.getRecipientLimit(contact.isChannel()) > 0);
        } else {
            if (contact.isChannel()) {
                return ((Channel)contact).isAvailable();
            }
            return true;
        }
    }

    /**
     * Returns whether the image button is shown; the enabled holder receives whether it can be used,
     * the permanent holder whether that state is not temporary.
     */
    @Override
    public boolean isVisible(Contact contact, BooleanHolder enabled, StringHolder message, boolean text, BooleanHolder permanent) {
        // Runs even for a null contact; on this path the permanent holder is left untouched.
        if (onboardingGate.invoke(activeAccountUseCase.invoke(), contact)) {
            if (enabled != null) {
                enabled.setValue(false);
            }
            return false;
        }
        boolean enabled1;
        boolean result;
        // Stays true unless a channel branch below cannot show its reason.
        boolean permanent1 = true;
        if (contact != null) {
            boolean signedIn = signInManager.isSignedIn();
            boolean canSend = true;
            if (!signedIn) {
                // Connected and signed out: the contact passes if it is not a channel or is an
                // available one, and text is being sent or canSendToContact agrees. Otherwise this
                // sign-in message overwrites any existing text. Disconnected and signed out:
                // sending is blocked with no message.
                if (messageEnvironment.isConnected()) {
                    if (!((!(contact instanceof Channel) || ((Channel)contact).isAvailable()) && (text || canSendToContact(contact)))) {
                        if (message != null) {
                            message.setText(
                                languageManager.getString("toast_image_send_sign_in").replace("%name%", displayNames.getContactDisplayName(contact))
                            );
                        }
                        canSend = false;
                    }
                }
                else {
                    canSend = false;
                }
            }

            int type = contact.getType();
            // Shown by default, enabled when the contact can be reached
            result = true;
            enabled1 = canSend;
            if (contact instanceof UserContact) {
                UserContact user = (UserContact)contact;
                // Echo contacts, unapproved contacts and the user's own name (compared by
                // namesEqual) hide the button. Type 1 keeps it shown but disabled, with a reason.
                if (user.isEcho() || !user.isApproved() || BaseContact2.namesEqual(user.getName(), messageEnvironment.getUsername())) {
                    result = false;
                } else if (type == 1) {
                    if (message != null && message.getText() == null) {
                        message.setText(
                            languageManager.getString("toast_user_images_disabled")
                                .replace("%user%", displayNames.getContactDisplayName(user))
                        );
                    }
                    enabled1 = false;
                }
            }
            else if (contact instanceof Channel) {
                Channel channel = (Channel)contact;
                // Shown but disabled unless a branch below allows sending
                enabled1 = false;
                if (!channel.isImagesAllowed()) {
                    // Images not allowed at all
                    if (message != null && message.getText() == null) {
                        message.setText(languageManager.getString("toast_channel_images_blocked").replace("%channel%", displayNames.getContactDisplayName(channel)));
                    }
                } else if (channel.isGagged(messageEnvironment.getUsername())) {
                    // User is muted
                    if (message != null && message.getText() == null) {
                        // The gagged notice includes the channel's remaining timeout.
                        message.setText(languageManager.formatNotice(TextNoticeType.TT_CHANNEL_GAGGED_IMAGES_REMAINING, displayNames.getContactDisplayName(channel), null, null, channel.getTimeoutRemaining()));
                    }
                } else if (!signedIn) {
                    // User is signed-out
                    if (messageEnvironment.isConnected()) {
                        Profile profile = contact.getProfile();
                        // A profile that is not a ChannelSettingsProfile leaves imgType 0, which
                        // leads to the sign-in message.
                        int imgType = 0;
                        if (profile instanceof ChannelSettingsProfile) {
                            imgType = ((ChannelSettingsProfile)profile).getImg();
                        }
                        if (imgType == 1 || imgType == 2) {
                            enabled1 = canSend;
                        } else if (message != null && message.getText() == null) {
                            message.setText(languageManager.getString("toast_image_send_sign_in").replace("%name%", displayNames.getContactDisplayName(contact)));
                        }
                    } else {
                        // Local mesh
                        if (speakPermissionUseCase.invoke(channel)) {
                            enabled1 = canSend;
                        } else if (message == null || message.getText() != null || !channel.canManageImages()) {
                            permanent1 = false;
                        } else {
                            message.setText(languageManager.getString("toast_channel_cant_send_images").replace("%channel%", displayNames.getContactDisplayName(channel)));
                        }
                    }
                } else if (contact.getState() != 2) {
                    // channel unavailable
                    if ((!channel.isAvailable() || (!text && !canSendToContact(contact))) && message != null && message.getText() == null) {
                        message.setText(languageManager.getString("toast_image_send_connect_channel").replace("%name%", displayNames.getContactDisplayName(contact)));
                    }
                } else if (!messageEnvironment.isConnected() && !speakPermissionUseCase.invoke(channel)) {
                    // mesh call, call permissions denied
                    if (message == null || message.getText() != null || !channel.canManageImages()) {
                        permanent1 = false;
                    } else {
                        message.setText(languageManager.getString("toast_channel_cant_send_images").replace("%channel%", displayNames.getContactDisplayName(channel)));
                    }
                } else if (type == 2 || type == 3) {
                    // Regular channel
                    enabled1 = true;
                    if (channel.isAdminOnly()) {
                        // Admin-only channels show the button only to the owner, and it stays
                        // enabled.
                        result = channel.isOwner();
                    } else if (channel.isPrivate()) {
                        // Private channel
                        if (!channel.isOwner() && !channel.isTrusted()) {
                            // Not an owner, not trusted
                            if (channel.isGagged(messageEnvironment.getUsername())) {
                                if (message != null && message.getText() == null) {
                                    message.setText(languageManager.getString("toast_channel_images_prohibited").replace("%channel%", displayNames.getContactDisplayName(channel)));
                                }
                                // Signed in on this path, so canSend is still true and the button
                                // stays enabled beside the reason.
                                enabled1 = canSend;
                            } else if (!channel.isTrusted()) {
                                if (message != null && message.getText() == null) {
                                    message.setText(languageManager.getString("toast_channel_images_untrusted").replace("%channel%", displayNames.getContactDisplayName(channel)));
                                }
                                enabled1 = canSend;
                            }
                        }
                    } else if (!channel.isOwner() && channel.isGagged(messageEnvironment.getUsername())) {
                        // Prohibited from sending images
                        if (message != null && message.getText() == null) {
                            message.setText(languageManager.getString("toast_channel_images_prohibited").replace("%channel%", displayNames.getContactDisplayName(channel)));
                        }
                        enabled1 = canSend;
                    }
                } else if (type == 4) {
                    // Ad-hoc channel
                    result = channel.isOwner();
                    enabled1 = true;
                } else {
                    // Channels of any other type are hidden; enabled still reflects canSend.
                    result = false;
                    enabled1 = canSend;
                }
            }
            else {
                // Contacts that are neither users nor channels are hidden, while enabled keeps
                // canSend.
                result = false;
            }
        }
        else {
            // A null contact is hidden but reported enabled.
            result = false;
            enabled1 = true;
        }

        // Each holder is optional; a null one just skips that output.
        if (enabled != null) {
            enabled.setValue(enabled1);
        }
        if (permanent != null) {
            permanent.setValue(permanent1);
        }

        return result;
    }

}
