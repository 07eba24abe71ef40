/*
 * Builds and caches the profile picture for one contact at a time: a single picture for contact
 * types 0, 1 and 3, or, for an ad hoc group (type 4), a grid of member tiles drawn into one square
 * bitmap. Callers subscribe with a listener and a size, then call createImage. loadProfileImage
 * asks ContactPictureBinder for each picture, falls back to generated initials or key icons,
 * re-renders into an imageSize bitmap with an optional circle crop and corner notch, and caches
 * the result with the text key and options used. Profile and picture callbacks that arrive later
 * are posted to the UI runner, update tile state, rebuild the image and push it to the listener.
 * Images are reference counted, so each stored or returned image carries an addRef that its holder
 * later balances with release.
 */
package com.seldezo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.accounts.EmptyAccount;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.profiles.AccountProfileImageImpl;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.contacts.profiles.ProfileIconDrawable;
import com.seldezo.contacts.profiles.ProfileIconSize;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.contacts.profiles.ProfileImageHelperEvents;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.ui.profile.ProfileIconColors;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.StringHelper;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * One instance serves as the helper that views call and as the receiver of profile-cache and
 * picture-cache events. The same instance is handed to ContactPictureBinder, so late results come
 * back here.
 */
public class ProfileImageLoader implements ProfileCacheLoadEvents, PictureCacheManagerEvents, ProfileImageHelper {

	@Inject
	public ProfileImageLoader(GetActiveAccountUseCase activeAccountUseCase, Provider<Adhocs> adhocs) {
		this.activeAccountUseCase = activeAccountUseCase;
	}

	/**
	 * Queried on every load. A null result is replaced by EmptyAccount for picture loading, but
	 * the ad hoc branch queries it again and copes with null itself.
	 */
	private final GetActiveAccountUseCase activeAccountUseCase;

	/**
	 * Takes the size already in pixels, while subscribe below resolves a dimension resource. The
	 * listener receives images rebuilt by later callbacks.
	 */
	@Override
	public void subscribeWithSize(ProfileImageHelperEvents listener, int imageSize) {
        this.listener = listener;
		this.imageSize = imageSize;
	}

	@Override
	public int getImageSize() {
		return imageSize;
	}

	@Override
    public void subscribe(ProfileImageHelperEvents l, int imageSizeResource) {
        listener = l;
		this.imageSize = UiHelper.getDimensionPixelSize(imageSizeResource);
    }

    @Override
    public void invalidate() {
        if (currentImage != null) {
            currentImage.release();
            currentImage = null;
        }
        releaseImages(imageSlots);
        imageSlots = null;
    }

    @Override
    public void release() {
        releaseTiles();
        invalidate();
        listener = null;
    }

	private void releaseTiles() {
		// The array is taken out of the field before signalling, so tileImages is already null
		// when a woken waiter runs. Each non-null slot is cleared and its WaitSignal is signalled
		// once.
		WaitSignal[] ts = tileImages;
		tileImages = null;
		if (ts != null) {
			for (int i = 0; i < ts.length; i++) {
				WaitSignal s = ts[i];
				if (s != null) {
					ts[i] = null;
					s.signalAndNotify();
				}
			}
		}
	}

	@Override
	public AccountProfileImage createImage(Contact contact, boolean circular, boolean isPlaceholder, float circularBorder, float borderMargins) {
		// Runs a full load that returns while pictures are still pending and lets late results
		// reach this object. The caller owns one reference to the returned image.
		return loadProfileImage(contact, null, true, true, circular, isPlaceholder, circularBorder, borderMargins);
	}
	
