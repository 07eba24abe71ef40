package com.seldezo.platform.crypto;

import com.seldezo.client.core.LogHelper;

/**
 * Wrapper whose work is all done by native methods. Every public call catches any Throwable and
 * turns it into a neutral result (null, false or 0), so none of them throw.
 */
public class Aes {

	/**
	 * No Java code here reads or writes this field; it is left to the native methods.
	 */
	private long nativeAes;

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
	private native int nativeGetBlockSize();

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
	private native boolean nativeSetKey(byte[] key);

	/**
	 * @exclude
	 */
	private native byte[] nativeGetKey();

	/**
	 * @exclude
	 */
	private native boolean nativeGenerateKey();

	/**
	 * @exclude
	 */
	private native byte[] nativeEncrypt(byte[] data, int start, int length, int realSize);

	/**
	 * @exclude
	 */
	private native byte[] nativeDecrypt(byte[] data, int start, int length);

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
			// A failed config is only logged, so the class still loads and instances can still be
			// made.
			if (!nativeConfig()) {
				LogHelper.logError("Failed to initialize aes class (config call failed)"); 
			}
		}
		catch (Throwable e) {
			LogHelper.logException("Failed to initialize aes class", e);
		}
	}
	
	/**
	 * Creates a new Aes object
	 */
	public Aes() {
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
	 * Decrypts data 
	 * @param data Encrypted data buffer
	 * @param start Offset to skip at start of buffer
	 * @param length Length of encrypted data to skip at end of buffer	 
	 * @return The decrypted data, or null if failed
	 */
	public byte[] decrypt(byte[] data, int start, int length) {
		try {
			return this.nativeDecrypt(data, start, length);
		}
		catch (Throwable e) {
			// Any Throwable maps to null, so callers must check for null rather than catch.
			return null;
		}
	}

	/**
	 * Encrypts data
	 * @param data Source data buffer
	 * @param start Offset to skip at start of buffer	 
	 * @param length Length of data to skip at end of buffer
	 * @param realSize The real amount of data to encrypt	 
	 * @return The encrypted data, or null if failed
	 */
	public byte[] encrypt(byte[] data, int start, int length, int realSize) {
		try {
			return this.nativeEncrypt(data, start, length, realSize);
		}
		catch (Throwable e) {
			return null;
		}
	}
	
	/**
	 * Generates a new AES key 
	 * @return True when completed successfully
	 */	
	public boolean generateKey() {
		try {
			return this.nativeGenerateKey();
		}
		catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Gets the block size 
	 * @return The block size in bytes
	 */		
	public int getBlockSize() {
		try {
			return this.nativeGetBlockSize();
		}
		catch (Throwable e) {
			// Gives 0 on failure; callers that divide by the block size must check for it first.
			return 0;
		}
	}
	
	/**
	 * Gets the AES key
	 * @return The key
	 */	
	public byte[] getKey() {
		try {
			return this.nativeGetKey();
		}
		catch (Throwable e) {
			return null;
		}
	}		
	
	/**
	 * Gets whether the AES is configured properly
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
	 * Sets the AES key
	 * @param key Key to configure
	 * @return True when completed successfully
	 */	
	public boolean setKey(byte[] key) {
		try {
			return this.nativeSetKey(key);
		}
		catch (Throwable e) {
			return false;
		}
	}		

	/**
	 * Finalizes the object
	 */		
	@Override
	public void finalize() {
		// Runs on the finalizer thread; anything thrown is dropped here.
		try {
			this.nativeFinalize();
		}
		catch (Throwable e) {
		}
	}
}
