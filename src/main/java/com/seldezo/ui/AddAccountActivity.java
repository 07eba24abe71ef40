/*
 * Screen offering three ways to add an account: signing up for a new one, signing in to an
 * existing one, and a work sign-in that reuses the sign-in activity with a "mesh" extra. onCreate
 * binds the views, then applyLanguage sets the localized texts and shows an upsell link only when
 * the upsell manager supplies text. An event of type 127 runs applyLanguage again.
 */
package com.seldezo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.consumer.UpsellSource;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;

import javax.inject.Inject;
import javax.inject.Provider;

public class AddAccountActivity extends AddAccountActivityBase {
    /**
     * Injected as a Provider, so onCreate and each applyLanguage run call get() again, and both
     * handle a null result.
     */
    @Inject
    Provider<ConsumerUpsellManager> _upsellManagerProvider;
    @Inject
    OnboardingAnalytics _onboardingAnalytics;
    private Button newAccountButton;
    private Button existingAccountButton;
    private Button seldezoWorkButton;
    private TextView upsellTextView;
    private Clickify.Span.OnClickListener upsellClickListener;
    /**
     * Copied from the launching intent's "welcome" extra, false when absent, and forwarded to both
     * sign-in launches but not to signup.
     */
    private boolean welcome = false;

    /**
     * Needs the views found in onCreate. The listener is cleared first and set again only when a
     * manager exists and its upsell text is non-empty. So a null manager or empty text leaves
     * upsellTextView GONE.
     */
    public void applyLanguage() {
        LanguageManager lm = ServiceLocator.getLocalizer();
        setTitle(lm.getString("add_account_title"));
        newAccountButton.setText(lm.getString("add_account_new"));
        existingAccountButton.setText(lm.getString("add_account_existing"));
        seldezoWorkButton.setText(lm.getString("add_account_atwork"));

        // show upsell
        upsellClickListener = null;
        ConsumerUpsellManager um = _upsellManagerProvider.get();
        if (um != null) {
            String upsell = um.getUpsellText();
            if (!ImageUtils.isNullOrEmpty((CharSequence) upsell)) {
                // The click lambda captures the manager fetched in this call, so its intent comes
                // from that instance.
                upsellClickListener = (s, view) -> startActivity(um.createIntent(UpsellSource.FROM_ADD_ACCOUNT));
                Clickify.setClickText(upsellTextView, upsell, null, upsellClickListener);
            }
        }
        upsellTextView.setVisibility(upsellClickListener != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent(Event ev) {
        super.onEvent(ev);
        int message = ev.getType();
        // Only type 127 is handled here; every event still reaches super first.
        switch (message) {
            case 127:
                applyLanguage();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);

        // The manager is refreshed before applyLanguage reads the upsell text at the end of
        // onCreate.
        ConsumerUpsellManager um = _upsellManagerProvider.get();
        if (um != null)
            um.refresh(false);
        welcome = getIntent().getBooleanExtra("welcome", false);
        newAccountButton = (Button) findViewById(R.id.add_account_new);
        existingAccountButton = (Button) findViewById(R.id.add_account_existing);
        seldezoWorkButton = (Button) findViewById(R.id.add_account_zellowork);
        upsellTextView = findViewById(R.id.add_account_consumer_upsell);

        // Records the onboarding step before starting signup with request code 6.
        newAccountButton.setOnClickListener(view -> {
            Intent activity = new Intent(view.getContext(), SignupActivity.class);
            _onboardingAnalytics.trackOnboardingStep(OnboardingAnalytics.OnboardingSource.ADD_ACCOUNT);
            startActivityForResult(activity, 6);
        });
        existingAccountButton.setOnClickListener(view -> {
            Intent activity = new Intent(view.getContext(), SigninActivity.class);
            activity.putExtra("welcome", welcome);
            activity.putExtra("context", "add_account");
            startActivityForResult(activity, 10);
        });
        // Shares request code 10 with the existing-account button, so both sign-in paths report
        // back under the same code. If no activity handles the intent, the exception is caught and
        // the tap does nothing.
        seldezoWorkButton.setOnClickListener(view -> {
            Intent activity = new Intent(view.getContext(), SigninActivity.class);
            activity.putExtra("mesh", true);
            activity.putExtra("welcome", welcome);
            activity.putExtra("context", "add_account_zellowork_btn");
            try {
                startActivityForResult(activity, 10);
            } catch (ActivityNotFoundException ex) {
            }
        });
        applyLanguage();
        onNavigationModeChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        upsellClickListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and then hides the soft keyboard; other items return false
        // without reaching super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                KeyboardHelper.hideActivityKeyboard(this);
                return true;
        }
        return false;
    }

    @Override
    public boolean usesThemeObserver() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, not only on creation.
        ServiceLocator.getAnalytics().trackScreen("AddAccount");
    }
}
