/*
 * A single-line, centred caption editor that caps text at 280 characters. It reports the Back key
 * to a listener before the input method handles it. It also shows or hides the soft keyboard
 * whenever its visibility changes.
 */
package com.seldezo.ui.camera;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.seldezo.ui.EmojiEditText;
import com.seldezo.ui.KeyboardHelper;

public class CaptionView extends EmojiEditText {
    public interface OnImeBackListener {
        void onImeBack();
    }

    private OnImeBackListener imeBackListener;

    public CaptionView(Context context) {
        super(context);
        configure();
    }

    public CaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    /**
     * Runs from both constructors, so views built in code and views inflated from XML get the same
     * filter, input type and IME action.
     */
    private void configure() {
        // LengthFilter truncates inserted or pasted text so the total never exceeds 280
        // characters.
        setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(280)
        });

        setGravity(Gravity.CENTER);
        setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        setSingleLine(true);
        setMaxLines(10);
        setHorizontallyScrolling(false);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Replaces the whole input type set in configure with the visible-password variation and drops
     * any composing text. configure is not run again, so the earlier capitalisation and correction
     * flags stay off until set again.
     */
    public void resetInput() {
        setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        clearComposingText();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Fires only on key release, so one Back press notifies once rather than on both down and
        // up. The event still goes to super, so default handling is not suppressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            if (imeBackListener != null)
                imeBackListener.onImeBack();
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(OnImeBackListener listener) {
        imeBackListener = listener;
    }

    /**
     * Every visibility change also moves focus and the keyboard: VISIBLE requests focus and then
     * opens the keyboard, while INVISIBLE and GONE both hide it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            requestFocus();
            KeyboardHelper.showKeyboard(this);
        } else {
            KeyboardHelper.hideKeyboard(this);
        }
    }
}
