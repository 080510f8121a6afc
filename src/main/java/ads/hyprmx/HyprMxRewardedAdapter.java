/*
 * Bridges a HyprMX rewarded placement to the app's rewarded mediation layer in the same way as the
 * interstitial adapter, with a reward callback added. The load and show listeners are cast to
 * RewardedLoadCallbacks and RewardedShowCallbacks before each call, so they must be of those
 * types. On a successful show the adapter records itself as shownAdapter instead of calling
 * onShow, and later SDK events such as onAdStarted, onAdRewarded and onAdClosed go through the
 * same listener.
 */
package ads.hyprmx;

import app.ads.manager.rewarded.callbacks.RewardedLoadCallbacks;
import app.ads.manager.rewarded.callbacks.RewardedShowCallbacks;
import app.ads.mediation.base.AdapterError;
import app.ads.mediation.base.MediationHost;
import app.ads.mediation.base.RewardedAdapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.RewardedPlacementListener;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HyprMxRewardedAdapter extends RewardedAdapter {

  public String placementId;
  public String adType;
  public Map<String, Object> extras;
  public MediationHost.RewardedLoadListener loadListener;
  public MediationHost.RewardedShowListener showListener;
  public Placement placement;
  /**
   * Set by load when the SDK already holds an ad and by onAdAvailable; isValid measures the
   * 10-minute window from it.
   */
  public long loadedTime;
  /**
   * Set when a show fails or the SDK reports a display error, and cleared on each load that
   * reaches the SDK.
   */
  public boolean displayFailed = false;

  @Override
  public void load(final Activity activity, MediationHost.RewardedLoadListener loadListener,
      Map<String, Object> extras, Map<String, String> payload) {
    this.extras = extras;
    this.loadListener = loadListener;
    placementId = payload.get("placement_id");
    adType = payload.get("ad_type");

    if (this.loadListener != null) {
      ((RewardedLoadCallbacks) this.loadListener).onLoadStarted(this);
    }

    // Without SDK initialization the load fails right away with code -1 after reporting its start.
    if (!HyprMxInitializer.getInstance().initialized) {
      if (this.loadListener != null) {
        ((RewardedLoadCallbacks) this.loadListener).onLoadFailed(this, false,
            new AdapterError("No Initialized", -1));
      }
      return;
    }

    // Placement calls are made on the main thread, so the outcome is always reported after load
    // has returned.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        placement = HyprMX.INSTANCE.getPlacement(placementId);
        // The listener is attached before checking availability, so onAdAvailable or
        // onAdNotAvailable from loadAd comes back here.
        placement.setPlacementListener(placementListener);
        // An ad that is already available is reported at once with true, and counts as loaded
        // now.
        if(placement.isAdAvailable()) {
          loadedTime = System.currentTimeMillis();
          displayFailed = false;
          if (HyprMxRewardedAdapter.this.loadListener != null) {
            ((RewardedLoadCallbacks) HyprMxRewardedAdapter.this.loadListener)
                .onLoadSuccess(HyprMxRewardedAdapter.this, true);
          }
        } else {
          // loadedTime keeps its old value until onAdAvailable fires.
          placement.loadAd();
          displayFailed = false;
        }
      }
    });
  }

  @Override
  public String getPlacementId() {
    return placementId;
  }

  @Override
  public void show(MediationHost.RewardedShowListener listener) {
    showListener = listener;

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // This checks only that a placement exists and the SDK holds an ad; it does not consult
        // isValid, so neither the 10-minute window nor displayFailed blocks a show here.
        if (placement != null && placement.isAdAvailable()) {
          placement.setPlacementListener(placementListener);
          placement.showAd();

          if (showListener != null) {
            ((RewardedShowCallbacks) showListener).shownAdapter = HyprMxRewardedAdapter.this;
          }
        } else {
          // Marks the adapter invalid until the next load resets the flag.
          displayFailed = true;
          if (showListener != null) {
            ((RewardedShowCallbacks) showListener).onShowFailed(HyprMxRewardedAdapter.this);
          }
        }
      }
    });
  }

  @Override
  public Map<String, Object> getExtras() {
    return extras;
  }

  @Override
  public String getAdType() {
    return adType;
  }

  @Override
  public boolean isValid() {
    // Valid for 600,000 ms after the load, and only while no display has failed.
    return placement != null && !displayFailed &&
        System.currentTimeMillis() - loadedTime <= TimeUnit.MINUTES.toMillis(10);
  }

  /**
   * Shared by load and show; each callback forwards to the listener field set by the most recent
   * load or show call.
   */
  public RewardedPlacementListener placementListener = new RewardedPlacementListener() {
    @Override
    public void onAdAvailable(Placement placement) {
      // Starts the 10-minute validity window at the moment the SDK reports the ad ready.
      loadedTime = System.currentTimeMillis();
      if (loadListener != null) {
        ((RewardedLoadCallbacks) loadListener).onLoadSuccess(HyprMxRewardedAdapter.this, false);
      }
    }

    @Override
    public void onAdClosed(Placement placement, boolean finished) {
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onAdClosed(HyprMxRewardedAdapter.this);
      }
    }

    // Any display error marks the adapter invalid, whatever the HyprMXErrors value.
    @Override
    public void onAdDisplayError(Placement placement, HyprMXErrors errors) {
      displayFailed = true;
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onShowFailed(HyprMxRewardedAdapter.this);
      }
    }

    @Override
    public void onAdNotAvailable(Placement placement) {
      if (loadListener != null) {
        ((RewardedLoadCallbacks) loadListener).onLoadFailed(HyprMxRewardedAdapter.this, false,
            new AdapterError("on Ad Not Available", -2));
      }
    }

    // rewardName and rewardAmount are not forwarded; the show listener only learns that a reward
    // happened.
    @Override
    public void onAdRewarded(Placement placement, String rewardName, int rewardAmount) {
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onRewarded(HyprMxRewardedAdapter.this);
      }
    }

    @Override
    public void onAdStarted(Placement placement) {
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onAdDisplayed(HyprMxRewardedAdapter.this);
      }
    }
  };

}
