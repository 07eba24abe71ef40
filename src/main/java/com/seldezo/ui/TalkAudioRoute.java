package com.seldezo.ui;

import android.content.Intent;
import android.view.View;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.bluetooth.BluetoothAudio;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;
import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics;
import com.seldezo.wearable.WearableItem;

import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;
import kotlin.Unit;

/**
 * The talk tab's audio route button (details_button_audio): a sheet of AudioRouteMenuItem
 * (earpiece where the device has telephony, speaker, the Bluetooth headset whose audio is ready,
 * each wearable, and "pair new" where the config's enableBluetoothManagingInApps allows), the
 * current route checked. A choice acts through the audio manager (AudioRouter); "pair new" opens
 * BluetoothDiscoveryActivity. PairingAnalytics records the menu and the choice.
 */
final class TalkAudioRoute {
    private final MainActivity activity;
    private final Lazy<Config> config;
    private final PairingAnalytics analytics;

    TalkAudioRoute(MainActivity activity, View button, Lazy<Config> config, PairingAnalytics analytics) {
        this.activity = activity;
        this.config = config;
        this.analytics = analytics;
        button.setOnClickListener(v -> showMenu());
    }

    private void showMenu() {
        AudioManager audio = ServiceLocator.getAudioManager();
        AudioManager.AudioRoute route = audio.getRoute();
        List<AudioRouteMenuItem> items = new ArrayList<>();
        if (DeviceUtils.hasTelephony(activity)) {
            items.add(new AudioRouteMenuItem.EarPiece(route == AudioManager.AudioRoute.EARPIECE));
        }
        items.add(new AudioRouteMenuItem.Speaker(route == AudioManager.AudioRoute.SPEAKER));
        BluetoothAudio bluetooth = audio.getActiveBluetoothAudio();
        if (audio.isReady()) {
            items.add(new AudioRouteMenuItem.Bluetooth(route == AudioManager.AudioRoute.BLUETOOTH,
                    bluetooth != null ? bluetooth.getName() : null));
        }
        List<WearableItem> wearables = new ArrayList<>();
        audio.getWearableDevices(wearables);
        for (WearableItem wearable : wearables) {
            items.add(new AudioRouteMenuItem.Wearable(wearable, wearable == audio.getWearableDevice()));
        }
        if (Boolean.TRUE.equals(config.get().getBooleanSetting110().getValue())) {
            items.add(AudioRouteMenuItem.PairNew.INSTANCE);
        }
        analytics.trackMenuOpened();
        BottomSheetListDialog menu = new BottomSheetListDialog(activity, activity.isLightTheme());
        menu.setItems(items);
        menu.setItemClickListener((item, id) -> {
            choose(audio, (AudioRouteMenuItem) item, wearables);
            return Unit.INSTANCE;
        });
        activity.dismissDialog();
        activity.setCurrentDialog(menu);
        menu.show();
    }

    private void choose(AudioManager audio, AudioRouteMenuItem item, List<WearableItem> wearables) {
        String deviceName = null;
        if (item instanceof AudioRouteMenuItem.Bluetooth) {
            deviceName = ((AudioRouteMenuItem.Bluetooth) item).getDeviceName();
        } else if (item instanceof AudioRouteMenuItem.Wearable) {
            deviceName = ((AudioRouteMenuItem.Wearable) item).getWearable().getTitle();
        }
        analytics.trackDeviceSelected(item, deviceName);
        if (item instanceof AudioRouteMenuItem.EarPiece) {
            audio.setSpeaker(false);
        } else if (item instanceof AudioRouteMenuItem.Speaker) {
            audio.setSpeaker(true);
        } else if (item instanceof AudioRouteMenuItem.Bluetooth) {
            audio.setBluetooth(true);
        } else if (item instanceof AudioRouteMenuItem.Wearable) {
            audio.selectWearable(wearables.indexOf(((AudioRouteMenuItem.Wearable) item).getWearable()));
        } else {
            activity.startActivity(new Intent(activity, BluetoothDiscoveryActivity.class));
        }
    }
}
