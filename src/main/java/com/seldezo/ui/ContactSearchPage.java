/*
 * Search-result row built on the contact list item: it reports the CONTACT_SEARCH view type and
 * shows the contact name as info text only when that name differs from the subtitle.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.SignInManager;
import com.seldezo.platform.ImageUtils;

/**
 * search results item
 */
class ContactSearchPage extends ContactListItem {

    public ContactSearchPage(FirebaseConfig firebase, GetActiveAccountUseCase getActiveAccountUseCase, DisplayNames displayNames, SignInManager signInManager) {
        super(firebase, getActiveAccountUseCase, displayNames, signInManager);
    }

    @Override
    public CharSequence getInfoText() {
        // Null counts as empty on both sides, so a null subtitle with an empty contact name
        // compares equal and no info text is returned.
        if (!ImageUtils.nullToEmpty(subtitle).equals(ImageUtils.nullToEmpty(contactName))) {
            return contactName;
        }
        return null;
    }

    @Override
    public int getViewType() {
        return ListItemType.CONTACT_SEARCH.ordinal();
    }
}
