/*
 * Shows the advanced settings screen and binds its controls to config entries: asynchronous call
 * setup and pre-setup, keep-alive interval and TCP-only for mobile and for Wi-Fi, TLS, and
 * analytics. onCreate inflates the layout and looks up every control, then sets localized labels
 * through onPttStop and loads each control through updateCheckBox or updateSpinner. An entry that
 * is overridden shows its server value, is disabled and gets a lock icon. Values are written back
 * only in onPause while the activity is finishing, and client.applySettings runs only when a
 * keep-alive, TCP-only or TLS value changed.
 */
package com.seldezo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.core.CoreClient;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;

public class AdvancedSettingsActivity extends SeldezoActivity {

    /**
     * Set once in onCreate. updateCheckBox, updateSpinner and saveSettings do nothing while it is
     * null.
     */
    private Config config;
    private CheckBox asyncCheckBox;
    private CheckBox presetupCheckBox;
    private TextView keepAliveMobileTitle;
    private Spinner keepAliveMobileSpinner;
    private CheckBox tcpOnlyMobileCheckBox;
    private TextView keepAliveWifiTitle;
    private Spinner keepAliveWifiSpinner;
    private CheckBox tcpOnlyWifiCheckBox;
    private CheckBox tlsCheckBox;
    private CheckBox analyticsCheckBox;

    /**
     * Keep-alive choices in seconds. Spinner position i maps to element i. The order must stay
     * ascending because findIndexAtLeast returns the first element that is not smaller than the
     * value. The config entries hold these values in seconds.
     */
    private static final int[] KEEP_ALIVE_SECONDS = new int[] { 30, 50, 80, 110, 140, 230, 290, 590 };

    /**
     * Sets the localized title and label texts, then rebuilds both spinner adapters with localized
     * durations. It reads the control fields, so it must run after onCreate has assigned them.
     */
    @Override
    public void onPttStop() {
        LanguageManager lm = ServiceLocator.getLanguageManager();

        setTitle(lm.getString("options_advanced_settings"));

        TextView tv = (TextView)findViewById(R.id.call_setup_title);
        tv.setText(lm.getString("call_setup_title"));
        tv = (TextView)findViewById(R.id.call_setup_desc);
        tv.setText(lm.getString("call_setup_desc"));
        asyncCheckBox.setText(lm.getString("call_setup_asynchronous"));
        presetupCheckBox.setText(lm.getString("call_setup_presetup"));

        tv = (TextView)findViewById(R.id.advanced_networking_mobile_title);
        tv.setText(lm.getString("advanced_networking_title_mobile"));
        keepAliveMobileTitle.setText(lm.getString("advanced_keep_alive_title"));
        tcpOnlyMobileCheckBox.setText(lm.getString("advanced_tcp_only"));

        tv = (TextView)findViewById(R.id.advanced_networking_wifi_title);
        tv.setText(lm.getString("advanced_networking_title_wifi"));
        keepAliveWifiTitle.setText(lm.getString("advanced_keep_alive_title"));
        tcpOnlyWifiCheckBox.setText(lm.getString("advanced_tcp_only"));

        tv = (TextView)findViewById(R.id.advanced_security_title);
        tv.setText(lm.getString("advanced_security_title"));
        tlsCheckBox.setText(lm.getString("advanced_tls"));

        tv = (TextView)findViewById(R.id.advanced_privacy_title);
        tv.setText(lm.getString("advanced_privacy_title"));
        analyticsCheckBox.setText(lm.getString("advanced_analytics"));

        populateSpinner(keepAliveMobileSpinner);
        populateSpinner(keepAliveWifiSpinner);
    }

