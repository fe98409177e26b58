package com.solvilin.client.data.response

data class SettingsInfo(
    val primaryColor: String,
    val primaryTextColor: String,
    val secondaryColor: String,
    val secondaryTextColor: String,
    val backgroundColor: String
)
