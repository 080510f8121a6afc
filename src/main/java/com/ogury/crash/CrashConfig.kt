/*
 * Holds what the crash reporter is given: the SDK's name and version, the report endpoint and key,
 * and a wrapper that renders the SDK info as a JSON object with keys name and version, nested
 * under "sdk" in each report.
 */
package com.ogury.crash

import org.json.JSONObject

/**
 * Meta-information about the SDK running, written with each crash.
 */
class SdkInfo(val name: String, val version: String)

/**
 * Where crash reports are sent, and the key they are sent with.
 */
class CrashConfig(val endpoint: String, val apiKey: String)

/**
 * The SDK info in the form a crash report carries it.
 */
class SdkInfoWrapper(val sdkInfo: SdkInfo) {
    fun toJson(): JSONObject = JSONObject()
        .put("name", sdkInfo.name)
        .put("version", sdkInfo.version)
}
