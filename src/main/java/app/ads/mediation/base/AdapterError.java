/*
 * An immutable message and code pair handed to onLoadFailed; InMobi passes through its own code,
 * e.g. 0 for "NO_FILL".
 */
package app.ads.mediation.base;

/**
 * Why a load failed: -1 not initialized, -2 no ad, or the network's own status code.
 */
public class AdapterError {

  public final String message;
  public final int code;

  public AdapterError(String message, int code) {
    this.message = message;
    this.code = code;
  }
}
