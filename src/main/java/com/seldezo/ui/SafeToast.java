/*
 * Shows toasts built from a custom layout with an optional icon, and wraps each toast's internal
 * message handler so that failures while it is shown or handled are logged rather than thrown.
 * show() swaps the handler held by the toast's internal TN object for a SafeHandler, keeping the
 * original in handler. onMessage and onRunnable run the work, catching failures, then put the
 * original handler back once the TN object no longer reports a view. The static helpers pick the
 * thread, inflate the layout, bind text and icon, and choose the duration.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldezo.core.R;
import com.seldezo.core.ServiceLocator;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.util.Runner;
import com.seldezo.util.StringUtils;

import java.lang.reflect.Field;

public class SafeToast extends Toast implements SafeHandlerEvents {
  public SafeToast(Context context) {
    super(context);
  }

  /**
   * Runs showNow directly when the caller is on the context's main looper thread, found by
   * comparing thread ids; otherwise hands it to runner.post.
   */
  public static void showOnMainThread(Runner runner, Context context, CharSequence message, Drawable icon, boolean longDuration) {
    if (context.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
      showNow(context, message, icon, longDuration);
    }
    else {
      runner.post(() -> {
        showNow(context, message, icon, longDuration);
      });
    }
  }

  public static void showNow(Context context, CharSequence message, Drawable icon, boolean longDuration) {
    // The toast uses the application context while the layout is inflated with the given context;
    // an inflation failure or a null view is logged and no toast is shown.
    SafeToast toast = new SafeToast(context.getApplicationContext());
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view;
    try {
      view = inflater.inflate(R.layout.toast, null);
    }
    catch (Throwable e) {
      ServiceLocator.getAppLogger().logError("Can't create toast notification", e);
      return;
    }
    if (view == null) {
      ServiceLocator.getAppLogger().warn("Can't create toast notification (null view)");
      return;
    }
    bindContent(view, message, icon);
    toast.setView(view);
    toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.BOTTOM, 0, 0);
    toast.show();
  }

  private SafeHandler safeHandler;
  private Handler handler;

  private void detachHandler() {
    // Puts the original handler back into the TN object and forgets both handlers, so the next
    // show() attaches afresh.
    Handler handler = this.handler;
    if (handler == null) {
      return;
    }
    swapHandler(this, handler);
    this.handler = null;
    this.safeHandler = null;
  }

  @Override
  public void show() {
    // If showing throws, the error is logged and the original handler is restored at once.
    attachHandler();
    try {
      super.show();
    }
    catch (Throwable e) {
      ServiceLocator.getAppLogger().logError("(TOAST) Can't show a toast", e);
      detachHandler();
    }
  }

  /**
   * Messages longer than this many characters get the long duration: 81 characters shows long,
   * while 80 or a null message shows short.
   */
  private static final int MAX_SHORT_LENGTH = 80;

  public static void showAuto(Context context, CharSequence message, Drawable icon) {
    showNow(context, message, icon, message != null && message.length() > MAX_SHORT_LENGTH);
  }

  public static void bindContent(View view, CharSequence message, Drawable icon) {
    TextView text = view.findViewById(R.id.text);
    ImageView image = view.findViewById(R.id.icon);
    if (text != null) {
      text.setVisibility(StringUtils.isNullOrEmpty(message) ? View.GONE : View.VISIBLE);
      text.setText(message);
      // Horizontal gravity bits are replaced while vertical ones are kept: left-aligned beside a
      // visible icon, centered otherwise.
      int gravity = text.getGravity() & ~Gravity.HORIZONTAL_GRAVITY_MASK;
      if ((image != null) && (icon != null)) {
        gravity |= Gravity.LEFT;
      }
      else {
        gravity |= Gravity.CENTER_HORIZONTAL;
      }
      text.setGravity(gravity);
    }
    if (image != null) {
      image.setVisibility(icon != null ? View.VISIBLE : View.GONE);
      image.setImageDrawable(icon);
    }
  }

  @Override
  public void onMessage(Message message) {
    // Nothing to forward once detached.
    Handler h = handler;
    if (h == null) {
      return;
    }
    try {
      h.handleMessage(message);
    }
    catch (Throwable e) {
      ServiceLocator.getAppLogger().logError("(TOAST) Failed to show a toast", e);
    }
    releaseIfDetached();
  }

  private void attachHandler() {
    if (handler != null) {
      return; // Already attached
    }
    // swapHandler returns the previously installed handler, which becomes the target of onMessage;
    // if reflection fails it returns null, and the next show() tries again.
    safeHandler = new SafeHandler(this, true);
    handler = swapHandler(this, safeHandler);
  }

  @Override
  public void onRunnable(Runnable message) {
    try {
      message.run();
    }
    catch (Throwable e) {
      ServiceLocator.getAppLogger().logError("(TOAST) Failed to show a toast", e);
    }
    releaseIfDetached();
  }

  private void releaseIfDetached() {
    // A null view, or a view that can't be read, is taken as the toast being gone and restores the
    // original handler.
    if (getToastView(this) == null) {
      detachHandler();
    }
  }

  // Replaces the handler of the toast's internal TN object and returns the previous one
  private static Handler swapHandler(Toast toast, Handler next) {
    // Reads the private TN field of Toast and its mHandler field by reflection; any failure, or a
    // missing TN, returns null without changing anything.
    try {
      Field mTN = Toast.class.getDeclaredField("mTN");
      mTN.setAccessible(true);
      Object tn = mTN.get(toast);
      if (tn == null) {
        return null;
      }
      Field mHandler = tn.getClass().getDeclaredField("mHandler");
      mHandler.setAccessible(true);
      Handler prev = (Handler)mHandler.get(tn);
      mHandler.set(tn, next);
      return prev;
    }
    catch (Throwable e) {
      return null;
    }
  }

  private static View getToastView(Toast toast) {
    // Same reflective path as swapHandler, reading the TN object's view instead.
    try {
      Field mTN = Toast.class.getDeclaredField("mTN");
      mTN.setAccessible(true);
      Object tn = mTN.get(toast);
      if (tn == null) {
        return null;
      }
      Field mView = tn.getClass().getDeclaredField("mView");
      mView.setAccessible(true);
      return (View) mView.get(tn);
    }
    catch (Throwable e) {
      return null;
    }
  }

}
