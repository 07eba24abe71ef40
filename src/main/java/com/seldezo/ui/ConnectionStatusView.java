package com.seldezo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.seldezo.client.core.CoreClient;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.coroutines.FlowHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The main screen's connection banner: a status line set by the activity (signing in, signing out,
 * downloading setup), or else the client's reconnect countdown with retry and cancel buttons.
 * The inline and floating variants differ only in their layout.
 */
public abstract class ConnectionStatusView {
    private final Function0<Unit> onRetry;
    private final Function0<Unit> onCancel;
    private final MutableStateFlow<Boolean> visibility = FlowHelper.createStateFlow(false);

    private View root;
    private TextViewEx nameView;
    private TextViewEx infoView;
    private ProgressBar progressView;
    private Button cancelButton;
    private Button retryButton;

    /**
     * Set by showStatus; while set, it takes the place of the reconnect countdown.
     */
    private String statusText;
    private Runnable statusCancel;

    protected ConnectionStatusView(Function0<Unit> onRetry, Function0<Unit> onCancel) {
        this.onRetry = onRetry;
        this.onCancel = onCancel;
    }

    protected void bindViews(View root, TextViewEx name, TextViewEx info, ProgressBar progress, Button cancel, Button retry) {
        this.root = root;
        this.nameView = name;
        this.infoView = info;
        this.progressView = progress;
        this.cancelButton = cancel;
        this.retryButton = retry;
        if (retry != null) {
            retry.setOnClickListener(v -> onRetry.invoke());
        }
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                if (statusText == null) {
                    onCancel.invoke();
                } else if (statusCancel != null) {
                    statusCancel.run();
                }
            });
        }
        onLanguageChanged();
    }

    public boolean isValid() {
        return root != null;
    }

    /**
     * True while the banner is on screen.
     */
    public StateFlow<Boolean> getVisibilityFlow() {
        return visibility;
    }

    /**
     * Shows a status line; with a cancel action the cancel button runs it.
     */
    public void showStatus(String text, Runnable cancel) {
        statusText = text;
        statusCancel = cancel;
        update();
    }

    public void hideStatus() {
        statusText = null;
        statusCancel = null;
        update();
    }

    public void setProgressVisible(boolean value) {
        if (progressView != null) {
            progressView.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the status line if one is set, else the reconnect countdown while the client
     * reconnects, else hides the banner.
     */
    public void update() {
        if (root == null) {
            return;
        }
        LanguageManager l = ServiceLocator.getLocalizer();
        if (statusText != null) {
            nameView.setText(statusText);
            infoView.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            cancelButton.setVisibility(statusCancel != null ? View.VISIBLE : View.GONE);
            applyVisible(true);
            return;
        }
        CoreClient client = ClientHolder.getClient();
        if ((client == null) || !client.isReconnecting()) {
            applyVisible(false);
            return;
        }
        int seconds = client.getReconnectSecondsLeft();
        String name = seconds > 0 ? l.getString("reconnecting_in") + " " + seconds : l.getString("conn_reconnecting");
        nameView.setText(name);
        infoView.setText(l.getString("will_reconnect_automatically"));
        infoView.setVisibility(View.VISIBLE);
        setProgressVisible(seconds <= 0);
        retryButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        applyVisible(true);
    }

    public void onLanguageChanged() {
        LanguageManager l = ServiceLocator.getLocalizer();
        if (retryButton != null) {
            retryButton.setText(l.getString("button_retry"));
        }
        if (cancelButton != null) {
            cancelButton.setText(l.getString("button_cancel"));
        }
        update();
    }

    /**
     * Drops the views and their listeners; the banner counts as hidden afterwards.
     */
    public void reset() {
        if (retryButton != null) {
            retryButton.setOnClickListener(null);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
        }
        root = null;
        nameView = null;
        infoView = null;
        progressView = null;
        cancelButton = null;
        retryButton = null;
        visibility.setValue(false);
        onVisibilityChanged(false);
    }

    private void applyVisible(boolean value) {
        if (root != null) {
            root.setVisibility(value ? View.VISIBLE : View.GONE);
        }
        if (visibility.getValue() != value) {
            visibility.setValue(value);
            onVisibilityChanged(value);
        }
    }

    /**
     * Called when the banner shows or hides.
     */
    protected void onVisibilityChanged(boolean visible) {
    }

    protected View getRoot() {
        return root;
    }
}
