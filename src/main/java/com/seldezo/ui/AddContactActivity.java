/*
 * Abstract base for a contact search screen. The search field's keyboard action and the search
 * button both call startSearch, which drops repeated or overlapping queries, hides the keyboard
 * and hands the query to the subclass's performSearch. Subclasses build the views in initialize,
 * which must assign searchEdit and searchButton before onCreate wires their listeners.
 * setSearching shows or dismisses a progress dialog and moves itself onto the UI thread. A handler
 * message carrying a String can also trigger a search.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.platform.ImageUtils;

import kotlin.Unit;

public abstract class AddContactActivity extends SeldezoActivity implements SafeHandlerEvents {

	// === UI

	ClearButtonEditText searchEdit;
	ImageButton searchButton;
	FocusRememberingFlipper contentSwitcher;
	OverscrollListView resultsList;

	// === State

	boolean focusSearchOnStart;
	/**
	 * Last query handed to performSearch. The text watcher sets it to null on edits, so editing
	 * "bob" to "bo" and back to "bob" lets the same search run again.
	 */
	String currentQuery = "";
	/**
	 * True while setSearching(true) is in effect; startSearch refuses new queries until
	 * setSearching(false).
	 */
	private boolean searching = false;
	/**
	 * Id of the thread that ran onCreate; setSearching compares against it to decide whether to
	 * re-post itself.
	 */
	private long uiThreadId;

	// View setup

	private void updateListDividers() {
		if (resultsList == null) {
			return;
		}
		Drawable divider = _uiManager.getListDivider(false, true, false);
		int height = _uiManager.getListDividerHeight();
		int overscroll = _uiManager.getListOverscroll();
		// Captured before the divider changes and reapplied with setSelection, so the list stays
		// on the same first item.
		int position = resultsList.getFirstVisiblePosition();
		resultsList.setDivider(divider);
		resultsList.setDividerHeight(height);
		resultsList.setSelection(position);
		resultsList.setBaseTopOverscroll(overscroll);
		resultsList.setBaseBottomOverscroll(overscroll);
	}

	// Core

	public void resetView() {
		if (contentSwitcher == null) {
			return;
		}

		// Resets the subclass's search state, then marks loading and clears the searching flag,
		// which also dismisses the progress dialog if this activity owns it.
		resetSearch();
		setLoading(true);
		setSearching(false);
	}

	@Override
	public void onEvent(Event evt) {
		super.onEvent(evt);
		// Event type 69 rebuilds the list: items are recycled, the view is reset and the dividers
		// are reapplied. The event is ignored before the views exist or after onDestroy.
		if ((contentSwitcher != null) && (evt.getType() == 69)) {
			ContactListItem.recycleListView(resultsList);
			resetView();
			updateListDividers();
		}
	}

	public void startSearch(String query) {
		// do not search if a search is in progress ...
		if (searching) {
			return;
		}
		// ... or currently searching for the same thing
		if (query.equalsIgnoreCase(ImageUtils.nullToEmpty(currentQuery))) {
			return;
		}

		// hide the keyboard
		KeyboardHelper.hideActivityKeyboard(this);
		currentQuery = query;

		// The subclass runs the actual lookup; startSearch does not set the searching flag itself.
		performSearch(query);
	}

	public abstract void performSearch(String query);

	public void onQueryTextChanged(String newText) {
	}

	public abstract void stopSearch();

	// Overrides

	@Override
	public void onNavigationModeChanged() {
		super.onNavigationModeChanged();
		// Old item views are recycled before the dividers are reapplied and the subclass restores
		// its search.
		ContactListItem.recycleListView(resultsList);
		updateListDividers();
		restoreSearch();
	}

	public void setSearching(boolean loading) {
		// Calls from other threads are re-posted to the UI thread, because the dialog calls below
		// touch views.
		if (uiThreadId != Thread.currentThread().getId()) {
			runOnUiThread(() -> setSearching(loading));
			return;
		}

		searching = loading;

		if (loading) {
			String message = com.seldezo.core.ServiceLocator.getLocalizer().getString("searching");
			showDialog(message);
		} else {
			dismissCurrentDialogIfOwned();
		}
	}

	/**
	 * Called when the activity is starting (e.g. onCreate()).
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Recorded before anything else, so setSearching can recognise this thread.
		uiThreadId = Thread.currentThread().getId();

		// Initialize layout.

		try {
			initialize(savedInstanceState);
			// If a dialog was restored from saved state, the field is not focused and no keyboard
			// pops up over the dialog.
			focusSearchOnStart = !restoreDialog(savedInstanceState);
		} catch (Throwable ex) {
			LogHelper.logException("Can't start the add contact activity", ex);
			finish();
			return;
		}

		// Created only after initialize succeeds; its messages reach onMessage.
		safeHandler = new SafeHandler(this);

		searchEdit.setClearButtonDrawable(ThemedImages.loadFilledIcon("ic_clear_text"));

		// listen to search edit events
		TextViewKt.doAfterTextChanged(searchEdit, text -> {
			if (searchButton == null) {
				return Unit.INSTANCE;
			}
			String oldQuery = text != null ? text.toString().trim() : null;
			// Any edit that gives a text different from currentQuery clears the adapter and
			// forgets currentQuery, and an empty text also clears the subclass's results. The
			// search button is enabled only for a non-empty trimmed text.
			if ((oldQuery != null) && !oldQuery.equalsIgnoreCase(currentQuery)) {
				if (oldQuery.equals("")) {
					clearResults();
				}
				setLoading(true);
				if (resultsList != null) {
					resultsList.setAdapter(null);
				}
				currentQuery = null;
				setLoading(true);

				boolean hasQuery = !ImageUtils.isNullOrEmpty(oldQuery);
				searchButton.setEnabled(hasQuery);
				searchButton.setFocusable(hasQuery);

				onQueryTextChanged(oldQuery);
			}
			return Unit.INSTANCE;
		});

		searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus) {
                KeyboardHelper.hideActivityKeyboard(AddContactActivity.this);
            }
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (!isAlive() || searchEdit == null) {
					return false;
				}
				switch (actionId) {
				// Only the keyboard's search action starts a search and consumes the event; other
				// actions are left to the default handling.
				case EditorInfo.IME_ACTION_SEARCH:
					startSearch(ImageUtils.nullToEmptyChars(searchEdit.getText()).toString().trim());
					return true;
				default:
					return false;
				}
			}
		});
		searchButton.setOnClickListener((view) -> startSearch(ImageUtils.nullToEmptyChars(searchEdit.getText()).toString().trim())
        );
		ThemedImages.setIcon4(searchButton, "ic_search");
		// Stays disabled until the text watcher sees a non-empty query.
		searchButton.setEnabled(false);
		searchButton.setFocusable(false);
		searchButton.setVisibility(View.VISIBLE);
		setLoading(false);

		updateTexts();
		updateListDividers();

		if (focusSearchOnStart) {
			searchEdit.requestFocus();
			// Delayed by 100 ms, so the keyboard is requested after the field has taken focus.
			searchEdit.postDelayed(() -> KeyboardHelper.showKeyboard(searchEdit), 100);
		}
	}

	/**
	 * No-op hook; subclasses override it to show or hide their loading state.
	 */
	public void setLoading(boolean loading){}

	/**
	 * Called by the activity manager when finishing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		releaseResources();

		ContactListItem.recycleListView(resultsList);
		contentSwitcher = null;
		resultsList = null;
		searchEdit = null;
		searchButton = null;

		if (safeHandler != null) {
			// Drops any pending search message before the subclass stops its search.
			safeHandler.removeMessages(MSG_SEARCH);
		}

		stopSearch();
	}

	@Override
	public void onRunnable(Runnable runnable) {

	}

	/**
	 * Called when a menu item is selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Called by the activity manager when leaving the activity.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isFinishing()) {
			KeyboardHelper.hideActivityKeyboard(this);
		}
	}

	// Handler

	private static final int MSG_SEARCH = 1;
	private static final int SEARCH_DELAY_MS = 1000;

	private SafeHandler safeHandler;

	@Override
	public void onMessage(Message message) {
		// A search starts only for MSG_SEARCH messages that carry a String, and only while the
		// activity is alive.
		if ((message.what != MSG_SEARCH) || !isAlive()) {
			return;
		}

		Object obj = message.obj;
		if (obj instanceof String) {
			startSearch((String) obj);
		}
	}

	// Overrideable methods

	/**
	 * Called to prepare the UI of the activity.
	 */
	public abstract void initialize(Bundle savedInstanceState);

	/**
	 * Subclass hook, called at the end of onCreate once the views exist, to set the screen's texts.
	 */
	public void updateTexts() {
	}

	/**
	 * Called to release resources.
	 */
	public abstract void releaseResources();

	/**
	 * Reset the search.
	 */
	public abstract void resetSearch();

	/**
	 * Called when a search needs to be restored.
	 */
	public abstract void restoreSearch();

	/**
	 * Called to clear the results.
	 */
	public void clearResults() {
	}

	// Inner

	/**
	 * Switches to the given page, optionally cross-fading.
	 */
	public void showPage(boolean crossFade, int pageNumber) {
		if (contentSwitcher == null) {
			return;
		}

		// The page is already shown, so there is nothing to switch or animate.
		if (pageNumber == contentSwitcher.getDisplayedChild()) {
			return;
		}

		Animation in = null;
		Animation out = null;

		if (crossFade) {
			try {
				in = AnimationUtils.loadAnimation(this, R.anim.ani_in_fade);
				out = AnimationUtils.loadAnimation(this, R.anim.ani_out_fade);
				// Both fades use the same duration, taken from the scaled padding size.
				long speed = UiUtils.getScaledPaddingSize(getApplicationContext());
				in.setDuration(speed);
				out.setDuration(speed);
				in.setInterpolator(new DecelerateInterpolator());
				out.setInterpolator(new DecelerateInterpolator());
			} catch (Throwable ex) {
				in = null;
				out = null;
			}
		}

		contentSwitcher.setInAnimation(in);
		contentSwitcher.setOutAnimation(out);
		contentSwitcher.setDisplayedChild(pageNumber);
	}
}
