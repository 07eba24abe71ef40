// Stand-in for React Native's com.facebook.react.bridge.ReactContext. The real one runs a JavaScript engine; this
// one holds the native modules that the host created and hands what they emit to the Java code that plays the
// JavaScript side (addDeviceEventListener, getEmittedDeviceEvents).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import com.facebook.react.modules.core.DeviceEventListener;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  /** How many emitted events are kept for getEmittedDeviceEvents. */
  private static final int MAX_RECORDED_EVENTS = 1000;

  private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
  private final List<DeviceEventListener> mEventListeners = new CopyOnWriteArrayList<>();
  private final Deque<Map.Entry<String, Object>> mEmittedEvents = new ArrayDeque<>();
  private volatile boolean mActive;
  private volatile WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

  public ReactContext(Context base) {
    super(base);
  }

  // ---- native modules

  /** Host side: adds a module created by a package. A second module of the same name needs canOverrideExistingModule. */
  public synchronized void registerNativeModule(NativeModule module) {
    String name = module.getName();
    if (mModules.containsKey(name) && !module.canOverrideExistingModule()) {
      throw new IllegalStateException("Native module " + name + " tried to override "
          + mModules.get(name).getClass().getName() + ". Check the list of packages for duplicates.");
    }
    mModules.put(name, module);
  }

  public synchronized <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
    for (NativeModule module : mModules.values()) {
      if (moduleInterface.isInstance(module)) {
        return moduleInterface.cast(module);
      }
    }
    return null;
  }

  public synchronized NativeModule getNativeModule(String moduleName) {
    return mModules.get(moduleName);
  }

  public synchronized <T extends NativeModule> boolean hasNativeModule(Class<T> moduleInterface) {
    return getNativeModule(moduleInterface) != null;
  }

  public synchronized Collection<NativeModule> getNativeModules() {
    return Collections.unmodifiableList(new ArrayList<>(mModules.values()));
  }

  // ---- instance state

  /** Host side: initializes every registered module and marks the instance active. */
  public void initializeModules() {
    for (NativeModule module : getNativeModules()) {
      module.initialize();
    }
    mActive = true;
  }

  /** Host side: tears the modules down; the context is inactive afterwards. */
  public void destroy() {
    mActive = false;
    for (NativeModule module : getNativeModules()) {
      module.invalidate();
    }
    mCurrentActivity = new WeakReference<>(null);
  }

  public boolean hasActiveReactInstance() {
    return mActive;
  }

  public boolean hasActiveCatalystInstance() {
    return mActive;
  }

  /** Host side: the activity that shows the React surface, or null. */
  public void setCurrentActivity(Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity.get();
  }

  public boolean hasCurrentActivity() {
    return mCurrentActivity.get() != null;
  }

  public void runOnUiQueueThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }

  // ---- JavaScript side

  /** Only the device event emitter is served: other JavaScript modules live in the bundle this host doesn't run. */
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
      DeviceEventManagerModule.RCTDeviceEventEmitter emitter = this::emitDeviceEvent;
      return jsInterface.cast(emitter);
    }
    throw new IllegalArgumentException("JavaScript module " + jsInterface.getName() + " is not served by this host");
  }

  /** Records the event and hands it to every registered listener, on the emitting thread. */
  public void emitDeviceEvent(String eventName, Object data) {
    synchronized (mEmittedEvents) {
      if (mEmittedEvents.size() == MAX_RECORDED_EVENTS) {
        mEmittedEvents.removeFirst();
      }
      mEmittedEvents.addLast(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
    }
    for (DeviceEventListener listener : mEventListeners) {
      listener.onDeviceEvent(eventName, data);
    }
  }

  public void emitDeviceEvent(String eventName) {
    emitDeviceEvent(eventName, null);
  }

  public void addDeviceEventListener(DeviceEventListener listener) {
    mEventListeners.add(listener);
  }

  public void removeDeviceEventListener(DeviceEventListener listener) {
    mEventListeners.remove(listener);
  }

  /** The last events emitted (name and data), oldest first. */
  public List<Map.Entry<String, Object>> getEmittedDeviceEvents() {
    synchronized (mEmittedEvents) {
      return new ArrayList<>(mEmittedEvents);
    }
  }
}