	/**
	 * Returns an image holding an extra reference for the caller, on top of the one kept in
	 * currentImage. refreshProfileImage balances it with release. For a contact type other than 0,
	 * 1, 3 or 4, result stays null, so the cache and tiles are cleared and null is returned.
	 */
	private AccountProfileImage loadProfileImage(Contact contact, BooleanHolder updated, boolean returnOnWait, boolean waitingForDraw, boolean circular, boolean isPlaceholder, float circularBorder, float borderMargins) {
		// A null contact skips caching entirely and gets the generic type-0 icon. It is
		// re-rendered only when a placeholder shape or a positive border is requested.
		if (contact == null) {
			AccountProfileImage image = contactProfile(null, circular);
			if (!isPlaceholder && !(circularBorder > 0))
				return image;

			Bitmap bmp = makeCircularImage(image, imageSize, isPlaceholder, circularBorder, borderMargins);
			AccountProfileImage circled = new AccountProfileImageImpl(new BitmapImage(bmp), image.getName(), image.getSize());
			// The new wrapper must hold a reference before the source is released, because the
			// source may own the drawable the bitmap came from.
			circled.addRef(); // Important: before image release
			image.release();
			return circled;
		}

		// Switching to a different contact invalidates everything cached for the previous one: the
		// text key, the current image and the ad hoc tiles.
		if ((this.contact != null) && (!this.contact.equals(contact))) {
			lastText = null;
			if (currentImage != null) {
				currentImage.release();
				currentImage = null;
			}
			tileContacts = null;
			releaseImages(imageSlots);
			imageSlots = null;
		}
		this.contact = (BaseContact2) contact;

		int type = contact.getType();

		// Border width and margin are compared with the values from the previous call. For
		// example, 2.0 against 2.005 counts as unchanged, so a cached image may be reused, while
		// 2.0 against 3.0 forces a redraw.
		boolean doNotRedrawTiles = true;
		if (differs(circularBorder, lastSizeX))
			doNotRedrawTiles = false;
		if (differs(borderMargins, lastSizeY))
			doNotRedrawTiles = false;

		AccountProfileImage result = null;
		String text = null;
		AccountProfileImage[] images = null;
		Contact[] contacts = null;
		
		WaitSignal[] ws = null;

		// For picture loading a missing active account becomes EmptyAccount, so
		// ContactPictureBinder never gets null.
		Account account = Optional.ofNullable(activeAccountUseCase.invoke()).orElse(EmptyAccount.INSTANCE);

		// * Single contact.
		
		if ((type == 0) || (type == 1) || (type == 3)) {
			// A single WaitSignal for the one picture. It is kept in tileImages so releaseTiles
			// can wake whoever waits on it.
			ws = new WaitSignal[] { new WaitSignal() };

			BooleanHolder progress = new BooleanHolder();

			// When waitingForDraw is false nothing is loaded and progress is treated as pending,
			// which lets the cached image below be reused as is.
			if (waitingForDraw) {
				result = ContactPictureBinder.loadContactImage(account, contact, ws[0], returnOnWait ? this : null, new ProfileImageOptions(circular, isPlaceholder, circularBorder, borderMargins), this, false, progress, circular);
			} else {
				progress.setValue(true);
			}
			
			// Reuse applies only when no picture came back, a load is pending, the cached image is
			// still available, and both the placeholder mode and the border sizes match the
			// previous call.
			if ((result == null) && progress.getValue() && (currentImage != null) && (currentImage.isAvailable()) && (isPlaceholder == lastForced) && doNotRedrawTiles) {
				// Nothing returned, the last image is still good.
				result = currentImage;
				result.addRef();
			} else {
				// With no cached image to reuse, a generated profile stands in, and its URL
				// becomes the text key that decides whether the listener is told about a change.
				if (result == null)
					result = contactProfile(contact, circular);
				text = result.getUrl();
				int width = 0;
				int height = 0;
				// The intrinsic size decides whether re-rendering is needed. A drawable without an
				// image leaves width and height at 0, which always differs from imageSize.
				SeldezoImage bd = result.getImage();
				Drawable d = null;
				if (bd != null)
					d = bd.get();
				if (d != null) {
					width = d.getIntrinsicWidth();
					height = d.getIntrinsicHeight();
				}
				// Re-render unless the image is already a plain imageSize square with no
				// placeholder shape or border.
				if ((isPlaceholder) || (circularBorder > 0) || (width != imageSize) || (height != imageSize)) {
					AccountProfileImage res = result;
					Bitmap bmp = makeCircularImage(result, imageSize, isPlaceholder, circularBorder, borderMargins);
					result = new AccountProfileImageImpl(new BitmapImage(bmp), result.getName(), result.getSize());
					result.addRef(); // Important: before image release
					res.release();
				}
			}
		}

		// * AdHoc.
		
		else if (type == 4) {
			Adhoc adhoc = (Adhoc) contact;

			List<User> users = null;
			// Ad hoc members come from the active account. With no account or no members, the code
			// further down falls back to a generated ad hoc icon.
			Account acc = activeAccountUseCase.invoke();
			if (acc != null)
				users = acc.getAdhocUsers(adhoc);

			if ((users != null) && (!users.isEmpty())) {
				// The three arrays run in parallel: index i of the wait signals, images and
				// contacts all refer to the same member.
				ws = new WaitSignal[users.size()];
				images = new AccountProfileImageImpl[users.size()];
				contacts = new BaseContact2[users.size()];

				StringBuilder s = new StringBuilder();
				for (int i = 0; i < images.length; i++) {
					ws[i] = new WaitSignal();
					User u = users.get(i);
					// The signed-in user's own tile takes the account's profile. For other members
					// the profile held by the previous tile contact with the same identity is
					// reused, so freshly built User objects keep their loaded data.
					if (u.hasName(acc == null ? null : acc.getUsername())) {
						u.setManaged(true);
						u.setInList(true);
						u.updateProfile(acc != null ? acc.getProfile() : null);
					} else {
						Profile p = findContactProfile(u);
						u.updateProfile(p);
					}
					contacts[i] = u;

					AccountProfileImage img = null;
					// A picture is requested only for members that already have a profile, unless
					// placeholders are enabled.
					if (u.hasProfile() || placeholderEnabled) {
						BooleanHolder progress = new BooleanHolder();
						if (waitingForDraw)
							img = ContactPictureBinder.loadContactImage(account, u, ws[i], returnOnWait ? this : null, new ProfileImageOptions(circular, isPlaceholder, circularBorder, borderMargins), this, false, progress, circular);
						// If nothing came back, either because no load was made or because one is
						// still pending, the tile image from the previous draw is reused, with its
						// own reference.
						if ((img == null) && (!waitingForDraw || progress.getValue())) {
							img = findTileImage(u);
						}
					}
					if (img == null)
						img = contactProfile(u, circular);
					images[i] = img;
					
					// Member URLs are joined into one key, e.g. "a" and "b" give "a; b". It is
					// compared case-insensitively with lastText to detect any change in the grid.
					if (i > 0)
						s.append("; ");
					s.append(img.getUrl());
				}

				text = s.toString();

				// Skipping the redraw needs the same key, the same placeholder mode and the same
				// border sizes, plus a cached image that is still available.
				if ((currentImage != null) && (currentImage.isAvailable()) && (StringHelper.compareIgnoreCaseNullSafe(text, lastText) == 0) && (isPlaceholder == lastForced) && doNotRedrawTiles) {
					// There is no loading. Just return the same image.
					result = currentImage;
					
					result.addRef();

				} else {
					// Profile is modified, need to draw a new bitmap.
					Bitmap bmp = createBitmap(imageSize);
					if (bmp != null) {
						Canvas canvas = new Canvas(bmp);

						// The tile gap comes from a dimension resource. No fill or divider colour
						// is passed, so only the tiles themselves are drawn.
						float padding = UiUtils.getDimensionPixelSize(R.dimen.contact_profile_tile_spacing);
						drawTiles(canvas, imageSize, imageSize, 0, 0, 0, 0, ImageView.ScaleType.CENTER_CROP, images, 0, padding, 0, isPlaceholder);

						// Detaching the bitmap from the canvas lets it be shared or recycled
						// afterwards.
						canvas.setBitmap(null);
						
						String name = "adhoc " + contact.getName();
						// Placeholder mode crops the square grid into a circle. The square is
						// recycled only after the circled copy holds a reference. Otherwise the
						// corner notch is cut straight into the square.
						if (isPlaceholder) {
							Bitmap circled = makeCircularBitmap(bmp, imageSize, true, circularBorder, borderMargins);
							result = new AccountProfileImageImpl(new BitmapImage(circled), name, ServerClock.elapsedRealtime());
							result.addRef(); // Important: before image release
							recycleBitmap(bmp);
						} else {
							addBorder(bmp, circularBorder, borderMargins);
							result = new AccountProfileImageImpl(new BitmapImage(bmp), name, ServerClock.elapsedRealtime());
							result.addRef(); // Important: before image release
						}
					}
				}
			}

			// Reached when there are no members or the bitmap could not be allocated. It uses the
			// same fallback and re-render rule as a null contact.
			if (result == null) {
				result = contactProfile(contact, circular);
				text = result.getUrl();
				if (isPlaceholder || (circularBorder > 0)) {
					AccountProfileImage res = result;
					Bitmap bmp = makeCircularImage(result, imageSize, isPlaceholder, circularBorder, borderMargins);
					result = new AccountProfileImageImpl(new BitmapImage(bmp), result.getName(), result.getSize());
					result.addRef(); // Important: before image release
					res.release();
				}
			}
		}

		// * Dispose old tiles and images.
		
		releaseImages(imageSlots);
		// The previous tile images were released just above, so the arrays built by this call now
		// own their slots, even when the cached image was reused.
		imageSlots = images;
		tileContacts = contacts;
		tileImages = ws;

		// * Fill in the variables.

		if (StringHelper.compareIgnoreCaseNullSafe(text, lastText) != 0) {
			// The caller's flag is raised only when the text key changed, which lets callbacks
			// skip listener updates for redraws that change nothing.
			lastText = text;
			if (updated != null)
				updated.setValue(true);
		}
		// currentImage keeps the reference taken while the result was built, and the previous
		// cached image gives up its own.
		if (currentImage != null)
			currentImage.release();
		currentImage = result;
		lastForced = isPlaceholder;
		lastSizeX = circularBorder;
		lastSizeY = borderMargins;

		// A second reference for the caller, to be released by the caller.
		if (result != null)
			result.addRef();

		return result;
	}

