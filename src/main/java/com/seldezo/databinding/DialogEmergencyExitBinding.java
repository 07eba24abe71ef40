/*
 * Binds a dialog_emergency_exit layout whose ScrollViewEx root holds a cancel button, an exit
 * button and a message text. Both inflate overloads lead to bind, which checks the three ids in
 * order. It returns a binding only when all three are found, and otherwise throws naming the first
 * missing one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;

/**
 * A view binding for the {@code dialog_emergency_exit.xml} layout.
 */
public final class DialogEmergencyExitBinding implements ViewBinding {

    /**
     * Set from the view given to bind after a cast to ScrollViewEx.
     */
    @NonNull
    private final ScrollViewEx rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button exitButton;

    @NonNull
    public final TextView message;

    private DialogEmergencyExitBinding(
        @NonNull ScrollViewEx rootView,
        @NonNull Button cancelButton,
        @NonNull Button exitButton,
        @NonNull TextView message
    ) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.exitButton = exitButton;
        this.message = message;
    }

    @Override
    @NonNull
    public ScrollViewEx getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmergencyExitBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmergencyExitBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false makes the result the dialog root, not the parent.
        View root = inflater.inflate(R.layout.dialog_emergency_exit, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmergencyExitBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The labelled block lets one throw site report whichever lookup failed first, using the
        // id assigned just before it. For example, a missing exit button is reported even if the
        // message is also absent.
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.exitButton;
            Button exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Every lookup has succeeded at this point; a root that is not a ScrollViewEx makes
            // the cast throw ClassCastException.
            return new DialogEmergencyExitBinding((ScrollViewEx) rootView, cancelButton, exitButton,
                message);
        }
        // Gives the resource name of the failing id for a readable error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
