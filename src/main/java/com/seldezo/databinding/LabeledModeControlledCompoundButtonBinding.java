/*
 * Connects the labeled_mode_controlled_compound_button layout, a LinearLayout root holding an
 * AppCompatCheckBox at checkbox, a LinearLayout at checkboxContainer, TextViews at displayText and
 * label, and an ImageView at infoButton. Creation goes from inflate to bind to the private
 * constructor. bind requires all five children in a fixed order and throws a NullPointerException
 * naming the first one missing, so a returned binding never holds a null field.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class LabeledModeControlledCompoundButtonBinding implements ViewBinding {
    public final AppCompatCheckBox checkbox;
    public final LinearLayout checkboxContainer;
    public final TextView displayText;
    /**
     * infoButton is typed as ImageView, not Button, so the layout must place an ImageView or a
     * subclass at that ID.
     */
    public final ImageView infoButton;
    public final TextView label;
    /**
     * Only getRoot exposes the root, and it is the same LinearLayout that was passed to bind.
     */
    private final LinearLayout rootView;

    private LabeledModeControlledCompoundButtonBinding(LinearLayout rootView, AppCompatCheckBox checkbox, LinearLayout checkboxContainer, TextView displayText, ImageView infoButton, TextView label) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.checkboxContainer = checkboxContainer;
        this.displayText = displayText;
        this.infoButton = infoButton;
        this.label = label;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LabeledModeControlledCompoundButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Hands parent to the inflater for layout parameters but never lets it attach. Attachment is a
     * separate addView call, which needs a non-null parent.
     */
    public static LabeledModeControlledCompoundButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.labeled_mode_controlled_compound_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks checkbox, checkboxContainer, displayText, infoButton and label in that order. For
     * example, with displayText and label both missing, the error names displayText, the third
     * lookup. The root is cast to LinearLayout only after all five succeed, so a root of the wrong
     * class shows up as a ClassCastException only when every child is present.
     */
    public static LabeledModeControlledCompoundButtonBinding bind(View rootView) {
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.checkbox);
        if (appCompatCheckBox != null) {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.checkboxContainer);
            if (linearLayout != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.displayText);
                if (textView != null) {
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.infoButton);
                    if (imageView != null) {
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.label);
                        if (textView2 != null) {
                            // R.id.displayText and R.id.label are the same IDs the plain button
                            // binding looks up, and R.id.label also appears in the edit-text
                            // binding, so one R.id value serves several layouts.
                            return new LabeledModeControlledCompoundButtonBinding((LinearLayout) rootView, appCompatCheckBox, linearLayout, textView, imageView, textView2);
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.infoButton)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.displayText)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkboxContainer)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkbox)));
    }
}
