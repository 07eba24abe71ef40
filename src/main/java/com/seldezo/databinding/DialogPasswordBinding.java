/*
 * Binds a dialog_password layout whose LinearLayout root contains one EditText. The inflate
 * overloads produce the tree and call bind. bind returns the binding only if the edit id is found,
 * and otherwise throws with that id's name.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

/**
 * A view binding for the {@code dialog_password.xml} layout.
 */
public final class DialogPasswordBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Guaranteed non-null once bind returns, since bind throws when the edit id is absent.
     */
    @NonNull
    public final EditText edit;

    private DialogPasswordBinding(
        @NonNull LinearLayout rootView,
        @NonNull EditText edit
    ) {
        this.rootView = rootView;
        this.edit = edit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPasswordBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPasswordBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Always inflates unattached, so the result is the dialog's own root.
        View root = inflater.inflate(R.layout.dialog_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPasswordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Searches only below rootView; a view with this id that is not an EditText throws
            // ClassCastException on assignment.
            id = R.id.edit;
            EditText edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so the layout's root must be one.
            return new DialogPasswordBinding((LinearLayout) rootView, edit);
        }
        // Only the edit lookup can fail, so this message always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
