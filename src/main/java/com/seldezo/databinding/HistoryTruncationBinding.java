/*
 * Holds typed references to the two required children of the history_truncation layout, a TextView
 * at description and a TransparentTextView at link, under a LinearLayout root. Both inflate
 * overloads end in bind, which finds description before link and throws a NullPointerException
 * naming the first missing ID.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TransparentTextView;

public final class HistoryTruncationBinding implements ViewBinding {
    public final TextView description;
    public final TransparentTextView link;
    private final LinearLayout rootView;

    private HistoryTruncationBinding(LinearLayout rootView, TextView description, TransparentTextView link) {
        this.rootView = rootView;
        this.description = description;
        this.link = link;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static HistoryTruncationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned root is the new layout, then adds it
     * itself. parent must be non-null when attachToParent is true.
     */
    public static HistoryTruncationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.history_truncation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both views are missing, only description is reported because it is checked first. A view
     * with the right ID but the wrong class fails its cast with a ClassCastException instead.
     */
    public static HistoryTruncationBinding bind(View rootView) {
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
        if (textView != null) {
            TransparentTextView transparentTextView = (TransparentTextView) ViewBindings.findChildViewById(rootView, R.id.link);
            if (transparentTextView != null) {
                return new HistoryTruncationBinding((LinearLayout) rootView, textView, transparentTextView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.link)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.description)));
    }
}
