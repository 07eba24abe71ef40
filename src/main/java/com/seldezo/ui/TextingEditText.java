/*
 * Multi-line text editor that caps input length by mode and turns a release of the call key into a
 * send action while a SendListener is set. Both constructors run configure, which starts in TEXT
 * mode with a 4096-character cap.
 */
package com.seldezo.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.seldezo.core.ServiceLocator;

public class TextingEditText extends EmojiEditText {
	public enum InputMode {
		TEXT,
		ALERT
	};
	
	public TextingEditText(Context context) {
		super(context);
		configure();
	}
	
	public TextingEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure();
	}
	
	private void configure() {
		setGravity(Gravity.CENTER_VERTICAL);
		setMode(InputMode.TEXT);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the listener on detach means a view attached again sends nothing on the call
		// key until setSendListener is called again.
		setSendListener(null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The press is consumed only while a listener is set, so the call key is not passed on to
		// default handling. Without a listener, both events fall through to super.
		if (keyCode == KeyEvent.KEYCODE_CALL && (sendListener != null)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_CALL) {
			// Reading the field once makes the null check and the call use the same listener.
			SendListener t = sendListener;
			if (t != null) {
				t.onSend(this);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	public void setMode(InputMode mode) {
		int maxLength = 4096;
		if (mode == InputMode.ALERT) {
			// ALERT fits the localized text_message_upgrade string plus one character into 140: a
			// 20-character string gives 140 - 21 = 119.
			maxLength = 140 - (ServiceLocator.getLocalizer().getString("text_message_upgrade").length() + 1);
		}
		// setFilters replaces the whole filter array, so any filter set earlier on this view is
		// dropped.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}
	
	public interface SendListener {
		void onSend(TextingEditText editor);
	}
	
	private SendListener sendListener;

	public void setSendListener(SendListener value) {
		sendListener = value;
	}
}
