/*
 * Keeps the app's current theme colour strings in one shared mutable singleton that other code
 * reads after calling one of its setters. On first access it reads the cached settings JSON from
 * the default preferences and parses it into a SettingsInfo, which seeds the primary and secondary
 * colours. setColors then overwrites the colours from that settings data or from the dark-colour
 * string resources, depending on a resource integer and, when needed, on the system night mode.
 * setPodColors takes colours from a PodSiteData's dark or light colour map instead, with fixed hex
 * fallbacks, and also switches the app-wide night mode.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.helpers.PreferenceHelper
import java.lang.reflect.Type

object ColorHelper {
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
    private val settingsResponse: String = prefs.getString("settingsResponse", null) ?: ""
    val settingsType: Type = object : TypeToken<SettingsInfo>() {}.type
    /**
     * This runs once, when the object is first accessed, so later changes to the stored JSON do
     * not reach these fields; only the setters refresh the colours.
     */
    private val settingsInfo = Gson().fromJson<Any>(settingsResponse, settingsType) as SettingsInfo
    /**
     * backgroundColor and secondaryTextColor start from fixed hex literals. Only setColors changes
     * them, and setPodColors leaves them as they are.
     */
    var backgroundColor: String = "#6645C1"
    var primaryColor: String = settingsInfo.primaryColor
    var primaryTextColor: String = "#1E2026"
    var secondaryColor: String = settingsInfo.secondaryColor
    var secondaryTextColor: String = "#f021f0"

    init {
        println("ColorHelper class invoked.")
    }

    /**
     * backgroundColor and secondaryTextColor are always taken from settingsInfo. The other three
     * colours depend on the theme mode.
     */
    fun setColors(settingsInfo: SettingsInfo, mContext: Activity) {
        backgroundColor = settingsInfo.backgroundColor
        secondaryTextColor = settingsInfo.secondaryTextColor
        // 0 forces light, 1 forces dark and 2 follows the system. Any other value leaves primary,
        // primary text and secondary colours unchanged.
        when (mContext.resources.getInteger(R.integer.isDarkLightTheme)) {
            0 -> { // "Force Light Mode"
                primaryColor = settingsInfo.primaryColor
                primaryTextColor = settingsInfo.primaryTextColor
                secondaryColor = settingsInfo.secondaryColor
            }
            1 -> { // "Force Dark Mode"
                primaryColor = mContext.resources.getString(R.string.primaryColorDark)
                primaryTextColor = mContext.resources.getString(R.string.primaryTextColorDark)
                secondaryColor = mContext.resources.getString(R.string.secondaryColorDark)
            }
            2 -> { // "Use system Mode"
                // Masking keeps only the night bits. UI_MODE_NIGHT_UNDEFINED matches neither
                // branch, so the colours keep their previous values.
                when (mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        primaryColor = settingsInfo.primaryColor
                        primaryTextColor = settingsInfo.primaryTextColor
                        secondaryColor = settingsInfo.secondaryColor
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        primaryColor = mContext.resources.getString(R.string.primaryColorDark)
                        primaryTextColor = mContext.resources.getString(R.string.primaryTextColorDark)
                        secondaryColor = mContext.resources.getString(R.string.secondaryColorDark)
                    }
                }
            }
        }
    }

    /**
     * The dark branch needs both darkMode set and a non-empty darkColors map. A pod with darkMode
     * true but an empty map falls into the light branch and forces light mode.
     */
    fun setPodColors(siteDataInfo: PodSiteData) {
        if (siteDataInfo.darkMode && siteDataInfo.darkColors.isNotEmpty()) {

            // A missing key yields null and takes the fallback hex. A non-String value would throw
            // ClassCastException at the cast.
            val mPrimaryColor = (siteDataInfo.darkColors["darkModePrimaryColor"] as String?) ?: "#6645c1"
            val mPrimaryTextColor = (siteDataInfo.darkColors["darkModePrimaryTextColor"] as String?) ?: "#1E2026"
            val mSecondaryColor = (siteDataInfo.darkColors["darkModeSecondaryColor"] as String?) ?: "#f99178"

            // This applies to the whole app, and AppCompat may recreate started activities to
            // apply it.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            primaryColor = mPrimaryColor
            primaryTextColor = mPrimaryTextColor
            secondaryColor = mSecondaryColor


        } else {

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

            val mPrimaryColor = (siteDataInfo.colors["primaryColor"] as String?) ?: "#95D600"
            val mPrimaryTextColor = (siteDataInfo.colors["primaryTextColor"] as String?) ?: "#1E2026"
            val mSecondaryColor = (siteDataInfo.colors["secondaryColor"] as String?) ?: "#77AB00"

            primaryColor = mPrimaryColor
            primaryTextColor = mPrimaryTextColor
            secondaryColor = mSecondaryColor

        }
    }
}
