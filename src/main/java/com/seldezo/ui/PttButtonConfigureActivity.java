/*
 * Shows and edits the settings of one PTT button, chosen by the id passed in the launching intent.
 * onCreate resolves the button and wires the listeners, and each refresh (on resume, on PTT stop,
 * on certain events and on BLE extras changes) rebuilds the screen: it wraps or unwraps the button
 * as an emergency button, then hands off to either a button-specific panel or a per-type configure
 * method. Every user change goes back into the button object and is persisted at once through the
 * PttButtons saveButton call. Contact slots are chosen in an external picker; the slot being
 * edited is kept in contactIndex so the picker result can be applied when it returns, even across
 * instance-state recreation.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.PttButtonBase;
import com.seldezo.config.Config;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.Permissions;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLeExtrasEvents;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.buttons.BlacklistPttButton;
import com.seldezo.platform.buttons.BluetoothLeButton2;
import com.seldezo.platform.buttons.BluetoothSppButton;
import com.seldezo.platform.buttons.EmergencyButton;
import com.seldezo.platform.buttons.HardwarePttButton;
import com.seldezo.platform.buttons.HeadsetPttButton;
import com.seldezo.platform.buttons.UsbPttButton;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.HardwareKeyRegistry;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics;
import com.seldezo.pttbuttons.PttButtonKeyCode;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.recents.Recents;
import com.seldezo.sdk.Activity;
import com.seldezo.ui.pttbuttons.ButtonPanel;
import com.seldezo.ui.pttbuttons.PanelHost;
import com.seldezo.ui.pttbuttons.RecentButtonPanel;
import com.seldezo.ui.pttbuttons.VoxButtonPanel;

import java.text.NumberFormat;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Allows to change settings for the specified PTT button.
 */
public class PttButtonConfigureActivity extends PttButtonConfigureActivityBase implements BluetoothLeExtrasEvents, PanelHost {
	/**
	 * Intent extra holding the id of the button to configure; onCreate finishes the activity when
	 * the id resolves to no PttButtonBase.
	 */
	public static final String BUTTON_ID_KEY = "buttonId";

	/**
	 * Request code for the contact picker; onActivityResult ignores any result carrying another
	 * code.
	 */
	private static final int DEFAULT_REQUEST_CODE = 0;
	/**
	 * Bundle key under which contactIndex survives instance-state save and restore.
	 */
	private static final String CONTACT_INDEX_KEY = "contactIndex";

	@Inject protected PttButtons _buttons;
	@Inject protected Emergency _emergency;
	@Inject protected Permissions _permissions;
	@Inject protected Provider<AnalyticsController> analytics;
	@Inject protected PttButtonAddRemoveAnalytics _pttButtonAddRemoveAnalytics;
	@Inject protected Recents _recents;

	/**
	 * Tab for Contacts activity.
	 */
	public enum Tab {
		RECENTS,
		USERS,
		CHANNELS
	}

	private SwitchCompat remoteControlSwitch;
	private TextView primaryContactTitle;
	private TextView secondaryContactTitle;
	private TextView sosContactTitle;
	private Spinner contactSpinner;
	private TextView contactLockedText;
	private Spinner contactSpinner2;
	private TextView contactLockedText2;
	private Spinner contactSpinner3;
	private TextView contactLockedText3;
	private Button deleteButton;
	private RadioGroup buttonTypeGroup;
	private RadioButton buttonType1Radio;
	private RadioButton buttonType2Radio;

	/**
	 * Button-specific panel, created in onCreate only for Vox and RecentOverlay buttons; while it
	 * is set, refresh delegates to it instead of running a per-type configure method.
	 */
	private ButtonPanel extraView;

	/**
	 * Placeholder in DISABLED mode so the field is never null before onCreate swaps in the real
	 * button; refresh may later replace it with an EmergencyButton wrapper or unwrap it again.
	 */
	private PttButtonBase button = new BlacklistPttButton(null, null, PttButtonMode.DISABLED, false, _diagnosticsProvider);

	private String accountId;
	/**
	 * Picker tab last reported by the contact picker; when set, the next picker launch opens on it
	 * instead of the computed default.
	 */
	private String tabName;
	/**
	 * Contact slot being edited (0 primary, 1 secondary, 2 third); -1 means none has been touched
	 * yet, and onActivityResult drops picker results while it is negative.
	 */
	private int contactIndex = -1;

	private TextView modeTitle;
	private Spinner modeSpinner;
	private TextView buttonTypeTitle;
	private TextView connectionText;
	private TextView rssiText;
	private TextView batteryLevelText;
	
