/*
 * Stand-in for the native half of com.seldezo.platform.crypto.Aes (see NativeCrypto): one key per
 * Aes object.
 */
package standin.nativelayer;

import com.seldezo.platform.crypto.Aes;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Aes.class)
public class ShadowAes {

    private byte[] key;

    @Implementation
    protected static boolean nativeConfig() {
        return true;
    }

    @Implementation
    protected void nativeSetup() {
    }

    @Implementation
    protected void nativeRelease() {
        key = null;
    }

    @Implementation
    protected void nativeFinalize() {
        nativeRelease();
    }

    @Implementation
    protected int nativeGetBlockSize() {
        return 16;
    }

    @Implementation
    protected boolean nativeIsValid() {
        return key != null;
    }

    @Implementation
    protected boolean nativeSetKey(byte[] key) {
        if (key == null || key.length != 16) {
            return false;
        }
        this.key = key.clone();
        return true;
    }

    @Implementation
    protected byte[] nativeGetKey() {
        return key;
    }

    @Implementation
    protected boolean nativeGenerateKey() {
        key = NativeCrypto.newAesKey();
        return true;
    }

    @Implementation
    protected byte[] nativeEncrypt(byte[] data, int start, int length, int realSize) throws Exception {
        return NativeCrypto.aes(key, data, start, length, realSize);
    }

    @Implementation
    protected byte[] nativeDecrypt(byte[] data, int start, int length) throws Exception {
        return NativeCrypto.aes(key, data, start, length, 0);
    }
}
