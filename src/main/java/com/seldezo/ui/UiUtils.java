/*
 * Static helpers for an Android UI: they build styled text from spans, read theme attributes and
 * resources, change layout params, tear down view trees, read text assets, format durations,
 * distances and times, and launch system and app screens. Most methods return early on null input
 * and catch exceptions, giving back null, 0 or false instead. startSendLocation and startFilePick
 * each push a callback object onto a static stack before starting an activity, and
 * popResultCallback and popFilePickEvents hand back the most recent one. readAssetFully and
 * readAssetText open an asset and pass it to readStream, which decodes it. readLayerType looks up
 * a getter by reflection once and keeps the result in static fields.
 */
package com.seldezo.ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import com.seldezo.client.core.ExceptionText;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.recents.RecentTimeBuckets;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.core.R;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import kotlin.jvm.functions.Function1;

public class UiUtils {
    /**
     * Package name that openGmsDetails and openGmsInStore pass on to the details-screen and
     * store-page helpers.
     */
    private static final String GMS_PACKAGE = "com.google.android.gms";
    /**
     * Package that openMarketPage restricts its view intent to, so the market link goes to this
     * store app rather than to a chooser.
     */
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /**
     * Gives 200 times the system animator duration scale, truncated to an int; animateVisibility
     * uses it as a duration in milliseconds. For example, a scale of 1.5 gives 300 and a scale of
     * 0 gives 0.
     */
    public static int getScaledIconSize(Context context) {
        return (int)(200.0f * getAnimatorDurationScale(context));
    }

    /**
     * Same computation as getScaledIconSize: 200 times the animator duration scale, truncated.
     */
    public static int getScaledPaddingSize(Context context) {
        return (int)(200.0f * getAnimatorDurationScale(context));
    }

    /**
     * Callback that gets one boolean; startSendLocation stores it and calls it with true.
     */
    public interface ResultCallback
    {
        public void onResult(boolean result);
    }

    private static final int BASE_SIZE = 200;
    private static final int DEFAULT_SIZE = 200;

    private static final double KM_PER_MILE = 1.609344d;
    private static final long MILLIS_PER_SECOND = 1000L;

    /**
     * Created the first time startSendLocation runs and shared by the whole process;
     * popResultCallback takes callbacks back in last-in, first-out order.
     */
    private static Stack<ResultCallback> pendingCallbacks = null;
    /**
     * Created the first time startFilePick runs; popFilePickEvents pops from it in last-in,
     * first-out order.
     */
    private static Stack<FilePickEvents> pendingFilePickEvents = null;
    /**
     * Cached reflective handle to View.getLayerType; it stays null if the lookup failed.
     */
    private static Method layerTypeMethod = null;
    /**
     * Set once the lookup has been tried, whether or not it worked, so readLayerType reflects only
     * one time.
     */
    private static boolean layerTypeResolved = false;

    public static class RequestCodes
    {
        public static final int CODE_1 = 1;
        public static final int CODE_4 = 4;
        public static final int CODE_6 = 6;
        public static final int CODE_8 = 8;
        public static final int CODE_9 = 9;
        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;
        public static final int CODE_12 = 12;
        public static final int CODE_13 = 13;
        public static final int CODE_14 = 14;
        public static final int CODE_16 = 16;
        public static final int CODE_17 = 17;
        public static final int CODE_18 = 18;
        public static final int CODE_19 = 19;
        public static final int CODE_21 = 21;
        public static final int CODE_22 = 22;
        public static final int CODE_23 = 23;
        public static final int CODE_24 = 24;
        public static final int CODE_25 = 25;
        public static final int CODE_26 = 26;
        public static final int CODE_28 = 28;
        public static final int CODE_29 = 29;
        public static final int CODE_30 = 30;
        public static final int CODE_31 = 31;
        public static final int CODE_32 = 32;
        public static final int CODE_33 = 33;
        public static final int CODE_35 = 35;
        public static final int CODE_36 = 36;
        public static final int CODE_37 = 37;
        public static final int CODE_38A = 38;
        public static final int CODE_38B = 38;
        public static final int CODE_39 = 39;
        public static final int CODE_40 = 40;
        public static final int CODE_44 = 44;
        public static final int CODE_45 = 45;
        public static final int CODE_46 = 46;
        public static final int CODE_47 = 47;
        public static final int CODE_48 = 48;
        public static final int CODE_49 = 49;
        public static final int CODE_50 = 50;
        public static final int CODE_51 = 51;
        public static final int CODE_52 = 52;
        public static final int CODE_53 = 53;
        public static final int CODE_54 = 54;
        public static final int CODE_100 = 100;
    }

    /**
     * Reads the global animator duration scale setting and falls back to 1 when the setting is
     * absent.
     */
    public static float getAnimatorDurationScale(Context context){
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
    }

    public static CharacterStyle createBoldStyle() {
        return new StyleSpan(Typeface.BOLD);
    }

    public static CharacterStyle createUnderlineStyle() {
        return new UnderlineSpan();
    }

    /**
     * Uses bold as the style for each replaced marker pair.
     */
    public static SpannableStringBuilder applyMarkerSpans(
            CharSequence line,
            int markerChar,
            Function1<String, CharSequence> provider
    ) {
        return applyMarkerSpans(line, markerChar, createBoldStyle(), provider);
    }


    /**
     * Replaces each pair of marker characters with the provider's text and styles that text. The
     * key passed to the provider includes both markers. For example, with '*' and the line "Hi
     * *name*!", start is 3, end is 8 and the key is "*name*"; if the provider returns "Bob", the
     * result is "Hi Bob!" with the style on "Bob". When the provider returns null, the inner text
     * "name" is kept without its markers and gets no style.
     */
    @SuppressWarnings("unused")
    public static SpannableStringBuilder applyMarkerSpans(
            CharSequence line,
            int markerChar,
            CharacterStyle style,
            Function1<String, CharSequence> provider
    ) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty line gives an empty builder rather than null.
        if (line == null || line.length() == 0) {
            return builder;
        }

        String base = line.toString();
        int i = 0;

        while (i < base.length()) {
            // A marker with no partner, like the single '*' in "a*b", ends the scan, and the rest
            // of the line is copied unchanged, marker included.
            int start = base.indexOf(markerChar, i);
            int end = start < 0 ? -1 : base.indexOf(markerChar, start + 1);
            if (start < 0 || end < 0) {
                builder.append(line.subSequence(i, line.length()));
                break;
            }

            // Copies the text before the marker with subSequence, so any spans already in the
            // input line are kept.
            builder.append(line.subSequence(i, start));
            String key = base.substring(start, end + 1);
            CharSequence replacement = provider.invoke(key);
            if (replacement == null) {
                builder.append(line.subSequence(start + 1, end));
                i = end + 1;
                continue;
            }

            int replacementStart = builder.length();
            builder.append(replacement);
            // CharacterStyle.wrap makes a new span object for each match. Setting the same span
            // object again would move it rather than add a second one, so only the last
            // replacement would stay styled.
            builder.setSpan(CharacterStyle.wrap(style), replacementStart, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            i = end + 1;
        }

        return builder;
    }