	private Profile findContactProfile(Contact contact) {
		if (contact == null)
			return null;
		// Looks up the previous draw's tile contacts by equality. It returns null when there was
		// no previous draw or no match.
		Contact[] contacts = tileContacts;
		if (contacts == null)
			return null;
		for (Contact existing: contacts) {
			if (existing == null)
				continue;
			if (existing.equals(contact)) {
				return existing.getProfile();
			}
		}
		return null;
	}

	// ----------------------------------------------------------------------
	
	private ProfileImageHelperEvents listener; // Updates existing items.
	/**
	 * Pixel edge of every square bitmap produced here.
	 */
	private int imageSize;
	
	/**
	 * The contact whose image is currently cached. The callbacks compare incoming names against
	 * it.
	 */
	private BaseContact2 contact; // Listened contact. Single.
	
	/**
	 * The last image returned, holding its own reference.
	 */
	private AccountProfileImage currentImage;
	/**
	 * One image per ad hoc member, in the same order as tileContacts.
	 */
	private AccountProfileImage[] imageSlots; // Adhoc.
	private Contact[] tileContacts; // Adhoc.
	
	/**
	 * Text key of the cached image: a single URL, or the joined member URLs.
	 */
	private String lastText;
	/**
	 * Placeholder flag used for the cached image.
	 */
	private boolean lastForced;
	/**
	 * Border width used for the cached image. lastSizeY holds the border margin.
	 */
	private float lastSizeX;
	private float lastSizeY;

	/**
	 * Not read or written by any method in this class.
	 */
	private boolean pendingUpdate;
	
	/**
	 * Lets members without a profile request a picture too. No method here sets it.
	 */
	private boolean placeholderEnabled;

	/**
	 * Wait signals for the pending loads, one per tile or one for a single contact.
	 */
	private WaitSignal[] tileImages; // Adhoc.

	// ----------------------------------------------------------------------

	public static String profileKeyFor(int type) {
		// Types 1 and 3 share the channel key, type 4 is ad hoc, and every other type falls back
		// to the user key.
		if ((type == 1) || (type == 3)) {
			return "profile_channel";
		}
		if (type == 4) {
			return "profile_adhoc";
		}
		return "profile_user";
	}
	
	/**
	 * Destination bounds that centre-crop a fromWidth x fromHeight drawable into an imageSize
	 * square by letting the longer side overflow. For imageSize 100 and 200x100 the result is
	 * (-50, 0, 150, 100). Falls back to the plain square when any size is below 1.
	 */
	private static Rect cropRect(int imageSize, int fromWidth, int fromHeight) {
		if ((imageSize < 1) || (fromWidth < 1) || (fromHeight < 1))
			return new Rect(0, 0, imageSize, imageSize);
		// Scaling by imageSize over the shorter side maps that side to exactly imageSize, and the
		// longer side is centred so the overflow splits evenly.
		int min = Math.min(fromWidth, fromHeight);
		int stretchWidth = fromWidth * imageSize / min;
		int stretchHeight = fromHeight * imageSize / min;
		int dstLeft = (imageSize - stretchWidth) / 2;
		int dstTop = (imageSize - stretchHeight) / 2;
		return new Rect(dstLeft, dstTop, dstLeft + stretchWidth, dstTop + stretchHeight);
	}
	
