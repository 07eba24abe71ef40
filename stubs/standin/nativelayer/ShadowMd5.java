/*
 * Stand-in for the native half of com.seldezo.platform.crypto.Md5 (see NativeCrypto).
 */
package standin.nativelayer;

import com.seldezo.platform.crypto.Md5;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Md5.class)
public class ShadowMd5 {

    @Implementation
    protected static byte[] nativeGet(byte[] data, int start, int length) throws Exception {
        return NativeCrypto.md5(data, start, length);
    }
}
