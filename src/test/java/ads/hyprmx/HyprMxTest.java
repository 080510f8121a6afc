/*
 * Runs the HyprMX adapters under Robolectric against the HyprMX stubs. Interstitial callbacks are
 * recorded in an Events list; rewarded ones are read back from the Logger output. Each load or
 * show is followed by idling the main looper so that queued callbacks have run before the asserts.
 * The stub's placement map is never cleared, so each test uses its own placement ids.
 */
package ads.hyprmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.ads.Events;
import app.ads.manager.rewarded.callbacks.RewardedLoadCallbacks;
import app.ads.manager.rewarded.callbacks.RewardedShowCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HyprMxTest {

  Activity activity;
  Events events = new Events();

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The initializer is a singleton, so without this reset one test's initialization would carry
    // over into the next.
    HyprMxInitializer.getInstance().initialized = false;
  }

  static Map<String, String> payload(String placementId) {
    return Map.of("placement_id", placementId, "ad_type", "interstitial");
  }

  void load(HyprMxInterstitialAdapter adapter, String placementId) {
    adapter.load(activity, events, Map.of(), payload(placementId));
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void initializeMakesTheUserIdOnceAndCompletionMarksInitialized() {
    SharedPreferences prefs = activity.getSharedPreferences("hyprmx_prefs", Context.MODE_PRIVATE);
    HyprMxInitializer.getInstance().initialize(activity, "");
    assertFalse(HyprMxInitializer.getInstance().initialized);
    assertNull(prefs.getString("hyprUserId", null));

    HyprMxInitializer.getInstance().initialize(activity, "token");
    String userId = prefs.getString("hyprUserId", null);
    assertNotNull(userId);
    assertTrue(HyprMxInitializer.getInstance().initialized);
    HyprMxInitializer.getInstance().initialize(activity, "token");
    assertEquals(userId, prefs.getString("hyprUserId", null));
  }

  @Test
  public void interstitialLoadsAndShows() {
    HyprMxInitializer.getInstance().initialize(activity, "token");
    HyprMxInterstitialAdapter adapter = new HyprMxInterstitialAdapter();
    load(adapter, "inter-job");
    adapter.show(events);
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("started", "success false", "show", "displayed", "closed"),
        events.list);
  }

  @Test
  public void interstitialLoadFailsBeforeInitAndWithoutAdAndReusesAHeldAd() {
    load(new HyprMxInterstitialAdapter(), "inter-held");
    assertEquals(Arrays.asList("started", "failed -1 No Initialized"), events.list);

    HyprMxInitializer.getInstance().initialize(activity, "token");
    events.list.clear();
    load(new HyprMxInterstitialAdapter(), "");
    assertEquals(Arrays.asList("started", "failed -2 on Ad Not Available"), events.list);

    load(new HyprMxInterstitialAdapter(), "inter-held");
    events.list.clear();
    load(new HyprMxInterstitialAdapter(), "inter-held");
    assertEquals(Arrays.asList("started", "success true"), events.list);
  }

  @Test
  public void showOfAnExpiredInterstitialFails() {
    HyprMxInitializer.getInstance().initialize(activity, "token");
    HyprMxInterstitialAdapter adapter = new HyprMxInterstitialAdapter();
    load(adapter, "inter-expired");
    // Moving the load time back 11 minutes makes the ad count as expired. Index 2 is the first
    // show event, after started and success.
    adapter.loadedTime -= 11 * 60 * 1000;
    adapter.show(events);
    ShadowLooper.idleMainLooper();
    assertEquals("show failed", events.list.get(2));
    assertTrue(adapter.placement.isAdAvailable());

    // Loading the held ad again makes it fresh and showable.
    events.list.clear();
    load(adapter, "inter-expired");
    adapter.show(events);
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("started", "success true", "show", "displayed", "closed"),
        events.list);
  }

  @Test
  public void rewardedLoadsShowsAndRewards() {
    HyprMxInitializer.getInstance().initialize(activity, "token");
    HyprMxRewardedAdapter adapter = new HyprMxRewardedAdapter();
    adapter.load(activity, new RewardedLoadCallbacks(), Map.of(), payload("rewarded-job"));
    ShadowLooper.idleMainLooper();
    HyprMxRewardedAdapter held = new HyprMxRewardedAdapter();
    held.load(activity, new RewardedLoadCallbacks(), Map.of(), payload("rewarded-job"));
    ShadowLooper.idleMainLooper();
    assertTrue(held.isValid());
    RewardedShowCallbacks callbacks = new RewardedShowCallbacks();
    adapter.show(callbacks);
    ShadowLooper.idleMainLooper();
    assertSame(adapter, callbacks.shownAdapter);
    assertEquals(Arrays.asList("Rewarded load started: rewarded-job",
        "Rewarded loaded: rewarded-job cached=false", "Rewarded load started: rewarded-job",
        "Rewarded loaded: rewarded-job cached=true", "Rewarded displayed: rewarded-job",
        "Rewarded reward: rewarded-job", "Rewarded closed: rewarded-job"), Events.log().subList(1, 8));
  }

  @Test
  public void rewardedFailsBeforeInitAndShowsNothingWithoutAnAd() {
    HyprMxRewardedAdapter adapter = new HyprMxRewardedAdapter();
    adapter.load(activity, new RewardedLoadCallbacks(), Map.of(), payload("rewarded-none"));
    adapter.show(new RewardedShowCallbacks());
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("Rewarded load started: rewarded-none",
        "Rewarded load failed: rewarded-none No Initialized (-1)",
        "Rewarded show failed: rewarded-none"), Events.log());
  }
}
