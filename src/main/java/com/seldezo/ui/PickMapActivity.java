/*
 * Shows a picker of installed browsers and map apps for opening one shared location, then closes.
 * onCreate parses the contact and an optional recent item from the intent. When a history id is
 * known, loadHistoryItem observes that item and, on the UI thread, marks it read before
 * continuing; otherwise the activity goes straight on. Both paths call resolveContact, which picks
 * the contact whose name labels the pin, and then buildChooser, which takes coordinates from the
 * history item or else the recent item, queries browser and geo handlers, and shows the list.
 * Picking an entry launches that app and finishes, and dismissing the list also finishes.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.recents.RecentItem;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.history.History;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.PackageUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple dialog for picking a mapping application to display a location
 */
public class PickMapActivity extends PickMapBaseActivity {

	/**
	 * Read in onCreate with a default of true; when false, an empty handler list still opens an
	 * empty chooser instead of falling back to the contact or recent screen.
	 */
	public static final String EXTRA_ALLOW_DEFAULT_FALLBACK = "allowDefaultFallback";

	private Contact contact;
	private RecentItem recent;
	private Contact displayContact;
	private String historyId;
	/**
	 * Goes into the q label of the geo URI; it starts empty so buildGeoUri has a value before
	 * buildChooser sets one.
	 */
	private String locationLabel = "";
	private double latitude;
	private double longitude;
	private LocationHistoryItem historyItem;
	private ListPickerDialog chooserDialog;
	/**
	 * True while loadHistoryItem waits for the observer; resolveContact returns without doing
	 * anything during that time.
	 */
	private boolean loadingHistory;
	private boolean allowDefaultFallback;
	/**
	 * Kept from the last buildChooser so that a clicked item can be classified as a browser or a
	 * map handler.
	 */
	private List<ResolveInfo> browserResolveInfos;
	private List<ResolveInfo> mapResolveInfos;

