// Stand-in for the InMobi SDK (see InMobiSdk): one interstitial ad of a placement.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

/**
 * A positive placement id fills every load; any other id has no ad. A shown ad is no longer ready.
 */
public class InMobiInterstitial {

  public final long placementId;
  public InterstitialAdEventListener listener;
  public boolean ready;

  public InMobiInterstitial(Context context, long placementId,
      InterstitialAdEventListener listener) {
    this.placementId = placementId;
    this.listener = listener;
  }

  public void setListener(InterstitialAdEventListener listener) {
    this.listener = listener;
  }

  public boolean isReady() {
    return ready;
  }

  /**
   * The listener hears the result before load returns, whereas the InMobi SDK fetches the ad over
   * the network and reports later.
   */
  public void load() {
    if (placementId <= 0) {
      listener.onAdLoadFailed(this, new InMobiAdRequestStatus(
          InMobiAdRequestStatus.StatusCode.NO_FILL, "No ad for placement " + placementId));
      return;
    }
    ready = true;
    listener.onAdLoadSucceeded(this);
  }

  public void show() {
    if (!ready) {
      listener.onAdDisplayFailed(this);
      return;
    }
    ready = false;
    listener.onAdWillDisplay(this);
    listener.onAdDisplayed(this);
    listener.onRewardsUnlocked(this, new HashMap<Object, Object>());
    listener.onAdDismissed(this);
  }
}
