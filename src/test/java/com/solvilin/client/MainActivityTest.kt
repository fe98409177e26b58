package com.solvilin.client

import android.bluetooth.*
import android.graphics.drawable.ColorDrawable
import com.solvilin.client.extensions.storeSettings
import com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower.*
import com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate.HeartRateGatt
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun characteristic(uuid: UUID, vararg value: Byte) = BluetoothGattCharacteristic(uuid, 0x12, 1).also {
        it.value = value
        it.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0x10))
    }

    @Test
    fun startShowsSettingsColoursAndLiveSensorReadings() {
        storeSettings()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(device))
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val gatt = shadowOf(device).bluetoothGatts.single()
        val sensor = shadowOf(gatt)
        fun send(characteristic: BluetoothGattCharacteristic, vararg value: Byte) {
            characteristic.value = value
            sensor.gattCallback.onCharacteristicChanged(gatt, characteristic)
        }
        assertThrows(CyclingPowerServiceUnavailable::class.java) { CyclingPowerGatt(gatt, activity).readFeature() }

        val heartRate = characteristic(HeartRateGatt.MEASUREMENT_CHARACTERISTIC_UUID)
        val power = characteristic(CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID)
        val feature = characteristic(CyclingPowerGatt.FEATURE_CHARACTERISTIC_UUID, 12, 0, 0, 0)
        sensor.addDiscoverableService(BluetoothGattService(HeartRateGatt.SERVICE_UUID, 0).apply { addCharacteristic(heartRate) })
        sensor.addDiscoverableService(BluetoothGattService(CyclingPowerGatt.SERVICE_UUID, 0).apply {
            addCharacteristic(feature)
            addCharacteristic(power)
        })
        // The power subscription is refused: it writes nothing.
        sensor.allowCharacteristicNotification(heartRate)
        shadowOf(device).simulateGattConnectionChange(0, 2)
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, heartRate.descriptors[0].value)
        assertNull(power.descriptors[0].value)
        assertFalse(CyclingPowerGatt(gatt, activity).setMeasurementNotification(true))

        send(heartRate, 0, 72)
        send(power, 0, 0, 44, 1)
        val screen = activity.screen
        assertEquals("Heart rate: 72 bpm\nPower: 300 W\nFeatures: 1100", screen.text)
        assertEquals(0xFF556677.toInt(), (screen.background as ColorDrawable).color)
        assertEquals(0xFF223344.toInt(), screen.currentTextColor)

        // Flag bit 0 takes a 16-bit heart rate; a read power is signed.
        send(heartRate, 1, 44, 1)
        power.value = byteArrayOf(0, 0, -10, -1)
        sensor.readIncomingCharacteristic(power)
        assertEquals("Heart rate: 300 bpm\nPower: -10 W\nFeatures: 1100", screen.text)
    }
}
