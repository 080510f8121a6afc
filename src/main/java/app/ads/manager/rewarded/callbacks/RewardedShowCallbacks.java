/*
 * Writes one Logger line per rewarded show event, keyed by placement id. The tests expect the
 * order displayed, reward, closed after a successful show, and show failed alone when there is no
 * ad.
 */
package app.ads.manager.rewarded.callbacks;

import app.ads.mediation.base.MediationHost;
import app.ads.mediation.base.RewardedAdapter;
import app.core.util.Logger;

/**
 * Logs each show event of a rewarded ad. The adapters set shownAdapter once the ad is shown.
 */
public class RewardedShowCallbacks implements MediationHost.RewardedShowListener {

  /**
   * Never assigned in this class, so it stays null until an adapter's show sets it. HyprMxTest and
   * InMobiTest check that it is the very adapter shown.
   */
  public RewardedAdapter shownAdapter;

  public void onAdDisplayed(RewardedAdapter adapter) {
    Logger.log("Rewarded displayed: " + adapter.getPlacementId());
  }

  public void onAdClicked(RewardedAdapter adapter) {
    Logger.log("Rewarded clicked: " + adapter.getPlacementId());
  }

  public void onShowFailed(RewardedAdapter adapter) {
    Logger.log("Rewarded show failed: " + adapter.getPlacementId());
  }

  public void onAdClosed(RewardedAdapter adapter) {
    Logger.log("Rewarded closed: " + adapter.getPlacementId());
  }

  public void onRewarded(RewardedAdapter adapter) {
    Logger.log("Rewarded reward: " + adapter.getPlacementId());
  }
}
