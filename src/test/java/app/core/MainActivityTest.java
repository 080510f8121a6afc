/*
 * Runs MainActivity once under Robolectric while a CrashCollector listens on the port of the
 * crash_endpoint resource. It then checks that the log holds every expected line: crash reporter
 * installed, both networks initialized, and a load, show and close for each of the four ads.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.ads.Events;

import crashcollector.CrashCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, with the crash collector stand-in listening at the endpoint setting. The README's
 * start command runs it and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void startInitializesBothNetworksAndShowsEachAd() throws Exception {
    // Echoes the log to standard output so that the run can be followed.
    ShadowLog.stream = System.out;
    Uri endpoint = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.crash_endpoint));
    // The port comes from the same resource MainActivity installs the crash reporter with, so any
    // report it sends reaches this collector.
    CrashCollector collector = new CrashCollector(endpoint.getPort(),
        RuntimeEnvironment.getApplication().getString(R.string.crash_api_key));
    try {
      // setup drives onCreate; idling the main looper then runs the ad callbacks queued during it.
      Robolectric.buildActivity(MainActivity.class).setup();
      ShadowLooper.idleMainLooper();
    } finally {
      // Stopping in finally frees the port even when startup throws.
      collector.stop();
    }

    String log = String.join("\n", Events.log());
    for (String line : new String[] {"Crash reporter installed", "HyprMX initializationComplete",
        "InMobi SDK Initialization Success",
        "Interstitial loaded: interstitial cached=false", "Interstitial shown: interstitial",
        "Interstitial displayed: interstitial", "Interstitial closed: interstitial",
        "Interstitial loaded: 1000000001 cached=false", "Interstitial shown: 1000000001",
        "Interstitial displayed: 1000000001", "Interstitial closed: 1000000001",
        "Rewarded loaded: rewarded cached=false", "Rewarded displayed: rewarded",
        "Rewarded reward: rewarded", "Rewarded closed: rewarded",
        "Rewarded loaded: 1000000002 cached=false", "Rewarded displayed: 1000000002",
        "Rewarded reward: 1000000002", "Rewarded closed: 1000000002"}) {
      // Only presence is checked, not order. The line itself is the failure message, so it names
      // what is missing.
      assertTrue(line, log.contains(line));
    }
  }
}
