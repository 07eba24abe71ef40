/*
 * Base activity for list screens. It installs either the view returned by createContentView or the
 * default activity_list layout. It then binds the ListView with id android.R.id.list and an
 * optional empty view with id android.R.id.text1, and forwards item clicks to onListItemClick.
 * ensureListView sets the content on demand, and onContentChanged rebinds the views each time
 * content is set, reattaching the stored adapter after the first time.
 */
package com.seldezo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.LogHelper;

public abstract class ActionBarListActivity extends SeldezoActivity {
    protected ListAdapter adapter;
    protected OverscrollListView listView;
    protected TextView emptyView;

    /**
     * Main-thread handler used only to post focusRunnable. onDestroy removes that callback so it
     * cannot run on a destroyed activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays false until the first onContentChanged, so only later content changes reattach the
     * stored adapter to the newly found list.
     */
    private boolean contentLoaded = false;

    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            ViewGroup v = listView;
            v.focusableViewAvailable(v);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = (AdapterView.OnItemClickListener) (parent, v, position, id) -> {
        onListItemClick((ListView) parent, v, position, id);
    };

    /**
     * setContentView leads to onContentChanged, which assigns listView, so after one successful
     * pass this returns early. Any Throwable is logged and the activity finishes, leaving listView
     * null. That includes the RuntimeException thrown when the layout has no android.R.id.list.
     */
    private void ensureListView() {
        if (listView != null)
            return;
        try {
            View v = createContentView();
            if (v != null) {
                setContentView(v);
                return;
            }
            setContentView(R.layout.activity_list);
        }
        catch (Throwable e) {
            LogHelper.logException("Can't start a list activity", e);
            finish();
        }
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    public OverscrollListView getListView() {
        ensureListView();
        return listView;
    }

    /**
     * Needs a bound list; listView is read directly, without ensureListView.
     */
    public int getSelectedPosition() {
        return listView.getSelectedItemPosition();
    }

    public void setSelectedPosition(int value) {
        listView.setSelection(value);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        listView = findViewById(android.R.id.list);
        emptyView = (TextView) findViewById(android.R.id.text1);
        if (listView == null)
            throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
        if (emptyView != null)
            listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(itemClickListener);
        if (contentLoaded)
            setListAdapter(adapter);
        handler.post(focusRunnable);
        contentLoaded = true;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(focusRunnable);
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        ensureListView();
        super.onRestoreInstanceState(state);
    }

    public void setListAdapter(ListAdapter value) {
        // The adapter is stored even when ensureListView failed and listView is still null.
        synchronized (this) {
            ensureListView();
            adapter = value;
            if (listView != null)
                listView.setAdapter(value);
        }
    }

    /**
     * Returning null here selects the default activity_list layout in ensureListView.
     */
    public View createContentView() {
        return null;
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
