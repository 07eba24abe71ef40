/*
 * Binds the dispatch queue layout, a ScrollView containing a ViewPager2 and previous and next
 * image buttons, to typed fields. bind checks the three children in order and throws, naming the
 * id of the first one missing. The root itself is stored twice, as rootView and as
 * dispatchQueueRoot.
 */
package com.seldezo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seldezo.R;

/**
 * The ViewBinding for <code>dispatch_queue.xml</code>, <code>@layout/dispatch_queue</code>.
 */
@SuppressWarnings("JavadocReference")
@SuppressLint("UnknownNullness")
public final class DispatchQueueBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButton dispatchQueueNext;

    /**
     * Only the reference is held here; no adapter or pages are set up by this binding.
     */
    @NonNull
    public final ViewPager2 dispatchQueuePager;

    @NonNull
    public final ImageButton dispatchQueuePrev;

    @NonNull
    public final ScrollView dispatchQueueRoot;

    private DispatchQueueBinding(@NonNull ScrollView rootView,
            @NonNull ImageButton dispatchQueueNext, @NonNull ViewPager2 dispatchQueuePager,
            @NonNull ImageButton dispatchQueuePrev, @NonNull ScrollView dispatchQueueRoot) {
        this.rootView = rootView;
        this.dispatchQueueNext = dispatchQueueNext;
        this.dispatchQueuePager = dispatchQueuePager;
        this.dispatchQueuePrev = dispatchQueuePrev;
        this.dispatchQueueRoot = dispatchQueueRoot;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DispatchQueueBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dispatch_queue_next;
            ImageButton dispatchQueueNext = ViewBindings.findChildViewById(rootView, id);
            if (dispatchQueueNext == null) {
                break missingId;
            }

            id = R.id.dispatch_queue_pager;
            ViewPager2 dispatchQueuePager = ViewBindings.findChildViewById(rootView, id);
            if (dispatchQueuePager == null) {
                break missingId;
            }

            id = R.id.dispatch_queue_prev;
            ImageButton dispatchQueuePrev = ViewBindings.findChildViewById(rootView, id);
            if (dispatchQueuePrev == null) {
                break missingId;
            }

            // The root itself goes into this field, so no lookup is needed and it cannot be
            // missing. A root that is not a ScrollView throws ClassCastException here instead.
            ScrollView dispatchQueueRoot = (ScrollView) rootView;

            return new DispatchQueueBinding((ScrollView) rootView, dispatchQueueNext,
                    dispatchQueuePager, dispatchQueuePrev, dispatchQueueRoot);
        }
        // id still names the failed lookup; for example, it is R.id.dispatch_queue_pager when the
        // pager is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DispatchQueueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only lends layout parameters during inflation. Attaching is a separate addView
     * call, which needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static DispatchQueueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dispatch_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
