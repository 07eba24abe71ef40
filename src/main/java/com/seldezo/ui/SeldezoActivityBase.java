/*
 * Supplies lifecycle, window, app bar, dialog, popup, key and permission handling for the
 * activities that extend this class. onCreate installs a layout factory, sets up edge-to-edge
 * drawing, theme and font observers, a finish receiver and a PTT bus subscription. onStart and
 * onResume feed the foreground activity tracker, and onPause and onStop undo that, some calls
 * after a 100 ms delay; onDestroy tears the rest down. isAlive (initialized and not finishing)
 * gates most UI work. The current dialog, popup and permission callback each sit in a single
 * field, so a new one replaces or dismisses the previous one.
 */
package com.seldezo.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.ExceptionText;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryObserver;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PermissionRequestResult;
import com.seldezo.core.Permissions;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.di.ForegroundScope;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.Event;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.callbacks.ViewAttachEvents;
import com.seldezo.ui.control.DropdownMenuItemView;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.util.FontScale;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.ThemeUtils;
import com.seldezo.util.WindowFlags;
import com.seldezo.util.coroutines.CoroutineScopes;

import dagger.Lazy;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * Overridable hooks such as onPttStart, releaseCamera, usesThemeObserver or
 * supportsForegroundTracking are empty or return fixed defaults here, and subclasses change
 * behaviour by overriding them. Several are already read during onCreate, so an override must not
 * depend on state that the subclass sets later.
 */
public class SeldezoActivityBase extends SeldezoActivityBaseHolder {

    // Dagger injections.
    @Inject protected Config config;
    /**
     * Lazy fields build their object on the first get() and reuse it afterwards, so a service that
     * a screen never touches is not created for it.
     */
    @Inject protected Lazy<Diagnostics> _diagnosticsProvider;

    // Managers.
    @Inject protected Logger logger;
    @Inject protected AccessibilityManager _accessibilityManager;
    @Inject protected Lazy<Accounts> _accounts;
    @Inject protected Lazy<BluetoothLeClientInterface> _bleClient;
    @Inject protected ContactManager _contactManager;
    @Inject protected Lazy<Customizations> _customizations;
    @Inject protected Lazy<FirebaseConfig> _firebaseConfigProvider;
    @Inject protected Lazy<Emergency> _emergencyProvider;
    @Inject protected Lazy<GetActiveAccountUseCase> _activeAccount;
    @Inject protected Lazy<SignInManager> _signInManager;
    @Inject protected SvcWrapper _svcWrapper;
    @Inject protected UiManager _uiManager;
    @Inject protected LanguageManager _locale;
    @Inject protected Lazy<PttBus> _pttBusProvider;
    @Inject protected RequestInviteLinkUseCase _requestInviteLinkUseCase;

    // Providers.
    @Inject protected Provider<PttKeyProcessor> _keyProcessorProvider;
    /**
     * Provider fields are asked with get() at each use, so every key event, volume update and user
     * interaction looks the object up again; the code checks each result for null before using it.
     */
    @Inject protected Provider<AudioManager> _audioManagerProvider;
    @Inject protected Provider<InactivityTimer> _inactivityTimerProvider;
    /**
     * Runner the code uses to move work onto the main thread, including the 100 ms delayed tracker
     * calls, popup hops and the recreations requested by the config observers.
     */
    @ForegroundScope @Inject protected Runner _uiRunner;
    @Inject protected ForegroundActivityTracker _foregroundActivityTracker;

    @Inject protected BackgroundHelper _backgroundHelper;

    /**
     * Set between startForegroundTracking and stopForegroundTracking, so the tracker gets one
     * started and one stopped call per pair even if either method runs twice.
     */
    private boolean foregroundTracked;
    /**
     * True once attachAudioVolume has registered this activity with the tracker;
     * scheduleAudioRelease clears it before posting, so the detach is posted once per attach.
     */
    private boolean audioAttached;
    private boolean resumed;
    private boolean started;
    /**
     * Set in onCreate and cleared after super.onDestroy, or set directly through setDestroyed;
     * isAlive combines it with finishing.
     */
    private boolean initialized;
    /**
     * Coroutine scope holding the PTT bus subscription; null while no subscription is active.
     */
    private CoroutineScope eventScope;
    private BroadcastReceiver finishReceiver;
    /**
     * Font scale applied at the last create, resume or configuration change; recreateForFontScale
     * compares the current setting against this value.
     */
    private float fontScale;
    private boolean accessibilityEnabled;
    /**
     * Starts true and is set from the orientation in onCreate and onConfigurationChanged: portrait
     * gives true, landscape gives false.
     */
    private boolean hasSoftNavigation = true;
    /**
     * Set by finish() so that isAlive turns false at once, before the activity is actually
     * destroyed.
     */
    private boolean finishing;
    private boolean pttKeysEnabled = true;
    /**
     * Elapsed-realtime value of the last permission request. While it is 0, no request has been
     * made, and the one-hour rule in requestPermissions does not apply.
     */
    private long permissionRequestTime;
    private ConfigEntryObserver fontScaleObserver;
    private ConfigEntryObserver themeObserver;
    /**
     * Single slot for the permission callback: a new request replaces an earlier callback that has
     * not been answered yet, and the earlier callback then never runs.
     */
    private PermissionRequestResult pendingPermissionResult;

    //
    // Lifecycle
    //

    /**
     * Handles the back press. A task root finishes after its transition on newer devices.
     */
    public void finishActivity() {
        // On Android 10 and later, a task root goes through finishAfterTransition, which lets the
        // exit transition play before finishing; any other activity finishes right away.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && isTaskRoot()) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Must be set before super.finish so that code running during the finish already sees
        // isAlive as false.
        finishing = true;
        super.finish();
        KeyboardHelper.hideActivityKeyboard(this);
    }

    /**
     * True if the basic activity setup is completed.
     * @return True is the activity can be assumed initialized.
     */
    public boolean isAlive() {
        // False before onCreate, after onDestroy and from the moment finish() is called. Popups,
        // dialogs, key handling, permission requests and posted recreations check it before doing
        // any work.
        return initialized && !finishing;
    }

    @Override
    public void onUserInteraction() {
        // Each touch, key or trackball interaction stops the inactivity timer.
        resetInactivityTimer();
    }

    public void cancelEventScope() {
        CoroutineScopes.cancel(eventScope);
        eventScope = null;
    }

    public void startEventScope() {
        // A second call while a scope exists does nothing, so the bus is never subscribed twice;
        // cancelEventScope nulls the field, so a later call can subscribe again.
        if (eventScope == null) {
            eventScope = CoroutineScopes.supervisedMain();
            // Every bus event is handed to onEvent. The lambda returns Unit because subscribeAll
            // takes a Kotlin function.
            _pttBusProvider.get().subscribeAll(eventScope, event -> {
                onEvent(event);
                return Unit.INSTANCE;
            });
        }
    }

