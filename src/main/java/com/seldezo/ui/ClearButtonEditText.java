package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.TextViewKt;

import com.seldezo.R;
import com.seldezo.platform.ImageUtils;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * A subclass of {@code EditText} that can be configured to display a clear button
 * at the end. To enable the clear button, specify a drawable in the
 * {@code clearButtonEditTextClearButton} attribute.
 */
public class ClearButtonEditText extends AppCompatEditText {

    /**
     * Each constructor runs initView after super, so the clear button also applies to views
     * created in code with no attributes.
     */
    public ClearButtonEditText(@NonNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ClearButtonEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ClearButtonEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public interface KeyPreImeListener {
        boolean handleKeyPreIme(int keyCode, KeyEvent event);
    }

    /**
     * Initializes view (called from the constructor). Loads and configures the clear button.
     */
    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Load the drawable to use for the clear button
        Drawable clearButtonDrawable = null;

        if (attrs != null) {
            // The TypedArray is recycled even when reading the drawable throws, because that
            // exception is caught first.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearButtonEditText, defStyleAttr, 0);
            if (a != null) {
                try {
                    clearButtonDrawable = a.getDrawable(R.styleable.ClearButtonEditText_clearButtonEditTextClearButton);
                } catch (Exception ignore) {
                }

                a.recycle();
            }
        }

        // When the text changes, update the compound drawable
        TextViewKt.doAfterTextChanged(this, x -> updateClearButton());

        // Clear the text when the button is pressed
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Slot 2 is the end-side compound drawable. It is set only while the button is
                // shown, so taps do nothing when the text is empty.
                if (getCompoundDrawables()[2] != null) {
                    float x = event.getX();
                    // A tap counts when it lands in the right compound padding, the area the
                    // transparent placeholder reserves.
                    if (x > (getWidth() - getCompoundPaddingRight())) {
                        // Reset the text
                        setText("");

                        // Update the compound drawable
                        updateClearButton();

                        // Note that the clear button is pressed
                        clearPressed = true;

                        // Consuming the down means clearPressed must also consume the matching
                        // ACTION_UP, so the view never gets an up without its down.
                        return true;
                    }
                }
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && clearPressed) {
                clearPressed = false;
                return true;
            }

            return false;
        });

        // Configure the view
        setClearButtonDrawable(clearButtonDrawable);
    }

    /**
     * The placeholder in slot 2 is transparent, so the real button is drawn here over the reserved
     * area. Adding scrollX keeps it fixed while the text scrolls sideways.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if ((compoundDrawables[2] != null) && (clearButtonDrawable != null)) {
            int w = clearButtonDrawable.getIntrinsicWidth();
            int h = clearButtonDrawable.getIntrinsicHeight();
            int left = getWidth() - getCompoundPaddingRight() + getPaddingLeft() / 2 + getScrollX();
            // Centers the button within the padded height. For example, with height 100, h 24 and
            // padding 10/10: (100 - 24 - 20) / 2 + 10 = 38.
            int top = (getHeight() - h - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
            int right = left + w;
            int bottom = top + h;
            clearButtonDrawable.setBounds(left, top, right, bottom);
            clearButtonDrawable.draw(canvas);
        }
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The referent is read once, so a collection between the null check and the call cannot
        // clear it.
        KeyPreImeListener eventsCopy = eventsRef != null ? eventsRef.get() : null;
        if ((eventsCopy != null) && eventsCopy.handleKeyPreIme(keyCode, event))
            return true;
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The hint is cleared so the measured size ignores it, then put back even if measuring
        // throws.
        CharSequence hint = getHint();
        try {
            setHint(null);
        } catch (Throwable ignore) {
        }

        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable ignore) {
        }

        try {
            setHint(hint);
        } catch (Throwable ignore) {
        }
    }


    /**
     * Sets the clear button drawable.
     *
     * @param drawable A drawable to use for the clear button
     */
    public void setClearButtonDrawable(@Nullable Drawable drawable) {
        clearButtonDrawable = drawable;
        updateClearButton();
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener or key events stop
     * reaching it. Passing null removes it.
     */
    public void setEvents(KeyPreImeListener events) {
        eventsRef = (events != null) ? new WeakReference<>(events) : null;
    }

    /**
     * Updates the compound drawables as needed.
     */
    private Unit updateClearButton() {
        Drawable d = null;
        if (clearButtonDrawable != null) {
            // Transparent placeholder that reserves space for the clear button
            int w = clearButtonDrawable.getIntrinsicWidth();
            // The placeholder is a 1px-high bitmap whose width includes half the left padding,
            // matching the offset in dispatchDraw. For example, w 24 and paddingLeft 16 give 32x1.
            Bitmap bitmap = Bitmap.createBitmap(w + getPaddingLeft() / 2, 1, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.TRANSPARENT);
            d = new BitmapDrawable(getContext().getResources(), bitmap);
            d.setBounds(0, 0, d.getIntrinsicWidth(), 1);
        }

        // Show the button only if there is some text
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are kept. Changing slot 2 changes the compound padding that
        // the touch check reads.
        setCompoundDrawables(
                drawables[0],
                drawables[1],
                !ImageUtils.isNullOrEmpty(getText()) ? d : null,
                drawables[3]);

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Clear button.
     */
    @Nullable
    private Drawable clearButtonDrawable;

    /**
     * The clear button has been pressed, but not yet released.
     */
    private boolean clearPressed;

    private WeakReference<KeyPreImeListener> eventsRef;
}
