/*
 * Each call to write creates the crashes folder if needed and stores one JSON report holding the
 * time, the stack trace and the SDK info. files lists what is waiting for CrashWatcher to send.
 */
package com.ogury.crash

import android.content.Context
import org.json.JSONObject
import java.io.File

/**
 * Writes each crash as its own file in the app's private storage, until it is sent.
 */
class CrashFileStore(
    context: Context,
    val sdkInfo: SdkInfoWrapper,
    val settingsStore: CrashSettingsStore
) {

    val directory = File(context.filesDir, "crashes")

    /**
     * Serializes writes from threads that crash at the same time.
     */
    @Synchronized
    fun write(throwable: Throwable) {
        directory.mkdirs()
        val time = System.currentTimeMillis()
        val report = JSONObject()
            .put("time", time)
            .put("stackTrace", throwable.stackTraceToString())
            .put("sdk", sdkInfo.toJson())
        // The nanoTime suffix keeps two crashes in the same millisecond from sharing a name and
        // overwriting each other.
        File(directory, "crash-$time-${System.nanoTime()}.json").writeText(report.toString())
    }

    /**
     * listFiles gives null when the folder does not exist yet, which is mapped to an empty list.
     */
    fun files(): List<File> = directory.listFiles()?.toList() ?: emptyList()
}
