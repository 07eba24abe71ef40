/*
 * Binds a dialog_end_shift layout under a ConstraintLayout root. Its views are a cancel button,
 * countdown, title and subtitle texts, a logo, and left and right guidelines. inflate creates the
 * tree and calls bind, which looks up all seven ids in a fixed order and throws on the first one
 * it cannot find. The guidelines count as required views, so a layout without them cannot be
 * bound.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

/**
 * A view binding for the {@code dialog_end_shift.xml} layout.
 */
public final class DialogEndShiftBinding implements ViewBinding {

    /**
     * Comes from bind's argument, cast to ConstraintLayout only after all lookups pass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton cancel;

    @NonNull
    public final AppCompatTextView countdown;

    /**
     * Guideline is a ConstraintLayout helper that draws nothing, but bind still requires it to be
     * present under this id.
     */
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so every instance comes from bind with non-null views.
     */
    private DialogEndShiftBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatButton cancel,
        @NonNull AppCompatTextView countdown,
        @NonNull Guideline leftGuideline,
        @NonNull AppCompatImageView logo,
        @NonNull Guideline rightGuideline,
        @NonNull AppCompatTextView subtitle,
        @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.countdown = countdown;
        this.leftGuideline = leftGuideline;
        this.logo = logo;
        this.rightGuideline = rightGuideline;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEndShiftBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEndShiftBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates unattached so the returned view is the layout's own root, whatever parent is
        // given.
        View root = inflater.inflate(R.layout.dialog_end_shift, parent, false);
        if (attachToParent) {
            // Attaching here needs a non-null parent, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEndShiftBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The first failing lookup breaks out with id still naming that view. With both the logo
        // and the title missing, the error names the logo, because it is checked first.
        missingId: {
            id = R.id.cancel;
            AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.countdown;
            AppCompatTextView countdown = ViewBindings.findChildViewById(rootView, id);
            if (countdown == null) {
                break missingId;
            }

            // The id's resource entry is left_guideline while the field is leftGuideline; the
            // lookup uses the resource id.
            id = R.id.left_guideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.logo;
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.right_guideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all seven lookups, guidelines included, have returned views.
            return new DialogEndShiftBinding((ConstraintLayout) rootView, cancel, countdown,
                leftGuideline, logo, rightGuideline, subtitle, title);
        }
        // Converts the failing id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
