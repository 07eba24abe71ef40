/*
 * Lets the user type an alert text of up to 140 characters and send it to one contact, a user or a
 * channel or group, whose id arrives in the launching intent. onCreate resolves the contact from
 * the active account and finishes at once if a view or the contact is missing. onPttStop then
 * fills the title, the info text and the optional type spinner. sendAlert cleans the text, blocks
 * repeat sends through the sending flag, and passes a CallAlertEvents listener to
 * MessageEnvironment. The listener's callbacks run on the UI thread, show a toast, and either
 * finish the activity or enable the form again.
 */
package com.seldezo.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.LogHelper;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.CallAlertEvents;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.plugins.dispatch.DispatchInfo;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.text.NumberFormat;

import javax.inject.Inject;

public class SendAlertActivity extends SendAlertBaseActivity {
    private View rootView;
    private TextView typeInfoText;
    private Spinner typeSpinner;
    private TextView alertInfoText;
    private EditText messageInput;
    private Contact contact;
    /**
     * True from the moment sendAlert starts a send until onSent or onFailed runs. While it is set,
     * further taps on Done or the menu do nothing, and the delayed sending dialog checks it before
     * it appears.
     */
    private boolean sending;

    /**
     * Fetched through get() only inside sendAlert, when an alert is actually sent.
     */
    @Inject protected Lazy<MessageEnvironment> _messageEnvironmentProvider;
    @Inject protected Lazy<PowerManager> _powerManagerProvider;

