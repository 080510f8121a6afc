/*
 * Starts the crash reporter, then both ad networks, then requests one interstitial and one
 * rewarded ad from each network. Interstitial events come back to this activity, which is the load
 * and show listener of both interstitial adapters. Rewarded events go to one shared anonymous
 * RewardedLoadCallbacks, which hands each loaded adapter a new RewardedShowCallbacks. Every step
 * ends in a Logger line, which is what MainActivityTest checks.
 */
package app.core;

import ads.hyprmx.HyprMxInitializer;
import ads.hyprmx.HyprMxInterstitialAdapter;
import ads.hyprmx.HyprMxRewardedAdapter;
import ads.inmobi.InMobiInitializer;
import ads.inmobi.InMobiInterstitialAdapter;
import ads.inmobi.InMobiRewardedAdapter;
import app.ads.manager.rewarded.callbacks.RewardedLoadCallbacks;
import app.ads.manager.rewarded.callbacks.RewardedShowCallbacks;
import app.ads.mediation.base.AdapterError;
import app.ads.mediation.base.MediationAdapter;
import app.ads.mediation.base.RewardedAdapter;
import app.core.util.Logger;

import android.app.Activity;
import android.os.Bundle;

import com.ogury.crash.CrashConfig;
import com.ogury.crash.CrashReporter;
import com.ogury.crash.SdkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: installs the crash reporter, initializes both networks from the settings, then
 * loads one interstitial and one rewarded ad of each and shows each once it has loaded.
 */
public class MainActivity extends Activity
    implements MediationAdapter.LoadListener, MediationAdapter.ShowListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs first so that the uncaught-exception handler it sets writes a report for anything
    // thrown during the network setup below. As CrashReporterTest shows, install also sends
    // reports left over from earlier runs.
    CrashReporter.install(this, new SdkInfo(getPackageName(), "1.0"),
        new CrashConfig(getString(R.string.crash_endpoint), getString(R.string.crash_api_key)));
    Logger.log("Crash reporter installed");

    HyprMxInitializer.getInstance().initialize(this, getString(R.string.hyprmx_app_token));
    // With false, the InMobi log level is left unchanged; InMobiTest shows that true switches it
    // to DEBUG.
    InMobiInitializer.getInstance().initialize(this, getString(R.string.inmobi_account_id), false);

    // Each request gets a fresh adapter and empty extras.
    new HyprMxInterstitialAdapter().load(this, this, new HashMap<String, Object>(),
        payload(R.string.hyprmx_interstitial_id, "interstitial"));
    new InMobiInterstitialAdapter().load(this, this, new HashMap<String, Object>(),
        payload(R.string.inmobi_interstitial_id, "interstitial"));

    // One listener serves both rewarded adapters and tells them apart only by the adapter
    // argument. super logs the load line before the show starts.
    RewardedLoadCallbacks rewardedListener = new RewardedLoadCallbacks() {
      @Override
      public void onLoadSuccess(RewardedAdapter adapter, boolean cached) {
        super.onLoadSuccess(adapter, cached);
        adapter.show(new RewardedShowCallbacks());
      }
    };
    new HyprMxRewardedAdapter().load(this, rewardedListener, new HashMap<String, Object>(),
        payload(R.string.hyprmx_rewarded_id, "rewarded"));
    new InMobiRewardedAdapter().load(this, rewardedListener, new HashMap<String, Object>(),
        payload(R.string.inmobi_rewarded_id, "rewarded"));
  }

  /**
   * Takes a string resource id, not the placement itself, and resolves it. MainActivityTest's log
   * shows the InMobi interstitial resolving to "1000000001".
   */
  public Map<String, String> payload(int placementId, String adType) {
    Map<String, String> payload = new HashMap<>();
    payload.put("placement_id", getString(placementId));
    payload.put("ad_type", adType);
    return payload;
  }

  @Override
  public void onLoadStarted(MediationAdapter adapter) {
    Logger.log("Interstitial load started: " + adapter.getPlacementId());
  }

  @Override
  public void onLoadSuccess(MediationAdapter adapter, boolean cached) {
    Logger.log("Interstitial loaded: " + adapter.getPlacementId() + " cached=" + cached);
    // Shows at once, with this activity as show listener. The log then has shown, displayed and
    // closed for that placement.
    adapter.show(this);
  }

  @Override
  public void onLoadFailed(MediationAdapter adapter, boolean cached, AdapterError error) {
    // Only logs and nothing is retried, so that placement shows no ad in this run.
    Logger.log("Interstitial load failed: " + adapter.getPlacementId() + " " + error.message
        + " (" + error.code + ")");
  }

  @Override
  public void onShow(MediationAdapter adapter) {
    Logger.log("Interstitial shown: " + adapter.getPlacementId());
  }

  @Override
  public void onShowFailed(MediationAdapter adapter) {
    Logger.log("Interstitial show failed: " + adapter.getPlacementId());
  }

  @Override
  public void onAdDisplayed(MediationAdapter adapter) {
    Logger.log("Interstitial displayed: " + adapter.getPlacementId());
  }

  @Override
  public void onAdClicked(MediationAdapter adapter) {
    Logger.log("Interstitial clicked: " + adapter.getPlacementId());
  }

  @Override
  public void onLeftApplication(MediationAdapter adapter) {
    Logger.log("Interstitial left application: " + adapter.getPlacementId());
  }

  @Override
  public void onAdClosed(MediationAdapter adapter) {
    Logger.log("Interstitial closed: " + adapter.getPlacementId());
  }
}
