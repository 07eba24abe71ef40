/*
 * Supplies a Yes/No choice whose display order is the reverse of the stored value. Yes is shown
 * first and stores 1, and No is shown second and stores 0.
 */
package com.seldezo.ui.profile;

import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;

public class YesNoOptions implements SectionedTextSource {
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getSectionText(int section) {
        return null;
    }

    @Override
    public int getSectionStart(int section) {
        // Takes a stored value, not a position: 1 maps back to position 0 (Yes) and 0 to position
        // 1 (No).
        switch (section) {
            case 0: return 1;
            case 1: return 0;
        }
        return -1;
    }

    @Override
    public CharSequence getItemText(int item) {
        CharSequence value = null;
        LanguageManager s = ServiceLocator.getLocalizer();
        switch (item) {
            case 0:
                value = s.getString("button_yes");
                break;
            case 1:
                value = s.getString("button_no");
                break;
        }
        return value;
    }

    @Override
    public int getItemIndex(int item) {
        // This is the inverse of getSectionStart, so changing one order means changing both. Other
        // positions give -1.
        switch (item) {
            case 0:
                return 1;
            case 1:
                return 0;
        }
        return -1;
    }
}
