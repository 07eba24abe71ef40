package com.seldezo.ui;

import android.view.View;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The talk tab's options sheet (details_button_options): ContactMenuBase for the talk page's
 * contact and the channel user selected with it. The button shows where shouldShowMenu() says and
 * opens the sheet with the page's expanded state; messages show as toasts.
 */
class TalkContactMenu extends ContactMenuBase {
    private final TalkPage page;
    private final MainActivity activity;
    private final ContactSelector contactSelector;
    private final View button;

    TalkContactMenu(TalkPage page, MainActivity activity, View button, BooleanSupplier expanded,
                    ContactSelector contactSelector, Logger logger, LanguageManager languages,
                    MessageEnvironment environment, ContactManager contacts,
                    UserVolumeUseCase volumeUseCase, DisplayNames displayNames) {
        super(logger, languages, environment, contacts, volumeUseCase, displayNames);
        this.page = page;
        this.activity = activity;
        this.contactSelector = contactSelector;
        this.button = button;
        button.setOnClickListener(v -> {
            if (shouldShowMenu()) {
                show(activity, expanded.getAsBoolean());
            }
        });
    }

    @Override
    public Contact getContact() {
        return page.getContact();
    }

    @Override
    public ChannelUser getChannelUser() {
        return contactSelector.getSelectedContact().getChannelUser();
    }

    @Override
    public void showMessage(CharSequence message) {
        activity.showToast(message);
    }

    /**
     * The button follows the contact's options; the sheet, when shown, follows the events.
     */
    void refresh(Event event) {
        button.setVisibility(shouldShowMenu() ? View.VISIBLE : View.GONE);
        if (event != null) {
            onEvent(event);
        }
    }
}
