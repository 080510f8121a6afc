/*
 * Interstitial adapters are used in the order load, then show on the same instance once
 * onLoadSuccess has fired. A load reports onLoadStarted and then success or failure, except that
 * InMobi answers a placement it already caches with success alone. A show reports onShow,
 * onAdDisplayed and onAdClosed, or onShowFailed when no ad is ready. The payload carries the keys
 * placement_id and ad_type.
 */
package app.ads.mediation.base;

import android.content.Context;

import java.util.Map;

/**
 * Base of the interstitial adapters. Outcomes are reported to the listeners, not returned.
 */
public abstract class MediationAdapter {

  public abstract void load(Context context, LoadListener loadListener,
      Map<String, Object> extras, Map<String, String> payload);

  public abstract void show(ShowListener listener);

  public abstract boolean isValid();

  public abstract String getPlacementId();

  public abstract String getAdType();

  public abstract Map<String, Object> getExtras();

  public interface LoadListener {
    void onLoadStarted(MediationAdapter adapter);

    void onLoadSuccess(MediationAdapter adapter, boolean cached);

    void onLoadFailed(MediationAdapter adapter, boolean cached, AdapterError error);
  }

  public interface ShowListener {
    void onShow(MediationAdapter adapter);

    void onShowFailed(MediationAdapter adapter);

    void onAdDisplayed(MediationAdapter adapter);

    void onAdClicked(MediationAdapter adapter);

    void onLeftApplication(MediationAdapter adapter);

    void onAdClosed(MediationAdapter adapter);
  }
}
