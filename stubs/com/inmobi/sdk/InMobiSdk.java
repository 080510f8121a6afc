// Stand-in for the InMobi SDK: an ad service whose servers can't be reached here.
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Answers init with the SDK's status string and keeps the log level that was set.
 */
public class InMobiSdk {

  public enum LogLevel {
    NONE, DEBUG
  }

  public static volatile LogLevel logLevel = LogLevel.NONE;

  public static void setLogLevel(LogLevel level) {
    logLevel = level;
  }

  public static String init(Context context, String accountId) {
    if (TextUtils.isEmpty(accountId)) {
      return "Account id cannot be empty. Please provide a valid account id.";
    }
    return "Success";
  }
}
