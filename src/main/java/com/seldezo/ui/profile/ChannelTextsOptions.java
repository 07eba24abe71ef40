/*
 * Supplies three localized choices for a channel's text setting, with position, section start and
 * stored value all equal, from 0 to 3 exclusive. Section texts come from the short keys and item
 * texts from the matching _text keys, both fetched from the localizer on each call.
 */
package com.seldezo.ui.profile;

import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;

public class ChannelTextsOptions implements SectionedTextSource {
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getSectionText(int section) {
        // A section outside 0..2 leaves value null.
        CharSequence value = null;
        LanguageManager s = ServiceLocator.getLocalizer();
        switch (section) {
            case 0:
                value = s.getString("profile_channel_texts_none");
                break;
            case 1:
                value = s.getString("profile_channel_texts_open");
                break;
            case 2:
                value = s.getString("profile_channel_texts_admin");
                break;
        }
        return value;
    }

    @Override
    public int getSectionStart(int section) {
        // Each section holds one item, so section i starts at item i. Other sections give -1.
        switch (section) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
        }
        return -1;
    }

    @Override
    public CharSequence getItemText(int item) {
        CharSequence value = null;
        LanguageManager s = ServiceLocator.getLocalizer();
        switch (item) {
            case 0:
                value = s.getString("profile_channel_texts_none_text");
                break;
            case 1:
                value = s.getString("profile_channel_texts_open_text");
                break;
            case 2:
                value = s.getString("profile_channel_texts_admin_text");
                break;
        }
        return value;
    }

    @Override
    public int getItemIndex(int item) {
        // Position equals the stored value. Out-of-range positions give -1.
        switch (item) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return -1;
    }
}
