/*
 * Both interfaces are empty, so implementing them adds no methods for a listener to provide.
 */
package app.ads.mediation.base;

/**
 * The listener types a rewarded adapter is handed. The adapters call them as the rewarded
 * callbacks classes.
 */
public interface MediationHost {

  interface RewardedLoadListener {
  }

  interface RewardedShowListener {
  }
}
