package com.seldezo.utils;

/**
 * Helper class which holds a mutable string value.
 */
public class StringHolder {

    /**
     * Null when built with no argument; access is not synchronized.
     */
    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public StringHolder() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
