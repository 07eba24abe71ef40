/*
 * Runs the sign-in screen: it binds the login form, checks the username, password and optional
 * network input, and hands a new or updated account to the view model to sign in or sign up. A
 * WorkflowState, rebuilt by handleIntent from the launching intent, decides whether back may
 * cancel, whether the network is preset and which network name is shown. handleIntent runs from
 * onCreate and again from onNewIntent, and it needs the views and view model already bound. A
 * flipper switches between the login page and a list of names from the view model's errors flow,
 * with SignInNavigator choosing the page and an SSO fragment resumed only on the account page.
 * Failures come through a flow that sets the shared error state, signs out and redraws the error
 * line.
 */
package com.seldezo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.consumer.UpsellSource;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Customization;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.analytics.SignInSource;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.login.TwoFactorState;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.core.WorkflowType.AccountBoundType;
import com.seldezo.core.WorkflowType.ActiveAccountType;
import com.seldezo.core.WorkflowType;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.client.accounts.ClientAccount;
import com.seldezo.platform.OemConfig;
import com.seldezo.platform.UrlBuilder;
import com.seldezo.ui.signin.SignInNavigator;
import com.seldezo.ui.signin.view.SignInFragmentSso;
import com.seldezo.ui.singin.CreateCustomSsoAccountsUseCase;
import com.seldezo.util.ArrayUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.util.SimpleTextWatcher;
import com.seldezo.util.UpperCaseInput;
import com.seldezo.utils.DefaultCustomization;
import com.seldezo.client.accounts.HashUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This class is responsible for the sign in flow
 */
public class SigninActivity extends SigninActivityBase {

	// intent extras
	public static final String EXTRA_ACCOUNT = "account";
	/**
	 * handleIntent only reads the error code and text when EXTRA_ACCOUNT names an account. In that
	 * case a missing code defaults to -1.
	 */
	public static final String EXTRA_ERROR_TEXT = "errorText";
	public static final String EXTRA_ERROR_CODE = "errorCode";
	public static final String EXTRA_MESH = "mesh";
	/**
	 * handleIntent compares this value, ignoring case, with "add_account" and
	 * "add_account_zellowork_btn". Either one rebuilds the workflow state around the view model's
	 * current account.
	 */
	public static final String EXTRA_CONTEXT = "context";

	public static final String EXTRA_EMAIL = "com.seldezo.email";
	public static final String EXTRA_SIGN_IN_CONTEXT = "com.seldezo.signInContext";
	public static final String EXTRA_SIGN_IN_TYPE = "com.seldezo.signInType";

	/**
	 * Child 0 is the login page and child 1 is the account list. onCreate fetches both by index,
	 * so the layout must keep that order.
	 */
	private FocusRememberingFlipper flipper;

	private TextInputLayout usernameLayout;
	private EditText usernameEditText;
	private TextInputLayout passwordLayout;
	private EditText passwordEditText;
	private CompoundButton seldezoWorkCheckBox;
	private View seldezoWorkNetworkView;
	private TextInputLayout networkLayout;
	private EditText networkEditText;
	private TextView networkConfiguredLabel;
	private TextView networkConfiguredValue;
	private View networkConfiguredView;
	private TextView errorView;
	private View forgotPasswordWrapper;
	private Button forgotPasswordButton;
	private MaterialButton scanQrButton;
	private Button signInButton;
	private Button continueWithSsoButton;
	private Button signInWithOtherButton;

	/**
	 * Ten spaces stand in for a stored login token while the password field has no focus. This
	 * text is never submitted, because submitSignIn uses the stored value whenever the view model
	 * holds one.
	 */
	private static final String BLANK_PASSWORD = "          ";

	@Inject
	protected Shifts _shifts;

	@Inject
	protected SignInNavigator _signInNavigator;

	/**
	 * Replaced in handleIntent when the intent carries an add-account context or names a known
	 * account. Back handling, network presets and visibility all read whichever instance is
	 * current.
	 */
	private WorkflowState signInState;

	/**
	 * set takes a numeric error code, which getMethod returns, and a text, which getCode returns.
	 * updateErrorText prefers the text and falls back to a localized message for the number.
	 */
	private final TwoFactorState loginErrorState = new TwoFactorState();

	private TextWatcher passwordWatcher;
	/**
	 * While true, any edit to the password field clears the stored login token in the view model.
	 * The focus listener turns it on only after the placeholder has been swapped out.
	 */
	private boolean suppressPasswordWatch;
	/**
	 * A non-null list means the account list page is wanted. Setting it to null and calling
	 * updateNavigation goes back to the login page.
	 */
	private List<String> pendingContacts;
	/**
	 * meshFromIntent records the intent's mesh extra. meshChecked follows the checkbox and is also
	 * reset from the intent. isSeldezoWork is computed once in onCreate and only picks the upsell
	 * source.
	 */
	private boolean meshFromIntent;
	private boolean isSeldezoWork;
	private boolean meshChecked;

	@Inject
	protected CreateCustomSsoAccountsUseCase _createCustomSsoAccountsUseCase;

	private static final String LOG_PREFIX = "(SIGN IN UI)";