    /**
     * Measures the view before layout so that its measured size can be read. The layout params
     * here are a new WRAP_CONTENT pair with negative width and height, so each spec comes from the
     * parent: AT_MOST the parent's size when that size is known, otherwise 0, which is the
     * UNSPECIFIED mode.
     */
    public static void measureView(View view) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewParent vp = view.getParent();

        int widthMeasureSpec = 0;
        if (lp.width > 0)
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
        else if (vp instanceof View)
        {
            int parentWidth = ((View)vp).getWidth();
            if (parentWidth > 0)
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST);
        }

        int heightMeasureSpec = 0;
        if (lp.height > 0)
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        else if (vp instanceof View)
        {
            int parentHeight = ((View)vp).getHeight();
            if (parentHeight > 0)
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST);
        }

        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Hides the status and navigation bars through the compat insets controller.
     */
    public static void hideSystemBars(Activity a)
    {
        Window w = a.getWindow();
        View decorView = w.peekDecorView();
        // peekDecorView does not create the decor; before the window has content, the call does
        // nothing.
        if (decorView == null)
            return;

        WindowInsetsControllerCompat wic = WindowCompat.getInsetsController(w, decorView);
        wic.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * True when the address is a file of the app's own storage (files, cache or external files
     * folder), which no other app can open.
     */
    public static boolean isLocalAppUrl(Context context, String url)
    {
        if (url == null || url.isEmpty())
            return false;
        // A "file:" URL is turned into its path; any other string is compared as a plain path.
        String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
        if (path == null)
            return false;
        // getExternalFilesDir can return null when external storage is not available, hence the
        // null check. The test is a plain string prefix on the absolute folder path.
        for (java.io.File dir : new java.io.File[] {context.getFilesDir(), context.getCacheDir(), context.getExternalFilesDir(null)})
        {
            if (dir != null && path.startsWith(dir.getAbsolutePath()))
                return true;
        }
        return false;
    }

    /**
     * Puts text on the clipboard through the older text-only ClipboardManager. A null text becomes
     * empty. Returns false when there is no clipboard service or when setting the text throws; in
     * the second case the exception name and message are logged.
     */
    public static boolean copyToClipboard(Context context, String text)
    {
        try
        {
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Activity.CLIPBOARD_SERVICE);
            if (clipboard == null)
                return false;
            clipboard.setText(text == null ? "" : text);
            return true;
        }
        catch (Throwable ex)
        {
            LogHelper.logError(ExceptionText.appendExceptionName(ex, new StringBuilder("Can't set clipboard text ("), "; ").append(ex.getMessage()).append(")").toString());
            return false;
        }
    }

    /**
     * Recursively takes a view tree apart so that it stops holding drawables, listeners, tags and
     * adapters. Children are released before their parent removes them from the group.
     */
    public static void releaseView(View view)
    {
        if (view == null)
            return;

        view.setTag(null);

        Drawable background = view.getBackground();
        if (background != null)
        {
            // Detaching the background and clearing its callback stops the drawable from pointing
            // back at the view, and unscheduleDrawable drops any animation runnables still pending
            // for it.
            view.setBackgroundDrawable(null);
            background.setCallback(null);
            view.unscheduleDrawable(background);
        }

        view.setOnFocusChangeListener(null);
        try
        {
            // AdapterView throws when setOnClickListener is called, so the call sits in a catch.
            view.setOnClickListener(null);
        }
        catch (Throwable e)
        {
        }

        if (view instanceof CompoundButton)
            ((CompoundButton)view).setOnCheckedChangeListener(null);
        if (view instanceof AdapterView<?>)
        {
            // Spinner throws from setOnItemClickListener, so spinners keep their item listener.
            // AdapterViews are also skipped in the touch-listener branch.
            if (!(view instanceof Spinner))
            {
                ((AdapterView<?>)view).setOnItemClickListener(null);
                view.setOnCreateContextMenuListener(null);
            }
        }
        else
        {
            try
            {
                view.setOnTouchListener(null);
            }
            catch (Throwable e)
            {
            }
        }

        // Clearing the text drops spans that may hold drawables or other objects; some TextView
        // subclasses can throw here, so each call is guarded on its own.
        if (view instanceof TextView)
        {
            try
            {
                ((TextView)view).setText(null);
            }
            catch (Throwable e)
            {
            }
            try
            {
                ((TextView)view).setOnEditorActionListener(null);
            }
            catch (Throwable e)
            {
            }
        }

        if (view instanceof HistoryImageView)
            ((HistoryImageView)view).reset();

        if (view instanceof ImageView)
        {
            ImageView imageView = (ImageView)view;
            Drawable image = imageView.getDrawable();
            if (image != null)
            {
                imageView.setImageDrawable(null);
                image.setCallback(null);
            }

            // Beyond the plain drawable, this image view type also keeps tiles, a badge and a
            // foreground drawable, so each of them is cleared.
            if (view instanceof TiledImageView)
            {
                TiledImageView tiledImageView = (TiledImageView)view;
                tiledImageView.clearImages();
                tiledImageView.setBadgeDrawable(null, 0.0f);
                tiledImageView.setForegroundDrawable(null);
            }
        }

        if (view instanceof ViewGroup)
        {
            // A ViewPager is only cut from its adapter. The method returns here, so its pages are
            // neither walked nor removed.
            if (view instanceof ViewPager)
            {
                ((ViewPager)view).setAdapter(null);
                return;
            }

            ViewGroup viewGroup = (ViewGroup)view;
            // Depth first: each child is released before this group goes on to its own cleanup.
            for (int i = 0; i < viewGroup.getChildCount(); ++i)
                releaseView(viewGroup.getChildAt(i));

            if (view instanceof ListView)
            {
                try
                {
                    ((ListView)view).setOnItemClickListener(null);
                }
                catch (Throwable e)
                {
                }
                try
                {
                    view.setOnCreateContextMenuListener(null);
                }
                catch (Throwable e)
                {
                }
                try
                {
                    view.setOnLongClickListener(null);
                }
                catch (Throwable e)
                {
                }

                if (view instanceof OverscrollListView)
                    ((OverscrollListView)view).clearHeaders();
            }

            // AdapterView does not support removeAllViews and throws, so after clearing the
            // adapter (not for spinners) the method returns. A TabWidget also returns here, so its
            // children stay attached.
            if (view instanceof AdapterView<?>)
            {
                AdapterView<?> adapterView = (AdapterView<?>)view;
                if (!(adapterView instanceof Spinner))
                    adapterView.setAdapter(null);
                return;
            }

            if (view instanceof TabWidget)
                return;

            viewGroup.removeAllViews();
        }
    }

    /**
     * Releases only the content area under android.R.id.content; nothing happens when the activity
     * is null or its decor has not been created.
     */
    public static void releaseActivityViews(Activity activity)
    {
        if (activity != null)
        {
            View decorView = activity.getWindow().peekDecorView();
            if (decorView != null)
            {
                View rootView = decorView.findViewById(android.R.id.content);
                if (rootView != null)
                    releaseView(rootView);
            }
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. It returns null
     * before layout, when width or height is zero.
     */
    public static Bitmap captureViewBitmap(View view)
    {
        if (view == null)
            return null;

        int width = view.getWidth();
        int height = view.getHeight();
        if (width < 1 || height < 1)
            return null;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Detaches the bitmap from the canvas so the canvas no longer references it after the
        // bitmap is returned.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false, and so does a null view.
     */
    public static boolean isVisible(View view)
    {
        if (view == null)
            return false;
        return view.getVisibility() == View.VISIBLE;
    }

    public static ListAdapter toListAdapter(AdapterView<?> adapterView)
    {
        return UiHelper.getListAdapter(adapterView);
    }

    public static ListAdapter toListAdapter(Adapter adapter)
    {
        return UiHelper.unwrapListAdapter(adapter);
    }

    /**
     * Calls View.getLayerType through a method handle that is looked up the first time and cached.
     * Returns 0 when the method is not found or the call throws.
     */
    public static int readLayerType(View view)
    {
        if (!layerTypeResolved)
        {
            try
            {
                layerTypeMethod = View.class.getMethod("getLayerType");
            }
            catch (Throwable e)
            {
            }
            layerTypeResolved = true;
        }

        if (layerTypeMethod != null)
        {
            try
            {
                Integer result = (Integer)layerTypeMethod.invoke(view);
                return (result == null) ? 0 : result.intValue();
            }
            catch (Throwable e)
            {
                return 0;
            }
        }

        return 0;
    }

    /**
     * Turns an adapter position into a child index by subtracting the first visible position.
     * getChildAt gives null when the row is not on screen. Negative positions return null without
     * looking.
     */
    public static View getChildAtPosition(ListView listView, int position)
    {
        if (position < 0)
            return null;

        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    /**
     * Resource id 0 means no resource here, and 0 is returned; a missing id or one of the wrong
     * type also gives 0 rather than throwing.
     */
    public static float getDimensionSafe(Context context, int id)
    {
        if (id == 0)
            return 0.0f;

        Resources r = context.getResources();
        if (r == null)
            return 0.0f;

        try
        {
            return r.getDimension(id);
        }
        catch (Throwable ex)
        {
            return 0.0f;
        }
    }

    /**
     * Package-manager feature check that gives false when the lookup throws.
     */
    public static boolean hasSystemFeature2(Context context, String feature)
    {
        try
        {
            return context.getPackageManager().hasSystemFeature(feature);
        }
        catch (Throwable ex)
        {
            return false;
        }
    }

    /**
     * Asks for a crossfade instead of a rotation animation when the screen turns. The
     * NoSuchFieldError catch covers platforms whose layout params lack the rotationAnimation
     * field.
     */
    public static void disableRotationAnimation(Activity activity)
    {
        try
        {
            Window w = activity.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
            w.setAttributes(lp);
        }
        catch (NoSuchFieldError ex)
        {
        }
    }

    /**
     * Instance method, so it needs a UiUtils object; it returns null when there is no window
     * service.
     */
    private Display getDefaultDisplay(Context context)
    {
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return (manager == null) ? null : manager.getDefaultDisplay();
    }

    /**
     * When no display is found, the metrics keep the default values of a new DisplayMetrics.
     */
    @SuppressWarnings("deprecation")
    private DisplayMetrics getDisplayMetrics(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getDefaultDisplay(context);
        if (display != null)
            display.getMetrics(metrics);
        return metrics;
    }

    /**
     * Reads one theme attribute as a drawable through a one-element attribute array, then recycles
     * the TypedArray. Bounds are set to the intrinsic size so the drawable can go straight into an
     * ImageSpan, as buildIconSpan does. Any exception gives null.
     */
    public static Drawable getThemeDrawable(Context context, int attr)
    {
        if (context == null)
            return null;

        int[] attrList = { attr };
        try
        {
            TypedArray selectedAttrs = context.obtainStyledAttributes(attrList);
            if (selectedAttrs == null)
                return null;

            Drawable image = selectedAttrs.getDrawable(0);
            selectedAttrs.recycle();

            if (image == null)
                return null;

            // A drawable with no intrinsic size reports -1, which leaves empty bounds.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            return image;
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    /**
     * Same read-and-recycle pattern as getThemeDrawable; the attribute is returned as a color
     * state list, or null.
     */
    public static ColorStateList getThemeColorStateList(Context context, int attr)
    {
        if (context == null)
            return null;

        int[] attrList = { attr };
        try
        {
            TypedArray selectedAttrs = context.obtainStyledAttributes(attrList);
            if (selectedAttrs == null)
                return null;

            ColorStateList result = selectedAttrs.getColorStateList(0);
            selectedAttrs.recycle();

            return result;
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    /**
     * Returns 0 (fully transparent) when the attribute is missing or any step fails; callers
     * cannot tell that apart from a color that really is transparent.
     */
    public static int getThemeColor(Context context, int attr)
    {
        if (context == null)
            return 0;

        int[] attrList = { attr };
        try
        {
            TypedArray selectedAttrs = context.obtainStyledAttributes(attrList);
            if (selectedAttrs == null)
                return 0;

            int result = selectedAttrs.getColor(0, 0);
            selectedAttrs.recycle();

            return result;
        }
        catch (Throwable e)
        {
            return 0;
        }
    }

    /**
     * Integer form of the theme lookup; the default and every failure give 0.
     */
    public static int getThemeInt(Context context, int attr)
    {
        if (context == null)
            return 0;

        int[] attrList = { attr };
        try
        {
            TypedArray selectedAttrs = context.obtainStyledAttributes(attrList);
            if (selectedAttrs == null)
                return 0;

            int result = selectedAttrs.getInt(0, 0);
            selectedAttrs.recycle();

            return result;
        }
        catch (Throwable e)
        {
            return 0;
        }
    }

    /**
     * Divides the given value by the 1.609344 constant.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static double milesToKm(double value)
    {
        return value / KM_PER_MILE;
    }

    public static int[] getImageBounds(ImageView imageView)
    {
        return getImageBounds(imageView, 0);
    }

    // Returns left, top, width and height of the image as it is drawn in the view
    public static int[] getImageBounds(ImageView imageView, int rotation)
    {
        if (imageView == null || imageView.getDrawable() == null)
            return null;

        int[] bounds = new int[4];
        float[] values = new float[9];
        // Works on a copy so that the rotation does not change the view's own image matrix.
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postRotate(rotation);
        matrix.getValues(values);
        // Entries 0 and 4 of the 3x3 matrix are the x and y scale factors; any translation in the
        // matrix is not used.
        float scaleX = values[0];
        float scaleY = values[4];

        Drawable image = imageView.getDrawable();
        int imageWidth = Math.round(image.getIntrinsicWidth() * scaleX);
        int imageHeight = Math.round(image.getIntrinsicHeight() * scaleY);
        bounds[2] = imageWidth;
        bounds[3] = imageHeight;
        bounds[0] = (imageView.getWidth() - imageWidth) / 2;
        bounds[1] = (imageView.getHeight() - imageHeight) / 2;
        return bounds;
    }

    /**
     * Always writes both sizes and calls setLayoutParams, which asks for a new layout even when
     * nothing changed; it does nothing when the view has no layout params yet.
     */
    public static void setLayoutSize(View view, int newWidth, int newHeight)
    {
        if (view == null)
            return;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null)
            return;

        lp.width = newWidth;
        lp.height = newHeight;
        view.setLayoutParams(lp);
    }

    public static void setLayoutWidth(View view, int newWidth)
    {
        if (view == null)
            return;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null)
            return;

        // Calls setLayoutParams only when the width really changes, so an unchanged value does not
        // trigger a new layout.
        if (lp.width != newWidth)
        {
            lp.width = newWidth;
            view.setLayoutParams(lp);
        }
    }

    public static void setLayoutHeight(View view, int newHeight)
    {
        if (view == null)
            return;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null)
            return;

        // Same only-on-change rule as setLayoutWidth, for the height.
        if (lp.height != newHeight)
        {
            lp.height = newHeight;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Works only when the view's params are LinearLayout params; for other parents it does
     * nothing.
     */
    public static void setLinearLayoutGravity(View view, int newGravity)
    {
        if (view == null)
            return;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof LinearLayout.LayoutParams))
            return;

        ((LinearLayout.LayoutParams)lp).gravity = newGravity;
        view.setLayoutParams(lp);
    }

    /**
     * Weight is given as an int and stored in the float weight field; views under other parents
     * are left as they are.
     */
    public static void setLinearLayoutWidthAndWeight(View view, int newWidth, int newWeight)
    {
        if (view == null)
            return;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams)
        {
            lp.width = newWidth;
            ((LinearLayout.LayoutParams)lp).weight = newWeight;
            view.setLayoutParams(lp);
        }
    }

    /**
     * A max length of 0 means no limit, so the whole asset is read.
     */
    public static String readAssetFully(Context context, String assetName)
    {
        return readAssetText(context, assetName, 0);
    }

    /**
     * Reads a text asset as lines in StringHelper.encoding. Returns null when the asset cannot be
     * opened or reports no available bytes. An error partway through keeps the lines read up to
     * that point.
     */
    public static List<String> readLines(Context context, String assetName)
    {
        BufferedReader reader;
        List<String> lines;
        InputStream stream = null;

        try
        {
            AssetManager assetManager = context.getAssets();
            stream = assetManager.open(assetName);
            int available = stream.available();
            // available() is used as the emptiness test; an asset that reports 0 gives null, not
            // an empty list.
            if (available <= 0)
            {
                ImageUtils.closeQuietly(stream);
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(stream, StringHelper.encoding));

            // A byte-order mark needs three bytes, so shorter assets skip the check. mark(4)
            // allows reset() after the read when the decoded character is not a mark.
            if (available > 2)
            {
                // If a file has a Unicode order mark (3 bytes) at the beginning, skip it
                reader.mark(4);
                int b1 = reader.read();
                if (b1 != 0xFEFF)
                    reader.reset();
            }

            lines = new ArrayList<>();
        }
        catch (Throwable e)
        {
            // Before the reader exists, only the raw stream needs closing.
            ImageUtils.closeQuietly(stream);
            return null;
        }

        try
        {
            String line;

            while (true)
            {
                line = reader.readLine();
                if (line == null)
                    break;
                lines.add(line);
            }
        }
        catch (Throwable e)
        {
        }
        finally
        {
            // Closing the reader also closes the asset stream under it.
            ImageUtils.closeQuietly(reader);
        }

        return lines;
    }

    /**
     * Decodes up to maxLength characters from the stream; a value of 0 or less means no limit. The
     * caller owns the stream and must close it. Returns null when available() reports nothing or
     * any step throws.
     */
    public static String readStream(InputStream stream, int maxLength)
    {
        try
        {
            int available = stream.available();
            if (available <= 0)
                return null;

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StringHelper.encoding));
            StringBuilder builder = new StringBuilder();

            int limit = Integer.MAX_VALUE;
            if (maxLength > 0)
                limit = maxLength;

            // The reader decodes UTF-8, so a byte-order mark arrives as the one character U+FEFF
            // and is dropped; any other first character is kept as text.
            if (available > 2)
            {
                int b1 = reader.read();
                if (b1 >= 0 && b1 != 0xFEFF)
                {
                    builder.append((char)b1);
                    // A kept first character counts against the limit; a dropped byte-order mark
                    // does not. For example, with maxLength 100 and the text "abc…", 'a' is
                    // appended and 99 characters are left.
                    --limit;
                }
            }

            if (limit > 0)
            {
                // The buffer holds at most 512 characters and is smaller when the limit is lower,
                // so a tiny limit does not allocate a full buffer.
                int size = 512;
                if (limit < size)
                    size = limit;
                char[] data = CollectionUtils.newCharArray(size);
                while (true)
                {
                    if (limit <= 0)
                        break;

                    size = data.length;
                    // Each read asks for no more than the remaining limit, so the result never
                    // goes past maxLength characters.
                    if (size > limit)
                        size = limit;

                    int read = reader.read(data, 0, size);
                    if (read <= 0)
                        break;

                    builder.append(data, 0, read);
                    limit -= read;
                }
            }
            return builder.toString();
        }
        catch (Throwable e)
        {
        }
        return null;
    }

    /**
     * Opens the asset and gives null if that fails; the finally block closes the stream on every
     * path after it opens, including when readStream returns null.
     */
    public static String readAssetText(Context context, String assetName, int maxLength)
    {
        InputStream stream;
        try
        {
            AssetManager assetManager = context.getAssets();
            stream = assetManager.open(assetName);
        }
        catch (Throwable e)
        {
            return null;
        }
        try
        {
            return readStream(stream, maxLength);
        }
        finally
        {
            ImageUtils.closeQuietly(stream);
        }
    }

    /**
     * Shrinks the whole text to 0.8 of its size. A null or empty input comes back as it was given.
     */
    public static CharSequence makeSmallText(String original)
    {
        if (ImageUtils.isNullOrEmpty(original))
            return original;
        SpannableStringBuilder builder = new SpannableStringBuilder(original);
        builder.setSpan(new RelativeSizeSpan(0.8f), 0, original.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // subSequence returns a spanned copy, so the caller does not get the editable builder
        // itself.
        return builder.subSequence(0, builder.length());
    }

    public static CharSequence toCharSequence(String value)
    {
        return value;
    }

    /**
     * Alpha factor 0.9, which buildVoteCountText passes to its scaled spans.
     */
    public static float getDisabledAlpha()
    {
        return 0.9f;
    }

    /**
     * Puts the body on a new line under the header, at 0.8 of the size.
     */
    public static CharSequence buildSpannedText(TextView textView, CharSequence header, CharSequence body)
    {
        return buildSpannedText(textView, header, body, "\n", 0.8f);
    }

    /**
     * Joins header, separator and body; the size and color span covers the separator and body, and
     * the header stays unstyled. Null header or body become empty.
     */
    @SuppressWarnings("WeakerAccess")
    public static CharSequence buildSpannedText(TextView textView, CharSequence header, CharSequence body, CharSequence separator, float relativeSize)
    {
        header = ImageUtils.nullToEmptyChars(header);
        body = ImageUtils.nullToEmptyChars(body);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(header);
        builder.append(separator);
        builder.append(body);

        int separatorLength = separator.length();
        if (textView != null)
        {
            try
            {
                // With a text view, the size is absolute: the view's text size times relativeSize,
                // truncated to pixels, so 40px at 0.8 gives 32px. The colors are the view's own
                // with alpha 200.
                ColorStateList clr = textView.getTextColors();
                clr = clr.withAlpha(200);
                builder.setSpan(
                    new TextAppearanceSpan(
                        "",
                        0,
                        (int)(textView.getTextSize() * relativeSize),
                        clr,
                        clr),
                    header.length(),
                    header.length() + separatorLength + body.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable ex)
            { }
        }
        else
        {
            // Without a text view, a relative span is added only when the size differs from 1 by
            // more than 0.01, so 0.995 leaves the text as it is.
            final float REL_SIZE_DELTA = 0.01f;
            if ((relativeSize - 1) < -REL_SIZE_DELTA || (relativeSize - 1) > REL_SIZE_DELTA)
                builder.setSpan(
                    new RelativeSizeSpan(relativeSize),
                    header.length(),
                    header.length() + separatorLength + body.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builder.subSequence(0, builder.length());
    }

    /**
     * Unlike the other overloads, this one does not replace nulls, so header, body and separator
     * must be non-null.
     */
    public static CharSequence buildSpannedText(CharSequence header, CharSequence body, String separator, float relativeSize, int color)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(header);
        builder.append(separator);
        builder.append(body);

        int separatorLength = separator.length();
        final float REL_SIZE_DELTA = 0.01f;
        if ((relativeSize - 1) < -REL_SIZE_DELTA || (relativeSize - 1) > REL_SIZE_DELTA)
            builder.setSpan(
                new RelativeSizeSpan(relativeSize),
                header.length(),
                header.length() + separatorLength + body.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The color is applied only when its alpha byte is nonzero, so 0 means no color span. For
        // example, 0x00FF0000 is skipped and 0xFFFF0000 is applied.
        if ((color & 0xFF000000) != 0)
            builder.setSpan(
                new ForegroundColorSpan(color),
                header.length(),
                header.length() + separatorLength + body.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder.subSequence(0, builder.length());
    }

    /**
     * Null header, body and separator become empty. The color is applied through a
     * TextAppearanceSpan whose size -1 keeps the current text size.
     */
    public static CharSequence buildSpannedText(CharSequence header, CharSequence body, String separator, float relativeSize, ColorStateList color)
    {
        header = ImageUtils.nullToEmptyChars(header);
        body = ImageUtils.nullToEmptyChars(body);
        separator = ImageUtils.nullToEmpty(separator);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(header);
        builder.append(separator);
        builder.append(body);

        int separatorLength = separator.length();
        final float REL_SIZE_DELTA = 0.01f;
        if ((relativeSize - 1) < -REL_SIZE_DELTA || (relativeSize - 1) > REL_SIZE_DELTA)
            builder.setSpan(
                new RelativeSizeSpan(relativeSize),
                header.length(),
                header.length() + separatorLength + body.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (color != null)
        {
            try
            {
                builder.setSpan(
                    new TextAppearanceSpan(
                        "",
                        0,
                        -1,
                        color,
                        color),
                    header.length(),
                    header.length() + separatorLength + body.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            catch (Throwable ex)
            { }
        }

        return builder.subSequence(0, builder.length());
    }

    /**
     * Returns a single space that carries the themed icon, aligned to the bottom of the line, or
     * null when the attribute has no drawable.
     */
    public static CharSequence buildIconSpan(Context context, int iconAttrId)
    {
        Drawable image = getThemeDrawable(context, iconAttrId);
        if (image == null)
            return null;

        SpannableString span = new SpannableString(" ");
        span.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span.subSequence(0, span.length());
    }

    /**
     * Puts the drawable, aligned to the baseline, in front of the text on one space character.
     * This sets the drawable's bounds to its intrinsic size.
     */
    public static CharSequence prependIcon(Drawable d, CharSequence original)
    {
        if (d == null)
            return original;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        builder.append(" ");
        builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(original);

        return builder.subSequence(0, builder.length());
    }

    /**
     * Adds the vote total to the name, grayed, then an up or down thumb and the absolute value of
     * the user's own vote. For example, "Alice" with votes 12 and vote -3 gives "Alice 12", a
     * space that carries a red thumb-down icon, then "3" in the red icon color. It returns the
     * name unchanged when it is null or when both counts are zero.
     */
    public static CharSequence buildVoteCountText(Context context, CharSequence name, int votes, int vote)
    {
        if (name == null)
            return name;

        if (votes == 0 && vote == 0)
            return name;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(name);

        context.getResources();

        int start = builder.length();

        builder.append(" ");
        builder.append(NumberFormat.getInstance().format(votes));
        int end = builder.length();
        // The gray for the total comes from the light or dark secondary text color, depending on
        // the configured theme value, and is resolved against the app context from ServiceLocator
        // rather than the given context.
        builder.setSpan(
            new TextScaleColorSpan(
                getDisabledAlpha(),
                AppCompatResources.getColorStateList(
                    com.seldezo.core.ServiceLocator.getContext(),
                        ServiceLocator.getConfig().getNamedValueSetting().getValue()
                            .isLight() ? com.seldezo.R.color.text_secondary_light : com.seldezo.R.color.text_secondary_dark
                    )),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (vote != 0)
        {
            Drawable image = ThemedImages.loadFilledIconTyped(vote > 0 ? "ic_thumb_up" : "ic_thumb_down",
                    vote > 0 ? ImageColorScheme.GREEN : ImageColorScheme.RED);
            if (image != null)
            {
                builder.append(" ");
                // The icon span covers the one space just appended, from end to end + 1; when no
                // icon loads, no space is added and the vote number follows the total directly.
                builder.setSpan(
                        new ScaledImageSpan(
                                getDisabledAlpha(),
                                image),
                                end, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            start = builder.length();
            // The count is shown without its sign; red or green already shows the direction.
            long value = vote;
            if (vote < 0)
                value = -vote;
            builder.append(NumberFormat.getInstance().format(value));
            builder.setSpan(
                new TextScaleColorSpan(
                    getDisabledAlpha(),
                    getThemeColor(context, (vote > 0) ? R.attr.iconGreenColor : R.attr.iconRedColor)),
                start,
                builder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builder.subSequence(0, builder.length());
    }

    /**
     * Formats a number of seconds with units d, h, m and s. Once a larger unit is shown, zero
     * middle units are written out when a smaller nonzero unit follows. For example, 3661 gives
     * "1h 1m 1s", 86401 gives "1d 0h 0m 1s", 60 gives "1m" and 0 gives "0s".
     */
    public static String formatDuration(long duration)
    {
        final long MINUTE = 60;
        final long HOUR = MINUTE * 60;
        final long DAY = HOUR * 24;
        long days = duration / DAY;
        // The remainders are taken first and divided afterwards: hours holds the seconds left
        // within the day, and minutes holds the seconds left within the hour, until the divisions
        // below.
        long hours = duration % DAY;
        long minutes = hours % HOUR;
        long seconds = duration % MINUTE;
        hours /= HOUR;
        minutes /= MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0)
            sb.append(days).append("d");
        if (hours > 0 || (days > 0 && (minutes > 0 || seconds > 0)))
        {
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(hours).append("h");
        }
        if (minutes > 0 || ((days > 0 || hours > 0) && seconds > 0))
        {
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(minutes).append("m");
        }
        if (seconds > 0 || sb.length() == 0)
        {
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(seconds).append("s");
        }
        return sb.toString();
    }

    /**
     * Turns a distance into localized text; the value is divided by 1000 first, and when miles is
     * set it is then passed through milesToKm. Values under 1 use the "less than one" string;
     * otherwise the value is rounded half up. For example, 1400 gives 1.4, which rounds to 1 and
     * uses the "one" string, and 2500 gives 3, which replaces %distance% in the plural string.
     */
    public static String formatDistance(int distance, boolean miles)
    {
        double num = (double)distance / 1000d;
        if (miles)
            num = milesToKm(num);
        LanguageManager manager = ServiceLocator.getLocalizer();
        if (num < 1)
            return manager.getString(miles ? "distance_lt_one_mi" : "distance_lt_one_km");
        int n = (int)(num + 0.5);
        if (n < 2)
            return manager.getString(miles ? "distance_one_mi" : "distance_one_km");
        return manager.getString(miles ? "distance_mi" : "distance_km").replace("%distance%", NumberFormat.getInstance().format(n));
    }

    /**
     * Returns the adapter item at the index only when it is a ContactListItem; a missing adapter
     * or another item type gives null.
     */
    public static ContactListItem getRecordItem(AdapterView<?> adapterView, int index)
    {
        ListAdapter adapter = UiUtils.toListAdapter(adapterView);
        if (adapter == null)
            return null;

        Object item = adapter.getItem(index);
        if (!(item instanceof ContactListItem))
            return null;

        return (ContactListItem)item;
    }

    public static Contact getContactAt(AdapterView<?> adapterView, int index)
    {
        ContactListItem item = getRecordItem(adapterView, index);
        if (item == null)
            return null;

        return item.getContact();
    }

    /**
     * Pushes the callback, calls it with true at once, then starts the send-location screen with
     * the contact id. A null callback means nothing is started; the contact must be non-null.
     */
    public static void startSendLocation(Context context, Contact contact, ResultCallback callback)
    {
        if (callback == null)
            return;
        if (pendingCallbacks == null)
            pendingCallbacks = new Stack<>();
        pendingCallbacks.add(callback);
        callback.onResult(true);

        Intent intent = new Intent(context, SendLocationActivity.class);
        intent.putExtra("contactId", contact.getId());
        context.startActivity(intent);
    }

    /**
     * Returns the most recently pushed callback, or null when none is waiting.
     */
    public static ResultCallback popResultCallback()
    {
        if (pendingCallbacks == null || pendingCallbacks.isEmpty())
            return null;
        return pendingCallbacks.pop();
    }

    /**
     * Starts the map picker. A message id takes priority; when there is none, a recent entry is
     * sent as JSON, and without either nothing is launched. The contact always goes along as a
     * JSON string.
     */
    public static void startPickMap(Context context, Contact contact, String messageId, Recent recent, boolean allowDefaultFallback)
    {
        if (contact == null)
            return;

        Intent intent = new Intent(context, PickMapActivity.class);
        if (messageId != null)
        {
            intent.putExtra("historyId", messageId);
        }
        else
        {
            if (recent == null)
                return;
            intent.putExtra("recent", recent.toJson().toString());
        }

        intent.putExtra("contact", contact.toJson().toString());
        intent.putExtra("allowDefaultFallback", allowDefaultFallback);
        context.startActivity(intent);
    }

    /**
     * Pushes the events object before starting the picker, and popFilePickEvents gets it back
     * later. Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is why the
     * flags differ.
     */
    public static void startFilePick(Context context, FilePickEvents events)
    {
        if (events == null)
            return;
        if (pendingFilePickEvents == null)
            pendingFilePickEvents = new Stack<>();
        pendingFilePickEvents.add(events);

        Intent intent = new Intent(context, FilePickActivity.class);
        if (context instanceof Activity)
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        else
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Returns the latest pending file-pick events, or null when the stack is empty or was never
     * created.
     */
    public static FilePickEvents popFilePickEvents()
    {
        if (pendingFilePickEvents == null || pendingFilePickEvents.isEmpty())
            return null;
        return pendingFilePickEvents.pop();
    }

    /**
     * Walks the whole tree and gives the listener to every Button and ImageButton; other view
     * groups are searched recursively, while other leaf views are left as they are.
     */
    public static void setButtonsOnClick(ViewGroup container, View.OnClickListener onClick)
    {
        if (container == null)
            return;

        int count = container.getChildCount();
        for (int i = 0; i < count; ++i)
        {
            View child = container.getChildAt(i);
            if (child instanceof Button || child instanceof ImageButton)
                child.setOnClickListener(onClick);
            else if (child instanceof ViewGroup)
                setButtonsOnClick(((ViewGroup)child), onClick);
        }
    }

    /**
     * Changes only the direct children; the container itself and deeper descendants keep their
     * state. The container must be non-null.
     */
    @SuppressWarnings("WeakerAccess")
    public static void setChildrenEnabled(ViewGroup container, boolean isEnabled)
    {
        int count = container.getChildCount();
        for (int i = 0; i < count; ++i)
        {
            View child = container.getChildAt(i);
            child.setEnabled(isEnabled);
        }
    }

    /**
     * Fades a view in or out, and does nothing when its visibility already matches the request.
     * Hiding ends as INVISIBLE, so the view keeps its layout space. The duration is
     * getScaledIconSize, for example 200 ms at a scale of 1.
     */
    @SuppressWarnings("WeakerAccess")
    public static void animateVisibility(final View view, boolean visible)
    {
        if (view == null)
            return;
        if ((view.getVisibility() == View.VISIBLE) == visible)
            return;

        ViewPropertyAnimator animator = view.animate();
        if (animator == null)
            return;

        // Sets the start alpha at once, so the fade always runs over the full 0 to 1 range even if
        // an earlier animation stopped partway.
        view.setAlpha(visible ? 0.0f : 1.0f);
        Animator.AnimatorListener listener = null;
        if (visible)
            view.setVisibility(View.VISIBLE); // Before alpha change
        else
        {
            listener = new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator arg0) { }

                @Override
                public void onAnimationRepeat(Animator arg0) { }

                @Override
                public void onAnimationEnd(Animator arg0)
                {
                    view.setVisibility(View.INVISIBLE); // After alpha change
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    // A cancelled fade-out still hides the view, so it is not left half
                    // transparent.
                    onAnimationEnd(animation);
                }
            };
        }

        // When showing, the listener is null, which clears any hide listener left on the view's
        // shared animator by an earlier fade-out.
        animator
            .alpha(visible ? 1.0f : 0.0f)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(getScaledIconSize(view.getContext().getApplicationContext()))
            .setListener(listener);
    }

    /**
     * Draws the bitmap with a blurred outer shadow behind it; drawables that are not bitmaps are
     * left as they are. The original sits inset by the blur radius on each side, so it is centered
     * over the shadow, which has grown by the blur.
     */
    public static void setShadowedImage(ImageView imageView, int imageResourceId)
    {
        Drawable orig = ResourcesCompat.getDrawable(imageView.getResources(), imageResourceId, null);
        if (!(orig instanceof BitmapDrawable))
            return;
        Bitmap src = ((BitmapDrawable)orig).getBitmap();
        if (src == null)
            return;

        // The blur radius is read through the ServiceLocator app context and falls back to 0 when
        // the dimension cannot be read.
        int blur = getDimensionPixelSize(R.dimen.icon_shadow_size);
        Paint blurPaint = new Paint();
        blurPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.OUTER));
        Bitmap shadow = src.extractAlpha(blurPaint, null);
        BitmapDrawable shadowDrawable = new BitmapDrawable(shadow);

        LayerDrawable drawable = new LayerDrawable(new Drawable[] { shadowDrawable, orig });
        drawable.setLayerInset(1, blur, blur, blur, blur);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Stops any running animation and clears its listener and interpolator, so a later animate()
     * call on the same view does not inherit them.
     */
    public static void cancelAnimation(View view)
    {
        if (view == null)
            return;
        ViewPropertyAnimator animator = view.animate();
        if (animator == null)
            return;
        animator.cancel();
        animator.setListener(null);
        animator.setInterpolator(null);
    }

    public static boolean openGmsDetails(Activity activity)
    {
        return openAppDetails(activity, GMS_PACKAGE);
    }

    public static boolean openGmsInStore(Activity activity)
    {
        return openMarketPage(activity, GMS_PACKAGE);
    }

    /**
     * Opens the system details screen for this app's own package.
     */
    public static boolean openAppSettingsForActivity(Activity activity)
    {
        return openAppDetails(activity, activity.getPackageName());
    }

    /**
     * Asks the system to exempt this package from battery optimization; any exception from
     * startActivity reaches the caller.
     */
    public static void requestIgnoreBatteryOptimizations(Activity activity)
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Opens the system app-details screen for a package in a new task, kept out of history and
     * recents. It always returns true, and exceptions from startActivity reach the caller.
     */
    public static boolean openAppDetails(Activity activity, String packageName)
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Only building the intent is guarded; if the store app is not there, startActivity throws to
     * the caller rather than returning false.
     */
    public static boolean openMarketPage(Activity activity, String packageName)
    {
        Intent intent;
        try
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage(PLAY_STORE_PACKAGE);
        }
        catch (Throwable ex)
        {
            return false;
        }

        activity.startActivity(intent);
        return true;
    }

    public static String buildMapsUrl(double latitude, double longitude)
    {
        String lt = Double.toString(latitude);
        String lg = Double.toString(longitude);
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.google.com/maps/place/");
        sb.append(lt).append('+').append(lg).append("/@");
        sb.append(lt).append(',').append(lg).append(",15z");
        return sb.toString();
    }

    /**
     * Returns null when the string is not valid Base64 or the bytes are not an image that
     * BitmapFactory can decode.
     */
    public static Bitmap decodeBase64Bitmap(String encoded)
    {
        try
        {
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        catch (Throwable ex)
        {
            return null;
        }
    }

    /**
     * Calls setBackgroundResource by name on the remote view, since RemoteViews can only call
     * methods by name.
     */
    public static void setRemoteBackground(RemoteViews remoteViews, int id, int background)
    {
        remoteViews.setInt(id, "setBackgroundResource", background);
    }

    /**
     * Returns null for a null camera or when getting the parameters throws.
     */
    public static Camera.Parameters getCameraParameters(Camera camera)
    {
        if (camera == null)
            return null;
        try
        {
            return camera.getParameters();
        }
        catch (Throwable ex)
        {
            return null;
        }
    }

    /**
     * Returns null when the menu is null, the item is absent or the lookup throws.
     */
    public static MenuItem findMenuItem(Menu menu, int id)
    {
        if (menu == null)
            return null;
        try
        {
            return menu.findItem(id);
        }
        catch (Throwable ex)
        {
            return null;
        }
    }

    /**
     * A start time of 0 means there is no time, and null is returned. When RecentTimeBuckets
     * returns a value of 0 or more for the elapsed time, that value is formatted as a long
     * localized date; otherwise the start is shown as server-clock date and time joined by a
     * space.
     */
    public static String formatTimeAgo(long timeFromMs, long timeToMs)
    {
        if (timeFromMs == 0)
            return null;

        long min = RecentTimeBuckets.getExpiryMs(timeToMs - timeFromMs);
        if (min > -1)
            return ServiceLocator.getLocalizer().formatDateLong(min);

        long time = ServerClock.toServerTime(timeFromMs);
        String date = ServerClock.formatDate(time);
        String clock = ServerClock.formatTime(time);

        StringBuilder builder = new StringBuilder();
        builder.append(date).append(" ").append(clock);
        return builder.toString();
    }

    /**
     * With playOnly set, returns the blue icon alone. Otherwise the checked, focused and pressed
     * states use the blue icon and any other state uses the plain icon. The empty state set is
     * added last because StateListDrawable uses the first state that matches.
     */
    public static Drawable getPlayIcon(boolean playOnly)
    {
        Drawable playDrawable = ThemedImages.loadFilledIconTyped("ic_media_play", ImageColorScheme.BLUE);
        if (playOnly)
            return playDrawable;

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{ android.R.attr.state_checked }, playDrawable);
        drawable.addState(new int[]{ android.R.attr.state_focused }, playDrawable);
        drawable.addState(new int[]{ android.R.attr.state_pressed }, playDrawable);
        drawable.addState(new int[]{ }, ThemedImages.loadFilledIcon("ic_media_play"));
        return drawable;
    }

    /**
     * Finds the first ACTION_MAIN activity whose package name begins with the given name and
     * points the intent at it; it returns null when the name is empty or nothing matches.
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName)
    {
        if (ImageUtils.isNullOrEmpty(packageName))
            return null;

        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setPackage(packageName);
        List<ResolveInfo> list = com.seldezo.util.PackageUtils.queryActivities(context, home, 0);
        for (ResolveInfo ri : list)
        {
            if (ri.activityInfo.packageName.startsWith(packageName))
            {
                home.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                return home;
            }
        }
        return null;
    }

    /**
     * Returns null for a null view or null text, not an empty string.
     */
    public static String getTextString(EditText editText)
    {
        if (editText == null)
            return null;
        Editable editable = editText.getText();
        if (editable == null)
            return null;
        return editable.toString();
    }

    /**
     * Resolves through the app context from ServiceLocator, not a caller context; a missing
     * resource gives 0.
     */
    public static int getDimensionPixelSize(int id)
    {
        Context context = com.seldezo.core.ServiceLocator.getContext();
        Resources resources = context.getResources();
        if (resources == null)
            return 0;
        try
        {
            return resources.getDimensionPixelSize(id);
        }
        catch (Throwable ex)
        {
            return 0;
        }
    }

    /**
     * Stores the flag as the tag of the dialog's decor view, replacing any tag already there.
     * Nothing is stored before the decor exists, so getDialogFlag will then read false.
     */
    public static void setDialogFlag(Dialog dialog, boolean flag)
    {
        if (dialog == null)
            return;
        Window window = dialog.getWindow();
        if (window == null)
            return;
        View decorView = window.peekDecorView();
        if (decorView == null)
            return;
        decorView.setTag(flag);
    }

    /**
     * Any tag that is not a Boolean, including none, reads as false.
     */
    public static boolean getDialogFlag(Dialog dialog)
    {
        if (dialog == null)
            return false;

        Window window = dialog.getWindow();
        if (window == null)
            return false;

        View decorView = window.peekDecorView();
        if (decorView == null)
            return false;

        Object tag = decorView.getTag();
        return (tag instanceof Boolean) ? ((Boolean)tag).booleanValue() : false;
    }

    /**
     * Compares screen coordinates against the view's on-screen rectangle shrunk by the inset on
     * every side, with strict bounds. For example, a 50x40 view at (100,200) with inset 5 takes x
     * between 105 and 145 and y between 205 and 235, edges excluded.
     */
    public static boolean isPointInsideView(float rawX, float rawY, View view, int inset)
    {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewLeft = location[0];
        int viewTop = location[1];
        return
            rawX > viewLeft + inset && rawX < viewLeft + view.getWidth() - inset &&
            rawY > viewTop + inset && rawY < viewTop + view.getHeight() - inset;
    }

    /**
     * When no power service is available, the screen is treated as off.
     */
    public static boolean isScreenOff(Context context)
    {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (pm == null)
            return true;
        return !pm.isInteractive();
    }

    /**
     * Turns the screen on by taking a wake lock that causes wakeup and releasing it at once;
     * ON_AFTER_RELEASE keeps the screen lit for a while after release. The lock tag is the package
     * name, a colon and the reason.
     */
    public static void wakeScreen(final Context context, final String reason)
    {
        LogHelper.logInfo("Unlock the screen");

        PowerManager manager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (manager == null)
        {
            LogHelper.logError("Can't acquire screen lock (no pm)");
            return;
        }

        try
        {
            PowerManager.WakeLock lock = manager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                context.getPackageName() + ":" + reason);
            lock.acquire();
            lock.release();
        }
        catch (Throwable ex)
        {
            LogHelper.logError("Can't acquire screen lock");
        }
    }

    /**
     * Walks down the ContextWrapper chain until it reaches an Activity; returns null when the
     * view's context does not wrap one.
     */
    public static Activity getActivityFromView(View view)
    {
        if (view == null)
            return null;

        Context context = view.getContext();
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
                return (Activity)context;
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Opens the system screen where the user can allow this package to draw over other apps;
     * exceptions from startActivity reach the caller.
     */
    public static void openOverlaySettings(Activity activity)
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
