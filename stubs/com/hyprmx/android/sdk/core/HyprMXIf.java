// Stand-in for the HyprMX SDK (see HyprMX): the initialization listener type.
package com.hyprmx.android.sdk.core;

public interface HyprMXIf {

  interface HyprMXInitializationListener {
    void initializationComplete();

    void initializationFailed();
  }
}
