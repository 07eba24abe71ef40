package com.seldezo.ui;

import android.view.ViewGroup;

import com.seldezo.databinding.ConnectionStatusFloatingBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The connection banner floating above the main screen's content (layout
 * connection_status_floating).
 */
public class FloatingConnectionStatusView extends ConnectionStatusView {
    public FloatingConnectionStatusView(ViewGroup view, Function0<Unit> onRetry, Function0<Unit> onCancel) {
        super(onRetry, onCancel);
        if (view != null) {
            ConnectionStatusFloatingBinding b = ConnectionStatusFloatingBinding.bind(view);
            bindViews(b.getRoot(), b.messageName, b.messageInfo, b.messageProgress, b.messageCancel, b.messageSignin);
        }
    }
}
