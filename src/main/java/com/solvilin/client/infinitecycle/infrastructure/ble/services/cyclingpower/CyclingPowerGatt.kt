/*
 * Wraps the standard Bluetooth Cycling Power service (0x1818) and its Feature (0x2A65) and
 * Measurement (0x2A63) characteristics on a BluetoothGatt. The constructor looks them up through
 * updateService. The require methods throw CyclingPowerServiceUnavailable when a lookup found
 * nothing, and the read and notification methods go through those require methods.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.solvilin.client.infinitecycle.infrastructure.ble.util.bluetoothShortUuid
import com.solvilin.client.infinitecycle.infrastructure.ble.util.setCharacteristicRemoteNotification

class CyclingPowerGatt(val gatt: BluetoothGatt, callback: CyclingPowerGattCallback) {
    var service: BluetoothGattService? = null
        internal set
    /**
     * Property initialisers run in declaration order, so the processor exists before the init
     * block calls updateService.
     */
    internal val callbackProcessor = CyclingPowerCallbackProcessor(this, callback)

    // Cycling Power characteristics
    var featureCharacteristic: BluetoothGattCharacteristic? = null
        internal set
    var measurementCharacteristic: BluetoothGattCharacteristic? = null
        internal set

    init {
        updateService()
    }

    @Throws(CyclingPowerServiceUnavailable::class)
    fun requireService(): BluetoothGattService {
        return service ?: throw CyclingPowerServiceUnavailable
    }

    fun requireFeatureCharacteristic(): BluetoothGattCharacteristic {
        return featureCharacteristic ?: throw CyclingPowerServiceUnavailable
    }

    fun requireMeasurementCharacteristic(): BluetoothGattCharacteristic {
        return measurementCharacteristic ?: throw CyclingPowerServiceUnavailable
    }

    /**
     * getService returns null until services are discovered or when the device lacks the service.
     * Call this again after discovery; both characteristics become null whenever the service is
     * null.
     */
    internal fun updateService() {
        service = gatt.getService(SERVICE_UUID)
        // Update the service data
        featureCharacteristic = service?.getCharacteristic(FEATURE_CHARACTERISTIC_UUID)
        measurementCharacteristic = service?.getCharacteristic(MEASUREMENT_CHARACTERISTIC_UUID)
    }

    fun readFeature() = gatt.readCharacteristic(requireFeatureCharacteristic())

    fun readMeasurement() = gatt.readCharacteristic(requireMeasurementCharacteristic())

    /**
     * This returns false without writing the remote descriptor if enabling local notifications
     * fails. True needs both steps to succeed.
     */
    fun setMeasurementNotification(enable: Boolean): Boolean {
        val characteristic = requireMeasurementCharacteristic()
        if (!gatt.setCharacteristicNotification(characteristic, enable)) return false
        return gatt.setCharacteristicRemoteNotification(characteristic, enable)
    }

    companion object {
        val SERVICE_UUID = 0x1818.bluetoothShortUuid()
        val FEATURE_CHARACTERISTIC_UUID = 0x2A65.bluetoothShortUuid()
        val MEASUREMENT_CHARACTERISTIC_UUID = 0x2A63.bluetoothShortUuid()
    }
}
