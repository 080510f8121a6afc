/*
 * Sends every message at info level under the tag App, which the tests read back through
 * ShadowLog.
 */
package app.core.util;

import android.util.Log;

/**
 * Writes the app's events to Android's log under one tag.
 */
public class Logger {

  public static final String TAG = "App";

  public static void log(String message) {
    Log.i(TAG, message);
  }
}
