/*
 * Supplies four localized choices for a channel's image setting. Position, section start and
 * stored value are the same number, from 0 to 3. Each text is looked up through
 * ServiceLocator.getLocalizer() on every call, keyed by position. Section texts use the short
 * keys, and item texts use the same keys with a _text suffix.
 */
package com.seldezo.ui.profile;

import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;

public class ChannelImagesOptions implements SectionedTextSource {
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getSectionText(int section) {
        // A section outside 0..3 matches no case, so null is returned.
        CharSequence value = null;
        LanguageManager s = ServiceLocator.getLocalizer();
        switch (section) {
            case 0:
                value = s.getString("profile_channel_images_none");
                break;
            case 1:
                value = s.getString("profile_channel_images_open");
                break;
            case 2:
                value = s.getString("profile_channel_images_premod");
                break;
            case 3:
                value = s.getString("profile_channel_images_admin");
                break;
        }
        return value;
    }

    @Override
    public int getSectionStart(int section) {
        // Section i starts at item i because each section holds one item. Anything outside 0..3
        // gives -1.
        switch (section) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
        }
        return -1;
    }

    @Override
    public CharSequence getItemText(int item) {
        CharSequence value = null;
        LanguageManager s = ServiceLocator.getLocalizer();
        switch (item) {
            case 0:
                value = s.getString("profile_channel_images_none_text");
                break;
            case 1:
                value = s.getString("profile_channel_images_open_text");
                break;
            case 2:
                value = s.getString("profile_channel_images_premod_text");
                break;
            case 3:
                value = s.getString("profile_channel_images_admin_text");
                break;
        }
        return value;
    }

    @Override
    public int getItemIndex(int item) {
        // Position and stored value are the same, e.g. item 2 stores 2. A position outside 0..3
        // gives -1.
        switch (item) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return -1;
    }
}
