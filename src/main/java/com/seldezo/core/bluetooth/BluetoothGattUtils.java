/*
 * Static helpers for Bluetooth LE: parsing UUID strings and raw advertisement bytes, looking up
 * GATT services and characteristics, and comparing device addresses. UUID strings from a
 * BluetoothLeDevice go through parseUuid and then into findService or findCharacteristic, which
 * turn lookup exceptions into null. parseAdvertisement walks the length-type-value structures of a
 * scan record with readUuids, uuidFromBytes and copyBytes, and gathers the results into a
 * BluetoothAdvertisement, using ValueHolder boxes for the flags and TX power. The address
 * comparator is created on first use and kept in a static field.
 */
package com.seldezo.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import androidx.annotation.AnyThread;

import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BluetoothGattUtils {

    /**
     * Marks a TX power the advertisement never set; Integer.MIN_VALUE cannot come from the single
     * signed byte that is read.
     */
    private static final int UNSET_VALUE = Integer.MIN_VALUE;

    /**
     * Advertising data type codes tested in parseAdvertisement; the type byte is read unsigned, so
     * 0xFF can match manufacturer data.
     */
    private static final int AD_TYPE_FLAGS = 0x01;
    private static final int AD_TYPE_UUID16_PARTIAL = 0x02;
    private static final int AD_TYPE_UUID16_COMPLETE = 0x03;
    private static final int AD_TYPE_UUID32_PARTIAL = 0x04;
    private static final int AD_TYPE_UUID32_COMPLETE = 0x05;
    private static final int AD_TYPE_UUID128_PARTIAL = 0x06;
    private static final int AD_TYPE_UUID128_COMPLETE = 0x07;
    private static final int AD_TYPE_SHORT_NAME = 0x08;
    private static final int AD_TYPE_COMPLETE_NAME = 0x09;
    private static final int AD_TYPE_TX_POWER = 0x0A;
    private static final int AD_TYPE_SERVICE_DATA = 0x16;
    private static final int AD_TYPE_MANUFACTURER_DATA = 0xFF;

    /**
     * Payload width in bytes of each UUID form; uuidFromBytes accepts only these three lengths.
     */
    private static final int UUID16_SIZE = 2;
    private static final int UUID32_SIZE = 4;
    private static final int UUID128_SIZE = 16;

    /**
     * The Bluetooth base UUID; 16- and 32-bit UUIDs are expanded by adding their value into the
     * top 32 bits of its most significant half.
     */
    private static final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    @Nullable
    public static UUID parseUuid(@Nullable String uuid) {
        if (uuid == null) {
            return null;
        }
        // Strings of up to ten characters are taken as short hex UUIDs: a 0x is dropped, the rest
        // is left-padded with zeros to eight digits and given the base UUID suffix, so "0x180F"
        // becomes "0000180F-0000-1000-8000-00805F9B34FB". Longer strings go to UUID.fromString
        // unchanged.
        if (uuid.length() <= 10) {
            if (uuid.contains("0x")) {
                uuid = uuid.substring(2);
            }
            String shortfall = "";
            for (int i = uuid.length(); i < 8; ++i) {
                shortfall = shortfall.concat("0");
            }
            uuid = shortfall + uuid + "-0000-1000-8000-00805F9B34FB";
        }
        // Any text that UUID.fromString rejects, such as a short value with non-hex characters,
        // yields null rather than an exception.
        try {
            return UUID.fromString(uuid);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * True when the NOTIFY property bit is set; the other property bits do not matter.
     */
    @AnyThread
    public static boolean isNotifiable(@NotNull BluetoothGattCharacteristic characteristic) {
        int props = characteristic.getProperties();
        return ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0);
    }

    @AnyThread
    public static boolean isIndicatable(@NotNull BluetoothGattCharacteristic characteristic) {
        int props = characteristic.getProperties();
        return ((props & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0);
    }

    /**
     * Null when the device's button service string is missing or does not parse, and also when the
     * GATT has no such service.
     */
    @Nullable
    public static BluetoothGattService findServiceForDevice(@NotNull BluetoothGatt gatt, @NotNull BluetoothLeDevice device) {
        UUID serviceUUID = parseUuid(device.getButtonService());
        if (serviceUUID == null) {
            return null;
        }
        return findService(gatt, serviceUUID);
    }

    @AnyThread
    @Nullable
    public static BluetoothGattService findService(@NotNull BluetoothGatt gatt, @NotNull UUID uuid) {
        // Any Throwable from the lookup becomes null, so callers see a failure the same way as an
        // absent service.
        try {
            BluetoothGattService[] services = new BluetoothGattService[] { gatt.getService(uuid) };
            return services[0];
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Same two-step lookup as findServiceForDevice, using the device's button characteristic UUID
     * inside a service already found.
     */
    @Nullable
    public static BluetoothGattCharacteristic findCharacteristicForDevice(@NotNull BluetoothGattService service, @NotNull BluetoothLeDevice device) {
        UUID charUUID = parseUuid(device.getButtonCharacteristic());
        if (charUUID == null) {
            return null;
        }
        return findCharacteristic(service, charUUID);
    }

    /**
     * Accepts the same short or full forms as parseUuid; null when the string does not parse.
     */
    @Nullable
    public static BluetoothGattCharacteristic findCharacteristicByUuidString(@NotNull BluetoothGattService service, @NotNull String uuid) {
        UUID charUUID = parseUuid(uuid);
        if (charUUID == null) {
            return null;
        }
        return findCharacteristic(service, charUUID);
    }

    @AnyThread
    @Nullable
    public static BluetoothGattCharacteristic findCharacteristic(@NotNull BluetoothGattService service, @NotNull UUID uuid) {
        // Exceptions from getCharacteristic are swallowed and reported as null, like a
        // characteristic that does not exist.
        try {
            BluetoothGattCharacteristic[] characteristics = new BluetoothGattCharacteristic[] { service.getCharacteristic(uuid) };
            return characteristics[0];
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Parsed advertisement contents. The getters return the stored list, map and array themselves,
     * so changes made by a caller or by the clear and add methods are seen by every holder of this
     * object.
     */
    public static class BluetoothAdvertisement {

        @NotNull
        private final ValueHolder<Integer> flags;

        @NotNull
        private final ValueHolder<Integer> txPower;

        @NotNull
        private final List<UUID> serviceUuids;

        @NotNull
        private final Map<UUID, byte[]> serviceData;

        /**
         * The -1 and 32-byte starting values last only with the no-argument constructor; the full
         * constructor overwrites both.
         */
        private int manufacturerId = -1;

        private byte[] manufacturerData = new byte[32];

        @Nullable
        private final String localName;

        public BluetoothAdvertisement(@NotNull ValueHolder<Integer> flags, @NotNull ValueHolder<Integer> txPower, @NotNull List<UUID> serviceUuids, int manufacturerId, @NotNull byte[] manufacturerData, @NotNull Map<UUID, byte[]> serviceData, @Nullable String localName) {
            this.flags = flags;
            this.txPower = txPower;
            this.serviceUuids = serviceUuids;
            this.manufacturerId = manufacturerId;
            this.manufacturerData = manufacturerData;
            this.serviceData = serviceData;
            this.localName = localName;
        }

        /**
         * Empty advertisement: zero flags and TX power, an empty UUID list and service map, an
         * empty name, manufacturer id -1 and a zeroed 32-byte data array. These defaults differ
         * from the ones parseAdvertisement uses for absent fields.
         */
        public BluetoothAdvertisement() {
            flags = new ValueHolder<>(0);
            txPower = new ValueHolder<>(0);
            serviceUuids = new ArrayList<UUID>();
            serviceData = new HashMap<UUID, byte[]>();
            localName = "";
        }

        @NotNull
        public ValueHolder<Integer> getFlags() {
            return flags;
        }

        @NotNull
        public ValueHolder<Integer> getTxPower() {
            return txPower;
        }

        @NotNull
        public List<UUID> getServiceUuids() {
            return serviceUuids;
        }

        public int getManufacturerId() {
            return manufacturerId;
        }

        @NotNull
        public byte[] getManufacturerData() {
            return manufacturerData;
        }

        @NotNull
        public Map<UUID, byte[]> getServiceData() {
            return serviceData;
        }

        @Nullable
        public String getLocalName() {
            return localName;
        }

        public void clearServiceData() {
            this.serviceData.clear();
        }

        /**
         * Entries from data replace existing ones with the same UUID.
         */
        public void addServiceData(@NotNull Map<UUID, byte[]> data) {
            serviceData.putAll(data);
        }

        public void clearServiceUuids() {
            serviceUuids.clear();
        }

        /**
         * Appends without removing duplicates; call clearServiceUuids first to replace the list.
         */
        public void addServiceUuids(@NotNull List<UUID> uuids) {
            serviceUuids.addAll(uuids);
        }

        public void setManufacturerId(int id) {
            this.manufacturerId = id;
        }

        /**
         * Stores the given array reference itself.
         */
        public void setManufacturerData(@NotNull byte[] data) {
            this.manufacturerData = data;
        }

    }

    /**
     * Returns null only for a null array; otherwise returns an advertisement in which absent
     * fields are -1 flags, Integer.MIN_VALUE TX power, manufacturer id -1, a zeroed 34-byte
     * manufacturer array and a null name. Short or malformed structures end the walk or are
     * skipped instead of throwing.
     */
    @Nullable
    public static BluetoothAdvertisement parseAdvertisement(@Nullable byte[] data) {
        final ValueHolder<Integer> flags = new ValueHolder<Integer>(-1);
        final ValueHolder<Integer> txPower = new ValueHolder<Integer>(UNSET_VALUE);
        final List<UUID> serviceUuids = new ArrayList<UUID>();
        int manufacturerId = -1;
        byte[] manufacturerData = new byte[34];
        String localName = null;
        final Map<UUID, byte[]> serviceData = new HashMap<UUID, byte[]>();
        if (data == null) {
            return null;
        }
        // Each structure is a length byte that counts the type byte plus the payload, then the
        // type byte, then the payload. After the switch, pos sits at the payload start (or two
        // bytes into it for service and manufacturer data, with len reduced to match), so adding
        // len lands on the next length byte. A zero length ends the significant data.
        for (int pos = 0; pos < data.length; ) {
            int len = data[pos++] & 0xff;
            if (len == 0) {
                break;
            }
            // Remove the type byte from the count so len is the payload length; for example 02 01
            // 06 gives len 1, type 0x01 and flags 6.
            --len;
            if (pos >= data.length) {
                break;
            }
            int type = data[pos++] & 0xff;
            // Unknown types match no case and are skipped whole by the pos += len below.
            switch (type) {
                case AD_TYPE_FLAGS:
                    if (pos < data.length) {
                        flags.value = data[pos] & 0xff;
                    }
                    break;
                case AD_TYPE_UUID16_PARTIAL:
                case AD_TYPE_UUID16_COMPLETE:
                    readUuids(data, pos, len, UUID16_SIZE, serviceUuids);
                    break;
                case AD_TYPE_UUID32_PARTIAL:
                case AD_TYPE_UUID32_COMPLETE:
                    readUuids(data, pos, len, UUID32_SIZE, serviceUuids);
                    break;
                case AD_TYPE_UUID128_PARTIAL:
                case AD_TYPE_UUID128_COMPLETE:
                    readUuids(data, pos, len, UUID128_SIZE, serviceUuids);
                    break;
                case AD_TYPE_TX_POWER:
                    if (pos < data.length) {
                        // Read as a signed byte, so 0xF4 becomes -12.
                        txPower.value = (int) data[pos];
                    }
                    break;
                // The first two payload bytes are a 16-bit service UUID in little-endian order,
                // expanded to 128 bits, and the remaining bytes are stored as that UUID's data. A
                // payload too short for either copy adds nothing, and a repeated UUID overwrites
                // its earlier data.
                case AD_TYPE_SERVICE_DATA: {
                    try {
                        UUID uuid = uuidFromBytes(copyBytes(data, pos, 2));
                        pos += 2;
                        len -= 2;
                        serviceData.put(uuid, copyBytes(data, pos, len));
                    } catch (Throwable ignored) {
                    }
                    break;
                }
                case AD_TYPE_MANUFACTURER_DATA: {
                    try {
                        // The company id is little-endian, so payload bytes 34 12 give 0x1234; pos
                        // and len then move past it so the remaining bytes become the data. A
                        // later structure of this type overwrites both values.
                        manufacturerId = ((data[pos + 1] & 0xff) << 8) + (data[pos] & 0xff);
                        pos += 2;
                        len -= 2;
                        manufacturerData = copyBytes(data, pos, len);
                    } catch (Throwable ignored) {
                    }
                    break;
                }
                case AD_TYPE_SHORT_NAME:
                case AD_TYPE_COMPLETE_NAME:
                    try {
                        // Decoded with the platform default charset; a later name structure, short
                        // or complete, replaces an earlier one.
                        localName = new String(copyBytes(data, pos, len));
                        break;
                    } catch (Throwable ignored) {
                        break;
                    }
            }
            pos += len;
        }
        return new BluetoothAdvertisement(flags, txPower, serviceUuids, manufacturerId,
                manufacturerData, serviceData, localName);
    }

    /**
     * Copies successive uuidSize-byte chunks while length stays positive and converts each one;
     * the first failed copy ends the loop and keeps the UUIDs already added. Returns the position
     * reached, and a null output only advances the position.
     */
    private static int readUuids(@NotNull byte[] data, int pos, int length, int uuidSize, @Nullable List<UUID> output) {
        try {
            for (; length > 0; length -= uuidSize, pos += uuidSize) {
                byte[] uuidData = copyBytes(data, pos, uuidSize);
                if (output != null) {
                    output.add(uuidFromBytes(uuidData));
                }
            }
            return pos;
        } catch (Throwable ignored) {
            return pos;
        }
    }

    // Bytes to UUID. Only accepts 2, 4, or 16 byte array.
    //noinspection ConstantConditions
    @NotNull
    @AnyThread
    private static UUID uuidFromBytes(@NotNull byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        final int length = uuidBytes.length;
        if (length != UUID16_SIZE && length != UUID32_SIZE && length != UUID128_SIZE) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        // A full 128-bit UUID is stored byte-reversed, so with little-endian reads the last eight
        // bytes form the most significant half and the first eight the least.
        if (length == UUID128_SIZE) {
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new UUID(msb, lsb);
        } else {
            // Construct a 128 bit UUID.
            long value = 0;
            if (length == UUID16_SIZE) {
                value =
                        ((uuidBytes[0] & 0xFFL)) +
                                ((uuidBytes[1] & 0xFFL) << 8);
            } else if (length == UUID32_SIZE) {
                value =
                        ((uuidBytes[0] & 0xFFL)) +
                                ((uuidBytes[1] & 0xFFL) << 8) +
                                ((uuidBytes[2] & 0xFFL) << 16) +
                                ((uuidBytes[3] & 0xFFL) << 24);
            }
            // Example: bytes 0F 18 give value 0x180F; shifted into the top 32 bits and added to
            // the base, msb is 0x0000180F00001000, which yields
            // 0000180f-0000-1000-8000-00805f9b34fb.
            long msb = BASE_UUID.getUuid().getMostSignificantBits() + (value << 32);
            long lsb = BASE_UUID.getUuid().getLeastSignificantBits();
            return new UUID(msb, lsb);
        }
    }

    /**
     * Throws if the range runs past the end of source or the length is negative; every caller in
     * this class catches Throwable around it.
     */
    private static byte[] copyBytes(@NotNull byte[] source, int start, int length) {
        byte[] result = new byte[length];
        System.arraycopy(source, start, result, 0, length);
        return result;
    }

    /**
     * Filled by getAddressComparator on its first call and returned on later calls.
     */
    @Nullable
    private static Compare addressComparator;

    @NotNull
    public static Compare getAddressComparator() {
        Compare comparator = addressComparator;
        if (comparator == null) {
            // Strings compare as given and devices by getAddress(), with a null address read as
            // empty; null or any other object counts as an empty address. The two resulting
            // strings go to StringUtils.compareIgnoreCase.
            comparator = new Compare() {
                @Override
                public int compare(Object x, Object y) {
                    String xAddress = "";
                    String yAddress = "";
                    if (x != null) {
                        if (x instanceof String) {
                            xAddress = (String)x;
                        } else if (x instanceof BluetoothDevice) {
                            BluetoothDevice device = (BluetoothDevice)x;
                            xAddress = StringUtils.nullToEmpty(device.getAddress());
                        }
                    }
                    if (y != null) {
                        if (y instanceof String) {
                            yAddress = (String)y;
                        } else if (y instanceof BluetoothDevice) {
                            BluetoothDevice device = (BluetoothDevice)y;
                            yAddress = StringUtils.nullToEmpty(device.getAddress());
                        }
                    }
                    return StringUtils.compareIgnoreCase(xAddress, yAddress);
                }
            };
            addressComparator = comparator;
        }
        return comparator;
    }

    /**
     * Mutable box whose value can be set after the holder has been handed out; parseAdvertisement
     * fills flags and txPower through it.
     */
    public static class ValueHolder<T> {
        public ValueHolder(T value) {
            this.value = value;
        }

        public ValueHolder() {
            value = null;
        }

        @Nullable
        public T value;
    }
}
