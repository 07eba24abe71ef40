/*
 * Shows one shared location on a Google map. onCreate reads a contact and an optional recent item
 * or history id from the intent, then loads the history item asynchronously and resolves which
 * contact to display. onResume either builds the MapViewEx or shows a status message and link when
 * diagnostics report a problem. Once onMapReady and configureMap have run, updateMarkers draws a
 * pin, a rendered icon marker and an accuracy circle. Contact, recents and history events, timer
 * ticks and profile image changes all re-run updateMarkers, which restarts a repeating timer whose
 * delay depends on the location's age. historyPending holds back most of this work while a load is
 * in flight.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.HistoryItemsEvent;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.recents.RecentItem;
import com.seldezo.client.recents.RecentTimeBuckets;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.history.History;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.recents.Recents;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.ServerClock;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives map readiness from the Maps SDK, layout and gesture events from MapViewEx, and refresh
 * ticks from the power manager timer.
 */
public class LocationActivity extends LocationInjectingActivity implements OnMapReadyCallback, MapViewEx.MapEvents, PowerManager.PowerManagerTimerCallback {
    public static final int DEFAULT_ZOOM = 15;
    /**
     * Intent extra keys: contact and recent carry JSON strings that onCreate parses, and historyId
     * is a plain id that a recent item's summary replaces.
     */
    public static final String EXTRA_CONTACT = "contact";
    public static final String EXTRA_RECENT = "recent";
    public static final String EXTRA_HISTORY_ID = "historyId";

    private static final int DEFAULT_MAP_TYPE = 1;

    /**
     * Contact parsed from the intent; the activity finishes in onCreate when it is missing or is
     * not valid JSON.
     */
    private Contact contact;
    /**
     * Contact actually shown, picked by resolveContact from the account's contact list or a
     * channel author; it falls back to contact.
     */
    private Contact displayContact;
    private Recent recentItem;
    private LocationHistoryItem historyItem;
    private String historyId;
    /**
     * True while an observeItem callback is outstanding; resolveContact, reportScreenView and most
     * event handling do nothing while it is set.
     */
    private boolean historyPending;
    /**
     * Set when a history change event arrives during a load, so that loadHistoryItem runs once
     * more after the current callback finishes.
     */
    private boolean historyReloadQueued;

    @Inject
    protected Lazy<ContactManager> _contactManagerProvider;

    @Inject
    protected Lazy<ContactMarkerRenderer> _customMarkerFactoryProvider;

    @Inject
    protected Lazy<Recents> _recentsProvider;

    @Inject
    protected Provider<History> _historyProvider;

    @Inject
    protected LanguageManager _languageManager;

    @Inject
    protected Diagnostics _diagnostics;

    @Inject
    protected Provider<ProfileImageHelper> _profileImageHelperFactory;

    @Inject
    protected Lazy<OnlineStatusUseCase> _onlineStatusProvider;

    /**
     * Created lazily in updateMarkers the first time profile images are shown, and released in
     * onDestroy.
     */
    private ProfileImageHelper profileImageHelper;

    private TextView mapStatusTextView;
    private TextView playServicesLinkView;
    private MapViewEx mapView;
    /**
     * Localizer key for the status text, starting as location_map_not_ready; initMap replaces it
     * when diagnostics report a problem, and updateTabs re-applies it after a language change.
     */
    private String mapStatusKey;
    private String playServicesLinkKey;
    /**
     * The play services link is shown only when both this listener and playServicesLinkKey are
     * set.
     */
    private Clickify.Span.OnClickListener playServicesLinkClickListener;
    /**
     * Kept from onCreate because the map view is only created later, in initMap from onResume.
     */
    private Bundle savedState;
    private Marker iconMarker;
    private Marker baseMarker;
    private Circle accuracyCircle;
    private boolean mapConfigured;
    /**
     * Stays 0 until the first refresh is scheduled. onTimer drops ticks whose token is not the
     * latest one.
     */
    private long timerToken;
    /**
     * Set once the camera has been moved to a loaded location; the camera only moves while it is
     * false.
     */
    private boolean cameraPlaced;

