/*
 * Runs the InMobi adapters under Robolectric against InMobiCache, a singleton map keyed "im_" plus
 * the placement id. It is cleared before every test, together with the SDK log level, because both
 * outlive a test. Unlike HyprMX, loads here report without idling the looper, and no
 * initialization is needed before loading.
 */
package ads.inmobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.ads.Events;
import app.ads.manager.rewarded.callbacks.RewardedLoadCallbacks;
import app.ads.manager.rewarded.callbacks.RewardedShowCallbacks;

import com.inmobi.sdk.InMobiSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InMobiTest {

  Activity activity;
  Events events = new Events();
  Map<String, Object> cache = InMobiCache.getInstance().cache;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    cache.clear();
    InMobiSdk.logLevel = InMobiSdk.LogLevel.NONE;
  }

  static Map<String, String> payload(String placementId) {
    return Map.of("placement_id", placementId, "ad_type", "interstitial");
  }

  @Test
  public void initializeSetsTheLogLevelAndLogsTheStatus() {
    InMobiInitializer.getInstance().initialize(activity, "", true);
    assertEquals(InMobiSdk.LogLevel.NONE, InMobiSdk.logLevel);
    assertTrue(Events.log().isEmpty());

    InMobiInitializer.getInstance().initialize(activity, "account", false);
    assertEquals(InMobiSdk.LogLevel.NONE, InMobiSdk.logLevel);
    InMobiInitializer.getInstance().initialize(activity, "account", true);
    assertEquals(InMobiSdk.LogLevel.DEBUG, InMobiSdk.logLevel);
    assertEquals("InMobi SDK Initialization Success", Events.log().get(0));
  }

  @Test
  public void interstitialLoadsCachesAndShows() {
    InMobiInterstitialAdapter adapter = new InMobiInterstitialAdapter();
    adapter.load(activity, events, Map.of(), payload("101"));
    assertSame(adapter.interstitial, cache.get("im_101"));
    Events cached = new Events();
    new InMobiInterstitialAdapter().load(activity, cached, Map.of(), payload("101"));
    assertEquals(Arrays.asList("success true"), cached.list);

    adapter.show(events);
    ShadowLooper.idleMainLooper();
    assertFalse(cache.containsKey("im_101"));
    adapter.adListener.onAdClicked(adapter.interstitial, Map.of());
    adapter.adListener.onUserLeftApplication(adapter.interstitial);
    assertEquals(Arrays.asList("started", "success false", "show", "displayed", "closed",
        "clicked", "left"), events.list);
  }

  @Test
  public void failedLoadReportsTheStatusAndANotReadyAdDoesNotShow() {
    InMobiInterstitialAdapter adapter = new InMobiInterstitialAdapter();
    adapter.load(activity, events, Map.of(), payload("0"));
    adapter.show(events);
    assertEquals(Arrays.asList("started", "failed 0 No ad for placement 0;NO_FILL", "show failed"),
        events.list);
    assertTrue(cache.isEmpty());
  }

  @Test
  public void dismissalRemovesTheCacheEntryOfTheInterstitialOnly() {
    InMobiInterstitialAdapter interstitial = new InMobiInterstitialAdapter();
    interstitial.placementId = "301";
    InMobiRewardedAdapter rewarded = new InMobiRewardedAdapter();
    rewarded.placementId = "302";
    cache.put("im_301", "ad");
    cache.put("im_302", "ad");
    interstitial.adListener.onAdDismissed(null);
    rewarded.adListener.onAdDismissed(null);
    assertEquals(Map.of("im_302", "ad"), cache);
  }

  @Test
  public void rewardedLoadsShowsAndRewards() {
    InMobiRewardedAdapter adapter = new InMobiRewardedAdapter();
    adapter.load(activity, new RewardedLoadCallbacks(), Map.of(), payload("201"));
    assertSame(adapter.interstitial, cache.get("im_201"));
    RewardedShowCallbacks callbacks = new RewardedShowCallbacks();
    adapter.show(callbacks);
    ShadowLooper.idleMainLooper();
    assertSame(adapter, callbacks.shownAdapter);
    assertTrue(cache.isEmpty());
    assertEquals(Arrays.asList("Rewarded load started: 201", "Rewarded loaded: 201 cached=false",
        "Rewarded displayed: 201", "Rewarded reward: 201", "Rewarded closed: 201"), Events.log());
  }
}
