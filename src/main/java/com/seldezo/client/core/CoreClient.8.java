package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.ChannelHistoryEntry;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventImpl;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.client.addressbook.ClientAddressBookContact;
import com.seldezo.client.contacts.ChannelAddResult;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ClientChannel;
import com.seldezo.client.contacts.ContactGroup;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.core.analytics.ContactListStatsEvent;
import com.seldezo.client.core.analytics.LoginContactsEvent;
import com.seldezo.client.core.analytics.SignInEvent;
import com.seldezo.client.core.events.AccountsChangedEvent;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.ChannelInfoEvent;
import com.seldezo.client.core.events.ChannelRemovedEvent;
import com.seldezo.client.core.events.ContactListChangedEvent;
import com.seldezo.client.core.events.ContactsSnapshotEvent;
import com.seldezo.client.core.events.NameFlagEvent;
import com.seldezo.client.core.events.TextNoticeEvent;
import com.seldezo.client.core.invitations.ChannelInfo;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.ConfigManager;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Customization;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.EventBus;
import com.seldezo.core.EventBusListener;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ResultCallback;
import com.seldezo.core.Screen;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignOutReason;
import com.seldezo.core.UiManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.Event;
import com.seldezo.events.TextNoticeType;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.SignInException;
import com.seldezo.network.Supernodes;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.history.HistoryCleaner;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.ui.emergencyUpsell.domain.EmergencyUpsellTracker;
import com.seldezo.util.BatteryStatus;
import com.seldezo.util.ServerClock;
import com.seldezo.util.TriggerQueue;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.ObjectList;
import com.seldezo.utils.StringComparators;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

/**
 * Singleton client core. Most public entry points only post work through runInBackground, so
 * fields such as history and networkConnected are read and written from those posted tasks.
 */
@Singleton
public final class CoreClient
	implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents
{
	private int failureCount;
	private int reconnectAttempts;
	private int loginRetries;
	private int retryCount;
	private long lastEventTime;
	private boolean busy;
	private TriggerQueue cancelToken;
	private History history;

	private final LongHolder reconnectTimer = new LongHolder(0L);

	private final SelectedContactState channelPermissions = new SelectedContactState();

	private final BusyState busyState = new BusyState();

	private final Config config;

	private final Alerter alerter;

	private final Accounts accounts;

	private final PendingNotificationManager pendingNotificationManager;

	private final UiManager uiManager;

	private final OnlineStatusController connectionState;

	private final Lazy<NetworkCoreEnvironment> networkEnvironment;

	private final Lazy<UpsellTagManager> upsellTagManager;

	private final CommandRunner commandRunner;

	private final Logger logger;

	private final Lazy<AnalyticsController> analyticsController;

	private final Lazy<PowerManager> powerManager;

	private final PinMessageProcessor pinMessageProcessor;

	private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;

	private final Lazy<Shifts> shifts;

	private final HistoryCleaner historyStore;

	private final Lazy<Diagnostics> diagnostics;

	private final OnlineStatusUseCase onlineStatusUseCase;

	private final PictureCacheManager pictureCacheManager;
	private final CrosslinkPictureCacheManager crosslinkPictureCache;

	private final PersistingProfileCache profileCache;

	private final ConfigEntry<Boolean> autoBusyEntry;
	private final ConfigEntry<Boolean> alertsEnabled;
	private final ConfigEntry<Integer> connectionTimeout;
	private final ConfigEntry<Boolean> autoSignIn;

	private boolean networkConnected;

	private final ObjectList listeners;

	private final Recents recents;

	private final Adhocs adhocs;

	private final Emergency emergency;

	private final PushNotifications pushNotifications;

	private final MessageManager messageManager;

	private final CallAlertFilter callAlertFilter;

	private final ClientModule clientModule;

	public static class Flags
	{
		public static final int FLAG_ONE = 1;
		public static final int FLAG_TWO = 2;
		public static final int FLAG_FOUR = 4;

		private Flags()
		{
		}
	}

