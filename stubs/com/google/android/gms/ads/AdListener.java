// Stand-in for the Google Mobile Ads SDK, which can't be had here: the ad callbacks, which do
// nothing unless overridden. L() and N() are two more callbacks, which the app leaves empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void L() {
    }

    public void N() {
    }

    public void onAdClosed() {
    }
}
