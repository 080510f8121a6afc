/*
 * Bridges an InMobi ad to the app's rewarded mediation layer using InMobiInterstitial, with the
 * same cache reuse, fresh-load and posted-show flow as the interstitial adapter. Listeners are
 * cast to RewardedLoadCallbacks and RewardedShowCallbacks, so callers must pass those types.
 * Unlike the interstitial adapter, dismissal leaves the cache entry in place, and leaving the app
 * records shownAdapter rather than sending a separate callback.
 */
package ads.inmobi;

import app.ads.manager.rewarded.callbacks.RewardedLoadCallbacks;
import app.ads.manager.rewarded.callbacks.RewardedShowCallbacks;
import app.ads.mediation.base.AdapterError;
import app.ads.mediation.base.MediationHost;
import app.ads.mediation.base.RewardedAdapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMobiRewardedAdapter extends RewardedAdapter {

  public String placementId;
  public String adType;
  public Map<String, Object> extras;
  public MediationHost.RewardedLoadListener loadListener;
  public MediationHost.RewardedShowListener showListener;
  public InMobiInterstitial interstitial;

  @Override
  public void load(final Activity activity, MediationHost.RewardedLoadListener loadListener,
      Map<String, Object> extras, Map<String, String> payload) {
    this.extras = extras;
    this.loadListener = loadListener;
    placementId = payload.get("placement_id");
    adType = payload.get("ad_type");

    // Try to use ad in cache if has
    Object cachedAd = InMobiCache.getInstance().get(placementId);
    if (cachedAd instanceof InMobiInterstitial) {
      interstitial = (InMobiInterstitial) cachedAd;
      if (isValid()) {
        // A ready cached ad is reused only when a load listener exists; otherwise a new ad is
        // requested and onLoadStarted is not reported for the cached case.
        if (this.loadListener != null) {
          interstitial.setListener(adListener);
          ((RewardedLoadCallbacks) this.loadListener).onLoadSuccess(this, true);
          return;
        }
      }
    }

    // Throws NumberFormatException if the placement id is null or not numeric.
    long id = Long.parseLong(placementId);
    interstitial = new InMobiInterstitial(activity, id, adListener);

    if (this.loadListener != null) {
      ((RewardedLoadCallbacks) this.loadListener).onLoadStarted(this);
    }

    interstitial.load();
  }

  @Override
  public void show(MediationHost.RewardedShowListener listener) {
    showListener = listener;
    // Readiness is checked on the calling thread, while the show itself is posted to the main
    // thread.
    if (isValid()) {
      interstitial.setListener(adListener);

      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          interstitial.show();
        }
      });
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).shownAdapter = this;
      }
    } else {
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onShowFailed(this);
      }
    }
  }

  @Override
  public String getPlacementId() {
    return placementId;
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
    return interstitial != null && interstitial.isReady();
  }

  public InterstitialAdEventListener adListener = new InterstitialAdEventListener() {
    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
      // Caches the adapter's interstitial field so a later rewarded or interstitial load for the
      // same placement id can reuse it.
      InMobiCache.getInstance().put(placementId, interstitial);
      if (loadListener != null) {
        ((RewardedLoadCallbacks) loadListener).onLoadSuccess(InMobiRewardedAdapter.this, false);
      }
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial,
        InMobiAdRequestStatus inMobiAdRequestStatus) {
      if (loadListener != null) {
        ((RewardedLoadCallbacks) loadListener).onLoadFailed(InMobiRewardedAdapter.this, false,
            new AdapterError(
                inMobiAdRequestStatus.getMessage() + ";" + inMobiAdRequestStatus.getStatusCode(),
                inMobiAdRequestStatus.getStatusCode().ordinal()
            )
        );
      }
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
      // Removing the ad when it is displayed keeps the shown ad from being reused by a later load.
      InMobiCache.getInstance().remove(placementId);
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onAdDisplayed(InMobiRewardedAdapter.this);
      }
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onShowFailed(InMobiRewardedAdapter.this);
      }
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
      // No cache removal here; onAdDisplayed is the only callback in this adapter that removes the
      // entry.
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onAdClosed(InMobiRewardedAdapter.this);
      }
    }

    @Override
    public void onAdClicked(InMobiInterstitial inMobiInterstitial,
        Map<Object, Object> map) {
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onAdClicked(InMobiRewardedAdapter.this);
      }
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
      // Leaving the application only records this adapter as shownAdapter; no other show callback
      // is sent.
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).shownAdapter = InMobiRewardedAdapter.this;
      }
    }

    @Override
    public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial,
        Map<Object, Object> map) {
      // The reward map is not forwarded; the listener only learns that a reward was unlocked.
      if (showListener != null) {
        ((RewardedShowCallbacks) showListener).onRewarded(InMobiRewardedAdapter.this);
      }
    }
  };

}