	public void loadAccount(String name, String token, Function0<Unit> onSuccess, Function1<Integer, Unit> onError)
	{
		runInBackground(() -> loadAccountInternal(name, token, onSuccess, onError));
	}

	/**
	 * Returns false while smart lock is inactive. Otherwise it returns true with no battery info
	 * or while charging. On battery it returns true only when no-sleep is off and the level
	 * reaches the limit (0 means no limit). For example, a limit of 20 with a level of 15 returns
	 * false.
	 */
	public boolean isUsable(BatteryStatus battery)
	{
		if (!isSmartLockActive())
		{
			return false;
		}
		int reconnectLimit = getReconnectLimit();
		return battery == null || battery.isCharging()
			|| !isNoSleepEnabled() && (reconnectLimit == 0 || battery.getLevel() >= reconnectLimit);
	}

	@Override
	public void subscribe(EventBusListener listener)
	{
		// Shares a lock with unsubscribe. The contains check keeps a listener from being
		// registered twice.
		synchronized (listeners)
		{
			if (!listeners.contains(listener))
			{
				listeners.add(listener);
			}
		}
	}

	/**
	 * The callback may be null. Every early exit reports onFailed, with a null id when item is
	 * null. Only items in state 0 with a non-empty image id are sent.
	 */
	public void reviewChannelImage(PictureHistoryItem item, boolean approved, ChannelImageReviewRequest.Callback callback)
	{
		if (isLoggedIn())
		{
			History currentHistory = history;
			if (currentHistory != null && item != null && item.getState() == 0)
			{
				String imageId = item.getImageId();
				if (!StringUtils.isEmpty((CharSequence)imageId))
				{
					// The history captured here is compared by reference later. If it was
					// replaced, the completion reports neither success nor failure.
					runInBackground(() ->
					{
						// Ignore the result if the history was replaced in the meantime
						if (currentHistory == history && isLoggedIn())
						{
							ChannelContact channel = getContactList().getChannelContact(item.getChannelName());
							if (channel != null && channel.canModerate())
							{
								ChannelImageReviewRequest request =
									new ChannelImageReviewRequest(networkEnvironment.get(), channel, imageId, approved);
								request.start(() ->
								{
									if (currentHistory == history && callback != null)
									{
										if (request.isSuccess())
										{
											currentHistory.onImageReviewed(item, request.getImageState(), request.getReviewTime());
											callback.onReviewed(item.getId(), approved);
											return;
										}
										callback.onFailed(item.getId(), approved);
										logger.error("Failed to review a channel image (" + request.getError() + ")");
									}
								});
								// Skips the onFailed below, because the request's completion
								// reports the outcome.
								return;
							}
						}
						if (callback != null)
						{
							callback.onFailed(item.getId(), approved);
						}
					});
					return;
				}
			}
		}
		if (callback != null)
		{
			callback.onFailed(item != null ? item.getId() : null, approved);
		}
	}

	public void onNetworkStateChanged(boolean connected, int rank, String networkName, boolean silent)
	{
		runInBackground(() ->
		{
			// The reconnect time is recorded only after an earlier sign-in, and only on a
			// disconnected-to-connected transition.
			if (connectionState.getSignInTime() != 0L && connected && !networkConnected)
			{
				connectionState.setReconnectedTime(ServerClock.getServerTime());
			}
			// The rank is stored before any branch, so a sign-in started below already sees it.
			// The early returns skip the rank resend at the end.
			NetworkCoreEnvironment environment = networkEnvironment.get();
			int oldRank = environment.getRank();
			environment.setRank(rank);
			messageManager.onNetworkChanged();
			logger.info("Processing network state change");
			if (networkConnected != connected)
			{
				LogMessages.appendAndLog(new StringBuilder("Network ").append(networkName).append(" connection state changed to "),
					connected ? "connected" : "disconnected", logger);
				networkConnected = connected;
				EventUtils.postEvent(128, this);
				if (!connected)
				{
					if (connectionState.isOnline() || shouldBeOnline())
					{
						alerter.onDisconnected();
					}
				}
				else if (accounts.getCurrent().isAutoSignInEnabled() && isOffline() && shouldBeOnline())
				{
					alerter.onConnected();
					logger.info("Pause reconnect timer and sign in");
					pauseReconnectAndSignIn();
					return;
				}
			}
			else if (isOffline() && shouldBeOnline() && !silent)
			{
				logger.info("Pause reconnect timer and sign in");
				pauseReconnectAndSignIn();
				return;
			}
			if (oldRank != rank)
			{
				logger.info("Send new rank");
				startSession(false);
			}
		});
	}

