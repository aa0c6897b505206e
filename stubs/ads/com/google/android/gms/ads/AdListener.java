// Stand-in for the ad SDK's AdListener (the ad SDK is not served here). The stand-in ads never
// load, so none of these is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
