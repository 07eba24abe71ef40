package com.seldezo.crypto;

import android.util.Base64;

import com.seldezo.platform.AesCipherKey;
import com.seldezo.platform.RsaKeys;
import com.seldezo.platform.RsaPublicKeyHolder;
import com.seldezo.platform.audio.AesDecipher;
import com.seldezo.platform.audio.AesEncipher;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The app's crypto: RSA key pairs and AES keys/ciphers from the platform classes, MD5 and SHA-1
 * hashes, Base64 and hex text, random bytes and unique ids.
 */
public class CryptoImpl implements Crypto {

	private static final int RSA_KEY_SIZE = 2048;
	private static final int AES_BLOCK_SIZE = 16;

	private final SecureRandom random = new SecureRandom();
	private final int clientId = random.nextInt();
	private Charset charset = StandardCharsets.UTF_8;

	@Inject
	public CryptoImpl() {
	}

	/**
	 * Hex of the MD5 hash of the text's bytes.
	 */
	@Override
	public String hashString(String value) {
		if (value == null) {
			return null;
		}
		byte[] bytes = value.getBytes(charset);
		return bytesToHex(hash("MD5", bytes, 0, bytes.length));
	}

	@Override
	public String getAlgorithm() {
		return "AES";
	}

	/**
	 * A new unique id on every call.
	 */
	@Override
	public String getKeyId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * MD5 of length bytes of data starting at offset.
	 */
	@Override
	public byte[] encryptRange(byte[] data, int offset, int length) {
		if (data == null) {
			return null;
		}
		return hash("MD5", data, offset, length);
	}

	/**
	 * Random bytes for one AES key.
	 */
	@Override
	public byte[] getRandomBytes() {
		byte[] bytes = new byte[AES_BLOCK_SIZE];
		random.nextBytes(bytes);
		return bytes;
	}

	@Override
	public int randomInt() {
		return random.nextInt();
	}

	@Override
	public int getClientId() {
		return clientId;
	}

	/**
	 * MD5 of the whole array.
	 */
	@Override
	public byte[] encryptBytes(byte[] data) {
		if (data == null) {
			return null;
		}
		return hash("MD5", data, 0, data.length);
	}

	@Override
	public String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16));
			sb.append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

	/**
	 * Base64 text (no line breaks) of length bytes starting at offset.
	 */
	@Override
	public String bytesToString(byte[] bytes, int offset, int length) {
		if (bytes == null) {
			return null;
		}
		return Base64.encodeToString(bytes, offset, length, Base64.NO_WRAP);
	}

	/**
	 * SHA-1 of the whole array.
	 */
	@Override
	public byte[] digest(byte[] data) {
		if (data == null) {
			return null;
		}
		return hash("SHA-1", data, 0, data.length);
	}

	/**
	 * An empty public key holder; a key is put into it from its text with verifyString.
	 */
	@Override
	public RsaKeyPublic getPublicKey() {
		return new RsaPublicKeyHolder();
	}

	@Override
	public int getKeySize() {
		return RSA_KEY_SIZE;
	}

	/**
	 * Decodes Base64 text; null for text that is not Base64.
	 */
	@Override
	public byte[] stringToBytes(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * A newly generated RSA key pair.
	 */
	@Override
	public RsaKeyPair getKeyPair() {
		return new RsaKeys();
	}

	@Override
	public Encipher getEncipher() {
		return new AesEncipher();
	}

	@Override
	public Decipher getDecipher() {
		return new AesDecipher();
	}

	/**
	 * Base64 text of the whole array.
	 */
	@Override
	public String decryptToString(byte[] data) {
		if (data == null) {
			return null;
		}
		return bytesToString(data, 0, data.length);
	}

	@Override
	public AesKey createAesKey(byte[] keyBytes) {
		return new AesCipherKey(keyBytes);
	}

	@Override
	public void setEncoding(String encoding) throws UnsupportedEncodingException {
		try {
			charset = Charset.forName(encoding);
		} catch (IllegalArgumentException e) {
			throw new UnsupportedEncodingException(encoding);
		}
	}

	@Override
	public int getBlockSize() {
		return AES_BLOCK_SIZE;
	}

	private static byte[] hash(String algorithm, byte[] data, int offset, int length) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(data, offset, length);
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(algorithm, e);
		}
	}
}
