/*
 * Binds a dialog_edit_text layout whose LinearLayout root contains a single TextInputLayout. The
 * inflate overloads create the tree and hand it to bind. bind returns a binding only if the
 * edit_layout id is found, and otherwise throws with that id's name.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;

/**
 * A view binding for the {@code dialog_edit_text.xml} layout.
 */
public final class DialogEditTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout editLayout;

    private DialogEditTextBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextInputLayout editLayout
    ) {
        this.rootView = rootView;
        this.editLayout = editLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditTextBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditTextBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates unattached so that the returned view is the layout's root; it is attached below
        // only when asked.
        View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditTextBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.edit_layout;
            // Searches the descendants of rootView and returns null if edit_layout is absent; a
            // view with that id of another class throws ClassCastException.
            TextInputLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new DialogEditTextBinding((LinearLayout) rootView, editLayout);
        }
        // With only one lookup, id here is always edit_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
