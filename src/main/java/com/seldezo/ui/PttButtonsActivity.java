/*
 * Shows the configured PTT buttons in a list with a link row, plus a floating add button. The list
 * is refreshed when the getBooleanSetting103 entry changes, on listed bus events, on Bluetooth
 * extras changes and on resume. Every refresh goes through reloadButtonList, which reads buttons
 * from PttButtons, leaving out Vox-activated ones while that setting is true. It feeds them to a
 * PttButtonListAdapter created on first use. A tap opens a button's configuration, a long press
 * opens an action menu, and the add button settles location and Bluetooth permissions before
 * opening the add screen.
 */
package com.seldezo.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.config.ConfigEntry;
import com.seldezo.core.Permissions;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothLeExtrasEvents;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.UrlBuilder;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.ui.callbacks.ViewSizeEvents;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.Counter;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * Displays the list of configured PTT buttons.
 */
public class PttButtonsActivity extends PttButtonsActivityBase
	implements BluetoothLeExtrasEvents, ViewSizeEvents {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the layout cannot be inflated, the activity logs, finishes and returns before any
		// view lookup, so nothing below runs against missing views.
		try {
			setContentView(R.layout.activity_ptt_buttons);
		}
		catch (Throwable ex) {
			logger.logError("Can't start ptt buttons activity", ex);
			finish();
			return;
		}

		voxConfigEntry = config.getBooleanSetting103();
		// The reload is posted through _uiRunner rather than run inside the observer callback;
		// onDestroy resets this entry.
		voxConfigEntry.addObserver(entry -> _uiRunner.post(this::reloadButtonList));

		buttonsList = findViewById(R.id.pttButtonsList);
		buttonsLayout = findViewById(R.id.floatingButtons);
		addButton = (ExtendedFloatingActionButton)buttonsLayout.findViewById(R.id.fab);

		buttonsList.setOnItemClickListener((parent, v, position, id) -> {
			// Taps on the last row are ignored; long presses use the same check below.
			if (position == parent.getCount() - 1) {
				return;
			}
			Object item = buttonsList.getAdapter().getItem(position);
			if (item instanceof FooterLinkItem) {
				// A link row opens its URL in whatever app handles ACTION_VIEW; any failure to
				// start it, such as no matching app, is swallowed.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(((FooterLinkItem) item).getLinkUrl()));
				try {
					v.getContext().startActivity(i);
				} catch (Throwable ignore) {
				}
				return;
			}
			if (item instanceof PttButtonListAdapter.PttButtonItem) {
				PttButton button = ((PttButtonListAdapter.PttButtonItem) item).getButton();
				if (button != null) {
					openButtonConfig(button);
					return;
				}
			}
		});

		// Long press shows the item menu
		buttonsList.setOnItemLongClickListener((parent, v, position, id) -> {
			if (position == parent.getCount() - 1) {
				return false;
			}
			showItemMenu(position);
			return true;
		});

		// The floating layout reports its size to onSizeChanged, which keeps the list's bottom
		// overscroll equal to that height.
		buttonsLayout.setSizeEvents(this);

		int iconSize = getResources().getDimensionPixelSize(R.dimen.actionbar_icon_size);
		Drawable icon = ThemedImages.loadOptimizedIcon("ic_add_lg", ImageColorScheme.WHITE, iconSize);
		addButton.setIcon(icon);
		addButton.setOnClickListener(v -> addButtonWithPermissions());
	}

	/**
	 * Refreshes the list, the title and the localized texts.
	 */
	@Override
	public void onPttStop() {
		// After the base handling, reloads the list and title, then sets the add button's
		// accessibility description in the current language. The null check covers calls made
		// after onDestroy cleared the button.
		super.onPttStop();
		reloadButtonList();
		updateTitle();
		LanguageManager lm = _locale;
		ExtendedFloatingActionButton button = addButton;
		if (button != null) {
			button.setContentDescription(lm.getString("advanced_ptt_button_add"));
		}
	}

	/**
	 * Destroys the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Still null when onCreate returned early after a layout failure, hence the guard.
		if (voxConfigEntry != null) {
			voxConfigEntry.reset();
		}
		UiUtils.releaseActivityViews(this);
		if (buttonsLayout != null) {
			buttonsLayout.setSizeEvents(null);
		}
		// Clearing the view fields makes reloadButtonList and onSizeChanged return early if
		// anything calls them after destruction.
		buttonsList = null;
		buttonsLayout = null;
		addButton = null;
	}

	/**
	 * Handles option menu items clicks
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == android.R.id.home) {// app icon in action bar clicked; go home
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Called when the activity goes to the background.
	 */
	@Override
	public void onPause() {
		super.onPause();

		// The extras listener is removed only while a client exists; onResume registers it again.
		if (ClientHolder.getClient() != null) {
			BluetoothLeClientInterface ble = _bleClient.get();
			if (ble != null) {
				ble.removeExtrasListener(this);
			}
		}
	}

	/**
	 * Called when the activity comes to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();

		analyticsControllerProvider.get().trackScreen("SettingsPTTButtons");

		reloadButtonList();
		updateTitle();

		// Coming back to the screen re-enables openAddButton, which sets this flag to block
		// repeated opens.
		addInProgress = false;

		BluetoothLeClientInterface ble = _bleClient.get();
		if (ble != null) {
			ble.addExtrasListener(this);
		}
	}

	/**
	 * Reloads the button list when one of the relevant events arrives.
	 *
	 * @param message
	 */
	@Override
	public void onEvent(Event message) {
		super.onEvent(message);

		// Only the listed event types trigger a reload; all others stop here after the base class
		// has handled them.
		boolean reList = false;
		switch (message.getType()) {
			case 118:
			case 175:
			case 72:
			case 7:
			case 100:
				reList = true;
				break;
		}
		if (reList) {
			reloadButtonList();
		}
	}

	@Override
	public void onSizeChanged(View view, int widthPx, int heightPx) {
		// Called through buttonsLayout: heightPx becomes the list's bottom overscroll, and nothing
		// happens once onDestroy has cleared the list.
		OverscrollListView list = buttonsList;
		if (list == null) {
			return;
		}
		list.setOverscrollBottom(heightPx);
	}

	@Override
	public void onBluetoothExtrasChanged(String button) {
		reloadButtonList();
	}

	private OverscrollListView buttonsList;
	private LinearLayoutEx buttonsLayout;
	private ExtendedFloatingActionButton addButton;
	private boolean addInProgress;
	private ConfigEntry<Boolean> voxConfigEntry;

	@Inject
	protected Lazy<AnalyticsController> analyticsControllerProvider;

	@Inject
	protected Lazy<Emergency> emergencyProvider;

	@Inject
	protected Lazy<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider;

	@Inject
	protected Lazy<PttButtons> pttButtonsProvider;

	@Inject
	protected Lazy<Permissions> permissionsProvider;

	/**
	 * Either displays a permission error or opens the 'Add button' screen based on the permissions.
	 */
	private void addButtonWithPermissions() {
		// Without a client, no permission is requested and no screen is opened.
		if (ClientHolder.getClient() == null) {
			return;
		}
		HashSet<String> neededPermissions = new HashSet<>();
		Permissions p = permissionsProvider.get();
		// Coarse location is asked for only if it is needed, neither location level is granted,
		// and it is not permanently denied. For example, with fine location already granted,
		// coarse is never requested.
		if (p.isCoarseLocationNeeded() && !p.isFineLocationGranted() && !p.isCoarseLocationGranted() && !p.isCoarseLocationPermanentlyDenied(this)) {
			neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		if (p.isFineLocationNeeded() && !p.isFineLocationGranted() && !p.isFineLocationPermanentlyDenied(this)) {
			neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		// Both Bluetooth permissions hinge on isPhoneEnabled rather than on a separate need check.
		if (p.isPhoneEnabled() && !p.isBluetoothScanGranted() && !p.isBluetoothScanPermanentlyDenied(this)) {
			neededPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
		}
		if (p.isPhoneEnabled() && !p.isBluetoothConnectGranted() && !p.isBluetoothConnectPermanentlyDenied(this)) {
			neededPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
		}

		// Was user permanently denied any of the required permissions?
		if (p.isCoarseLocationNeeded() && p.isCoarseLocationPermanentlyDenied(this)
				|| p.isFineLocationNeeded() && p.isFineLocationPermanentlyDenied(this)
				|| p.isPhoneEnabled() && p.isBluetoothScanPermanentlyDenied(this)
				|| p.isPhoneEnabled() && p.isBluetoothConnectPermanentlyDenied(this)) {
			// A permanent denial of any needed permission takes priority: the error dialog is
			// shown and nothing is requested, even if other permissions could still be asked.
			showPermissionError();
			return;
		}

		// Request required permissions
		if (neededPermissions.isEmpty()) {
			// Nothing is left to ask for, so the add screen opens directly.
			openAddButton();
			return;
		}
		// The callback opens the add screen whatever the outcome; granted and denied are not
		// inspected.
		requestPermissions(false, neededPermissions, (granted, denied) -> openAddButton());
	}

	/**
	 * Shows a permission error requesting the user to go to the App settings and allow the needed permissions for Bluetooth push-to-talk control.
	 */
	private void showPermissionError() {
		// No dialog is shown while the activity is dead or finishing.
		if (!isAlive() || isFinishing()) {
			return;
		}
		dismissAllDialogs();
		String title = _locale.getString("advanced_ptt_key_bluetooth_permission_error_title");
		String textLine1 = _locale.getString("advanced_ptt_key_bluetooth_permission_error_text");
		final AlertDialogHelper dialog = new AlertDialogHelper(true, true, true);
		dialog.setMessage(textLine1);
		// The dialog is registered as current before its buttons are set, and it is shown only
		// after both listeners exist.
		setCurrentDialog(dialog.createDialog(this, title, null));
		// Opens this app's system settings page; the isAlive check covers a tap that arrives after
		// the activity died.
		dialog.setPositiveButton(_locale.getString("mic_permission_error_app_manager"), null, (dialog1, which) -> {
			dialog.dismissDialog();
			if (!isAlive())
				return;
			UiHelper.openAppSettings(this, getPackageName());
		});
		// Closing still goes on to the add screen, so the user can continue without the
		// permissions.
		dialog.setNegativeButton(_locale.getString("button_close"), null, (dialog2, which) -> {
			openAddButton();
			dialog.dismissDialog();
		});
		dialog.showDialog();
		UiHelper.setDialogFlag(dialog.getDialog(), true);
	}

	/**
	 * Open the activity to add a new PTT button.
	 */
	private void openAddButton() {
		// addInProgress blocks a second open until onResume clears it, so quick repeated taps
		// start only one add screen.
		if (!this.isAlive() || addInProgress)
			return;
		addInProgress = true;

		pttAddRemoveAnalyticsProvider.get().logStart();
		pttAddRemoveAnalyticsProvider.get().logFinish();

		Intent i = new Intent(this, AddPttButtonActivity.class);
		startActivity(i);
	}

	/**
	 * Updates the options menu and the title.
	 */
	private void updateTitle() {
		supportInvalidateOptionsMenu();
		setTitle(_locale.getString("options_ptt"));
	}

	/**
	 * Reads/creates and updates the button list
	 */
	private void reloadButtonList() {
		// Should exist but better safe than sorry
		if (ClientHolder.getClient() == null || buttonsList == null) {
			return;
		}

		PttButtons bm = pttButtonsProvider.get();
		List<PttButton> buttons;
		// Read fresh on every reload, so a change reported by the observer from onCreate takes
		// effect. While the setting is true, Vox-activated buttons are excluded; otherwise null is
		// passed.
		boolean voxEnabled = config.getBooleanSetting103().getValue();
		if (voxEnabled) {
			buttons = bm.getButtonsExcluding(new ActivationSource[]{ActivationSource.Vox});
		}
		else {
			buttons = bm.getButtonsExcluding(null);
		}
		ListAdapter listAdapter = buttonsList.getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
		// so the real adapter is unwrapped before the cast.
		if (listAdapter instanceof HeaderViewListAdapter) {
			listAdapter = ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
		}
		PttButtonListAdapter adapter = (PttButtonListAdapter) listAdapter;
		boolean created = false;
		// The first reload creates and installs the adapter; later reloads reuse it and only
		// notify it of the change.
		if (adapter == null) {
			adapter = new PttButtonListAdapter(getApplicationContext(), config, _locale, emergencyProvider, _displayNamesProvider, _activeAccount, _diagnosticsProvider);
			created = true;
		}
		// The hardware info link depends on whether the device has Bluetooth LE and classic
		// Bluetooth, and it is rebuilt on every reload.
		String linkUrl = UrlBuilder.buildUrl(ClientConfig.getAndroidButtonUrl(DeviceUtils.hasBluetoothLe(getApplicationContext()), DeviceUtils.hasBluetooth(getApplicationContext())), "ptt_buttons");
		String linkText = _locale.getString("advanced_ptt_hardware_info");
		adapter.updateButtons(buttons, linkText, linkUrl);
		// Keep the list scrolling position across the update
		Parcelable listState = buttonsList.onSaveInstanceState();
		if (created) {
			buttonsList.setAdapter(adapter);
		}
		else {
			adapter.notifyDataSetChanged();
		}
		// A null state means the list had nothing to save, so restoring is skipped.
		if (listState != null) {
			buttonsList.onRestoreInstanceState(listState);
		}
		// With no rows the list is not focusable, so keyboard or D-pad focus passes it by.
		buttonsList.setFocusable(adapter.getCount() > 0);
	}

	/**
	 * Shows a context menu for a list item.
	 */
	private void showItemMenu(int position) {
		onPttStop();

		Object objItem = buttonsList.getAdapter().getItem(position);
		// Only button rows have a menu; any other item, or a row without a button, returns without
		// a dialog.
		if (!(objItem instanceof PttButtonListAdapter.PttButtonItem)) {
			return;
		}
		PttButtonListAdapter.PttButtonItem item = (PttButtonListAdapter.PttButtonItem) objItem;
		PttButton button = item.getButton();
		if (button == null) {
			return;
		}

		// Refilled by getItemCount each time the dialog asks for its size. onItemClicked and
		// bindItemView index into it with bounds checks, so a stale position does nothing.
		ArrayList<Counter> items = new ArrayList<>();
		// The menu title is the button's id, while lookups and the configure screen use its
		// address.
		String title = button.getId();
		setCurrentDialog(new ListPickerDialog(true, true) {
			@Override
			public void onItemClicked(View view, int position) {
				if (position >= 0 && position < items.size()) {
					int id = items.get(position).getValue();
					if (id == R.id.menu_button_configure) {
						openButtonConfig(button);
						return;
					}
					// The dialog is not dismissed here. The bus handler set up in onShow closes it
					// once a lookup by address no longer finds the button.
					if (id == R.id.menu_button_delete) {
						pttAddRemoveAnalyticsProvider.get().logCancel();
						pttButtonsProvider.get().removeButton(button);
					}
				}
			}

			@Override
			public int getItemCount() {
				items.clear();
				items.add(new Counter(R.id.menu_button_configure));
				// Delete is offered only when isPrimary returns true; other buttons show just the
				// configure entry.
				if (button.isPrimary()) {
					items.add(new Counter(R.id.menu_button_delete));
				}
				return items.size();
			}

			@Override
			public void bindItemView(View itemView, int position) {
				LanguageManager lm = _locale;
				ImageView image = itemView.findViewById(R.id.info_icon);
				TextView text = itemView.findViewById(R.id.name_text);
				String value = null;
				String icon = null;
				if (position >= 0 && position < items.size()) {
					int actionId = items.get(position).getValue();
					if (actionId == R.id.menu_button_configure) {
						value = lm.getString("menu_button_configure");
						icon = "ic_edit";
					} else if (actionId == R.id.menu_button_delete) {
						value = lm.getString("menu_button_delete");
						icon = "ic_delete";
					}
				}
				text.setText(value);
				// A row with no matching action gets no text and a hidden icon.
				image.setVisibility((icon != null) ? View.VISIBLE : View.GONE);
				ThemedImages.setIcon4(image, icon);
				boolean enabled = isItemEnabled(position);
				image.setEnabled(enabled);
				itemView.setEnabled(enabled);
			}

			@Override
			public boolean isItemEnabled(int position) {
				return position >= 0 && position < items.size();
			}

			@Override
			public void onHide() {
				clearDialogIfCurrent(getDialog());
				// Cancelling the scope ends the bus subscription started in onShow, so no handler
				// runs for a hidden dialog.
				CoroutineScopes.cancel(scope);
				scope = null;
			}

			private CoroutineScope scope;

			@Override
			public void onShow() {
				// Each show gets a new supervised main scope, which onHide cancels and clears.
				scope = CoroutineScopes.supervisedMain();
				_pttBusProvider.get().subscribeAll(scope, msg -> {
					switch (msg.getType()) {
						case 100:
							PttButtons bm = pttButtonsProvider.get();
							// Looks the button up again by address; a null result means it was
							// removed, so its menu is closed.
							PttButton existing = bm.getButtonById(button.getAddress());
							if (existing == null) {
								dismissDialog(); // Button no longer exists, hide the dialog
							}
							break;
						case 118:
							notifyItemsChanged();
							break;
					}
					// Returning Unit satisfies the Kotlin function type the subscriber expects.
					return Unit.INSTANCE;
				});
			}
		}.showDialog(this, title, R.layout.menu_check));
	}

	/**
	 * Opens the configuration screen of a PTT button.
	 */
	private void openButtonConfig(PttButton button) {
		Intent i = new Intent(this, PttButtonConfigureActivity.class);
		// The configure screen receives the button's address under the buttonId extra.
		i.putExtra("buttonId", button.getAddress());
		startActivity(i);
	}
}
