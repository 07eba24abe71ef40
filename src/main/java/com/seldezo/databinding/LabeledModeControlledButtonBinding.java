/*
 * Connects the labeled_mode_controlled_button layout, a LinearLayout root holding a Button and two
 * TextViews. Both inflate overloads end in bind, which looks up button, displayText and label in
 * that order and builds the binding only when all three are found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class LabeledModeControlledButtonBinding implements ViewBinding {
    /**
     * The fields use the plain platform classes, so any subclass of Button or TextView at these
     * IDs passes the casts in bind.
     */
    public final Button button;
    public final TextView displayText;
    public final TextView label;
    private final LinearLayout rootView;

    private LabeledModeControlledButtonBinding(LinearLayout rootView, Button button, TextView displayText, TextView label) {
        this.rootView = rootView;
        this.button = button;
        this.displayText = displayText;
        this.label = label;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LabeledModeControlledButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only to build the root's layout parameters. Attaching
     * is done here with addView before bind runs, so a failed bind still leaves the root in the
     * parent.
     */
    public static LabeledModeControlledButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.labeled_mode_controlled_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also accepts a root inflated elsewhere, as long as it is a LinearLayout. For example, if
     * only label were missing, the first two lookups pass and the third throws with the resource
     * name of R.id.label.
     */
    public static LabeledModeControlledButtonBinding bind(View rootView) {
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
        if (button != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.displayText);
            if (textView != null) {
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label);
                if (textView2 != null) {
                    return new LabeledModeControlledButtonBinding((LinearLayout) rootView, button, textView, textView2);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.displayText)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button)));
    }
}
