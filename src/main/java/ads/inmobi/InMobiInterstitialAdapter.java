/*
 * Bridges an InMobi interstitial to the app's mediation layer, reusing a ready ad from InMobiCache
 * when it can. A fresh load creates an InMobiInterstitial for the numeric placement id and learns
 * the outcome through adListener, which caches the ad on success and removes it once it is
 * displayed or dismissed. show checks readiness on the calling thread but posts the actual show to
 * the main thread.
 */
package ads.inmobi;

import app.ads.mediation.base.AdapterError;
import app.ads.mediation.base.MediationAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMobiInterstitialAdapter extends MediationAdapter {

  public String placementId;
  public String adType;
  public Map<String, Object> extras;
  public MediationAdapter.LoadListener loadListener;
  public MediationAdapter.ShowListener showListener;
  public InMobiInterstitial interstitial;

  @Override
  public void load(Context context, LoadListener loadListener,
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
        // Reuse needs both a ready ad and a load listener; with no listener the code falls through
        // and builds a new ad. onLoadStarted is not called on the reuse path.
        if (this.loadListener != null) {
          interstitial.setListener(adListener);
          this.loadListener.onLoadSuccess(this, true);
          return;
        }
      }
    }

    // Throws NumberFormatException if the placement id is null or not a whole number that fits in
    // a long.
    long id = Long.parseLong(placementId);
    interstitial = new InMobiInterstitial(context, id, adListener);

    // The start is reported only for a fresh request, after the ad object exists and before load
    // is called.
    if (this.loadListener != null) {
      this.loadListener.onLoadStarted(this);
    }

    interstitial.load();
  }

  @Override
  public void show(MediationAdapter.ShowListener listener) {
    showListener = listener;
    // Readiness is checked before posting, so the ad could change state before the posted show
    // runs.
    if (isValid()) {
      interstitial.setListener(adListener);

      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          interstitial.show();
        }
      });

      if (showListener != null) {
        // onShow is reported right away, before the posted show has run on the main thread.
        showListener.onShow(this);
      }
    } else {
      if (showListener != null) {
        showListener.onShowFailed(this);
      }
    }
  }

  @Override
  public boolean isValid() {
    return interstitial != null && interstitial.isReady();
  }

  @Override
  public String getPlacementId() {
    return placementId;
  }

  @Override
  public String getAdType() {
    return adType;
  }

  @Override
  public Map<String, Object> getExtras() {
    return extras;
  }

  public InterstitialAdEventListener adListener = new InterstitialAdEventListener() {
    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
      // The adapter's own interstitial field is cached, so a later load for this placement id can
      // reuse it without a new request.
      InMobiCache.getInstance().put(placementId, interstitial);
      if (loadListener != null) {
        loadListener.onLoadSuccess(InMobiInterstitialAdapter.this, false);
      }
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial,
        InMobiAdRequestStatus inMobiAdRequestStatus) {
      if (loadListener != null) {
        // The error text joins the SDK message and status code name with ";", and the numeric code
        // is the status enum's ordinal.
        loadListener.onLoadFailed(InMobiInterstitialAdapter.this, false,
            new AdapterError(
                inMobiAdRequestStatus.getMessage() + ";" + inMobiAdRequestStatus.getStatusCode(),
                inMobiAdRequestStatus.getStatusCode().ordinal()
            )
        );
      }
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
      // Removing the ad on display keeps an ad that is already shown from being reused by a later
      // load.
      InMobiCache.getInstance().remove(placementId);
      if (showListener != null) {
        showListener.onAdDisplayed(InMobiInterstitialAdapter.this);
      }
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
      // The cache entry is kept on a display failure, so a later load can still pick it up if it
      // reports ready.
      if (showListener != null) {
        showListener.onShowFailed(InMobiInterstitialAdapter.this);
      }
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
      // Removed again on dismissal in case no display callback removed it first.
      InMobiCache.getInstance().remove(placementId);
      if (showListener != null) {
        showListener.onAdClosed(InMobiInterstitialAdapter.this);
      }
    }

    @Override
    public void onAdClicked(InMobiInterstitial inMobiInterstitial,
        Map<Object, Object> map) {
      if (showListener != null) {
        showListener.onAdClicked(InMobiInterstitialAdapter.this);
      }
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
      if (showListener != null) {
        showListener.onLeftApplication(InMobiInterstitialAdapter.this);
      }
    }
  };

}
