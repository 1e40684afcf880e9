// Stand-in for the Mobile Ads AdListener, written from this app's callers. No ad ever loads, so
// nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
