// Stand-in for the HyprMX SDK, which no registry serves: an ad service that is not rebuilt here.
package com.hyprmx.android.sdk.core;

import android.content.Context;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.placement.Placement;

import java.util.HashMap;
import java.util.Map;

/**
 * Completes every initialization at once and keeps one Placement per name.
 */
public class HyprMX {

  public static final HyprMX INSTANCE = new HyprMX();

  public final Map<String, Placement> placements = new HashMap<>();

  /**
   * This stub ignores every argument and completes at once, never failing; the HyprMX SDK
   * completes asynchronously and can report failure.
   */
  public void initialize(Context context, String distributorId, String userId,
      ConsentStatus consentStatus, HyprMXIf.HyprMXInitializationListener listener) {
    listener.initializationComplete();
  }

  public synchronized Placement getPlacement(String name) {
    Placement placement = placements.get(name);
    if (placement == null) {
      placement = new Placement(name);
      placements.put(name, placement);
    }
    return placement;
  }
}
