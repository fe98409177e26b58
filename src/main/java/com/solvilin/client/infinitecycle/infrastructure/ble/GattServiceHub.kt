/*
 * Builds per-service GATT wrappers for one BluetoothGatt connection and adds each wrapper's
 * callback processor to the shared callbackHub through its plusAssign operator.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble

import android.bluetooth.BluetoothGatt
import com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower.CyclingPowerGatt
import com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower.CyclingPowerGattCallback
import com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate.HeartRateGatt
import com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate.HeartRateGattCallback

class GattServiceHub(val gatt: BluetoothGatt, internal val callbackHub: GattCallbackHub) {
    /**
     * Each call creates a fresh wrapper and registers another processor, so calling it twice
     * leaves two processors in the hub.
     */
    fun createHeartRateGatt(callback: HeartRateGattCallback) = HeartRateGatt(gatt, callback).also {
        callbackHub += it.callbackProcessor
    }

    fun createCyclingPowerGatt(callback: CyclingPowerGattCallback) = CyclingPowerGatt(
        gatt,
        callback
    ).also {
        callbackHub += it.callbackProcessor
    }

}
