package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seldezo.core.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * List adapter that delegates view creation and binding to its items.
 */
public class ListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Items in the list.
	 */
	public static interface Item {

		/**
		 * Should return the item view type.
		 * @return. Returns the item view type.
		 */
		public int getViewType();

		/**
		 * Should return the item key.
		 * @return. Returns the item key.
		 */
		public String getKey();

		/**
		 * Should return true if the item is enabled.
		 * @return. Returns true if the item is enabled or false.
		 */
		public boolean isEnabled();

		/**
		 * Should return an optional background state.
		 * @return. Returns an optional background state.
		 */
		public default ListItemBackgroundState getDecoration() {
			return null;
		}

		/**
		 * Called when a view needs to be created or converted. Should return the view.
		 * @param convertView
		 * The view to convert.
		 *
		 * @param parent
		 * The parent.
		 *
		 * @return
		 * Returns the view.
		 */
		public View getView2(View convertView, ViewGroup parent);
		
		/**
		 * Returns the view that will respond to {#link ListAdapter#onClick}.
		 * @param result
		 * The view previously returned by a call to {#link #getView2}.
		 * @return
		 * Returns the view that will respond to {#link ListAdapter#onClick} or null if no view should.
		 */
		default public View getClickTarget(View result) { return null; }

		/**
		 * Called when a view is fully bound to its data. Could be used to set up the new view.
		 * @param result
		 * The view previously returned by a call to {#link #getView2}.
		 */
		default public void onViewBound(View result) { }
	}

	// Event: a list item has been clicked.
	private Function1<Integer, Unit> onItemClickListener;

	// items
	private List<Item> items = null;

	/**
	 * Public, mutable and not used in this class.
	 */
	public static int UNSET_POSITION = -2;

	// constructor
	public ListAdapter() {
		super();
	}

	// Event: a list item has been clicked.
	public void setOnItemClickListener(Function1<Integer, Unit> listener) {
		onItemClickListener = listener;
	}

	// Tells whether a message of the list may be pinned.
	private Function1<?, Boolean> pinChecker;

	public void setPinChecker(Function1<?, Boolean> checker) {
		pinChecker = checker;
	}

	// returns the items
	public List<Item> getItems() {
		return this.items;
	}

	// returns the number of items in the list
	@Override
	public int getCount() {

		return (this.items != null) ? this.items.size() : 0;
	}

	// returns an item
	@Override
	public Object getItem(int position) {

		if ((this.items == null) || (position < 0) || (position >= this.items.size())) {
			return null;
		}

		return this.items.get(position);
	}

	// returns an item's ID (the position)
	@Override
	public long getItemId(int position) {

		// The id is the position, so ids are not stable when the list changes.
		return position;
	}

	// returns the number of different view types in this adapter
	@Override
	public int getViewTypeCount() {

		// Every item view type must be in 0..19. The -1 returned for a position out of range is
		// the type the list does not recycle.
		return 20;
	}

	// returns the view type for a different row in the list
	@Override
	public int getItemViewType(int position) {

		if ((this.items == null) || (position < 0) || (position >= this.items.size())) {
			return -1;
		}
		
		Item item = this.items.get(position);
		
		return item.getViewType();
	}

	// creates and/or populates a view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if ((this.items == null) || (position < 0) || (position >= this.items.size())) {
			return null;
		}
		
		Item item = this.items.get(position);
		
		View result = item.getView2(convertView, parent);
		if (result != null) {
			View target = item.getClickTarget(result);
			if (target != null) {
				// The position is written again on every bind, so a recycled view reports its
				// current row when clicked.
				target.setTag(R.id.list_item_tag_position, Integer.valueOf(position));
				target.setOnClickListener(this);
			}
			item.onViewBound(result);
		}

		return result;
	}

	// returns true if an item is enabled
	@Override
	public boolean isEnabled(int position) {

		if ((this.items == null) || (position < 0) || (position >= this.items.size())) {
			return false;
		}
		
		return this.items.get(position).isEnabled();
	}

	// item(s) are enabled or disabled individually
	@Override
	public boolean areAllItemsEnabled() {

		// Tells the list that isEnabled must be asked for each position.
		return false;
	}

	// handles item clicks
	@Override
	public void onClick(View v) {

		// Clicks on views without an Integer position tag are ignored.
		Object t = v.getTag(R.id.list_item_tag_position);
		Function1<Integer, Unit> listener = this.onItemClickListener;

		if (!(t instanceof Integer)) {
			return;
		}

		Integer view = (Integer)t;
		if (listener == null) {
			return;
		}

		listener.invoke(view);
	}

	// Items property
	public void setItems(List<? extends Item> value) {
		// The list is kept by reference, not copied. The caller has to notify the adapter after
		// changing it.
		this.items = (List<Item>)value;
	}

	// hasEnabledItems()
	public boolean hasEnabledItems() {
		if (items == null) {
			return false;
		}
		int n = items.size();
		for (int i = 0; i < n; i++) {
			Item i2 = items.get(i);
			// Null entries are skipped here.
			if ((i2 != null) && i2.isEnabled()) {
				return true;
			}
		}
		return false;
	}
}
