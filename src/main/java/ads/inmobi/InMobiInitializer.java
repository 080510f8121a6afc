/*
 * Starts the InMobi SDK with an account token, optionally raising its log level first. The status
 * string returned by init is compared with fixed texts and only logged, so nothing else in the app
 * learns whether init succeeded.
 */
package ads.inmobi;

import app.core.util.Logger;

import android.app.Activity;
import android.text.TextUtils;

import com.inmobi.sdk.InMobiSdk;

public class InMobiInitializer {

  public static volatile InMobiInitializer instance;

  /**
   * Lazy singleton using double-checked locking on the class.
   */
  public static InMobiInitializer getInstance() {
    if (instance == null) {
      synchronized (InMobiInitializer.class) {
        if (instance == null) {
          instance = new InMobiInitializer();
        }
      }
    }

    return instance;
  }

  public void initialize(Activity activity, String appToken, boolean verboseLog) {
    // A null or empty token returns at once, so the SDK is never initialized and the log level is
    // left unchanged.
    if (TextUtils.isEmpty(appToken)) {
      return;
    }

    // Passing false leaves the SDK's own default log level in place.
    if (verboseLog) {
      InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
    }

    String status = InMobiSdk.init(activity, appToken);
    // Matches exact status texts; any other string falls through the switch and nothing is logged.
    switch (status) {
      case "Success":
        Logger.log("InMobi SDK Initialization Success");
        break;
      case "Account id cannot be empty. Please provide a valid account id.":
      case "SDK could not be initialized; an unexpected error was encountered.":
        Logger.log("InMobi SDK Initialization Failed. Check logs for more information");
        break;
    }
  }

}
