/*
 * Screen for creating an account. onCreate obtains a SignUpActivityViewModel and inflates the
 * sign-up layout, but only while the UI manager reports the app in the foreground, and event type
 * 175 runs that inflation again. Each time the screen is resumed and visible, it records a
 * CreateAccount screen view, starts the timer used for back-button analytics and requests the
 * phone-number permission. Leaving by the toolbar home button or through finishActivity reports a
 * back click with the elapsed time. Event type 2 dismisses any owned dialog, navigates to the idle
 * target and finishes.
 */
package com.seldezo.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.Customizations;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.events.Event;
import com.seldezo.navigation.NavigationTarget;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen;
import com.seldezo.ui.workDomainFlow.model.EntryPoint;
import com.seldezo.util.Time;

import dagger.Lazy;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class SignupActivity extends SignupActivityBase {
    /**
     * Stays null if ViewModelProvider throws in onCreate; the activity then finishes without
     * building its view.
     */
    private SignUpActivityViewModel viewModel;
    /**
     * Set by trackCreateAccount; while it is still 0, getElapsedTime returns the raw clock value
     * rather than a duration.
     */
    private long flowStartTime = 0;
    /**
     * Stops double tracking when onResume and createView2 both run; it is cleared in onPause so
     * each new resume tracks again.
     */
    private boolean createAccountTracked;

    @Inject
    protected WorkDomainAnalytics workDomainAnalyticsHelper;
    @Inject
    protected AnalyticsController analytics;
    @Inject
    protected Crypto crypto;
    @Inject
    protected Customizations customizations;
    @Inject
    protected UiManager uiManager;
    @Inject
    protected Lazy<LoginServerConnector> loginServerConnectorProvider;
    @Inject
    protected PowerManager powerManager;
    @Inject
    protected Time time;

    /**
     * Dialog is dismissed before navigating so it is not left attached to a finishing activity.
     */
    private void closeAndNavigateHome() {
        dismissCurrentDialogIfOwned();
        _navigator.navigateTo(new NavigationTarget.IdleTarget(), null);
        finish();
    }

    private long getElapsedTime() {
        return (time.currentMillis() - flowStartTime);
    }

    private void trackCreateAccount() {
        if (createAccountTracked) {
            return;
        }
        // Tracking is postponed, not lost: onResume and createView2 both call this, so whichever
        // runs once the activity is resumed and in the foreground records it.
        if (!isActivityResumed() || !uiManager.isInForeground()) {
            return;
        }
        createAccountTracked = true;
        analytics.trackScreen("CreateAccount");

        workDomainAnalyticsHelper.trackScreenView(WorkDomainScreen.ConsumerDetails, EntryPoint.SignUp);
        flowStartTime = time.currentMillis();

        Set<String> permissions = new HashSet<>();
        permissions.add(Manifest.permission.READ_PHONE_NUMBERS);
        // The callback is empty, so nothing here reacts to whether the permission is granted.
        requestPermissions(true, permissions, (ok, results) -> {});
    }

    @Override
    public boolean keepsServiceAlive() {
        return true;
    }

    @Override
    public boolean usesThemeObserver() {
        return true;
    }

    @Override
    public SignInActivityViewModelBase getViewModel() {
        return this.viewModel;
    }

    @Override
    public void onEvent(Event evt) {
        // The base class handles every event first; only types 2 and 175 get extra handling here.
        super.onEvent(evt);
        switch (evt.getType()) {
            case 2:
                closeAndNavigateHome();
                break;
            case 175:
                createView2();
                break;
        }
    }

    // Activity events

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.viewModel = new ViewModelProvider(this).get(SignUpActivityViewModel.class);
        } catch (Throwable e) {
            // Finishing and returning skips createView2, so no layout is inflated without a view
            // model.
            logger.logError("Failed to create SignInActivityViewModel", e);
            finish();
            return;
        }

        createView2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissCurrentDialogIfOwned();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            workDomainAnalyticsHelper.trackButtonClick(
                    WorkDomainScreen.ConsumerDetails,
                    EntryPoint.SignUp,
                    "back",
                    null,
                    getElapsedTime()
            );

            finish();
            // Hides the soft keyboard after finish() is requested, as onPause also does when
            // finishing.
            KeyboardHelper.hideActivityKeyboard(this);
            return true;
        }
        return handleOptionsItem(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        createAccountTracked = false;
        // The keyboard is left alone on an ordinary pause; it is hidden only when the activity is
        // going away.
        if (isFinishing()) {
            KeyboardHelper.hideActivityKeyboard(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackCreateAccount();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        populateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onPttStop() {
        if (!uiManager.isInForeground()) {
            return;
        }
        setTitle(this._locale.getString("signup_title"));
        supportInvalidateOptionsMenu();
    }

    private void createView2() {
        // Returning here leaves the activity without this layout; event type 175 calls this method
        // again to retry.
        if (!uiManager.isInForeground()) return;
        try {
            View rootView = getLayoutInflater().inflate(com.seldezo.R.layout.activity_signup, null);
            setContentView(rootView);
        } catch (Throwable t) {
            logger.logError("(SIGNUP) Can't start sign up activity", t);
            finish();
            return;
        }
        // Runs after setContentView so the title and options menu refresh apply to the new layout.
        onPttStop();
        onNavigationModeChanged();
        trackCreateAccount();
    }

    @Override
    public void finishActivity() {
        // While initial setup is downloading, the request to finish is ignored and no back click
        // is tracked.
        if (!this.viewModel.getInitialSetupDownloading()) {
            super.finishActivity();
            workDomainAnalyticsHelper.trackButtonClick(
                    WorkDomainScreen.ConsumerDetails,
                    EntryPoint.SignUp,
                    "back",
                    null,
                    getElapsedTime()
            );
        }
    }

    @Override
    public void signInWithCredentials(
            String userName,
            String password,
            String signInCode
    ) {
        // Intentionally empty
    }
}