	/**
	 * Mode spinner background stashed by setConfirmEnabled(false) and put back by
	 * setConfirmEnabled(true); null means the spinner currently shows its own background.
	 */
	private Drawable savedBackground;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			LayoutInflater inflator = LayoutInflater.from(this);
			View rootView = inflator.inflate(R.layout.activity_ptt_button_configure, null);
			setContentView(rootView);
		} catch (Throwable ex) {
			logger.error("Can't start ptt button configure activity", ex);
			finish();
			return;
		}
		
		modeTitle = (TextView)findViewById(R.id.configureModeTitle);
		modeSpinner = (Spinner)findViewById(R.id.configureModeSpinner);
		buttonTypeTitle = (TextView)findViewById(R.id.buttonTypeTitle);
		connectionText = (TextView)findViewById(R.id.buttonConnectionTextView);
		rssiText = (TextView)findViewById(R.id.buttonRSSITextView);
		batteryLevelText = (TextView)findViewById(R.id.buttonBatteryLevelTextView);
		primaryContactTitle = (TextView)this.findViewById(R.id.contactTextView);
		secondaryContactTitle = (TextView)this.findViewById(R.id.contactTextView2);
		sosContactTitle = (TextView)this.findViewById(R.id.contactTextView3);
		contactSpinner = (Spinner)findViewById(R.id.buttonContactSpinner);
		contactLockedText = (TextView)findViewById(R.id.contactLockedTextView);
		contactSpinner2 = (Spinner)findViewById(R.id.buttonContactSpinner2);
		contactLockedText2 = (TextView)findViewById(R.id.contactLockedTextView2);
		contactSpinner3 = (Spinner)findViewById(R.id.buttonContactSpinner3);
		contactLockedText3 = (TextView)findViewById(R.id.contactLockedTextView3);
		remoteControlSwitch = (SwitchCompat)findViewById(R.id.backgroundRemoteControlCheckBox);
		deleteButton = (Button)findViewById(R.id.buttonDelete);
		buttonTypeGroup = (RadioGroup)findViewById(R.id.buttonTypeOptions);
		buttonType1Radio = (RadioButton)findViewById(R.id.buttonType1);
		buttonType2Radio = (RadioButton)findViewById(R.id.buttonType2);

		if ((modeTitle == null) || (modeSpinner == null) || (buttonTypeTitle == null) ||
			(connectionText == null) || (rssiText == null) || (batteryLevelText == null) ||
			(primaryContactTitle == null) || (secondaryContactTitle == null) ||
			(contactSpinner == null) || (contactSpinner2 == null) || (remoteControlSwitch == null) ||
			(deleteButton == null))
		{
			logger.warn("Can't start ptt button configure activity (can't find a control)");
			finish();
			return;
		}

		Intent intent = getIntent();
		if (intent == null) {
			logger.warn("Can't start ptt button configure activity #1");
			finish();
			return;
		}

		// Restored before any listener is attached, so an onActivityResult arriving after
		// recreation sees the slot the user was editing.
		restoreState(savedInstanceState);

		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			logger.warn("Can't start ptt button configure activity: app is still starting");
			finish();
			return;
		}

		// Account name used as the key when resolving contact names for each slot; refresh
		// re-reads it in case the account changed.
		accountId = client.getAccount().getName();

		PttButton pb = _buttons.getButtonById(intent.getStringExtra(BUTTON_ID_KEY));
		if (!(pb instanceof PttButtonBase)) {
			logger.warn("Can't start ptt button configure activity #2");
			finish();
			return;
		}
		button = (PttButtonBase)pb;

		modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, 
                    int position, long id) {
                // Also fires when setMode calls setSelection; onActionTypeChanged saves only when
                // the mode really changes.
                onActionTypeChanged(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
		contactSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, 
                    int position, long id) {
            	// The third argument is the slot index, 0 here, 1 and 2 for the spinners below.
            	onContactSelected(contactSpinner, position, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
		contactSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				onContactSelected(contactSpinner2, position, 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		contactSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				onContactSelected(contactSpinner3, position, 2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Saves only when the new checked state differs from isBlacklisted(), so the setChecked
		// calls that sync the switch during refresh do not write the button back.
		remoteControlSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (button.isBlacklisted() != isChecked) {
				button.setHandleInBackground(isChecked);
				_buttons.saveButton(button);
			}
		});
		// Only these two types get an extra panel; every other type leaves extraView null and is
		// laid out by the switch in refresh.
		switch (button.getType()) {
			case Vox:
				extraView = new VoxButtonPanel(this);
				break;
			case RecentOverlay:
				extraView = new RecentButtonPanel(this, analytics.get());
				break;
		}
		if (extraView != null) {
			// The panel view is added to the buttonSpecific container at full width and content
			// height.
			ViewGroup parent = (ViewGroup)findViewById(R.id.buttonSpecific);
			parent.addView(extraView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		UiUtils.releaseActivityViews(this);
		if (extraView != null) {
			extraView.reset();
			extraView = null;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home arrow closes the screen; any other menu item is left unhandled by
		// returning false.
		if (item.getItemId() == android.R.id.home) {	
			finish();

			return true;
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		BluetoothLeClientInterface ble = _bleClient.get();
		if(ble != null) {
			ble.removeExtrasListener(this);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each time the screen returns to the foreground it is reported to analytics under this
		// screen name.
		analytics.get().trackScreen("SettingsPTTButtonConfigure");

		if (extraView != null) {
			extraView.resume();
		}

		BluetoothLeClientInterface ble = _bleClient.get();
		if(ble != null) {
			// Registered before refresh so RSSI or battery changes arriving afterwards trigger
			// another refresh via onBluetoothExtrasChanged.
			ble.addExtrasListener(this);
		}

		this.refresh();
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		// Persists the slot being edited so a picker result delivered after the activity is
		// recreated still lands in the right slot.
		state.putInt(CONTACT_INDEX_KEY, contactIndex);
	}

	/**
	 * Keeps the current contactIndex when the bundle is null or lacks the key; called from both
	 * onCreate and onRestoreInstanceState.
	 */
	private void restoreState(Bundle state) {
		if (state == null) {
			return;
		}
		contactIndex = state.getInt(CONTACT_INDEX_KEY, contactIndex);
	}

	@Override
	public void onPttStop() {
		super.onPttStop();
		refresh();
		updateTitle();
	}

	@Override
	public void onEvent(Event ev) {
		super.onEvent(ev);

		// The screen is refreshed only for these event type codes; every other event is left to
		// the base class.
		switch (ev.getType()) {
		case 7:
		case 72:
		case 100:
		case 118:
			refresh();
			break;
		}
	}

	@Override
	public PttButtons getPttButtons() {
		return _buttons;
	}

	@Override
	public PttButton getPttButton() {
		return this.button;
	}

	@Override
	public Config getConfig() {
		return this.config;
	}

	@Override
	public LanguageManager getLanguageManager() {
		return this._locale;
	}

	@Override
	public android.app.Activity getActivity() {
		return this;
	}

	@Override
	public Permissions getPermissions() {
		return this._permissions;
	}

	@Override
	public UiManager getUiManager() {
		return this._uiManager;
	}

	/**
	 * Disabling the mode spinner also blanks its background with the Clear color; the
	 * saved-background check stops a second disable from overwriting the stashed original with the
	 * blank one.
	 */
	@Override
	public void setConfirmEnabled(boolean enabled) {
		modeSpinner.setEnabled(enabled);
		
		if (enabled) {
			if (savedBackground != null) {
				modeSpinner.setBackground(savedBackground);
				savedBackground = null;
			}
		} else {
			if (savedBackground == null) {
				savedBackground = modeSpinner.getBackground(); 
				modeSpinner.setBackgroundColor(ContextCompat.getColor(this, com.seldezo.core.R.color.Clear));
			}
		}
	}

	@Override
	public void setMode(PttButtonMode mode) {
		ArrayAdapter<String> actionTypeAdapter = new ArrayAdapter<String>(this, com.seldezo.core.R.layout.spinner_view_item);
		actionTypeAdapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
		actionTypeAdapter.add(_locale.getString("advanced_key_action_type_ptt"));
		actionTypeAdapter.add(_locale.getString("advanced_key_action_type_toggle"));
		if (this.button.isEmergencyCapable()) {
			actionTypeAdapter.add(_locale.getString("advanced_key_action_type_disabled"));
		}		
		
		int position;
		switch (mode) {
		case HOLD_TO_TALK:
			position = 0;
			break;
		case TOGGLE:
			position = 1;
			break;
		default:
			position = 2;
			break;
		}

		modeSpinner.setAdapter(actionTypeAdapter);
		// Setting the selection fires the spinner listener, which calls onActionTypeChanged with
		// this position.
		modeSpinner.setSelection(position);
	}
	
	@Override
	public void setSubtitle(CharSequence title) {
		modeTitle.setText(title);
	}
	
	@Override
	public void setHeaderVisible(boolean visible) {
		modeTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
		modeSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void setDoneVisible(boolean visible) {
		buttonTypeTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setTitle3(CharSequence title) {
		buttonTypeTitle.setText(title);
	}
	
	/**
	 * keycode stays -1 for buttons that are not HardwarePttButton, and the keycode row is shown
	 * only when it is 0 or more; a key code of 24, for example, is shown as "24" in the locale's
	 * number format.
	 */
	private void configureHardware() {
		int keycode = -1;
		if (this.button instanceof HardwarePttButton) {
			HardwarePttButton hpb = (HardwarePttButton)this.button;
			keycode = hpb.getKeyCode();
		}

        this.setSubtitle(_locale.getString("advanced_key_action_type"));
        this.setMode(this.button.getConfig());
		this.bindContact(contactSpinner, this.button.resolveName(0, this.accountId));
		this.bindContact(contactSpinner2, this.button.resolveName(1, this.accountId));
		remoteControlSwitch.setChecked(this.button.isBlacklisted());
		remoteControlSwitch.setVisibility(View.VISIBLE);
		this.setDoneVisible(keycode >= 0);
		connectionText.setVisibility(keycode < 0 ? View.GONE : View.VISIBLE);
		if (keycode >= 0) {
			this.setTitle3(_locale.getString("configure_ptt_button_keycode"));
			connectionText.setText(NumberFormat.getInstance().format(keycode));
		}
	}
	
	/**
	 * A USB button binds only the primary spinner directly and leaves slots 2 and 3 to
	 * updateContacts, which honors the button's state code and the emergency channel.
	 */
	private void configureUsb() {
		UsbPttButton upb = (UsbPttButton)this.button;
		bindContact(contactSpinner, this.button.resolveName(0, this.accountId));
		updateContacts();
		this.setSubtitle(_locale.getString("advanced_key_action_type"));
		this.setMode(this.button.getConfig());
		remoteControlSwitch.setChecked(upb.isBlacklisted());
		remoteControlSwitch.setVisibility(View.VISIBLE);
		this.setDoneVisible(false);
	}
	
	/**
	 * A USB headset gets its mode spinner disabled; a non-USB headset keeps it enabled here.
	 */
	private void configureHeadset1() {
		HeadsetPttButton hpb = (HeadsetPttButton)this.button;
        this.setSubtitle(_locale.getString("advanced_key_action_type"));
        this.setMode(this.button.getConfig());
        if (hpb.isUsb()) {
			this.setConfirmEnabled(false);
		}
		this.bindContact(contactSpinner, this.button.resolveName(0, this.accountId));
		this.bindContact(contactSpinner2, this.button.resolveName(1, this.accountId));
		remoteControlSwitch.setChecked(hpb.isBlacklisted());
		remoteControlSwitch.setVisibility(View.VISIBLE);
		this.setDoneVisible(false);
	}	

	/**
	 * The mode spinner is always disabled for these headset types. Non-USB headsets also get the
	 * radio pair that switches between Headset2 and Headset3.
	 */
	private void configureHeadset() {
		HeadsetPttButton hpb = (HeadsetPttButton)this.button;
		configureHeadset1();
		this.setConfirmEnabled(false);
		if (hpb.isUsb()) {
			return;
		}
		this.setTitle3(_locale.getString("options_ptt_button_headset_type_selection"));
		buttonTypeGroup.setVisibility(View.VISIBLE);
		// The listener is cleared before check() so selecting the current type programmatically
		// does not save the button.
		buttonTypeGroup.setOnCheckedChangeListener(null);
		buttonType1Radio.setText(_locale.getString("options_ptt_button_headset_specialized_1"));
		buttonType2Radio.setText(_locale.getString("options_ptt_button_headset_specialized_2"));
		if (this.button.getType() == ActivationSource.Headset3) {
			buttonTypeGroup.check(R.id.buttonType2);
		} else {
			buttonTypeGroup.check(R.id.buttonType1);
		}
		// When this setting is overridden the radios are disabled and no listener is attached, so
		// the type cannot change from this screen.
		boolean changing = config.getIntSetting21().isOverridden();
		if (changing) {
			UiUtils.setChildrenEnabled(buttonTypeGroup, false);
		} else {
			UiUtils.setChildrenEnabled(buttonTypeGroup, true);
			buttonTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
				// Changing the radio changes the button's activation type, so the title is
				// refreshed straight after the save.
				button.setType(checkedId == R.id.buttonType2 ? ActivationSource.Headset3 : ActivationSource.Headset2);
				_buttons.saveButton(button);
				updateTitle();
			});
		}
	}
	
	private void configureMedia() {
		this.setSubtitle(_locale.getString("advanced_key_action_type"));
		this.setMode(this.button.getConfig());
		this.bindContact(contactSpinner, this.button.resolveName(0, this.accountId));
		this.bindContact(contactSpinner2, this.button.resolveName(1, this.accountId));
		remoteControlSwitch.setChecked(this.button.isBlacklisted());
		remoteControlSwitch.setVisibility(View.VISIBLE);
		this.setDoneVisible(false);
	}
	
	/**
	 * Screen buttons only get the mode selector; no contact spinners are bound for them here.
	 */
	private void configureScreen() {
		this.setSubtitle(_locale.getString("advanced_screen_key_action_type"));
		this.setMode(this.button.getConfig());
		this.setDoneVisible(false);
	}
	
	/**
	 * Used by the accessory types that need two contact slots but no mode selector or detail row.
	 */
	private void configureCommon() {
		bindContact(contactSpinner, this.button.resolveName(0, this.accountId));
		bindContact(contactSpinner2, this.button.resolveName(1, this.accountId));
		this.setHeaderVisible(false);
		this.setDoneVisible(false);
	}
	
	/**
	 * Binds a slot spinner without title or locked-text views, so nothing beyond the spinner
	 * itself is reset.
	 */
	private void bindContact(Spinner spinner, String name) {
		bindContactSpinner(spinner, name, null, null);
	}

	/**
	 * Interprets the position against the adapter built in bindContactSpinner: [contact, none,
	 * select] when a contact is bound, else [none, select]. With 3 items, position 1 clears the
	 * slot and position 2 opens the picker; with 2 items, position 1 is the last item and opens
	 * the picker. Position 0 (the current contact, or none) does nothing. The slot is recorded in
	 * contactIndex first, so the picker result knows which slot to fill.
	 */
	private void onContactSelected(Spinner spinner, int position, int index) {
		contactIndex = index;
		// The current account comes from _activeAccount; with no account the selection has no
		// effect.
		Account account = _activeAccount.get().invoke();
		if (account == null) {
			return;
		}
		final String accountName = account.getName();
		final String contactName = this.button.resolveName(index, this.accountId);

        // The item count keeps position 1 from being read as "none" when it is really "select".
        if ((contactName != null) && (spinner.getAdapter().getCount() > 2) && (position == 1)) {
        	this.button.removeContactMapping(index, accountName);
			_buttons.saveButton(this.button);
        } else if (position == (spinner.getAdapter().getCount() - 1)) {
			try {
				Intent intent = new Intent(PttButtonConfigureActivity.this, Activity.class);
				intent.setAction(Intent.ACTION_PICK);
				String tab = tabName;
				// With no remembered tab the picker opens on Users, falling back to Channels when
				// there are no users, then to Recents if loaded; if neither applies it stays on
				// Users.
				if (ImageUtils.isNullOrEmpty(tab)) {
					tab = PttButtonConfigureActivity.tabToString(Tab.USERS);
					ContactList cl = account.getContactList();
					if (cl.getUserCount() == 0) {
						if (cl.getChannelCount() > 0) {
							tab = PttButtonConfigureActivity.tabToString(Tab.CHANNELS);
						} else if (_recents.isLoaded()) {
							tab = PttButtonConfigureActivity.tabToString(Tab.RECENTS);
						}
					}
				}
				// All three tabs are offered, sent as the comma-joined string
				// "RECENTS,USERS,CHANNELS".
				intent.putExtra("TABS", PttButtonConfigureActivity.tabsToString(new Tab[] { Tab.RECENTS, Tab.USERS, Tab.CHANNELS }));
				intent.putExtra("TAB", tab);
				intent.putExtra("THEME", "SELDEZO");
				intent.putExtra("configuringButton", true);
				// The answer arrives in onActivityResult under DEFAULT_REQUEST_CODE.
				this.startActivityForResult(intent, DEFAULT_REQUEST_CODE);
			} catch (Throwable ex) {
				// intent error
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		tabName = data.getStringExtra("TAB");
		if ((contactIndex >= 0) && (requestCode == DEFAULT_REQUEST_CODE) && (resultCode == RESULT_OK)) {
			String name = data.getStringExtra("CONTACT_NAME");
			int type = data.getIntExtra("CONTACT_TYPE", 0);
			if (!ImageUtils.isNullOrEmpty(name)) {
				Account account = _activeAccount.get().invoke();
				if (account != null) {
					Contact contact = account.getContactList().findContact(name, type);
					if (contact != null) {
						// The mapping is keyed by slot and account name and stores the contact's
						// id.
						this.button.addContactMapping(contactIndex, account.getName(), contact.getId());
						_pttButtonAddRemoveAnalytics.logContactAdded(contact, contactIndex);
						_buttons.saveButton(this.button);
					}
				}
			}
		}
	}

	@Override
	public void onBluetoothExtrasChanged(String buttonId) {
		// Other buttons' BLE updates are ignored; only a BLE button whose address matches the
		// reported id is refreshed.
		if ((this.button.getType() == ActivationSource.BluetoothLe) && (buttonId.equals(button.getAddress()))) {
			this.refresh();
		}
	}

	/**
	 * Plantronics buttons need only the shared two-slot layout.
	 */
	private void configurePlantronics() {
		this.configureCommon();
	}

	/**
	 * The mode header is hidden, and the detail row shows the SPP link state as it is when refresh
	 * runs.
	 */
	private void configureBluetoothSpp() {
		bindContact(contactSpinner, this.button.resolveName(0, this.accountId));
		this.updateContacts();
		this.setHeaderVisible(false);
		this.connectionText.setVisibility(View.VISIBLE);
		this.setTitle3(_locale.getString("configure_ptt_button_bluetooth"));

		BluetoothSppButton spp = (BluetoothSppButton)button;
		boolean connected = spp.getConnectionMonitor().isConnected();
		if(connected) {
			this.connectionText.setText(_locale.getString("configure_ptt_button_connected"));
        } else {
			this.connectionText.setText(_locale.getString("configure_ptt_button_disconnected"));
        }
	}

	/**
	 * Index 0 maps to hold-to-talk, 1 to toggle, and anything else to disabled, the reverse of
	 * setMode. The button is saved only on a real change, so the selection setMode sets during a
	 * refresh is not written back.
	 */
	private void onActionTypeChanged(int index) {
		PttButtonMode newMode;
		switch (index) {
		case 0:
			newMode = PttButtonMode.HOLD_TO_TALK;
			break;
		case 1:
			newMode = PttButtonMode.TOGGLE;
			break;
		default:
			newMode = PttButtonMode.DISABLED;
			break;
		}

		PttButtonMode mode = this.button.getConfig();
		if(mode != newMode) {			
			this.button.setConfig(newMode);
			_buttons.saveButton(this.button);
		}
	}

	/**
	 * Coda wheel buttons get the shared two-slot layout.
	 */
	private void configureCodaWheel() {
		this.configureCommon();
	}

	/**
	 * These buttons get the shared two-slot layout.
	 */
	private void configureDellking() {
		this.configureCommon();
	}

	/**
	 * BlueParrott buttons get the shared two-slot layout.
	 */
	private void configureBlueParrott() {
		this.configureCommon();
	}

	/**
	 * Without an active emergency channel nothing is laid out. Otherwise the primary slot is
	 * locked to that channel and the detail row shows the trigger delay from setting 36, formatted
	 * by the language manager.
	 */
	private void configureEmergency() {
		Channel contact = this._emergency.getActiveChannel();
		if(contact == null) {
			return;
		}

		this.contactLockedText.setVisibility(View.VISIBLE);
		this.contactSpinner.setVisibility(View.GONE);
		this.contactLockedText.setText(_displayNamesProvider.get().getContactDisplayName(contact));

		this.setHeaderVisible(false);
		this.setTitle3(_locale.getString("advanced_key_trigger_delay"));
		this.connectionText.setVisibility(View.VISIBLE);

		Integer delay = this.config.getIntSetting36().getValue();
		this.connectionText.setText(_locale.formatTime((long) delay.intValue()));
	}

	/**
	 * The RSSI and battery lines are shown only while connected and only when the BLE client
	 * reports a value. Each fills the %value% placeholder in its localized string, so a battery
	 * level of 80 becomes the util_percent text with 80 in place of %value%.
	 */
	private void configureBluetoothLe() {
		bindContact(contactSpinner, this.button.resolveName(0, this.accountId));
		this.updateContacts();
		this.setHeaderVisible(false);
		this.connectionText.setVisibility(View.VISIBLE);

		BluetoothLeButton2 bb = (BluetoothLeButton2)button;
		boolean connected = bb.getConnectionMonitor().isConnected();
		this.setTitle3(_locale.getString("configure_ptt_button_bluetooth_le"));
		if(connected) {
			this.connectionText.setText(_locale.getString("configure_ptt_button_connected"));
		} else {
			this.connectionText.setText(_locale.getString("configure_ptt_button_disconnected"));
		}

		if(connected) {
			BluetoothLeClientInterface ble = _bleClient.get();
			if(ble != null) {
				Integer rssi = ble.getRssi(button.getAddress());
				Integer battery = ble.getBatteryLevel(button.getAddress());
				if(rssi != null) {
					NumberFormat nf = NumberFormat.getInstance();
					String s = _locale.getString("configure_ptt_button_rssi").replace("%value%", nf.format(rssi));
					this.rssiText.setText(s);
					this.rssiText.setVisibility(View.VISIBLE);
				} else {
					this.rssiText.setVisibility(View.GONE);
				}
				if(battery != null) {
					NumberFormat nf = NumberFormat.getInstance();
					String s = _locale.getString("util_percent").replace("%value%", nf.format(battery));
					this.batteryLevelText.setText(s);
					this.batteryLevelText.setVisibility(View.VISIBLE);
				} else {
					this.batteryLevelText.setVisibility(View.GONE);
				}
			} else {
				this.rssiText.setVisibility(View.GONE);
				this.batteryLevelText.setVisibility(View.GONE);
			}
		} else {
			this.rssiText.setVisibility(View.GONE);
			this.batteryLevelText.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins the tab names with commas and skips any tab with no name. A null array gives null and
	 * an array with no named tabs gives the empty string.
	 */
	private static String tabsToString(Tab[] tabs) {
		if (tabs == null) {
			return null;
		}
		StringBuilder text = null;
		for (Tab t : tabs) {
			String s = tabToString(t);
			if (s == null) {
				continue;
			}
			if (text == null) {
				text = new StringBuilder(s);
			} else {
				text.append(",").append(s);
			}
		}
		if (text != null) {
			return text.toString();
		}
		return "";
	}

	/**
	 * Returns null for a tab with no mapping, which tabsToString then skips.
	 */
	private static String tabToString(Tab tab) {
		switch (tab) {
		case RECENTS:
			return "RECENTS";
		case USERS:
			return "USERS";
		case CHANNELS:
			return "CHANNELS";
		}
		return null;
	}

	/**
	 * The button's state code is its number of contact slots. Slot 2 becomes the locked emergency
	 * contact only when there are exactly 2 slots, and slot 3 whenever there are 3 or more, in
	 * both cases only for a Bluetooth button with emergency on and an unlocked active channel.
	 * With 3 slots, slot 2 stays an ordinary spinner and slot 3 takes the emergency channel.
	 */
	private void updateContacts() {
		int count = this.button.getStateCode();
		Emergency em = this._emergency;
		Channel ac = em.getActiveChannel();
		if(count >= 2) {
			if(count == 2 && em.isEnabled() && ac != null && ac.isUnlocked() && button.isBluetooth()) {
				this.bindEmergencyContact(this.contactSpinner2, this.secondaryContactTitle, this.contactLockedText2, ac);
			} else {
				this.bindContactSpinner(this.contactSpinner2, this.button.resolveName(1, this.accountId), this.secondaryContactTitle, this.contactLockedText2);
			}
		}
		if(count >= 3) {
			if(em.isEnabled() && ac != null && ac.isUnlocked() && button.isBluetooth()) {
				this.bindEmergencyContact(this.contactSpinner3, this.sosContactTitle, this.contactLockedText3, ac);
			} else {
				this.bindContactSpinner(this.contactSpinner3, this.button.resolveName(2, this.accountId), this.sosContactTitle, this.contactLockedText3);
			}
		}
	}

	/**
	 * Undoes what bindEmergencyContact leaves behind by hiding the locked text and removing the
	 * lock icon from the title, then rebuilds the adapter and selects item 0. Item 0 is the bound
	 * contact when the name resolves in the active account, otherwise the "none" entry.
	 */
	private void bindContactSpinner(Spinner spinner, String name, TextView title, TextView subtitle) {
		if(subtitle != null) {
			subtitle.setVisibility(View.GONE);
		}
		if(title != null) {
			title.setCompoundDrawables(null, null, null, null);
		}

		Account account = _activeAccount.get().invoke();
		Contact c = null;
		if(account != null) {
			ContactList cl = account.getContactList();
			c = cl.findContact(name);
		}
		TwoLineArrayAdapter contactsAdapter = new TwoLineArrayAdapter(this, com.seldezo.core.R.layout.spinner_view_item);
		contactsAdapter.setDropDownViewResource(com.seldezo.core.R.layout.spinner_drop_item);
		String title1 = "";
		String title2 = "";

		if(c != null) {
			title1 = _displayNamesProvider.get().getContactDisplayName(c);
			title2 = _displayNamesProvider.get().getUserDisplayName(c.getName(), null, true);

			contactsAdapter.addTwoLine(title1, title2);
			contactsAdapter.setTwoLine(true);
		}

		contactsAdapter.add(_locale.getString("advanced_button_contact_none"));
		contactsAdapter.add(_locale.getString("advanced_button_contact_select"));

		spinner.setAdapter(contactsAdapter);
		spinner.setSelection(0);
	}

	/**
	 * Swaps the spinner for read-only text naming the contact and puts a lock icon at the end of
	 * the slot title.
	 */
	private void bindEmergencyContact(Spinner spinner, TextView title, TextView subtitle, Contact contact) {
		subtitle.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.GONE);
		title.setText(_locale.getString("advanced_button_emergency_contact_title"));
		subtitle.setText(_displayNamesProvider.get().getContactDisplayName(contact));
		title.setCompoundDrawables(null, null, LockedTextHelper.getLockIconFor(title), null);
	}

	/**
	 * Does nothing while no client exists. An active emergency channel wraps a plain button in an
	 * EmergencyButton, and losing it unwraps back to the hardware button. The shared controls are
	 * reset before either the extra panel refreshes or the per-type method lays out its part.
	 * Contact rows are shown only when the button supports contacts and the client allows them;
	 * the state code then decides how many slots are visible.
	 */
	private void refresh() {
		CoreClient client = ClientHolder.getClient();
		if (client != null) {
			Channel emergencyChannel = this._emergency.getActiveChannel();
			boolean isEmergencyEnabled = (emergencyChannel != null);
			if(isEmergencyEnabled && !(this.button instanceof EmergencyButton)) {
				HardwareKeyIdentifier ki = null;
				// A key identifier is passed only when the button's key code is an accessory key;
				// otherwise null is passed.
				if(this.button instanceof PttButtonKeyCode) {
					ki = HardwareKeyRegistry.getHardwareKeyIdentifier();
					if(ki != null) {
						if(!ki.isAccessoryKey(((PttButtonKeyCode)this.button).getKeyCode())) {
							ki = null;
						}
					}
				}
				EmergencyButton eb = EmergencyButton.create(this.button, emergencyChannel, ki, _diagnosticsProvider);
				// If create returns null the unwrapped button stays in place.
				if(eb != null) {
					this.button = eb;
				}
			}

			if(!isEmergencyEnabled && this.button instanceof EmergencyButton) {
				this.button = ((EmergencyButton)this.button).getHardwareButton();
			}

			this.updateTitle();

			this.accountId = client.getAccount().getName();

			LanguageManager lm = _locale;
			deleteButton.setText(lm.getString("menu_button_delete"));
			remoteControlSwitch.setText(lm.getString("advanced_background_remote_control_enable"));
			if(this.button.isPrimary()) {
				deleteButton.setVisibility(View.VISIBLE);
				// The click listener is reattached on every refresh and reads the button field
				// when clicked, so it deletes whichever button (wrapped or not) is current at that
				// moment.
				deleteButton.setOnClickListener((view) -> {
					_buttons.removeButton(button);
					_pttButtonAddRemoveAnalytics.logCancel();
					finish();
				});
			} else {
				deleteButton.setVisibility(View.GONE);
			}
			boolean showContacts = button.supportsContacts() && (client.canUseContacts() || client.alwaysShowContacts());
			// When contacts are hidden the state code is treated as 0, so the second and third
			// slots are hidden too.
			int stateCode = showContacts ? button.getStateCode() : 0;
			primaryContactTitle.setVisibility(showContacts? View.VISIBLE : View.GONE);
			contactSpinner.setVisibility(showContacts ? View.VISIBLE : View.GONE);
			contactSpinner2.setVisibility(stateCode > 1 ? View.VISIBLE : View.GONE);
			secondaryContactTitle.setVisibility(stateCode > 1 ? View.VISIBLE : View.GONE);
			contactSpinner3.setVisibility(stateCode > 2 ? View.VISIBLE : View.GONE);
			sosContactTitle.setVisibility(stateCode > 2 ? View.VISIBLE : View.GONE);

			if(stateCode == 2) {
				primaryContactTitle.setText(lm.getString("advanced_button_primary_contact_title"));
				secondaryContactTitle.setText(lm.getString("advanced_button_secondary_contact_title"));
			} else if(stateCode == 3) {
				primaryContactTitle.setText(lm.getString("advanced_button_first_contact_title"));
				secondaryContactTitle.setText(lm.getString("advanced_button_second_contact_title"));
				sosContactTitle.setText(lm.getString("advanced_button_sos_contact_title"));
			} else if(showContacts) {
				primaryContactTitle.setText(lm.getString("advanced_button_contact_title"));
			}
			// Reset on every pass so only the headset and emergency layouts can make them visible
			// again.
			buttonTypeGroup.setVisibility(View.GONE);
			contactLockedText.setVisibility(View.GONE);

			// Button-specific panels take over the whole type-specific layout, so the per-type
			// switch is skipped.
			if (extraView != null) {
				extraView.refresh();
				return;
			}

			// Types with no case here, such as Vox and RecentOverlay, which are handled through
			// extraView above, get only the shared layout set above.
			switch (this.button.getType()) {
				case Emergency:
					this.configureEmergency();
					break;
				case BluetoothSpp:
					this.configureBluetoothSpp();
					break;
				case BluetoothLe:
					this.configureBluetoothLe();
					break;
				case Plantronics:
					this.configurePlantronics();
					break;
				case CodaWheel:
					this.configureCodaWheel();
					break;
				case Dellking:
					this.configureDellking();
					break;
				case BlueParrott:
					this.configureBlueParrott();
					break;
				case Screen:
					this.configureScreen();
					break;
				case Media:
					this.configureMedia();
					break;
				case Hardware:
					this.configureHardware();
					break;
				case Usb:
					this.configureUsb();
					break;
				case Headset1:
					this.configureHeadset1();
					break;
				case Headset2:
				case Headset3:
					this.configureHeadset();
					break;
			}
		}
	}
	
	/**
	 * The window title shows the button's id.
	 */
	private void updateTitle() {
		this.setTitle(this.button.getId());
	}
}
