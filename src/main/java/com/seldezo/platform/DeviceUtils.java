package com.seldezo.platform;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.ErrorMessages;
import com.seldezo.client.core.ExceptionText;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigBase;
import com.seldezo.config.ConfigValueHolder;
import com.seldezo.config.ConfigValueScope;
import com.seldezo.config.DefaultValues;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.addressbook.StorageAddressBook;
import com.seldezo.platform.audio.AudioSafeCalls;
import com.seldezo.client.accounts.StringConcatUtils;
import com.seldezo.ui.UiUtils;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.EmulatorDetector;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * Device helper methods.
 */
public class DeviceUtils {
	/**
	 * Cached telephony feature check: -1 unknown, 1 present, 0 absent.
	 */
	private static int telephonyCache = -1;

	/**
	 * Get SDK version on the current device.
	 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * A number is returned only when it is non-empty and the SIM is ready. A SecurityException
	 * counts as no number.
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			String number = null;
			try {
				number = tm.getLine1Number();
			}
			catch (SecurityException ignored) {
			}
			if (!ImageUtils.isNullOrEmpty(number)) {
				if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
					return number;
				}
			}
		}
		return null;
	}

	/**
	 * Tests if the device has a touchscreen
	 * @param context
	 * @return True if the device has a touch screen, false otherwise
	 */
	public static boolean hasTouchscreen(Context context)
	{
		return UiUtils.hasSystemFeature2(context, "android.hardware.touchscreen");
	}

	public static boolean hasBluetoothLe(Context context) {
		return UiUtils.hasSystemFeature2(context, "android.hardware.bluetooth_le");
	}

	public static boolean hasBluetooth(Context context) {
		return UiUtils.hasSystemFeature2(context, "android.hardware.bluetooth");
	}

	/**
	 * Returns a description of this device, for example, "Samsung SM-N9005".
	 */
	public static String getDeviceDescription() {
		if (EmulatorDetector.isEmulator()) {
			return "Emulator (" + DeviceInfo.getManufacturer() + ", " + DeviceInfo.getModel() + ")";
		}
		else {
			return DeviceInfo.getManufacturer() + " " + DeviceInfo.getModel();
		}
	}

	/**
	 * Returns true if the current OS is greater or equal Android Q.
	 */
	public static boolean isQOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	/**
	 * Cached NotificationManager.getCurrentInterruptionFilter method, if available.
	 */
	private static Method interruptionFilterMethod = null;

	/**
	 * Whether the interruption filter method lookup has been done.
	 */
	private static boolean interruptionFilterChecked = false;

	/**
	 * Returns true if interruption filter is on, false otherwise.
	 */
	public static boolean isInterruptionFilterActive(Context context) {
		// The lookup runs once. The flag is set even when the method is missing, so a failed
		// lookup is not retried.
		if (!interruptionFilterChecked) {
			try {
				interruptionFilterMethod = NotificationManager.class.getMethod("getCurrentInterruptionFilter");
			}
			catch (NoSuchMethodException ignored) {
			}
			interruptionFilterChecked = true;
		}
		if (interruptionFilterMethod != null) {
			try {
				Object notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE);
				Object ret = interruptionFilterMethod.invoke(notificationManager);
				if (ret instanceof Integer) {
					int flag = (Integer)ret;
					// Any filter other than INTERRUPTION_FILTER_ALL, such as priority-only or
					// none, counts as active.
					return flag != NotificationManager.INTERRUPTION_FILTER_ALL;
				}
			}
			catch (Throwable ignored) {
			}
		}

