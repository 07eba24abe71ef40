package com.seldezo.ui;

/**
 * The listener a screen hands to its toolbar presenter through SeldezoActivity.setToolbarListener;
 * the presenter holds it until it is reset.
 */
public interface ToolbarListener {
}
