/*
 * Reads each stored report, adds the device block, POSTs it as JSON with the X-Api-Key header to
 * the endpoint in DeviceInfoCollector, and deletes the file only on a 2xx answer.
 * CrashWatcherCallback wraps sendAll as a () -> Unit so that it can serve as a thread body.
 */
package com.ogury.crash

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends each stored report with the device info and the API key. A report the endpoint accepts
 * (2xx) is deleted; one refused or not sent stays for the next install.
 */
class CrashWatcher(val crashFileStore: CrashFileStore, val deviceInfoCollector: DeviceInfoCollector) {

    /**
     * Files are handled one by one, so a failed send leaves that file and moves on to the next.
     */
    fun sendAll() {
        for (file in crashFileStore.files()) {
            val report = JSONObject(file.readText()).put("device", deviceInfoCollector.collect())
            if (send(report.toString())) {
                file.delete()
            }
        }
    }

    /**
     * Any IOException means false. For example, the empty endpoint used in CrashReporterTest makes
     * URL("") throw MalformedURLException, an IOException, so the report stays. A 401 falls
     * outside 200..299 and also gives false.
     */
    fun send(body: String): Boolean = try {
        val connection = URL(deviceInfoCollector.endpoint).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Api-Key", deviceInfoCollector.apiKey)
        connection.outputStream.use { it.write(body.toByteArray()) }
        connection.responseCode in 200..299
    } catch (e: IOException) {
        false
    }
}

/**
 * The watcher thread's body.
 */
class CrashWatcherCallback(val crashWatcher: CrashWatcher) : () -> Unit {
    /**
     * Runs sendAll on whichever thread invokes it.
     */
    override fun invoke() = crashWatcher.sendAll()
}
