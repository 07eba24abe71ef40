/*
 * Runs an HTTP GET for a channel search query and turns the JSON reply into a list of channel
 * contacts, handed to the abstract callbacks a subclass implements. search resets three status
 * flags, starts the request, and the listener either builds channels from parallel arrays indexed
 * by position or marks failure and calls onSearchFailed. Both listener methods detach the listener
 * before doing anything else. The flag getters describe the last search once a callback has fired.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelType;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ChannelSearch
{
	/**
	 * Called on a null body, a body that is not JSON, a non-empty "error" field, missing required
	 * arrays or any other parse exception, and on an HTTP error.
	 */
	public abstract void onSearchFailed(ChannelSearch search, String query);

	public abstract void onSearchResults(ChannelSearch search, String query, List<Channel> channels);

	/**
	 * failed is set on every failure path; badJson only when the body cannot be parsed as a JSON
	 * object; timedOut only in onError, when the error text mentions a timeout.
	 */
	private boolean failed;
	private boolean badJson;
	private boolean timedOut;

	public boolean isBadJson()
	{
		return badJson;
	}

	public boolean isTimedOut()
	{
		return timedOut;
	}

	/**
	 * Bits are tested in priority order 0x40, 0x04, 0x02: options 0x46 gives PROTECTED_PLUS, 0x06
	 * gives PROTECTED, 0x03 gives BROADCAST, and 0 gives OPEN.
	 */
	private ChannelType channelType(int options)
	{
		if ((options & 0x40) != 0)
		{
			return ChannelType.PROTECTED_PLUS;

		}
		else if ((options & 0x04) != 0)
		{
			return ChannelType.PROTECTED;

		}
		else if ((options & 0x02) != 0)
		{
			return ChannelType.BROADCAST;
		}

		return ChannelType.OPEN;
	}

	public boolean isFailed()
	{
		return failed;
	}

	/**
	 * The flags are reset first so a reused instance does not report an earlier search's outcome;
	 * the query string is passed straight to startGet.
	 */
	public void search(final String query)
	{
		failed = false;
		badJson = false;
		timedOut = false;
		// Start time used only for the elapsed milliseconds in each log line.
		final long startTime = ServerClock.elapsedRealtime();
		final HttpClientImpl httpClient = new HttpClientImpl();
		httpClient.setListener(new NoOpHttpClientListener()
		{
			@Override
			public void onResponse(HttpClient client, byte[][] bytes)
			{
				httpClient.setListener((HttpClientListener)null);

				if (bytes == null)
				{
					failed = true;
					LogHelper.logError("(SEARCH) Received null channels response in " + (ServerClock.elapsedRealtime() - startTime) + " ms");
					onSearchFailed(ChannelSearch.this, query);
					return;
				}

				// A null decode becomes an empty string, which the JSONObject constructor rejects,
				// so it takes the bad-JSON path.
				String text = ImageUtils.nullToEmpty(StringUtils.decodeUtf8Chunks(bytes));
				JSONObject json = null;
				try
				{
					json = new JSONObject(text);
				}
				catch (Throwable ex)
				{
					failed = true;
					badJson = true;
					LogHelper.logError("(SEARCH) Received bad channels json " + (ServerClock.elapsedRealtime() - startTime) + " ms");
					onSearchFailed(ChannelSearch.this, query);
					return;
				}

				try
				{
					// A reply that parses but carries a non-empty "error" field is still a
					// failure.
					String error = json.optString("error");
					if (!error.isEmpty())
					{
						failed = true;
						LogHelper.logError("(SEARCH) Failed to get channels in " + (ServerClock.elapsedRealtime() - startTime) + " ms (" + error + ")");
						onSearchFailed(ChannelSearch.this, query);
						return;
					}

					ArrayList<Channel> list = new ArrayList<Channel>();
					// channel_list, subscribers and owner are required: getJSONArray throws if any
					// is missing and the whole search fails in the catch below; the other arrays
					// are optional.
					JSONArray names = json.getJSONArray("channel_list");
					JSONArray subscribers = json.getJSONArray("subscribers");
					JSONArray owners = json.getJSONArray("owner");
					JSONArray options = json.optJSONArray("channel_options");
					JSONArray descs = json.optJSONArray("channel_description");
					JSONArray onlines = json.optJSONArray("channel_online");

					JSONArray thumbs = json.optJSONArray("channel_thumbs");
					JSONArray pts = json.optJSONArray("channel_profile_ts");
					JSONArray pti = json.optJSONArray("channel_profile_ti");
					// All arrays are parallel, so entry i of each describes name i; a skipped
					// blank name leaves the indexes of the remaining entries unchanged.
					for (int i = 0; i < names.length(); i++)
					{
						String name = names.optString(i, null);
						if (ImageUtils.isNullOrEmpty(name))
						{
							continue;
						}

						ChannelContact2 channel = new ChannelContact2(name);
						ChannelSettingsProfile profile = (ChannelSettingsProfile)channel.getProfile();

						// With no options array the value is 0, giving an OPEN, non-favorite
						// channel.
						ChannelType type = channelType(options == null ? 0 : options.optInt(i));
						channel.setChannelType(type);
						channel.setDescription(descs == null ? null : descs.optString(i));
						// Favorite comes from bit 0x01 of the same options value, so 0x05 is a
						// PROTECTED favorite.
						boolean favorite = (options == null ? false : hasOptionFlag(options.optInt(i)));
						channel.setFavorite(favorite);
						// getInt and getString throw if subscribers or owners is shorter than the
						// names array, failing the whole search rather than one entry.
						int subs = subscribers.getInt(i);
						channel.setSubscriberCount(subs);
						String owner = owners.getString(i);
						channel.setOwner(owner);
						int online = (onlines == null ? 0 : onlines.optInt(i));
						channel.setOnlineCount(online);

						// The profile is filled only when the channel's profile is a non-null
						// ChannelSettingsProfile.
						if (profile != null)
						{
							profile.setType(type);
							profile.setDescription(channel.getDescription());
							profile.setOwner(channel.getOwner());

							String thumbId = thumbs == null ? null : thumbs.optString(i);
							profile.setThumbnailId(thumbId);
							long thumbImageTimestamp = pti == null ? 0 : pti.optLong(i, 0);
							profile.setThumbnailTimestamp(thumbImageTimestamp);
							long thumbStatusTimestamp = pts == null ? 0 : pts.optLong(i, 0);
							// A missing, zero or negative status timestamp is stored as 2.
							if (thumbStatusTimestamp < 1)
							{
								thumbStatusTimestamp = 2;
							}
							profile.setStatusTimestamp(thumbStatusTimestamp);
						}

						channel.setUpdateTime(0L);
						list.add(channel);
					}

					LogHelper.logInfo("(SEARCH) Received " + list.size() + " channels in " + (ServerClock.elapsedRealtime() - startTime) + " ms");
					onSearchResults(ChannelSearch.this, query, list);
				}
				catch (Throwable ex)
				{
					// Any exception while building the list fails the search and logs the raw
					// response text.
					failed = true;
					LogHelper.logError("(SEARCH) Received invalid channels in " + (ServerClock.elapsedRealtime() - startTime) + " ms (" + text + ")");
					onSearchFailed(ChannelSearch.this, query);
				}
			}

			@Override
			public void onError(HttpClient client, int code, String error, byte[][] bytes)
			{
				httpClient.setListener((HttpClientListener)null);

				failed = true;
				// Matches the word case-insensitively, so "Read Timeout" sets timedOut.
				timedOut = (StringHelper.indexOfIgnoreCase(error, "timeout") != -1);
				LogHelper.logError("(SEARCH) Failed to receive channels in " + (ServerClock.elapsedRealtime() - startTime) + " ms (" + code + "; " + error + ")");
				onSearchFailed(ChannelSearch.this, query);
			}
		});
		httpClient.setTimeout(20000);
		LogHelper.logInfo("(SEARCH) Looking for channels [" + query + "]");
		httpClient.startGet(query, null, true, true, null);
	}

	/**
	 * Tests bit 0x01 of a channel's options value.
	 */
	private boolean hasOptionFlag(int options)
	{
		return (options & 1) != 0;
	}
}
