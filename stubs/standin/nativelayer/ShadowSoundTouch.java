/*
 * Stand-in for the native half of com.seldezo.platform.audio.SoundTouch (the SoundTouch tempo library's JNI glue),
 * which doesn't load on the JVM. It changes tempo without changing pitch in the plainest way: the samples are cut
 * into 20 ms pieces, and the output takes its pieces from the input at `tempo` times their own place, so pieces are
 * dropped (faster) or repeated (slower). At tempo 1 the samples pass unchanged.
 */
package standin.nativelayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.seldezo.platform.audio.SoundTouch")
public class ShadowSoundTouch {
    private static int handles;
    private double tempo = 1.0;
    private int channels = 1;
    private int sampleRate = 16000;

    @Implementation
    protected static synchronized int newInstance() {
        return ++handles;
    }

    @Implementation
    protected void deleteInstance(int handle) {
    }

    @Implementation
    protected void flush(int handle) {
    }

    @Implementation
    protected void setSampleRate(int handle, int value) {
        sampleRate = value;
    }

    @Implementation
    protected void setChannels(int handle, int value) {
        channels = value;
    }

    @Implementation
    protected void setTempo(int handle, double newTempo) {
        tempo = newTempo;
    }

    @Implementation
    protected short[] changeTempo(int handle, short[] samples) {
        if (samples == null || tempo <= 0 || tempo == 1.0) {
            return (samples == null) ? null : samples.clone();
        }
        int piece = Math.max(channels, sampleRate / 50 * channels);
        short[] out = new short[(int) Math.round(samples.length / tempo / channels) * channels];
        for (int at = 0; at < out.length; at += piece) {
            int from = Math.min((int) (at * tempo) / channels * channels, samples.length);
            int length = Math.min(Math.min(piece, out.length - at), samples.length - from);
            System.arraycopy(samples, from, out, at, Math.max(0, length));
        }
        return out;
    }
}
