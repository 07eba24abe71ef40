/*
 * Binds one queue entry layout, a LinearLayout with an accept button, a level meter, name and time
 * text views and a profile image, to typed fields. inflate builds it from
 * R.layout.dispatch_queue_item and passes the root to bind. bind resolves all five children and
 * throws on the first one missing, so a binding it returns never has a null field.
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
import com.seldezo.ui.LevelMeterView;
import com.seldezo.ui.TiledImageView;

/**
 * The ViewBinding for <code>dispatch_queue_item.xml</code>, <code>@layout/dispatch_queue_item</code>.
 */
@SuppressWarnings("JavadocReference")
@SuppressLint("UnknownNullness")
public final class DispatchQueueItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button callQueueAcceptBtn;

    /**
     * LevelMeterView and TiledImageView come from com.seldezo.ui. bind only requires that views of
     * those classes exist under these ids.
     */
    @NonNull
    public final LevelMeterView callQueueLevel;

    @NonNull
    public final TextView callQueueName;

    @NonNull
    public final TiledImageView callQueueProfile;

    @NonNull
    public final TextView callQueueTime;

    private DispatchQueueItemBinding(@NonNull LinearLayout rootView,
            @NonNull Button callQueueAcceptBtn, @NonNull LevelMeterView callQueueLevel,
            @NonNull TextView callQueueName, @NonNull TiledImageView callQueueProfile,
            @NonNull TextView callQueueTime) {
        this.rootView = rootView;
        this.callQueueAcceptBtn = callQueueAcceptBtn;
        this.callQueueLevel = callQueueLevel;
        this.callQueueName = callQueueName;
        this.callQueueProfile = callQueueProfile;
        this.callQueueTime = callQueueTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DispatchQueueItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so the error path can name it. If call_queue_time alone
        // were missing, the four earlier lookups would succeed and the message would name
        // call_queue_time.
        int id;
        missingId: {
            id = R.id.call_queue_accept_btn;
            Button callQueueAcceptBtn = ViewBindings.findChildViewById(rootView, id);
            if (callQueueAcceptBtn == null) {
                break missingId;
            }

            id = R.id.call_queue_level;
            LevelMeterView callQueueLevel = ViewBindings.findChildViewById(rootView, id);
            if (callQueueLevel == null) {
                break missingId;
            }

            id = R.id.call_queue_name;
            TextView callQueueName = ViewBindings.findChildViewById(rootView, id);
            if (callQueueName == null) {
                break missingId;
            }

            id = R.id.call_queue_profile;
            TiledImageView callQueueProfile = ViewBindings.findChildViewById(rootView, id);
            if (callQueueProfile == null) {
                break missingId;
            }

            id = R.id.call_queue_time;
            TextView callQueueTime = ViewBindings.findChildViewById(rootView, id);
            if (callQueueTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here, even
            // after all five children were found.
            return new DispatchQueueItemBinding((LinearLayout) rootView, callQueueAcceptBtn,
                    callQueueLevel, callQueueName, callQueueProfile, callQueueTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DispatchQueueItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false gives the item layout parameters from that parent
     * and leaves adding it to the caller. attachToParent true requires a non-null parent.
     */
    @NonNull
    public static DispatchQueueItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dispatch_queue_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a child is missing, bind throws here after any addView above has already run.
        return bind(root);
    }
}