	public boolean isNotificationNeeded(String name, boolean isChannel)
	{
		// An empty name never needs a notification.
		if (StringUtils.isEmpty((CharSequence)name))
		{
			return false;
		}
		Screen screen = uiManager.getCurrentScreen();
		if (isAppInForeground() && screen != null)
		{
			Contact contact = channelPermissions.getSelected();
			if (contact == null)
			{
				return true;
			}
			// The conversation is already on screen
			if (contact.matchesName(name) && contact instanceof ClientChannel == isChannel)
			{
				History currentHistory = getHistory();
				if (currentHistory != null && currentHistory.isLoaded() && canUseContacts() && screen == Screen.HISTORY)
				{
					return false;
				}
			}
		}
		return true;
	}

	public void runInBackground(Runnable command)
	{
		commandRunner.post(command);
	}

	private void onLoginEvent(Event event)
	{
		// Only type 6 is handled here, as a contacts snapshot. Any other type is passed straight
		// on.
		if (event.getType() == 6)
		{
			ContactsSnapshotEvent msg = (ContactsSnapshotEvent)event;
			Account account = accounts.getCurrent();
			recents.setAccount(account);
			recents.setListener(this);
			ContactListImpl contactList = getContactList();
			if (msg.hasFeatures)
			{
				account.getSettings().updateFeatures(msg.enabledFeatures, msg.disabledFeatures);
			}
			JSONObject contacts = msg.contacts;
			boolean clearedCache = false;
			if (contacts != null)
			{
				NetworkCoreEnvironment environment = networkEnvironment.get();
				LoginServerConnector connector = environment.getLoginServerConnector();
				Supernodes supernodes = environment.getSupernodes();
				// The cache is cleared only for a re-get at login rank below 2 with supernodes
				// available. clearedCache later selects the incremental subscribe instead of the
				// full one.
				if (msg.reget && connector.getLoginRank() < 2 && supernodes.isAvailable())
				{
					contactList.clearCache();
					clearedCache = true;
				}
				// Taken before load() replaces the list, so that contacts gone after the reload
				// can have their profiles dropped from the profile cache below.
				List<Contact> oldContacts = contactList.getContacts();
				ArrayList<Adhoc> newAdhocs = new ArrayList<>();
				// These lists are filled by load() and sent to the server later. They are only
				// collected on a rank above 1 when the account is not yet signed in; otherwise
				// null is passed.
				if (!isAccountSignedIn() && connector.getLoginRank() > 1)
				{
					List mutedContacts = new ArrayList<>();
					List invitedContacts = new ArrayList<>();
					List requestedContacts = new ArrayList<>();
					List invitedMembers = new ArrayList<>();
					List requestedMembers = new ArrayList<>();
					List invitedAdmins = new ArrayList<>();
					List blockedContacts = new ArrayList<>();
					contactList.load(msg.contacts, msg.adhocs, msg.channels, account, connector.getLoginRank(),
						mutedContacts, blockedContacts, invitedContacts, requestedContacts, invitedMembers,
						requestedMembers, invitedAdmins, newAdhocs);
					String networkId = getNetworkId();
					// An anonymous class rather than a lambda, because "this" must refer to the
					// runnable itself so it can re-post itself below.
					runInBackground(new Runnable()
					{
						@Override
						public void run()
						{
							// Does nothing if the network id changed since the contacts were
							// loaded.
							if (networkId.equals(CoreClient.this.getNetworkId()))
							{
								// Wait for pending commands to finish first
								if (CoreClient.this.connectionState.hasPendingCommands())
								{
									// Re-posts itself every 300 ms for as long as pending commands
									// remain, so the batched requests below go out only after the
									// earlier commands.
									CoreClient.this.commandRunner.postDelayed(this, 300);
									return;
								}
								// If the client is offline by the time this runs, the collected
								// lists are dropped and nothing is sent.
								if (CoreClient.this.connectionState.isOnline())
								{
									if (!mutedContacts.isEmpty())
									{
										new EditMutedListRequest(environment, (List)null, mutedContacts).start((Runnable)null);
									}
									if (!blockedContacts.isEmpty())
									{
										new UnblockContactRequest(environment, blockedContacts).start((Runnable)null);
									}
									if (!invitedContacts.isEmpty())
									{
										InvitationBatch.forContactInvites(environment, (ContactGroup)null, invitedContacts)
											.start((Runnable)null);
									}
									if (!requestedContacts.isEmpty())
									{
										InvitationBatch.forContactRequests(environment, (List)null, requestedContacts).start((Runnable)null);
									}
									if (!invitedMembers.isEmpty())
									{
										InvitationBatch.forMemberInvites(environment, null, invitedMembers).start((Runnable)null);
									}
									if (!requestedMembers.isEmpty())
									{
										InvitationBatch.forMemberRequests(environment, null, requestedMembers).start((Runnable)null);
									}
									if (!invitedAdmins.isEmpty())
									{
										InvitationBatch.forAdminInvites(environment, null, invitedAdmins).start((Runnable)null);
									}
									if (contactList.hasMore())
									{
										CoreClient.this.checkLoginServer();
									}
								}
							}
						}
					});
				}
				else
				{
					contactList.load(msg.contacts, msg.adhocs, msg.channels, account, connector.getLoginRank(),
						null, null, null, null, null, null, null, newAdhocs);
				}
				for (Contact contact : oldContacts)
				{
					Profile profile = contact.getProfile();
					if (profile != null && contactList.find(contact) == null)
					{
						profileCache.remove(profile, getUserName().getNormalized());
					}
				}
				adhocs.addToHistory(newAdhocs);
				applyDisplayNames();
				upsellTagManager.get().update(contactList);
			}
			account.saveContactCount(contactList.getTotalCount(), account.getSavedCount(), account.getSavedTime());
			reselectContact();
			if (!account.isEnterprise())
			{
				analyticsController.get().track(new ContactListStatsEvent(contactList).build());
			}
			messageManager.setContactList(contactList);
			messageManager.refresh();
			if (canUseContacts())
			{
				requestContactsSync((ResultCallback)null);
			}
			ServiceLocator.getNotificationUpdater().update();
			AccountSettings settings = accounts.getCurrent().getSettings();
			settings.syncChannels(contactList);
			settings.syncContacts(contactList);
			settings.syncStatuses(contactList);
			recents.reload();
			messageManager.updateContacts(contactList);
			// Read before the server settings and emergency settings are applied. Event 106 is
			// posted at the end only if that step flipped the value.
			boolean emergencyEnabled = (Boolean)config.emergencyButtonEnabled().getValue();
			applyServerSettings(contactList.getServerSettings());
			settings.setDefaultChannel(contactList.getDefaultChannel());
			boolean enterprise = accounts.getCurrent().isEnterprise();
			if (enterprise)
			{
				settings.applyEmergency(contactList, (Boolean)config.emergencyButtonEnabled().getValue(), emergency);
			}
			if (msg.reget)
			{
				NetworkCoreEnvironment environment = networkEnvironment.get();
				// The incremental path sends only the subscribe and unsubscribe differences. It is
				// used only when the cache was cleared above; otherwise every contact is
				// subscribed again.
				if (environment.getLoginServerConnector().getLoginRank() < 2 && clearedCache)
				{
					logger.info("Performing advanced subscribe");
					ArrayList<Contact> subscribe = new ArrayList<>();
					ArrayList<Contact> unsubscribe = new ArrayList<>();
					contactList.getSubscriptionChanges(subscribe, unsubscribe);
					if (!subscribe.isEmpty())
					{
						ArrayList historyEntries = new ArrayList<>();
						if (isAccountSignedIn())
						{
							// Non-channels get no history entry. A channel reuses its saved
							// history entry when one matches by name, otherwise it gets a new
							// entry with both times set to 0.
							for (Contact contact : subscribe)
							{
								if (!contact.isChannel())
								{
									continue;
								}
								Optional<ChannelHistoryEntry> entry = accounts.getCurrent().getSettings().getChannelHistory().stream()
									.filter(historyEntry -> contact.matchesName(historyEntry.getName())).findFirst();
								if (entry.isPresent())
								{
									historyEntries.add(entry.get());
									continue;
								}
								historyEntries.add(new ChannelHistoryEntry(contact.getName(), true, 0L, 0L));
							}
							channelHistoryDownload.get().invoke(historyEntries, Boolean.FALSE);
						}
						new SubscribeCommand(environment, subscribe).start((Runnable)null);
					}
					if (!unsubscribe.isEmpty())
					{
						new UnsubscribeRequest(environment, unsubscribe).start((Runnable)null);
					}
				}
				else
				{
					logger.info("Performing full subscribe");
					SubscribeCommand command = new SubscribeCommand(environment, true);
					prepareSubscribe(command);
					command.start((Runnable)null);
				}
				// The reload may create new contact instances, so the selection is moved to the
				// updated instance of the same contact.
				Contact selected = channelPermissions.getSelected();
				if (selected != null)
				{
					Contact updated = contactList.findUpdated(selected, true);
					if (updated != null && updated != selected)
					{
						channelPermissions.select(updated, null, null, channelPermissions.getSource());
					}
				}
			}
			onContactsLoaded();
			analyticsController.get().track(new LoginContactsEvent(isAccountSignedIn(), contactList.getCount()).build());
			dispatchEvent(new ContactListChangedEvent(true, true, true, connectionState.getStatus()));
			if (enterprise)
			{
				onEnterpriseLogin();
			}
			Customization customization = account.getCustomization();
			// The customization is reloaded only while it has not yet been applied and the account
			// carries overrides.
			if (!(Boolean)accounts.customizationApplied().getValue() && customization.hasOverrides())
			{
				ServiceLocator.getCustomizationManager().reload(null);
			}
			if (emergencyEnabled != (Boolean)config.emergencyButtonEnabled().getValue())
			{
				EventUtils.postEvent(106, this);
			}
		}
		// Every event is dispatched, including type 6, and type 6 only after the contact list has
		// been fully processed.
		dispatchEvent(event);
	}

