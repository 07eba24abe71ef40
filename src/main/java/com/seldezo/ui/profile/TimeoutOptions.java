/*
 * Offers sixteen timeout choices from 0 seconds to 10 minutes and stores each as milliseconds.
 * getItemIndex turns a position into milliseconds, and getSectionStart turns stored milliseconds
 * back into a position. getItemText renders a position as a localized seconds or minutes phrase.
 */
package com.seldezo.ui.profile;

import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;

import java.text.NumberFormat;
import java.util.Arrays;

public class TimeoutOptions  implements SectionedTextSource {
    /**
     * The values are seconds. They must stay sorted ascending because getSectionStart
     * binary-searches them.
     */
    private final static int[] SECONDS_STEPS = new int[] { 0, 10, 20, 30, 40, 50, 60, 120, 180, 240, 300, 360, 420, 480, 540, 600 };

    @Override
    public int getCount() {
        return SECONDS_STEPS.length;
    }

    @Override
    public CharSequence getSectionText(int section) {
        return null;
    }

    // Maps a timeout in milliseconds to the index of the first step not below it
    @Override
    public int getSectionStart(int item) {
        // Milliseconds are truncated to whole seconds before the search. A miss returns
        // -(insertion point)-1, which the next lines undo. E.g. 15000 ms is 15 s, the search gives
        // -3, and i becomes 2 (20 s). 700000 ms gives 16, which is clamped to 15 (600 s).
        int i = Arrays.binarySearch(SECONDS_STEPS, item / 1000);
        if (i < 0)
            i = -i - 1;
        if (i < SECONDS_STEPS.length)
            return i;
        return SECONDS_STEPS.length - 1;
    }

    @Override
    public CharSequence getItemText(int item) {
        // Works from the clamped milliseconds of getItemIndex, so a position beyond the table
        // shows the last step's text.
        int seconds = getItemIndex(item) / 1000;
        LanguageManager s = ServiceLocator.getLocalizer();
        if (seconds < 60) {
            if (seconds == 1)
                return s.getString("time_second_ex");
            return s.getString("time_seconds_ex").replace("%n%",
                NumberFormat.getInstance().format(seconds));
        }
        // At 60 seconds or more the text switches to whole minutes. E.g. 120000 ms is 120 s, which
        // is 2 minutes, put into %n% with the default-locale number format. 0 s takes the plural
        // seconds key.
        int minutes = seconds / 60;
        if (minutes == 1)
            return s.getString("time_minute_ex");
        return s.getString("time_minutes_ex").replace("%n%", NumberFormat.getInstance().format(minutes));
    }

    @Override
    public int getItemIndex(int item) {
        // Out-of-range positions clamp to the ends: -1 gives 0 ms and 20 gives 600000 ms.
        if (item >= 0 && item < SECONDS_STEPS.length)
            return SECONDS_STEPS[item] * 1000;
        if (item < 0)
            return SECONDS_STEPS[0] * 1000;
        return SECONDS_STEPS[SECONDS_STEPS.length - 1] * 1000;
    }
}
