package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import com.seldezo.core.R;
import com.seldezo.util.ThemeUtils;

import java.util.ArrayList;

/**
 * A list dialog whose items are positions from 0 to getItemCount() - 1. Subclasses supply binding,
 * enabled state and click handling.
 */
public abstract class ListPickerDialog extends AlertDialogHelper
{
	/**
	 * @param dismiss_on_click Indicates if the dialog is dismissed when user taps an enabled item.
	 */
	public ListPickerDialog(boolean dismiss_on_click, boolean cancelable_on_touch_outside)
	{
		super(cancelable_on_touch_outside);
		this.dismissOnClick = dismiss_on_click;
		this.cancelOnTouchOutside = cancelable_on_touch_outside;
	}

	public ListPickerDialog(boolean dismiss_on_click, boolean cancelable_on_touch_outside, boolean can_save, boolean can_close)
	{
		super(cancelable_on_touch_outside, can_save, can_close);
		this.dismissOnClick = dismiss_on_click;
		this.cancelOnTouchOutside = cancelable_on_touch_outside;
		this.positiveEnabled = can_save;
		this.negativeEnabled = can_close;
	}

	public ListPickerDialog(boolean dismiss_on_click, boolean cancelable_on_touch_outside,
							boolean can_save, boolean can_close, PopupDialogDelegate delegate)
	{
		super(cancelable_on_touch_outside, can_save, can_close, delegate);
		this.dismissOnClick = dismiss_on_click;
		this.cancelOnTouchOutside = cancelable_on_touch_outside;
		this.positiveEnabled = can_save;
		this.negativeEnabled = can_close;
	}

	private int itemLayout;
	private final boolean dismissOnClick;

	public abstract int getItemCount();

	/**
	 * Returns whether the item at the given index is enabled.
	 */
	public boolean isItemEnabled(int index) {
		return true;
	}

	/**
	 * Updates view for specific item.
	 */
	public abstract void bindItemView(View view, int index);

	/**
	 * Called when an enabled item is clicked.
	 */
	public abstract void onItemClicked(View view, int index);

	/**
	 * Creates dialog, but doesn't show it.
	 */
	public Dialog createDialog(Activity activity, CharSequence title, int dialog_item_layout) {
		int count = getItemCount();
		// With no items, no dialog is created and null is returned, so showDialog also returns
		// null.
		if (count < 1) {
			return null;
		}
		// Kept so refreshItems can rebuild items with the same layout.
		this.itemLayout = dialog_item_layout;

		// Set up new dialog
		boolean is_light = ThemeUtils.hasLightTheme(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, is_light ? R.style.Dialog_White : R.style.Dialog_Black);

		// List
		ListAdapter list_adapter = new ListAdapter();
		ArrayList<ListAdapter.Item> items = new ArrayList<ListAdapter.Item>();
		for (int i = 0; i < count; i++) {
			items.add(new DialogItem(activity, dialog_item_layout, i));
		}
		list_adapter.setItems(items);
		builder.setAdapter(list_adapter, null);
		builder.setCancelable(true);

		// Title
		this.title = title;
		builder.setTitle(title);

		dialog = builder.create();

		dialog.setVolumeControlStream(activity.getVolumeControlStream());
		updateTitle();

		// List item click action
		dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
			// Adapter items always report enabled, so disabled items are filtered here by the
			// view's enabled state set in getView2.
			if (view.isEnabled()) {
				onItemClicked(view, position);
				if (dismissOnClick && (dialog != null)) {
					// A failing dismiss is ignored; the click has already been handled.
					try {
						dialog.dismiss();
					} catch (Throwable ex) {
					}
				}
			}
		});

		bindListeners(activity);

		return dialog;
	}

	/**
	 * If dialog is created, refreshes/replaces all items.
	 * Dismisses the dialog when there are no items left.
	 */
	public void refreshItems() {
		if (this.dialog == null) {
			return;
		}

		ListAdapter list_adapter = UiHelper.getListAdapter(this.dialog.getListView());
		if (list_adapter == null) {
			return;
		}

		ArrayList<ListAdapter.Item> items = new ArrayList<ListAdapter.Item>();
		int count = getItemCount();
		// An emptied list closes the dialog instead of showing it empty.
		if (count < 1) {
			this.dismissDialog();
			return;
		}
		for (int i = 0; i < count; i++) {
			items.add(new DialogItem(this.dialog.getContext(), this.itemLayout, i));
		}

		list_adapter.setItems(items);
		// Notified as changed, so every row is rebound for the new items.
		list_adapter.notifyDataSetChanged();
	}

	/**
	 * If dialog is created, notifies UI that items have changed.
	 * Requires existing adapter.
	 */
	public void notifyItemsChanged() {
		if (this.dialog == null) {
			return;
		}

		BaseAdapter adapter = UiHelper.getListAdapter(this.dialog.getListView());
		if (adapter == null) {
			return;
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Creates and shows the dialog.
	 * @return A reference to the dialog or NULL if failed.
	 */
	public Dialog showDialog(Activity activity, CharSequence title, int dialog_item_layout) {
		Dialog dialog = createDialog(activity, title, dialog_item_layout);
		if (dialog == null) {
			return null;
		}

		try {
			// A failure to show is reported the same way as a failed create, as null.
			dialog.show();
		} catch (Throwable ex) {
			return null;
		}

		return dialog;
	}

	/**
	 * The position is fixed at creation, so refreshItems must recreate items whenever the count
	 * changes.
	 */
	public class DialogItem implements ListAdapter.Item {
		private final Context context;
		private final int layoutRes;
		private final int position;

		public DialogItem(Context context, int layoutRes, int position) {
			this.context = context;
			this.layoutRes = layoutRes;
			this.position = position;
		}

		@Override
		public int getViewType() {
			return 0;
		}

		@Override
		public String getKey() {
			return null;
		}

		@Override
		public View getView2(View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);
				view = inflater.inflate(this.layoutRes, null);
			}

			bindItemView(view, this.position);

			view.setEnabled(isItemEnabled(this.position));

			return view;
		}

		@Override
		public boolean isEnabled() {
			// Always true; whether an item is disabled is carried by its view.
			return true;
		}
	}
}