    /**
     * Feeds the Compose tab row; it stays empty until updateTabs fills it with the localized map
     * types.
     */
    private final MutableStateFlow<List<MapType>> tabItems = StateFlowKt.MutableStateFlow(
            Collections.emptyList()
    );
    private ComposeView composeTabView;
    private RelativeLayout mapStatusLayout;
    /**
     * Null until onMapReady; configureMap, updateMarkers and applyMapType do nothing while it is
     * null.
     */
    private GoogleMap googleMap;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu items are built in onPrepareOptionsMenu instead, so this only enables the menu.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // updateTitle calls supportInvalidateOptionsMenu, which prepares the menu again, so
        // clearing first stops the open-in-maps item from being added twice.
        menu.clear();
        MenuItem mi = menu.add(0, R.id.menu_navigate_to_location, 0, ServiceLocator.getLocalizer().getString("menu_open_maps"));
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addActionBarButton(mi, true, true, "ic_open_in_map");
        return true;
    }

    /**
     * Rebuilds the tab labels in the current language, uppercased with that language's locale, and
     * also refreshes the title, the status text and the play services link; it runs from onResume
     * and onPttStop.
     */
    private void updateTabs() {
         updateTitle();
         List<MapType> items = new ArrayList<MapType>() {{
             add(
                 new MapType.NormalMapType(
                     _languageManager.getString("map_type_normal").toUpperCase(new Locale(_languageManager.getCurrentLanguage()))
                 )
             );
             add(
                 new MapType.SatelliteMapType(
                     _languageManager.getString("map_type_satellite").toUpperCase(new Locale(_languageManager.getCurrentLanguage()))
                 )
             );
         }};

         tabItems.setValue(items);
         this.mapStatusTextView.setText(_languageManager.getString(mapStatusKey));
         showPlayServicesLink();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.menu_navigate_to_location) {
            navigateToLocation();
            return true;
        }

        return false;
    }

    private void navigateToLocation() {
        // The history id is passed only once the history item has loaded; otherwise the recent
        // item alone identifies the location.
        UiUtils.startPickMap(this, contact, historyItem != null ? historyItem.getId() : null, recentItem, false);
    }

    @Override
    public void onFirstLayout() {
        // configureMap returns early until both mapView and googleMap exist, so it is tried here
        // as well as in onMapReady.
        configureMap();
    }

    @Override
    public void onPttStop() {
        super.onPttStop();
        updateTabs();
    }

    @Override
    public void onEvent(Event e) {
        super.onEvent(e);

        switch (e.getType()) {
            case 55:
                // Update the recent item if necessary
                if (!historyPending && recentItem != null) {
                    Recent r = _recentsProvider.get().getRecent(displayContact);
                    if (r != null && r.getSummary().equals(historyId)) {
                        recentItem = r;
                        // A loaded history item takes precedence over the recent in updateMarkers,
                        // so a new recent changes nothing on screen when a history item is
                        // present.
                        if (historyItem == null) {
                            updateMarkers();
                        }
                    }
                }
                break;

            case 7:
                // The list of contacts has changed, update the title if necessary
                if (!historyPending) {
                    // Resolves the contact first, so that containsContact checks the contact that
                    // is current after the list change.
                    resolveContact();
                    if (((ContactListChangedEvent)e).containsContact(displayContact)) {
                        updateTitle();
                        updateMarkers();
                    }
                }
                break;

            case 43:
                // Update location information as necessary
                if (historyPending) {
                    // Defers the reload instead of calling observeItem again while one call is
                    // outstanding; the load callback picks it up.
                    historyReloadQueued = true;
                    break;
                }

                LocationHistoryItem historyItem = this.historyItem;

                // The event is cast to HistoryItemsEvent, and the item reloads only when that
                // event contains the displayed item.
                if (historyItem != null && ((HistoryItemsEvent)e).containsItem(historyItem, false, true, true)) {
                    loadHistoryItem();
                }
                break;

            case 24:
                // For channel history the marker's person is the resolved author, so this event
                // only redraws markers when the item is not channel history.
                if (historyPending || isChannelHistory()) {
                    break;
                }
                updateMarkers();

                break;
        }
    }

    @Override
    public boolean onTap(float x, float y, boolean field) {
        return false;
    }

    @Override
    public boolean onLongPress2(float x, float y) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        // The status layout, holding the message text and the play services link, covers the map
        // until configureMap hides it.
        RelativeLayout relativeLayout = mapStatusLayout = findViewById(R.id.mapStatusLayout);
        mapStatusTextView = relativeLayout.findViewById(R.id.mapStatusTextView);
        playServicesLinkView = relativeLayout.findViewById(R.id.googlePlayServicesLink);

        composeTabView = findViewById(R.id.composeTabView);
        // Tab taps call applyMapType, which ignores them until the map is ready.
        TabRowScreenKt.setTabRowContent(composeTabView, tabItems, (MapType item) -> {
            applyMapType(item);
            return Unit.INSTANCE;
        });

        Intent intent = getIntent();

        String s = intent.getStringExtra(EXTRA_CONTACT);
        if (s != null) {
            try {
                // A JSON error leaves contact null, so the check below finishes the activity.
                contact = BaseContact2.fromJson(new JSONObject(s));
            } catch (JSONException e) {
            }
        }

        if (contact == null) {
            finish();
            return;
        }

        mapStatusKey = "location_map_not_ready";
        savedState = savedInstanceState;

        // Make sure we have sufficient information to load an item
        s = intent.getStringExtra(EXTRA_RECENT);
        historyId = intent.getStringExtra(EXTRA_HISTORY_ID);

        if (!ImageUtils.isNullOrEmpty(s)) {
            try {
                recentItem = RecentItem.fromJson(new JSONObject(s));
            } catch (JSONException e) {
            }
        }

        // A recent item's summary wins over the historyId extra: with extra "a" and a recent whose
        // summary is "b", item "b" is loaded.
        if (recentItem != null) {
            historyId = recentItem.getSummary();
        }

        // Without an id no history load happens and displayContact stays unset until a contact
        // list event resolves it.
        if (ImageUtils.isNullOrEmpty(historyId)) {
            return;
        }

        // Load the history item
        loadHistoryItem();
    }

    /**
     * When the provider gives no History, only the contact is resolved. Otherwise historyPending
     * is set and observeItem's callback hops to the UI thread, where it is ignored once the
     * activity is no longer alive.
     */
    private void loadHistoryItem() {
        History history = _historyProvider.get();
        if (history == null) {
            resolveContact();
            return;
        }
        historyPending = true;

        // Look up the item in the history store
        history.observeItem(historyId, item -> {
            runOnUiThread(() -> {
                if (!isAlive()) {
                    return;
                }

                historyPending = false;

                if (item instanceof LocationHistoryItem) {
                    // Update the history item
                    if (historyItem == null && (!item.isRead() || item.getType() == 1 || item.getStatus() == Integer.MAX_VALUE)) {
                        history.commitItem(item);
                        Account account = _activeAccount.get().invoke();
                        // This local shadows the field; it is the account's own entry for the
                        // intent contact.
                        Contact contact = account != null ? account.getContactList().findContact(this.contact) : null;
                        if (contact != null) {
                            _contactManagerProvider.get().canNotifyMessage(contact, item);
                        }
                    }

                    // Items that are not LocationHistoryItem only clear historyPending and leave
                    // the screen unchanged.
                    historyItem = (LocationHistoryItem)item;

                    // Resolve the contact and (re-)configure the ui
                    resolveContact();
                    updateMarkers();

                    // Send analytics information (now that we know ownership, orientation and item status)
                    if (isAlive()) {
                        reportScreenView();
                    }
                }

                // A reload queued by a history event during this load starts now that
                // historyPending is false.
                if (historyReloadQueued) {
                    historyReloadQueued = false;
                    loadHistoryItem();
                }
            });
            return Unit.INSTANCE;
        });
    }

    private void resolveContact() {
        // While a load is pending, historyItem is not yet known, so choosing the contact is
        // deferred to the load callback.
        if (historyPending) {
            return;
        }

        Contact c = null;

        // For channel history the author comes from the history item, or else from the recent's
        // user, and is looked up by name in the active account's contact list.
        if (isChannelHistory() && this.contact instanceof Channel) {
            // Resolve the contact associated with the message
            ChannelUser cu = null;

            if (historyItem != null) {
                cu = historyItem.getAuthor();
            } else if (recentItem != null) {
                cu = recentItem.getUser();
            }

            if (cu != null) {
                Account account = _activeAccount.get().invoke();
                c = account != null ? account.getContactList().findContact(cu.getName(), 0) : null;
                if (c == null) {
                    // An author missing from the contact list gets a placeholder contact marked
                    // unknown, whose display name is the raw name, or empty when it is null.
                    c = new UserContact(cu.getName()) {
                        @Override
                        public String getDisplayName() {
                            return ImageUtils.nullToEmpty(name);
                        }
                    };
                    c.setKnown(false);
                }
            }
        } else {
            // Resolve the contact associated with the message
            Account account = _activeAccount.get().invoke();
            c = account != null ? account.getContactList().findContact(contact) : null;
        }

        // With no match, or no active account, the intent contact is shown.
        displayContact = c != null ? c : contact;
    }

    private boolean isChannelHistory() {
        // The history item's isIncoming takes precedence over the recent's isFavorite; with
        // neither, the item is not treated as channel history.
        if (historyItem != null) {
            return historyItem.isIncoming();
        }
        if (recentItem != null) {
            return recentItem.isFavorite();
        }
        return false;
    }

    private void configureMap() {
        // Runs once, and only after initMap has set mapView and onMapReady has set googleMap; both
        // call sites retry it, so whichever comes last completes it.
        if (mapConfigured || mapView == null || googleMap == null) {
            return;
        }

        hideMapPlaceholder();

        // Tapping either marker opens the location in an external map; returning true consumes the
        // click.
        googleMap.setOnMarkerClickListener(marker -> {
            navigateToLocation();
            return true;
        });

        googleMap.setIndoorEnabled(true);
        googleMap.setTrafficEnabled(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        UiSettings ui = googleMap.getUiSettings();
        ui.setCompassEnabled(true);
        ui.setMyLocationButtonEnabled(false);
        ui.setZoomControlsEnabled(false);
        ui.setRotateGesturesEnabled(true);
        ui.setScrollGesturesEnabled(true);
        ui.setTiltGesturesEnabled(false);
        ui.setZoomGesturesEnabled(true);

        // The status layout is swapped out for the map only here, once the map is usable.
        mapStatusLayout.setVisibility(View.GONE);
        mapView.setVisibility(View.VISIBLE);

        mapConfigured = true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onTimer(long t) {
        runOnUiThread(() -> {
            if (timerToken != t || !isAlive()) {
                return;
            }
            updateMarkers();
        });
    }

    private void updateMarkers() {
        // Draws nothing before onMapReady; onMapReady calls this again when the map arrives.
        if (googleMap == null) {
            return;
        }

        // Get the location
        double lat = 0;
        double lon = 0;
        double acc = 0;
        if (historyItem != null) {
            lat = historyItem.getLatitude();
            lon = historyItem.getLongitude();
            acc = historyItem.getAccuracy();
        } else if (recentItem != null) {
            // The recent's getDistance, getLongitude and getRating values supply latitude,
            // longitude and accuracy.
            lat = recentItem.getDistance();
            lon = recentItem.getLongitude();
            acc = recentItem.getRating();
        }

        // Resolve "you"
        Contact you = null;

        Account account = _activeAccount.get().invoke();
        // For channel history the marker shows the resolved author, which may still be null;
        // otherwise it shows the active account's own label and profile.
        if (isChannelHistory()) {
            you = displayContact;
        } else {
            you = new UserContact(account != null ? account.getDisplayLabel() : null);
            you.setProfile(account != null ? account.getProfile() : null);
        }

        AccountProfileImage urls = null;
        ProfileImageHelper.ProfileImageMode mode = _uiManager.getProfileImageHelperState();
        if (you != null && mode.showsImages()) {
            // The helper is created and subscribed once; its callback redraws only when the
            // changed contact matches the you captured at that first call.
            if (profileImageHelper == null) {
                final Contact contact = you;
                profileImageHelper = _profileImageHelperFactory.get();
                profileImageHelper.subscribeWithSize((image, changedContact) -> {
                    if (contact.matchesName(changedContact)) {
                        updateMarkers();
                    }
                }, UiUtils.getDimensionPixelSize(com.seldezo.core.R.dimen.contact_profile_icon_size_small));
            }
            ProfileImageHelper temp = profileImageHelper;
            urls = temp != null ? temp.createImage(you, true, false, 0, 0) : null;
        }

        // Create marker base (the pin that anchors to where you're located exactly)
        LatLng location = new LatLng(lat, lon);
        // The base pin is created once, anchored at its centre, and afterwards only moved.
        if (baseMarker == null) {
            MarkerOptions options = new MarkerOptions()
                    .position(location)
                    .anchor(0.5f, 0.5f);
            Bitmap bitmap = _customMarkerFactoryProvider.get().createPinBitmap();
            if (bitmap != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            baseMarker = googleMap.addMarker(options);
        } else {
            baseMarker.setPosition(location);
        }

        // Create marker icon
        Bitmap bitmap = _customMarkerFactoryProvider.get().renderMarker(isChannelHistory(), you, recentItem, historyItem, urls);
        // The profile image is released only after renderMarker has used it.
        if (urls != null) {
            urls.release();
        }
        BitmapDescriptor icon = null;
        if (bitmap != null) {
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        // The icon marker keeps its old icon when rendering returns null.
        if (iconMarker == null) {
            MarkerOptions options = new MarkerOptions()
                    .position(location);
            if (icon != null) {
                options.icon(icon);
            }
            iconMarker = googleMap.addMarker(options);
        } else {
            iconMarker.setPosition(location);
            if (icon != null) {
                iconMarker.setIcon(icon);
            }
        }

        int circleColor = ResourcesCompat.getColor(getResources(), com.seldezo.core.R.color.map_circle_fill_opaque, null);

        // Set circle, which represents the inaccuracy of the marker
        if (accuracyCircle == null) {
            // The circle radius is in metres, taken straight from the accuracy value, with no
            // stroke.
            accuracyCircle = googleMap.addCircle(new CircleOptions().center(location).radius(acc).strokeWidth(0).fillColor(circleColor));
        } else {
            accuracyCircle.setRadius(acc);
            accuracyCircle.setCenter(location);
        }

        // Move the camera to the marker
        if (!cameraPlaced && (historyItem != null || recentItem != null)) {
            cameraPlaced = true;
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0F), 1, null);
        }

        // Schedule the next refresh
        scheduleRefresh();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored before configureMap, which needs googleMap to be set.
        googleMap = map;

        configureMap();
        updateMarkers();
    }

    private void hideMapPlaceholder() {
        // The first ImageView found depth-first under the map view is taken as the placeholder and
        // hidden.
        ImageView imageView = findFirstImageView(mapView);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    private ImageView findFirstImageView(View view) {
        // Pre-order depth-first search: the view itself wins if it is an ImageView, then each
        // child subtree in index order; returns null when none is found.
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                ImageView imageView = findFirstImageView(viewGroup.getChildAt(i));
                if (imageView != null) {
                    return imageView;
                }
            }
        }
        return null;
    }

    private void initMap(Bundle savedInstanceState) {
        // On devices matched by these DeviceInfo checks, the location opens in an external map and
        // this screen closes.
        if (DeviceInfo.isNokiaX() || DeviceInfo.isAmazonDevice()) {
            navigateToLocation();
            finish();
            return;
        }
        // A status of 1 opens the external map and finishes; 2 and 3 get specific message and link
        // keys; any other nonzero value gets a generic message and, with no link key, no link.
        int status = _diagnostics.getReportCount();
        if (status != 0) {
            // Google maps can't operate correctly under these conditions (the required services are missing or broken),
            // so show some details instead.
            playServicesLinkClickListener = (String linkTag, View view) -> {
                // Tries the store listing first and opens the details page only when that fails;
                // nothing happens without a visible activity.
                SeldezoActivity activity = SeldezoActivity.getVisibleActivity();
                if (activity != null && !UiUtils.openGmsInStore(activity)) {
                    UiUtils.openGmsDetails(activity);
                }
            };
            switch (status) {
                case 1:
                    navigateToLocation();
                    finish();
                    return;
                case 2:
                    mapStatusKey = "location_play_services_update_required";
                    playServicesLinkKey = "location_play_services_update_link";
                    break;
                case 3:
                    mapStatusKey = "location_play_services_disabled";
                    playServicesLinkKey = "location_play_services_enable_link";
                    break;
                default:
                    mapStatusKey = "location_play_services_unknown";
                    break;
            }

            // There is no map to switch, so the map type tabs are hidden and the status text stays
            // visible.
            composeTabView.setVisibility(View.GONE);
            mapStatusTextView.setText(_languageManager.getString(mapStatusKey));
            showPlayServicesLink();
            return;
        }

        mapView = findViewById(R.id.mapView);
        composeTabView.setVisibility(View.VISIBLE);
        try {
            mapView.setEvents(this);
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
            // initMap itself runs from onResume, so the new map view is resumed here directly;
            // later resumes go through onResume's other branch.
            mapView.onResume();
        } catch (Throwable e) {
            // Any failure while setting up the map view closes the screen.
            finish();
        }
    }

    private void showPlayServicesLink() {
        // In initMap's generic case the link key stays null, so no link is shown.
        if (playServicesLinkClickListener == null || playServicesLinkKey == null) {
            return;
        }
        playServicesLinkView.setVisibility(View.VISIBLE);
        Clickify.setClickText(playServicesLinkView, _languageManager.getString(playServicesLinkKey), null, playServicesLinkClickListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mapView != null) {
            // Lets the map view save its own state alongside the activity's.
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume creates the map, and later resumes only forward onResume to it.
        if (mapView != null) {
            mapView.onResume();
        } else {
            initMap(savedState);
        }

        // Send analytics information
        reportScreenView();

        // Update the tabs
        updateTabs();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop updating the display
        if (mapView != null) {
            // The refresh timer keeps running while paused; ticks still call updateMarkers.
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        iconMarker = null;
        playServicesLinkClickListener = null;

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        if (profileImageHelper != null) {
            profileImageHelper.release();
            profileImageHelper = null;
        }

        // Stop the refresh timer
        if (timerToken != 0) {
            ServiceLocator.getPowerManager().cancelTimer(timerToken);
        }
    }

    private void reportScreenView() {
        // Skipped while loading or without a display contact, so loadHistoryItem reports once the
        // item arrives.
        if (historyPending || displayContact == null) {
            return;
        }

        String name = "Location";

        ServiceLocator.getAnalytics().trackScreen(name);
    }

    private void updateTitle() {
        // The menu is refreshed even when no contact is resolved yet.
        supportInvalidateOptionsMenu();

        if (displayContact == null) {
            return;
        }

        // Channel history shows the author's name as the title; otherwise the title is the
        // localized word for you.
        setTitle(isChannelHistory() ? displayContact.getDisplayName() : ServiceLocator.getLocalizer().getString("contacts_you"));
    }

    private void applyMapType(MapType item) {
        // Tab choices made before the map is ready are not kept; configureMap always starts with
        // the normal type.
        if (googleMap == null) {
            return;
        }

        googleMap.setMapType(item.getMapType());
    }

    private void scheduleRefresh() {
        // With neither item, the timestamp stays 0, so the age passed on is the whole local time
        // value.
        long timestamp = 0;
        if (historyItem != null) {
            timestamp = historyItem.getTimestamp();
        } else if (recentItem != null) {
            timestamp = recentItem.getTimestamp();
        }
        // The age of the location, local time minus its timestamp, picks the refresh delay from
        // RecentTimeBuckets.
        long interval = RecentTimeBuckets.getRefreshDelayMs(ServerClock.getLocalTime() - timestamp);
        // The previous repeating timer is cancelled before a new one starts; only the new token
        // passes onTimer's check.
        if (timerToken != 0) {
            ServiceLocator.getPowerManager().cancelTimer(timerToken);
        }
        timerToken = ServiceLocator.getPowerManager().startRepeatingTimer(interval, LocationActivity.this, "location activity timer");
    }
}
