/*
 * Holds typed references to the views of the voice command dialog layout, whose root is a
 * FrameLayout, so callers reach each child without their own id lookups. The inflate methods build
 * the tree from R.layout.dialog_voice_command and pass its root to bind. bind looks up all
 * twenty-three child views by id and stops at the first one that is absent; otherwise it hands
 * them all to the private constructor. A binding is therefore either complete, with every field
 * set, or never created, because bind throws rather than returning a partial object.
 */
package com.seldezo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.seldezo.R;

/**
 * The ViewBinding for <code>dialog_voice_command.xml</code>, <code>@layout/dialog_voice_command</code>.
 */
@SuppressWarnings("JavadocReference")
@SuppressLint({"UnknownNullness", "UseSwitchCompatOrMaterialCode"})
public final class DialogVoiceCommandBinding implements ViewBinding {
    // The layout's top-level view, private and exposed only through getRoot. bind casts the root
    // it receives to FrameLayout, so this is the same object that was passed to bind.
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button assetsDownloadButton;

    @NonNull
    public final LinearLayout assetsDownloadingParent;

    @NonNull
    public final CircularProgressIndicator assetsDownloadingProgress;

    @NonNull
    public final TextView assetsDownloadingTitle;

    @NonNull
    public final LinearLayout assetsStatusParent;

    @NonNull
    public final TextView assetsStatusTitle;

    @NonNull
    public final LinearLayout criticalErrorParent;

    @NonNull
    public final TextView criticalErrorTitle;

    @NonNull
    public final TextView executingCommand;

    @NonNull
    public final LinearLayout executingParent;

    @NonNull
    public final ImageView listeningIcon;

    @NonNull
    public final LinearLayout listeningParent;

    // The left and right signal level bars are separate lookups, and bind requires both of them,
    // so a layout with only one fails to bind.
    @NonNull
    public final SeekBar listeningSignalLevelLeft;

    @NonNull
    public final SeekBar listeningSignalLevelRight;

    @NonNull
    public final TextView listeningTitle;

    @NonNull
    public final ImageView logo1;

    @NonNull
    public final ImageView logo2;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout progressParent;

    @NonNull
    public final TextView voiceCommandErrorCommand;

    @NonNull
    public final LinearLayout voiceCommandErrorParent;

    @NonNull
    public final Button voiceCommandErrorRetry;

    @NonNull
    public final TextView voiceCommandErrorTitle;

    // Only bind calls this, and only after every lookup has succeeded, which is why each parameter
    // can be @NonNull; the constructor stores each one in its field without checks of its own.
    private DialogVoiceCommandBinding(@NonNull FrameLayout rootView, @NonNull Button assetsDownloadButton,
            @NonNull LinearLayout assetsDownloadingParent,
            @NonNull CircularProgressIndicator assetsDownloadingProgress,
            @NonNull TextView assetsDownloadingTitle, @NonNull LinearLayout assetsStatusParent,
            @NonNull TextView assetsStatusTitle, @NonNull LinearLayout criticalErrorParent,
            @NonNull TextView criticalErrorTitle, @NonNull TextView executingCommand,
            @NonNull LinearLayout executingParent, @NonNull ImageView listeningIcon,
            @NonNull LinearLayout listeningParent, @NonNull SeekBar listeningSignalLevelLeft,
            @NonNull SeekBar listeningSignalLevelRight, @NonNull TextView listeningTitle,
            @NonNull ImageView logo1, @NonNull ImageView logo2, @NonNull ProgressBar progress,
            @NonNull LinearLayout progressParent, @NonNull TextView voiceCommandErrorCommand,
            @NonNull LinearLayout voiceCommandErrorParent, @NonNull Button voiceCommandErrorRetry,
            @NonNull TextView voiceCommandErrorTitle) {
        this.rootView = rootView;
        this.assetsDownloadButton = assetsDownloadButton;
        this.assetsDownloadingParent = assetsDownloadingParent;
        this.assetsDownloadingProgress = assetsDownloadingProgress;
        this.assetsDownloadingTitle = assetsDownloadingTitle;
        this.assetsStatusParent = assetsStatusParent;
        this.assetsStatusTitle = assetsStatusTitle;
        this.criticalErrorParent = criticalErrorParent;
        this.criticalErrorTitle = criticalErrorTitle;
        this.executingCommand = executingCommand;
        this.executingParent = executingParent;
        this.listeningIcon = listeningIcon;
        this.listeningParent = listeningParent;
        this.listeningSignalLevelLeft = listeningSignalLevelLeft;
        this.listeningSignalLevelRight = listeningSignalLevelRight;
        this.listeningTitle = listeningTitle;
        this.logo1 = logo1;
        this.logo2 = logo2;
        this.progress = progress;
        this.progressParent = progressParent;
        this.voiceCommandErrorCommand = voiceCommandErrorCommand;
        this.voiceCommandErrorParent = voiceCommandErrorParent;
        this.voiceCommandErrorRetry = voiceCommandErrorRetry;
        this.voiceCommandErrorTitle = voiceCommandErrorTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout that bind was given, not a fresh lookup.
        return this.rootView;
    }

    // Checks the given root for each required child in a fixed order, and each step first stores
    // the id it is about to look up in id. Any null result breaks out of the labeled block, which
    // skips the constructor call and lands on the error path with id still naming the missing
    // view.
    @NonNull
    public static DialogVoiceCommandBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives the break and can be
        // turned into a resource name for the error message.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported when several are missing,
            // because only the first absent one is named. For example, if both
            // assets_download_button and listening_icon were gone, the message would name only
            // assets_download_button.
            id = R.id.assets_download_button;
            Button assetsDownloadButton = ViewBindings.findChildViewById(rootView, id);
            if (assetsDownloadButton == null) {
                break missingId;
            }

