/*
 * Manages Bluetooth LE push-to-talk accessories on Android. It scans for devices, opens GATT
 * connections to them, turns button characteristic notifications into accessory button events, and
 * keeps signal strength and battery level caches for listeners. GattCallback posts the work of its
 * Android GATT callbacks to a SafeHandler on the main looper, so the search flags, the pending
 * auto-add fields and button handling run on that thread, and each shared collection is guarded by
 * synchronizing on itself. A search starts through postSearch and ends in handleScanState, either
 * from a delayed handler message or from scheduleScan. Known device profiles are parsed from JSON
 * assets and kept sorted by name so they can be found by binary search.
 */
package com.seldezo.platform;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Looper;
import android.os.Message;

import com.seldezo.client.core.LogHelper2;
import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BlueParrottBluetoothLe;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothGattUtils;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLeDevice;
import com.seldezo.core.bluetooth.BluetoothLeEvents;
import com.seldezo.core.bluetooth.BluetoothLeExtrasEvents;
import com.seldezo.core.bluetooth.BluetoothManagerWrapper;
import com.seldezo.core.bluetooth.BluetoothSafeCalls;
import com.seldezo.core.bluetooth.ButtonMode;
import com.seldezo.core.bluetooth.GattHandle;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.platform.buttons.AinaBluetoothLeButton;
import com.seldezo.platform.buttons.BluetoothLeButton;
import com.seldezo.platform.buttons.BluetoothLeButton2;
import com.seldezo.platform.buttons.BluetoothLeDeviceFactory;
import com.seldezo.platform.buttons.BluetoothLeProfileSeldezo;
import com.seldezo.platform.input.AccessoryPttButtonEvent;
import com.seldezo.pttbuttons.AccessoryButtonEvent;
import com.seldezo.pttbuttons.HardwareButtonId;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonAction;
import com.seldezo.pttbuttons.PttButtonMode;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.UiUtils;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

public class BluetoothLeClient implements BluetoothLeClientInterface, SafeHandlerEvents, PowerManager.PowerManagerTimerCallback {

	/**
	 * What-codes for delayed handler messages. onMessage sends MSG_START_SEARCH to
	 * handleScanState(true), which ends an auto-add search, and MSG_STOP_SEARCH to
	 * handleScanState(false), which ends the known-device scan.
	 */
	private static final int MSG_STOP_SEARCH = 1;
	private static final int MSG_START_SEARCH = 2;
	/**
	 * Timeouts set in startSearch: an auto-add search ends after one minute and a known-device
	 * scan after five. FIVE_SECONDS_MS is the refresh period of the extras timer.
	 */
	private static final long ONE_MINUTE_MS = 60 * 1000L;
	private static final long FIVE_MINUTES_MS = 5 * 60 * 1000L;
	private static final long FIVE_SECONDS_MS = 5 * 1000L;

	/**
	 * Characteristic values that HOLD_TO_TALK treats as a release. Any other changed value counts
	 * as a press.
	 */
	private static final int BUTTON_STATE_RELEASED = 0;
	private static final int BUTTON_RELEASE_CODE = 0x30;
	
	/**
	 * Asset folder whose JSON files loadKnownDevices parses into known device profiles.
	 */
	private static final String BLE_ASSETS_FOLDER = "ble";
	/**
	 * After an unexpected disconnect, a reconnect is tried only while the count returned by
	 * incrementRetryCount stays below this value. A successful connect resets the count.
	 */
	private static final int MAX_RECONNECT_ATTEMPTS = 5;
	
	/**
	 * Receives the Android GATT callbacks for every connection this client opens and serves the
	 * read and write calls of the interface it implements. It forwards reads and writes to the
	 * shared gattHandler queue and reports each completion back through onResponse.
	 */
	public class GattCallback extends BluetoothGattCallback implements BlueParrottBluetoothLe {

		@Override
		public void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
			// The write goes through gattHandler. The matching onCharacteristicWrite callback
			// tells the queue that the write has completed.
			gattHandler.writeCharacteristic(gatt, characteristic, value);
		}

		@Override
		public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
			super.onCharacteristicChanged(gatt, characteristic);
			if (gatt == null) {
				logger.warn("(BLE) Gatt characteristic change ignored (null gatt)");
				return;
			}
			
			if (characteristic == null) {
				logger.warn("(BLE) Gatt characteristic change ignored (null characteristic)");
				return;
			}
			
			final BluetoothDevice device = gatt.getDevice();
			
			// The first byte is read as an unsigned 8-bit value. getIntValue returns null when the
			// value is too short for that offset, and the null check below covers that case.
			Integer t = null;
			try {
				t = characteristic.getIntValue(
					BluetoothGattCharacteristic.FORMAT_UINT8,
					0);
			}
			catch (Throwable ex) {
				logger.logError("(BLE) Failed to read characteristic for " + BluetoothSafeCalls.describeDevice(device), ex);
				return;
			}
			if (t == null) {
				logger.warn("(BLE) Gatt characteristic change ignored for " + BluetoothSafeCalls.describeDevice(device) + " (null state)");
				return;
			}
			final int state = t.intValue();
			final String bits = StringUtils.toBinaryByte(state);

