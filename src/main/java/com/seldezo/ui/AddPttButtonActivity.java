/*
 * Transparent activity that waits for the user to press a new push-to-talk key. onResume starts
 * the BlueParrott SDK when Bluetooth permissions allow, registers this activity and the dispatcher
 * as creation callbacks on the PttKeyProcessor, and shows a dialog that forwards its key presses
 * to that processor; BLE scanning runs while the dialog is up. The activity finishes when a button
 * is created, when creation starts or when the dialog is hidden. onStop removes the BLE listener,
 * leaves USB mode, stops scanning, re-enables PTT keys and trims the retained SPP devices to the
 * configured buttons.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.Permissions;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothAudioDevice;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLeEvents;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.buttons.BluetoothLeButton2;
import com.seldezo.platform.input.PttButtonDispatcher;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonCreationCallback;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddPttButtonActivity extends PttButtonActivityBase implements PttButtonCreationCallback {

	// === Dependencies

	@Inject protected Lazy<AudioManager> _audioManagerProvider;
	@Inject protected Lazy<BlueParrottSdkConnection> _blueParrottSdkProvider;
	@Inject protected Lazy<PttButtonDispatcher> _buttonCallbackProvider;

	// === State

	private boolean bpSdkConnected;
	/**
	 * Taken from its provider in onCreate; a null value makes the activity finish at once.
	 */
	private PttKeyProcessor keyProcessor;

	// === Bluetooth

	private boolean scanning;
	/**
	 * The single BLE listener. It is added only when none exists and removed in onStop, so
	 * repeated resumes do not stack listeners.
	 */
	private BluetoothLeEvents bleEvents;

	// === Dialog state

	private boolean finishing2;
	private ConfigEntry<Boolean> ainaEnabledEntry;
	private com.seldezo.config.ConfigEntryObserver ainaObserver;
	private View dialogView;
	private CompoundButton ainaSwitch;
	private TextView instructionsView;

	/**
	 * Calls initialize on the BLE client when one is provided. It runs after scanning stops and
	 * when the aina switch changes.
	 */
	private void disconnectBle() {
		BluetoothLeClientInterface client = _bleClient.get();
		if (client == null) {
			return;
		}
		client.initialize();
	}

	private void updatePttButtonList() {
		// The addresses of all configured buttons become the list of SPP devices the audio manager
		// keeps. With no buttons the list is empty.
		List<PttButton> selected = com.seldezo.core.ServiceLocator.getPttButtons().getButtons();
		ArrayList<String> names = new ArrayList<>();
		if (selected != null) {
			for (int i = 0; i < selected.size(); i++) {
				PttButton button = selected.get(i);
				String address = button.getAddress();
				names.add(address);
			}
		}
		_audioManagerProvider.get().retainSppDevices(names);
	}

	private boolean hasAinaDevice() {
		BluetoothAudioDevice[] devices = _audioManagerProvider.get().getBluetoothDevices(false);
		// True as soon as one Bluetooth device returned by the audio manager has a name that
		// passes isApttName. The result decides whether the aina switch is shown.
		for (BluetoothAudioDevice device : devices) {
			if (BluetoothLeButton2.isApttName(device.getName())) {
				return true;
			}
		}
		return false;
	}

	private boolean isInputBlocked() {
		// Input counts only while the wait dialog is visible, the activity is alive and finish has
		// not been called.
		return !isDialogVisible() || !isAlive() || finishing2;
	}

	private void showKeyWaitDialog() {
		if (!isStarted()) return;
		if (isFinishing()) return;
		// onResume calls this each time. An existing dialog only gets its text refreshed instead
		// of being rebuilt.
		if (isDialogVisible()) {
			updateInstructions();
			return;
		}

		MessageManager messageManager = com.seldezo.core.ServiceLocator.getMessageManager();
		if (messageManager != null) {
			messageManager.onDisconnect();
		}

		// Clears any previous dialog, its views and its config observer before a new one is built.
		dismissDialog();

		ainaEnabledEntry = config.getBooleanSetting42();
		// The observer posts to the UI runner, so config changes refresh the switch on the UI
		// thread. dismissDialog removes the observer again.
		ainaEnabledEntry.addObserver(ainaObserver = (entry) -> com.seldezo.core.ServiceLocator.getUiRunner().post(AddPttButtonActivity.this::updateAinaSwitch));

		dialogView = getLayoutInflater().inflate(R.layout.dialog_add_ptt_button, null);
		ainaSwitch = dialogView.findViewById(R.id.ainaSppSwitch);

		updateInstructions();
		updateAinaSwitch();
		// Toggling writes the setting, then refreshes the retained SPP devices and the audio
		// routing and restarts the BLE scan.
		ainaSwitch.setOnCheckedChangeListener((button, isChecked) -> {
			if (ainaEnabledEntry != null) {
				ainaEnabledEntry.setValue(isChecked);
				updatePttButtonList();
				updateAudioRouting();
				disconnectBle();
				stopBleScan();
				startBleScan();
			}
		});

		final AlertDialogHelper dialog = new AlertDialogHelper(true, true, false) {
			@Override
			public boolean onKeyDown2(int keyCode, KeyEvent event) {
				// Key down and key up are both forwarded and consumed, so the processor sees whole
				// presses and the dialog never handles them.
				AddPttButtonActivity.this.onKeyEvent(keyCode, event);
				return true;
			}

			@Override
			public boolean onKeyUp2(int keyCode, KeyEvent event) {
				AddPttButtonActivity.this.onKeyEvent(keyCode, event);
				return true;
			}

			@Override
			public void onHide() {
				// Hiding the dialog closes the whole activity.
				AddPttButtonActivity.this.finish();
			}
		};

		LanguageManager localizer = com.seldezo.core.ServiceLocator.getLocalizer();

		setCurrentDialog(dialog.createDialog(
			this,
			localizer.getString("advanced_ptt_key_waiting"),
			dialogView));

		dialog.setPositiveButton(
			localizer.getString("button_cancel"),
			null,
			(di, which) -> dialog.dismissDialog());

		// If the dialog cannot be shown, the activity finishes. Otherwise the BLE listener is
		// added once, and scanning and audio routing start.
		boolean ok = dialog.showDialog() != null;
		if (ok) {
			BluetoothLeClientInterface client = _bleClient.get();
			if ((client != null) && (bleEvents == null)) {
				bleEvents = new BluetoothLeEvents() {
					@Override
					public void onStateChanged(int state, int errorCode) {
						AddPttButtonActivity.this.onBleEvent(state, errorCode);
					}

					@Override
					public void onDeviceChanged(String address, String token, boolean deleted) {
					}
				};
				client.addEventListener(bleEvents);
			}
			startBleScan();
			updateAudioRouting();
		} else {
			finish();
		}
	}

	private void startBleScan() {
		Permissions perms = com.seldezo.core.ServiceLocator.getPermissions();
		// Each failed check logs its reason and skips the scan. The order is scan permission,
		// location services, then location permissions, whose need depends on the permission
		// flags.
		if (perms.isPhoneEnabled() && !perms.isBluetoothScanGranted()) {
			logger.info("(SCAN) Not scanning the devices (bluetooth scan permission is not granted)");
			return;
		}
		if ((perms.isFullScreenAllowed() || perms.isContactsEnabled())
			&& !DeviceUtils.isLocationEnabled(getApplicationContext())) {
			logger.info("(SCAN) Not scanning the devices (location is not enabled)");
			return;
		}
		if (perms.isFullScreenAllowed() && !perms.isCoarseLocationGranted() && !perms.isFineLocationGranted()) {
			logger.info("(SCAN) Not scanning the devices (location permission is not granted)");
			return;
		}
		if (perms.isContactsEnabled() && !perms.isFineLocationGranted()) {
			logger.info("(SCAN) Not scanning the devices (fine location permission is not granted)");
			return;
		}

		BluetoothLeClientInterface client = _bleClient.get();
		if ((client != null) && client.isEnabled()) {
			// Marked before the call to the client, so a later stopBleScan knows it has work to
			// do.
			scanning = true;
			client.release();
        }
	}

	private void updateAudioRouting() {
		_audioManagerProvider.get().connectSppButtons();
	}

	private void stopBleScan() {
		if (!scanning) {
			return;
		}
		BluetoothLeClientInterface client = _bleClient.get();
		if (client != null) {
			// The flag is cleared only when a client was available to reset.
			client.reset();
			scanning = false;
		}
	}

	private void updateAinaSwitch() {
		if ((ainaSwitch == null) || (ainaEnabledEntry == null)) {
			return;
		}

		LanguageManager localizer = com.seldezo.core.ServiceLocator.getLocalizer();
		ainaSwitch.setText(localizer.getString("advanced_ptt_key_waiting_aina_switch"));
		// Hidden unless a matching device is present, and read-only while the setting is
		// overridden.
		ainaSwitch.setVisibility(hasAinaDevice() ? View.VISIBLE : View.GONE);
		ainaSwitch.setEnabled(!ainaEnabledEntry.isOverridden());
		ainaSwitch.setChecked(ainaEnabledEntry.getValue());
	}

	private void updateInstructions() {
		if (dialogView == null) {
			return;
		}

		LanguageManager localizer = com.seldezo.core.ServiceLocator.getLocalizer();
		BluetoothLeClientInterface client = _bleClient.get();
		instructionsView = dialogView.findViewById(R.id.additional_instructions);
		// Starts with the "press" prompt; onCreationFinished later swaps it for the "release"
		// prompt.
		instructionsView.setText(localizer.getString("advanced_ptt_key_waiting_instructions_press"));

		String instructions;
		// While the client is advertising, the BLE description is replaced by help text when
		// location is off or the client is disabled, and a missing location permission overrides
		// both. For example, advertising with location off, contacts enabled and fine location
		// missing ends with the location-permission text.
		if ((client != null) && client.isAdvertising()) {
			instructions = DeviceUtils.hasBluetooth(getApplicationContext())
				? localizer.getString("advanced_ptt_key_waiting_description_bluetooth_ble")
				: localizer.getString("advanced_ptt_key_waiting_description_ble");
			if (!DeviceUtils.isLocationEnabled(getApplicationContext()) || !client.isEnabled()) {
				instructions = localizer.getString("advanced_ptt_key_waiting_help");
			}

			Permissions perms = com.seldezo.core.ServiceLocator.getPermissions();
			if (perms.isFullScreenAllowed() && !perms.isCoarseLocationGranted() && !perms.isFineLocationGranted()) {
				instructions = localizer.getString("advanced_ptt_key_waiting_location_permission");
			} else if (perms.isContactsEnabled() && !perms.isFineLocationGranted()) {
				instructions = localizer.getString("advanced_ptt_key_waiting_location_permission");
			}
		} else {
			instructions = DeviceUtils.hasBluetooth(getApplicationContext())
				? localizer.getString("advanced_ptt_key_waiting_description_bluetooth")
				: localizer.getString("advanced_ptt_key_waiting_description");
		}

		TextView textView = dialogView.findViewById(R.id.message);
		textView.setText(instructions);
	}

	@Override
	public void dismissDialog() {
		super.dismissDialog();
		// The views are dropped and the config observer removed, so later setting changes do not
		// touch a dismissed dialog.
		dialogView = null;
		ainaSwitch = null;
		instructionsView = null;
		if (ainaEnabledEntry != null) {
			ainaEnabledEntry.removeObserver(ainaObserver);
			ainaEnabledEntry = null;
		}
	}

	// PttButtonCreationCallback methods

	@Override
	public boolean onButtonCreated(PttButton button, HardwareKeyIdentifier buttonId) {
		// A created button ends the flow; the method then returns true.
		finish();
		return true;
	}

	// Overrides

	@Override
	public void finish() {
		// Set before super.finish, so isInputBlocked rejects events that arrive while the activity
		// closes.
		finishing2 = true;
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate, so the invisible style applies to the window.
		int theme = isLightThemeConfigured() ? R.style.Invisible_White : R.style.Invisible_Black;
		setTheme(theme);
		super.onCreate(savedInstanceState);

		// PTT keys stay disabled so a press is captured as a new button instead of acting as
		// push-to-talk.
		setPttKeysEnabled(false);
        // Null backgrounds keep the window see-through around the dialog.
        getWindow().setBackgroundDrawable(null);
		getWindow().getDecorView().setBackgroundDrawable(null);

		keyProcessor = _keyProcessorProvider.get();
		if (keyProcessor == null) {
			logger.info("(SCAN) App is still starting");
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (keyProcessor != null) {
			// When a processor exists, this calls start on it and disconnects the BlueParrott SDK
			// if onResume started it.
			keyProcessor.start();
			if (bpSdkConnected) {
				_blueParrottSdkProvider.get().disconnect2();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setPttKeysEnabled(false);
		com.seldezo.core.ServiceLocator.getAnalytics().trackScreen("SettingsPttButtonAddButton");

		if (keyProcessor != null) {
			// USB mode is turned on only while resumed with a processor; onStop turns it off.
			com.seldezo.core.ServiceLocator.getPttButtons().setUsbMode(true);
			Permissions perms = com.seldezo.core.ServiceLocator.getPermissions();
			// The SDK needs both Bluetooth scan and connect permissions. Without them only a log
			// line is written.
			if (perms.isBluetoothScanGranted() && perms.isBluetoothConnectGranted()) {
				_blueParrottSdkProvider.get().start();
				bpSdkConnected = true;
			} else {
				com.seldezo.core.ServiceLocator.getAppLogger().info("(SCAN) Bluetooth scan and connect permissions are not granted");
			}
			// Both this activity and the dispatcher receive creation progress.
			keyProcessor.addCreationCallbacks(new PttButtonCreationCallback[]{
				this,
				_buttonCallbackProvider.get()
			});
		}
		showKeyWaitDialog();
	}

	@Override
	public void onStop() {
		super.onStop();

		BluetoothLeClientInterface client = _bleClient.get();
		if (client != null) {
			if (bleEvents != null) {
				// Removing the listener stops onBleEvent from running after the activity stops.
				client.removeEventListener(bleEvents);
				bleEvents = null;
			}
		}

		// Re-enables the PTT keys that onCreate and onResume disabled.
		setPttKeysEnabled(true);

		com.seldezo.core.ServiceLocator.getPttButtons().setUsbMode(false);
		stopBleScan();
		disconnectBle();
		// After scanning stops, the retained SPP devices are trimmed back to the configured
		// buttons.
		updatePttButtonList();

		dismissAllDialogs();
	}

	// PttButtonCreationCallback methods

	@Override
	public void onCreationStarted() {
		LanguageManager localizer = com.seldezo.core.ServiceLocator.getLocalizer();
		// Shows the detecting-error toast and closes the activity.
		_uiManager.showToast((CharSequence) localizer.getString("ptt_buttons_error_detecting"), (Drawable) null);
		finish();
	}

	@Override
	public void onCreationFinished() {
		// With no dialog open there is no prompt to update.
		if (instructionsView == null) {
			return;
		}

		// Calls made off the main thread are re-posted to it before the view is touched.
		if (getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
			runOnUiThread(() -> onCreationFinished());
			return;
		}

		LanguageManager localizer = com.seldezo.core.ServiceLocator.getLocalizer();
		instructionsView.setText(localizer.getString("advanced_ptt_key_waiting_instructions_release"));
	}

	// Events

	private void onBleEvent(int state, int errorCode) {
		if (isInputBlocked()) {
			return;
		}

		// Error code 12 restarts scanning and routing. Code 10 stops scanning, calls disconnectBle
		// and trims the SPP devices. Every event that gets past the input check refreshes the
		// instructions.
		if (errorCode == 12) {
			startBleScan();
			updateAudioRouting();
		} else if (errorCode == 10) {
			stopBleScan();
			disconnectBle();
			updatePttButtonList();
		}
		updateInstructions();
	}

	private void onKeyEvent(int keyCode, KeyEvent event) {
		// Every key is logged before filtering, including keys that are then ignored.
		logKeyEvent(keyCode, event);
		// Navigation keys are dropped, so moving through the dialog is never recorded as a PTT
		// key.
		if (isInputBlocked() || isNavigationKey(keyCode)) {
			return;
		}
		if (keyProcessor != null) {
			keyProcessor.processKeyEvent(event);
		}
	}

	private boolean isNavigationKey(int keyCode) {
		// Directional pad keys, diagonals included, and Enter count as navigation.
		switch (keyCode) {
		// Navigation keys.
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_UP_LEFT:
		case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
		case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
		case KeyEvent.KEYCODE_DPAD_DOWN_RIGHT:
		case KeyEvent.KEYCODE_ENTER:
			return true;
		}
		return false;
	}
}
