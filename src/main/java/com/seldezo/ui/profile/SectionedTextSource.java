package com.seldezo.ui.profile;

/**
 * The choices of a spinner: getCount items, each with its text and an optional section text.
 * getItemIndex turns a position into the stored value, and getSectionStart turns a stored value
 * back into its position.
 */
public interface SectionedTextSource {
    int getCount();

    CharSequence getSectionText(int section);

    int getSectionStart(int section);

    CharSequence getItemText(int item);

    int getItemIndex(int item);
}
