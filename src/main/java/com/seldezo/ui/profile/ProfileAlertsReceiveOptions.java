/*
 * Supplies four localized choices for which alerts a profile receives, as a flat list with no
 * section labels. Position, section start and stored value are the same number, from 0 to 3.
 */
package com.seldezo.ui.profile;

import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;

public class ProfileAlertsReceiveOptions implements SectionedTextSource {
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getSectionText(int section) {
        // No section has a label, so every section returns null.
        return null;
    }

    @Override
    public int getSectionStart(int section) {
        // Each of the four sections starts at its own item. Outside 0..3 the result is -1.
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
        // Positions outside 0..3 leave value null.
        switch (item) {
            case 0:
                value = s.getString("profile_alerts_receive_none");
                break;
            case 1:
                value = s.getString("profile_alerts_receive_connect");
                break;
            case 2:
                value = s.getString("profile_alerts_receive_online");
                break;
            case 3:
                value = s.getString("profile_alerts_receive_all");
                break;
        }
        return value;
    }

    @Override
    public int getItemIndex(int item) {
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
