package com.seldezo.ui.camera.utils;

/**
 * A listener that receives a camera result. Instances are registered with
 * ImagePasser.putCameraCallback().
 */
public interface ResultListener
{
	/**
	 * Delivers the result.
	 */
	void onResult(int mode, int count);
}
