/*
 * Keeps one location tracker running while any callback is registered, and relays its fixes and
 * errors to every registered callback. Registering and unregistering are FutureTasks posted to the
 * UI runner, and the returned Future tells the caller whether the callback map changed. Each
 * change ends in updateTracker, which stops, keeps or rebuilds the tracker. release also posts its
 * work to the UI runner, and getLastLocation does so when called off the main thread.
 */
package com.seldezo.platform.location;

import com.seldezo.core.Permissions;
import com.seldezo.core.ServiceLocator;
import com.seldezo.location.LocationConfig;
import com.seldezo.location.LocationFix;
import com.seldezo.location.LocationManager;
import com.seldezo.location.LocationManagerCallback;
import com.seldezo.location.LocationManagerTracker;
import com.seldezo.location.LocationManagerTrackerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * We need to synchronize everything via UI.
 */
public class LocationManagerImpl implements LocationManager {

    /**
     * Takes a snapshot of both permission flags before any tracker exists; release compares fresh
     * reads with this snapshot.
     */
    @Inject
    public LocationManagerImpl(
            LocationManagerTrackerFactory trackerFactory
    ) {
        this.trackerFactory = trackerFactory;
        Permissions p = ServiceLocator.getPermissions();
        this.locationPermission = p.isFineLocationGranted();
        this.backgroundPermission = p.isCoarseLocationGranted();
    }

    /**
     * Latest fix from the tracker; reset to null when the last callback leaves, which lets errors
     * reach callbacks again.
     */
    private LocationFix lastLocation;
    private boolean locationPermission;
    private boolean backgroundPermission;
    private final LocationManagerTrackerFactory trackerFactory;

    /**
     * Each registered callback with its config, which is null for subscribe; while the map is
     * empty no tracker runs.
     */
    private final Map<LocationManagerCallback, LocationConfig> callbacks = new HashMap<>();
    private LocationManagerTracker tracker;

    /**
     * Reduced accuracy is chosen only when every config is non-null and asks for it: one config
     * returning true plus one null config from subscribe gives false. For an empty map the loop
     * leaves the flag true, but that case takes the stop branch.
     */
    private void updateTracker() {
        boolean reduceAccuracy = true;
        for(LocationConfig config : callbacks.values()) {
            if(config == null || !config.getReduceAccuracy()) {
                reduceAccuracy = false;
            }
        }
        if(callbacks.size() == 0) {
            lastLocation = null;
            if(tracker != null) {
                tracker.stop();
                tracker = null;
            }
        } else {
            // An existing tracker is stopped and replaced when its isTracking() value differs from
            // the computed flag; otherwise it keeps running as is.
            if(tracker != null && reduceAccuracy != tracker.isTracking()) {
                tracker.stop();
                tracker = null;
            }
            if(tracker == null) {
                tracker = trackerFactory.createTracker(reduceAccuracy, fix -> {
                    lastLocation = fix;
                    for(LocationManagerCallback cb : callbacks.keySet()) {
                        cb.onLocationFound(fix);
                    }
                    return Unit.INSTANCE;
                }, loc -> {
                    // Errors are passed on only while no fix is cached; once a fix arrives, later
                    // errors are dropped.
                    if(lastLocation == null) {
                        for(LocationManagerCallback cb : callbacks.keySet()) {
                            cb.onLocationError(loc);
                        }
                    }
                    return Unit.INSTANCE;
                });
                tracker.start();
            }
        }
    }

    @Override
    public Future<Boolean> requestLocation(LocationManagerCallback callback, LocationConfig config) {
        // Runs on the UI thread; a callback already in the map yields false and keeps its earlier
        // config.
        FutureTask<Boolean> task = new FutureTask<>(() -> {
            if(callbacks.containsKey(callback)) {
                return false;
            }
            // Copied to a local so the value checked is the value delivered. Read before the
            // tracker starts: a tracker that this request starts hands its first fix to every
            // callback itself.
            LocationFix lastLocationHold = lastLocation;
            callbacks.put(callback,config);
            updateTracker();
            if(lastLocationHold != null) {
                callback.onLocationFound(lastLocationHold);
            }
            return true;
        });
        ServiceLocator.getUiRunner().post(task);
        return task;
    }

    @Override
    public Future<Boolean> subscribe(LocationManagerCallback callback) {
        // A null config counts as not asking for reduced accuracy, so while this subscriber is
        // registered the computed flag stays false.
        LocationConfig config = null;
        return requestLocation(callback, config);
    }

    @Override
    public void release() {
        // Does nothing when no tracker exists, and the snapshot then stays unchanged. Example:
        // built with fine location denied and later granted, fp is true and locationPermission
        // false, so the tracker restarts and the snapshot becomes true. If fine is then revoked
        // and granted again, the snapshot is still true, so no restart happens.
        ServiceLocator.getUiRunner().post(() -> {
            // Re-start update if permissions have changed
            if (tracker != null) {
                Permissions p = ServiceLocator.getPermissions();
                boolean fp = p.isFineLocationGranted();
                boolean bp = p.isCoarseLocationGranted();
                // Restarts only on a newly granted flag. That means location access became allowed,
                // or notifications became enabled while location access is still denied. The snapshot
                // is updated only when a restart happens.
                if ((fp && !locationPermission) || (bp && !backgroundPermission && !fp)) {
                    tracker.stop();
                    tracker.start();
                    locationPermission = fp;
                    backgroundPermission = bp;
                }
            }
        });
    }

    /**
     * Returns the last location.
     */
    @Override
    public LocationFix getCachedLocation() {
        return lastLocation;
    }

    /**
     * Returns true while at least one callback is registered.
     */
    @Override
    public boolean isAvailable() {
        return !callbacks.isEmpty();
    }

    @Override
    public synchronized Future<Boolean> requestLocation(LocationManagerCallback callback) {
        FutureTask<Boolean> task = new FutureTask<>(() -> {
            if(!callbacks.containsKey(callback)) {
                return false;
            }
            callbacks.remove(callback);
            updateTracker();
            return true;
        });

        ServiceLocator.getUiRunner().post(task);
        return task;
    }

    /**
     * Returns the tracker's current location, reading it on the UI thread.
     */
    @Override
    public LocationFix getLastLocation() {
        final android.content.Context ctx = ServiceLocator.getContext();
        // On the main looper's thread the tracker is read directly. Any other thread posts a task
        // to the UI runner and blocks in get() until that task has run.
        if(Thread.currentThread().getId() == ctx.getMainLooper().getThread().getId()) {
            return tracker != null ? tracker.getLocation() : null;
        } else {
            FutureTask<LocationFix> task = new FutureTask<>(() ->
                    tracker != null ? tracker.getLocation() : null
            );
            ServiceLocator.getUiRunner().post(task);
            try {
                return task.get();
            } catch (ExecutionException | InterruptedException ignored) {
                return null;
            }
        }
    }

}
