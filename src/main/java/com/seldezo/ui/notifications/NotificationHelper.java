package com.seldezo.ui.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one system notification id. Setters only store values; show() and update() build and post
 * a fresh notification from them. Delayed work runs on the main looper.
 */
public abstract class NotificationHelper {

	private static final long UPDATE_INTERVAL_MS = 500;
	private static final long RETRY_DELAY_MS = 200;
	/**
	 * Shared by all instances and not synchronized. The first auto-assigned id is 8193.
	 */
	private static int lastNotificationId = 8192;

	private final Context context;
	protected int smallIcon;
	protected CharSequence title;
	protected CharSequence text;
	protected List<CharSequence> lines;
	protected boolean useInboxStyle;
	protected int number;
	private boolean ongoing;
	protected CharSequence summary;
	private boolean autoCancel;
	private PendingIntent contentIntent;
	private PendingIntent deleteIntent;
	protected List<NotificationCompat.Action> actions;
	protected long when;
	protected CharSequence ticker;
	protected int lightColor;
	protected int lightOnMs;
	protected int lightOffMs;
	protected int color;
	private ReferencedImage largeImage;
	private final Handler handler;
	private WeakReference<NotificationBuilderDecorator> listener;
	private Notification notification;

	/**
	 * Constructor of the notification
	 * @param context The current Context
	 * @param id The notification ID, or a value below 1 to create a new one
	 */
	public NotificationHelper(Context context, int id) {
		this.actions = new ArrayList<>();
		// Any id of 0 or below gets the next auto-assigned id.
		if (id < 1) {
			id = ++lastNotificationId;
		}
		this.id = id;
		// The application context is kept so the helper never holds on to an Activity.
		this.context = context.getApplicationContext();
		// Throttled updates are posted to the main thread whatever thread called update().
		this.handler = new Handler(Looper.getMainLooper());
	}

	public static NotificationHelper create(Context context, int id, String channelId) {
		if (DeviceUtils.getSdkVersion() >= ChannelNotification.API_LEVEL_OREO) {
			return new ChannelNotification(context, id, channelId);
		}
		return new LegacyNotification(context, id);
	}

	private final List<ReferencedImage> referencedImages = new ArrayList<>();

