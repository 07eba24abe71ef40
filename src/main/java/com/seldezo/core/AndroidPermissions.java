/*
 * Answers permission questions on Android by mapping requested names to what the running API level
 * offers, checking grants through ContextCompat and showing request dialogs through
 * ActivityCompat. Checks and requests go through mapToPlatformPermission first, where a null
 * result means the name is skipped, and isGranted counts that as granted. requestPermissions
 * writes each requested name as true into Config. isPermanentlyDenied reports denial only when
 * Config has an override for that name and the platform would show no rationale. Platform errors
 * are logged and sent to Diagnostics, then read as not granted or not denied.
 */
package com.seldezo.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldezo.config.Config;
import com.seldezo.util.BatteryOptimizationHelper;

import dagger.Lazy;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class AndroidPermissions implements Permissions {

    /**
     * Both dependencies are Lazy, so Config and Diagnostics are resolved only on their first
     * get(); Diagnostics is used only in the error paths of isGranted and isPermanentlyDenied.
     */
    @Inject
    public AndroidPermissions(
        Lazy<Config> config,
        Lazy<Diagnostics> diagnostics
    ) {
        this.config = config;
        this.diagnostics = diagnostics;
    }

    @Override
    public boolean isPhoneStateGranted() {
        return isGranted(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public boolean isAllowed() {
        //noinspection IfCanBeSwitch
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34 both the recording permission and the microphone foreground-service
            // permission must pass isGranted; older levels check recording alone.
            return isGranted(Manifest.permission.RECORD_AUDIO) && isGranted(Manifest.permission.FOREGROUND_SERVICE_MICROPHONE);
        }
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public boolean isAllowedBackground() {
        // Like several checks below, this depends only on the API level and does not ask the
        // system about any grant.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    @Override
    public boolean isAutostartAllowed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public boolean isNotificationAllowed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    public boolean canDrawOverlays() {
        return Settings.canDrawOverlays(ServiceLocator.getContext());
    }

    @Override
    public boolean isFullScreenAllowed() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R;
    }

    @Override
    public boolean isBackgroundLocationEnabled() {
        return isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @Override
    public boolean isCameraGranted() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public boolean isBluetoothAllowed() {
        return BatteryOptimizationHelper.isBatteryOptimizationIgnored(ServiceLocator.getContext());
    }

    @Override
    public boolean isFineLocationGranted() {
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean isBluetoothConnectGranted() {
        return isGranted(Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Override
    public boolean isStorageGranted() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public boolean isPhoneNumbersGranted() {
        // Up to API 26 this uses the phone-state grant. isGranted would also map
        // READ_PHONE_NUMBERS to READ_PHONE_STATE below API 27, so both paths agree at those
        // levels.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.O ? isPhoneStateGranted() : isGranted(Manifest.permission.READ_PHONE_NUMBERS);
    }

    @Override
    public boolean isContactsEnabled() {
        //noinspection IfCanBeSwitch,RedundantSuppression
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isStorageEnabled() {
        return isGranted(Manifest.permission.GET_ACCOUNTS);
    }

    @Override
    public boolean isPhoneEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    @Override
    public boolean isBluetoothScanGranted() {
        return isGranted(Manifest.permission.BLUETOOTH_SCAN);
    }

    @Override
    public boolean isCoarseLocationGranted() {
        return isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public boolean isOverlayEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    @Override
    public boolean isBatteryIgnored() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    @Override
    public Set<String> getDeniedPermissions() {
        // Returns a fixed set chosen by API level without checking whether the permissions are
        // held; from API 34 it adds the microphone foreground-service name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return Set.of(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
            );
        }
        return Set.of(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public boolean isNotificationsGranted() {
        return isGranted(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Override
    public boolean isContactsGranted() {
        return isGranted(Manifest.permission.READ_CONTACTS);
    }

    @Override
    public Set<String> getGrantedPermissions() {
        // Returns a fixed list of fourteen names, whatever their grant state. Set.of throws on a
        // duplicate, so each entry must stay distinct.
        return Set.of(
            /* 0 */ Manifest.permission.CAMERA,
            /* 1 */ Manifest.permission.RECORD_AUDIO,
            /* 2 */ Manifest.permission.FOREGROUND_SERVICE_MICROPHONE,
            /* 3 */ Manifest.permission.WRITE_EXTERNAL_STORAGE,
            /* 4 */ Manifest.permission.READ_PHONE_STATE,
            /* 5 */ Manifest.permission.READ_CONTACTS,
            /* 6 */ Manifest.permission.GET_ACCOUNTS,
            /* 7 */ Manifest.permission.ACCESS_COARSE_LOCATION,
            /* 8 */ Manifest.permission.ACCESS_FINE_LOCATION,
            /* 9 */ Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            /* 10 */ Manifest.permission.READ_PHONE_NUMBERS,
            /* 11 */ Manifest.permission.BLUETOOTH_SCAN,
            /* 12 */ Manifest.permission.BLUETOOTH_CONNECT,
            /* 13 */ Manifest.permission.POST_NOTIFICATIONS
        );
    }

    @Override
    public boolean isBluetoothScanPermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.BLUETOOTH_SCAN, activity);
    }

    @Override
    public boolean isStoragePermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity);
    }

    @Override
    public boolean shouldShowLocationRationale(Activity activity) {
        //noinspection RedundantIfStatement
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return isPhoneStatePermanentlyDenied(activity); else return isPermanentlyDenied(Manifest.permission.READ_PHONE_NUMBERS, activity);
    }

    @Override
    public boolean isBackgroundLocationPermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.ACCESS_BACKGROUND_LOCATION, activity);
    }

    @Override
    public boolean isFineLocationPermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION, activity);
    }

    @Override
    public boolean isContactsPermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.READ_CONTACTS, activity);
    }

    @Override
    public boolean isCameraPermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.CAMERA, activity);
    }

    @Override
    public boolean isMicrophonePermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.RECORD_AUDIO, activity);
    }

    @Override
    public boolean isPhoneStatePermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.READ_PHONE_STATE, activity);
    }

    @Override
    public boolean isAccountsPermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.GET_ACCOUNTS, activity);
    }

    @Override
    public boolean isCoarseLocationPermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.ACCESS_COARSE_LOCATION, activity);
    }

    @Override
    public boolean isBluetoothConnectPermanentlyDenied(Activity activity) {
        return isPermanentlyDenied(Manifest.permission.BLUETOOTH_CONNECT, activity);
    }

    /**
     * Filter permissions by removing the already granted ones from the set.
     * Checks the current permission status and returns only missing permissions.
     */
    @Override
    public Set<String> getMissingPermissions(Set<String> permissions) {
        // The result holds mapped platform names, not the caller's names, and the HashSet merges
        // names that map alike. For example, on API 26 {READ_PHONE_NUMBERS, READ_PHONE_STATE}
        // yields at most {READ_PHONE_STATE}. Names that map to null are dropped.
        var filteredPermissions = new HashSet<String>();
        for (var permission : permissions) {
            var p = mapToPlatformPermission(permission);
            // isGranted maps p a second time; every non-null result of the mapping maps to itself,
            // so the check really is on p.
            if ((p != null) && !isGranted(p)) {
                filteredPermissions.add(p);
            }
        }
        return filteredPermissions;
    }

    /**
     * Maps custom/legacy permission names to system permission names.
     */
    private String mapToPlatformPermission(String name) {
        //noinspection IfCanBeSwitch
        if (
            Manifest.permission.CAMERA.equals(name)
            || Manifest.permission.RECORD_AUDIO.equals(name)
            || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(name)
            || Manifest.permission.READ_PHONE_STATE.equals(name)
        ) {
            // These names are returned unchanged at any API level.
            return name;
        }

        if (Manifest.permission.READ_PHONE_NUMBERS.equals(name)) {
            // Below API 27 the phone-number permission is checked and requested as
            // READ_PHONE_STATE.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                return Manifest.permission.READ_PHONE_STATE;
            }
            return name;
        }

        if (
            Manifest.permission.READ_CONTACTS.equals(name)
            || Manifest.permission.GET_ACCOUNTS.equals(name)
            || Manifest.permission.ACCESS_COARSE_LOCATION.equals(name)
            || Manifest.permission.ACCESS_FINE_LOCATION.equals(name)
        ) {
            return name;
        }

        if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(name)) {
            // Below API 29 background location falls back to fine location; on API 28, for
            // example, ACCESS_BACKGROUND_LOCATION becomes ACCESS_FINE_LOCATION.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return Manifest.permission.ACCESS_FINE_LOCATION;
            }
            return name;
        }

        if (Manifest.permission.BLUETOOTH_SCAN.equals(name)) {
            // A null result tells callers to skip the name: isGranted counts it as granted and
            // requests leave it out. Both Bluetooth names map this way below API 31.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                return null;
            }
            return name;
        }

        if (Manifest.permission.BLUETOOTH_CONNECT.equals(name)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                return null;
            }
            return name;
        }

        if (Manifest.permission.POST_NOTIFICATIONS.equals(name)) {
            // Below API 33 notification posting maps to null, so it counts as granted and is never
            // requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return null;
            }
            return name;
        }

        // Any name not matched above maps to null and is handled as not applicable.
        return null;
    }

    /**
     * Check if a permission is granted using the system.
     */
    private boolean isGranted(String name) {
        var p = mapToPlatformPermission(name);
        // A null mapping means the name does not apply at this API level, so it counts as granted.
        if (p == null) {
            return true;
        }
        try {
            return ContextCompat.checkSelfPermission(ServiceLocator.getContext(), p) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t1) {
            ServiceLocator.getAppLogger().logError("(PERMISSION) Error checking the " + p, t1);
            diagnostics.get().reportError(t1);
            return false;
        }
    }

    /**
     * Checks whether the specified permission was requested before, is still not granted, and
     * the platform would show no rationale for it, so its dialog can no longer be shown.
     * @param name The name of the permission.
     * @param activity The activity that presents the permission request dialog.
     * @return true when the permission is denied for good; false while it can still be asked.
     */
    @Override
    public boolean isPermanentlyDenied(String name, Activity activity) {
        var p = mapToPlatformPermission(name);
        // Names that cannot be mapped, and names already granted, are never reported as
        // permanently denied.
        if ((p == null) || isGranted(name)) {
            return false;
        }

        // This compares the caller's name, not the mapped one. On API 28 background location
        // therefore still returns false here, even though it maps to fine location.
        if (name.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return false;
        }

        // Without a Config override for the mapped name this returns false. requestPermissions
        // writes true under that same key after each request.
        var isEntryOverridden = config.get().isEntryOverridden(p);
        if (!isEntryOverridden) {
            return false;
        }

        // With a null activity the rationale check is skipped, so a permission that passed the
        // steps above counts as permanently denied.
        if (activity != null) {
            try {
                var isShow = shouldShowRationale(activity, p);
                // If the system would still show a rationale, the dialog can still appear, so the
                // denial is not permanent.
                if (isShow) return false;
            } catch (Throwable t1) {
                ServiceLocator.getAppLogger().logError("(PERMISSION) Error checking the rationale for " + name, t1);
                diagnostics.get().reportError(t1);
                return false;
            }
        }

        return true;
    }

    @Override
    public void requestPermission(Activity activity, String name) {
        // Set.of rejects a null name with a NullPointerException.
        requestPermissions(activity, Set.of(name));
    }

    /**
     * Requests the permissions from the specified set that apply
     * to the current platform version.
     */
    @Override
    public void requestPermissions(Activity activity, Set<String> names) {
        if (names.isEmpty()) {
            return;
        }

        var permissions = mapToPlatformPermissions(names);
        // Every name can map to null, for example only BLUETOOTH_SCAN on API 30; then no dialog is
        // shown and nothing is written to Config.
        if (permissions.isEmpty()) {
            return;
        }

        // All requests from this class use request code 0.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 0);
        // Marks each mapped name true in Config, under the same key that isPermanentlyDenied
        // passes to isEntryOverridden. The write is skipped when the value is already true.
        var cfg = config.get();
        for (var p : permissions) {
            if (!cfg.getEntryBoolean(p)) {
                cfg.setBooleanValue(p, true);
            }
        }
    }

    /**
     * Works like getMissingPermissions without the grant check: it maps each name, drops nulls and
     * merges duplicates.
     */
    private Set<String> mapToPlatformPermissions(Set<String> names) {
        var permissions = new HashSet<String>();
        for (var name : names) {
            var p = mapToPlatformPermission(name);
            if (p != null) {
                permissions.add(p);
            }
        }
        return permissions;
    }

    public boolean shouldShowRationale(Activity activity, String permission) {
        // On API 31 call PackageManager's method through reflection.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            try {
                var packageManager = activity.getApplication().getPackageManager();
                var method = PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class);

                // If invoke returned null, unboxing would throw a NullPointerException. The catch
                // absorbs that too, and the code falls through to the Activity method below.
                return (boolean) method.invoke(packageManager, permission);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | NullPointerException ignored) {
            }
        }

        // Use the default implementation.
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    private final Lazy<Config> config;
    private final Lazy<Diagnostics> diagnostics;
}