		// No Interruption filter API? Or a broken implementation? No way to know.
		return false;
	}

	/**
	 * Returns true if the app may pass the interruption filter: it was granted notification policy
	 * access.
	 */
	public static boolean isInterruptionAllowed(Context context) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		return (notificationManager != null) && notificationManager.isNotificationPolicyAccessGranted();
	}

	/**
	 * Returns the call stack of the current thread.
	 */
	public static String getCurrentStackTrace() {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		return formatStackTrace(elements);
	}

	/**
	 * Returns true if the platform reports a preview SDK.
	 */
	public static boolean isPreviewSdk() {
		try {
			// Read by reflection so the field's absence gives false instead of failing; only a
			// positive value counts as preview.
			int p = Build.VERSION.class.getField("PREVIEW_SDK_INT").getInt(null);
			return p > 0;
		}
		catch (Throwable ignored) {
		}
		return false;
	}

	/**
	 * One sample rate, channel count and buffer multiplier to try. A channel count of 1 means
	 * mono; any other count means stereo.
	 */
	public static class AudioProbe {
		public AudioProbe(int sampleRate, int channels, int bufferMultiplier) {
			this.sampleRate = sampleRate;
			this.bufferMultiplier = bufferMultiplier;
			this.channels = channels;
		}

		int sampleRate;
		int bufferMultiplier;
		int channels;

		public int getChannelConfig() {
			return channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		}

		/**
		 * Sources not listed, including AudioSource.DEFAULT, are named "default".
		 */
		private static String audioSourceName(int source) {
			switch(source) {
				case MediaRecorder.AudioSource.MIC: return "mic";
				case MediaRecorder.AudioSource.VOICE_UPLINK: return "uplink";
				case MediaRecorder.AudioSource.VOICE_DOWNLINK: return "dnlink";
				case MediaRecorder.AudioSource.VOICE_CALL: return "call";
				case MediaRecorder.AudioSource.VOICE_COMMUNICATION: return "comm";
				default: return "default";
			}
		}

		/**
		 * For example, 8000, 1 channel, multiplier 1 and MIC with block 640 and no error gives
		 * "8000 Hz mono mic 640 bytes x 1 : success".
		 */
		public String describeResult(int blockSize, String error, int audioSource) {
			StringBuilder builder = new StringBuilder("");
			builder.append(sampleRate);
			builder.append(" Hz ");
			builder.append(channels == 1 ? "mono " : "stereo ");
			builder.append(audioSourceName(audioSource));
			builder.append(" ");
			builder.append(blockSize);
			builder.append(" bytes x ");
			builder.append(bufferMultiplier);
			builder.append(" : ");
			if (error == null) {
				builder.append("success");
			}
			else {
				builder.append("error (");
				builder.append(error);
				builder.append(")");
			}
			return builder.toString();
		}
	}

	/**
	 * Returns true if the Android device generally can support audio playback and recording.
	 * The logic is specific to certain Amazon devices where recording is not supported
	 * while both the speaker and Bluetooth are off.
	 */
	public static boolean canRecordAudio() {
		// Devices other than Amazon always report true, as do Amazon models not matched below.
		if (DeviceInfo.isAmazonDevice()) {
			final String model = ImageUtils.toLowerCaseChars(DeviceInfo.getModel());
			AudioManager manager = ServiceLocator.getAudioManager();
			final boolean possiblyAffectedAmazonDevice =
					model.contains("kfsowi") ||
					model.contains("kfot") ||
					model.contains("kindle fire");
			if (possiblyAffectedAmazonDevice) {
				// Speaker or Bluetooth must be active to record on these devices.
				boolean speaker = manager.isSpeakerOn();
				boolean bluetooth = manager.isReady();
				return speaker || bluetooth;
			}

		}
		return true;
	}

	/**
	 * Returns a string describing all the supported audio record modes. Only to be used for diagnostic purposes.
	 */
	public static String getAudioRecordDiagnostics() {
		// Each rate is probed with MIC and then DEFAULT, one line per probe, so five rates produce
		// ten lines.
		StringBuilder builder = new StringBuilder();
		List<AudioProbe> ranges = new ArrayList<AudioProbe>();
		ranges.add(new AudioProbe(44100, 1, 1));
		ranges.add(new AudioProbe(22050, 1, 1));
		ranges.add(new AudioProbe(16000, 1, 1));
		ranges.add(new AudioProbe(11025, 1, 1));
		ranges.add(new AudioProbe(8000, 1, 1));
		for (AudioProbe probe: ranges) {
			if (builder.length() > 0) {
				builder.append("\n");
			}
			builder.append(probeSource(probe, MediaRecorder.AudioSource.MIC));
			builder.append("\n");
			builder.append(probeSource(probe, MediaRecorder.AudioSource.DEFAULT));
		}
		return builder.toString();
	}

	private static String probeSource(AudioProbe probe, int source) {
		String error = null;
		AudioRecord recorder = null;
		int channels = probe.getChannelConfig();
		int blockSize = 0;
		try {
			// getMinBufferSize returns a negative error code for unsupported settings, so only a
			// positive size goes on to open a recorder.
			blockSize = AudioRecord.getMinBufferSize(probe.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
		}
		catch (Throwable ignored) {
		}
		if (blockSize > 0) {
			try {
				final int bufferSize = blockSize * probe.bufferMultiplier;
				recorder = new AudioRecord(source, probe.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
				// The recorder is stopped only if it initialized. It is released in every case
				// once it was constructed.
				if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
					AudioSafeCalls.stopRecorder(recorder);
				}
				else {
					error = "device can't initialize";
				}
			}
			catch (Throwable t) {
				error = ErrorMessages.appendMessage(t, ExceptionText.appendExceptionName(t, new StringBuilder(), "; "));
			}
			if (recorder != null) {
				try {
					recorder.release();
				}
				catch (Throwable ignored) {
				}
			}
		}
		else {
			error = "can't detect block size";
		}
		return probe.describeResult(blockSize, error, source);
	}

	public static boolean isModernPlatform() {
		return true;
	}

	public static boolean isUnsupportedPlatform() {
		return false;
	}

	public static String getAddressBookInfo() {
		StorageAddressBook addressBook = new StorageAddressBook();
		return addressBook.getName();
	}

	/**
	 * Returns the current locale
	 */
	public static String getLocale() {
		// Both parts are lowercased and cut to two characters; for example, language "en" and
		// country "US" give "en-us". Without a language the result is "en", even if a country is
		// set.
		String language = ImageUtils.toLowerCaseChars(ImageUtils.emptyIfNull(Locale.getDefault().getLanguage()));
		if (language.length() > 2) {
			language = language.substring(0, 2);
		}
		String country = ImageUtils.toLowerCaseChars(ImageUtils.emptyIfNull(Locale.getDefault().getCountry()));
		if (country.length() > 2) {
			country = country.substring(0, 2);
		}
		if (language.length() > 0) {
			if (country.length() > 0) {
				return language + "-" + country;
			}
			else {
				return language;
			}
		}
		else {
			return "en";
		}
	}

	/**
	 * Returns the code of the current two-letter language in lower case (for example, "en").
	 * It might also come with a country code (for example, "en-us"), we ignore it in this case.
	 * If there is no language detected somehow, the function returns "en".
	 */
	public static String getLanguage2() {
		String language = ImageUtils.toLowerCaseChars(ImageUtils.emptyIfNull(Locale.getDefault().getLanguage()));
		int i = language.indexOf('-');
		if (i > 0) {
			language = language.substring(0, i);
		}
		if (language.length() > 0) {
			return language;
		}
		else {
			return "en";
		}
	}

	/**
	 * Returns true if location sharing is allowed in settings, false otherwise
	 * @param context
	 *     Context object to check the setting
	 */
	public static boolean isLocationEnabled(final Context context)
	{
		try
		{
			// Any failure reading the setting counts as location off.
			int flag = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
			return flag != Settings.Secure.LOCATION_MODE_OFF;
		}
		catch (Throwable ignored)
		{
		}

		return false;
	}

	/**
	 * Returns true if ringer is "on"
	 * @param context Context
	 */
	public static boolean isRingerOn(Context context) {
		// Vibrate and silent give false. A missing AudioManager or a failure counts as on.
		try {
			android.media.AudioManager am = (android.media.AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			if (am != null) {
				int mode = am.getRingerMode();
				return mode == android.media.AudioManager.RINGER_MODE_NORMAL;
			}
		}
		catch (Throwable ignored) {
		}
		return true;
	}

	/**
	 * Returns true if the device has telephony; the result is cached.
	 */
	public static boolean hasTelephony(Context context) {
		// The first call's answer is kept for the rest of the process, whatever context later
		// calls pass.
		if (telephonyCache < 0) {
			telephonyCache = UiUtils.hasSystemFeature2(context, "android.hardware.telephony") ? 1 : 0;
		}
		return telephonyCache == 1;
	}

	public static boolean hasTouchInput(Context context) {
			return hasTouchscreen(context);
	}

	public static boolean hasCamera(Context context) {
		return UiUtils.hasSystemFeature2(context, "android.hardware.camera")
				|| UiUtils.hasSystemFeature2(context, "android.hardware.camera.any")
				|| UiUtils.hasSystemFeature2(context, "android.hardware.camera.front");
	}

	public static String formatTimestamp() {
		String result = "";
		long ts = 0;
		try {
			ts = Long.parseLong(result);
		}
		catch (NumberFormatException ignored) {
			return result;
		}
		Date date = new Date(ts);
		result = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
		return result + " " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
	}

	/**
	 * Appends a list of audio thread call stacks to the list.
	 */
	public static void appendAudioThreadStacks(List<String> list) {
		// activeCount is only an estimate, so enumerate may fill fewer slots. Threads started
		// after sizing that do not fit are left out.
		int max = Thread.activeCount();
		if (max <= 0) {
			return;
		}
		Thread[] ts = new Thread[max];
		int n = Thread.enumerate(ts);
		for (int i = 0; i < n; i++) {
			Thread t = ts[i];
			// Only threads with exactly this name are listed; threads with no frames are skipped.
			if (ImageUtils.emptyIfNull(t.getName()).equals("Audio record thread")) {
				StackTraceElement[] frames = t.getStackTrace();
				if (frames.length == 0) {
					continue; // No stack frames?
				}
				list.add("\n");
				list.add("Audio thread #" + t.getId() + " call stack:\n");
				for (StackTraceElement frame: frames) {
					list.add("   ");
					list.add(frame.toString());
					list.add("\n");
				}
			}
		}
	}

	/**
	 * Formats a stack trace in which every stack frame is on a new line.
	 */
	public static String formatStackTrace(StackTraceElement[] elements) {
		try {
			StringBuilder sb = new StringBuilder();
			if ((elements != null) && (elements.length > 0)) {
				for (int j = 0; j < elements.length; j++) {
					sb.append("   ");
					sb.append(elements[j].toString());
					if (j < (elements.length - 1)) {
						sb.append("\n");
					}
				}
			}
			return sb.toString();
		}
		catch (Throwable ignored) {
		}
		return "";
	}

	/**
	 * Only keys whose default is Integer, Long, Boolean, String or JSONArray are listed, each with
	 * its current value, falling back to the default. A null config gives an empty list.
	 */
	public static List<String> dumpConfig(Config config){
		List<String> list = new ArrayList<String>();
		if (config != null) {
			DefaultValues defaults = config.getDefaultValues();
			ConfigBase options = config.getConfigBase();
			for (String key : defaults.getDefaultKeys()) {
				ConfigValueHolder holder = defaults.getDefault(key);
				if (holder == null) {
					continue;
				}
				Object defValue = holder.getValue();
				if (defValue instanceof Integer) {
					list.add(StringConcatUtils.concat(key, "=")
							.append(options.getIntValue(key, (Integer)defValue, ConfigValueScope.ANY)).append("\n").toString());
				}
				else if (defValue instanceof Long) {
					list.add(StringConcatUtils.concat(key, "=")
							.append(options.getLongValue(key, (Long)defValue, ConfigValueScope.ANY)).append("\n").toString());
				}
				else if (defValue instanceof Boolean) {
					list.add(StringConcatUtils.concat(key, "=")
							.append(options.getBooleanValue(key, (Boolean)defValue, ConfigValueScope.ANY)).append("\n").toString());
				}
				else if (defValue instanceof String) {
					list.add(StringConcatUtils.concat(key, "=")
							.append(options.getStringValue(key, (String)defValue, ConfigValueScope.ANY)).append("\n").toString());
				}
				else if (defValue instanceof JSONArray) {
					list.add(StringConcatUtils.concat(key, "=")
							.append(options.getArrayValue(key, (JSONArray)defValue, ConfigValueScope.ANY)).append("\n").toString());
				}
			}
		}
		return list;
	}

	/**
	 * Whole strings are packed in order and never split, so a string longer than maxlen forms its
	 * own oversized chunk. With maxlen 10, ["abc","defgh","ij","k"] gives "abcdefghij" and "k".
	 */
	public static List<String> splitIntoChunks(List<String> list, int maxlen) {
		List<String> chunks = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			if (((sb.length() + s.length()) > maxlen) && (sb.length() > 0)) {
				chunks.add(sb.toString());
				sb = new StringBuilder(s);
			}
			else {
				sb.append(s);
			}
		}
		if (sb.length() > 0) {
			chunks.add(sb.toString());
		}
		return chunks;
	}

}
