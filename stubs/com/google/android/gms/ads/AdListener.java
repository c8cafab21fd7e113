// Stand-in for Google Mobile Ads (not served by any registry here): the listener the app
// overrides to hear of a loaded or closed ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