	private void notifyListener(AccountProfileImage bd) {
		// Do not update invalidated item.
		ProfileImageHelperEvents l = this.listener;
		if (l != null)
			l.onImageReady(bd, contact);
	}

	private void refreshProfileImage(final boolean waitingForDraw, final boolean circular, final boolean isPlaceholder, final float circularBorder, final float borderMargins, final boolean exactRefs) {
		// With exactRefs the listener is always notified. Otherwise it is notified only when
		// loadProfileImage reports a changed text key.
		BooleanHolder updated = exactRefs ? null : new BooleanHolder();
		AccountProfileImage bd = loadProfileImage(contact, updated, false, waitingForDraw, circular, isPlaceholder, circularBorder, borderMargins);
		if (bd == null)
			return;
		if ((updated == null) || updated.getValue())
			notifyListener(bd);
		// Releases the reference that loadProfileImage added for its caller. The cached copy stays
		// in currentImage.
		bd.release(); // Release the reference taken by loadProfileImage.
	}
	
	private void setTileImage(int index, AccountProfileImage image) {
		// An index outside the current slots is ignored, which covers callbacks arriving after the
		// tile set changed.
		if (index < 0)
			return;
		AccountProfileImage[] slots = imageSlots;
		if (slots == null)
			return;
		if (slots.length <= index)
			return;
		if (slots[index] != null)
			slots[index].release();
		// The slot keeps its own reference, so the caller still has to release the image it passed
		// in.
		image.addRef();
		slots[index] = image;
	}

	private AccountProfileImage findTileImage(Contact contact) {
		if ((contact == null) || (tileContacts == null) || (imageSlots == null))
			return null;
		for (int i = 0; i < tileContacts.length; i++) {
			Contact c = tileContacts[i];
			if ((c == null) || !c.equals(contact))
				continue;
			// Returns null when tileContacts and imageSlots disagree in length. The caller owns
			// the reference added to a found image.
			if (i >= imageSlots.length)
				return null;
			AccountProfileImage b = imageSlots[i];
			if (b != null)
				b.addRef();
			return b;
		}
		return null;
	}

