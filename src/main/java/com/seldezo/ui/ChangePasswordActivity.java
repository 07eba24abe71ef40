/*
 * Lets a signed-in user change the password. The user types the current and new passwords, and
 * changePassword checks them locally before handing both to the CoreClient. The client's callbacks
 * are re-posted through _uiRunner, which closes the progress dialog and then either finishes with
 * a toast or shows a mapped error. onPttStop sets the title, labels, button and menu text, and
 * onCreate calls it only after the views are looked up.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.PasswordChecker;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.UrlBuilder;
import com.seldezo.util.StringUtils;

import kotlin.Unit;

public class ChangePasswordActivity extends SeldezoActivity {
	/**
	 * Intent extra key; its boolean is read once in onCreate, defaults to false, and is passed as
	 * the mode flag to PasswordChecker.getPasswordStrength.
	 */
	public static final String MESH_EXTRA = "mesh";

	private boolean meshMode;

	private TextView oldPasswordLabel;
	private EditText oldPasswordValue;
	private TextView newPasswordLabel;
	private EditText newPasswordValue;
	private Button forgotPasswordButton;

	/**
	 * Checks run in order and stop at the first failure: a client must exist (silent return),
	 * contacts must be usable, the current password must be non-empty, and the new password must
	 * score 0. Only then is the progress dialog shown and the request sent, so a rejected entry
	 * never opens a dialog.
	 */
	private void changePassword() {
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}

		String newPassword = newPasswordValue.getText().toString();
		String password = oldPasswordValue.getText().toString();
		if (!client.canUseContacts()) {
			showError(ServiceLocator.getLocalizer().getString("error_not_signed_in"));
			return;
		}

		if (StringUtils.isNullOrEmpty(password)) {
			showError(ServiceLocator.getLocalizer().getString("error_invalid_current_password"));
			oldPasswordValue.requestFocus();
			return;
		}

		// 0 means acceptable; any other value is an error code turned into text by
		// getPasswordErrorText, and focus moves to the new-password field.
		int error = PasswordChecker.getPasswordStrength(newPassword, meshMode);
		if (error != 0) {
			showError(ServiceLocator.getLocalizer().getPasswordErrorText(error, ServiceLocator.getCustomizations().getLocalCustomization()));
			newPasswordValue.requestFocus();
			return;
		}

		showProgress();

		// The new password is passed before the current one. The callbacks are Kotlin functions,
		// hence the Unit.INSTANCE returns, and they only post work to _uiRunner rather than
		// touching views themselves.
		client.loadAccount(
			newPassword,
			password,
			() -> {
				_uiRunner.post(this::onPasswordChanged);
				return Unit.INSTANCE;
			},
			errorId -> {
				_uiRunner.post(() -> onChangeError(errorId));
				return Unit.INSTANCE;
			});
	}

	/**
	 * The isAlive check covers the activity having closed while the request was pending; nothing
	 * is then shown.
	 */
	private void onPasswordChanged() {
		if (!isAlive()) {
			return; // Activity is dead
		}

		dismissCurrentDialogIfOwned();
		_uiManager.showToast(ServiceLocator.getLocalizer().getString("password_changed"), (Drawable) null);
		finish();
	}

	private void showProgress() {
		showDialog(ServiceLocator.getLocalizer().getString("change_password_progress"));
	}

	/**
	 * Re-shows the dialog only when one is already up, so a text refresh never opens a dialog that
	 * was not requested.
	 */
	private void updateProgress() {
		if (!isDialogVisible()) {
			return;
		}
		showDialog(ServiceLocator.getLocalizer().getString("change_password_progress"));
	}

	/**
	 * Codes 38, then -1 or 6, then 2 map to fixed messages, and code 2 also refocuses the
	 * current-password field. Any other code goes to getErrorMessage, and Objects.toString with a
	 * null default keeps a null message null.
	 */
	private void onChangeError(int errorId) {
		if (!isAlive()) {
			return; // Activity is dead
		}

		dismissCurrentDialogIfOwned();
		if (errorId == 38) {
			showError(ServiceLocator.getLocalizer().getString("change_password_error_no_permission"));
		} else if (errorId == -1 || errorId == 6) {
			showError(ServiceLocator.getLocalizer().getString("change_password_error"));
		} else if (errorId == 2) {
			showError(ServiceLocator.getLocalizer().getString("error_invalid_current_password"));
			oldPasswordValue.requestFocus();
		} else {
			showError(java.util.Objects.toString(ServiceLocator.getLocalizer().getErrorMessage(errorId, ServiceLocator.getCustomizations().getLocalCustomization()), null));
		}
	}

	/**
	 * Also invalidates the menu, so onPrepareOptionsMenu rebuilds the done item with the current
	 * text.
	 */
	@Override
	public void onPttStop() {
		LanguageManager manager = ServiceLocator.getLocalizer();
		setTitle(manager.getString("change_password_title"));
		oldPasswordLabel.setText(manager.getString("old_password_label"));
		newPasswordLabel.setText(manager.getString("new_password_label"));
		forgotPasswordButton.setText(manager.getString("forgot_password"));
		updateProgress();
        supportInvalidateOptionsMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a client the screen closes before the layout is inflated, so no view field is
		// set and onPttStop is never reached.
		if (ClientHolder.getClient() == null) {
			finish();
			return;
		}

		setContentView(R.layout.activity_change_password);

		meshMode = getIntent().getBooleanExtra(MESH_EXTRA, false);

		oldPasswordLabel = (TextView)findViewById(R.id.old_password_label);
		oldPasswordValue = (EditText)findViewById(R.id.old_password_value);
		newPasswordLabel = (TextView)findViewById(R.id.new_password_label);
		newPasswordValue = (EditText)findViewById(R.id.new_password_value);
		forgotPasswordButton = (Button)findViewById(R.id.forgot_password);

		oldPasswordValue.requestFocus();

		// Only the Done IME action submits; returning false leaves other actions to default
		// handling.
		newPasswordValue.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }

            changePassword();
            return true;
        });

        forgotPasswordButton.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = ServiceLocator.getCustomizations().getLocalCustomization().getForgotPasswordUrl();
            // A missing or empty customization URL makes the button do nothing.
            if (ImageUtils.isNullOrEmpty(url)) {
                return;
            }
            url = UrlBuilder.buildUrl(url, "change_password_forgot_password");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });

		UiUtils.setLayoutWidth(forgotPasswordButton, getProfilePictureSizeMinusSmallPadding());

		onPttStop();
	}

	/**
	 * Items are added in onPrepareOptionsMenu instead; returning true lets the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			KeyboardHelper.hideActivityKeyboard(ChangePasswordActivity.this);
			finish();
			return true;
		} else if (id == R.id.menu_done) {
			changePassword();
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// The keyboard is hidden only when the activity is closing, not on a plain pause.
		if (!isFinishing()) {
			return;
		}

		KeyboardHelper.hideActivityKeyboard(ChangePasswordActivity.this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first because this runs on every invalidation; without it each call would add
        // another done item.
        menu.clear();
        MenuItem item = menu.add(Menu.NONE, R.id.menu_done, Menu.NONE, ServiceLocator.getLocalizer().getString("change_password"));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        addActionBarButton(item, true, true, "ic_change_password");
        return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		ServiceLocator.getAnalytics().trackScreen("ChangePassword");
	}
}
