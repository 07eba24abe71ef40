package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldezo.core.R;

import java.lang.ref.WeakReference;

/**
 * Расширяет возможности класса {@link FrameLayout}.
 *
 * Добавляет возможность отрисовки drawable-объекта в верхней по оси Z области.
 */
public class FrameLayoutEx extends FrameLayout {
    /**
     * Создаёт экземпляр класса.
     *
     * @param context
     *    Контекст.
     */
    public FrameLayoutEx(Context context) {
        super(context);
        this.loadAttributes(context, null, 0);
    }

    /**
     * Создаёт экземпляр класса.
     *
     * @param context
     *    Контекст.
     *
     * @param attrs
     *    Набор свойств.
     */
    public FrameLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadAttributes(context, attrs, 0);
    }

    /**
     * Создаёт экземпляр класса.
     *
     * @param context
     *    Контекст.
     *
     * @param attrs
     *    Набор свойств.
     *
     * @param defStyleAttr
     *    Ресурс стилей.
     */
    public FrameLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.loadAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Kept weak so this view does not keep its size listener alive. Once the listener has been
     * collected, size events are silently dropped.
     */
    private WeakReference<FrameLayoutExSizeEvents> sizeEvents;
    private Drawable topForegroundDrawable;
    private int topForegroundHeight;

    /**
     * Attributes are read only when attrs is non-null. A view built with only a context never gets
     * a top drawable.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FrameLayoutEx, defStyleAttr, 0);
            if (array != null) {
                this.topForegroundDrawable = array.getDrawable(R.styleable.FrameLayoutEx_frameLayoutExTopForegroundDrawable);
                this.topForegroundHeight = array.getDimensionPixelSize(R.styleable.FrameLayoutEx_frameLayoutExTopForegroundHeight, 0);
                // The TypedArray is recycled as soon as both values are read, so it must not be
                // used after this line.
                array.recycle();
            }

            if ((this.topForegroundDrawable != null) && (this.topForegroundHeight > 0)) {
                // A ViewGroup skips its own draw by default. Without this call, the draw override
                // below would not run and the top drawable would never appear.
                this.setWillNotDraw(false);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super.draw places the drawable above the children. Bounds span the full
        // current width and the configured height from the top. For example, a width of 720 and
        // height of 24 gives bounds (0, 0, 720, 24).
        super.draw(canvas);
        if ((this.topForegroundHeight > 0) && (this.topForegroundDrawable != null)) {
            this.topForegroundDrawable.setBounds(0, 0, this.getWidth(), this.topForegroundHeight);
            this.topForegroundDrawable.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (this.sizeEvents != null) {
            FrameLayoutExSizeEvents e = this.sizeEvents.get();
            if (e != null) {
                e.onFrameLayoutSizeChanged(this, w, h);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The children are switched as well, so disabling this layout disables everything inside
        // it.
        this.setChildrenEnabled(this, enabled);
    }

    private void setChildrenEnabled(View v, boolean enabled) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); ++i) {
                View c = ((ViewGroup) v).getChildAt(i);
                c.setEnabled(enabled);
                // Descent stops at a nested FrameLayoutEx. Its own setEnabled override, called
                // just above, already handles its subtree, so walking it again here would repeat
                // the work.
                if (!(c instanceof FrameLayoutEx)) {
                    this.setChildrenEnabled(c, enabled);
                }
            }
        }
    }

    /**
     * Устанавливает обработчик событий изменения размеров.
     *
     * @param events
     *      Объект, используемый в качестве обработчика событий изменения размеров.
     */
    public void setSizeEvents(FrameLayoutExSizeEvents events) {
        // Passing null clears the listener.
        this.sizeEvents = (events != null) ? new WeakReference<FrameLayoutExSizeEvents>(events) : null;
    }

    /**
     * Описывает обработчик событий изменения размеров.
     */
    public interface FrameLayoutExSizeEvents {
        /**
         * Событие "Размеры изменены"
         *
         * @param v
         *      Компонент, размеры которого изменены.
         *
         * @param width
         *      Новая ширина.
         *
         * @param height
         *      Новая высота.
         */
        void onFrameLayoutSizeChanged(FrameLayoutEx v, int width, int height);
    }
}
