/*
 * Handles the shared part of a credentials sign-in screen and leaves the view model and the actual
 * credential sign-in to subclasses. Progress updates arrive in handleSignInState, which shows,
 * updates or closes the progress dialog. Client events of type 1 or 141 send the user to the idle
 * screen and finish this activity. A result code of 16 carries credentials as extras, which become
 * an Account that is stored in the view model, signed in and then registered with the network.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.view.View;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.Accounts;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.analytics.SignInSource;
import com.seldezo.events.Event;
import com.seldezo.navigation.NavigationTarget;
import com.seldezo.navigation.Navigator;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.DefaultCustomization;

import javax.inject.Inject;

public abstract class PerformMeshSigninActivity extends PerformMeshSigninActivityBase {
  @Inject
  protected Navigator _navigator;

  @Inject
  protected Accounts accounts;

  @Inject
  protected SignInManager signInManager;

  @Inject
  protected Permissions permissions;

  public abstract SignInActivityViewModelBase getViewModel();

  public abstract void signInWithCredentials(String username, String password, String networkUrl);

  /**
   * Takes the focus off the field being edited; a field that needs fixing asks for it again.
   */
  public void disableControls() {
    View focused = getCurrentFocus();
    if (focused != null) {
      focused.clearFocus();
    }
  }

  public void exitToStart() {
    _navigator.navigateTo(new NavigationTarget.IdleTarget(), null);
    finish();
  }

  /**
   * Updates are ignored once the activity is no longer alive. A null progress means there is
   * nothing to show, so only the current dialog is dismissed, and only if this activity owns it.
   */
  public void handleSignInState(SignInActivityViewModelBase.ProgressInfo progress) {
    if (!isAlive()) {
      return;
    }

    if (progress == null) {
      dismissCurrentDialogIfOwned();
      return;
    }

    // When getShowCancel is true, the dialog's cancel action calls signInManager.retry; otherwise
    // no action is attached. Separately, getEnableCancel decides whether the dialog can be
    // cancelled at all.
    showDialog(progress.getText(), progress.getShowCancel() ? signInManager::retry : null);
    ProgressDialogController dialog = getCurrentDialogHelper();
    if (dialog != null) {
      dialog.updateCancelable(progress.getEnableCancel());
    }
  }

  @Override
  public void onEvent(Event event) {
    super.onEvent(event);
    // super.onEvent has already run, so the base class sees every event even when there is no
    // client and this class ignores it.
    if (ClientHolder.getClient() == null) {
      return;
    }

    int type = event.getType();
    if ((type == 1 || type == 141) && isAlive()) {
      exitToStart();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other result code goes to the superclass. This branch reads data without a null check,
    // so the returned Intent must be present.
    if (resultCode == 16) {
      String password = ImageUtils.emptyToNull(data.getStringExtra("password"));
      getViewModel().setUsername(password);
      final String username = data.getStringExtra("username");
      String credentialsToken = data.getStringExtra("token");
      AccountType accountType = (AccountType)data.getSerializableExtra("tokenType");
      String networkUrl = data.getStringExtra("com.seldezo.networkUrl");

      Account account = accounts.createAccount(username, password, networkUrl, DefaultCustomization.INSTANCE);
      // Token fields are applied only when a non-empty token was returned. A missing token type
      // becomes AccountType.Seldezo, and whether the account is auto-enabled depends on its
      // customization.
      if (!StringUtils.isNullOrEmpty(credentialsToken)) {
        account.setDisplayName(credentialsToken);
        account.setAccountType(accountType != null ? accountType : AccountType.Seldezo);

        if (account.getCustomization().autoEnableTokenAccounts()) {
          account.setEnabled(true);
        }
      }
      // The account is stored in the view model before either sign-in call is made.
      getViewModel().getAccountHolder().set(account);

      signInWithCredentials(username, password, networkUrl);

      final SignInSource source = SignInSource.fromAnalyticsName(data.getStringExtra("signInMethod"));
      // When fromAnalyticsName returns null, SignInSource.QR_ASO is used as the source.
      SignInContext signInContext = new SignInContext(source != null ? source : SignInSource.QR_ASO);

      getViewModel().signUpWithNetwork(account, networkUrl, signInContext, null);
      // Returning here skips super.onActivityResult, so a handled result never reaches the
      // superclass.
      return;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }
}
