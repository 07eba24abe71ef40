/*
 * Binds the active call layout, whose root is a LinearLayout, to fields for two text views, a
 * profile image, two buttons and the root itself. inflate builds the tree from
 * R.layout.dispatch_active_call and passes it to bind. bind resolves each child by id and throws
 * on the first one missing, so a binding it returns has every field set.
 */
package com.seldezo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TiledImageView;

/**
 * The ViewBinding for <code>dispatch_active_call.xml</code>, <code>@layout/dispatch_active_call</code>.
 */
@SuppressWarnings("JavadocReference")
@SuppressLint("UnknownNullness")
public final class DispatchActiveCallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView activeCallChannel;

    @NonNull
    public final TextView activeCallName;

    @NonNull
    public final TiledImageView activeCallProfile;

    @NonNull
    public final Button callEndButton;

    /**
     * This is not a separate child. bind fills it with the root view itself, so this field and
     * getRoot() return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout dispatchActiveCallRoot;

    @NonNull
    public final Button viewHistoryButton;

    private DispatchActiveCallBinding(@NonNull LinearLayout rootView,
            @NonNull TextView activeCallChannel, @NonNull TextView activeCallName,
            @NonNull TiledImageView activeCallProfile, @NonNull Button callEndButton,
            @NonNull LinearLayout dispatchActiveCallRoot, @NonNull Button viewHistoryButton) {
        this.rootView = rootView;
        this.activeCallChannel = activeCallChannel;
        this.activeCallName = activeCallName;
        this.activeCallProfile = activeCallProfile;
        this.callEndButton = callEndButton;
        this.dispatchActiveCallRoot = dispatchActiveCallRoot;
        this.viewHistoryButton = viewHistoryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * id records the lookup in progress, and a null result breaks out of the labeled block to the
     * error path, which names that id.
     */
    @NonNull
    public static DispatchActiveCallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.active_call_channel;
            TextView activeCallChannel = ViewBindings.findChildViewById(rootView, id);
            if (activeCallChannel == null) {
                break missingId;
            }

            id = R.id.active_call_name;
            TextView activeCallName = ViewBindings.findChildViewById(rootView, id);
            if (activeCallName == null) {
                break missingId;
            }

            id = R.id.active_call_profile;
            TiledImageView activeCallProfile = ViewBindings.findChildViewById(rootView, id);
            if (activeCallProfile == null) {
                break missingId;
            }

            id = R.id.call_end_button;
            Button callEndButton = ViewBindings.findChildViewById(rootView, id);
            if (callEndButton == null) {
                break missingId;
            }

            // The cast comes between two lookups, so a root that is not a LinearLayout fails here
            // with ClassCastException before view_history_button is checked. A missing
            // view_history_button is reported only when the root is a LinearLayout.
            LinearLayout dispatchActiveCallRoot = (LinearLayout) rootView;
            id = R.id.view_history_button;
            Button viewHistoryButton = ViewBindings.findChildViewById(rootView, id);
            if (viewHistoryButton == null) {
                break missingId;
            }

            return new DispatchActiveCallBinding((LinearLayout) rootView, activeCallChannel,
                    activeCallName, activeCallProfile, callEndButton, dispatchActiveCallRoot,
                    viewHistoryButton);
        }
        // id holds whichever lookup failed; for example, a missing call_end_button leaves
        // R.id.call_end_button here, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DispatchActiveCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent only supplies layout parameters during inflation. attachToParent true
     * requires a non-null parent, because addView is then called on it.
     */
    @NonNull
    public static DispatchActiveCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dispatch_active_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
