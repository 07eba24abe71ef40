/*
 * Represents a section header row in a contact list. It stores the header texts, enabled flag and
 * layout passed to its constructor, reports the separator view type, and fills the row's
 * separator_text view when asked for a view.
 */
package com.seldezo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.SignInManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

/**
 * The class that displays section header in contact list.
 */
class SeparatorListItem extends ContactListItem {
    public SeparatorListItem(
        final String primaryText,
        final String secondaryText,
        boolean enabled,
        int layout,
        boolean compact,
        FirebaseConfig firebaseConfig,
        GetActiveAccountUseCase activeAccount,
        DisplayNames displayNames,
        SignInManager signInManager
    ) {
        super(firebaseConfig, activeAccount, displayNames, signInManager);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.enabled = enabled;
        this.layoutResId = layout;
        this.compact = compact;
    }

    @Override
    public long getStatusKind() {
        // Returns the value set by setItemId, or 0 if setItemId was never called.
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public int getViewType() {
        return ContactListItem.ListItemType.SEPARATOR.ordinal();
    }

    @Override
    public long getStableId() {
        // Every separator reports the same stable id, so ids cannot tell separators apart.
        return Long.MIN_VALUE;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public View getView2(View view, ViewGroup parent) {
        if (view == null) {
            // Returns null instead of inflating when there is no parent or no inflater.
            if (parent == null)
                return null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (inflater == null)
                return null;
            // A layout id of zero or less falls back to R.layout.section; the view is inflated
            // without a parent.
            view = inflater.inflate((layoutResId <= 0) ? R.layout.section : layoutResId, null);
        }

        if (view == null)
            return null;

        StringBuilder sb = new StringBuilder();
        TextView tv = (TextView)view.findViewById(R.id.separator_text);

        // Both texts are flattened, and nulls become empty strings before joining.
        String primary = ImageUtils.nullToEmpty(StringHelper.flattenText(primaryText, true));
        String secondary = ImageUtils.nullToEmpty(StringHelper.flattenText(secondaryText, true));
        if (!primary.isEmpty() || !secondary.isEmpty()) {
            sb.append(primary);
            if (!secondary.isEmpty()) {
                // The joiner is added only when there is primary text: ". " in landscape,
                // otherwise a line break. For example, primary "Team" and secondary "3 online"
                // give "Team. 3 online" in landscape, while an empty primary gives just "3
                // online".
                if (sb.length() > 0)
                    sb.append(UiHelper.isLandscape(view.getContext()) ? ". " : "\n");
                sb.append(secondary);
            }
        }

        if (tv != null)
            tv.setText(sb.subSequence(0, sb.length()));
        return view;
    }

    private int itemId;
    private final String primaryText;
    private final String secondaryText;
    private final boolean enabled;
    private final int layoutResId;
}
