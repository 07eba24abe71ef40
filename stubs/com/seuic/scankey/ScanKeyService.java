// Stand-in for SEUIC's com.seuic.scankey.ScanKeyService (a vendor SDK no registry serves). The real service reports
// the scan keys of SEUIC devices; this host has no such keys, so registered callbacks hear no key.
package com.seuic.scankey;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScanKeyService {
  private static ScanKeyService instance;

  private final Map<IKeyEventCallback, String> callbacks = new LinkedHashMap<>();

  private ScanKeyService() {}

  public static synchronized ScanKeyService getInstance() {
    if (instance == null) {
      instance = new ScanKeyService();
    }
    return instance;
  }

  /** Registers the callback for the keys named by keyIds (a comma-separated list of key ids). */
  public synchronized void registerCallback(IKeyEventCallback callback, String keyIds) {
    if (callback != null) {
      callbacks.put(callback, keyIds);
    }
  }

  public synchronized void unregisterCallback(IKeyEventCallback callback) {
    callbacks.remove(callback);
  }
}