	@Inject
	protected Lazy<ContactManager> _contactManagerProvider;
	@Inject
	protected Lazy<DisplayNames> _displayNamesProvider;
	@Inject
	protected Provider<History> _historyProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInactivityPaused(false);
		Intent i = getIntent();
		JSONObject json;
		// A missing or malformed contact extra leaves contact null, and the activity then finishes
		// at once.
		String jsonStr = i.getStringExtra("contact");
		if (jsonStr != null) {
			try {
				json = new JSONObject(jsonStr);
				contact = BaseContact2.fromJson(json);
			}
			catch (JSONException ignored) {
			}
		}
		if (contact == null) {
			finish();
			return;
		}
		jsonStr = i.getStringExtra("recent");
		historyId = i.getStringExtra("historyId");
		allowDefaultFallback = i.getBooleanExtra(EXTRA_ALLOW_DEFAULT_FALLBACK, true);
		if (!ImageUtils.isNullOrEmpty(jsonStr)) {
			try {
				json = new JSONObject(jsonStr);
				recent = RecentItem.fromJson(json);
			}
			catch (JSONException ignored) {
			}
		}
		// The summary of a recent item takes precedence over any historyId extra.
		if (recent != null) {
			historyId = recent.getSummary();
		}
		// With no id there is no history lookup, so the recent item alone supplies coordinates; if
		// there is no recent item either, buildChooser finishes.
		if (ImageUtils.isNullOrEmpty(historyId)) {
			resolveContact();
			buildChooser();
			return;
		}
		loadHistoryItem();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		setInactivityPaused(true);
	}

	/**
	 * Example: latitude 48.1, longitude 11.5 and label Bob give
	 * geo:48.1,11.5?q=48.1,11.5(Bob)&z=15, which places a labelled pin at zoom 15.
	 */
	private Uri buildGeoUri() {
		StringBuilder sb = new StringBuilder();
		sb.append("geo:").append(latitude).append(",").append(longitude)
				.append("?q=").append(latitude).append(",").append(longitude)
				.append("(").append(locationLabel).append(")")
				.append("&z=").append("15");
		return Uri.parse(sb.toString());
	}

	private boolean isBrowserActivity(ActivityInfo ai) {
		if (browserResolveInfos == null) {
			return false;
		}
		for(ResolveInfo ri : browserResolveInfos) {
			// Matches against the entries of the last query; the chooser's items are those same
			// ResolveInfo objects.
			if (ri.activityInfo.equals(ai)) {
				return true;
			}
		}
		return false;
	}

	private boolean isMapActivity(ActivityInfo ai) {
		if (mapResolveInfos == null) {
			return false;
		}
		for(ResolveInfo ri : mapResolveInfos) {
			if (ri.activityInfo.equals(ai)) {
				return true;
			}
		}
		return false;
	}

	private boolean isMine() {
		// A loaded history item decides the direction before the recent item does; with neither,
		// the location is treated as not the user's own.
		if (historyItem != null) {
			return historyItem.isOutgoing();
		}
		else if (recent != null) {
			return recent.isSent();
		}
		return false;
	}

	private void showChooser(final List<ResolveInfo> items) {
		// Dismisses an earlier chooser first, for example when the history observer delivers again
		// and buildChooser runs a second time.
		if (chooserDialog != null) {
			chooserDialog.dismissDialog();
		}
		ListPickerDialog listPickerDialog = new ListPickerDialog(false, true) {

			// Set before launching so that onHide does not treat the dismissal that follows a pick
			// as a cancel.
			private boolean clicked;

			@Override
			public int getItemCount() {
				return items.size();
			}

			@Override
			public void bindItemView(View itemView, int position) {
				if (position < 0 || position >= items.size()) {
					return;
				}
				ImageView iconView = itemView.findViewById(R.id.info_icon);
				TextView textView = itemView.findViewById(R.id.name_text);
				ActivityInfo ai = items.get(position).activityInfo;
				Drawable icon = null;
				CharSequence nameObj = "";
				if (ai != null) {
					String packageName = ai.packageName;
					if (!ImageUtils.isNullOrEmpty(packageName)) {
						try {
							PackageManager pm = getPackageManager();
							ApplicationInfo pai = PackageUtils.getApplicationInfo2(PickMapActivity.this, packageName, 0);
							// The label falls back from the app label to the package name; if the
							// lookup throws or yields an empty label, the activity class name is
							// used, and the icon stays null.
							nameObj = pai != null ? pm.getApplicationLabel(pai) : packageName;
							icon = pm.getApplicationIcon(packageName);
						}
						catch (Throwable ignored) {
						}
					}
					if (ImageUtils.isNullOrEmpty(nameObj)) {
						nameObj = ai.name;
					}
				}
				textView.setText(nameObj);
				iconView.setImageDrawable(icon);
			}

			@Override
			public void onItemClicked(View view, int position) {
				if (position < 0 || position >= items.size()) {
					return;
				}
				ActivityInfo ai = items.get(position).activityInfo;
				if ((ai != null) && !ImageUtils.isNullOrEmpty(ai.packageName)) {
					Intent intent = new Intent();
					try {
						clicked = true;
						intent.setClassName(ai.packageName, ai.name);
						intent.setAction(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						// Browser membership is checked first, so an activity found in both lists
						// gets the web maps URL rather than the geo URI.
						if (isBrowserActivity(ai)) {
							intent.setData(Uri.parse(UiUtils.buildMapsUrl(latitude, longitude)));
						}
						else if (isMapActivity(ai)) {
							intent.setData(buildGeoUri());
						}
						startActivityForResult(intent, 36);
					}
					catch(Throwable ignored) {
					}
					dismissDialog();
					finish();
				}
			}

			@Override
			public void onHide() {
				// Only the current dialog's hide, and only when nothing was clicked, closes the
				// activity; a dialog that showChooser has replaced leaves it open.
				if ((chooserDialog == this) && PickMapActivity.this.isAlive() && !clicked) {
					finish();
				}
			}
		};
		chooserDialog = listPickerDialog;
		Dialog dialog = listPickerDialog.createDialog(this, null, R.layout.menu_check);
		if (dialog != null) {
			dialog.show();
		}
	}

	private void openContactOrRecent() {
		// Without a resolved contact nothing is shown, but the activity still finishes.
		if (displayContact != null) {
			if (historyItem != null) {
				ServiceLocator.getUiManager().showHistoryItem(this, displayContact, historyItem);
			}
			else if (recent != null) {
				ServiceLocator.getUiManager().showRecent(this, recent);
			}
		}
		finish();
	}

	private void resolveContact() {
		if (loadingHistory) {
			return;
		}
		Contact chosenContact = contact;
		Account account = _activeAccount.get().invoke();
		boolean isMine = isMine();
		// For the user's own post in a channel, the pin is labelled with the author, taken from
		// the history item or else the recent item, instead of the channel.
		if (isMine && (chosenContact instanceof Channel)) {
			ChannelUser user = historyItem != null ? historyItem.getAuthor() :
					recent != null ? recent.getUser() : null;
			if (user != null) {
				// Looks the author up by name in the active account's contact list; if the author
				// is absent, an ad-hoc contact marked as not in the list is used, whose display
				// name is the raw name or an empty string.
				Contact c = account == null ? null : account.getContactList().findContact(user.getName(), 0);
				if (c != null) {
					chosenContact = c;
				}
				else {
					chosenContact = new UserContact(user.getName()) {
						@Override
						public String getDisplayName() {
							return ImageUtils.nullToEmpty(name);
						}
					};
					chosenContact.setInList(false);
				}
			}
		}
		else if (account != null) {
			// Swaps in the contact list's own instance of the contact when it has one, so display
			// names come from the list entry.
			Contact c = account.getContactList().findContact(chosenContact);
			if (c != null) {
				chosenContact = c;
			}
		}
		displayContact = chosenContact;
	}

	/**
	 * Loads the history item associated with this activity
	 */
	private void loadHistoryItem() {
		History h = _historyProvider.get();
		Account account = _activeAccount.get().invoke();
		// Without history or an account, the activity carries on as if there were no id.
		if ((h == null) || (account == null)) {
			resolveContact();
			buildChooser();
			return;
		}
		loadingHistory = true;
		// Field work is posted to the UI thread; returning Unit.INSTANCE satisfies the Kotlin
		// function type of the observer.
		h.observeItem(historyId, item -> {
			runOnUiThread(() -> {
				// Late deliveries after the activity ends, and items that are not locations, are
				// dropped; for a non-location item, loadingHistory stays true and no chooser is
				// built.
				if (!isAlive() || !(item instanceof LocationHistoryItem)) {
					return;
				}
				// Marking read happens only on the first delivery, while historyItem is still
				// null, and only for items that are unread or have the listed type or status.
				if ((historyItem == null) && (!item.isRead() ||
                        (item.getType() == 1) ||
                        (item.getStatus() == Integer.MAX_VALUE))
				) {
					h.markRead(item);
					Contact c = account.getContactList().findContact(contact);
					if (c != null) {
						_contactManagerProvider.get().isMissedMessage(c, item);
					}
				}
				// Cleared before resolveContact, whose guard would otherwise return at once.
				loadingHistory = false;
				historyItem = (LocationHistoryItem) item;
				resolveContact();
				buildChooser();
			});
			return Unit.INSTANCE;
		});
	}

	private void buildChooser() {
		// determine location and user
		if (historyItem != null) {
			latitude = historyItem.getLatitude();
			longitude = historyItem.getLongitude();
			// The user's own location is labelled with the localized string contacts_you;
			// otherwise it takes the display name of the contact chosen by resolveContact, which
			// must have run first.
			locationLabel = historyItem.isOutgoing() ?
                    _locale.getString("contacts_you") :
                    _displayNamesProvider.get().getContactDisplayName(displayContact);
		}
        else if (recent != null) {
            latitude = recent.getDistance();
            longitude = recent.getLongitude();
            locationLabel = recent.isSent() ?
                    _locale.getString("contacts_you") :
                    _displayNamesProvider.get().getContactDisplayName(displayContact);
        }
		else {
			finish();
			return;
		}
		// Any activity that can view a plain web URL counts as a browser choice.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.google.com"));
		browserResolveInfos = PackageUtils.queryActivities(getApplicationContext(), intent, 0);
		List<ResolveInfo> finalList = new ArrayList<>(browserResolveInfos);
		intent = new Intent(Intent.ACTION_VIEW);
		// buildGeoUri reads the coordinates and label set above, so this query must come after
		// them.
		intent.setData(buildGeoUri());
		mapResolveInfos = PackageUtils.queryActivities(getApplicationContext(), intent, 0);
		// Browsers come first, then map apps; the two lists are not merged, so an app answering
		// both queries can appear twice.
		finalList.addAll(mapResolveInfos);
		// If nothing can show the location, the activity opens the contact or recent screen
		// instead, unless fallback was disabled.
		if (finalList.isEmpty() && allowDefaultFallback) {
			openContactOrRecent();
			return;
		}
		showChooser(finalList);
	}
}
