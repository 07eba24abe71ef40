package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.seldezo.core.R;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ThemedImages;

/**
 * Класс наследник ImageView, позволяющий рисовать изображение в
 * полупрозрачном режиме для случаев, когда элемент недоступен для взаимодействия.
 */
public class ImageViewEx extends AppCompatImageView {
    /**
     * Значение alpha-компонента, с которым рисуется изображение в активном состоянии
     * (задаётся атрибутом imageViewExNormalAlpha).
     */
    private int normalAlpha = 255;
    /**
     * Значение alpha-компонента, с которым рисуется изображение, если View находится
     * в неактивном состоянии (задаётся атрибутом imageViewExDisabledAlpha).
     */
    private int disabledAlpha = 255;
    /**
     * Флаг, определяющий, нужно ли применять {@link #disabledAlpha}, если View находится
     * в неактивном состоянии.
     */
    private boolean applyDisabledAlpha = true;
    /**
     * Флаг, позволяющий определить, выполняется ли процесс установки изображения.
     */
    private boolean inSetImageDrawable;
    /**
     * Флаг, позволяющий определить, нужно ли в настоящий момент игнорировать обновление View.
     */
    private boolean suppressInvalidate;

    /**
     * @param context контекст.
     */
    public ImageViewEx(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    /**
     * @param context контекст.
     * @param attrs набор атрибутов для инициализации переменных класса.
     */
    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    /**
     * @param context контекст.
     * @param attrs набор атрибутов для инициализации переменных класса.
     * @param defStyleAttr атрибут стиля по умолчанию.
     */
    public ImageViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Чтение атрибутов и инициализация переменных класса.
     * @param context контекст.
     * @param attrs набор атрибутов для инициализации переменных класса.
     * @param defStyleAttr атрибут стиля по умолчанию.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // With no attributes both alphas stay 255, so even a disabled view draws fully opaque.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageViewEx,
                defStyleAttr, 0);
        if (ta == null) {
            return;
        }
        normalAlpha = readAlphaAttribute(ta, R.styleable.ImageViewEx_imageViewExNormalAlpha);
        disabledAlpha = readAlphaAttribute(ta, R.styleable.ImageViewEx_imageViewExDisabledAlpha);
        // Recycled only after both reads; ta must not be touched after this.
        ta.recycle();
    }

    /**
     * Чтение значения атрибута с ограничением диапазоном 0..255 (по умолчанию 255).
     * @param ta набор атрибутов.
     * @param index индекс, соответствующий атрибуту в наборе.
     * @return значение атрибута, находящееся в ограниченном диапазоне.
     */
    private static int readAlphaAttribute(TypedArray ta, int index) {
        // A missing attribute gives 255. Values out of range are clamped: -10 becomes 0 and 300
        // becomes 255.
        int value = ta.getInteger(index, 0xFF);
        if (value < 0){
            return 0;
        } else{
            return Math.min(value, 0xFF);
        }
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        // suppressInvalidate is true only around setAlpha in onDraw. This stops the alpha swap
        // during drawing from scheduling yet another draw.
        if (!suppressInvalidate) {
            super.invalidate(l, t, r, b);
        }
    }

    @Override
    public void invalidate(Rect dirty) {
        if (!suppressInvalidate) {
            super.invalidate(dirty);
        }
    }

    @Override
    public void invalidate() {
        if (!suppressInvalidate) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        // При установке изображения в View с фиксированным размером перерасчёт layout не нужен
        if (inSetImageDrawable) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Layout is skipped only when both sizes are fixed; MATCH_PARENT counts as fixed. If
            // either size is WRAP_CONTENT, or there are no layout params, the new image may change
            // the view's size, so layout still runs.
            if (lp != null && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT
                    && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                return;
            }
        }
        super.requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 255 means no change, so the drawable's alpha is left alone. Example: a disabled view
        // with disabledAlpha 128 draws at 128, then goes back to 255.
        int alpha = normalAlpha;
        Drawable d = getDrawable();
        if (d != null) {
            if (!isEnabled() && applyDisabledAlpha) {
                alpha = disabledAlpha;
            }
            // Временная смена alpha не должна вызывать повторную перерисовку
            if (alpha != 0xFF) {
                suppressInvalidate = true;
                d.setAlpha(alpha);
                suppressInvalidate = false;
            }
        }
        // A Throwable from drawing is logged, not thrown, so the alpha restore below still runs.
        try { super.onDraw(canvas); } catch (Throwable e) {
            ServiceLocator.getAppLogger().logError("Can't draw ImageViewEx", e);
        }
        // Always resets to 255, whatever alpha the drawable had before this draw.
        if (d != null && alpha != 0xFF) {
            suppressInvalidate = true;
            d.setAlpha(0xFF);
            suppressInvalidate = false;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // When needsRefresh reports true for the new drawable, the view is released from
        // ThemedImages before the image is replaced.
        if (ThemedImages.needsRefresh(drawable)) {
            ThemedImages.releaseView(this);
        }
        // The flag brackets only the super call, so requestLayout can recognise layout requests
        // caused by the image change.
        inSetImageDrawable = true;
        super.setImageDrawable(drawable);
        inSetImageDrawable = false;
    }

    /**
     * Включает или выключает применение {@link #disabledAlpha} в неактивном состоянии.
     * @param applyDisabledAlpha если true, то неактивный View рисуется с альфа-компонентом из
     * переменной {@link ImageViewEx#disabledAlpha}, в противном случае с использованием
     * {@link ImageViewEx#normalAlpha}.
     */
    public void setApplyDisabledAlpha(boolean applyDisabledAlpha) {
        // Redraws only on an actual change, so repeating a value costs nothing.
        if (this.applyDisabledAlpha != applyDisabledAlpha) {
            this.applyDisabledAlpha = applyDisabledAlpha;
            invalidate();
        }
    }
}
