package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.ErrorMessages;
import com.seldezo.client.core.ExceptionText;
import com.seldezo.client.core.ImageReviewRequest;
import com.seldezo.client.core.ImageReviewer;
import com.seldezo.client.core.ReportSender;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.HistoryItemImageEvent;
import com.seldezo.client.core.events.HistoryItemsEvent;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.client.profiles.ImageCache;
import com.seldezo.client.recents.RecentItem;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Recent;
import com.seldezo.core.Permissions;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.events.RecentsImageEvent;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryItemPage;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageMenuAction;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.ImageUtils;
import com.seldezo.recents.Recents;
import com.seldezo.ui.viewpager.ViewPagerVertical;
import com.seldezo.ui.viewpager.ViewPagerVerticalEx;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.Counter;
import com.seldezo.utils.StringHolder;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity
	extends GalleryInjectingActivity
	implements GalleryImageView.GalleryImageEvents, View.OnClickListener, ImageReviewRequest.ImageReviewCallback
{
    private class ContactListPage extends com.seldezo.ui.ContactListPage
	{
		@Override
		public void reset()
		{
			// Rebuild each live page's row layout for the current orientation, releasing the old
			// layout first.
			super.reset();

			ViewPagerVertical pager = GalleryActivity.this.pager;
			if (pager != null)
			{
				int count = pager.getChildCount();
				for (int i = 0; i < count; i++)
				{
					HistoryRowBase tag = (HistoryRowBase)pager.getChildAt(i).getTag();
					View view = tag.getViewRef();
					if (view == null)
						continue;
					View rowLayout = view.findViewById(R.id.contact_parent);
					if (rowLayout instanceof ViewGroup)
					{
						ViewGroup rowLayoutParent = (ViewGroup)rowLayout;
						
						// remove existing layouts
						UiUtils.releaseView(rowLayoutParent.getChildAt(0));
						rowLayoutParent.removeAllViews();

						int layoutId = !UiHelper.isLandscape(GalleryActivity.this) ? R.layout.history_gallery_portrait : R.layout.history_gallery_landscape;
						rowLayout = LayoutInflater.from(pager.getContext()).inflate(layoutId, null);
                        ContactPictureBinder.applyContactTextStyles(rowLayout);
						tag.getView2(rowLayout, null);
						rowLayoutParent.addView(rowLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
				}
			}
		}
		
		@Override
		public boolean isViewFromObject(View view, Object o)
		{
			// A page matches its object when both tags have the same row type.
			if ((view != null) && (o instanceof HistoryRowBase))
			{
				Object o2 = view.getTag();
				return ((o2 instanceof HistoryRowBase) && (((HistoryRowBase)o2).getRowType() == ((HistoryRowBase)o).getRowType()));
			}
			return false;
		}

		@Override
		public float getPageWidth(int position)
		{
			return 1f;
		}

        @Override
		public int getCount()
		{
			List<Object> items = this.getItems();
			return (items != null) ? items.size() : 0;
		}

        @Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			List<Object> items = this.getItems();
			if ((items == null) || (position < 0) || (position >= items.size()))
				return null;

			// get tag and view
            HistoryRowBase tag;
            View view;
            ArrayList<View> recycledViews = GalleryActivity.this.recycledViews;
            // Reuse the most recently pooled page, whose tag stays attached to it.
            if ((recycledViews != null) && !recycledViews.isEmpty())
            {
                view = recycledViews.remove(recycledViews.size() - 1);
                tag = (HistoryRowBase)view.getTag();
            }
			else
			{
				view = null;
                tag = null;
			}

			// With no pooled page, inflate a new one, size its bottom edges and attach a new tag.
			if (tag == null)
			{
				view = getLayoutInflater().inflate(R.layout.gallery, null);
                setupEdges(view);

				// create new layout
				View rowLayoutParent = view.findViewById(R.id.contact_parent);
				if (rowLayoutParent instanceof ViewGroup)
				{
					int layoutId = !UiHelper.isLandscape(GalleryActivity.this) ? R.layout.history_gallery_portrait : R.layout.history_gallery_landscape;
					View rowLayout = LayoutInflater.from(pager.getContext()).inflate(layoutId, null);
                    ContactPictureBinder.applyContactTextStyles(view);
					((ViewGroup)rowLayoutParent).addView(rowLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				// create tag
				tag = new HistoryRowBase(isLightTheme(), _firebaseConfigProvider.get(), _activeAccount.get(), _displayNamesProvider.get(), _signInManager.get())
				{
					@Override
					public int getStatusCode(HistoryRowBase tag, View view)
					{
						if (!isAlive() || (tag == null))
							return -1;
						PictureHistoryItem item = tag.getHistoryItem();
						if (item == null)
							return -1;
						// Pending reviews are keyed by reviewer. The counter holds 1 for approve
						// or 2 for decline, and -1 means nothing is pending.
						Counter c = pendingActions.get(ImageUtils.nullToEmpty(item.getReviewer()));
						return (c != null) ? c.getValue() : -1;
					}

					@Override
					public boolean shouldShowAdmin(HistoryRowBase tag, View view)
					{
						// only show admin commands for the picture that is currently open
						return (isAlive() && (view != null) && (view == currentPage));
					}
				};

				view.setTag(tag);
				tag.setButtonListeners(view, GalleryActivity.this);
			}

			// bind layout and state
			SlidingFrameLayout root = (SlidingFrameLayout)view;
			// The overlay is shown on every bind, since it may have been hidden before the page
			// was pooled.
			root.setChildVisible(1, true);
			GalleryImageView info = (GalleryImageView)view.findViewById(R.id.info_icon);
			tag.setRowState(view, position);
			info.reset();

			// bind data
			int itemIndex = items.size() - position - 1;
			Object item = items.get(itemIndex);
			info.setEvents(GalleryActivity.this);
			if (item == null)
			{
				tag.bindHistory(view, null, null);
			}
			else
			{
				int currentIndex = pager.getCurrentItem();
				if (item instanceof PictureHistoryItem)
				{
					History history = _historyProvider.get();
					if (history == null)
						tag.bindHistory(view, null, null);
					else
					{
						PictureHistoryItem historyItem = (PictureHistoryItem)item;
						tag.bindHistory(view, historyItem, null);
						String imageId = ImageUtils.nullToEmpty(historyItem.getId());
						// Only the current page flushes the item, becomes currentPage, loads its
						// main image and is marked read. Every page loads the main=false image.
						if (position == currentIndex)
						{
							history.flushItem(historyItem);
							currentPage = root;
							info.updateImageState(imageId, true);
							if (!info.isShowing(imageId, true))
								loadPictureImage(historyItem, imageId, info, true, history);
							setImageVisible(info.hasImageFor(imageId));
							markHistoryRead(view, info, historyItem, history);
							info.setActive(true);
							tag.setHighlighted(true);
						}
						else
							info.updateImageState(imageId, false);
						loadPictureImage(historyItem, imageId, info, false, history);
						tag.setExpanded2(true);
					}
				}
				else if (item == recentImage)
				{
					Recents recents = _recentsProvider.get();
					Recent recent = (Recent)item;
					tag.bindHistory(view, null, recent);
					String imageId = recentImage.getSummary();
					if (position == currentIndex)
					{
						currentPage = root;
						info.updateImageState(imageId, true);
						if (!info.isShowing(imageId, true))
						{
							// Images kept across the adapter swap are used first; otherwise they
							// are loaded from recents.
							ReferencedImage image = imageCache.getImage(imageId, true);
							if (image != null)
							{
								info.setImage(imageId, true, image);
								image.getFallback();
							}
							else
								recents.loadImages(recent, info, null, true);
						}
						setImageVisible(info.hasImageFor(imageId));
						info.setActive(true);
						tag.setHighlighted(true);
					}
					else
						info.updateImageState(imageId, false);

					ReferencedImage image = imageCache.getImage(imageId, false);
					if (image != null)
					{
						info.setImage(imageId, false, image);
						image.getFallback();
					}
					else
						recents.loadImages(recent, info, null, false);
					tag.setExpanded2(true);
				}
				else
					tag.bindHistory(view, null, null);
			}

			// add view
			container.addView(view, -1, null);
			return tag;
        }

		/**
		 * Use the image kept across the adapter swap, or load it from history.
		 */
		private void loadPictureImage(PictureHistoryItem historyItem, String imageId, GalleryImageView info, boolean main, History history)
		{
			ReferencedImage image = imageCache.getImage(imageId, main);
			if (image != null)
			{
				info.setImage(imageId, main, image);
				image.getFallback();
			}
			else
				history.loadImage(historyItem, info, main, true);
		}

		@Override
		public void destroyItem(final ViewGroup container, int position, Object object)
		{
            if (object instanceof HistoryRowBase)
            {
                View view = ((HistoryRowBase)object).getViewRef();
                if (view != null)
                {
                    // remove the page a little later
                    final Object obj = object;
                    final View v = view;
                    // The page is unbound, reset, and then pooled or released 100 ms later rather
                    // than at once.
                    _uiRunner.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            container.removeView(v);

                            HistoryRowBase tag = (HistoryRowBase)obj;
                            tag.clearRequests();
                            tag.bindContactRow(v);

                            GalleryImageView info = (GalleryImageView)v.findViewById(R.id.info_icon);
                            info.reset();
                            GalleryActivity a = GalleryActivity.this;
                            if (a.recycledViews == null)
                                a.recycledViews = new ArrayList<View>();
                            // At most 5 pages are pooled for reuse, and extra ones are released.
                            if (a.recycledViews.size() < 5)
                                a.recycledViews.add(v);
                            else
                                UiUtils.releaseView(v);
                        }
                    }, 100);
                }
            }
        }

		@Override
		public int getItemPosition(Object object)
		{
			return (object instanceof HistoryRowBase) ? ((HistoryRowBase)object).getRowType() : -1;
		}
	}

	public static final String CONTACT_EXTRA = "contact";
	public static final String RECENT_EXTRA = "recent";
	public static final String HISTORY_ID_EXTRA = "historyId";

	private final HashMap<String, Counter> pendingActions = new HashMap<String, Counter>();
	private SlidingFrameLayout rootLayout;
	private Toolbar toolbar;
	private ViewPagerVerticalEx pager;
    private ArrayList<View> recycledViews;
	private SlidingFrameLayout currentPage;
	private TextView emptyView;
	private Contact contact;
	private Contact initialContact;
	private ContactListPage adapter;
	private final ImageCache imageCache = new ImageCache();
	private boolean updatesEnabled = true;
	private boolean layoutReady = true;
	private boolean historyMode;
	private String historyItemId;
	private RecentItem recentImage;
	private ConfigEntry<Boolean> optionEntry;
	private int bottomInset;
	private ListPickerDialog menuDialog;
	private boolean loadingHistory;
	private boolean pageChanging;
	private boolean chromeHidden;
	private boolean imageVisible;
	private boolean imageTouched;
	private boolean saving;
	private boolean approving;
	@Inject protected Lazy<AnalyticsController> _analyticsProvider;
	@Inject protected Lazy<ContactManager> _contactManagerProvider;
	@Inject protected Provider<History> _historyProvider;
	@Inject protected Lazy<MessageNotificationManager> _messageNotificationManagerProvider;
	@Inject protected Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider;
	@Inject protected Lazy<Permissions> _permissionsProvider;
	@Inject protected Lazy<Recents> _recentsProvider;
	@Inject protected ImageButtonVisibilityUseCase _imageButtonVisibilityUseCase;

	@Override
	public void initLayout()
	{
		setSupportActionBar(toolbar);
	}

	@Override
	public void dismissAllDialogs()
	{
		super.dismissAllDialogs();

		if (menuDialog != null)
		{
			menuDialog.dismissDialog();
			menuDialog = null;
		}
	}

	@Override
	public void onPttStop()
	{
		updateTitle();

		// The next refresh rebuilds in full. Button bindings are cleared on pooled and live pages
		// so they bind again.
		updatesEnabled = false;
		layoutReady = false;

		if (recycledViews != null)
			for (View view : recycledViews)
				((HistoryRowBase)view.getTag()).clearButtonsBound();

		if (pager != null)
		{
			int count = pager.getChildCount();
			for (int i = 0; i < count; i++)
				((HistoryRowBase)pager.getChildAt(i).getTag()).clearButtonsBound();
		}

		super.supportInvalidateOptionsMenu();
	}

	@Override
	public void onAccessibilityChanged(boolean value)
	{
		refreshPagesAnimated();
	}

	@Override
	public void onNavigationModeChanged()
	{
		super.onNavigationModeChanged();

		ContactListPage a = adapter;
		if (a != null)
			a.reset();
	}

    @Override
    public void onTap(GalleryImageView view)
    {
        if (currentPage == null)
            return;
        // chromeHidden records whether the overlay was hidden. The bars are then shown if it was
        // hidden and hidden otherwise.
        chromeHidden = !currentPage.isChildVisible(1);
        setBarsVisible(chromeHidden, true);
    }

    @Override
    public void onZoomIn(GalleryImageView view)
    {
        // Dragging hides the bars and lets the pager pass scrolls to the image through
        // canChildScroll.
        imageTouched = true;
        chromeHidden = false;
        setBarsVisible(false, isAnimationEnabled());
    }

    @Override
    public void onZoomOut(GalleryImageView view)
    {
        if (imageTouched && chromeHidden)
        {
            chromeHidden = false;
            setBarsVisible(false, true);
        }
    }

    @Override
    public void onZoomChanged(GalleryImageView view)
    {
        onZoomIn(view);
    }

    @Override
    public void onTileChanged(GalleryImageView view, String path)
    {
        imageTouched = false;
        chromeHidden = false;
        setBarsVisible(true, isAnimationEnabled());
        refreshPagerContent(false);
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(this);
		rootLayout = (SlidingFrameLayout)inflater.inflate(R.layout.activity_gallery, null);
		toolbar = (Toolbar)rootLayout.findViewById(com.seldezo.core.R.id.toolbar);
		setContentView(rootLayout);

		Intent intent = getIntent();
		String contactJson = intent.getStringExtra(CONTACT_EXTRA);
		if (contactJson != null)
		{
			try
			{
				initialContact = BaseContact2.fromJson(new JSONObject(contactJson));
			}
			catch(JSONException e)
			{
				// ignore a malformed contact
			}
		}

		updateContactFromAccount();

		// Without a contact from the intent there is nothing to show.
		if ((contact == null) || (initialContact == null))
		{
			finish();
			return;
		}

		optionEntry = config.getImageMessagesEnabled();
        optionEntry.addObserver(entry -> runOnUiThread(() -> {
			refreshPagesAnimated();
			invalidateOptionsMenu();
		}));

		// A saved page wins over the intent, so recreation returns to the image that was open.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(HISTORY_ID_EXTRA))
		{
			historyItemId = savedInstanceState.getString(HISTORY_ID_EXTRA);
			historyMode = true;
		}
		else if (intent.hasExtra(HISTORY_ID_EXTRA))
		{
			// An empty id counts as none.
			historyItemId = ImageUtils.emptyToNull(intent.getStringExtra(HISTORY_ID_EXTRA));
			historyMode = true;
		}

		String recentJson = intent.getStringExtra(RECENT_EXTRA);
		if (!ImageUtils.isNullOrEmpty(recentJson))
		{
			try
			{
				recentImage = RecentItem.fromJson(new JSONObject(recentJson));
			}
			catch (JSONException e)
			{
				logger.error("(GALLERY) Unable to load image from recents", e);
			}
			if (recentImage == null)
				logger.warn("(GALLERY) Unable to load image from recents. Bad JSON");
			else
			{
				History history = _historyProvider.get();
				if (history != null)
				{
					// Refreshes are held back until the history lookup for the recent image
					// reports back. The callback then clears the flag and refreshes.
					loadingHistory = true;
                    history.observeItem(recentImage.getSummary(), item ->
                    	{
							runOnUiThread(() ->
							{
								if (!isAlive())
									return;
								loadingHistory = false;
								if (item instanceof PictureHistoryItem)
								{
									historyMode = true;
									historyItemId = item.getId();
								}
								refreshPagerContent(true);
							});

                            return Unit.INSTANCE;
						});
				}
			}
		}

		saving = false;

		pager = (ViewPagerVerticalEx)findViewById(R.id.pager);
		emptyView = (TextView)findViewById(R.id.empty);

        ContactListPage a = new ContactListPage();
        pager.setOnPageChangeListener(new ViewPagerVertical.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position)
            {
                imageTouched = false;
                chromeHidden = false;

                selectPage(position);

                setBarsVisible(true, true);
            }
        });

		pager.setEvents(new ViewPagerVerticalEx.TouchListener()
		{
			@Override
			public boolean onDispatchTouchEvent(MotionEvent event)
			{
				return false;
			}

			@Override
			public boolean canChildScroll(ViewPagerVerticalEx pager, View child)
			{
				// The page content scrolls only while the image is touched.
				return (currentPage != null) && imageTouched;
			}
		});

		adapter = a;

		pager.setVertical(true);
		// The adapter is attached only by refreshPagerContent.
		pager.setAdapter(null);
		pager.setOffscreenPageLimit(1);
		pager.setCurrentItem(0 ,false);
		// This clears updatesEnabled and layoutReady, so the first refresh builds the adapter in
		// full.
		onPttStop();

		if (contact != null)
			_uiManager.setContact(contact);
	}

	@Override
	public void onDestroy()
	{
		rootLayout = null;
		toolbar = null;

		if (pager != null)
		{
			pager.setAdapter(null);
			pager.setOnPageChangeListener(null);
			pager.setOnTouchListener(null);
			pager.setEvents(null);
			pager = null;
		}

		if (recycledViews != null)
		{
            for (View v : recycledViews)
            {
                ((HistoryRowBase)v.getTag()).clearRequests();
			    UiUtils.releaseView(v);
            }
            recycledViews.clear();
            recycledViews = null;
		}

		ContactListPage a = adapter;
		if (a != null)
			a.setContactAndItems((Contact)null, null);

		currentPage = null;
		emptyView = null;
		imageTouched = false;
		chromeHidden = false;

		if (optionEntry != null)
		{
			optionEntry.reset();
			optionEntry = null;
		}

		imageCache.clear();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.clear();
		Account account = _activeAccount.get().invoke();
		// Send buttons appear only for contacts that support images, and only for a pending
		// account or with the option on.
		if ((contact != null) && contact.supportsImages() && (account != null) &&
            (account.isPending() || ((optionEntry != null) && optionEntry.getValue())))
		{
            BooleanHolder visible = new BooleanHolder();
            if (_imageButtonVisibilityUseCase.isVisible(contact, visible, null, false, null) && visible.getValue())
			{
				int order = 0;
				if (DeviceUtils.hasCamera(getApplicationContext()))
				{
					MenuItem item = menu.add(Menu.NONE, R.id.menu_send_camera_photo, order++, _locale.getString("menu_send_image_camera"));
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					addActionBarButton(item, false, true, "ic_camera");
				}

				MenuItem item = menu.add(Menu.NONE, R.id.menu_send_library_photo, order++, _locale.getString("menu_send_image_library"));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				addActionBarButton(item, false, true, "ic_gallery");
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			finish();
			return true;
		}

		if (id == R.id.menu_send_camera_photo || id == R.id.menu_send_library_photo)
		{
			BooleanHolder visible = new BooleanHolder();
			StringHolder reason = new StringHolder();
			boolean enabled =
				_imageButtonVisibilityUseCase.isVisible(contact, visible, reason, false, null) &&
				visible.getValue();

			if (enabled)
			{
				if (id == R.id.menu_send_camera_photo)
					sendImage(contact, ImageSource.CAMERA, null, null);
				else
					sendImage(contact, ImageSource.BROWSE, null, null);
			}
			else if (reason.getText() != null)
				showToast(reason.getText());

			return true;
		}

		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (contact != null)
			_analyticsProvider.get().trackScreen("MediaViewer");

		// While the recent image's history lookup runs, its callback does the refresh instead.
		if (!loadingHistory)
			refreshPagerContent(true);
	}

	@Override
	public void onSaveInstanceState(Bundle state)
	{
		super.onSaveInstanceState(state);

        ContactListPage a = adapter;
        if (a == null)
            return;
		List<Object> items = a.getItems();
		int c = ((items != null) ? items.size() : 0);
		if ((c <= 0) || (pager == null))
			return;

		int i = pager.getCurrentItem();
		if ((i < 0) || (i >= c))
			return;

		// This uses the same reversed mapping as the pager, where page i shows item c - i - 1.
		// Only history items are saved.
		Object o = items.get(c - i - 1);
		if (!(o instanceof PictureHistoryItem))
			return;

		state.putString(HISTORY_ID_EXTRA, ((PictureHistoryItem)o).getId());
	}

	@Override
    public void applyInsets(Window window, View header, int screenLWidth, int screenLHeight,
							int screenRWidth, int screenRHeight)
	{
		// Header
		bottomInset = screenRHeight;
		applyMargins(header, screenLWidth, 0, screenRWidth, 0);
		header.setPadding(0, 0, 0, 0);

		// Background
		window.setBackgroundDrawable(createWindowBackground(0, screenLWidth, screenRWidth));

		applyInsets(screenLHeight, screenRHeight);
	}

	@Override
	public void onEvent(Event event)
	{
		super.onEvent(event);

		switch (event.getType())
		{
			case 0:
			case 1:
			case 21:
			case 22:
			case 23:
			case 24:
				supportInvalidateOptionsMenu();
				dismissMenu();
				break;
			case 6:
				dismissMenu();
				break;
			case 7:
				updateContactFromAccount();
				if (contact != null)
				{
					if (!((ContactListChangedEvent)event).isImmediate())
						refreshPagesAnimated();
					else
						refreshPages();
				}
				if (((ContactListChangedEvent)event).containsContact(contact))
				{
					supportInvalidateOptionsMenu();
					updateTitle();
				}
				break;
			case 43:
			{
				if (historyMode && (contact != null))
				{
					HistoryItemsEvent e = (HistoryItemsEvent)event;
					List<HistoryItem> addedItems = e.primaryItems;
					List<HistoryItem> updatedItems = e.secondaryItems;
					List<HistoryItem> removedItems = e.tertiaryItems;
					boolean added = false;
					boolean removed = false;

					if (addedItems != null)
					{
						int c = addedItems.size();
						for (int i = 0; (i < c) && !added; i++)
						{
							HistoryItem item = addedItems.get(i);
							if (item.isFromContact(contact) && (item instanceof PictureHistoryItem))
								added = true;
						}
					}

					// Updated pictures count as added. Removals are only checked when nothing was
					// added.
					if ((updatedItems != null) && !added)
					{
						int c = updatedItems.size();
						for (int i = 0; (i < c) && !added; i++)
						{
							HistoryItem item = updatedItems.get(i);
							if (item.isFromContact(contact) && (item instanceof PictureHistoryItem))
								added = true;
						}
					}

					if ((removedItems != null) && !added)
					{
						int c = removedItems.size();
						for (int i = 0; (i < c) && !removed; i++)
						{
							HistoryItem item = removedItems.get(i);
							if (item.isFromContact(contact) && (item instanceof PictureHistoryItem))
								removed = true;
						}
					}

					// Additions refresh with animation, and removals without.
					if (added)
						refreshPagesAnimated();
					else if (removed)
						refreshPages();
				}
				break;
			}
			case 44:
			{
				if (historyMode)
				{
					HistoryItemImageEvent e = (HistoryItemImageEvent)event;
					HistoryItem item = e.getItem();
					if (item != null)
						updateHistoryThumbnail(item, e.getImageData(), e.isCached(), e.getImageId());
				}
				break;
			}
			case 57:
			{
				if (recentImage != null)
				{
					RecentsImageEvent e = (RecentsImageEvent)event;
					updateRecentThumbnail(e.getRecent(), e.getImageData(), e.isCached(), e.getImageId());
				}
				break;
			}
			case 85:
			{
				ChannelAdminUserListEvent event2 = (ChannelAdminUserListEvent)event;
				Contact c = contact;
				if ((c != null) &&
					(c.getType() == 1) &&
					(BaseContact2.namesEqual(event2.getUserName(), contact.getName())))
				{
					refreshPages();
				}
				break;
			}
			default:
			{
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		SlidingFrameLayout currentPage = this.currentPage;
		if (currentPage == null)
			return;

		int id = v.getId();
		// Ignore clicks from buttons outside the current page, since every page uses the same ids.
		if ((id == 0) || (id == -1) || (currentPage.findViewById(id) != v))
			return;

		if (id == R.id.menu)
		{
			showImageMenu();
			return;
		}
		if ((id == R.id.approve) || (id == R.id.decline))
			sendApproval(id == R.id.approve);
	}

	@Override
	public void onDeclined(String user, boolean flagged)
	{
		applyApprovalResult(user, flagged, true);
	}

	@Override
	public void onApproved(String backToken, boolean ok)
	{
		applyApprovalResult(backToken, ok, false);
	}

	private void applyApprovalResult(final String reviewer, final boolean approve, final boolean succeeded)
	{
		if (reviewer == null)
			return;
		// Results may arrive on another thread, so run again on the main thread, where
		// pendingActions is touched.
		if (getMainLooper().getThread().getId() != Thread.currentThread().getId())
		{
			runOnUiThread(() -> applyApprovalResult(reviewer, approve, succeeded));
			return;
		}
		// The entry is removed even when the activity is gone, so the map never keeps a finished
		// review.
		pendingActions.remove(reviewer);
		if (!isAlive())
			return;
		updateBusyState();
		if (succeeded)
			return;

		// restore the row of the item that failed
		int count = pager.getChildCount();
		for (int i = 0; i < count; i++)
		{
			HistoryRowBase tag = (HistoryRowBase)pager.getChildAt(i).getTag();
			PictureHistoryItem item = tag.getHistoryItem();
			if ((item != null) && ImageUtils.nullToEmpty(item.getReviewer()).equals(reviewer))
			{
				tag.bindContactRow(tag.getViewRef());
				break;
			}
		}
		showToast(_locale.getString(approve ? "toast_image_approve_failure" : "toast_image_decline_failure"));
	}

	public void onApproved(GalleryImageView info, String user)
	{
		ViewPagerVertical pager = this.pager;
		if ((pager == null) || (info == null) || (user == null))
			return;

		ViewParent p1 = info.getParent();
		ViewParent p2 = (p1 != null) ? p1.getParent() : null;
		if (!(p2 instanceof View))
			return;

		View view = (View)p2;
		Object o = view.getTag();
		if (!(o instanceof HistoryRowBase))
			return;

		if (view == currentPage)
		{
			HistoryRowBase tag = (HistoryRowBase)o;
			Recent recent = tag.getRecent();
			if (recent != null)
			{
				if (user.equals(recent.getSummary()))
					setImageVisible(true);
			}
			else
			{
				PictureHistoryItem item = tag.getHistoryItem();
				if ((item != null) && user.equals(item.getId()))
				{
					setImageVisible(true);
					// Pending items are not marked read.
					if (!item.isSending())
						markHistoryRead(currentPage, (GalleryImageView)currentPage.findViewById(R.id.info_icon), item, _historyProvider.get());
				}
			}
		}

		((HistoryRowBase)o).updateAdminVisibility(view);
	}

	private void setupEdges(View view)
	{
		UiUtils.setLayoutHeight(view.findViewById(R.id.imageBottomEdge), bottomInset);
		UiUtils.setLayoutHeight(view.findViewById(R.id.contactBottomEdge), bottomInset);
	}

	private void applyInsets(int topInset, int bottomInset)
	{
		if (pager == null)
			return;

		// Images
		UiUtils.setLayoutHeight(findViewById(R.id.topEdge), topInset);
		applyMargins(pager, 0, topInset, 0, 0);

		int count = pager.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View view = pager.getChildAt(i);
			HistoryRowBase tag = (HistoryRowBase)view.getTag();
			setupEdges(view);
		}
	}

	private void markHistoryRead(View page, GalleryImageView info, PictureHistoryItem historyItem, History history)
	{
		if (historyItem.isSending() || (history == null) || (page == null) || (info == null))
			return;
		// Pending items and missing arguments are skipped. Otherwise the item is committed once it
		// has an image or one of the two status checks passes.
		if (info.hasImage() ||
            (historyItem.getStatus() == 1) ||
            (historyItem.getReviewed() == Integer.MAX_VALUE))
        {
			history.commitItem(historyItem);
			if (contact != null)
				_contactManagerProvider.get().isMissedMessage(contact, historyItem);
		}
	}

	private void updateTitle()
	{
		setTitle(_displayNamesProvider.get().getContactDisplayName(contact));
	}

	private void updateContactFromAccount()
	{
		Account account = _activeAccount.get().invoke();
		// Prefer the live contact from the active account's list, and fall back to the one from
		// the intent.
		Contact c = (account != null) ? account.getContactList().findContact(initialContact) : null;
		contact = (c != null) ? c : initialContact;
	}

	private void updateHistoryThumbnail(HistoryItem item, byte[] data, boolean cached, String imageId)
	{
		if (item == null)
			return;
		// Image data is dropped while a rebuild is pending, because the new pages load their own
		// images.
		if (!updatesEnabled)
			return;

		ViewPagerVertical pager = this.pager;
		if (pager == null)
			return;

		String find = item.getId();
		if (find == null)
			return;

		int count = pager.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View view = pager.getChildAt(i);
			HistoryRowBase tag = (HistoryRowBase)view.getTag();
			if (tag == null)
				continue;
			HistoryImageView info = (GalleryImageView)view.findViewById(R.id.info_icon);
			if (info == null)
				continue;
			String text = ImageUtils.nullToEmpty(info.getImageId());
			// The page is found by the image id it currently holds, and only the first match gets
			// the data.
			if (!find.equals(text))
				continue;
			info.onImageDataReceived(item.getId(), data, cached, imageId);
			break;
		}
	}

	private void updateRecentThumbnail(Recent item, byte[] data, boolean cached, String imageId)
	{
		if (item == null)
			return;
		if (!updatesEnabled)
			return;

		ViewPagerVertical pager = this.pager;
		if (pager == null)
			return;

		String find = item.getSummary();
		if (find == null)
			return;
		int count = pager.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View view = pager.getChildAt(i);
			HistoryRowBase tag = (HistoryRowBase)view.getTag();
			if (tag == null)
				continue;
			HistoryImageView info = (GalleryImageView)view.findViewById(R.id.info_icon);
			if (info == null)
				continue;
			String text = ImageUtils.nullToEmpty(info.getImageId());
			if (!find.equals(text))
				continue;
			info.onImageDataReceived(item.getSummary(), data, cached, imageId);
			break;
		}
	}

	private void updateBusyState()
	{
		if (getMainLooper().getThread().getId() != Thread.currentThread().getId())
		{
			runOnUiThread(this::updateBusyState);
			return;
		}
		if (!isAlive())
			return;
		// The activity is busy while any review, save or report is pending.
		setPresenterEnabled((pendingActions.size() > 0) || saving || approving);
	}

	private void selectPage(int pageIndex)
	{
		// This is set before any early return, so refreshPagerContent can tell that setCurrentItem
		// already reached this method.
		pageChanging = true;

		ViewPagerVertical pager = this.pager;
		if (pager == null)
			return;

        ContactListPage cp = (ContactListPage)pager.getAdapter();
        if (cp == null)
            return;
        List<Object> items = cp.getItems();
        if (items == null)
            return;

		int pc = pager.getChildCount();
		for (int pi = 0; pi < pc; pi++)
		{
			// Get view
			HistoryRowBase tag = (HistoryRowBase)pager.getChildAt(pi).getTag();
			View view = tag.getViewRef();
			if (view == null)
				continue;
			GalleryImageView info = (GalleryImageView)view.findViewById(R.id.info_icon);
			if (info == null)
				continue;

			int rowType = tag.getRowType();
			// rowType is handled as the page position. It is compared with pageIndex and mapped to
			// an item the same way instantiateItem maps positions. Rows outside the list are
			// cleared.
			if ((rowType < 0) || (rowType >= items.size()))
			{
				info.reset();
				continue;
			}

			// Image
			Object item = items.get(items.size() - rowType - 1);
			String imageId = null;
			if (item instanceof PictureHistoryItem)
			{
				PictureHistoryItem historyItem = (PictureHistoryItem)item;
                History history = _historyProvider.get();
				if (history != null)
				{
					imageId = historyItem.getId();
					boolean showing = info.matchesImageId(imageId);
					info.updateImageState(imageId, true);
					if (rowType == pageIndex)
					{
						// Current
						history.flushItem(historyItem);
						// Reload the main image only when the page showed another image or was not
						// yet highlighted, and only if that image is not already on screen.
						if (!showing || !tag.getHighlighted())
						{
							if (!info.isShowing(imageId, true))
								history.loadImage(historyItem, info, true, true);
						}
						markHistoryRead(view, info, historyItem, history);
					}
					else
					{
						// Other
						info.setActive(false);
						info.promotePending();
						tag.setHighlighted(false);
					}
					if (!showing || !tag.getExpanded())
					{
						if (!info.isShowing(imageId, false))
							history.loadImage(historyItem, info, false, true);
					}
				}
				else
					info.reset();
			}
			else if (item instanceof Recent)
			{
				Recents recents = _recentsProvider.get();
				Recent recentItem = (RecentItem)item;
				imageId = recentItem.getSummary();
				boolean showing = info.matchesImageId(imageId);
				info.updateImageState(imageId, true);
				if (rowType == pageIndex)
				{
					if (!showing || !tag.getHighlighted())
					{
						if (!info.isShowing(imageId, true))
							recents.loadImages(recentItem, info, null, true);
					}
				}
				else
				{
					info.setActive(false);
					info.promotePending();
					tag.setHighlighted(false);
				}
				if (!showing || !tag.getExpanded())
				{
					if (!info.isShowing(imageId, false))
						recents.loadImages(recentItem, info, null, false);
				}
			}
			else
				info.reset();

			if (rowType == pageIndex)
			{
				currentPage = (SlidingFrameLayout)view;
				info.setActive(true);
				setImageVisible(info.hasImageFor(imageId));
			}
			else
				((SlidingFrameLayout)view).setChildVisibleAnimated(1, true,
						isAnimationEnabled() ? SlidingFrameLayout.Side.BOTTOM : SlidingFrameLayout.Side.NONE);
			tag.bindContactRow(view);
		}
	}

	private void refreshPages()
	{
		layoutReady = false;
		refreshPagerContent(true);
	}

	private void refreshPagesAnimated()
	{
		updatesEnabled = false;
		refreshPagerContent(false);
	}

	/**
	 * Rebuild or rebind the pager. This is skipped until the UI manager is ready and while the
	 * recent image's history lookup runs.
	 */
	private void refreshPagerContent(boolean dataChanged)
	{
		if (!_uiManager.isReady())
			return;

		if (loadingHistory)
			return;

		ViewPagerVertical pager = this.pager;
		if (pager == null)
			return;

		ContactListPage a = (ContactListPage)pager.getAdapter();

		boolean enabled = optionEntry.getValue();
		boolean empty = !enabled && (a != null);
		// Nothing is rebuilt while both flags are set. The one exception is when the option was
		// switched off with pages showing, which always forces the clear below.
		if (!empty && updatesEnabled && layoutReady)
			return;

		// Only layoutReady was cleared. The row layouts are rebound in place instead of swapping
		// the adapter, so the current page and its images stay put.
		if (!empty && updatesEnabled && (a != null))
		{
			// only rebind row layouts
			int count = pager.getChildCount();
			for (int i = 0; i < count; i++)
			{
				View view = pager.getChildAt(i);
				HistoryRowBase tag = (HistoryRowBase)view.getTag();
				View p = tag.getViewRef();
				if (p == null)
					continue;

				tag.clearButtonsBound();
				View rowLayout = p.findViewById(R.id.contact_parent);
				if (rowLayout instanceof ViewGroup)
					tag.getView2(((ViewGroup)rowLayout).getChildAt(0), null);
				tag.updateAdminVisibility(p);
			}
			layoutReady = true;
			return;
		}

		// reload is true when there is no adapter yet. It is also true when the data changed, no
		// image is being dragged and the pager already sits on the last page. It decides whether
		// the pager jumps to the last page afterwards and whether a missing selection may be
		// carried over.
		boolean reload = !((a != null) && (!dataChanged || ((currentPage != null) && imageTouched) || (pager.getCurrentItem() != a.getCount() - 1)));

		MessageEnvironment env = _networkEnvironmentProvider.get().getMessageEnvironment();
		boolean enableHistory = env.isHistoryEnabled();
		boolean enableStorage = env.isBatteryUnrestricted();

		List<Object> list = null;
		boolean loading = false;
		ContactListPage newAdapter = null;
		int newSelection = -1;
		int oldCount = -1;
		int oldSelection = -1;
		History history = null;
		if (enabled && (contact != null))
		{
			if (a != null)
			{
				oldCount = a.getCount();
				oldSelection = pager.getCurrentItem();
			}

			newAdapter = adapter;
			if (historyMode && enableHistory && enableStorage)
			{
				history = _historyProvider.get();
				if (history != null)
				{
					loading = history.isLoading();
					if (!loading)
					{
						String id = historyItemId;
						if ((id == null) && (a != null) && (oldSelection >= 0) && (oldSelection < oldCount))
						{
							Object o = a.getItems().get(oldCount - oldSelection - 1);
							if (o instanceof PictureHistoryItem)
								id = ((PictureHistoryItem)o).getId();
						}

						HistoryItemPage p = history.loadHistory(contact, Integer.MAX_VALUE, null, null, 8, id, null);
						if (p != null)
						{
							list = (List<Object>) (List<?>) p.getItems();
							// The page's getTotalCount value is used as the list index of the item
							// to select, and a negative value means none.
							newSelection = p.getTotalCount();
							if ((newSelection < 0) && ((id != null) || !reload) && (oldSelection >= 0))
								newSelection = list.size() - oldSelection - 1;
						}
					}
				}
			}
			// With no history to show, the recent image from the intent becomes the only page.
			if ((recentImage != null) && ((list == null) || list.isEmpty()))
			{
				list = new ArrayList<Object>();
				list.add(recentImage);
			}

			// While the image is being dragged, the current list is kept and the flags stay as
			// they are.
			if ((currentPage != null) && imageTouched && (newSelection >= 0))
			{
				// keep the current page while the image is being dragged
				return;
			}

			newAdapter.setContactAndItems(contact, list);
		}
		else
			adapter.setContactAndItems((Contact)null, null);

		// Keep the images of the old pages in imageCache so instantiateItem can reuse them for the
		// new adapter. The cache is emptied once the new pages exist.
		releaseImages();

		if (a != null)
			pager.setCurrentItem(pager.getCurrentItem(), false);

		int newCount = (newAdapter != null) ? newAdapter.getCount() : 0;
		// newSelection is a list index, so it is flipped into a page position. With no selection
		// the last page is used. With 10 pages and newSelection 3 the pager opens at page 6; with
		// newSelection -1 it opens at page 9.
		int newPosition = (newSelection >= 0) ? (newCount - newSelection - 1) : newCount - 1;

		currentPage = null;
		imageTouched = false;
		chromeHidden = false;

		// migrate list and select page
		pager.setAdapter(newAdapter);
		if (newCount > 0)
		{
			// selectPage sets pageChanging. If setCurrentItem did not reach onPageSelected, the
			// flag stays false and the page is selected here by hand.
			pageChanging = false;
			pager.setCurrentItem(newPosition, false);
			if (!pageChanging)
				selectPage(newPosition);
			if ((historyItemId == null) && reload)
			{
				final int newCount2 = newCount;
				// After a reload with no requested item, scroll to the last page 25 ms later,
				// animated when animations are on.
				_uiRunner.postDelayed(() -> this.pager.setCurrentItem(newCount2 - 1, isAnimationEnabled()), 25);
			}
		}

		clearImageCache();

		// show list or empty view
		empty = (list == null) || list.isEmpty();
		String text = "";
		if (empty)
		{
			if (historyMode)
			{
				// The empty text names the first reason found: history off, storage unavailable
				// (with the permission text when needed), no history, still loading, or no images.
				if (!enableHistory)
					text = _locale.getString("details_history_disabled");
				else if (!enableStorage)
				{
					text = ((_permissionsProvider.get().isAutostartAllowed() && !_permissionsProvider.get().isStorageGranted())
							? _locale.getString("details_history_unavailable_permission") : _locale.getString("details_history_unavailable"));
				}
				else if (history == null)
					text = _locale.getString("details_history_error");
				else if (loading)
					text = _locale.getString("details_history_loading");
				else
					text = _locale.getString("details_history_no_images");
			}
		}
		else
			historyItemId = null;
		pager.setVisibility(empty ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		emptyView.setText(text);

		// state
		updatesEnabled = true;
		layoutReady = true;
	}

	private void exportImage(final ReferencedImage image, final long timestamp, final long timeSent)
	{
		// This reference is held for the background task and matched by the getFallback call after
		// the export.
		image.getReference();

		saving = true;
		updateBusyState();

		new BackgroundTask("export image")
		{
			@Override
			public void run()
			{
				String url = null;
				String error = null;
				String id = image.getId();
				// Prefer the time sent, and fall back to the item timestamp when it is 0 or
				// negative.
				long ts = timeSent > 0 ? timeSent : timestamp;
				
				if (!ImageUtils.isNullOrEmpty(id))
				{
					try
					{
						url = ImageUtils.saveImageFromPath(GalleryActivity.this, id, "image/jpeg", ts);
						if (!ImageUtils.isNullOrEmpty(url))
							logger.info("GALLERY: Exported image file (" + url + ")");
						else
						{
							error = "file export returned empty url";
						}
					}
					catch (Throwable e)
					{
						error = ErrorMessages.appendMessage(e, ExceptionText.appendExceptionName(e, new StringBuilder(), "; "));
					}
				}
				else
				{
					error = "unknown";
				}
				
				// Saving from the path failed, so fall back to writing the bitmap held in memory.
				// A success clears the error.
				if (error != null)
				{
					SeldezoImage seldezoImage = image.getImage();
					if (seldezoImage == null)
					{
						error = "image stores null object";
					}
					else
					{
						Drawable drawable = seldezoImage.get();
						if (!(drawable instanceof BitmapDrawable))
						{
							error = "image doesn't store a drawable";
						}
						else
						{
							Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
							if (bitmap == null)
							{
								error = "image doesn't store a bitmap";
							}
							else
							{
								try
								{
									url = ImageUtils.saveBitmap(GalleryActivity.this, bitmap, ts);
									if (!ImageUtils.isNullOrEmpty(url))
									{
										error = null;
										logger.info("GALLERY: Exported image bitmap (" + url + ")");
									}
									else
									{
										error = "bitmap export returned empty url";
									}
								}
								catch (Throwable e)
								{
									error = ErrorMessages.appendMessage(e, ExceptionText.appendExceptionName(e, new StringBuilder(), "; "));
								}
							}
						}
					}
				}

				image.getFallback();
				final String msg;
				if (error != null)
				{
					// couldn't save an image
					logger.warn("GALLERY: Failed to export an image (" + error + ")");
					msg = _locale.getString("toast_image_save_failure");
				}
				else
				{
					// image is on disk now; let the user know
					msg = _locale.getString("toast_image_save_success");
				}

				// Report on the UI thread. If the activity is gone, the toast goes through the UI
				// manager and the flags are not touched.
				_uiRunner.post(() ->
				{
					if (isAlive())
					{
						saving = false;
						updateBusyState();
						dismissMenu();
						showToast(msg);
					}
					else
					{
						_uiManager.showToast((CharSequence)msg, (Drawable)null);
					}
				});
			}
		}.start();
	}

	private void deleteOrReportImage(boolean report)
	{
		deleteCurrentImage();
		Account account = _activeAccount.get().invoke();
		// Reporting follows the delete, and only for a non-pending account and a requestable
		// contact.
		if (report && (account != null) && !account.isPending() && (contact != null) && contact.isRequestable())
			sendImageRequest();
	}

	private PictureHistoryItem currentHistoryItem()
	{
		History history = _historyProvider.get();
		View view = currentPage;
		if ((view == null) || (history == null))
			return null;
		HistoryRowBase tag = (HistoryRowBase)view.getTag();
		if (tag == null)
			return null;
		return tag.getHistoryItem();
	}

	private void sendImageRequest()
	{
		if (contact == null)
			return;
		PictureHistoryItem historyItem = null;
		Recent recentItem = null;
		if (currentPage != null)
		{
			HistoryRowBase tag = (HistoryRowBase)currentPage.getTag();
			if (tag != null)
			{
				historyItem = tag.getHistoryItem();
				// Only an incoming history item can be reported, or otherwise a favorite recent.
				// Anything else ends here.
				if ((historyItem == null) || !historyItem.isIncoming())
				{
					historyItem = null;
					recentItem = tag.getRecent();
					if ((recentItem == null) || !recentItem.isFavorite())
						return;
				}
			}
		}

		String backToken = ((historyItem != null) ? historyItem.getReviewer() : ((recentItem != null) ? recentItem.getAudioPath() : null));
		ChannelUser user = ((historyItem != null) ? historyItem.getAuthor() : ((recentItem != null) ? recentItem.getUser() : null));
		if ((backToken == null) || (user == null))
			return;

		// In a channel that is not joined, the image is also declined before it is reported.
		if ((contact instanceof Channel) && !contact.isConnected())
			sendApproval(false);

		Account account = _activeAccount.get().invoke();
		if (account != null)
		{
			ReportSender sender = new ReportSender(account)
			{
                @Override
                public void onReportSent()
                {
                    approving = false;
                    updateBusyState();
                }

                @Override
				public void onReportFailed(String error)
				{
                    approving = false;
					updateBusyState();
				}
			};
			// Either report callback clears this flag, so the busy state ends on success and on
			// failure alike.
			approving = true;
			updateBusyState();
			sender.reportImage(user.getName(), contact.getName(), backToken);
		}
	}

	private void deleteCurrentImage()
	{
		// Deleting does nothing while the accounts' protect-history entry is on. The menu leaves out
		// Delete under the same condition.
		if (_accounts.get().getProtectHistoryEntry().getValue())
			return;

		ViewPagerVertical pager = this.pager;
		if ((pager == null) || (currentPage == null))
			return;
		HistoryRowBase tag = (HistoryRowBase)currentPage.getTag();
		if (tag == null)
			return;
		PictureHistoryItem historyItem = tag.getHistoryItem();
		if (historyItem != null)
		{
			History history = _historyProvider.get();
			if (history != null)
			{
				history.deleteItem(historyItem);
				_recentsProvider.get().removeHistoryItem(contact, historyItem.getId());
			}
		}
		else
		{
			Recent recents = tag.getRecent();
			if (recents != null)
			{
				_recentsProvider.get().removeHistoryItem(contact, recents.getSummary());
				// A recent image is only ever the single page, so the gallery closes once it is
				// removed.
				finish();
			}
		}
	}
	
	private void sendApproval(boolean approve)
	{
		History history = _historyProvider.get();
		if ((currentPage == null) || (history == null))
			return;
		HistoryRowBase tag = (HistoryRowBase)currentPage.getTag();
		if (tag == null)
			return;
		PictureHistoryItem item = tag.getHistoryItem();
		if (item == null)
			return;

		// check if already acted on
		if ((item.getRetryCount() != 0) || pendingActions.containsKey(item.getReviewer()))
			return;
		
		// add pending action and display progress indicator
		pendingActions.put(item.getReviewer(), new Counter(approve ? 1 : 2));
		updateBusyState();
		// Rebind so the row picks up the pending status through getStatusCode.
		tag.bindContactRow(currentPage);

		new ImageReviewer(logger, _historyProvider, _signInManager, _activeAccount, _networkEnvironmentProvider).reviewImage(item, approve, this);
	}

	/**
	 * Empty the cache, then fill it with both images of every live page, keyed by the page's image
	 * id.
	 */
	private void releaseImages()
	{
		// clear current image cache
		imageCache.clear();
		if (this.pager == null)
			return;

		// copy images from pages of rows to cache
		ViewPagerVertical pager = this.pager;
        int count = pager.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View view = pager.getChildAt(i);
			HistoryRowBase tag = (HistoryRowBase)view.getTag();
			View p = tag.getViewRef();
			if (p == null)
				continue;
			HistoryImageView info = (GalleryImageView)p.findViewById(R.id.info_icon);
			String id = info.getImageId();

            ReferencedImage image = info.getImage(false);
			if (image != null)
			{
                imageCache.putImage(id, false, image);
				image.getFallback();
			}

            image = info.getImage(true);
			if (image != null)
			{
                imageCache.putImage(id, true, image);
				image.getFallback();
			}
		}
	}

	private void setImageVisible(boolean value)
	{
		if (imageVisible != value)
		{
			imageVisible = value;
			dismissMenu();
		}
	}

	private void setBarsVisible(boolean visible, boolean animate)
	{
		SlidingFrameLayout root = rootLayout;
		if (root != null)
			root.setChildVisibleAnimated(1, visible, animate ? SlidingFrameLayout.Side.TOP : SlidingFrameLayout.Side.NONE);
		SlidingFrameLayout page = currentPage;
		if (page != null)
			page.setChildVisibleAnimated(1, visible, animate ? SlidingFrameLayout.Side.BOTTOM : SlidingFrameLayout.Side.NONE);
	}

	private void clearImageCache()
	{
		imageCache.clear();
	}

	private void showImageMenu()
	{
		// Only one menu is shown at a time, and onHide clears the field.
		if (this.menuDialog != null)
			return;

		final ArrayList<Counter> menuItems = new ArrayList<Counter>();
		menuDialog = new ListPickerDialog(true, true)
		{
			private CoroutineScope scope;

			@Override
			public void onShow()
			{
				// The subscription lives only while the menu is shown and is cancelled in onHide.
				scope = CoroutineScopes.supervisedMain();
				_pttBusProvider.get().subscribeAll(scope, msg ->
				{
					switch (msg.getType())
					{
						case 0:
						case 1:
						case 21:
						case 22:
						case 23:
						case 24:
						case 42:
						case 54:
						case 100:
							refreshItems();
							break;

						case 43:
						{
							PictureHistoryItem item = currentHistoryItem();
							if (item != null)
							{
								HistoryItemsEvent e = (HistoryItemsEvent)msg;
								if (e.containsItem(item, false, true, true))
									refreshItems();
							}
							break;
						}

						default:
							break;
					}

					return Unit.INSTANCE;
				});
			}

			@Override
			public void onHide()
			{
				menuDialog = null;

				CoroutineScopes.cancel(scope);
				scope = null;
			}

			@Override
			public int getItemCount()
			{
				// The list is rebuilt on each count, so the items follow the current page and
				// account. Save is always listed when an account exists.
				menuItems.clear();
				HistoryRowBase tag = null;
				PictureHistoryItem item = null;
				if ((currentPage != null) && ((tag = (HistoryRowBase)currentPage.getTag()) != null))
					item = tag.getHistoryItem();

				Account account = _activeAccount.get().invoke();
				if (account != null)
				{
					ChannelUser user = (item != null) ? item.getAuthor() : null;
					boolean flagged = (item != null) && item.isSelected();
					boolean mayDelete = false;
					if (!_accounts.get().getProtectHistoryEntry().getValue())
					{
						Contact tmpContact = contact;
						mayDelete = (tmpContact != null) && !tmpContact.getRestrictedActions().contains(MessageMenuAction.DELETE) && !flagged;
					}
					boolean mayReport = !account.isPending() && (item != null) && item.isIncoming() &&
						(contact instanceof ChannelContact2) && (user != null) && !user.hasName(account.getDisplayLabel());

					menuItems.add(new Counter(R.id.menu_save_message));
					if (mayDelete)
						menuItems.add(new Counter(R.id.menu_delete_message));
					if (mayReport)
						menuItems.add(new Counter(R.id.menu_report_message));
				}

				return menuItems.size();
			}

			@Override
			public void bindItemView(View view, int position)
			{
				LanguageManager l = _locale;

				ImageView iconView = (ImageView)view.findViewById(R.id.info_icon);
				TextView nameTextView = (TextView)view.findViewById(R.id.name_text);
				TextView infoTextView = (TextView)view.findViewById(R.id.info_text);

				boolean enabled = isItemEnabled(position);

				String title = null;
				String icon = null;
				if ((position >= 0) && (position < menuItems.size()))
				{
					int id = menuItems.get(position).getValue();
					if (id == R.id.menu_save_message)
					{
						title = l.getString("menu_save_image");
						icon = "ic_save";
					}
					else if (id == R.id.menu_delete_message)
					{
						title = l.getString("menu_delete_image");
						icon = "ic_delete";
					}
					else if (id == R.id.menu_report_message)
					{
						title = l.getString("menu_delete_and_report_image");
						icon = "ic_flag";
					}
				}

				nameTextView.setText(title);
				infoTextView.setVisibility(View.GONE);
				iconView.setVisibility((icon != null) ? View.VISIBLE : View.GONE);
				ThemedImages.setIcon4(iconView, icon);
				iconView.setEnabled(enabled);

				view.setEnabled(enabled);
			}

			@Override
			public boolean isItemEnabled(int position)
			{
				if ((currentPage == null) || (position < 0) || (position >= menuItems.size()))
					return false;

				int id = menuItems.get(position).getValue();

				if (id == R.id.menu_save_message)
					return imageVisible && !saving;
				if (id == R.id.menu_delete_message)
					return true;
				if (id == R.id.menu_report_message)
					return imageVisible && _signInManager.get().isReady();
				return false;
			}

			@Override
			public void onItemClicked(View view, int index)
			{
				if ((index < 0) || (index >= menuItems.size()))
					return;

				int i = menuItems.get(index).getValue();
				if (i == R.id.menu_save_message)
					GalleryActivity.this.saveImage();
				else if (i == R.id.menu_delete_message)
					GalleryActivity.this.deleteOrReportImage(false);
				else if (i == R.id.menu_report_message)
					GalleryActivity.this.deleteOrReportImage(true);
			}
		};

		Dialog dialog = menuDialog.createDialog(this, null, R.layout.menu_check);
		if (dialog != null)
			dialog.show();
	}

	private void dismissMenu()
	{
		ListPickerDialog dialog = this.menuDialog;
		if (dialog == null)
			return;
		// Refresh the open menu so enabled states follow imageVisible and saving. The menu itself
		// stays open.
		dialog.notifyItemsChanged();
	}

	private void saveImage()
	{
		// gather all information required to save image
		if ((pager == null) || (currentPage == null) || !imageVisible || saving)
			return;
		HistoryRowBase tag = (HistoryRowBase)currentPage.getTag();
		if (tag == null)
			return;

		HistoryImageView info = (GalleryImageView)currentPage.findViewById(R.id.info_icon);
		// Prefer the main image and fall back to the other one.
		ReferencedImage image = info.getImage(true);
		if (image == null)
			image = info.getImage(false);

		if (image != null)
		{
			// Without a history item or a recent, both times stay 0.
			long timestamp = 0;
			long timeSent = 0;

			PictureHistoryItem item = tag.getHistoryItem();
			if (item != null)
			{
				timestamp = item.getTimestamp();
				timeSent = item.getTimeSent();
			}
			else
			{
				Recent recent = tag.getRecent();
				if (recent != null)
				{
					timestamp = recent.getDuration();
					timeSent = recent.getLastActivity();
				}
			}
			saveImageWithPermission(image, timestamp, timeSent);
			image.getFallback();
		}
		else
		{
			logger.warn("GALLERY: Failed to save the image (image unavailable)");
		}
	}

    private void saveImageWithPermission(final ReferencedImage image, final long timestamp, final long timeSent)
    {
        if (image == null)
        {
            logger.warn("GALLERY: Failed to save the image (info unavailable)");
            return;
        }
		Permissions p = _permissionsProvider.get();
		// Export at once when isAutostartAllowed is false or isStorageGranted is true; otherwise
		// request permissions first.
		if (!p.isAutostartAllowed() || p.isStorageGranted())
        {
            exportImage(image, timestamp, timeSent);
            return;
        }

		// This reference is held while the permission request is open. It is matched by
		// getFallback in the callback, whichever way the request ends.
		image.getReference();
		// The denial is read before asking, so the error dialog is shown only when storage was
		// already permanently denied beforehand.
		final boolean wasPermanentlyDenied = p.isStoragePermanentlyDenied(GalleryActivity.this);

        requestStoragePermission((requested, showRationale) ->
        {
			if (isAlive())
			{
				if (p.isStorageGranted())
					exportImage(image, timestamp, timeSent);
				else if (wasPermanentlyDenied)
				{
					showErrorDialog(_locale.getString("storage_permission_error"),
							_locale.getString("storage_permission_error_info_save_image"), null);
				}
			}
            image.getFallback();
        });
    }
}
