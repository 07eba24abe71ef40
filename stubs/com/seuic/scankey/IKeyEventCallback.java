// Stand-in for SEUIC's com.seuic.scankey.IKeyEventCallback (a vendor SDK no registry serves).
package com.seuic.scankey;

/** Hears the scan keys of SEUIC devices. */
public interface IKeyEventCallback {
  void onKeyDown(int keyCode);

  void onKeyUp(int keyCode);

  abstract class Stub implements IKeyEventCallback {}
}
