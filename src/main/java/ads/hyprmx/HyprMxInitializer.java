/*
 * Starts the HyprMX SDK with an app token and a user id that persists across launches in private
 * shared preferences. The initialized flag stays false until the HyprMxInitListener passed to the
 * SDK reports completion, and both adapters refuse to load until then.
 */
package ads.hyprmx;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.core.HyprMX;

import java.util.UUID;

public class HyprMxInitializer {

  public static volatile HyprMxInitializer instance;

  /**
   * Lazy singleton using double-checked locking; the volatile field makes sure other threads see
   * the fully built instance.
   */
  public static HyprMxInitializer getInstance() {
    if (instance == null) {
      synchronized (HyprMxInitializer.class) {
        if (instance == null) {
          instance = new HyprMxInitializer();
        }
      }
    }
    return instance;
  }

  /**
   * Set to true by HyprMxInitListener when the SDK finishes, and read at the start of each adapter
   * load.
   */
  public boolean initialized;

  public void initialize(Activity activity, String appToken) {
    // A null or empty token returns before the SDK is touched, so initialized stays false and
    // every adapter load fails with code -1.
    if (TextUtils.isEmpty(appToken)) {
      return;
    }

    SharedPreferences sharedPreferences =
        activity.getSharedPreferences("hyprmx_prefs", Context.MODE_PRIVATE);
    String userId = sharedPreferences.getString("hyprUserId", null);
    // On the first run there is no stored id, so a random UUID is generated and saved, and later
    // runs reuse that same id.
    if (userId == null) {
      userId = UUID.randomUUID().toString();
      sharedPreferences.edit().putString("hyprUserId", userId).apply();
    }

    HyprMX.INSTANCE.initialize(activity, appToken, userId, ConsentStatus.CONSENT_STATUS_UNKNOWN,
        new HyprMxInitListener(this));
  }
}
