package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldezo.core.R;

/**
 * Progress dialog with a message, a spinner that an optional icon can replace, and an optional
 * cancel button shown as the positive button.
 */
public class ProgressDialogController extends AlertDialogHelper {
    public ProgressDialogController(){
        super(false);
    }

    /**
     * Returns null if the dialog is not created, has no window, or its decor view does not exist
     * yet. peekDecorView never forces the decor view to be created, so callers must handle null.
     */
    private <T extends View> T findDialogView(int id) {
        Dialog v = dialog;
        if (v == null) {
            return null;
        }
        Window w = v.getWindow();
        if (w == null) {
            return null;
        }
        View dv = w.peekDecorView();
        if (dv == null) {
            return null;
        }
        return dv.findViewById(id);
    }

    public Dialog showProgress(final Activity parent, CharSequence title) {
        return showProgress(parent, title, null, false, false, null);
    }

    @Override
    public void setMessage(@Nullable CharSequence message) {
        // Does nothing until the dialog's views exist.
        TextView t = findDialogView(R.id.message);
        if (t != null) {
            t.setText(message);
        }
    }

    /**
     * Has no effect when no dialog exists.
     */
    public void updateCancelable(boolean isCancelable) {
        if (dialog == null) {
            return;
        }
        setPositiveEnabled(isCancelable);
    }

    public Dialog showProgress(final Activity parent, CharSequence title, @Nullable Drawable icon) {
        return showProgress(parent, title, null, false, false, icon);
    }

    public Dialog showProgress(final Activity parent, CharSequence title, CharSequence cancelText, boolean isCancelable, boolean enabled) {
        return showProgress(parent, title, cancelText, isCancelable, enabled, null);
    }

    /**
     * @param parent The parent {@link Activity} of the dialog.
     * @param title The message shown in the dialog.
     * @param action The text displayed on the cancel button. Ignored if {@code cancelable} is {@code false}.
     * @param cancelable {@code true} if the dialog is cancelable.
     * @param enabled {@code true} if the cancel button is enabled. Ignored if {@code cancelable} is {@code false}.
     * @param icon The dialog's icon.
     * @return The dialog, or {@code null} if it could not be created or shown.
     */
    public Dialog showProgress(
            final Activity parent,
            CharSequence title,
            CharSequence action,
            boolean cancelable,
            boolean enabled,
            @Nullable Drawable icon) {
        try {
            positiveEnabled = cancelable;
            setCancelable2(false);

            // Generate custom dialog view
            View v = LayoutInflater.from(parent).inflate(R.layout.dialog_progress, null);

            // Message
            TextView t = v.findViewById(R.id.message);
            if (t != null) {
                t.setText(title);
            }

            // Create dialog
            Dialog dlg = super.createDialog(parent, null, v);
            if (dlg != null) {
                if (cancelable) {
                    // Positive button
                    setPositiveButton(action, null, (dialog, which) -> onCancel());
                }

                // Custom icon
                setIcon(icon);

                // A failure to show returns null, as documented, rather than the unshown dialog.
                try {
                    dlg.show();
                } catch (Throwable t2) {
                    return null;
                }
            }

            // Also runs when createDialog returned null; the method then returns null.
            if (cancelable) {
                setPositiveEnabled(enabled);
            }
            return dlg;
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Replaces the standard icon with another icon or `null` to show the progress bar.
     */
    @Override
    public void setIcon(@Nullable Drawable icon) {
        ImageView iv = findDialogView(R.id.icon);
        View p = findDialogView(R.id.progress);
        // The icon and the spinner are never visible together. INVISIBLE rather than GONE keeps
        // the layout from shifting when they swap.
        if (iv != null) {
            iv.setVisibility(icon != null ? View.VISIBLE : View.INVISIBLE);
            iv.setImageDrawable(icon);
        }
        if (p != null) {
            p.setVisibility(icon != null ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Called when the "Cancel" button is tapped.
     */
    public void onCancel() {
        // Override when extending.
    }
}
