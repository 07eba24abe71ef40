/*
 * Supplies three localized choices for when a channel requires a verified phone, with position,
 * section start and stored value all equal. The _info keys feed the section texts and the short
 * keys feed the item texts.
 */
package com.seldezo.ui.profile;

import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;

public class ChannelVerifiedPhoneOptions implements SectionedTextSource {
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getSectionText(int section) {
        // A section outside 0..2 gives null.
        CharSequence value = null;
        LanguageManager s = ServiceLocator.getLocalizer();
        switch (section) {
            case 0:
                value = s.getString("profile_channel_require_verified_phone_never_info");
                break;
            case 1:
                value = s.getString("profile_channel_require_verified_phone_speak_info");
                break;
            case 2:
                value = s.getString("profile_channel_require_verified_phone_always_info");
                break;
        }
        return value;
    }

    @Override
    public int getSectionStart(int section) {
        // The section is returned unchanged with no range check, so section 5 yields 5 rather than
        // the -1 the other option lists give.
        return section;
    }

    @Override
    public CharSequence getItemText(int item) {
        CharSequence value = null;
        LanguageManager s = ServiceLocator.getLocalizer();
        switch (item) {
            case 0:
                value = s.getString("profile_channel_require_verified_phone_never");
                break;
            case 1:
                value = s.getString("profile_channel_require_verified_phone_speak");
                break;
            case 2:
                value = s.getString("profile_channel_require_verified_phone_always");
                break;
        }
        return value;
    }

    @Override
    public int getItemIndex(int item) {
        // Identity mapping with no bounds: item 2 stores 2, and an out-of-range position passes
        // straight through.
        return item;
    }
}
