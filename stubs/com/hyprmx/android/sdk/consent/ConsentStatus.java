// Stand-in for the HyprMX SDK (see HyprMX): the consent passed at initialization.
package com.hyprmx.android.sdk.consent;

/**
 * Only CONSENT_STATUS_UNKNOWN exists in this stub; the HyprMX SDK also has CONSENT_GIVEN and
 * CONSENT_DECLINED.
 */
public enum ConsentStatus {
  CONSENT_STATUS_UNKNOWN
}
