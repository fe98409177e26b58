package com.solvilin.client.data.firebase

data class PodSiteData(
    val darkMode: Boolean = false,
    val darkColors: Map<String, Any?> = emptyMap(),
    val colors: Map<String, Any?> = emptyMap()
)
