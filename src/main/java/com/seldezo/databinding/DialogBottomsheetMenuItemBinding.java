/*
 * Holds references to the four views of a dialog_bottomsheet_menu_item layout under a
 * ConstraintLayout root: an end action button, an icon, a separator and a text. The inflate
 * overloads create the view tree and pass it to bind, and bind can also take an existing tree.
 * bind checks the four ids in a fixed order and creates the binding only when all of them are
 * found. On the first missing one it throws with that id's resource name.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;

/**
 * A view binding for the {@code dialog_bottomsheet_menu_item.xml} layout.
 */
public final class DialogBottomsheetMenuItemBinding implements ViewBinding {

    /**
     * Assigned from bind's argument after a cast to ConstraintLayout, so the layout's root element
     * must be a ConstraintLayout or a subclass of it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButtonEx bottomSheetMenuItemActionEnd;

    @NonNull
    public final ImageView bottomSheetMenuItemIcon;

    @NonNull
    public final View bottomSheetMenuItemSeparator;

    @NonNull
    public final TextView bottomSheetMenuItemText;

    /**
     * Private constructor; bind is the only path in, and it passes only views it has found.
     */
    private DialogBottomsheetMenuItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageButtonEx bottomSheetMenuItemActionEnd,
        @NonNull ImageView bottomSheetMenuItemIcon,
        @NonNull View bottomSheetMenuItemSeparator,
        @NonNull TextView bottomSheetMenuItemText) {
        this.rootView = rootView;
        this.bottomSheetMenuItemActionEnd = bottomSheetMenuItemActionEnd;
        this.bottomSheetMenuItemIcon = bottomSheetMenuItemIcon;
        this.bottomSheetMenuItemSeparator = bottomSheetMenuItemSeparator;
        this.bottomSheetMenuItemText = bottomSheetMenuItemText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomsheetMenuItemBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        // Inflates without a parent, so the root's XML layout parameters are not resolved and the
        // result stands alone until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomsheetMenuItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false keeps the returned view the item's own root, even when a parent is given
        // for layout parameters.
        View root = inflater.inflate(R.layout.dialog_bottomsheet_menu_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomsheetMenuItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The break target makes the first failed lookup skip straight to the throw, with id still
        // holding that view's id. For example, a missing icon is reported even if the text is also
        // absent.
        missingId: {
            id = R.id.bottomSheetMenuItemActionEnd;
            // Looks only below rootView, never at rootView itself, and returns null when the id is
            // not present.
            ImageButtonEx bottomSheetMenuItemActionEnd = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetMenuItemActionEnd == null) {
                break missingId;
            }

            id = R.id.bottomSheetMenuItemIcon;
            ImageView bottomSheetMenuItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetMenuItemIcon == null) {
                break missingId;
            }

            id = R.id.bottomSheetMenuItemSeparator;
            View bottomSheetMenuItemSeparator = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetMenuItemSeparator == null) {
                break missingId;
            }

            id = R.id.bottomSheetMenuItemText;
            TextView bottomSheetMenuItemText = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetMenuItemText == null) {
                break missingId;
            }

            // All four views exist at this point; the root cast happens last, after the lookups.
            return new DialogBottomsheetMenuItemBinding((ConstraintLayout) rootView,
                bottomSheetMenuItemActionEnd, bottomSheetMenuItemIcon, bottomSheetMenuItemSeparator,
                bottomSheetMenuItemText);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
