/*
 * Runs Bluetooth GATT reads, writes and notification setup one at a time, so only one operation is
 * in flight. Each public request method builds a GattTransaction and passes it to enqueue, which
 * starts processing only when the queue is idle. processNext takes the queue head and hands it to
 * a GattOperations implementation; if the start call fails, it moves straight on to the next
 * entry. The caller must invoke onResponse when the platform reports that the in-flight operation
 * finished; that delivers the value to the transaction's callback and starts the next one. The
 * pending queue and the current transaction are shared state, guarded by synchronizing on this
 * queue.
 */
package com.seldezo.platform;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.seldezo.core.Logger;
import com.seldezo.core.bluetooth.BluetoothConstants;
import com.seldezo.core.bluetooth.BluetoothGattUtils;
import com.seldezo.core.bluetooth.BluetoothSafeCalls;
import com.seldezo.core.bluetooth.GattHandle;

import java.util.Iterator;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GattTransactionQueue {

	/**
	 * Transactions waiting to start, in arrival order. The in-flight transaction has already been
	 * removed, so it is not counted here.
	 */
	private final Queue<GattTransaction> pendingTransactions = new LinkedBlockingQueue<>();

	private final Logger logger;

	/**
	 * Marks the queue as busy. It is non-null from the moment an enqueue finds the queue idle
	 * until takeNextTransaction finds nothing left, or until clear runs.
	 */
	private GattTransaction currentTransaction;

	/**
	 * Starts one kind of GATT operation. Each method returns false when the operation could not be
	 * started, and the queue then moves on without waiting for onResponse. The second constructor
	 * accepts another implementation in place of the default.
	 */
	public interface GattOperations {
		boolean writeCharacteristic(GattTransaction tx);
		boolean readCharacteristic(GattTransaction tx);
		boolean writeDescriptor(GattTransaction tx);
		boolean enableNotification(GattTransaction tx);
	}

	/**
	 * Default operations: each call wraps the transaction's BluetoothGatt in a new GattHandle and
	 * forwards the transaction's characteristic, descriptor and value.
	 */
	public static class DefaultGattOperations implements GattOperations {

		private final Logger logger;

		public DefaultGattOperations(Logger logger) {
			this.logger = logger;
		}

		@Override
		public boolean writeCharacteristic(GattTransaction tx) {
			byte[] data = tx.getValue();
			// The default write type is a write with response.
			return new GattHandle(tx.getGatt()).writeCharacteristic(tx.getCharacteristic(), data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		}

		@Override
		public boolean readCharacteristic(GattTransaction tx) {
			return new GattHandle(tx.getGatt()).readCharacteristic(tx.getCharacteristic());
		}

		@Override
		public boolean writeDescriptor(GattTransaction tx) {
			return new GattHandle(tx.getGatt()).writeDescriptor(tx.getDescriptor(), tx.getValue());
		}

		@Override
		public boolean enableNotification(GattTransaction tx) {
			// Returns true once notifications are set locally, even if the descriptor is missing
			// or its write fails; those cases only log. When disabling, the disable value is written.
			// When enabling, notification is preferred when a characteristic supports both, and an
			// empty value is written if it supports neither.
			BluetoothDevice device = tx.getGatt().getDevice();
			BluetoothGattCharacteristic characteristic = tx.getCharacteristic();
			GattHandle gattHandle = new GattHandle(tx.getGatt());
			if(gattHandle.setCharacteristicNotification(tx.getCharacteristic(), tx.isEnabled())) {
				BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothConstants.CLIENT_CONFIG_DESCRIPTOR_UUID);
				if (descriptor != null) {
					byte[] value = new byte[0];
					if (!tx.isEnabled())
					{
						value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
					}
					else if (BluetoothGattUtils.isNotifiable(tx.getCharacteristic()))
					{
						value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
					}
					else if (BluetoothGattUtils.isIndicatable(tx.getCharacteristic()))
					{
						value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
					}
					if (!gattHandle.writeDescriptor(descriptor, value)) {
						logger.warn("(BLE) Failed to write notification descriptor for "
								+ BluetoothSafeCalls.describeDevice(device)
								+ " characteristic " + characteristic.getUuid().toString()
								+ " descriptor " + descriptor.getUuid().toString());
					}
				}
				logger.info("(BLE) Registered for gatt notifications for "
						+ BluetoothSafeCalls.describeDevice(device)
						+ " characteristic " + characteristic.getUuid().toString());
				return true;
			} else {
				logger.warn("(BLE) Failed to register for gatt notifications for "
						+ BluetoothSafeCalls.describeDevice(device)
						+ " characteristic " + characteristic.getUuid().toString());
				return false;
			}
		}

	}

	/**
	 * Mutable description of one queued operation; which fields matter depends on the type. The
	 * characteristic is used by every type, the value by writes, the descriptor by descriptor
	 * writes and the enabled flag by notification setup. The callback is set only by enqueueRead.
	 */
	public static class GattTransaction {

		public enum TransactionType {
			READ_CHARACTERISTIC,
			WRITE_CHARACTERISTIC,
			WRITE_DESCRIPTOR,
			ENABLE_NOTIFICATION
		}

		private BluetoothGatt gatt;
		private BluetoothGattCharacteristic characteristic;
		private BluetoothGattDescriptor descriptor;
		private byte[] value;
		private boolean enable;
		private TransactionType type;
		private Function1<? super byte[], Unit> callback;

		public BluetoothGattCharacteristic getCharacteristic() {
			return characteristic;
		}

		public BluetoothGattDescriptor getDescriptor() {
			return descriptor;
		}

		public boolean isEnabled() {
			return enable;
		}

		public BluetoothGatt getGatt() {
			return gatt;
		}

		public TransactionType getType() {
			return type;
		}

		public byte[] getValue() {
			return value;
		}

		public void setGatt(BluetoothGatt gatt) {
			this.gatt = gatt;
		}

		public void setValue(byte[] value) {
			this.value = value;
		}

		public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
			this.characteristic = characteristic;
		}

		public void setDescriptor(BluetoothGattDescriptor descriptor) {
			this.descriptor = descriptor;
		}

		public void setType(TransactionType type) {
			this.type = type;
		}

		public void setEnabled(boolean isEnabled) {
			this.enable = isEnabled;
		}

        public void setCallback(Function1<? super byte[], Unit> callback) {
			this.callback = callback;
        }

        /**
         * Passes the finished operation's value to the callback. Transactions without a callback,
         * such as writes, ignore the value.
         */
        public void deliverResponse(byte[] value) {
			Function1<? super byte[], Unit> callback = this.callback;
			if(callback != null) {
				callback.invoke(value);
			}
        }
	}

	public GattTransactionQueue(Logger logger) {
		this.logger = logger;
		this.operations = new DefaultGattOperations(logger);
	}

	private final GattOperations operations;

	public GattTransactionQueue(Logger logger, GattOperations operations) {
		this.logger = logger;
		this.operations = operations;
	}

	/**
	 * Counts only transactions that have not started yet; the in-flight one is excluded.
	 */
	public int getPendingCount() {
		synchronized (this) {
			return this.pendingTransactions.size();
		}
	}

	/**
	 * Moves the queue head into currentTransaction. When the queue is empty it clears
	 * currentTransaction, so the next enqueue restarts processing.
	 */
	private GattTransaction takeNextTransaction() {
		synchronized (this) {
			if (this.pendingTransactions.isEmpty()) {
				this.currentTransaction = null;
				return null;
			}
			this.currentTransaction = this.pendingTransactions.remove();
			return this.currentTransaction;
		}
	}

    /**
     * Starts transactions until operations accepts one or the queue is empty. A failed start
     * brings no platform response, so the method recurses to the next entry instead of waiting;
     * each consecutive failure adds one level of recursion.
     */
    private void processNext() {
		GattTransaction current = takeNextTransaction();
		if (current != null) {
			BluetoothDevice device = current.getGatt().getDevice();
			switch (current.getType()) {
				case READ_CHARACTERISTIC:
					if(!this.operations.readCharacteristic(current)) {
						logger.warn("(BLE) Failed to read characteristic for "
								+ BluetoothSafeCalls.describeDevice(device)
								+ " characteristic " + current.getCharacteristic().getUuid());
						processNext();
					}
					break;
				case WRITE_CHARACTERISTIC:
					if (!this.operations.writeCharacteristic(current)) {
						logger.warn("(BLE) Failed to write characteristic for "
								+ BluetoothSafeCalls.describeDevice(device)
								+ " characteristic " + current.getCharacteristic().getUuid());
						processNext();
					}
					break;
				case WRITE_DESCRIPTOR:
					if (!this.operations.writeDescriptor(current)) {
						logger.warn("(BLE) Failed to write descriptor for "
								+ BluetoothSafeCalls.describeDevice(device)
								+ " characteristic " + current.getCharacteristic().getUuid()
								+ " descriptor " + current.getDescriptor().getUuid());
						processNext();
					}
					break;

				case ENABLE_NOTIFICATION:
					// No warning here, because enableNotification logs both outcomes itself.
					if (!this.operations.enableNotification(current)) {
						processNext();
					}
					break;
				// A type without a case above is logged and skipped, the same way as a failed
				// start.
				default:
					logger.warn("(BLE) Unknown gatt transaction mode for "
							+ BluetoothSafeCalls.describeDevice(device)
							+ " characteristic "
							+ current.getType().toString());
					processNext();
					break;
			}
		}
	}

	/**
	 * Adds the transaction and starts processing only if the queue was idle. Example: with A in
	 * flight, enqueueing B just appends it, and B starts when onResponse for A calls processNext.
	 */
	private void enqueue(GattTransaction tx) {
		synchronized (this) {
			this.pendingTransactions.add(tx);
			if (this.currentTransaction != null) {
				return;
			}
			// Claims the queue inside the lock, so a concurrent enqueue sees it busy and returns.
			// takeNextTransaction then replaces this value with the actual queue head.
			this.currentTransaction = tx;
		}
		// Runs outside the synchronized block; processNext takes the lock again only for the
		// dequeue.
		processNext();
	}

	public void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
		// A null gatt or characteristic drops the request without logging.
		if (gatt != null && characteristic != null) {
			GattTransaction tx = new GattTransaction();
			tx.setType(GattTransaction.TransactionType.WRITE_CHARACTERISTIC);
			tx.setValue(data);
			tx.setGatt(gatt);
			tx.setCharacteristic(characteristic);
			enqueue(tx);
		}
	}

	public void readCharacteristic(BluetoothGatt gatt,
								   String serviceUuid,
								   String characteristicUuid,
								   Function1<? super byte[], Unit> callback) {
		// Resolves the characteristic from string UUIDs. If any step fails the result is null and
		// enqueueRead drops the request, so the callback is never invoked.
		BluetoothGattCharacteristic gattCharacteristic = findCharacteristic(
		        gatt,
                serviceUuid,
                characteristicUuid);
		enqueueRead(gatt, gattCharacteristic, callback);
	}

	public void enqueueRead(BluetoothGatt gatt,
							BluetoothGattCharacteristic gattCharacteristic,
							Function1<? super byte[], Unit> callback) {
		if (gatt != null && gattCharacteristic != null) {
			GattTransaction tx = new GattTransaction();
			tx.setGatt(gatt);
			tx.setCharacteristic(gattCharacteristic);
			tx.setType(GattTransaction.TransactionType.READ_CHARACTERISTIC);
			tx.setCallback(callback);
			enqueue(tx);
		}
	}

	/**
	 * Returns null at the first step that fails: no gatt, a service UUID that parseUuid maps to
	 * null, no matching service, or a characteristic UUID that parseUuid maps to null. Otherwise
	 * it returns whatever findCharacteristic yields.
	 */
	private BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt,
                                                           String serviceUuid,
                                                           String characteristicUuid) {
		if (gatt == null) {
			return null;
		}
		UUID serviceId = BluetoothGattUtils.parseUuid(serviceUuid);
		if (serviceId == null) {
			return null;
		}
		BluetoothGattService gattService = BluetoothGattUtils.findService(gatt, serviceId);
		if (gattService == null) {
			return null;
		}
		UUID characteristicId = BluetoothGattUtils.parseUuid(characteristicUuid);
		if (characteristicId == null) {
			return null;
		}
		return BluetoothGattUtils.findCharacteristic(gattService, characteristicId);
	}


	public void setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
		if (gatt != null && characteristic != null) {
			// Only characteristics that support notification or indication are queued. For any
			// other characteristic the call only logs a warning, even for a disable request.
			boolean isNotifiable = BluetoothGattUtils.isNotifiable(characteristic) ||
					BluetoothGattUtils.isIndicatable(characteristic);
			if (isNotifiable) {
				GattTransaction tx = new GattTransaction();
				tx.setGatt(gatt);
				tx.setCharacteristic(characteristic);
				tx.setEnabled(enable);
				tx.setType(GattTransaction.TransactionType.ENABLE_NOTIFICATION);
				enqueue(tx);
			} else {
				BluetoothDevice device = gatt.getDevice();
				logger.warn("(BLE) Failed to register for gatt notification for "
						+ BluetoothSafeCalls.describeDevice(device)
						+ " characteristic " + characteristic.getUuid().toString()
						+ " (not notifiable)");
			}
		}
	}

    /**
     * Call once for each started operation when its result arrives. Reads currentTransaction
     * without the lock, delivers the value to that transaction, then starts the next one whether
     * or not a transaction was current.
     */
    public void onResponse(byte[] value) {
		GattTransaction current = currentTransaction;
		if(current != null) {
			current.deliverResponse(value);
		}
		processNext();
    }

	/**
	 * Drops everything, including the in-flight transaction, without invoking any callback. A
	 * later onResponse for that operation finds no current transaction and just tries the queue.
	 */
	public void clear() {
		synchronized (this) {
			pendingTransactions.clear();
			currentTransaction = null;
		}
	}

	/**
	 * Removes the pending transactions whose device address equals the given one. If the in-flight
	 * transaction belongs to that device, the next transaction starts at once instead of waiting
	 * for onResponse, and this method does not invoke the cancelled transaction's callback.
	 */
	public void cancelForDevice(String address) {
		boolean shouldProcess = false;
		synchronized (this) {
			Iterator<GattTransaction> it = pendingTransactions.iterator();
			while (it.hasNext()) {
				GattTransaction tx = it.next();
				if (tx.getGatt().getDevice().getAddress().equals(address)) {
					it.remove();
				}
			}
			if (currentTransaction != null && currentTransaction.getGatt().getDevice().getAddress().equals(address)) {
				shouldProcess = true;
			}
		}
		if (shouldProcess) {
			processNext();
		}
	}
}
