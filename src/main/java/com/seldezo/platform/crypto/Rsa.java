package com.seldezo.platform.crypto;

import com.seldezo.client.core.LogHelper;
import com.seldezo.core.ServiceLocator;

/**
 * Wrapper whose work is all done by native methods. Each public call catches any Throwable and
 * returns null or false instead, so none of them throw.
 */
public class Rsa {

	/**
	 * No Java code here reads or writes this field; it is left to the native methods.
	 */
	private long nativeRsa;

	/**
	 * @exclude
	 */
	private native void nativeSetup();
	
	/**
	 * @exclude
	 */
	private native void nativeRelease();
	
	/**
	 * @exclude
	 */
	private native boolean nativeIsValid();
	
	/**
	 * @exclude
	 */
	private native void nativeFinalize();
	
	/**
	 * @exclude
	 */
	private native String nativeSerializePublicKey();
	
	/**
	 * @exclude
	 */
	private native String nativeSerializePrivateKey();
	
	/**
	 * @exclude
	 */
	private native boolean nativeRestorePrivateKey(String serialized);

	/**
	 * @exclude
	 */
	private native boolean nativeRestorePublicKey(String serialized);
	
	/**
	 * @exclude
	 */
	private native byte[] nativeEncryptWithPublicKey(byte[] data);
	
	/**
	 * @exclude
	 */
	private native byte[] nativeDecryptWithPrivateKey(byte[] encryptedData);
	
	/**
	 * @exclude
	 */
	private native boolean nativeGenerateKeyPair(int bitLength);
	
	/**
	 * @exclude
	 */
	private native String nativeSign(byte[] data);
	
	/**
	 * @exclude
	 */
	private native boolean nativeVerify(byte[] data, int offset, int length, String signature);
	
	/**
	 * @exclude
	 */
	private static native boolean nativeConfig();
		
	/**
	 * Class initialization (static)
	 */
	static {
		// Catching Throwable keeps a link error or other failure from escaping the static
		// initializer, which would leave the class unusable.
		try {			
			if (!nativeConfig()) {
				LogHelper.logError("Failed to initialize rsa class (config call failed)"); 
			}
		}
		catch (Throwable e) {
			LogHelper.logException("Failed to initialize rsa class", e);
		}
	}	
	
	/**
	 * Creates a new Rsa object
	 */
	public Rsa() {
		// Failure is swallowed, so the constructor never throws; callers can check isValid()
		// afterwards.
		try {
			this.nativeSetup();
		}
		catch (Throwable e) {
		}
	}

	/**
	 * Releases resources (required after finished with object)
	 */	
	public void Release() {
		// Required when finished with the object; any failure here is ignored.
		try {
			this.nativeRelease();
		}
		catch (Throwable e) {
		}
	}
	
	/**
	 * Gets whether the RSA is configured properly
	 * @return True if valid, false otherwise
	 */	
	public boolean isValid() {
		try {
			return this.nativeIsValid();
		}
		catch (Throwable e) {
			return false;
		}
	}
	
	/**
	 * Serializes the public key
	 * @return The key in Base64 format
	 */
	public String serializePublicKey() {
		try {
			return this.nativeSerializePublicKey();
		}
		catch (Throwable e) {
			return null;
		}
	}	
	
	/**
	 * Generates a new RSA key pair
	 * @return True when completed successfully
	 */	
	public boolean generateKeyPair() {
		try {			
			// The bit length comes from the shared crypto service. If that lookup throws, the
			// result is false like any other failure.
			return this.nativeGenerateKeyPair(ServiceLocator.getCrypto().getKeySize());
		}
		catch (Throwable e) {
			return false;
		}
	}
			
	/**
	 * Serializes the private key
	 * @return The key in Base64 format
	 */
	public String serializePrivateKey() {
		try {
			return this.nativeSerializePrivateKey();
		}
		catch (Throwable e) {
			return null;
		}
	}	
	
	/**
	 * Restores the public key from Base64 format
	 * @param serialized The key in Base64 format from SerializePublicKey()
	 * @return True when completed successfully
	 */
	public boolean restorePublicKey(String serialized) {
		// Expects the string produced by serializePublicKey(); false covers both a rejected string
		// and a failed call.
		try {
			return this.nativeRestorePublicKey(serialized);
		}
		catch (Throwable e) {
			return false;
		}
	}	
	
	/**
	 * Restores the private key from Base64 format
	 * @param serialized The key in Base64 format from SerializePrivateKey()
	 * @return True when completed successfully
	 */
	public boolean restorePrivateKey(String serialized) {
		try {
			return this.nativeRestorePrivateKey(serialized);
		}
		catch (Throwable e) {
			return false;
		}
	}	

	/**
	 * Decrypts data with the private key
	 * @param data Encrypted data buffer
	 * @return The decrypted data, or null if failed
	 */
	public byte[] decryptWithPrivateKey(byte[] data) {
		try {
			return this.nativeDecryptWithPrivateKey(data);
		}
		catch (Throwable e) {
			return null;
		}
	}	
		
	/**
	 * Encrypts data with the public key
	 * @param data Data
	 * @return The encrypted data inside a container, or null if failed
	 */
	public byte[] encryptWithPublicKey(byte[] data) {
		try {
			return this.nativeEncryptWithPublicKey(data);
		}
		catch (Throwable e) {
			return null;
		}
	}
	
	/**
	 * Signs data
	 * @param data Data
	 * @return The signature as a Base64 string, or null if failed
	 */
	public String sign(byte[] data) {
		try {
			return this.nativeSign(data);
		}
		catch (Throwable e) {
			return null;
		}
	}
	
	/**
	 * Verifies a signature
	 * @param data Data buffer
	 * @param start Offset to skip at start of buffer
	 * @param length Length of data to skip at end of buffer
	 * @param signature Signature to check
	 * @return True if verified, false otherwise
	 */
	public boolean verify(byte[] data, int start, int length, String signature) {
		try {
			return this.nativeVerify(data, start, length, signature);
		}
		catch (Throwable e) {
			// False covers both a signature that does not match and a failure in the call; the two
			// cannot be told apart here.
			return false;
		}
	}
	
	/**
	 * Finalizes the object
	 */		
	@Override
	public void finalize() {
		try {
			this.nativeFinalize();
		}
		catch (Throwable e) {
		}
	}
}
