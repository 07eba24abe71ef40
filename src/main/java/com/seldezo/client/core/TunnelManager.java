/*
 * Keeps the incoming voice tunnels and the outgoing tunnels in lists sorted by TunnelBase's
 * comparator, plus a table from incoming codec id to sender. All of this is guarded by this
 * object's monitor. Every add or remove calls updateKeepAliveTimer, which runs a repeating 5000
 * power-manager timer while any tunnel exists and cancels it when both lists are empty. On each
 * tick, onTimer drops stale incoming tunnels and cancels or keeps alive outgoing ones. The cancel
 * methods remove tunnels first and send TunnelCancel messages only for reachable contacts of the
 * latest account.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.Accounts;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.Endpoint;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.messages.MessageTunnel;
import com.seldezo.platform.ObjectTable;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.SimpleMap;

import java.util.ArrayList;
import java.util.List;

public class TunnelManager implements PowerManager.PowerManagerTimerCallback {

    private final Accounts accounts;
    private final List<VoiceTunnel> incomingTunnels = new ArrayList<VoiceTunnel>();
    private final List<OutgoingTunnel> outgoingTunnels = new ArrayList<OutgoingTunnel>();
    /**
     * Each entry is added in addIncomingTunnel and removed whenever its incoming tunnel is
     * removed, so lookups by index only find live incoming tunnels.
     */
    private final SimpleMap contactsByIndex = new ObjectTable();
    /**
     * Holds the current timer id; 0 means no timer is running.
     */
    private final LongHolder keepAliveTimer = new LongHolder(0);

    public TunnelManager(Accounts accounts) {
        this.accounts = accounts;
    }

    /**
     * Resolves the codec id to a contact, then runs the sorted lookup by that contact.
     */
    public synchronized VoiceTunnel findIncomingTunnelByIndex(int index) {
        BaseContact2 contact = (BaseContact2)contactsByIndex.get(index);
        return contact != null ? findIncomingTunnel(contact) : null;
    }

    public synchronized VoiceTunnel findIncomingTunnel(Contact contact) {
        return contact != null ? CollectionUtils.findSorted(TunnelBase.getComparator(), incomingTunnels, contact) : null;
    }

    public synchronized OutgoingTunnel findOutgoingTunnel(Contact contact) {
        return contact != null ? CollectionUtils.findSorted(TunnelBase.getComparator(), outgoingTunnels, contact) : null;
    }

    public synchronized void refreshContacts() {
        // It is possible that contact instances in tunnels differ from those in the contact list.
        // Let's replace all contacts in tunnels with their equivalent contact instances from the latest account.
        ContactList contacts = this.accounts.getLastAccount().getContactList();
        for (int i = 0; i < this.incomingTunnels.size(); i++) {
            MessageTunnel tunnel = this.incomingTunnels.get(i);
            // The lookup goes by each tunnel's current sender; tunnels whose contact is not in the
            // list keep their old instance.
            Contact contact = contacts.findContact(tunnel.getSender());
            if (contact != null) {
                tunnel.setContact(contact);
            }
        }
        for (int i = 0; i < this.outgoingTunnels.size(); i++) {
            MessageTunnel tunnel = this.outgoingTunnels.get(i);
            Contact contact = contacts.findContact(tunnel.getSender());
            if (contact != null) {
                tunnel.setContact(contact);
            }
        }
    }

    /**
     * Despite the name, this removes the matching outgoing tunnel and returns it, or returns null
     * when there is none. The timer is updated so it stops when this was the last tunnel.
     */
    public synchronized OutgoingTunnel touchOutgoingTunnel(Contact contact) {
        if (contact != null) {
            OutgoingTunnel tunnel = CollectionUtils.removeSorted(TunnelBase.getComparator(), outgoingTunnels, contact);
            if (tunnel != null) {
                updateKeepAliveTimer();
                return tunnel;
            }
        }
        return null;
    }

    /**
     * The index only advances when a tunnel is kept, because remove shifts the following tunnels
     * down. The codec id entry is removed with the tunnel.
     */
    private void closeBrokenTunnels() {
        int i = 0;
        while (i < this.incomingTunnels.size()) {
            VoiceTunnel tunnel = this.incomingTunnels.get(i);
            if (tunnel.isRecent()) {
                i++;
            } else {
                LogHelper.logError("Closing broken tunnel [" + tunnel.getCodecId() + "] from " + tunnel.getSender());
                this.incomingTunnels.remove(i);
                this.contactsByIndex.remove(tunnel.getCodecId());
            }
        }
    }

    /**
     * A tunnel that is not recent is dropped with no cancel message. A recent tunnel inactive for
     * 60000 is cancelled at its target and removed. Any other tunnel gets a keep-alive; on
     * completion a success touches it and marks it ready, and a failure resets its keep-alive
     * state. The tunnel and request are final so the anonymous callback can capture them.
     */
    private void processOutgoingTunnels() {
        int i = 0;
        while (i < this.outgoingTunnels.size()) {
            final OutgoingTunnel tunnel = this.outgoingTunnels.get(i);
            if (tunnel.isRecent()) {
                if (tunnel.isInactive()) {
                    LogHelper.logInfo("Cancelling tunnel [" + tunnel.getCodecId() + "] to " + tunnel.getSender());
                    Endpoint target = tunnel.getTarget();
                    if (target != null) {
                        new TunnelCancel(ServiceLocator.getNetworkEnv(), tunnel.getSender(), target, tunnel.isResumable(), tunnel.getCodecId()).start((Runnable) null);
                    }
                    this.outgoingTunnels.remove(i);
                } else {
                    // the tunnel is still active, so let's send it a keep-alive
                    i++;
                    Endpoint target = tunnel.getTarget();
                    if (target != null) {
                        final TunnelKeepAliveRequest keepAlive = new TunnelKeepAliveRequest(ServiceLocator.getNetworkEnv(), tunnel.getSender(), target, tunnel.isResumable(), tunnel.getCodecId());
                        keepAlive.start(null, new Runnable() {
                            @Override
                            public void run() {
                                if (keepAlive.isSuccessful()) {
                                    tunnel.touch();
                                    tunnel.markReady();
                                } else {
                                    tunnel.resetKeepAlive();
                                }
                            }
                        });
                    }
                }
            } else {
                LogHelper.logError("Closing broken tunnel [" + tunnel.getCodecId() + "] to " + tunnel.getSender());
                this.outgoingTunnels.remove(i);
            }
        }
    }

    public synchronized void clearAll() {
        this.incomingTunnels.clear();
        this.outgoingTunnels.clear();
        this.contactsByIndex.clear();
        // Both lists are empty here, so this cancels any running timer.
        updateKeepAliveTimer();
    }

    public synchronized boolean addIncomingTunnel(VoiceTunnel tunnel) {
        if (tunnel != null) {
            // The index entry and timer are only changed when addSorted reports that the tunnel
            // was inserted.
            if (CollectionUtils.addSorted(TunnelBase.getComparator(), this.incomingTunnels, tunnel)) {
                contactsByIndex.put(tunnel.getCodecId(), tunnel.getSender());
                updateKeepAliveTimer();
                return true;
            }
        }
        return false;
    }

    /**
     * Not synchronized as a whole; the removal takes the lock inside touchOutgoingTunnel. A cancel
     * is sent only when the latest account has the contact, it is of a type other than 0 or a
     * direct contact, and it is reachable. The method returns true whenever a tunnel was removed,
     * even if no message went out.
     */
    public boolean cancelOutgoingTunnel(Contact contact) {
        // removes a tunnel from the tunnel list and then sends a tunnel cancel message
        OutgoingTunnel tunnel = touchOutgoingTunnel(contact);
        if (tunnel != null) {
            LogHelper.logInfo("Cancelling tunnel to " + tunnel.getSender());

            // look the contact up in the latest account
            contact = this.accounts.getLastAccount().getContactList().findContact(contact);
            if ((contact != null) && ((contact.getType() != 0) || contact.isDirectContact()) && contact.isReachable()) {
                // send a tunnel cancel message
                Endpoint target = tunnel.getTarget();
                if (target != null) {
                    new TunnelCancel(ServiceLocator.getNetworkEnv(), tunnel.getSender(), target, tunnel.isResumable(), tunnel.getCodecId()).start((Runnable) null);
                }
            }

            synchronized (this) {
                updateKeepAliveTimer();
            }
            return true;
        }
        return false;
    }

    public synchronized VoiceTunnel removeIncomingTunnel(Contact contact) {
        if (contact != null) {
            VoiceTunnel tunnel = CollectionUtils.removeSorted(TunnelBase.getComparator(), this.incomingTunnels, contact);
            if (tunnel != null) {
                this.contactsByIndex.remove(tunnel.getCodecId());
                updateKeepAliveTimer();
                return tunnel;
            }
        }
        return null;
    }

    /**
     * The lower-bound index is the insertion point. If the tunnel there has the same name it is
     * replaced in place; the list size does not change, so the timer is left alone. Otherwise the
     * new tunnel is inserted. An index outside 0..size is ignored.
     */
    public synchronized void addOutgoingTunnel(OutgoingTunnel tunnel) {
        if (tunnel != null) {
            Contact contact = tunnel.getSender();
            int index = CollectionUtils.lowerBoundIndex(this.outgoingTunnels, TunnelBase.getComparator(), tunnel);
            if ((0 <= index) && (index <= this.outgoingTunnels.size())) {
                if ((index < this.outgoingTunnels.size()) && contact.matchesName(this.outgoingTunnels.get(index).getSender())) {
                    this.outgoingTunnels.set(index, tunnel);
                } else {
                    this.outgoingTunnels.add(index, tunnel);
                    updateKeepAliveTimer();
                }
            }
        }
    }

    /**
     * Removes every outgoing tunnel whose sender does not match the contact's name; a null contact
     * removes them all. Cancel messages are sent after the lock is released and use the latest
     * account's contact instance. Senders of type 0 that are not direct contacts get none. Returns
     * true if anything was removed.
     */
    public boolean cancelTunnelsExcept(Contact contact) {
        List<OutgoingTunnel> tunnels = null;

        // remove tunnels
        synchronized (this) {
            int i = 0;
            while (i < this.outgoingTunnels.size()) {
                OutgoingTunnel tunnel = this.outgoingTunnels.get(i);
                if ((contact != null) && contact.matchesName(tunnel.getSender())) {
                    i++;
                    continue;
                }

                this.outgoingTunnels.remove(i);
                if (tunnels == null) {
                    tunnels = new ArrayList<OutgoingTunnel>();
                }
                tunnels.add(tunnel);
            }
        }

        // send cancellation messages
        if (tunnels != null) {
            for (int i = 0; i < tunnels.size(); i++) {
                OutgoingTunnel tunnel = tunnels.get(i);
                Contact sender = tunnel.getSender();
                if ((sender.getType() != 0) || sender.isDirectContact()) {
                    LogHelper.logInfo("Cancelling tunnel to " + sender);

                    // look the contact up in the latest account
                    Contact tunnelContact = this.accounts.getLastAccount().getContactList().findContact(sender);
                    if ((tunnelContact == null) || !tunnelContact.isReachable()) {
                        continue;
                    }

                    // send a tunnel cancel message
                    Endpoint target = tunnel.getTarget();
                    if (target != null) {
                        new TunnelCancel(
                            ServiceLocator.getNetworkEnv(),
                            tunnelContact,
                            target,
                            tunnel.isResumable(),
                            tunnel.getCodecId()
                        ).start((Runnable) null);
                    }
                }
            }
            synchronized (this) {
                updateKeepAliveTimer();
            }
            return true;
        }
        return false;
    }

    /**
     * Callers hold the lock. Example: adding the first tunnel while the value is 0 starts the
     * timer. Removing the last tunnel while it is positive cancels it and stores 0.
     */
    private void updateKeepAliveTimer() {
        if (this.incomingTunnels.isEmpty() && this.outgoingTunnels.isEmpty()) {
            if (this.keepAliveTimer.getValue() > 0) {
                ServiceLocator.getPowerManager().cancelTimer(this.keepAliveTimer.getValue());
                this.keepAliveTimer.setValue(0);
            }
        } else if (this.keepAliveTimer.getValue() <= 0) {
            this.keepAliveTimer.setValue(
                ServiceLocator.getPowerManager().startRepeatingTimer(
                    5000,
                    this,
                    "tunnel keep-alive"
                )
            );
        }
    }

    /**
     * timerId is not consulted. After processing, the current timer is cancelled and zeroed, so
     * updateKeepAliveTimer starts a new one if tunnels remain and leaves none if both lists are
     * empty.
     */
    @Override
    public synchronized void onTimer(long timerId) {
        // closes broken incoming tunnels and sends keep-alive messages
        // for the outgoing tunnels

        closeBrokenTunnels();
        processOutgoingTunnels();
        if (this.keepAliveTimer.getValue() > 0) {
            ServiceLocator.getPowerManager().cancelTimer(this.keepAliveTimer.getValue());
        }
        this.keepAliveTimer.setValue(0);
        updateKeepAliveTimer();
    }
}