	public void signIn(String userName, String password, String network, String method,
		Function1<? super Account, Unit> onSuccess, Function2<? super Integer, ? super String, Unit> onError)
	{
		runInBackground(() -> signInInternal(userName, password, network, method, onSuccess, onError));
	}

	public void addChannel(String name, boolean isChannel, AnalyticsEventWrapper.EventSource source)
	{
		runInBackground(() -> addChannelImpl(name, isChannel, null, false, false, source));
	}

	public void addChannel(String name, boolean isChannel)
	{
		// Passes a null event source.
		addChannel(name, isChannel, null);
	}

	public void addChannel(String name, boolean isChannel, String password, boolean subscribe, boolean select)
	{
		runInBackground(() -> addChannelSync(name, isChannel, password, subscribe, select));
	}

	public void applyStatusChange(String channelName, String userName, int forceMode)
	{
		runInBackground(() ->
		{
			// forceMode 0 removes the user and 1 adds them. Any other value does nothing.
			if (forceMode == 0)
			{
				removeChannelUser(channelName, userName);
				return;
			}
			if (forceMode == 1)
			{
				addChannelUser(channelName, userName);
			}
		});
	}

	public void createChannel(String name, String password, ChannelType type, String description, ChannelOperationEvents events)
	{
		// A null name is ignored without any callback. Other names are trimmed before use.
		if (name != null)
		{
			runInBackground(() -> createChannelInternal(name.trim(), password, type, description, events));
		}
	}

