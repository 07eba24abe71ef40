package com.seldezo.client.core;

import android.graphics.drawable.Drawable;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.core.analytics.ChannelAnalyticsTracker;
import com.seldezo.client.core.events.ContactChannelEvent;
import com.seldezo.client.core.events.ContactListEvent;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.ErrorMessageEvent;
import com.seldezo.client.core.events.NewChannelEvent;
import com.seldezo.client.core.invitations.ChannelInfo;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.events.NotificationEvent;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.lifecycle.ForegroundMode;
import com.seldezo.network.LookupStatus;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.platform.ImageUtils;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.ObjectList;
import com.seldezo.utils.StringHelper;
import com.seldezo.utils.SyncHolder;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

/**
 * Singleton client core that receives recents, foreground/background and phone call state
 * callbacks, and adds, subscribes to and connects channels for the last signed-in account.
 */
@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {
	// Accounts.
	private final Accounts accounts;

	// Push notifications.
	private final PushNotifications pushNotifications;

	// Notifications.
	private final PendingNotificationManager notifications;

	// Network connection state.
	private final OnlineStatusController connectionState;

	private final Lazy<AnalyticsController> analyticsController;
	private final Lazy<SignInManager> signInManager;
	private final Lazy<UpsellTagManager> upsellTagManager;

	private final Lazy<NetworkCoreEnvironment> networkEnvironment;

	private final PersistingProfileCache profileCache;

	// General client component logger.
	private final Logger logger;

	private final ConfigEntry<Boolean> autoBusyEntry;
	private final ConfigEntry<Boolean> analyticsConfig;
	private final ConfigEntry<Integer> connectionTimeout;

	private final ServerEventListener serverEvents;

	private final Recents recents;

	private final ObjectList clock;

	private boolean isResumePending;
	private long lastFrequentReconnectTime;

	// History.
	private History history;
	
	private static final int MAX_RETRIES = 3;

	// Computes the session account status and reports whether it differs from the compared one.
	private boolean updateAccountStatus(boolean busy, boolean idle, boolean locked, ContactStatus sessionAccountStatus,
										ContactStatus compareAccountStatus) {
		Account account = accounts.getLastAccount();
		int status = account.getStatus();
		String displayName = account.getUsername();
		// A pending two-factor check overrides every other input, forcing status 2 and clearing
		// the display name.
		if (signInManager.get().isTwoFactorRequired()) {
			status = 2;
			displayName = null;
		} else if (status != 0 && status != 3 && (busy || locked || (idle && autoBusyEntry.getValue()))) {
			status = 3;
		}
		// The change is judged against the compared status before the session status is written,
		// so passing the same object for both still reports the change correctly.
		boolean changed = !ContactStatus.matches(compareAccountStatus, status, displayName);
		// A null session status makes this a comparison only.
		if (sessionAccountStatus != null) {
			sessionAccountStatus.set(status, displayName);
		}
		return changed;
	}

	private boolean updateAccountStatusFromState(OnlineStatusController state, ContactStatus sessionAccountStatus, ContactStatus currentSessionAccountStatus) {
		boolean screenOn = state.isBusyOnBackground();
		boolean notIdle = state.isBusyOnPowerSave();
		boolean notLocked = state.isBusyOnLock();

		// Arguments are positional, so these three values fill the busy, idle and locked
		// parameters in that order.
		return this.updateAccountStatus(screenOn, notIdle, notLocked, sessionAccountStatus, currentSessionAccountStatus);
	}

	// Adds a channel to the list and tries to connect and
	// start listening.
	// Reports the outcome to the specified ChannelOperationEvents.
	private void addChannel(final String channelName, final String channelPassword, final ChannelType channelType, final String channelDescription, final ChannelOperationEvents listener) {
		if (!isSessionActive()) {
			return;
		}
		if (ImageUtils.isNullOrEmpty(channelName)) {
			return;
		}
		// Starts at 0, so a value above 0 after the call means the login server returned a contact
		// list timestamp.
		SyncHolder<Long> contactListTimestamp = new SyncHolder<>(0L);
		Account account = accounts.getLastAccount();
		LoginServerConnector loginServer = networkEnvironment.get().getLoginServer();

		int error = loginServer.addChannel(account, channelName, channelPassword, channelType, channelDescription, contactListTimestamp);
		ChannelContact2 channel = new ChannelContact2(channelName, true, true);
		// Only -1 counts as success; any other code is passed to the listener as is.
		if (error == -1) {
			ContactListImpl contactList = this.getContactsProvider();

			if (!ImageUtils.isNullOrEmpty(channelDescription)) {
				channel.setPassword(StringHelper.toSafeString(channelDescription));
			}
			channel.setNetworkUrl(this.getNetworkUrl());

			// With the login server past state 1, a returned timestamp is stored; without one, the
			// channel is marked for a pending request and later goes through the adding path.
			if (loginServer.getState() > 1) {
				if (contactListTimestamp.get() > 0) {
					contactList.setContactListTimestamp(contactListTimestamp.get());
				} else {
					channel.requestPendingOne();
				}
			}

			if (contactList.addContact(channel)) {
				this.recents.onStop();

				if (loginServer.getState() > 1) {
					if (contactListTimestamp.get() > 0) {
						this.connectChannel(channelName, channel.getPassword(), false, false);
					} else {
						this.startAddingContact(channel, null);
					}
				} else {
					this.connectChannel(channelName, channel.getPassword(), false, false);
				}

				this.addContact(channel);

				this.post(new ContactListEvent2(true, channel, true, this.connectionState.isThrottled()));
				this.post(new NewChannelEvent(channel));

				if (listener != null) {
					listener.onChannelAdded(channel);
				}
				// Also checked when a timestamp arrived, not only when the server is below state
				// 2.
				if (loginServer.getState() < 2 || contactListTimestamp.get() > 0) {
					this.checkLoginServer();
				}
			} else {
				if (listener != null) {
					// Code 15 is the same one subscribeContact reports when the channel is already
					// in the list.
					listener.onChannelAddError(channel, 15);
				}
			}
		} else {
			if (listener != null) {
				listener.onChannelAddError(channel, error);
			}
		}
	}

	// Adds a channel to the list and tries to connect and start listening.
	private ChannelContact2 subscribeContact(final String channelName, String channelPassword, boolean channelIsCallable, boolean channelIsAutoDispatchAllowed, final AnalyticsEventWrapper.EventSource source) {
		// Returns null when the session is inactive, the analytics setting is off, the name is
		// empty or the subscribe request fails, so callers must check for null.
		if (!isSessionActive() || !analyticsConfig.getValue()) {
			return null;
		}
		if (ImageUtils.isNullOrEmpty(channelName)) {
			return null;
		}
		ChannelContact2 channel = new ChannelContact2(channelName) {
			{
				this.dispatch = channelIsAutoDispatchAllowed;
			}

			private boolean dispatch;

			// Reports the flag once and then clears it.
			@Override
			public boolean isDispatch() {
				boolean d = this.dispatch;
				this.dispatch = false;
				return d;
			}

			@Override
			public void setActive(boolean value) {
				this.dispatch = false;
				super.setActive(value);
			}
		};
		if (!ImageUtils.isNullOrEmpty(channelPassword)) {
			channel.setPassword(channelPassword);
		}

		Account account = accounts.getLastAccount();
		LoginServerConnector loginServer = networkEnvironment.get().getLoginServer();

		loginServer.initChannel(account, channel);

		channel.setAnalyticsId(BaseContact2.buildAnalyticsId(getNetworkUrl(), channel.getId()));

		channel.setCallable(channelIsCallable);
		// Invitation sources mark the channel as not user-added and also suppress the duplicate
		// error and list events below.
		channel.setAddedByUser(source != AnalyticsEventWrapper.EventSource.INVITATION);

		if (loginServer.getState() > 1) {
			channel.requestPendingOne();
		}

		ContactListImpl contactList = this.getContactsProvider();
		if (!contactList.addContact(channel)) {
			if (source != AnalyticsEventWrapper.EventSource.INVITATION) {
				this.post(new ErrorMessageEvent(15, null, "Channel is already in the list"));
			}
			// On a duplicate this returns the newly built object, not the instance already in the
			// list.
			return channel;
		}

		this.removeIncomingInvite(channelName);
		if (loginServer.getState() > 1) {
			this.startAddingContact(channel, null);
		} else {
			// With the login server at state 1 or lower, a subscribe request must succeed before
			// the channel is connected.
			LookupStatus result = loginServer.sendSubscribeRequest(account, channelName);
			if (result != LookupStatus.Success) {
				this.selectContact(channel);
				this.logger.warn("Failed to send subscribe request to login server for " + channel);
				if (result == LookupStatus.ErrorDoesNotExist) {
					ServiceLocator.getUiManager().showMessage((CharSequence) ServiceLocator.getLocalizer().getString("add_channel_error_does_not_exist"), (Drawable) null);
				} else {
					ServiceLocator.getUiManager().showMessage((CharSequence) ServiceLocator.getLocalizer().getString("add_channel_error"), (Drawable) null);
				}
				return null;
			}
			this.connectChannel(channelName, channel.getPassword(), false, false);
		}

		ChannelAnalyticsTracker stats = new ChannelAnalyticsTracker(source, analyticsController.get());
		// The tracker is set before queuing so the deferred profile load reports into the same
		// tracker.
		channel.setAnalyticsTracker(stats);

		this.enqueueContactUpdate(channel, () -> profileCache.loadProfileAsync(channel.getName(), getAccount().getPhone(), 1, stats, null, null));

		if (source != AnalyticsEventWrapper.EventSource.INVITATION) {
			this.recents.onStop();
			this.post(new ContactListEvent2(true, channel, true, this.connectionState.isThrottled()));
			this.post(new ContactChannelEvent(channel));
			if (channelIsAutoDispatchAllowed) {
				addContact(channel);
			}
			if (loginServer.getState() < 2) {
				this.checkLoginServer();
			}
		}
		this.unblockChannel(channelName);
		return channel;
	}

	private void addInvitedContacts(final ChannelInfo[] infos, boolean selectNewChannels, final AnalyticsEventWrapper.EventSource source) {
		if (!isSessionActive() || !analyticsConfig.getValue()) {
			return;
		}
		final List<Contact> added = new ArrayList<>();
		// An alias of the same list, so the deferred update sees only channels that survived the
		// loop.
		final List<Contact> channels = added;
		List<ChannelContact2> exists = new ArrayList<>();
		ContactListImpl contactList = this.getContactsProvider();
		LoginServerConnector loginServer = networkEnvironment.get().getLoginServer();
		for (ChannelInfo info : infos) {
			String channelName = info.getChannelName();
			// An empty password hash becomes null before it is stored or used to connect.
			String channelDescription = (String) ImageUtils.emptyToNull(info.getPasswordHashValue());
			if (!ImageUtils.isNullOrEmpty(channelName)) {
				ChannelContact2 channel = contactList.findChannelContact(channelName);
				if (channel == null) {
					Account account = accounts.getLastAccount();
					channel = new ChannelContact2(channelName);

					loginServer.initChannel(account, channel);

					channel.setAnalyticsId(BaseContact2.buildAnalyticsId(getNetworkUrl(), channel.getId()));
					channel.setPassword(channelDescription);
					channel.setCallable(false);
					if (loginServer.getState() > 1) {
						channel.requestPendingOne();
					}

					if (contactList.addContact(channel)) {
						if (loginServer.getState() > 1) {
							this.startAddingContact(channel, null);
						} else {
							LookupStatus result = loginServer.sendSubscribeRequest(account, channelName);
							if (result != LookupStatus.Success) {
								this.logger.warn("Failed to send subscribe request to login server for " + channel);
								// A failed subscribe request removes the channel again and skips
								// it; the invite is dropped only when the server says the channel
								// does not exist.
								contactList.removeContact(channel);
								if (result == LookupStatus.ErrorDoesNotExist) {
									this.removeIncomingInvite(channelName);
								}
								this.upsellTagManager.get().onContactSelected(channel);
								continue;
							}
						}
						added.add(channel);
						unblockChannel(channel.getName());
					}
				} else {
					exists.add(channel);
					// An existing channel whose status is 0 is reconnected with the password hash
					// from the invitation.
					if (channel.getStatus() == 0) {
						this.connectChannel(channelName, channelDescription, false, false);
					}
				}
			}
		}

		if (!added.isEmpty()) {
			this.rejectContactInvitations(added);
			this.enqueueContactsUpdate(added, () -> {
				String phone = getAccount().getPhone();
				for (int i = 0; i < channels.size(); i++) {
					BaseContact2 c = (ChannelContact2) channels.get(i);
					ChannelAnalyticsTracker stats = new ChannelAnalyticsTracker(source, analyticsController.get());
					c.setAnalyticsTracker(stats);
					profileCache.loadProfileAsync(c.getName(), phone, 1, stats, null, null);
				}
			});
			this.recents.onStop();
			this.post(new ContactListEvent2(true, true, true, this.connectionState.isThrottled()));
			// A single added channel gets its own event; two or more are posted together as one
			// list event.
			if (added.size() == 1) {
				this.post(new ContactChannelEvent(added.get(0)));
			} else {
				this.post(new ContactListEvent(added));
			}
			// Below state 2, every added channel still at status 0 is connected before the login
			// server is checked.
			if (loginServer.getState() < 2) {
				for (int i = 0; i < added.size(); i++) {
					ChannelContact2 channel = (ChannelContact2) added.get(i);
					if (channel.getStatus() == 0) {
						String channelName = channel.getName();
						if (!ImageUtils.isNullOrEmpty(channelName)) {
							this.connectChannel(channelName, channel.getPassword(), false, false);
						}
					}
				}
				this.checkLoginServer();
			}
		} else {
			EventUtils.postEvent(145, this);
		}
		if (selectNewChannels) {
			int existsCount = exists.size();
			int addedCount = added.size();
			int totalCount = existsCount + addedCount;
			// Selection happens only when exactly one channel in total was added or found; with
			// none found, the one added is used.
			if (totalCount == 1) {
				// Exactly one channel was added or already present.
				this.addContact(exists.isEmpty() ? channels.get(0) : exists.get(0));
			}
		}
	}

	// Handles foreground/background changes in the background.
	@Override
	public void onModeChanged(final ForegroundMode mode) {
		// All mode handling runs off the calling thread.
		runInBackground(() -> {
			logger.info("In " + mode);
			updateConnection();
			if (mode == ForegroundMode.Foreground) {
				if ((history == null) && hasUnreadMessages()) {
					if (hasPendingMessages()) {
						refreshHistory(false, null);
					}
				}
				// Stopping the timer and reselecting the default contact happen under the timer
				// lock so they cannot interleave with the timer callback.
				synchronized (defaultContactTimerId) {
					if (hasSleepTimer()) {
						logger.info("(DEFAULT) Stopping default contact reselection timer");
						stopDefaultContactTimer();
						selectDefaultContact(false);
					}
				}
			}
		});
	}

	public void setSleepMode(final boolean sleepMode) {
		runInBackground(() -> {
			// Logs only when the value changes, but always updates the connection.
			if (isResumePending != sleepMode) {
				logger.info(sleepMode ? "Sleep disabled" : "Sleep enabled");
			}
			isResumePending = sleepMode;
			updateConnection();
		});
	}

	public void handleNotification(final NotificationEvent event) {
		notifications.removeEvent(event);
	}


	private void postAfterReselect(final Runnable action) {
		// The action runs after a history refresh that does not force a reload.
		refreshHistory(false, action);
	}

	private void setHistory(History history) {
		// The network environment gets the same history object so both stay in step.
		this.history = history;
		this.networkEnvironment.get().setHistory(history);
	}

	private ChannelSessionState sessionState;

	private long lastSaveTime;

	// Lock guarding the default contact reselection timer.
	private final LongHolder defaultContactTimerId = new LongHolder(0L);
	// Timer callback for reselecting the default contact.
	private PowerManager.PowerManagerTimerCallback contactReselectionTimer;
}
