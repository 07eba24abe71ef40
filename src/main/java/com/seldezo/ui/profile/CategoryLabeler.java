package com.seldezo.ui.profile;

/**
 * Labels the codes offered in a multi-select profile dialog and receives the codes picked when
 * the dialog is confirmed (null when none is picked), in the dialog's order.
 */
public interface CategoryLabeler {
    String getLabel(String code);

    void sortCategories(String[] selected);
}