	public void addContact(String name, String message, boolean isChannel, AnalyticsEventWrapper.EventSource source)
	{
		addContact(name, message, isChannel, true, source);
	}

	public void addContact(String name, String message, boolean isChannel, boolean notify, AnalyticsEventWrapper.EventSource source)
	{
		runInBackground(() -> addContactInternal(name, message, isChannel, notify, source));
	}

	public void sendInvitations(ChannelInfo[] invitations, boolean manual, AnalyticsEventWrapper.EventSource source)
	{
		// Ignored without contacts or with a null or empty array.
		if (canUseContacts() && invitations != null && invitations.length >= 1)
		{
			runInBackground(() -> sendInvitationsInternal(invitations, manual, source));
		}
	}

	public void uploadAddressBook(List<AddressBookContact> items)
	{
		// A null list does nothing.
		if (items == null)
		{
			return;
		}
		runInBackground(() ->
		{
			pendingNotificationManager.update(items, null);
			ArrayList<String> added = new ArrayList<>();
			for (int i = 0; i < items.size(); i++)
			{
				added.add(items.get(i).getName());
			}
			addSourceNames(added, AnalyticsEventWrapper.EventSource.ADDRESS_BOOK);
			// Save the known contact names into the settings
			List knownNames = ClientAddressBookContact.getKnownNames(items);
			if (knownNames != null)
			{
				AccountSettings settings = accounts.getCurrent().getSettings();
				// Names are stored newline-joined under "addressBookKnownNames". The saved names
				// are merged in and the whole list sorted case-insensitively before saving.
				List<String> savedNames = StringUtils.split(settings.getString("addressBookKnownNames", ""), "\n");
				if (savedNames != null)
				{
					knownNames.addAll(savedNames);
					knownNames.sort(StringComparators.caseInsensitive());
					CollectionUtils.sort(StringComparators.caseInsensitive(), added);
				}
				settings.putString("addressBookKnownNames", StringUtils.join(knownNames, "\n"));
			}
		});
	}

