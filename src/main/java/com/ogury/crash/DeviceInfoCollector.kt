/*
 * Holds the endpoint and API key that CrashWatcher sends with, and builds the device block: model,
 * Android release and package name.
 */
package com.ogury.crash

import android.content.Context
import android.os.Build
import org.json.JSONObject

/**
 * Knows where reports go and collects the device info sent with each.
 */
class DeviceInfoCollector(val context: Context) {

    /**
     * Both stay null until setup is called.
     */
    var endpoint: String? = null
    var apiKey: String? = null

    fun setup(endpoint: String, apiKey: String) {
        this.endpoint = endpoint
        this.apiKey = apiKey
    }

    fun collect(): JSONObject = JSONObject()
        .put("model", Build.MODEL)
        .put("androidVersion", Build.VERSION.RELEASE)
        .put("package", context.packageName)
}
