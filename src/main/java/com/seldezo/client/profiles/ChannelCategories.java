/*
 * Fetches the channel categories for a language code over HTTP, parses the JSON reply into
 * ChannelCategory objects and keeps them in one list that the instance methods lock on. load
 * starts a GET, records the code and the start time, and hands the list to a
 * ChannelCategoryParsingHandler. When the reply arrives, the handler refills the list only if its
 * code still matches the latest requested one, then posts the trigger on the given runner.
 * getCategories falls back to a fixed default set while the list is empty.
 */
package com.seldezo.client.profiles;

import com.seldezo.client.core.LogHelper;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.platform.DefaultCustomization;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelCategories {

	public static final String CATEGORY_NEWS = "news";
	public static final String CATEGORY_POLITICS = "politics";
	public static final String CATEGORY_SPORTS = "sports";
	public static final String CATEGORY_HUMOR = "humor";
	public static final String CATEGORY_LOCAL = "local";
	public static final String CATEGORY_RELIGION = "religion";
	public static final String CATEGORY_TECHNOLOGY = "technology";
	public static final String CATEGORY_HEALTH = "health";
	public static final String CATEGORY_DATING = "dating";
	public static final String CATEGORY_CARS = "cars";
	public static final String CATEGORY_MARKETPLACE = "marketplace";

	/**
	 * isStale treats any load started longer ago than this as due for a reload.
	 */
	private static final long freshnessMillis = 1000 * 60 * 15; // 15 minutes.
	/**
	 * After a load that left the list empty, another load for the same code within this window
	 * only runs the trigger. For example, loadedAt 10000 blocks new requests until the elapsed
	 * time reaches 70000.
	 */
	private static final long retryMillis = 60000;

	/**
	 * Built on the first call to defaultCategories and reused after that; each entry has a null
	 * display name.
	 */
	private static List<ChannelCategory> defaultCategories;
	private final List<ChannelCategory> categoryList = new ArrayList<ChannelCategory>();
	
	private String languageCode;
	/**
	 * Set when load switches to a new code and reset when a reply is handled. While it is set,
	 * isLoadedFor reports true even though the list is empty.
	 */
	private boolean loading;
	private long loadedAt;
	/**
	 * Code of the last reply handled, whether it succeeded or failed; clear() resets it to null.
	 */
	private String loadedCode;
	
	public static List<ChannelCategory> defaultCategories() {
		// The first call builds the eleven categories in a fixed order, and later calls return
		// that same list instance.
		List<ChannelCategory> result = defaultCategories;
		if (result == null) {
			result = new ArrayList<ChannelCategory>();
			result.add(new ChannelCategory(CATEGORY_NEWS, null));
			result.add(new ChannelCategory(CATEGORY_POLITICS, null));
			result.add(new ChannelCategory(CATEGORY_SPORTS, null));
			result.add(new ChannelCategory(CATEGORY_HUMOR, null));
			result.add(new ChannelCategory(CATEGORY_LOCAL, null));
			result.add(new ChannelCategory(CATEGORY_RELIGION, null));
			result.add(new ChannelCategory(CATEGORY_TECHNOLOGY, null));
			result.add(new ChannelCategory(CATEGORY_HEALTH, null));
			result.add(new ChannelCategory(CATEGORY_DATING, null));
			result.add(new ChannelCategory(CATEGORY_CARS, null));
			result.add(new ChannelCategory(CATEGORY_MARKETPLACE, null));
			defaultCategories = result;
		}
		return result;
	}

	/**
	 * Declared as an inner class so it can read languageCode and write loadedCode and loading on
	 * the enclosing object.
	 */
	private class ChannelCategoryParsingHandler extends NoOpHttpClientListener {

		private final String code;
		private final Runner runner;
		private final List<ChannelCategory> categoryList;
		private final Runnable trigger;

		public ChannelCategoryParsingHandler(String code, Runner runner, List<ChannelCategory> categoryList, Runnable trigger) {
			this.code = code;
			this.runner = runner;
			this.categoryList = categoryList;
			this.trigger = trigger;
		}

		@Override
		public void onResponse(HttpClient client, byte[][] content) {
			synchronized (this.categoryList) {
				// A reply for a code that is no longer the latest requested leaves the list
				// untouched and only runs the trigger. The comparison ignores case and treats null
				// as empty.
				if (!ImageUtils.nullToEmpty(this.code).equalsIgnoreCase(ImageUtils.nullToEmpty(languageCode))) {
					Runner.runOn(this.trigger, this.runner);
					return;
				}
				// The list is emptied before parsing, so a parse error partway through leaves only
				// the entries added up to that point.
				this.categoryList.clear();
				loadedCode = this.code;
				try {
					String contentText = StringUtils.decodeUtf8Chunks(content);
					JSONObject input = new JSONObject(contentText);
					JSONArray categories = input.getJSONArray("categories");
					for (int i = 0; i < categories.length(); i++) {
						JSONObject v = categories.optJSONObject(i);
						if (v == null) {
							continue;
						}

						// Non-object entries, entries without a code, and entries whose code is
						// "none" in any case are skipped.
						String c = v.optString("code", "");
						if (StringUtils.isNullOrEmpty(c) || StringHelper.compareIgnoreCase(c, "none") == 0) {
							continue;
						}

						ChannelCategory child = ChannelCategory.fromJson(v);
						if (child != null) {
							synchronized (this.categoryList) {
								this.categoryList.add(child);
							}
						}
					}
				} catch (Throwable ex) {
					// Parse errors are logged and not rethrown, so loading is still reset and the
					// trigger still runs below.
					LogHelper.logError(
						"Failed to parse channel categories (" + ex.getClass().getName() + "; " + ex.getMessage() + ")"
					);
				}
			}
			loading = false;
			Runner.runOn(this.trigger, this.runner);
		}

		@Override
		public void onError(HttpClient client, int code, String error, byte[][] content) {
			// On an HTTP error the list is emptied and the code recorded. getCategories then
			// returns the defaults, and load applies the retry window.
			synchronized (this.categoryList) {
				this.categoryList.clear();
				loadedCode = this.code;
			}
			loading = false;
			Runner.runOn(this.trigger, this.runner);
			LogHelper.logError("Failed to get channel categories (" + code + "; " + error + ")");
		}

	}
	
	public void load(String code, Runner runner, Runnable trigger) {
		synchronized (this.categoryList) {
			// For the current code (compared ignoring case, with the stored null treated as
			// empty), a request is skipped only if the last one left the list empty and is still
			// inside the retry window. Any other code marks the instance as loading.
			if (ImageUtils.nullToEmpty(this.languageCode).equalsIgnoreCase(code)) {
				if (this.categoryList.isEmpty() && (this.loadedAt > 0) && ((this.loadedAt + retryMillis) > ServerClock.elapsedRealtime())) {
					Runner.runOn(trigger, runner);
					return;
				}
			} else {
				this.loading = true;
			}
			this.languageCode = code;
			// This start time drives both the retry window here and isStale.
			this.loadedAt = ServerClock.elapsedRealtime();
		
			ChannelCategoryParsingHandler handler = new ChannelCategoryParsingHandler(code, runner, this.categoryList, trigger);
			HttpClientImpl request = new HttpClientImpl();
			request.setListener(handler);
			request.startGet(DefaultCustomization.buildCategoriesUrl(code), null, true, true, null);
		}
	}
	
	public boolean isLoadedFor(String code) {
		synchronized (this.categoryList) {
			// Unlike load, this comparison is case-sensitive. It is true while a request is
			// pending or when the list holds entries.
			return ImageUtils.nullToEmpty(code).equals(ImageUtils.nullToEmpty(this.languageCode)) && (this.loading || !this.categoryList.isEmpty());
		}
	}
	
	public String getLoadedCode() {
		return this.loadedCode;
	}
	
	public void clear() {
		synchronized (this.categoryList) {
			this.categoryList.clear();
			this.loadedCode = null;
		}
	}
	
	public List<ChannelCategory> getCategories() {
		// Emptiness is checked without taking the lock.
		if (!this.categoryList.isEmpty()) {
			return this.categoryList;
		}
		// Returns the live list, or the default list built by defaultCategories().
		return defaultCategories();
	}
	
	public boolean isStale() {
		// A loadedAt below 1 means no load has started. Otherwise, for example, loadedAt 100000
		// turns stale once the elapsed time reaches 1000000 (100000 plus 900000).
		return (this.loadedAt < 1) || ((this.loadedAt + freshnessMillis) <= ServerClock.elapsedRealtime());
	}
	
	/**
	 * Returns the first entry whose code matches ignoring case. A null id returns null without
	 * taking the lock.
	 */
	public ChannelCategory findCategory(String id) {
		if (id == null) {
			return null;
		}
		synchronized (this.categoryList) {
			for (int i = 0; i < this.categoryList.size(); i++) {
				ChannelCategory c = this.categoryList.get(i);
				if (c.matchesCode(id)) {
					return c;
				}
			}
		}
		return null;
	}
	
	public static class ChannelCategory {
		private final String code;
		private final String displayName;
		
		public ChannelCategory(String code, String displayName) {
			this.code = code;
			this.displayName = displayName;
		}
		
		public String getCode() {
			return this.code;
		}
		
		public String getDisplayName() {
			return this.displayName;
		}
		
		public boolean matchesCode(String code) {
			code = ImageUtils.nullToEmpty(code);
			String myCode = ImageUtils.nullToEmpty(this.code);
			return StringHelper.compareIgnoreCase(code, myCode) == 0;
		}
		
		/**
		 * Returns null for a null object or for a missing or empty code. A missing displayName
		 * becomes an empty string.
		 */
		public static ChannelCategory fromJson(JSONObject source) {
			if (source == null) {
				return null;
			}
			String code = source.optString("code", "");
			if (ImageUtils.isNullOrEmpty(code)) {
				return null;
			}
			
			String displayName = source.optString("displayName", "");
			return new ChannelCategory(code, displayName);
		}
		
	}

}
