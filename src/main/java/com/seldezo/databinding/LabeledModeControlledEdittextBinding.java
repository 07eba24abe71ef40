/*
 * Connects the labeled_mode_controlled_edittext layout, a LinearLayout root with a LinearLayout at
 * editableContainer and TextViews at label, optionalPrefix and text. Instances are built only by
 * bind, reached directly or through the inflate overloads, and only when all four children are
 * found.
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

public final class LabeledModeControlledEdittextBinding implements ViewBinding {
    public final LinearLayout editableContainer;
    public final TextView label;
    /**
     * bind still requires a view with this ID, and a layout without one makes bind throw.
     */
    public final TextView optionalPrefix;
    private final LinearLayout rootView;
    /**
     * Typed as a plain TextView, so an EditText, which extends TextView, also passes the cast in
     * bind.
     */
    public final TextView text;

    private LabeledModeControlledEdittextBinding(LinearLayout rootView, LinearLayout editableContainer, TextView label, TextView optionalPrefix, TextView text) {
        this.rootView = rootView;
        this.editableContainer = editableContainer;
        this.label = label;
        this.optionalPrefix = optionalPrefix;
        this.text = text;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with a null parent and false, so addView is never called and the root gets no
     * layout parameters from a parent.
     */
    public static LabeledModeControlledEdittextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false here so the inflater returns the new root. Attaching, if
     * requested, happens afterwards and needs a non-null parent.
     */
    public static LabeledModeControlledEdittextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.labeled_mode_controlled_edittext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up editableContainer, label, optionalPrefix and text in that order. The first null
     * aborts with a NullPointerException carrying that ID's resource name, so text is reported
     * only when the other three were found.
     */
    public static LabeledModeControlledEdittextBinding bind(View rootView) {
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.editableContainer);
        if (linearLayout != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.label);
            if (textView != null) {
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.optionalPrefix);
                if (textView2 != null) {
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
                    if (textView3 != null) {
                        return new LabeledModeControlledEdittextBinding((LinearLayout) rootView, linearLayout, textView, textView2, textView3);
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.optionalPrefix)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.editableContainer)));
    }
}