            id = R.id.assets_downloading_parent;
            LinearLayout assetsDownloadingParent = ViewBindings.findChildViewById(rootView, id);
            if (assetsDownloadingParent == null) {
                break missingId;
            }

            id = R.id.assets_downloading_progress;
            // The lookup's generic result is cast to the declared type at this assignment, so a
            // view of another class under this id fails here with a ClassCastException rather than
            // coming back as null.
            CircularProgressIndicator assetsDownloadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (assetsDownloadingProgress == null) {
                break missingId;
            }

            id = R.id.assets_downloading_title;
            TextView assetsDownloadingTitle = ViewBindings.findChildViewById(rootView, id);
            if (assetsDownloadingTitle == null) {
                break missingId;
            }

            id = R.id.assets_status_parent;
            LinearLayout assetsStatusParent = ViewBindings.findChildViewById(rootView, id);
            if (assetsStatusParent == null) {
                break missingId;
            }

            id = R.id.assets_status_title;
            TextView assetsStatusTitle = ViewBindings.findChildViewById(rootView, id);
            if (assetsStatusTitle == null) {
                break missingId;
            }

            id = R.id.critical_error_parent;
            LinearLayout criticalErrorParent = ViewBindings.findChildViewById(rootView, id);
            if (criticalErrorParent == null) {
                break missingId;
            }

            id = R.id.critical_error_title;
            TextView criticalErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (criticalErrorTitle == null) {
                break missingId;
            }

            id = R.id.executing_command;
            TextView executingCommand = ViewBindings.findChildViewById(rootView, id);
            if (executingCommand == null) {
                break missingId;
            }

            id = R.id.executing_parent;
            LinearLayout executingParent = ViewBindings.findChildViewById(rootView, id);
            if (executingParent == null) {
                break missingId;
            }

            id = R.id.listening_icon;
            ImageView listeningIcon = ViewBindings.findChildViewById(rootView, id);
            if (listeningIcon == null) {
                break missingId;
            }

            id = R.id.listening_parent;
            LinearLayout listeningParent = ViewBindings.findChildViewById(rootView, id);
            if (listeningParent == null) {
                break missingId;
            }

            id = R.id.listening_signal_level_left;
            SeekBar listeningSignalLevelLeft = ViewBindings.findChildViewById(rootView, id);
            if (listeningSignalLevelLeft == null) {
                break missingId;
            }

            id = R.id.listening_signal_level_right;
            SeekBar listeningSignalLevelRight = ViewBindings.findChildViewById(rootView, id);
            if (listeningSignalLevelRight == null) {
                break missingId;
            }

            id = R.id.listening_title;
            TextView listeningTitle = ViewBindings.findChildViewById(rootView, id);
            if (listeningTitle == null) {
                break missingId;
            }

            id = R.id.logo1;
            ImageView logo1 = ViewBindings.findChildViewById(rootView, id);
            if (logo1 == null) {
                break missingId;
            }

            id = R.id.logo2;
            ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
            if (logo2 == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_parent;
            LinearLayout progressParent = ViewBindings.findChildViewById(rootView, id);
            if (progressParent == null) {
                break missingId;
            }

            id = R.id.voice_command_error_command;
            TextView voiceCommandErrorCommand = ViewBindings.findChildViewById(rootView, id);
            if (voiceCommandErrorCommand == null) {
                break missingId;
            }

            id = R.id.voice_command_error_parent;
            LinearLayout voiceCommandErrorParent = ViewBindings.findChildViewById(rootView, id);
            if (voiceCommandErrorParent == null) {
                break missingId;
            }

            id = R.id.voice_command_error_retry;
            Button voiceCommandErrorRetry = ViewBindings.findChildViewById(rootView, id);
            if (voiceCommandErrorRetry == null) {
                break missingId;
            }

            id = R.id.voice_command_error_title;
            TextView voiceCommandErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (voiceCommandErrorTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups returned non-null. The cast throws
            // ClassCastException if the root is not a FrameLayout, so bind must be given the root
            // of this layout, not a child of it or another layout's root.
            return new DialogVoiceCommandBinding((FrameLayout) rootView, assetsDownloadButton,
                    assetsDownloadingParent, assetsDownloadingProgress, assetsDownloadingTitle,
                    assetsStatusParent, assetsStatusTitle, criticalErrorParent, criticalErrorTitle,
                    executingCommand, executingParent, listeningIcon, listeningParent,
                    listeningSignalLevelLeft, listeningSignalLevelRight, listeningTitle, logo1,
                    logo2, progress, progressParent, voiceCommandErrorCommand,
                    voiceCommandErrorParent, voiceCommandErrorRetry, voiceCommandErrorTitle);
        }
        // Worked case: if listening_icon was missing, id still holds R.id.listening_icon, and
        // getResourceName turns it into its full package-qualified name, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, so the missing view is identified only
        // by the resource name in its message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere; the caller must add getRoot() to a view hierarchy itself.
    @NonNull
    public static DialogVoiceCommandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // The parent goes to the inflater, but the inflater never attaches to it, so a non-null parent
    // only supplies layout parameters for the root. Attaching, when requested, is a separate
    // addView call, so attachToParent true requires a non-null parent.
    @NonNull
    public static DialogVoiceCommandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of the parent, and
        // bind needs that root because it casts it to FrameLayout.
        View root = inflater.inflate(R.layout.dialog_voice_command, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child makes bind throw at this point; if attachToParent was true, the root has
        // already been added to parent by then.
        return bind(root);
    }
}
