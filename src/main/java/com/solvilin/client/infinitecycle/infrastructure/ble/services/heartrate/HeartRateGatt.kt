package com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate

import android.bluetooth.*
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8
import com.solvilin.client.infinitecycle.infrastructure.ble.util.*

object HeartRateServiceUnavailable : Exception("Heart Rate service not discovered")

interface HeartRateGattCallback {
    fun onHeartRateServiceFound(heartRateGatt: HeartRateGatt)

    fun onHeartRate(heartRateGatt: HeartRateGatt, bpm: Int)
}

class HeartRateGatt(val gatt: BluetoothGatt, callback: HeartRateGattCallback) {
    internal val callbackProcessor = HeartRateCallbackProcessor(this, callback)
    var measurementCharacteristic: BluetoothGattCharacteristic? = null
        internal set

    init {
        updateService()
    }

    internal fun updateService() {
        measurementCharacteristic = gatt.getService(SERVICE_UUID)?.getCharacteristic(MEASUREMENT_CHARACTERISTIC_UUID)
    }

    fun setMeasurementNotification(enable: Boolean): Boolean {
        val characteristic = measurementCharacteristic ?: throw HeartRateServiceUnavailable
        return gatt.setCharacteristicNotification(characteristic, enable) &&
            gatt.setCharacteristicRemoteNotification(characteristic, enable)
    }

    companion object {
        val SERVICE_UUID = 0x180D.bluetoothShortUuid()
        val MEASUREMENT_CHARACTERISTIC_UUID = 0x2A37.bluetoothShortUuid()
    }
}

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class HeartRateCallbackProcessor(private val heartRateGatt: HeartRateGatt, private val callback: HeartRateGattCallback) :
    BluetoothGattCallback() {
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        heartRateGatt.updateService()
        if (heartRateGatt.measurementCharacteristic != null) callback.onHeartRateServiceFound(heartRateGatt)
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        if (characteristic.uuid != HeartRateGatt.MEASUREMENT_CHARACTERISTIC_UUID) return
        // Flag bit 0 set: a uint16 value, else uint8.
        val format = if (characteristic.value[0].toInt() and 1 == 1) FORMAT_UINT16 else FORMAT_UINT8
        callback.onHeartRate(heartRateGatt, characteristic.getIntValue(format, 1))
    }
}
