/*
 * Receives the HyprMX SDK's initialization result for one HyprMxInitializer; success sets that
 * initializer's initialized flag, which both HyprMX adapters check before loading, while failure
 * is only logged.
 */
package ads.hyprmx;

import app.core.util.Logger;

import com.hyprmx.android.sdk.core.HyprMXIf;

public class HyprMxInitListener implements HyprMXIf.HyprMXInitializationListener {

  public final HyprMxInitializer initializer;

  public HyprMxInitListener(HyprMxInitializer initializer) {
    this.initializer = initializer;
  }

  @Override
  public void initializationComplete() {
    initializer.initialized = true;
    Logger.log("HyprMX initializationComplete");
  }

  @Override
  public void initializationFailed() {
    Logger.log("HyprMX initializationFailed");
  }
}
