/*
 * Starts, stops and binds the app's background service and tells one Events listener whenever the
 * connection state changes. bind keeps a weak reference to the context so that, if the binding
 * dies, the connection callback can unbind and bind again with it. Connect and disconnect
 * callbacks set or clear the IPtt interface; isBinding reports a bind in progress and isStarted
 * reports a connected interface.
 */
package com.seldezo.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.seldezo.IPtt;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Logger;

import dagger.Binds;
import dagger.Module;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Service wrapper class.
 */
public class SvcWrapperImpl implements SvcWrapper {
    /**
     * Dependency injection builds the wrapper through this constructor, supplying the logger.
     */
    @Inject
    public SvcWrapperImpl(Logger logger) {
        this.logger = logger;
    }

    private final Logger logger;
    /**
     * Only one listener is kept; addEvents replaces any earlier one.
     */
    protected Events events;
    protected final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName name) {
            logger.info("(SVC) Service binding died");
            bound = false;
            binding = false;
            notifyEvents();
            // Rebinding needs a context that is still alive; if it was collected or unbind cleared
            // it, the wrapper stays unbound.
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    logger.info("(SVC) Rebinding using old context");
                    context.unbindService(connection);
                    bind(context);
                    return;
                }
            }
            logger.info("(SVC) Not rebound");
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            logger.info("(SVC) Service connected");
            // The raw binder is wrapped as an IPtt; from here isStarted returns true.
            SvcWrapperImpl.this.service = IPtt.PttStub.asInterface(service);
            binding = false;
            notifyEvents();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.info("(SVC) Service disconnected");
            service = null;
            binding = false;
            notifyEvents();
        }
    };
    private IPtt service = null;
    private boolean binding = false;
    private boolean bound = false;
    private Intent serviceIntent;
    private WeakReference<Context> contextRef = null;

    @Override
    public void addEvents(Events events) {
        this.events = events;
    }

    @Override
    public boolean isStarted() {
        return service != null;
    }

    @Override
    public boolean isBinding() {
        return binding;
    }

    public IPtt getService() {
        return service;
    }

    /**
     * Carries no state, only a prompt; the listener reads isStarted and isBinding itself.
     */
    private void notifyEvents() {
        Events e = events;
        if (e != null) {
            e.onServiceAvailable(this);
        }
    }

    @Override
    public void stop(Context context) {
        serviceIntent = new Intent(context, Svc.class);
        context.stopService(serviceIntent);
    }

    @Override
    public void unbind(Context context) {
        if (bound) {
            bound = false;
            contextRef = null;
            context.unbindService(connection);
        }
    }

    @Override
    public void bind(Context context) {
        // A bind while already bound does nothing, so repeated calls do not stack connections.
        if (bound) {
            return;
        }
        binding = true;
        contextRef = new WeakReference<>(context);
        notifyEvents();
        try {
            // bindService reports whether the bind was accepted; on false or an exception the
            // binding flag is cleared so listeners do not wait for a connection.
            bound = context.bindService(new Intent(context, Svc.class),
                    connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable ex) {
            binding = false;
            LogHelper.logException("Failed to bind the service", ex);
        }
        if (!bound) {
            binding = false;
        }
        notifyEvents();
    }

    @Override
    public void startWithAutoSignIn(Context context, boolean signOut) {
        serviceIntent = new Intent(context, Svc.class);
        // signOut asks the service to skip automatic sign-in through an extra; the
        // foreground-check extra is always sent.
        if (signOut) {
            serviceIntent.putExtra("disableAutoSignIn", true);
        }
        serviceIntent.putExtra("requireForegroundCheck", true);
        try {
            ContextCompat.startForegroundService(context, serviceIntent);
        } catch (Throwable ex) {
            serviceIntent = null;
            notifyEvents();
            LogHelper.logException("Failed to start foreground service", ex);
        }
    }

    @Module
    public interface SvcWrapperModule {
        @Binds
        SvcWrapper getSvcWrapper(SvcWrapperImpl svcWrapper);
    }
}
