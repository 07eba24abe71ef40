package com.seldezo.ui.profile;

/**
 * Turns the stored names of a profile field (languages, categories) into the labels shown for
 * them, and gives the label shown when none is set.
 */
public interface ProfileNameResolver {
    String getLabel(String name);

    String getUnsetLabel();
}
