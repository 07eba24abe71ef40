/*
 * Downloads a list of Bluetooth LE devices over HTTP and delivers it to a DeviceScanListener.
 * fetchDevices starts an asynchronous GET whose listener decodes the response chunks as UTF-8
 * text, reads the "bluetoothle" array from a JSON object and turns each element into a
 * BluetoothLeDevice. Every outcome is logged with the time elapsed since the request started. The
 * scan listener is called only when some response body arrives, and then even if no device could
 * be read.
 */
package com.seldezo.client.core;

import com.seldezo.core.Logger;
import com.seldezo.core.bluetooth.BluetoothLeDevice;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.platform.buttons.BluetoothLeDeviceFactory;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class BleDeviceFetcher {
    private final Logger logger;

    @Inject
    public BleDeviceFetcher(Logger logger) {
        this.logger = logger;
    }

    public void fetchDevices(String url, DeviceScanListener listener) {
        // Captured before the request so every callback can report elapsed time in the same units
        // as ServerClock.elapsedRealtime().
        final long startTime = ServerClock.elapsedRealtime();
        NoOpHttpClientListener httpListener = new NoOpHttpClientListener() {
            @Override
            public void onResponse(HttpClient client, byte[][] response) {
                // A null body ends the callback here, so the scan listener is not called at all in
                // this case.
                if (response == null) {
                    if (logger != null) {
                        LogHelper.logError("(BLE) Failed to receive data in " + (ServerClock.elapsedRealtime() - startTime) + " ms");
                    }
                    return;
                }
                ArrayList<BluetoothLeDevice> devices = new ArrayList<>();
                String text = null;
                // Any decode or JSON failure is swallowed, and devices parsed before the failure
                // are kept; for example, if the third element throws, the first two are still
                // delivered.
                try {
                    text = StringUtils.decodeUtf8Chunks(response);
                    JSONArray list = new JSONObject(StringUtils.nullToEmpty(text)).getJSONArray("bluetoothle");
                    for (int i = 0; i < list.length(); i++) {
                        // Elements the factory cannot turn into a device come back as null and are
                        // skipped instead of ending the loop.
                        BluetoothLeDevice device = BluetoothLeDeviceFactory.fromJson(list.optJSONObject(i));
                        if (device != null) {
                            devices.add(device);
                        }
                    }
                } catch (Throwable ignored) {
                }
                if (logger != null) {
                    if (devices.isEmpty()) {
                        // The raw text is logged only when the list is empty; it is null if
                        // decoding itself threw.
                        logger.warn("(BLE) Received empty data in " + (ServerClock.elapsedRealtime() - startTime) + " ms (" + text + ")");
                    } else {
                        logger.info("(BLE) Received " + devices.size() + " devices in " + (ServerClock.elapsedRealtime() - startTime) + " ms");
                    }
                }
                // Reached after every non-null response, so the listener may receive an empty
                // array.
                listener.onDevicesFound(devices.toArray(new BluetoothLeDevice[0]));
            }

            @Override
            public void onError(HttpClient client, int code, String message, byte[][] data) {
                if (logger != null) {
                    logger.warn("(BLE) Failed to receive data in " + (ServerClock.elapsedRealtime() - startTime) + " ms (" + code + "; " + message + ")");
                }
            }
        };

        HttpClientImpl client = new HttpClientImpl();
        client.setListener(httpListener);
        // The timeout is set before startGet so that it applies to this request.
        client.setTimeout(20000);
        client.startGet(url, null, true, true, null);
    }
}
