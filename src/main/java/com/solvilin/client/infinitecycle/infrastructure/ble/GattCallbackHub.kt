package com.solvilin.client.infinitecycle.infrastructure.ble

import android.bluetooth.*
import java.util.concurrent.CopyOnWriteArrayList

/** Hands every callback on to each one added with +=, in order. SDK 33's forms with a value fall through to these. */
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class GattCallbackHub : BluetoothGattCallback() {
    private val callbacks = CopyOnWriteArrayList<BluetoothGattCallback>()

    operator fun plusAssign(callback: BluetoothGattCallback) {
        callbacks += callback
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
        callbacks.forEach { it.onConnectionStateChange(gatt, status, newState) }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
        callbacks.forEach { it.onServicesDiscovered(gatt, status) }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
        callbacks.forEach { it.onCharacteristicRead(gatt, characteristic, status) }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
        callbacks.forEach { it.onCharacteristicChanged(gatt, characteristic) }
}
