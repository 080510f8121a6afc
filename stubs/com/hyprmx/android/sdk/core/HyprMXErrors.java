// Stand-in for the HyprMX SDK (see HyprMX): why a display failed.
package com.hyprmx.android.sdk.core;

/**
 * Only NO_AD_AVAILABLE exists in this stub; the HyprMX SDK's enum has further error values.
 */
public enum HyprMXErrors {
  NO_AD_AVAILABLE
}
