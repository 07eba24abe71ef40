/*
 * Maps each button mode to an integer code of 10, 11 or 12 and back again, and fromCode and toCode
 * undo each other for those three codes.
 */
package com.seldezo.core.bluetooth;

public enum ButtonMode {
    Normal, Toggle, Special;

    /**
     * Converts buttonMode code to ButtonMode
     */
    public static ButtonMode fromCode(int buttonModeCode) {
        // Any other code, such as 0 or 13, falls back to Normal, so fromCode never returns null.
        switch (buttonModeCode) {
            case 10:
                return Normal;
            case 11:
                return Toggle;
            case 12:
                return Special;
            default:
                return Normal;
        }
    }

    /**
     * Converts ButtonMode to buttonMode code
     */
    public int toCode() {
        switch (this) {
            case Toggle:
                return 11;
            case Special:
                return 12;
            default:
                return 10;
        }
    }
}
