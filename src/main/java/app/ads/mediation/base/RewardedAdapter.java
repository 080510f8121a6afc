/*
 * Works like MediationAdapter but loads with an Activity and takes the host's rewarded listener
 * types. isValid is true once an ad is held for the placement.
 */
package app.ads.mediation.base;

import android.app.Activity;

import java.util.Map;

/**
 * Base of the rewarded adapters, reporting to the host's rewarded listeners.
 */
public abstract class RewardedAdapter {

  public abstract void load(Activity activity, MediationHost.RewardedLoadListener loadListener,
      Map<String, Object> extras, Map<String, String> payload);

  public abstract void show(MediationHost.RewardedShowListener listener);

  public abstract boolean isValid();

  public abstract String getPlacementId();

  public abstract String getAdType();

  public abstract Map<String, Object> getExtras();
}
