/*
 * Manages the client's connection to a supernode using two ordered endpoint lists: primary nodes,
 * which are asked for the nearest servers, and fallback nodes, which are the ones actually
 * subscribed to. Both lists are walked head first, and a node is dropped once all of its port
 * variants fail. signIn drives the whole path: it picks or fetches the fallback list, can kick
 * older locations, then tries connections until one yields a session. A successful connection
 * fills the session fields (connection id, public key, flags, current node) that the getters read
 * and stop clears. The two lists and the port list are changed only under the instance lock.
 */
package com.seldezo.client.core;

import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.DefaultCustomization;

import com.seldezo.accounts.Account;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.Endpoint;
import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.ConnectionAttemptResult;
import com.seldezo.network.ConnectionOutcome;
import com.seldezo.network.ConnectionResult;
import com.seldezo.network.SupernodeException;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.SocketConnectResult;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.Supernodes;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.NetworkMonitor;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.TriggerQueue;
import com.seldezo.utils.CollectionUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SupernodeManager implements Supernodes{

    /**
     * Each dependency arrives as a Lazy, so none is resolved until a method first calls get() on
     * it.
     */
    @Inject
    public SupernodeManager(Lazy<NetworkCoreEnvironment> networkEnvironment, Lazy<MessageEnvironment> messageEnvironment,
                            Lazy<CodecFactory> codecFactory, Lazy<QualityOfService> qualityOfService,
                            Lazy<FirebaseConfig> firebaseConfig, Lazy<Logger> logger, Lazy<AnalyticsController> analyticsController){
        this.networkEnvironment = networkEnvironment;
        this.messageEnvironment = messageEnvironment;
        this.codecFactory = codecFactory;
        this.qualityOfService = qualityOfService;
        this.firebaseConfig = firebaseConfig;
        this.logger = logger;
        this.analyticsController = analyticsController;
    }

    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Lazy<CodecFactory> codecFactory;
    private final Lazy<QualityOfService> qualityOfService;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final Lazy<FirebaseConfig> firebaseConfig;
    private final Lazy<Logger> logger;
    private final Lazy<AnalyticsController> analyticsController;

    // Known supernode lists for the current service.
    private final List<Endpoint> primaryNodes = new ArrayList<>();
    /**
     * The head of the fallback list is the node signIn tries first, and it is removed once every
     * one of its variants has failed.
     */
    private final List<Endpoint> fallbackNodes = new ArrayList<>();

    // Values applied to each node to build its connection variants, null if not configured.
    private int nodeIds[];

    // The server we are currently connected to.
    private Endpoint currentNode = null;

    // The connection id from the last connection.
    private String connectionId = "";

    // The public key from the last connection, null if not provided.
    private RsaKeyPublic publicKey = null;

    // Server flags from the last connection.
    private long flags;

    // the TLS enabled flag for the last connection.
    private boolean tlsEnabled = false;

    @Override
    public boolean isFlag8Set(){
        // Tests bit 0x08 of the flags stored by the last successful connection; it is false before
        // any connection and after stop, because flags is 0 then.
        return (flags & 0x08) != 0;
    }

    @Override
    public String getConnectionId(){
        return connectionId;
    }

    @Override
    public RsaKeyPublic getPublicKey(){
        return publicKey;
    }

    @Override
    public Endpoint getActiveAddress(){
        // Returns a fresh Endpoint that pairs whatever currentNode holds with the TLS setting and
        // the customization's TLS host. signIn sets currentNode to the chosen fallback node before
        // kicking, and a successful connection later sets it to the socket's target.
        return new Endpoint(currentNode, tlsEnabled, DefaultCustomization.getTlsHost());
    }

    @Override
    public boolean isFlag1Set(){ return (flags&1)!=0; }

    @Override
    public boolean isAvailable() {
        // Available only while a connection id is stored; connectToNodes sets it on success, and
        // stop and signIn clear it.
        return !ImageUtils.isEmpty(connectionId);
    }

    @Override
    public void stop() {
        // Clears the session identity but leaves currentNode, tlsEnabled and both node lists as
        // they are, so a later signIn can reuse the fallback list.
        connectionId = "";
        publicKey = null;
        flags = 0;
    }

    @Override
    public boolean isTlsEnabled(){
        return tlsEnabled;
    }

    @Override
    public void setCurrentNode(Endpoint sn){
        currentNode = sn;
    }

    /**
     * Drops every fallback entry that isSameEndpoint matches, so duplicates go too. The index
     * advances only when nothing was removed, because a removal shifts the next entry into slot i.
     */
    private void removeFallbackNode(Endpoint endpoint) {
        if (endpoint != null) {
            synchronized (this) {
                for (int i = 0; i < fallbackNodes.size();) {
                    Endpoint current = fallbackNodes.get(i);
                    if (current.isSameEndpoint(endpoint)) {
                        fallbackNodes.remove(i);
                        continue;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Unlike the fallback removal, matching here uses hasSameHost, so one failed primary removes
     * every entry that shares its host, whatever their ports.
     */
    private void removePrimaryNode(Endpoint endpoint) {
        if (endpoint != null) {
            synchronized (this) {
                for (int i = 0; i < primaryNodes.size();) {
                    Endpoint current = primaryNodes.get(i);
                    if (current.hasSameHost(endpoint)) {
                        primaryNodes.remove(i);
                        continue;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Returns a copy of the head, so callers may change it without touching the list; gives null
     * when the list is empty or its head is null.
     */
    private Endpoint peekFallbackNode() {
        synchronized(this) {
            if (fallbackNodes.size() > 0) {
                Endpoint current = fallbackNodes.get(0);
                if (current != null) {
                    return new Endpoint(current);
                }
            }
            return null;
        }
    }

    /**
     * Same as the fallback peek but for the primary list, and without the null-head check.
     */
    private Endpoint peekPrimaryNode() {
        synchronized(this) {
            if (primaryNodes.size() > 0) {
                Endpoint current = primaryNodes.get(0);
                return new Endpoint(current);
            }
            return null;
        }
    }

    /**
     * Rebuilds both lists and reloads the port list. Primaries come from the local customization's
     * addresses, shuffled and cut to two; fallbacks are copies of the given nodes.
     */
    @Override
    public void resetNodes(List<? extends Endpoint> nodes) {
        synchronized(this) {
            Endpoint[] list = ServiceLocator.getCustomizations().getLocalCustomization().getAddresses();
            nodeIds = ServiceLocator.getCustomizations().getLocalCustomization().getLoginPorts();

            primaryNodes.clear();
            fallbackNodes.clear();

            // Both lists were just cleared, so this is always 0, and the shuffle and trim act on
            // the whole primary list.
            int originalCount = primaryNodes.size();

            if (list != null) {
                for (Endpoint ep : list) {
                        primaryNodes.add(new Endpoint(ep));
                }

                if (list.length > 1) {
                    // Shuffle the supernodes.
                    int last = 0;
                    // Each round swaps slot 0 with a random slot delta, skipping a delta of 0 and
                    // a repeat of the previous delta. With 3 addresses and deltas 2 then 2, the
                    // first round swaps slots 0 and 2 and the second round is skipped.
                    for (int i = 0; i < list.length - 1; i++) {
                        int delta = ServiceLocator.getCrypto().randomInt() % list.length;
                        if ((delta == 0) || (last == delta)) {
                            continue;
                        }
                        // Swap the endpoints.
                        Endpoint ep = primaryNodes.get(originalCount);
                        primaryNodes.set(originalCount, primaryNodes.get(originalCount + delta));
                        primaryNodes.set(originalCount + delta, ep);
                        last = delta;
                    }
                }

                // Keeps at most the first two shuffled addresses, so findNearestNodes tries no
                // more than two primaries after a reset.
                while (primaryNodes.size() > originalCount + 2)
                    primaryNodes.remove(primaryNodes.size() - 1);
            }

            if (nodes != null) {
                for (Endpoint n : nodes) {
                    fallbackNodes.add(new Endpoint(n));
                }
            }
        }
    }

    @Override
    public void setFallbackNodes(List<? extends Endpoint> nodes){
        synchronized (this){
            fallbackNodes.clear();
            if(nodes != null){
                fallbackNodes.addAll(nodes);
            }
        }
    }

    @Override
    public void kickAsync(String networkId, String channel){
        kickThrough(networkId, channel, null);
    }

    /**
     * Asks for the channel's existing locations through the active address, keeps the ones worth
     * kicking and sends them a status update. With a cancel trigger, both requests run on this
     * thread, each is registered so the trigger can cancel it mid-run, and a cancellation returns
     * early.
     */
    private void kickThrough(String networkId, String channel, TriggerQueue cancelTrigger){
        Endpoint localNode = getActiveAddress();
        logger.get().info("(SN) Starting a kick through " + localNode);

        NetworkCoreEnvironment env = networkEnvironment.get();
        List<Endpoint> endpoints = env.getSupernodeAddresses();
        FindChannelRequest req = new FindChannelRequest(env, networkId, false, localNode);
        long ts = ServerClock.elapsedRealtime();
        Runnable cancel = null;
        final FindChannelRequest _req = req;
        if(cancelTrigger != null){
            cancel = () -> _req.cancel();
            cancelTrigger.add(cancel);
        }
        req.run();
        // The cancel hook is removed before the trigger is checked, so a finished request's hook
        // does not stay in the queue.
        if(cancelTrigger != null){
            cancelTrigger.remove(cancel);
            if(cancelTrigger.isTriggered()){
                return;
            }
        }

        List<Endpoint> locations = req.getLocations();
        ts = ServerClock.elapsedRealtime() - ts;
        if (locations == null || locations.isEmpty()) {
            String error = req.getError();
            if (error == null) {
                logger.get().info("(SN) No old locations were found");
            } else {
                logger.get().warn("(SN) Extracting of old locations failed in " + ts + " ms (" + error + ")");
            }
            return;
        }

        logger.get().info("(SN) Extracting of old locations took " + ts + " ms");

        // Keeps a location only if its weight is above 10 and it is not among the environment's
        // current supernode addresses; a weight of 10 is dropped and 11 is kept. The request's
        // list is edited in place.
        for (int i = 0; i < locations.size(); ) {
            Endpoint ep = locations.get(i);
            if ((ep.getWeight() > 10) && !endpoints.contains(ep)) {
                i++;
            } else {
                locations.remove(i);
            }
        }

        if (locations.isEmpty()) {
            logger.get().info("(SN) Skipping a kick");
            return;
        }

        long kickTimestamp = ServerClock.elapsedRealtime();
        logger.get().info("(SN) Performing a kick");
        // The update targets the filtered locations and carries the active address, which is the
        // fallback node signIn chose.
        final StatusUpdateRequest kickReq = new StatusUpdateRequest(env, networkId, channel, locations, getActiveAddress());
        if (cancelTrigger == null) {
            kickReq.start(() -> logger.get().info("(SN) Kicking took " + (ServerClock.elapsedRealtime() - kickTimestamp) + " ms"));
        } else {
            cancel = () -> kickReq.cancel();
            cancelTrigger.add(cancel);
            kickReq.run();
            cancelTrigger.remove(cancel);
            if (cancelTrigger.isTriggered()) {
                return;
            }
            logger.get().info("(SN) Sync kicking took " + (ServerClock.elapsedRealtime() - kickTimestamp) + " ms");
        }
    }

    @Override
    public void updateStatus(int mode, String networkId, String channel, Runner runner, Runnable onSuccess, Runnable onError, TriggerQueue onCancelTrigger) {
        // The loop body always ends in a break, so it runs once. A valid current node with no
        // triggered cancellation starts an asynchronous status command; anything else reports
        // onError on the runner.
        while (true) {
            Endpoint ep = currentNode;
            if ((ep != null) && ep.isValid() && ((onCancelTrigger == null) || !onCancelTrigger.isTriggered())) {
                NetworkCoreEnvironment env = networkEnvironment.get();
                StatusUpdateCommand req = new StatusUpdateCommand(env, mode, networkId, channel, messageEnvironment.get(), codecFactory.get());
                Runnable cancel = null;
                if (onCancelTrigger != null) {
                    final StatusUpdateCommand _req = req;
                    cancel = () -> _req.cancel();
                    onCancelTrigger.add(cancel);
                }
                logger.get().info("(SN) Update status to " + ProtocolMessages.getStatusName(mode) + ", cr " +
                        env.getRetryCount() + ", ts " + req.getProfileTimestamp());
                final Runnable finalCancel = cancel;
                final StatusUpdateCommand _req = req;
                // The completion callback first unregisters the cancel hook, then runs onSuccess
                // or onError according to the command's outcome; either callback may be null.
                req.start(runner, () -> {
                    if (onCancelTrigger != null) {
                        onCancelTrigger.remove(finalCancel);
                    }
                    if (_req.isSuccessful()) {
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    } else {
                        logger.get().warn("Status update failed (" + _req.getError() + ")");
                        if (onError != null) {
                            onError.run();
                        }
                    }
                });
                break;
            }
            Runner.runOn(onError, runner);
            break;
        }
    }

    /**
     * Walks the primary list head first, trying each port variant until one returns a non-null
     * list. A node whose variants all return null is removed by host and the next head is tried.
     * Any non-null list, even an empty one, ends the search. Returns null once the primaries run
     * out or the trigger fires, and a node being tried during a cancellation stays in the list.
     */
    private List<Endpoint> findNearestNodes(String networkId, String channel, TriggerQueue cancelTrigger) {
        List<Endpoint> nearestEndpoints = null;
        while (nearestEndpoints == null && (cancelTrigger == null || !cancelTrigger.isTriggered())) {
            Endpoint sn = peekPrimaryNode();
            if (sn == null) {
                break;
            }
            List<Endpoint> variants = expandNodeVariants(sn);
            if (variants != null) {
                for (int i = 0; i < variants.size() && nearestEndpoints == null
                        && (cancelTrigger == null || !cancelTrigger.isTriggered()); i++) {
                    nearestEndpoints = fetchNearestNodes(variants.get(i), networkId, channel);
                }
            }
            if (nearestEndpoints == null && (cancelTrigger == null || !cancelTrigger.isTriggered())) {
                removePrimaryNode(sn);
            }
        }
        return nearestEndpoints;
    }

    @Override
    public void unsubscribe(String networkId, String channel) {
        // The unsubscribe is sent only when a current node is set, and it runs on this thread.
        if (this.currentNode != null) {
            NetworkCoreEnvironment networkCoreEnvironment = this.networkEnvironment.get();
            (new UnsubscribeRequest2(networkCoreEnvironment, networkId, channel)).run();
        }
    }

    /**
     * Runs one NearestLocationRequest against a single endpoint on this thread and returns its
     * node list as is, which may be null or empty; the elapsed time is only logged.
     */
    private List<Endpoint> fetchNearestNodes(Endpoint sn, String networkId, String channel) {
        if (sn != null) {
            NetworkCoreEnvironment networkCoreEnvironment = this.networkEnvironment.get();
            NearestLocationRequest nearestLocationRequest =
            new NearestLocationRequest(networkCoreEnvironment, sn, networkId, channel);
            long startTs = ServerClock.elapsedRealtime();
            nearestLocationRequest.run();
            List<Endpoint> nodes = nearestLocationRequest.getNodes();
            if (nodes != null && !nodes.isEmpty()) {
                this.logger.get().info("(SN) Received a list of nearest supernodes from " + sn +
                        " for " + (ServerClock.elapsedRealtime() - startTs) + " ms");
            } else {
                this.logger.get().info("(SN) Failed to receive a list of nearest supernodes from " + sn +
                        " for " + (ServerClock.elapsedRealtime() - startTs) + " ms");
            }
            return nodes;
        }
        return null;
    }

    /**
     * Expands a node into the endpoints to try, its own port first. Port 443 with nodeIds {443,
     * 80} gives 443 then 80; port 5000 not in nodeIds gives 5000 alone; no valid port gives one
     * variant per id other than 0; null nodeIds gives only a valid own port, or an empty list.
     * Null or hostless input gives null.
     */
    private List<Endpoint> expandNodeVariants(Endpoint sn) {
        if ((sn == null) || !sn.hasHost()) {
            return null;
        }

        ArrayList<Endpoint> variants = new ArrayList<>();

        // One working copy is set to each port and copied again when added, so the caller's
        // endpoint is never changed.
        Endpoint variant = new Endpoint(sn);

        int port = 0;
        if (variant.hasValidPort()) {
            port = variant.getPort();
            variants.add(new Endpoint(variant));
        }

        synchronized (this) {
            if ((nodeIds == null) || ((port != 0) && (CollectionUtils.indexOfInt(nodeIds, port) <= -1))) {
                return variants;
            }

            for (int id : nodeIds) {
                if (id != port) {
                    variant.setPort(id);
                    variants.add(new Endpoint(variant));
                }
            }
        }

        return variants;
    }

    @Override
    public ConnectionResult signIn(Account account, boolean kick, String networkId, String channel, boolean tlsEnabled,
                              boolean allowParallel, String cookie, TriggerQueue cancelTrigger)
            throws SupernodeException {
        // Stored first because kickThrough's active address, subscribeToNodes and connectToNodes
        // all read the field rather than this argument.
        this.tlsEnabled = tlsEnabled;
        logger.get().info("(SN) Sign into sn with tls " + (tlsEnabled? "enabled" : "disabled"));

        // Extract supernodes for current service.
        Endpoint mainSupernode = null;
        // The fallback head is used as is, not copied. When it is missing or invalid, nearest
        // nodes are fetched through the primaries and become both the account's channels and the
        // new fallback list, even when the fetch returned null.
        synchronized (this) {
            if (!fallbackNodes.isEmpty()) {
                mainSupernode = fallbackNodes.get(0);
            }
        }

        // Reset lists of servers if needed.
        if ((mainSupernode == null) || !mainSupernode.isValid()) {
            List<Endpoint> newServers = findNearestNodes(networkId, channel, cancelTrigger);
            if ((newServers != null) && !newServers.isEmpty()) {
                mainSupernode = newServers.get(0);
            }
            account.setChannels(newServers);
            setFallbackNodes(newServers);
        }

        // Do nothing in case of cancellation or unknown supernode.
        if (((cancelTrigger != null) && cancelTrigger.isTriggered()) || ((mainSupernode == null) || !mainSupernode.isValid())) {
            // Code 9 covers both a cancellation at this point and the lack of a valid node.
            throw new SupernodeException(9, "can't find nearest supernodes");
        }

        // currentNode holds the chosen node only so kickThrough's getActiveAddress can name it; it
        // is cleared again before subscribing.
        currentNode = mainSupernode;
        connectionId = "";
        publicKey = null;

        NetworkCoreEnvironment env = networkEnvironment.get();
        // When the server-side kick is enabled, the client skips its own kick and instead passes
        // the kick flag to the connection request.
        boolean isKickThroughRequired = ClientHolder.getClient().getServerKick().isEnabled();
        if (kick && !isKickThroughRequired) {
            kickThrough(networkId, channel, cancelTrigger);
        }

        // Session state is wiped so that a valid currentNode afterwards can only come from a
        // successful connectToNodes.
        currentNode = null;
        this.connectionId = "";
        this.publicKey = null;
        this.flags = 0;
        ConnectionResult result = subscribeToNodes(
                networkId,
                channel,
                env.getSupernodeAddresses(),
                kick && isKickThroughRequired,
                allowParallel,
                cookie,
                cancelTrigger);
        // -1 means the result was not an Error, and the call succeeds only if that holds and a
        // valid current node was set. Otherwise the account's channels are cleared and the
        // exception carries the error code, or -1 for a non-error result without a valid node.
        int errorCode = -1;
        if (result instanceof ConnectionResult.Error) {
            errorCode = ((ConnectionResult.Error) result).getCode();
        }
        if ((errorCode == -1) && (currentNode != null) && currentNode.isValid()) {
            return result;
        }
        account.setChannels((List)null);
        throw new SupernodeException(errorCode, "can't connect to a supernode");
    }

    /**
     * Tries fallback nodes head first until one connects, the trigger fires or the list runs out,
     * trying each node's port variants in order. A node is removed once its variants are used up
     * or a key error (code 11) stops them, unless a cancellation came first. Returns the first
     * Success, else code 11 if any node gave a key error, else code 10.
     */
    private ConnectionResult subscribeToNodes(String networkId, String channel, List<Endpoint> supernodeEndpoints, boolean kick, boolean allowParallel, String cookie, TriggerQueue cancelTrigger) {
        ConnectionResult keyError = null;
        while (cancelTrigger == null || !cancelTrigger.isTriggered()) {
            Endpoint fallbackNode = peekFallbackNode();
            if (fallbackNode == null)
                break;
            List<Endpoint> variants = expandNodeVariants(fallbackNode);
            if (variants != null) {
                boolean parallelEnabled = firebaseConfig.get().isSupernodeParallelConnectionEnabled();
                boolean connectOption = firebaseConfig.get().isSupernodeDelayedParallelConnectionEnabled();
                int i = 0;
                // Parallel attempts need the remote config switch, TLS and the caller's permission
                // all at the same time.
                boolean parallel = parallelEnabled && this.tlsEnabled && allowParallel;
                this.logger.get().info("(SN) Subscribe to " + StringUtils.joinToString(variants, ", ") + "(parallel: " + parallelEnabled + "; tls: " + this.tlsEnabled + ")");
                while (i < variants.size() && (cancelTrigger == null || !cancelTrigger.isTriggered())) {
                    List<Endpoint> nodes;
                    // With variants [h:443, h:80, h:8080] in parallel mode, the first attempt
                    // covers up to two leading variants that share a host; i then jumps past them
                    // and the rest are tried one at a time.
                    if (parallel && i == 0) {
                        nodes = selectNodeSubset(2, variants);
                        i = nodes.size();
                    } else {
                        nodes = Collections.singletonList(variants.get(i));
                        i++;
                    }
                    ConnectionResult connectionResult = connectToNodes(nodes, networkId, channel, supernodeEndpoints, kick, cancelTrigger, connectOption, cookie);
                    if (connectionResult instanceof ConnectionResult.Success)
                        return connectionResult;
                    if (connectionResult instanceof ConnectionResult.Error) {
                        ConnectionResult.Error error = (ConnectionResult.Error) connectionResult;
                        // A key error abandons this node's remaining variants, while other errors
                        // move on to the next variant.
                        if (error.getCode() == 11) {
                            this.logger.get().warn("(SN) Discarding sn at " + StringUtils.joinToString(nodes, ", ") + " (" + error.getDescription() + ")");
                            keyError = new ConnectionResult.Error(11, "sn public key error");
                            break;
                        }
                    }
                }
            }
            // On cancellation the node is kept, and continue re-checks the loop condition, which
            // now ends the loop.
            if (cancelTrigger != null && cancelTrigger.isTriggered()) {
                continue;
            }
            removeFallbackNode(fallbackNode);
        }
        if (keyError != null)
            return keyError;
        return new ConnectionResult.Error(10, "cant connect");
    }

    /**
     * Returns the first node plus each following node that hasSameHost matches against it,
     * stopping at the first mismatch or after count nodes; nodes must not be empty.
     */
    private List<Endpoint> selectNodeSubset(int count, List<Endpoint> nodes) {
        ArrayList<Endpoint> arrayList = new ArrayList<>();
        Endpoint sn = nodes.get(0);
        arrayList.add(sn);
        int limit = Math.min(count, nodes.size());
        int index = 1;
        while (true) {
            if (index < limit) {
                Endpoint sn1 = nodes.get(index);
                if (!sn1.hasSameHost(sn))
                    return arrayList;
                arrayList.add(sn1);
            } else {
                return arrayList;
            }
            index++;
        }
    }

    /**
     * Runs one SnConnectionRequest on this thread over the given endpoints, converted to the
     * current TLS mode. A usable result needs a socket, a connection id, a non-empty location
     * list, and either TLS or a server public key; otherwise the socket is closed and an Error is
     * returned. On success it records the session, pushes the server's settings into the
     * environment and keeps the socket open.
     */
    private ConnectionResult connectToNodes(List<Endpoint> nodes, String networkId, String channel, List<Endpoint> supernodeEndpoints,
                                            boolean kick, TriggerQueue cancelTrigger, boolean connectOption, String cookie) {
        // Check for immediate cancellation.
        if ((cancelTrigger != null) && cancelTrigger.isTriggered()) {
            return new ConnectionResult.Error(10, "canceled");
        }

        this.logger.get().info("(SN) Connecting to sn at " + StringUtils.joinToString(nodes, ", ") + (tlsEnabled? " with tls" : " without tls"));

        long startTs = ServerClock.elapsedRealtime();

        List<Endpoint> endpoints = new ArrayList<>();
        String host = DefaultCustomization.getTlsHost();
        for (Endpoint endpoint : nodes) {
            endpoints.add(new Endpoint(endpoint, tlsEnabled, host));
        }

        NetworkCoreEnvironment environment = networkEnvironment.get();

        SnConnectionRequest req = new SnConnectionRequest(networkEnvironment.get(), endpoints, networkId, channel, supernodeEndpoints, tlsEnabled, kick, connectOption);
        SnConnectionRequest request = req;
        Runnable cancel = null;
        if (cancelTrigger != null) {
            cancel = () -> request.cancel();
            cancelTrigger.add(cancel);
        }

        request.run();

        if (cancelTrigger != null) {
            cancelTrigger.remove(cancel);
        }

        // Check for cancellation.
        if ((cancelTrigger != null) && cancelTrigger.isTriggered()) {
            return new ConnectionResult.Error(10, "canceled");
        }

        // Report connection stats.
        ConnectionAttemptResult result = request.getLastConnection();
        // Stats are reported before the result is checked, so failed socket attempts are counted
        // even when the whole request fails.
        reportConnectionStats(cookie, result);

        // Setup connection result.
        List<Endpoint> nearestServers = request.getLocations();
        final String id = request.getSn();
        RsaKeyPublic publicKey = request.getSnPublicKey();

        SocketTcp tcp = request.getSocket();
        if ((tcp == null) || ImageUtils.isEmpty(id) || (nearestServers == null) || nearestServers.isEmpty() || !(tlsEnabled || (publicKey != null))) {
            logger.get().warn("(SN) Failed to connect to sn at " + StringUtils.joinToString(nodes, ", ") + " for " + (ServerClock.elapsedRealtime() - startTs) + " ms" + (tlsEnabled ? " using TLS" : "") + " (" + request.getError() + ")");
            if (tcp != null) {
                tcp.close();
            }

            int errorCode = request.getErrorCode();
            // A request without its own code maps to 10, the same code subscribeToNodes uses for a
            // general failure, so only a specific code such as 11 changes the caller's path.
            if (errorCode == -1) {
                errorCode = 10;
            }

            String error = request.getError();
            if (ImageUtils.isEmpty(error)) {
                error = "logic error";
            }

            return new ConnectionResult.Error(errorCode, error);
        }

        // Success.
        qualityOfService.get().requestReset();

        // These fields feed the getters, and currentNode becomes the address the socket actually
        // reached, which can be any of the tried endpoints.
        this.connectionId = id;
        this.currentNode = request.getSocket().getTargetAddress();
        this.publicKey = publicKey;
        this.flags = request.getSessionFlags();

        // The server-supplied settings follow: the kick configuration, the maximum packet size,
        // the nearest-server list used by later kicks and connections, the message key and the
        // offline message duration.
        ClientHolder.getClient().getServerKick().update(request.getServerKick());
        environment.getAccount().getSettings().setLimit(request.getMaxPacketSize());
        environment.setSupernodeAddresses(nearestServers);

        environment.getMessageEnvironment().setMessageKey(request.getKeyValue());
        environment.setOfflineMessageDuration(request.getMaxDelay());

        request.reportStats();

        int timeSpent = (int)(ServerClock.elapsedRealtime() - startTs);
        LogHelper2.appendAndLog(new StringBuilder("(SN) Connected to sn ").append(id).append(" at ").append(StringUtils.joinToString(nodes, ", ")).append(" in ").append(timeSpent).append(" ms"), !tlsEnabled ? " without tls" : " with tls", logger.get());
        networkEnvironment.get().getQualityOfService().onConnected();
        // The subscribed socket stays open as the pipe the server's commands come down.
        environment.getServer().setTcpPipe(tcp, timeSpent);
        // The Success wraps the winning socket attempt's record; without such a record Error 10 is
        // returned and signIn throws with code 10.
        SocketConnectResult.SocketConnectSuccess success = (result != null) ? result.getSuccess() : null;
        return (success != null) ? new ConnectionResult.Success(success) :
                new ConnectionResult.Error(10, "empty result");
    }

    /**
     * Sends one analytics event for each failed socket attempt except aborted ones, tagged with
     * the caller's cookie, the current network name and the attempt's port, or 0 when the attempt
     * has no address.
     */
    private void reportConnectionStats(String cookie, ConnectionAttemptResult result) {
        List<SocketConnectResult.SocketConnectError> errors = (result != null) ? result.getFailed() : null;
        if (errors == null) {
            return;
        }
        for (SocketConnectResult.SocketConnectError error : errors) {
            if (error.getStatus() == ConnectionOutcome.ABORTED) {
                continue;
            }

            int port = (error.getAddress() != null) ? error.getAddress().getPort() : 0;
            String network = NetworkMonitor.getInstance().getName();
            analyticsController.get().trackConnectFailure(cookie, network, port);
        }
    }
}
