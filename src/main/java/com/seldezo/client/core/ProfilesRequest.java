/*
 * Fetches user and channel profiles from the current supernode in batches, optionally serving some
 * of them from the profile cache first. In onStart, a tracked request calls haltLoading with its
 * tracker and takes cached names out of the name lists. buildBatches then turns the remaining
 * names into get_metadata bodies, each paired with named placeholder profiles. dispatchNextBatch
 * moves one batch at a time into the attempt list. onParsed removes each returned profile's
 * placeholder, passes new and leftover profiles to storeProfiles, and queues the next batch unless
 * the request has failed. close signals the tracker.
 */
package com.seldezo.client.core;

import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.StringUtils;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfilesRequest extends NetworkDialogueBase {
	
	/**
	 * One attempt per batch: the JSON body sent for it and the placeholders for every name it asks
	 * about.
	 */
	public static class ProfileBatch extends Attempt {
		public byte[] payload;
		public List<Profile> profiles;
		
		private ProfileBatch() {}
	}
	
	private List<String> userNames;
	private List<String> channelNames;
	/**
	 * The most recent TCP connection, kept so cancel can abort it.
	 */
	private TcpConnection connection;
	/**
	 * Only a tracked single-contact request creates this. Its presence turns on the cache lookups
	 * in onStart, and close signals it.
	 */
	private WaitSignal tracker;
	/**
	 * Batches not yet queued, taken from the front.
	 */
	private List<ProfileBatch> batches;
	/**
	 * Set when any parsed reply had no error; isSuccessful also requires failed to be false.
	 */
	private boolean success;
	
	/**
	 * Создает запрос профиля одного контакта.
	 * @param env
	 * 			Сетевое окружение.
	 * @param name
	 * 			Имя контакта.
	 * @param contactType
	 * 			Тип контакта.
	 * @param tracked
	 * 			Сначала загружать профили из кэша.
	 */
	public ProfilesRequest(NetworkCoreEnvironment env, String name, int contactType, boolean tracked) {
		super(env);
		if (tracked)
			tracker = new WaitSignal();
		if (!ImageUtils.isNullOrEmpty(name)) {
			// Type 0 goes to users and types 1 and 3 to channels. Any other type, or an empty
			// name, leaves both lists null, so no batch is built.
			switch (contactType) {
			case 0:
				userNames = new ArrayList<String>();
				userNames.add(name);
				break;
			case 1:
			case 3:
				channelNames = new ArrayList<String>();
				channelNames.add(name);
				break;
			}
		}
	}
	
	/**
	 * Создает запрос профилей по спискам имен.
	 * @param env
	 * 			Сетевое окружение.
	 * @param users
	 *			Список имен пользователей.
	 * @param channels
	 * 			Список имен каналов.
	 */
	public ProfilesRequest(NetworkCoreEnvironment env, List<String> users, List<String> channels) {
		super(env);
		// No tracker is set here, so onStart skips the cache and every listed name is requested
		// from the server.
		this.userNames = users;
		this.channelNames = channels;
	}
	
	/**
	 * Создает новый один запрос контакта.
	 * @param env
	 * 			Сетевое окружение.
	 * @param contact
	 * 			По имени этого контакта будет загружен профиль.
	 */
	public ProfilesRequest(NetworkCoreEnvironment env, Contact contact) {
		// A null contact gives a null name and type -1, so nothing is requested. The cache is used
		// only when contact.isCacheable() is true.
		this(env, (contact != null ? contact.getName() : null), 
			(contact != null ? contact.getType() : -1), (contact != null && contact.isCacheable()));
	}
	
	/**
	 * Создает новый запрос контакта.
	 * @param env
	 * 			Сетевое окружение.
	 * @param contacts
	 * 			Список контактов, для загрузки их профилей.
	 */
	public ProfilesRequest(NetworkCoreEnvironment env, List<Contact> contacts) {
		super(env);
		if (contacts != null) {
			for (Contact contact : contacts) {
				// Uses the same type mapping as the single-name constructor; contacts of other
				// types are skipped.
				switch (contact.getType()) {
				case 0:
					if (userNames == null)
						userNames = new ArrayList<String>();
					userNames.add(contact.getName());
					break;
				case 1:
				case 3:
					if (channelNames == null)
						channelNames = new ArrayList<String>();
					channelNames.add(contact.getName());
					break;
				}
			}
		}
	}
	
	/**
	 * Разбивает массив имен на пакеты и заносит в список packetsNames. Для каждого пакета есть запись в списке packetsProfiles, в котором все профили пакета.
	 * <b>Примечание</b> Этот метод не кэширует профиль.
	 * @param names
	 * 			Массив имен контактов из которого необходимо создать пакет.
	 * @param isChannels
	 * 			Объекты массива являются каналами.
	 * @param isFirst
	 * 			Признак того, что в текущем пакете еще нет ни одного списка.
	 * @param packetsNames
	 * 			Тела запросов пакетов.
	 * @param packetsProfiles
	 * 			Список пакетов, профили.
	 */
	public static void addNamesToBatches(List<String> names, boolean isChannels, BooleanHolder isFirst, List<String> packetsNames, List<List<Profile>> packetsProfiles) {
		// Appends names to the last open batch string and starts a new one after
		// MAX_ITEMS_PER_BATCH names from this call. Each batch string is a brace-less JSON
		// fragment; isFirst records whether the batch already holds a list, so a comma goes before
		// the second list. For example, users [a,b] and then channels [c] produce
		// "users":["a","b"],"channels":["c"]. packetSize restarts at 0 on each call, so 30 users
		// and 30 channels share one batch of 60 names.
		if (names != null && !names.isEmpty() && isFirst != null && packetsNames != null) {
			String packetName = null;
			List<Profile> packetProfiles = null;
			// Continues the batch left open by an earlier call instead of starting a fresh one.
			if (packetsNames.size() > 0) {
				packetName = packetsNames.get(packetsNames.size() - 1);
				packetProfiles = packetsProfiles.get(packetsProfiles.size() - 1);
			}
			boolean first = true;
			int packetSize = 0;
			for (String contact : names) {
				if ((packetName == null) || (packetSize == MAX_ITEMS_PER_BATCH)) {
					// Closes the full batch's list with "]" before opening the next batch.
					if (packetName != null && packetName.length() > 0) {
						packetName = packetName + "]";
						packetsNames.set(packetsNames.size() - 1, packetName);
						packetsProfiles.set(packetsProfiles.size() - 1, packetProfiles);
					}
					// A new batch holds no list yet, so its first list gets no leading comma.
					isFirst.setValue(true);
					packetName = "";
					packetProfiles = new ArrayList<Profile>();
					packetsNames.add(packetName);
					packetsProfiles.add(packetProfiles);
					packetSize = 0;
					first = true;
				}
				String s = "";
				if (first) {
					if (!isFirst.getValue()) {
						s = s + ",";
					}
					isFirst.setValue(false);
					s = s + "\"";
					if (isChannels) {
						s = s + "channels";
					} else {
						s = s + "users";
					}
					s = s + "\":[";
				}
				else {
					s = ",";
				}
				s = s + JSONObject.quote(contact);
				// Each placeholder holds only the name. onParsed removes the ones the server
				// answers, and the rest are passed to storeProfiles as requested but not returned.
				BaseProfile pp;
				if (isChannels) {
					pp = new ChannelSettingsProfile();
				}
				else {
					pp = new NetworkProfile();
				}
				pp.setName(contact);
				packetProfiles.add(pp);
				packetName += s;
				packetSize++;
				first = false;
			}
			// Closes the list of whichever batch is still open when the names run out.
			packetName += "]";
			packetsNames.set(packetsNames.size() - 1, packetName);
			packetsProfiles.set(packetsProfiles.size() - 1, packetProfiles);
		}
	}
	
	/**
	 * Разбивает списки имен на пакеты запросов к серверу.
	 * @param users
	 * 			Список имен пользователей.
	 * @param channels
	 * 			Список имен каналов.
	 */
	private List<ProfileBatch> buildBatches(List<String> users, List<String> channels) {
		List<String> packetsNames = new ArrayList<String>();
		List<List<Profile>> packetsProfiles = new ArrayList<List<Profile>>();
		BooleanHolder isFirst = new BooleanHolder(true);
		addNamesToBatches(users, false, isFirst, packetsNames, packetsProfiles);
		addNamesToBatches(channels, true, isFirst, packetsNames, packetsProfiles);
		// Drops a trailing empty batch string, together with its profile list, so the two lists
		// stay index-aligned.
		if (packetsNames.size() > 1) {
			String name = packetsNames.get(packetsNames.size() - 1);
			if ((name == null) || (name.length() == 0)) {
				packetsNames.remove(packetsNames.size() - 1);
				packetsProfiles.remove(packetsProfiles.size() - 1);
			}
		}
		// With no names at all this returns null, so batches stays null and nothing is ever
		// queued.
		if (packetsNames.size() == 0 || (packetsProfiles.size() < packetsNames.size())) {
			return null;
		}
		List<ProfileBatch> result = null;
		// Each batch targets the server's UDP endpoint but takes its temporary flag and label from
		// the current supernode. Without a current supernode the result is null.
		Endpoint serverTcp = environment.getCurrentSupernode();
		Endpoint serverUdp = ServiceLocator.getNetworkCoreEnvironment().getServer().getUdpEndpoint();
		if (serverTcp != null) {
			result = new ArrayList<ProfileBatch>();
			int i = 0;
			while (i < packetsNames.size()) {
				String name = packetsNames.get(i);
				// Wraps the fragment in braces, for example
				// {"command":"get_metadata","users":["a"]}.
				String request = "{\"command\":\"get_metadata\"";
				if (name != null && name.length() > 0) {
					request = request + "," + name;
				}
				request = request + "}";
				ProfileBatch profileBatch = new ProfileBatch();
				profileBatch.setContact(new Endpoint(
					serverUdp, serverTcp.isTemporary(), serverTcp.getLabel()
				));
				profileBatch.payload = StringHelper.getBytes(request);
				profileBatch.profiles = packetsProfiles.get(i);
				result.add(profileBatch);
				i++;
			}
		}
		return result;
	}
	
	/**
	 * Добавляет следующий пакет профилей в очередь попыток.
	 */
	private synchronized void dispatchNextBatch() {
		List<Attempt> tasks = attempts;
		List<ProfileBatch> list = batches;
		if ((tasks != null) && (list != null) && (list.size() > 0)) {
			tasks.add(list.remove(0));
		}
	}
	
	@Override
	public Connection createConnection(Attempt task) {
		// Each new attempt replaces the stored connection, so cancel aborts only the latest one.
		return connection = new TcpConnection();
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection c = task.connection;
		if (c == null) {
			failWith("no connection");
			return null;
		}
		byte[] payload = ((ProfileBatch)task).payload;
		RsaKeyPublic key = null;
		// A temporary endpoint gets a null key; otherwise the supernodes' public key is used.
		if (!task.getContact().isTemporary())
			key = environment.getSupernodes().getPublicKey();
		// The config flag picks buildPacket or buildMessage; both get the same arguments.
		if (environment.getConfig().useRsaForMetadata()) {
			return ProtocolMessages.buildPacket(true, payload, username,
				c.getAddress(), c.getLocalHost(), authToken, null, null, null, null, key,
				true, environment.getKeyPair());
		}
		else {
			return ProtocolMessages.buildMessage(true, payload, username,
				c.getAddress(), c.getLocalHost(), authToken, null, null, null, null, key,
				true, environment.getKeyPair());
		}
	}
	
	@Override
	public void cancel() {
		super.cancel();
		// The field is read once, so the null check and the abort act on the same object.
		TcpConnection connection = this.connection;
		if (connection != null)
			connection.abort();
	}
	
	@Override
	public void close() {
		WaitSignal tracker = this.tracker;
		if (tracker != null)
			tracker.signalAndNotify();
		super.close();
	}
	
	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		if (parser != null && parser.getType() == 0) {
			try {
				List<Profile> allProfiles = ((ProfileBatch)task).profiles;
				List<Profile> newProfiles = null;
				// removeSorted below gets the same comparator, so the placeholders are sorted
				// first.
				Collections.sort(allProfiles, BaseProfile.getComparator());
				JSONObject json = new JSONObject(StringUtils.decodeUtf8(parser.getBodyBytes()));
				String errorMessage = json.optString("error", "");
				// An empty error marks success even when the reply lists no profiles.
				if (errorMessage.length() == 0) {
					success = true;
					JSONArray users = json.optJSONArray("users");
					JSONArray channels = json.optJSONArray("channels");
					if (users != null) {
						for (int k = 0; k < users.length(); k++) {
							JSONObject jo = users.optJSONObject(k);
							if (jo != null) {
								String name = jo.optString("user");
								if (!ImageUtils.isNullOrEmpty(name)) {
									// The reply's name is set on the parsed profile so that it
									// matches, and removes, the placeholder with that name.
									BaseProfile profile = NetworkProfile.fromJson(jo);
									if (profile != null) {
										profile.setName(name);
										CollectionUtils.removeSorted(BaseProfile.getComparator(), allProfiles, profile);
										if (newProfiles == null)
											newProfiles = new ArrayList<Profile>();
										newProfiles.add(profile);
									}
								}
							}
						}
					}
					if (channels != null) {
						for (int i = 0; i < channels.length(); i++) {
							JSONObject jo = channels.optJSONObject(i);
							if (jo != null) {
								String name = jo.optString("channel");
								if (!ImageUtils.isNullOrEmpty(name)) {
									BaseProfile profile = ChannelSettingsProfile.fromJson(jo);
									if (profile != null) {
										profile.setName(name);
										CollectionUtils.removeSorted(BaseProfile.getComparator(), allProfiles, profile);
										if (newProfiles == null)
											newProfiles = new ArrayList<Profile>();
										newProfiles.add(profile);
									}
								}
							}
						}
					}
				} else {
					failed = true;
					failWith(errorMessage);
				}
				// This also runs after an error reply; new profiles are then null and every
				// placeholder is passed as old.
				storeProfiles(newProfiles, allProfiles, false, address);
			}
			catch (Throwable t) {
				failed = true;
				failWith("bad json: " + t);
			}
		}
		else {
			failed = true;
			failWith("bad response");
		}
		// A failed reply stops the chain, and the remaining batches are never queued.
		if (!failed)
			dispatchNextBatch();
	}
	
	@Override
	public void onReadError(Attempt task) {
		// The next batch is queued first, so one unreadable reply does not stop the batches after
		// it.
		dispatchNextBatch();
		failWith("read error");
		super.onReadError(task);
	}
	
	@Override
	public boolean isEncrypted() {
		return false;
	}
	
	@Override
	public boolean isSuccessful() {
		return (success && !failed);
	}
	
	@Override
	public void onSendFailed(Attempt task) {
		// Unlike a read error, a send failure sets failed and queues no further batch.
		failed = true;
		failWith("send error");
		super.onSendFailed(task);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Only tracked requests consult the cache.
		if (tracker != null) {
			environment.getProfileCache().haltLoading(tracker);
			// Профили, найденные в кэше, не запрашиваются у сервера.
			loadCachedProfiles(userNames, 0);
			loadCachedProfiles(channelNames, 1);
		}
		// This must follow the cache step, because it reads the name lists after the cached names
		// are removed.
		batches = buildBatches(userNames, channelNames);
		// Queues only the first batch; onParsed queues each later one.
		dispatchNextBatch();
	}
	
	@Override
	public int getRetryDelay() {
		return 5000;
	}
	
	/**
	 * Максимальное количество контактов в пакете.
	 */
	private static final int MAX_ITEMS_PER_BATCH = 50;
	
	/**
	 * Загружает из кеша.
	 * @param names
	 * 			Список имен контактов для которых должны быть загружены профайлы.
	 * @param profileType
	 * 			Тип профайла. 
	 */
	private void loadCachedProfiles(List<String> names, int profileType) {
		// When the cache is not loaded, nothing is removed and every name goes to the server. A
		// hit is removed in place without advancing i: for [a,b,c] with b cached, i goes 0, 1, 1,
		// 2 and the list ends as [a,c].
		if (names == null) {
			return;
		}
		PersistingProfileCache contactInfoCache = environment.getProfileCache();
		if (contactInfoCache.isLoaded()) {
			List<Profile> cachedProfiles = null;
			int i = 0;
			while (i < names.size()) {
				String name = names.get(i);
				Profile profile = contactInfoCache.loadProfile(name, address, profileType);
				if (profile != null) {
					names.remove(i);
					if (cachedProfiles == null) {
						cachedProfiles = new ArrayList<Profile>();
					}
					cachedProfiles.add(profile);
				}
				else {
					i++;
				}
			}
			if (cachedProfiles != null) {
				// Cached profiles are stored with no old list and the cached flag set.
				storeProfiles(cachedProfiles, null, true, address);
			}
		}
	}

	private void failWith(String errorMessage) {
		// Only the first error is kept and logged.
		if (this.errorMessage == null) {
			this.errorMessage = errorMessage;
			LogHelper.logError("(PROFILES) Failed to get profiles (" + errorMessage + ")");
		}
	}

	/**
	 * Передает полученные профайлы сетевому окружению.
	 * @param newProfiles
	 * 			Список полученых профайлов
	 * @param oldProfiles
	 * 			Список запрошенных профайлов
	 * @param chached
	 * 			Профайлы получены из кеша
	 * @param address
	 * 			Сервер, с которого пришло.
	 */
	@SuppressWarnings("WeakerAccess")
	public void storeProfiles(List<Profile> newProfiles, List<Profile> oldProfiles, boolean chached, String address) {
		// Forwards all four arguments unchanged to the environment's processProfiles.
		environment.processProfiles(newProfiles, oldProfiles, chached, address);
	}
	
}
