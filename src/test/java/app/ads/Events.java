/*
 * A test listener that turns each interstitial callback into a short string in list, e.g. "failed
 * -1 No Initialized" or "success true". The static log method returns the messages written under
 * Logger.TAG, which is how rewarded callbacks and MainActivity are checked. The list belongs to
 * one instance, so a second Events separates one adapter's events from another's.
 */
package app.ads;

import app.ads.mediation.base.AdapterError;
import app.ads.mediation.base.MediationAdapter;
import app.core.util.Logger;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what an interstitial adapter reports, and reads what the app logged.
 */
public class Events implements MediationAdapter.LoadListener, MediationAdapter.ShowListener {

  public final List<String> list = new ArrayList<>();

  /**
   * Keeps only the message text, in logging order.
   */
  public static List<String> log() {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
      messages.add(item.msg);
    }
    return messages;
  }

  public void onLoadStarted(MediationAdapter adapter) {
    list.add("started");
  }

  public void onLoadSuccess(MediationAdapter adapter, boolean cached) {
    list.add("success " + cached);
  }

  public void onLoadFailed(MediationAdapter adapter, boolean cached, AdapterError error) {
    // The cached flag is dropped here; the code comes before the message.
    list.add("failed " + error.code + " " + error.message);
  }

  public void onShow(MediationAdapter adapter) {
    list.add("show");
  }

  public void onShowFailed(MediationAdapter adapter) {
    list.add("show failed");
  }

  public void onAdDisplayed(MediationAdapter adapter) {
    list.add("displayed");
  }

  public void onAdClicked(MediationAdapter adapter) {
    list.add("clicked");
  }

  public void onLeftApplication(MediationAdapter adapter) {
    list.add("left");
  }

  public void onAdClosed(MediationAdapter adapter) {
    list.add("closed");
  }
}
