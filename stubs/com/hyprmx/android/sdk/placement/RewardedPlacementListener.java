// Stand-in for the HyprMX SDK (see HyprMX): a rewarded placement's events.
package com.hyprmx.android.sdk.placement;

public interface RewardedPlacementListener extends PlacementListener {
  void onAdRewarded(Placement placement, String rewardName, int rewardAmount);
}
