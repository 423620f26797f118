/*
 * Stand-in for Google's mobile ads SDK, which is not served: no network and nothing shown. An ad
 * counts as loaded after loadAd; show() uses it up, and the ad closes at once, posted to the main
 * thread.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
