/*
 * Screen where the signed-in user views and edits the email address and phone number on their
 * account. onCreate binds the views, hides the root, wires the listeners and applies localized
 * text, then calls loadPrivateInfo. That method fetches the data with UserInfoRequest, retries on
 * failure, and on success fills the fields and reveals the form. savePrivateInfo validates the
 * email, skips the request when nothing changed, and otherwise sends UpdateInfoRequest. The
 * isLoading and isSaving flags keep the two requests from overlapping and control whether Save
 * appears. Callbacks check rootView, which onDestroy nulls, to ignore results that arrive after
 * destruction.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.UpdateInfoRequest;
import com.seldezo.client.core.UserInfoRequest;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.util.StringUtils;

import javax.inject.Inject;

import kotlin.Unit;

public class PrivateInfoActivity extends PrivateInfoBaseActivity {
    private boolean isLoading;
    private boolean isSaving;
    private View rootView;
    /**
     * Counts retries, not total requests. With loadAttempts starting at 0, failures raise it to 1,
     * 2 and 3, so up to four requests run before the screen gives up.
     */
    private static final int maxLoadAttempts = 3;
    private static final int loadRetryDelayMs = 1_000;
    private int loadAttempts;
    private EditText emailInputView;
    private TextView emailLabelView;
    private TextView emailDetailsView;
    private EditText phoneInputView;
    private TextView phoneLabelView;
    private TextView phoneDetailsView;
    private TextView phoneVerifiedView;
    private Button verifyPhoneButton;
    private TextView privacyView;
    /**
     * Values from the last successful load, with null stored as empty. They are the baseline for
     * change detection in savePrivateInfo and isPhoneVerifiedUnchanged.
     */
    private String savedEmail;
    private String savedPhone;
    private boolean phoneVerified;

    @Inject
    protected NetworkCoreEnvironment _networkEnvironment;

    /**
     * Strips every non-digit, so "+1 (555) 010-0199" becomes "15550100199". Comparisons and the
     * save request use this form.
     */
    private String getPhoneDigits() {
        return this.phoneInputView.getText().toString().replaceAll("[^\\d]", "");
    }

    /**
     * True only when the server reported the number verified and the digits typed still equal the
     * saved number. Editing any digit makes it false.
     */
    private boolean isPhoneVerifiedUnchanged() {
        return this.phoneVerified && this.savedPhone.equals(getPhoneDigits());
    }

    private void loadPrivateInfo() {
        // Stops a second load from starting while a load or a save is still pending.
        if (this.isLoading || this.isSaving) {
            return;
        }
        CoreClient client = ClientHolder.getClient();
        if (client == null) {
            ServiceLocator.getLogger().logError("(PRIVATE INFO) App is not initialized");
            finish();
            return;
        }
        String username = client.getUserName();
        // Treats the user as not signed in only when there is no username and contacts cannot be
        // used. The activity then closes and shows a toast.
        if (ImageUtils.isEmpty((CharSequence) username) && !client.canUseContacts()) {
            finish();
            _uiManager.showToast((CharSequence) ServiceLocator.getLanguageManager().getString("error_not_signed_in"), (Drawable) null);
            return;
        }
        // Setting isLoading before refreshUi makes the rebuilt menu omit Save until the callback
        // clears the flag.
        this.isLoading = true;
        refreshUi();
        UserInfoRequest userInfoRequest = new UserInfoRequest(this._networkEnvironment, username);
        // The callback runs through the UI runner. It clears isLoading first so that a retry or a
        // later save is not blocked.
        userInfoRequest.start(ServiceLocator.getUiRunner(), () -> {
            this.isLoading = false;
            // rootView is null once onDestroy has run, so a late result is ignored.
            if (rootView == null) {
                return;
            }
            Animation animation = null;
            if (userInfoRequest.isSuccessful()) {
                // emptyIfNull keeps null out of savedEmail and savedPhone, so the later equals
                // calls compare strings.
                this.savedEmail = ImageUtils.emptyIfNull(userInfoRequest.getEmail());
                String phone = ImageUtils.emptyIfNull(userInfoRequest.getPhone());
                this.savedPhone = phone;
                this.phoneVerified = userInfoRequest.isPhoneVerified();
                this.emailInputView.setText(this.savedEmail);
                this.phoneInputView.setText(phone);
                // Selecting all the text lets the user's first keystroke replace the loaded value.
                this.emailInputView.selectAll();
                this.phoneInputView.selectAll();
                updatePhoneVerification(this.phoneVerified);
                // The animation stays null when animations are off or loading it throws.
                // setAnimation(null) then shows the form without a fade.
                if (isAnimationEnabled()) {
                    try {
                        animation = AnimationUtils.loadAnimation(this, R.anim.ani_in_fade);
                    } catch (Throwable unused) {
                    }
                }
                this.rootView.setAnimation(animation);
                // 0 is View.VISIBLE. The root has been GONE since onCreate.
                this.rootView.setVisibility(0);
                this.emailInputView.requestFocus();
                KeyboardHelper.showKeyboard(this.emailInputView);
                refreshUi();
            } else {
                // Trace: after the third failed retry loadAttempts is 3, so 3 < 3 fails and the
                // screen shows the error and finishes.
                int attempts = loadAttempts;
                if (attempts < maxLoadAttempts) {
                    attempts ++;
                    loadAttempts = attempts;
                    ServiceLocator.getUiRunner().postDelayed(() -> {
                        // The delay gives the activity time to be destroyed, so rootView is
                        // checked again before retrying.
                        if (rootView == null) {
                            return;
                        }
                        isLoading = false;
                        loadPrivateInfo();
                    }, loadRetryDelayMs);
                    return;
                }
                    
                _uiManager.showToast((CharSequence) ServiceLocator.getLanguageManager().getString(
                        "private_info_load_error"), (Drawable) null);
                finish();
            }
        });
    }

    private void savePrivateInfo() {
        // Same guard as loading, which also blocks double taps on Save while a save is pending. If
        // there is no client, nothing happens.
        if (this.isLoading || this.isSaving) {
            return;
        }
        CoreClient client = ClientHolder.getClient();
        if (client != null) {
            String username = client.getUserName();
            if (ImageUtils.isEmpty((CharSequence) username) && !client.canUseContacts()) {
                showError(ServiceLocator.getLanguageManager().getString("error_not_signed_in"));
                return;
            }
            String email = this.emailInputView.getText().toString();
            // On an invalid email the field is selected and focused so the user can retype it, and
            // no request is sent.
            if (!StringUtils.isValidEmail(email)) {
                showError(ServiceLocator.getLanguageManager().getString("error_invalid_email"));
                this.emailInputView.selectAll();
                this.emailInputView.requestFocus();
                return;
            }
            KeyboardHelper.hideActivityKeyboard(this);
            String phoneDigits = getPhoneDigits();
            if (ImageUtils.emptyIfNull(this.savedEmail).equals(ImageUtils.emptyIfNull(email)) && ImageUtils.emptyIfNull(this.savedPhone).equals(ImageUtils.emptyIfNull(phoneDigits))) {
                finish();
                return;
            }
            // isSaving stays true until the callback, which blocks loads and saves. The saving
            // dialog is shown meanwhile.
            this.isSaving = true;
            showSavingMessage();
            // The phone number is sent as digits only.
            UpdateInfoRequest request = new UpdateInfoRequest(_networkEnvironment, email, null, 0, phoneDigits);
            request.start(ServiceLocator.getUiRunner(), () -> {
                if (this.rootView == null) {
                    return;
                }
                this.isSaving = false;
                // The saving dialog is dismissed on both outcomes. On failure the activity stays
                // open, and clearing isSaving lets the user try again.
                dismissCurrentDialogIfOwned();
                if (request.isSuccessful()) {
                    finish();
                    _uiManager.showToast((CharSequence) ServiceLocator.getLanguageManager().getString(
                            "private_info_saved"), (Drawable) null);
                } else {
                    _uiManager.showToast((CharSequence) ServiceLocator.getLanguageManager().getString(
                            "private_info_save_error"), (Drawable) null);
                }
            });
        }
    }

    private void showSavingMessage() {
        showDialog(ServiceLocator.getLanguageManager().getString("private_info_saving"));
    }

    private void refreshUi() {
        // isLoading is passed as the enabled flag. Invalidating the menu makes
        // onPrepareOptionsMenu rebuild it with or without Save.
        setPresenterEnabled(this.isLoading);
        supportInvalidateOptionsMenu();
    }

    /**
     * The row is shown only when a verifier and an active account exist and the verifier reports
     * that account verified. Then z true shows the verified text and hides the button, and z false
     * shows the not-verified text and the verify button. Otherwise the row and the button are
     * hidden.
     */
    private void updatePhoneVerification(boolean z) {
        AccountVerifier verifier = this._accountVerifierProvider.get();
        Account account = this._activeAccount.get().invoke();
        if (verifier != null && account != null && verifier.isVerified(account)) {
            this.phoneVerifiedView.setVisibility(0);
            if (z) {
                this.phoneVerifiedView.setText(_locale.getString("private_info_phone_verified"));
                this.verifyPhoneButton.setVisibility(8);
                return;
            }
            this.phoneVerifiedView.setText(_locale.getString("private_info_phone_not_verified"));
            this.verifyPhoneButton.setText(_locale.getString("private_info_phone_verify"));
            this.verifyPhoneButton.setVisibility(0);
            return;
        }
        this.phoneVerifiedView.setVisibility(8);
        this.verifyPhoneButton.setVisibility(8);
    }

    /**
     * Re-applies every localized string and recomputes the verification row. onCreate calls it
     * before any load, when phoneVerified is still false.
     */
    @Override
    public void onPttStop() {
        LanguageManager manager = ServiceLocator.getLanguageManager();
        setTitle(manager.getString("private_info_title"));
        this.emailLabelView.setText(manager.getString("signup_email_label"));
        this.emailDetailsView.setText(manager.getString("private_info_email_details"));
        this.phoneLabelView.setText(manager.getString("signup_phone_label"));
        this.phoneDetailsView.setText(manager.getString("private_info_phone_details"));
        this.privacyView.setText(manager.getString("private_info_privacy"));
        updatePhoneVerification(isPhoneVerifiedUnchanged());
        refreshUi();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutInflater().inflate(R.layout.activity_private_info, null));
        this.rootView = findViewById(R.id.root);
        this.loadAttempts = 0;
        this.emailLabelView = (TextView) this.rootView.findViewById(R.id.private_info_email_label);
        this.emailInputView = (EditText) this.rootView.findViewById(R.id.private_info_email_value);
        this.emailDetailsView = (TextView) this.rootView.findViewById(R.id.private_info_email_details);
        this.phoneLabelView = (TextView) this.rootView.findViewById(R.id.private_info_phone_label);
        this.phoneInputView = (EditText) this.rootView.findViewById(R.id.private_info_phone_value);
        this.phoneDetailsView = (TextView) this.rootView.findViewById(R.id.private_info_phone_details);
        this.phoneVerifiedView = (TextView) this.rootView.findViewById(R.id.private_info_phone_verified);
        this.verifyPhoneButton = (Button) findViewById(R.id.private_info_phone_verify);
        this.privacyView = (TextView) this.rootView.findViewById(R.id.private_info_privacy);
        // The form stays hidden until a load succeeds.
        this.rootView.setVisibility(8);
        // Pressing Done on the phone keyboard saves, just like the Save menu item.
        this.phoneInputView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                savePrivateInfo();
                return true;
            }
            return false;
        });
        TextViewKt.doAfterTextChanged(this.phoneInputView, editable -> {
            // Example: after a verified number loads, the button is hidden. Editing one digit
            // makes changed false while the button is still hidden, so false equals false and the
            // row updates to show the verify button.
            boolean changed = isPhoneVerifiedUnchanged();
            // Refresh only when the verify button's visibility no longer matches the state
            if (changed == (this.verifyPhoneButton.getVisibility() == View.VISIBLE)) {
                updatePhoneVerification(changed);
            }
            return Unit.INSTANCE;
        });
        this.verifyPhoneButton.setOnClickListener(view -> {
            // Verification is offered only for an unverified or edited number, and it uses the
            // digits currently typed.
            if (!isPhoneVerifiedUnchanged()) {
                AccountVerifier accountVerifier = _accountVerifierProvider.get();
                if (accountVerifier != null) {
                    accountVerifier.showVerification(this, getPhoneDigits(), null, null, null, null, null);
                }
            }
        });
        // Labels are set before the load starts, and loadPrivateInfo reveals the form when it
        // finishes.
        onPttStop();
        onContentChanged();
        loadPrivateInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissCurrentDialogIfOwned();
        // Nulling rootView is the signal every pending request callback checks before touching
        // views.
        this.rootView = null;
        this.emailLabelView = null;
        this.emailInputView = null;
        this.emailDetailsView = null;
        this.phoneLabelView = null;
        this.phoneInputView = null;
        this.phoneDetailsView = null;
        this.phoneVerifiedView = null;
        this.verifyPhoneButton = null;
        this.privacyView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            KeyboardHelper.hideActivityKeyboard(this);
            return true;
        } else if (itemId == R.id.menu_save) {
            savePrivateInfo();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideActivityKeyboard(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on every invalidate, so Save appears only while no load
        // is pending.
        menu.clear();
        if (!this.isLoading) {
            MenuItem add = menu.add(0, R.id.menu_save, 0, ServiceLocator.getLanguageManager().getString("menu_save"));
            // SHOW_AS_ACTION_ALWAYS (2) combined with SHOW_AS_ACTION_WITH_TEXT (4).
            add.setShowAsAction(2 | 4);
            addActionBarButton(add, true, true, "ic_save");
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getAnalytics().trackScreen("PrivateInformation");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated here. onPrepareOptionsMenu supplies them.
        return true;
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        int g = event.getType();
        // Type 124 recomputes the verification row from the current flag and input.
        if (g == 124) {
            updatePhoneVerification(isPhoneVerifiedUnchanged());
            return;
        }
        if (g == 183) {
            // The flag is set before setText, so the text watcher triggered by setText already
            // sees the number as verified.
            this.phoneVerified = true;
            this.phoneInputView.setText(this.savedPhone);
            updatePhoneVerification(true);
        }
    }
}
