package com.ogury.crash

import android.content.Context
import kotlin.concurrent.thread

/**
 * Interface to the crash reporting mechanism.
 */
internal object CrashReporter {

    /**
     * Install the crash reporter.
     *
     * @param context the SDK context.
     * @param sdkInfo meta-information about the SDK running.
     * @param crashConfig configuration for the crash reporter submission.
     */
    @JvmStatic
    fun install(
        context: Context,
        sdkInfo: SdkInfo,
        crashConfig: CrashConfig
    ) {
        val deviceInfoCollector = DeviceInfoCollector(context)
        val wrappedSdkInfo = SdkInfoWrapper(sdkInfo)
        val settingsStore = CrashSettingsStore(context)
        val crashFileStore = CrashFileStore(context, wrappedSdkInfo, settingsStore)
        this.crashFileStore = crashFileStore
        // update config
        settingsStore.config = crashConfig.endpoint
        // prepare the data collector
        deviceInfoCollector.setup(crashConfig.endpoint, crashConfig.apiKey)
        // start the crash watcher on its own thread
        val crashWatcher = CrashWatcher(crashFileStore, deviceInfoCollector)
        // A priority of -1 leaves the thread's inherited priority unchanged.
        thread(
            start = true,
            isDaemon = false,
            contextClassLoader = null,
            name = null,
            priority = -1,
            block = CrashWatcherCallback(crashWatcher)
        )
        // The flag keeps later calls from installing the handler again. Those calls still replace
        // the store used by recordThrowable and start another watcher thread.
        if (!installed) {
            // set default handler - if not done already
            val existingHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Skips wrapping when a CrashHandler is already the default, so the handler never
            // chains onto itself.
            if (existingHandler !is CrashHandler) {
                // The previous default handler is passed along so it can still be called after
                // this one.
                Thread.setDefaultUncaughtExceptionHandler(
                    CrashHandler(crashFileStore, existingHandler)
                )
            }
        }
        installed = true
    }

    /**
     * Record a caught throwable, if the crash reporter is installed.
     *
     * @param throwable the throwable to record.
     */
    @JvmStatic
    fun recordThrowable(throwable: Throwable) {
        // Does nothing until install has run.
        crashFileStore?.write(throwable)
    }

    private var installed = false
    private var crashFileStore: CrashFileStore? = null
}
