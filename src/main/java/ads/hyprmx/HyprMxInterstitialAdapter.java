/*
 * Bridges a HyprMX interstitial placement to the app's mediation layer. load posts to the main
 * thread, binds the shared placementListener to the SDK placement, and either reports an ad the
 * SDK already holds or starts loadAd, with the result arriving through that listener. show posts
 * to the main thread and plays the ad only while isValid holds. loadedTime and displayFailed, set
 * by load, show and the listener, together decide isValid.
 */
package ads.hyprmx;

import app.ads.mediation.base.AdapterError;
import app.ads.mediation.base.MediationAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.PlacementListener;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HyprMxInterstitialAdapter extends MediationAdapter {

  public String placementId;
  public String adType;
  public Map<String, Object> extras;
  /**
   * Both listeners are kept in fields because the SDK reports results later through
   * placementListener, not through the load or show calls.
   */
  public MediationAdapter.LoadListener loadListener;
  public MediationAdapter.ShowListener showListener;

  public Placement placement;
  /**
   * Set in onAdAvailable, or at load when the SDK already holds an ad. isValid measures the
   * 10-minute expiry from this time.
   */
  public long loadedTime;
  /**
   * Set when a show fails or the SDK reports a display error. It is cleared when a load finds a
   * held ad or starts a fresh loadAd.
   */
  public boolean displayFailed = false;

  @Override
  public void load(final Context context, LoadListener loadListener,
      Map<String, Object> extras, Map<String, String> payload) {
    this.extras = extras;
    this.loadListener = loadListener;
    placementId = payload.get("placement_id");
    adType = payload.get("ad_type");

    // The start is reported before the init check, so an uninitialized load reports a start
    // followed at once by a failure with code -1.
    if (this.loadListener != null) {
      this.loadListener.onLoadStarted(this);
    }

    if (!HyprMxInitializer.getInstance().initialized) {
      if (this.loadListener != null) {
        this.loadListener.onLoadFailed(this, false,
            new AdapterError("No Initialized", -1));
      }
      return;
    }

    // The placement work runs later on the main thread, so load returns before any success or
    // failure is reported.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        placement = HyprMX.INSTANCE.getPlacement(placementId);
        // The listener is attached before isAdAvailable and loadAd, so the SDK's later
        // availability callbacks reach this adapter.
        placement.setPlacementListener(placementListener);

        if(placement.isAdAvailable()) {
          loadedTime = System.currentTimeMillis();
          displayFailed = false;
          if (HyprMxInterstitialAdapter.this.loadListener != null) {
            // Passes true here, whereas onAdAvailable passes false after a fresh loadAd.
            HyprMxInterstitialAdapter.this.loadListener.onLoadSuccess(HyprMxInterstitialAdapter.this, true);
          }
        } else {
          // loadedTime is not touched here; it is set only when onAdAvailable fires.
          placement.loadAd();
          displayFailed = false;
        }
      }
    });
  }

  @Override
  public void show(MediationAdapter.ShowListener listener) {
    showListener = listener;

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // isValid checks placement for null first, so a show before any load fails instead of
        // touching a null placement.
        if (isValid() && placement.isAdAvailable()) {
          // The listener is attached again so display callbacks come to this adapter even if the
          // placement's listener was changed since load.
          placement.setPlacementListener(placementListener);
          placement.showAd();

          if (showListener != null) {
            // onShow is reported as soon as showAd is called, before the SDK's onAdStarted reaches
            // onAdDisplayed.
            showListener.onShow(HyprMxInterstitialAdapter.this);
          }
        } else {
          // Setting displayFailed makes isValid false until the next load clears it.
          displayFailed = true;
          if (showListener != null) {
            showListener.onShowFailed(HyprMxInterstitialAdapter.this);
          }
        }
      }
    });
  }

  @Override
  public boolean isValid() {
    // An ad stays valid for 600,000 ms (10 minutes) after it loaded, and only while no display
    // has failed.
    return placement != null && !displayFailed &&
        System.currentTimeMillis() - loadedTime <= TimeUnit.MINUTES.toMillis(10);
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

  /**
   * One listener instance serves both the load and show phases and forwards to whichever listener
   * field is current.
   */
  public PlacementListener placementListener = new PlacementListener() {
    @Override
    public void onAdAvailable(Placement placement) {
      // displayFailed is not cleared here because load already cleared it before calling loadAd.
      loadedTime = System.currentTimeMillis();
      if (loadListener != null) {
        loadListener.onLoadSuccess(HyprMxInterstitialAdapter.this, false);
      }
    }

    @Override
    public void onAdClosed(Placement placement, boolean finished) {
      if (showListener != null) {
        showListener.onAdClosed(HyprMxInterstitialAdapter.this);
      }
    }

    @Override
    public void onAdDisplayError(Placement placement, HyprMXErrors errors) {
      displayFailed = true;
      if (showListener != null) {
        showListener.onShowFailed(HyprMxInterstitialAdapter.this);
      }
    }

    @Override
    public void onAdNotAvailable(Placement placement) {
      if (loadListener != null) {
        // A failed load carries code -2, which keeps it apart from the -1 that load uses for an
        // uninitialized SDK.
        loadListener.onLoadFailed(HyprMxInterstitialAdapter.this, false,
            new AdapterError("on Ad Not Available", -2));
      }
    }

    @Override
    public void onAdStarted(Placement placement) {
      if (showListener != null) {
        showListener.onAdDisplayed(HyprMxInterstitialAdapter.this);
      }
    }
  };

}