	public void connectChannel(String name, boolean connect, boolean manual)
	{
		runInBackground(() -> connectChannelByName(name, null, connect, manual));
	}

	public void connectChannel(Channel channel)
	{
		runInBackground(() -> connectChannelInternal(channel, false, false));
	}

	public void connectChannel(Channel channel, boolean connect, boolean manual)
	{
		runInBackground(() -> connectChannelInternal(channel, connect, manual));
	}

	public void applyUserAction(String channelName, String userName, long time)
	{
		runInBackground(() -> applyUserActionInternal(channelName, userName, time));
	}

	public void removeAdministrator(String channelName, String userName)
	{
		runInBackground(() -> removeAdministratorInternal(channelName, userName));
	}

	@Override
	public void unsubscribe(EventBusListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	private void setBusy(boolean manual, boolean auto, boolean report, boolean locked)
	{
		// The notice is dispatched before connectionState is updated, so isAutoBusy() still
		// returns the previous value and is compared with the new one.
		boolean changed = updateBusyState(manual, auto, locked, null, busyState);
		if (changed && connectionState.isOnline() && connectionState.isAutoBusy() != auto)
		{
			dispatchEvent(new TextNoticeEvent(auto ? TextNoticeType.TT_AUTO_BUSY_ON
				: TextNoticeType.TT_AUTO_BUSY_OFF, null, null, null, 0L));
		}
		connectionState.setBusy(manual);
		connectionState.setAutoBusy(auto);
		connectionState.setBusyLocked(locked);
		// The busy event and session restart happen only when the busy state actually changed.
		// Analytics is reported whenever report is set, even with no change.
		if (changed)
		{
			EventUtils.postEvent(24, this);
			startSession(true);
		}
		if (report)
		{
			AnalyticsEventImpl busyEvent = AnalyticsEventImpl.busyStatus(busyState.getBusyStatus(), false);
			analyticsController.get().track(busyEvent);
		}
	}

	private void addTrustedUser(String channelName, String userToAdd)
	{
		if (!StringUtils.isEmpty((CharSequence)channelName) && !StringUtils.isEmpty((CharSequence)userToAdd))
		{
			Channel channel = getContactList().getChannel(channelName);
			// Only channels of type 2 accept trusted users. Empty channel or user names are
			// ignored.
			if (channel != null && channel.getType() == 2)
			{
				logger.info("Adding user " + userToAdd + " to trusted in " + channel);
				NetworkCoreEnvironment environment = networkEnvironment.get();
				ChannelCommandRequest request = new ChannelCommandRequest(environment, channel, 7, userToAdd);
				request.start(commandRunner, () ->
				{
					if (request.isSuccess())
					{
						channel.addTrusted(userToAdd);
						History currentHistory = history;
						if (currentHistory != null)
						{
							currentHistory.setTrusted(channel, userToAdd, true);
						}
						notifyRoleChanged(channel, userToAdd, ContactRole.ROLE_TRUST);
						dispatchEvent(new NameFlagEvent(channel.getName(), false));
						dispatchEvent(new ChannelAdminUserListEvent(3, channel.getName(), userToAdd, getRecentsState()));
						LogChannel.logChannelEvent("Added user ", userToAdd, " to trusted in ", channel, logger);
						return;
					}
					// On failure the listeners get a ChannelInfoEvent carrying the same command
					// code, 7.
					dispatchEvent(new ChannelInfoEvent(channel, userToAdd, 7));
					logger.error("Failed to add user " + userToAdd + " to trusted in " + channel + " (" + request.getError() + ")");
				});
			}
		}
	}

	private void onInvitationsEdited(long resultCount)
	{
		logger.info("(SMART) Finished editing the list of outgoing user invitations");
		ContactListImpl contactList = getContactList();
		contactList.onInvitationsEdited(resultCount);
		if (contactList.hasMore())
		{
			checkLoginServer();
		}
	}

	public Unit notifyChannelUpdated(Channel channel)
	{
		dispatchEvent(new ChannelRemovedEvent(channel));
		return Unit.INSTANCE;
	}

	private Unit notifyContactUpdated(Contact contact)
	{
		dispatchEvent(new ContactListChangedEvent(true, contact, false, connectionState.getStatus()));
		onContactListChanged();
		return Unit.INSTANCE;
	}

	private void onFeaturesUpdated(JSONObject object)
	{
		Object[] args = new Object[2];
		// Missing keys read as 0. The log prints both masks as 8 hex digits, so 5 prints as
		// 00000005.
		int enabled = object.optInt("f");
		int disabled = object.optInt("foff");
		args[0] = enabled;
		args[1] = disabled;
		logger.info(String.format("SN updated client features (on: %08x; off: %08x)", args));
		// The session is restarted only when the settings report that the features changed.
		if (accounts.getCurrent().getSettings().updateFeatures(enabled, disabled))
		{
			EventUtils.postEvent(124, this);
			startSession(false);
		}
	}

	public void setStatus(int status, boolean silent)
	{
		changeStatus(status, silent, false);
	}

	private void applyStatus(int status, boolean silent, boolean changed)
	{
		// Any status outside 2..5 becomes 2.
		if (status != 2 && status != 3 && status != 4 && status != 5)
		{
			status = 2; // Available is the default
		}
		Account account = accounts.getCurrent();
		int oldStatus = account.getStatus();
		boolean oldSilent = account.isSilent();
		// Silent is kept only with status 2, so status 3 with silent=true is stored as not silent.
		account.setStatus(status, silent && status == 2);
		if (oldStatus != account.getStatus() || oldSilent != account.isSilent())
		{
			updateConnection();
			changed = true;
		}
		if (connectionState.isOnline())
		{
			// While online, a status change always clears the manual, auto and locked busy flags.
			if (connectionState.isBusy())
			{
				connectionState.setBusy(false);
				connectionState.setAutoBusy(false);
				connectionState.setBusyLocked(false);
				changed = true;
			}
			if (changed)
			{
				EventUtils.postEvent(24, this);
				// The session is restarted only if the recomputed busy state changed.
				if (updateBusyState(connectionState, null, busyState))
				{
					startSession(true);
				}
			}
		}
	}

	private void cleanupOnSignOut(boolean userInitiated, Account account, boolean keepHistory, SignOutReason reason)
	{
		// SkipCleanup bypasses history cleanup and the postpone log entirely.
		if (reason instanceof SignOutReason.SkipCleanup)
		{
			return;
		}
		if (!shouldPostponeCleanup())
		{
			historyStore.cleanup();
			return;
		}
		logger.info("(HISTORY) Postponing retention cleanup on sign out for " + account);
	}

	private void signInInternal(String userName, String password, String network, String method,
		Function1<? super Account, Unit> onSuccess, Function2<? super Integer, ? super String, Unit> onError)
	{
		// An empty user name or password reports onError(0, null) without contacting the server.
		boolean noUserName = StringUtils.isEmpty((CharSequence)userName);
		boolean permissionReady = false;
		if (!noUserName && !StringUtils.isEmpty((CharSequence)password))
		{
			// A null network becomes an empty string. All three credentials are trimmed before
			// use.
			String trimmedNetwork = StringUtils.nonNull(network).trim();
			String trimmedUserName = userName.trim();
			String trimmedPassword = password.trim();
			Customization customization = ServiceLocator.getCustomizationManager().getCurrent();
			Permissions permissions = ServiceLocator.getPermissions();
			if (!permissions.isPermissionRequired() || permissions.isPermissionGranted())
			{
				permissionReady = true;
			}
			boolean hasRecord = permissions.hasRecordPermission();
			boolean hasLocation = permissions.hasLocationPermission();
			NetworkCoreEnvironment environment = networkEnvironment.get();
			try
			{
				// The connector throws SignInException without declaring it
				if (false)
				{
					throw (SignInException)null;
				}
				// onSuccess runs only after the analytics events are tracked. Failures other than
				// SignInException are not caught here.
				Account account = environment.getLoginServerConnector().signIn(trimmedUserName, trimmedPassword, trimmedNetwork,
					method, environment.getDeviceInfo(), getClientInfo(), customization);
				Map<String, String> properties = ConfigManager.getInstance().getUserProperties(account);
				AnalyticsController controller = analyticsController.get();
				controller.setUserProperties(properties);
				controller.track(new SignInEvent(trimmedUserName, customization).build());
				controller.track(AnalyticsEventImpl.signIn(method, permissionReady, hasRecord, hasLocation));
				new EmergencyUpsellTracker().onSignIn(account, ServerClock.getLocalTime());
				onSuccess.invoke(account);
				return;
			}
			catch (SignInException e)
			{
				onError.invoke(e.getCode(), e.getText());
				return;
			}
		}
		onError.invoke(0, null);
	}

	private void loadAccountInternal(String name, String token, Function0<Unit> onSuccess, Function1<Integer, Unit> onError)
	{
		// When offline, this fails with code 5 and never contacts the server.
		if (!connectionState.isOnline())
		{
			onError.invoke(5);
			return;
		}
		Account account;
		try
		{
			// The connector throws SignInException without declaring it
			if (false)
			{
				throw (SignInException)null;
			}
			account = networkEnvironment.get().getLoginServerConnector().fetchAccount(name, token, getUserName(), getClientVersion());
		}
		catch (SignInException e)
		{
			onError.invoke(e.getCode());
			return;
		}
		// The account becomes current before AccountsChangedEvent is dispatched and before
		// onSuccess runs.
		accounts.setCurrent(account);
		dispatchEvent(new AccountsChangedEvent(12));
		onSuccess.invoke();
	}

	private ChannelAddResult addChannelSync(String name, boolean isChannel, String password, boolean subscribe, boolean select)
	{
		return addChannelImpl(name, isChannel, password, subscribe, select, null);
	}
}