    @Override
    public void onEvent(Event e) {
        super.onEvent(e);
        switch (e.getType()) {
            // Reloads every control except analytics with onChange false. Locked entries take
            // their server values, while enabled unlocked controls keep the user's unsaved choice.
            case 100:
                applyPresetupState(false);
                applyAsyncState(false);
                applyTcpOnlyMobile(false);
                applyKeepAliveMobile(false);
                applyTcpOnlyWifi(false);
                applyKeepAliveWifi(false);
                applyTlsState(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ServiceLocator.getConfig();
        // If inflation throws, the error is logged and the activity finishes. The return keeps
        // findViewById from running without a layout.
        try {
            setContentView(R.layout.activity_advanced_settings);
        } catch (Throwable e) {
            ServiceLocator.getLogger().logError("Can't start the advanced settings activity", e);
            finish();
            return;
        }
        asyncCheckBox = (CheckBox)findViewById(R.id.call_setup_asynchronous);
        presetupCheckBox = (CheckBox)findViewById(R.id.call_setup_presetup);
        keepAliveMobileTitle = (TextView)findViewById(R.id.advanced_keep_alive_mobile_title);
        keepAliveMobileSpinner = (Spinner)findViewById(R.id.advanced_keep_alive_mobile);
        tcpOnlyMobileCheckBox = (CheckBox)findViewById(R.id.advanced_tcp_only_mobile);
        keepAliveWifiTitle = (TextView)findViewById(R.id.advanced_keep_alive_wifi_title);
        keepAliveWifiSpinner = (Spinner)findViewById(R.id.advanced_keep_alive_wifi);
        tcpOnlyWifiCheckBox = (CheckBox)findViewById(R.id.advanced_tcp_only_wifi);
        tlsCheckBox = (CheckBox)findViewById(R.id.advanced_tls);
        analyticsCheckBox = (CheckBox)findViewById(R.id.advanced_disable_analytics);
        // All ten controls must exist. If any is missing, a warning is logged and the activity
        // finishes without loading values.
        if ((asyncCheckBox != null) && (presetupCheckBox != null) &&
            (keepAliveMobileTitle != null) && (keepAliveMobileSpinner != null) && (tcpOnlyMobileCheckBox != null) &&
            (keepAliveWifiTitle != null) && (keepAliveWifiSpinner != null) && (tcpOnlyWifiCheckBox != null) &&
            (tlsCheckBox != null) && (analyticsCheckBox != null)) {
            // Checking asynchronous setup enables pre-setup, and unchecking it disables pre-setup
            // but keeps its checked state. A locked pre-setup entry is left alone, because
            // updateCheckBox owns its enabled state.
            asyncCheckBox.setOnCheckedChangeListener((checkBox, val) -> {
                if ((presetupCheckBox != null) && (config != null)) {
                    if (!config.getBooleanSetting39().isOverridden()) {
                        presetupCheckBox.setEnabled(val);
                    }
                }
            });
            // Labels and spinner items are set first so the spinners' setSelection has items to
            // select. Pre-setup is loaded while the async box still has its layout state. When
            // applyAsyncState changes that box, the listener above corrects pre-setup's enabled
            // state. onChange true forces stored local values into unlocked controls.
            onPttStop();
            applyPresetupState(true);
            applyAsyncState(true);
            applyTcpOnlyMobile(true);
            applyKeepAliveMobile(true);
            applyTcpOnlyWifi(true);
            applyKeepAliveWifi(true);
            applyTlsState(true);
            applyAnalyticsState();
        } else {
            ServiceLocator.getLogger().warn("Can't start the advanced settings activity (can't find a control)");
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing here makes the next onPause save the settings.
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Settings are saved only when the screen is closing. A pause for another window or
        // screen-off keeps the edits in the controls only.
        if (!this.isFinishing()) {
            return;
        }
        saveSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getAnalytics().trackScreen("AdvancedSettings");
    }

    /**
     * A locked entry (overridden) always shows the server value and is disabled. For an unlocked
     * entry, the local value is loaded when onChange is true or the control is currently disabled;
     * otherwise the user's current choice stays. A child control such as pre-setup is enabled only
     * while controlParent is checked.
     */
    private void updateCheckBox(boolean onChange, CheckBox control, ConfigEntry<Boolean> entry, CheckBox controlParent) {
        if (config == null) {
            return;
        }
        boolean locked = entry.isOverridden();
        boolean enabled = ((controlParent == null) || controlParent.isChecked()) && !locked;
        if (locked) {
            boolean checked = entry.getServerValue();
            control.setChecked(checked);
        } else if (onChange || !control.isEnabled()) {
            control.setChecked(entry.getLocalValue());
        }
        // The lock icon goes in the right-hand drawable slot. Passing null clears an icon left
        // over from an earlier locked state.
        control.setCompoundDrawables(null, null, locked ? LockedTextHelper.getLockIconFor(control) : null, null);
        control.setEnabled(enabled);
    }

    /**
     * Spinner version of updateCheckBox without a parent control. The lock icon and disabled look
     * go on the title TextView.
     */
    private void updateSpinner(boolean onChange, Spinner control, TextView controlTitle, ConfigEntry<Integer> entry) {
        if (config == null) {
            return;
        }
        boolean locked = entry.isOverridden();
        boolean enabled = !locked;
        if (locked || onChange || !control.isEnabled()) {
            // Selects the first choice not below the stored seconds. For example, a stored 100
            // selects index 3 (110 s).
            control.setSelection(findIndexAtLeast(entry.getValue(), KEEP_ALIVE_SECONDS));
        }
        control.setEnabled(enabled);
        controlTitle.setEnabled(enabled);
        controlTitle.setCompoundDrawables(null, null, locked ? LockedTextHelper.getLockIconFor(controlTitle) : null, null);
    }

    private void applyAsyncState(boolean onChange) {
        updateCheckBox(onChange, asyncCheckBox, ServiceLocator.getConfig().getBooleanSetting23(), null);
    }

    private void applyPresetupState(boolean onChange) {
        // Asynchronous setup is passed as the parent, so pre-setup is enabled only while
        // asynchronous setup is checked.
        updateCheckBox(onChange, presetupCheckBox, ServiceLocator.getConfig().getBooleanSetting39(), asyncCheckBox);
    }

    private void applyKeepAliveMobile(boolean onChange) {
        updateSpinner(onChange, keepAliveMobileSpinner, keepAliveMobileTitle, ServiceLocator.getConfig().getIntSetting32());
    }

    private void applyKeepAliveWifi(boolean onChange) {
        updateSpinner(onChange, keepAliveWifiSpinner, keepAliveWifiTitle, ServiceLocator.getConfig().getIntSetting27());
    }

    private void applyTcpOnlyMobile(boolean onChange) {
        updateCheckBox(onChange, tcpOnlyMobileCheckBox, ServiceLocator.getConfig().getBooleanSetting119(), null);
    }

    private void applyTcpOnlyWifi(boolean onChange) {
        updateCheckBox(onChange, tcpOnlyWifiCheckBox, ServiceLocator.getConfig().getBooleanSetting25(), null);
    }

    private void applyTlsState(boolean onChange) {
        updateCheckBox(onChange, tlsCheckBox, ServiceLocator.getConfig().getBooleanSetting17(), null);
    }

    private void applyAnalyticsState() {
        // Called only from onCreate, so it always loads the local value unless the entry is
        // locked.
        updateCheckBox(true, analyticsCheckBox, ServiceLocator.getConfig().getBooleanSetting33(), null);
    }

    /**
     * Nothing is saved when there is no client or no config. Unlocked entries are written from
     * their controls. needsApply gathers the changes that need the client to reapply its network
     * settings.
     */
    private void saveSettings() {
        CoreClient client = ClientHolder.getClient();
        if (client == null) {
            return;
        }
        if (config == null) {
            return;
        }
        boolean needsApply = false;
        ConfigEntry<Boolean> async = config.getBooleanSetting23();
        if (!async.isOverridden()) {
            async.setValue(asyncCheckBox.isChecked());
        }
        ConfigEntry<Boolean> presetup = config.getBooleanSetting39();
        if (!presetup.isOverridden()) {
            presetup.setValue(presetupCheckBox.isChecked());
        }
        // Uses getValue after the writes, which may be a server value for a locked entry. onLogout
        // is called if either asynchronous setup or pre-setup ends up false.
        if (!async.getValue() || !presetup.getValue()) {
            client.getMessageManager().onLogout();
        }
        ConfigEntry<Integer> keepAliveMobile = config.getIntSetting32();
        if (!keepAliveMobile.isOverridden()) {
            // Starts from the client's current timeout in milliseconds, and a valid spinner
            // position replaces it. Example: position 2 gives 80000 ms; if the current timeout is
            // 50000, needsApply is set and 80 is stored. An invalid position stores the current
            // timeout divided by 1000.
            int value = ClientConfig.getKeepAliveTimeout();
            int selected = keepAliveMobileSpinner.getSelectedItemPosition();
            if ((selected >= 0) && (selected < KEEP_ALIVE_SECONDS.length)) {
                value = KEEP_ALIVE_SECONDS[selected] * 1000;
            }
            if (value != ClientConfig.getKeepAliveTimeout()) {
                needsApply = true;
            }
            keepAliveMobile.setValue(value / 1000);
        }
        ConfigEntry<Boolean> tcpOnlyMobile = config.getBooleanSetting119();
        if (!tcpOnlyMobile.isOverridden()) {
            boolean value = tcpOnlyMobileCheckBox.isChecked();
            if (value != tcpOnlyMobile.getValue()) {
                needsApply = true;
            }
            tcpOnlyMobile.setValue(value);
        }
        ConfigEntry<Integer> keepAliveWifi = config.getIntSetting27();
        if (!keepAliveWifi.isOverridden()) {
            // Same as the mobile case, but compared against ClientConfig.getMaxTimeoutValue
            // instead of the keep-alive timeout.
            int value = ClientConfig.getMaxTimeoutValue();
            int selected = keepAliveWifiSpinner.getSelectedItemPosition();
            if ((selected >= 0) && (selected < KEEP_ALIVE_SECONDS.length)) {
                value = KEEP_ALIVE_SECONDS[selected] * 1000;
            }
            if (value != ClientConfig.getMaxTimeoutValue()) {
                needsApply = true;
            }
            keepAliveWifi.setValue(value / 1000);
        }
        ConfigEntry<Boolean> tcpOnlyWifi = config.getBooleanSetting25();
        if (!tcpOnlyWifi.isOverridden()) {
            boolean value = tcpOnlyWifiCheckBox.isChecked();
            if (value != tcpOnlyWifi.getValue()) {
                needsApply = true;
            }
            tcpOnlyWifi.setValue(value);
        }
        ConfigEntry<Boolean> tls = config.getBooleanSetting17();
        if (!tls.isOverridden()) {
            boolean value = tlsCheckBox.isChecked();
            // Compared with the local value, and written only when it differs. The other entries
            // are written unconditionally.
            if (value != tls.getLocalValue()) {
                needsApply = true;
                tls.setValue(value);
            }
        }
        ConfigEntry<Boolean> analytics = config.getBooleanSetting33();
        // Stored even when overridden, and it never triggers applySettings.
        analytics.setValue(analyticsCheckBox.isChecked());
        if (needsApply) {
            // Called once, after all entries are written, so a single reapply covers every change.
            client.applySettings();
        }
    }

    /**
     * Linear scan. Returns -1 for a null array or when every element is smaller than value; for
     * this table, any value above 590 returns -1.
     */
    private static int findIndexAtLeast(int value, int[] haystack) {
        if (haystack != null) {
            for (int i = 0; i < haystack.length; i++) {
                if (haystack[i] >= value) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a new adapter on each call and restores the previous position, so relabeling keeps
     * the current choice. Each label is formatted from milliseconds; for example, 30 is passed as
     * 30000.
     */
    private void populateSpinner(Spinner spinner) {
        int oldPosition = spinner.getSelectedItemPosition();
        LanguageManager lm = ServiceLocator.getLanguageManager();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, com.seldezo.core.R.layout.spinner_view_item);
        adapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
        spinner.setAdapter(adapter);
        for (int item : KEEP_ALIVE_SECONDS) {
            adapter.add(lm.formatTime(item * 1000L));
        }
        spinner.setSelection(oldPosition);
    }
}
