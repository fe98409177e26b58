package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import android.bluetooth.*

object CyclingPowerServiceUnavailable : Exception("Cycling Power service not discovered")

interface CyclingPowerGattCallback {
    fun onCyclingPowerServiceFound(cyclingPowerGatt: CyclingPowerGatt)

    fun onCyclingPowerFeature(cyclingPowerGatt: CyclingPowerGatt, features: Int)

    fun onCyclingPower(cyclingPowerGatt: CyclingPowerGatt, watts: Int)
}

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class CyclingPowerCallbackProcessor(private val cyclingPowerGatt: CyclingPowerGatt, private val callback: CyclingPowerGattCallback) :
    BluetoothGattCallback() {
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        cyclingPowerGatt.updateService()
        if (cyclingPowerGatt.service != null) callback.onCyclingPowerServiceFound(cyclingPowerGatt)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) onCharacteristicChanged(gatt, characteristic)
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        when (characteristic.uuid) {
            CyclingPowerGatt.FEATURE_CHARACTERISTIC_UUID ->
                callback.onCyclingPowerFeature(cyclingPowerGatt, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0))
            // Instantaneous power follows the 16-bit flags.
            CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID ->
                callback.onCyclingPower(cyclingPowerGatt, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, 2))
        }
    }
}
