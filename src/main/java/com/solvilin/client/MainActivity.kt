package com.solvilin.client

import android.app.Activity
import android.bluetooth.*
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.google.gson.Gson
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.infinitecycle.infrastructure.ble.*
import com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower.*
import com.solvilin.client.infinitecycle.infrastructure.ble.services.heartrate.*

class MainActivity : Activity(), HeartRateGattCallback, CyclingPowerGattCallback {
    internal lateinit var screen: TextView
    private var heartRate = "-"
    private var power = "-"
    private var features = "-"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screen = TextView(this)
        setContentView(screen)
        PreferenceHelper.defaultPrefs(this).getString("settingsResponse", null)?.let {
            ColorHelper.setColors(Gson().fromJson(it, SettingsInfo::class.java), this)
            screen.setBackgroundColor(Color.parseColor(ColorHelper.backgroundColor))
            screen.setTextColor(Color.parseColor(ColorHelper.primaryTextColor))
        }
        show()
        for (device in getSystemService(BluetoothManager::class.java)?.adapter?.bondedDevices.orEmpty()) {
            val hub = GattCallbackHub()
            hub += object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    if (newState == BluetoothProfile.STATE_CONNECTED) gatt.discoverServices()
                }
            }
            val services = GattServiceHub(device.connectGatt(this, false, hub), hub)
            services.createHeartRateGatt(this)
            services.createCyclingPowerGatt(this)
        }
    }

    override fun onHeartRateServiceFound(heartRateGatt: HeartRateGatt) {
        heartRateGatt.setMeasurementNotification(true)
    }

    override fun onHeartRate(heartRateGatt: HeartRateGatt, bpm: Int) {
        heartRate = "$bpm bpm"
        show()
    }

    override fun onCyclingPowerServiceFound(cyclingPowerGatt: CyclingPowerGatt) {
        cyclingPowerGatt.readFeature()
    }

    // Subscribing waits for the features, one GATT operation at a time.
    override fun onCyclingPowerFeature(cyclingPowerGatt: CyclingPowerGatt, features: Int) {
        this.features = Integer.toBinaryString(features)
        show()
        cyclingPowerGatt.setMeasurementNotification(true)
    }

    override fun onCyclingPower(cyclingPowerGatt: CyclingPowerGatt, watts: Int) {
        power = "$watts W"
        show()
    }

    private fun show() = runOnUiThread { screen.text = "Heart rate: $heartRate\nPower: $power\nFeatures: $features" }
}
