/*
 * Array adapter of CharSequence rows that can render an item as two lines in one text view. Items
 * added with addTwoLine are TwoLineItem, which behaves as its first line wherever it is treated as
 * plain text, so the base adapter's default binding sees line one. bindTwoLine then replaces the
 * text of android.R.id.text1 with both lines combined. Drop-down rows always get this, while main
 * rows get it only after setTwoLine(true).
 */
package com.seldezo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TwoLineArrayAdapter extends ArrayAdapter<CharSequence> {
    public TwoLineArrayAdapter(Context context, int resource) {
        super(context, resource);
    }
    
    public TwoLineArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }
    
    public TwoLineArrayAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
    
    public TwoLineArrayAdapter(Context context, int resource, int textViewResourceId, List<CharSequence> objects) {
        super(context, resource, textViewResourceId, objects);
    }
    
    public TwoLineArrayAdapter(Context context, int resource, CharSequence[] objects) {
        super(context, resource, objects);
    }

    public TwoLineArrayAdapter(Context context, int resource, List<CharSequence> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        if (view != null) {
            bindTwoLine(view, position);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Unlike drop-down rows, the closed view shows both lines only in two-line mode.
        if (this.twoLine) {
            bindTwoLine(view, position);
        }
        return view;
    }
    
    public void addTwoLine(CharSequence line1, CharSequence line2) {
        super.add(new TwoLineItem(line1, line2));
    }
    
    /**
     * Off by default; setTwoLine does not refresh views already shown.
     */
    private boolean twoLine;
    
    public void setTwoLine(boolean value) {
        this.twoLine = value;
    }

    /**
     * Pair of lines whose CharSequence methods all delegate to the first line; the second is
     * reachable only through getSecond.
     */
    public static class TwoLineItem implements CharSequence 
    {
        public TwoLineItem(CharSequence first, CharSequence second)
        {
            mFirst = first;
            mSecond = second;
        }
        
        private CharSequence mFirst;
        private CharSequence mSecond;
        
        public CharSequence getSecond()
        {
            return mSecond;
        }
        
        public CharSequence getFirst()
        {
            return mFirst;
        }

        @Override
        public char charAt(int location) 
        {
            // A null first line acts as empty: length is 0, charAt returns the NUL char and
            // subSequence returns null.
            if (mFirst != null)
                return mFirst.charAt(location);
            return '\0';
        }

        @Override
        public int length() 
        {
            if (mFirst != null)
                return mFirst.length();
            return 0;
        }

        @Override
        public CharSequence subSequence(int start, int end) 
        {
            if (mFirst != null)
                return mFirst.subSequence(start, end);
            return null;
        }
        
        @Override
        public String toString() 
        {
            if (mFirst != null)
                return mFirst.toString();
            return super.toString();
        }
    }

    private void bindTwoLine(View view, int position) {
        // Skips positions outside the item range, since getItem would fail there.
        if (position < 0 || position >= getCount()) {
            return;
        }
        CharSequence item = getItem(position);
        if (!(item instanceof TwoLineItem)) {
            return;
        }
        CharSequence first = ((TwoLineItem) item).getFirst();
        CharSequence second = ((TwoLineItem) item).getSecond();
        // Both lines must be non-empty; otherwise the row keeps the single line the base adapter
        // set.
        if (first == null || first.length() <= 0 || second == null || second.length() <= 0) {
            return;
        }
        View textView = view.findViewById(android.R.id.text1);
        if (textView instanceof TextView) {
            TextView tv = (TextView) textView;
            // Allows up to three lines, ending with an ellipsis when the combined text is longer.
            tv.setSingleLine(false);
            tv.setMaxLines(3);
            tv.setText(UiUtils.buildSpannedText(tv, first, second));
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