    public void onEvent(Event event) {
        // Reacts to three event type codes and ignores any other type; a subclass that overrides
        // this must call super to keep the app bar color and volume stream updates.
        switch (event.getType()) {
            case 175:
                updateActionBarColors();
                break;
            case 179:
                // The PTT start and stop hooks are called back to back, and only while the
                // activity is alive.
                if (isAlive()) {
                    onPttStart();
                    onPttStop();
                }
                break;
            case 109:
                updateVolumeStream();
                break;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Apply font scale.
        fontScale = FontScale.applyFontScale(this);

        // Notify the app about navigation mode change.
        boolean nhs = !UiHelper.isLandscape(this);
        // onNavigationModeChanged runs only on a real change: for example, rotating from portrait
        // to landscape flips the flag from true to false and fires the hook once, while a
        // configuration change that keeps landscape fires nothing.
        if (nhs != hasSoftNavigation) {
            hasSoftNavigation = nhs;
            onNavigationModeChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The factory must be installed before super.onCreate. AppCompat installs its own factory
        // there when none is set, and a LayoutInflater accepts only one Factory2, so installing it
        // later would throw.
        installLayoutFactory();
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Contrast enforcement is turned off so that the system draws no scrim behind the
        // transparent bars that EdgeToEdge sets up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarContrastEnforced(false);
        }
        // Content is laid out behind the system bars from here on; setupWindowInsets later turns
        // the bar insets into margins.
        EdgeToEdge.enable(this);

        // The second argument is true when the applied theme is dark, and it chooses the bar icon
        // appearance.
        UiHelper.setAppBarTheme(window, !isLightTheme());

        readIntentExtras();

        // Apply font scale.
        fontScale = FontScale.applyFontScale(this);
        // The observer is added once per instance and removed in onDestroy. Its callback only
        // posts a check, and recreation happens only if the scale really changed.
        if (usesFontScaleObserver() && (fontScaleObserver == null)) {
            fontScaleObserver = entry -> recreateForFontScale();
            config.getIntSetting1().addObserver(fontScaleObserver);
        }

        // The back icon color follows the configured theme, while the app bar colors follow the
        // applied one; the two differ until a theme recreation runs.
        boolean lightTheme = isLightThemeConfigured();
        // The observer is registered only for activities that override usesThemeObserver to return
        // true.
        if (usesThemeObserver() && (themeObserver == null)) {
            themeObserver = entry -> recreateForTheme();
            config.getNamedValueSetting().addObserver(themeObserver);
        }

        // Apply icon colors.
        Drawable icon = ActivityCompat.getDrawable(this, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // The AppCompat back arrow is tinted with the app bar icon color for the configured theme.
        UiHelper.setActionBarIcon(this, icon, ContextCompat.getColor(this, lightTheme ? com.seldezo.core.R.color.ic_appbar_light : com.seldezo.core.R.color.ic_appbar_dark));
        updateActionBarColors();

        hasSoftNavigation = !UiHelper.isLandscape(this);
        // Snapshot of the accessibility state; onResume compares it with the live state to detect
        // a change made while the activity was away.
        accessibilityEnabled = _accessibilityManager.isEnabled();

        // This setup runs once per instance: the finish receiver and the bus subscription.
        // initialized is cleared again in onDestroy.
        if (!initialized) {
            initialized = true;
            if (usesFinishReceiver()) {
                registerFinishReceiver();
            }
            startEventScope();
        }
        // Must come after initialized is set, because attachAudioVolume does nothing unless
        // isAlive is true.
        attachAudioVolume();

        // The tracker starts suspended when the activity is created in multi-window mode;
        // onMultiWindowModeChanged keeps the flag current afterwards.
        _foregroundActivityTracker.setSuspended(UiHelper.isInMultiWindowMode(this));
        // The callback is tied to this activity's lifecycle, so it is removed on destroy. Each
        // back press ends in finishActivity unless a callback added later and still enabled
        // handles it first.
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public void onDestroy() {
        // Subscriptions, popups, dialogs and config observers are torn down before
        // super.onDestroy, while the window still exists.
        cancelEventScope();
        dismissPopup();
        dismissAllDialogs();
        if (fontScaleObserver != null) {
            config.getIntSetting1().removeObserver(fontScaleObserver);
            fontScaleObserver = null;
        }
        if (themeObserver != null) {
            config.getNamedValueSetting().removeObserver(themeObserver);
            themeObserver = null;
        }

        super.onDestroy();

        // initialized is cleared only after super, so code running inside super.onDestroy still
        // sees isAlive as true unless finish() was called.
        initialized = false;
        unregisterFinishReceiver();
        scheduleAudioRelease();
        // Any outstanding foreground references are dropped at once, with a single change
        // notification and a single tracker call instead of one per reference.
        if (foregroundCount > 0)
        {
            foregroundCount = 0;
            onForegroundCountChanged();
            _foregroundActivityTracker.onActivityDestroyed(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumed is cleared before scheduleForegroundRelease runs; the tracker learns about the
        // pause 100 ms later through the runner.
        resumed = false;
        scheduleForegroundRelease();
        _backgroundHelper.refresh();
    }

    @Override
    public void onResume() {
        try {
            // A failure in the framework resume is logged, and the rest of this method still runs,
            // so resumed and the foreground state are updated anyway.
            super.onResume();
        } catch (Throwable ignore) {
            logger.logError("Can't resume the activity", ignore);
        }

        fontScale = FontScale.applyFontScale(this);
        resumed = true;

        // On a change, the stored flag is flipped and the hook is called once with the new value;
        // a state that is unchanged since the last check calls nothing.
        if (accessibilityEnabled != _accessibilityManager.isEnabled()) {
            accessibilityEnabled = !accessibilityEnabled;
            onAccessibilityChanged(accessibilityEnabled);
        }

        resetInactivityTimer();
        // enterForeground needs resumed to be true, which is why the flag is set first.
        enterForeground();
        _backgroundHelper.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Tracking starts after started is set; it does nothing unless supportsForegroundTracking
        // is overridden to return true.
        startForegroundTracking();
        if (usesThemeObserver()) {
            // The theme is rechecked on each start, and recreate happens only if the applied theme
            // differs from the configured one.
            recreateForTheme();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        stopForegroundTracking();
    }

    public void overrideTransitionAnimation() {
        // API 34 and later use overrideActivityTransition for closing transitions with no
        // animation; older versions use the deprecated overridePendingTransition with two zero
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                SeldezoActivityBase.OVERRIDE_TRANSITION_CLOSE,
                0, 0
            );
        } else {
            //noinspection deprecation
            overridePendingTransition(0, 0);
        }
    }

    public void disableWindowAnimations() {
        // Clears the window's own animation style and then the activity transition, so both the
        // window and the activity switch appear without animation.
        getWindow().setWindowAnimations(com.seldezo.core.R.style.AnimationNone);
        overrideTransitionAnimation();
    }

    //
    // Usage
    //

    public boolean hasSoftNavigationKeys() {
        return hasSoftNavigation;
    }

    public boolean isAccessibilityEnabled() {
        return accessibilityEnabled;
    }

    /**
     * False when the system's animator duration scale is off, so screens switch without animating.
     */
    public boolean isAnimationEnabled() {
        return UiUtils.getAnimatorDurationScale(this) > 0;
    }

    // Method can be overriden.
    public void onNavigationModeChanged() {
    }

    // Method can be overriden.
    public void onAccessibilityChanged(boolean enabled) {
    }

    // Method can be overriden.
    public void onVisibilityChanged(boolean visible) {
    }

    //
    // Intent
    //

    /**
     * Starts an activity.
     * @param intent The intent to start an activity.
     * @param options The activity options.
     * @return True if the activity was successfully started; false if not.
     */
    public boolean startActivityTracked(Intent intent, Bundle options) {
        // When allowsActivityStart() returns false, exceptions from startActivity reach the
        // caller. When it returns true, which is the default, they are logged and false is
        // returned. In both branches the background helper starts only after a start that did not
        // throw.
        if (!allowsActivityStart()) {
            super.startActivity(intent, options);
            _backgroundHelper.start();
            return true;
        }

        try {
            super.startActivity(intent, options);
            _backgroundHelper.start();
        } catch (Throwable ignored) {
            logger.logError("Failed to start an activity [" + intent.toString() + "]", ignored);
            return false;
        }
        return true;
    }

    public boolean startActivityForResultTracked(Intent intent, int requestCode) {
        // This two-argument form ignores allowsActivityStart, catches every failure and shows the
        // generic error toast, and it does not start the background helper.
        try {
            super.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable ignored) {
            logger.logError("Failed to start an activity [" + intent.toString() + "]", ignored);
            _uiManager.showToast(_locale.getString("error_unknown"), null);
            return false;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every startActivity overload routes through the tracked methods, so a failed start is
        // logged instead of crashing, but callers of these void overrides cannot see the false
        // result.
        startActivityTracked(intent, null);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        startActivityTracked(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options to the three-argument tracked method, which adds the error toast on
        // failure and starts the background helper on success.
        startActivityForResultTracked(intent, requestCode, null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        startActivityForResultTracked(intent, requestCode, options);
    }

    /**
     * Starts an activity for a result.
     * @param intent The intent to start an activity.
     * @param requestCode The request code.
     * @param options The activity options.
     * @return True if the activity was successfully started; false if not.
     */
    public boolean startActivityForResultTracked(Intent intent, int requestCode, Bundle options) {
        if (!allowsActivityStart()) {
            super.startActivityForResult(intent, requestCode, options);
            _backgroundHelper.start();
            return true;
        }

        try {
            super.startActivityForResult(intent, requestCode, options);
            _backgroundHelper.start();
        } catch (Throwable ignored) {
            // On failure the caller gets false and the user sees the toast text stored under the
            // key error_unknown.
            logger.logError("Failed to start an activity for result [" + intent.toString() + "]", ignored);
            _uiManager.showToast(_locale.getString("error_unknown"), null);
            return false;
        }
        return true;
    }

    /**
     * True if failures to start an activity are caught and logged.
     * @return True if activity start failures are handled.
     */
    public boolean allowsActivityStart() {
        return true;
    }

    private void registerFinishReceiver() {
        // Created at most once per registration; unregisterFinishReceiver nulls the field so that
        // a later registration can create a new receiver.
        if (finishReceiver == null) {
            finishReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The action is compared case-insensitively with the UI manager's finish
                    // action. Only a live activity reacts, and its window animation is set to none
                    // first so that it closes without its exit animation.
                    if (_uiManager.getFinishAction().equalsIgnoreCase(action)) {
                        if (isAlive()) {
                            getWindow().setWindowAnimations(com.seldezo.core.R.style.AnimationNone);
                            finish();
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter(_uiManager.getFinishAction());
            PackageUtils.registerExportedReceiver(this, finishReceiver, filter);
        }
    }

    public boolean usesFinishReceiver() {
        return true;
    }

    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                intent.getBooleanExtra("", false);
            }
        } catch (Throwable ignore) {
            logger.logError("Failed to read intent extras", ignore);
        }
    }

    //
    // Broadcast
    //

    public void unregisterFinishReceiver() {
        if (finishReceiver != null) {
            // The field is nulled after unregistering so that a second call, including the one
            // from onDestroy, does nothing.
            PackageUtils.unregisterReceiverSafely(this, finishReceiver);
            finishReceiver = null;
        }
    }

    public void sendFinishBroadcast() {
        // Every live activity that registered a finish receiver finishes, including this one when
        // it registered one.
        sendBroadcast(new Intent(_uiManager.getFinishAction()));
    }

    //
    // Views
    //

    @Override
    public void setContentView(int layoutResID) {
        // Each overload reapplies the window settings after the content exists, because
        // applyWindowSettings looks up the android.R.id.content view and installs the inset
        // listener on it.
        super.setContentView(layoutResID);
        applyWindowSettings();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyWindowSettings();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyWindowSettings();
    }

    private void applyWindowSettings() {
        // Apply window settings.
        final Window window = getWindow();
        if (window != null) {
            WindowFlags.applyRealWearTag(window);

            View content = getWindow().getDecorView().findViewById(android.R.id.content);
            if (content != null) {
                // The framework drops touches on this content while another visible window covers
                // it.
                content.setFilterTouchesWhenObscured(true);
                setupWindowInsets(content);
            }
        }
    }

    /**
     * Applies the insets to the content view. Override to handle the insets differently.
     * @param window The window.
     * @param content The content view. The one passed to setContentView.
     * @param left Left inset.
     * @param top Top inset.
     * @param right Right inset.
     * @param bottom Bottom inset.
     */
    public void applyInsets(Window window, View content, int left, int top, int right, int bottom) {
        // Subclasses can override this to use applyWindowPadding or applyBlackBackground instead
        // of the default margins-plus-background handling.
        applyWindowInsets(window, content, left, top, right, bottom);
    }

    /**
     * Apply margins for the content view to account to the insets. Background view is colored
     * with a background color.
     * @param window The window.
     * @param content The content view. The one passed to setContentView.
     * @param left Left margin/inset.
     * @param top Top margin/inset.
     * @param right Right margin/inset.
     * @param bottom Bottom margin/inset.
     */
    public final void applyWindowInsets(Window window, View content, int left, int top, int right, int bottom) {
        // The window background is replaced only when the content has margin layout params. For
        // example, insets of left 0, top 63, right 0 and bottom 126 give those four margins and a
        // background whose top layer is 63 px tall; the bottom inset is not drawn into the
        // background.
        if (applyMargins(content, left, top, right, bottom)) {
            window.setBackgroundDrawable(createWindowBackground(top, left, right));
        }
    }

    /**
     * Apply margins for the content view to account to the insets. Background view is fully padded.
     * @param window The window.
     * @param content The content view. The one passed to setContentView.
     * @param contentBg The view to be padded.
     * @param left Left padding.
     * @param top Top padding.
     * @param right Right padding.
     * @param bottom Bottom padding.
     */
    public final void applyWindowPadding(Window window, View content, View contentBg, int left, int top, int right, int bottom) {
        // Only horizontal margins are set. Top and bottom go into contentBg's padding, so
        // contentBg's own area spans the vertical insets, and the background's top layer gets
        // height 0 because the padding already covers that strip.
        if (applyMargins(content, left, 0, right, 0)) {
            if (contentBg != null) {
                contentBg.setPadding(0, top, 0, bottom);
            }
            window.setBackgroundDrawable(createWindowBackground(0, left, right));
        }
    }

    /**
     * Apply margins to the content view and use a black window background.
     * @param window The window.
     * @param content The content view. The one passed to setContentView.
     * @param left Left inset.
     * @param top Top inset.
     * @param right Right inset.
     */
    public final void applyBlackBackground(Window window, View content, int left, int top, int right) {
        // The bottom margin is always 0 here, and the black background is set even when the
        // margins could not be applied.
        applyMargins(content, left, top, right, 0);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, android.R.color.black)));
    }

    /**
     * Returns false and changes nothing when the view's layout params are missing or are not
     * margin params; setLayoutParams then requests a new layout pass.
     */
    public boolean applyMargins(View content, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams oldParams = content.getLayoutParams();
        if (oldParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)oldParams;
            lp.leftMargin = left;
            lp.topMargin = top;
            lp.rightMargin = right;
            lp.bottomMargin = bottom;
            content.setLayoutParams(lp);
            return true;
        }
        return false;
    }

    public Drawable createWindowBackground(int top, int left, int right) {
        // The drawable is chosen by the applied theme. When it is a LayerDrawable, the layers with
        // the ids top_inset, left_inset and right_inset are sized to the insets;
        // findIndexByLayerId returns -1 for an id that is absent, so that layer is skipped.
        Drawable d = AppCompatResources.getDrawable(this, isLightTheme()
                ? com.seldezo.R.drawable.window_background_light
                : com.seldezo.R.drawable.window_background_dark);
        if (d instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable)d;
            int height = ld.findIndexByLayerId(com.seldezo.R.id.top_inset);
            if (height > -1) {
                ld.setLayerHeight(height, top);
            }
            int lw = ld.findIndexByLayerId(com.seldezo.R.id.left_inset);
            if (lw > -1) {
                ld.setLayerWidth(lw, left);
            }
            int rw = ld.findIndexByLayerId(com.seldezo.R.id.right_inset);
            if (rw > -1) {
                ld.setLayerWidth(rw, right);
            }
        }
        return d;
    }

    /**
     * Passes the system bar, IME and cutout insets of the root view to applyInsets.
     * @param root The root view. It is the one passed to setContentView.
     */
    private void setupWindowInsets(View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            // System bars, the keyboard and the display cutout are merged, so each side gets the
            // largest of the three; for example, an open keyboard raises the bottom inset above
            // the navigation bar height.
            int types = WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.ime()
                    |  WindowInsetsCompat.Type.displayCutout();
            Insets insets = windowInsets.getInsets(types);
            applyInsets(getWindow(), v, insets.left, insets.top, insets.right, insets.bottom);
            // Returning CONSUMED keeps the insets from reaching the content's children, so child
            // views should not rely on their own inset listeners.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Updates the lock screen behavior and the related window flags.
     * @param showWhenLocked True to show the activity over the lock screen and add the flags; false to clear them.
     * @param turnScreenOn True to turn the screen on.
     * @param keepScreenOn Passed to the window flags.
     * @param dismissKeyguard Passed to the window flags.
     */
    public void setLockScreenMode(boolean showWhenLocked, boolean turnScreenOn, boolean keepScreenOn, boolean dismissKeyguard) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // API 27 and later offer activity methods for these two settings. Each call is wrapped on
        // its own, so a failure in one still lets the other run and the window flags are still
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                setTurnScreenOn(turnScreenOn);
            } catch (Throwable ex) {
                logger.logError("Failed to turn the screen on", ex);
            }
            try {
                setShowWhenLocked(showWhenLocked);
            } catch (Throwable ex) {
                logger.logError("Failed to show when locked", ex);
            }
        }
        // The flags come from the three booleans, and showWhenLocked decides whether they are
        // added or cleared. Clearing therefore removes only the flags that match the current
        // arguments.
        int flags = WindowFlags.computeWindowFlags(turnScreenOn, keepScreenOn, dismissKeyguard);
        if (showWhenLocked) {
            window.addFlags(flags);
        } else {
            window.clearFlags(flags);
        }
    }

    //
    // App bar
    //

    public void setActionBarVisible(boolean visible) {
        final ActionBar actionBar = getSupportActionBar();
        // Like the other app bar helpers, this does nothing when the theme provides no support
        // action bar.
        if (actionBar == null) {
            return;
        }
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    public void setHomeAsUpEnabled(boolean value) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(value);
    }

    public void updateActionBarColors() {
        // Passes the session id and a theme-dependent app bar color to the task description. It
        // runs in onCreate and again when event type 175 arrives.
        UiHelper.setTaskDescription(
                this,
                ServiceLocator.getUiManager().getSessionId(),
                null,
                ContextCompat.getColor(this, isLightTheme()
                        ? com.seldezo.core.R.color.action_bar_light
                        : com.seldezo.core.R.color.action_bar_dark));
    }

    public void addActionBarButton(
            MenuItem item,
            boolean showCaption,
            boolean grayWhenDisabled) {
        // The shorter overloads chain down to the full one with these defaults: badge count 0, the
        // APPBAR color scheme and no bounds listener.
        addActionBarButton(item, showCaption, grayWhenDisabled, null, ImageColorScheme.APPBAR, null);
    }

    public void addActionBarButton(
            MenuItem item,
            boolean showCaption,
            boolean grayWhenDisabled,
            String iconId) {
        addActionBarButton(item, showCaption, grayWhenDisabled, iconId, ImageColorScheme.APPBAR, null);
    }

    public void addActionBarButton(
            MenuItem item,
            boolean showCaption,
            boolean grayWhenDisabled,
            String iconId,
            ImageColorScheme colorScheme) {
        addActionBarButton(item, showCaption, grayWhenDisabled, iconId, colorScheme, null);
    }

    public void addActionBarButton(
            MenuItem item,
            boolean showCaption,
            boolean grayWhenDisabled,
            String iconId,
            ImageColorScheme colorScheme,
            ActionBarButtonEvents listener) {
        addActionBarButton(item, showCaption, 0, grayWhenDisabled, iconId, colorScheme, listener);
    }

    public void addActionBarButton(
            MenuItem item,
            boolean showCaption,
            int count,
            boolean grayWhenDisabled,
            String iconId,
            ImageColorScheme colorScheme,
            ActionBarButtonEvents listener) {
        // A null item, or an item that already has an action view, is left alone, so a second call
        // for the same item does not refresh its caption, count, icon or enabled state.
        if (item == null) {
            return;
        }

        if (item.getActionView() != null) {
            return;
        }

        CharSequence caption = item.getTitle();
        Drawable icon = item.getIcon();
        // Title, icon and enabled state are read once here; the action view keeps these values
        // from then on.
        boolean enabled = item.isEnabled();

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent, so the root's XML layout params are lost; the code sets
        // explicit LinearLayout params before attaching the view.
        ConstraintLayoutEx layout = (ConstraintLayoutEx)layoutInflater.inflate(com.seldezo.core.R.layout.actionbar_button, null);
        ImageViewEx iconView = layout.findViewById(com.seldezo.core.R.id.actionbar_button_icon);
        TextView captionView = layout.findViewById(com.seldezo.core.R.id.actionbar_button_text);
        TextView countView = layout.findViewById(com.seldezo.core.R.id.actionbar_button_badge_text);

        // The caption view is removed rather than hidden when the title is empty or showCaption is
        // false, so it takes no space in the layout.
        if ((caption != null) && (caption.length() > 0) && showCaption) {
            captionView.setText(caption);
        } else {
            layout.removeView(captionView);
        }

        if (count > 0) {
            // A positive count is formatted with the default locale's grouping, so 1500 shows as
            // 1,500 in an English locale; zero or a negative count hides the badge.
            countView.setText(NumberFormat.getInstance().format(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }

        if ((icon != null) || (iconId != null)) {
            if (icon instanceof AnimatedRotateDrawable) {
                ((AnimatedRotateDrawable) icon).start();
            }

            // A named icon from ThemedImages takes precedence over the item's own drawable, and a
            // null colorScheme falls back to APPBAR.
            if (iconId != null) {
                ThemedImages.setIconTyped(iconView, iconId, colorScheme == null ? ImageColorScheme.APPBAR : colorScheme);
            } else {
                iconView.setImageDrawable(icon);
            }

            // The disabled alpha is applied only when grayWhenDisabled is set; otherwise a
            // disabled button keeps its full-color icon.
            iconView.setApplyDisabledAlpha(grayWhenDisabled);
        } else {
            layout.removeView(iconView);
        }
        layout.setId(item.getItemId());
        // A click is reported as a menu selection with feature id 0, the options panel, so the
        // activity's onOptionsItemSelected handles it like a normal menu tap.
        layout.setOnClickListener((View v) -> {
            Context context = v.getContext();
            if (context instanceof Activity) {
                ((Activity)context).onMenuItemSelected(0, item);
            }
        });
        // The title is used as the content description and tooltip even when the caption view was
        // removed, so screen readers and long presses still expose it.
        layout.setContentDescription(caption);
        TooltipCompat.setTooltipText(layout, caption);
        // The enabled state read above also controls focus and clickability, so a disabled button
        // cannot be reached with keys or taps.
        layout.setEnabled(enabled);
        layout.setFocusable(enabled);
        layout.setClickable(enabled);
        if (listener != null) {
            // The listener gets the item id with each layout pass's bounds, for example to place
            // something relative to the button.
            layout.setLayoutEvents((v, left, top, right, bottom) -> listener.onBoundsChanged(layout, item.getItemId(), left, top, right, bottom));
        }

        // The layout is wrap_content wide and as tall as the theme attribute actionBarButtonWidth
        // resolves to.
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                UiHelper.getAttributeDimensionPixelSize(layout.getContext(), com.seldezo.core.R.attr.actionBarButtonWidth)));

        item.setActionView(layout);
    }

    public void setCustomDisplay(boolean custom) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        if (custom) {
            // The mask covers both flags, so custom mode shows the custom view and hides the
            // title, and the other mode does the reverse.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_TITLE);
        } else {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE,
                    ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    public void actionBarSetCustomView(View view) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            logger.warn("Can't configure a custom app bar: an app bar is missing in " + getClass().getSimpleName());
            return;
        }

        // A null view removes the custom view; any other view fills the bar and is centered
        // vertically.
        if (view == null) {
            actionBar.setCustomView((View)null);
        } else {
            actionBar.setCustomView(view,
                    new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER_VERTICAL));
        }
    }

    //
    // Key events
    //

    /**
     * Logs the event unless it's the back key or a repeated event.
     * @param keyCode A physical key code.
     * @param event The event.
     */
    public void logKeyEvent(int keyCode, KeyEvent event) {
        if ((keyCode != KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            logger.info("(BUTTONS) Activity key event " + event);
        }
    }

    /**
     * While false, this activity's key events are not handed to the PTT key processor.
     */
    public void setPttKeysEnabled(boolean enabled) {
        pttKeysEnabled = enabled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        logKeyEvent(keyCode, event);
        // With PTT keys disabled, the event goes straight to the default handling and the
        // processor never sees it.
        if (!pttKeysEnabled) {
            return super.onKeyDown(keyCode, event);
        }

        // Let PTT key processor to handle the event.
        PttKeyProcessor kp = _keyProcessorProvider.get();
        // Without a live activity or a key processor, the event is reported as not handled and
        // super is not called.
        if (isAlive() && (kp != null)) {
            // HANDLED and IGNORED both consume the event. NOT_HANDLED returns false without
            // calling super, so the default key handling of this activity is skipped for that
            // event.
            switch (kp.processKeyEvent(event)) {
                case HANDLED:
                    return true;

                case NOT_HANDLED:
                    return false;

                case IGNORED:
                    return true;

                default:
                    // Any other result falls back to the default key handling; an
                    // IllegalStateException thrown there is logged and the event is reported as
                    // not handled.
                    try {
                        return super.onKeyDown(keyCode, event);

                    } catch (IllegalStateException ex) {
                        logger.logError("Activity.onKeyDown threw an exception", ex);
                    }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        logKeyEvent(keyCode, event);
        if (!pttKeysEnabled) {
            return super.onKeyUp(keyCode, event);
        }

        // Let PTT key processor to handle the event.
        PttKeyProcessor kp = _keyProcessorProvider.get();
        if (isAlive() && (kp != null)) {
            switch (kp.processKeyEvent(event)) {
                case HANDLED:
                    return true;

                case NOT_HANDLED:
                    return false;

                case IGNORED:
                    return true;

                default:
                    // isAlive is checked again before the default handling of a key release.
                    if (isAlive()) {
                        try {
                            return super.onKeyUp(keyCode, event);
                        } catch (IllegalStateException ex) {
                            logger.logError("Activity.onKeyUp threw an exception", ex);
                        }
                    }
                    break;
            }
        }

        return false;
    }

    // Method can be overriden.
    public void onPttStart() {
    }

    // Method can be overriden.
    public void onPttStop() {
    }

    //
    // Audio volume streams
    //

    private void attachAudioVolume() {
        // Runs at most once per attach, only for activities that opt into foreground tracking, and
        // only while alive. The volume keys then adjust the stream type that the audio manager
        // reports.
        if (audioAttached || !supportsForegroundTracking()) {
            return;
        }
        if (isAlive()) {
            audioAttached = true;
            _foregroundActivityTracker.onActivityAttached(this);
            AudioManager am = _audioManagerProvider.get();
            if (am != null) {
                int volumeStream = am.getStreamType();
                // The stored stream lets updateVolumeStream react only to a real change.
                this.volumeStream = volumeStream;
                setVolumeControlStream(volumeStream);
            }
        }
    }

    /**
     * Starts at -1, so the first stream the audio manager reports, if it is not -1, is applied and
     * logged.
     */
    private int volumeStream = -1;
    public void updateVolumeStream() {
        AudioManager am = _audioManagerProvider.get();
        if (am != null) {
            int stream = am.getStreamType();
            if (stream != volumeStream) {
                volumeStream = stream;
                setVolumeControlStream(stream);
                logger.info("(AUDIO) Volume stream type is " + am.getStreamName(stream));
            }
        }
    }

    private void scheduleAudioRelease() {
        // Detach is posted 100 ms later; until then the lambda keeps a reference to this activity.
        if (!audioAttached) {
            return;
        }
        audioAttached = false;

        // Detach after a short delay.
        _uiRunner.postDelayed(() -> _foregroundActivityTracker.onActivityDetached(this), 100);
    }

    //
    // Foreground tracking
    //

    public boolean supportsForegroundTracking() {
        // While this returns false, attachAudioVolume, startForegroundTracking and enterForeground
        // do nothing for this activity.
        return false;
    }

    public boolean keepsServiceAlive(){
        // When true, each start that begins tracking starts the service with auto sign-in.
        return false;
    }

    private void startForegroundTracking() {
        if (!foregroundTracked && supportsForegroundTracking()) {
            foregroundTracked = true;
            _foregroundActivityTracker.onActivityStarted(this);
            // A change notification is sent here only when this activity holds foreground
            // references and the tracker reports exactly one started activity.
            if ((foregroundCount > 0) && (_foregroundActivityTracker.getStartedCount() == 1)) {
                onForegroundCountChanged();
            }

            if (keepsServiceAlive()){
                _svcWrapper.startWithAutoSignIn(this, false);
            }
        }
    }

    private void stopForegroundTracking() {
        if (foregroundTracked) {
            foregroundTracked = false;
            _foregroundActivityTracker.onActivityStopped(this);
            // The mirror case of the start check: with references held and no started activity
            // left, the change is announced.
            if ((foregroundCount > 0) && (_foregroundActivityTracker.getStartedCount() == 0)) {
                onForegroundCountChanged();
            }
        }
    }

    /**
     * True while the tracker has received a resume call from this activity that has no matching
     * pause yet.
     */
    private boolean foregroundPending;
    private void enterForeground() {
        // Requires resumed to be set first, as onResume does. A repeated resume without a pause
        // skips the tracker but still refreshes the volume stream.
        if (supportsForegroundTracking() && isActivityResumed()) {
            if (!foregroundPending) {
                foregroundPending = true;
                _foregroundActivityTracker.onActivityResumed(this);
            }
            updateVolumeStream();
        }
    }

    private void scheduleForegroundRelease() {
        if (!foregroundPending) {
            return;
        }
        // The flag is cleared at once, so the next resume reports again even if the posted pause
        // call has not run yet; the pause reaches the tracker 100 ms later.
        foregroundPending = false;
        _uiRunner.postDelayed(() -> _foregroundActivityTracker.onActivityPaused(this), 100);
    }

    //
    // Multi-window
    //

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        super.onMultiWindowModeChanged(inMultiWindowMode);

        // Only a change in multi-window state updates the tracker and logs; a callback that
        // repeats the current state does nothing.
        if (_foregroundActivityTracker.isSuspended() != inMultiWindowMode) {
            _foregroundActivityTracker.setSuspended(inMultiWindowMode);
            logger.info("Multi window mode " + (inMultiWindowMode ? "active" : "inactive"));
            _foregroundActivityTracker.updateForegroundState();
        }
    }

    //
    // Fonts and themes
    //

    private void recreateForFontScale() {
        _uiRunner.post(() -> {
            // The check runs later on the runner and recreates only if the activity is alive and
            // the scale differs from the stored fontScale, so an observer callback that leaves the
            // scale unchanged recreates nothing.
            if (isAlive() && FontScale.isFontScaleChanged(this, fontScale)) {
                logger.info("(FONTBOOST) Recreate " + SeldezoActivityBase.this.getClass().getSimpleName());
                recreate();
            }
        });
    }

    public boolean usesFontScaleObserver() {
        // The font scale observer is on by default; subclasses return false to keep their content
        // when the setting changes.
        return true;
    }

    /**
     * Whether the activity recreates itself when the configured theme changes.
     * @return True if the activity observes the configured theme.
     */
    public boolean usesThemeObserver() {
        return false;
    }

    private void recreateForTheme() {
        _uiRunner.post(() -> {
            // Recreates only when the applied theme and the configured one disagree, for example a
            // light theme applied while the setting now says dark.
            if (isAlive() && (isLightTheme() != isLightThemeConfigured())) {
                logger.info("(THEME) Recreate " + SeldezoActivityBase.this.getClass().getSimpleName());
                recreate();
            }
        });
    }

    public boolean isLightTheme() {
        return ThemeUtils.hasLightTheme(this);
    }

    public boolean isLightThemeConfigured() {
        // Reads the configured theme from the injected config, or from the service locator while
        // config is still null.
        return config != null
                ? config.getNamedValueSetting().getValue().isLight()
                : ServiceLocator.getConfig().getNamedValueSetting().getValue().isLight();
    }

    //
    // View factory
    //

    private void installLayoutFactory() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LayoutInflaterCompat.setFactory2(layoutInflater, new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // AppCompat's overflow menu rows are replaced by DropdownMenuItemView. Every other
                // tag goes to AppCompat's delegate, which swaps in its compat widgets and returns
                // null for names it does not handle, so the inflater creates those views normally.
                if (name.equals(ListMenuItemView.class.getCanonicalName())) {
                    return new DropdownMenuItemView(context, attrs);
                }
                return getDelegate().createView(parent, name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The overload without a parent delegates with a null parent, so both factory
                // entry points share one path.
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    //
    // Dialogs
    //

    private Dialog currentDialog;
    /**
     * Progress dialog helper that owns the progress dialog shown by showDialog; currentDialog may
     * hold that dialog or any dialog registered through setCurrentDialog.
     */
    private RunnableDialog currentDialogHelper;

    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    public ProgressDialogController getCurrentDialogHelper() {
        return currentDialogHelper;
    }

    public boolean isDialogHelperShowing() {
        ProgressDialogController helper = currentDialogHelper;
        // A local copy is read once, so the null check and isShowing use the same helper.
        return (helper != null) && helper.isShowing();
    }

    public boolean isDialogVisible() {
        return (currentDialog != null) && currentDialog.isShowing();
    }

    public void setCurrentDialog(Dialog dlg) {
        currentDialog = dlg;
    }

    public void dismissCurrentDialogIfOwned() {
        // The method reposts itself to the UI thread when called from another thread, because
        // dialogs are only touched on the main thread.
        if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            runOnUiThread(this::dismissCurrentDialogIfOwned);
            return;
        }

        if (!isAlive()) {
            return;
        }

        // Dismisses only when the current dialog is the progress dialog, so an alert set through
        // setCurrentDialog stays open; the helper reference is dropped either way.
        if ((currentDialog != null) && (currentDialogHelper != null) && (currentDialogHelper.getDialog() == currentDialog)) {
            dismissDialog();
        }
        currentDialogHelper = null;
    }

    /**
     * Shows a progress dialog. Without a cancel callback the dialog can't be cancelled.
     * @param message The dialog text.
     */
    public void showDialog(String message) {
        showDialog(message, null, null);
    }

    /**
     * Shows a progress dialog. Without a cancel callback the dialog can't be cancelled.
     * @param message The dialog text.
     * @param iconDrawable The icon.
     */
    public void showDialog(String message, Drawable iconDrawable) {
        showDialog(message, iconDrawable, null);
    }

    /**
     * Shows a dialog with a "Cancel" button.
     * @param message The dialog text.
     * @param onCancel The optional callback to run if the user hits "Cancel".
     */
    public void showDialog(String message, Runnable onCancel) {
        showDialog(message, null, onCancel);
    }

    /**
     * Shows a dialog with a "Cancel" button.
     * @param message The dialog text.
     * @param iconDrawable The icon.
     * @param onCancel The optional callback to run if the user hits "Cancel".
     */
    public void showDialog(String message, Drawable iconDrawable, Runnable onCancel) {
        // Off the main thread, the call is reposted unchanged through runOnUiThread.
        if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            runOnUiThread(() -> showDialog(message, iconDrawable, onCancel));
            return;
        }
        if ((currentDialog != null) && currentDialog.isShowing()) {
            // When the progress dialog is already up, it is updated in place: text, icon,
            // cancelability and the cancel callback all take the new values.
            if ((currentDialogHelper != null) && (currentDialog == currentDialogHelper.getDialog())) {
                currentDialogHelper.setMessage(message);
                currentDialogHelper.setIcon(iconDrawable);
                currentDialogHelper.updateCancelable(onCancel != null);
                currentDialogHelper.setRunnable(onCancel);
                return;
            }
            // Any other dialog that is showing is dismissed instead, and this call shows nothing;
            // a second call then opens the progress dialog.
            dismissDialog();
            return;
        }

        // The callback runs on a cancel (the Cancel button, or Back), not on a dismiss; it is taken
        // and cleared before it runs, so it runs once.
        currentDialogHelper = new RunnableDialog(onCancel) {
            @Override
            public void onCancelled() {
                super.onCancelled();
                Runnable runnable = getRunnable();
                setRunnable(null);
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Runnable runnable = getRunnable();
                setRunnable(null);
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
        // The Cancel button and cancelability both follow whether a callback was given, so without
        // one the dialog cannot be cancelled with Back or the button.
        currentDialog = currentDialogHelper.showProgress(this, message, _locale.getString("button_cancel"), (onCancel != null), true);
        currentDialog.setCancelable(onCancel != null);
    }

    public void dismissDialog() {
        if (currentDialog == null) {
            return;
        }
        try {
            // Dismissing a dialog whose window is already gone can throw IllegalArgumentException;
            // it is logged and the field is still cleared, so the next dialog is not blocked.
            currentDialog.dismiss();
        } catch (IllegalArgumentException ex) {
            // Ignore if it happens sometimes for some reason.
            logger.logError("Failed to dismiss a dialog", ex);
        }
        currentDialog = null;
    }

    public void clearDialogIfCurrent(Dialog dlg) {
        // Forgets the dialog without dismissing it, for a dialog that has already closed itself; a
        // different dialog is left as the current one.
        if ((currentDialog != null) && (dlg == currentDialog)) {
            currentDialog = null;
        }
    }

    public void dismissDialogIfOwned(AlertDialogHelper dlg) {
        if (dlg == null) {
            return;
        }
        // Acts only when the helper's dialog is the current one. The field is cleared before
        // dismissing, and a helper that is not current is left open.
        if (currentDialog == dlg.getDialog()) {
            currentDialog = null;
            dlg.dismissDialog();
        }
    }

    public void dismissAllDialogs() {
        // Dialogs flagged to survive the activity are kept unless the activity is finishing.
        if (isFinishing() || !UiHelper.getDialogFlag(currentDialog)) {
            dismissDialog();
        }
        // A context menu that is open is closed along with the dialog.
        closeContextMenu();
    }

    /**
     * Enabled from creation, so back presses are routed to finishActivity.
     */
    private final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishActivity();
        }
    };

    //
    // Errors
    //

    public void showMicPermissionError() {
        // Does nothing for a dead or finishing activity. Otherwise it replaces any dialog, stores
        // the new one as current before its buttons are set, and flags it after showing, so a
        // later dismissAllDialogs leaves it up unless the activity is finishing.
        if (!isAlive() || isFinishing()) {
            return;
        }

        dismissAllDialogs();

        String title = _locale.getString("mic_permission_error");
        String text = _locale.getString("mic_permission_error_info");

        final AlertDialogHelper dlg = new AlertDialogHelper(true, true, true);
        dlg.setMessage(text);
        setCurrentDialog(dlg.createDialog(this, title, null));
        // The settings button closes the dialog first, then opens this app's system settings page
        // if the activity is still alive.
        dlg.setPositiveButton(_locale.getString("mic_permission_error_app_manager"), null, (DialogInterface di, int whichButton) -> {
            dlg.dismissDialog();
            if (!isAlive()) {
                return;
            }
            UiHelper.openAppSettings(this, getPackageName());
        });
        dlg.setNegativeButton(_locale.getString("button_close"), null, (DialogInterface di, int whichButton) -> {
            dlg.dismissDialog();
        });
        dlg.showDialog();
        UiHelper.setDialogFlag(dlg.getDialog(), true);
    }

    /**
     * Shows a dialog with a title, text, a settings button and a close button.
     * @param title The dialog title.
     * @param text The dialog text.
     * @param onOK An optional callback to run when the dialog is hidden.
     */
    public void showErrorDialog(String title, String text, Function0<Unit> onOK) {
        if (!isAlive() || isFinishing()) {
            return;
        }

        dismissAllDialogs();

        // onOK runs from the helper's onHide callback, after super.onHide, and a null onOK is
        // skipped.
        final AlertDialogHelper dlg = new AlertDialogHelper(true, true, true, null) {
            @Override
            public void onHide() {
                super.onHide();
                if (onOK != null) {
                    onOK.invoke();
                }
            }
        };
        dlg.setMessage(text);
        setCurrentDialog(dlg.createDialog(this, title, null));
        dlg.setPositiveButton(_locale.getString("mic_permission_error_app_manager"), null, (DialogInterface di, int whichButton) -> {
            dlg.dismissDialog();
            if (!isAlive()) {
                return;
            }
            ServiceLocator.getUiManager().openChannelInfo(this);
        });
        dlg.setNegativeButton(_locale.getString("button_close"), null, (DialogInterface di, int whichButton) -> {
            dlg.dismissDialog();
        });
        dlg.showDialog();
        // Flagged like the microphone dialog, so dismissAllDialogs keeps it unless the activity is
        // finishing.
        UiHelper.setDialogFlag(dlg.getDialog(), true);
    }

    //
    // Popups
    //

    private static final int DEFAULT_POPUP_DURATION_MS = 4000;
    /**
     * 3,600,000 ms, the window during which requestPermissions with onlyIfExpired asks for nothing
     * again.
     */
    private static final int ONE_HOUR_MS = 60 * 60 * 1000;

    /**
     * Held weakly, so a popup window that has already gone away can be collected; readers must
     * handle get() returning null.
     */
    private WeakReference<PopupWindow> currentPopupWindow;
    private PopupEvents popupEvents;

    public void showToast(CharSequence message) {
        dismissPopup();
        showToast(message, null);
    }

    public void showToast(CharSequence message, Drawable iconDrawable) {
        dismissPopup();
        // Toasts use the fixed 4000 ms duration and no events object.
        showPopup(message, iconDrawable, DEFAULT_POPUP_DURATION_MS, null);
    }

    public void showPopup(PopupEvents events) {
        dismissPopup();
        // Title, icon and duration come from the events object; the 0 duration here lets the
        // events' own duration, or else 4000 ms, decide.
        showPopup(null, null, 0, events);
    }

    public void dismissPopup() {
        // The fields are cleared before dismissing, so the dismiss listener, which compares
        // popupEvents with its own events, does not close them a second time; close() runs once
        // here.
        WeakReference<PopupWindow> oldPopupWindow = currentPopupWindow;
        PopupEvents oldPopupEvents = popupEvents;
        currentPopupWindow = null;
        popupEvents = null;
        dismissPopupWindow(oldPopupWindow, oldPopupEvents);
    }

    private void dismissPopupWindow(WeakReference<PopupWindow> ref, PopupEvents events) {
        // The window may already have been collected or dismissed; a failing dismiss is logged and
        // the events are still closed.
        PopupWindow window = ref != null ? ref.get() : null;
        if (window != null) {
            try {
                window.dismiss();
            } catch (Throwable ex) {
                logger.logError("Failed to close a popup", ex);
            }
        }
        if (events != null) {
            events.close();
        }
    }

    private void showPopup(CharSequence text, Drawable iconDrawable, int localDuration, PopupEvents localEvents) {
        if (!isAlive()) {
            return;
        }

        // This method must be called only in the main thread.
        if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            // Reposted with no delay from other threads, so the popup views are only built on the
            // main thread.
            _uiRunner.postDelayed(() -> showPopup(text, iconDrawable, localDuration, localEvents), 0);
            return;
        }

        CharSequence message = text;
        Drawable icon = iconDrawable;
        PopupEvents events = localEvents;
        // The duration comes from the events' getDuration() when events are given, then from
        // localDuration, then from the default. For example, 0 and 0 give 4000 ms.
        int duration = localEvents != null
            ? localEvents.getDuration()
            : 0;
        if (duration <= 0) {
            duration = localDuration;
        }
        if (duration < 1) {
            duration = DEFAULT_POPUP_DURATION_MS;
        }

        // Nothing is shown before the decor view exists or while the content view has no window
        // token, because a PopupWindow needs an attached anchor.
        View rootView = getWindow().peekDecorView();
        if (rootView == null) {
            return;
        }

        View v = rootView.findViewById(android.R.id.content);
        if ((v == null) || (v.getWindowToken() == null)) {
            return;
        }

        // With an events object, its title and icon replace the text and icon arguments, which are
        // null on that path anyway.
        if (localEvents != null) {
            message = localEvents.getTitle();
            icon = localEvents.getIcon();
        }
        LinearLayoutEx view = null;
        try {
            view = (LinearLayoutEx)getLayoutInflater().inflate(com.seldezo.core.R.layout.toast, null);
        } catch (Throwable ignored) {
            logger.logError("Failed to load toast layout", ignored);
        }
        if (view == null) {
            return;
        }
        // A plain toast is wrapped in an events object with no-op hooks, so the rest of the method
        // and the dismiss listener treat both cases alike.
        if (localEvents == null) {
            final CharSequence fText = message;
            final Drawable fIconDrawable = icon;
            final int fDuration = duration;
            events = new PopupEvents() {
                @Override
                public CharSequence getTitle() {
                    return fText;
                }

                @Override
                public Drawable getIcon() {
                    return fIconDrawable;
                }

                @Override
                public int getDuration() {
                    return fDuration;
                }

                @Override
                public void setPopup(Popup popup) {
                }

                @Override
                public boolean handleEvent(Event event) {
                    return false;
                }

                @Override
                public void close() {
                }
            };
        }
        bindToastViews(view, message, icon); // This will also handle the "text is empty" case.

        // The view holds its events only through a weak reference; the bus handler below reads
        // them back from the tag.
        view.setTag(new WeakReference<>(events));
        // The previous popup is taken out of the fields here so that showViewPopup's dismissPopup
        // leaves it alone. It is closed 100 ms after the new view attaches, which keeps the old
        // one up until the new one is on screen.
        WeakReference<PopupWindow> prevCurrentPopupWindow = currentPopupWindow;
        PopupEvents prevPopupEvents = popupEvents;
        currentPopupWindow = null;
        popupEvents = null;
        final PopupEvents finalPopupEvents = events;
        view.setAttachEvents(new ViewAttachEvents() {
            private boolean attached = false;
            private WeakReference<View> viewRef = null;
            private CoroutineScope scope;

            @Override
            public void onViewAttached(View v) {
                // A re-attach while the subscription is live does nothing, and the old popup is
                // dismissed at most once per view.
                if (scope != null) {
                    return;
                }
                if (!attached) {
                    attached = true;
                    _uiRunner.postDelayed(() -> {
                        attached = true;
                        dismissPopupWindow(prevCurrentPopupWindow, prevPopupEvents);
                    }, 100);
                }
                viewRef = new WeakReference<>(v);
                scope = CoroutineScopes.supervisedMain();
                // While the view is attached, each bus event is offered to the events object. When
                // handleEvent returns true, the popup is rebuilt with the same events, picking up
                // their new title, icon and duration.
                _pttBusProvider.get().subscribeAll(scope, event -> {
                    if (isAlive()) {
                        WeakReference<View> ref = viewRef;
                        if (ref != null) {
                            View view = ref.get();
                            if (view != null) {
                                Object o = view.getTag();
                                if (o instanceof WeakReference<?>) {
                                    Object ev = ((WeakReference<?>)o).get();
                                    if ((ev instanceof PopupEvents) && ((PopupEvents)ev).handleEvent(event)) {
                                        showPopup(null, null, 0, finalPopupEvents);
                                    }
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void onViewDetached(View v) {
                // Detaching cancels the subscription, so a dismissed popup no longer reacts to bus
                // events.
                CoroutineScopes.cancel(scope);
                scope = null;
                viewRef = null;
            }
        });
        showViewPopup(view, duration, events);
    }

    public void showViewPopup(View view, int duration) {
        showViewPopup(view, duration, null);
    }

    private void showViewPopup(View view, int duration, PopupEvents events) {
        // Reposted with no delay from other threads; the alive and finishing checks run on the
        // main thread.
        if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            _uiRunner.postDelayed(() -> showViewPopup(view, duration, events), 0);
            return;
        }

        if (!isAlive() || isFinishing()) {
            return;
        }

        View rootView = getWindow().peekDecorView();
        WeakReference<PopupWindow> wr = null;
        if ((rootView != null) && !isFinishing() && isAlive()) {
            View v = rootView.findViewById(android.R.id.content);
            if (v != null) {
                // Don't crash the app if the popup can't be shown.
                try {
                    // Tapping the popup dismisses it through dismissPopup, which also closes its
                    // events.
                    view.setOnClickListener(v1 -> {
                        dismissPopup();
                    });

                    PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setAnimationStyle(android.R.style.Animation_Toast);
                    // The popup sits at the bottom center of the content view's window with the
                    // system toast animation.
                    window.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                    // The listener closes this popup's events only while they are still the
                    // current ones, so a newer popup's events are left alone.
                    window.setOnDismissListener(() -> {
                        if ((popupEvents != null) && (popupEvents == events)) {
                            popupEvents.close();
                            popupEvents = null;
                        }
                    });
                    wr = new WeakReference<>(window);
                    // The popup closes itself after the duration; a dismiss on a window that is
                    // already gone is ignored.
                    _uiRunner.postDelayed(() -> {
                        try {
                            window.dismiss();
                        } catch (Throwable ignored) {
                            // Ignore.
                        }
                    }, duration);
                } catch (Throwable ex) {
                    // If showing fails, the failure is logged as a warning and wr stays null.
                    logger.warn(ExceptionText.appendExceptionName(ex, new StringBuilder("Can't show popup ("), "; ")
                            .append(ex.getMessage()).append(")").toString());
                }
            }
        }
        // Closes whatever popup is still current, then records this one; when the window failed,
        // its events are still stored while no window is tracked.
        dismissPopup();
        currentPopupWindow = wr;
        popupEvents = events;
        if (events != null) {
            // The events get a handle tied to this window through windowRef. It acts only while
            // this window is still the current one, and hops to the main thread first.
            events.setPopup(new Popup() {
                private final WeakReference<PopupWindow> windowRef = currentPopupWindow;

                @Override
                public void dismiss() {
                    if ((currentPopupWindow == null) || (windowRef == null)) {
                        return;
                    }
                    if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
                        _uiRunner.post(this::dismiss);
                        return;
                    }
                    if (currentPopupWindow.get() != windowRef.get()) {
                        return;
                    }
                    showPopup(null, null, DEFAULT_POPUP_DURATION_MS, popupEvents);
                }
            });
        }
    }

    public static void bindToastViews(View view, CharSequence text, Drawable iconDrawable) {
        TextView textView = view.findViewById(com.seldezo.core.R.id.text);
        ImageView iconImageView = view.findViewById(com.seldezo.core.R.id.icon);
        if (textView != null) {
            // Empty or null text hides the text view. The horizontal gravity bits are cleared and
            // replaced: centered without an icon, LEFT when an icon is shown. For example, gravity
            // CENTER with an icon keeps vertical centering and aligns the text left.
            textView.setVisibility(StringUtils.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
            textView.setGravity((textView.getGravity() & ~Gravity.HORIZONTAL_GRAVITY_MASK) |
                    ((iconImageView == null) || (iconDrawable == null) ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT));
        }
        if (iconImageView != null) {
            // The icon view is hidden when there is no drawable, so a text-only toast takes no
            // space for it.
            iconImageView.setVisibility(iconDrawable == null ? View.GONE : View.VISIBLE);
            iconImageView.setImageDrawable(iconDrawable);
        }
    }

    //
    // Inactivity timer
    //

    private boolean inactivityPaused = false;

    public void resetInactivityTimer() {
        InactivityTimer timer = _inactivityTimerProvider.get();
        // The timer is only stopped here; nothing in this class starts it again.
        if (timer != null) {
            timer.stop();
        }
    }

    public void setInactivityPaused(boolean value) {
        InactivityTimer timer = _inactivityTimerProvider.get();
        if (timer != null) {
            if (value && inactivityPaused) {
                inactivityPaused = false;
                timer.setAllowed(true);
            } else if (!value && !inactivityPaused) {
                inactivityPaused = true;
                timer.setAllowed(false);
            }
        }
    }

    //
    // Get location
    //

    // Method can be overriden.
    public void releaseMicrophone() {
        // On Android 10 and later, a granted microphone permission restarts the service with auto
        // sign-in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            _svcWrapper.startWithAutoSignIn(this, false);
        }
    }

    // Method can be overriden.
    public void releaseFineLocation() {
        // Do nothing.
    }

    // Method can be overriden.
    public void releaseLocationTracking() {
        // A granted coarse location permission triggers the same service restart on Android 10 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            _svcWrapper.startWithAutoSignIn(this, false);
        }
    }

    // Method can be overriden.
    public void releaseBackgroundLocation() {
        // Do nothing.
    }

    //
    // Bluetooth
    //

    // Method can be overriden.
    public void releaseBluetoothScan() {
        // Do nothing.
    }

    // Method can be overriden.
    public void releaseBluetoothConnect() {
        // Do nothing.
    }

    //
    // Permissions
    //

    public void requestCameraPermission(PermissionRequestResult onResult) {
        // Each single-permission helper passes an immutable Set.of set; requestPermissions works
        // on a copy, so that is not a problem.
        requestPermissions(false, Set.of(Manifest.permission.CAMERA), onResult);
    }

    public void requestStoragePermission(PermissionRequestResult onResult) {
        requestPermissions(false, Set.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), onResult);
    }

    public void requestFineLocationPermission(PermissionRequestResult onResult) {
        requestPermissions(false, Set.of(Manifest.permission.ACCESS_FINE_LOCATION), onResult);
    }

    public void requestDeniedPermissions(PermissionRequestResult onResult) {
        // Asks again for every permission that the permission service currently reports as denied.
        requestPermissions(false, ServiceLocator.getPermissions().getDeniedPermissions(), onResult);
    }

    /**
     * Returns true only when a system request was started. It returns false when the activity is
     * dead, when nothing is missing, or inside the one-hour window, and in those cases onResult is
     * not called.
     */
    public boolean requestPermissions(boolean onlyIfExpired, Set<String> permissions, PermissionRequestResult onResult) {
        if (!isAlive()) {
            return false;
        }

        Permissions permissionService = ServiceLocator.getPermissions();

        boolean requestBackgroundLocation = false;
        // A mutable copy is needed because the caller's set may be immutable and the
        // background-location swap below adds and removes entries.
        Set<String> filteredPermissions = new HashSet<>(permissions);
        // On R and later, when isFineLocationGranted() is false, background location is not asked for
        // directly. Fine location is requested first, and background location is requested from
        // the result callback.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
                && filteredPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                && !permissionService.isFineLocationGranted()) {
            requestBackgroundLocation = true;
        }
        if (requestBackgroundLocation) {
            filteredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            filteredPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        Set<String> missingPermissions;
        // For example, a last request at 10,000,000 ms and a call at 12,000,000 ms with
        // onlyIfExpired: 10,000,000 plus 3,600,000 is 13,600,000, which is later than now, so
        // nothing is asked.
        if (onlyIfExpired && (permissionRequestTime != 0)
                && (permissionRequestTime + ONE_HOUR_MS > ServerClock.elapsedRealtime())) {
            missingPermissions = Collections.emptySet();
        } else {
            missingPermissions = permissionService.getMissingPermissions(filteredPermissions);
        }
        if (!missingPermissions.isEmpty()) {
            if (requestBackgroundLocation) {
                pendingPermissionResult = (grantedPermissions, deniedPermissions) -> {
                    // The second step runs only if the first grant made isFineLocationGranted() true and
                    // the activity is still alive. Otherwise the caller gets background location
                    // reported as denied.
                    if (permissionService.isFineLocationGranted() && isAlive()) {
                        // Now request the all-the-time location access.
                        pendingPermissionResult = onResult;
                        permissionRequestTime = ServerClock.elapsedRealtime();
                        permissionService.requestPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    } else if (onResult != null) {
                        Set<String> denied = new HashSet<>(deniedPermissions);
                        denied.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        onResult.onResult(grantedPermissions, denied);
                    }
                };
            } else {
                pendingPermissionResult = onResult;
            }
            // The time is stored before the request, so a request that the system answers at once
            // still counts for the one-hour rule.
            permissionRequestTime = ServerClock.elapsedRealtime();
            permissionService.requestPermissions(this, missingPermissions);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Set<String> allowedPermissions = new HashSet<>();
        Set<String> deniedPermissions = new HashSet<>();
        if (permissions != null && grantResults != null) {
            ServiceLocator.getPermissions();
            // Names and results are paired up to the shorter array. Each grant calls its release
            // hook in array order, before the caller's callback runs.
            for (int i = 0; i < Math.min(permissions.length, grantResults.length); i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allowedPermissions.add(permissions[i]);
                    if (Manifest.permission.CAMERA.equals(permissions[i])) {
                        releaseCamera();
                    } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                        releaseMicrophone();
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        releaseStorage();
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        releasePhoneState();
                    } else if (Manifest.permission.READ_PHONE_NUMBERS.equals(permissions[i])) {
                        releasePhoneNumbers();
                    } else if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                        releaseContacts();
                    } else if (Manifest.permission.GET_ACCOUNTS.equals(permissions[i])) {
                        releaseAccounts();
                    } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                        releaseFineLocation();
                    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                        releaseLocationTracking();
                    } else if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissions[i])) {
                        releaseBackgroundLocation();
                    } else if (Manifest.permission.BLUETOOTH_SCAN.equals(permissions[i])) {
                        releaseBluetoothScan();
                    } else if (Manifest.permission.BLUETOOTH_CONNECT.equals(permissions[i])) {
                        releaseBluetoothConnect();
                    } else if (Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
                        releaseNotifications();
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
        }
        // The pending callback is cleared before it runs, so a callback that starts a new request,
        // as the background-location step does, installs its own callback without it being wiped.
        PermissionRequestResult result = pendingPermissionResult;
        if (result != null) {
            pendingPermissionResult = null;
            result.onResult(allowedPermissions, deniedPermissions);
        }
        // super runs last, after the hooks and the callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Method can be overriden.
    public void releaseCamera() {
        // Do nothing.
    }

    // Method can be overriden.
    public void releaseStorage() {
        // Do nothing.
    }

    // Method can be overriden.
    public void releasePhoneNumbers() {
        // Do nothing.
    }

    // Method can be overriden.
    public void releasePhoneState() {
        // Do nothing.
    }

    // Method can be overriden.
    public void releaseAccounts() {
        // Do nothing.
    }

    // Method can be overriden.
    public void releaseContacts() {
        // Do nothing.
    }

    // Method can be overriden.
    public void releaseNotifications() {
        // Do nothing.
    }


    //
    // Misc
    //

    public boolean hasForegroundReferences() {
        // True while at least one foreground reference taken through updateForegroundReference is
        // outstanding.
        return foregroundCount > 0;
    }

    private int foregroundCount;
    /**
     * Counts references and notifies only on the 0-to-1 and 1-to-0 transitions; a remove at 0 is
     * ignored, so the count never goes negative. For example, add, add, remove leaves 1 with one
     * notification, from the first add.
     */
    public void updateForegroundReference(boolean add) {
        if ((foregroundCount > 0) && !add) {
            foregroundCount--;
            if (foregroundCount == 0) {
                _foregroundActivityTracker.onActivityDestroyed(this);
                onForegroundCountChanged();
                _foregroundActivityTracker.updateForegroundState();
            }
        } else if (add) {
            foregroundCount++;
            if (foregroundCount == 1) {
                _foregroundActivityTracker.onActivityCreated(this);
                onForegroundCountChanged();
                _foregroundActivityTracker.updateForegroundState();
            }
        }
    }

    // Method can be overriden.
    public void onForegroundCountChanged() {

    }

    /**
     * Progress dialog controller that carries the cancel callback; setRunnable lets showDialog
     * swap the callback on a dialog that is already showing.
     */
    public static class RunnableDialog extends ProgressDialogController {
        private Runnable runnable;

        public RunnableDialog(Runnable runnable) {
            this.runnable = runnable;
        }

        public void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        public Runnable getRunnable() {
            return runnable;
        }
    }

    //
    // Coroutines
    //

    public <T> void collectFlow(Flow<T> flow, Consumer<T> consumer) {
        // Collection is delegated to a helper tied to this activity, which decides when the flow
        // is collected and when it stops.
        FlowLifecycleExtensionsKt.collectInActivityConsumer(flow, this, consumer);
    }

    /**
     * Lets an activity mark itself created (false) or destroyed (true) for isAlive.
     */
    public void setDestroyed(boolean destroyed) {
        // Writes initialized directly, so isAlive follows it until onCreate or onDestroy change
        // the flag again.
        initialized = !destroyed;
    }

    private boolean stopped;

    /**
     * Marks the activity as stopped (or not) for canShowDialogs.
     */
    public void setStopped(boolean value) {
        // Independent of the started field and of onStop; only callers of this setter change what
        // canShowDialogs returns.
        stopped = value;
    }

    public boolean canShowDialogs() {
        return !stopped;
    }

    /**
     * Shows an error message with a close button.
     */
    public void showError(String text) {
        // Does nothing for a dead or finishing activity. Otherwise the dialog has no title and is
        // not flagged, so a later dismissAllDialogs closes it.
        if (!isAlive() || isFinishing()) {
            return;
        }
        dismissAllDialogs();
        final AlertDialogHelper dlg = new AlertDialogHelper(true, true, true);
        dlg.setMessage(text);
        setCurrentDialog(dlg.createDialog(this, null, null));
        dlg.setNegativeButton(_locale.getString("button_close"), null, (DialogInterface di, int whichButton) -> {
            dlg.dismissDialog();
        });
        dlg.showDialog();
    }
}