			logger.info("(BLE) Gatt characteristic change for " + BluetoothSafeCalls.describeDevice(device) + " " + bits);
			// state is read here, before posting, so the posted work uses this notification's
			// value. The runnable then checks on the handler thread whether the connection is
			// still wanted.
			handler.post(new CrashGuardRunnable(diagnosticsLazy) {
				@Override
				public void execute() {
					// Must ignore changes for devices that are not in the button list.
					if (getConnectionIfValid(gatt) != null) {
						BluetoothLeDevice info = findDeviceForGatt(gatt);
						if (info != null) {
							handleCharacteristicValue(gatt, state, info);
						}
					}
				}
			});
		}

		@Override
		public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			super.onCharacteristicRead(gatt, characteristic, status);
			if (gatt == null) {
				logger.warn("(BLE) Gatt characteristic read ignored (null gatt");
				return;
			}
			
			if (characteristic == null) {
				logger.warn("(BLE) Gatt characteristic read ignored (null characteristic");
				return;
			}
			
			handler.post(new CrashGuardRunnable(diagnosticsLazy) {
				@Override
				public void execute() {
					// Every read completion, whatever the characteristic, is first handed to
					// gattHandler.onResponse, so the queue sees the result before any battery
					// handling.
					gattHandler.onResponse(characteristic.getValue());
					// Only the characteristic that readBatteryLevel requests is parsed as a
					// battery level.
					if (characteristic.getUuid().toString().equalsIgnoreCase("00002A19-0000-1000-8000-00805F9B34FB")) {
						final BluetoothDevice device = gatt.getDevice();
						final String address = device.getAddress();
						Integer v;
						final int newLevel;
						try {
							v = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
							newLevel = v.intValue();
						}
						catch (Throwable ex) {
							logger.logError("(BLE) Failed to read battery level update for " + BluetoothSafeCalls.describeDevice(device), ex);
							return;
						}
						boolean changed;
						// changed is true on the first reading for a device or when the value
						// differs. For example, 80 followed by 80 gives false and 80 followed by
						// 75 gives true. Extras listeners are notified only on a change.
						synchronized (batteryLevels) {
							Integer oldLevel = batteryLevels.get(device);
							
							changed = oldLevel == null || newLevel != oldLevel.intValue();
							batteryLevels.put(device, v);
						}
						logger.info("(BLE) Bluetooth info, device name: " + device.getName() + ", battery level: " + newLevel);
						if (changed) {
							logger.info("(BLE) Battery level update for " + BluetoothSafeCalls.describeDevice(device) + " battery level " + newLevel);
							// The notification is posted again, so extras listeners run after the
							// current runnable finishes.
							handler.post(() -> {
								for (BluetoothLeExtrasEvents e : extrasListeners) {
									e.onBluetoothExtrasChanged(address);
								}
							});
						}
					}
				}
			});
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicWrite(gatt, characteristic, status);
			handler.post(new CrashGuardRunnable(diagnosticsLazy) {
				@Override
				public void execute() {
					// Characteristic writes and descriptor reads and writes carry no payload for
					// the queue, so null is reported to complete the pending transaction.
					gattHandler.onResponse((byte[])null);
				}
			});
		}
		
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
			super.onConnectionStateChange(gatt, status, newState);
			if (gatt == null) {
				logger.warn("(BLE) Gatt connection change ignored (null gatt)");
				return;
			}
			
			final BluetoothDevice device = gatt.getDevice();
			final String address = device.getAddress();
			final String name = BluetoothSafeCalls.getDeviceName(device);

			// Logged on the callback's own thread. The state decisions happen later on the
			// handler.
			LogHelper2.appendAndLog(new StringBuilder("(BLE) Gatt connection changed for ").append(BluetoothSafeCalls.describeDevice(device)).append(" "), describeState(newState), logger);

			handler.post(new CrashGuardRunnable(diagnosticsLazy) {
				@Override
				public void execute() {
					// Must ignore changes for devices that are not in the button list.
					GattConnection gc = getConnectionIfValid(gatt);
					// On connect, listeners hear about it only when the gatt is a tracked
					// connection. Services are discovered only on a transition into connected, so
					// a repeated connected callback does not trigger a second discovery.
					if (newState == BluetoothGatt.STATE_CONNECTED) {
						if (gc != null) {
							synchronized (eventListeners) {
								for (BluetoothLeEvents l : eventListeners) {
									l.onDeviceChanged(address, name, true);
								}
							}
							int oldState = gc.getConnectionState();
							gc.setConnectionState(newState);
							if (oldState != BluetoothGatt.STATE_CONNECTED) {
								if (gatt.discoverServices()) {
									logger.info("(BLE) Discovering services for " + BluetoothSafeCalls.describeDevice(device));
								}
								else {
									logger.warn("(BLE) Failed to discover services for " + BluetoothSafeCalls.describeDevice(device));
								}
								// resetButtonState clears the rssi shown on the device's button,
								// so a stale value does not carry over into the new connection.
								resetButtonState(gatt);
							}
							else {
								logger.info("(BLE) Not discovering services for " + BluetoothSafeCalls.describeDevice(device));
							}
							// A successful connect restores the full reconnect budget for this
							// device.
							gc.resetRetryCount();
						}
						return;
					}

					// oldState stays 0 when the gatt is not tracked. Because 0 equals
					// STATE_DISCONNECTED, an untracked disconnect notifies no listeners.
					int oldState = 0;
					if (gc != null) {
						oldState = gc.getConnectionState();
						gc.setConnectionState(newState);
					}
					if (newState == BluetoothGatt.STATE_DISCONNECTED) {
						boolean wasDisconnecting = false;
						// A disconnect that closeConnection marked with setDisconnecting is
						// expected. It is taken out of the set here and handled with no retry and
						// no listener notification.
						synchronized (disconnectingDevices) {
							wasDisconnecting = disconnectingDevices.remove(device);
						}
						if (wasDisconnecting) {
							logger.info("(BLE) Disconnected from " + BluetoothSafeCalls.describeDevice(device));
							return;
						}
						if (gc != null) {
							// This wasn't expected, so let's try reconnecting.
							int rc = gc.incrementRetryCount();
							if (rc >= MAX_RECONNECT_ATTEMPTS) {
								logger.info("(BLE) Detected an unexpected device disconnect for " + BluetoothSafeCalls.describeDevice(device) + " reconnect attempts exhausted");
							}
							else {
								logger.info("(BLE) Detected an unexpected device disconnect for " + BluetoothSafeCalls.describeDevice(device) + " reconnect attempt " + rc + "/" + (MAX_RECONNECT_ATTEMPTS - 1));
								// remove is false, so the connection entry survives with its retry
								// count, and connectGatt reuses it with autoConnect true.
								closeConnection(device, false, false);
								connectGatt(device, true);
							}
						}
						// Listeners are told about a disconnect only when the tracked state was
						// not already disconnected, which avoids duplicate notifications.
						if (oldState != BluetoothGatt.STATE_DISCONNECTED) {
							synchronized (eventListeners) {
								for (BluetoothLeEvents l : eventListeners) {
									l.onDeviceChanged(address, name, false);
								}
							}
							resetButtonState(gatt);
						}
					}
				}
			});
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			super.onDescriptorRead(gatt, descriptor, status);
			handler.post(new CrashGuardRunnable(diagnosticsLazy) {
				@Override
				public void execute() {
					// Descriptor reads complete their queue transaction with no payload.
					gattHandler.onResponse((byte[])null);
				}
			});
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			super.onDescriptorWrite(gatt, descriptor, status);
			handler.post(new CrashGuardRunnable(diagnosticsLazy) {
				@Override
				public void execute() {
					// Descriptor writes include the notification setup requested by
					// notifyCharacteristic. Completing them lets the queue go on to the next
					// transaction.
					gattHandler.onResponse((byte[])null);
				}
			});
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, final int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
			if (gatt == null) {
				logger.warn("(BLE) Gatt characteristic change ignored (null gatt)");
				return;
			}

			handler.post(new CrashGuardRunnable(diagnosticsLazy) {
				@Override
				public void execute() {
					// Only successful RSSI reads are stored. storeSignalStrength returns true for
					// any negative rssi, so every such read notifies the extras listeners.
					if (status != BluetoothGatt.GATT_SUCCESS) {
						return;
					}

					final BluetoothDevice device = gatt.getDevice();
					if (storeSignalStrength(device, rssi)) {
						final String address = device.getAddress();
						handler.post(() -> {
							for (BluetoothLeExtrasEvents e : extrasListeners) {
								e.onBluetoothExtrasChanged(address);
							}
						});
					}
				}
			});
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
			super.onServicesDiscovered(gatt, status);
			if (gatt == null) {
				logger.warn("(BLE) Gatt services ignored (null gatt)");
				return;
			}
			
			final BluetoothDevice device = gatt.getDevice();
			final String address = device.getAddress();
			final String name = BluetoothSafeCalls.getDeviceName(device);

			logger.info("(BLE) Gatt services discovered for " + address + " (" + name + ")");

			handler.post(new CrashGuardRunnable(diagnosticsLazy) {
				@Override
				public void execute() {
					// Must ignore changes for devices that are not in the button list.
					if (getConnectionIfValid(gatt) != null) {
						BluetoothLeDevice info = findDeviceForGatt(gatt);
						
						BluetoothGattService service = null;
						BluetoothGattCharacteristic characteristic = null;
						// Both the service lookup and the characteristic lookup use the matched
						// known-device profile. If any step finds nothing, the device is dropped
						// through removeDevice, which closes and forgets the connection and marks
						// the disconnect as expected.
						if (info != null) {
							service = BluetoothGattUtils.findServiceForDevice(gatt, info);
							if (service != null) {
								// readBatteryLevel goes ahead only when isConnected reports the
								// device as tracked and GATT-connected. Otherwise the call returns
								// without reading.
								readBatteryLevel(gatt);
								characteristic = BluetoothGattUtils.findCharacteristicForDevice(service, info);
							}
						}
						
						if (characteristic == null) {
							logger.warn("(BLE) Gatt characteristic not found for " + address + " (" + name + ")");
							removeDevice(gatt.getDevice().getAddress());
							return;
						}
						
						logger.info("(BLE) Gatt characteristic found for " + address + " (" + name + ")");
						
						// The SDK connection is given the service first. After that, notifications
						// are enabled on the button characteristic through the queue.
						sdkConnectionLazy.get().setupService(gatt, service, gattCallback);
						
						notifyCharacteristic(gatt, characteristic);
						
						readBatteryLevel(gatt);
						
						// We must handle the case where discovered device should be an active button addition.
						BluetoothLeButton2 button = null;
						// An auto-add happens only for an address that onDeviceFound accepted for
						// the pending search and that has no button yet. createButton can still
						// return null, for example when a button with the same name exists.
						if (autoAddingButtons) {
							synchronized (autoAddAddresses) {
								if (autoAddAddresses.contains(address)) {
									if (pttButtons.getButtonByAddress(address) == null) {
										button = createButton(gatt, info);
									}
								}
							}
						}
						
						if (button != null) {
							logger.info("(BLE) Auto adding  " + address + " (" + name + ")");
							// processButton decides whether the callback is told to configure
							// the button, and whether listeners hear about the device.
							final boolean configure = pttButtons.processButton(button, pendingAutoAdd);
							// pendingCallback is copied before scheduleScan(true), because that
							// call posts handleScanState(true), which clears the pending search
							// state.
							final Function2<? super PttButton, ? super Boolean, Unit> pEnd = pendingCallback;
							// Adding a button ends the auto-add search.
							scheduleScan(true);
							if (pEnd != null) {
								pEnd.invoke(button, configure);
							}
							if (configure) {
								synchronized (eventListeners) {
									for (BluetoothLeEvents l : eventListeners) {
										l.onDeviceChanged(address, name, true);
									}
								}
							}
						}
					}
				}
			});
		}

		@Override
		public void readCharacteristic(BluetoothGatt g, BluetoothGattCharacteristic ch, Function1<? super byte[], Unit> result) {
			gattHandler.enqueueRead(g, ch, result);
		}
		
		private void notifyCharacteristic(BluetoothGatt g, BluetoothGattCharacteristic ch) {
			gattHandler.setNotification(g, ch, true);
		}
		
		private String describeState(int state) {
			String s;
			switch (state) {
			case BluetoothGatt.STATE_CONNECTED:
				s = "connected";
				break;
			case BluetoothGatt.STATE_CONNECTING:
				s = "connecting";
				break;
			case BluetoothGatt.STATE_DISCONNECTED:
				s = "disconnected";
				break;
			case BluetoothGatt.STATE_DISCONNECTING:
				s = "disconnecting";
				break;
			default:
				s = "unknown state";
				break;
			}
			return s;
		}
		
		/**
		 * Turns a notified byte into button events for a device with a matched profile. A value
		 * equal to the state stored on info is dropped, so each transition is handled once. When
		 * no press is in progress, only an existing button that isButtonSupported rejects goes on.
		 * A missing button is created, but never registered here. If the profile returns an event
		 * list, that list is dispatched. Only a null list falls back to the button's configured
		 * mode.
		 */
		private void handleCharacteristicValue(BluetoothGatt g, int state, BluetoothLeDevice info) {
			BluetoothDevice device = g.getDevice();
			String address = device.getAddress();

			// Special mode buttons ignore the zero state.
			if ((info.getButtonMode() == ButtonMode.Special) && (state == 0)) {
				logger.info("(BLE) Gatt characteristic change ignored for " + BluetoothSafeCalls.describeDevice(device) + " (special mode)");
				return;
			}
			
			// Ignore this change if the button's state hasn't changed.
			if (info.getButtonState() == state) {
				return;
			}
			
			PttKeyProcessor bk = pttKeyProcessorLazy.get();
			boolean isPressed = bk.isPressed();
			PttButton pttButton = pttButtons.getButtonByAddress(address);
			if (!isPressed) {
				if ((pttButton == null) || pttButtons.isButtonSupported(pttButton)) {
					return;
				}
			}
			
			// Get or create the new button.
			if (pttButton == null) {
				pttButton = createButton(g, info);
				if (pttButton == null) {
					return;
				}
			}

			List<AccessoryButtonEvent> events = info.getProfile().toButtonEvents(state, pttButton, device, info);
			
			// Process the event.
			info.setButtonState(state);
			
			if (!BluetoothLeClient.this.isActive()) {
				return;
			}
			
			if (events != null) {
				if (!events.isEmpty()) {
					for (AccessoryButtonEvent ev : events) {
						HardwareButtonId id = ev.getSubtype();
						// While a press is in progress, only Ptt1, Ptt2 and Sos events pass. Other
						// events are skipped.
						if (isPressed && ((id != HardwareButtonId.Ptt1) && (id != HardwareButtonId.Ptt2) && (id != HardwareButtonId.Sos))) {
							continue;
						}
						bk.processAccessoryEvent(ev, null);
					}
				}
				// A non-null list, even an empty one, means the profile handled the value, so the
				// mode fallback below is skipped.
				return;
			}

			PttButtonMode mode = pttButton.getConfig();
			switch (mode) {

			case HOLD_TO_TALK: {
				PttButtonAction action;
				// For example, 0 or 0x30 is a release and 0x01 is a press. A release that arrives
				// while the key processor is pressed is ignored.
				if ((state == BUTTON_STATE_RELEASED) || (state == BUTTON_RELEASE_CODE)) {
					logger.info("(BLE) Button released for " + BluetoothSafeCalls.describeDevice(device));
					action = PttButtonAction.RELEASED;
					if (isPressed) {
						logger.info("(BLE) Gatt characteristic change ignored for " + BluetoothSafeCalls.describeDevice(device) + " (release without press while adding)");
						return;
					}
				}
				else {
					logger.info("(BLE) Button pressed for " + BluetoothSafeCalls.describeDevice(device));
					action = PttButtonAction.PRESSED;
				}
				bk.processAccessoryEvent(new AccessoryPttButtonEvent(pttButton, action, HardwareButtonId.Ptt1, 0, info, device), null);
				break;
			}
			// TOGGLE sends a single RELEASED event for every changed value. SPECIAL below does the
			// same.
			case TOGGLE: {
				logger.info("(BLE) Button toggled for " + BluetoothSafeCalls.describeDevice(device));
				bk.processAccessoryEvent(new AccessoryPttButtonEvent(pttButton, PttButtonAction.RELEASED, HardwareButtonId.Ptt1, 0, info, device), null);
				break;
			}
			case SPECIAL: {
				logger.info("(BLE) Button handled for " + BluetoothSafeCalls.describeDevice(device));
				bk.processAccessoryEvent(new AccessoryPttButtonEvent(pttButton, PttButtonAction.RELEASED, HardwareButtonId.Ptt1, 0, info, device), null);
				break;
			}
			}
		}
		
		/**
		 * Builds a button object for the device without adding it to pttButtons. It returns null
		 * for a vendor button service device while the SPP setting is on, and when any existing
		 * button has the device's name. The mode comes from the profile's ButtonMode and defaults
		 * to HOLD_TO_TALK. Each button gets the current time, 0 and true as its remaining
		 * constructor arguments.
		 */
		private BluetoothLeButton2 createButton(BluetoothGatt g, BluetoothLeDevice info) {
			BluetoothDevice device = g.getDevice();
			
			// A Seldezo button service device gets no button while SPP is preferred.
			if (info.isVendorButtonService()) {
				boolean sppPreferred = isSppPreferred();
				if (sppPreferred) {
					return null;
				}
			}
			
			String address = device.getAddress();
			String name = BluetoothSafeCalls.getDeviceName(device);

			// Check that there isn't a matching button.
			List<PttButton> buttons = pttButtons.getButtons();
			// A button with the same name, compared by compareNullSafe, blocks creation even when its
			// address differs.
			if (buttons != null) {
				for (int i = 0; i < buttons.size(); i++) {
					PttButton b = buttons.get(i);
					if (StringHelper.compareNullSafe(b.getName(), name) == 0) {
						return null;
					}
				}
			}
			
			logger.info("(BLE) New button for " + BluetoothSafeCalls.describeDevice(device));

			PttButtonMode mode = PttButtonMode.HOLD_TO_TALK;
			if (info.getButtonMode() == ButtonMode.Toggle) {
				mode = PttButtonMode.TOGGLE;
			}
			else if (info.getButtonMode() == ButtonMode.Special) {
				mode = PttButtonMode.SPECIAL;
			}
			
			// If the device reports no name, the profile name is used. The duplicate check above
			// compared the device name, which may have been null or empty.
			if (StringUtils.isNullOrEmpty(name)) {
				name = info.getName();
			}
			
			BluetoothLeClient cl = BluetoothLeClient.this;
			// AinaBluetoothLeButton for Seldezo button service devices, BluetoothLeButton for
			// BluetoothLeProfileSeldezo profiles, BluetoothLeButton2 otherwise.
			if (info.isVendorButtonService()) {
				return new AinaBluetoothLeButton(address, name, mode, System.currentTimeMillis(), 0, true, cl, diagnosticsLazy);
			}
			else {
				BluetoothLeButton2 button;
				if (info.getProfile() instanceof BluetoothLeProfileSeldezo) {
					button = new BluetoothLeButton(info, address, name, mode, System.currentTimeMillis(), 0, true, cl, diagnosticsLazy);
				}
				else {
					button = new BluetoothLeButton2(address, name, mode, System.currentTimeMillis(), 0, true, cl, diagnosticsLazy);
				}
				return button;
			}
		}
		
	}

	private final Lazy<Diagnostics> diagnosticsLazy;
	private final Context context;
	private final PttButtons pttButtons;
	private final Logger logger;
	private final Config config;
	/**
	 * One callback instance serves every connection, so each callback looks up its state by gatt
	 * or by address.
	 */
	private final GattCallback gattCallback = new GattCallback();
	/**
	 * A single queue for GATT reads, writes and notification setup shared by all devices. The
	 * callbacks report completions through onResponse, and closeConnection cancels the queued
	 * entries for an address.
	 */
	private final GattTransactionQueue gattHandler;
	private final Lazy<PttKeyProcessor> pttKeyProcessorLazy;
	private final Lazy<BlueParrottSdkConnection> sdkConnectionLazy;
	private final PowerManager powerManager;

	// Data
	private final List<BluetoothDevice> discoveredDevices = new ArrayList<>();
	/**
	 * Profiles sorted by NameComparator. binarySearchIndex and findSorted depend on this order, so
	 * entries are only inserted through addSorted or replaced with set at a found index.
	 */
	private final List<BluetoothLeDevice> knownDevices = new ArrayList<>();
	/**
	 * Open connections keyed by device address. isConnected and getConnectionIfValid treat an
	 * entry as a sign that this client owns the device.
	 */
	private final Map<String, GattConnection> connections = new HashMap<>();
	/**
	 * Caches keyed by BluetoothDevice. getRssi and getBatteryLevel look entries up through
	 * getRemoteDevice, which works because BluetoothDevice equality compares addresses.
	 */
	private final Map<BluetoothDevice, Integer> signalStrengths = new HashMap<>();
	private final Map<BluetoothDevice, Integer> batteryLevels = new HashMap<>();
	/**
	 * Devices whose next disconnect is expected. onConnectionStateChange removes the entry on
	 * disconnect and then skips reconnecting.
	 */
	private final Set<BluetoothDevice> disconnectingDevices = new HashSet<>();
	private final List<BluetoothLeEvents> eventListeners = new ArrayList<>();
	private final List<BluetoothLeExtrasEvents> extrasListeners = new ArrayList<>();
	/**
	 * Addresses accepted during an auto-add search. onServicesDiscovered creates buttons only for
	 * these.
	 */
	private final Set<String> autoAddAddresses = new HashSet<>();

	// UI
	private final SafeHandler handler;
	private final BroadcastReceiver stateReceiver;
	/**
	 * Tracks registration, so registering and unregistering happen at most once each.
	 */
	private boolean stateReceiverRegistered;

	// Scanning
	private final BleScanCallback scanCallback;
	private final List<ScanFilter> scanFilters;
	private final ScanSettings scanSettings;

	/**
	 * Id of the repeating PowerManager timer, set to 0 by cancelExtrasTimer. onTimer ignores ticks
	 * whose id no longer matches.
	 */
	private long extrasTimerId;

	// Commands
	private String pendingAddress;
	/**
	 * Together with pendingAddress, this filters the current auto-add search. When both are null
	 * or empty, any named device is accepted.
	 */
	private String pendingName;
	/**
	 * The callback given a newly added button and the configure result from processButton. It is
	 * kept from the first auto-add request of a search.
	 */
	private Function2<? super PttButton, ? super Boolean, Unit> pendingCallback;
	private boolean pendingAutoAdd;

	// State
	private boolean active;
	/**
	 * Changed only on the handler thread. When either of these flags is true, the LE scanner is
	 * expected to be running.
	 */
	private boolean scanningForKnownDevices;
	private boolean autoAddingButtons;

	/**
	 * The handler runs on the main looper, so every posted runnable and delayed message runs
	 * there. Loading known devices starts during construction through powerManager.postNamed, so
	 * lookups may see an empty list until that work completes.
	 */
	@Inject
	public BluetoothLeClient(
			Context context,
			PttButtons pttButtons,
			Logger logger,
			Config config,
			Lazy<PttKeyProcessor> pttKeyProcessor,
			Lazy<BlueParrottSdkConnection> sdkConnection,
			Lazy<Diagnostics> diagnostics,
			PowerManager powerManager) {
		this.context = context;
		this.pttButtons = pttButtons;
		this.logger = logger;
		this.config = config;
		this.pttKeyProcessorLazy = pttKeyProcessor;
		this.sdkConnectionLazy = sdkConnection;
		this.powerManager = powerManager;
		this.diagnosticsLazy = diagnostics;
		gattHandler = new GattTransactionQueue(logger);
		
		handler = new SafeHandler(this, Looper.getMainLooper());
		stateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				BluetoothLeClient.this.onStateChanged(intent);
			}
		};
		
		loadKnownDevices();

		// Scan results and their rssi are passed to onDeviceFound.
		scanCallback = new BleScanCallback((r, rssi, os) -> {
			onDeviceFound(r, rssi);
			return Unit.INSTANCE;
		});
		// An empty filter list with low-latency mode reports every advertising device.
		// onDeviceFound does all the filtering.
		scanFilters = new ArrayList<>();
		scanSettings = new ScanSettings.Builder()
			.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
			.build();
	}

	@Override
	public void close() {
		// close only triggers an RSSI read and a battery read on each open connection.
		readSignalStrengths();
	}
	
	// Methods called on message loop

	/**
	 * Ends a search on the message thread and stops scanning when no search is left.
	 * @param active True to end the button auto-add search, false to end the scan for known devices.
	 */
	private void handleScanState(boolean active) {
		// running records whether any search was active before this call. The scanner is stopped
		// only when this call ends the last active search. For example, ending an auto-add search
		// while a known-device scan continues leaves the scanner running.
		boolean running = scanningForKnownDevices || autoAddingButtons;
		if (active) {
			resetPendingSearch();
		}
		else {
			scanningForKnownDevices = false;
			// Removing the pending timeout keeps an old MSG_STOP_SEARCH from ending a later scan.
			handler.removeMessages(MSG_STOP_SEARCH);
		}

		if (!running || scanningForKnownDevices || autoAddingButtons) {
			return;
		}

		stopScan2();
	}

	/**
	 * Connects configured (known) buttons.
	 * @param onlyAddress The only address to connect, or null to connect all buttons.
	 */
	private void connectConfiguredButtons(String onlyAddress) {
		List<PttButton> buttons = pttButtons.getMappedButtons();
		if (buttons != null) {
			for (PttButton button : buttons) {
				String address = button.getAddress();
				// Addresses are compared ignoring case. A button is skipped when it is already
				// GATT-connected or already has a connection entry, so a connect that is in
				// progress is not duplicated.
				if ((onlyAddress == null) || (onlyAddress.compareToIgnoreCase(ImageUtils.nullToEmpty(address)) == 0)) {
					if (!isConnected(address)) {
						// Connect to GATT.
						synchronized (connections) {
							if (!connections.containsKey(address)) {
								BluetoothDevice d = findDevice(address);
								if (d != null) {
									// autoConnect true asks the stack to connect whenever the
									// device becomes available, instead of making a single direct
									// attempt.
									connectGatt(d, true);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the signal strength and the battery level of every connected device.
	 */
	private void readSignalStrengths() {
		synchronized (connections) {
			for (GattConnection c  : connections.values()) {
				// readBatteryLevel requests both an RSSI read and a battery read for each
				// connection.
				BluetoothGatt g = c.getGatt();
				readBatteryLevel(g);
			}
		}
	}

	/**
	 * Requests an RSSI read and a battery characteristic read for a tracked, GATT-connected
	 * device. The results arrive in onReadRemoteRssi and onCharacteristicRead. A null gatt or an
	 * untracked address is a no-op.
	 */
	private void readBatteryLevel(BluetoothGatt g) {
		if (g == null) {
			return;
		}

		// Check the address is a button.
		String a = g.getDevice().getAddress();
		if (!isConnected(a)) {
			return; // Not a connected button.
		}

		GattHandle gh = new GattHandle(g);

		gh.readRssi(); // Read the RSSI here too.

		// The read is queued with a null result callback. The value is handled in
		// onCharacteristicRead, which parses this characteristic as the battery level.
		gattHandler.readCharacteristic(gh.getGatt(), "0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB", null);
	}

	/**
	 * Sets the rssi of the device's button to 0 after a connect or an unexpected disconnect.
	 * Buttons that are not BluetoothLeButton2 are left alone.
	 */
	private void resetButtonState(BluetoothGatt gatt) {
		PttButton button = pttButtons.getButtonByAddress(gatt.getDevice().getAddress());
		if (button instanceof BluetoothLeButton2) {
			((BluetoothLeButton2)button).setRssi(0);
		}
	}

	/**
	 * Decides on the handler thread whether a GATT event should be processed. Outside any search,
	 * a gatt whose address matches no mapped button is closed, forgotten and marked as an expected
	 * disconnect. While the client is inactive, any gatt is handled that way. Otherwise the method
	 * returns the tracked connection, which is null when connections has no entry.
	 */
	private GattConnection getConnectionIfValid(BluetoothGatt g) {
		BluetoothDevice device = g.getDevice();
		if ((!scanningForKnownDevices && !autoAddingButtons) && !isGattInButtons(g)) {
			// This is a connection to a device that is not a button, let's disconnect from it.
			logger.info("(BLE) Check gatt failed for  " + BluetoothSafeCalls.describeDevice(device));
			closeConnection(device, true, true);
			return null;
		}
		
		if (!active) {
			logger.info("(BLE) Check gatt failed for  " + BluetoothSafeCalls.describeDevice(device));
			closeConnection(device, true, true);
			return null;
		}

		String a = device.getAddress();
		GattConnection gc = null;
		synchronized (connections) {
			gc = connections.get(a);
		}

		return gc;
	}

	private boolean isGattInButtons(BluetoothGatt gatt) {
		List<PttButton> buttons = pttButtons.getMappedButtons();
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				PttButton b = buttons.get(i);
				// Addresses are compared exactly, including case.
				if (ImageUtils.nullToEmpty(b.getAddress()).equals(gatt.getDevice().getAddress())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Filters each scan result and connects to the devices the current search wants. Results with
	 * no name or no address are dropped. When addSorted reports no insertion into
	 * discoveredDevices, the result is ignored. That list is cleared whenever a search starts from
	 * idle.
	 */
	public void onDeviceFound(BluetoothDevice r, int rssi) {
		String address = r.getAddress();
		String name = BluetoothSafeCalls.getDeviceName(r);
		if (StringUtils.isNullOrEmpty(name)) {
			return;
		}
		if (StringUtils.isNullOrEmpty(address)) {
			return;
		}
		
		synchronized (discoveredDevices) {
			if (!CollectionUtils.addSorted(BluetoothGattUtils.getAddressComparator(), discoveredDevices, r)) {
				return;
			}
			
			logger.info("(BLE) Discovered " + BluetoothSafeCalls.describeDevice(r));
		}
		
		// If SPP is preferred then we ignore APTT and B02PTT buttons.
		if ((BluetoothLeButton2.isApttName(name) && isSppPreferred()) || (BluetoothLeButton2.isB02PTTDevice(name))) {
			logger.info("(BLE) Ignoring " + BluetoothSafeCalls.describeDevice(r) + " (SPP mode is preferred)");
			return;
		}
		
		// When in auto add buttons, we only allow adding to the button for the user's choice.
		if (autoAddingButtons) {
			// The fuzzy profile for pendingName lets a device match when its name contains that
			// profile's name, but only if the profile has an audio device name.
			BluetoothLeDevice known = findKnownDevice(pendingName);
			
			// The result is skipped only when all four conditions hold: the address differs from
			// pendingAddress, the name differs from pendingName, at least one filter is set, and
			// the profile rule fails. For example, with pendingName "X" and no address, a device
			// named "Y" that has no profile match is skipped.
			if ((address.isEmpty() || !address.equals(pendingAddress)) &&
				(name.isEmpty() || !name.equals(pendingName)) &&
				!(StringUtils.isNullOrEmpty(pendingAddress) && StringUtils.isNullOrEmpty(pendingName)) &&
				!((known != null) && (known.getAudioDeviceName() != null) && StringUtils.containsIgnoreCase(name, known.getName()))
				) {
				return;
			}
			synchronized (autoAddAddresses) {
				autoAddAddresses.add(address);
			}
		}

		// Check the mode.
		if (scanningForKnownDevices || autoAddingButtons) {
			// connections is checked before and after storing the rssi, so a device that is
			// already tracked is not reconnected.
			synchronized (connections) {
				if (StringUtils.isNullOrEmpty(address) || connections.containsKey(address)) {
					return;
				}
			}
			storeSignalStrength(r, rssi);
			synchronized (connections) {
				if (connections.containsKey(address)) {
					logger.info("(BLE) Ignoring " + address + " (" + name + ") (already connected)");
					return;
				}
			}

			logger.info("(BLE) Found " + address + " (" + name + ")");
			// connectDevice still requires the client to be active and the device to be neither
			// connected nor connecting.
			connectDevice(address);
		}
	}

	/**
	 * Posts ending a search to the message thread.
	 * @param active True to end the button auto-add search, false to end the scan for known devices.
	 */
	private void scheduleScan(final boolean active) {
		handler.post(new CrashGuardRunnable(diagnosticsLazy) {
			@Override
			public void execute() {
				handleScanState(active);
			}
		});
	}

	/**
	 * Posts a message to the handler. The message thread will then start searching for devices.
	 * @param active Set to true to search for a button to add, or false to search for known devices.
	 * @param address The optional address.
	 * @param name The optional button name.
	 * @param autoAdd Used when setting active is true, set the auto add flag.
	 * @param onStart Used when setting active is true, the callback for the added button.
	 */
	private void postSearch(final boolean active, final String address, final String name, final boolean autoAdd, final Function2<? super PttButton, ? super Boolean, Unit> onStart) {
		handler.post(new CrashGuardRunnable(diagnosticsLazy) {
			@Override
			public void execute() {
				startSearch(active, address, name, autoAdd, onStart);
			}
		});
	}

	/**
	 * This method must be called from the message loop.
	 * @param active The search state to set.
	 * @param address The optionally selected button address.
	 * @param onStart The callback when the button session is started.
	 */
	private void startSearch(boolean active, String address, String name, boolean autoAdd, final Function2<? super PttButton, ? super Boolean, Unit> onStart) {
		// wasStarted records whether the scanner was already running. A second search joins that
		// scan without restarting it or its timeout.
		boolean wasStarted = scanningForKnownDevices || autoAddingButtons;

		if (active) {
			// An auto-add request is ignored during a known-device scan. During an auto-add search
			// it only updates the address and name filters, keeping the first callback and autoAdd
			// flag.
			if (!scanningForKnownDevices) {
				if (!this.autoAddingButtons) {
					this.autoAddingButtons = true;
					this.pendingAutoAdd = autoAdd;
					this.pendingCallback = onStart;
					handler.removeMessages(MSG_START_SEARCH);
				}
				this.pendingAddress = address;
				this.pendingName = name;
			}
		}
		else if (!scanningForKnownDevices) {
			this.scanningForKnownDevices = true;
			handler.removeMessages(MSG_STOP_SEARCH);
			resetPendingSearch();
		}

		if (!wasStarted) {
			synchronized (discoveredDevices) {
				discoveredDevices.clear();
			}

			// Start scanning and schedule stopping.
			startScan2();
			// For example, an auto-add search started from idle posts MSG_START_SEARCH after one
			// minute, and handleScanState(true) treats that as the end of the search. A
			// known-device scan ends after five minutes.
			handler.sendMessageDelayed(handler.obtainMessage(active ? MSG_START_SEARCH : MSG_STOP_SEARCH), active ? ONE_MINUTE_MS : FIVE_MINUTES_MS);
		}
	}

	// Helper functions for getting Bluetooth info.

	public BluetoothManager getBluetoothManager() {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		return manager;
	}

	public BluetoothAdapter getBluetoothAdapter() {
		BluetoothManager manager = getBluetoothManager();
		if (manager == null) {
			return null;
		}
		return manager.getAdapter();
	}
	
	private BluetoothDevice findDevice(String address) {
		if (StringUtils.isNullOrEmpty(address)) {
			return null;
		}
		
		BluetoothAdapter a = getBluetoothAdapter();
		if (a == null) {
			return null;
		}
		
		BluetoothDevice device = a.getRemoteDevice(address);
		return device;
	}
	
	private boolean isSppPreferred() {
		// Config setting consulted by createButton, onDeviceFound and isPaired as the SPP
		// preference.
		return (Boolean)config.getBooleanSetting42().getValue();
	}
	
	/**
	 * Finds the best match for the device.
	 * @param gatt The connected device.
	 * @return The matching known device, or null.
	 */
	private BluetoothLeDevice findDeviceForGatt(BluetoothGatt gatt) {
		synchronized (knownDevices) {
			BluetoothDevice device = gatt.getDevice();
			String name = BluetoothSafeCalls.getDeviceName(device);
			BluetoothLeDevice info = null;
			
			// Try by name.
			if (!StringUtils.isNullOrEmpty(name)) {
				// The exact name lookup uses a binary search, so knownDevices must stay sorted by
				// NameComparator. The fuzzy fallback below scans the whole list.
				info = CollectionUtils.findSorted(BluetoothLeDevice.NameComparator.INSTANCE, knownDevices, name);
			}
			
			// Try by fuzzy match.
			if (info == null) {
				if (!StringUtils.isNullOrEmpty(name)) {
					info = CollectionUtils.findEqual(BluetoothLeDevice.FuzzyNameComparator.INSTANCE, knownDevices, name);
				}
				
				// Try using the services.
				if (info == null) {
					// Find a device whose button service and characteristic match the discovered services.
					List<BluetoothGattService> gattServices = gatt.getServices();
					// The first profile whose service, characteristic and button service all match
					// the discovered services wins, so list order decides ties.
					for (int i = 0; i < knownDevices.size(); i++) {
						BluetoothLeDevice d = knownDevices.get(i);
						BluetoothGattService s = BluetoothGattUtils.findServiceForDevice(gatt, d);
						if (s != null) {
							BluetoothGattCharacteristic c = BluetoothGattUtils.findCharacteristicForDevice(s, d);
							if (c != null && d.containsButtonService(gattServices)) {
								if (d.matchesButtonCharacteristic(c.getUuid())) {
									info = d;
									break;
								}
							}
						}
					}
				}
			}
			
			if (info == null) {
				BluetoothDevice d = gatt.getDevice();
				logger.warn("(BLE) Failed to find a matching device for " + BluetoothSafeCalls.describeDevice(d));
			}

			return info;
		}
	}

	private void connectGatt(BluetoothDevice device, boolean autoConnect) {
		// Devices the SDK connection reports as supported get no GattConnection here.
		if (!sdkConnectionLazy.get().isSupportedDevice(device)) {
			// Connect to it and use the buttons.
			String a = device.getAddress();
			String n = BluetoothSafeCalls.getDeviceName(device);
			GattConnection gc;
			synchronized (connections) {
				gc = connections.get(a);
				// An existing connection object is reused, which keeps its retry count and state
				// across reconnects. A null gatt from connect is only logged.
				if (gc == null) {
					gc = new GattConnection(context, gattCallback, device);
					connections.put(a, gc);
				}
			}
			BluetoothGatt g = gc.connect(autoConnect);
			if (g == null) {
				logger.warn("(BLE) Failed to connect to " + a + " (" + n + ") (received null gatt)");
			}
		}
	}

	/**
	 * A device with no connection entry is ignored entirely. remove false keeps the entry for
	 * reuse. setDisconnecting marks the next disconnect callback as expected. Queued transactions
	 * for the address are cancelled after disconnect is requested.
	 */
	private void closeConnection(BluetoothDevice device, boolean remove, boolean setDisconnecting) {
		if (device == null) {
			return;
		}
		String a = device.getAddress();
		GattConnection gc = null;
		synchronized (connections) {
			gc = connections.get(a);
			if (gc == null) {
				return;
			}
			if (remove) {
				connections.remove(a);
			}
		}
		
		if (setDisconnecting) {
			synchronized (disconnectingDevices) {
				disconnectingDevices.add(device);
			}
		}
		
		gc.disconnect();
		gattHandler.cancelForDevice(a);
	}

	/**
	 * Restarts the 5 second timer that refreshes the signal strength and
	 * battery levels of the connected devices.
	 */
	private void scheduleExtrasTimer() {
		// Cancelling first ensures only one repeating timer is live. The new id replaces the old
		// one that onTimer compares against.
		cancelExtrasTimer();
		extrasTimerId = powerManager.startRepeatingTimer(FIVE_SECONDS_MS, this, "ble extras timer");
	}
	
	@Override
	public void onTimer(final long timerId) {
		// The tick is handled on the handler. Ticks from a cancelled or replaced timer fail the id
		// check and do nothing.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (extrasTimerId != timerId) {
					return;
				}
				readSignalStrengths();
				scheduleExtrasTimer();
			}
		});
	}
	
	private void cancelExtrasTimer() {
		powerManager.cancelTimer(extrasTimerId);
		extrasTimerId = 0;
	}

	/**
	 * Stores the signal strength of a device.
	 * @param device The device.
	 * @param rssi The received signal strength.
	 * @return Returns true if the signal strength was stored.
	 */
	public boolean storeSignalStrength(BluetoothDevice device, int rssi) {
		// Non-negative readings are rejected. Any negative rssi is stored and reported as changed,
		// even when it equals the cached value.
		if (device == null) {
			return false;
		}

		if (rssi >= 0) {
			return false;
		}

		String name = device.getName();
		String connectionQualityString = describeSignal(rssi);
		LogHelper2.appendAndLog(new StringBuilder("(BLE) Bluetooth info, device name: ").append(name).append(", signal strength: ").append(rssi).append(" connection quality: "), connectionQualityString, logger);

		boolean changed = false;

		synchronized (signalStrengths) {
			
			changed = true;
			
			signalStrengths.put(device, rssi);
		}

		return changed;
	}

	private String describeSignal(int value) {
		// For example, -50 is Excellent, -60 Good, -80 Medium, -90 Poor and -95 Bad. At the
		// boundaries, -75 falls to Medium and -85 to Poor.
		if (value >= -50) {
			return "Excellent";
		}
		else if (value > -75) {
			return "Good";
		}
		else if (value > -85) {
			return "Medium";
		}
		else if (value > -95) {
			return "Poor";
		}
		else {
			return "Bad";
		}
	}

	private void resetPendingSearch() {
		// Clears every auto-add field except pendingAutoAdd, which is overwritten when the next
		// search starts, and cancels the auto-add timeout.
		autoAddingButtons = false;
		pendingCallback = null;
		pendingAddress = null;
		pendingName = null;
		synchronized (autoAddAddresses) {
			autoAddAddresses.clear();
		}

		handler.removeMessages(MSG_START_SEARCH);
	}

	private BluetoothLeScanner getLeScanner() {
		BluetoothAdapter a = getBluetoothAdapter();
		return a == null ? null : a.getBluetoothLeScanner();
	}

	private void startScan2() {
		logger.info("(BLE) Starting scanning");
		BluetoothLeScanner s = getLeScanner();
		if (s == null) {
			logger.warn("(BLE) Failed to start scanning (no scanner)");
			return;
		}

		// Failures are only logged. The search flags stay set, so the timeout still calls
		// stopScan2 later.
		try {
			s.startScan(scanFilters, scanSettings, scanCallback);
		}
		catch (Throwable ex) {
			logger.logError("(BLE) Failed to start scanning", ex);
		}
	}

	private void stopScan2() {
		logger.info("(BLE) Stopping scanning");
		BluetoothLeScanner s = getLeScanner();
		if (s == null) {
			logger.warn("(BLE) Failed to stop scanning (no scanner)");
			return;
		}

		try {
			s.stopScan(scanCallback);
		}
		catch (Throwable ex) {
			logger.logError("(BLE) Failed to stop scanning", ex);
		}
	}

	private void onStateChanged(Intent intent) {
		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		if (StringUtils.isNullOrEmpty(action) ||
				!action.equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			return;
		}

		// A missing extra is reported as Integer.MIN_VALUE. Listeners are notified on the handler,
		// not on the receiver's thread.
		final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
		final int oldState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, Integer.MIN_VALUE);
		logger.info("(BLE) Bluetooth state changed from " + oldState + " to " + state);

		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (eventListeners) {
					for (BluetoothLeEvents l : eventListeners) {
						l.onStateChanged(oldState, state);
					}
				}
			}
		});
	}

	private void registerStateReceiver() {
		// The receiver is registered with the first event listener and unregistered with the last
		// one.
		if (stateReceiverRegistered || (stateReceiver == null)) {
			return;
		}
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		PackageUtils.registerPrivateReceiver(context, stateReceiver, filter);
		stateReceiverRegistered = true;
	}

	private void unregisterStateReceiver() {
		if (!stateReceiverRegistered || (stateReceiver == null)) {
			return;
		}

		PackageUtils.unregisterReceiverSafely(context, stateReceiver);
		stateReceiverRegistered = false;
	}

	// Interface implementation
	
	@Override
	public void clearDevices() {
		// Ends only the known-device scan. The device lists and connections are kept.
		scheduleScan(false);
	}
	
	@Override
	public void stopScan() {
		// Each connection is closed with its disconnect marked as expected. Clearing
		// disconnectingDevices afterwards means the later disconnect callbacks are treated as
		// unexpected, but with connections cleared they find no entry, so no reconnect happens.
		// oldState then stays 0, so no listener is notified.
		synchronized (connections) {
			for (GattConnection c : connections.values()) {
				closeConnection(c.getDevice(), false, true);
			}
			connections.clear();
		}

		// Dropping queued transactions means completions that arrive for the closed connections
		// have nothing to complete.
		gattHandler.clear();

		synchronized (disconnectingDevices) {
			disconnectingDevices.clear();
		}
		synchronized (discoveredDevices) {
			discoveredDevices.clear();
		}
		synchronized (signalStrengths) {
			signalStrengths.clear();
		}
		synchronized (batteryLevels) {
			batteryLevels.clear();
		}
	}
	
	@Override
	public boolean isAdvertising() {
		// Reports only whether the device has the Bluetooth LE system feature.
		return UiUtils.hasSystemFeature2(context, PackageManager.FEATURE_BLUETOOTH_LE);
	}

	@Override
	public void reset() {
		// Ends an auto-add search through the handler.
		scheduleScan(true);
	}

	@Override
	public void initialize() {
		// Closes connections whose address has no button. i.remove drops each entry, because
		// closeConnection with remove false leaves it in the map.
		Iterator<Map.Entry<String, GattConnection>> i = connections.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, GattConnection> e = i.next();
			String key = e.getKey();
			PttButton b = pttButtons.getButtonByAddress(key);
			if (b == null) {
				GattConnection gc = e.getValue();
				closeConnection(gc.getDevice(), false, true);
				i.remove();
			}
		}
	}
	
	@Override
	public void release() {
		// Starts a known-device scan through the handler. The autoAdd argument has no effect when
		// active is false.
		postSearch(false, null, null, true, null);
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setActive(boolean active) {
		// Only the flag is set. getConnectionIfValid closes any gatt that reports while inactive,
		// and connectDevice and handleCharacteristicValue check the flag too.
		this.active = active;
	}

	@Override
	public boolean isEnabled() {
		BluetoothAdapter a = getBluetoothAdapter();
		try {
			// A failing adapter call is treated as disabled.
			return (a == null) ? false : a.isEnabled();
		}
		catch (Throwable ex) {
			return false;
		}
	}

	@Override
	public void setButtonHandler(String address, String name, boolean autoAdd, Function2<? super PttButton, ? super Boolean, Unit> onStart) {
		// startSearch checks scanningForKnownDevices again on the handler, so a scan that starts
		// in between still blocks the auto-add.
		if (scanningForKnownDevices) {
			logger.warn("(BLE) Not creating ptt buttons for known paired devices (scanning is already in progress)");
		}
		else {
			beginButtonSearch(address, name, autoAdd, onStart);
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case MSG_START_SEARCH:
			handleScanState(true);
			break;
		case MSG_STOP_SEARCH:
			handleScanState(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRunnable(Runnable runnable) {
	}

	@Override
	public void addEventListener(BluetoothLeEvents l) {
		synchronized (eventListeners) {
			eventListeners.add(l);
			// The state receiver is registered when the first event listener arrives.
			if (eventListeners.size() == 1) {
				registerStateReceiver();
			}
		}
	}

	@Override
	public void removeExtrasListener(BluetoothLeExtrasEvents l) {
		synchronized (extrasListeners) {
			// Removing the last extras listener stops the refresh timer.
			if (extrasListeners.remove(l) && extrasListeners.isEmpty()) {
				cancelExtrasTimer();
			}
		}
	}

	@Override
	public void removeEventListener(BluetoothLeEvents l) {
		synchronized (eventListeners) {
			// Removing the last event listener unregisters the state receiver and also cancels the
			// extras timer.
			if (eventListeners.remove(l) && eventListeners.isEmpty()) {
				unregisterStateReceiver();
				cancelExtrasTimer();
			}
		}
	}

	@Override
	public void addExtrasListener(BluetoothLeExtrasEvents l) {
		synchronized (extrasListeners) {
			extrasListeners.add(l);
		}
		// The first extras listener triggers an immediate read and starts the five-second refresh.
		if (extrasListeners.size() == 1) {
			readSignalStrengths();
			scheduleExtrasTimer();
		}
	}

	@Override
	public void connectDevice(String address) {
		// These checks run on the calling thread. connectGatt is posted to the handler with
		// autoConnect false for a direct connection attempt.
		if (StringUtils.isNullOrEmpty(address)) {
			return;
		}

		BluetoothAdapter a = getBluetoothAdapter();
		if (a == null) {
			return;
		}

		final BluetoothDevice device = a.getRemoteDevice(address);
		if (device == null) {
			return;
		}

		if (!isActive()) {
			logger.info("(BLE) Ignored connect command to " + BluetoothSafeCalls.describeDevice(device) + " (not active)");
			return;
		}

		if (isConnected(address)) {
			logger.info("(BLE) Ignored connect command to " + BluetoothSafeCalls.describeDevice(device) + " (already connected)");
			return;
		}

		if (isGattConnecting(address)) {
			logger.info("(BLE) Ignored connect command to " + BluetoothSafeCalls.describeDevice(device) + " (already connecting)");
			return;
		}

		synchronized (disconnectingDevices) {
			// A leftover disconnect marker is removed, so a later drop of this new connection
			// counts as unexpected and can be retried.
			disconnectingDevices.remove(device);
		}

		handler.post(new CrashGuardRunnable(diagnosticsLazy) {
			@Override
			public void execute() {
				connectGatt(device, false);
			}
		});
	}
	
	@Override
	public void removeDevice(String address) {
		if (StringUtils.isNullOrEmpty(address)) {
			return;
		}

		BluetoothAdapter adapter = getBluetoothAdapter();
		if (adapter != null) {
			BluetoothDevice device = adapter.getRemoteDevice(address);
			if (device != null) {
				// The connection is closed, forgotten and marked as an expected disconnect, so no
				// reconnect follows.
				closeConnection(device, true, true);
			}
		}
	}

	@Override
	public Integer getBatteryLevel(String address) {
		BluetoothAdapter a = getBluetoothAdapter();
		if (a == null) {
			return null;
		}

		BluetoothDevice d = a.getRemoteDevice(address);
		if (d == null) {
			return null;
		}

		Integer t = null;
		synchronized (batteryLevels) {
			t = batteryLevels.get(d);
		}
		
		return t;
	}

	@Override
	public boolean isGattConnecting(String address) {
		if (StringUtils.isNullOrEmpty(address)) {
			return false;
		}
		
		BluetoothManager manager = getBluetoothManager();
		if (manager == null) {
			return false;
		}
		
		BluetoothManagerWrapper w = new BluetoothManagerWrapper(manager);
		
		BluetoothAdapter adapter = getBluetoothAdapter();
		if (adapter == null) {
			return false;
		}

		BluetoothDevice device = adapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}

		return w.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTING;
	}

	@Override
	public boolean isConnected(String address) {
		if (StringUtils.isNullOrEmpty(address)) {
			return false;
		}

		BluetoothManager m = getBluetoothManager();
		if (m == null) {
			return false;
		}

		BluetoothManagerWrapper w = new BluetoothManagerWrapper(m);

		BluetoothAdapter a = getBluetoothAdapter();
		if (a == null) {
			return false;
		}

		BluetoothDevice d = a.getRemoteDevice(address);
		if (d == null) {
			return false;
		}

		boolean active = false;
		synchronized (connections) {
			active = connections.containsKey(address);
		}
		
		return active && (w.getConnectionState(d, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED);
	}

	@Override
	public boolean isPaired(String name, String address) {
		// A mapped button with the same address or the same name, ignoring case, counts as paired.
		List<PttButton> buttons = pttButtons.getMappedButtons();
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				PttButton b = buttons.get(i);
				String a = ImageUtils.nullToEmpty(b.getAddress());
				if (a.equalsIgnoreCase(address) || ImageUtils.nullToEmpty(b.getName()).equalsIgnoreCase(name)) {
					logger.info("(BLE) Found an existing button match for " + address + " (" + name + ")");
					// The button exists already, so it's paired.
					return true;
				}
			}
		}
		
		// Names starting with these prefixes are matched against profiles with the fuzzy name
		// comparator, and other names with the audio name comparator. When no profile is found,
		// the device is not paired.
		boolean aina = StringHelper.startsWithIgnoreCase(name, "APTT") || StringHelper.startsWithIgnoreCase(name, "BRPTT");
		BluetoothLeDevice ble = null;
		synchronized (knownDevices) {
			ble = CollectionUtils.findEqual(aina ? BluetoothLeDevice.FuzzyNameComparator.INSTANCE : BluetoothLeDevice.AudioNameComparator.INSTANCE, knownDevices, name);
		}
		if (ble == null) {
			return false;
		}

		// Don't show buttons that prefer SPP.
		// Don't show buttons when the user prefers SPP mode.
		boolean zellobutton = ble.isVendorButtonService();
		boolean isSpp = ble.getPreferSpp();
		// False when the device prefers SPP, or is a Seldezo button service device while SPP is
		// preferred.
		boolean preferSpp = isSpp || (zellobutton && isSppPreferred());
		return !preferSpp; // If SPP is preferred then don't add a Seldezo button.
	}
	
	@Override
	public Integer getRssi(String address) {
		BluetoothAdapter a = getBluetoothAdapter();
		if (a == null) {
			return null;
		}

		BluetoothDevice d = a.getRemoteDevice(address);
		if (d == null) {
			return null;
		}

		Integer t = null;
		synchronized (signalStrengths) {
			t = signalStrengths.get(d);
		}
		
		return t;
	}

	@Override
	public boolean isConnecting() {
		// True while any search is active, not while a GATT connect is pending.
		return scanningForKnownDevices || autoAddingButtons;
	}

	public void addKnownDevice(BluetoothLeDevice device) {
		synchronized (knownDevices) {
			// Inserts in name order without the replace-by-index step that setDevices and
			// loadKnownDevices use.
			CollectionUtils.addSorted(BluetoothLeDevice.NameComparator.INSTANCE, knownDevices, device);
		}
	}

	@Override
	public void setDevices(BluetoothLeDevice[] devices) {
		// Profiles without a name are skipped. A profile whose name matches an existing entry
		// replaces it, and any other profile is inserted in order, which keeps the list sorted for
		// binary search.
		for (int i = 0; i < devices.length; i++) {
			BluetoothLeDevice d = devices[i];
			if (StringUtils.isNullOrEmpty(d.getName())) {
				continue;
			}
			
			synchronized (knownDevices) {
				// Update the cached device list.
				int ix = CollectionUtils.binarySearchIndex(BluetoothLeDevice.NameComparator.INSTANCE, knownDevices, d);
				if (ix >= 0) {
					knownDevices.set(ix, d);
				}
				else {
					CollectionUtils.addSorted(BluetoothLeDevice.NameComparator.INSTANCE, knownDevices, d);
				}
			}
		}
	}

	@Override
	public void startScan() {
		// Connects configured buttons only when the client is active and the adapter is enabled.
		// No LE scan is started here.
		if (isActive()) {
			if (isEnabled()) {
				connectConfiguredButtons(null);
			}
		}
	}

	private void loadKnownDevices() {
		// Runs through powerManager.postNamed and holds the knownDevices lock for the whole parse.
		// Each file's "bluetoothle" array is read, a later file replaces same-named profiles from
		// earlier files, and a file that fails is logged and skipped while the others still load.
		// An empty or unreadable folder leaves the list unchanged.
		powerManager.postNamed(() -> {
			String[] files = null;
			try {
				AssetManager am = context.getAssets();
				files = am.list(BLE_ASSETS_FOLDER);
			}
			catch (IOException ex) {
				logger.warn("(BLE) Failed to load a local list of hardware buttons" + ex);
				return;
			}
			if ((files == null) || (files.length == 0)) {
				logger.warn("(BLE) Failed to load a local list of hardware buttons (empty folder)");
				return;
			}
			
			synchronized (knownDevices) {
				for (int i = 0; i < files.length; i++) {
					String file = files[i];
					try {
						String text = UiUtils.readAssetFully(context, BLE_ASSETS_FOLDER + "/" + file);
						JSONObject json = new JSONObject(text);
						JSONArray deviceNames = json.getJSONArray("bluetoothle");
						for (int j = 0; j < deviceNames.length(); j++) {
							JSONObject deviceJson = deviceNames.optJSONObject(j);
							BluetoothLeDevice device = BluetoothLeDeviceFactory.fromJson(deviceJson);
							if (device != null) {
								// Try updating the device first.
								int ix = CollectionUtils.binarySearchIndex(BluetoothLeDevice.NameComparator.INSTANCE, knownDevices, device);
								if (ix >= 0) {
									knownDevices.set(ix, device);
								}
								else {
									CollectionUtils.addSorted(BluetoothLeDevice.NameComparator.INSTANCE, knownDevices, device);
								}
							}
						}
					}
					catch (Throwable ex) {
						logger.logError("(BLE) Failed to load known device list from " + file, ex);
						continue;
					}
				}
			}
		}, "download ble list");
	}
	
	public BluetoothLeDevice findKnownDevice(String name) {
		// A null or empty name returns null. Otherwise the first profile accepted by the fuzzy
		// audio-name comparator is returned.
		if (StringUtils.isNullOrEmpty(name)) {
			return null;
		}
		
		BluetoothLeDevice device = null;
		synchronized (knownDevices) {
			device = CollectionUtils.findEqual(BluetoothLeDevice.FuzzyAudioNameComparator.INSTANCE, knownDevices, name);
		}
		
		return device;
	}
	
	private void beginButtonSearch(String address, String name, boolean autoAdd, Function2<? super PttButton, ? super Boolean, Unit> onStart) {
		// Posts the search, so the auto-add state changes only on the handler thread.
		postSearch(true, address, name, autoAdd, onStart);
	}

}
