package com.solvilin.client.extensions

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.helpers.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

fun storeSettings() = PreferenceHelper.defaultPrefs(OFSApplication.context).edit().putString(
    "settingsResponse",
    """{"primaryColor":"#112233","primaryTextColor":"#223344","secondaryColor":"#334455","secondaryTextColor":"#445566",
    "backgroundColor":"#556677"}"""
).commit()

// ColorHelper reads the stored settings once a JVM; surefire gives each test class its own.
@RunWith(RobolectricTestRunner::class)
class ColorHelperTest {
    private fun colors() = ColorHelper.run { "$backgroundColor $primaryColor $primaryTextColor $secondaryColor $secondaryTextColor" }

    @Test
    fun storedSettingsNightModeAndSitePalettesSetTheColors() {
        storeSettings()
        assertEquals("#6645C1 #112233 #1E2026 #334455 #f021f0", colors())

        RuntimeEnvironment.setQualifiers("+night")
        val settings = SettingsInfo("#112233", "#223344", "#334455", "#445566", "#556677")
        ColorHelper.setColors(settings, Robolectric.buildActivity(Activity::class.java).get())
        assertEquals("#556677 #BB86FC #FFFFFF #03DAC6 #445566", colors())

        ColorHelper.setPodColors(PodSiteData(true, mapOf("darkModePrimaryTextColor" to "#000001")))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("#556677 #6645c1 #000001 #f99178 #445566", colors())

        ColorHelper.setPodColors(PodSiteData(true, colors = mapOf("primaryColor" to "#0A0A0A")))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals("#556677 #0A0A0A #1E2026 #77AB00 #445566", colors())
    }
}
