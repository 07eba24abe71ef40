/*
 * Binds a layout whose root is a single TextView, exposed both through getRoot and as the text
 * field. inflate builds it from R.layout.footer_text, and bind only casts the root, with no child
 * lookups.
 */
package com.seldezo.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldezo.R;

/**
 * The ViewBinding for <code>footer_text.xml</code>, <code>@layout/footer_text</code>.
 */
@SuppressWarnings("JavadocReference")
@SuppressLint("UnknownNullness")
public final class FooterTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private FooterTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FooterTextBinding bind(@NonNull View rootView) {
        // With no lookups that could fail, this check is the only rejection of a bad argument. A
        // non-null root that is not a TextView throws ClassCastException on the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // text is the same object as rootView, so a change made through either one affects the one
        // view.
        TextView text = (TextView) rootView;

        return new FooterTextBinding((TextView) rootView, text);
    }

    @NonNull
    public static FooterTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it.
     */
    @NonNull
    public static FooterTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.footer_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
