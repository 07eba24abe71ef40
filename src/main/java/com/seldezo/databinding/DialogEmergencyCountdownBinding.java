/*
 * Binds a dialog_emergency_countdown layout rooted in a ScrollViewEx. Its views are cancel and
 * send buttons, an icon, two text views and a FrameLayout named countdownView. Callers get an
 * instance either from inflate, which creates the tree and then calls bind, or from bind on an
 * existing tree. bind finds the six views by id in a fixed order, so the first one missing is the
 * one reported in the exception. A successful bind holds every field non-null, and the fields
 * never change.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.ScrollViewEx;

/**
 * A view binding for the {@code dialog_emergency_countdown.xml} layout.
 */
public final class DialogEmergencyCountdownBinding implements ViewBinding {

    /**
     * Comes from bind's argument cast to ScrollViewEx, so the layout's root must be that type.
     */
    @NonNull
    private final ScrollViewEx rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageViewEx countdownIcon;

    @NonNull
    public final TextView countdownReverseTextView;

    @NonNull
    public final TextView countdownTextView;

    @NonNull
    public final FrameLayout countdownView;

    @NonNull
    public final Button sendButton;

    /**
     * Only bind calls this, and only after all six lookups have succeeded.
     */
    private DialogEmergencyCountdownBinding(
        @NonNull ScrollViewEx rootView,
        @NonNull Button cancelButton,
        @NonNull ImageViewEx countdownIcon,
        @NonNull TextView countdownReverseTextView,
        @NonNull TextView countdownTextView,
        @NonNull FrameLayout countdownView,
        @NonNull Button sendButton
    ) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.countdownIcon = countdownIcon;
        this.countdownReverseTextView = countdownReverseTextView;
        this.countdownTextView = countdownTextView;
        this.countdownView = countdownView;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public ScrollViewEx getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmergencyCountdownBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        // Uses a null parent, which leaves the root's layout parameters unresolved and the view
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmergencyCountdownBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false makes inflate return the dialog root itself, which
        // bind needs rather than the parent.
        View root = inflater.inflate(R.layout.dialog_emergency_countdown, parent, false);
        if (attachToParent) {
            // Manual attach; a null parent here throws NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmergencyCountdownBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Every step sets id before looking it up, so breaking out leaves the missing view's id.
        // If the icon and the send button were both missing, only the icon would be named, because
        // it is checked earlier.
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.countdownIcon;
            // Returns null when no descendant of rootView has this id; a view of a class other
            // than ImageViewEx with this id throws on assignment.
            ImageViewEx countdownIcon = ViewBindings.findChildViewById(rootView, id);
            if (countdownIcon == null) {
                break missingId;
            }

            id = R.id.countdownReverseTextView;
            TextView countdownReverseTextView = ViewBindings.findChildViewById(rootView, id);
            if (countdownReverseTextView == null) {
                break missingId;
            }

            id = R.id.countdownTextView;
            TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
            if (countdownTextView == null) {
                break missingId;
            }

            id = R.id.countdownView;
            FrameLayout countdownView = ViewBindings.findChildViewById(rootView, id);
            if (countdownView == null) {
                break missingId;
            }

            id = R.id.sendButton;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // All six children are present; the root cast happens only now.
            return new DialogEmergencyCountdownBinding((ScrollViewEx) rootView, cancelButton,
                countdownIcon, countdownReverseTextView, countdownTextView, countdownView,
                sendButton);
        }
        // Resolves the numeric id to its resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