	private static void releaseImages(AccountProfileImage[] images) {
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				if (images[i] != null)
					images[i].release();
			}
		}
	}

	// ----------------------------------------------------------------------

	// Profile service callbacks.

	@Override
	public void onProfileLoaded(final Object userData, final String name, final int type, final Profile profile) {
		// Handle on the UI thread.
		ServiceLocator.getUiRunner().postDelayed(() -> {
			// Runs posted to the UI thread. A helper that has no contact any more ignores the
			// result.
			if (contact == null)
				return;
			
			boolean waitingForDraw = false;
			boolean isPlaceholder = false;
			float cir = 0;
			float bdr = 0;
			// userData is the ProfileImageOptions passed to loadContactImage, so the options of
			// the original request come back here.
			if (userData instanceof ProfileImageOptions) {
				ProfileImageOptions options = (ProfileImageOptions)userData;
				waitingForDraw = options.isForced();
				isPlaceholder = options.isPlaceholder();
				cir = options.getBorderWidth();
				bdr = options.getPadding();
			}
			
			int contactType = contact.getType();
			// Type 3 contacts are not refreshed here. A refresh happens only when updateProfile
			// reports that the profile changed.
			if ((contactType == 0) || (contactType == 1)) {
				if (contact.hasName(name) && (contactType == type))
					if (contact.updateProfile(profile))
						refreshProfileImage(true, waitingForDraw, isPlaceholder, cir, bdr, false);
			} else if (contactType == 4) {
				// Ad hoc tiles only react to user profiles (type 0). Only the first matching
				// member is updated.
				if (type != 0)
					return;
				Contact[] contacts = tileContacts;
				if (contacts == null)
					return;
				for (Contact c: contacts) {
					if (c.hasName(name) && (c.getType() == type)) {
						if (c.updateProfile(profile))
							refreshProfileImage(true, waitingForDraw, isPlaceholder, cir, bdr, false);
						return;
					}
				}
			}
		}, 0);
	}

	@Override
    public void onPictureUpdated(Object userData, int type, String name) {
		// Ignore.
	}

	@Override
	public void onPictureUpdatedWithImage(final Object userData, final int type, final String name, final AccountProfileImage image) {
		// The image gets a reference before posting so it stays alive until the posted task runs.
		// Every path in the task releases it exactly once.
		image.addRef(); // Important: before image release
		// Handle on the UI thread.
		ServiceLocator.getUiRunner().postDelayed(() -> {
			if (contact == null) {
				image.release();
				return;
			}
			
			// Apply to the appropriate items.
			boolean waitingForDraw = false;
			boolean isPlaceholder = false;
			float cir = 0;
			float bdr = 0;
			if (userData instanceof ProfileImageOptions) {
				ProfileImageOptions options = (ProfileImageOptions)userData;
				waitingForDraw = options.isForced();
				isPlaceholder = options.isPlaceholder();
				cir = options.getBorderWidth();
				bdr = options.getPadding();
			}
			
			int type1 = contact.getType();
			if ((type1 == 0) || (type1 == 1) || (type1 == 3)) {
				// A picture for a different name or type is dropped.
				if (!contact.hasName(name) || (type1 != type)) {
					image.release();
					return;
				}
				if (currentImage != null)
					currentImage.release();
				Bitmap nw = null;
				// Placeholder or border requests are rendered into a new bitmap. Otherwise the
				// delivered image itself becomes the cached one.
				if ((isPlaceholder) || (cir > 0)) {
					nw = makeCircularImage(image, imageSize, isPlaceholder, cir, bdr);
					currentImage = new AccountProfileImageImpl(new BitmapImage(nw), image.getName(), image.getSize());
				} else
					currentImage = image;
				// The cache takes its own reference, separate from the one released at the end of
				// this task.
				currentImage.addRef(); // Important: before image release
				// Setting lastText to this URL means the reload below sees no key change, which is
				// why it runs with exactRefs so the listener is still notified.
				lastText = image.getUrl();
				refreshProfileImage(false, waitingForDraw, isPlaceholder, cir, bdr, true);
				image.release();
				return;
			}
			
			if (type1 == 4) {
				Contact[] contacts = tileContacts;
				if (contacts == null) {
					image.release();
					return;
				}
				for (int i = 0; i < contacts.length; i++) {
					Contact c = contacts[i];
					if (!c.hasName(name) || (c.getType() != type))
						continue;
					// Replaces the matching member's tile before redrawing, so the grid rebuild
					// finds the new picture through findTileImage.
					setTileImage(i, image);
					refreshProfileImage(false, waitingForDraw, isPlaceholder, cir, bdr, false);
					break;
				}
				image.release();
				return;
			}
			
			// Contact types other than 0, 1, 3 and 4 have nothing to update.
			image.release(); // Nothing is using it.
		}, 0);
	}
	
    @Override
    public void onLoadComplete(Object userData, String name, int type) {
    }
	
	// ----------------------------------------------------------------------

	// Generates and renders distinctive profile images.

	private boolean differs(float a, float b) {
		// Tolerance of 0.01 pixels, so rounding noise in border sizes does not force a redraw.
		return Math.abs(a - b) > 0.01;
	}
	
	/**
	 * Lays out one to four images in the padded area and returns true if anything was painted. A
	 * single image fills the area. Two images form left and right columns. Three images put a
	 * full-height image on the left and stack two on the right. Four images fill quadrants. Images
	 * beyond the fourth land in the bottom row.
	 */
	public static boolean drawTiles(Canvas canvas, int width, int height, int l, int t, int r, int b, ImageView.ScaleType scaleType, ReferencedImage[] imgs, int fillColor, float splitSize, int splitColor, boolean isCircle) {
		if (imgs == null)
			return false;

		boolean result = false;
		
		// Every translate and clip below is undone by the single restoreToCount at the end.
		int restoreCount = canvas.save();

		int maxW = width - l - r;
		int maxH = height - t - b;

		// Whole rectangle:
		int sz;
		int xoffs = 0;
		int yoffs = 0;
		// Only a single image in CENTER_CROP mode uses the whole padded rectangle. Any other
		// layout is centred in the largest square that fits.
		if ((imgs.length == 1) && (scaleType == ImageView.ScaleType.CENTER_CROP)) {
			// A single image fills the whole area.
			sz = maxH;
		} else {
			sz = Math.min(maxW, maxH);
			xoffs = (maxW - sz) / 2;
			yoffs = (maxH - sz) / 2;
			maxW = sz;
		}
		
		if ((maxW >= 1) && (sz >= 1)) {
			// Half sizes mark the column and row split lines, e.g. a 100 square gives a split at
			// 50.
			float szW = (float)maxW / 2;
			float szH = (float)sz / 2;

			// Prepare translate.
			canvas.translate(xoffs, yoffs);

			// Actual rectangles:
			
			int num = imgs.length;			
			RectF rect = new RectF();
			
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setDither(true);
			paint.setAntiAlias(true);

			ProfileIconSize iconSize = null;
			boolean iconCircle = false;
			
			for (int i = 0; i < num; i++) {
				int offsX;
				int offsY;
				
				if (imgs.length == 1) {
					// Single image.
					rect.set(l, t, l + maxW, t + sz);
					offsX = 0;
					offsY = 0;
				} else {
					// Left/right X Top/bottom.
					float half = splitSize / 2;
					// With width 100 and splitSize 4, the left column spans 0 to 48 and the right
					// column spans 52 to 100, leaving a 4-pixel gap around the split.
					float l2;
					float r2;
					float t2;
					float b2;

					if ((i == 1) || (i == 3) || ((i == 2) && (imgs.length == 3))) {
						// Right column.
						l2 = l + szW + half;
						r2 = l + maxW;
						offsX = 0;
						// offsX and offsY nudge icon tiles toward the middle. They are applied
						// only when isCircle is set, presumably because a circular crop would
						// otherwise clip those corners.
						if (imgs.length > 2)
							offsX = -10;
					} else {
						// Left column.
						l2 = l;
						r2 = l2 + szW - half;
						offsX = 5;
						if (imgs.length > 3)
							offsX *= 2; // Many icons.
					}
					if (i == 0) {
						// Top left: full height unless there are four images.
						t2 = t;
						if (imgs.length <= 3) {
							b2 = t + sz;
							offsY = 0;
						} else {
							b2 = t2 + szH - half;
							offsY = 10;
						}
					} else if (i == 1) {
						// Top right: full height when there are only two images.
						t2 = t;
						if (imgs.length <= 2) {
							b2 = t + sz;
							offsY = 0;
						} else {
							b2 = t2 + szH - half;
							offsY = 10;
						}
					} else {
						// Bottom row.
						t2 = t + szH + half;
						b2 = t + sz;
						offsY = -10;
					}

					rect.set(l2, t2, r2, b2);
				}

				// A non-zero fill colour paints the tile background first and counts as drawing
				// even when the image is missing.
				if (fillColor != 0) {
					paint.setColor(fillColor);
					canvas.drawRect(rect, paint);
					result = true;
				}
				
				ReferencedImage ri = imgs[i];
				SeldezoImage zi = (ri != null) ? ri.getImage() : null;
				Drawable draw = (zi != null) ? zi.get() : null;
				
				if (draw != null) {
					float wa = rect.width();
					float ha = rect.height();

					if (draw instanceof BitmapDrawable) {
						Bitmap bitmap = ((BitmapDrawable) draw).getBitmap();
						if ((bitmap != null) && !bitmap.isRecycled()) {
							int wb = bitmap.getWidth();
							int hb = bitmap.getHeight();
							if ((wb > 0) && (hb > 0) && (maxW > 0) && (sz > 0)) {
								Rect dst = new Rect();
								if (scaleType == ImageView.ScaleType.FIT_CENTER) {
									float stretch = Math.min(wa / wb, ha / hb);
									int stretchWidth = (int)(stretch * wb);
									int stretchHeight = (int)(stretch * hb);
									rect.inset((int)((wa - stretchWidth) / 2f), (int)((ha - stretchHeight) / 2f));
									dst.set(0, 0, wb, hb);
								} else {
									// CENTER_CROP picks the source sub-rectangle that fills the
									// tile. For a 48x100 tile and a 200x200 bitmap, stretch is
									// 0.5, and the source becomes (52, 0, 148, 200).
									float stretch = Math.max(wa / wb, ha / hb);
									int stretchWidth = (int)(stretch * wb);
									int stretchHeight = (int)(stretch * hb);
									int dstLeft = (int)((stretchWidth - wa) / 2f / stretch);
									int dstTop = (int)((stretchHeight - ha) / 2f / stretch);
									int dstWidth = (int)(wa / stretch);
									int dstHeight = (int)(ha / stretch);
									dst.set(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight);
								}
								// A failing draw is swallowed, and the tile still counts as drawn.
								try {
									canvas.drawBitmap(bitmap, dst, rect, paint);
								} catch (Throwable ex) {
								}
								result = true;
							}
						}
					} else if (draw instanceof ProfileIconDrawable) {
						if (iconSize == null) {
							// The icon size is computed once from the whole area, so every icon
							// tile in the grid uses the same size.
							iconSize = ProfileIconSize.fromSize(szW * 2, szH * 2);
							iconCircle = ProfileIconSize.isSized(iconSize);
						}
						ProfileIconDrawable d = (ProfileIconDrawable)draw;
						d.drawIcon(canvas, rect.left, rect.top, rect.right, rect.bottom, iconCircle, isCircle ? offsX : 0, isCircle ? offsY : 0);
					} else {
						// Different image.
						int wb = draw.getIntrinsicWidth();
						int hb = draw.getIntrinsicHeight();
						// Each generic drawable gets its own save, so its clip and translate do
						// not leak into the next tile.
						int restore = canvas.save();
						float stretchWidth = wa;
						float stretchHeight = ha;
						// A drawable without an intrinsic size is stretched to fill the tile
						// exactly.
						if ((wb < 1) || (hb < 1)) {
							// No intrinsic size, fill the rectangle.
						} else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
							float stretch = Math.min(wa / (float)wb, ha / (float)hb);
							stretchWidth = wb * stretch;
							stretchHeight = hb * stretch;
						} else {
							canvas.clipRect(rect);
							float stretch = Math.max(wa / (float)wb, ha / (float)hb);
							stretchWidth = wb * stretch;
							stretchHeight = hb * stretch;
						}
						draw.setBounds(0, 0, (int)stretchWidth, (int)stretchHeight);
						// Centres the scaled drawable in the tile. In crop mode the overflow is
						// clipped to the tile rectangle.
						float xoffs1 = (wa - stretchWidth) / 2 + rect.left;
						float yoffs1 = (ha - stretchHeight) / 2 + rect.top;
						canvas.translate(xoffs1, yoffs1);
						draw.draw(canvas);
						canvas.restoreToCount(restore);
						result = true;
					}
				}
			}

			// Divider lines are drawn only with a non-zero colour and more than one image. With
			// three images the horizontal line starts at the split, covering only the right
			// column.
			if ((splitColor != 0) && (num > 1)) {
				paint.setColor(splitColor);
				paint.setStrokeWidth(splitSize);
				float colX = l + szW;
				canvas.drawLine(colX, t, colX, t + sz, paint);
				if (num > 2) {
					float rowY = t + szH;
					float colX2 = l;
					if (num < 4)
						colX2 = colX;
					canvas.drawLine(colX2, rowY, l + maxW, rowY, paint);
				}
				result = true;
			}

			canvas.restoreToCount(restoreCount);

			return result;
		}

		return false;
	}

	/**
	 * Returns a new sz square and never recycles the input. A null return means invalid input or a
	 * failed allocation.
	 */
	public static Bitmap makeCircularBitmap(Bitmap bmp, int sz, boolean isCircular, float border, float borderMargins) {
		if ((bmp == null) || bmp.isRecycled() || (sz < 1))
			return null;
		
		Bitmap result = createBitmap(sz);
		if (result == null)
			return null;
		
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setAntiAlias(true);

		if (!isCircular) {
			// The square mode draws the centred largest square of the source scaled to sz, then
			// cuts the corner notch.
			Rect src = fitRect(sz, bmp.getWidth(), bmp.getHeight());
			Rect dst = new Rect(0, 0, sz, sz);
			canvas.drawBitmap(bmp, src, dst, paint);

			canvas.setBitmap(null);
			
			addBorder(result, border, borderMargins);
			
			return result;
		}

		Bitmap circled = null;

		// The shader maps bitmap pixels one to one, so a source of any other size is first drawn
		// into an sz square and the shader uses that copy.
		if ((bmp.getWidth() != sz) || (bmp.getHeight() != sz)) {
			circled = createBitmap(sz);
			if (circled == null)
				return null;

			Canvas canvas2 = new Canvas(circled);
			Rect src = fitRect(sz, bmp.getWidth(), bmp.getHeight());
			Rect dst = new Rect(0, 0, sz, sz);
			canvas2.drawBitmap(bmp, src, dst, paint);

			bmp = circled;

			canvas2.setBitmap(null);
		}

		float szf = sz / 2f;
		// CLAMP edges together with a circle of radius sz/2 give a full circular crop.
		paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawCircle(szf, szf, szf, paint);
		paint.setShader(null);
			
		canvas.setBitmap(null);
		
		// Only the temporary square is recycled. It is null when the source was already sz square,
		// which recycleBitmap ignores.
		recycleBitmap(circled);
		
		addBorder(result, border, borderMargins);
		
		return result;
	}

	/**
	 * Returns null for a released or empty image, so callers wrap the result in BitmapImage
	 * without checking for null.
	 */
	public static Bitmap makeCircularImage(AccountProfileImage image, int imageSize, boolean isCircular, float border, float borderMargins) {
		if ((image == null) || !image.isAvailable())
			return null;

		SeldezoImage referenced = image.getImage();
		if (referenced == null)
			return null;

		Drawable bd = referenced.get();
		if (bd == null)
			return null;

		return makeCircularDrawable(referenced.get(), imageSize, isCircular, border, borderMargins);
	}

	public static Bitmap makeCircularDrawable(Drawable d, int sz, boolean isCircular, float border, float borderMargins) {
		if (d == null)
			return null;

		// Bitmap drawables go straight to the bitmap path. Any other drawable is first rasterised
		// into a temporary square.
		if (d instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable)d).getBitmap();
			return makeCircularBitmap(bmp, sz, isCircular, border, borderMargins);
		}
		
		Bitmap bmp = Bitmap.createBitmap(sz, sz, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));

		int width = d.getIntrinsicWidth();
		int height = d.getIntrinsicHeight();
		if ((width > 0) && (height > 0)) {
			// Drawables with an intrinsic size are centre-cropped by cropRect. The others are
			// stretched to the square.
			Rect rect = cropRect(sz, width, height);
			d.setBounds(rect);
		} else {
			d.setBounds(0, 0, sz, sz);
		}
		
		d.draw(canvas);
		canvas.setBitmap(null);
		
		Bitmap result = makeCircularBitmap(bmp, sz, isCircular, border, borderMargins);
		
		// The temporary raster is recycled once the circled copy exists.
		recycleBitmap(bmp);
		
		return result;
	}

	/**
	 * Punches a transparent circle into the bottom-right corner in place. Widths below 1 do
	 * nothing.
	 */
	public static void addBorder(Bitmap target, float borderWidth, float borderMargins) {
		if ((target == null) || target.isRecycled() || (borderWidth < 1))
			return;
		Canvas cv = new Canvas(target);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		float bw = borderWidth / 2;
		// For a 100 square with border 10, the circle is centred at (95, 95) with radius 5 plus
		// the margin. CLEAR makes the covered pixels fully transparent.
		cv.drawCircle(target.getWidth() - borderWidth + bw, target.getHeight() - borderWidth + bw, bw + borderMargins, paint);
		cv.setBitmap(null);
	}
	
	// Global text-to-texture function.

	public static String initialsOf(String text) {
		// Null, empty or blank text gives null.
		if (ImageUtils.isNullOrEmpty(text))
			return null;

		text = text.trim();
		if (text.isEmpty())
			return null;

		char char1 = 0;
		char char2 = 0;

		char[] chars = text.toCharArray();
		boolean newWord = true;
		// Takes the first letter of up to two words, where a word starts after whitespace. In
		// "1abc def" the first word starts with a digit and is skipped, so the result is "D".
		// "john smith" gives "JS".
		for (int i = 0; i < chars.length; i++) {
			// Scanning stops once a second initial is found.
			if (char2 != 0)
				break; // Don't need anything else.
			char c = chars[i];
			if (Character.isWhitespace(c)) {
				newWord = true;
				continue;
			}
			if (Character.isLetter(c)) {
				if (newWord) {
					if (char1 == 0)
						char1 = Character.toUpperCase(c);
					else
						char2 = Character.toUpperCase(c);
				}
			}
			newWord = false;
		}
		
		if (char1 == 0)
			return null;
		if (char2 == 0)
			return String.valueOf(char1);
		return String.valueOf(new char[] { char1, Character.toUpperCase(char2) });
	}
	
	/**
	 * The colours and icon key come from ProfileSpec rather than the contact's own name.
	 */
	public static AccountProfileImageImpl createProfileFor(boolean isDark, Contact contact) {
		ProfileSpec specs = ProfileSpec.forContact(contact, isDark);
		return textProfile(specs.backgroundColor, specs.foregroundColor, specs.key);
	}

	public static AccountProfileImageImpl topicProfile(boolean isDark) {
		return textProfile(ProfileIconColors.getIconBackgroundColor(isDark), ProfileIconColors.getIconForegroundColor(isDark), "profile_topic");
	}

    /**
     * Only user contacts (type 0) use their display name. Other types pass their raw name, which
     * profileWithDrawable ignores for non-zero types.
     */
    public static AccountProfileImageImpl contactProfile(Contact contact, boolean isDark) {
        int type = (contact != null) ? contact.getType() : 0;
        String name = (contact != null) ? contact.getName() : null;
        boolean useName = (contact != null) && (type == 0);
        name = useName ? ServiceLocator.getDisplayNames().getContactDisplayName(contact, null, false) : name;
        return profileFor(name, type, isDark);
    }

    public static AccountProfileImageImpl profileFor(String name, int type, boolean isDark) {
	    return profileWithDrawable(name, type, isDark, false);
    }

    /**
     * Returns an image that already holds one reference. A type-0 name with at least one initial
     * becomes a letter drawable. Everything else, including names with no letters, gets the type's
     * key icon.
     */
    public static AccountProfileImageImpl profileWithDrawable(String name, int type, boolean isDark, boolean asCircle) {
		if (!ImageUtils.isNullOrEmpty(name)) {
			if (type == 0) {
				String initials = initialsOf(name);
				Drawable draw = createTextDrawable(initials, isDark, asCircle);
				if (draw != null) {
					AccountProfileImageImpl image = new AccountProfileImageImpl(new BitmapImage(draw), initials, ServerClock.elapsedRealtime());
					image.addRef(); // Important: before some other process accesses this image.
					return image;
				}
			}
		}
		
		String key = profileKeyFor(type);
		return createTextProfile(ProfileIconColors.getIconBackgroundColor(isDark), ProfileIconColors.getIconForegroundColor(isDark), key, asCircle);
	}

	public static AccountProfileImageImpl singleLetterProfile(String name, boolean isDark) {
		char[] chars = name.toCharArray();
		// Joins the first and last characters, e.g. "anna" gives "aa". An empty name throws, so
		// callers must pass at least one character.
		String initials = chars[0] + name.substring(name.length() - 1);
		Drawable draw = createTextDrawable(initials, isDark, true);
		AccountProfileImageImpl image = new AccountProfileImageImpl(new BitmapImage(draw), initials, ServerClock.elapsedRealtime());
		image.addRef(); // Important: before some other process accesses this image.
		return image;
	}

	private static AccountProfileImageImpl textProfile(int backColor, int textColor, String key) {
		return createTextProfile(backColor, textColor, key, false);
	}

	public static AccountProfileImageImpl createTextProfile(int backColor, int textColor, String key, boolean asCircle) {
		ProfileIconDrawable image = new ProfileIconDrawable();
		image.setCircular(asCircle);
		image.setTextColor(textColor);
		image.setBackgroundColor(backColor);
		image.setImageKey(key);
		// The key doubles as the image name, and the elapsed time is stored as the size value.
		AccountProfileImageImpl imageProfile = new AccountProfileImageImpl(new BitmapImage(image), key, ServerClock.elapsedRealtime());
		imageProfile.addRef(); // Important: before some other process accesses this image.
		return imageProfile;
    }

	public static Drawable textDrawable(String name, String initials, boolean isDark) {
		return createTextDrawable(initials, isDark, false);
	}

	/**
	 * Returns null for null text. Colours follow the dark flag, and the text is drawn bold
	 * sans-serif.
	 */
	public static Drawable createTextDrawable(String name, boolean isDark, boolean asCircle) {
		if (name == null)
			return null;
		
		ProfileIconDrawable image = new ProfileIconDrawable();
		image.setCircular(asCircle);
		image.setTextColor(ProfileIconColors.getIconForegroundColor(isDark));
		image.setBackgroundColor(ProfileIconColors.getIconBackgroundColor(isDark));
		image.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		image.setText(name);

		return image;
	}

	private static Rect fitRect(int desiredSize, int imageWidth, int imageHeight) {
		if ((desiredSize < 1) || (imageWidth < 1) || (imageHeight < 1))
			return null;
		// Finds the centred square of side min(width, height) in source pixels. For a size of 100
		// and a 200x100 image the result is (50, 0, 150, 100). Null means non-positive sizes, and
		// a null source rectangle makes Canvas draw the whole bitmap.
		float stretch = Math.max((float)desiredSize / (float)imageWidth, (float)desiredSize / (float)imageHeight);
		int newWidth = (int)((float)desiredSize / stretch);
		int offsetX = (imageWidth - newWidth) / 2;
		int offsetY = (imageHeight - newWidth) / 2;
		return new Rect(offsetX, offsetY, offsetX  + newWidth, offsetY + newWidth);
	}
	
	private static Bitmap createBitmap(int sz) {
		if (sz < 1)
			return null;
		// Allocation errors, including running out of memory, are caught and turned into null.
		try {
			return Bitmap.createBitmap(sz, sz, Bitmap.Config.ARGB_8888);
		} catch (Throwable ex) {
			return null;
		}
	}
	
	/**
	 * Safe to call twice or with null. Errors from recycling are swallowed.
	 */
	private static void recycleBitmap(Bitmap b) {
		if ((b != null) && !b.isRecycled()) {
			try {
				b.recycle();
			} catch (Throwable t) {
			}
		}
	}

    /**
     * Travels as userData through the picture loader and returns unchanged in the cache callbacks,
     * so a late result is rendered with the original request's options.
     */
    public static class ProfileImageOptions {
        private final boolean forced;
        private final boolean placeholder;
        private final float borderWidth;
        private final float padding;

        public ProfileImageOptions(boolean forced, boolean placeholder, float borderWidth, float padding) {
            this.forced = forced;
            this.placeholder = placeholder;
            this.borderWidth = borderWidth;
            this.padding = padding;
        }

        public boolean isForced() {
            return forced;
        }

        public boolean isPlaceholder() {
            return placeholder;
        }

        public float getPadding() {
            return padding;
        }

        public float getBorderWidth() {
            return borderWidth;
        }
    }

    /**
     * Icon key plus background and foreground colours used for a generated profile.
     */
    public static class ProfileSpec {
        String key;

        int backgroundColor;
        int foregroundColor;

        public ProfileSpec(String key, int backgroundColor, int foregroundColor) {
            this.key = key;
            this.backgroundColor = backgroundColor;
            this.foregroundColor = foregroundColor;
        }

        public static ProfileSpec forContact(Contact contact, boolean isDark) {
            String name = (contact == null) ? null : contact.getName();

            // Echo names and the default case share the echo key and colours. Only the one
            // matching name gets the second colour pair.
            if (ContactListImpl.isEchoName(name)) {
                return new ProfileSpec("profile_echo", ProfileIconColors.getBackgroundColor(isDark),
                        ProfileIconColors.getForegroundColor(isDark));
            }
            if ((name != null) && Contact.namesEqual(name, "f##")) {
                return new ProfileSpec("profile_seldezo", ProfileIconColors.getBackground2Color(isDark),
                        ProfileIconColors.getForeground2Color(isDark));
            }
            return new ProfileSpec("profile_echo", ProfileIconColors.getBackgroundColor(isDark),
                    ProfileIconColors.getForegroundColor(isDark));
        }
    }
}
