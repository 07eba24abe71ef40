/*
 * Wraps an inflated dialog_bottomsheet_list layout in one object whose final fields point to its
 * views: a LinearLayout root, a drag handle, and a header with icon, title, subtitle and divider,
 * plus an items container. Both inflate overloads end in bind, and bind can also be called
 * directly on a view tree that already exists. bind looks up all seven child views by id in a
 * fixed order. It builds the binding only when every view is found, and otherwise throws naming
 * the first id it could not find.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.seldezo.R;

/**
 * A view binding for the {@code dialog_bottomsheet_list.xml} layout.
 */
public final class DialogBottomsheetListBinding implements ViewBinding {

    /**
     * Set once from the view passed to bind, which casts it to LinearLayout, so a tree whose root
     * is another view type cannot produce a binding.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomSheetDragHandleView bottomSheetDialogHandler;

    @NonNull
    public final ConstraintLayout bottomSheetDialogHeaderParent;

    @NonNull
    public final ImageView bottomSheetDialogIcon;

    @NonNull
    public final LinearLayout bottomSheetDialogItemsContainer;

    @NonNull
    public final TextView bottomSheetDialogSubtitle;

    @NonNull
    public final TextView bottomSheetDialogTitle;

    @NonNull
    public final View bottomSheetDialogTitleDivider;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DialogBottomsheetListBinding(
        @NonNull LinearLayout rootView,
        @NonNull BottomSheetDragHandleView bottomSheetDialogHandler,
        @NonNull ConstraintLayout bottomSheetDialogHeaderParent,
        @NonNull ImageView bottomSheetDialogIcon,
        @NonNull LinearLayout bottomSheetDialogItemsContainer,
        @NonNull TextView bottomSheetDialogSubtitle,
        @NonNull TextView bottomSheetDialogTitle,
        @NonNull View bottomSheetDialogTitleDivider
    ) {
        this.rootView = rootView;
        this.bottomSheetDialogHandler = bottomSheetDialogHandler;
        this.bottomSheetDialogHeaderParent = bottomSheetDialogHeaderParent;
        this.bottomSheetDialogIcon = bottomSheetDialogIcon;
        this.bottomSheetDialogItemsContainer = bottomSheetDialogItemsContainer;
        this.bottomSheetDialogSubtitle = bottomSheetDialogSubtitle;
        this.bottomSheetDialogTitle = bottomSheetDialogTitle;
        this.bottomSheetDialogTitleDivider = bottomSheetDialogTitleDivider;
    }

    /**
     * Returns exactly the view bind received, which meets the ViewBinding contract without any
     * further lookup.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomsheetListBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        // With a null parent, the inflater has no container to resolve the layout parameters of
        // the root XML element, so those are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomsheetListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent; a given parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_bottomsheet_list, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, so parent must be non-null whenever attachToParent is
            // true, or addView throws NullPointerException.
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing view throws only once the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static DialogBottomsheetListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step assigns id before its lookup, so a break leaves id set to the failing view,
        // and the check order decides which one is reported: if both the icon and the title are
        // absent, the error names the icon.
        missingId: {
            id = R.id.bottomSheetDialogHandler;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null on no match; a view with this id but of another
            // class fails the assignment with ClassCastException.
            BottomSheetDragHandleView bottomSheetDialogHandler = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogHandler == null) {
                break missingId;
            }

            id = R.id.bottomSheetDialogHeaderParent;
            ConstraintLayout bottomSheetDialogHeaderParent = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogHeaderParent == null) {
                break missingId;
            }

            id = R.id.bottomSheetDialogIcon;
            ImageView bottomSheetDialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogIcon == null) {
                break missingId;
            }

            id = R.id.bottomSheetDialogItemsContainer;
            LinearLayout bottomSheetDialogItemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogItemsContainer == null) {
                break missingId;
            }

            id = R.id.bottomSheetDialogSubtitle;
            TextView bottomSheetDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogSubtitle == null) {
                break missingId;
            }

            id = R.id.bottomSheetDialogTitle;
            TextView bottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogTitle == null) {
                break missingId;
            }

            id = R.id.bottomSheetDialogTitleDivider;
            View bottomSheetDialogTitleDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetDialogTitleDivider == null) {
                break missingId;
            }

            // Reached only after all seven lookups return non-null views.
            return new DialogBottomsheetListBinding((LinearLayout) rootView, bottomSheetDialogHandler,
                bottomSheetDialogHeaderParent, bottomSheetDialogIcon, bottomSheetDialogItemsContainer,
                bottomSheetDialogSubtitle, bottomSheetDialogTitle, bottomSheetDialogTitleDivider);
        }
        // getResourceName turns the numeric id into its full package:type/entry form so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, so its non-null result needs no check by callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