	/**
	 * Matched against the lower-cased, trimmed dialog input in trySsoSignIn. A match goes to the
	 * account found by server URL instead of a custom SSO lookup.
	 */
	private static final String[] SSO_PROVIDERS = new String[]{"okta", "azure"};

	private SignInActivityViewModel viewModel;

	private OverscrollListView accountList;

	@Inject
	Provider<ConsumerUpsellManager> _upsellManagerProvider;

	/**
	 * Stays null when no upsell manager is available, and refreshLabels then hides the upsell
	 * text.
	 */
	private Clickify.Span.OnClickListener upsellClickListener;

	private SignInFragmentSso ssoFragment;

	@Override
	public boolean hasToolbar() {
		return true;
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
		return viewModel;
	}

	/**
	 * Uses the current account's customization when it is valid, and the brand customization
	 * otherwise. Both the forgot-password link and the localized error messages depend on this
	 * choice.
	 */
	private Customization getCustomization() {
		Customization result = viewModel.getCurrentAccount().getCustomization();
		if (result.isValid()) {
			return result;
		} else {
			return ServiceLocator.getCustomizations().getBrandCustomization();
		}
	}

	/**
	 * Capping the lifecycle at STARTED keeps a hidden fragment from staying resumed.
	 * showSsoFragment raises it back to RESUMED.
	 */
	private void hideSsoFragment() {
		if (ssoFragment == null) {
			return;
		}
		getSupportFragmentManager()
			.beginTransaction()
			.hide(ssoFragment)
			.setMaxLifecycle(ssoFragment, Lifecycle.State.STARTED)
			.commit();
	}

	/**
	 * Back handling in priority order. A non-cancelable state ends the activity with result code
	 * 18 before anything else. Next the SSO fragment may consume the event, then an open account
	 * list is closed, then a Seldezo account away from the sign-in page returns to it. Returns false
	 * when nothing consumed the event, and callers then finish.
	 */
	private boolean handleBack() {
		if (!signInState.isCancelable()) {
			setResult(18);
			finish();
			return true;
		}
		if (ssoFragment != null && ssoFragment.handleBackPressed()) {
			return true;
		}
		// Leaves the account list. With pendingContacts now null, updateNavigation shows the
		// account page for an SSO account or the login page if the start page was showing.
		if (pendingContacts != null) {
			pendingContacts = null;
			updateNavigation(true);
			return true;
		}
		if ((viewModel.getCurrentAccount().getAccountType() == AccountType.Seldezo) && !_signInNavigator.isLoginShown()) {
			_signInNavigator.showLogin(true);
			return true;
		}
		return false;
	}

	/**
	 * The base finish runs only when handleBack did not consume the request.
	 */
	@Override
	public void finishActivity() {
		if (!handleBack()) {
			super.finishActivity();
		}
	}

	/**
	 * Validation runs in a fixed order: username, then password, then network. The first failure
	 * focuses its field, shows a localized message for codes 28 to 31 and returns before anything
	 * is sent.
	 */
	private void submitSignIn() {
		if (loginErrorState.isSet()) {
			loginErrorState.clear();
			updateErrorText();
		}
		String username = usernameEditText.getText().toString();
		if (ImageUtils.isEmpty(username)) {
			KeyboardHelper.showKeyboardWhenReady(usernameEditText);
			showError(java.util.Objects.toString(ServiceLocator.getLocalizer().getErrorMessage(28, _accounts.get().getCurrentAccount().getCustomization()), null));
			return;
		}
		String password;
		boolean useHash;
		// handleIntent stores an account's login token through setUsername. When that value is
		// present it is sent as is, marked by useHash, and not hashed again.
		String predefinedPassword = viewModel.getUsername();
		if (predefinedPassword == null) {
			useHash = false;
			password = passwordEditText.getText().toString();
		} else {
			useHash = true;
			password = predefinedPassword;
		}
		if (ImageUtils.isEmpty(password)) {
			KeyboardHelper.showKeyboardWhenReady(passwordEditText);
			showError(java.util.Objects.toString(ServiceLocator.getLocalizer().getErrorMessage(29, _accounts.get().getCurrentAccount().getCustomization()), null));
			return;
		}
		String server = signInState.getNetworkName();
		// The typed network is used only when the work checkbox is ticked and the state has no
		// network name or is not Seldezo Work. For example, ticked with state network "acme" and
		// isSeldezoWork true, the preset "acme" is kept and the field is ignored.
		if (meshChecked && (ImageUtils.isEmpty(server) || !signInState.isSeldezoWork())) {
			server = networkEditText.getText().toString();
			if (ImageUtils.isEmpty(server)) {
				KeyboardHelper.showKeyboardWhenReady(networkEditText);
				showError(java.util.Objects.toString(ServiceLocator.getLocalizer().getErrorMessage(30, (Customization) null), null));
				return;
			}
			// A null result from normalizeNetwork means the typed value could not be used, which
			// reports code 31.
			server = ClientAccount.normalizeNetwork(server);
			if (server == null) {
				KeyboardHelper.showKeyboardWhenReady(networkEditText);
				showError(java.util.Objects.toString(ServiceLocator.getLocalizer().getErrorMessage(31, (Customization) null), null));
				return;
			}
		}
		SignInContext signInContext = new SignInContext(SignInSource.MANUAL);
		Account newAccount;
		// An account with a phone but the plain default customization is rebuilt through
		// createAccount, as when adding an account.
		boolean updateAlternateUrls = viewModel.getCurrentAccount().getPhone() != null &&
				viewModel.getCurrentAccount().getCustomization() == DefaultCustomization.INSTANCE;
		if (viewModel.getAddingAccount() || updateAlternateUrls) {
			Customization newCustomization;
			// An empty server gets the brand customization when the intent asked for mesh and the
			// default customization otherwise. Any server value gets
			// DefaultCustomization.INSTANCE.
			if (StringUtils.isNullOrEmpty(server)) {
				newCustomization = meshFromIntent ?
						ServiceLocator.getCustomizations().getBrandCustomization() :
						ServiceLocator.getCustomizations().getDefaultCustomization();
			} else {
				newCustomization = DefaultCustomization.INSTANCE;
			}
			newAccount = _accounts.get().createAccount(
					username, useHash ? password : HashUtils.hashPassword(password), server, newCustomization);
			// Work accounts go to signUpWithNetwork and return, so signInAddAccount runs only for
			// other accounts.
			if (newAccount.isWork()) {
				viewModel.signUpWithNetwork(newAccount, server, signInContext, null);
				return;
			}
		} else {
			// Outside the add path, the current account is copied with the typed username and
			// given the hashed or stored password.
			newAccount = viewModel.getCurrentAccount().withUsername(username);
			newAccount.setPassword(useHash ? password : HashUtils.hashPassword(password));
		}
		viewModel.signInAddAccount(newAccount, signInContext, null, null);
	}

