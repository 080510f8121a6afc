/*
 * Writes one Logger line per stage of a rewarded load, carrying the placement id and, on failure,
 * the error's message and code, e.g. "Rewarded load failed: rewarded-none No Initialized (-1)".
 * The methods are not overrides, because MediationHost's listener interfaces are empty.
 */
package app.ads.manager.rewarded.callbacks;

import app.ads.mediation.base.AdapterError;
import app.ads.mediation.base.MediationHost;
import app.ads.mediation.base.RewardedAdapter;
import app.core.util.Logger;

/**
 * Logs each load event of a rewarded ad. Callers override onLoadSuccess to show the ad.
 */
public class RewardedLoadCallbacks implements MediationHost.RewardedLoadListener {

  public void onLoadStarted(RewardedAdapter adapter) {
    Logger.log("Rewarded load started: " + adapter.getPlacementId());
  }

  /**
   * cached is true when the network already held an ad for this placement, as HyprMxTest shows
   * with a second load of "rewarded-job".
   */
  public void onLoadSuccess(RewardedAdapter adapter, boolean cached) {
    Logger.log("Rewarded loaded: " + adapter.getPlacementId() + " cached=" + cached);
  }

  public void onLoadFailed(RewardedAdapter adapter, boolean cached, AdapterError error) {
    Logger.log("Rewarded load failed: " + adapter.getPlacementId() + " " + error.message
        + " (" + error.code + ")");
  }
}
