/*
 * Stand-in for the app's native crypto library (libseldezo.openssl), which is not in the tree and
 * would not load on the JVM. Robolectric, the app's Android host here, hands the native methods of
 * com.seldezo.platform.crypto.Rsa, Aes and Md5 to these shadows (robolectric.properties "shadows"),
 * which do the work with the JVM's own crypto:
 *   RSA   2048-bit pairs (the size Rsa passes in); a public key serializes to Base64 of its X.509
 *         form, a private key to Base64 of its PKCS#8 form; encryption is RSA/ECB/PKCS1Padding in
 *         one block (the client encrypts AES keys with it); signatures are SHA1withRSA in Base64.
 *   AES   128-bit keys, CTR mode with a zero counter start and no padding, so a ciphertext is as long
 *         as its text (AesDecipher decrypts the length that AesEncipher wrote before the data);
 *         encrypt leaves its fourth argument's count of bytes free before the ciphertext.
 *   MD5   of a range.
 * The push-to-talk stand-in (standin.pttserver) uses the same forms.
 */
package standin.nativelayer;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NativeCrypto {

    private NativeCrypto() {
    }

    public static KeyPair generateRsa(int bits) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(bits);
        return generator.generateKeyPair();
    }

    public static PublicKey restorePublicKey(String serialized) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(serialized);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static PrivateKey restorePrivateKey(String serialized) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(serialized);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    public static String serialize(java.security.Key key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

    public static byte[] rsaEncrypt(PublicKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] rsaDecrypt(PrivateKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static String sign(PrivateKey key, byte[] data, int offset, int length) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(data, offset, length);
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    public static boolean verify(PublicKey key, byte[] data, int offset, int length, String sign)
            throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(key);
        signature.update(data, offset, length);
        return signature.verify(Base64.getMimeDecoder().decode(sign));
    }

    public static byte[] newAesKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /** AES-CTR over length bytes of data at offset, written after room free bytes. */
    public static byte[] aes(byte[] key, byte[] data, int offset, int length, int room)
            throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        byte[] out = new byte[room + length];
        cipher.doFinal(data, offset, length, out, room);
        return out;
    }

    public static byte[] md5(byte[] data, int offset, int length) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data, offset, length);
        return md.digest();
    }
}
