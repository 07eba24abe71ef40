/*
 * Binds a feature upsell item layout with a RelativeLayout root to nine child views: two images,
 * five text views and two LinearLayout groups. inflate builds it from R.layout.feature_upsell_item
 * and passes the root to bind. bind looks each child up in a fixed order and throws with the
 * resource name of the first one absent, so a binding is either complete or not produced. The ids
 * here are camelCase and match the field names directly.
 */
package com.seldezo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

/**
 * The ViewBinding for <code>feature_upsell_item.xml</code>, <code>@layout/feature_upsell_item</code>.
 */
@SuppressWarnings("JavadocReference")
@SuppressLint("UnknownNullness")
public final class FeatureUpsellItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * featureImage and itemImageView are separate lookups, and both must be present, as must each
     * title and subtitle text view below.
     */
    @NonNull
    public final ImageView featureImage;

    @NonNull
    public final TextView featureName;

    @NonNull
    public final ImageView itemImageView;

    @NonNull
    public final TextView itemSubtitle;

    @NonNull
    public final LinearLayout itemTextLayout;

    @NonNull
    public final TextView itemTitle;

    /**
     * subtitle and title use the plain ids R.id.subtitle and R.id.title. If the layout held more
     * than one view with one of these ids, the first match found under the root would be the one
     * bound.
     */
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleLayout;

    private FeatureUpsellItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView featureImage, @NonNull TextView featureName,
            @NonNull ImageView itemImageView, @NonNull TextView itemSubtitle,
            @NonNull LinearLayout itemTextLayout, @NonNull TextView itemTitle,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.featureImage = featureImage;
        this.featureName = featureName;
        this.itemImageView = itemImageView;
        this.itemSubtitle = itemSubtitle;
        this.itemTextLayout = itemTextLayout;
        this.itemTitle = itemTitle;
        this.subtitle = subtitle;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FeatureUpsellItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the missing view. For example,
        // if titleLayout, the last lookup, is absent, the other eight succeed and the message
        // names titleLayout.
        int id;
        missingId: {
            id = R.id.featureImage;
            ImageView featureImage = ViewBindings.findChildViewById(rootView, id);
            if (featureImage == null) {
                break missingId;
            }

            id = R.id.featureName;
            TextView featureName = ViewBindings.findChildViewById(rootView, id);
            if (featureName == null) {
                break missingId;
            }

            id = R.id.itemImageView;
            ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemImageView == null) {
                break missingId;
            }

            id = R.id.itemSubtitle;
            TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSubtitle == null) {
                break missingId;
            }

            id = R.id.itemTextLayout;
            LinearLayout itemTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemTextLayout == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException for any root that is not a RelativeLayout, even
            // when all nine children were found.
            return new FeatureUpsellItemBinding((RelativeLayout) rootView, featureImage,
                    featureName, itemImageView, itemSubtitle, itemTextLayout, itemTitle, subtitle,
                    title, titleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FeatureUpsellItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent when attachToParent is true. With false, the parent only supplies
     * layout parameters to the inflated root.
     */
    @NonNull
    public static FeatureUpsellItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feature_upsell_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child is reported from bind only after any attachment above has already
        // happened.
        return bind(root);
    }
}