    // 0 - пользователь, 1 и 3 - каналы, 4 - группа
    private int getContactType() {
		// -1 stands for no contact and matches none of the type branches used elsewhere.
		return contact != null ? contact.getType() : -1;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with setDestroyed(true) in onDestroy.
        setDestroyed(false);

        try {
            rootView = getLayoutInflater().inflate(R.layout.activity_send_alert, null);
            setContentView(rootView);

            typeInfoText = (TextView)rootView.findViewById(R.id.type_info);
            typeSpinner = (Spinner)rootView.findViewById(R.id.type);
            alertInfoText = (TextView)rootView.findViewById(R.id.alert_info);
            messageInput = (EditText)rootView.findViewById(R.id.data);
            // A missing view or an unresolved contact is thrown into the catch below, which logs
            // and finishes. Code after the try can therefore rely on all four views and on contact
            // being non-null.
            if ((typeInfoText == null) ||
                (typeSpinner == null) ||
                (alertInfoText == null) ||
                (messageInput == null)) {
                throw new Exception("no controls");
            }

            String id = this.getIntent().getStringExtra("com.seldezo.id");
            Account account = _activeAccount.get().invoke();
            // With no active account, contact stays null and the same "no id" path is taken.
            contact = account == null ? null : account.getContactList().getContactById(id);
            if (contact == null) {
                throw new Exception("no id");
            }
        }
        catch (Throwable e) {
            LogHelper.logException("Can't start user alert activity", e);
            finish();
            return;
        }

        getContactType();
        // Only contacts that allow a choice show the spinner. For the rest the spinner never gets
        // an adapter, its selected position stays invalid, and getAlertType falls back to 1.
        boolean both = contact.supportsAlertTypeChoice();
        typeInfoText.setVisibility(both ? View.VISIBLE : View.GONE);
        typeSpinner.setVisibility(both ? View.VISIBLE : View.GONE);

        // Called directly to set the title, the info text and the type label. The spinner has no
        // adapter yet, so the rebuild branch inside is skipped and populateTypeSpinner(0) below
        // creates the adapter once.
        onPttStop();
        if (both) {
            populateTypeSpinner(0);
        }

        // максимум 140 символов
        messageInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });

        // The keyboard's Done action sends just like the toolbar button; other actions return
        // false so they keep their default handling.
        messageInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendAlert();
                return true;
            }
            return false;
        });

        // фокус на поле ввода
        messageInput.requestFocus();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        setDestroyed(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The send item is built in onPrepareOptionsMenu instead, which
        // supportInvalidateOptionsMenu in onPttStop triggers again.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first because this runs on every invalidation; without it the send item would be
        // added again each time.
        menu.clear();

        MenuItem send = menu.add(Menu.NONE, R.id.menu_send, 0, ServiceLocator.getLanguageManager().getString("button_send"));
        send.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        addActionBarButton(send, true, true, "ic_send");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_send:
                sendAlert();
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // contact is null only when onCreate bailed out and called finish, so tracking and focus
        // are skipped.
        if (contact == null) {
			return;
		}

		ServiceLocator.getAnalytics().trackScreen("AlertMessage");
        findViewById(R.id.data).requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // убираю клавиатуру
        KeyboardHelper.hideActivityKeyboard(this);
    }

    //
    // вспомогательные методы
    //

    private void sendAlert() {
        // Ignores the request while a send is in flight or the activity is going away.
        if ((contact == null) || (messageInput == null) || sending || !isAlive() || isFinishing()) {
            return;
        }

        // сообщение
        final String message = StringHelper.flattenText(ImageUtils.nullToEmpty(messageInput.getText().toString()), true);
        final int contactType = contact.getType();

        // Only a ChannelContact2 carries dispatch info; for any other contact dispatch stays
        // false.
        DispatchInfo dispatchInfo = null;
        if (contact instanceof ChannelContact2) {
            dispatchInfo = ((ChannelContact2)contact).getInfo();
        }

        // считаю отсылку дисповской
        final boolean dispatch = ((dispatchInfo != null) && !dispatchInfo.isDispatcher());

        // Empty text is refused only for channels and groups (types 1, 3, 4); a user alert with
        // empty text is still sent.
        if (message.isEmpty()) {
            final LanguageManager localization = ServiceLocator.getLanguageManager();
            if ((contactType == 1) || (contactType == 4) || (contactType == 3)) {
                String warning = localization.getString("alert_channel_empty");
                showToast(warning, getErrorIcon());
                return;
            }
        }

        sending = true;
        // Passing true only arms a 250 ms timer, so the sending dialog appears only if the send is
        // still pending by then.
        setSendingState(true);// отображаю процесс

        // Disables the form until a failure enables it again; on success the screen finishes
        // instead.
        rootView.setEnabled(false);
        // убираю клавиатуру
        KeyboardHelper.hideActivityKeyboard(this);

        // слушатель результатов

        CallAlertEvents listener = new CallAlertEvents() {
            @Override
            public void onSent(int sentTo) {
                // sending is cleared before the isAlive check, and views are touched only inside
                // the posted block.
                ServiceLocator.getUiRunner().post(() -> {
                    sending = false;
                    if (!isAlive()) return;

                    dismissCurrentDialogIfOwned();

                    final LanguageManager localization = ServiceLocator.getLanguageManager();
                    String info = null;
                    if ((contactType == 1) || (contactType == 3)) {
                        // Example: sentTo = 5 on a channel without dispatch picks
                        // "toast_channel_alert_sent_many" with %count% replaced by the
                        // locale-formatted 5. A sentTo of 0 or 1 picks the "one" text. User
                        // contacts get no toast here.
                        info = sentTo > 1 ? localization.getString(dispatch ? "toast_dispatch_alert_sent_many" : "toast_channel_alert_sent_many").replace("%count%", NumberFormat.getInstance().format(sentTo)) : localization.getString(dispatch ? "toast_dispatch_alert_sent_one" : "toast_channel_alert_sent_one");
                    } else if (contactType == 4) {
                        info = sentTo > 1 ? localization.getString("toast_adhoc_alert_sent_many").replace("%count%", NumberFormat.getInstance().format(sentTo)) : localization.getString("toast_adhoc_alert_sent_one");
                    }
                    if (info != null) {
                        CharSequence text = UiHelper.replacePlaceholderSpan(SendAlertActivity.this, info, "%name%", _displayNamesProvider.get().getContactDisplayName(contact), isLightTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
                        _uiManager.showToast(text, null);
                    }
                    // Every success closes the screen, whether or not a toast was shown.
                    finish();
                });
            }

            @Override
            public void onFailed(boolean mode) {
                runOnUiThread(() -> {
                    sending = false;
                    if (!isAlive()) return;

                    dismissCurrentDialogIfOwned();
                    rootView.setEnabled(true);

                    // fin decides both the toast style and whether the screen closes. Only a
                    // dispatch send to a channel or group reported with mode true finishes with a
                    // plain toast. Every other failure shows an error toast and leaves the
                    // re-enabled form open for another try.
                    boolean fin = dispatch;
                    final LanguageManager localization = ServiceLocator.getLanguageManager();
                    String info = null;
                    String placeholder = null;
                    if ((contactType == 1) || (contactType == 3) || (contactType == 4)) {
                        placeholder = "%name%";
                        if (mode){
                            info = localization.getString(dispatch ? "toast_dispatch_alert_sent_none" : "toast_channel_alert_sent_none");
                        } else {
                            info = ServiceLocator.getLanguageManager().getString((contactType == 4) ? "toast_adhoc_alert_failed" : "toast_channel_alert_failed");
                            fin = false;
                        }
                    } else if (contactType == 0) {
                        // User alerts fill the %user% placeholder instead of %name%.
                        placeholder = "%user%";
                        info = ServiceLocator.getLanguageManager().getString("toast_call_alert_failed");
                        fin = false;
                    } else {
                        fin = false;
                    }
                    if (info != null) {
                        CharSequence text = UiHelper.replacePlaceholderSpan(SendAlertActivity.this, info, placeholder, _displayNamesProvider.get().getContactDisplayName(contact), isLightTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link);
                        if (fin){
                            _uiManager.showToast(text, null);
                        } else {
                            showToast(text, getErrorIcon());
                        }
                    }

                    if (fin) {
                        finish();
                    }
                });
            }
        };

        // отсылаю

        MessageEnvironment e = _messageEnvironmentProvider.get();
        // Groups get 3; channels get 3 or 1 depending on the spinner. sendUserAlert does not take
        // this value.
        int type = getAlertType();

        // Channels and groups go through sendChannelAlert, with the screen as activation source;
        // users go through sendUserAlert.
        if ((contactType == 1) || (contactType == 3) || (contactType == 4)) {
            e.sendChannelAlert((Channel)contact, message, type, listener, ActivationSource.Screen);
        } else if (contactType == 0) {
            e.sendUserAlert((User)contact, message, listener, true);
        }
    }

    private void showSendingMessage() {
        // Only rewrites the text of a dialog that is already showing; otherwise it does nothing.
        if (isDialogHelperShowing()) {
            getCurrentDialogHelper().setMessage(ServiceLocator.getLanguageManager().getString("feedback_sending"));
        }
    }

    /**
     * Builds a new adapter each call with two fixed entries: index 0 for connected members and
     * index 1 for all. The info line of each entry switches when the account is a work account.
     */
    private void populateTypeSpinner(int selected) {
        TwoLineArrayAdapter adapter = new TwoLineArrayAdapter(this, com.seldezo.core.R.layout.spinner_view_item);
        adapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
        typeSpinner.setAdapter(adapter);

        LanguageManager t = ServiceLocator.getLanguageManager();

        Account account = _activeAccount.get().invoke();
        boolean atWork = account != null && account.isWork();

        adapter.addTwoLine(t.getString("alert_channel_type_connected"), t.getString(atWork ? "alert_channel_type_connected_info_atwork" : "alert_channel_type_connected_info"));
        adapter.addTwoLine(t.getString("alert_channel_type_all"), t.getString(atWork ? "alert_channel_type_all_info_atwork" : "alert_channel_type_all_info"));
        // Out-of-range indexes fall back to 0. For example, -1 from a spinner with nothing
        // selected ends up as 0.
        if ((selected < 0) || (selected >= 2)) {
			selected = 0;
		}
        typeSpinner.setSelection(selected);
    }

    /**
     * Maps the choice to the type passed to sendChannelAlert. Spinner index 1 (all) gives 3, while
     * index 0 or no selection gives 1.
     */
    private int getAlertType() {
        if (getContactType() == 4) {
			return 3;
		}
        if (typeSpinner == null) {
			return 1;
		}
        return typeSpinner.getSelectedItemPosition() == 1 ? 3 : 1;
    }

    /**
     * onCreate also calls this to lay out the screen. On each call it reloads the strings and
     * rebuilds the spinner while keeping the current selection.
     */
    @Override
    public void onPttStop() {
        if ((contact == null) || (messageInput == null) || !isAlive() || isFinishing()) {
            return;
        }

        int contactType = getContactType();
        String title, title2;

        final LanguageManager localization = ServiceLocator.getLanguageManager();
        if ((contactType == 1) || (contactType == 3)) {
            title = localization.getString("alert_channel");
            title2 = localization.getString("alert_channel_info");
        } else if (contactType == 4) {
            title = localization.getString("alert_adhoc");
            title2 = localization.getString("alert_adhoc_info");
        } else if (contactType == 0) {
            title = localization.getString("alert_user");
            title2 = localization.getString("alert_user_info");
        } else {
            title = null;
            title2 = null;
        }
        setTitle(title);

        // The spinner is rebuilt only if onCreate has already given it an adapter.
        if (contactType == 1 || contactType == 3) {
            typeInfoText.setText(localization.getString("alert_channel_type"));
            if (typeSpinner.getAdapter() != null) {
				populateTypeSpinner(typeSpinner.getSelectedItemPosition());
			}
        }

        alertInfoText.setText(UiHelper.replacePlaceholderSpan(this, title2, "%name%", _displayNamesProvider.get().getContactDisplayName(contact), isLightTheme() ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link));
        showSendingMessage();
        // Makes onPrepareOptionsMenu run again, so the send item label is read anew.
        supportInvalidateOptionsMenu();
    }

    private void setSendingState(boolean s) {
        if (s) {
            // When the timer fires and a send is still running on a live activity, this method is
            // called again with false, and that branch shows the dialog.
            _powerManagerProvider.get().postDelayed(()->{
                if (sending && isAlive()) {
                    setSendingState(false);
                }
            }, 250L);
        } else {
            showDialog(ServiceLocator.getLanguageManager().getString("alert_sending"));
        }
    }
}
