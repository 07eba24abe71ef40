/*
 * Binds a dialog_iap_support_bottomsheet layout whose LinearLayout root holds a ComposeView and a
 * bottom sheet drag handle. The inflate overloads create the tree and pass it to bind. bind checks
 * the ComposeView id before the handle id, so if both are missing the ComposeView's id is
 * reported. It returns a binding only when both views are found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.seldezo.R;

/**
 * A view binding for the {@code dialog_iap_support_bottomsheet.xml} layout.
 */
public final class DialogIapSupportBottomsheetBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Hosts Compose content inside this view-based layout; this class only holds the reference and
     * sets no content on it.
     */
    @NonNull
    public final ComposeView bottomSheetIapSupportDialogComposeView;

    @NonNull
    public final BottomSheetDragHandleView bottomSheetIapSupportDialogHandler;

    private DialogIapSupportBottomsheetBinding(
        @NonNull LinearLayout rootView,
        @NonNull ComposeView bottomSheetIapSupportDialogComposeView,
        @NonNull BottomSheetDragHandleView bottomSheetIapSupportDialogHandler
    ) {
        this.rootView = rootView;
        this.bottomSheetIapSupportDialogComposeView = bottomSheetIapSupportDialogComposeView;
        this.bottomSheetIapSupportDialogHandler = bottomSheetIapSupportDialogHandler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIapSupportBottomsheetBinding inflate(
        @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIapSupportBottomsheetBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates with attachToRoot false so the returned view is the sheet's root rather than
        // the parent.
        View root = inflater.inflate(R.layout.dialog_iap_support_bottomsheet, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIapSupportBottomsheetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is assigned before each lookup, so a break carries the id of the view that was not
        // found.
        missingId: {
            id = R.id.bottomSheetIapSupportDialogComposeView;
            ComposeView bottomSheetIapSupportDialogComposeView = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetIapSupportDialogComposeView == null) {
                break missingId;
            }

            id = R.id.bottomSheetIapSupportDialogHandler;
            BottomSheetDragHandleView bottomSheetIapSupportDialogHandler = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetIapSupportDialogHandler == null) {
                break missingId;
            }

            // Both views were found; the root must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new DialogIapSupportBottomsheetBinding((LinearLayout) rootView,
                bottomSheetIapSupportDialogComposeView, bottomSheetIapSupportDialogHandler);
        }
        // Turns the failing id into its resource name for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
