package com.solvilin.client.helpers

import android.content.Context
import android.preference.PreferenceManager

@Suppress("DEPRECATION")
object PreferenceHelper {
    fun defaultPrefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)!!
}
