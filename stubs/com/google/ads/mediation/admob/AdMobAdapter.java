// Stand-in for the AdMob mediation adapter class, written from this app's callers: only its
// class literal is handed to AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
