/*
 * Manages ad hoc conversations for the signed-in account: creating, leaving, renaming and adding
 * users, accepting invitations and applying server-pushed updates, while keeping the contact list,
 * history, settings and bus events in step. Each user action captures the account id, then on the
 * command runner checks that the account (and, for some steps, sign-in) is unchanged before
 * sending a request. That request's completion posts back to the runner, checks the account again,
 * and reads the JSON response inside a do/while(false) block whose break leads to the shared
 * failure path. Server updates share applyAttributes, updateUsersCount and syncServerTime, which
 * copies "cts" into the contact list. Completion callbacks, where present, receive null or false
 * on each failure path.
 */
package com.seldezo.client.core;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.core.events.AdhocInvitedEvent;
import com.seldezo.client.core.events.AdhocInvitedUsersEvent;
import com.seldezo.client.core.events.AdhocLeftUsersEvent;
import com.seldezo.client.core.events.AdhocNameChangedEvent;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.User;
import com.seldezo.core.Alerter;
import com.seldezo.core.AppSection;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.ScreenType;
import com.seldezo.history.History;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.JsonUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdhocManager implements Adhocs {
  /**
   * Dependencies wrapped in Dagger Lazy are created on their first get(), not when this manager is
   * built.
   */
  @Inject
  public AdhocManager(Logger logger,
      Alerter alerter,
      Lazy<NetworkCoreEnvironment> environmentProvider,
      Lazy<AnalyticsController> analyticsProvider,
      Lazy<DisplayNames> displayNamesProvider,
      Lazy<CommandRunner> commandRunnerProvider,
      Lazy<ContactSelector> contactSelectorProvider,
      OnlineStatusController sessionInfo) {
    this.logger = logger;
    this.environmentProvider = environmentProvider;
    this.alerter = alerter;
    this.analyticsProvider = analyticsProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.sessionInfo = sessionInfo;
  }

  /**
   * Sends a CreateConversationRequest and, on success, builds an AdhocContact from the returned
   * "id", stores it, selects it on the talk screen, records analytics and history, and completes
   * with it. A changed account or a sign-out at either check, a null response, or an empty id
   * completes with null.
   */
  @Override
  public void createAdhoc(Function1<? super Adhoc, Unit> completion,
      String[] usernames,
      String name,
      AnalyticsEventWrapper.EventSource source) {
    logger.info("(ADHOC) Creating adhoc [" + name + "]");
    NetworkCoreEnvironment env = environmentProvider.get();
    String expectedUsername = env.getAccountId();
    commandRunnerProvider.get().post2(() -> {
      // The account id was captured when the call was made, so a different id here means the user
      // switched accounts in between, and the request is not sent.
      if (!expectedUsername.equals(env.getAccountId()) || !env.getLoginServerConnector().isSignedIn()) {
        if (completion != null) {
          completion.invoke(null);
        }
        return;
      }
      // Display names are looked up before the request is sent, and are used only for the history
      // entry after a success.
      final String[] displayNames = toDisplayNames(usernames);
      final CreateConversationRequest command = new CreateConversationRequest(env, usernames, name);
      command.start(null, () -> {
        commandRunnerProvider.get().post2(() -> {
          if (!expectedUsername.equals(env.getAccountId()) || !env.getLoginServerConnector().isSignedIn()) {
            if (completion != null) {
              completion.invoke(null);
            }
            return;
          }
          JSONObject response = command.getResponse();
          String errorMessage = command.getError();
          // A do/while(false) block: each break jumps to the failure log and the null completion
          // below it, and return ends the success path.
          do {
            if (response == null) {
              break;
            }
            final String id = response.optString("id");
            if (ImageUtils.isNullOrEmpty(id)) {
              // A response without an id counts as a failure, and this text replaces the command's
              // own error in the log.
              errorMessage = "empty id";
              break;
            }
            final AdhocContact adhoc = new AdhocContact(id, name);
            logger.info("(ADHOC) Created " + adhoc);
            adhoc.setInvitedBy(env.getAccountId());
            // The server sends "cts" in seconds and invitedOn is kept in milliseconds, so for
            // example cts 1200 becomes 1,200,000.
            long invitedOn = response.optLong("cts"); // Seconds
            adhoc.setInvitedOn(invitedOn * 1000);
            env.getAccount().getContactList().add(adhoc);
            // updateContact is true, so a changed attribute is published at once through
            // onContactStatus; saveHistory is false, so no rename entry is written.
            applyAttributes(adhoc, response, true, false);
            syncServerTime(response);
            PttEventSender.postEvent(55, env.getPttBus());
            if (completion != null) {
              completion.invoke(adhoc);
            }
            env.getAccount().getContactList().add(adhoc);

            contactSelectorProvider.get().setSelectedContact(adhoc, null, null, AppSection.None, ScreenType.TalkScreen);

            // The count is one more than the names passed in, so two invited usernames are
            // reported as 3.
            analyticsProvider.get().trackEvent(AnalyticsEventWrapper.newAdhocCreated(usernames.length + 1, source));

            History history = env.getHistory();
            if (history != null) {
              history.addChannelUsers(adhoc, usernames, displayNames);
            }
            return;
          } while (false);
          logger.warn("(ADHOC) Failed to create an adhoc [" + name + "] (" + errorMessage + ")");
          if (completion != null) {
            completion.invoke(null);
          }
        });
      });
    });
  }

  /**
   * A missing "cts" gives optLong's 0, and that 0 is still written as the server time before
   * listeners are notified.
   */
  private void syncServerTime(final JSONObject response) {
    NetworkCoreEnvironment env = environmentProvider.get();
    env.getAccount().getContactList().setServerTime(response.optLong("cts"));
    env.getAccount().getContactList().notifyChanged();
  }

  /**
   * Returns true only when the message carries a non-negative "users_count" that differs from the
   * current one. For example, a stored count of 3 and a message value of 5 sets 5 and returns
   * true; a value of 3 or a missing key (read as -1) returns false.
   */
  private boolean updateUsersCount(Adhoc adhoc, JSONObject response) {
    int usersCount = response.optInt("users_count", -1);
    if (usersCount < 0 || usersCount == adhoc.getUsersCount()) {
      return false;
    }

    adhoc.setUsersCount(usersCount);
    return true;
  }

  /**
   * Handles "users_left": removes those users from the participant and online lists, posts
   * AdhocLeftUsersEvent and records the departure in history. It does nothing when the key is
   * absent or its array cannot be converted.
   */
  private void applyUsersLeft(AdhocContact adhoc, JSONObject response) {
    JSONArray array = response.optJSONArray("users_left");
    if (array == null) {
      return;
    }

    String[] usernames = JsonUtils.toStringArray(array, 5);
    if (usernames == null) {
      return;
    }

    NetworkCoreEnvironment env = environmentProvider.get();
    // The non-short-circuit | makes sure both lists get the update even when the first one already
    // reports a change.
    if (adhoc.getParticipants().applyUpdate(null, null, array, env.getAccount().getContactList(), adhoc)
        | adhoc.getOnlineUsers().applyUpdate(null, null, array, env.getAccount().getContactList(), adhoc)) {
      env.onChannelUsersChanged(adhoc);
    }
    env.getPttBus().post(new AdhocLeftUsersEvent(adhoc, usernames));
    History history = env.getHistory();
    if (history != null) {
      history.removeChannelUsers(adhoc, usernames, toDisplayNames(usernames));
    }
  }

  /**
   * Removes the adhoc locally first (deselecting it, marking it offline, clearing its users,
   * dropping it from the contact list) and then sends LeaveConversationCommand. A successful
   * response marks it as left and removes its channel settings; a failure resets its left flag and
   * status. A null adhoc completes with false right away.
   */
  @Override
  public void leaveAdhoc(Function1<? super Boolean, Unit> completion,
      Adhoc adhoc, AnalyticsEventWrapper.EventSource source) {
    if (adhoc == null) {
      if (completion != null) {
        completion.invoke(false);
      }
      return;
    }

    logger.info("(ADHOC) Leaving " + adhoc);
    NetworkCoreEnvironment env = environmentProvider.get();
    String expectedUsername = env.getAccountId();
    commandRunnerProvider.get().post2(() -> {
      if (!expectedUsername.equals(env.getAccountId()) || !env.getLoginServerConnector().isSignedIn()) {
        if (completion != null) {
          completion.invoke(false);
        }
        return;
      }

      // The name is read before the local teardown because the leave command is addressed by it.
      final String name = adhoc.getName();
      // The selection is cleared only when the selected contact targets this adhoc, so a different
      // selection is kept.
      boolean mustSelectContact = adhoc.isTargetedBy(contactSelectorProvider.get().getSelectedContact().getContact());
      if (mustSelectContact) {
        contactSelectorProvider.get().setSelectedContact(null, null, null, AppSection.None, ScreenType.TalkScreen);
      }
      env.onContactStatus(false, adhoc);
      adhoc.clearUsers();
      // When remove returns false, the list change is announced here with events 87 and 55
      // instead.
      if (!env.getAccount().getContactList().remove(adhoc)) {
        env.getPttBus().post(new BaseEvent(87));
        PttEventSender.postEvent(55, env.getPttBus());
      }
      analyticsProvider.get().trackEvent(AnalyticsEventWrapper.newAdhocDeleted(source));

      final LeaveConversationCommand command = new LeaveConversationCommand(env, name);
      command.start(null, () -> {
        commandRunnerProvider.get().post2(() -> {
          // Only the account is checked again here; sign-in is not checked at this point, unlike
          // in the first step.
          if (!expectedUsername.equals(env.getAccountId())) {
            if (completion != null) {
              completion.invoke(false);
            }
            return;
          }

          JSONObject response = command.getResponse();
          String errorMessage = command.getError();
          do {
            if (response == null || !ImageUtils.isNullOrEmpty(errorMessage)) {
              break;
            }
            logger.info("(ADHOC) Left " + adhoc);
            adhoc.setLeft(true);
            env.getAccount().getContactList().remove(adhoc);
            env.getPttBus().post(new ContactListEvent2(true, true, true, sessionInfo.isThrottled()));
            env.getMessageEnvironment().notifyStatusChanged();
            syncServerTime(response);
            env.getAccount().getSettings().removeChannel(ImageUtils.nullToEmpty(adhoc.getName()));
            if (completion != null) {
              completion.invoke(true);
            }
            return;
          } while (false);
          // Failure path: the adhoc is no longer marked as left and its status is set to 0, then
          // event 55 refreshes listeners.
          adhoc.setLeft(false);
          adhoc.setStatus(0);
          PttEventSender.postEvent(55, env.getPttBus());
          logger.warn("(ADHOC) Failed to leave " + adhoc + " (" + errorMessage + ")");
          if (completion != null) {
            completion.invoke(false);
          }
        });
      });
    });
  }

  /**
   * Renames without a completion callback. The new name is set on the contact list's copy before
   * the request is sent, and the result only changes that copy's synced flag.
   */
  @Override
  public void renameAdhoc(Adhoc adhoc, String newName) {
    if (adhoc == null) {
      return;
    }

    logger.info("(ADHOC) Renaming " + adhoc);
    NetworkCoreEnvironment env = environmentProvider.get();
    String expectedUsername = env.getAccountId();
    commandRunnerProvider.get().post2(() -> {
      if (!expectedUsername.equals(env.getAccountId()) || !env.getLoginServerConnector().isSignedIn()) {
        return;
      }

      // Look up the contact list's instance of the adhoc by name
      final Contact contact = env.getAccount().getContactList().findContact(adhoc.getName(), 4);
      if (contact == null) {
        return;
      }

      // The new name is shown at once; if the request fails, the name stays set and the contact is
      // marked unsynced at the failure step below.
      contact.setConversationName(newName);
      env.onContactStatus(true, contact);

      final RenameConversationRequest command = new RenameConversationRequest(env, contact.getName(), newName);
      command.start(null, () -> {
        commandRunnerProvider.get().post2(() -> {
          if (!expectedUsername.equals(env.getAccountId())) {
            return;
          }

          JSONObject response = command.getResponse();
          String errorMessage = command.getError();
          do {
            if (response == null || !ImageUtils.isNullOrEmpty(errorMessage)) {
              break;
            }
            contact.setSynced(true);
            logger.info("(ADHOC) Renamed " + contact);
            syncServerTime(response);
            // The event carries the adhoc passed in, not the contact list's copy that was renamed.
            env.getPttBus().post(new AdhocNameChangedEvent(adhoc));
            return;
          } while (false);
          // The locally set name is kept, marked unsynced and published again.
          contact.setSynced(false);
          env.onContactStatus(true, contact);
          logger.warn("(ADHOC) Failed to rename " + contact + " (" + errorMessage + ")");
        });
      });
    });
  }

  /**
   * Sends AddToConversationRequest. On success, applies the response's user count and attributes
   * and adds the usernames to the adhoc. A null adhoc or a null or empty username array completes
   * with false and sends nothing.
   */
  @Override
  public void addUsers(Function1<? super Boolean, Unit> completion,
      Adhoc adhoc, String[] usernames) {
    if (adhoc == null || usernames == null || usernames.length == 0) {
      if (completion != null) {
        completion.invoke(false);
      }
      return;
    }

    logger.info("(ADHOC) Adding users to adhoc [" + adhoc.getName() + "]");
    NetworkCoreEnvironment env = environmentProvider.get();
    String expectedUsername = env.getAccountId();
    commandRunnerProvider.get().post2(() -> {
      if (!expectedUsername.equals(env.getAccountId())) {
        if (completion != null) {
          completion.invoke(false);
        }
        return;
      }

      final AddToConversationRequest command = new AddToConversationRequest(env, adhoc, usernames);
      command.start(null, () -> {
        commandRunnerProvider.get().post2(() -> {
          if (!expectedUsername.equals(env.getAccountId())) {
            if (completion != null) {
              completion.invoke(false);
            }
            return;
          }

          JSONObject response = command.getResponse();
          String errorMessage = command.getError();
          do {
            if (response == null || !ImageUtils.isNullOrEmpty(errorMessage)) {
              break;
            }
            // Using |= runs both updates, and the contact status is published once if either one
            // changed something.
            boolean update = updateUsersCount(adhoc, response);
            update |= applyAttributes(adhoc, response, false, false);
            if (update) {
              env.onContactStatus(true, adhoc);
            }
            // addUsers reports whether membership changed, so channel-user listeners are told only
            // about real changes.
            if (adhoc.addUsers(usernames)) {
              env.onChannelUsersChanged(adhoc);
            }
            logger.info("(ADHOC) Added users to " + adhoc);
            if (completion != null) {
              completion.invoke(true);
            }
            return;
          } while (false);
          logger.warn("(ADHOC) Failed to add users to " + adhoc + "(" + errorMessage + ")");
          if (completion != null) {
            completion.invoke(false);
          }
        });
      });
    });
  }

  /**
   * Writes an invite entry to history for each conversation that was not invited by the current
   * account. Nothing is written when there is no history.
   */
  @Override
  public void addToHistory(List<? extends Adhoc> conversations) {
    NetworkCoreEnvironment env = environmentProvider.get();
    History history = env.getHistory();
    if (history == null) {
      return;
    }

    for (int i = 0; i < conversations.size(); i++) {
      // Every element must be an AdhocContact, or the cast throws.
      AdhocContact conv = (AdhocContact) conversations.get(i);
      String invitedBy = conv.getInvitedBy();
      if (!BaseContact2.namesEqual(invitedBy, env.getAccountId())) {
        history.addChannelInvite(conv, null, null, ChannelUserImpl.createFromName(invitedBy), conv.getLastActivityTime());
      }
    }
  }

  /**
   * Handles an invitation message and returns a protocol response string: "invalid" for a missing
   * id or unparsable attributes, success otherwise. An unknown adhoc is created from the JSON,
   * added, written to history and alerted; a known one only has its inviter and invite time
   * refreshed.
   */
  @Override
  public String acceptInvitation(JSONObject object) {
    String adhocId = object.optString("id", "");
    if (ImageUtils.isNullOrEmpty(adhocId)) {
      return ProtocolMessages.errorResponse("invalid");
    }

    logger.info("(ADHOC) Received an invitation to adhoc " + adhocId);

    NetworkCoreEnvironment env = environmentProvider.get();
    AdhocContact adhoc = (AdhocContact) env.getAccount().getContactList().findContact(adhocId, 4);
    if (adhoc == null) {
      adhoc = AdhocContact.fromJson3(object);
      if (adhoc == null) {
        logger.warn("(ADHOC) Can't add an adhoc (invalid attributes)");
        return ProtocolMessages.errorResponse("invalid");
      }

      // A new adhoc takes its inviter from "on_behalf", while a known one reads "invited_by"
      // below; an empty value becomes null in both cases.
      String invitedBy = ImageUtils.emptyToNull(object.optString("on_behalf", ""));
      adhoc.setInvitedBy(invitedBy);
      logger.info("(ADHOC) Adding " + adhoc);
      env.getAccount().getContactList().add(adhoc);
      History history = env.getHistory();
      if (history != null) {
        history.addChannelInvite(adhoc, null, null, ChannelUserImpl.createFromName(invitedBy), adhoc.getLastActivityTime());
      }
      env.getAccount().getContactList().add(adhoc);
      alerter.playChannelInviteAlert(null);
      alerter.showInviteToast(adhoc, adhoc.getInvitedBy());
    } else {
      // Known adhoc: only refresh who invited and when
      String invitedBy = ImageUtils.emptyToNull(object.optString("invited_by", ""));
      adhoc.setInvitedBy(invitedBy);
      // "invited_on" is in seconds, so it is multiplied by 1000 to store milliseconds.
      adhoc.setInvitedOn(object.optLong("invited_on") * 1000);
    }

    PttEventSender.postEvent(55, env.getPttBus());

    // Sync server time from the invitation message.
    syncServerTime(object);

    env.getPttBus().post(new AdhocInvitedEvent(adhoc));
    return ProtocolMessages.successResponse();
  }

  /**
   * Resolves the message to a channel and applies it only when the resolver sets the holder to
   * true and returns a non-null channel of type 4.
   */
  @Override
  public void onConversationUpdate(boolean talker, ProtocolParser parser, JSONObject message) {
    NetworkCoreEnvironment env = environmentProvider.get();
    MessageEnvironment messageEnvironment = env.getMessageEnvironment();
    BooleanHolder cts = new BooleanHolder();
    Channel channel = messageEnvironment.resolveChannel(talker, parser, message,
        "conversation_update", cts);
    if (!cts.getValue() || channel == null || channel.getType() != 4) {
      return;
    }

    AdhocContact adhoc = (AdhocContact) channel;
    // Applied on the command thread, as the status updates and this manager's steps are: applied
    // at once, an update lost to a status update that came before it (an older name back).
    commandRunnerProvider.get().post2(() -> {
      // Order inside the runner step: count and attributes (with rename history), one status
      // notification, added users, departed users, then server time.
      boolean update = updateUsersCount(adhoc, message);
      update |= applyAttributes(adhoc, message, false, true);
      if (update) {
        env.onContactStatus(true, adhoc);
      }
      applyNewUsers(adhoc, message);
      applyUsersLeft(adhoc, message);

      // Sync server time from the update message.
      syncServerTime(message);
    });
  }

  /**
   * Applies a server snapshot directly on the caller's thread, not through the command runner.
   * Here "subscribers" replaces the adhoc's usernames and is saved in settings under its name,
   * using the empty string when the name is null.
   */
  @Override
  public void applyUpdate(Adhoc adhoc, JSONObject message) {
    NetworkCoreEnvironment env = environmentProvider.get();
    JSONArray array = message.optJSONArray("subscribers");
    if (array != null) {
      List<String> usernames = JsonUtils.toStringList(array, 5);
      adhoc.setUsernames(usernames);
      env.getAccount().getSettings().setSubscribers(
          ImageUtils.nullToEmpty(adhoc.getName()), usernames);
    }
    updateUsersCount(adhoc, message);
    applyAttributes(adhoc, message, false, false);
    // Both update results are ignored, and listeners are notified only when the contact list
    // reports pending changes.
    if (env.getAccount().getContactList().hasPendingChanges()) {
      env.getAccount().getContactList().notifyChanged();
    }
  }

  /**
   * Copies JSON attributes into the adhoc and returns whether any changed. A change saves the
   * contact list and, with updateContact, publishes the status. A non-empty "renamed_by" posts a
   * name-change event when attributes changed and, with saveHistory, writes a history entry.
   */
  private boolean applyAttributes(Adhoc adhoc, JSONObject message, boolean updateContact, boolean saveHistory) {
    NetworkCoreEnvironment env = environmentProvider.get();
    boolean update = adhoc.updateFromJson(message);
    if (update) {
      if (updateContact) {
        env.onContactStatus(true, adhoc);
      }
      env.getAccount().getContactList().save();
    }
    String renamedBy = message.optString("renamed_by");
    if (!ImageUtils.isNullOrEmpty(renamedBy)) {
      if (update) {
        env.getPttBus().post(new AdhocNameChangedEvent(adhoc));
      }
      if (saveHistory) {
        History history = env.getHistory();
        if (history != null) {
          // A rename by the current account is written as a plain channel event, and a rename by
          // anyone else names the renamer.
          if (BaseContact2.namesEqual(renamedBy, env.getAccountId())) {
            history.addChannelEvent(adhoc, adhoc.getConversationName());
          } else {
            history.addChannelRename(adhoc, adhoc.getConversationName(),
                ChannelUserImpl.createFromName(renamedBy));
          }
        }
      }
    }

    return update;
  }

  /**
   * Handles "new_users": adds them to the adhoc, posts AdhocInvitedUsersEvent even if membership
   * did not change, and writes history. It does nothing when the key is absent or cannot be
   * converted.
   */
  private void applyNewUsers(AdhocContact adhoc, JSONObject message) {
    String[] usernames = JsonUtils.toStringArray(message.opt("new_users"), 5);
    if (usernames == null) {
      return;
    }

    NetworkCoreEnvironment env = environmentProvider.get();
    // Display names are resolved before addUsers runs, in the same order as the usernames.
    String[] displayNames = toDisplayNames(usernames);
    if (adhoc.addUsers(usernames)) {
      env.onChannelUsersChanged(adhoc);
    }
    env.getPttBus().post(new AdhocInvitedUsersEvent(adhoc, usernames));
    History history = env.getHistory();
    if (history != null) {
      // Users added by the current user are recorded without the inviter's name.
      String invitedBy = ImageUtils.emptyToNull(message.optString("invited_by", ""));
      if (BaseContact2.namesEqual(env.getAccountId(), invitedBy)) {
        history.addChannelUsers(adhoc, usernames, displayNames);
      } else {
        // Invites by others are written with time 0, unlike the last-activity time used in
        // addToHistory.
        history.addChannelInvite(adhoc, usernames, displayNames, ChannelUserImpl.createFromName(invitedBy), 0);
      }
    }
  }

  /**
   * Returns an array parallel to the usernames, using an empty string for anyone not found in the
   * contact list. For example, ["a","b"] where only "a" is known gives [display name of a, ""].
   */
  private String[] toDisplayNames(String[] usernames) {
    NetworkCoreEnvironment env = environmentProvider.get();
    ArrayList<String> list = new ArrayList<String>();
    for (String name : usernames) {
      User user = env.getAccount().getContactList().findUser(name);
      if (user != null) {
        DisplayNames dn = displayNamesProvider.get();
        String displayName = dn.getContactDisplayName(user, null, false);
        list.add(displayName);
      } else {
        list.add("");
      }
    }
    return list.toArray(new String[list.size()]);
  }

  private final Logger logger;
  private final Lazy<NetworkCoreEnvironment> environmentProvider;
  private final Alerter alerter;
  private final Lazy<AnalyticsController> analyticsProvider;
  private final Lazy<DisplayNames> displayNamesProvider;
  private final Lazy<CommandRunner> commandRunnerProvider;
  private final Lazy<ContactSelector> contactSelectorProvider;
  private final OnlineStatusController sessionInfo;
  private static final String LOG_PREFIX = "(ADHOC)";
}
