/*
 * Stand-in for the native half of com.seldezo.platform.crypto.Rsa (see NativeCrypto): one key
 * pair, or a public or private key alone, per Rsa object.
 */
package standin.nativelayer;

import com.seldezo.platform.crypto.Rsa;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Rsa.class)
public class ShadowRsa {

    private PublicKey publicKey;
    private PrivateKey privateKey;

    @Implementation
    protected static boolean nativeConfig() {
        return true;
    }

    @Implementation
    protected void nativeSetup() {
    }

    @Implementation
    protected void nativeRelease() {
        publicKey = null;
        privateKey = null;
    }

    @Implementation
    protected void nativeFinalize() {
        nativeRelease();
    }

    @Implementation
    protected boolean nativeIsValid() {
        return publicKey != null || privateKey != null;
    }

    @Implementation
    protected boolean nativeGenerateKeyPair(int bitLength) throws Exception {
        KeyPair pair = NativeCrypto.generateRsa(bitLength);
        publicKey = pair.getPublic();
        privateKey = pair.getPrivate();
        return true;
    }

    @Implementation
    protected String nativeSerializePublicKey() {
        return NativeCrypto.serialize(publicKey);
    }

    @Implementation
    protected String nativeSerializePrivateKey() {
        return NativeCrypto.serialize(privateKey);
    }

    @Implementation
    protected boolean nativeRestorePublicKey(String serialized) throws Exception {
        publicKey = NativeCrypto.restorePublicKey(serialized);
        return true;
    }

    @Implementation
    protected boolean nativeRestorePrivateKey(String serialized) throws Exception {
        privateKey = NativeCrypto.restorePrivateKey(serialized);
        return true;
    }

    @Implementation
    protected byte[] nativeEncryptWithPublicKey(byte[] data) throws Exception {
        return NativeCrypto.rsaEncrypt(publicKey, data);
    }

    @Implementation
    protected byte[] nativeDecryptWithPrivateKey(byte[] encryptedData) throws Exception {
        return NativeCrypto.rsaDecrypt(privateKey, encryptedData);
    }

    @Implementation
    protected String nativeSign(byte[] data) throws Exception {
        return NativeCrypto.sign(privateKey, data, 0, data.length);
    }

    @Implementation
    protected boolean nativeVerify(byte[] data, int offset, int length, String signature)
            throws Exception {
        return NativeCrypto.verify(publicKey, data, offset, length, signature);
    }
}
