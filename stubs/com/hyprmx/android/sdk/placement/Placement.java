// Stand-in for the HyprMX SDK (see HyprMX): a named placement holding at most one ad.
package com.hyprmx.android.sdk.placement;

import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.core.HyprMXErrors;

/**
 * A placement with a name fills every loadAd; one with an empty name has no ad. Events are posted
 * to the main looper, as the SDK reports them later. A shown ad is used up.
 */
public class Placement {

  public final String name;
  public PlacementListener listener;
  public boolean adAvailable;

  public Placement(String name) {
    this.name = name;
  }

  public void setPlacementListener(PlacementListener listener) {
    this.listener = listener;
  }

  public boolean isAdAvailable() {
    return adAvailable;
  }

  public void loadAd() {
    // Availability comes only from the name here, with no request to the HyprMX ad servers as the
    // real SDK makes.
    adAvailable = name != null && !name.isEmpty();
    post(new Runnable() {
      @Override
      public void run() {
        if (adAvailable) {
          listener.onAdAvailable(Placement.this);
        } else {
          listener.onAdNotAvailable(Placement.this);
        }
      }
    });
  }

  public void showAd() {
    final boolean shown = adAvailable;
    adAvailable = false;
    post(new Runnable() {
      @Override
      public void run() {
        if (!shown) {
          listener.onAdDisplayError(Placement.this, HyprMXErrors.NO_AD_AVAILABLE);
          return;
        }
        listener.onAdStarted(Placement.this);
        if (listener instanceof RewardedPlacementListener) {
          ((RewardedPlacementListener) listener).onAdRewarded(Placement.this, name, 1);
        }
        listener.onAdClosed(Placement.this, true);
      }
    });
  }

  public void post(Runnable event) {
    new Handler(Looper.getMainLooper()).post(event);
  }
}
