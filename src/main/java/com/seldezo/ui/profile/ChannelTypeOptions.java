/*
 * Supplies the four channel types as localized choices. It stores each choice as a ChannelType
 * level, not as its position. getItemIndex turns a position into a level, and getSectionStart
 * turns a stored code back into a position through ChannelType.fromCode. getItemText chains the
 * two, so the three agree only while fromCode maps each getLevel() value back to the same
 * constant.
 */
package com.seldezo.ui.profile;

import com.seldezo.contacts.ChannelType;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;

public class ChannelTypeOptions implements SectionedTextSource {
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getSectionText(int section) {
        // Section labels are keyed by position 0..3, in the order getSectionStart returns for each
        // type. Other sections give null.
        CharSequence value = null;
        LanguageManager s = ServiceLocator.getLocalizer();
        switch (section) {
            case 0:
                value = s.getString("profile_channel_type_open");
                break;
            case 1:
                value = s.getString("profile_channel_type_moderated");
                break;
            case 2:
                value = s.getString("profile_channel_type_moderated_plus");
                break;
            case 3:
                value = s.getString("profile_channel_type_broadcast");
                break;
        }
        return value;
    }

    @Override
    public int getSectionStart(int section) {
        // The argument is a stored code, not a position. A constant other than the four listed
        // falls through to -1.
        switch (ChannelType.fromCode(section))
        {
            case OPEN: return 0;
            case PROTECTED: return 1;
            case PROTECTED_PLUS: return 2;
            case BROADCAST: return 3;
        }
        return -1;
    }

    @Override
    public CharSequence getItemText(int item) {
        LanguageManager s = ServiceLocator.getLocalizer();
        // The position goes to a level and back to a constant, so the description follows the same
        // mapping used for storage.
        switch (ChannelType.fromCode(getItemIndex(item)))
        {
            case OPEN: return s.getString("profile_channel_type_open_text");
            case PROTECTED: return s.getString("profile_channel_type_moderated_text");
            case PROTECTED_PLUS: return s.getString("profile_channel_type_moderated_plus_text");
            case BROADCAST: return s.getString("profile_channel_type_broadcast_text");
        }
        return null;
    }

    @Override
    public int getItemIndex(int item) {
        // Positions 0..3 map to the OPEN, PROTECTED, PROTECTED_PLUS and BROADCAST levels. Any
        // other position returns -1.
        switch (item) {
            case 0:
                return ChannelType.OPEN.getLevel();
            case 1:
                return ChannelType.PROTECTED.getLevel();
            case 2:
                return ChannelType.PROTECTED_PLUS.getLevel();
            case 3:
                return ChannelType.BROADCAST.getLevel();
        }
        return -1;
    }
}
