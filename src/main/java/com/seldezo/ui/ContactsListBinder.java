/*
 * Binds one contacts tab's list view to a floating action button, an optional tooltip and an
 * empty-state view, while subclasses supply the header, icons, texts and the plug-in button and
 * tooltip. The constructor finds the views, wires the button click and a scroll listener, and sets
 * the initial visibility. bindPluginButton and bindPluginTooltip then swap in the plug-in objects
 * and collect their flows on the main scope, so visibility follows their state. The button and
 * tooltip update methods all read the shared pluginButton and pluginTooltip fields and return
 * early while the button view is null. unbind cancels collection, stops the plug-ins and drops the
 * view references.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.core.ServiceLocator;
import com.seldezo.plugins.PlugInUiButton;
import com.seldezo.plugins.PlugInUiTooltip;
import com.seldezo.quickjoin.QuickJoinSurface;
import com.seldezo.ui.channelmanagement.ChannelNoticeHost;
import com.seldezo.ui.emptystate.EmptyStateUi;
import com.seldezo.util.ThemeUtils;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.util.coroutines.FlowHelper;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

public abstract class ContactsListBinder {

	public enum ContactsTab {

		NONE {
			public String toString() {
				return "None";
			}
		},
		RECENT {
			public String toString() {
				return "Recents";
			}
		},
		USERS {
			public String toString() {
				return "Users";
			}
		},
		CHANNELS {
			public String toString() {
				return "Channels";
			}
		},
		MANAGE {
			public String toString() {
				return "Manage";
			}
		},
		WORK {
			public String toString() {
				return "ZW";
			}
		};

		/**
		 * Maps an index to the tab with that ordinal (NONE 0 through WORK 5), so fromIndex(2)
		 * gives USERS; 0, negatives and anything above 5 all give NONE.
		 */
		public static ContactsTab fromIndex(int index) {
			if (index == RECENT.ordinal()) {
				return ContactsTab.RECENT;
			}
			if (index == USERS.ordinal()) {
				return ContactsTab.USERS;
			}
			if (index == CHANNELS.ordinal()) {
				return ContactsTab.CHANNELS;
			}
			if (index == MANAGE.ordinal()) {
				return ContactsTab.MANAGE;
			}
			if (index == WORK.ordinal()) {
				return ContactsTab.WORK;
			}
			return ContactsTab.NONE;
		}
	}

	private final ContactsTab mode;

	public ContactsListBinder(ContactsTab mode, View rootView, Activity activity) {
		this.activity = activity;
		this.mode = mode;
		this.rootView = rootView;
		this.contactsEmptyStateView = rootView.findViewById(R.id.empty_state_compose_view);
		this.listHeaderView = createHeaderView();
		this.contactsList = rootView.findViewById(R.id.contacts_list);
		
		// Without a contacts_list the constructor stops here, before fab, fabParent and
		// fabTooltipView are looked up, so they stay null and every button and tooltip update
		// method returns early for this binder.
		if (contactsList == null) {
			return;
		}
		
		fabParent = rootView.findViewById(R.id.fabParent);
		fab = fabParent.findViewById(R.id.fab);
		fabTooltipView = fabParent.findViewById(R.id.fabTooltipComposeView);
		// Listeners
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pluginButton is read at click time, so after bindPluginButton a click goes to
				// the newly bound button; with no button, or once unbind has cleared activity, the
				// click does nothing.
				if(pluginButton != null) {
					if (ContactsListBinder.this.activity != null) {
						pluginButton.click(ContactsListBinder.this.activity);
					}
				}
			}
		});
		// Custom header
		if (listHeaderView != null) {
			OverscrollListView list = getContactsList();
			if (list != null) {
				list.addHeader(listHeaderView);
			}
		}
		// Scroll listener
		this.scrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Extension is recomputed only when scrolling settles, not on every onScroll
				// callback.
				if (scrollState == SCROLL_STATE_IDLE) {
					updateFabExtension();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		};
		contactsList.addScrollListener(scrollListener);

		// No plug-in is bound yet, so pluginButton is null here and both the button and the
		// tooltip end up GONE until bindPluginButton and bindPluginTooltip run.
		updateFabVisibility();

		updateTooltipVisibility();
	}

	public abstract View createHeaderView();

	public abstract StateFlow<ContactsTabBadgeState> getStateFlow();

	/**
	 * Called after the plug-in button has been rebound.
	 */
	public void onButtonChanged() {
	}

	public abstract Drawable getFabIcon();

	public abstract String getHeaderText();

	/**
	 * Current button from getPluginButton; only bindPluginButton replaces it and unbind clears it.
	 */
	private PlugInUiButton pluginButton;

	private PlugInUiTooltip pluginTooltip;

	private Activity activity;

	private View rootView;

	private ComposeView contactsEmptyStateView;

	private LinearLayoutEx fabParent;

	public ComposeView getContactsEmptyStateView() {
		// Compose content is installed at most once: only when the view has no children and the
		// flag flips from false to true; unbind resets the flag together with the view.
		if (contactsEmptyStateView != null &&
			contactsEmptyStateView.getChildCount() == 0 &&
			emptyStateShown.compareAndSet(false, true)
		) {
			EmptyStateUi.setEmptyStateContent(
				contactsEmptyStateView,
				getEmptyStateKind()
			);
		}
		return contactsEmptyStateView;
	}

	public LinearLayoutEx getFabParent() {
		return fabParent;
	}

	private String getPluginButtonText() {
		PlugInUiButton pluginButton = this.pluginButton;
		return pluginButton != null ? pluginButton.getLabel() : null;
	}

	private View getInviteItemView() {
		// Inflated once and cached, so later calls return the same view; while activity is null
		// nothing is inflated. The light or dark image is chosen from the theme at first inflation
		// only.
		if (inviteItemView == null && activity != null) {
			inviteItemView = LayoutInflater.from(activity).inflate(R.layout.invite_friends_list_item, null);
			TiledImageView profile = inviteItemView.findViewById(R.id.invite_friends_item_profile);
			TextView title = inviteItemView.findViewById(R.id.invite_friends_item_title);
			int imgId = ThemeUtils.hasLightTheme(activity)
				? R.mipmap.invite_contacts_list_item_light
				: R.mipmap.invite_contacts_list_item_dark;
			profile.setCircular(true);
			profile.setImageResource(imgId);
			title.setText(ServiceLocator.getLocalizer().getString("quick_join_invite_your_team"));
			inviteItemView.setOnClickListener(v -> {
				onInviteClick();
			});
		}
		return inviteItemView;
	}

	private OverscrollListView contactsList;

	public OverscrollListView getContactsList() {
		return contactsList;
	}

	private ExtendedFloatingActionButton fab;

	private ComposeView fabTooltipView;

	private boolean shouldShowFab() {
		return pluginButton != null && pluginButton.isVisible();
	}

	private boolean shouldExtendFab() {
		return pluginButton != null && pluginButton.isActive();
	}

	/**
	 * The tooltip needs both a bound button and a bound tooltip that reports isDismissible.
	 */
	private boolean shouldShowTooltip() {
		return pluginButton != null && pluginTooltip != null && pluginTooltip.isDismissible();
	}

	public abstract Drawable getDefaultIcon();

	public void updateFabIcon() {
		if (fab == null) {
			return;
		}
		fab.setIcon(getFabIcon());
	}

	/**
	 * This is called when the floating button should be minimized or expanded to
	 * reflect the item at the bottom of the list.
	 */
	public void updateFabExtension() {
		if (fab == null) {
			return;
		}
		AdapterView list = getContactsList();
		// Extends only when the button is active and the last visible position lies within the
		// final two entries: with 20 entries, a last visible position of 18 or 19 extends and 17
		// shrinks. A missing list also shrinks.
		if (shouldExtendFab() && list != null && list.getLastVisiblePosition() >= (list.getCount() - 2)) {
			fab.extend();
		}
		else {
			fab.shrink();
		}
	}

	public void updateFabText() {
		if (fab == null) {
			return;
		}
		String text = getPluginButtonText();
		fab.setContentDescription(text);
		fab.setText(text);
	}

	public void updateTooltip() {
		if (fab == null || fabTooltipView == null) return;
		// A missing tooltip or a null title or message leaves the view with its current content;
		// otherwise the view is rebound with the title, message and tap action.
		String text = pluginTooltip != null ? pluginTooltip.getTitle() : "";
		String actionText = pluginTooltip != null ? pluginTooltip.getMessage() : "";
		if (text == null || actionText == null || pluginTooltip == null) return;

		ChannelNoticeHost.bind(
			fabTooltipView,
			text,
			actionText,
			pluginTooltip.getTapAction()
		);
	}

	/**
	 * Content is rebound only on a change to VISIBLE, so a tooltip that stays visible is not
	 * refreshed here; updateTooltip does that.
	 */
	public void updateTooltipVisibility() {
		if (fab == null || fabTooltipView == null) return;
		boolean shouldShow = shouldShowTooltip();
		final int updatedVisibility = shouldShow ? View.VISIBLE : View.GONE;
		final int currentVisibility = fabTooltipView.getVisibility();
		if (updatedVisibility != currentVisibility) {
			fabTooltipView.setVisibility(updatedVisibility);
			if (updatedVisibility == View.VISIBLE) {
				updateTooltip();
			}
		}
	}

	public void updateFabVisibility() {
		if (fab == null) return;
		boolean shouldShow = shouldShowFab();
		final int updatedVisibility = shouldShow ? View.VISIBLE : View.GONE;
		final int currentVisibility = fab.getVisibility();
		// Extension is recomputed only on a switch to VISIBLE, which is why bindPluginButton also
		// calls updateFabExtension directly.
		if (updatedVisibility != currentVisibility) {
			fab.setVisibility(updatedVisibility);
			if (updatedVisibility == View.VISIBLE) {
				updateFabExtension();
			}
		}
	}

	private View inviteItemView;

	// Header

	public void updateHeaderText() {
		if (listHeaderView == null) return;
		TextView text = listHeaderView.findViewById(R.id.text);
		text.setText(getHeaderText());
	}

	// Common

	public ContactsTab getMode() {
		return mode;
	}

	public View getRootView() {
		return rootView;
	}

	private boolean enabled = true;

	/**
	 * Returns true if this view is enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enables or disables this view.
	 */
	public void setEnabled(boolean value) {
		enabled = value;
	}

	@Override
	public String toString() {
		return mode.toString();
	}
	
	// List scroll listener
	private AbsListView.OnScrollListener scrollListener;

	public QuickJoinSurface getEmptyStateKind() {
		return QuickJoinSurface.NONE;
	}
	
	// Plug-in

	private CoroutineScope buttonJob;
	private CoroutineScope tooltipJob;
	/**
	 * Set by getContactsEmptyStateView when it installs content, reset by unbind.
	 */
	private final AtomicBoolean emptyStateShown = new AtomicBoolean(false);

	public abstract PlugInUiButton getPluginButton();

	/**
	 * Called when the user clicks the invite item.
	 */
	public void onInviteClick() {
	}


	public abstract PlugInUiTooltip getPluginTooltip();


	/**
	 * Stops listening to the old button (if any) and starts listening to the new button (if any).
	 */
	public void bindPluginButton() {
		// The previous collection is cancelled and the old button stopped before the field is
		// replaced, so the old button's flow no longer drives this binder.
		if (buttonJob != null) {
			CoroutineScopes.cancel(buttonJob);
			buttonJob = null;
		}
		if (pluginButton != null) {
			pluginButton.stop();
		}
		pluginButton = getPluginButton();
		if (pluginButton != null) {
			// Each debounced emission of the button's active flow re-evaluates button visibility
			// on the main scope.
			buttonJob = FlowLifecycleExtensionsKt.collectInScope(FlowHelper.debounce(pluginButton.getActiveFlow(), 50L, TimeUnit.MICROSECONDS), CoroutineScopes.main(), (string) -> {
				updateFabVisibility();
			});
		}
		// Refresh order is visibility, text, extension, then the onButtonChanged hook, and
		// getFabIcon is read only after that hook has run.
		updateFabVisibility();
		updateFabText();
		updateFabExtension();
		onButtonChanged();
		updateFabIcon();
	}

	public void bindPluginTooltip() {
		if (tooltipJob != null) {
			CoroutineScopes.cancel(tooltipJob);
			tooltipJob = null;
		}
		if (pluginTooltip != null) {
			pluginTooltip.stop();
		}
		// Same replacement order as the button: cancel the old collection, stop the old tooltip,
		// then bind the new one and update visibility.
		pluginTooltip = getPluginTooltip();
		if (pluginTooltip != null) {
			tooltipJob = FlowLifecycleExtensionsKt.collectInScope(FlowHelper.debounce(pluginTooltip.getVisibleFlow(), 50L, TimeUnit.MICROSECONDS), CoroutineScopes.main(), (string) -> {
				updateFabVisibility();
			});
		}
		updateTooltipVisibility();
	}

	public void removeInviteItem() {
		final View invite = inviteItemView;
		final OverscrollListView list = contactsList;
		// Removes the footer only while the invite view is attached; addInviteItem adds it only
		// when it has no parent, so it is never added twice.
		if (list != null && invite != null && invite.getParent() != null) {
			list.removeFooter(invite);
		}
	}

	public void unbind() {
		activity = null;
		// List items are recycled while contactsList still refers to the list, before that field
		// is cleared below.
		ContactListItem.recycleListView(contactsList);
		rootView = null;
		if (fabParent != null) {
			fabParent.setSizeEvents(null);
			fabParent = null;
		}
		if (fabTooltipView != null) {
			fabTooltipView = null;
		}
		if (contactsList != null) {
			contactsList.removeScrollListener(scrollListener);
			contactsList = null;
		}
		if (fab != null) {
			fab.setOnClickListener(null);
			fab = null;
		}
		listHeaderView = null;
		// Collection is cancelled before each plug-in is stopped, the same order the bind methods
		// use.
		if (buttonJob != null) {
			CoroutineScopes.cancel(buttonJob);
			buttonJob = null;
		}
		if (pluginButton != null) {
			pluginButton.stop();
			pluginButton = null;
		}
		if (tooltipJob != null) {
			CoroutineScopes.cancel(tooltipJob);
			tooltipJob = null;
		}
		if (pluginTooltip != null) {
			pluginTooltip.stop();
			pluginTooltip = null;
		}
		if (contactsEmptyStateView != null) {
			contactsEmptyStateView.removeAllViews();
			contactsEmptyStateView = null;
		}
		emptyStateShown.set(false);
		activity = null;
	}

	public void addInviteItem() {
		final OverscrollListView list = contactsList;
		if (list != null) {
			View invite = getInviteItemView();
			if (invite.getParent() == null) {
				list.addFooter(invite);
			}
		}
	}

	private View listHeaderView;
}
