// Stand-in for the ad network adapter class (not served here). The app only names this class as
// the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
