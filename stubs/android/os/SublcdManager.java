// Stand-in for android.os.SublcdManager, the secondary-LCD service of Telo devices (a vendor platform API that is not
// in the Android SDK). Devices hand it out as getSystemService("sublcd"); other devices have no such service. It keeps
// the text drawn on the display in memory.
package android.os;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class SublcdManager {
  private final List<String> content = new ArrayList<>();
  private boolean registered;

  public SublcdManager() {}

  /** Takes the display over from the system's own screen. */
  public synchronized void registerEvent(Context context) {
    registered = true;
  }

  /** Gives the display back to the system's own screen. */
  public synchronized void unregisterEvent(Context context) {
    registered = false;
  }

  public synchronized void flush(Context context) {
    content.clear();
  }

  public synchronized void clearContentArea(Context context, boolean refresh) {
    content.clear();
  }

  public synchronized void drawText(Context context, int left, int top, int width, int height, int clip, String text,
      int color, int fontSize, int mode) {
    content.add(text);
  }

  /** The texts drawn since the display was last cleared. */
  public synchronized List<String> getContent() {
    return new ArrayList<>(content);
  }

  public synchronized boolean isRegistered() {
    return registered;
  }
}
