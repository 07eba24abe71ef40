package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.seldezo.databinding.ConnectionStatusInlineBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The connection banner at the bottom of the main screen (layout connection_status_inline). While
 * it shows, the pages' bottom inset is the banner's height, so their content stays above it.
 */
public class InlineConnectionStatusView extends ConnectionStatusView {
    private final MutableStateFlow<Integer> bottomInset;
    private final View.OnLayoutChangeListener layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> applyInset();

    public InlineConnectionStatusView(ViewGroup view, Function0<Unit> onRetry, Function0<Unit> onCancel,
                                      LifecycleOwner owner, MutableStateFlow<Integer> bottomInset) {
        super(onRetry, onCancel);
        this.bottomInset = bottomInset;
        if (view != null) {
            ConnectionStatusInlineBinding b = ConnectionStatusInlineBinding.bind(view);
            bindViews(b.getRoot(), b.messageName, b.messageInfo, b.messageProgress, b.messageCancel, b.messageSignin);
            b.getRoot().addOnLayoutChangeListener(layoutListener);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        applyInset();
    }

    @Override
    public void reset() {
        View root = getRoot();
        if (root != null) {
            root.removeOnLayoutChangeListener(layoutListener);
        }
        super.reset();
        bottomInset.setValue(0);
    }

    private void applyInset() {
        View root = getRoot();
        int height = (root != null) && (root.getVisibility() == View.VISIBLE) ? root.getHeight() : 0;
        if (bottomInset.getValue() != height) {
            bottomInset.setValue(height);
        }
    }
}