	/**
	 * Button labels follow the view model's LiveData while this activity's lifecycle is active.
	 * The continue button opens the account for the current server, and the other button opens the
	 * SSO identifier dialog.
	 */
	private void observeViewModel() {
		viewModel.getContinueText().observe(this, continueText -> {
			continueWithSsoButton.setText(continueText);
		});
		continueWithSsoButton.setOnClickListener(l -> trySignInWithAccount());
		viewModel.getSignInText().observe(this, signInText -> {
			signInWithOtherButton.setText(signInText);
		});
		signInWithOtherButton.setOnClickListener(l -> showSsoDialog());
	}

	/**
	 * Builds a one-field dialog for an SSO identifier. Runnables registered here run in onHide,
	 * which detaches the text watcher when the dialog goes away. Done on the keyboard, the
	 * positive button and the button action all route through okListener. A failed lookup shows an
	 * inline error and leaves the dialog open.
	 */
	private void showSsoDialog() {
		dismissAllDialogs();
		View textView = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
		final TextInputLayout layout = textView.findViewById(R.id.edit_layout);
		layout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
		layout.setErrorEnabled(true);
		final EditText editText = layout.getEditText();
		if (editText == null) {
			return;
		}
		editText.setHint(_locale.getString("login_sign_in_with_sso_hint"));
		UpperCaseInput.enableAllCaps(editText);
		List<Runnable> runnables = new ArrayList<>();
		final AlertDialogHelper dialog = new AlertDialogHelper(false, true, true) {
			@Override
			public void onHide() {
				super.onHide();
				for (Runnable runnable : runnables) {
					runnable.run();
				}
			}
		};
		SimpleTextWatcher setNickNameWatcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				layout.setError(null);
				// -1 is DialogInterface.BUTTON_POSITIVE. Continue is enabled only while the field
				// holds at least one character, and any edit clears the previous error.
				dialog.setButtonEnabled(-1, s != null && s.length() > 0);
			}
		};
		runnables.add(() -> editText.removeTextChangedListener(setNickNameWatcher));
		editText.addTextChangedListener(setNickNameWatcher);
		setCurrentDialog(dialog.createDialog(this, _locale.getString("login_sign_in_with_sso"), textView));
		final DialogInterface.OnClickListener okListener = (dlg, which) -> {
			String username = UiUtils.getTextString(editText);
			if (trySsoSignIn(username)) {
				KeyboardHelper.hideDialogKeyboard(dialog.getDialog());
				dialog.dismissDialog();
				return;
			}
			layout.setError(_locale.getString("login_sign_in_with_sso_id_error"));
		};
		editText.setOnEditorActionListener((view, i, keyEvent) -> {
			if (i == EditorInfo.IME_ACTION_DONE) {
				okListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
				return true;
			}
			return false;
		});
		dialog.setPositiveButton(_locale.getString("button_continue"), null, okListener);
		dialog.setNegativeButton(_locale.getString("button_cancel"), null, (dlg, which) -> {
			KeyboardHelper.hideDialogKeyboard(dialog.getDialog());
			dialog.dismissDialog();
		});
		dialog.showDialog();
		// The dialog opens with an empty field, so Continue starts disabled until the watcher
		// enables it.
		dialog.setButtonEnabled(-1, false);
		dialog.setButtonAction(-1, () -> {
			okListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
		});
		UiUtils.setDialogFlag(dialog.getDialog(), true);
		KeyboardHelper.showKeyboardWhenReady(editText);
	}

	/**
	 * The first call adds the fragment under the tag "sso". Every call then raises its lifecycle
	 * to RESUMED and shows it, undoing hideSsoFragment.
	 */
	private void showSsoFragment() {
		if (ssoFragment == null) {
			ssoFragment = new SignInFragmentSso();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.signInFragmentSso, ssoFragment, "sso")
					.show(ssoFragment)
					.commit();
		}
		getSupportFragmentManager()
			.beginTransaction()
			.setMaxLifecycle(ssoFragment, Lifecycle.State.RESUMED)
			.show(ssoFragment)
			.commit();
	}

	/**
	 * Looks up the account whose network matches the view model's server URL, which handleIntent
	 * sets, and opens the account page for it. It always returns true, so the SSO dialog closes on
	 * this path.
	 */
	private boolean trySignInWithAccount() {
		Account targetAccount = _accounts.get().findByNetwork(viewModel.getServerUrl());
		_signInNavigator.showAccount(true, targetAccount);
		return true;
	}

	private void onSignInClick() {
		startEventScope();
		KeyboardHelper.hideActivityKeyboard(this);
		submitSignIn();
	}

	/**
	 * Builds one AccountListItem row per pending name with its status hidden and binds it in
	 * ADD_CONTACT mode. It is only reached from onFlipEnd when the start page is shown, which
	 * happens when pendingContacts is non-null.
	 */
	private void showContactList() {
		List list = new ArrayList<>();
		ContactListItem view;

		// one row per pending username
		for (int i = 0; i < pendingContacts.size(); i++) {
			BaseContact2 contact = new UserContact(pendingContacts.get(i));
			contact.setStatusVisible(false);
			view = new AccountListItem(_activeAccount.get(), _firebaseConfigProvider.get(), _displayNamesProvider.get(), _signInManager.get());
			view.bind(contact, ContactListItem.ListMode.ADD_CONTACT, true, isLightTheme());
			list.add(view);
		}

		ListAdapter adapter = new ListAdapter();
		adapter.setItems(list);
		accountList.setAdapter(adapter);
	}

	/**
	 * The low eight bits of imeOptions hold the action (IME_MASK_ACTION). They are replaced and
	 * the flag bits are kept. With the network row visible the password key becomes Next (5) and
	 * moves on; otherwise it is Done (6) and submits.
	 */
	private void updateImeOptions() {
		boolean network = seldezoWorkNetworkView.getVisibility() == View.VISIBLE;
		int mask = network ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
		passwordEditText.setImeOptions(mask | (passwordEditText.getImeOptions() & ~0xff));
	}

	/**
	 * Every toggle here depends on adding an account. The checkbox hides when the network is
	 * preset or came from the intent, and the network row shows only when it is ticked. The
	 * forgot-password link needs a URL and is hidden while adding a work account.
	 */
	private void updateViewVisibility() {
		boolean sso = viewModel.getAddingAccount();
		boolean seldezoWorkVisible = sso && !signInState.isNetworkPreset() && !meshFromIntent;
		seldezoWorkCheckBox.setVisibility(seldezoWorkVisible ? View.VISIBLE : View.GONE);
		boolean seldezoWorkNetworkVisible = sso && meshChecked && !signInState.isNetworkPreset();
		seldezoWorkNetworkView.setVisibility(seldezoWorkNetworkVisible ? View.VISIBLE : View.GONE);
		continueWithSsoButton.setVisibility(sso ? View.VISIBLE : View.GONE);
		signInWithOtherButton.setVisibility(sso ? View.VISIBLE : View.GONE);
		String forgotPasswordUrl = getCustomization().getForgotPasswordUrl();
		boolean forgotPasswordVisible = !ImageUtils.isEmpty(forgotPasswordUrl) && (!meshChecked || !sso);
		forgotPasswordWrapper.setVisibility(forgotPasswordVisible ? View.VISIBLE : View.GONE);
		updateImeOptions();
	}

	/**
	 * Setup order matters. The default workflow state and the navigator come first, then the view
	 * model, then view binding. Any failure in those steps logs and finishes. Listeners follow,
	 * handleIntent runs before setContentView, and the result flows are collected last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		signInState = new WorkflowState(
				_activeAccount.get().invoke(),
				ServiceLocator.getCustomizations(),
				_shifts,
				WorkflowType.Standard.INSTANCE
		);
		_signInNavigator.setActivity(this);

		try {
			viewModel = (new ViewModelProvider(this)).get(SignInActivityViewModel.class);
		} catch (Throwable e) {
			logger.logError(LOG_PREFIX + " Failed to create SignInActivityViewModel", e);
			finish();
			return;
		}

		View contentView = null;
		try {
			contentView = getLayoutInflater().inflate(R.layout.activity_signin, null);

			flipper = contentView.findViewById(R.id.login_flipper);
			View loginPage = flipper.getChildAt(0);
			accountList = (OverscrollListView) flipper.getChildAt(1);
			usernameLayout = loginPage.findViewById(R.id.login_username);
			if (usernameLayout != null) {
				usernameEditText = usernameLayout.getEditText();
				usernameLayout.clearFocus();
			}
			passwordLayout = loginPage.findViewById(R.id.login_password);
			if (passwordLayout != null) {
				passwordEditText = passwordLayout.getEditText();
			}
			seldezoWorkCheckBox = loginPage.findViewById(R.id.login_seldezo_work);
			seldezoWorkNetworkView = loginPage.findViewById(R.id.login_seldezo_work_network);
			networkLayout = seldezoWorkNetworkView.findViewById(R.id.login_network);
			networkEditText = networkLayout.getEditText();
			networkConfiguredView = loginPage.findViewById(R.id.login_network_configured);
			networkConfiguredLabel = networkConfiguredView.findViewById(R.id.login_network_configured_label);
			networkConfiguredValue = networkConfiguredView.findViewById(R.id.login_network_configured_value);
			errorView = loginPage.findViewById(R.id.login_error);
			forgotPasswordWrapper = loginPage.findViewById(R.id.login_forgot_password_wrapper);
			if (forgotPasswordWrapper != null) {
				forgotPasswordButton = forgotPasswordWrapper.findViewById(R.id.login_forgot_password);
			}
			signInButton = loginPage.findViewById(R.id.login_signin);
			continueWithSsoButton = loginPage.findViewById(R.id.login_continue_with_sso);
			signInWithOtherButton = loginPage.findViewById(R.id.login_signin_with_other);
			scanQrButton = loginPage.findViewById(R.id.scan_qr_code_button);

			// Any missing view is thrown into the catch below, which logs and finishes. Code after
			// this point can therefore use every bound view without null checks.
			if (flipper == null ||
					accountList == null ||
					usernameLayout == null ||
					usernameEditText == null ||
					passwordLayout == null ||
					passwordEditText == null ||
					seldezoWorkCheckBox == null ||
					seldezoWorkNetworkView == null ||
					networkLayout == null ||
					networkEditText == null ||
					scanQrButton == null ||
					networkConfiguredView == null ||
					networkConfiguredLabel == null ||
					networkConfiguredValue == null ||
					forgotPasswordWrapper == null ||
					forgotPasswordButton == null ||
					errorView == null ||
					signInButton == null ||
					continueWithSsoButton == null ||
					signInWithOtherButton == null) {
				throw new Exception("can't find a control");
			}
		} catch (Throwable e) {
			logger.logError(LOG_PREFIX + " Can't start the sign in activity", e);
			finish();
			return;
		}

		observeViewModel();

		// Each completed flip clears the error, retitles the screen and prepares the new page. It
		// focuses the username on login, fills the list on start, and shows the SSO fragment only
		// on the account page.
		flipper.setEvents(new ViewFlipperEvents() {
			@Override
			public void onFlipStart(int newChild) {
				KeyboardHelper.hideActivityKeyboard(SigninActivity.this);
			}

			@Override
			public void onFlipEnd(int newChild) {
				loginErrorState.clear();
				updateErrorText();
				updateTitle();
				if (_signInNavigator.isLoginShown()) {
					focusEditText(usernameEditText);
				}
				if (_signInNavigator.isStartShown()) {
					showContactList();
				}
				if (_signInNavigator.isAccountShown()) {
					showSsoFragment();
				} else {
					hideSsoFragment();
				}
			}
		});

		suppressPasswordWatch = false;
		_signInNavigator.showLogin(false);

		errorView.setLinksClickable(true);
		errorView.setMovementMethod(LinkMovementMethod.getInstance());

		usernameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		// Fixed at creation. Later intents update meshFromIntent but not this flag, which only
		// chooses the upsell source.
		isSeldezoWork = signInState.isSeldezoWork() || getIntent().getBooleanExtra(EXTRA_MESH, false);
		handleIntent(getIntent());

		setContentView(contentView);

		seldezoWorkCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			meshChecked = isChecked;
			updateViewVisibility();
		});

		TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					onSignInClick();
					return true;
				}
				return false;
			}
		};

		// Usernames are capped at 64 characters.
		usernameEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(64)});
		// Only the password and network fields submit on Done; the username field has no action
		// listener.
		passwordEditText.setOnEditorActionListener(actionListener);
		networkEditText.setOnEditorActionListener(actionListener);

		scanQrButton.setIcon(ThemedImages.loadFilledIconTyped("ic_qrcode", ImageColorScheme.WHITE));
		scanQrButton.setOnClickListener(l -> {
			// Ignored while a sign-in is in progress, so a scan cannot start in the middle of one.
			if (!viewModel.getSigningIn()) {
				new QrCodeScanLauncher(this).startQrScan(QRCodeCaptureActivity.CaptureMode.NETWORK);
			}
		});

		forgotPasswordButton.setOnClickListener(l -> {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String forgotPasswordUrl = getCustomization().getForgotPasswordUrl();
			if (ImageUtils.isEmpty(forgotPasswordUrl)) {
				return;
			}
			// The configured URL goes through UrlBuilder with the source tag
			// "signin_forgot_password" before it is opened in a viewer.
			intent.setData(Uri.parse(UrlBuilder.buildUrl(forgotPasswordUrl, "signin_forgot_password")));
			startActivity(intent);
		});

		signInButton.setOnClickListener(l -> onSignInClick());

		// On focus gain the watch flag is set only after the placeholder is replaced with "", so
		// that setText does not clear the stored token. Typing afterwards does clear it. On focus
		// loss the flag drops first, so restoring the placeholder does not clear it either.
		passwordEditText.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				suppressPasswordWatch = false;
			}
			// a remembered password is shown as a placeholder while the field has no focus
			if (viewModel.getUsername() != null) {
				passwordEditText.setText(hasFocus ? "" : BLANK_PASSWORD);
			}
			if (hasFocus) {
				suppressPasswordWatch = true;
			}
		});
		passwordWatcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (suppressPasswordWatch) {
					viewModel.setUsername(null);
				}
			}
		};
		passwordEditText.addTextChangedListener(passwordWatcher);
		usernameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		// The row id is used as the adapter index and is checked against the count. The row's
		// contact name fills the username, the list closes and sign-in starts at once.
		accountList.setOnItemClickListener((parent, view, position, id) -> {
			int index = (int) id;
			ListAdapter adapter = UiUtils.toListAdapter(accountList);
			if ((adapter == null) || (index < 0) || (index >= adapter.getCount())) {
				return;
			}
			AccountListItem rowView = (AccountListItem) adapter.getItem(index);
			Contact contact = rowView.getContact();
			String value = contact != null ? contact.getName() : "";
			usernameEditText.setText(value);
			pendingContacts = null;
			updateNavigation(true);
			onSignInClick();
		});

		// Runs after handleIntent, so labels, overscroll and the page chosen by navigation reflect
		// the intent's account.
		refreshLabels();
		onNavigationModeChanged();
		updateNavigation(false);

		// focus the password field for error code 50
		if (loginErrorState.getMethod() == 50) {
			focusEditText(passwordEditText);
		}

		ConsumerUpsellManager upsellManager = _upsellManagerProvider.get();
		if (upsellManager != null) {
			upsellManager.refresh(false);
		}

		// A failure stores the code and text for updateErrorText, then signs out and disconnects
		// before redrawing the error line.
		collectFlow(viewModel.getSignInFailedFlow(), event -> {
			if (event != null) {
				loginErrorState.set(event.getErrorCode(), event.getErrorText());
				signInManager.signOut("sign in failed");
				signInManager.disconnect();
				updateErrorText();
			}
		});
		// A list of names opens the account list page and null returns from it, through
		// updateNavigation.
		collectFlow(viewModel.getErrorsFlow(), value -> {
			pendingContacts = value;
			updateNavigation(true);
		});
		// Progress values drive the sign-in progress dialog.
		collectFlow(viewModel.getProgressFlow(), this::handleSignInState);
	}

	/**
	 * Runs on every resume and on event 127 while customized. The upsell line is visible only when
	 * an upsell manager exists, and its link opens an intent tagged with the work or consumer
	 * sign-in source.
	 */
	public void refreshLabels() {
		LanguageManager localizer = ServiceLocator.getLocalizer();

		updateTitle();
		usernameLayout.setHint(localizer.getString("login_username_label"));
		passwordLayout.setHint(localizer.getString("login_password_label"));
		seldezoWorkCheckBox.setText(localizer.getString("login_atwork"));
		String netLabel = localizer.getString("login_network_label");
		networkLayout.setHint(netLabel);
		networkConfiguredLabel.setText(netLabel);
		upsellClickListener = null;
		TextView upsell = findViewById(R.id.login_upsell_info);
		ConsumerUpsellManager upsellManager = _upsellManagerProvider.get();
		if (upsellManager != null) {
			upsellClickListener = (url, text) -> {
				startActivity(upsellManager.createIntent(
					(isSeldezoWork ?
						UpsellSource.FROM_SELDEZO_WORK_SIGNIN :
						UpsellSource.FROM_CONSUMER_SIGNIN)));
			};
			Clickify.setLinkText(
				upsell,
				upsellManager.getButtonText(),
				"%link%",
				upsellManager.getUpsellText(),
				upsellClickListener);
		}
		upsell.setVisibility(upsellClickListener != null ? View.VISIBLE : View.GONE);
		forgotPasswordButton.setText(localizer.getString("login_forgot_password"));
		signInButton.setText(localizer.getString("login_sign_in"));
		scanQrButton.setText(localizer.getString("login_scan_qr_code"));
		updateErrorText();
		supportInvalidateOptionsMenu();
	}

	/**
	 * A set error shows its text, or a localized message for its numeric code when the text is
	 * empty. Clearing it hides the view by leaving an empty string.
	 */
	private void updateErrorText() {
		CharSequence error;
		if (loginErrorState.isSet()) {
			error = loginErrorState.getCode();
			if (ImageUtils.isEmpty(error)) {
				error = ServiceLocator.getLocalizer().getErrorMessage(loginErrorState.getMethod(), getCustomization());
			}
		} else {
			error = "";
		}
		errorView.setText(error);
		errorView.setVisibility(ImageUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Waits 100 ms before selecting the text and asking for the keyboard, and checks again that
	 * the activity is still alive when the delay ends.
	 */
	private void focusEditText(final EditText editText) {
		if ((editText != null) && isAlive()) {
			ServiceLocator.getUiRunner().postDelayed(() -> {
				if (!isAlive()) {
					return;
				}
				editText.selectAll();
				KeyboardHelper.showKeyboardWhenReady(editText);
			}, 100);
		}
	}

	/**
	 * Labels are rebuilt only for event type 127, and only when customizations are active.
	 */
	@Override
	public void onEvent(Event e) {
		super.onEvent(e);
		if (!ServiceLocator.getCustomizations().isCustomized() || e.getType() != 127) {
			return;
		}
		refreshLabels();
	}

	/**
	 * Matches the page the navigator is showing: SSO account, account list, or login.
	 */
	private void updateTitle() {
		String title;
		if (_signInNavigator.isAccountShown()) {
			title = _locale.getString("sign_in_sso_title");
		} else if (_signInNavigator.isStartShown()) {
			title = _locale.getString("login_select_account_title");
		} else {
			title = _locale.getString("login_title");
		}
		setTitle(title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		ServiceLocator.getAnalytics().trackScreen("Login");
		refreshLabels();
	}

	/**
	 * Updates login, password and network fields with the given sign-in information
	 */
	@Override
	public void signInWithCredentials(final String username, final String password, String network) {
		// The watch flag is switched off around these setText calls so filling the fields keeps
		// the stored token. The caller's flag value is then restored. A non-null password shows
		// only the placeholder, never the real value.
		boolean suppressWatch = suppressPasswordWatch;
		suppressPasswordWatch = false;
		usernameEditText.setText(ImageUtils.emptyIfNull(username));
		usernameEditText.selectAll();
		passwordEditText.setText((password == null) ? "" : BLANK_PASSWORD);
		networkEditText.setText(ImageUtils.emptyIfNull(network));
		suppressPasswordWatch = suppressWatch;
	}

	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * An empty account extra means a new account is being added. A named account is looked up by
	 * device id, its error extras are applied, and the state is bound to it. Its username and
	 * token fill the form unless it is already the current account. Each call ends by choosing the
	 * SSO or login page and recording the network as the server URL.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		String accountName = intent.getStringExtra(EXTRA_ACCOUNT);
		boolean noAccountName = ImageUtils.isEmpty(accountName);
		viewModel.setAddingAccount(noAccountName);
		boolean isMesh = intent.getBooleanExtra(EXTRA_MESH, false);
		meshFromIntent = isMesh;
		meshChecked = isMesh;
		seldezoWorkCheckBox.setChecked(isMesh);

		String parsedContext = intent.getStringExtra(EXTRA_CONTEXT);
		if (parsedContext != null && (parsedContext.equalsIgnoreCase("add_account")
				|| parsedContext.equalsIgnoreCase("add_account_zellowork_btn"))) {
			signInState = new WorkflowState(
					_activeAccount.get().invoke(),
					ServiceLocator.getCustomizations(),
					_shifts,
					new ActiveAccountType(viewModel.getCurrentAccount())
			);
		}

		String network;
		if (!noAccountName) {
			Account account = _accounts.get().findByDeviceId(accountName);
			loginErrorState.set(
					intent.getIntExtra(EXTRA_ERROR_CODE, -1),
					intent.getStringExtra(EXTRA_ERROR_TEXT));
			String username;
			String storedPassword;
			if (account != null) {
				signInState = new WorkflowState(
						_activeAccount.get().invoke(),
						ServiceLocator.getCustomizations(),
						_shifts,
						new AccountBoundType(account)
				);
				username = account.getUsername();
				storedPassword = account.getLoginToken();
				network = signInState.getNetworkName();
			} else {
				username = null;
				storedPassword = null;
				network = null;
			}
			// An empty stored token becomes null, so setUsername below records no token and
			// submitSignIn falls back to the typed password.
			String password = (String) ImageUtils.nullIfEmpty(storedPassword);
			// don't force update username and password if it's already selected
			if (!viewModel.getCurrentAccount().isSameAccount(account)) {
				signInWithCredentials(username, password, network);
				viewModel.getCurrentAccount().addLinkedAccount(account);
			}
			viewModel.setUsername(password);
		} else if (signInState.isSeldezoWork()) {
			// With no named account in Seldezo Work, the brand's network name wins and the state's
			// name is the fallback.
			network = ServiceLocator.getCustomizations().getBrandCustomization().getNetworkName();
			if (StringUtils.isNullOrEmpty(network)) {
				network = signInState.getNetworkName();
			}
		} else {
			network = null;
		}

		updateErrorText();
		// The fixed network line shows only for a non-empty name that belongs to a named work
		// account or a preset network. For example, a preset network "acme" shows "acme" even when
		// no account is named.
		boolean showConfiguredNetwork = !StringUtils.isNullOrEmpty(network) && ((!noAccountName && viewModel.getCurrentAccount().isWork()) || signInState.isNetworkPreset());
		networkConfiguredValue.setText(showConfiguredNetwork ? network : null);
		networkConfiguredView.setVisibility(showConfiguredNetwork ? View.VISIBLE : View.GONE);
		if (viewModel.getCurrentAccount().getAccountType() == AccountType.Sso) {
			_signInNavigator.showAccount(false, viewModel.getCurrentAccount());
		} else {
			_signInNavigator.showLogin(false);
		}
		viewModel.setServerUrl(network);
		updateViewVisibility();
		refreshVisibility();
	}

	@Override
	public void refreshVisibility() {
		// The visibility callback gets whether the current workflow state can be canceled.
		onVisibilityChanged(signInState.isCancelable());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and inflated again on every prepare, so items reflect current
		// language and test mode. The developer item appears only in test mode, and its title is
		// not localized.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		try {
			inflater.inflate(R.menu.signin, menu);
		} catch (Throwable e) {
			logger.logError(LOG_PREFIX + " Can't inflate base options menu", e);
			return true;
		}
		LanguageManager loc = ServiceLocator.getLocalizer();
		MenuItem item;
		item = UiUtils.findMenuItem(menu, R.id.menu_options);
		if (item != null) {
			item.setVisible(true);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			item.setTitle(loc.getString("menu_options"));
		}
		item = UiUtils.findMenuItem(menu, R.id.menu_developer);
		if (item != null) {
			item.setVisible(TokenIntervalDebugger.isTestModeActive());
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			item.setTitle("Developer");
		}
		item = UiUtils.findMenuItem(menu, R.id.menu_exit);
		if (item != null) {
			item.setVisible(true);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			item.setTitle(loc.getString("menu_exit"));
		}
		return true;
	}

	/**
	 * Home follows the same rules as back and finishes only when handleBack consumed nothing.
	 * Every other item goes to the shared handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (!handleBack()) {
					finish();
					KeyboardHelper.hideActivityKeyboard(this);
				}
				return true;
		}
		return handleOptionsItem(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The keyboard is hidden only when the activity is finishing, not on a plain pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isFinishing()) {
			KeyboardHelper.hideActivityKeyboard(this);
		}
	}

	/**
	 * The password watcher is detached while the field still exists. The flipper listener is
	 * removed, and every view reference is dropped so that updateNavigation and other late
	 * callbacks find them null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		ContactListItem.recycleListView(accountList);
		if ((passwordEditText != null) && (passwordWatcher != null)) {
			passwordEditText.removeTextChangedListener(passwordWatcher);
		}
		passwordWatcher = null;
		UiUtils.releaseActivityViews(this);
		upsellClickListener = null;
		if (flipper != null) {
			flipper.setEvents(null);
		}
		flipper = null;
		usernameLayout = null;
		usernameEditText = null;
		passwordLayout = null;
		passwordEditText = null;
		seldezoWorkCheckBox = null;
		networkLayout = null;
		networkEditText = null;
		errorView = null;
		forgotPasswordWrapper = null;
		forgotPasswordButton = null;
		signInButton = null;
		continueWithSsoButton = null;
		signInWithOtherButton = null;
		seldezoWorkNetworkView = null;
		networkConfiguredView = null;
		networkConfiguredLabel = null;
		networkConfiguredValue = null;
		accountList = null;
		ssoFragment = null;
	}

	@Override
	public void onNavigationModeChanged() {
		super.onNavigationModeChanged();

		// The list's top and bottom overscroll both follow the UI manager's value.
		int overscroll = _uiManager.getListOverscroll();
		accountList.setBaseTopOverscroll(overscroll);
		accountList.setBaseBottomOverscroll(overscroll);
	}

	/**
	 * " Okta " becomes "okta", which matches a built-in provider and opens the account for the
	 * current server. Any other input goes to the custom SSO lookup, and returning false makes the
	 * dialog show its identifier error.
	 */
	private boolean trySsoSignIn(String domain) {
		domain = StringUtils.nullToEmpty(domain).toLowerCase(Locale.ROOT).trim();
		Account account;
		if (ArrayUtils.contains(SSO_PROVIDERS, domain)) {
			return trySignInWithAccount();
		} else {
			account = _createCustomSsoAccountsUseCase.findAccount(domain);
		}
		if (account == null) {
			return false;
		}
		_signInNavigator.showAccount(true, account);
		return true;
	}

	/**
	 * Precedence: pending names show the start page, otherwise an SSO account shows its page,
	 * otherwise a start page falls back to login. verify is passed through to the navigator.
	 * Nothing happens after destroy, when the flipper is null.
	 */
	private void updateNavigation(boolean verify) {
		if (!isAlive() || (flipper == null)) {
			return;
		}
		if (pendingContacts != null) {
			_signInNavigator.showStart(verify);
		} else if (viewModel.getCurrentAccount().getAccountType() == AccountType.Sso) {
			_signInNavigator.showAccount(verify, viewModel.getCurrentAccount());
		} else if (_signInNavigator.isStartShown()) {
			_signInNavigator.showLogin(verify);
		}
		supportInvalidateOptionsMenu();
		updateTitle();
	}

	/**
	 * A row in the account list. It shows the profile name as the title and the raw contact name
	 * underneath, and reports the USER view type.
	 */
	public static class AccountListItem extends ContactListItem {

		public AccountListItem(
			GetActiveAccountUseCase activeAccount,
			FirebaseConfig firebaseConfig,
			DisplayNames displayNames,
			SignInManager signInManager
		) {
			super(firebaseConfig, activeAccount, displayNames, signInManager);
		}

		@Override
		public CharSequence getPrimaryText() {
			Contact contact = this.contact;
			if (contact != null) {
				return ContactPictureBinder.getProfileName(contact, contact.getName());
			}
			return null;
		}

		@Override
		public CharSequence getSubtitle(View version) {
			Contact contact = this.contact;
			if (contact != null) {
				return contact.getName();
			}
			return null;
		}

		@Override
		public int getViewType() {
			return ContactListItem.ListItemType.USER.ordinal();
		}

		public boolean isSelectable(boolean update) {
			return true;
		}
	}

}
