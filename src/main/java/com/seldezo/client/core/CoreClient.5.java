package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.ChannelInfoEvent;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.ContactMessageEvent;
import com.seldezo.client.core.events.NameFlagEvent;
import com.seldezo.client.history.HistoryItem;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.events.TextNoticeType;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageState;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.ObjectList;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Singleton;
import org.json.JSONObject;

@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {
   private boolean busy;
   
   private History history;
   
   private final SelectedContactState channelPermissions = new SelectedContactState();
   
   private final ContactStatus busyState = new ContactStatus();
   
   private final List<ContactRequestEntry> listeners = new ArrayList<ContactRequestEntry>();
   
   private final Accounts accounts;
   
   private final OnlineStatusController connectionState;
   
   private final Lazy<NetworkCoreEnvironment> networkEnvironment;
   
   private final CommandRunner commandRunner;
   
   private final Lazy<MessageEnvironment> messageEnvironment;
   
   private final Logger logger;
   
   private final Lazy<PowerManager> powerManager;
   
   private final Lazy<CodecFactory> codecFactory;
   
   private final Lazy<Shifts> shifts;
   
   private final OnlineStatusUseCase onlineStatusUseCase;
   
   private final PictureCacheManager pictureCacheManager;
   
   private final ConfigEntry<Boolean> autoConnect;
   
   private final ConfigEntry<Boolean> alertsEnabled;
   
   private final ConfigEntry<Integer> connectionTimeout;
   
   private boolean sessionActive;
   
   private final ObjectList clock;
   
   private final Recents recents;
   
   private final MessageManager messageManager;
   
   private final CoreState coreState;
   
   public void postConnectChannel(final String channelName) {
      runInBackground(() -> stopAndClear(channelName));
   }
   
   public void postSetChannelUser(final String channelName, final String user) {
      runInBackground(() -> findContact(channelName, false, user, false, false));
   }
   
   public void postSyncContacts(final List<String> contacts) {
      runInBackground(() -> removeUsers(contacts));
   }
   
   public void postApplyContact(final Contact contact, final boolean isExternal) {
      runInBackground(() -> setContactFlag(contact, isExternal));
   }
   
   public void postApplyChannel(final Channel channel, final boolean allowRecording) {
      runInBackground(() -> setChannelImages(channel, allowRecording));
   }
   
   public void postRefreshChannel(final Channel channel) {
      runInBackground(() -> refreshChannelAdmins(channel.getName()));
   }
   
   public void postReconnect(final boolean checkLoginServer, final boolean doNotConnectIfSuspended) {
      // The account is read when the task runs, not when it is posted.
      runInBackground(() -> updateAccountStatus(connectionState.getAccount(), checkLoginServer, doNotConnectIfSuspended, false));
   }
   
   private void restartSession() {
      runInBackground(() -> {
         recents.reload();
         // Read once, so resetState and history.setActive see the same setting.
         boolean autoConnectEnabled = autoConnect.getValue().booleanValue();
         if (!autoConnectEnabled) {
            getContactsProvider().resetState(8);
         } 
         // The field can change on another thread, so one read is used for both the null check and
         // the call.
         History history = CoreClient.this.history;
         if (history != null) {
            history.setActive(autoConnectEnabled);
         } 
         startSession(false);
      });
   }
   
   private void startSession(final boolean checkCallState) {
      // Returns before touching busy when not signed in.
      if (!connectionState.isSignedIn())
         return; 
      this.busy = false;
      // With checkCallState, the selected contact is cleared only when we are available and not in
      // a call. Otherwise the message state becomes IN_CALL.
      if (checkCallState)
         if (this.onlineStatusUseCase.isAvailable() && !this.onlineStatusUseCase.isInCall()) {
            this.messageManager.setSelectedContact((SelectedContact) null);
         } else {
            this.messageManager.setState(MessageState.IN_CALL);
         }  
      final String networkId = getNetworkId();
      updateAccountStatusFromState(this.connectionState, this.busyState, null);
      // The callback is ignored when the session changed while the status was being sent
      this.networkEnvironment.get().getStatusManager().setStatus(this.busyState.getStatus(), this.busyState.getText(), getStatusMessage(), this.commandRunner, null, () -> {
            if (!this.connectionState.isSignedIn() || networkId.compareTo(getNetworkId()) != 0)
              return; 
            this.busy = true;
            onForeground();
         }, null);
   }
   
   private void removeSmartContact(Contact contact) {
      this.logger.info((new StringBuilder()).append("(SMART) Starting to remove ").append(contact).toString());
      NetworkCoreEnvironment env = this.networkEnvironment.get();
      final RemoveContactTask removeContact = new RemoveContactTask(env, contact.getName(), contact instanceof ChannelContact2);
      // Captured once, so both the timer and the reply can tell that a later sign-in or network
      // switch has replaced this session.
      final String networkId = getNetworkId();
      final ContactListImpl contacts = getContactsProvider();
      // Only user contacts are removed and unlinked locally before the request is sent. Channels
      // stay in the manager until the server answers.
      if (contact instanceof UserContact) {
         ContactManager manager = env.getContactManager();
         manager.remove(contacts.getUser(contact.getName()));
         manager.unlink(contacts.getLinkedContact(contact.getName()));
      } 
      // Restores the contact if the server has not confirmed the removal within 30 seconds
      this.powerManager.get().startTimer(30000L, t -> runInBackground(() -> {
               // The timer is never cancelled. The session and network id check keeps a timer left
               // over from an earlier session from restoring a contact in the current list.
               if (!isSessionActive() || !networkId.equals(getNetworkId()))
                 return; 
               // The timeout path clears both the deleting and pending flags. The failed-reply
               // path at 204 clears only deleting.
               Contact c = contacts.find(contact);
               if (c != null && 
                 c.isDeleting()) {
                 c.setDeleting(false);
                 c.setPending(false);
                 post(new ContactListEvent2(true, c, true, connectionState.isReconnecting()));
                 logger.error((new StringBuilder()).append("(SMART) Failed to remove ").append(c).append(" (timeout)").toString());
               } 
            }), "check async user delete");
      removeContact.execute(this.commandRunner, () -> {
            // A successful removal returns here with nothing to do, but the 30 s timer still runs.
            // If the contact is still marked deleting when it fires, it is restored even though
            // the request succeeded.
            if (!isSessionActive() || removeContact.isSuccessful() || !networkId.equals(getNetworkId()))
              return; 
            Contact c = contacts.find(contact);
            if (c != null && 
              c.isDeleting()) {
              c.setDeleting(false);
              post(new ContactListEvent2(true, c, true, connectionState.isReconnecting()));
              logger.error((new StringBuilder()).append("(SMART) Failed to remove ").append(contact).append(" (").append(removeContact.getError()).append(")").toString());
            } 
         });
   }
   
   private void muteUserInChannel(String channelName, final String userName, final long duration) {
      if (ImageUtils.isEmpty((CharSequence)channelName) || ImageUtils.isEmpty((CharSequence)userName))
         return; 
      final Channel channel = getContactsProvider().getChannel(channelName);
      // Channel commands are sent only for a known channel whose status is 2.
      if (channel == null || channel.getStatus() != 2)
         return; 
      if (duration > 0L) {
         // Integer division truncates, for example 1500 ms logs as 1 s.
         this.logger.info((new StringBuilder()).append("Muting user ").append(userName).append(" in ").append(channel).append(" for ").append(duration / 1000L).append(" s").toString());
      } else {
         this.logger.info((new StringBuilder()).append("Muting user ").append(userName).append(" in ").append(channel).toString());
      } 
      NetworkCoreEnvironment env = this.networkEnvironment.get();
      final ChannelCommandRequest cmd = new ChannelCommandRequest(env, channel, 9, userName, duration);
      cmd.execute(this.commandRunner, () -> {
            // Local mute state, history and events change only after the server confirms. A
            // failure posts a ChannelInfoEvent instead.
            if (cmd.isSuccessful()) {
              channel.addMutedUser(userName);
              History history = this.history;
              if (history != null)
                history.addMuteChange(channel, userName, true, duration); 
              notifyChannelUpdated(channel, userName, ContactRole.ROLE_MUTED);
              post(new NameFlagEvent(channel.getName(), false));
              // Unlike the server-driven events in handleBlockUpdate, the actor here is our own
              // user name.
              post(new ChannelAdminUserListEvent(9, channel.getName(), userName, getUserName()));
              ChannelLog.logChannelEvent("Muted user ", userName, " in ", channel, this.logger);
            } else {
              post(new ChannelInfoEvent(channel, userName, 9));
              this.logger.error((new StringBuilder()).append("Failed to mute user ").append(userName).append(" in ").append(channel).append(" (").append(cmd.getError()).append(")").toString());
            } 
         });
   }
   
   private void unblockUser(String contact) {
      if (ImageUtils.isEmpty((CharSequence)contact))
         return; 
      // An empty name is ignored. Otherwise it goes through the list path as a single entry.
      unblockUsers(Collections.singletonList(contact));
   }
   
   private void updateContactField(String contact, String field) {
      ContactListImpl contacts = getContactsProvider();
      UserContact uc = contacts.getUserContact(contact);
      // Unknown users are ignored.
      if (uc == null)
         return; 
      String fn = EditBuddyList.userFullName(this.networkEnvironment.get(), uc, field);
      applyContactUpdate(contact, field, fn, c -> contacts.getUserContact(c));
   }
   
   public void postRefreshAll() {
      runInBackground(this::refreshAll);
   }
   
   public void checkLoginServer() {
      Account account = this.accounts.getCurrent();
      if (!account.isValid())
         return; 
      // Proceeds only when contacts are usable or a sign-in is in progress.
      if (!canUseContacts() && !this.connectionState.isSigningIn())
         return; 
      ContactListImpl contacts = getContactsProvider();
      LoginServerConnector lsc = this.networkEnvironment.get().getLoginServerConnector();
      // Pending contact changes are pushed only while not signed in. Pending blocked changes are
      // pushed in either case.
      if (!isAccountSignedIn() && contacts.hasPendingChanges())
         lsc.syncContacts(account, contacts); 
      if (contacts.hasPendingBlockedChanges())
         lsc.syncBlockedContacts(account, contacts); 
   }
   
   private void addModerator(String channelName, String moderator) {
      if (ImageUtils.isEmpty((CharSequence)channelName) || ImageUtils.isEmpty((CharSequence)moderator))
         return; 
      final Channel channel = getContactsProvider().getChannel(channelName);
      if (channel == null || channel.getStatus() != 2)
         return; 
      this.logger.info((new StringBuilder()).append("Adding user ").append(moderator).append(" to moderators in ").append(channel).toString());
      NetworkCoreEnvironment env = this.networkEnvironment.get();
      final ChannelCommandRequest cmd = new ChannelCommandRequest(env, channel, 3, moderator);
      cmd.execute(this.commandRunner, () -> {
            // The moderator is added locally only on success. The list event passes no actor.
            if (cmd.isSuccessful()) {
              channel.addModerator(moderator);
              History history = this.history;
              if (history != null)
                history.addModeratorChange(channel, moderator, true); 
              notifyChannelUpdated(channel, moderator, ContactRole.ROLE_MODER);
              post(new NameFlagEvent(channel.getName(), false));
              post(new ChannelAdminUserListEvent(5, channel.getName(), moderator, null));
              ChannelLog.logChannelEvent("Added user ", moderator, " to moderators in ", channel, this.logger);
            } else {
              post(new ChannelInfoEvent(channel, moderator, 3));
              this.logger.error((new StringBuilder()).append("Failed to add user ").append(moderator).append(" to moderators in ").append(channel).append(" (").append(cmd.getError()).append(")").toString());
            } 
         });
   }
   
   private void disconnectAll() {
      // Under the list lock, every entry's timer is stopped and its connection, if any, is closed.
      // The list is then emptied.
      synchronized (this.listeners) {
         for (int i = 0; i < this.listeners.size(); i++) {
            ContactRequestEntry e = this.listeners.get(i);
            this.powerManager.get().stopTimer(e.getTimerId());
            Connection c = e.getConnection();
            if (c != null)
               c.close(); 
         } 
         this.listeners.clear();
      } 
   }
   
   private void handleBlockUpdate(boolean group, ProtocolParser parser, JSONObject ev) {
      MessageEnvironment env = this.messageEnvironment.get();
      BooleanHolder accepted = new BooleanHolder();
      Channel channel = env.parseChannelEvent(group, parser, ev, "block_update", accepted);
      // The event is dropped unless the parser accepted it and returned a channel of type 1.
      if (!accepted.get() || 
        channel == null || channel
        .getType() != 1)
        return; 
      String adminName = ev.optString("on_behalf");
      String blocked = ev.optString("blocked");
      String unblocked = ev.optString("unblocked");
      String addModer = ev.optString("add_moderator");
      String remModer = ev.optString("remove_moderator");
      String addAdmin = ev.optString("add_admin");
      String remAdmin = ev.optString("remove_admin");
      String addTrusted = ev.optString("add_trusted");
      String remTrusted = ev.optString("remove_trusted");
      String muted = ev.optString("muted");
      String unmuted = ev.optString("unmuted");
      String kicked = ev.optString("kicked");
      // Taken once, before this event changes any role, so every branch below tests the same
      // selection.
      boolean isSelected = channel.isSame(this.channelPermissions.getContact());
      String currentUser = ImageUtils.normalize(getUserName());
      History history = this.history;
      ChannelUserImpl adminUser = ChannelUserImpl.fromName(adminName);
      // An org.json optString gives "" for a missing key, and a literal "null" string is treated
      // as absent too. Blocks, unblocks and kicks that name the current user are ignored.
      if (!ImageUtils.isEmpty((CharSequence)blocked) && !"null".equals(blocked) && !BaseContact2.namesEqual(blocked, currentUser)) {
        channel.addBlockedUser(blocked);
        if (isSelected && BaseContact2.namesEqual(blocked, this.channelPermissions.getChannelUserName()))
           addContact((Contact)channel); 
        // The server duration is in seconds and is stored in ms, for example 120 → 120000. A
        // missing key gives 0.
        long duration = ev.optInt("duration") * 1000L;
        if (history != null)
           history.addBlockEvent(channel, adminUser, blocked, true, duration); 
        // The text notice is posted only when nothing is selected or this channel is selected. The
        // admin list event below is posted in every case.
        if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
           post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_BLOCK_USER, channel, blocked, adminName, duration)); 
        post(new ChannelAdminUserListEvent(1, channel.getName(), blocked, adminName));
        // Removes the latest image sent by the blocked user
        runInBackground(() -> {
              if (channel.keepsImages())
                return; 
              String imgId = null;
              if (history != null) {
                HistoryItem item = (HistoryItem)history.getLatestItem(channel.getName(), blocked);
                if (item instanceof PictureHistoryItem) {
                  imgId = item.getId();
                  history.delete(item);
                  ChannelLog.logChannelEvent("Deleting the latest history image from user ", blocked, " in ", channel, this.logger);
                } 
              } else {
                // Without history the recent entry itself stays in place. Only its image is
                // deleted.
                Recent recent = this.recents.getLatest(channel.getName(), blocked);
                if (recent != null) {
                  imgId = recent.getImageId();
                  ChannelLog.logChannelEvent("Deleting the latest recent image from ", blocked, " in ", channel, this.logger);
                } 
              } 
              if (imgId != null)
                this.recents.deleteImage(channel.getName(), channel.getType(), imgId); 
           });
        ChannelLog.logChannelEvent("Admin blocked user ", blocked, " in ", channel, this.logger);
      } 
      if (!ImageUtils.isEmpty((CharSequence)unblocked) && !"null".equals(unblocked) && !BaseContact2.namesEqual(unblocked, currentUser)) {
        if (history != null)
           history.addBlockEvent(channel, adminUser, unblocked, false, 0L); 
        if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
           post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_BLOCK_USER, channel, unblocked, adminName, 0L)); 
        post(new ChannelAdminUserListEvent(2, channel.getName(), unblocked, adminName));
        ChannelLog.logChannelEvent("Admin unblocked user ", unblocked, " in ", channel, this.logger);
      } 
      // A moderator grant is skipped when the same event also carries add_admin, so a user
      // promoted straight to admin is not also recorded as a moderator.
      if (!ImageUtils.isEmpty((CharSequence)addModer) && !"null".equals(addModer) && (ImageUtils.isEmpty((CharSequence)addAdmin) || "null".equals(addAdmin))) {
        channel.addModerator(addModer);
        if (history != null)
           history.addModeratorEvent(channel, adminUser, addModer, true); 
        // A change that names us sets our own flag on the channel. A change for anyone else
        // updates that user's role instead.
        if (BaseContact2.namesEqual(addModer, currentUser)) {
          channel.setModerator(true);
          // New rights are refreshed from the server only while the channel is connected. The
          // refresh runs later in the background.
          if (channel.isConnected())
             postRefreshChannel(channel); 
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_MODER, channel, addModer, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Owner made us a moderator in ").append(channel).toString());
        } else {
          notifyChannelUpdated(channel, addModer, ContactRole.ROLE_MODER);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_MODER_USER, channel, addModer, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin made user ", addModer, " a moderator in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(5, channel.getName(), addModer, null));
      } 
      // Mirrors 379: a moderator removal is skipped when the same event also carries remove_admin.
      if (!ImageUtils.isEmpty((CharSequence)remModer) && !"null".equals(remModer) && (ImageUtils.isEmpty((CharSequence)remAdmin) || "null".equals(remAdmin))) {
        channel.removeModerator(remModer);
        if (history != null)
           history.addModeratorEvent(channel, adminUser, remModer, false); 
        if (BaseContact2.namesEqual(remModer, currentUser)) {
          channel.setModerator(false);
          // After losing a role, the selected contact goes back through addContact only if this
          // channel is selected and we can no longer talk in it.
          if (isSelected && !channel.canTalk()) {
            addContact(this.channelPermissions.getContact());
          } 
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_MODER, channel, remModer, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Admin removed us from moderators in ").append(channel).toString());
        } else {
          // Removing a role from another user calls addUserToChannel with the lost role.
          addUserToChannel(channel, remModer, ContactRole.ROLE_MODER);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_MODER_USER, channel, remModer, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin removed user ", remModer, " from moderators in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(6, channel.getName(), remModer, null));
      } 
      if (!ImageUtils.isEmpty((CharSequence)addAdmin) && !"null".equals(addAdmin)) {
        channel.addAdmin(addAdmin);
        if (history != null)
           history.addAdminEvent(channel, adminUser, addAdmin, true); 
        if (BaseContact2.namesEqual(addAdmin, currentUser)) {
          channel.setAdmin(true);
          if (channel.isConnected())
             postRefreshChannel(channel); 
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_ADMIN, channel, addAdmin, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Owner made us a administrator in ").append(channel).toString());
        } else {
          notifyChannelUpdated(channel, addAdmin, ContactRole.ROLE_ADMIN);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_ADMIN_USER, channel, addAdmin, adminName, 0L)); 
          ChannelLog.logChannelEvent("Owner made user ", addAdmin, " an administrator in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(7, channel.getName(), addAdmin, null));
      } 
      if (!ImageUtils.isEmpty((CharSequence)remAdmin) && !"null".equals(remAdmin)) {
        channel.removeAdmin(remAdmin);
        if (history != null)
           history.addAdminEvent(channel, adminUser, remAdmin, false); 
        if (BaseContact2.namesEqual(remAdmin, currentUser)) {
          channel.setAdmin(false);
          if (isSelected && !channel.canTalk()) {
            addContact(this.channelPermissions.getContact());
          } 
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_ADMIN, channel, remAdmin, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Owner removed us from administrators in ").append(channel).toString());
        } else {
          addUserToChannel(channel, remAdmin, ContactRole.ROLE_ADMIN);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_ADMIN_USER, channel, remAdmin, adminName, 0L)); 
          ChannelLog.logChannelEvent("Owner removed user ", remAdmin, " from administrators in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(8, channel.getName(), remAdmin, null));
      } 
      if (!ImageUtils.isEmpty((CharSequence)addTrusted) && !"null".equals(addTrusted)) {
        channel.addTrustedUser(addTrusted);
        if (history != null)
           history.addTrustEvent(channel, adminUser, addTrusted, true); 
        if (BaseContact2.namesEqual(addTrusted, currentUser)) {
          channel.setTrusted(true);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_TRUST, channel, addTrusted, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Admin made us trusted in ").append(channel).toString());
        } else {
          notifyChannelUpdated(channel, addTrusted, ContactRole.ROLE_TRUST);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_TRUST_USER, channel, addTrusted, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin made user ", addTrusted, " trusted in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(3, channel.getName(), addTrusted, adminName));
      } 
      if (!ImageUtils.isEmpty((CharSequence)remTrusted) && !"null".equals(remTrusted)) {
        channel.removeTrustedUser(remTrusted);
        if (history != null)
           history.addTrustEvent(channel, adminUser, remTrusted, false); 
        if (BaseContact2.namesEqual(remTrusted, currentUser)) {
          channel.setTrusted(false);
          if (isSelected && !channel.canTalk()) {
            addContact(this.channelPermissions.getContact());
          } 
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_TRUST, channel, remTrusted, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Admin removed us from trusted in ").append(channel).toString());
        } else {
          addUserToChannel(channel, remTrusted, ContactRole.ROLE_TRUST);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_TRUST_USER, channel, remTrusted, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin removed user ", remTrusted, " from trusted in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(4, channel.getName(), remTrusted, adminName));
      } 
      if (!ImageUtils.isEmpty((CharSequence)muted) && !"null".equals(muted)) {
        channel.addMutedUser(muted);
        long duration = ev.optLong("duration") * 1000L;
        if (history != null)
           history.addMuteEvent(channel, adminUser, muted, true, duration); 
        if (BaseContact2.namesEqual(muted, currentUser)) {
          channel.setMuted(true);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_GAG, channel, muted, adminName, duration)); 
          // An absolute server-clock deadline, for example now 1000000 + 60000 ms → 1060000. A
          // zero or negative duration stores 0.
          channel.setMutedUntil((duration > 0L) ? (ServerClock.now() + duration) : 0L);
          this.logger.info((new StringBuilder()).append("Admin muted us in ").append(channel).toString());
        } else {
          notifyChannelUpdated(channel, muted, ContactRole.ROLE_MUTED);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_ADD_GAG_USER, channel, muted, adminName, duration)); 
          ChannelLog.logChannelEvent("Admin muted user ", muted, " in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(9, channel.getName(), muted, adminName));
      } 
      if (!ImageUtils.isEmpty((CharSequence)unmuted) && !"null".equals(unmuted)) {
        channel.removeMutedUser(unmuted);
        if (history != null)
           history.addMuteEvent(channel, adminUser, unmuted, false, 0L); 
        if (BaseContact2.namesEqual(unmuted, currentUser)) {
          channel.setMuted(false);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_GAG, channel, unmuted, adminName, 0L)); 
          this.logger.info((new StringBuilder()).append("Admin unmuted us in ").append(channel).toString());
        } else {
          addUserToChannel(channel, unmuted, ContactRole.ROLE_MUTED);
          if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
             post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_REM_GAG_USER, channel, unmuted, adminName, 0L)); 
          ChannelLog.logChannelEvent("Admin unmuted user ", unmuted, " in ", channel, this.logger);
        } 
        post(new ChannelAdminUserListEvent(10, channel.getName(), unmuted, adminName));
      } 
      // A kick changes no channel state. It is only logged, recorded and announced, and a kick
      // naming us is ignored here.
      if (!ImageUtils.isEmpty((CharSequence)kicked) && !"null".equals(kicked) && !BaseContact2.namesEqual(kicked, currentUser)) {
        ChannelLog.logChannelEvent("Admin kicked user ", kicked, " in ", channel, this.logger);
        if (history != null)
           history.addKickEvent(channel, adminUser, kicked); 
        if (this.channelPermissions.getContact() == null || channel.isSame(this.channelPermissions.getContact()))
           post(new ContactMessageEvent(TextNoticeType.TT_CHANNEL_KICK_USER, channel, kicked, adminName, 0L)); 
        post(new ChannelAdminUserListEvent(11, channel.getName(), kicked, adminName));
      } 
      // Posted once per event, even when none of the fields above was present.
      post(new NameFlagEvent(channel.getName(), false));
   }

}