	/**
	 * Returns null instead of a recycled bitmap, so the notification is built without a large
	 * icon.
	 */
	private Bitmap loadLargeIcon() {
		if (largeImage == null) {
			return null;
		}
		SeldezoImage rzi = largeImage.getImage();
		if (rzi == null) {
			return null;
		}
		Drawable largeIconDrawable = rzi.get();
		if (!(largeIconDrawable instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap bmp = ((BitmapDrawable)largeIconDrawable).getBitmap();
		if ((bmp != null) && bmp.isRecycled()) {
			ServiceLocator.getAppLogger().warn("(NOTIFICATION) Bad implementation: detected an attempt to use a recycled bitmap");
			return null;
		}
		return bmp;
	}

	private boolean visible;

	private final int id;

	public NotificationHelper setOngoing2(boolean value) {
		ongoing = value;
		return this;
	}

	public NotificationHelper setTicker2(CharSequence value) {
		ticker = value;
		return this;
	}

	public final Context getContext() {
		return context;
	}

	public int getId() {
		return id;
	}

	public final NotificationManager getNotificationManager() {
		return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Hide the notification
	 */
	public void hide() {
		// Hiding when not visible does nothing, so cancel and image release never run twice.
		if (!visible) {
			return;
		}
		visible = false;
		notification = null;

		// Drops a throttled update so it cannot re-post after the cancel. The runnable also checks
		// visible as a second guard.
		if (pendingUpdate != null) {
			handler.removeCallbacks(pendingUpdate);
			pendingUpdate = null;
		}
		try {
			getNotificationManager().cancel(id);
		} catch (Throwable e) {
			ServiceLocator.getAppLogger().logError("(NOTIFICATION) Failed to hide notification", e);
		}
		// Pairs with the getReference call in setLargeImage. The image is then forgotten, so a
		// later show() has no large icon unless one is set again.
		if (largeImage != null) {
			largeImage.getFallback();
			largeImage = null;
		}
		releaseImages();
	}

	public void onHidden() {
		// Nothing happens by default
	}

	public boolean isVisible() {
		return visible;
	}

	private Runnable pendingUpdate;
	private long lastBuildTime;

	/**
	 * Rebuilds at most once per 500 ms. Example: if the last build was at t=0, a call at t=100
	 * schedules a retry at t=300, which reschedules to t=500, which builds. Calls made while a
	 * retry is pending return null.
	 */
	public Notification update() {
		if (!visible) {
			return null;
		}
		if (pendingUpdate != null) {
			// We're already preparing to update the notification.
			return null;
		}
		long elapsed = ServerClock.elapsedRealtime();
		if (elapsed - lastBuildTime < UPDATE_INTERVAL_MS) {
			// Too fast! Delay for a tick.
			pendingUpdate = () -> {
				// Cleared first so the nested update() is not rejected as already pending.
				pendingUpdate = null;
				if (!visible) {
					return;
				}
				update();
			};
			handler.postDelayed(pendingUpdate, RETRY_DELAY_MS);
			return null;
		}
		return build2();
	}

	public Notification show() {
		// Builds immediately, skipping the throttle, and marks the notification visible so later
		// update() calls take effect.
		visible = true;
		return build2();
	}

	/**
	 * Sets the small icon for the notification. Not all platform implementations show a small icon.
	 * @param idIcon Resource identifier of the icon.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setSmallIcon2(int idIcon) {
		smallIcon = idIcon;
		return this;
	}

	public void applyLights(NotificationCompat.Builder builder) {
		builder.setLights(lightColor, lightOnMs, lightOffMs);
	}

	/**
	 * Sets whether to cancel the notification on click.
	 * @param value True to cancel the notification on click; false to do not.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setAutoCancel2(boolean value) {
		autoCancel = value;
		return this;
	}

	/**
	 * Sets the title text for the notification.
	 * @param value The title text string.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setContentTitle(CharSequence value) {
		title = value;
		return this;
	}

	/**
	 * Sets the text for the notification.
	 * @param value The text string.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setContentText(CharSequence value) {
		text = value;
		return this;
	}

	/**
	 * Applies the "content" properties of the notification.
	 * @param builder The notification's builder.
	 */
	public void applyContent(NotificationCompat.Builder builder) {
		// Apply to an inbox style
		if ((lines == null) || lines.isEmpty()) {
			// With no lines, the single text goes either into a one-line inbox style or into plain
			// content text.
			if (useInboxStyle) {
				NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
				inboxStyle.addLine(text);
				builder.setStyle(inboxStyle);
			} else {
				builder.setContentText(text);
			}
			return;
		}

		// The collapsed text is the last line. One line uses big-text style; several lines use
		// inbox style in list order.
		builder.setContentText(lines.get(lines.size() - 1));

		// Apply to builder
		if (lines.size() == 1) {
			NotificationCompat.BigTextStyle bts = new NotificationCompat.BigTextStyle();
			CharSequence s = lines.get(0);
			bts.bigText(s);
			bts.setBigContentTitle(ImageUtils.emptyToNull(title));
			if (!ImageUtils.isNullOrEmpty(summary)) {
				bts.setSummaryText(summary);
			}
			builder.setContentText(s);
			builder.setStyle(bts);
		} else {
			NotificationCompat.InboxStyle his = new NotificationCompat.InboxStyle();
			for (CharSequence s : lines) {
				his.addLine(s);
			}
			his.setBigContentTitle(ImageUtils.emptyToNull(title));
			if (!ImageUtils.isNullOrEmpty(summary)) {
				his.setSummaryText(summary);
			}
			builder.setStyle(his);
		}
	}

	/**
	 * Sets the text in the inbox style.
	 * @param value The collection of text strings.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setLines(List<CharSequence> value) {
		lines = value;
		return this;
	}

	public void setListener(NotificationBuilderDecorator value) {
		// Held weakly so the helper never keeps the decorator alive. A collected decorator is
		// skipped at build time.
		listener = value != null ? new WeakReference<>(value) : null;
	}

	/**
	 * Sets the intent that is fired when the user clears the notification.
	 * @param value The pending intent that is fired when notification gets cleared.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setDeleteIntent2(PendingIntent value) {
		deleteIntent = value;
		return this;
	}

	private void releaseImages() {
		for (ReferencedImage ri : referencedImages) {
			ri.getFallback();
		}
		referencedImages.clear();
	}

	/**
	 * Number of events connected with this notification. This number is displayed over
	 * the notification icon for certain platform builders.
	 * @param value The number of events.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setNumber2(int value) {
		number = value;
		return this;
	}

	/**
	 * The previous image gets getFallback and the new one gets getReference, which hide() later
	 * pairs with getFallback.
	 */
	public NotificationHelper setLargeImage(ReferencedImage value) {
		if (largeImage != null) {
			largeImage.getFallback();
		}

		largeImage = value;

		if (largeImage != null) {
			largeImage.getReference();
		}
		return this;
	}

	public NotificationHelper setSummary(CharSequence value) {
		summary = value;
		return this;
	}

	/**
	 * Sets the intent that is fired when the user taps the notification.
	 * @param value The pending intent that is fired when notification gets tapped.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setContentIntent2(PendingIntent value) {
		contentIntent = value;
		return this;
	}

	/**
	 * Sets the collection of notification actions.
	 * @param value The collection of notification actions.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setActions(List<NotificationCompat.Action> value) {
		actions = value;
		return this;
	}

	/**
	 * Sets the time when the event being notified occurred, in milliseconds since the UNIX epoch.
	 * @param value Milliseconds since the UNIX epoch.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setWhen2(long value) {
		when = value;
		return this;
	}

	/**
	 * Sets blinking lights color and blink frequency.
	 * @param lightColor A color of lights, including alpha.
	 * @param lightOnMs Duration in milliseconds of lights turned on.
	 * @param lightOffMs Duration in milliseconds of lights turned off.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setLights(int lightColor, int lightOnMs, int lightOffMs) {
		this.lightColor = lightColor;
		this.lightOnMs = lightOnMs;
		this.lightOffMs = lightOffMs;
		return this;
	}

	/**
	 * Sets notification color.
	 * @param value The color value.
	 * @return Fluent interface element.
	 */
	public NotificationHelper setColor2(int value) {
		color = value;
		return this;
	}

	public NotificationHelper setUseInboxStyle(boolean value) {
		useInboxStyle = value;
		return this;
	}

	public abstract boolean isSilent();

	public abstract boolean isPinned();

	public abstract boolean isOnlyAlertOnce();

	public void applyTo(NotificationCompat.Builder builder) {
		// When not ready (for example, the channel is missing), nothing is applied and the builder
		// stays bare.
		if (!isReady()) {
			return;
		}

		applyLights(builder);

		applyContent(builder);
		// Always alert-once and silent here, whatever isSilent() and isOnlyAlertOnce() return.
		builder.setOnlyAlertOnce(true)
				.setAutoCancel(autoCancel)
				.setOngoing(ongoing)
				.setSmallIcon(smallIcon)
				.setTicker(ticker)
				.setContentIntent(contentIntent)
				.setDeleteIntent(deleteIntent)
				.setNumber(number)
				.setWhen(when)
				.setColor(color)
				.setSilent(true)
				.setLargeIcon(loadLargeIcon());
		// actions must not be null, or this loop throws; setActions(null) is not accepted.
		for (NotificationCompat.Action action : actions) {
			builder.addAction(action);
		}
		if (!ImageUtils.isNullOrEmpty(title)) {
			builder.setContentTitle(title);
		}
	}

	private Notification build2() {
		// Recorded before building, so a failed build still counts toward the 500 ms throttle.
		lastBuildTime = ServerClock.elapsedRealtime();

		NotificationBuilderDecorator nbd = listener != null ? listener.get() : null;
		if (nbd != null) {
			nbd.clear();
		}

		// References from the previous build are released, and the current large image is
		// referenced again for this build. It stays held until the next build or hide().
		releaseImages();

		new ArrayList<>();
		if (largeImage != null) {
			ReferencedImage image = largeImage.getReference();
			referencedImages.add(image);
		}

		// applyChannel supplies the real channel id where the platform has channels.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "");
		applyChannel(builder);
		// Must follow applyChannel, because ChannelNotification.isReady() depends on the channel
		// looked up there.
		applyTo(builder);

		if (nbd != null) {
			// The decorator runs last, so its style and group override those set in applyContent.
			nbd.applyImages(builder, referencedImages);
		}

		Notification n;
		try {
			n = builder.build();
		} catch (Throwable e) {
			ServiceLocator.getAppLogger().logError("(NOTIFICATION) Failed to build a notification", e);
			// On failure nothing is posted, and the previously stored notification is kept.
			return null;
		}

		notification = n;

		try {
			// A failure to post is only logged; the built notification is still stored and
			// returned.
			getNotificationManager().notify(id, n);
		} catch (Throwable e) {
			ServiceLocator.getAppLogger().logError("(NOTIFICATION) Bad implementation: update failed", e);
		}

		return n;
	}

	public void applyChannel(NotificationCompat.Builder builder) {
		// No default behavior.
	}

	public boolean isUpdatable() {
		return true;
	}

	public boolean isReady() {
		return true;
	}
}
