/*
 * Chains after whatever default handler was set before it, so the app's normal crash handling
 * still runs.
 */
package com.ogury.crash

/**
 * Writes an uncaught exception, then hands it to the handler that was the default before.
 */
class CrashHandler(
    val crashFileStore: CrashFileStore,
    val existingHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            crashFileStore.write(throwable)
        } finally {
            // The finally hands the crash on even when writing the report throws. A null previous
            // handler means the crash is only written.
            existingHandler?.uncaughtException(thread, throwable)
        }
    }
}
