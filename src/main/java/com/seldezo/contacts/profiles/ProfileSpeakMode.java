/*
 * Maps the three speak-mode ints to lower-case names and back. Any other int maps to "never", and
 * a null or unknown name maps to NEVER, so the two methods round-trip for 0, 1 and 2.
 */
package com.seldezo.contacts.profiles;

public class ProfileSpeakMode {

    public final static int NEVER = 0;

    public final static int SPEAK = 1;

    public final static int ALWAYS = 2;

    public static String modeName(int mode) {
        switch (mode) {
            case SPEAK:
                return "speak";
            case ALWAYS:
                return "always";
            default:
                return "never";
        }
    }

    public static int modeFromName(String name) {
        if (name != null) {
            if (name.equals("speak")) {
                return SPEAK;
            }
            if (name.equals("always")) {
                return ALWAYS;
            }
        }
        return NEVER;
    }
}
