/*
 * Stores the report endpoint in the private "crash_settings" preferences.
 */
package com.ogury.crash

import android.content.Context

/**
 * Keeps the crash endpoint in the app's preferences.
 */
class CrashSettingsStore(context: Context) {

    val preferences = context.getSharedPreferences("crash_settings", Context.MODE_PRIVATE)

    /**
     * Named config, but it reads and writes the "endpoint" key. It is null before the first set,
     * and apply saves to disk asynchronously.
     */
    var config: String?
        get() = preferences.getString("endpoint", null)
        set(value) = preferences.edit().putString("endpoint", value).apply()
}
